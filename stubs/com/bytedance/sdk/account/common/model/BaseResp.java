/*
 * Stand-in for the ByteDance open SDK's answer base (com.bytedance.sdk.account.common.model.BaseResp),
 * which no registry serves: a type the bdopen interface names.
 */
package com.bytedance.sdk.account.common.model;

public abstract class BaseResp {
}
