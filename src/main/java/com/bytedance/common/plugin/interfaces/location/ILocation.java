/*
 * Declares four location calls, each taking a Context; only the signatures are fixed here, and the
 * behaviour comes from whatever implementation is supplied.
 */
package com.bytedance.common.plugin.interfaces.location;

import android.content.Context;

import org.json.JSONObject;

/**
 * Location service of the lite plugin.
 */
public interface ILocation {
    void tryLocale(Context context, boolean toNotify, boolean isForceUpdate);

    JSONObject getLocationData(Context context);

    long getLocTime(Context context);

    boolean isDataNew(Context context, long timeToCompare);
}
