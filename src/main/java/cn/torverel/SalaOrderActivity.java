/*
 * Screen where a user enters an order number and sets a background option, then checks the number
 * with a server. The next button and the toggle row use listener classes, which call back through
 * the static saveOrder and closeOrder bridges into setorder and bgbigset. setorder stores the
 * order and, when the info field at index 9 contains "gh", runs ghlogin on a worker thread.
 * ghlogin writes the decoded reply into SalaPrefs and posts navigation back through the shared
 * handler. The toggle state is kept in the selected field and in the sala_sys preference key
 * bgbigset.
 */
package cn.torverel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SalaOrderActivity extends Activity {
	/**
	 * Created with the activity, so runnables posted from the worker thread in setorder run on the
	 * UI thread, where startActivity and finish are called.
	 */
	Handler handler = new Handler();
	EditText orderNumberEdit;
	private RelativeLayout sala_order_mainlay;
	private Button next;
	private LinearLayout sala_order_confrim;
	ImageView toggleView;
	/**
	 * Mirrors the bgbigset preference, where true means "1"; findsview loads it and bgbigset
	 * writes it back.
	 */
	boolean selected = true;
	ProgressDialog progressDialog;
	/**
	 * Null unless ghlogin restarted this screen with the wherein extra; a non-null value skips
	 * handleLaunch in onStart.
	 */
	private String wherein;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salaorder);
		progressDialog = ProgressDialogFactory.createProgressDialog(SalaOrderActivity.this, "验证信息",
				"正在验证订制号,请稍后...");
		SalaPrefs.markFirstLaunch("order", getApplicationContext());
		wherein = getIntent().getStringExtra("wherein");
		findsview();
		sala_order_mainlay.setBackgroundResource(R.drawable.sala_mainbg2);
		next.setOnClickListener(new OrderSubmitListener(this));

	}

	private void findsview() {
		orderNumberEdit = (EditText) this.findViewById(R.id.sala_order_edit);
		sala_order_mainlay = (RelativeLayout) this
				.findViewById(R.id.sala_order_mainlay);
		String order = SalaPrefs.getOrder(getApplicationContext());
		// A stored order of "0" means none is saved, so the field is left empty.
		if (!order.equals("0")) {
			orderNumberEdit.setText(order);
		}
		next = (Button) this.findViewById(R.id.sala_order_next);
		sala_order_confrim = (LinearLayout) this
				.findViewById(R.id.sala_order_confrim);
		toggleView = (ImageView) this
				.findViewById(R.id.sala_order_checkimg);
		SharedPreferences shared = getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
		// Any value other than "1", including the default "0" when the key is unset, shows the
		// unselected image.
		String ibgbigset = shared.getString("bgbigset", "0");
		if (ibgbigset.equals("1")) {
			selected = true;
			toggleView
					.setBackgroundResource(R.drawable.sala_main_selectyes);
		} else {
			selected = false;
			toggleView
					.setBackgroundResource(R.drawable.sala_main_selectno);
		}
		sala_order_confrim.setOnClickListener(new ToggleBackgroundListener(this));

	}

	/**
	 * Saves the current selected flag as "1" or "0"; commit writes synchronously, so the next
	 * findsview reads the new value.
	 */
	private void bgbigset() {
		SharedPreferences shared = getSharedPreferences("sala_sys", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		if (selected) {
			editor.putString("bgbigset", "1");
		} else {
			editor.putString("bgbigset", "0");
		}
		editor.commit();
	}

	/**
	 * These static bridges let the listener classes reach the private setorder and bgbigset
	 * methods.
	 */
	static void saveOrder(SalaOrderActivity activity, String order, String info) {
		activity.setorder(order, info);
	}

	static void closeOrder(SalaOrderActivity activity) {
		activity.bgbigset();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (wherein == null) {
			SalaPrefs.handleLaunch(this);
		}
	}

	/**
	 * Stores the order with its info string and posts a toast that depends on whether the order is
	 * "0". It then either closes the screen or starts the server check.
	 */
	private void setorder(String callText, String phone) {
		SalaPrefs.setOrder(callText, phone, getApplicationContext());
		if (callText.equals("0")) {
			handler.post(new NoOrderNumberToast(this));
		} else {
			handler.post(new OrderNumberSuccessToast(this));
		}
		// The limit of -1 keeps trailing empty fields, so an info string with ten ^^-separated
		// fields has length 10 and reaches index 9 even when later fields are empty.
		String phonearr[]=phone.split("\\^\\^",-1);
		if(phonearr.length>9){
			if(phonearr[9].indexOf("gh")!=-1){
				// The network check runs off the UI thread; any exception from ghlogin, including
				// an index error while parsing the reply, lands in the catch below.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(SalaPrefs.getPhone(getApplicationContext()).length()==0){
							// A missing phone is replaced by "1" followed by a ten-digit month,
							// day and time stamp. That gives an 11-character value that passes the
							// later length > 1 checks.
							SalaPrefs.setPhone(new SimpleDateFormat("1MMddHHmmss").format(new Date()),getApplicationContext());
						}
						try {
							ghlogin();
						} catch (Exception e) {
							// After two seconds, go on to SalaAcitvity only if a phone is stored
							// and the wel_fil first-launch check is false; otherwise the screen
							// stays open.
							handler.postDelayed(new Runnable() {
								public void run() {
									if (SalaPrefs.getPhone(
											getApplicationContext()).length() > 1) {
										if (!SalaPrefs.isFirstLaunch(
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
				// Without the gh marker, or with fewer than ten fields, no server check is made
				// and the screen simply closes.
				finish();
			}
		}else{
			finish();
		}
		
	}

	/**
	 * Sends chkadex3 with the stored phone and version, then decodes the reply. An OK reply is
	 * split on $$ into sections: section 0 is the tip, section 1 holds tj info and contact lines,
	 * and section 2 holds the account, VIP value and messages. A null or non-OK reply takes the
	 * delayed navigation. An OK reply with no $ does nothing.
	 */
	private void ghlogin() throws Exception {
		String msg = ServerClient.requestMessage("chkadex3", SalaPrefs.getPhone(getApplicationContext()), SalaPrefs.version,
				getApplicationContext());
				if (msg != null) {
					msg = StringCodec.decodeCipher(msg);
					Log.d("sala", "chkadex:" + msg);
					if (msg.startsWith("OK")) {
						if (msg.indexOf("$") != -1) {
							// Example: "OK1$$a^^b$$x" gives three sections, so every store below
							// runs and section 0 picks the immediate branch.
							String msgarr1[] = msg.split("\\$\\$");
							if(msgarr1.length>0){
								SalaPrefs.setUpTip(msgarr1[0],
										getApplicationContext());
							}
							if(msgarr1.length>2)
							SalaPrefs.setMyAccount(msgarr1[2],
									getApplicationContext());
							String msgarr2[];
							if(msgarr1.length>1){
								// Fields 0 and 1 are the tj info; from index 2 on, fields pair up
								// as a line and its second part.
								msgarr2 = msgarr1[1].split("\\^\\^",-1);
							SalaPrefs.setTjInfo(msgarr2[0], msgarr2[1],
									getApplicationContext());
							if (msgarr2.length > 2) {
								StringBuffer sb = new StringBuffer();
								// entries come in pairs; a pair with an empty first part is skipped
								boolean one = true;
								boolean keep = true;
								// Example: fields from index 2 of c, d, empty, e, f, g build
								// "c^^d###f^^g###", and the pair with an empty first part is
								// dropped.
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
								// If every pair was dropped, one fallback line is stored instead.
								// It is a placeholder contact when no order is saved, otherwise
								// the order phone.
								if(sb.toString().length() > 0){
									SalaPrefs.setUnline(
											sb.toString(),
											getApplicationContext());
								}else{
									if (SalaPrefs.getOrder(
											getApplicationContext()).equals("0")){
										sb.append("联系方式 :0000-00000000"  + "^^###");
									}else{
										sb.append(SalaPrefs.getOrderPhone(
											getApplicationContext()) + "^^###");
									}
									SalaPrefs.setUnline(
											sb.toString(),
											getApplicationContext());
								}
							}
							}else{
								// With no section 1, the same fallback line is stored.
								StringBuffer sb = new StringBuffer();
								if (SalaPrefs.getOrder(
										getApplicationContext()).equals("0")){
									sb.append("联系方式 :0000-00000000"  + "^^###");
								}else{
									sb.append(SalaPrefs.getOrderPhone(
										getApplicationContext()) + "^^###");
								}
								SalaPrefs.setUnline(
										sb.toString(),
										getApplicationContext());
							}
							if(msgarr1.length>2){
								// Index 4 is the VIP value. Index 5, when not empty, carries
								// messages whose failure is only logged, so the navigation below
								// still runs.
								msgarr2 = msgarr1[2].split("\\^\\^",-1);
								if(msgarr2.length>4){
									SalaPrefs.setVip(msgarr2[4],
											getApplicationContext());
								}
								if(msgarr2.length>5){
									Log.d("sala_http_recall", "chkadex2:" + msgarr2[5]);
									if(msgarr2[5].length()>0){
										try {
											SalaPrefs.receiveMessages(
													msgarr2[5],true,true,
													getApplicationContext());
										} catch (Exception e) {
											Log.e("sala_recall", "err", e);
										}
									}
								}
							}
							// "0" is checked before "1", so a section holding both digits takes
							// this delayed branch. If neither digit appears, nothing is posted and
							// the screen stays.
							if (msgarr1[0].indexOf("0") != -1) {
								handler.postDelayed(new Runnable() {
									public void run() {
										if (SalaPrefs.getPhone(
												getApplicationContext()).length() > 1) {
											if (!SalaPrefs.isFirstLaunch(
													"wel_fil", getApplicationContext())) {
												Intent i = new Intent(
														getApplicationContext(),
														SalaAcitvity.class);
												startActivity(i);
												finish();
											}
										} else {
											// With no stored phone, this screen is reopened with
											// wherein set, which skips the handleLaunch call in onStart.
											if (SalaPrefs.isFirstLaunch("order",
													getApplicationContext())&&!SalaPrefs.isFirstLaunch(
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
								// Same choice as above but with no delay, and SalaAcitvity
								// receives the update extra.
								handler.post(new Runnable() {
									public void run() {
										if (SalaPrefs.getPhone(
												getApplicationContext()).length() > 1) {
											if (!SalaPrefs.isFirstLaunch(
													"wel_fil", getApplicationContext())) {
												Intent i = new Intent(
														getApplicationContext(),
														SalaAcitvity.class);
												i.putExtra("update", "1");
												startActivity(i);
												finish();
											}
										} else {
											if (SalaPrefs.isFirstLaunch("order",
													getApplicationContext())&&!SalaPrefs.isFirstLaunch(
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
						// A reply that does not start with OK gets the same delayed navigation as
						// a null reply.
						handler.postDelayed(new Runnable() {
							public void run() {
								if (SalaPrefs.getPhone(getApplicationContext())
										.length() > 1) {
									if (!SalaPrefs.isFirstLaunch(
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
							if (SalaPrefs.getPhone(getApplicationContext())
									.length() > 1) {
								if (!SalaPrefs.isFirstLaunch(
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
}
