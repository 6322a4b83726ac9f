/*
 * Carries a client key, set by the constructor and publicly mutable afterwards.
 */
package com.bytedance.sdk.account.bdopen.impl;

/**
 * 开放平台配置
 */
public class BDOpenConfig {
    public String clientKey;

    public BDOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
