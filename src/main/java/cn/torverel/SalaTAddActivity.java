package cn.torverel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Editor for one note in prefs "sala_tips". It edits the note returned by ActionDatas.getSaTip, or
 * creates a new one when that is null. Each note is stored under its id as
 * "content###date###time###co", and "tips_id" lists the ids, each followed by "###".
 */
public class SalaTAddActivity extends Activity {
	private RelativeLayout sala_ta_lay;
	private RelativeLayout sala_ta_back;
	private TextView sala_ta_date;
	private TextView sala_ta_time;
	private EditText sala_ta_edit;
	private RelativeLayout sala_ta_co;
	private String colorCode;
	// 颜色布局
	private RelativeLayout sala_ta_gailay;
	private RelativeLayout sala_ta_co1;
	private RelativeLayout sala_ta_co2;
	private RelativeLayout sala_ta_co3;
	private RelativeLayout sala_ta_co4;
	// 颜色logo
	private ImageView sala_ta_co1ok;
	private ImageView sala_ta_co2ok;
	private ImageView sala_ta_co3ok;
	private ImageView sala_ta_co4ok;
	private SaTip tip;

	/**
	 * Back sends the user to the home screen instead of finishing, and returning true consumes the
	 * key. Only sala_ta_back saves and closes.
	 */
	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			try {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			} catch (Exception e) {
				Log.e("error", "err", e);
			}
		}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salatipadd);
		tip = ActionDatas.getSaTip(getApplicationContext());
		findsview();
		if (tip != null) {
			// 编辑
			colorCode = tip.getCo();
			sala_ta_date.setText(tip.getDate());
			sala_ta_time.setText(tip.getTime());
			sala_ta_edit.setText(tip.getContent());
		} else {
			// New notes start with color "0". The date and time shown here are for display; saving
			// stamps them again.
			colorCode = "0";
			sala_ta_date.setText(getSysNowDate());
			sala_ta_time.setText(getSysNowTime());
			sala_ta_edit.setText("");
		}
		setColor();
		setlistener();
	}

	private void setlistener() {
		// 颜色
		sala_ta_co.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sala_ta_gailay.setVisibility(View.VISIBLE);
				getColor();
			}
		});
		sala_ta_co1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorCode = "0";
				setColor();
			}
		});
		sala_ta_co2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorCode = "1";
				setColor();
			}
		});
		sala_ta_co3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorCode = "2";
				setColor();

			}
		});
		sala_ta_co4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorCode = "3";
				setColor();
			}
		});
		// Tapping the overlay closes the picker without changing the color.
		sala_ta_gailay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sala_ta_gailay.setVisibility(View.GONE);
			}
		});
		sala_ta_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("sala_tips",
						Context.MODE_PRIVATE);
				String content = checkcontext(sala_ta_edit.getText()
						.toString());
				// An existing note is rewritten only when its color or content changed, otherwise
				// the screen just closes. A rewrite stamps the current date and time, not the
				// original ones.
				if (tip != null) {
					// 有tip
					if (tip.getCo().equals(colorCode)
							&& tip.getContent().equals(content)) {
					} else {
						// content###date###time###co
						SharedPreferences.Editor ed = sp.edit();
						ed.putString(
								tip.getId(),
								content + "###" + getSysNowDate() + "###"
										+ getSysNowTime() + "###"
										+ colorCode);
						ed.commit();
					}
					finish();
				} else {
					// 为空
					if (content.length() > 0) {
						// The id is the current time in milliseconds as a decimal string. It is
						// both the prefs key and the index entry.
						long num = new Date().getTime();
						String id = "" + num;
						SharedPreferences.Editor ed = sp.edit();
						ed.putString("tips_id", sp.getString("tips_id", "") + id + "###");
						ed.putString(id, content + "###" + getSysNowDate()
								+ "###" + getSysNowTime() + "###" + colorCode);
						ed.commit();
					}
					finish();
				}
			}

			// "###" is the field separator, so it is shortened in user text, e.g. "a###b" becomes
			// "a##b".
			private String checkcontext(String string) {
				if (string.indexOf("###") != -1) {
					return string.replaceAll("###", "##");
				} else {
					return string;
				}
			}
		});

	}

	/**
	 * Only toggles the check marks. An unknown code shows the same mark as "0".
	 */
	private void getColor() {
		if (colorCode.equals("0")) {
			sala_ta_co1ok.setVisibility(View.VISIBLE);
			sala_ta_co2ok.setVisibility(View.GONE);
			sala_ta_co3ok.setVisibility(View.GONE);
			sala_ta_co4ok.setVisibility(View.GONE);
		} else if (colorCode.equals("1")) {
			sala_ta_co1ok.setVisibility(View.GONE);
			sala_ta_co2ok.setVisibility(View.VISIBLE);
			sala_ta_co3ok.setVisibility(View.GONE);
			sala_ta_co4ok.setVisibility(View.GONE);
		} else if (colorCode.equals("2")) {
			sala_ta_co1ok.setVisibility(View.GONE);
			sala_ta_co2ok.setVisibility(View.GONE);
			sala_ta_co3ok.setVisibility(View.VISIBLE);
			sala_ta_co4ok.setVisibility(View.GONE);
		} else if (colorCode.equals("3")) {
			sala_ta_co1ok.setVisibility(View.GONE);
			sala_ta_co2ok.setVisibility(View.GONE);
			sala_ta_co3ok.setVisibility(View.GONE);
			sala_ta_co4ok.setVisibility(View.VISIBLE);
		} else {
			sala_ta_co1ok.setVisibility(View.VISIBLE);
			sala_ta_co2ok.setVisibility(View.GONE);
			sala_ta_co3ok.setVisibility(View.GONE);
			sala_ta_co4ok.setVisibility(View.GONE);
		}
	}

	/**
	 * Also hides the picker overlay. Codes "0" to "3" each pick a background, and anything else
	 * falls back to the "0" color.
	 */
	private void setColor() {
		getColor();
		sala_ta_gailay.setVisibility(View.GONE);
		if (colorCode.equals("0")) {
			sala_ta_lay.setBackgroundColor(0xfff8e5a1);
		} else if (colorCode.equals("1")) {
			sala_ta_lay.setBackgroundColor(0xffd5e18f);
		} else if (colorCode.equals("2")) {
			sala_ta_lay.setBackgroundColor(0xfff9d2b3);
		} else if (colorCode.equals("3")) {
			sala_ta_lay.setBackgroundColor(0xffc4ddda);
		} else {
			sala_ta_lay.setBackgroundColor(0xfff8e5a1);
		}
	}

	/**
	 * 获取系统当天日期,几月几日
	 */
	@SuppressLint("SimpleDateFormat")
	public String getSysNowDate() {
		// Uses the default locale, so the weekday name from "E" below follows the device language.
		return new SimpleDateFormat("MM月dd日").format(new Date());
	}

	/**
	 * 获取系统时间时分,几点几分周四
	 */
	@SuppressLint("SimpleDateFormat")
	public String getSysNowTime() {
		return new SimpleDateFormat("HH:mm E").format(new Date());
	}

	private void findsview() {
		sala_ta_lay = (RelativeLayout) findViewById(R.id.sala_ta_lay);
		sala_ta_back = (RelativeLayout) findViewById(R.id.sala_ta_back);
		sala_ta_date = (TextView) findViewById(R.id.sala_ta_date);
		sala_ta_time = (TextView) findViewById(R.id.sala_ta_time);
		sala_ta_edit = (EditText) findViewById(R.id.sala_ta_edit);
		sala_ta_co = (RelativeLayout) findViewById(R.id.sala_ta_co);
		sala_ta_gailay = (RelativeLayout) findViewById(R.id.sala_ta_gailay);
		sala_ta_co1 = (RelativeLayout) findViewById(R.id.sala_ta_co1);
		sala_ta_co2 = (RelativeLayout) findViewById(R.id.sala_ta_co2);
		sala_ta_co3 = (RelativeLayout) findViewById(R.id.sala_ta_co3);
		sala_ta_co4 = (RelativeLayout) findViewById(R.id.sala_ta_co4);
		sala_ta_co1ok = (ImageView) findViewById(R.id.sala_ta_co1ok);
		sala_ta_co2ok = (ImageView) findViewById(R.id.sala_ta_co2ok);
		sala_ta_co3ok = (ImageView) findViewById(R.id.sala_ta_co3ok);
		sala_ta_co4ok = (ImageView) findViewById(R.id.sala_ta_co4ok);
	}
	protected void onStart() {
		super.onStart();
		ActionDatas.isinbg(this);
	}
}
