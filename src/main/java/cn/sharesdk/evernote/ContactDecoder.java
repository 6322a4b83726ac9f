package cn.sharesdk.evernote;

import java.util.HashMap;

/**
 * Decodes an Evernote Contact struct (the contact of a business notebook) into a map keyed by
 * field name, from the same ThriftInput as the struct around it.
 */
public class ContactDecoder extends BaseThriftDecoder {

	public ContactDecoder(ThriftInput encoder) {
		super(encoder);
	}

	public void readContact(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // name
				if (type[0] == 11) {
					map.put("name", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // id
				if (type[0] == 11) {
					map.put("id", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 3: // type
				if (type[0] == 8) {
					map.put("type", contactTypeName(input.readInt()));
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 4: // photoUrl
				if (type[0] == 11) {
					map.put("photoUrl", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 5: // photoLastUpdated
				if (type[0] == 10) {
					map.put("photoLastUpdated", input.readLong());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 6: // messagingPermit
				if (type[0] == 11) {
					map.put("messagingPermit", protocol.readBinary());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 7: // messagingPermitExpires
				if (type[0] == 10) {
					map.put("messagingPermitExpires", input.readLong());
				} else {
					protocol.skip(type[0]);
				}
				break;
			default:
				protocol.skip(type[0]);
			}
		}
	}

	/**
	 * Maps 1–6 to names, e.g. 4 gives "EMAIL". Anything else gives null.
	 */
	private String contactTypeName(int key) {
		switch (key) {
		case 1:
			return "EVERNOTE";
		case 2:
			return "SMS";
		case 3:
			return "FACEBOOK";
		case 4:
			return "EMAIL";
		case 5:
			return "TWITTER";
		case 6:
			return "LINKEDIN";
		}
		return null;
	}
}
