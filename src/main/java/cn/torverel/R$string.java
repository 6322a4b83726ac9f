/*
 * Gives each string resource the int id that getString and setText take, all under the 0x7f08
 * prefix. The 114 names span 0x7f080000 to 0x7f080071 and are not numbered in name order: cancel
 * is 0x7f080000, while action_settings is 0x7f080040.
 */
package cn.torverel;

public final class R$string {
    /**
     * app_name, action_settings, hello_world and plantest are consecutive at 0x7f08003f to
     * 0x7f080042.
     */
    public static final int action_settings=0x7f080040;
    public static final int alerm_gpio_alarm=0x7f08006c;
    public static final int alerm_motion_alarm=0x7f08006b;
    public static final int app_name=0x7f08003f;
    /**
     * cancel (0x7f080000), str_cancel (0x7f080053) and crop__cancel (0x7f080071) are three
     * separate strings, so changing the text behind one leaves the others as they are.
     */
    public static final int cancel=0x7f080000;
    public static final int connecting=0x7f080067;
    /**
     * The five crop__ strings take the top of the range, crop__saving at 0x7f08006d through
     * crop__cancel at 0x7f080071.
     */
    public static final int crop__cancel=0x7f080071;
    public static final int crop__done=0x7f080070;
    public static final int crop__pick_error=0x7f08006f;
    public static final int crop__saving=0x7f08006d;
    public static final int crop__wait=0x7f08006e;
    public static final int device_not_on_line=0x7f08005f;
    /**
     * The 32 platform names from sinaweibo at 0x7f080019 to line at 0x7f080038 follow their own
     * order, so douban is 0x7f080028 while dropbox is 0x7f080032. Each name matches a logo_
     * drawable, such as qq at 0x7f08002e beside R$drawable.logo_qq at 0x7f020068.
     */
    public static final int douban=0x7f080028;
    public static final int dropbox=0x7f080032;
    /**
     * eixt_show_toast at 0x7f080051 continues the run that starts with exit at 0x7f08004a, and it
     * must be written with that spelling.
     */
    public static final int eixt_show_toast=0x7f080051;
    public static final int email=0x7f080023;
    public static final int evernote=0x7f08002a;
    public static final int exit=0x7f08004a;
    public static final int exit_alert=0x7f08004b;
    public static final int exit_chenxu_show=0x7f080050;
    public static final int exit_play_show=0x7f08004f;
    public static final int exit_qu=0x7f08004d;
    public static final int exit_qu_show=0x7f08004e;
    public static final int exit_show=0x7f08004c;
    public static final int facebook=0x7f08001f;
    public static final int finish=0x7f080001;
    public static final int flickr=0x7f080030;
    public static final int foursquare=0x7f08002d;
    /**
     * The seven _client_inavailable strings fill 0x7f080012 to 0x7f080018, starting with wechat
     * and ending with line, just before the platform names.
     */
    public static final int google_plus_client_inavailable=0x7f080013;
    public static final int googleplus=0x7f08002c;
    public static final int hello_world=0x7f080041;
    public static final int instagram=0x7f080034;
    public static final int instagram_client_inavailable=0x7f080016;
    public static final int kaixin=0x7f080022;
    public static final int line=0x7f080038;
    public static final int line_client_inavailable=0x7f080018;
    public static final int linkedin=0x7f08002b;
    public static final int list_friends=0x7f080009;
    public static final int load_fail=0x7f080049;
    public static final int load_succeed=0x7f080048;
    public static final int loading=0x7f080047;
    public static final int main_show_back=0x7f080054;
    public static final int mingdao=0x7f080037;
    public static final int mingdao_share_content=0x7f08003b;
    public static final int multi_share=0x7f080005;
    public static final int neteasemicroblog=0x7f080027;
    public static final int p2p_relay_mode_time_out=0x7f08006a;
    public static final int p2p_view_time_out=0x7f080069;
    public static final int pinterest=0x7f08002f;
    public static final int pinterest_client_inavailable=0x7f080015;
    public static final int plantest=0x7f080042;
    /**
     * Most pppp_status strings sit at 0x7f080057 to 0x7f08005d, but pppp_status_connect_timeout
     * (0x7f080063) and pppp_status_initialing (0x7f080066) are numbered apart from them, among the
     * mode and timeout strings.
     */
    public static final int pppp_dev_type_unknown=0x7f08005e;
    public static final int pppp_mode=0x7f080056;
    public static final int pppp_mode_p2p_normal=0x7f080060;
    public static final int pppp_mode_p2p_relay=0x7f080061;
    public static final int pppp_mode_unknown=0x7f080062;
    public static final int pppp_status_connect_failed=0x7f08005b;
    public static final int pppp_status_connect_timeout=0x7f080063;
    public static final int pppp_status_connecting=0x7f080058;
    public static final int pppp_status_disconnect=0x7f08005a;
    public static final int pppp_status_initialing=0x7f080066;
    public static final int pppp_status_invalid_id=0x7f08005d;
    public static final int pppp_status_online=0x7f080059;
    public static final int pppp_status_pwd_error=0x7f08005c;
    public static final int pppp_status_unknown=0x7f080057;
    public static final int ptz_control=0x7f080065;
    public static final int ptz_default_vedio_params=0x7f080055;
    /**
     * pull_to_refresh, release_to_refresh and refreshing take 0x7f08000b to 0x7f08000d, far from
     * refresh_succeed and refresh_fail at 0x7f080043 and 0x7f080044. R$string.loading (0x7f080047)
     * and R$drawable.loading (0x7f020058) share a name, so each lookup needs the id of its own
     * type.
     */
    public static final int pull_to_refresh=0x7f08000b;
    public static final int pullup_to_load=0x7f080045;
    public static final int qq=0x7f08002e;
    public static final int qq_client_inavailable=0x7f080014;
    public static final int qzone=0x7f08001b;
    public static final int refresh_fail=0x7f080044;
    public static final int refresh_succeed=0x7f080043;
    public static final int refreshing=0x7f08000d;
    public static final int release_to_load=0x7f080046;
    public static final int release_to_refresh=0x7f08000c;
    public static final int renren=0x7f080021;
    public static final int select_one_plat_at_least=0x7f080008;
    public static final int shake2share=0x7f08000e;
    public static final int share=0x7f080004;
    public static final int share_canceled=0x7f080007;
    public static final int share_completed=0x7f080006;
    public static final int share_failed=0x7f08000a;
    public static final int share_to=0x7f080003;
    public static final int share_to_mingdao=0x7f08003c;
    public static final int share_to_qq=0x7f08003a;
    public static final int share_to_qzone=0x7f080039;
    public static final int share_to_qzone_default=0x7f08003d;
    public static final int sharing=0x7f080002;
    public static final int shortmessage=0x7f080024;
    public static final int sinaweibo=0x7f080019;
    public static final int sohumicroblog=0x7f080025;
    public static final int sohusuishenkan=0x7f080026;
    public static final int str_cancel=0x7f080053;
    public static final int str_ok=0x7f080052;
    public static final int str_second=0x7f080064;
    public static final int tencentweibo=0x7f08001a;
    public static final int tumblr=0x7f080031;
    public static final int twitter=0x7f080020;
    public static final int use_login_button=0x7f08003e;
    public static final int videoing=0x7f080068;
    public static final int vkontakte=0x7f080033;
    public static final int website=0x7f080010;
    public static final int wechat=0x7f08001c;
    public static final int wechat_client_inavailable=0x7f080012;
    public static final int wechatfavorite=0x7f08001e;
    public static final int wechatmoments=0x7f08001d;
    /**
     * weibo_oauth_regiseter, website and weibo_upload_content are consecutive at 0x7f08000f to
     * 0x7f080011.
     */
    public static final int weibo_oauth_regiseter=0x7f08000f;
    public static final int weibo_upload_content=0x7f080011;
    public static final int yixin=0x7f080035;
    public static final int yixin_client_inavailable=0x7f080017;
    public static final int yixinmoments=0x7f080036;
    public static final int youdao=0x7f080029;
}
