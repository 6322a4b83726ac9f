/*
 * Decodes exception structs from a Thrift-style binary stream into string-keyed maps for the
 * subclass decoders. Each reader loops over field headers until one with type 0 ends the struct.
 * It stores fields whose id and wire type both match, and skips the rest so the stream stays
 * aligned for the caller.
 */
package cn.sharesdk.evernote;

import java.io.DataInputStream;
import java.util.HashMap;

public class BaseThriftDecoder {
	/**
	 * Both refer to one stream position. Integers and booleans are read directly from input, while
	 * headers, strings and skips go through protocol, so the two kinds of read interleave.
	 */
	protected ThriftInput protocol;
	protected DataInputStream input;

	public BaseThriftDecoder(ThriftInput encoder) {
		protocol = encoder;
		input = encoder.getInputStream();
	}

	protected void readParameterException(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			// The code treats element 0 as the wire type and element 1 as the field id. Type 0
			// ends the struct and carries no id to dispatch on.
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // errorCode
				// A known id with an unexpected wire type is skipped rather than read, so its
				// payload is still consumed.
				if (type[0] == 8) {
					map.put("errorCode", errorCodeName(input.readInt()));
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // parameter
				if (type[0] == 11) {
					map.put("parameter", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			default:
				protocol.skip(type[0]);
			}
		}
	}

	protected void readSystemException(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // errorCode
				if (type[0] == 8) {
					map.put("errorCode", errorCodeName(input.readInt()));
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // message
				if (type[0] == 11) {
					map.put("message", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 3: // rateLimitDuration
				if (type[0] == 8) {
					map.put("rateLimitDuration", input.readInt());
				} else {
					protocol.skip(type[0]);
				}
				break;
			default:
				protocol.skip(type[0]);
			}
		}
	}

	protected void readNotFoundException(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // identify
				if (type[0] == 11) {
					map.put("identify", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // key
				if (type[0] == 11) {
					map.put("key", protocol.readString());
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
	 * Codes 1 to 19 have names. Any other value, such as 0, returns null, and callers store that
	 * null in the map as-is.
	 */
	protected String errorCodeName(int key) {
		switch (key) {
		case 1:
			return "UNKNOWN";
		case 2:
			return "BAD_DATA_FORMAT";
		case 3:
			return "PERMISSION_DENIED";
		case 4:
			return "INTERNAL_ERROR";
		case 5:
			return "DATA_REQUIRED";
		case 6:
			return "LIMIT_REACHED";
		case 7:
			return "QUOTA_REACHED";
		case 8:
			return "INVALID_AUTH";
		case 9:
			return "AUTH_EXPIRED";
		case 10:
			return "DATA_CONFLICT";
		case 11:
			return "ENML_VALIDATION";
		case 12:
			return "SHARD_UNAVAILABLE";
		case 13:
			return "LEN_TOO_SHORT";
		case 14:
			return "LEN_TOO_LONG";
		case 15:
			return "TOO_FEW";
		case 16:
			return "TOO_MANY";
		case 17:
			return "UNSUPPORTED_OPERATION";
		case 18:
			return "TAKEN_DOWN";
		case 19:
			return "RATE_LIMIT_REACHED";
		}
		return null;
	}

}
