package cn.sharesdk.telecom;

/**
 * TelecomAuthorizer implements this as a raw type, so its complete takes Object.
 */
public interface telecomCallback<T> {

    /**
     * 完成Telecom授权
     *
     * @param result 授权结果
     */
    void complete(T result);

    /**
     * 错误处理
     *
     * @param e 错误信息
     */
    void error(String e);

    /**
     * 取消授权
     */
    void cancel();

}
