package cn.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The share plug-ins driven by their host (mvn test -Dtest=ShareExample): the services' stand-in
 * listens on 127.0.0.1 and the SDK's setting points the platforms' hosts at it; ShareHost registers
 * each platform's dev info; here each platform is got by name from ShareSDK, its drivers are
 * called, and what its listener hears is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngine.class)
public class ShareExample {
	private ShareHost host;

	@Test
	public void run() throws Exception {
		host = new ShareHost();
		for (String name : new String[] { "Accountkit", "FourSquare", "KaiXin", "Pocket", "Reddit", "Renren",
				"VKontakte", "Youtube" }) {
			Platform platform = host.platform(name);
			platform.authorize();
			print(host.next());
			PlatformDb db = platform.getDb();
			System.out.println("   token " + db.getToken() + ", user id " + db.getUserId() + ", valid "
					+ platform.isAuthValid());
		}
		String picture = ShareHost.file("picture.jpg");
		share("FourSquare", "venueName", "People's Park", "latitude", 31.23f, "longitude", 121.47f, "text", "here",
				"imagePath", picture);
		share("KaiXin", "text", "春天来了", "imagePath", picture);
		share("Pocket", "url", "http://example.com/a", "title", "A", "tags", new String[] { "x", "y" });
		share("Reddit", "title", "A link", "text", "see this", "url", "http://example.com/b", "subreddit", "android");
		share("Renren", "text", "a status");
		share("Renren", "text", "a link", "url", "http://example.com/c", "comment", "look");
		share("Renren", "text", "a photo", "imagePath", picture);
		share("VKontakte", "text", "Привет", "imagePath", picture);
		share("Youtube", "title", "Clip", "text", "a clip", "filePath", ShareHost.file("clip.mp4"));
		share("Alipay", "text", "晚上好");
		share("YixinMoments", "text", "晚上好");
		share("Meipai", "text", "晚上好", "filePath", ShareHost.file("clip.mp4"));
		for (String name : new String[] { "Accountkit", "FourSquare", "KaiXin", "Reddit", "Renren", "VKontakte" }) {
			host.platform(name).showUser(null);
			print(host.next());
		}
		host.platform("KaiXin").listFriend(10, 0, null);
		print(host.next());
		host.platform("Renren").listFriend(10, 0, null);
		print(host.next());
		host.platform("Renren").customerProtocol("https://api.renren.com/v2/status/put", "POST", 100,
				ShareHost.values("content", "by the custom API"), null);
		print(host.next());
		host.sim("460001234567890");
		Platform cmcc = host.platform("Cmcc");
		cmcc.authorize();
		host.tap("登录");
		print(host.next());
		System.out.println("   token " + cmcc.getDb().getToken() + ", phone " + cmcc.getDb().get("securityPhone"));
		cmcc.showUser(null);
		print(host.next());
		host.stop();
	}

	private void share(String platform, Object... params) throws Exception {
		host.platform(platform).share(ShareHost.params(params));
		print(host.next());
	}

	private static void print(ShareHost.Heard heard) {
		System.out.println("== " + heard);
	}
}
