package cn.torverel;

/**
 * One work tip: id, content, date, time and link. The fixed entries (ids -1, -2, -3) keep a page
 * URL in link; the user's own tips keep their mood colour ("0".."3") there.
 */
public final class TipInfo {
	private String id;
	private String content;
	private String date;
	private String time;
	private String link;

	public TipInfo(String id, String content, String date, String time, String link) {
		this.id = id;
		this.content = content;
		this.date = date;
		this.time = time;
		this.link = link;
	}

	public final String getId() {
		return id;
	}

	public final String getContent() {
		return content;
	}

	public final String getDate() {
		return date;
	}

	public final String getTime() {
		return time;
	}

	public final String getLink() {
		return link;
	}
}
