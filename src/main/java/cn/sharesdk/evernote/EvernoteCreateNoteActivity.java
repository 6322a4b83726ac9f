/*
 * Opens an external note-creation activity through an intent and turns its result into share
 * callbacks. setPlatformListener and setNoteData must be called before onCreate, because the
 * intent and the callbacks read those fields.
 */
package cn.sharesdk.evernote;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.FakeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class EvernoteCreateNoteActivity extends FakeActivity {
	private Platform platform;
	private PlatformActionListener listener;
	private String notebookGuid;
	private String noteTitle;
	private ArrayList<NoteContent<?>> attachments;
	private String[] tags;

	public void setPlatformListener(Platform platform, PlatformActionListener listener) {
		this.platform = platform;
		this.listener = listener;
	}

	public void setNoteData(String notebookGuid, String noteTitle, ArrayList<NoteContent<?>> attachments,
			String[] tags) {
		this.notebookGuid = notebookGuid;
		this.noteTitle = noteTitle;
		this.attachments = attachments;
		this.tags = tags;
	}

	public void onCreate() {
		try {
			// Any Throwable while building or starting the intent, such as no app answering the
			// action, finishes the page and then reports onError.
			activity.startActivityForResult(buildNoteIntent(), 1);
		} catch (Throwable t) {
			finish();
			if (listener != null) {
				listener.onError(platform, Platform.ACTION_SHARE, t);
			}
		}
	}

	private Intent buildNoteIntent() {
		Intent intent = new Intent("com.evernote.action.CREATE_NEW_NOTE");
		if (notebookGuid != null) {
			intent.putExtra("NOTEBOOK_GUID", notebookGuid);
		}
		intent.putExtra(Intent.EXTRA_TITLE, noteTitle);
		if (attachments != null) {
			StringBuilder builder = new StringBuilder();
			ArrayList<Uri> uris = new ArrayList<Uri>();
			// String values are joined with no separator, File values become file URIs, and other
			// types are dropped. For example, "a", a file and "b" give the text "ab" and one URI.
			for (NoteContent<?> attach : attachments) {
				if (attach.value instanceof String) {
					builder.append(String.valueOf(attach.value));
				} else if (attach.value instanceof File) {
					uris.add(Uri.fromFile((File) attach.value));
				}
			}
			// Both extras are set whenever attachments is non-null, even as an empty string and an
			// empty list.
			intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
			intent.putExtra(Intent.EXTRA_STREAM, uris);
		}

		if (tags != null && tags.length > 0) {
			ArrayList<String> list = new ArrayList<String>();
			for (String tag : tags) {
				list.add(tag);
			}
			intent.putExtra("TAG_NAME_LIST", list);
		}
		return intent;
	}

	/**
	 * requestCode is not checked. Any result other than RESULT_CANCELED, even with no data, counts
	 * as completion, and guid is present only when extras came back.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();

		HashMap<String, Object> res = new HashMap<String, Object>();
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				res.put("guid", bundle.get("note_guid"));
			}
		}
		if (listener != null) {
			if (resultCode == Activity.RESULT_CANCELED) {
				listener.onCancel(platform, Platform.ACTION_SHARE);
			} else {
				listener.onComplete(platform, Platform.ACTION_SHARE, res);
			}
		}
	}

}
