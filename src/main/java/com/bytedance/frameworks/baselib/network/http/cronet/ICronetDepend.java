package com.bytedance.frameworks.baselib.network.http.cronet;

/**
 * What the app hands to the cronet network plug-in (set through CronetProxy.setAdapter).
 */
public interface ICronetDepend {
}
