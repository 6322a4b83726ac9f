/*
 * Stand-in for the ByteDance open SDK's request base (com.bytedance.sdk.account.common.model.BaseReq),
 * which no registry serves: a type the bdopen interface names.
 */
package com.bytedance.sdk.account.common.model;

public abstract class BaseReq {
}
