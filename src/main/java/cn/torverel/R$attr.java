/*
 * Holds the attribute ids under the 0x7f01 prefix that the CropImageView array in R$styleable
 * lists.
 */
package cn.torverel;

public final class R$attr {
    public static final int cropImageStyle = 0x7f010000;
    public static final int highlightColor = 0x7f010001;
    /**
     * showHandles (0x7f010003) is listed before showThirds (0x7f010002) but numbered after it;
     * R$styleable goes by the numbers, not by this order.
     */
    public static final int showHandles = 0x7f010003;
    public static final int showThirds = 0x7f010002;
}
