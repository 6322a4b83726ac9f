/*
 * Edits one overtime or leave record, keyed by the "time" extra, in the "st_ot" preferences.
 * onCreate reads the stored value "amount###note###type###minutes" and loads it only when the type
 * matches the "type" extra. A dialog's text watchers keep the time and mintime fields and the
 * summary line up to date. The title button writes the record and adds its key to the "ot_day"
 * list, each key followed by "###", or removes both when the amount and minutes are zero.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SalaOtSetActivity extends Activity {
	private RelativeLayout timelay;
	private TextView sala_otset_time;
	private EditText sala_otset_edit;
	private TextView sala_otset_timetip;
	private Button btn;
	private AlertDialog alertDialog;
	/**
	 * Hours for "加班" or days for "请假", as shown by settime; the dialog's watchers change it on
	 * every keystroke.
	 */
	private int time = 0;
	/**
	 * Minutes, used only by the "加班" layout, but saved as the fourth field for both types.
	 */
	private int mintime = 0;
	/**
	 * Used both as the preference key for this record and as the label shown on screen.
	 */
	private String timeset;
	private String type;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_otset);
		Intent in = getIntent();
		type = in.getStringExtra("type");
		timeset = in.getStringExtra("time");
		// Without either extra the screen shows a toast and closes.
		if (type == null || timeset == null) {
			Toast.makeText(getApplicationContext(), "状态读取出错,请重试",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		findsview();
		time = 0;
		mintime = 0;
		sala_otset_edit.setText("");
		SharedPreferences sp = getSharedPreferences("st_ot", MODE_PRIVATE);
		String ot_day = sp.getString(timeset, "");
		// For example, "8###note###加班###30" splits into four parts. A three-part value makes
		// length[3] throw, and the catch below turns that into mintime 0.
		String[] length = ot_day.split("###");
		// A stored record of the other type is ignored, so the screen starts at zero with an empty
		// note.
		if (length.length > 2 && type.equals(length[2])) {
			try {
				time = Integer.parseInt(length[0]);
			} catch (Exception e) {
				time = 0;
			}
			try {
				mintime = Integer.parseInt(length[3]);
			} catch (Exception e) {
				mintime = 0;
			}
			sala_otset_edit.setText(length[1]);
		}
		settime();
		builder();
		setlistenser();
	}

	/**
	 * Builds the dialog once. It stays hidden until the time row is tapped, and its watchers share
	 * the time and mintime fields with the save handler.
	 */
	private void builder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置时长");
		LayoutInflater factory = LayoutInflater
				.from(getApplicationContext());
		View dayView = factory.inflate(R.layout.otset_item2, null);
		final EditText edit = (EditText) dayView
				.findViewById(R.id.otset_item_edit);
		final TextView tip = (TextView) dayView
				.findViewById(R.id.otset_item_tip);
		final EditText editmin = (EditText) dayView
				.findViewById(R.id.otset_item_editmin);
		final TextView tipmin = (TextView) dayView
				.findViewById(R.id.otset_item_tipmin);
		if (type.equals("加班")) {
			editmin.setVisibility(View.VISIBLE);
			tipmin.setVisibility(View.VISIBLE);
			tipmin.setText("分钟");
			tip.setText("小时");
		} else if (type.equals("请假")) {
			editmin.setVisibility(View.GONE);
			tipmin.setVisibility(View.GONE);
			tip.setText("天");
		}
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				try {
					// Typing "25" for overtime clears the box. That clear fires this watcher again
					// with "", parsing fails, and time falls back to 0. Leave days have no upper
					// limit.
					time = Integer.parseInt(s.toString());
					if (type.equals("加班") && time > 24) {
						edit.setText("");
						Toast.makeText(getApplicationContext(), "不能大于24小时",
								Toast.LENGTH_SHORT).show();
					} else {
						settime();
					}
				} catch (Exception e) {
					time = 0;
					settime();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editmin.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				try {
					mintime = Integer.parseInt(s.toString());
					// The check is strictly greater than 60, so 60 minutes is accepted.
					if (type.equals("加班") && mintime > 60) {
						editmin.setText("");
						Toast.makeText(getApplicationContext(), "不能大于60分钟",
								Toast.LENGTH_SHORT).show();
					} else {
						settime();
					}
				} catch (Exception e) {
					mintime = 0;
					settime();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Runs after the watchers are attached, so these setText calls fire them and refresh the
		// summary. An empty box parses to 0.
		if (time == 0) {
			edit.setText("");
		} else {
			edit.setText(time + "");
		}
		if (mintime == 0) {
			editmin.setText("");
		} else {
			editmin.setText(mintime + "");
		}
		builder.setView(dayView);
		// With no listener the button only closes the dialog. The values are already held in the
		// fields by the watchers, so closing the dialog any other way keeps them too.
		builder.setPositiveButton("确定", null);
		alertDialog = builder.create();
	}

	private void setlistenser() {
		timelay.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				alertDialog.show();
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("st_ot",
						MODE_PRIVATE);
				String ot_day = sp.getString("ot_day", "");
				// Zero hours and zero minutes means delete: the key is removed from the "ot_day"
				// list and its record is set to "".
				if (time == 0 && mintime == 0) {
					// 清空
					SharedPreferences.Editor ed = sp.edit();
					ed.putString("ot_day", ot_day.replaceAll(timeset
							+ "###", ""));
					ed.putString(timeset, "");
					ed.commit();
				} else {
					SharedPreferences.Editor ed = sp.edit();
					// Adds the key only once, so saving the same record again does not add another
					// entry to the list.
					if (ot_day.indexOf(timeset + "###") == -1) {
						ed.putString("ot_day", ot_day + timeset + "###");
					}
					ed.putString(
							timeset,
							time
									+ "###"
									+ sala_otset_edit.getText()
											.toString().replaceAll("#{3,}", "##")
									+ "###" + type + "###" + mintime);
					ed.commit();
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				Toast.makeText(getApplicationContext(), "保存成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	/**
	 * For example, overtime with time 2 and mintime 30 shows "2小时30分钟", and leave with time 3
	 * shows "3天". Any other type leaves the text unchanged.
	 */
	private void settime() {
		if (type.equals("加班")) {
			sala_otset_time.setText(time + "小时" + mintime + "分钟");
		} else if (type.equals("请假")) {
			sala_otset_time.setText(time + "天");
		}
	}

	/**
	 * Reads type to set the titles, so onCreate must set type first. It also wires the back button
	 * and shows the title button that saves the record.
	 */
	private void findsview() {
		Button backbtn = (Button) findViewById(R.id.title_back);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
			}
		});
		TextView tv = (TextView) findViewById(R.id.title_text);
		if (type.equals("加班")) {
			tv.setText("加班录入");
		} else if (type.equals("请假")) {
			tv.setText("请假录入");
		}
		btn = (Button) findViewById(R.id.title_btn);
		btn.setBackgroundResource(R.drawable.ot_titbtn2);
		btn.setVisibility(View.VISIBLE);
		sala_otset_timetip = (TextView) findViewById(R.id.sala_otset_timetip);
		TextView sala_otset_tip = (TextView) findViewById(R.id.sala_otset_tip);
		sala_otset_tip.setText(timeset);
		timelay = (RelativeLayout) findViewById(R.id.sala_otset_timelay);
		sala_otset_time = (TextView) findViewById(R.id.sala_otset_time);
		sala_otset_edit = (EditText) findViewById(R.id.sala_otset_edit);
		if (type.equals("加班")) {
			sala_otset_timetip.setText("加班时长");
		} else if (type.equals("请假")) {
			sala_otset_timetip.setText("请假时长");
		}
	}
	/**
	 * Runs on every start, passing this activity to ActionDatas.isinbg.
	 */
	protected void onStart() {
		super.onStart();
		ActionDatas.isinbg(this);
	}
}
