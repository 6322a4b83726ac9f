/*
 * Holds a name and a URL exactly as given, with getters and no setters.
 */
package cn.torverel;

public final class NamedUrl {
	private String name;
	private String url;
	
	public NamedUrl(String name, String url) {
		this.name = name;
		this.url = url;
	}
	
	public final String getName() {
		return name;
	}
	
	public final String getUrl() {
		return url;
	}

}
