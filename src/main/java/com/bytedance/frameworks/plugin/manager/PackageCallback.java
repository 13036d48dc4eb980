package com.bytedance.frameworks.plugin.manager;

import android.os.IInterface;

/** A callback the host process calls back over binder when an application is registered. */
public interface PackageCallback extends IInterface {
}
