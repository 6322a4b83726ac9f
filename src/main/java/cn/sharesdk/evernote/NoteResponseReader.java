/*
 * Decodes a Thrift reply holding one note into nested HashMaps keyed by field name. readResponse
 * walks the outer reply, handing field 0 to readNote and turning fields 1, 2 and 3 into
 * Throwables. readNote calls readResource per list element and readNoteAttributes; these in turn
 * use readData, readResourceAttributes and readApplicationData. Every reader runs one loop: read a
 * header of type and field id, stop at type 0, store the value when the type matches, otherwise
 * skip it by type. Strings and containers are read through protocol, fixed-width numbers and
 * booleans through input.
 */
package cn.sharesdk.evernote;

import java.util.ArrayList;
import java.util.HashMap;

public class NoteResponseReader extends BaseThriftDecoder {

	public NoteResponseReader(ThriftInput in) {
		super(in);
	}

	/**
	 * The returned map stays empty if no field 0 struct arrives before the stop marker; any
	 * exception field ends decoding at once with a Throwable whose message joins two entries of
	 * the decoded exception map.
	 */
	public HashMap<String, Object> readResponse() throws Throwable {
		HashMap<String, Object> note = new HashMap<String, Object>();
		while (true) {
			int[] field = protocol.readFieldBegin();
			if (field[0] == 0) {
				break;
			}

			// Ids not listed fall to the default and are skipped by type, so the loop stays
			// aligned with the next header.
			switch (field[1]) {
			case 0:
				if (field[0] == 12) {
					readNote(note);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 1:
				if (field[0] == 12) {
					HashMap<String, Object> ex = new HashMap<String, Object>();
					readParameterException(ex);
					throw new Throwable(ex.get("parameter") + " (" + ex.get("errorCode") + ")");
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 2:
				if (field[0] == 12) {
					HashMap<String, Object> ex = new HashMap<String, Object>();
					readSystemException(ex);
					throw new Throwable(ex.get("message") + " (" + ex.get("errorCode") + ")");
				} else {
					protocol.skip(field[0]);
				}
				break;
			// Field 3 is decoded as an exception struct without checking its type, and always ends
			// the call with a Throwable.
			case 3:
				HashMap<String, Object> ex = new HashMap<String, Object>();
				readNotFoundException(ex);
				throw new Throwable(ex.get("identify") + " (" + ex.get("null") + ")");
			default:
				protocol.skip(field[0]);
				break;
			}
		}

		return note;
	}

	/**
	 * Each id is stored only when its header carries the expected type: header {11, 2} stores a
	 * string under "title", while {8, 2} is skipped and leaves "title" unset.
	 */
	private void readNote(HashMap<String, Object> res) throws Throwable {
		ArrayList<String> strS;
		ArrayList<HashMap<String, Object>> resourceS;

		while (true) {
			int[] field = protocol.readFieldBegin();
			if (field[0] == 0) {
				break;
			}

			switch (field[1]) {
			case 1:
				// Type 11 is the Thrift string type, read here as a String for guid, title and
				// content.
				if (field[0] == 11) {
					res.put("guid", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 2:
				if (field[0] == 11) {
					res.put("title", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 3:
				if (field[0] == 11) {
					res.put("content", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 4:
				if (field[0] == 11) {
					// contentHash keeps the raw bytes from readBinary rather than a decoded
					// String.
					res.put("contentHash", protocol.readBinary());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 5:
				if (field[0] == 8) {
					// Primitive values are read straight from input, not through protocol.
					res.put("contentLength", input.readInt());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 6:
				// Type 10 is a 64-bit integer, so created, updated and deleted are stored as Long
				// values.
				if (field[0] == 10) {
					res.put("created", input.readLong());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 7:
				if (field[0] == 10) {
					res.put("updated", input.readLong());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 8:
				if (field[0] == 10) {
					res.put("deleted", input.readLong());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 9:
				// Type 2 is a boolean, stored as a Boolean under "active".
				if (field[0] == 2) {
					res.put("active", input.readBoolean());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 10:
				// Type 8 is a 32-bit integer, stored as an Integer.
				if (field[0] == 8) {
					res.put("updateSequenceNum", input.readInt());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 11:
				if (field[0] == 11) {
					res.put("notebookGuid", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 12:
				if (field[0] == 15) {
					// The list header's second element is its element count; a count of 3 adds
					// three strings, and a count of 0 stores an empty list.
					int[] listField = protocol.readListBegin();
					strS = new ArrayList<String>();
					for (int i = 0; i < listField[1]; i++) {
						strS.add(protocol.readString());
					}
					res.put("tagGuids", strS);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 13:
				if (field[0] == 15) {
					int[] listField = protocol.readListBegin();
					resourceS = new ArrayList<HashMap<String, Object>>();
					// Each element is a resource struct decoded into its own map, so "resources"
					// keeps one map per element in wire order.
					for (int i = 0; i < listField[1]; i++) {
						HashMap<String, Object> resource = new HashMap<String, Object>();
						readResource(resource);
						resourceS.add(resource);
					}
					res.put("resources", resourceS);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 14:
				if (field[0] == 12) {
					HashMap<String, Object> attributes = new HashMap<String, Object>();
					// The nested map is stored only after readNoteAttributes reaches its stop
					// marker, so a skipped field 14 leaves "attributes" absent.
					readNoteAttributes(attributes);
					res.put("attributes", attributes);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 15:
				if (field[0] == 15) {
					int[] listField = protocol.readListBegin();
					// A fresh list is made here, so tagGuids and tagNames never share one list
					// object.
					strS = new ArrayList<String>();
					for (int i = 0; i < listField[1]; i++) {
						strS.add(protocol.readString());
					}
					res.put("tagNames", strS);
				} else {
					protocol.skip(field[0]);
				}
				break;
			default:
				protocol.skip(field[0]);
				break;
			}
		}
	}

	/**
	 * Decodes one resource struct; fields 3, 9 and 13 share the readData layout, so "data",
	 * "recognition" and "alternateData" hold the same keys when present. Id 10 has no case and is
	 * skipped.
	 */
	private void readResource(HashMap<String, Object> res) throws Throwable {
		while (true) {
			int[] field = protocol.readFieldBegin();
			if (field[0] == 0) {
				break;
			}
			switch (field[1]) {
			case 1:
				if (field[0] == 11) {
					res.put("guid", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 2:
				if (field[0] == 11) {
					res.put("noteGuid", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 3:
				if (field[0] == 12) {
					HashMap<String, Object> data = new HashMap<String, Object>();
					readData(data);
					res.put("data", data);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 4:
				if (field[0] == 11) {
					res.put("mime", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 5:
				// Type 6 is a 16-bit integer, so width, height and duration are stored as Short
				// values.
				if (field[0] == 6) {
					res.put("width", input.readShort());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 6:
				if (field[0] == 6) {
					res.put("height", input.readShort());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 7:
				if (field[0] == 6) {
					res.put("duration", input.readShort());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 8:
				if (field[0] == 2) {
					res.put("active", input.readBoolean());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 9:
				if (field[0] == 12) {
					HashMap<String, Object> recognition = new HashMap<String, Object>();
					readData(recognition);
					res.put("recognition", recognition);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 11:
				if (field[0] == 12) {
					HashMap<String, Object> attributes = new HashMap<String, Object>();
					readResourceAttributes(attributes);
					res.put("attributes", attributes);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 12:
				if (field[0] == 8) {
					res.put("updateSequenceNum", input.readInt());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 13:
				if (field[0] == 12) {
					HashMap<String, Object> alternateData = new HashMap<String, Object>();
					readData(alternateData);
					res.put("alternateData", alternateData);
				} else {
					protocol.skip(field[0]);
				}
				break;
			default:
				protocol.skip(field[0]);
				break;
			}
		}
	}

	/**
	 * Reads a data struct: bodyHash and body as raw bytes, size as an Integer from a type 8 field.
	 */
	private void readData(HashMap<String, Object> res) throws Throwable {
		while (true) {
			int[] field = protocol.readFieldBegin();
			if (field[0] == 0) {
				break;
			}

			switch (field[1]) {
			case 1:
				if (field[0] == 11) {
					res.put("bodyHash", protocol.readBinary());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 2:
				if (field[0] == 8) {
					res.put("size", input.readInt());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 3:
				if (field[0] == 11) {
					res.put("body", protocol.readBinary());
				} else {
					protocol.skip(field[0]);
				}
				break;
			default:
				protocol.skip(field[0]);
				break;
			}
		}
	}

	/**
	 * Decodes resource attributes: type 4 fields are doubles for latitude, longitude and altitude,
	 * the timestamp is a Long, and clientWillIndex and attachment are booleans.
	 */
	private void readResourceAttributes(HashMap<String, Object> res) throws Throwable {
		while (true) {
			int[] field = protocol.readFieldBegin();
			if (field[0] == 0) {
				break;
			}

			switch (field[1]) {
			case 1:
				if (field[0] == 11) {
					res.put("sourceURL", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 2:
				if (field[0] == 10) {
					res.put("timestamp", input.readLong());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 3:
				if (field[0] == 4) {
					res.put("latitude", input.readDouble());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 4:
				if (field[0] == 4) {
					res.put("longitude", input.readDouble());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 5:
				if (field[0] == 4) {
					res.put("altitude", input.readDouble());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 6:
				if (field[0] == 11) {
					res.put("cameraMake", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 7:
				if (field[0] == 11) {
					res.put("cameraModel", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 8:
				if (field[0] == 2) {
					res.put("clientWillIndex", input.readBoolean());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 9:
				if (field[0] == 11) {
					res.put("recoType", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 10:
				if (field[0] == 11) {
					res.put("fileName", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 11:
				if (field[0] == 2) {
					res.put("attachment", input.readBoolean());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 12:
				// Stored under its own key, apart from the field 11 flag.
				if (field[0] == 12) {
					HashMap<String, Object> attachment = new HashMap<String, Object>();
					readApplicationData(attachment);
					res.put("applicationData", attachment);
				} else {
					protocol.skip(field[0]);
				}
				break;
			default:
				protocol.skip(field[0]);
				break;
			}
		}
	}

	/**
	 * Ids 2 to 9 and 25 have no case and fall to the default skip, so such fields never appear in
	 * res.
	 */
	private void readNoteAttributes(HashMap<String, Object> res) throws Throwable {
		while (true) {
			int[] field = protocol.readFieldBegin();
			if (field[0] == 0) {
				break;
			}

			switch (field[1]) {
			case 1:
				if (field[0] == 10) {
					res.put("subjectDate", input.readLong());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 10:
				if (field[0] == 4) {
					res.put("latitude", input.readDouble());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 11:
				if (field[0] == 4) {
					res.put("longitude", input.readDouble());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 12:
				if (field[0] == 4) {
					res.put("altitude", input.readDouble());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 13:
				if (field[0] == 11) {
					res.put("author", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 14:
				if (field[0] == 11) {
					res.put("source", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 15:
				if (field[0] == 11) {
					res.put("sourceURL", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 16:
				if (field[0] == 11) {
					res.put("sourceApplication", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 17:
				if (field[0] == 10) {
					res.put("shareDate", input.readLong());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 18:
				if (field[0] == 10) {
					res.put("reminderOrder", input.readLong());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 19:
				if (field[0] == 10) {
					res.put("reminderDoneTime", input.readLong());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 20:
				if (field[0] == 10) {
					res.put("reminderTime", input.readLong());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 21:
				if (field[0] == 11) {
					res.put("placeName", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 22:
				if (field[0] == 11) {
					res.put("contentClass", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 23:
				if (field[0] == 12) {
					HashMap<String, Object> application = new HashMap<String, Object>();
					readApplicationData(application);
					res.put("applicationData", application);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 24:
				if (field[0] == 11) {
					res.put("lastEditedBy", protocol.readString());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 26:
				if (field[0] == 13) {
					// A map header carries its entry count in the third element; each entry is a
					// key string then a value string, and a repeated key keeps the last value
					// read.
					int[] mapField = protocol.readMapBegin();
					HashMap<String, String> classification = new HashMap<String, String>();
					for (int j = 0; j < mapField[2]; j++) {
						String strK = protocol.readString();
						String strV = protocol.readString();
						classification.put(strK, strV);
					}
					res.put("classifications", classification);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 27:
				if (field[0] == 8) {
					res.put("creatorId", input.readInt());
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 28:
				if (field[0] == 8) {
					res.put("lastEditorId", input.readInt());
				} else {
					protocol.skip(field[0]);
				}
				break;
			default:
				protocol.skip(field[0]);
				break;
			}
		}
	}

	/**
	 * Decodes application data used by both note and resource attributes: field 1 is a set (type
	 * 14) of keys and field 2 a string-to-string map (type 13).
	 */
	private void readApplicationData(HashMap<String, Object> res) throws Throwable {
		while (true) {
			int[] field = protocol.readFieldBegin();
			if (field[0] == 0) {
				break;
			}

			switch (field[1]) {
			case 1:
				if (field[0] == 14) {
					// The set header's second element is its size, as with lists; keys go into an
					// ArrayList, keeping wire order and any duplicates.
					int[] listField = protocol.readSetBegin();
					ArrayList<String> keysOnly = new ArrayList<String>();
					for (int j = 0; j < listField[1]; ++j) {
						String str = protocol.readString();
						keysOnly.add(str);
					}
					res.put("keysOnly", keysOnly);
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 2:
				if (field[0] == 13) {
					// As in the classifications map, the entry count is the third element of the
					// map header.
					int[] mapField = protocol.readMapBegin();
					HashMap<String, String> fullMap = new HashMap<String, String>();
					for (int j = 0; j < mapField[2]; ++j) {
						String keyStr = protocol.readString();
						String valueStr = protocol.readString();
						fullMap.put(keyStr, valueStr);
					}
					res.put("fullMap", fullMap);
				} else {
					protocol.skip(field[0]);
				}
				break;
			default:
				protocol.skip(field[0]);
				break;
			}
		}
	}

}
