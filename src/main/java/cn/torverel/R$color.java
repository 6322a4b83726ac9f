/*
 * Gives each color resource an int id under the 0x7f06 prefix; the 31 values run from white at
 * 0x7f060000 to 0x7f06001e, and they do not follow name order.
 */
package cn.torverel;

public final class R$color {
    public static final int black=0x7f060001;
    public static final int blue=0x7f060002;

    /**
     * The color_ entries and button_bg_no share the run 0x7f060014 to 0x7f06001a, in the order
     * color_less_blue, color_bg, button_bg_no, color_black, color_white, color_ptz_blue,
     * color_line.
     */
    public static final int button_bg_no  = 0x7f060016;
	public static final int color_bg  = 0x7f060015;
	public static final int color_black  = 0x7f060017;
    public static final int color_less_blue= 0x7f060014;
    public static final int color_line= 0x7f06001a;
    public static final int color_ptz_blue= 0x7f060019;
	public static final int color_white = 0x7f060018;
    /**
     * crop__selector_pressed is 0x7f06001d and crop__selector_focused is 0x7f06001e, the reverse
     * of their name order; 0x7f06001e is the highest color id.
     */
    public static final int crop__button_bar=0x7f06001b;
    public static final int crop__button_text=0x7f06001c;
    public static final int crop__selector_focused=0x7f06001e;
    public static final int crop__selector_pressed=0x7f06001d;
    public static final int gold=0x7f06000b;
    public static final int gray=0x7f060006;
    public static final int grey=0x7f060004;
    public static final int grey2=0x7f060005;
    public static final int light_blue=0x7f060007;
    public static final int pls_talk_normal  = 0x7f060008;
    public static final int search_hint=0x7f060009;
    public static final int tblue=0x7f060003;
    public static final int transparent=0x7f06000a;
    /**
     * The tuya_ colors are consecutive, with tuya_n equal to 0x7f06000c + n: tuya_1 is 0x7f06000d
     * and tuya_7 is 0x7f060013.
     */
    public static final int tuya_1=0x7f06000d;
    public static final int tuya_2=0x7f06000e;
    public static final int tuya_3=0x7f06000f;
    public static final int tuya_4=0x7f060010;
    public static final int tuya_5=0x7f060011;
    public static final int tuya_6=0x7f060012;
    public static final int tuya_7=0x7f060013;
    public static final int wf_item=0x7f06000c;
    public static final int white=0x7f060000;
}
