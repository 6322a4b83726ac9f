/*
 * Stand-in for Account Kit (www.accountkit.com's SMS sign-in dialog, graph.accountkit.com's API),
 * which can't be had: the dialog signs the phone's account in and redirects with a code; the code
 * is exchanged, with the app's "AA|id|secret" token, for the account's token; /me/ gives the
 * account with its phone number. Errors are HTTP 400 with {"error": {"message", "code"}}.
 */
package shareservice;

final class AccountKit {
	private static final String NAME = "accountkit";

	AccountKit(final ShareService service) {
		service.page("/v1.0/basic/dialog/sms_login/", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				String client = call.param("app_id");
				return service.signIn(NAME, client, call.param("redirect"), '?',
						"code=" + service.code(NAME, client) + "&state=" + call.param("state"));
			}
		});
		service.page("/v1.3/access_token", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				String[] app = String.valueOf(call.param("access_token")).split("\\|");
				String client = app.length == 3 && app[2].equals(service.app(NAME, app[1])) ? app[1] : null;
				if (client == null || !client.equals(service.redeem(NAME, call.param("code")))) {
					return error("Invalid code or application", 190);
				}
				return ShareService.json("id", service.users(NAME).get(0)[0], "access_token",
						service.issue(NAME, client, 30L * 24 * 3600), "token_refresh_interval_sec", 30L * 24 * 3600);
			}
		});
		service.page("/v1.3/me/", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				ShareService.Token token = service.token(NAME, call.param("access_token"));
				if (token == null) {
					return error("Invalid OAuth access token.", 190);
				}
				String phone = service.user(NAME, token.user)[1];
				return ShareService.json("id", token.user, "phone", ShareService.json("number", "+86" + phone,
						"country_prefix", "86", "national_number", phone), "application", ShareService.json("id", token.client));
			}
		});
	}

	private static Object error(String message, int code) throws Exception {
		return ShareService.status(400, ShareService.json("error", ShareService.json("message", message, "code", code))
				.toString());
	}
}
