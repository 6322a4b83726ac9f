package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valvara.torverel.service.GXfile;
import cn.valvara.torverel.service.upload;

import java.io.File;
import java.io.IOException;

public class SalaReCallActivity extends Activity {
	private Button title_back;
	private Button title_btn;
	private EditText adv_con;
	private TextView adv_concount;
	private RelativeLayout adv_tagbar;
	private RelativeLayout adv_rp2;
	private RelativeLayout adv_rp3;
	private RelativeLayout adv_rp4;
	private RelativeLayout adv_rp5;
	private RelativeLayout adv_rp6;
	private EditText adv_name;
	private EditText adv_depart;
	private ImageView adv_tip1;
	private ImageView adv_tip2;
	private ImageView adv_tip3;
	private ImageView adv_tip4;
	private long max;
	private long min;
	private SaMsg saMsg;
	private MyBroadcastRecv broadcastRecv;
	private Sala_CReAdapter sala_CReAdapter;
	private String tuya;
	String DOWNLOAD_TUYA_RECORD="/Sala/tuya";
	private int PerAction;
	private ProgressDialog sala_msg_pro;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_recall);
		pd = UI
		.createProgressDialog(this, "提交意见",
		"正在回复工资信息,请稍后...");
		// The current message must already be set in ActionDatas; findsview, showtip and getinfo
		// all read it.
		saMsg = ActionDatas.getcSaMsg();
		findsview();
		builderpro();
		regBroadcastRecv();
		Log.d("sala", "cs:" + saMsg.getUseracc());
		setListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("sala", "recalldes:" + sala_msg_pro);
		try {
			// Wrapped because unregistering a receiver that is not registered throws.
			unregisterReceiver(broadcastRecv);
		} catch (Exception e1) {}
	}


	private void regBroadcastRecv() {
		broadcastRecv = new MyBroadcastRecv();
		IntentFilter filter = new IntentFilter();
		// One action carries upload progress ("sala_msg_up"), finish, timeout and the signed file
		// path ("tuya_file"), told apart by the "err" extra.
		filter.addAction("com.android.flypigeon.hasMsgUpdated");
		registerReceiver(broadcastRecv, filter);

	}
	/**
	 * Reads byte counts stored as strings under "maxsize" and "minsize" in the "sala_msg_up"
	 * preferences. A non-numeric value throws and is only logged. A flag other than "1" only logs.
	 */
	private void setpro(boolean finish, String falg) {
		try {
			if (falg.equals("1")) {// 成功
				long minsize=0;
				SharedPreferences share = getApplicationContext()
				.getSharedPreferences("sala_msg_up", MODE_PRIVATE);
				max = Long.parseLong(share.getString("maxsize", "0"));
				min = Long.parseLong(share.getString("minsize", "0"));
				minsize=min;
				// Float division before scaling, e.g. min 512 of max 2048 gives 25. A 0/0 division
				// gives NaN, which casts to 0.
				int progress = (int) (((float) minsize / max) * 100);
				if (sala_msg_pro != null & sala_msg_pro.isShowing()) {
					// 0 is shown as 1, and 100 is held at 99 until the finish broadcast arrives.
					// On finish the bar is reset to 0 for the next upload.
					if (progress == 0) {
						sala_msg_pro.setProgress(1);
					} else if (!finish && progress == 100) {
						sala_msg_pro.setProgress(99);
					} else {
						sala_msg_pro.setProgress(progress);
						if (progress == 100) {
							try {
								sala_msg_pro.setProgress(0);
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
		sala_msg_pro = new ProgressDialog(this);
		sala_msg_pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		sala_msg_pro.setTitle("正在上传");
		sala_msg_pro.setMessage("等待上传文件");
		sala_msg_pro.setButton("取消",
		new DialogInterface.OnClickListener() {
			// Cancel only clears the flag and closes the dialog. The upload thread keeps running,
			// and a new upload may start meanwhile.
			public void onClick(DialogInterface dialog, int which) {
				ActionDatas.msgupload=false;
				dialog.dismiss();
			}
		});
	}
	private void setListeners() {
		adv_rp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adv_con.setText("");
			}
		});
		adv_rp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both name and department must be non-empty after removing ASCII spaces and
				// full-width spaces (U+3000). The same stripped form is what gets saved and sent.
				if (adv_name.getText().toString().replaceAll(" ", "")
				.replaceAll("　", "").length() > 0) {
					if (adv_depart.getText().toString().replaceAll(" ", "")
					.replaceAll("　", "").length() > 0) {
						// Signing is allowed once per message; tag 0 blocks a repeat.
						if (!ActionDatas.getCReMsg_Tag(
								saMsg.getID(), 0,
								getApplicationContext())) {
							// Request code 323 is remembered in PerAction, so a later grant
							// resumes tuya().
							if (checkMyPermission(323,
							SalaReCallActivity.this)) {
								tuya();
							}
						} else {
							Toast.makeText(getApplicationContext(),
							"您已签字", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
						getApplicationContext(),
						"请填写部门", Toast.LENGTH_SHORT)
						.show();
					}
				} else {
					Toast.makeText(
					getApplicationContext(),
					"请填写姓名",
					Toast.LENGTH_SHORT).show();
				}

			}
		});
		adv_rp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adv_name.getText().toString().replaceAll(" ", "")
				.replaceAll("　", "").length() > 0) {
					if (adv_depart.getText().toString().replaceAll(" ", "")
					.replaceAll("　", "").length() > 0) {
						if (!ActionDatas.getCReMsg_Tag(
								saMsg.getID(), 1,
								getApplicationContext())) {
							ActionDatas.setwebdepart(adv_depart.getText()
							.toString().replaceAll(" ", "")
							.replaceAll("　", ""),
							getApplicationContext());
							ActionDatas.setwebname(adv_name.getText()
							.toString().replaceAll(" ", "")
							.replaceAll("　", ""),
							getApplicationContext());
							comfirm();
						} else {
							Toast.makeText(getApplicationContext(),
							"您已确认", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
						getApplicationContext(),
						"请填写部门", Toast.LENGTH_SHORT)
						.show();
					}
				} else {
					Toast.makeText(
					getApplicationContext(),
					"请填写姓名",
					Toast.LENGTH_SHORT).show();
				}

			}
		});
		adv_rp5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Length counts UTF-16 chars and must be 1..1000, matching the red counter shown
				// above 1000.
				if (adv_con.getText().toString().length() <= 1000
				&& adv_con.getText().toString().length() > 0) {
					if (adv_name.getText().toString().replaceAll(" ", "")
					.replaceAll("　", "").length() > 0) {
						if (adv_depart.getText().toString()
						.replaceAll(" ", "").replaceAll("　", "")
						.length() > 0) {

							ActionDatas.setwebdepart(adv_depart.getText()
							.toString().replaceAll(" ", "")
							.replaceAll("　", ""),
							getApplicationContext());
							ActionDatas.setwebname(adv_name.getText()
							.toString().replaceAll(" ", "")
							.replaceAll("　", ""),
							getApplicationContext());

							if (cansend(adv_con.getText().toString())) {
								try{pd.show();}catch(Exception e){}
								new Thread() {
									public void run() {
										try {
											final SaMsg cs = ActionDatas
											.getcSaMsg();
											// Built as "department/name||content", with every "-"
											// in the content turned into "_".
											String depart_name = adv_depart
											.getText()
											.toString()
											.replaceAll(
											" ",
											"")
											.replaceAll(
											"　",
											"")
											+ "/"
											+ adv_name
											.getText()
											.toString()
											.replaceAll(
											" ",
											"")
											.replaceAll(
											"　",
											"")
											+ "||"
											+ adv_con
											.getText()
											.toString()
											.replaceAll(
											"-",
											"_");
											new HttpTools(
													SalaReCallActivity.this) {

												@Override
												public void onSuccess(
														String ret) {
													super.onSuccess(ret);
													if (ret != null) {
														String msg = UniEncDec
														.getUnicode(ret);
														Log.d("sala",
														"ret:"
														+ msg);
														// Success is any reply starting with "OK", while
														// timeout must match exactly.
														if (msg.startsWith("OK")) {
															ActionDatas
															.setCReMsg_Tag(
															cs.getID(),
															2,
															getApplicationContext());
															// Stores a local record "date$$content$$id", using
															// the same "-" to "_" substitution as the sent text.
															ActionDatas.setCReMsg(
																	ActionDatas.getSysNowDate()
																	+ "$$"
																	+ adv_con
																	.getText()
																	.toString()
																	.replaceAll(
																	"-",
																	"_")
																	+ "$$"
																	+ cs.getID(),
																	false,
																	false,
																	getApplicationContext());
															handler.post(new Runnable() {

																@Override
																public void run() {
																	showtip();
																	Toast.makeText(
																			getApplicationContext(),
																			"反馈工资信息成功",
																			0).show();
																}
															});

														} else if (msg
														.equals("timeout")) {
															handler.post(new Runnable() {

																@Override
																public void run() {
																	Toast.makeText(
																			getApplicationContext(),
																			"回复工资信息超时",
																			0).show();
																}
															});
														} else {
															handler.post(new Runnable() {

																@Override
																public void run() {
																	Toast.makeText(
																			getApplicationContext(),
																			"回复工资信息失败,请联系客服",
																			0).show();
																}
															});
														}
													}

												}

											}.getSaMsgList2(
													"reply",
													ActionDatas
													.getPhone(getApplicationContext()),
													cs.getUseracc()
													+ "$$"
													+ cs.getTime()
													.replaceAll(
													"-",
													"/")
													+ "$$"
													+ cs.getDetail()+ "$$"+ depart_name+"$$"+
													ActionDatas.getcSaMsg().getID(), getApplicationContext());
										} catch (Exception e) {
											Log.e("KFS", "err", e);
											handler.post(new Runnable() {

												@Override
												public void run() {
													Toast.makeText(
															getApplicationContext(),
															"回复工资信息意见失败,请联系客服",
															0).show();
												}
											});
										}
										// Runs after the request returns or throws, so the
										// progress dialog closes on both paths.
										handler.post(new Runnable() {

											@Override
											public void run() {
												try{pd.dismiss();}catch(Exception e){}
											}
										});
									};
								}.start();
							}else{
								Toast.makeText(
										getApplicationContext(),
										"你的内容中有不雅用语,请改正后再回复",
										Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
							"请填写部门", Toast.LENGTH_SHORT)
							.show();
						}
					} else {
						Toast.makeText(getApplicationContext(),
						"请填写姓名", Toast.LENGTH_SHORT)
						.show();
					}

				} else if (adv_con.getText().toString().length() == 0) {
					Toast.makeText(getApplicationContext(),
					"内容不能为空", Toast.LENGTH_SHORT)
					.show();
				} else if (adv_con.getText().toString().length() > 1000) {
					Toast.makeText(getApplicationContext(),
					"内容太多,请修改内容", Toast.LENGTH_SHORT)
					.show();
				}

			}
			// ActionDatas.YY is a comma-separated word list. Content is rejected if any entry
			// occurs anywhere in it as a substring.
			private boolean cansend(String content) {
				String[] yyarray = ActionDatas.YY
				.split(",");
				for (int i = 0; i < yyarray.length; i++) {
					if (content.indexOf(yyarray[i]) != -1) {
						return false;
					}
				}
				return true;
			}
		});
		adv_rp6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Makes this message the current one again before the adapter is refreshed for its
				// ID.
				ActionDatas.setcSaMsg(saMsg);
				sala_CReAdapter.rush(saMsg.getID());
			}
		});

	}

	/**
	 * Saves name and department before leaving, then passes the target path sign.jpg inside the
	 * tuya directory, which is created if needed.
	 */
	private void tuya() {
		ActionDatas
		.setwebdepart(adv_depart.getText().toString().replaceAll(" ", "").replaceAll("　", ""),
		getApplicationContext());
		ActionDatas.setwebname(adv_name.getText()
				.toString().replaceAll(" ", "").replaceAll("　", ""),
				getApplicationContext());
		// 涂鸦
		Intent intent = new Intent(
				getApplicationContext(),
				TuyaActivity.class);
		intent.putExtra("name", gettuyadownloadDir()+"/sign.jpg");
		intent.putExtra("type", "salamsg");
		startActivity(intent);
	}


	/**
	* 权限管理
	*/
	private boolean checkMyPermission(int action,Activity con) {

		// Both read and write storage permissions are required; either one missing starts a
		// request.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
		== PackageManager.PERMISSION_GRANTED
		&& ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
		== PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		PerAction=action;

		ActivityCompat.shouldShowRequestPermissionRationale(con,
		android.Manifest.permission.READ_EXTERNAL_STORAGE);
		// When a rationale is due for write access, the user is sent to the app settings page
		// instead of being asked again.
		if (ActivityCompat.shouldShowRequestPermissionRationale(con,
		android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(con);
			dialogBuilder.setMessage("需要开启权限才能使用此功能");
			dialogBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 打开系统设置页面
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", getPackageName(), null));
					startActivity(intent);
				}
			});
			dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialogBuilder.create().show();

		} else {
			// Request code 1 is the one onRequestPermissionsResult handles.
			ActivityCompat.requestPermissions(con,
			new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
			1);
		}
		return false;
	}

	//申请权限的回调方法
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			// An empty result array, as when the request is cancelled, does nothing. Any non-zero
			// (not granted) entry opens the settings page and stops there.
			if (grantResults.length > 0) {
				for (int gra : grantResults) {
					Log.d("sala_getfile", "grantResult:" + gra);
					if (gra != 0) {
						Toast.makeText(this, "请给与权限", Toast.LENGTH_SHORT).show();
						// 打开系统设置页面
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						startActivity(intent);
						return;
					}
				}
				if (PerAction == 323) {
					tuya();
				}
			}
		} else {
			Log.i("wytings", "--------------requestCode != 300->" + requestCode + "," + permissions + "," + grantResults);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		ActionDatas.isinbg(this);
	}

	private void findsview() {
		title_back = (Button) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_text)).setText("回复信息");
		title_btn = (Button) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);
		adv_con = (EditText) findViewById(R.id.adv_con);
		adv_name = (EditText) findViewById(R.id.adv_name);
		adv_depart = (EditText) findViewById(R.id.adv_depart);
		adv_name.setText(ActionDatas
		.getwebname(getApplicationContext()));
		adv_depart.setText(ActionDatas
		.getwebdepart(getApplicationContext()));
		adv_concount = (TextView) findViewById(R.id.adv_concount);
		adv_con.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
			int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 1000) {
					adv_concount.setTextColor(0xffb44b3d);
				} else {
					adv_concount.setTextColor(0xff909090);
				}
				adv_concount.setText("(" + s.toString().length() + "/1000)");
			}
		});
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
		showtip();
		adv_tagbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaMsg sa = ActionDatas.getcSaMsg();
				String content = adv_con.getText().toString();
				// Prepends the current message text to whatever is already typed.
				adv_con.setText(sa.getMsg() + content);
			}
		});
		sala_CReAdapter = new Sala_CReAdapter(SalaReCallActivity.this);
		sala_CReAdapter.hidedian();

		// Runs after the stored name and department are set, so values found in the message
		// replace them.
		getinfo("姓名", adv_name);
		getinfo("部门", adv_depart);
	}

	/**
	 * Parses saMsg.getMsg() as comma-separated "label:value" pairs and needs more than two of
	 * each. The first pair whose label contains key fills v. The value is cut before the first 【,
	 * [, （ or (, checked in that order, e.g. "姓名:A(x)" gives "A". Pairs without ":" throw and are
	 * skipped.
	 */
	private void getinfo(String key, EditText v) {
		try {
			String info = saMsg.getMsg();
			String[] tag = info.split(":");
			if(tag==null){tag = info.split("：");}
			String[] taglit = info.split(",");
			if(tag==null){taglit = info.split("，");}
			if (tag != null && taglit != null) {
				if (tag.length > 2 && taglit.length > 2) {
					for (String tl : taglit) {
						try {
							String[] tal = tl.split(":");
							if(tal==null){tal = tl.split("：");}
							String tag2 = tal[0];
							String each = null;
							try {
								if (tag2.indexOf(key) != -1) {
									if (tal[1].indexOf("【") != -1) {
										each = toolclass.getLeftPart(
										tal[1], "【");
									}
									else if (tal[1].indexOf("[") != -1) {
										each = toolclass.getLeftPart(
										tal[1], "[");
									}else if (tal[1].indexOf("（") != -1) {
										each = toolclass.getLeftPart(
										tal[1], "（");
									}
									else if (tal[1].indexOf("(") != -1) {
										each = toolclass.getLeftPart(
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
	 * Tag indices per message ID: 0 signed (set after upload), 1 confirmed (comfirm), 2 replied
	 * (reply success). This class reads tag 3 but never sets it.
	 */
	private void showtip() {
		adv_tip1
		.setVisibility(ActionDatas.getCReMsg_Tag(
				saMsg.getID(), 0, getApplicationContext())?View.VISIBLE:View.GONE);
		adv_tip2
		.setVisibility(ActionDatas.getCReMsg_Tag(
				saMsg.getID(), 1, getApplicationContext())?View.VISIBLE:View.GONE);
		adv_tip3
		.setVisibility(ActionDatas.getCReMsg_Tag(
				saMsg.getID(), 2, getApplicationContext())?View.VISIBLE:View.GONE);
		adv_tip4
		.setVisibility(ActionDatas.getCReMsg_Tag(
				saMsg.getID(), 3, getApplicationContext())?View.VISIBLE:View.GONE);
	}

	/**
	 * Created when the activity is constructed on the main thread, so worker threads post UI work
	 * through it.
	 */
	Handler handler = new Handler();

	private void setadvtc1(TextView advtc1) {
		advtc1.setBackgroundColor(0xffe8edf5);
		advtc1.setTextColor(0xff2773dc);
	}

	private void setadvtc2(TextView advtc1) {
		// Alpha 00 makes the background fully transparent.
		advtc1.setBackgroundColor(0x00e8edf5);
		advtc1.setTextColor(0xff000000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back switches to the home screen instead of finishing, so this activity stays on the
		// stack.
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
	public File gettuyadownloadDir() {
		File f=new File(getSdCardAbsolutePath()+DOWNLOAD_TUYA_RECORD);
		if(!f.exists()){
			f.mkdirs();
		}
		return f;
	}
	public String getSdCardAbsolutePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	/**
	 * Accepts a path only if, after resolving "..", "." and symbolic links, it lies strictly
	 * inside the tuya directory. The directory itself fails, and so does a sibling such as
	 * "/Sala/tuyaX", because the separator is appended to the base. A null name or an IOException
	 * also counts as outside.
	 */
	private boolean isInTuyaDir(String name) {
		if (name == null) {
			return false;
		}
		try {
			String base = gettuyadownloadDir().getCanonicalPath();
			String path = new File(name).getCanonicalPath();
			// Appending the separator keeps a prefix match like "/Sala/tuya2/a.jpg" from passing
			// for "/Sala/tuya".
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Only one upload runs at a time, gated by the shared ActionDatas.msgupload flag. The flag is
	 * set here on the main thread and cleared only by the final posted runnable or by the dialog's
	 * cancel button.
	 */
	private void upload(final String tuya) {
		if (!ActionDatas.msgupload) {
			ActionDatas.msgupload=true;
			Log.d("sala", "tuya:" + tuya);
			if(sala_msg_pro==null){
				builderpro();
			}
			if(sala_msg_pro!=null && !sala_msg_pro.isShowing()){
				sala_msg_pro.setProgress(0);
				sala_msg_pro.show();
			}
			new Thread() {
				public void run() {
				
					File send =new File(tuya);
					GXfile uploadFile = new GXfile(send, send.getName(), handler, SalaReCallActivity.this);
					String ret = upload.postmsgplan(uploadFile, getApplicationContext());
					Log.d("sala", "upload:" + ret);
					// The result string is checked by prefix, so any reply starting with "timeout"
					// or "ERROR" counts as failure. Everything else marks tag 0 (signed).
					if (ret.startsWith("timeout") || ret.startsWith("ERROR")) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// The failure broadcast goes to this activity's own receiver,
								// which calls setpro with flag "0" and so only logs.
								Intent msgUpdatate = new Intent();
								msgUpdatate.setAction("com.android.flypigeon.hasMsgUpdated");
								msgUpdatate.putExtra("err",
								"sala_msg_up_timeout");
								sendBroadcast(msgUpdatate);

								Toast.makeText(
										getApplicationContext(),
										"上传失败", Toast.LENGTH_SHORT)
										.show();
							}
						});

					} else {
				
						try {
							ActionDatas.setCReMsg_Tag(saMsg.getID(),
									0, getApplicationContext());
							handler.post(new Runnable() {
								@Override
								public void run() {
									Intent msgUpdatate = new Intent();
									msgUpdatate.setAction("com.android.flypigeon.hasMsgUpdated");
									msgUpdatate.putExtra("err",
									"sala_msg_up_fin");
									sendBroadcast(msgUpdatate);
									showtip();
									Toast.makeText(
											getApplicationContext(),
											"签名确认工资信息成功", Toast.LENGTH_SHORT)
											.show();
								}
							});

						} catch (Exception e) {
							Log.e("sala", "err", e);
							handler.post(new Runnable() {
								@Override
								public void run() {
									Intent msgUpdatate = new Intent();
									msgUpdatate.setAction("com.android.flypigeon.hasMsgUpdated");
									msgUpdatate.putExtra(
                                    "err",
                                    "sala_msg_up_timeout");
									sendBroadcast(msgUpdatate);
									Toast.makeText(
											getApplicationContext(),
											"上传失败", Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					}					
					// Posted after the success or failure runnable, so the flag is cleared and the
					// dialog closed last, on the main thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ActionDatas.msgupload=false;
							if (sala_msg_pro != null) {
								if(sala_msg_pro.isShowing()){
									sala_msg_pro.setProgress(0);
									sala_msg_pro.dismiss();
								}
							}
						}
					});
				
				}

			}.start();
		}else{
			 Toast.makeText(getApplicationContext(), "正在传输,请稍后重试", Toast.LENGTH_SHORT).show();
		 }
	}

	/**
	 * Sends "receipt" with the same "$$" layout as a reply, but with a fixed confirmation text
	 * after "||". An "OK" reply sets tag 1.
	 */
	private void comfirm() {
		new Thread() {
			public void run() {
				try {
					new HttpTools(SalaReCallActivity.this) {

						@Override
						public void onSuccess(String ret) {
							if (ret != null) {
								String msg = UniEncDec.getUnicode(ret);
								if (msg.startsWith("OK")) {
									ActionDatas.setCReMsg_Tag(saMsg.getID(), 1, getApplicationContext());
									handler.post(new Runnable() {

										@Override
										public void run() {
											showtip();
											Toast.makeText(getApplicationContext(), "确认工资信息成功", Toast.LENGTH_SHORT).show();
										}
									});

								} else if (msg.equals("timeout")) {
									handler.post(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(getApplicationContext(), "确认工资信息超时", Toast.LENGTH_SHORT).show();
										}
									});
								} else {
									handler.post(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(getApplicationContext(), "确认工资信息失败,请联系客服", Toast.LENGTH_SHORT).show();
										}
									});
								}
							}

						}

					}.getSaMsgList("receipt", ActionDatas.getPhone(getApplicationContext()),
					saMsg.getUseracc() + "$$" +
					saMsg.getTime().replaceAll("-", "/") + "$$" +
					saMsg.getDetail() + "$$" +
					adv_depart.getText().toString().replaceAll(" ", "").replaceAll("　", "")
					.replaceAll(" ", "").replaceAll("　", "") + "/"
					+ adv_name.getText().toString().replaceAll(" ", "").replaceAll("　", "")
					+ "||确认收到" + "$$" +
					ActionDatas.getcSaMsg().getID(), getApplicationContext());

				} catch (Exception e) {
					Log.e("sala", "err", e);
					handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "确认工资信息失败,请联系客服", Toast.LENGTH_SHORT).show();
						}
					});

				}
			};
		}.start();

	}

	private class MyBroadcastRecv extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.android.flypigeon.hasMsgUpdated")) {
				String msgtype = intent.getStringExtra("err");
				if (msgtype.equals("sala_msg_up")) {// 文件上传
					setpro(false, "1");
				} else if (msgtype.equals("sala_msg_up_fin")) {// 文件上传完成
					setpro(true, "1");
				} else if (msgtype.equals("sala_msg_up_timeout")) {
					setpro(false, "0");
				}else if (msgtype.equals("tuya_file")) {
					String name=intent.getStringExtra("tuya_file");
					Log.d("sala", "tuya_file:" + name);
					// Only files that resolve inside the tuya directory are uploaded; other names
					// from the broadcast are ignored.
					if (isInTuyaDir(name)) {
						upload(name);
					}
				} 
			}
		}
	}

}
