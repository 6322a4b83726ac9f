/*
 * Gives each style resource an int id under the 0x7f09 prefix, from AppBaseTheme at 0x7f090000 to
 * KingFlyTheme at 0x7f090005.
 */
package cn.torverel;

public final class R$style {
    public static final int AppBaseTheme=0x7f090000;
    public static final int AppTheme=0x7f090001;
    public static final int about_content_style=0x7f090003;
    public static final int about_title_style=0x7f090002;
    public static final int bg_style=0x7f090004;
    public static final int KingFlyTheme=0x7f090005;
}
