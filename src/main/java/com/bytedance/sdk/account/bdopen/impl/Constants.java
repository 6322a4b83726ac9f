/*
 * Groups negative integer error codes, which are implicitly public static final, inside a nested
 * interface.
 */
package com.bytedance.sdk.account.bdopen.impl;

/**
 * 开放平台相关常量定义
 *
 */
public interface Constants {

    /**
     * 错误码定义
     *
     */
    interface ErrorCode {
        int OP_ERROR_CONNECT_TIMEOUT = -13;
        int OP_ERROR_NETWORK_ERROR = -15;
        int OP_ERROR_NO_CONNECTION = -12;

    }
}
