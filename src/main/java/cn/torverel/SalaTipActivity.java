/*
 * Shows a grid of notes beneath a one-month calendar that the user can swipe between months.
 * onCreate connects the views to listener classes, builds one reusable note dialog, stores today's
 * date through SalaPrefs, and puts the first calendar grid into a ViewFlipper. onStart then calls
 * loadTips, which rebuilds the note list from three fixed entries plus records kept in the
 * "sala_tips" preferences. Horizontal flings swap in a freshly built grid whose adapter sits
 * monthOffset months from today, then refresh the header. selectMode, editMode, selectedItems and
 * the views are package-visible, so the listener classes built with this activity can reach them;
 * the back key leaves selection mode before it leaves the screen.
 */
package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.pwp.borderText.BorderText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SalaTipActivity extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * While true, the back key ends selection instead of leaving the screen; onKeyDown resets it
	 * together with editMode and selectedItems.
	 */
	boolean selectMode = false;
	boolean editMode = false;

	private GridView tipList;

	/**
	 * Raw list of TipInfo entries that loadTips clears and refills in place, so an existing
	 * adapter only needs notifyDataSetChanged.
	 */
	ArrayList tips;
	TipItemAdapter tipAdapter;

	RelativeLayout gridLayout;

	private RelativeLayout noteButtonLayout;

	EditText titleEdit;
	EditText contentEdit;
	AlertDialog noteDialog;

	RelativeLayout calendarLayout;

	RelativeLayout backLayout;
	TextView titleView;

	Button actionButton;

	BorderText headerText;

	private RelativeLayout nextLayout;
	ImageView iconView;
	TextView subtitleView;
	private RelativeLayout prevLayout;

	/**
	 * Must exist before selectMode becomes true, because the back-key handler calls clear() on it
	 * without a null check.
	 */
	HashMap selectedItems;

	String lastDate;

	/**
	 * Created on the UI thread with the activity, so runnables posted to it run on that thread.
	 */
	Handler handler = new Handler();
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salatip);
		calendarLayout = (RelativeLayout)findViewById(R.id.salalayout);
		gridLayout = (RelativeLayout)findViewById(R.id.tiplayout);
		tipList = (GridView) findViewById(R.id.taskListController);
		noteButtonLayout = (RelativeLayout) this
				.findViewById(R.id.noteBtnLayout);
		
		backLayout=(RelativeLayout)findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new NoOpClickListener2(this));

		((Button) findViewById(R.id.back)).setOnClickListener(new BackClickListener2(this));
	    titleView = (TextView) findViewById(R.id.actionbar_title);					
	    titleView.setText("\u5de5\u4f5c\u4fbf\u7b7e");
		
	    actionButton=(Button)findViewById(R.id.btnOk);
	    actionButton.setVisibility(View.GONE);
	    
		headerText = (BorderText) findViewById(R.id.txtCalendarTitle);
		
		nextLayout=(RelativeLayout)findViewById(R.id.leftLayout);
		iconView=(ImageView)findViewById(R.id.leftImage);
		subtitleView=(TextView)findViewById(R.id.leftTitle);
		prevLayout=(RelativeLayout)findViewById(R.id.rightLayout);

		noteButtonLayout.setOnClickListener(new AddTipClickListener(this));
		tipList.setOnItemClickListener(new TipItemClickListener(this));
		tipList.setOnItemLongClickListener(new TipItemLongClickListener(this));
		nextLayout.setOnClickListener(new DeleteSelectedTipsListener(this));
		prevLayout.setOnClickListener(new CancelSelectionListener(this));
		actionButton.setOnClickListener(new SelectAllToggleListener(this));
		headerText.setOnClickListener(new ReloadClickListener2(this));

		// 构造输入框
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("\u8bf7\u8f93\u5165\u5907\u6ce8");
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View dialogView = inflater.inflate(R.layout.eventedit_dlg, null);
		titleEdit = (EditText) dialogView.findViewById(R.id.title);
		contentEdit = (EditText) dialogView.findViewById(R.id.content);
		alertBuilder.setView(dialogView);
		alertBuilder.setPositiveButton("\u786e\u5b9a", new SaveNoteDialogListener(this));
		alertBuilder.setNeutralButton("\u5220\u9664", new DeleteNoteClickListener(this));
		alertBuilder.setNegativeButton("\u53d6\u6d88", null);
		noteDialog = alertBuilder.create();
		
		Log.d("Calendar","1");
        

        // The "yyyy-M-d" pattern does not zero-pad, so splitting on "-" gives year, month (1 to
        // 12) and day as plain integers.
        Date date = new Date();
        currentDate = new SimpleDateFormat("yyyy-M-d").format(date);
        // 获取当前时间
        currentYear = Integer.parseInt(currentDate.split("-")[0]);
        currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        currentDay = Integer.parseInt(currentDate.split("-")[2]);
        // The date string stored here is read back a few lines below to mark the selected cell in
        // the first calendar.
        SalaPrefs.setLastId(currentDate);
        

        gestureDetector = new GestureDetector(this);
        // 日程表区域
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        // Empties the flipper so that it holds only the grid added at the end of onCreate; onFling
        // relies on the visible grid sitting at index 0.
        flipper.removeAllViews();
        
        Log.d("Calendar","2");
        
        Resources r = this.getResources();
        // monthOffset is still 0 here, so this adapter shows the current month.
        calendarAdapter = new CalendarAdapter(this, r, monthOffset, currentYear,
                currentMonth, currentDay);
        
        // Creates a new calendarGrid; it must run before the adapter is attached and before the
        // grid is added to the flipper.
        buildCalendarGrid();
        
        calendarAdapter.setSelectedDate(SalaPrefs.getLastId());
        calendarGrid.setAdapter(calendarAdapter);
        Log.d("Calendar","3");
        
        
        Log.d("Calendar","4");
        


        
        flipper.addView(calendarGrid, 0);
        // The header reads its text from calendarAdapter, so it must come after the adapter is
        // created.
        fillHeader(headerText);
	}
	
	
	/**
	 * Rebuilds the note list each time it is called: first fixed entries with ids "-1", "-2" and
	 * "-3", then one entry per stored record.
	 */
	final void loadTips() {
		if (tips != null) {
			tips.clear();
		} else {
			tips = new ArrayList();
		}
		
		String sajb = SalaPrefs.getSaJb(getApplicationContext());
		String saqj = SalaPrefs.getSaQj(getApplicationContext());
		// A null or empty value adds the entry with an empty last field, the value "0" leaves the
		// entry out, and any other value is carried in the entry.
		if (sajb != null && !sajb.equals("")) {
			if (sajb != null && !sajb.equals("0"))
				tips.add(new TipInfo("-1", "\u52a0\u73ed", "","", sajb));
		} else {
			tips.add(new TipInfo("-1", "\u52a0\u73ed", "", "", ""));
		}
		// Same three cases as above, applied to the second preference value.
		if (saqj != null && !saqj.equals("")) {
			if (saqj != null && !saqj.equals("0"))
				tips.add(new TipInfo("-2", "\u8bf7\u5047", "", "", saqj));
		} else {
			tips.add(new TipInfo("-2", "\u8bf7\u5047", "", "", ""));
		}
		// The "-3" entry is added unconditionally, so the list is never empty once this point is
		// reached.
		tips.add(new TipInfo("-3", "\u8ba1\u52a0\u73ed", "", "", ""));
		
		SharedPreferences sp = getSharedPreferences("sala_tips", MODE_PRIVATE);
		// "tips_id" holds record ids joined by "###"; each id is itself a key whose value holds
		// four fields joined by "###".
		String tipIds = sp.getString("tips_id", "");
		if (tipIds.length() > 0) {
			for (String id : tipIds.split("###")) {
				// The limit of -1 keeps trailing empty fields, so "a###b######" splits into four
				// fields, two of them empty, and is not skipped.
				String[] datas = sp.getString(id, "").split("###", -1);
				// Records with fewer than four fields are dropped silently; any fields past the
				// fourth are ignored.
				if (datas.length < 4) {
					continue;
				}
				tips.add(new TipInfo(id, datas[0], datas[1],datas[2], datas[3]));
			}
		}

		// update
		if (tips.size() > 0) {
			// The first call creates and attaches the adapter; later calls only tell the existing
			// adapter that tips changed.
			if (tipAdapter != null) {
				tipAdapter.notifyDataSetChanged();
			} else {
				tipAdapter = new TipItemAdapter(SalaTipActivity.this);
				tipList.setAdapter(tipAdapter);
			}
		} else {
			Toast.makeText(this.getApplicationContext(), "\u60a8\u6682\u65e0\u4fbf\u7b7e",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns "" for a null date, and also for an invalid pattern, because the exception from
	 * SimpleDateFormat is caught and logged.
	 */
	public static String formatDate(Date date, String pattern) {
		String datetime = "";
		if (date != null) {
			SimpleDateFormat sdf;
			try {
				sdf = new SimpleDateFormat(pattern);
				datetime = sdf.format(date);
			} catch (Exception e) {
				Log.e("KFS", "err", e);
			}
		}
		return datetime;
	}

	GestureDetector gestureDetector = null;
	CalendarAdapter calendarAdapter = null;
	GridView calendarGrid = null;

	private Drawable background = null;

	/**
	 * Months away from today's month: each left fling adds 1 and each right fling subtracts 1, and
	 * the value is passed to every new CalendarAdapter.
	 */
	int monthOffset = 0;
	int weekOffset = 0;

	/**
	 * Today's year, month and day, set once in onCreate and passed unchanged to every adapter,
	 * which applies monthOffset to them.
	 */
	int currentYear = 0;
	int currentMonth = 0;
	int currentDay = 0;
	private String currentDate = "";// yyyy-M-d

	ViewFlipper flipper = null; // 翻滚器

	/**
	 * Returns null when the text does not parse; MM still accepts a single-digit month, as in the
	 * unpadded year + "-" + month that showDatePicker passes.
	 */
	private static Date parseMonth(String strMonth) {
		Date dBeginDate = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			dBeginDate = sdf.parse(strMonth);
		} catch (ParseException e) {

			Log.e("KFT", "err", e);
		}

		if (dBeginDate == null) {
			return null;
		}
		return dBeginDate;
	}

	// 按颜色编号设置便签背景
	static void applyTipColor(String colorIndex, RelativeLayout layout) {
		if (!colorIndex.equals("0")) {
			if (colorIndex.equals("1")) {
				layout.setBackgroundColor(-2760305);
				return;
			}
			if (colorIndex.equals("2")) {
				layout.setBackgroundColor(-404813);
				return;
			}
			if (colorIndex.equals("3")) {
				layout.setBackgroundColor(-3875366);
				return;
			}
		}
		layout.setBackgroundColor(-465503);
	}

	/**
	 * Builds a new 7-column grid on each call without adding it to any parent; callers attach the
	 * adapter and insert it into the flipper.
	 */
	final void buildCalendarGrid() {
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		WindowManager manager = getWindowManager(); 
		int screenWidth  = manager.getDefaultDisplay().getWidth(); 
		int screenHeight  = manager.getDefaultDisplay().getHeight(); 
		
		calendarGrid = new GridView(this);
		calendarGrid.setNumColumns(7);
		calendarGrid.setColumnWidth(46);
		// Column width is 46, except on a display of exactly 480 by 800, where it is 69.
		if (screenWidth == 480 && screenHeight == 800) {
			calendarGrid.setColumnWidth(69);
		}
		calendarGrid.setGravity(Gravity.CENTER_VERTICAL);
		// A transparent selector means a tapped day cell shows no highlight.
		calendarGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		calendarGrid.setVerticalSpacing(1);
		calendarGrid.setHorizontalSpacing(1);
		calendarGrid.setBackgroundResource(R.drawable.calendar_grid_bg);

		calendarGrid.setOnTouchListener(new TouchForwardListener(this));
		calendarGrid.setOnItemClickListener(new DayItemClickListener(this));
		calendarGrid.setLayoutParams(params);
	}

	/**
	 * Overwrites currentDate with today, then opens the picker on the first day of this month,
	 * because parsing only year and month leaves the day at 1.
	 */
	public final void showDatePicker() {
		// calendar
		Date date = new Date();
		currentDate = new SimpleDateFormat("yyyy-M-d").format(date);
		// 获取当前时间
		int year = Integer.parseInt(currentDate.split("-")[0]);
		int month = Integer.parseInt(currentDate.split("-")[1]);

		Calendar cal = Calendar.getInstance();

		Date dtVal = parseMonth(year + "-" + month);
		cal.setTime(dtVal);

		// Calendar.MONTH is zero-based, so the picker receives the month one lower than the month
		// parsed from currentDate.
		YearMonthDatePickerDialog dpd = new YearMonthDatePickerDialog(this,
				new DatePickedListener(SalaTipActivity.this, cal), cal
						.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
						.get(Calendar.DAY_OF_MONTH));
		dpd.show();
	}

	/**
	 * Replaces the header background with the selected drawable and writes year, month and the
	 * adapter's calendar details into it.
	 */
	public final void fillHeader(TextView txtCalendarTitle) {
		StringBuffer textDate = new StringBuffer();
		background = SalaTipActivity.this.getResources().getDrawable(
				R.drawable.selected);
		txtCalendarTitle.setBackgroundDrawable(background);
		textDate.append(calendarAdapter.getYear()).append("\u5e74").append(
				calendarAdapter.getMonth()).append("\u6708").append("\t");
		// The extra segment is appended only when getLunarDay returns a non-empty string.
		if (!calendarAdapter.getLunarDay().equals("")
				&& calendarAdapter.getLunarDay() != null) {
			textDate.append("\u95f0").append(calendarAdapter.getLunarDay()).append(
					"\u6708").append("\t");
		}
		// This segment is always appended, whether or not the previous one was.
		textDate.append(calendarAdapter.getLunarDate()).append("\u5e74(").append(calendarAdapter.getFestival()).append("\u5e74)");
		txtCalendarTitle.setText(textDate);

		txtCalendarTitle.setTextColor(Color.BLACK);
		txtCalendarTitle.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only horizontal travel counts, with a 30-pixel threshold and velocity ignored: a press
		// at x=200 released at x=150 travels 50 to the left and moves one month forward.
		if (e1.getX() - e2.getX() > 30) {
			// 向左翻滚
			buildCalendarGrid();

			monthOffset = monthOffset + 1;
			Resources r = this.getResources();
			calendarAdapter = new CalendarAdapter(this, r, monthOffset, currentYear,
					currentMonth, currentDay);
			calendarGrid.setAdapter(calendarAdapter);

			fillHeader(headerText);
			// The new grid goes in at index 1 beside the current one; after showNext, removing
			// index 0 leaves one child again, with the new grid at index 0.
			flipper.addView(calendarGrid, 1);
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));

			this.flipper.showNext();
			flipper.removeViewAt(0);
			return true;

		} else if (e1.getX() - e2.getX() < -30) {
			buildCalendarGrid();

			monthOffset = monthOffset - 1;
			Resources r = this.getResources();
			calendarAdapter = new CalendarAdapter(this, r, monthOffset, currentYear,
					currentMonth, currentDay);
			calendarGrid.setAdapter(calendarAdapter);

			fillHeader(headerText);
			flipper.addView(calendarGrid, 1);

			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));

			// With two children, showPrevious from index 0 wraps to index 1, so the new grid is
			// shown, and the old one is then removed from index 0.
			this.flipper.showPrevious();

			flipper.removeViewAt(0);
			return true;
		}
		// Movements of 30 pixels or less are not consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 如果是返回键,直接返回到桌面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaving selection mode resets both flags, empties the selection, restores the title,
			// animates backLayout out, hides the action button and redraws the grid;
			// HideViewRunnable runs 300 ms later.
			if (selectMode) {
				selectMode = false;
				editMode = false;
				selectedItems.clear();
				titleView.setText("\u5de5\u4f5c\u4fbf\u7b7e");		
				backLayout.setAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.hide_out));							
				actionButton.setVisibility(View.GONE);
				handler.postDelayed(new HideViewRunnable(this), 300);
				// tipAdapter is non-null here, because onStart runs loadTips before the user can
				// press back.
				tipAdapter.notifyDataSetChanged();						

			} else {
				try {
					// Outside selection mode, back opens the home screen instead of finishing, so
					// this activity stays in the back stack.
					Intent mainFrame = new Intent(Intent.ACTION_MAIN);
					mainFrame.addCategory(Intent.CATEGORY_HOME);
					startActivity(mainFrame);
				} catch (Exception ex) {
					Log.e("error", "err", ex);
				}
			}
			// The back key is consumed in both branches.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		
		SalaPrefs.handleLaunch(this);
		// Reloading on every start makes notes changed elsewhere appear when the user returns.
		loadTips();
	}

	
}
