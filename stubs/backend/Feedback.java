/*
 * Part of the backend stand-in (see Backend): the feedback that the app's feedback screen sends,
 * upinfo(category~~contact~~content, source), kept in memory in the order it came.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

public final class Feedback {
	/** Each feedback received: category, contact, content, source ("gzt" from the app). */
	public final List<String[]> received = new ArrayList<String[]>();

	Feedback(Backend backend) {
		backend.command("upinfo", new Backend.Command() {
			public String run(String p1, String p2) {
				return upinfo(p2.length() == 0 ? p1 : p1 + "-" + p2);
			}
		});
	}

	/**
	 * The command's line after "upinfo-" is "category~~contact~~content-source"; the contact and
	 * content may hold "-" themselves, so the source is what follows the last one. "OK" once
	 * recorded; "ERROR" when a part is missing or empty.
	 */
	private String upinfo(String line) {
		int dash = line.lastIndexOf('-');
		String[] parts = line.substring(0, Math.max(dash, 0)).split("~~", 3);
		if (dash < 0 || parts.length < 3 || parts[1].length() == 0 || parts[2].length() == 0) {
			return "ERROR";
		}
		received.add(new String[] { parts[0], parts[1], parts[2], line.substring(dash + 1) });
		return "OK";
	}
}
