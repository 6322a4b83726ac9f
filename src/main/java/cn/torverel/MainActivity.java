/*
 * Runs the phone login screen: a welcome flipper on first launch, phone and code fields, an
 * agreement checkbox and a contact row. onCreate binds views, attaches listener classes that
 * receive this activity, and starts a MainLoadThread through fetchData(0). The static helpers take
 * the activity as an argument so those listeners and worker threads can act on it, and work from
 * other threads reaches the UI only through the shared handler. checkStatus stores a server reply
 * in SalaPrefs and then posts the task that moves on, while runCountdown and stopCountdown drive a
 * timer through the counting flag.
 */
package cn.torverel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

public class MainActivity extends Activity {
	/**
	 * Shown by submitLogin just before PhoneVerifyController starts.
	 */
	ProgressDialog loginDialog;
	ViewFlipper welcomeFlipper;
	/**
	 * runCountdown keeps looping while this is true; stopCountdown is the only shown code that
	 * clears it.
	 */
	boolean counting = false;
	RelativeLayout agreementLayout;
	EditText phoneInput, codeInput;
	Button sendCodeButton, registerButton;
	private Button helpButton;

	/**
	 * Gate checked by submitLogin; refreshContactView toggles it together with the checkbox image.
	 */
	boolean agreed = true;
	/**
	 * Set by the first onStart, so every later onStart pre-flips agreed before refreshContactView
	 * flips it again.
	 */
	private boolean agreementShown = false;
	private ImageView logoView;
	private RelativeLayout contactLayout;
	private ImageView toggleImage;
	private TextView contactText;
	private LinearLayout contactInfoLayout;

	/**
	 * Built on the thread that constructs the activity, the main thread, so runnables posted here
	 * from worker threads run on the UI thread.
	 */
	Handler handler = new Handler();
	String pendingCode;

	/**
	 * Reached through scheduleCheckOnce; RetryRunnable runs once, 10000 ms (10 s) later.
	 */
	final void postDelayedCheck() {
		handler.postDelayed(new RetryRunnable(this), 10000);
	}

	/**
	 * Each call starts a separate MainLoadThread with the given position; nothing here stops an
	 * earlier one.
	 */
	final void fetchData(int postion) {
		MainLoadThread fT = new MainLoadThread(MainActivity.this, postion);
		fT.start();
	}

	/**
	 * Hands the number and text, as the sms_body extra, to whatever activity handles ACTION_SENDTO
	 * for the smsto: URI instead of sending directly; startActivity throws if no such activity
	 * exists.
	 */
	public static void sendSms(Context context, String smsTo, String smsText) {
		Uri uri = Uri.parse("smsto:" + smsTo);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

		intent.putExtra("sms_body", smsText);

		context.startActivity(intent);
	}

	/**
	 * Blocks on ServerClient.requestMessage, so this runs on a worker thread. Every UI follow-up goes
	 * through activity.handler. The reply is "OK" followed by "$$"-separated parts: [0] status
	 * flags, [1] contact fields, [2] extra fields, with fields split by "^^".
	 */
	static void checkStatus(MainActivity activity) {
		try {
			String response = ServerClient.requestMessage("chkadex3",
					SalaPrefs.getPhone(activity.getApplicationContext()),
					SalaPrefs.version, activity.getApplicationContext());
			// A null reply, a reply not starting with "OK", and any exception each post a
			// different navigation task after the same 2000 ms delay.
			if (response != null) {
				String result = StringCodec.decodeCipher(response);
				Log.d("sala", "chkadex:" + result);
				if (result.startsWith("OK")) {
					if (result.indexOf("$") != -1) {
						// "$$" is escaped because split takes a regex; for example
						// "OK1$$Tel^^123$$a^^b" gives ["OK1", "Tel^^123", "a^^b"].
						String[] parts = result.split("\\$\\$");
						if (parts.length > 0) {
							// parts[0] still carries the "OK" prefix; it is stored as is and
							// searched below for "0" or "1" to choose the route.
							SalaPrefs.setUpTip(parts[0], activity.getApplicationContext());
						}
						if (parts.length > 2) {
							SalaPrefs.setMyAccount(parts[2], activity.getApplicationContext());
						}
						if (parts.length > 1) {
							// Limit -1 keeps trailing empty fields, so "a^^b^^" gives ["a", "b",
							// ""]; contactParts[1] is read without a length check, so a part with
							// no "^^" throws into the outer catch, which posts the retry task.
							String[] contactParts = parts[1].split("\\^\\^", -1);
							SalaPrefs.setTjInfo(contactParts[0], contactParts[1],
									activity.getApplicationContext());
							if (contactParts.length > 2) {
								StringBuffer buffer = new StringBuffer();
								// keepValue remembers whether the preceding name was kept, so the
								// value paired with an empty name is dropped too; [x, y, "Tel",
								// "123", "", "456"] builds "Tel^^123###".
								boolean keepValue = true;
								boolean expectValue = false;
								// 从第三项起按 "名称^^值" 成对读取，名称为空的条目跳过
								for (int index = 2; index < contactParts.length; index++) {
									if (!expectValue) {
										if (contactParts[index] != null && contactParts[index].length() > 0) {
											buffer.append(contactParts[index] + "^^");
											keepValue = true;
										} else {
											keepValue = false;
										}
										expectValue = true;
									} else {
										if (keepValue) {
											buffer.append(contactParts[index] + "###");
										}
										expectValue = false;
									}
								}
								// When every name was empty, one fallback entry in the same
								// "name^^value###" shape is stored: the placeholder in order mode
								// "0", otherwise the stored order phone.
								if (buffer.toString().length() <= 0) {
									if (SalaPrefs.getOrder(activity.getApplicationContext()).equals("0")) {
										buffer.append("联系方式 :000-0000-0000^^###");
									} else {
										buffer.append(SalaPrefs.getOrderPhone(activity.getApplicationContext())
												+ "^^###");
									}
								}
								SalaPrefs.setUnline(buffer.toString(), activity.getApplicationContext());
							}
						} else {
							// With no contact part at all, the same fallback entry is stored.
							StringBuffer buffer = new StringBuffer();
							if (SalaPrefs.getOrder(activity.getApplicationContext()).equals("0")) {
								buffer.append("联系方式 :000-0000-0000^^###");
							} else {
								buffer.append(SalaPrefs.getOrderPhone(activity.getApplicationContext())
										+ "^^###");
							}
							SalaPrefs.setUnline(buffer.toString(), activity.getApplicationContext());
						}
						if (parts.length > 2) {
							// Limit -1 keeps empty slots so indexes 4 and 5 stay aligned; each is
							// read only when present.
							String[] extraParts = parts[2].split("\\^\\^", -1);
							if (extraParts.length > 4) {
								SalaPrefs.setVip(extraParts[4], activity.getApplicationContext());
							}
							if (extraParts.length > 5) {
								Log.d("sala_http_recall", "chkadex2:" + extraParts[5]);
								if (extraParts[5].length() > 0) {
									// A failure inside receiveMessages is logged and swallowed, so
									// the route task below is still posted.
									try {
										SalaPrefs.receiveMessages(extraParts[5], true, true,
												activity.getApplicationContext());
									} catch (Exception e) {
										Log.e("sala_recall", "err", e);
									}
								}
							}
						}
						// A "0" anywhere in parts[0] wins over "1": "OK10" posts StartupRouteTask
						// after 2 s, "OK1" posts StartupRouteWithUpdateTask at once, and neither
						// digit posts nothing.
						if (parts[0].indexOf("0") != -1) {
							activity.handler.postDelayed(new StartupRouteTask(activity), 2000L);
						} else if (parts[0].indexOf("1") != -1) {
							activity.handler.post(new StartupRouteWithUpdateTask(activity));
						}
					}
				} else {
					activity.handler.postDelayed(new SplashNavigationTask(activity), 2000L);
				}
			} else {
				activity.handler.postDelayed(new SplashNavigationDelayTask(activity), 2000L);
			}
		} catch (Exception e) {
			Log.e("err", "err", e);
			activity.handler.postDelayed(new SplashNavigationRetryTask(activity), 2000L);
		}
	}

	int counter = 0;
	float progress = 0.0f;
	/**
	 * runCountdown overwrites this with 60 each time it starts, so 90 holds only before the first
	 * countdown.
	 */
	int countdownSeconds = 90;

	/**
	 * Outside mode "0", every call flips agreed and the checkbox. onStart flips agreed back first
	 * once the checkbox has been shown, so only a click changes it. Mode "0" always forces agreed
	 * back to true and asks again after the next start.
	 */
	final void refreshContactView() {
		String nowMode = SalaPrefs
				.getOrder(getApplicationContext());
		// Any mode other than "0" shows the stored order phone and the contact row and hides the
		// register button.
		if (!nowMode.equals("0")) {

			contactText.setText(SalaPrefs
					.getOrderPhone(getApplicationContext()));
			contactInfoLayout.setVisibility(View.VISIBLE);
			registerButton.setVisibility(View.GONE);

			if (agreed) {
				agreed = false;
				toggleImage
						.setBackgroundResource(R.drawable.checkbox_unchecked);
			} else {
				agreed = true;
				toggleImage.setBackgroundResource(R.drawable.checkbox_checked);
			}

		} else {
			// Clearing agreementShown here means the next onStart skips its pre-flip.
			agreed = true;
			agreementShown = false;
			contactText.setText("联系方式 :\u2005000-0000-0000");
			contactInfoLayout.setVisibility(View.GONE);
			registerButton.setVisibility(View.VISIBLE);

		}

	}

	static void startCodeRequest(MainActivity activity) {
		// The shared counter in SalaPrefs goes up before each PhoneCodeSender starts, so each
		// request sees a new value.
		SalaPrefs.sequence++;
		new PhoneCodeSender(activity).start();
	}

	static void startStatusRequest(MainActivity activity) {
		new StatusRequestThread(activity).start();
	}

	/**
	 * Checks run in order: agreement, then SalaPrefs.isValidPhone, then a code of at least two
	 * characters; the first failure shows its toast and nothing is sent.
	 */
	static void submitLogin(MainActivity activity) {
		if (activity.agreed) {
			if (SalaPrefs.isValidPhone(activity.phoneInput.getText().toString())) {
				if (activity.codeInput.getText().toString().length() > 1) {
					// An exception from showing the dialog is ignored so verification still
					// starts.
					try {
						activity.loginDialog.show();
					} catch (Exception e) {
					}
					new PhoneVerifyController(activity).start();
				} else {
					Toast.makeText(activity.getApplicationContext(), "请输入验证码",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "请输入手机号码",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"按单位要求,您必须同意协议书才可以继续使用",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Blocks its caller with sleep, so it must run on a worker thread; it posts one
	 * CountdownTickTask per second, and after stopCountdown the loop ends within about one second.
	 */
	static void runCountdown(MainActivity activity) {
		activity.counting = true;
		activity.countdownSeconds = 60;
		while (activity.counting) {
			activity.handler.post(new CountdownTickTask(activity));
			try {
				Thread.sleep(1000L);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The flag is static in SalaPrefs (ready), so while it stays set only one delayed check is posted,
	 * however many times this is called.
	 */
	static void scheduleCheckOnce(MainActivity activity) {
		if (!SalaPrefs.ready) {
			SalaPrefs.ready = true;
			activity.postDelayedCheck();
		}
	}

	static void stopCountdown(MainActivity activity) {
		activity.counting = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		loginDialog = ProgressDialogFactory.createProgressDialog(this, "验证登陆",
				"正在验证登陆,请稍后...");

		// The welcome flipper is visible only when SalaPrefs reports a first launch under the key
		// "wel_fil".
		welcomeFlipper = (ViewFlipper) findViewById(R.id.welcomeFlipper);
		if (SalaPrefs.isFirstLaunch(
				"wel_fil", getApplicationContext()))
			welcomeFlipper.setVisibility(View.VISIBLE);
		else
			welcomeFlipper.setVisibility(View.GONE);

		helpButton = (Button) findViewById(R.id.helpButton);

		agreementLayout = (RelativeLayout) findViewById(R.id.agreementLayout);
		agreementLayout.setOnClickListener(new NoOpClickListener(
				MainActivity.this));

		logoView = (ImageView) findViewById(R.id.mainLogoImage);

		phoneInput = (EditText) findViewById(R.id.phoneInput);
		codeInput = (EditText) findViewById(R.id.codeInput);
		sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
		registerButton = (Button) findViewById(R.id.registerButton);
		contactLayout = (RelativeLayout) findViewById(R.id.contactLayout);
		contactInfoLayout = (LinearLayout) findViewById(R.id.contactInfoLayout);
		toggleImage = (ImageView) findViewById(R.id.toggleImage);
		contactText = (TextView) findViewById(R.id.contactText);

		TextView agreementButton = (TextView) findViewById(R.id.agreementButton);
		agreementButton.getPaint().setFlags(agreementButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		agreementButton.setOnClickListener(new AgreementClickListener(
				MainActivity.this));
		contactInfoLayout.setOnClickListener(new MainButtonClickListener(
				MainActivity.this));

		sendCodeButton.setOnClickListener(new GetCodeClickListener(
				MainActivity.this));
		registerButton.setOnClickListener(new ResendCodeClickListener(
				MainActivity.this));

		helpButton.setOnClickListener(new ConfirmClickListener(MainActivity.this));

		contactLayout.setOnClickListener(new OrderButtonListener(
				MainActivity.this));

		// 欢迎滑动事件处理
		welcomeFlipper
				.setOnTouchListener(new MainSwipeTouchListener(MainActivity.this));

		// Loading starts last, after every view and listener is in place.
		fetchData(0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process with System.exit instead of finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Outside mode "0", the first onStart skips this and refreshContactView turns agreed from
		// true to false; on a later start, false becomes true here and refreshContactView sets it
		// back to false, leaving it unchanged.
		if (agreementShown) {
			agreed = !agreed;
		}
		agreementShown = true;
		refreshContactView();

	}
}
