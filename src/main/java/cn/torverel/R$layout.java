/*
 * Gives each layout resource the int id that setContentView and LayoutInflater take, all under the
 * 0x7f03 prefix, rising by one in alphabetical name order from activity_main at 0x7f030000 to tuya
 * at 0x7f030039.
 */
package cn.torverel;

public final class R$layout {
    /**
     * The 58 entries leave no gaps, so the low bits give a layout's position in the list counted
     * from zero: main at 0x7f03000d is the fourteenth line. Refer to these by name, because adding
     * a layout shifts every later value.
     */
    public static final int activity_main=0x7f030000;
    public static final int bgset_item=0x7f030001;
    public static final int calendar=0x7f030002;
    public static final int cretitlebar=0x7f030003;
    public static final int crop__activity_crop=0x7f030004;
    public static final int crop__layout_done_cancel=0x7f030005;
    public static final int kfs_auto=0x7f030006;
    public static final int kfs_dbyd=0x7f030007;
    public static final int kfs_gai=0x7f030008;
    public static final int kfs_ggl=0x7f030009;
    public static final int kfs_ggl_item=0x7f03000a;
    public static final int kfs_upbar=0x7f03000b;
    public static final int load_more=0x7f03000c;
    public static final int main=0x7f03000d;
    public static final int more_item=0x7f03000e;
    public static final int msggd_item=0x7f03000f;
    public static final int ot_item=0x7f030010;
    public static final int otall_item=0x7f030011;
    public static final int otitlebar=0x7f030012;
    public static final int otset_item=0x7f030013;
    public static final int otset_item2=0x7f030014;
    public static final int otset_titlebar=0x7f030015;
    public static final int plan_time=0x7f030016;
    public static final int planing_sel=0x7f030017;
    /**
     * progresss keeps its triple s; Java names must match exactly, so progress would not compile
     * against this class.
     */
    public static final int progresss=0x7f030018;
    public static final int psw_item=0x7f030019;
    public static final int psw_lay=0x7f03001a;
    public static final int refresh_head=0x7f03001b;
    /**
     * sala at 0x7f03001c comes before every sala_ layout because a prefix sorts first, and
     * sala_web at 0x7f030030 comes before salamsg at 0x7f030031 because '_' ranks below 'm'.
     */
    public static final int sala=0x7f03001c;
    public static final int sala_adv=0x7f03001d;
    public static final int sala_bgset=0x7f03001e;
    public static final int sala_crelist=0x7f03001f;
    public static final int sala_crelistitem=0x7f030020;
    public static final int sala_fd=0x7f030021;
    public static final int sala_fd_dlist=0x7f030022;
    public static final int sala_fd_dlistitem=0x7f030023;
    public static final int sala_item=0x7f030024;
    public static final int sala_msg_item=0x7f030025;
    public static final int sala_msg_nameitem=0x7f030026;
    public static final int sala_msggd=0x7f030027;
    public static final int sala_otall=0x7f030028;
    public static final int sala_otset=0x7f030029;
    public static final int sala_plan=0x7f03002a;
    public static final int sala_plan_item1=0x7f03002b;
    public static final int sala_plan_item2=0x7f03002c;
    public static final int sala_planing=0x7f03002d;
    public static final int sala_recall=0x7f03002e;
    public static final int sala_tip_item=0x7f03002f;
    public static final int sala_web=0x7f030030;
    public static final int salamsg=0x7f030031;
    public static final int salaorder=0x7f030032;
    public static final int salaot=0x7f030033;
    public static final int salatip=0x7f030034;
    public static final int salatipadd=0x7f030035;
    public static final int share_lay=0x7f030036;
    public static final int titlebar=0x7f030037;
    /**
     * titlebar2 directly follows titlebar, and tuya at 0x7f030039 is the highest layout id.
     */
    public static final int titlebar2=0x7f030038;
    public static final int tuya=0x7f030039;
}
