/*
 * Sets up a one-note editing screen: onCreate fills the date, time and text fields from the loaded
 * note or from the clock, and stores a mood string that picks one of four background colours and
 * check icons. The colour rows, help rows and back row are wired to listener classes that each
 * receive this activity. The Back key sends the user to the home screen instead of closing the
 * editor. Each onStart hands the activity to SalaPrefs.handleLaunch.
 */
package cn.torverel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
 * Editor for one note in prefs "sala_tips". It edits the note returned by SalaPrefs.getTipInfo, or
 * creates a new one when that is null. Each note is stored under its id as
 * "content###date###time###co", and "tips_id" lists the ids, each followed by "###".
 */
public class SalaTAddActivity extends Activity {
	private RelativeLayout sala_ta_lay;
	private RelativeLayout sala_ta_back;
	private TextView sala_ta_date;
	private TextView sala_ta_time;
	/**
	 * Package-private, unlike most view fields, so other classes in this package can reach the
	 * text box through the activity reference.
	 */
	EditText contentInput;
	private RelativeLayout sala_ta_co;
	/**
	 * Holds "0" to "3" to pick the colour; updateMoodIcons and updateMoodColor treat any other
	 * value as "0". It must be non-null before updateMoodColor runs, since both methods call
	 * equals on it.
	 */
	String mood;
	// 颜色布局
	RelativeLayout placeholderRow;
	private RelativeLayout sala_ta_co1;
	private RelativeLayout sala_ta_co2;
	private RelativeLayout sala_ta_co3;
	private RelativeLayout sala_ta_co4;
	// 颜色logo
	private ImageView sala_ta_co1ok;
	private ImageView sala_ta_co2ok;
	private ImageView sala_ta_co3ok;
	private ImageView sala_ta_co4ok;
	/**
	 * Null means a new note is being written; otherwise it holds the stored note being edited.
	 */
	TipInfo entry;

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

	/**
	 * Order matters: findsview must fill the view fields before any setText, mood must be set
	 * before updateMoodColor reads it, and listeners are attached last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salatipadd);
		entry = SalaPrefs.getTipInfo(getApplicationContext());
		findsview();
		if (entry != null) {
			// 编辑
			mood = entry.getLink();
			sala_ta_date.setText(entry.getDate());
			sala_ta_time.setText(entry.getTime());
			contentInput.setText(entry.getContent());
		} else {
			// A new note starts with mood "0" and the current date and time from formatDate and
			// formatTime.
			mood = "0";
			sala_ta_date.setText(formatDate());
			sala_ta_time.setText(formatTime());
			contentInput.setText("");
		}
		updateMoodColor();
		setlistener();
	}

	/**
	 * Each listener is built with this activity so it can read and change the shared fields such
	 * as mood and placeholderRow.
	 */
	private void setlistener() {
		// 颜色
		sala_ta_co.setOnClickListener(new ShowHelpClickListener(this));
		sala_ta_co1.setOnClickListener(new OptionZeroClickListener(this));
		sala_ta_co2.setOnClickListener(new OptionOneClickListener(this));
		sala_ta_co3.setOnClickListener(new OptionTwoClickListener(this));
		sala_ta_co4.setOnClickListener(new OptionThreeClickListener(this));
		placeholderRow.setOnClickListener(new HideHelpClickListener(this));
		sala_ta_back.setOnClickListener(new SaveTipClickListener(this));
	}

	/**
	 * Keeps exactly one of the four check icons visible: "1" shows the second, "2" the third, "3"
	 * the fourth, and "0" or any unknown value the first.
	 */
	final void updateMoodIcons() {
		if (mood.equals("0")) {
			sala_ta_co1ok.setVisibility(View.VISIBLE);
			sala_ta_co2ok.setVisibility(View.GONE);
			sala_ta_co3ok.setVisibility(View.GONE);
			sala_ta_co4ok.setVisibility(View.GONE);
		} else if (mood.equals("1")) {
			sala_ta_co1ok.setVisibility(View.GONE);
			sala_ta_co2ok.setVisibility(View.VISIBLE);
			sala_ta_co3ok.setVisibility(View.GONE);
			sala_ta_co4ok.setVisibility(View.GONE);
		} else if (mood.equals("2")) {
			sala_ta_co1ok.setVisibility(View.GONE);
			sala_ta_co2ok.setVisibility(View.GONE);
			sala_ta_co3ok.setVisibility(View.VISIBLE);
			sala_ta_co4ok.setVisibility(View.GONE);
		} else if (mood.equals("3")) {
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
	 * Also hides placeholderRow on every call. For example, mood "2" shows the third icon and sets
	 * the background to 0xfff9d2b3, while an unknown mood falls back to the colour used for "0".
	 */
	final void updateMoodColor() {
		updateMoodIcons();
		placeholderRow.setVisibility(View.GONE);
		if (mood.equals("0")) {
			sala_ta_lay.setBackgroundColor(0xfff8e5a1);
		} else if (mood.equals("1")) {
			sala_ta_lay.setBackgroundColor(0xffd5e18f);
		} else if (mood.equals("2")) {
			sala_ta_lay.setBackgroundColor(0xfff9d2b3);
		} else if (mood.equals("3")) {
			sala_ta_lay.setBackgroundColor(0xffc4ddda);
		} else {
			sala_ta_lay.setBackgroundColor(0xfff8e5a1);
		}
	}

	/**
	 * 获取系统当天日期,几月几日
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate() {
		// Two-digit month and day with zero padding, formatted in the default locale and time
		// zone.
		return new SimpleDateFormat("MM月dd日").format(new Date());
	}

	/**
	 * 获取系统时间时分,几点几分周四
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTime() {
		// Uses the 24-hour clock followed by the short weekday name of the default locale.
		return new SimpleDateFormat("HH:mm E").format(new Date());
	}

	/**
	 * Must run before any field below is used, or those fields are still null.
	 */
	private void findsview() {
		sala_ta_lay = (RelativeLayout) findViewById(R.id.sala_ta_lay);
		sala_ta_back = (RelativeLayout) findViewById(R.id.sala_ta_back);
		sala_ta_date = (TextView) findViewById(R.id.sala_ta_date);
		sala_ta_time = (TextView) findViewById(R.id.sala_ta_time);
		contentInput = (EditText) findViewById(R.id.sala_ta_edit);
		sala_ta_co = (RelativeLayout) findViewById(R.id.sala_ta_co);
		placeholderRow = (RelativeLayout) findViewById(R.id.sala_ta_gailay);
		sala_ta_co1 = (RelativeLayout) findViewById(R.id.sala_ta_co1);
		sala_ta_co2 = (RelativeLayout) findViewById(R.id.sala_ta_co2);
		sala_ta_co3 = (RelativeLayout) findViewById(R.id.sala_ta_co3);
		sala_ta_co4 = (RelativeLayout) findViewById(R.id.sala_ta_co4);
		sala_ta_co1ok = (ImageView) findViewById(R.id.sala_ta_co1ok);
		sala_ta_co2ok = (ImageView) findViewById(R.id.sala_ta_co2ok);
		sala_ta_co3ok = (ImageView) findViewById(R.id.sala_ta_co3ok);
		sala_ta_co4ok = (ImageView) findViewById(R.id.sala_ta_co4ok);
	}
	/**
	 * Runs on every start, including a return from the background, not only on the first creation.
	 */
	protected void onStart() {
		super.onStart();
		SalaPrefs.handleLaunch(this);
	}
}
