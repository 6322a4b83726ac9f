package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;
import java.util.Date;

/**
 * Overtime and leave calendar ("计加班"). The month grid marks the days of prefs "st_ot"; a tapped
 * day is the one the overtime and leave buttons record in SalaOtSetActivity, and the note bar
 * below the grid opens the day's note dialog. Flings and the two month buttons change the month,
 * and the list button shows the month's records in SalaOTAllActivity.
 */
public class SalaOTActivity extends Activity implements View.OnClickListener {

	CalendarAdapter calendarAdapter;
	GridView gridView;
	ViewFlipper viewFlipper;
	TextView titleView;
	TextView noteView;
	EditText noteInput;
	EditText detailInput;
	private AlertDialog noteDialog;
	GestureDetector gestureDetector;

	// The shown month is monthOffset months from today's; yearOffset is set by the month picker.
	int monthOffset = 0;
	int yearOffset = 0;
	int currentYear;
	int currentMonth;
	int currentDay;
	String selectedDate;// y-M-d

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salaot);
		((Button) findViewById(R.id.title_back)).setOnClickListener(new OtCloseClickListener(this));
		((TextView) findViewById(R.id.title_text)).setText("\u8ba1\u52a0\u73ed");
		((Button) findViewById(R.id.title_btn)).setOnClickListener(new OtRefreshClickListener(this));
		((Button) findViewById(R.id.ot_month1)).setOnClickListener(new OtPrevClickListener(this));
		((Button) findViewById(R.id.ot_month2)).setOnClickListener(new NextMonthClickListener(this));
		((Button) findViewById(R.id.sala_ot_set1)).setOnClickListener(new OvertimeAddListener(this));
		((Button) findViewById(R.id.sala_ot_set2)).setOnClickListener(new LeaveAddListener(this));
		((Button) findViewById(R.id.sala_ot_backupdata)).setOnClickListener(new OpenAllRecordsListener(this));
		titleView = (TextView) findViewById(R.id.toptext);
		noteView = (TextView) findViewById(R.id.sala_ot_tiplay);
		noteView.setOnClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.eventedit_dlg, null);
		noteInput = (EditText) dialogView.findViewById(R.id.title);
		detailInput = (EditText) dialogView.findViewById(R.id.content);
		builder.setView(dialogView);
		builder.setPositiveButton("\u786e\u5b9a", new OtSaveClickListener(this));
		builder.setNeutralButton("\u5220\u9664", new OtDeleteClickListener(this));
		builder.setNegativeButton("\u53d6\u6d88", null);
		noteDialog = builder.create();

		// Today, unpadded, is both the month the offsets count from and the first selected day.
		selectedDate = formatDate(new Date(), "yyyy-M-d");
		currentYear = Integer.parseInt(selectedDate.split("-")[0]);
		currentMonth = Integer.parseInt(selectedDate.split("-")[1]);
		currentDay = Integer.parseInt(selectedDate.split("-")[2]);

		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A horizontal drag of more than 30 pixels turns the month, as the month buttons do.
				if (e1.getX() - e2.getX() > 30) {
					new NextMonthClickListener(SalaOTActivity.this).onClick(gridView);
					return true;
				} else if (e1.getX() - e2.getX() < -30) {
					new OtPrevClickListener(SalaOTActivity.this).onClick(gridView);
					return true;
				}
				return false;
			}
		});
		viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
		calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, currentYear,
				currentMonth, currentDay);
		addGridView();
		gridView.setAdapter(calendarAdapter);
		updateTitle(titleView);
		viewFlipper.addView(gridView, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SalaPrefs.handleLaunch(this);
		// Redraws the marks after a day was recorded in SalaOtSetActivity.
		calendarAdapter.notifyDataSetChanged();
	}

	/** A new, empty month grid; the caller sets its adapter and puts it into the flipper. */
	final void addGridView() {
		gridView = new GridView(this);
		gridView.setNumColumns(7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setBackgroundResource(R.drawable.calendar_grid_bg);
		gridView.setOnTouchListener(new OtTouchListener(this));
		gridView.setOnItemClickListener(new OtDayItemClickListener(this));
	}

	/**
	 * Shows the year, month and lunar year of calendarAdapter. The selected day is handed on to
	 * each new adapter, so the add buttons always have a day.
	 */
	final void updateTitle(TextView view) {
		calendarAdapter.setSelectedDate(selectedDate);
		view.setText(calendarAdapter.getYear() + "\u5e74" + calendarAdapter.getMonth() + "\u6708\t"
				+ calendarAdapter.getLunarDate() + "\u5e74(" + calendarAdapter.getFestival() + "\u5e74)");
	}

	/** Opens the month picker on the shown month; OtDateSetListener jumps there. */
	final void refresh() {
		String[] shown = calendarAdapter.getYearMonth().split("-");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.parseInt(shown[0]), Integer.parseInt(shown[1]) - 1, 1);
		new YearMonthDatePickerDialog(this, new OtDateSetListener(this, calendar),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1).show();
	}

	static String formatDate(Date date, String pattern) {
		return SalaTipActivity.formatDate(date, pattern);
	}

	/** The note bar: edits the selected day's "note###detail". */
	@Override
	public void onClick(View v) {
		String[] note = getSharedPreferences("st_ot", MODE_PRIVATE).getString(selectedDate, "")
				.split("###", -1);
		// Only a note fills the fields; an overtime or leave day starts a new note.
		noteInput.setText(note.length == 2 ? note[0] : "");
		detailInput.setText(note.length == 2 ? note[1] : "");
		noteDialog.setTitle("\u8bf7\u8f93\u5165" + selectedDate + "\u7684\u5907\u6ce8");
		noteDialog.show();
	}
}
