/*
 * Lists the attribute ids that CropImageView reads from XML, with an index constant for each one's
 * position in that array.
 */
package cn.torverel;

public final class R$styleable {
    /**
     * The array holds R$attr.highlightColor, showThirds and showHandles in ascending id order, and
     * cropImageStyle (0x7f010000) is not in it. Reordering the array without changing the index
     * constants below would make each index read another attribute.
     */
    public static final int[] CropImageView = {
        0x7f010001, 0x7f010002, 0x7f010003
    };
    /**
     * An index selects a slot in the TypedArray that obtainStyledAttributes returns for this
     * array. CropImageView_showHandles is 2, and CropImageView[2] is 0x7f010003, which is
     * R$attr.showHandles.
     */
    public static final int CropImageView_highlightColor = 0x00000000;
    public static final int CropImageView_showHandles = 0x00000002;
    public static final int CropImageView_showThirds = 0x00000001;
}
