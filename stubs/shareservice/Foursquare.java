/*
 * Stand-in for Foursquare (foursquare.com's sign-in page and api.foursquare.com's v2 API), which
 * can't be had: the sign-in page (implicit grant), users and their friends, venues (added, and
 * searched by distance), check-ins and check-in photos. Every reply carries meta.code: 200, or the
 * error's code with errorType and errorDetail.
 */
package shareservice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class Foursquare {
	private static final String NAME = "foursquare";
	private final ShareService service;
	private final List<JSONObject> venues = new ArrayList<JSONObject>();
	private final List<JSONObject> checkins = new ArrayList<JSONObject>();

	Foursquare(final ShareService service) {
		this.service = service;
		service.page("/oauth2/authenticate", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				String client = call.param("client_id");
				return service.signIn(NAME, client, call.param("redirect_uri"), '#',
						"access_token=" + service.issue(NAME, client, 365L * 24 * 3600));
			}
		});
		ShareService.Page api = new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				ShareService.Token token = service.token(NAME, call.param("oauth_token"));
				if (token == null) {
					return error(401, "invalid_auth", "OAuth token invalid or revoked.");
				}
				String[] path = call.path.split("/");
				if (path[2].equals("users")) {
					String id = path[3].equals("self") ? token.user : path[3];
					return service.user(NAME, id) == null ? error(400, "param_error", "Must provide a valid user ID")
							: path.length > 4 ? friends(id, call) : ok("user", user(service.user(NAME, id)));
				}
				String action = path[2] + "/" + path[3];
				if (action.equals("venues/add")) {
					String[] ll = call.param("ll").split(",");
					JSONObject venue = ShareService.json("id", "v" + (venues.size() + 1), "name", call.param("name"),
							"location", ShareService.json("lat", Double.parseDouble(ll[0]), "lng", Double.parseDouble(ll[1])));
					venues.add(venue);
					return ok("venue", venue);
				}
				if (action.equals("venues/search")) {
					return ok("venues", nearest(call.param("ll")));
				}
				if (action.equals("checkins/add")) {
					JSONObject venue = venue(call.param("venueId"));
					if (venue == null) {
						return error(400, "param_error", "Value " + call.param("venueId") + " is invalid for venue id");
					}
					JSONObject checkin = ShareService.json("id", "c" + (checkins.size() + 1), "shout", call.param("shout"),
							"venue", venue, "user", user(service.user(NAME, token.user)));
					checkins.add(checkin);
					return ok("checkin", checkin);
				}
				if (action.equals("photos/add") && call.files.containsKey("file")) {
					return ok("photo", ShareService.json("id", "p" + call.param("checkinId"), "url",
							service.store(call.files.get("file"))));
				}
				return error(404, "endpoint_error", "Endpoint not found");
			}
		};
		for (String path : new String[] { "/v2/users/", "/v2/venues/", "/v2/checkins/", "/v2/photos/" }) {
			service.page(path, api);
		}
	}

	private Object friends(String id, ShareService.Call call) throws Exception {
		JSONArray items = new JSONArray();
		for (String[] user : service.users(NAME)) {
			if (!user[0].equals(id)) {
				items.put(user(user));
			}
		}
		int offset = Integer.parseInt(call.param("offset"));
		JSONArray page = new JSONArray();
		for (int i = offset; i < Math.min(items.length(), offset + Integer.parseInt(call.param("limit"))); i++) {
			page.put(items.get(i));
		}
		return ok("friends", ShareService.json("count", items.length(), "items", page));
	}

	private JSONObject venue(String id) throws Exception {
		for (JSONObject venue : venues) {
			if (venue.getString("id").equals(id)) {
				return venue;
			}
		}
		return null;
	}

	/** The venues sorted by their distance from ll. */
	private JSONArray nearest(String ll) throws Exception {
		final String[] at = ll.split(",");
		List<JSONObject> sorted = new ArrayList<JSONObject>(venues);
		java.util.Collections.sort(sorted, new java.util.Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(distance(a, at), distance(b, at));
			}
		});
		return new JSONArray(sorted);
	}

	private static double distance(JSONObject venue, String[] at) {
		JSONObject location = venue.optJSONObject("location");
		return Math.hypot(location.optDouble("lat") - Double.parseDouble(at[0]),
				location.optDouble("lng") - Double.parseDouble(at[1]));
	}

	private JSONObject user(String[] user) throws Exception {
		int checkinCount = 0;
		for (JSONObject checkin : checkins) {
			checkinCount += checkin.getJSONObject("user").getString("id").equals(user[0]) ? 1 : 0;
		}
		return ShareService.json("id", user[0], "firstName", user[1], "friends",
				ShareService.json("count", service.users(NAME).size() - 1), "checkins",
				ShareService.json("count", checkinCount));
	}

	private static Object ok(String name, Object value) throws Exception {
		return ShareService.json("meta", ShareService.json("code", 200), "response", ShareService.json(name, value));
	}

	private static Object error(int code, String type, String detail) throws Exception {
		return ShareService.json("meta", ShareService.json("code", code, "errorType", type, "errorDetail", detail),
				"response", new JSONObject());
	}
}
