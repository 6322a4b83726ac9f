package cn.sharesdk.framework;

import static org.junit.Assert.assertEquals;

import cn.sharesdk.ShareCase;

import java.util.HashMap;

import org.junit.Test;

/**
 * The friend lists that the SDK asks a platform for, of its signed-in user (Foursquare's and VK's
 * only friend lists): each friend as the SDK records it, and the cursor of the next page.
 */
public class FriendshipTest extends ShareCase {

	/** The list's nicknames and next cursor. */
	private static String friends(HashMap<String, Object> list) {
		StringBuilder names = new StringBuilder();
		for (Object friend : (Iterable<?>) list.get("list")) {
			names.append(((HashMap<?, ?>) friend).get("nickname")).append(", ");
		}
		return names + String.valueOf(list.get("nextCursor"));
	}

	@Test
	public void foursquareFollowings() throws Exception {
		Platform foursquare = host.platform("FourSquare");
		foursquare.showUser(null);
		host.next();
		assertEquals("Mei, Fang, 2_true", friends(foursquare.getFollowings(20, 0, null)));
	}

	@Test
	public void vkontakteFriends() throws Exception {
		Platform vk = host.platform("VKontakte");
		vk.authorize();
		host.next();
		assertEquals("Anna Sidorova, Oleg Ivanov, 2_true", friends(vk.getBilaterals(20, 0, null)));
	}
}
