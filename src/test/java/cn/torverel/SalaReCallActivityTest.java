package cn.torverel;

import static cn.torverel.TipsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The message detail screen: opened as the message list opens it, with the message
 * stored through SalaPrefs.setMsgCallback; confirm, sign, reply and history against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaReCallActivityTest {
	static final String PHONE = "13800000000";
	static final String TEXT = "姓名:张三,部门:财务部,应发:5000,实发:4500";

	private Backend backend;
	private Application app;
	private SalaReCallActivity screen;

	@Before
	public void open() throws Exception {
		backend = Host.addressed();
		app = RuntimeEnvironment.getApplication();
		SalaPrefs.setPhone(PHONE, app);
		// Built as the list builds it from the feed row of seed message 1001.
		SalaPrefs.setMsgCallback(new GzRecord("1001", "2019-04-05 10:00:00", TEXT, "0", "A001", "2019年3月工资",
				StringCodec.encodeCipher(TEXT)));
	}

	@After
	public void stop() {
		backend.stop();
	}

	private void start() {
		screen = Robolectric.buildActivity(SalaReCallActivity.class).setup().get();
	}

	private void click(int id) throws Exception {
		screen.findViewById(id).performClick();
		Host.settle();
	}

	/** Draws one stroke on the canvas, as a finger would. */
	static void stroke(View canvas, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void confirmReceiptIsRecordedAndTagged() throws Exception {
		start();
		assertEquals("张三", screen.nameInput.getText().toString());
		assertEquals("财务部", screen.deptInput.getText().toString());
		click(R.id.adv_rp4);
		assertSent("确认工资信息成功", "receipt", "确认收到", R.id.adv_tip2);
	}

	/**
	 * The toast, the one command the stand-in recorded (sender$$date$$title$$dept/name||text$$id)
	 * and the tag shown.
	 */
	private void assertSent(String toast, String command, String text, int tag) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList(command + " " + PHONE + " A001$$2019/04/05 10:00:00$$2019年3月工资"
				+ "$$财务部/张三||" + text + "$$1001"), backend.records.received);
		assertEquals(View.VISIBLE, screen.findViewById(tag).getVisibility());
	}

	@Test
	public void fullWidthSeparatorsFillNameAndDepartment() throws Exception {
		String text = "姓名：李四，部门：人事部，实发：4000";
		SalaPrefs.setMsgCallback(new GzRecord("1001", "2019-04-05 10:00:00", text, "0", "A001", "2019年3月工资",
				StringCodec.encodeCipher(text)));
		start();
		assertEquals("李四", screen.nameInput.getText().toString());
		assertEquals("人事部", screen.deptInput.getText().toString());
	}

	@Test
	public void signatureIsDrawnUploadedAndTagged() throws Exception {
		start();
		screen.findViewById(R.id.adv_rp3).performClick();
		Intent request = Host.settle();
		assertEquals(TuyaActivity.class.getName(), request.getComponent().getClassName());
		TuyaActivity tuya = Robolectric.buildActivity(TuyaActivity.class, request).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		stroke(tuya.tuyaView, 20, 40, 200, 120);
		tuya.findViewById(R.id.btnRight).performClick();
		Intent result = shadowOf(tuya).getResultIntent();
		File png = new File(result.getStringExtra("name"));
		assertEquals(request.getStringExtra("name"), png.getPath());
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
		assertTrue(screen.uploadDialog.isShowing());
		Host.settle();
		assertEquals("签名确认工资信息成功", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(Files.readAllBytes(png.toPath()),
				backend.records.files.get("/gzFile/" + PHONE + "/sign.jpg"));
		// FileUploader's progress, as updateUploadState reads it: all bytes sent.
		SharedPreferences progress = app.getSharedPreferences("sala_msg_up", 0);
		assertEquals(String.valueOf(png.length()), progress.getString("minsize", ""));
		assertEquals(String.valueOf(png.length()), progress.getString("maxsize", ""));
		assertFalse(screen.uploadDialog.isShowing());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.adv_tip1).getVisibility());
	}

	@Test
	public void failedUploadLeavesTheMessageUnsigned() throws Exception {
		SalaPrefs.setQmUrl(backend.url("/upAllNeed/none.aspx"), app);
		start();
		screen.findViewById(R.id.adv_rp3).performClick();
		Intent request = Host.settle();
		FileOutputStream out = new FileOutputStream(request.getStringExtra("name"));
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
				new Intent().putExtra("name", request.getStringExtra("name")));
		Host.settle();
		assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.records.files.isEmpty());
		assertFalse(screen.uploadDialog.isShowing());
		assertEquals(View.GONE, screen.findViewById(R.id.adv_tip1).getVisibility());
	}

	@Test
	public void replyIsPostedAndTagged() throws Exception {
		start();
		screen.contentInput.setText("实发-有误");
		click(R.id.adv_rp5);
		assertSent("反馈工资信息成功", "reply", "实发_有误", R.id.adv_tip3);
	}

	@Test
	public void replyRefusesEmptyTooLongAndBlockedText() throws Exception {
		start();
		View send = screen.findViewById(R.id.adv_rp5);
		send.performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		char[] many = new char[1001];
		Arrays.fill(many, '好');
		screen.contentInput.setText(new String(many));
		send.performClick();
		assertEquals("内容太多,请修改内容", ShadowToast.getTextOfLatestToast());
		screen.contentInput.setText("你妈的工资");
		send.performClick();
		assertEquals("你的内容中有不雅用语,请改正后再回复", ShadowToast.getTextOfLatestToast());
		Host.settle();
		assertTrue(backend.records.received.isEmpty());
		assertEquals("", SalaPrefs.getMsgString("1001", app));
	}

	@Test
	public void twoRepliesInOneFeedAreBothKept() throws Exception {
		backend.seed.setProperty("recall." + PHONE + ".2", "2019-05-06 10:00:00$$另有补发$$1001");
		String feed = StringCodec.decodeCipher(ServerClient.requestMessage("newgetmsgex", PHONE, "0", app));
		SalaPrefs.receiveMessages(feed.split("\\|", -1)[13], true, true, app);
		assertEquals("2019-05-06 09:00:00$$已核对,请查收$$1###2019-05-06 10:00:00$$另有补发$$1###",
				SalaPrefs.getMsgString("1001", app));
	}

	@Test
	public void historyShowsTheOtherSidesAndOwnReplies() throws Exception {
		// The enterprise's reply comes with the message feed; stored as the list stores its part 13.
		String feed = StringCodec.decodeCipher(ServerClient.requestMessage("newgetmsgex", PHONE, "0", app));
		SalaPrefs.receiveMessages(feed.split("\\|", -1)[13], true, true, app);
		start();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.adv_tip4).getVisibility());
		screen.contentInput.setText("收到,谢谢");
		click(R.id.adv_rp5);
		click(R.id.adv_rp6);
		assertTrue(screen.findViewById(R.id.sala_crelay).isShown());
		ListView list = (ListView) screen.findViewById(R.id.sala_crelist);
		assertEquals(2, list.getAdapter().getCount());
		View theirs = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, theirs.findViewById(R.id.sala_creitem_right_lay).getVisibility());
		assertEquals("2019-05-06 09:00:00", text(theirs, R.id.sala_creitem_right_time));
		assertEquals("已核对,请查收", text(theirs, R.id.sala_creitem_right_content));
		View own = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, own.findViewById(R.id.sala_creitem_left_lay).getVisibility());
		assertEquals(View.GONE, own.findViewById(R.id.sala_creitem_right_lay).getVisibility());
		assertEquals("收到,谢谢", text(own, R.id.sala_creitem_left_content));
	}
}
