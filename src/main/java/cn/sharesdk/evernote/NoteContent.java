package cn.sharesdk.evernote;

/**
 * One part of a note handed to the Evernote app: a String part is note text, a File part an
 * attachment.
 */
public class NoteContent<T> {
	public T value;
}
