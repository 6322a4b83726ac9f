package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import backend.Backend;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** App lock (job 17): PswActivity's four modes, opened from the home screen and its start check. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
	static final String PHONE = "13800000000";
	private final Application app = RuntimeEnvironment.getApplication();
	private Backend backend;

	@Before
	public void freshProcess() throws Exception {
		backend = Host.addressed();
		// SalaPrefs keeps the lock state in statics, which outlive one test: start as a new process.
		SalaPrefs.setStartupState("2");
		SalaPrefs.resetCheckStarted();
	}

	@After
	public void stop() {
		backend.stop();
		SalaPrefs.setStartupState("2");
		SalaPrefs.resetCheckStarted();
	}

	/** The home screen of a known user, as the start opens it. */
	static ActivityController<SalaAcitvity> home() {
		SalaPrefs.setPhone(PHONE, RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(SalaAcitvity.class).setup();
	}

	/** Clicks a row of the home screen's menu (the 更多 tab); returns the screen it opens. */
	static Intent menu(SalaAcitvity home, String row) {
		home.findViewById(R.id.acc_cap).performClick();
		ListView list = (ListView) home.findViewById(R.id.sala_more_list);
		shadowOf(list).populateItems();
		shadowOf(list).clickFirstItemContainingText(row);
		return shadowOf(home).getNextStartedActivity();
	}

	/** The user comes back to a screen that another one covered. */
	static void back(ActivityController<?> screen) {
		screen.pause().stop().restart().resume();
	}

	static PswActivity open(Intent intent) {
		return Robolectric.buildActivity(PswActivity.class, intent).setup().get();
	}

	/** Types on the PIN keypad and waits out the check that follows the fourth digit. */
	static void type(PswActivity psw, String digits) {
		int[] keys = { R.id.zeroKey, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
				R.id.key7, R.id.key8, R.id.key9 };
		for (char c : digits.toCharArray()) {
			psw.findViewById(keys[c - '0']).performClick();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Picks a question from the list and submits the answer. */
	static void answer(PswActivity psw, int question, String text) {
		psw.findViewById(R.id.dismissLayout).performClick();
		shadowOf(psw.questionList).populateItems();
		shadowOf(psw.questionList).performItemClick(question);
		psw.answerInput.setText(text);
		psw.findViewById(R.id.answerSubmitButton).performClick();
	}

	private long vibrated() {
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void setPinThenAskedOnReturnToTheApp() throws Exception {
		ActivityController<SalaAcitvity> home = home();
		PswActivity set = open(menu(home.get(), "设置用户密码"));
		assertEquals("nomalset", set.type);
		type(set, "1234");
		assertEquals("请确认密码", set.hintText.getText().toString());
		type(set, "1234");
		assertEquals(View.VISIBLE, set.questionPanel.getVisibility());
		answer(set, 2, "李梅");
		assertTrue(set.isFinishing());
		assertEquals("1234", SalaPrefs.getPsw(app));
		assertEquals("2###李梅", SalaPrefs.getAns(app));

		back(home);
		assertEquals(null, shadowOf(home.get()).getNextStartedActivity());
		// The user switches to another app; the poll notices it at its next look (its wait cut short).
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(other));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof LoginPollThread) {
				thread.interrupt();
			}
		}
		for (int i = 0; i < 200 && SalaPrefs.isCheckStarted(); i++) {
			Thread.sleep(10);
		}
		back(home);
		PswActivity lock = open(shadowOf(home.get()).getNextStartedActivity());
		assertEquals("nomal", lock.type);
		type(lock, "4321");
		assertEquals(200, vibrated());
		assertFalse(lock.isFinishing());
		type(lock, "1234");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void changePinThenTurnTheLockOff() throws Exception {
		SalaPrefs.setPsw("1234", app);
		SalaPrefs.setAns("2###李梅", app);
		ActivityController<SalaAcitvity> home = home();
		PswActivity lock = open(shadowOf(home.get()).getNextStartedActivity());
		assertEquals("nomal", lock.type);
		type(lock, "1234");
		assertTrue(lock.isFinishing());
		back(home);
		menu(home.get(), "设置用户密码");
		home.get().findViewById(R.id.more_chpsw_lay).performClick();
		PswActivity change = open(shadowOf(home.get()).getNextStartedActivity());
		assertEquals("请输入旧密码", change.hintText.getText().toString());
		type(change, "9999");
		assertEquals(200, vibrated());
		assertEquals("请输入旧密码", change.hintText.getText().toString());
		type(change, "1234");
		assertEquals("请输入新密码", change.hintText.getText().toString());
		type(change, "5678");
		type(change, "5678");
		answer(change, 0, "王刚");
		assertTrue(change.isFinishing());
		assertEquals("5678", SalaPrefs.getPsw(app));
		assertEquals("0###王刚", SalaPrefs.getAns(app));

		back(home);
		home.get().findViewById(R.id.more_psw_lay).performClick();
		PswActivity close = open(shadowOf(home.get()).getNextStartedActivity());
		type(close, "1234");
		assertFalse(close.isFinishing());
		type(close, "5678");
		assertTrue(close.isFinishing());
		assertEquals("", SalaPrefs.getPsw(app));
		assertEquals("", SalaPrefs.getAns(app));
	}

	@Test
	public void forgottenPinIsShownForTheRightAnswerOnly() throws Exception {
		SalaPrefs.setPsw("1234", app);
		SalaPrefs.setAns("2###李梅", app);
		PswActivity lock = open(shadowOf(home().get()).getNextStartedActivity());
		lock.forgotPswButton.performClick();
		assertEquals("你母亲的姓名", lock.questionText.getText().toString());
		lock.findViewById(R.id.answerSubmitButton).performClick();
		assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
		lock.answerInput.setText("王刚");
		lock.findViewById(R.id.answerSubmitButton).performClick();
		assertEquals(200, vibrated());
		assertFalse(lock.isFinishing());
		lock.answerInput.setText("李梅");
		lock.findViewById(R.id.answerSubmitButton).performClick();
		assertEquals("您的密码是:1234", ShadowToast.getTextOfLatestToast());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void settingRefusesAMismatchAndAnAnswerWithoutQuestion() throws Exception {
		PswActivity set = open(menu(home().get(), "设置用户密码"));
		type(set, "1234");
		type(set, "4321");
		assertEquals(200, vibrated());
		assertEquals(View.GONE, set.questionPanel.getVisibility());
		type(set, "1234");
		set.answerInput.setText("李梅");
		set.findViewById(R.id.answerSubmitButton).performClick();
		assertEquals("请选择问题", ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
		assertEquals("", SalaPrefs.getPsw(app));
	}
}
