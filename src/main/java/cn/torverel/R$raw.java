/*
 * Gives each of the four raw resources an int id under the 0x7f05 prefix, from 0x7f050000 to
 * 0x7f050003.
 */
package cn.torverel;

public final class R$raw {
    public static final int chaxinshuissl=0x7f050000;
    public static final int gongzitiaossl=0x7f050001;
    public static final int nearteachssl=0x7f050002;
    public static final int teamflyssl=0x7f050003;
}
