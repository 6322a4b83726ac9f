package com.bytedance.sdk.account.bdopen.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.account.common.model.SendAuth;

/**
 * BDOpenApi定义接口
 */
public interface BDOpenApi {

    /**
     * 手机上是否安装了开放平台应用
     *
     * @param from 调用方clientkey
     * @return true 安装 false 未安装
     */
    public boolean isAppInstalled(String from);

    /**
     * 获取应用sdk版本
     *
     * @param from    调用方clientkey
     * @param pkgName 目标应用包名
     */
    public int getPlatformSDKVersion(String from, String pkgName);

    /**
     * 查询应用是否支持某个API<br/>
     *
     * @param from       调用方clientkey
     * @param api        需要查询的api
     * @param apiVersion 需要查询的api的版本
     * @return true：支持 false：不支持
     */
    public boolean isAppSupportAPI(String from, String api, int apiVersion);

    /**
     * 打开应用
     *
     * @param from 调用方clientkey
     * @return true：打开成功 false：打开失败
     */
    public boolean openApp(String from);

    /**
     * 调用某个其它应用中的组件<br/>
     *
     * @param from      调用方clientkey
     * @param targetPkg 目标应用包名
     * @param component 调用组件类(包括包名+类名)
     * @param request   request
     * @return true：调用成功 false：调用失败
     */
    public boolean sendRemoteRequest(String from, String targetPkg, String component, BaseReq request);

    /**
     * 验证一个包的签名
     */
    public boolean validateSign(String from, String pkgName);

    /**
     * 处理收到的请求或返回的Intent<br/>
     * 
     * @param intent    Intent
     * @param eventHandler BDApiEventHandler
     * @return boolean 如果是特定于sdk的intent，返回true，否则返回false
     */
    public boolean handleIntent(Intent intent, BDApiEventHandler eventHandler);

    /**
     * 拉起web授权
     *
     * @param mActivityClass 目标Activity
     * @param req            授权请求对象
     * @return true成功，否则失败
     */
    public <T extends Activity> boolean sendInnerWebAuthRequest(Class<T> mActivityClass, SendAuth.Request req);

    /**
     * open内部使用，发送返回结果
     *
     * @return 是否成功
     */
    public boolean sendInnerResponse(final String from, SendAuth.Request request, final BaseResp resp);

    /**
     * 预热Web授权
     * @param req 授权请求对象
     * @param channelId 此次请求的渠道ID
     * @param scopeStr 上次授权的Scope
     * @param from 调用方clientkey
     */
    boolean preloadWebAuth(SendAuth.Request req, String channelId, String scopeStr, String from);
}
