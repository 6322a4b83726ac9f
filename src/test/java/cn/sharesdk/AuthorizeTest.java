package cn.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.sharesdk.framework.Platform;

import org.junit.Test;

/** Web authorize of each platform that has one: the token and user id stored, the account valid. */
public class AuthorizeTest extends ShareCase {
	/** Authorizes name; the listener hears action 1 complete and the account is valid. */
	private Platform authorize(String name) throws Exception {
		Platform platform = host.platform(name);
		platform.authorize();
		assertEquals(name + " 1 complete {}", String.valueOf(host.next()));
		assertTrue(platform.isAuthValid());
		return platform;
	}

	@Test
	public void kaixin() throws Exception {
		assertEquals(3600, authorize("KaiXin").getDb().getExpiresIn());
	}

	@Test
	public void foursquare() throws Exception {
		assertEquals(32, authorize("FourSquare").getDb().getToken().length());
	}

	@Test
	public void pocket() throws Exception {
		assertEquals("lilei", authorize("Pocket").getDb().get("nickname"));
	}

	@Test
	public void reddit() throws Exception {
		assertEquals(3600, authorize("Reddit").getDb().getExpiresIn());
	}

	/** Without the Renren app its sign-on fails and the web page signs in. */
	@Test
	public void renren() throws Exception {
		assertEquals("5001", authorize("Renren").getDb().getUserId());
	}

	@Test
	public void vkontakte() throws Exception {
		assertEquals("6001", authorize("VKontakte").getDb().getUserId());
	}

	@Test
	public void youtube() throws Exception {
		assertEquals(32, authorize("Youtube").getDb().get("refresh_token").length());
	}

	@Test
	public void accountkit() throws Exception {
		assertEquals("8001", authorize("Accountkit").getDb().getUserId());
	}

	/** The user declines on the sign-in page: a cancel, and no account. */
	@Test
	public void declined() throws Exception {
		host.service.consent = false;
		Platform renren = host.platform("Renren");
		renren.authorize();
		assertEquals("Renren 1 cancel null", String.valueOf(host.next()));
		assertFalse(renren.isAuthValid());
	}

	/** Pocket refuses an app it does not know: there is no sign-in page to show. */
	@Test
	public void unknownApp() throws Exception {
		ShareHost.register("Pocket", "ConsumerKey", "00000-unknown");
		Platform pocket = host.platform("Pocket");
		pocket.authorize();
		assertEquals("Pocket 1 error no authorize url", String.valueOf(host.next()));
	}
}
