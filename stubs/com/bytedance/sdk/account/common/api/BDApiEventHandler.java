/*
 * Stand-in for the ByteDance open SDK's event handler
 * (com.bytedance.sdk.account.common.api.BDApiEventHandler), which no registry serves: the type the
 * bdopen interface names for receiving requests and answers.
 */
package com.bytedance.sdk.account.common.api;

import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;

public interface BDApiEventHandler {

    void onReq(BaseReq request);

    void onResp(BaseResp response);
}
