package cn.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import cn.sharesdk.framework.Platform;

import org.junit.Test;

/**
 * China Mobile's one-key login: its pages ask the operator for the SIM's number (by the network,
 * else by an SMS the phone sends), the user taps login, and the token and number are had.
 */
public class CmccTest extends ShareCase {
	/** Authorizes: once the login page knows the number, the user taps login. */
	private Platform login() throws Exception {
		Platform cmcc = host.platform("Cmcc");
		cmcc.authorize();
		assertTrue(host.tap("登录"));
		assertEquals("Cmcc 1 complete {}", String.valueOf(host.next()));
		return cmcc;
	}

	@Test
	public void oneKeyLogin() throws Exception {
		host.sim("460001234567890");
		Platform cmcc = login();
		assertEquals("138****0000", cmcc.getDb().get("securityPhone"));
		cmcc.showUser(null);
		assertEquals("13800000000", host.next().data.get("phone_number"));
	}

	/** The network does not know the SIM: the phone texts the operator, who then knows its number. */
	@Test
	public void bySms() throws Exception {
		host.sim("460009999999999");
		new Thread(() -> {
			try {
				String sent = null;
				while (sent == null) {
					Thread.sleep(50);
					sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() == null ? null
							: shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
				}
				host.service.cmpassport.sms("13800000000", "10086", sent);
			} catch (InterruptedException e) {
				// the test is over
			}
		}).start();
		assertEquals(32, login().getDb().getToken().length());
	}

	/** Instead, the user signs in with a code the operator texts to the number typed. */
	private void signInByCode(Platform cmcc, String phone) throws Exception {
		cmcc.authorize();
		assertTrue(host.tap("获取验证码"));
		assertTrue(host.type(0, phone) && host.tap("获取验证码"));
		host.until(() -> host.service.cmpassport.code(phone) != null);
		assertTrue(host.type(1, host.service.cmpassport.code(phone)) && host.tap("登录"));
		assertEquals("Cmcc 1 complete {}", String.valueOf(host.next()));
	}

	@Test
	public void byCode() throws Exception {
		host.sim("460001234567890");
		Platform cmcc = host.platform("Cmcc");
		signInByCode(cmcc, "13800000000");
		cmcc.showUser(null);
		assertEquals("13800000000", host.next().data.get("phone_number"));
		// signed in again as another number, the user info is that number's
		signInByCode(cmcc, "13900000000");
		cmcc.showUser(null);
		assertEquals("13900000000", host.next().data.get("phone_number"));
	}
}
