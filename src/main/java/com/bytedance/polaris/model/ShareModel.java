package com.bytedance.polaris.model;

/**
 * One pending share; transaction is the request id the share result comes back with.
 */
public class ShareModel {
    public String transaction;
    public String platform;

    public ShareModel() {
    }

    public ShareModel(String platform) {
        this.platform = platform;
    }
}
