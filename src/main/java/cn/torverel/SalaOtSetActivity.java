/*
 * Screen for entering an overtime ("加班") or leave ("请假") duration for one date, chosen by the
 * "type" and "time" intent extras. onCreate looks up any saved entry for that date in the "st_ot"
 * preferences, restores hour, minute and remark from it, and then builds a duration dialog. The
 * dialog uses NumberPickers or, on older systems, text fields, and each of its listeners is handed
 * this activity. updateSummary shows the current hour and minute fields as text. Opening the
 * dialog and saving are handled by ShowDialogListener and SaveOvertimeListener, which also receive
 * the activity.
 */
package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SalaOtSetActivity extends Activity {
	
	/**
	 * 返回按钮
	 */
	private Button backButton;
	
	/**
	 * 提交按钮
	 */
	private Button submitButton;
	
	/**
	 * 标题
	 */
	private TextView titleText;
	
	/**
	 * 时长字样
	 */
	private TextView durationLabel;

	/**
	 * 加班/请假 类型
	 */
	String type;
	
	/**
	 * 日期
	 */
	String time;
	
	/**
	 * 时长显示
	 */
	private TextView summaryText;
	
	/**
	 * 按钮
	 */
	private RelativeLayout timeSelectButton;
	
	/**
	 * 备注输入框
	 */
	EditText remarkEdit;
	
	/**
	 * 时间选择控件
	 */
	AlertDialog timeDialog;
	
	/**
	 * Duration being edited; for leave only hour is used, and it counts days rather than hours.
	 */
	int hour = 0;
	int minute = 0;
	
	/**
	 * Text depends on type: overtime with hour 2 and minute 30 shows "2小时30分钟", leave with hour 3
	 * shows "3天", and any other type leaves the text as it was.
	 */
	final void updateSummary(){
		if(type.equals("加班")){
			summaryText.setText(hour+"小时"+minute+"分钟");
		}else if(type.equals("请假")){
			summaryText.setText(hour+"天");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ot_set);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		time = intent.getStringExtra("time");
		// Every later branch and the preference lookup use both extras, so without either one the
		// screen closes before any view is bound.
		if(time==null || type == null){
			Toast.makeText(this.getApplicationContext(), "状态读取出错,请重试", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(new CancelClickListener(this));
		titleText = (TextView)findViewById(R.id.title_text);
		if(type.equals("加班")){
			titleText.setText("加班录入");
		}else if(type.equals("请假")){
			titleText.setText("请假录入");
		}
		
		submitButton = (Button)findViewById(R.id.sure_button);
		submitButton.setBackgroundResource(R.drawable.btn_green);
		submitButton.setVisibility(Button.VISIBLE);
		durationLabel = (TextView)findViewById(R.id.ot_title_text);
		TextView dateText = (TextView)findViewById(R.id.ot_date_text);
		dateText.setText(time);
		timeSelectButton = (RelativeLayout)findViewById(R.id.ot_time_select);
		summaryText = (TextView)findViewById(R.id.ot_date);
		remarkEdit = (EditText)findViewById(R.id.ot_remark);
		
		if(type.equals("加班")){
			durationLabel.setText("加班时长");
		}else if(type.equals("请假")){
			durationLabel.setText("请假时长");
		}
		// Reset before reading storage so that a missing or non-matching saved entry leaves a zero
		// duration and an empty remark.
		hour = 0;
		minute = 0;
		remarkEdit.setText("");
		SharedPreferences sp = this.getSharedPreferences("st_ot", Context.MODE_PRIVATE);
		// The stored value is split on "###" as hour, remark, type and minute; a missing key gives
		// "", which splits into a single element and skips the restore.
		String r = sp.getString(time, "");
		String[] rs = r.split("###");
		// A three-part value passes this check but reaches rs[3], which throws inside the try
		// below and leaves minute at 0.
		if(rs.length>2){
			// Restores only when the saved type matches, so a leave entry for this date does not
			// prefill an overtime screen.
			if(type.equals(rs[2])){
				try{
					hour = Integer.parseInt(rs[0]);
				}catch(Exception e){
					hour = 0;
				}
				try{
					minute = Integer.parseInt(rs[3]);
				}catch(Exception e){
					minute = 0;
				}
				remarkEdit.setText(rs[1]);
			}
		}
		updateSummary();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置时长");
		
		// NumberPicker exists from Honeycomb on; older systems get a layout with plain text
		// fields.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
			View text_entry = inflater.inflate(R.layout.ot_hour_minute,null);
			NumberPicker hourPicker = (NumberPicker)text_entry.findViewById(R.id.hourPicker);
			TextView hourText = (TextView)text_entry.findViewById(R.id.hourText);
			NumberPicker minutePicker = (NumberPicker)text_entry.findViewById(R.id.minutePicker);
			TextView minuteText = (TextView)text_entry.findViewById(R.id.minuteText);
			if(type.equals("加班")){
				minutePicker.setVisibility(NumberPicker.VISIBLE);
				minuteText.setVisibility(TextView.VISIBLE);
				minuteText.setText("分钟");
				minutePicker.setMinValue(0);
				minutePicker.setMaxValue(59);
				// Overtime allows 0–23 hours and 0–59 minutes; leave allows 0–15 days with the
				// minute controls hidden.
				hourPicker.setMinValue(0);
				hourPicker.setMaxValue(23);
				hourText.setText("小时");
			}else if(type.equals("请假")){
				minutePicker.setVisibility(NumberPicker.GONE);
				minuteText.setVisibility(TextView.GONE);
				hourPicker.setMinValue(0);
				hourPicker.setMaxValue(15);
				hourText.setText("天");
			}
			// Values are set after the ranges so the restored duration is shown within the bounds
			// chosen above.
			hourPicker.setValue(hour);
			minutePicker.setValue(minute);
			hourPicker.setOnValueChangedListener(new HourPickerListener(this));
			minutePicker.setOnValueChangedListener(new MinutePickerListener(this));
			builder.setView(text_entry);
		}else{
			LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
			View text_entry = inflater.inflate(R.layout.ot_hour_minute_old,null);
			EditText hourEdit = (EditText)text_entry.findViewById(R.id.hourEdit);
			TextView hourText = (TextView)text_entry.findViewById(R.id.hourText);
			EditText minuteEdit = (EditText)text_entry.findViewById(R.id.minuteEdit);
			TextView minuteText = (TextView)text_entry.findViewById(R.id.minuteText);
			if(type.equals("加班")){
				minuteEdit.setVisibility(EditText.VISIBLE);
				minuteText.setVisibility(TextView.VISIBLE);
				minuteText.setText("分钟");
				hourText.setText("小时");
			}else if(type.equals("请假")){
				minuteEdit.setVisibility(EditText.GONE);
				minuteText.setVisibility(TextView.GONE);
				hourText.setText("天");
			}
			// Watchers are attached before setText, so the initial values also pass through them.
			hourEdit.addTextChangedListener(new HourTextWatcher(this));
			minuteEdit.addTextChangedListener(new MinuteTextWatcher(this));
			hourEdit.setText(hour+"");
			minuteEdit.setText(minute+"");
			builder.setView(text_entry);
		}
		// A null listener means "确定" only dismisses the dialog.
		builder.setPositiveButton("确定",null);
		// Built once and kept in timeDialog for ShowDialogListener, rather than rebuilt on each
		// tap.
		timeDialog = builder.create();
		timeSelectButton.setOnClickListener(new ShowDialogListener(this));
		submitButton.setOnClickListener(new SaveOvertimeListener(this));
	}
	
	
	@Override
	protected void onStart(){
		super.onStart();
		SalaPrefs.handleLaunch(this);
	}
}
