package cn.torverel;

/**
 * One entry of a message's interaction history (RecallPanel): name (the time), detail (the text)
 * and kind; kind "0" is a row of the user's own, any other kind one from the other side.
 */
public final class Interaction {
	private String name;
	private String detail;
	private String kind;

	public Interaction(String name, String detail, String kind) {
		this.name = name;
		this.detail = detail;
		this.kind = kind;
	}

	public final String getName() {
		return name;
	}

	public final String getDetail() {
		return detail;
	}

	public final String getKind() {
		return kind;
	}
}
