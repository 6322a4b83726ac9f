/*
 * Gives each drawable resource the int id that Android resource lookups take, all under the 0x7f02
 * prefix, with values rising by one in alphabetical name order from a1 at 0x7f020000 to
 * white_point at 0x7f020129.
 */
package cn.torverel;

public final class R$drawable {
    /**
     * The 298 entries leave no gaps, so the low 16 bits of a value equal the entry's position in
     * the list counted from zero: a4 at 0x7f020003 is the fourth line. Each field is a static
     * final int set from a literal, so javac copies the value into every class that uses it, and
     * callers compiled earlier keep the old number if a value here changes.
     */
    public static final int a1=0x7f020000;
    public static final int a2=0x7f020001;
    public static final int a3=0x7f020002;
    public static final int a4=0x7f020003;
    public static final int auth_follow_cb_chd=0x7f020004;
    public static final int auth_follow_cb_unc=0x7f020005;
    public static final int auth_title_back=0x7f020006;
    public static final int back=0x7f020007;
    /**
     * The thirteen bank_ drawables take 0x7f020008 to 0x7f020014, and bank_other is placed among
     * them by spelling rather than last.
     */
    public static final int bank_gongshang=0x7f020008;
    public static final int bank_guangda=0x7f020009;
    public static final int bank_guangfa=0x7f02000a;
    public static final int bank_jianshe=0x7f02000b;
    public static final int bank_jiaotong=0x7f02000c;
    public static final int bank_minsheng=0x7f02000d;
    public static final int bank_nongye=0x7f02000e;
    public static final int bank_other=0x7f02000f;
    public static final int bank_pingan=0x7f020010;
    public static final int bank_xinyong=0x7f020011;
    public static final int bank_youzheng=0x7f020012;
    public static final int bank_zhaoshang=0x7f020013;
    public static final int bank_zhongguo=0x7f020014;
    /**
     * bgset_1 through bgset_8 are 0x7f020015 to 0x7f02001c, and bgset_check follows at 0x7f02001d
     * because letters sort after digits; R$id has its own bgset_1 with a different value, and the
     * type byte keeps the two apart.
     */
    public static final int bgset_1=0x7f020015;
    public static final int bgset_2=0x7f020016;
    public static final int bgset_3=0x7f020017;
    public static final int bgset_4=0x7f020018;
    public static final int bgset_5=0x7f020019;
    public static final int bgset_6=0x7f02001a;
    public static final int bgset_7=0x7f02001b;
    public static final int bgset_8=0x7f02001c;
    public static final int bgset_check=0x7f02001d;
    /**
     * btn sorts before btn0, and btn0 before btn_back_nor, because a name that is a prefix of
     * another comes first and '0' ranks below '_'. That gives 0x7f02001e, 0x7f02001f and
     * 0x7f020020.
     */
    public static final int btn=0x7f02001e;
    public static final int btn0=0x7f02001f;
    public static final int btn_back_nor=0x7f020020;
    public static final int btn_cancel_back=0x7f020021;
    public static final int cale_sel=0x7f020022;
    public static final int checked=0x7f020023;
    /**
     * The six crop__ drawables, written with a double underscore, take 0x7f020024 to 0x7f020029
     * and sit between checked and current_day_bgc only because of sort order.
     */
    public static final int crop__divider=0x7f020024;
    public static final int crop__ic_cancel=0x7f020025;
    public static final int crop__ic_done=0x7f020026;
    public static final int crop__selectable_background=0x7f020027;
    public static final int crop__texture=0x7f020028;
    public static final int crop__tile=0x7f020029;
    public static final int current_day_bgc=0x7f02002a;
    public static final int edittext_back=0x7f02002b;
    public static final int expand=0x7f02002c;
    public static final int ggl_btn=0x7f02002d;
    public static final int ggl_btn2=0x7f02002e;
    public static final int gray_point=0x7f02002f;
    public static final int gridview_bk=0x7f020030;
    /**
     * ic_launcher at 0x7f020031 comes before icon at 0x7f020032 because '_' ranks below 'o' in
     * character order.
     */
    public static final int ic_launcher=0x7f020031;
    public static final int icon=0x7f020032;
    public static final int icon2=0x7f020033;
    public static final int img_cancel=0x7f020034;
    public static final int item=0x7f020035;
    public static final int item1=0x7f020036;
    public static final int item2=0x7f020037;
    /**
     * kfc_login_login sits alone before the kfs_ block, which runs from kfs_excel at 0x7f020039 to
     * kfs_up4 at 0x7f020053.
     */
    public static final int kfc_login_login=0x7f020038;
    public static final int kfs_excel=0x7f020039;
    public static final int kfs_m1=0x7f02003a;
    public static final int kfs_m2=0x7f02003b;
    public static final int kfs_main_ok=0x7f02003c;
    /**
     * kfs_more takes 0x7f02003d, ahead of the thirteen kfs_more_ names that end with kfs_more_vip
     * at 0x7f02004a, since a prefix sorts before its extensions.
     */
    public static final int kfs_more=0x7f02003d;
    public static final int kfs_more_adv=0x7f02003e;
    public static final int kfs_more_bgset=0x7f02003f;
    public static final int kfs_more_emmlj=0x7f020040;
    public static final int kfs_more_fd=0x7f020041;
    public static final int kfs_more_gift=0x7f020042;
    public static final int kfs_more_jz=0x7f020043;
    public static final int kfs_more_lock=0x7f020044;
    public static final int kfs_more_mnm=0x7f020045;
    public static final int kfs_more_new=0x7f020046;
    public static final int kfs_more_red=0x7f020047;
    public static final int kfs_more_reorder=0x7f020048;
    public static final int kfs_more_si=0x7f020049;
    public static final int kfs_more_vip=0x7f02004a;
    public static final int kfs_msg_check=0x7f02004b;
    public static final int kfs_msg_tip=0x7f02004c;
    public static final int kfs_msg_tshare=0x7f02004d;
    public static final int kfs_psw_wang=0x7f02004e;
    public static final int kfs_red_more=0x7f02004f;
    public static final int kfs_up1=0x7f020050;
    public static final int kfs_up2=0x7f020051;
    public static final int kfs_up3=0x7f020052;
    public static final int kfs_up4=0x7f020053;
    public static final int list_one=0x7f020054;
    public static final int list_to=0x7f020055;
    public static final int load_failed=0x7f020056;
    public static final int load_succeed=0x7f020057;
    public static final int loading=0x7f020058;
    /**
     * The logo_ block is 32 consecutive ids from 0x7f020059 to 0x7f020078. For example,
     * logo_wechat, logo_wechatfavorite and logo_wechatmoments get 0x7f020073, 0x7f020074 and
     * 0x7f020075. Each suffix here also names a string in R$string, such as logo_qq at 0x7f020068
     * beside R$string.qq at 0x7f08002e.
     */
    public static final int logo_douban=0x7f020059;
    public static final int logo_dropbox=0x7f02005a;
    public static final int logo_email=0x7f02005b;
    public static final int logo_evernote=0x7f02005c;
    public static final int logo_facebook=0x7f02005d;
    public static final int logo_flickr=0x7f02005e;
    public static final int logo_foursquare=0x7f02005f;
    public static final int logo_googleplus=0x7f020060;
    public static final int logo_instagram=0x7f020061;
    public static final int logo_kaixin=0x7f020062;
    public static final int logo_line=0x7f020063;
    public static final int logo_linkedin=0x7f020064;
    public static final int logo_mingdao=0x7f020065;
    public static final int logo_neteasemicroblog=0x7f020066;
    public static final int logo_pinterest=0x7f020067;
    public static final int logo_qq=0x7f020068;
    public static final int logo_qzone=0x7f020069;
    public static final int logo_renren=0x7f02006a;
    public static final int logo_shortmessage=0x7f02006b;
    public static final int logo_sinaweibo=0x7f02006c;
    public static final int logo_sohumicroblog=0x7f02006d;
    public static final int logo_sohusuishenkan=0x7f02006e;
    public static final int logo_tencentweibo=0x7f02006f;
    public static final int logo_tumblr=0x7f020070;
    public static final int logo_twitter=0x7f020071;
    public static final int logo_vkontakte=0x7f020072;
    public static final int logo_wechat=0x7f020073;
    public static final int logo_wechatfavorite=0x7f020074;
    public static final int logo_wechatmoments=0x7f020075;
    public static final int logo_yixin=0x7f020076;
    public static final int logo_yixinmoments=0x7f020077;
    public static final int logo_youdao=0x7f020078;
    public static final int main_listbg=0x7f020079;
    public static final int map=0x7f02007a;
    public static final int mc_one=0x7f02007b;
    public static final int more_btn=0x7f02007c;
    public static final int my_dialog_unbg=0x7f02007d;
    public static final int next_year=0x7f02007e;
    public static final int nocheck=0x7f02007f;
    /**
     * Every ot_ name comes before otall_item_lay at 0x7f020092 and otset_backimg at 0x7f020093,
     * because '_' ranks below 'a' and 's'; ot_2 comes before ot_all_btn1_1 because '2' ranks below
     * 'a'.
     */
    public static final int ot_1=0x7f020080;
    public static final int ot_2=0x7f020081;
    public static final int ot_all_btn1_1=0x7f020082;
    public static final int ot_all_btn1_2=0x7f020083;
    public static final int ot_all_btn2_1=0x7f020084;
    public static final int ot_all_btn2_2=0x7f020085;
    public static final int ot_all_tip=0x7f020086;
    public static final int ot_back=0x7f020087;
    public static final int ot_bg1=0x7f020088;
    public static final int ot_bg2=0x7f020089;
    public static final int ot_month1=0x7f02008a;
    public static final int ot_month2=0x7f02008b;
    public static final int ot_set1=0x7f02008c;
    public static final int ot_set2=0x7f02008d;
    public static final int ot_titbtn=0x7f02008e;
    public static final int ot_titbtn2=0x7f02008f;
    public static final int ot_titbtn3=0x7f020090;
    public static final int ot_upbar=0x7f020091;
    public static final int otall_item_lay=0x7f020092;
    public static final int otset_backimg=0x7f020093;
    public static final int pin=0x7f020094;
    public static final int plan_back=0x7f020095;
    public static final int plan_center=0x7f020096;
    public static final int plan_down=0x7f020097;
    public static final int plan_download=0x7f020098;
    /**
     * Each plan_in_ number is followed by its b variant, so the three pairs fill 0x7f020099 to
     * 0x7f02009e, with plan_in_2 at 0x7f02009b and plan_in_2b at 0x7f02009c.
     */
    public static final int plan_in_1=0x7f020099;
    public static final int plan_in_1b=0x7f02009a;
    public static final int plan_in_2=0x7f02009b;
    public static final int plan_in_2b=0x7f02009c;
    public static final int plan_in_3=0x7f02009d;
    public static final int plan_in_3b=0x7f02009e;
    public static final int plan_info=0x7f02009f;
    public static final int plan_out_1=0x7f0200a0;
    /**
     * Sorting goes by character, not by number: plan_out_10 and plan_out_10b take 0x7f0200a1 and
     * 0x7f0200a2, between plan_out_1 and plan_out_1b, because '0' ranks below 'b'.
     */
    public static final int plan_out_10=0x7f0200a1;
    public static final int plan_out_10b=0x7f0200a2;
    public static final int plan_out_1b=0x7f0200a3;
    public static final int plan_out_2=0x7f0200a4;
    public static final int plan_out_2b=0x7f0200a5;
    public static final int plan_out_3=0x7f0200a6;
    public static final int plan_out_3b=0x7f0200a7;
    public static final int plan_out_4=0x7f0200a8;
    public static final int plan_out_4b=0x7f0200a9;
    public static final int plan_out_5=0x7f0200aa;
    public static final int plan_out_5b=0x7f0200ab;
    public static final int plan_out_6=0x7f0200ac;
    public static final int plan_out_6b=0x7f0200ad;
    public static final int plan_out_7=0x7f0200ae;
    public static final int plan_out_7b=0x7f0200af;
    public static final int plan_out_8=0x7f0200b0;
    public static final int plan_out_8b=0x7f0200b1;
    public static final int plan_out_9=0x7f0200b2;
    public static final int plan_out_9b=0x7f0200b3;
    public static final int plan_upload1=0x7f0200b4;
    public static final int plan_upload2=0x7f0200b5;
    /**
     * planing_btn at 0x7f0200b6 follows plan_upload2 at 0x7f0200b5 because "plan_" sorts before
     * "plani", '_' ranking below 'i'.
     */
    public static final int planing_btn=0x7f0200b6;
    public static final int planing_input=0x7f0200b7;
    public static final int previous_year=0x7f0200b8;
    public static final int psw_btn=0x7f0200b9;
    public static final int pull_icon_big=0x7f0200ba;
    public static final int pullup_icon_big=0x7f0200bb;
    public static final int rb=0x7f0200bc;
    public static final int rbg=0x7f0200bd;
    public static final int recall_btn=0x7f0200be;
    /**
     * refresh_failed and refresh_succeed take 0x7f0200bf and 0x7f0200c0, ahead of refreshing at
     * 0x7f0200c1, because '_' ranks below 'i'.
     */
    public static final int refresh_failed=0x7f0200bf;
    public static final int refresh_succeed=0x7f0200c0;
    public static final int refreshing=0x7f0200c1;
    /**
     * rp1 to rp6 are consecutive, so rpn is 0x7f0200c1 + n: rp1 is 0x7f0200c2 and rp6 is
     * 0x7f0200c7.
     */
    public static final int rp1=0x7f0200c2;
    public static final int rp2=0x7f0200c3;
    public static final int rp3=0x7f0200c4;
    public static final int rp4=0x7f0200c5;
    public static final int rp5=0x7f0200c6;
    public static final int rp6=0x7f0200c7;
    /**
     * The sala_ block is the longest run, 68 ids from sala_bg at 0x7f0200c8 to sala_yanbtn2 at
     * 0x7f02010b. It crosses from 0x7f0200ff to 0x7f020100 at sala_tip_delimg2, which shows the
     * entry index is a 16-bit field and not a single byte.
     */
    public static final int sala_bg=0x7f0200c8;
    public static final int sala_cre_btn1=0x7f0200c9;
    public static final int sala_cre_btn2=0x7f0200ca;
    public static final int sala_cre_more=0x7f0200cb;
    public static final int sala_down=0x7f0200cc;
    public static final int sala_fd_sel=0x7f0200cd;
    public static final int sala_head1=0x7f0200ce;
    public static final int sala_head2=0x7f0200cf;
    public static final int sala_head3=0x7f0200d0;
    public static final int sala_head4=0x7f0200d1;
    public static final int sala_head_cen=0x7f0200d2;
    public static final int sala_lobtn=0x7f0200d3;
    public static final int sala_logo=0x7f0200d4;
    public static final int sala_main1=0x7f0200d5;
    public static final int sala_main2=0x7f0200d6;
    public static final int sala_main3=0x7f0200d7;
    public static final int sala_main_selectno=0x7f0200d8;
    public static final int sala_main_selectyes=0x7f0200d9;
    public static final int sala_mainbg=0x7f0200da;
    public static final int sala_mainbg2=0x7f0200db;
    public static final int sala_msg_back=0x7f0200dc;
    public static final int sala_msg_bg=0x7f0200dd;
    public static final int sala_msg_bgb=0x7f0200de;
    public static final int sala_msg_bgb2=0x7f0200df;
    public static final int sala_msg_img=0x7f0200e0;
    public static final int sala_msg_imgl=0x7f0200e1;
    public static final int sala_msg_info=0x7f0200e2;
    public static final int sala_msg_tian=0x7f0200e3;
    public static final int sala_msg_web=0x7f0200e4;
    public static final int sala_msgitem_img1=0x7f0200e5;
    /**
     * sala_msgitem_img1_2 sits at 0x7f0200e6, between sala_msgitem_img1 and sala_msgitem_img2,
     * because it extends the img1 prefix.
     */
    public static final int sala_msgitem_img1_2=0x7f0200e6;
    public static final int sala_msgitem_img2=0x7f0200e7;
    public static final int sala_nre_b1=0x7f0200e8;
    public static final int sala_nre_b2=0x7f0200e9;
    public static final int sala_nre_b3=0x7f0200ea;
    public static final int sala_nre_b4=0x7f0200eb;
    public static final int sala_nre_kuang=0x7f0200ec;
    public static final int sala_one=0x7f0200ed;
    public static final int sala_oneb=0x7f0200ee;
    public static final int sala_order_linebg=0x7f0200ef;
    public static final int sala_order_logo=0x7f0200f0;
    public static final int sala_otset_bl=0x7f0200f1;
    public static final int sala_otset_wl=0x7f0200f2;
    public static final int sala_pass=0x7f0200f3;
    public static final int sala_ph=0x7f0200f4;
    public static final int sala_ta_back=0x7f0200f5;
    public static final int sala_ta_cobg=0x7f0200f6;
    public static final int sala_ta_color=0x7f0200f7;
    public static final int sala_ta_ok=0x7f0200f8;
    public static final int sala_ta_upbar=0x7f0200f9;
    public static final int sala_tip_add=0x7f0200fa;
    public static final int sala_tip_bg=0x7f0200fb;
    public static final int sala_tip_can1=0x7f0200fc;
    public static final int sala_tip_can2=0x7f0200fd;
    public static final int sala_tip_delbg=0x7f0200fe;
    public static final int sala_tip_delimg1=0x7f0200ff;
    public static final int sala_tip_delimg2=0x7f020100;
    public static final int sala_tipitem_gb1=0x7f020101;
    public static final int sala_tipitem_gb2=0x7f020102;
    public static final int sala_tipitem_jjb=0x7f020103;
    public static final int sala_tipitem_qj1=0x7f020104;
    public static final int sala_tipitem_qj2=0x7f020105;
    public static final int sala_tipitem_sel=0x7f020106;
    public static final int sala_tipitem_unsel=0x7f020107;
    public static final int sala_up=0x7f020108;
    public static final int sala_wel=0x7f020109;
    public static final int sala_yanbtn=0x7f02010a;
    public static final int sala_yanbtn2=0x7f02010b;
    public static final int share_vp_back=0x7f02010c;
    /**
     * The seven ssdk_ drawables take 0x7f02010d to 0x7f020113; ssdk_auth_title_back is a separate
     * id from auth_title_back at 0x7f020006.
     */
    public static final int ssdk_auth_title_back=0x7f02010d;
    public static final int ssdk_back_arr=0x7f02010e;
    public static final int ssdk_logo=0x7f02010f;
    public static final int ssdk_oks_ptr_ptr=0x7f020110;
    public static final int ssdk_oks_shake_to_share_back=0x7f020111;
    public static final int ssdk_oks_yaoyiyao=0x7f020112;
    public static final int ssdk_title_div=0x7f020113;
    public static final int title_back=0x7f020114;
    public static final int title_shadow=0x7f020115;
    public static final int top_day=0x7f020116;
    public static final int tree_ecb=0x7f020117;
    public static final int tree_exb=0x7f020118;
    public static final int tuya_gai=0x7f020119;
    public static final int tuya_head=0x7f02011a;
    /**
     * tuya_image1 to tuya_image4 (0x7f02011b to 0x7f02011e) come before every tuya_img name
     * because 'a' ranks below 'g'. Each tuya_imgN is followed by its b variant.
     */
    public static final int tuya_image1=0x7f02011b;
    public static final int tuya_image2=0x7f02011c;
    public static final int tuya_image3=0x7f02011d;
    public static final int tuya_image4=0x7f02011e;
    public static final int tuya_img1=0x7f02011f;
    public static final int tuya_img1b=0x7f020120;
    public static final int tuya_img2=0x7f020121;
    public static final int tuya_img2b=0x7f020122;
    public static final int tuya_img3=0x7f020123;
    public static final int tuya_img3b=0x7f020124;
    public static final int tuya_img4=0x7f020125;
    public static final int tuya_img4b=0x7f020126;
    public static final int unsel=0x7f020127;
    public static final int week_top=0x7f020128;
    /**
     * white_point at 0x7f020129 is the highest drawable id in this class.
     */
    public static final int white_point=0x7f020129;
}
