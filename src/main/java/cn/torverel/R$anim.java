/*
 * Gives each animation resource an int id under the 0x7f04 prefix, numbered from 0x7f040000 upward
 * in alphabetical name order.
 */
package cn.torverel;

public final class R$anim {
    public static final int al_off=0x7f040000;
    public static final int al_on=0x7f040001;
    /**
     * Ids follow name order, so in2 at 0x7f040002 falls between al_on and push_back_in; refer to
     * entries by name, because adding an animation can shift the numbers after it.
     */
    public static final int in2=0x7f040002;
    public static final int push_back_in=0x7f040003;
    public static final int push_back_out=0x7f040004;
    public static final int push_left_in=0x7f040005;
    public static final int push_left_out=0x7f040006;
    public static final int push_right_in=0x7f040007;
    public static final int push_right_out=0x7f040008;
    public static final int reverse_anim=0x7f040009;
    public static final int rotating=0x7f04000a;
}
