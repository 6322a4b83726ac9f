/*
 * Decodes a Thrift reply struct that carries a list of notebooks, reading field headers from the
 * inherited protocol until the stop marker. Field 0, when it is a list, becomes an ArrayList of
 * maps, each filled by EvernoteStructDecoder.readNotebookFields on the same protocol. Fields 1 and
 * 2, when they are structs, go through inherited exception readers and are rethrown as a
 * Throwable, and any other field is skipped by its type.
 */
package cn.sharesdk.evernote;

import java.util.ArrayList;
import java.util.HashMap;

public class NoteListResponseReader extends BaseThriftDecoder {

	public NoteListResponseReader(ThriftInput in) {
		super(in);
	}

	/**
	 * Returns null if the stop marker comes before a list in field 0; otherwise it returns
	 * straight after the list is read, so a reply of {15, 0} with three elements yields three
	 * maps.
	 */
	public ArrayList<HashMap<String, Object>> readNoteList() throws Throwable {
		ArrayList<HashMap<String, Object>> notebooks = null;

		while (true) {
			int i;
			int[] field = protocol.readFieldBegin();
			// A header's first element is the Thrift type and its second is the field id; type 0
			// is the stop marker that ends the struct.
			if (field[0] == 0) {
				break;
			}

			switch (field[1]) {
			case 0:
				if (field[0] == 15) {
					int[] listField = protocol.readListBegin();
					notebooks = new ArrayList<HashMap<String, Object>>();
					for (i = 0; i < listField[1]; ++i) {
						HashMap<String, Object> notebook = new HashMap<String, Object>();
						new EvernoteStructDecoder(protocol).readNotebookFields(notebook);
						notebooks.add(notebook);
					}
					return notebooks;
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 1:
				if (field[0] == 12)  {
					HashMap<String, Object> ex = new HashMap<String, Object>();
					readParameterException(ex);
					throw new Throwable(ex.get("parameter") + " (" + ex.get("errorCode") + ")");
				} else {
					protocol.skip(field[0]);
				}
				break;
			case 2:
				if (field[0] == 12) {
					HashMap<String, Object> ex2 = new HashMap<String, Object>();
					readSystemException(ex2);
					throw new Throwable(ex2.get("message") + " (" + ex2.get("errorCode") + ")");
				} else {
					protocol.skip(field[0]);
				}
				break;
			default:
				protocol.skip(field[0]);
				break;
			}
		}

		return notebooks;
	}

}
