/*
 * Stand-in for the share SDK's WeChat message (cn.sharesdk.wechat.utils.WXMediaMessage), which no
 * registry serves: what a WeChat request carries.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
