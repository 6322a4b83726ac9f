package cn.sharesdk.yixin.utils;

/**
 * Type alone tells the case; it carries no message or fields.
 */
public class YixinClientNotExistException extends Exception {
	/**
	 * The serial version ID for serializable
	 */
	private static final long serialVersionUID = 3525747912951910128L;
}
