package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import backend.Backend;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Work tips: the tips screen opened from the home screen's 工作便签 tab. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

	Backend backend;
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		backend = Host.addressed();
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** The home screen, its 工作便签 tab clicked, and the screen that opens. */
	static ActivityController<SalaTipActivity> openTips() throws Exception {
		SalaAcitvity home = Robolectric.buildActivity(SalaAcitvity.class).setup().get();
		ListView tabs = home.findViewById(R.id.sala_main_list);
		tabs.performItemClick(null, 1, 1);
		return Robolectric.buildActivity(SalaTipActivity.class, Host.settle()).setup();
	}

	/** Runs the main looper for a second of its time: the screens' own delayed steps. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A horizontal drag across a view, from x to x. */
	static void swipe(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 50, 0));
	}

	/** The text of a text view inside a view. */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The calendar cell of a day of the shown month, as its adapter draws it. */
	static View cell(GridView grid, int day) {
		CalendarAdapter adapter = (CalendarAdapter) grid.getAdapter();
		return adapter.getView(adapter.getFirstDayPosition() + day - 1, null, grid);
	}

	/** The month grid that a calendar screen shows. */
	static GridView grid(Activity activity) {
		return (GridView) ((ViewFlipper) activity.findViewById(R.id.flipper)).getChildAt(0);
	}

	static String monthTitle(Calendar month) {
		return month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
	}

	SalaTAddActivity editor(SalaTipActivity tips, int row) throws Exception {
		if (row < 0) {
			tips.findViewById(R.id.noteBtnLayout).performClick();
		} else {
			((GridView) tips.findViewById(R.id.taskListController)).performItemClick(null, row, row);
		}
		return Robolectric.buildActivity(SalaTAddActivity.class, Host.settle()).setup().get();
	}

	/** Opens a screen's month picker by its view and picks a month (1-12). */
	static void pickMonth(View opener, int year, int month) {
		opener.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
		picker.getDatePicker().updateDate(year, month - 1, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void addAndEditTip() throws Exception {
		ActivityController<SalaTipActivity> screen = openTips();
		SalaTipActivity tips = screen.get();
		SalaTAddActivity add = editor(tips, -1);
		((EditText) add.findViewById(R.id.sala_ta_edit)).setText("交周报");
		add.findViewById(R.id.sala_ta_co).performClick();
		add.findViewById(R.id.sala_ta_co4).performClick();
		add.findViewById(R.id.sala_ta_back).performClick();
		assertTrue(add.isFinishing());
		screen.pause().stop().restart().start().resume();

		GridView list = tips.findViewById(R.id.taskListController);
		assertEquals(4, list.getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("交周报", text(row, R.id.nick));
		SharedPreferences stored = app.getSharedPreferences("sala_tips", 0);
		String id = stored.getString("tips_id", "").replace("###", "");
		String[] record = stored.getString(id, "").split("###");
		assertEquals(4, record.length);
		assertEquals("3", record[3]);
		assertTrue(record[1].matches("\\d\\d月\\d\\d日") && record[2].matches("\\d\\d:\\d\\d .+"));
		assertEquals(record[1] + " " + record[2], text(row, R.id.subtitle));
		assertEquals(0xffc4ddda, ((ColorDrawable) row.findViewById(R.id.layout).getBackground()).getColor());

		add = editor(tips, 3);
		EditText content = add.findViewById(R.id.sala_ta_edit);
		assertEquals("交周报", content.getText().toString());
		content.setText("交月报");
		add.findViewById(R.id.sala_ta_co).performClick();
		add.findViewById(R.id.sala_ta_co2).performClick();
		add.findViewById(R.id.sala_ta_back).performClick();
		screen.pause().stop().restart().start().resume();
		assertEquals(4, list.getCount());
		assertEquals(id + "###", stored.getString("tips_id", ""));
		assertTrue(stored.getString(id, "").startsWith("交月报###"));
		assertTrue(stored.getString(id, "").endsWith("###1"));
		assertEquals("交月报", text(list.getAdapter().getView(3, null, list), R.id.nick));
	}

	@Test
	public void emptyTipIsRefusedAndSeparatorsEscaped() throws Exception {
		SalaTipActivity tips = openTips().get();
		SalaTAddActivity add = editor(tips, -1);
		add.findViewById(R.id.sala_ta_back).performClick();
		assertTrue(add.isFinishing());
		SharedPreferences stored = app.getSharedPreferences("sala_tips", 0);
		assertFalse(stored.contains("tips_id"));

		add = editor(tips, -1);
		((EditText) add.findViewById(R.id.sala_ta_edit)).setText("a###b");
		add.findViewById(R.id.sala_ta_back).performClick();
		String id = stored.getString("tips_id", "").replace("###", "");
		assertTrue(stored.getString(id, "").startsWith("a##b###"));
	}

	@Test
	public void selectSeveralAndDelete() throws Exception {
		app.getSharedPreferences("sala_tips", 0).edit().putString("tips_id", "1###2###3###")
				.putString("1", "一###01月02日###08:00 Mon###0").putString("2", "二###01月02日###08:01 Mon###1")
				.putString("3", "三###01月02日###08:02 Mon###2").commit();
		SalaTipActivity tips = openTips().get();
		GridView list = tips.findViewById(R.id.taskListController);
		assertEquals(6, list.getCount());
		// a long press on 一, and the click that the same touch gives, then a tap on 三
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
		list.performItemClick(null, 3, 3);
		list.performItemClick(null, 5, 5);
		idle();
		assertEquals("已选中2条", text(tips.getWindow().getDecorView(), R.id.actionbar_title));
		tips.findViewById(R.id.leftLayout).performClick();
		idle();
		assertEquals("2###", app.getSharedPreferences("sala_tips", 0).getString("tips_id", ""));
		assertEquals(4, list.getCount());
		assertEquals("二", ((TipInfo) list.getAdapter().getItem(3)).getContent());
		assertEquals(View.GONE, tips.findViewById(R.id.backLayout).getVisibility());
	}

	@Test
	public void selectAllLeavesTheFixedEntries() throws Exception {
		app.getSharedPreferences("sala_tips", 0).edit().putString("tips_id", "1###2###")
				.putString("1", "一###01月02日###08:00 Mon###0").putString("2", "二###01月02日###08:01 Mon###1")
				.commit();
		SalaTipActivity tips = openTips().get();
		GridView list = tips.findViewById(R.id.taskListController);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		idle();
		TextView toggle = tips.findViewById(R.id.btnOk);
		assertEquals("全选", toggle.getText().toString());
		toggle.performClick();
		assertEquals("已选中2条", text(tips.getWindow().getDecorView(), R.id.actionbar_title));
		tips.findViewById(R.id.leftLayout).performClick();
		assertEquals("", app.getSharedPreferences("sala_tips", 0).getString("tips_id", null));
		assertEquals(3, list.getCount());
	}

	@Test
	public void fixedEntriesOpenTheirPages() throws Exception {
		SalaPrefs.setPhone("13800000000", app);
		SalaPrefs.setMyAccount("C01^^李-jb", app);
		SalaPrefs.setWebName("李四", app);
		SalaPrefs.setDepart("车间", app);
		SalaTipActivity tips = openTips().get();
		GridView list = tips.findViewById(R.id.taskListController);

		list.performItemClick(null, 0, 0);
		Intent page = Host.settle();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("加班审核", page.getStringExtra("title"));
		String[] url = page.getStringExtra("url").split("alldata=");
		assertEquals(backend.url("/newpart/adminshujub.asp?"), url[0]);
		assertEquals("李-C01-13800000000", StringCodec.decodeCipher(url[1]));

		list.performItemClick(null, 1, 1);
		page = Host.settle();
		assertEquals("请假申请", page.getStringExtra("title"));
		url = page.getStringExtra("url").split("alldata=");
		assertEquals(backend.url("/newpart/shuju.asp?"), url[0]);
		assertEquals("13800000000-C01-李四-车间", StringCodec.decodeCipher(url[1]));

		list.performItemClick(null, 2, 2);
		assertEquals(SalaOTActivity.class.getName(), Host.settle().getComponent().getClassName());
	}

	@Test
	public void lunarMonthCalendarMoves() throws Exception {
		SalaTipActivity tips = openTips().get();
		TextView header = tips.findViewById(R.id.txtCalendarTitle);
		assertTrue(header.getText().toString().startsWith(monthTitle(Calendar.getInstance())));

		pickMonth(header, 2024, 2);
		assertEquals("2024年2月\t龙年(甲辰年)", header.getText().toString());
		GridView grid = grid(tips);
		assertEquals("9\n除夕", text(cell(grid, 9), R.id.textview_item_title));
		assertEquals("10\n春节", text(cell(grid, 10), R.id.textview_item_title));
		assertEquals("11\n初二", text(cell(grid, 11), R.id.textview_item_title));
		assertEquals("24\n元宵节", text(cell(grid, 24), R.id.textview_item_title));

		swipe(grid, 300, 100);
		assertEquals("2024年3月\t龙年(甲辰年)", header.getText().toString());
		swipe(grid(tips), 100, 300);
		swipe(grid(tips), 100, 300);
		// the last day of January 2024 still lies in lunar 2023, which has a leap second month
		assertEquals("2024年1月\t闰2月\t龙年(甲辰年)", header.getText().toString());
		assertEquals(1, ((ViewFlipper) tips.findViewById(R.id.flipper)).getChildCount());
	}

	@Test
	public void lunarDatesOfKnownDays() {
		CalendarAdapter march2023 = new CalendarAdapter(app, app.getResources(), 0, 2023, 3, 1);
		GridView parent = new GridView(app);
		parent.setAdapter(march2023);
		// 2023 has a leap second month, which begins on 22 March
		assertEquals("22\n闰二月", text(cell(parent, 22), R.id.textview_item_title));
		assertEquals("2", march2023.getLunarDay());
		assertEquals("兔", march2023.getLunarDate());
		assertEquals("癸卯", march2023.getFestival());

		// January begins with the end of the December before it: 31 Dec 2023 is lunar 十九
		CalendarAdapter january2024 = new CalendarAdapter(app, app.getResources(), -11, 2024, 12, 1);
		parent.setAdapter(january2024);
		assertEquals("2024-1", january2024.getYearMonth());
		assertEquals("31\n十九", text(january2024.getView(7, null, parent), R.id.textview_item_title));
		CalendarAdapter march2024 = new CalendarAdapter(app, app.getResources(), 2, 2024, 1, 1);
		assertEquals("", march2024.getLunarDay());

		CalendarAdapter september2024 = new CalendarAdapter(app, app.getResources(), 0, 2024, 9, 1);
		parent.setAdapter(september2024);
		assertEquals("17\n中秋节", text(cell(parent, 17), R.id.textview_item_title));
		assertEquals("1\n廿九", text(cell(parent, 1), R.id.textview_item_title));
	}

	@Test
	public void dayNoteIsKeptAndShown() throws Exception {
		SalaTipActivity tips = openTips().get();
		pickMonth(tips.findViewById(R.id.txtCalendarTitle), 2024, 2);
		GridView grid = grid(tips);
		int day5 = ((CalendarAdapter) grid.getAdapter()).getFirstDayPosition() + 4;
		grid.performItemClick(null, day5, day5);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入2024-2-5的备注", shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(R.id.title)).setText("体检");
		((EditText) dialog.findViewById(R.id.content)).setText("空腹");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		SharedPreferences stored = app.getSharedPreferences("st_ot", 0);
		assertEquals("2024-2-5###", stored.getString("ot_day", ""));
		assertEquals("体检###空腹", stored.getString("2024-2-5", ""));

		((EditText) dialog.findViewById(R.id.title)).setText("");
		grid = grid(tips);
		grid.performItemClick(null, day5, day5);
		assertEquals("体检", ((EditText) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("空腹", ((EditText) dialog.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void dayNotesListEachDayOnceAndDeleteOnlyTheirDay() throws Exception {
		app.getSharedPreferences("st_ot", 0).edit().putString("ot_day", "2024-2-1###2024-2-11###")
				.putString("2024-2-1", "3###发版###加班###0").putString("2024-2-11", "例会###").commit();
		SalaTipActivity tips = openTips().get();
		pickMonth(tips.findViewById(R.id.txtCalendarTitle), 2024, 2);
		GridView grid = grid(tips);
		int day11 = ((CalendarAdapter) grid.getAdapter()).getFirstDayPosition() + 10;
		grid.performItemClick(null, day11, day11);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("例会", ((EditText) dialog.findViewById(R.id.title)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		SharedPreferences stored = app.getSharedPreferences("st_ot", 0);
		assertEquals("2024-2-1###2024-2-11###", stored.getString("ot_day", ""));

		grid = grid(tips);
		assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.id.imageview_desc_icon2).getVisibility());
		grid.performItemClick(null, day11 - 10, day11 - 10);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2024-2-11###", stored.getString("ot_day", ""));
		assertEquals(View.GONE, cell(grid(tips), 1).findViewById(R.id.imageview_desc_icon2).getVisibility());
	}
}
