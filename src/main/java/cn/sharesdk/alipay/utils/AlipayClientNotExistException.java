package cn.sharesdk.alipay.utils;

/**
 * Reported when the Alipay app is not installed.
 */
public class AlipayClientNotExistException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AlipayClientNotExistException() {
        super("Alipay for Android is not installed!");
    }
}
