/*
 * Runs a feedback screen where the user picks one of four categories, enters a contact and a
 * message, and submits them. The submit button checks both lengths, then starts a worker thread.
 * That thread builds one "category~~contact~~content" string and sends it through
 * HttpTools.getSaMsgList. The response callback and the worker post every toast, the finish and
 * the dialog dismissal through the main-thread handler. The field tagbar is shared: the category
 * listener writes it, and the worker reads it at send time. The progress dialog is shown before
 * the thread starts and dismissed by a post after the call returns or throws.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 意见反馈
 */
public class SaladvActivity extends Activity {
	private Button title_back, title_btn;
	/**
	 * Created in a field initializer, so it is bound to the main thread; worker-thread code uses
	 * it to run UI work there.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_adv);
		// The dialog is built before findsview wires the submit button, which shows and dismisses
		// this same instance.
		pd = UI.createProgressDialog(this, "提交意见", "正在提交反馈意见,请稍后...");
		findsview();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionDatas.isinbg(this);
	}

	private ProgressDialog pd;

	private RelativeLayout adv_1, adv_2, adv_3, adv_4;
	private TextView adv_1t, adv_2t, adv_3t, adv_4t;

	private EditText adv_con;
	private TextView adv_concount;

	private EditText adv_email;
	private TextView adv_emailcount;

	/**
	 * Find Views
	 */
	private void findsview() {
		title_back = (Button) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) this.findViewById(R.id.title_text)).setText("意见反馈");
		title_btn = (Button) findViewById(R.id.title_btn);
		title_btn.setText("提交");
		title_btn.setVisibility(View.VISIBLE);
		title_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both fields must have length 1 to 70 (contact) and 1 to 500 (content), the same
				// limits the live counters below display; for example an empty contact skips the
				// send and falls to the messages in the else branch.
				if (adv_email.getText().toString().length() > 0
						&& adv_con.getText().toString().length() > 0
						&& adv_email.getText().toString().length() <= 70
						&& adv_con.getText().toString().length() <=500) {
					// 提交信息
					try {
						// If show throws, the exception is ignored and the submission still goes
						// ahead.
						pd.show();
					} catch (Exception e) {
					}
					// The network call runs off the main thread; everything touching views goes
					// back through handler.post.
					new Thread() {
						public void run() {
							try {
								HttpTools InterSA = new HttpTools(
										SaladvActivity.this) {
									public void onSuccess(String t) {
										super.onSuccess(t);
										if (t != null) {
											// The raw response is decoded before matching: a
											// prefix "OK" shows thanks and closes the screen,
											// exactly "timeout" shows a timeout toast, and any
											// other text shows a failure toast; a null response
											// shows nothing.
											final String ret = UniEncDec
													.getUnicode(t);
											Log.d("KFS", "ret:" + ret);
											if (ret.startsWith("OK")) {
												SaladvActivity.this.handler.post(new Runnable() {
													public void run() {
														Toast
																.makeText(
																		SaladvActivity.this.getApplicationContext(),
																		"感谢您提交意见",
																		Toast.LENGTH_SHORT)
																.show();
														SaladvActivity.this.finish();
													}
												});
											} else if (ret.equals("timeout")) {
												SaladvActivity.this.handler.post(new Runnable() {
													public void run() {
														Toast
																.makeText(
																		SaladvActivity.this.getApplicationContext(),
																		"连接超时",
																		Toast.LENGTH_SHORT)
																.show();
													}
												});
											} else {
												SaladvActivity.this.handler.post(new Runnable() {
													public void run() {
														Toast
																.makeText(
																		SaladvActivity.this.getApplicationContext(),
																		"连接失败",
																		Toast.LENGTH_SHORT)
																.show();
													}
												});
											}
										}
									}
								};
								
								// With tagbar 2, contact "a~~b" and content "hi", the payload is
								// "有错误~~ab~~hi"; stripping "~~" from user text keeps the three
								// fields separable.
								InterSA
										.getSaMsgList("upinfo", gettype(tagbar)
												+ "~~"
												+ adv_email.getText()
														.toString()
														.replaceAll("~~", "")
												+ "~~"
												+ adv_con.getText().toString()
														.replaceAll("~~", ""),
												"gzt",
												getApplicationContext());
							} catch (Exception e) {
								Log.e("KFS", "err", e);
								handler.post(new Runnable() {
									public void run() {
										Toast.makeText(getApplicationContext(),
												"连接失败", Toast.LENGTH_SHORT)
												.show();
									}
								});
							}

							// Posted whether the call returned or threw, so the dialog is
							// dismissed on the main thread in both cases.
							handler.post(new Runnable() {
								public void run() {
									try {
										pd.dismiss();
									} catch (Exception e) {
									}
								}
							});
						}

						/**
						 * 获取用户意见类型
						 */
						private String gettype(int i) {
							// Values 1 to 3 map to their own labels; 4, and any other value, fall
							// to the default label.
							switch (i) {
							case 1:
								return "提建议";
							case 2:
								return "有错误";
							case 3:
								return "不会用";
							default:
								return "其他";
							}
						}
					}.start();
				} else {
					// Checks run in this order, so only the first problem is reported: empty
					// contact, empty content, content over 500, then contact over 70.
					if (adv_email.getText().toString().length() == 0) {
						Toast.makeText(getApplicationContext(), "联系地址不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (adv_con.getText().toString().length() == 0) {
						Toast.makeText(getApplicationContext(), "内容不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (adv_con.getText().toString().length() > 500) {
						Toast.makeText(getApplicationContext(), "内容太多,请修改内容",
								Toast.LENGTH_SHORT).show();
					}else if(adv_email.getText().toString().length() > 70){
						Toast.makeText(getApplicationContext(), "联系地址太长,请修改联系地址",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		adv_1 = (RelativeLayout) findViewById(R.id.adv_1);
		adv_2 = (RelativeLayout) findViewById(R.id.adv_2);
		adv_3 = (RelativeLayout) findViewById(R.id.adv_3);
		adv_4 = (RelativeLayout) findViewById(R.id.adv_4);

		adv_1t = (TextView) findViewById(R.id.adv_1t);
		adv_2t = (TextView) findViewById(R.id.adv_2t);
		adv_3t = (TextView) findViewById(R.id.adv_3t);
		adv_4t = (TextView) findViewById(R.id.adv_4t);
		// All four rows share one listener, which tells them apart by view id.
		adv_1.setOnClickListener(advtag);
		adv_2.setOnClickListener(advtag);
		adv_3.setOnClickListener(advtag);
		adv_4.setOnClickListener(advtag);

		adv_con = (EditText) findViewById(R.id.adv_con);
		adv_concount = (TextView) findViewById(R.id.adv_concount);
		adv_email = (EditText) findViewById(R.id.adv_email);
		adv_emailcount = (TextView) findViewById(R.id.adv_emailcount);

		adv_con.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// Over 500 only the counter's colour changes and the text is not cut; the submit
				// check is what refuses it.
				if (s.toString().length() > 500) {
					adv_concount.setTextColor(0xffb44b3d);
				} else {
					adv_concount.setTextColor(0xff909090);
				}
				adv_concount.setText("(" + s.toString().length() + "/500)");
			}
		});

		adv_email.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 70) {
					adv_emailcount.setTextColor(0xffb44b3d);
				} else {
					adv_emailcount.setTextColor(0xff909090);
				}
				adv_emailcount.setText("(" + s.toString().length() + "/70)");
			}
		});
	}

	/**
	 * 反馈意见分类
	 */
	private int tagbar = 1;
	/**
	 * Clicking the row that is already selected changes nothing; any other row stores its number
	 * in tagbar and repaints.
	 */
	View.OnClickListener advtag = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.adv_1:
				if (tagbar != 1) {
					tagbar = 1;
					setTagbarUI();
				}
				break;
			case R.id.adv_2:
				if (tagbar != 2) {
					tagbar = 2;
					setTagbarUI();
				}
				break;
			case R.id.adv_3:
				if (tagbar != 3) {
					tagbar = 3;
					setTagbarUI();
				}
				break;
			case R.id.adv_4:
				if (tagbar != 4) {
					tagbar = 4;
					setTagbarUI();
				}
				break;
			}
		}
	};

	/**
	 * Exactly one label gets the selected style and the other three get the plain style; a tagbar
	 * outside 1 to 4 leaves all four as they were.
	 */
	private void setTagbarUI() {
		if (tagbar == 1) {
			setadvtc1(adv_1t);
			setadvtc2(adv_2t);
			setadvtc2(adv_3t);
			setadvtc2(adv_4t);
		} else if (tagbar == 2) {
			setadvtc1(adv_2t);
			setadvtc2(adv_1t);
			setadvtc2(adv_3t);
			setadvtc2(adv_4t);
		} else if (tagbar == 3) {
			setadvtc1(adv_3t);
			setadvtc2(adv_1t);
			setadvtc2(adv_2t);
			setadvtc2(adv_4t);
		} else if (tagbar == 4) {
			setadvtc1(adv_4t);
			setadvtc2(adv_1t);
			setadvtc2(adv_2t);
			setadvtc2(adv_3t);
		}
	}

	private void setadvtc1(TextView t) {
		t.setBackgroundColor(0xffe8edf5);
		t.setTextColor(0xff2773dc);
	}

	private void setadvtc2(TextView t) {
		t.setBackgroundColor(0xe8edf5);
		t.setTextColor(0xff000000);
	}

	/**
	 * 按键事件：返回键回到桌面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen and consumes the key, so this activity is not finished; only
		// the title back button calls finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			} catch (Exception ne) {
				Log.e("error", "err", ne);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
