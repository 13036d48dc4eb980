/*
 * Holds static back-flow settings: two counters read by hasFeedBackFlow and hasDetailBackFlow, two
 * deep-link URLs built from the app id, and ExtraParams, a small builder that joins key:value
 * pairs into a brace-wrapped string.
 */
package com.ss.android.ad;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeCore;

/**
 * 回流信息
 */
public class BackFlowConfig {

    /**
     * Static and starting at 0, so the matching has check returns false until the count is
     * positive.
     */
    private static int feedBackFlowCount;
    private static int detailBackFlowCount;

    public static boolean hasFeedBackFlow() {
        return feedBackFlowCount > 0;
    }

    public static boolean hasDetailBackFlow() {
        return detailBackFlowCount > 0;
    }

    /**
     * Computed once when the class initializes, using the app id returned at that moment.
     */
    public static final String feedBackFlowUrl
            = "snssdk" + SpipeCore.getAppId() + "://openurlfeed/back_flow";

    public static final String detailBackFlowUrl
            = "snssdk" + SpipeCore.getAppId() + "://openurldetail/back_flow";


    public static class ExtraParams {

        public static ChangeQuickRedirect redirect;

        /**
         * Accumulates comma-joined key:value pairs and starts empty, so toParamString returns an
         * empty string until a pair is added.
         */
        String params = "";

        public String toParamString() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, 5408, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 5408, new Class[0], String.class);
            }
            if (StringUtils.isEmpty(params)) {
                return params;
            }
            // For example, adding a/1 then b/2 gives {a:1,b:2}; keys and values are neither quoted
            // nor escaped.
            return "{" + params + "}";
        }

        public void addParam(String key, String value) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, redirect, false, 5406, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{key, value}, this, redirect, false, 5406, new Class[]{String.class, String.class}, Void.TYPE);
                return;
            }
            // Empty keys are ignored, while the value is appended exactly as given.
            if (StringUtils.isEmpty(key)) {
                return;
            }
            // A comma is inserted only between pairs, never before the first one.
            if (!StringUtils.isEmpty(params)) {
                params += ",";
            }
            params += key;
            params += ":";
            params += value;
        }

    }

}
