/*
 * Gives each view id name the int that findViewById takes, all under the 0x7f0a prefix; the 577
 * names span 0x7f0a0000 to 0x7f0a0240. Unlike the drawable and layout tables, values do not follow
 * name order, so neighbouring lines can be far apart, such as adv_rp6 at 0x7f0a01bf next to
 * adv_tagbar at 0x7f0a0108. Related views tend to get consecutive numbers instead.
 */
package cn.torverel;

public final class R$id {
    /**
     * adv_1 to adv_4 alternate with their t partners, so adv_n is 0x7f0a0109 + 2*(n-1) and adv_nt
     * is one more: for n=3 that gives 0x7f0a010d and 0x7f0a010e.
     */
    public static final int adv_1=0x7f0a0109;
    public static final int adv_1t=0x7f0a010a;
    public static final int adv_2=0x7f0a010b;
    public static final int adv_2t=0x7f0a010c;
    public static final int adv_3=0x7f0a010d;
    public static final int adv_3t=0x7f0a010e;
    public static final int adv_4=0x7f0a010f;
    public static final int adv_4t=0x7f0a0110;
    /**
     * adv_depart, adv_name and the blay, rp and tip ids form a separate run from 0x7f0a01b4 to
     * 0x7f0a01c0 in which the groups interleave, for example adv_rp3 0x7f0a01b8, adv_tip1
     * 0x7f0a01b9, adv_blay2 0x7f0a01ba.
     */
    public static final int adv_blay1=0x7f0a01b6;
    public static final int adv_blay2=0x7f0a01ba;
    /**
     * adv_con, adv_concount, adv_email and adv_emailcount take 0x7f0a0111 to 0x7f0a0114, directly
     * after adv_4t.
     */
    public static final int adv_con=0x7f0a0111;
    public static final int adv_concount=0x7f0a0112;
    public static final int adv_depart=0x7f0a01b4;
    public static final int adv_email=0x7f0a0113;
    public static final int adv_emailcount=0x7f0a0114;
    public static final int adv_name=0x7f0a01b5;
    public static final int adv_rp2=0x7f0a01b7;
    public static final int adv_rp3=0x7f0a01b8;
    public static final int adv_rp4=0x7f0a01bb;
    public static final int adv_rp5=0x7f0a01bd;
    public static final int adv_rp6=0x7f0a01bf;
    public static final int adv_tagbar=0x7f0a0108;
    public static final int adv_tip1=0x7f0a01b9;
    public static final int adv_tip2=0x7f0a01bc;
    public static final int adv_tip3=0x7f0a01be;
    public static final int adv_tip4=0x7f0a01c0;
    public static final int adv_upbar=0x7f0a0107;
    /**
     * always, changing and never hold the three lowest ids, 0x7f0a0000 to 0x7f0a0002.
     */
    public static final int always=0x7f0a0000;
    /**
     * bgset_upbar, bgset_tagbar, the bgset_1 and bgset_2 pairs, bgset_gv and the two buttons run
     * from 0x7f0a0115 to 0x7f0a011d. bgset_1 here is 0x7f0a0117, while R$drawable.bgset_1 is
     * 0x7f020015, so passing one where the other is expected names a different resource.
     */
    public static final int bgset_1=0x7f0a0117;
    public static final int bgset_1t=0x7f0a0118;
    public static final int bgset_2=0x7f0a0119;
    public static final int bgset_2t=0x7f0a011a;
    public static final int bgset_btn1=0x7f0a011c;
    public static final int bgset_btn2=0x7f0a011d;
    public static final int bgset_gv=0x7f0a011b;
    /**
     * bgset_item_img and bgset_item_check are numbered far from the other bgset ids, at 0x7f0a002e
     * and 0x7f0a002f.
     */
    public static final int bgset_item_check=0x7f0a002f;
    public static final int bgset_item_img=0x7f0a002e;
    public static final int bgset_tagbar=0x7f0a0116;
    public static final int bgset_upbar=0x7f0a0115;
    /**
     * done_cancel_bar, crop_image, btn_cancel and btn_done form the run 0x7f0a0039 to 0x7f0a003c.
     */
    public static final int btn_cancel=0x7f0a003b;
    public static final int btn_done=0x7f0a003c;
    /**
     * tvtext2 at 0x7f0a0030 comes before tvtext at 0x7f0a0034, with ot_bg1, ot_bg2 and cale_iv
     * numbered between them.
     */
    public static final int cale_iv=0x7f0a0033;
    public static final int changing=0x7f0a0001;
    /**
     * The cretitle ids run lay, back, text, btn from 0x7f0a0035 to 0x7f0a0038, which differs from
     * their name order.
     */
    public static final int cretitle_back=0x7f0a0036;
    public static final int cretitle_btn=0x7f0a0038;
    public static final int cretitle_lay=0x7f0a0035;
    public static final int cretitle_text=0x7f0a0037;
    public static final int crop_image=0x7f0a003a;
    public static final int done_cancel_bar=0x7f0a0039;
    public static final int flipper=0x7f0a01ef;
    public static final int head_view=0x7f0a00bb;
    /**
     * kfs_up, kfs_downbar and kfs_aboutus take 0x7f0a0003 to 0x7f0a0005, just after the three
     * lowest ids, and kfs_uptool follows at 0x7f0a0006.
     */
    public static final int kfs_aboutus=0x7f0a0005;
    public static final int kfs_auto_img=0x7f0a003e;
    public static final int kfs_auto_lay=0x7f0a003d;
    /**
     * kfs_dyd_text at 0x7f0a0040 is numbered between kfs_dbyd_dp1 (0x7f0a003f) and kfs_dbyd_dp2
     * (0x7f0a0041).
     */
    public static final int kfs_dbyd_dp1=0x7f0a003f;
    public static final int kfs_dbyd_dp2=0x7f0a0041;
    public static final int kfs_downbar=0x7f0a0004;
    public static final int kfs_dyd_text=0x7f0a0040;
    /**
     * kfs_gai_excel (0x7f0a0020) and kfs_gaiexcel (0x7f0a0021) are separate ids that differ only
     * by the underscore. Looking up the wrong spelling returns a different view, or null if that
     * id is not in the inflated hierarchy.
     */
    public static final int kfs_gai_excel=0x7f0a0020;
    public static final int kfs_gai_list=0x7f0a0022;
    public static final int kfs_gai_tip=0x7f0a001f;
    public static final int kfs_gaiexcel=0x7f0a0021;
    public static final int kfs_gailay=0x7f0a001e;
    /**
     * The kfs_gaitem ids run infolay, logo, name, money, time, conlay, con from 0x7f0a0042 to
     * 0x7f0a0048.
     */
    public static final int kfs_gaitem_con=0x7f0a0048;
    public static final int kfs_gaitem_conlay=0x7f0a0047;
    public static final int kfs_gaitem_infolay=0x7f0a0042;
    public static final int kfs_gaitem_logo=0x7f0a0043;
    public static final int kfs_gaitem_money=0x7f0a0045;
    public static final int kfs_gaitem_name=0x7f0a0044;
    public static final int kfs_gaitem_time=0x7f0a0046;
    /**
     * kfs_ggL_banktip and kfs_ggL_tagtip are spelled with a capital L, and Java names are
     * case-sensitive, so they must be written exactly so.
     */
    public static final int kfs_ggL_banktip=0x7f0a0029;
    public static final int kfs_ggL_tagtip=0x7f0a002c;
    /**
     * kfs_ggl through kfs_ggl_tagsel run from 0x7f0a0023 to 0x7f0a002d, while kfs_ggl_grid and the
     * kfs_gglitem ids sit apart at 0x7f0a0049 to 0x7f0a004b.
     */
    public static final int kfs_ggl=0x7f0a0023;
    public static final int kfs_ggl_bank=0x7f0a0028;
    public static final int kfs_ggl_banksel=0x7f0a002a;
    public static final int kfs_ggl_btn1=0x7f0a0026;
    public static final int kfs_ggl_btn2=0x7f0a0027;
    public static final int kfs_ggl_dl=0x7f0a0025;
    public static final int kfs_ggl_grid=0x7f0a0049;
    public static final int kfs_ggl_tag=0x7f0a002b;
    public static final int kfs_ggl_tagsel=0x7f0a002d;
    public static final int kfs_ggl_up=0x7f0a0024;
    public static final int kfs_gglitem_img=0x7f0a004a;
    public static final int kfs_gglitem_text=0x7f0a004b;
    /**
     * kfs_mon_tip and the income and pay groups run from 0x7f0a0017 to 0x7f0a001d; each group is
     * ordered container, tip, money, as in kfs_pay 0x7f0a001b, kfs_pay_tip 0x7f0a001c,
     * kfs_pay_money 0x7f0a001d.
     */
    public static final int kfs_income=0x7f0a0018;
    public static final int kfs_income_money=0x7f0a001a;
    public static final int kfs_income_tip=0x7f0a0019;
    public static final int kfs_mon_tip=0x7f0a0017;
    public static final int kfs_pay=0x7f0a001b;
    public static final int kfs_pay_money=0x7f0a001d;
    public static final int kfs_pay_tip=0x7f0a001c;
    public static final int kfs_up=0x7f0a0003;
    public static final int kfs_uptool=0x7f0a0006;
    /**
     * Each of the four tool groups takes four consecutive ids in the order container, _img,
     * _selimg, _text, so kfs_uptool n is 0x7f0a0007 + 4*(n-1). For n=3 that gives 0x7f0a000f, and
     * its _text is 0x7f0a0012.
     */
    public static final int kfs_uptool1=0x7f0a0007;
    public static final int kfs_uptool1_img=0x7f0a0008;
    public static final int kfs_uptool1_selimg=0x7f0a0009;
    public static final int kfs_uptool1_text=0x7f0a000a;
    public static final int kfs_uptool2=0x7f0a000b;
    public static final int kfs_uptool2_img=0x7f0a000c;
    public static final int kfs_uptool2_selimg=0x7f0a000d;
    public static final int kfs_uptool2_text=0x7f0a000e;
    public static final int kfs_uptool3=0x7f0a000f;
    public static final int kfs_uptool3_img=0x7f0a0010;
    public static final int kfs_uptool3_selimg=0x7f0a0011;
    public static final int kfs_uptool3_text=0x7f0a0012;
    public static final int kfs_uptool4=0x7f0a0013;
    public static final int kfs_uptool4_img=0x7f0a0014;
    public static final int kfs_uptool4_selimg=0x7f0a0015;
    public static final int kfs_uptool4_text=0x7f0a0016;
    /**
     * loadmore_view, pullup_icon, loading_icon, loadstate_tv and loadstate_iv form the run
     * 0x7f0a0051 to 0x7f0a0055, with loadstate_tv numbered before loadstate_iv.
     */
    public static final int loading_icon=0x7f0a0053;
    public static final int loadmore_view=0x7f0a0051;
    public static final int loadstate_iv=0x7f0a0055;
    public static final int loadstate_tv=0x7f0a0054;
    /**
     * main_confrim, main_checkimg and main_text are consecutive at 0x7f0a005e to 0x7f0a0060, and
     * the sala_order ids repeat the same trio at 0x7f0a01e6 to 0x7f0a01e8.
     */
    public static final int main_checkimg=0x7f0a005f;
    public static final int main_confrim=0x7f0a005e;
    public static final int main_text=0x7f0a0060;
    /**
     * more_chpsw_lay (0x7f0a00de) directly follows more_psw_lay, more_psw_text and more_psw_check
     * at 0x7f0a00db to 0x7f0a00dd.
     */
    public static final int more_chpsw_lay=0x7f0a00de;
    /**
     * The more_item ids run lay, head, text, rb, to, tag from 0x7f0a0065 to 0x7f0a006a.
     */
    public static final int more_item_head=0x7f0a0066;
    public static final int more_item_lay=0x7f0a0065;
    public static final int more_item_rb=0x7f0a0068;
    public static final int more_item_tag=0x7f0a006a;
    public static final int more_item_text=0x7f0a0067;
    public static final int more_item_to=0x7f0a0069;
    /**
     * The more_mnm and sala_mnm ids are numbered in the order 4, 1, 2, 5, 3, not by their digits.
     * more_mnm_lay4 is 0x7f0a00ee, more_mnm_lay1 0x7f0a00f1 and more_mnm_lay3 0x7f0a00f8, and each
     * is followed by its sala_mnm_img at the next value.
     */
    public static final int more_mnm_lay1=0x7f0a00f1;
    public static final int more_mnm_lay2=0x7f0a00f3;
    public static final int more_mnm_lay3=0x7f0a00f8;
    public static final int more_mnm_lay4=0x7f0a00ee;
    public static final int more_mnm_lay5=0x7f0a00f5;
    public static final int more_mnm_t3tian=0x7f0a00fb;
    public static final int more_mnm_t5tian=0x7f0a00f7;
    public static final int more_psw_check=0x7f0a00dd;
    public static final int more_psw_lay=0x7f0a00db;
    public static final int more_psw_text=0x7f0a00dc;
    /**
     * sala_more_searchlay at 0x7f0a00e5 leads the more_sea run: city, ctext and cedit, then lay1,
     * l1t, lay2, l2t up to 0x7f0a00ec.
     */
    public static final int more_sea_cedit=0x7f0a00e8;
    public static final int more_sea_city=0x7f0a00e6;
    public static final int more_sea_ctext=0x7f0a00e7;
    public static final int more_sea_l1t=0x7f0a00ea;
    public static final int more_sea_l2t=0x7f0a00ec;
    public static final int more_sea_lay1=0x7f0a00e9;
    public static final int more_sea_lay2=0x7f0a00eb;
    /**
     * msggd_item_tv (0x7f0a006b) is numbered before msggd_item_iv (0x7f0a006c).
     */
    public static final int msggd_item_iv=0x7f0a006c;
    public static final int msggd_item_tv=0x7f0a006b;
    public static final int nameitem=0x7f0a0159;
    public static final int never=0x7f0a0002;
    public static final int ot_bg1=0x7f0a0031;
    public static final int ot_bg2=0x7f0a0032;
    public static final int ot_con=0x7f0a006e;
    public static final int ot_month1=0x7f0a0075;
    public static final int ot_month2=0x7f0a0076;
    /**
     * ot_title, ot_con, the five otall_item ids, title_back and the two ot_month ids fill
     * 0x7f0a006d to 0x7f0a0076 without a break.
     */
    public static final int ot_title=0x7f0a006d;
    public static final int otall_item_content=0x7f0a006f;
    public static final int otall_item_date=0x7f0a0070;
    public static final int otall_item_time=0x7f0a0072;
    public static final int otall_item_tip1=0x7f0a0071;
    public static final int otall_item_tip2=0x7f0a0073;
    /**
     * The otset_item ids go np, tip, npmin, tipmin, edit, editmin from 0x7f0a0078 to 0x7f0a007d,
     * so each min id comes after both plain ids of its kind.
     */
    public static final int otset_item_edit=0x7f0a007c;
    public static final int otset_item_editmin=0x7f0a007d;
    public static final int otset_item_np=0x7f0a0078;
    public static final int otset_item_npmin=0x7f0a007a;
    public static final int otset_item_tip=0x7f0a0079;
    public static final int otset_item_tipmin=0x7f0a007b;
    /**
     * plan_gailay through plan_pro run from 0x7f0a0180 to 0x7f0a0189, directly after the sala_plan
     * block; plan_dp and plan_tp sit apart at 0x7f0a007f and 0x7f0a0080.
     */
    public static final int plan_download=0x7f0a0186;
    public static final int plan_dp=0x7f0a007f;
    public static final int plan_gaiback=0x7f0a0182;
    public static final int plan_gaiimg1=0x7f0a0185;
    public static final int plan_gaiimg2=0x7f0a0187;
    public static final int plan_gailay=0x7f0a0180;
    public static final int plan_gaiunlay=0x7f0a0183;
    public static final int plan_gaiuplay=0x7f0a0181;
    public static final int plan_pro=0x7f0a0189;
    public static final int plan_tip=0x7f0a0188;
    public static final int plan_tp=0x7f0a0080;
    public static final int plan_upload=0x7f0a0184;
    /**
     * planing_b1 to planing_b9 are 0x7f0a01a1 to 0x7f0a01a9, followed by planing_bdian at
     * 0x7f0a01aa and planing_b0 at 0x7f0a01ab, so b0 is numbered after b9. The psw keys follow the
     * same pattern: psw_b1 to psw_b9 at 0x7f0a00a3 to 0x7f0a00ab, psw_bcancel at 0x7f0a00ac,
     * psw_b0 at 0x7f0a00ad.
     */
    public static final int planing_b0=0x7f0a01ab;
    public static final int planing_b1=0x7f0a01a1;
    public static final int planing_b2=0x7f0a01a2;
    public static final int planing_b3=0x7f0a01a3;
    public static final int planing_b4=0x7f0a01a4;
    public static final int planing_b5=0x7f0a01a5;
    public static final int planing_b6=0x7f0a01a6;
    public static final int planing_b7=0x7f0a01a7;
    public static final int planing_b8=0x7f0a01a8;
    public static final int planing_b9=0x7f0a01a9;
    /**
     * planing_input_olay, planing_back, planing_bok and planing_input_lay take 0x7f0a019d to
     * 0x7f0a01a0, just before the planing keys.
     */
    public static final int planing_back=0x7f0a019e;
    public static final int planing_bdian=0x7f0a01aa;
    public static final int planing_bok=0x7f0a019f;
    public static final int planing_input_lay=0x7f0a01a0;
    public static final int planing_input_olay=0x7f0a019d;
    /**
     * Each planing_sel group takes three consecutive ids in the order container, img, text, so
     * planing_sel n is 0x7f0a0081 + 3*(n-1). For n=10 that is 0x81 + 27 = 0x7f0a009c, with
     * planing_sel10text at 0x7f0a009e.
     */
    public static final int planing_sel1=0x7f0a0081;
    public static final int planing_sel10=0x7f0a009c;
    public static final int planing_sel10img=0x7f0a009d;
    public static final int planing_sel10text=0x7f0a009e;
    public static final int planing_sel1img=0x7f0a0082;
    public static final int planing_sel1text=0x7f0a0083;
    public static final int planing_sel2=0x7f0a0084;
    public static final int planing_sel2img=0x7f0a0085;
    public static final int planing_sel2text=0x7f0a0086;
    public static final int planing_sel3=0x7f0a0087;
    public static final int planing_sel3img=0x7f0a0088;
    public static final int planing_sel3text=0x7f0a0089;
    public static final int planing_sel4=0x7f0a008a;
    public static final int planing_sel4img=0x7f0a008b;
    public static final int planing_sel4text=0x7f0a008c;
    public static final int planing_sel5=0x7f0a008d;
    public static final int planing_sel5img=0x7f0a008e;
    public static final int planing_sel5text=0x7f0a008f;
    public static final int planing_sel6=0x7f0a0090;
    public static final int planing_sel6img=0x7f0a0091;
    public static final int planing_sel6text=0x7f0a0092;
    public static final int planing_sel7=0x7f0a0093;
    public static final int planing_sel7img=0x7f0a0094;
    public static final int planing_sel7text=0x7f0a0095;
    public static final int planing_sel8=0x7f0a0096;
    public static final int planing_sel8img=0x7f0a0097;
    public static final int planing_sel8text=0x7f0a0098;
    public static final int planing_sel9=0x7f0a0099;
    public static final int planing_sel9img=0x7f0a009a;
    public static final int planing_sel9text=0x7f0a009b;
    /**
     * progress (0x7f0a009f) is followed by psw_item_text, psw_head and psw_input_lay at 0x7f0a00a0
     * to 0x7f0a00a2.
     */
    public static final int progress=0x7f0a009f;
    public static final int psw_b0=0x7f0a00ad;
    public static final int psw_b1=0x7f0a00a3;
    public static final int psw_b2=0x7f0a00a4;
    public static final int psw_b3=0x7f0a00a5;
    public static final int psw_b4=0x7f0a00a6;
    public static final int psw_b5=0x7f0a00a7;
    public static final int psw_b6=0x7f0a00a8;
    public static final int psw_b7=0x7f0a00a9;
    public static final int psw_b8=0x7f0a00aa;
    public static final int psw_b9=0x7f0a00ab;
    /**
     * psw_back, psw_tag and psw_text1 to psw_text4 continue from 0x7f0a00ae to 0x7f0a00b3, after
     * the psw keys.
     */
    public static final int psw_back=0x7f0a00ae;
    public static final int psw_bcancel=0x7f0a00ac;
    public static final int psw_head=0x7f0a00a1;
    public static final int psw_input_lay=0x7f0a00a2;
    public static final int psw_item_text=0x7f0a00a0;
    public static final int psw_tag=0x7f0a00af;
    public static final int psw_text1=0x7f0a00b0;
    public static final int psw_text2=0x7f0a00b1;
    public static final int psw_text3=0x7f0a00b2;
    public static final int psw_text4=0x7f0a00b3;
    /**
     * The psw_tip ids run lay, edit, btn, asklay, asktext, asksel, asksellist from 0x7f0a00b4 to
     * 0x7f0a00ba.
     */
    public static final int psw_tip_asklay=0x7f0a00b7;
    public static final int psw_tip_asksel=0x7f0a00b9;
    public static final int psw_tip_asksellist=0x7f0a00ba;
    public static final int psw_tip_asktext=0x7f0a00b8;
    public static final int psw_tip_btn=0x7f0a00b6;
    public static final int psw_tip_edit=0x7f0a00b5;
    public static final int psw_tip_lay=0x7f0a00b4;
    /**
     * head_view, pull_icon, refreshing_icon, state_tv and state_iv form the run 0x7f0a00bb to
     * 0x7f0a00bf; refresh_view sits far away at 0x7f0a01d0.
     */
    public static final int pull_icon=0x7f0a00bc;
    public static final int pullup_icon=0x7f0a0052;
    public static final int refresh_view=0x7f0a01d0;
    public static final int refreshing_icon=0x7f0a00bd;
    /**
     * sala_adv_titlay at 0x7f0a01b3 sits directly before adv_depart, not beside the other sala_
     * ids.
     */
    public static final int sala_adv_titlay=0x7f0a01b3;
    /**
     * sala_bqg_lay through sala_bqg_cancel take 0x7f0a00fc to 0x7f0a0101, and the sala_headsetting
     * ids continue the run from 0x7f0a0102 to 0x7f0a0106.
     */
    public static final int sala_bqg_btn1=0x7f0a00fe;
    public static final int sala_bqg_btn2=0x7f0a00ff;
    public static final int sala_bqg_btn3=0x7f0a0100;
    public static final int sala_bqg_cancel=0x7f0a0101;
    public static final int sala_bqg_lay=0x7f0a00fc;
    public static final int sala_bqg_unlay=0x7f0a00fd;
    /**
     * The left and right sala_creitem groups are each numbered lay, time, content, giving
     * 0x7f0a0121 to 0x7f0a0123 and 0x7f0a0124 to 0x7f0a0126.
     */
    public static final int sala_creitem_left_content=0x7f0a0123;
    public static final int sala_creitem_left_lay=0x7f0a0121;
    public static final int sala_creitem_left_time=0x7f0a0122;
    public static final int sala_creitem_right_content=0x7f0a0126;
    public static final int sala_creitem_right_lay=0x7f0a0124;
    public static final int sala_creitem_right_time=0x7f0a0125;
    public static final int sala_crelay=0x7f0a011e;
    public static final int sala_crelist=0x7f0a0120;
    /**
     * The sala_fd ids run from 0x7f0a0127 to 0x7f0a013c. The year, rate and srate groups each take
     * three consecutive values in l, t, sel order, as in sala_fd_ratel 0x7f0a0135, sala_fd_ratet
     * 0x7f0a0136, sala_fd_ratesel 0x7f0a0137.
     */
    public static final int sala_fd_cal=0x7f0a013b;
    public static final int sala_fd_head=0x7f0a0127;
    public static final int sala_fd_l1=0x7f0a0128;
    public static final int sala_fd_l2=0x7f0a012d;
    public static final int sala_fd_list=0x7f0a013c;
    public static final int sala_fd_monedit=0x7f0a0131;
    public static final int sala_fd_monl=0x7f0a012e;
    public static final int sala_fd_mont=0x7f0a012f;
    public static final int sala_fd_mont2=0x7f0a0130;
    public static final int sala_fd_r1=0x7f0a012b;
    public static final int sala_fd_r2=0x7f0a012c;
    public static final int sala_fd_ratel=0x7f0a0135;
    public static final int sala_fd_ratesel=0x7f0a0137;
    public static final int sala_fd_ratet=0x7f0a0136;
    public static final int sala_fd_sell=0x7f0a0129;
    public static final int sala_fd_selt=0x7f0a012a;
    public static final int sala_fd_sratel=0x7f0a0138;
    public static final int sala_fd_sratesel=0x7f0a013a;
    public static final int sala_fd_sratet=0x7f0a0139;
    public static final int sala_fd_yearl=0x7f0a0132;
    public static final int sala_fd_yearsel=0x7f0a0134;
    public static final int sala_fd_yeart=0x7f0a0133;
    public static final int sala_fdlistitem_text=0x7f0a013d;
    /**
     * sala_logo, sala_uplay, sala_phone, sala_unlay, sala_get, sala_pass, sala_login and
     * sala_recheck form one run from 0x7f0a0056 to 0x7f0a005d.
     */
    public static final int sala_get=0x7f0a005a;
    /**
     * The sala_head ids go lay, ani, then each inner lay followed by its two heads, so
     * sala_head_lay2 is 0x7f0a00cf and sala_head3 is 0x7f0a00d0. They end with sala_head_cen and
     * sala_head_set at 0x7f0a00d2 and 0x7f0a00d3.
     */
    public static final int sala_head1=0x7f0a00cd;
    public static final int sala_head2=0x7f0a00ce;
    public static final int sala_head3=0x7f0a00d0;
    public static final int sala_head4=0x7f0a00d1;
    public static final int sala_head_ani=0x7f0a00cb;
    public static final int sala_head_cen=0x7f0a00d2;
    public static final int sala_head_lay=0x7f0a00ca;
    public static final int sala_head_lay1=0x7f0a00cc;
    public static final int sala_head_lay2=0x7f0a00cf;
    public static final int sala_head_set=0x7f0a00d3;
    public static final int sala_headsetting_btn1=0x7f0a0104;
    public static final int sala_headsetting_btn2=0x7f0a0105;
    public static final int sala_headsetting_cancel=0x7f0a0106;
    public static final int sala_headsetting_lay=0x7f0a0102;
    public static final int sala_headsetting_unlay=0x7f0a0103;
    /**
     * The sala_item ids run lay, lay2, img, rb, tip, count, to from 0x7f0a013e to 0x7f0a0144.
     */
    public static final int sala_item_count=0x7f0a0143;
    public static final int sala_item_img=0x7f0a0140;
    public static final int sala_item_lay=0x7f0a013e;
    public static final int sala_item_lay2=0x7f0a013f;
    public static final int sala_item_rb=0x7f0a0141;
    public static final int sala_item_tip=0x7f0a0142;
    public static final int sala_item_to=0x7f0a0144;
    public static final int sala_login=0x7f0a005c;
    public static final int sala_logo=0x7f0a0056;
    /**
     * The sala_main ids fill 0x7f0a00c0 to 0x7f0a00c9 in the order bg, head, tip, number, numtext,
     * numimg, list, more, morerb, updatetip.
     */
    public static final int sala_main_bg=0x7f0a00c0;
    public static final int sala_main_head=0x7f0a00c1;
    public static final int sala_main_list=0x7f0a00c6;
    public static final int sala_main_more=0x7f0a00c7;
    public static final int sala_main_morerb=0x7f0a00c8;
    public static final int sala_main_number=0x7f0a00c3;
    public static final int sala_main_numimg=0x7f0a00c5;
    public static final int sala_main_numtext=0x7f0a00c4;
    public static final int sala_main_tip=0x7f0a00c2;
    public static final int sala_main_updatetip=0x7f0a00c9;
    public static final int sala_mnm_img1=0x7f0a00f2;
    public static final int sala_mnm_img2=0x7f0a00f4;
    public static final int sala_mnm_img3=0x7f0a00f9;
    public static final int sala_mnm_img4=0x7f0a00ef;
    public static final int sala_mnm_img5=0x7f0a00f6;
    public static final int sala_mnm_t3=0x7f0a00fa;
    public static final int sala_mnm_t4=0x7f0a00f0;
    /**
     * sala_more_lay and sala_more_head (0x7f0a00d4, 0x7f0a00d5) are followed by the three
     * title_head ids before sala_more_list at 0x7f0a00d9.
     */
    public static final int sala_more_head=0x7f0a00d5;
    public static final int sala_more_lay=0x7f0a00d4;
    public static final int sala_more_list=0x7f0a00d9;
    public static final int sala_more_morelay=0x7f0a00ed;
    public static final int sala_more_pswlay=0x7f0a00da;
    /**
     * The share and red ids of sala_more follow one another from sala_more_sharelay at 0x7f0a00df
     * to sala_more_redmore at 0x7f0a00e4.
     */
    public static final int sala_more_redbtn=0x7f0a00e3;
    public static final int sala_more_redmore=0x7f0a00e4;
    public static final int sala_more_redtip=0x7f0a00e2;
    public static final int sala_more_searchlay=0x7f0a00e5;
    public static final int sala_more_sharebg=0x7f0a00e0;
    public static final int sala_more_sharebgimg=0x7f0a00e1;
    public static final int sala_more_sharelay=0x7f0a00df;
    /**
     * sala_msg_mainbg through sala_msg_web_pb run from 0x7f0a01c9 to 0x7f0a01d4 with refresh_view
     * inside at 0x7f0a01d0, while sala_msg_info sits apart at 0x7f0a01e2.
     */
    public static final int sala_msg_btnlist=0x7f0a01cc;
    public static final int sala_msg_info=0x7f0a01e2;
    public static final int sala_msg_list=0x7f0a01d1;
    public static final int sala_msg_mainbg=0x7f0a01c9;
    public static final int sala_msg_nb1=0x7f0a01cd;
    public static final int sala_msg_nb2=0x7f0a01ce;
    public static final int sala_msg_nb3=0x7f0a01cf;
    public static final int sala_msg_unbar=0x7f0a01cb;
    public static final int sala_msg_upbar=0x7f0a01ca;
    public static final int sala_msg_web=0x7f0a01d3;
    public static final int sala_msg_web_pb=0x7f0a01d4;
    public static final int sala_msg_weblay=0x7f0a01d2;
    /**
     * The sala_msgg ids run from 0x7f0a01d5 to 0x7f0a01e1 and include two cancel ids:
     * sala_msgg_cancel at 0x7f0a01dd closes the latlay1 group and sala_msgg_cancel2 at 0x7f0a01e1
     * closes the latlay2 group.
     */
    public static final int sala_msgg_bgset=0x7f0a01dc;
    public static final int sala_msgg_cancel=0x7f0a01dd;
    public static final int sala_msgg_cancel2=0x7f0a01e1;
    public static final int sala_msgg_comfirm=0x7f0a01d7;
    public static final int sala_msgg_copy=0x7f0a01d8;
    public static final int sala_msgg_del=0x7f0a01d9;
    public static final int sala_msgg_lat=0x7f0a01d5;
    public static final int sala_msgg_latlay1=0x7f0a01d6;
    public static final int sala_msgg_latlay2=0x7f0a01de;
    public static final int sala_msgg_reset=0x7f0a01da;
    public static final int sala_msgg_share=0x7f0a01df;
    public static final int sala_msgg_shareapp=0x7f0a01e0;
    public static final int sala_msgg_sum=0x7f0a01db;
    /**
     * nameitem (0x7f0a0159) is numbered just before sala_msggd (0x7f0a015a), right after the
     * sala_msgitem run.
     */
    public static final int sala_msggd=0x7f0a015a;
    /**
     * The sala_msgitem ids fill 0x7f0a0145 to 0x7f0a0158, with each img followed by its
     * img-suffixed partner, such as sala_msgitem_img2 at 0x7f0a014e and sala_msgitem_img2img at
     * 0x7f0a014f.
     */
    public static final int sala_msgitem_img=0x7f0a0153;
    public static final int sala_msgitem_img1=0x7f0a014c;
    public static final int sala_msgitem_img1img=0x7f0a014d;
    public static final int sala_msgitem_img2=0x7f0a014e;
    public static final int sala_msgitem_img2img=0x7f0a014f;
    public static final int sala_msgitem_img3=0x7f0a0150;
    public static final int sala_msgitem_img3img=0x7f0a0151;
    public static final int sala_msgitem_msg1=0x7f0a0147;
    public static final int sala_msgitem_msg2=0x7f0a0148;
    public static final int sala_msgitem_msg2_1=0x7f0a0149;
    public static final int sala_msgitem_msg2_2=0x7f0a014a;
    public static final int sala_msgitem_msglay=0x7f0a0146;
    public static final int sala_msgitem_rightlay=0x7f0a0145;
    public static final int sala_msgitem_sumlay=0x7f0a0155;
    public static final int sala_msgitem_summoney=0x7f0a0157;
    public static final int sala_msgitem_summsg=0x7f0a0158;
    public static final int sala_msgitem_sumtime=0x7f0a0156;
    public static final int sala_msgitem_tian=0x7f0a0154;
    public static final int sala_msgitem_time=0x7f0a014b;
    public static final int sala_msgitem_timetian=0x7f0a0152;
    /**
     * The sala_order ids run lay, img, edit, confrim, checkimg, text, next, tip from 0x7f0a01e3 to
     * 0x7f0a01ea.
     */
    public static final int sala_order_checkimg=0x7f0a01e7;
    public static final int sala_order_confrim=0x7f0a01e6;
    public static final int sala_order_edit=0x7f0a01e5;
    public static final int sala_order_img=0x7f0a01e4;
    public static final int sala_order_lay=0x7f0a01e3;
    public static final int sala_order_next=0x7f0a01e9;
    public static final int sala_order_text=0x7f0a01e8;
    public static final int sala_order_tip=0x7f0a01ea;
    /**
     * toptext and flipper lack the sala_ot prefix but are numbered inside this run at 0x7f0a01ee
     * and 0x7f0a01ef, between sala_ot_clay and sala_ot_tiplay.
     */
    public static final int sala_ot_backupdata=0x7f0a01f1;
    public static final int sala_ot_clay=0x7f0a01ed;
    public static final int sala_ot_set1=0x7f0a01f2;
    public static final int sala_ot_set2=0x7f0a01f3;
    public static final int sala_ot_tiplay=0x7f0a01f0;
    public static final int sala_ot_upbar=0x7f0a01eb;
    public static final int sala_ot_uplay=0x7f0a01ec;
    /**
     * The sala_otall ids run upbar, btngroup, btn1, btn2, tip, alltime, list from 0x7f0a015b to
     * 0x7f0a0161.
     */
    public static final int sala_otall_alltime=0x7f0a0160;
    public static final int sala_otall_btn1=0x7f0a015d;
    public static final int sala_otall_btn2=0x7f0a015e;
    public static final int sala_otall_btngroup=0x7f0a015c;
    public static final int sala_otall_list=0x7f0a0161;
    public static final int sala_otall_tip=0x7f0a015f;
    public static final int sala_otall_upbar=0x7f0a015b;
    /**
     * The sala_otset ids continue straight on from 0x7f0a0162 to 0x7f0a0169 in the order upbar,
     * tip, timelay, timetip, time, backuplay, backimg, edit.
     */
    public static final int sala_otset_backimg=0x7f0a0168;
    public static final int sala_otset_backuplay=0x7f0a0167;
    public static final int sala_otset_edit=0x7f0a0169;
    public static final int sala_otset_time=0x7f0a0166;
    public static final int sala_otset_timelay=0x7f0a0164;
    public static final int sala_otset_timetip=0x7f0a0165;
    public static final int sala_otset_tip=0x7f0a0163;
    public static final int sala_otset_upbar=0x7f0a0162;
    public static final int sala_pass=0x7f0a005b;
    public static final int sala_phone=0x7f0a0058;
    /**
     * The sala_plan ids fill 0x7f0a016a to 0x7f0a017f. The acc and scan groups each run lay,
     * laycolor, text, so sala_plan_scanlay is 0x7f0a0178 and sala_plan_scantext is 0x7f0a017a.
     */
    public static final int sala_plan_acclay=0x7f0a0175;
    public static final int sala_plan_acclaycolor=0x7f0a0176;
    public static final int sala_plan_acctext=0x7f0a0177;
    public static final int sala_plan_conlay=0x7f0a016b;
    public static final int sala_plan_conuplay=0x7f0a016c;
    public static final int sala_plan_daylay=0x7f0a016d;
    public static final int sala_plan_daytian=0x7f0a0171;
    public static final int sala_plan_in=0x7f0a0173;
    public static final int sala_plan_list1=0x7f0a017e;
    public static final int sala_plan_list2=0x7f0a017f;
    public static final int sala_plan_mon=0x7f0a016f;
    public static final int sala_plan_montext=0x7f0a0170;
    public static final int sala_plan_out=0x7f0a0172;
    public static final int sala_plan_planing=0x7f0a017c;
    public static final int sala_plan_scanlay=0x7f0a0178;
    public static final int sala_plan_scanlaycolor=0x7f0a0179;
    public static final int sala_plan_scantext=0x7f0a017a;
    public static final int sala_plan_selay=0x7f0a0174;
    public static final int sala_plan_sgl=0x7f0a017d;
    public static final int sala_plan_unbar=0x7f0a017b;
    public static final int sala_plan_upbar=0x7f0a016a;
    public static final int sala_plan_year=0x7f0a016e;
    /**
     * sala_planing_edit and the gai ids take 0x7f0a01ac to 0x7f0a01b2, directly after planing_b0,
     * while the upbar, tb and selay ids sit earlier, at 0x7f0a0195 to 0x7f0a019c, with
     * title_textlay at 0x7f0a0196.
     */
    public static final int sala_planing_edit=0x7f0a01ac;
    public static final int sala_planing_gaib1=0x7f0a01b1;
    public static final int sala_planing_gaib2=0x7f0a01b2;
    public static final int sala_planing_gaiedit=0x7f0a01af;
    public static final int sala_planing_gailay=0x7f0a01ad;
    public static final int sala_planing_gaitip=0x7f0a01ae;
    public static final int sala_planing_gaiunbar=0x7f0a01b0;
    public static final int sala_planing_selay=0x7f0a019c;
    public static final int sala_planing_tb1=0x7f0a0198;
    public static final int sala_planing_tb1text=0x7f0a0199;
    public static final int sala_planing_tb2=0x7f0a019a;
    public static final int sala_planing_tb2text=0x7f0a019b;
    public static final int sala_planing_tblay=0x7f0a0197;
    public static final int sala_planing_upbar=0x7f0a0195;
    /**
     * Both plan item groups are numbered tiplay, tip, img, mon, name; the second has one extra id,
     * sala_planitem2_pb at 0x7f0a0194, after its name at 0x7f0a0193.
     */
    public static final int sala_planitem1_img=0x7f0a018c;
    public static final int sala_planitem1_mon=0x7f0a018d;
    public static final int sala_planitem1_name=0x7f0a018e;
    public static final int sala_planitem1_tip=0x7f0a018b;
    public static final int sala_planitem1_tiplay=0x7f0a018a;
    public static final int sala_planitem2_img=0x7f0a0191;
    public static final int sala_planitem2_mon=0x7f0a0192;
    public static final int sala_planitem2_name=0x7f0a0193;
    public static final int sala_planitem2_pb=0x7f0a0194;
    public static final int sala_planitem2_tip=0x7f0a0190;
    public static final int sala_planitem2_tiplay=0x7f0a018f;
    public static final int sala_recheck=0x7f0a005d;
    /**
     * sala_ta_lay through sala_ta_colay take 0x7f0a0204 to 0x7f0a020f. The four color ids then
     * alternate with their ok partners, so sala_ta_co n is 0x7f0a0210 + 2*(n-1): n=4 gives
     * 0x7f0a0216, and sala_ta_co4ok is 0x7f0a0217.
     */
    public static final int sala_ta_back=0x7f0a0206;
    public static final int sala_ta_backimg=0x7f0a0207;
    public static final int sala_ta_co=0x7f0a020b;
    public static final int sala_ta_co1=0x7f0a0210;
    public static final int sala_ta_co1ok=0x7f0a0211;
    public static final int sala_ta_co2=0x7f0a0212;
    public static final int sala_ta_co2ok=0x7f0a0213;
    public static final int sala_ta_co3=0x7f0a0214;
    public static final int sala_ta_co3ok=0x7f0a0215;
    public static final int sala_ta_co4=0x7f0a0216;
    public static final int sala_ta_co4ok=0x7f0a0217;
    public static final int sala_ta_colay=0x7f0a020f;
    public static final int sala_ta_date=0x7f0a0209;
    public static final int sala_ta_edit=0x7f0a020d;
    public static final int sala_ta_gailay=0x7f0a020e;
    public static final int sala_ta_lay=0x7f0a0204;
    public static final int sala_ta_time=0x7f0a020a;
    public static final int sala_ta_timelay=0x7f0a0208;
    public static final int sala_ta_unlay=0x7f0a020c;
    public static final int sala_ta_upbar=0x7f0a0205;
    /**
     * The sala_tip ids run from sala_tip_upbar at 0x7f0a01f4 to sala_tip_uplay at 0x7f0a0203,
     * while the sala_tipitem ids sit earlier, at 0x7f0a01c1 to 0x7f0a01c5.
     */
    public static final int sala_tip_add=0x7f0a01f8;
    public static final int sala_tip_addlay=0x7f0a01f7;
    public static final int sala_tip_addtext=0x7f0a01f9;
    public static final int sala_tip_can=0x7f0a01fe;
    public static final int sala_tip_ccan=0x7f0a01ff;
    public static final int sala_tip_ddel=0x7f0a01fc;
    public static final int sala_tip_del=0x7f0a01fb;
    public static final int sala_tip_dellay=0x7f0a01fa;
    public static final int sala_tip_deltext=0x7f0a01fd;
    public static final int sala_tip_deltexts=0x7f0a0200;
    public static final int sala_tip_grid=0x7f0a0202;
    public static final int sala_tip_unbar=0x7f0a0201;
    public static final int sala_tip_unlay=0x7f0a01f5;
    public static final int sala_tip_unlbar=0x7f0a01f6;
    public static final int sala_tip_upbar=0x7f0a01f4;
    public static final int sala_tip_uplay=0x7f0a0203;
    public static final int sala_tipitem_img=0x7f0a01c5;
    public static final int sala_tipitem_lay=0x7f0a01c1;
    public static final int sala_tipitem_sel=0x7f0a01c4;
    public static final int sala_tipitem_text=0x7f0a01c3;
    public static final int sala_tipitem_time=0x7f0a01c2;
    public static final int sala_unlay=0x7f0a0059;
    public static final int sala_uplay=0x7f0a0057;
    /**
     * sala_web_upbar, webview_weibo and sala_web_pb are consecutive at 0x7f0a01c6 to 0x7f0a01c8.
     */
    public static final int sala_web_pb=0x7f0a01c8;
    public static final int sala_web_upbar=0x7f0a01c6;
    /**
     * sala_wel_number, sala_wel_reo, sala_wel and sala_wel_filpper take 0x7f0a0061 to 0x7f0a0064;
     * the name sala_wel_filpper must be written as it stands.
     */
    public static final int sala_wel=0x7f0a0063;
    public static final int sala_wel_filpper=0x7f0a0064;
    public static final int sala_wel_number=0x7f0a0061;
    public static final int sala_wel_reo=0x7f0a0062;
    /**
     * share_lay, share_unlay and share_cen take 0x7f0a0218 to 0x7f0a021a. Each share button is
     * then followed by its _img, so share_btn n is 0x7f0a021b + 2*(n-1): n=9 gives 0x7f0a022b, and
     * share_btn9_img is 0x7f0a022c.
     */
    public static final int share_btn1=0x7f0a021b;
    public static final int share_btn1_img=0x7f0a021c;
    public static final int share_btn2=0x7f0a021d;
    public static final int share_btn2_img=0x7f0a021e;
    public static final int share_btn3=0x7f0a021f;
    public static final int share_btn3_img=0x7f0a0220;
    public static final int share_btn4=0x7f0a0221;
    public static final int share_btn4_img=0x7f0a0222;
    public static final int share_btn5=0x7f0a0223;
    public static final int share_btn5_img=0x7f0a0224;
    public static final int share_btn6=0x7f0a0225;
    public static final int share_btn6_img=0x7f0a0226;
    public static final int share_btn7=0x7f0a0227;
    public static final int share_btn7_img=0x7f0a0228;
    public static final int share_btn8=0x7f0a0229;
    public static final int share_btn8_img=0x7f0a022a;
    public static final int share_btn9=0x7f0a022b;
    public static final int share_btn9_img=0x7f0a022c;
    public static final int share_cen=0x7f0a021a;
    public static final int share_lay=0x7f0a0218;
    public static final int share_unlay=0x7f0a0219;
    public static final int state_iv=0x7f0a00bf;
    public static final int state_tv=0x7f0a00be;
    /**
     * tb at 0x7f0a011f is numbered between sala_crelay and sala_crelist.
     */
    public static final int tb=0x7f0a011f;
    /**
     * tit_back (0x7f0a004c), title_back (0x7f0a0074) and title_head_back (0x7f0a00d6) are three
     * distinct ids, so findViewById finds a view only when the inflated hierarchy holds the exact
     * id asked for.
     */
    public static final int tit_back=0x7f0a004c;
    public static final int tit_back_img=0x7f0a004d;
    public static final int tit_back_rb=0x7f0a004e;
    public static final int tit_btn=0x7f0a0050;
    public static final int tit_text=0x7f0a004f;
    public static final int title_back=0x7f0a0074;
    public static final int title_btn=0x7f0a0077;
    public static final int title_head_back=0x7f0a00d6;
    public static final int title_head_btn=0x7f0a00d8;
    public static final int title_head_text=0x7f0a00d7;
    public static final int title_text=0x7f0a007e;
    public static final int title_textlay=0x7f0a0196;
    public static final int toptext=0x7f0a01ee;
    /**
     * R$id.tuya (0x7f0a0235) and R$layout.tuya (0x7f030039) share a name but not a value:
     * findViewById takes the former and setContentView the latter.
     */
    public static final int tuya=0x7f0a0235;
    /**
     * tuya_color_n is 0x7f0a0239 + n, so tuya_color_1 is 0x7f0a023a and tuya_color_7 is
     * 0x7f0a0240, the highest id in the class.
     */
    public static final int tuya_color_1=0x7f0a023a;
    public static final int tuya_color_2=0x7f0a023b;
    public static final int tuya_color_3=0x7f0a023c;
    public static final int tuya_color_4=0x7f0a023d;
    public static final int tuya_color_5=0x7f0a023e;
    public static final int tuya_color_6=0x7f0a023f;
    public static final int tuya_color_7=0x7f0a0240;
    public static final int tuya_colorlay=0x7f0a0239;
    public static final int tuya_colorselect=0x7f0a0238;
    /**
     * Each tuya image id comes right after its _lay, from tuya_img1_lay at 0x7f0a022f to tuya_img4
     * at 0x7f0a0234.
     */
    public static final int tuya_img1=0x7f0a0230;
    public static final int tuya_img1_lay=0x7f0a022f;
    public static final int tuya_img2=0x7f0a0232;
    public static final int tuya_img2_lay=0x7f0a0231;
    public static final int tuya_img4=0x7f0a0234;
    public static final int tuya_img4_lay=0x7f0a0233;
    public static final int tuya_tan=0x7f0a0237;
    public static final int tuya_tip=0x7f0a0236;
    public static final int tuya_unbar=0x7f0a022e;
    public static final int tuya_upbar=0x7f0a022d;
    public static final int tvtext=0x7f0a0034;
    public static final int tvtext2=0x7f0a0030;
    public static final int webview_weibo=0x7f0a01c7;
}
