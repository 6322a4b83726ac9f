/*
 * Stand-in for the ByteDance open SDK's authorization request holder
 * (com.bytedance.sdk.account.common.model.SendAuth), which no registry serves: the types the bdopen
 * interface names.
 */
package com.bytedance.sdk.account.common.model;

public class SendAuth {

    public static class Request extends BaseReq {
    }
}
