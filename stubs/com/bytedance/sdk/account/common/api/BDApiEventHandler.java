/*
 * Stand-in for the ByteDance open SDK's event handler
 * (com.bytedance.sdk.account.common.api.BDApiEventHandler), which no registry serves: the type the
 * bdopen interface names for receiving requests and answers; nothing here calls it.
 */
package com.bytedance.sdk.account.common.api;

public interface BDApiEventHandler {
}
