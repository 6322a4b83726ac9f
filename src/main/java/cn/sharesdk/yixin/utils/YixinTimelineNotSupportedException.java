package cn.sharesdk.yixin.utils;

/**
 * Type alone tells the case; it carries no message or fields.
 */
public class YixinTimelineNotSupportedException extends Exception {
	/**
	 * The serial version ID for serializable
	 */
	private static final long serialVersionUID = -1845654836418110059L;
}
