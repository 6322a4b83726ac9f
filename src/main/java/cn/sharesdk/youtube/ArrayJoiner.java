package cn.sharesdk.youtube;

public class ArrayJoiner {
	/**
	 * Tags are concatenated with no separator, e.g. {"a","b"} gives "ab". A null array gives a
	 * single space.
	 */
	public static String joinStrings(String[] tags) {
		if (tags == null)
			return " ";

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i <= tags.length - 1; i++) {
			sb.append(tags[i]);
		}
		return sb.toString();
	}

}
