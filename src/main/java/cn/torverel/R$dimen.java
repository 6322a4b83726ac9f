/*
 * Gives each dimension resource an int id under the 0x7f07 prefix, from 0x7f070000 to 0x7f070004.
 */
package cn.torverel;

public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f070000;
    public static final int activity_vertical_margin=0x7f070001;
    public static final int crop__bar_height=0x7f070004;
    public static final int text_normal_size=0x7f070002;
    public static final int text_title_size=0x7f070003;
}
