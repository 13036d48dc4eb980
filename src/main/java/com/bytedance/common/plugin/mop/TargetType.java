package com.bytedance.common.plugin.mop;

/**
 * Which side a MopAgent method's call goes to.
 */
public enum TargetType {
    Plugin, Host
}
