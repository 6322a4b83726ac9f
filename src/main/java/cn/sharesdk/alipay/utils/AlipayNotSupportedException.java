package cn.sharesdk.alipay.utils;

/**
 * Reported when the installed Alipay app does not take share requests.
 */
public class AlipayNotSupportedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AlipayNotSupportedException() {
        super("The installed Alipay does not support sharing!");
    }
}
