package cn.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The signed-in user's profile (kept in the platform's db), friend lists, follow and timeline where
 * a platform has them, and the custom API call; a platform not yet signed in signs in first.
 */
public class UserInfoTest extends ShareCase {
	/** The signed-in user's profile: the listener's map, and the user id then in the db. */
	private HashMap<String, Object> me(Platform platform) throws Exception {
		platform.showUser(null);
		ShareHost.Heard heard = host.next();
		assertEquals(platform.getName() + " 8 complete", platform.getName() + " " + heard.action + " " + heard.kind);
		return heard.data;
	}

	private static List<?> list(Object list) {
		return (List<?>) list;
	}

	@Test
	public void kaixin() throws Exception {
		Platform kaixin = host.platform("KaiXin");
		assertEquals("李雷", me(kaixin).get("name"));
		assertEquals("1001", kaixin.getDb().getUserId());
		kaixin.listFriend(10, 0, null);
		assertEquals(2, list(host.next().data.get("users")).size());
		kaixin.followFriend("1002");
		assertEquals("KaiXin 6 cancel null", String.valueOf(host.next()));
		kaixin.getTimeLine(null, 10, 0);
		assertEquals("KaiXin 7 cancel null", String.valueOf(host.next()));
		kaixin.customerProtocol("https://api.kaixin001.com/users/show.json", "GET", 100, ShareHost.values("uids", "1003"), null);
		ShareHost.Heard heard = host.next();
		assertEquals(100, heard.action);
		assertEquals("王芳", ((HashMap<?, ?>) list(heard.data.get("users")).get(0)).get("name"));
	}

	@Test
	public void foursquare() throws Exception {
		Platform foursquare = host.platform("FourSquare");
		assertEquals("Lee", me(foursquare).get("firstName"));
		assertEquals("2001", foursquare.getDb().getUserId());
	}

	@Test
	public void renren() throws Exception {
		Platform renren = host.platform("Renren");
		assertEquals("李雷", me(renren).get("name"));
		assertEquals("李雷", renren.getDb().getUserName());
		renren.listFriend(10, 0, null);
		assertEquals(2, list(host.next().data.get("response")).size());
		renren.customerProtocol("https://api.renren.com/v2/user/get", "GET", 101, ShareHost.values("userId", "5003"), null);
		assertEquals("王芳", ((HashMap<?, ?>) host.next().data.get("response")).get("name"));
		renren.showUser("5999");
		assertEquals("Renren 8 error {\"error\":{\"code\":\"invalid_request\",\"message\":\"no such user\"}}",
				String.valueOf(host.next()));
	}

	@Test
	public void reddit() throws Exception {
		Platform reddit = host.platform("Reddit");
		assertEquals("li_lei", me(reddit).get("name"));
		assertEquals("t2_4001", reddit.getDb().getUserId());
	}

	@Test
	public void vkontakte() throws Exception {
		Platform vk = host.platform("VKontakte");
		assertEquals("Ivan", me(vk).get("first_name"));
		assertEquals("Ivan Petrov", vk.getDb().getUserName());
	}

	@Test
	public void accountkit() throws Exception {
		Platform accountkit = host.platform("Accountkit");
		assertEquals("13800000000", ((HashMap<?, ?>) me(accountkit).get("phone")).get("national_number"));
	}

	/** Once the token's lifetime has passed, the next call signs in again before it runs. */
	@Test
	public void expiredToken() throws Exception {
		host.service.lifetime = 1;
		Platform kaixin = host.platform("KaiXin");
		kaixin.authorize();
		host.next();
		String first = kaixin.getDb().getToken();
		Thread.sleep(1100);
		assertTrue(!kaixin.isAuthValid());
		assertEquals("李雷", me(kaixin).get("name"));
		assertTrue(!first.equals(kaixin.getDb().getToken()));
	}
}
