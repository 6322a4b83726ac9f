/*
 * Builds the app's dialogs and handles leaving the app: a spinner progress dialog, alert dialogs
 * whose title and buttons depend on an id code, and an exit routine that the exit-confirmation
 * alert calls. All methods are static and work on the Context passed in.
 */
package cn.valvara.torverel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public class UI {
	private static final int DIALOG_0 = 1;
	private static final int DIALOG_1 = 2;
	private static final int DIALOG_2 = 3;
	private static final int DIALOG_3 = 4;

	/**
	 * Returns the dialog unshown, so the caller must call show() and later dismiss it; being
	 * cancelable, the back key can also close it.
	 */
	public static ProgressDialog createProgressDialog(Context con, String title, String message) {
		ProgressDialog pd = new ProgressDialog(con);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		pd.setTitle(title);
		pd.setMessage(message);
		pd.setIcon(R.drawable.icon2);
		pd.setIndeterminate(true);
		pd.setCancelable(true);
		return pd;
	}
	
	/**
	 * id 1 gives a one-button warning, 2 an exit confirmation and 3 a prompt to open wireless
	 * settings; any other id shows a dialog with no title, message or buttons.
	 */
	public static void createDialog(final Context con,final String msg,final int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		switch (id) {
		case DIALOG_0:
			builder.setIcon(R.drawable.icon2);
			builder.setTitle("警告:");
			builder.setMessage(msg);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
			break;
		case DIALOG_1:
			builder.setIcon(R.drawable.icon2);
			builder.setTitle("退出确认:");
			builder.setMessage(msg);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							exit(con);
						}
					});
			builder.setNegativeButton("返回",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							dialog.dismiss();
						}
					});
			break;
		case DIALOG_2:
			builder.setIcon(R.drawable.icon2);
			builder.setTitle("设置网络:");
			builder.setMessage(msg);
			builder.setPositiveButton("设置网络",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Opens the system wireless settings screen but leaves this dialog
							// open.
							con.startActivity(new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS));
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							dialog.dismiss();
						}
					});
			break;
		}
		// Errors while showing the dialog are logged, not rethrown.
		try {
			builder.create().show();
		} catch (Exception e) {
			Log.e("error", "dia", e);
		}
	}
	/**
	 * Brings up the home screen first, then ends the whole process.
	 */
	public static void exit(Context con){
		Intent startMain = new Intent(Intent.ACTION_MAIN); 
		startMain.addCategory(Intent.CATEGORY_HOME); 
		// NEW_TASK lets startActivity work when the context is not an Activity.
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		Log.e("error", "MAIN9");
		con.startActivity(startMain); 
		System.exit(0); 
	}
}
