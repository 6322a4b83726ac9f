package cn.valvara.torverel.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.torverel.SalaPrefs;

/**
 * Uploads the bookkeeping database and signed-message images to the signature server
 * (SalaPrefs.getQmUrl) as a multipart form with the phone, the kind ("plan" or "msg") and the
 * file. While it sends, the byte counts go to prefs "plan_up" / "sala_msg_up" (maxsize, minsize)
 * and a "com.android.flypigeon.hasMsgUpdated" broadcast with err "plan_up" / "sala_msg_up" tells
 * the screens to redraw their progress. The server's reply ("OK|downurl", "ERROR|n") is returned
 * as it came; a failed transfer returns "timeout".
 */
public final class FileUploader {
	private static final String BOUNDARY = "----salaupload";

	public static String uploadPlanFile(DownloadInfo info, Context context) {
		return upload(info, "plan", "plan_up", context);
	}

	public static String uploadMsgFile(DownloadInfo info, Context context) {
		return upload(info, "msg", "sala_msg_up", context);
	}

	private static String upload(DownloadInfo info, String kind, String progressName, Context context) {
		try {
			byte[] head = ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"phone\"\r\n\r\n"
					+ SalaPrefs.getPhone(context) + "\r\n--" + BOUNDARY
					+ "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n" + kind + "\r\n--" + BOUNDARY
					+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + info.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
			byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
			long size = info.getFile().length();
			HttpURLConnection conn = (HttpURLConnection) new URL(SalaPrefs.getQmUrl(context)).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setFixedLengthStreamingMode((int) (head.length + size + tail.length));
			OutputStream out = conn.getOutputStream();
			out.write(head);
			InputStream in = new FileInputStream(info.getFile());
			byte[] buf = new byte[8192];
			long sent = 0;
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				sent += n;
				reportProgress(context, progressName, size, sent);
			}
			in.close();
			out.write(tail);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "timeout";
			}
			return new String(readAll(conn.getInputStream()), "UTF-8").trim();
		} catch (Exception e) {
			Log.e("sala", "upload", e);
			return "timeout";
		}
	}

	private static void reportProgress(Context context, String progressName, long max, long sent) {
		SharedPreferences.Editor editor = context.getSharedPreferences(progressName, Context.MODE_PRIVATE).edit();
		editor.putString("maxsize", String.valueOf(max));
		editor.putString("minsize", String.valueOf(sent));
		editor.commit();
		Intent intent = new Intent();
		intent.setAction("com.android.flypigeon.hasMsgUpdated");
		intent.putExtra("err", progressName);
		context.sendBroadcast(intent);
	}

	/**
	 * Returns the body of a GET of url, or null when the server has no such file.
	 */
	public static byte[] downloadBytes(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			return null;
		}
		return readAll(conn.getInputStream());
	}

	public static void saveBytesToFile(byte[] bytes, String path) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		out.write(bytes);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
