package cn.torverel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SalaOrderActivity extends Activity {
	Handler handler = new Handler();
	private EditText edit;
	private RelativeLayout sala_order_mainlay;
	private Button next;
	private LinearLayout sala_order_confrim;
	private ImageView sala_order_checkimg;
	boolean OKUse = true;
	private ProgressDialog pd;
	private String wherein;
    private LinearLayout yinsi_lay;
    private ImageView yinsi_checkimg;
    boolean IsYinsi = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salaorder);
		pd = UI.createProgressDialog(SalaOrderActivity.this, "验证信息",
				"正在验证订制号,请稍后...");
		ActionDatas.setFirst("order", getApplicationContext());
		wherein = getIntent().getStringExtra("wherein");
		findsview();
		try{
		ActionDatas.setsalaBG_tourl(sala_order_mainlay,
				"https://images.example/appimage/appface.png",R.drawable.sala_mainbg2,handler,getApplicationContext());
		}catch(Exception e){
			// Any failure starting the remote background falls back to the bundled image.
			sala_order_mainlay.setBackgroundResource(R.drawable.sala_mainbg2);
		}
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!IsYinsi){
					Toast.makeText(getApplicationContext(), "请阅读并同意隐私政策后再进行登录", Toast.LENGTH_SHORT).show();
					return;
				}
				// An empty entry skips the server and stores "0", meaning no order number.
				if (edit.getText().toString().length() > 0) {
					try {
						// Failures showing or dismissing the dialog are ignored so they cannot
						// abort the request.
						pd.show();
					} catch (Exception e) {

					}
					new Thread() {
						public void run() {
							try {
								new HttpTools(SalaOrderActivity.this) {
									@Override
									public void onSuccess(String msg) {
										if (msg != null) {
											msg = UniEncDec.getUnicode(msg);
											Log.d("sala", "验证定制:" + msg);
											// Reply format is "OK|<phone>". A bare "OK|" is
											// treated as having no order number.
											if (msg.startsWith("OK|")) {
												String phone = "";
												// Any reply longer than three characters is treated
												// as carrying the phone in the second "|" field.
												if (msg.length() > 3) {
													String orderphone[] = msg
															.split("\\|");
													phone = orderphone[1];
													setorder(edit.getText()
															.toString(), phone);
												} else {
													setorder("0", "");
												}
												// The background checkbox choice is saved only after
												// a successful check or an empty entry.
												bgbigset();
											} else if (msg.equals("timeout")) {
												// Toasts are posted to the handler, which belongs to
												// the thread that created the activity, so they
												// never run on the worker thread.
												handler.post(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(
																getApplicationContext(),
																"验证定制信息超时",
																Toast.LENGTH_SHORT)
																.show();
													}
												});
											} else {
												handler.post(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(
																getApplicationContext(),
																"验证定制信息失败",
																Toast.LENGTH_SHORT)
																.show();
													}
												});
											}
										} else {
											handler.post(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(
															getApplicationContext(),
															"验证定制信息失败",
															Toast.LENGTH_SHORT)
															.show();
												}
											});
										}
									}
								}.getSao(edit.getText().toString(),
										getApplicationContext());
							} catch (Exception e) {
								Log.e("sala", "err", e);
								handler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getApplicationContext(),
												"验证定制信息失败", Toast.LENGTH_SHORT)
												.show();
									}
								});
							}
							// The dialog is dismissed on every outcome, including thrown
							// exceptions.
							handler.post(new Runnable() {
								@Override
								public void run() {
									try {
										pd.dismiss();
									} catch (Exception e) {

									}
								}
							});
						};
					}.start();
				} else {
					setorder("0", "");
					bgbigset();
				}
			}
		});

	}

	private void findsview() {
		edit = (EditText) this.findViewById(R.id.sala_order_edit);
		sala_order_mainlay = (RelativeLayout) this
				.findViewById(R.id.sala_order_mainlay);
		String order = ActionDatas.getOrder(getApplicationContext());
		// "0" is the stored marker for no order, so the field is left blank.
		if (!order.equals("0")) {
			edit.setText(order);
		}
		next = (Button) this.findViewById(R.id.sala_order_next);
		sala_order_confrim = (LinearLayout) this
				.findViewById(R.id.sala_order_confrim);
		sala_order_checkimg = (ImageView) this
				.findViewById(R.id.sala_order_checkimg);
		yinsi_lay = (LinearLayout) this
				.findViewById(R.id.yinsi_lay);
		yinsi_checkimg = (ImageView) this
				.findViewById(R.id.yinsi_checkimg);
		TextView yinsi_text=(TextView) this
				.findViewById(R.id.yinsi_text);
		RelativeLayout yinsi_text_lay=(RelativeLayout) this
				.findViewById(R.id.yinsi_text_lay);
		yinsi_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The text area and the check image toggle the same flag and must stay in step.
		yinsi_text_lay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(IsYinsi){
					yinsi_checkimg.setBackgroundResource(R.drawable.sala_main_selectno);
					IsYinsi=false;
				}else{
					yinsi_checkimg.setBackgroundResource(R.drawable.sala_main_selectyes);
					IsYinsi=true;
				}
			}
		});
		yinsi_checkimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(IsYinsi){
					yinsi_checkimg.setBackgroundResource(R.drawable.sala_main_selectno);
					IsYinsi=false;
				}else{
					yinsi_checkimg.setBackgroundResource(R.drawable.sala_main_selectyes);
					IsYinsi=true;
				}
			}
		});
		yinsi_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),WebActivity.class);
				i.putExtra("title", "隐私政策");
				i.putExtra("url", "https://policy.example/mianze.htm");
				startActivity(i);
			}
		});
		SharedPreferences shared = getSharedPreferences("sala_sys", 0);
		// The background option is stored as the string "1" or "0". Anything else reads as off.
		String ibgbigset = shared.getString("bgbigset", "0");
		if (ibgbigset.equals("1")) {
			OKUse = true;
			sala_order_checkimg
					.setBackgroundResource(R.drawable.sala_main_selectyes);
		} else {
			OKUse = false;
			sala_order_checkimg
					.setBackgroundResource(R.drawable.sala_main_selectno);
		}
		sala_order_confrim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (OKUse) {
					OKUse = false;
					sala_order_checkimg
							.setBackgroundResource(R.drawable.sala_main_selectno);
				} else {
					OKUse = true;
					sala_order_checkimg
							.setBackgroundResource(R.drawable.sala_main_selectyes);
				}
			}
		});

	}

	private void bgbigset() {
		SharedPreferences shared = getSharedPreferences("sala_sys", 0);
		SharedPreferences.Editor editor = shared.edit();
		if (OKUse) {
			editor.putString("bgbigset", "1");
		} else {
			editor.putString("bgbigset", "0");
		}
		// commit() writes synchronously, so the value is stored before any navigation that
		// follows.
		editor.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// wherein is set only when this screen is reopened from the login result.
		if (wherein == null) {
			ActionDatas.isinbg(this);
		}
		// The privacy consent is reset each time the activity becomes visible, so returning to it
		// always requires ticking the box again.
		IsYinsi=false;
	}

	private void setorder(String callText, String phone) {
		ActionDatas.setOrder(callText, phone, getApplicationContext());
		if (callText.equals("0")) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "您没有获取到订制号",
							Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "获取订制号成功",
							Toast.LENGTH_SHORT).show();
				}
			});

		}
		// The limit of -1 keeps trailing empty fields, so the index of each "^^" field stays
		// stable. For example, "a^^^^" gives three parts, not one.
		String phonearr[]=phone.split("\\^\\^",-1);
		// The follow-up login runs only when there are at least ten fields and field 9 contains
		// "gh". Any other value, including the empty phone from an order of "0", just closes the
		// screen.
		if(phonearr.length>9){
			if(phonearr[9].indexOf("gh")!=-1){
				new Thread(new Runnable() {
					@Override
					public void run() {
						// ghlogin sends the stored phone, so an empty one is filled first.
						if(ActionDatas.getPhone(getApplicationContext()).length()==0){
							ActionDatas.setPhone(ActionDatas.getSysNowghphone(),getApplicationContext());
						}
						try {
							ghlogin();
						} catch (Exception e) {
							// If the login call throws, this waits 2000 ms and then falls back to
							// the same check as a failed response.
							handler.postDelayed(new Runnable() {
								public void run() {
									if (ActionDatas.getPhone(
											getApplicationContext()).length() > 1) {
										if (!ActionDatas.isFirst(
												"wel_fil", getApplicationContext())) {
											Intent i = new Intent(
													getApplicationContext(),
													SalaAcitvity.class);
											startActivity(i);
											finish();
										}
									}
								}
							}, 1000*2);
						}
					}
				}).start();
			}else{
				finish();
			}
		}else{
			finish();
		}
		
	}

	private void ghlogin() throws Exception {
		HttpTools http = new HttpTools(this) {
			@Override
			public void onSuccess(String msg) {
				if (msg != null) {
					msg = UniEncDec.getUnicode(msg);
					Log.d("sala", "chkadex:" + msg);
					if (msg.startsWith("OK")) {
						// A reply starting with "OK" but without "$" is ignored, so no navigation
						// happens at all.
						if (msg.indexOf("$") != -1) {
							// Response layout split on "$$": [0] is the tip/status text, [1] is
							// the pair list, and [2] holds the account fields, where [4] is VIP
							// and [5] is the message.
							String msgarr1[] = msg.split("\\$\\$");
							if(msgarr1.length>0){
								ActionDatas.setuptip(msgarr1[0],
										getApplicationContext());
							}
							if(msgarr1.length>2)
							ActionDatas.setmyuseracc(msgarr1[2],
									getApplicationContext());
							String msgarr2[];
							if(msgarr1.length>1){
								msgarr2 = msgarr1[1].split("\\^\\^",-1);
							// Assumes the second "$$" section holds at least two "^^" fields.
							ActionDatas.setTJ(msgarr2[0], msgarr2[1],
									getApplicationContext());
							if (msgarr2.length > 2) {
								StringBuffer sb = new StringBuffer();
								// entries come in pairs; a pair with an empty first part is skipped
								boolean one = true;
								boolean keep = true;
								// Fields from index 2 onward alternate name and value. For
								// example, "a","x","","y","b","z" builds "a^^x###b^^z###".
								for (int isob = 2; isob < msgarr2.length; isob++) {
									if (one) {
										if(msgarr2[isob]!=null&&msgarr2[isob].length()>0){
											sb.append(msgarr2[isob] + "^^");
											keep = true;
										}else{
											keep = false;
										}
										one = false;
									} else {
										if(keep)
										sb.append(msgarr2[isob] + "###");
										one = true;
									}
								}
								// With no usable pairs, one fallback entry is stored. It is the
								// placeholder contact when the order is "0", otherwise the order
								// phone.
								if(sb.toString().length() > 0){
									ActionDatas.setgetSaUnline(
											sb.toString(),
											getApplicationContext());
								}else{
									if (ActionDatas.getOrder(
											getApplicationContext()).equals("0")){
										sb.append("联系方式 :0000-00000000"  + "^^###");
									}else{
										sb.append(ActionDatas.getOrderphone(
											getApplicationContext()) + "^^###");
									}
									ActionDatas.setgetSaUnline(
											sb.toString(),
											getApplicationContext());
								}
							}
							}else{
								StringBuffer sb = new StringBuffer();
								if (ActionDatas.getOrder(
										getApplicationContext()).equals("0")){
									sb.append("联系方式 :0000-00000000"  + "^^###");
								}else{
									sb.append(ActionDatas.getOrderphone(
										getApplicationContext()) + "^^###");
								}
								ActionDatas.setgetSaUnline(
										sb.toString(),
										getApplicationContext());
							}
							if(msgarr1.length>2){
								msgarr2 = msgarr1[2].split("\\^\\^",-1);
								if(msgarr2.length>4){
									ActionDatas.setVip(msgarr2[4],
											getApplicationContext());
								}
								if(msgarr2.length>5){
									Log.d("sala_http_recall", "chkadex2:" + msgarr2[5]);
									if(msgarr2[5].length()>0){
										try {
											ActionDatas.setCReMsg(
													msgarr2[5],true,true,
													getApplicationContext());
										} catch (Exception e) {
											Log.e("sala_recall", "err", e);
										}
									}
								}
							}
							// "0" is tested before "1", so a status holding both takes the delayed
							// path without the update flag.
							if (msgarr1[0].indexOf("0") != -1) {
								handler.postDelayed(new Runnable() {
									public void run() {
										if (ActionDatas.getPhone(
												getApplicationContext()).length() > 1) {
											if (!ActionDatas.isFirst(
													"wel_fil", getApplicationContext())) {
												Intent i = new Intent(
														getApplicationContext(),
														SalaAcitvity.class);
												startActivity(i);
												finish();
											}
										} else {
											// With no stored phone, this screen is reopened with
											// wherein set, which skips the isinbg call in onStart.
											if (ActionDatas.isFirst("order",
													getApplicationContext())&&!ActionDatas.isFirst(
															"wel_fil", getApplicationContext())) {
												Intent i = new Intent(
														getApplicationContext(),
														SalaOrderActivity.class);
												i.putExtra("wherein", "1");
												startActivity(i);
											}
										}
									}
								}, 1000*2);
							} else if (msgarr1[0].indexOf("1") != -1) {
								handler.post(new Runnable() {
									public void run() {
										if (ActionDatas.getPhone(
												getApplicationContext()).length() > 1) {
											if (!ActionDatas.isFirst(
													"wel_fil", getApplicationContext())) {
												Intent i = new Intent(
														getApplicationContext(),
														SalaAcitvity.class);
												i.putExtra("update", "1");
												startActivity(i);
												finish();
											}
										} else {
											if (ActionDatas.isFirst("order",
													getApplicationContext())&&!ActionDatas.isFirst(
															"wel_fil", getApplicationContext())) {
												Intent i = new Intent(
														getApplicationContext(),
														SalaOrderActivity.class);
												i.putExtra("wherein", "1");
												startActivity(i);
											}
										}
									}
								});

							}
						}
					} else {
						handler.postDelayed(new Runnable() {
							public void run() {
								if (ActionDatas.getPhone(getApplicationContext())
										.length() > 1) {
									if (!ActionDatas.isFirst(
											"wel_fil", getApplicationContext())) {
										Intent i = new Intent(
												getApplicationContext(),
												SalaAcitvity.class);
										startActivity(i);
										finish();
									}
								}
							}
						}, 1000*2);
					}
				} else {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (ActionDatas.getPhone(getApplicationContext())
									.length() > 1) {
								if (!ActionDatas.isFirst(
										"wel_fil", getApplicationContext())) {
									Intent i = new Intent(
											getApplicationContext(),
											SalaAcitvity.class);
									startActivity(i);
									finish();
								}
							}
						}
					}, 1000*2);
				}
			}
		};
		// The request sends the phone read at call time, which is why setorder fills it first.
		http.getSaMsgList("chkadex3", ActionDatas.getPhone(getApplicationContext()), ActionDatas.UPDATE,
				getApplicationContext());
	}
	/**
	 * Back never reaches super here. The only way out is finish(), which is itself gated on
	 * IsYinsi.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作  
			if(IsYinsi)
				finish();
			else
				Toast.makeText(getApplicationContext(), "请阅读并同意隐私政策后再进行登录", Toast.LENGTH_SHORT).show();
			return false; 
		} 
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Every finish() call in this class, including those after a successful check, closes the
	 * screen only while the privacy box is ticked. Otherwise it shows a toast and the activity
	 * stays open.
	 */
	@Override
	public void finish() {
		if(IsYinsi)
			super.finish();
		else
			Toast.makeText(getApplicationContext(), "请阅读并同意隐私政策后再进行登录", Toast.LENGTH_SHORT).show();
	}
}
