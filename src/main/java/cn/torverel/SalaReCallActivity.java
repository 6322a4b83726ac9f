/*
 * Screen for replying to the current salary message, which it takes from SalaPrefs at creation;
 * onCreate and findsview fill name and department from stored settings, then from "label:value"
 * pairs in the message text. Five layout panels, the title back button and the tag bar each get a
 * listener object built with this activity. A signature file returned by another screen is checked
 * to lie under the tuya folder and passed to UploadFileThread2, and updateUploadState turns the
 * sizes stored in the "sala_msg_up" preferences into dialog progress. SalaPrefs.hideBanner is
 * shared state that keeps uploads to one at a time.
 */
package cn.torverel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class SalaReCallActivity extends Activity {
	private Button title_back;
	private Button title_btn;
	EditText contentInput;
	TextView countLabel;
	private RelativeLayout adv_tagbar;
	private RelativeLayout adv_rp2;
	private RelativeLayout adv_rp3;
	private RelativeLayout adv_rp4;
	private RelativeLayout adv_rp5;
	private RelativeLayout adv_rp6;
	EditText nameInput;
	EditText deptInput;
	private ImageView adv_tip1;
	private ImageView adv_tip2;
	private ImageView adv_tip3;
	private ImageView adv_tip4;
	/**
	 * Total and sent sizes of the current upload, parsed from the "maxsize" and "minsize" strings;
	 * min is reset to 0 once a finished upload reaches 100%.
	 */
	private long max;
	private long min;
	GzRecord profile;
	private MsgUpdateReceiver2 broadcastRecv;
	RecallPanel dataLoader;
	String fileName;
	/**
	 * Appended to the external storage root to give the signature folder; getUploadDir creates it
	 * on demand.
	 */
	String DOWNLOAD_TUYA_RECORD="/Sala/tuya";
	ProgressDialog uploadDialog;
	ProgressDialog replyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_recall);
		replyDialog = ProgressDialogFactory
		.createProgressDialog(this, "提交意见",
		"正在回复工资信息,请稍后...");
		// The current message must already be set in SalaPrefs; findsview, updateIconVisibility and
		// getinfo all read it.
		profile = SalaPrefs.getMsgCallback();
		findsview();
		// The upload dialog is built before the receiver is registered, so progress updates can
		// find a dialog to update.
		builderpro();
		regBroadcastRecv();
		Log.d("sala", "cs:" + profile.getUseracc());
		setListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("sala", "recalldes:" + uploadDialog);
		// unregisterReceiver throws if the receiver is not registered; that exception is swallowed
		// so destroy always completes.
		try {
			unregisterReceiver(broadcastRecv);
		} catch (Exception e1) {}
	}


	private void regBroadcastRecv() {
		broadcastRecv = new MsgUpdateReceiver2(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		// One action carries upload progress ("sala_msg_up"), finish and timeout, told apart by the
		// "err" extra.
		filter.addAction("com.android.flypigeon.hasMsgUpdated");
		registerReceiver(broadcastRecv, filter);

	}
	/**
	 * Only falg "1" updates the dialog; any other value just logs. A number that won't parse, or a
	 * missing dialog, ends in the outer catch and is logged.
	 */
	void updateUploadState(boolean finish, String falg) {
		try {
			if (falg.equals("1")) {// 成功
				long minsize=0;
				SharedPreferences share = getApplicationContext()
				.getSharedPreferences("sala_msg_up", MODE_PRIVATE);
				max = Long.parseLong(share.getString("maxsize", "0"));
				min = Long.parseLong(share.getString("minsize", "0"));
				minsize=min;
				// Float division gives a percentage, e.g. minsize 512 of max 2048 gives 25. With
				// both 0 the result is NaN, which casts to 0.
				int progress = (int) (((float) minsize / max) * 100);
				if (uploadDialog != null & uploadDialog.isShowing()) {
					// A bar at 0 is shown as 1 so it visibly moves, and 100 before finish is held
					// at 99 so it does not look done early.
					if (progress == 0) {
						uploadDialog.setProgress(1);
					} else if (!finish && progress == 100) {
						uploadDialog.setProgress(99);
					} else {
						uploadDialog.setProgress(progress);
						// After a finished upload reaches 100 the bar and min are cleared, so the
						// next upload starts from zero.
						if (progress == 100) {
							try {
								uploadDialog.setProgress(0);
								min=0;
							} catch (Exception e) {
							}

						}
					}

				}
			} else {
				Log.d("CS_Send", "发送失败");
			}
		} catch (Exception e) {
			Log.e("CS_Send", "err", e);
		}
	}

	private void builderpro() {
		uploadDialog = new ProgressDialog(this);
		// Horizontal style shows the 0–100 values that updateUploadState sets as a bar, matching
		// the dialog's default maximum of 100.
		uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		uploadDialog.setTitle("正在上传");
		uploadDialog.setMessage("等待上传文件");
		uploadDialog.setButton("取消", new ReCallDialogCancelListener(this));
	}
	private void setListeners() {
		adv_rp2.setOnClickListener(new ClearTextClickListener(this));
		adv_rp3.setOnClickListener(new SignClickListener(this));
		adv_rp4.setOnClickListener(new ConfirmClickListener3(this));
		adv_rp5.setOnClickListener(new ReplyClickListener(this));
		adv_rp6.setOnClickListener(new RefreshClickListener4(this));
	}


	@Override
	protected void onStart() {
		super.onStart();
		SalaPrefs.handleLaunch(this);
	}

	private void findsview() {
		title_back = (Button) findViewById(R.id.title_back);
		title_back.setOnClickListener(new FinishClickListener3(this));
		((TextView) findViewById(R.id.title_text)).setText("回复信息");
		title_btn = (Button) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);
		contentInput = (EditText) findViewById(R.id.adv_con);
		nameInput = (EditText) findViewById(R.id.adv_name);
		deptInput = (EditText) findViewById(R.id.adv_depart);
		// Stored name and department go in first; the getinfo calls below overwrite them only when
		// the message text has a matching label.
		nameInput.setText(SalaPrefs
		.getWebName(getApplicationContext()));
		deptInput.setText(SalaPrefs
		.getDepart(getApplicationContext()));
		countLabel = (TextView) findViewById(R.id.adv_concount);
		contentInput.addTextChangedListener(new CounterTextWatcher(this));
		adv_tagbar = (RelativeLayout) findViewById(R.id.adv_tagbar);
		adv_rp2 = (RelativeLayout) findViewById(R.id.adv_rp2);
		adv_rp3 = (RelativeLayout) findViewById(R.id.adv_rp3);
		adv_rp4 = (RelativeLayout) findViewById(R.id.adv_rp4);
		adv_rp5 = (RelativeLayout) findViewById(R.id.adv_rp5);
		adv_rp6 = (RelativeLayout) findViewById(R.id.adv_rp6);
		adv_tip1 = (ImageView) findViewById(R.id.adv_tip1);
		adv_tip2 = (ImageView) findViewById(R.id.adv_tip2);
		adv_tip3 = (ImageView) findViewById(R.id.adv_tip3);
		adv_tip4 = (ImageView) findViewById(R.id.adv_tip4);
		updateIconVisibility();
		adv_tagbar.setOnClickListener(new PrefixInsertClickListener(this));
		dataLoader = new RecallPanel(SalaReCallActivity.this);
		dataLoader.hideButton();

		getinfo("姓名", nameInput);
		getinfo("部门", deptInput);
	}

	/**
	 * Parses profile.getMsg() as comma-separated "label:value" pairs and needs more than two of
	 * each. The first pair whose label contains key fills v. The value is cut before the first 【,
	 * [, （ or (, checked in that order, e.g. "姓名:A(x)" gives "A". Pairs without ":" throw and are
	 * skipped.
	 */
	private void getinfo(String key, EditText v) {
		try {
			String info = profile.getMsg();
			String[] tag = info.split(":");
			if(tag.length<=1){tag = info.split("：");}
			String[] taglit = info.split(",");
			if(taglit.length<=1){taglit = info.split("，");}
			if (tag != null && taglit != null) {
				if (tag.length > 2 && taglit.length > 2) {
					for (String tl : taglit) {
						try {
							String[] tal = tl.split(":");
							if(tal.length<=1){tal = tl.split("：");}
							// tal[0] is the label. The match is by substring, so a label such as
							// "部门名称" also matches the key "部门".
							String tag2 = tal[0];
							String each = null;
							try {
								if (tag2.indexOf(key) != -1) {
									if (tal[1].indexOf("【") != -1) {
										each = StringUtils.substringBefore(
										tal[1], "【");
									}
									else if (tal[1].indexOf("[") != -1) {
										each = StringUtils.substringBefore(
										tal[1], "[");
									}else if (tal[1].indexOf("（") != -1) {
										each = StringUtils.substringBefore(
										tal[1], "（");
									}
									else if (tal[1].indexOf("(") != -1) {
										each = StringUtils.substringBefore(
										tal[1], "(");
									}else{
										each = tal[1];
									}
								}
								if (each != null) {
									v.setText(each);
									return;
								}
							} catch (Exception e) {
							}
						} catch (Exception e) {
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("sala", "err", e);
		}
	}

	/**
	 * Tag indices per message ID: 0 signed (set after upload), 1 confirmed (SendImg), 2 replied
	 * (reply success). This class reads tag 3 but never sets it.
	 */
	void updateIconVisibility() {
		// Each icon is VISIBLE when its flag is set for this message ID and GONE otherwise, so
		// hidden icons take no layout space.
		adv_tip1
		.setVisibility(SalaPrefs.getMsgTag(
				profile.getID(), 0, getApplicationContext())?View.VISIBLE:View.GONE);
		adv_tip2
		.setVisibility(SalaPrefs.getMsgTag(
				profile.getID(), 1, getApplicationContext())?View.VISIBLE:View.GONE);
		adv_tip3
		.setVisibility(SalaPrefs.getMsgTag(
				profile.getID(), 2, getApplicationContext())?View.VISIBLE:View.GONE);
		adv_tip4
		.setVisibility(SalaPrefs.getMsgTag(
				profile.getID(), 3, getApplicationContext())?View.VISIBLE:View.GONE);
	}

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	Handler handler = new Handler();

	/**
	 * Highlight style: opaque light background with blue text; setadvtc2 uses a fully transparent
	 * background (alpha 00) with black text.
	 */
	private void setadvtc1(TextView advtc1) {
		advtc1.setBackgroundColor(0xffe8edf5);
		advtc1.setTextColor(0xff2773dc);
	}

	private void setadvtc2(TextView advtc1) {
		advtc1.setBackgroundColor(0x00e8edf5);
		advtc1.setTextColor(0xff000000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen instead of finishing, so this activity stays in its task;
		// returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				startActivity(home);

			} catch (Exception e) {
				Log.e("error", "err", e);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	public File getUploadDir() {
		File f=new File(getSdCardAbsolutePath()+DOWNLOAD_TUYA_RECORD);
		if(!f.exists()){
			// mkdirs also creates the parent Sala folder when it is missing.
			f.mkdirs();
		}
		return f;
	}
	public String getSdCardAbsolutePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	private boolean isInTuyaDir(String name) {
		if (name == null) {
			return false;
		}
		try {
			// Canonical paths resolve ".." and symbolic links before comparing. The added
			// separator means "/Sala/tuya2/a.png", or the tuya folder itself, does not count as
			// inside.
			String base = getUploadDir().getCanonicalPath();
			String path = new File(name).getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			// A null name, or a path that cannot be resolved, counts as outside, so no upload
			// starts.
			return false;
		}
	}
	/**
	 * Only one upload runs at a time, gated by the shared SalaPrefs.hideBanner flag. The flag is
	 * set here on the main thread and cleared only by the final posted runnable or by the dialog's
	 * cancel button.
	 */
	private void upload(final String tuya) {
		if (!SalaPrefs.hideBanner) {
			SalaPrefs.hideBanner=true;
			Log.d("sala", "tuya:" + tuya);
			// The dialog is rebuilt if it is missing, and shown only when not already showing,
			// with progress restarted at 0.
			if(uploadDialog==null){
				builderpro();
			}
			if(uploadDialog!=null && !uploadDialog.isShowing()){
				uploadDialog.setProgress(0);
				uploadDialog.show();
			}
			// The thread reads the path from this field, so it must be set before start.
			fileName = tuya;
			new UploadFileThread2(this).start();
		}else{
			 Toast.makeText(getApplicationContext(), "正在传输,请稍后重试", Toast.LENGTH_SHORT).show();
		 }
	}

	/**
	 * Sends "receipt" with the same "$$" layout as a reply, but with a fixed confirmation text
	 * after "||" (ConfirmReceiptThread). An "OK" reply sets tag 1.
	 */
	void SendImg() {
		new ConfirmReceiptThread(this).start();
	}

	/**
	 * The signature screen (SignClickListener, request 3029) returns the saved file in "name"; only
	 * a file that resolves inside the tuya directory is uploaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled results are ignored.
		if (requestCode == 3029 && resultCode == RESULT_OK) {
			String name = data.getStringExtra("name");
			Log.d("sala", "tuya_file:" + name);
			if (isInTuyaDir(name)) {
				upload(name);
			}
		}
	}
}
