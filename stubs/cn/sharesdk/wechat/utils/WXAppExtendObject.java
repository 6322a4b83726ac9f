/*
 * Stand-in for the share SDK's WeChat app-data object (cn.sharesdk.wechat.utils.WXAppExtendObject),
 * which no registry serves: the extra info an app put in a WeChat message.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
