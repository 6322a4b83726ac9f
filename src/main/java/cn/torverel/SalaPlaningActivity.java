/*
 * Drives the screen for entering one planned expense or income. onCreate binds the views and the
 * two slot arrays, fills the form from a stored record or from defaults, builds the date and time
 * dialog, then attaches the listeners. The order matters because defaultinfo writes into the views
 * and slot arrays that findsview fills. The flow type, category index, date, time and remark live
 * in package-visible fields, and every listener is built with a reference to this activity.
 */
package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for creating or editing a planned entry. flowType is "-" for expense (支出) and "+" for
 * income (收入), and selectedIndex is the index of the chosen category slot, 0 to 9.
 */
public class SalaPlaningActivity extends Activity {
	private Button back;
	private RelativeLayout titlelay;
	TextView typeLabel;
	private Button title_btn;
	private RelativeLayout sala_planing_tb1;
	private RelativeLayout sala_planing_tb2;
	TextView dateLabel;
	TextView remarkLabel;
	private RelativeLayout planing_input_olay;
	private RelativeLayout planing_input_lay;
	private ImageView planing_sel1img;
	private ImageView planing_sel2img;
	private ImageView planing_sel3img;
	private ImageView planing_sel4img;
	private ImageView planing_sel5img;
	private ImageView planing_sel6img;
	private ImageView planing_sel7img;
	private ImageView planing_sel8img;
	private ImageView planing_sel9img;
	private ImageView planing_sel10img;
	private TextView planing_sel1text;
	private TextView planing_sel2text;
	private TextView planing_sel3text;
	private TextView planing_sel4text;
	private TextView planing_sel5text;
	private TextView planing_sel6text;
	private TextView planing_sel7text;
	private TextView planing_sel8text;
	private TextView planing_sel9text;
	private TextView planing_sel10text;
	/**
	 * Built while the slot fields are still null, so every element is null until typeset stores
	 * the ten slot icons. defaultinfo and refreshDigits index this array, so typeset has to run
	 * before either of them.
	 */
	ImageView[] dotImages = { planing_sel1img, planing_sel2img,
			planing_sel3img, planing_sel4img, planing_sel5img, planing_sel6img,
			planing_sel7img, planing_sel8img, planing_sel9img, planing_sel10img };
	/**
	 * Slot labels, filled by typeset in the same order as dotImages; refreshDigits rewrites each
	 * one from SalaPrefs.getCategoryName.
	 */
	private TextView[] planing_seltexts = { planing_sel1text, planing_sel2text,
			planing_sel3text, planing_sel4text, planing_sel5text,
			planing_sel6text, planing_sel7text, planing_sel8text,
			planing_sel9text, planing_sel10text };
	/**
	 * Category index into dotImages and planing_seltexts, 0 to 9; it is saved as a decimal
	 * string.
	 */
	int selectedIndex = 0;
	/**
	 * Date and time parts of the entry, split by gettimes from one space-separated string.
	 */
	String date;
	String time;
	DatePicker datePicker;
	TimePicker timePicker;
	/**
	 * Picker dialog that buildertimed creates once in onCreate; it is kept here rather than shown
	 * there.
	 */
	AlertDialog timeDialog;
	/**
	 * Layout inflated by getdate that holds both pickers; it becomes the dialog's content view.
	 */
	private View v;
	TextView amountView;
	StringBuffer buffer;
	String flowType;
	/**
	 * Remark text of the entry. It is empty for a new entry, while remarkLabel shows the 备注
	 * placeholder instead.
	 */
	String remark;
	RelativeLayout remarkPanel;
	EditText inputField;
	private Button sala_planing_gaib1;
	private Button sala_planing_gaib2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_planing);
		// findsview fills the view fields and slot arrays that defaultinfo writes into, so
		// swapping these two calls would dereference nulls.
		findsview();
		defaultinfo();
		buildertimed();
		setlistener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from the background, and not only after
		// onCreate.
		SalaPrefs.handleLaunch(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: the home screen is opened and this activity is not finished. If
		// launching home throws, the error is logged and the key is still reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {/* 判定是否是BACK键 */
			try {
				Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
				mHomeIntent.addCategory(Intent.CATEGORY_HOME);
				startActivity(mHomeIntent);
			} catch (Exception e) {
				Log.e("error", "err", e);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * getdate must run first so that v holds the pickers. Confirming hands off to
	 * PlaningDatePickerListener, while cancelling only dismisses the dialog.
	 */
	private void buildertimed() {
		getdate();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置时间");
		builder.setView(v);
		builder.setPositiveButton("确定", new PlaningDatePickerListener(this));
		builder.setNegativeButton("取消", null);
		timeDialog = builder.create();
	}

	/**
	 * The remark row and the remark panel's two buttons each get their own listener, so showing,
	 * hiding and saving the remark are handled separately.
	 */
	private void setlistener() {
		titlelay.setOnClickListener(new PlaningTypeToggleListener(this));
		sala_planing_tb1.setOnClickListener(new PlaningDateTimeClickListener(this));
		sala_planing_tb2.setOnClickListener(new ShowRemarkClickListener(this));
		sala_planing_gaib1.setOnClickListener(new HideRemarkClickListener(this));
		sala_planing_gaib2.setOnClickListener(new SaveRemarkClickListener(this));
	}

	/**
	 * Inflated with the application context and with no parent, so the root view's layout params
	 * from the XML are not applied.
	 */
	private void getdate() {
		v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.plan_time, null);
		datePicker = (DatePicker) v.findViewById(R.id.plan_dp);
		timePicker = (TimePicker) v.findViewById(R.id.plan_tp);
	}

	/**
	 * Fills the form from the record that SalaPrefs.getListener returns. Without one it sets up a
	 * new expense with category 0, an empty remark and amount, and the current date and time.
	 */
	private void defaultinfo() {
		PlanRecord pla = SalaPrefs.getListener();
		if (pla != null) {
			flowType = pla.getFlowType();
			try {
				// Clear the default slot's highlight before switching to the saved category. A
				// category that is not numeric falls back to the last slot, index 9.
				int dd = SalaPrefs.getIconId(flowType, selectedIndex, false);
				dotImages[selectedIndex].setBackgroundResource(dd);
				selectedIndex = Integer.parseInt(pla.getCategory());
				dd = SalaPrefs.getIconId(flowType, selectedIndex, true);
				dotImages[selectedIndex].setBackgroundResource(dd);
			} catch (Exception e) {
				int dd = SalaPrefs.getIconId(flowType, selectedIndex, false);
				dotImages[selectedIndex].setBackgroundResource(dd);
				selectedIndex = 9;
				dd = SalaPrefs.getIconId(flowType, selectedIndex, true);
				dotImages[selectedIndex].setBackgroundResource(dd);
			}
			remark = pla.getRemark();
			remarkLabel.setText(pla.getRemark());
			gettimes(pla.getTime());
			// Concatenating with an empty string turns whatever getAmount returns into its string
			// form.
			amountView.setText(pla.getAmount() + "");
		} else {
			flowType = "-";
			selectedIndex = 0;
			remark = "";
			remarkLabel.setText("备注");
			gettimes(null);
			amountView.setText("");
		}
		// Any flowType other than "-" is labelled as income.
		if (flowType.equals("-"))
			typeLabel.setText("支出");
		else
			typeLabel.setText("收入");
		// Runs last so that the clamp and the icons reflect the final flowType and selectedIndex.
		refreshDigits();
	}

	/**
	 * Redraws all ten slots for the current flowType. The selected slot gets the highlighted icon
	 * (last argument true) and the others get the plain one, and every label is refreshed. For
	 * income the index is first clamped to at most 2: index 7 with flowType "+" becomes 2, so slot
	 * 2 is highlighted.
	 */
	void refreshDigits() {
		if (selectedIndex > 2 && flowType.equals("+"))
			selectedIndex = 2;
		for (int i = 0; i < dotImages.length; i++) {
			if (selectedIndex != i) {
				int pp = SalaPrefs.getIconId(flowType, i, false);

				// A resource id of 0 means this flowType has no icon for that slot, so the slot is
				// hidden.
				if (pp == 0) {
					dotImages[i].setVisibility(dotImages[i].GONE);
				} else {
					dotImages[i]
							.setVisibility(dotImages[i].VISIBLE);
					dotImages[i].setBackgroundResource(pp);
				}
			} else {
				int pp = SalaPrefs.getIconId(flowType, i, true);

				if (pp == 0) {
					dotImages[i].setVisibility(dotImages[i].GONE);
				} else {
					dotImages[i]
							.setVisibility(dotImages[i].VISIBLE);
					dotImages[i].setBackgroundResource(pp);
				}
			}
			planing_seltexts[i].setText(SalaPrefs.getCategoryName(flowType, i));
		}
	}

	/**
	 * da must contain a space. The text before the first space becomes date and the next piece
	 * becomes time, so a string without a space throws ArrayIndexOutOfBoundsException at dt[1].
	 * With null, the current time from getSysnowtime is split the same way, so time becomes the
	 * HH:mm:ss part.
	 */
	private void gettimes(String da) {
		if (da != null) {
			String[] dt = da.split(" ");
			date = dt[0];
			time = dt[1];
		} else {
			String[] dt = getSysnowtime().split(" ");
			date = dt[0];
			time = dt[1];
		}
		if (date != null)
			dateLabel.setText(date);
		else {
			date = currentDate();
			dateLabel.setText(date);
		}
		if (time == null)
			time = defaultDate();

	}

	/**
	 * Formats the current time in the device's default time zone with a new SimpleDateFormat on
	 * each call. The single space between date and time is the separator that gettimes splits on.
	 */
	public static String getSysnowtime() {// yyyy-MM-dd HH:mm:ss
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = sdf.format(curDate);
		return str;
	}

	/**
	 * Today as "yyyy:MM:dd", the form PlaningDateTimeClickListener splits on ':'.
	 */
	public static String currentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = sdf.format(curDate);
		return str;
	}

	/**
	 * The current time as "HH:mm:ss", the form PlaningDateTimeClickListener splits on ':'.
	 */
	public static String defaultDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = sdf.format(curDate);
		return str;
	}

	private void findsview() {
		back = (Button) findViewById(R.id.title_back);
		back.setOnClickListener(new FinishClickListener2(this));
		titlelay = (RelativeLayout) findViewById(R.id.title_textlay);
		typeLabel = (TextView) findViewById(R.id.title_text);
		title_btn = (Button) findViewById(R.id.title_btn);
		sala_planing_tb1 = (RelativeLayout) findViewById(R.id.sala_planing_tb1);
		sala_planing_tb2 = (RelativeLayout) findViewById(R.id.sala_planing_tb2);
		dateLabel = (TextView) findViewById(R.id.sala_planing_tb1text);
		remarkLabel = (TextView) findViewById(R.id.sala_planing_tb2text);
		typeset();
		inputset();
		amountView = (TextView) findViewById(R.id.sala_planing_edit);
		remarkPanel = (RelativeLayout) findViewById(R.id.sala_planing_gailay);
		remarkPanel.setOnClickListener(new PlaningNoOpClickListener(this));
		inputField = (EditText) findViewById(R.id.sala_planing_gaiedit);
		sala_planing_gaib1 = (Button) findViewById(R.id.sala_planing_gaib1);
		sala_planing_gaib2 = (Button) findViewById(R.id.sala_planing_gaib2);
	}

	private void inputset() {
		planing_input_olay = (RelativeLayout) findViewById(R.id.planing_input_olay);
		planing_input_lay = (RelativeLayout) findViewById(R.id.planing_input_lay);
		// The keypad takes two fifths of the display height. The division happens before the
		// multiplication, so the remainder is lost: 1280 px gives 256 * 2 = 512, and 1282 px also
		// gives 512.
		Display dis = getWindowManager().getDefaultDisplay();
		int height = dis.getHeight();
		height = height / 5 * 2;
		setRelayoutHeight(height, planing_input_lay);
		setRelayoutHeight(height, planing_input_olay);
		// All thirteen keys (ten digits, dot, delete and record) share the one listener held in
		// input.
		Button b0 = (Button) findViewById(R.id.bt_num_0);
		Button b1 = (Button) findViewById(R.id.bt_num_1);
		Button b2 = (Button) findViewById(R.id.bt_num_2);
		Button b3 = (Button) findViewById(R.id.bt_num_3);
		Button b4 = (Button) findViewById(R.id.bt_num_4);
		Button b5 = (Button) findViewById(R.id.bt_num_5);
		Button b6 = (Button) findViewById(R.id.bt_num_6);
		Button b7 = (Button) findViewById(R.id.bt_num_7);
		Button b8 = (Button) findViewById(R.id.bt_num_8);
		Button b9 = (Button) findViewById(R.id.bt_num_9);
		Button bpoint = (Button) findViewById(R.id.bt_dot);
		Button bback = (Button) findViewById(R.id.bt_del_plan);
		Button bok = (Button) findViewById(R.id.bt_record);
		b0.setOnClickListener(input);
		b1.setOnClickListener(input);
		b2.setOnClickListener(input);
		b3.setOnClickListener(input);
		b4.setOnClickListener(input);
		b5.setOnClickListener(input);
		b6.setOnClickListener(input);
		b7.setOnClickListener(input);
		b8.setOnClickListener(input);
		b9.setOnClickListener(input);
		bpoint.setOnClickListener(input);
		bback.setOnClickListener(input);
		bok.setOnClickListener(input);
	}

	/**
	 * Sets the height on the layout's existing params, which must be RelativeLayout.LayoutParams
	 * or the cast throws. It returns whether the height is positive, a result that inputset
	 * ignores.
	 */
	public boolean setRelayoutHeight(int height, RelativeLayout rl) {
		RelativeLayout.LayoutParams layoutParaml = null;
		layoutParaml = (RelativeLayout.LayoutParams) rl.getLayoutParams();
		layoutParaml.height = height;
		rl.setLayoutParams(layoutParaml);
		return height > 0;
	}

	/**
	 * Field initializers run before onCreate, so this listener and sel already exist when
	 * findsview attaches them.
	 */
	OnClickListener input = new KeypadClickListener2(this);

	/**
	 * Stores the ten slot icons and labels into dotImages and planing_seltexts at indices 0 to 9,
	 * which are the numeric category values. All ten slot layouts get the shared sel listener.
	 */
	private void typeset() {
		RelativeLayout sel1lay = (RelativeLayout) findViewById(R.id.planing_sel1);
		RelativeLayout sel2lay = (RelativeLayout) findViewById(R.id.planing_sel2);
		RelativeLayout sel3lay = (RelativeLayout) findViewById(R.id.planing_sel3);
		RelativeLayout sel4lay = (RelativeLayout) findViewById(R.id.planing_sel4);
		RelativeLayout sel5lay = (RelativeLayout) findViewById(R.id.planing_sel5);
		RelativeLayout sel6lay = (RelativeLayout) findViewById(R.id.planing_sel6);
		RelativeLayout sel7lay = (RelativeLayout) findViewById(R.id.planing_sel7);
		RelativeLayout sel8lay = (RelativeLayout) findViewById(R.id.planing_sel8);
		RelativeLayout sel9lay = (RelativeLayout) findViewById(R.id.planing_sel9);
		RelativeLayout sel10lay = (RelativeLayout) findViewById(R.id.planing_sel10);
		dotImages[0] = (ImageView) findViewById(R.id.planing_sel1img);
		dotImages[1] = (ImageView) findViewById(R.id.planing_sel2img);
		dotImages[2] = (ImageView) findViewById(R.id.planing_sel3img);
		dotImages[3] = (ImageView) findViewById(R.id.planing_sel4img);
		dotImages[4] = (ImageView) findViewById(R.id.planing_sel5img);
		dotImages[5] = (ImageView) findViewById(R.id.planing_sel6img);
		dotImages[6] = (ImageView) findViewById(R.id.planing_sel7img);
		dotImages[7] = (ImageView) findViewById(R.id.planing_sel8img);
		dotImages[8] = (ImageView) findViewById(R.id.planing_sel9img);
		dotImages[9] = (ImageView) findViewById(R.id.planing_sel10img);
		planing_seltexts[0] = (TextView) findViewById(R.id.planing_sel1text);
		planing_seltexts[1] = (TextView) findViewById(R.id.planing_sel2text);
		planing_seltexts[2] = (TextView) findViewById(R.id.planing_sel3text);
		planing_seltexts[3] = (TextView) findViewById(R.id.planing_sel4text);
		planing_seltexts[4] = (TextView) findViewById(R.id.planing_sel5text);
		planing_seltexts[5] = (TextView) findViewById(R.id.planing_sel6text);
		planing_seltexts[6] = (TextView) findViewById(R.id.planing_sel7text);
		planing_seltexts[7] = (TextView) findViewById(R.id.planing_sel8text);
		planing_seltexts[8] = (TextView) findViewById(R.id.planing_sel9text);
		planing_seltexts[9] = (TextView) findViewById(R.id.planing_sel10text);
		sel1lay.setOnClickListener(sel);
		sel2lay.setOnClickListener(sel);
		sel3lay.setOnClickListener(sel);
		sel4lay.setOnClickListener(sel);
		sel5lay.setOnClickListener(sel);
		sel6lay.setOnClickListener(sel);
		sel7lay.setOnClickListener(sel);
		sel8lay.setOnClickListener(sel);
		sel9lay.setOnClickListener(sel);
		sel10lay.setOnClickListener(sel);
	}

	/**
	 * Shared by the ten slot layouts, so one instance handles a tap on any category.
	 */
	OnClickListener sel = new PlaningTypeClickListener(this);
}
