/*
 * Stand-in for Google's sign-in (accounts.google.com: the code grant with its token endpoint) and
 * the YouTube Data API's resumable upload (www.googleapis.com): a POST with the video's snippet and
 * status opens an upload session, answered with its URL in the Location header; a PUT of the file
 * to that URL stores the video and answers its resource.
 */
package shareservice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class Google {
	private static final String NAME = "google";
	/** Open upload sessions: the video resource waiting for its file. */
	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private int videos;

	Google(final ShareService service) {
		service.page("/o/oauth2/v2/auth", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				String client = call.param("client_id");
				return service.signIn(NAME, client, call.param("redirect_uri"), '?', "code=" + service.code(NAME, client));
			}
		});
		service.page("/o/oauth2/token", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				String client = call.param("client_id");
				if (client == null || !client.equals(service.redeem(NAME, call.param("code")))) {
					return ShareService.status(400, ShareService.json("error", "invalid_grant").toString());
				}
				return ShareService.json("access_token", service.issue(NAME, client, 3599), "expires_in", service.life(3599),
						"token_type", "Bearer", "refresh_token", service.code(NAME, client), "id_token",
						service.code(NAME, client));
			}
		});
		service.page("/upload/youtube/v3/videos", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				if (service.token(NAME, call.token("access_token")) == null) {
					return ShareService.status(401, ShareService.json("error", ShareService.json("code", 401)).toString());
				}
				if (call.method.equals("POST")) {
					String session = service.code(NAME, "upload");
					JSONObject video = new JSONObject(new String(call.body, "UTF-8"));
					video.put("kind", "youtube#video");
					sessions.put(session, video);
					ShareService.Reply reply = ShareService.status(200, "");
					reply.headers.put("Location", service.url(call.path + "?uploadType=resumable&upload_id=" + session));
					return reply;
				}
				JSONObject video = sessions.remove(call.param("upload_id"));
				if (video == null || call.body.length == 0) {
					return ShareService.status(404, "no such upload session");
				}
				video.put("id", "yt" + ++videos);
				video.put("fileDetails", ShareService.json("fileSize", call.body.length));
				return video;
			}
		});
	}
}
