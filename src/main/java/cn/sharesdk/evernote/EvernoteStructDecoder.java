/*
 * Parses a notebook reply from a Thrift-style stream into nested string-keyed maps, or turns an
 * error reply into a thrown Throwable. readResult reads the outer result struct, and its field 0
 * is passed to readNotebookFields. That method descends into private readers for the publishing,
 * shared-notebook, recipient-settings, business and restriction sub-structs, and gives contact
 * structs to a ContactDecoder. Every reader follows the base-class loop: read a header, dispatch
 * on field id when the wire type matches, skip otherwise, and stop at a type-0 header. Enum-like
 * integers become names through the lookup helpers, which return null for unknown values.
 */
package cn.sharesdk.evernote;

import java.util.ArrayList;
import java.util.HashMap;

public class EvernoteStructDecoder extends BaseThriftDecoder {
	public EvernoteStructDecoder(ThriftInput encoder) {
		super(encoder);
	}

	/**
	 * Returns the notebook fields when field 0 is present, or an empty map if no known field
	 * appears. Fields are handled in stream order, so an exception field throws as soon as it is
	 * reached and leaves the rest of the reply unread.
	 */
	public HashMap<String, Object> readResult() throws Throwable {
		HashMap<String, Object> res = new HashMap<String, Object>();
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 0: // success
				// Type 0xc is the struct type handled by the nested readers. The notebook's fields
				// are written straight into res, not into a nested map, so the caller gets a flat
				// notebook map.
				if (type[0] == 0xc) { /* struct */
					readNotebookFields(res);
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 1: // userException
				if (type[0] == 0xc) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					readParameterException(map);
					// The text has the form "parameter (errorCode)". A field missing from the
					// exception struct shows as the word null, so a missing parameter with code 2
					// gives "null (BAD_DATA_FORMAT)".
					throw new Throwable(map.get("parameter") + " (" + map.get("errorCode") + ")");
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // systemException
				if (type[0] == 0xc) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					readSystemException(map);
					// Uses the same form, built from message. rateLimitDuration is collected by
					// readSystemException but left out of the thrown text.
					throw new Throwable(map.get("message") + " (" + map.get("errorCode") + ")");
				} else {
					protocol.skip(type[0]);
				}
				break;
			default:
				protocol.skip(type[0]);
			}
		}

		return res;
	}

	/**
	 * Public so other decoders can fill an existing map. Like each reader here, it starts right
	 * after a struct's field header and consumes up to and including that struct's stop marker. A
	 * field id repeated in the stream overwrites the earlier value.
	 */
	public void readNotebookFields(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // guid
				if (type[0] == 11) {
					map.put("guid", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // name
				if (type[0] == 11) {
					map.put("name", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 5: // updateSequence
				if (type[0] == 8) {
					// Stored under the key updateSequenceNum, which consumers of the map must use.
					map.put("updateSequenceNum", input.readInt());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 6: // isDefault
				if (type[0] == 2) {
					map.put("defaultNotebook", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 7: // serviceCreated
				if (type[0] == 10) {
					// Type 10 values are stored as raw Long values, with no conversion.
					map.put("serviceCreated", input.readLong());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 8: // serviceUpdated
				if (type[0] == 10) {
					map.put("serviceUpdated", input.readLong());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 10: // isPublishing
				if (type[0] == 12) {
					// Nested structs get their own map stored under the parent key, unlike field 0
					// in readResult, which fills the parent map directly.
					HashMap<String, Object> m = new HashMap<String, Object>();
					readPublishing(m);
					map.put("publishing", m);
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 11: // isPublished
				if (type[0] == 2) {
					map.put("published", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 12: // stack
				if (type[0] == 11) {
					map.put("stack", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 13: // sharedNotebookIds
				if (type[0] == 15) {
					// Element 1 of the list header is used as the element count. Each element is
					// read as an 8-byte long with no per-element header, and a count of 0 stores
					// an empty list.
					int[] listInfo = protocol.readListBegin();
					ArrayList<Long> ids = new ArrayList<Long>();
					for (int i = 0; i < listInfo[1]; i++) {
						ids.add(input.readLong());
					}
					map.put("sharedNotebookIds", ids);
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 14: // sharedNotebooks
				if (type[0] == 15) {
					ArrayList<HashMap<String, Object>> notebooks = new ArrayList<HashMap<String, Object>>();
					int[] listInfo = protocol.readListBegin();
					// List elements are structs with no field header of their own, so
					// readSharedNotebook is called directly and reads to each element's stop
					// marker.
					for (int i = 0; i < listInfo[1]; i++) {
						HashMap<String, Object> m = new HashMap<String, Object>();
						readSharedNotebook(m);
						notebooks.add(m);
					}
					map.put("sharedNotebooks", notebooks);
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 15: // businessNotebook
				if (type[0] == 12) {
					HashMap<String, Object> m = new HashMap<String, Object>();
					readBusinessNotebook(m);
					map.put("businessNotebook", m);
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 16: // contact
				if (type[0] == 12) {
					// A fresh ContactDecoder is built for each contact field and given the same
					// protocol object this loop reads from.
					ContactDecoder utils = new ContactDecoder(protocol);
					HashMap<String, Object> m = new HashMap<String, Object>();
					utils.readContact(m);
					map.put("contact", m);
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 17: // restrictions
				if (type[0] == 12) {
					HashMap<String, Object> m = new HashMap<String, Object>();
					readNotebookRestrictions(m);
					map.put("restrictions", m);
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
	 * Collects uri, order (named through sortOrderName), ascending and publicDescription. An
	 * unknown order code is stored as null.
	 */
	private void readPublishing(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // uri
				if (type[0] == 11) {
					map.put("uri", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // order
				if (type[0] == 8) {
					map.put("order", sortOrderName(input.readInt()));
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 3: // ascending
				if (type[0] == 2) {
					map.put("ascending", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 4: // publicDescription
				if (type[0] == 11) {
					map.put("publicDescription", protocol.readString());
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
	 * Reads one shared-notebook entry. id and the two timestamps stay as Long, privilege is named
	 * through privilegeName, and recipientSettings becomes a nested map.
	 */
	private void readSharedNotebook(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // id
				if (type[0] == 10) {
					map.put("id", input.readLong());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // userId
				if (type[0] == 8) {
					map.put("userId", input.readInt());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 3: // notebookGuid
				if (type[0] == 11) {
					map.put("notebookGuid", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 4: // email
				if (type[0] == 11) {
					map.put("email", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 5: // notebookModifiable
				if (type[0] == 2) {
					map.put("notebookModifiable", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 6: // requireLogin
				if (type[0] == 2) {
					map.put("requireLogin", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 7: // serviceCreated
				if (type[0] == 10) {
					map.put("serviceCreated", input.readLong());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 8: // shareKey
				if (type[0] == 11) {
					map.put("shareKey", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 9: // username
				if (type[0] == 11) {
					map.put("username", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 10: // serviceUpdated
				if (type[0] == 10) {
					map.put("serviceUpdated", input.readLong());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 11: // privilege
				if (type[0] == 8) {
					map.put("privilege", privilegeName(input.readInt()));
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 12: // allowPreview
				if (type[0] == 2) {
					map.put("allowPreview", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 13: // recipientSettings
				if (type[0] == 12) {
					HashMap<String, Object> m = new HashMap<String, Object>();
					readRecipientSettings(m);
					map.put("recipientSettings", m);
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
	 * Keeps only the two reminder booleans and skips any other field id.
	 */
	private void readRecipientSettings(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // reminderNotifyEmail
				if (type[0] == 2) {
					map.put("reminderNotifyEmail", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // reminderNotifyInApp
				if (type[0] == 2) {
					map.put("reminderNotifyInApp", input.readBoolean());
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
	 * privilege here uses the same name table as readSharedNotebook.
	 */
	private void readBusinessNotebook(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // notebookDescription
				if (type[0] == 11) {
					map.put("notebookDescription", protocol.readString());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // privilege
				if (type[0] == 8) {
					map.put("privilege", privilegeName(input.readInt()));
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 3: // recommended
				if (type[0] == 2) {
					map.put("recommended", input.readBoolean());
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
	 * Ids 1 to 18 are boolean flags, each stored under its own name. Ids 19 and 20 are integers
	 * named through sharedNotebookRestrictionName, and unknown codes are stored as null.
	 */
	private void readNotebookRestrictions(HashMap<String, Object> map) throws Throwable {
		while (true) {
			int[] type = protocol.readFieldBegin();
			if (type[0] == 0) {
				break;
			}

			switch (type[1]) {
			case 1: // noReadNotes
				if (type[0] == 2) {
					map.put("noReadNotes", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 2: // noCreateNotes
				if (type[0] == 2) {
					map.put("noCreateNotes", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 3: // noUpdateNotes
				if (type[0] == 2) {
					map.put("noUpdateNotes", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 4: // noExpungeNotes
				if (type[0] == 2) {
					map.put("noExpungeNotes", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 5: // noShareNotes
				if (type[0] == 2) {
					map.put("noShareNotes", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 6: // noEmailNotes
				if (type[0] == 2) {
					map.put("noEmailNotes", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 7: // noSendMessageToRecipients
				if (type[0] == 2) {
					map.put("noSendMessageToRecipients", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 8: // noUpdateNotebook
				if (type[0] == 2) {
					map.put("noUpdateNotebook", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 9: // noExpungeNotebook
				if (type[0] == 2) {
					map.put("noExpungeNotebook", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 10: // noSetDefaultNotebook
				if (type[0] == 2) {
					map.put("noSetDefaultNotebook", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 11: // noSetNotebookStack
				if (type[0] == 2) {
					map.put("noSetNotebookStack", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 12: // noPublishToPublic
				if (type[0] == 2) {
					map.put("noPublishToPublic", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 13: // noPublishToBusinessLibrary
				if (type[0] == 2) {
					map.put("noPublishToBusinessLibrary", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 14: // noCreateTags
				if (type[0] == 2) {
					map.put("noCreateTags", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 15: // noUpdateTags
				if (type[0] == 2) {
					map.put("noUpdateTags", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 16: // noExpungeTags
				if (type[0] == 2) {
					map.put("noExpungeTags", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 17: // noSetParentTag
				if (type[0] == 2) {
					map.put("noSetParentTag", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 18: // noCreateSharedNotebooks
				if (type[0] == 2) {
					map.put("noCreateSharedNotebooks", input.readBoolean());
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 19: // updateWhichSharedNotebookRestrictions
				if (type[0] == 8) {
					map.put("updateWhichSharedNotebookRestrictions",
							sharedNotebookRestrictionName(input.readInt()));
				} else {
					protocol.skip(type[0]);
				}
				break;
			case 20: // expungeWhichSharedNotebookRestrictions
				if (type[0] == 8) {
					map.put("expungeWhichSharedNotebookRestrictions",
							sharedNotebookRestrictionName(input.readInt()));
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
	 * Codes 1 to 5 have names. Anything else, such as 0, returns null.
	 */
	private String sortOrderName(int key) {
		switch (key) {
		case 1:
			return "CREATED";
		case 2:
			return "UPDATED";
		case 3:
			return "RELEVANCE";
		case 4:
			return "UPDATE_SEQUENCE_NUMBER";
		case 5:
			return "TITLE";
		}
		return null;
	}

	/**
	 * Unlike sortOrderName, this table starts at 0. Values outside 0 to 5 return null.
	 */
	private String privilegeName(int key) {
		switch (key) {
		case 0:
			return "READ_NOTEBOOK";
		case 1:
			return "MODIFY_NOTEBOOK_PLUS_ACTIVITY";
		case 2:
			return "READ_NOTEBOOK_PLUS_ACTIVITY";
		case 3:
			return "GROUP";
		case 4:
			return "FULL_ACCESS";
		case 5:
			return "BUSINESS_FULL_ACCESS";
		}
		return null;
	}

	/**
	 * Only 0 and 1 have names. A value such as 2 returns null and ends up as a null map value.
	 */
	private String sharedNotebookRestrictionName(int key) {
		switch (key) {
		case 0:
			return "ONLY_JOINED_OR_PREVIEW";
		case 1:
			return "NO_SHARED_NOTEBOOKS";
		}

		return null;
	}

}
