package cn.torverel;

import static cn.torverel.TipsTest.cell;
import static cn.torverel.TipsTest.grid;
import static cn.torverel.TipsTest.idle;
import static cn.torverel.TipsTest.monthTitle;
import static cn.torverel.TipsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.Backend;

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

/** The overtime and leave log, opened by the tips screen's 计加班 entry. */
@RunWith(RobolectricTestRunner.class)
public class OvertimeTest {

	Backend backend;
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences stored = app.getSharedPreferences("st_ot", 0);
	Calendar today = Calendar.getInstance();
	String month = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1);

	@Before
	public void start() throws Exception {
		backend = Host.addressed();
	}

	@After
	public void stop() {
		backend.stop();
	}

	ActivityController<SalaOTActivity> openOvertime() throws Exception {
		GridView list = TipsTest.openTips().get().findViewById(R.id.taskListController);
		list.performItemClick(null, 2, 2);
		return Robolectric.buildActivity(SalaOTActivity.class, Host.settle()).setup();
	}

	/** Taps a day of the shown month. */
	static void tap(SalaOTActivity screen, int day) {
		GridView grid = grid(screen);
		int position = ((CalendarAdapter) grid.getAdapter()).getFirstDayPosition() + day - 1;
		grid.performItemClick(null, position, position);
	}

	/** Opens the record form of the selected day by the 加班 or 请假 button. */
	static SalaOtSetActivity form(SalaOTActivity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		return Robolectric.buildActivity(SalaOtSetActivity.class, Host.settle()).setup().get();
	}

	/** Types a number into a picker of the length dialog and leaves the field. */
	static void type(NumberPicker picker, int value) {
		EditText input = picker.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
		input.requestFocus();
		input.setText(String.valueOf(value));
		input.clearFocus();
	}

	static void save(SalaOtSetActivity form, String remark) {
		EditText remarkEdit = form.findViewById(R.id.ot_remark);
		shadowOf(form).setCurrentFocus(remarkEdit);
		remarkEdit.setText(remark);
		form.findViewById(R.id.sure_button).performClick();
	}

	static int mark(GridView grid, int day, int icon) {
		return cell(grid, day).findViewById(icon).getVisibility();
	}

	@Test
	public void calendarMarksAndMonthMoves() throws Exception {
		stored.edit().putString("ot_day", month + "-3###" + month + "-5###")
				.putString(month + "-3", "2###发版###加班###0").putString(month + "-5", "1###体检###请假###0").commit();
		SalaOTActivity screen = openOvertime().get();
		TextView title = screen.findViewById(R.id.toptext);
		assertTrue(title.getText().toString().startsWith(monthTitle(today)));
		GridView grid = grid(screen);
		assertEquals(View.VISIBLE, mark(grid, 3, R.id.imageview_desc_icon2));
		assertEquals(View.GONE, mark(grid, 3, R.id.imageview_desc_icon));
		assertEquals(View.VISIBLE, mark(grid, 5, R.id.imageview_desc_icon));
		assertEquals(View.GONE, mark(grid, 4, R.id.imageview_desc_icon2));

		Calendar next = (Calendar) today.clone();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		screen.findViewById(R.id.ot_month2).performClick();
		assertTrue(title.getText().toString().startsWith(monthTitle(next)));
		screen.findViewById(R.id.ot_month1).performClick();
		assertTrue(title.getText().toString().startsWith(monthTitle(today)));
		TipsTest.swipe(grid(screen), 300, 100);
		assertTrue(title.getText().toString().startsWith(monthTitle(next)));
		TipsTest.swipe(grid(screen), 100, 300);
		assertTrue(title.getText().toString().startsWith(monthTitle(today)));
		assertEquals(View.VISIBLE, mark(grid(screen), 5, R.id.imageview_desc_icon));
	}

	@Test
	public void addOvertimeAndLeave() throws Exception {
		ActivityController<SalaOTActivity> controller = openOvertime();
		SalaOTActivity screen = controller.get();
		tap(screen, 1);
		SalaOtSetActivity form = form(screen, R.id.sala_ot_set1);
		assertEquals(month + "-1", text(form.getWindow().getDecorView(), R.id.ot_date_text));
		form.findViewById(R.id.ot_time_select).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		type(dialog.findViewById(R.id.hourPicker), 3);
		type(dialog.findViewById(R.id.minutePicker), 30);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("3小时30分钟", text(form.getWindow().getDecorView(), R.id.ot_date));
		save(form, "发版");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		assertEquals("3###发版###加班###30", stored.getString(month + "-1", ""));
		assertEquals(month + "-1###", stored.getString("ot_day", ""));

		controller.pause().stop().restart().start().resume();
		tap(screen, 2);
		form = form(screen, R.id.sala_ot_set2);
		form.findViewById(R.id.ot_time_select).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker days = dialog.findViewById(R.id.hourPicker);
		assertEquals(15, days.getMaxValue());
		assertEquals(View.GONE, dialog.findViewById(R.id.minutePicker).getVisibility());
		type(days, 2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("2天", text(form.getWindow().getDecorView(), R.id.ot_date));
		save(form, "探亲");
		assertEquals("2###探亲###请假###0", stored.getString(month + "-2", ""));
		assertEquals(month + "-1###" + month + "-2###", stored.getString("ot_day", ""));

		controller.pause().stop().restart().start().resume();
		assertEquals(View.VISIBLE, mark(grid(screen), 1, R.id.imageview_desc_icon2));
		assertEquals(View.VISIBLE, mark(grid(screen), 2, R.id.imageview_desc_icon));
		tap(screen, 2);
		assertEquals("备注:探亲", text(screen.getWindow().getDecorView(), R.id.sala_ot_tiplay));
	}

	@Test
	public void formRestoresItsTypeAndZeroLengthRemoves() throws Exception {
		stored.edit().putString("ot_day", month + "-4###").putString(month + "-4", "3###发版###加班###30").commit();
		SalaOTActivity screen = openOvertime().get();
		tap(screen, 4);
		SalaOtSetActivity leave = form(screen, R.id.sala_ot_set2);
		assertEquals("0天", text(leave.getWindow().getDecorView(), R.id.ot_date));
		assertEquals("", text(leave.getWindow().getDecorView(), R.id.ot_remark));

		SalaOtSetActivity overtime = form(screen, R.id.sala_ot_set1);
		assertEquals("3小时30分钟", text(overtime.getWindow().getDecorView(), R.id.ot_date));
		assertEquals("发版", text(overtime.getWindow().getDecorView(), R.id.ot_remark));
		overtime.findViewById(R.id.ot_time_select).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		type(dialog.findViewById(R.id.hourPicker), 0);
		type(dialog.findViewById(R.id.minutePicker), 0);
		save(overtime, "发版");
		assertEquals("", stored.getString("ot_day", null));
		assertEquals("", stored.getString(month + "-4", null));
	}

	@Test
	public void formWithoutItsDayClosesWithAToast() throws Exception {
		SalaOtSetActivity form = Robolectric.buildActivity(SalaOtSetActivity.class).setup().get();
		assertEquals("状态读取出错,请重试", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}

	@Test
	public void deleteDayAfterConfirm() throws Exception {
		stored.edit().putString("ot_day", month + "-1###" + month + "-11###")
				.putString(month + "-1", "2###发版###加班###0").putString(month + "-11", "1######请假###0").commit();
		SalaOTActivity screen = openOvertime().get();
		tap(screen, 1);
		screen.findViewById(R.id.sala_ot_tiplay).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认删除记录?", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(month + "-11###", stored.getString("ot_day", ""));
		assertEquals(View.GONE, mark(grid(screen), 1, R.id.imageview_desc_icon2));
		assertEquals(View.VISIBLE, mark(grid(screen), 11, R.id.imageview_desc_icon));

		screen.findViewById(R.id.sala_ot_tiplay).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("当天并无备注", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void monthListTotalsByTabAndMonth() throws Exception {
		stored.edit().putString("ot_day", month + "-1###" + month + "-2###" + month + "-3###2024-1-5###2024-11-5###")
				.putString(month + "-1", "2###发版###加班###0").putString(month + "-2", "3######加班###0")
				.putString(month + "-3", "1###体检###请假###0").putString("2024-1-5", "4###盘点###加班###0")
				.putString("2024-11-5", "5###双十一###加班###0").commit();
		SalaOTActivity screen = openOvertime().get();
		screen.findViewById(R.id.sala_ot_backupdata).performClick();
		SalaOTAllActivity all = Robolectric.buildActivity(SalaOTAllActivity.class, Host.settle()).setup().get();
		View window = all.getWindow().getDecorView();
		ListView list = all.findViewById(R.id.sala_otall_list);
		assertEquals(monthTitle(today) + "记录", text(window, R.id.title_text));
		assertEquals("该月加班5小时", text(window, R.id.sala_otall_alltime));
		assertEquals(2, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("该记录没有输入备注", text(row, R.id.ot_item_title));
		assertEquals("3", text(row, R.id.ot_item_hours));

		all.findViewById(R.id.sala_otall_btn2).performClick();
		assertEquals("该月请假1天", text(window, R.id.sala_otall_alltime));
		assertEquals(1, list.getCount());
		row = list.getAdapter().getView(0, null, list);
		assertEquals("体检 请假1天", text(row, R.id.ot_item_title) + " " + text(row, R.id.ot_item_prefix)
				+ text(row, R.id.ot_item_hours) + text(row, R.id.ot_item_postfix));

		all.findViewById(R.id.sala_otall_btn1).performClick();
		TipsTest.pickMonth(all.findViewById(R.id.title_btn), 2024, 1);
		assertEquals("2024年1月记录", text(window, R.id.title_text));
		assertEquals("该月加班4小时", text(window, R.id.sala_otall_alltime));
		assertEquals(1, list.getCount());
		assertEquals("2024-1-5", text(list.getAdapter().getView(0, null, list), R.id.ot_item_date));
	}
}
