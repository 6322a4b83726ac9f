package cn.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * Sharing to each platform's service; a platform not yet signed in signs in first, then shares.
 */
public class ShareTest extends ShareCase {
	/** Shares the params (name, value, …) to platform; returns what the listener heard. */
	private ShareHost.Heard share(String platform, Object... values) throws Exception {
		host.platform(platform).share(ShareHost.params(values));
		return host.next();
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> response(ShareHost.Heard heard) {
		return (HashMap<String, Object>) heard.data.get("response");
	}

	@SuppressWarnings("unchecked")
	private static Object first(Object list, String name) {
		return ((HashMap<String, Object>) ((List<Object>) list).get(0)).get(name);
	}

	@Test
	public void kaixinRecord() throws Exception {
		ShareHost.Heard heard = share("KaiXin", "text", "春天来了", "imagePath", ShareHost.file("spring.jpg"));
		assertEquals("KaiXin 9 complete", heard.platform.getName() + " " + heard.action + " " + heard.kind);
		HashMap<?, ?> main = (HashMap<?, ?>) first(heard.data.get("data"), "main");
		assertEquals("春天来了", main.get("content"));
		assertEquals(host.service.url("/files/1"), first(main.get("pics"), "src"));
	}

	@Test
	public void foursquareCheckin() throws Exception {
		ShareHost.Heard heard = share("FourSquare", "venueName", "People's Park", "latitude", 31.23f, "longitude",
				121.47f, "text", "here", "imagePath", ShareHost.file("park.jpg"));
		assertEquals("FourSquare 9 complete", heard.platform.getName() + " " + heard.action + " " + heard.kind);
		assertEquals("pc1", heard.data.get("id"));
		assertEquals(host.service.url("/files/1"), heard.data.get("url"));
		// a place south of the equator and west of Greenwich
		heard = share("FourSquare", "venueName", "Copacabana", "latitude", -22.97f, "longitude", -43.18f, "text",
				"here", "imagePath", ShareHost.file("park.jpg"));
		assertEquals("FourSquare 9 complete", heard.platform.getName() + " " + heard.action + " " + heard.kind);
	}

	@Test
	public void pocketAdd() throws Exception {
		ShareHost.Heard heard = share("Pocket", "url", "http://example.com/a", "title", "A", "tags",
				new String[] { "x", "y" });
		HashMap<?, ?> item = (HashMap<?, ?>) heard.data.get("item");
		assertEquals("http://example.com/a x,y", item.get("normal_url") + " " + item.get("tags"));
	}

	@Test
	public void redditSubmit() throws Exception {
		ShareHost.Heard heard = share("Reddit", "text", "see this", "title", "A link", "url", "http://example.com/b",
				"subreddit", "android");
		assertEquals(true, heard.data.get("success"));
		assertEquals("Reddit 9 error SUBREDDIT_NOEXIST, you should be sure your 'sr' is right ", String.valueOf(
				share("Reddit", "text", "see this", "url", "http://example.com/b", "subreddit", "nowhere")));
	}

	/** A status, a link, a photo: Renren's forms of a share by what the params hold. */
	@Test
	public void renrenStatusLinkPhoto() throws Exception {
		assertEquals("hello", response(share("Renren", "text", "hello")).get("content"));
		assertEquals("http://example.com/c", response(share("Renren", "text", "t", "url", "http://example.com/c",
				"comment", "look")).get("url"));
		HashMap<String, Object> photo = response(share("Renren", "text", "pic", "imagePath", ShareHost.file("p.jpg")));
		assertEquals(host.service.url("/files/1"), first(photo.get("images"), "url"));
	}

	@Test
	public void vkontakteWallPost() throws Exception {
		ShareHost.Heard heard = share("VKontakte", "text", "Привет", "imagePath", ShareHost.file("wall.jpg"));
		assertEquals(1, response(heard).get("post_id"));
	}

	@Test
	public void youtubeUpload() throws Exception {
		ShareHost.Heard heard = share("Youtube", "title", "Clip", "text", "a clip", "filePath", ShareHost.file("clip.mp4"));
		assertEquals("Youtube 9 complete", heard.platform.getName() + " " + heard.action + " " + heard.kind);
		assertEquals("yt1", heard.data.get("id"));
		assertTrue(String.valueOf(heard.data.get("snippet")).contains("title=Clip"));
		// a token the service no longer takes ends the share with an error
		heard.platform.getDb().putToken("revoked");
		heard = share("Youtube", "title", "Clip", "text", "a clip", "filePath", ShareHost.file("clip.mp4"));
		assertEquals("Youtube 9 error", heard.platform.getName() + " " + heard.action + " " + heard.kind);
	}
}
