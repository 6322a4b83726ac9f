package cn.torverel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback (job 19): SaladvActivity → upinfo on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private Backend backend;
	private SaladvActivity feedback;

	@Before
	public void openFromHome() throws Exception {
		backend = Host.addressed();
		SalaAcitvity home = AppLockTest.home().get();
		feedback = Robolectric.buildActivity(SaladvActivity.class, AppLockTest.menu(home, "反馈问题意见")).setup()
				.get();
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Fills the two fields and taps 提交; returns the toast shown right away. */
	private String submit(String content, String contact) {
		((EditText) feedback.findViewById(R.id.sala_content)).setText(content);
		((EditText) feedback.findViewById(R.id.sala_contact)).setText(contact);
		feedback.findViewById(R.id.btnOk).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private String counter(int id) {
		return ((TextView) feedback.findViewById(id)).getText().toString();
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		feedback.findViewById(R.id.sala_mode3).performClick();
		submit("工资条打不开-怎么办", "qq-12345");
		Host.settle();
		assertEquals("感谢您提交意见", ShadowToast.getTextOfLatestToast());
		assertEquals("(10/500)", counter(R.id.sala_content_count));
		assertEquals("(8/70)", counter(R.id.sala_contact_count));
		assertTrue(feedback.isFinishing());
		assertEquals(1, backend.feedback.received.size());
		assertArrayEquals(new String[] { "不会用", "qq-12345", "工资条打不开-怎么办", "gzt" },
				backend.feedback.received.get(0));
	}

	@Test
	public void emptyOrTooLongFieldsAreRefusedBeforeSending() throws Exception {
		assertEquals("内容不能为空", submit("", "13800000000"));
		assertEquals("联系地址不能为空", submit("内容", ""));
		String tooLong = new String(new char[501]).replace('\0', '字');
		assertEquals("内容太多,请修改内容", submit(tooLong, "13800000000"));
		assertEquals("(501/500)", counter(R.id.sala_content_count));
		assertEquals(0xffb44b3d, ((TextView) feedback.findViewById(R.id.sala_content_count)).getCurrentTextColor());
		assertEquals("联系地址太长,请修改联系地址", submit("内容", tooLong.substring(0, 71)));
		assertEquals(0, backend.feedback.received.size());
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void noServerIsATimeout() throws Exception {
		backend.stop();
		submit("内容", "13800000000");
		assertTrue(feedback.progressDialog.isShowing());
		Host.settle();
		assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.progressDialog.isShowing());
		assertFalse(feedback.isFinishing());
	}
}
