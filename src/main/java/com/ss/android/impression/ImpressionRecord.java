/*
 * Mutable holder for one item's impression data that is reused between items. setKey and setItem
 * both funnel into setAll, which also derives itemKey, and reset returns every field to its
 * cleared state.
 */
package com.ss.android.impression;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImpressionRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private; isValid reports true only when it is positive. reset zeroes it, and no
     * method here sets it to a positive value.
     */
    long timestamp;

    public int listType;
    public String keyName;
    /**
     * Built by setAll as listType + "_" + scope, so list type 3 with scope "feed" gives "3_feed",
     * the same format as ImpressionHelper's group keys.
     */
    public String itemKey;
    public String extra;
    public String impressionId;
    public long timeMillis;
    public String label;
    public int count;
    public String payload;

    private String sessionId;
    private String logExtra;
    private int width;
    private int height;

    public void reset() {
        // After reset, sessionId and logExtra are empty strings rather than null. Before the first
        // reset they hold their null field default.
        timestamp = 0;

        listType = 0;
        keyName = null;
        itemKey = null;
        extra = null;
        impressionId = null;
        timeMillis = 0;
        label = null;
        count = 0;
        payload = null;

        sessionId = "";
        logExtra = "";

        width = height = 0;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setKey(int listType, String keyName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), keyName}, this, changeQuickRedirect, false, 5391, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(listType), keyName}, this, changeQuickRedirect, false, 5391, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Delegates with empty strings for extra and payload.
            setItem(listType, keyName, "", "");
        }
    }

    public void setItem(int listType, String keyName, String extra, String payload) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), keyName, extra, payload}, this, changeQuickRedirect, false, 5392, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(listType), keyName, extra, payload}, this, changeQuickRedirect, false, 5392, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE);
        } else {
            // keyName serves as both scope and keyName, so itemKey becomes listType + "_" +
            // keyName. impressionId and label become null, and timeMillis and count become 0.
            setAll(listType, keyName, keyName, extra, null, 0, null, 0, payload);
        }
    }

    public void setAll(int listType, String scope, String keyName, String extra,
                       String impressionId, long timeMillis, String label, int count, String payload) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), scope, keyName, extra, impressionId, new Long(timeMillis), label, new Integer(count), payload}, this, changeQuickRedirect, false, 5393, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, Long.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(listType), scope, keyName, extra, impressionId, new Long(timeMillis), label, new Integer(count), payload}, this, changeQuickRedirect, false, 5393, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, Long.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            this.listType = listType;
            this.itemKey = listType + "_" + scope;
            this.keyName = keyName;
            this.extra = extra;
            this.impressionId = impressionId;
            this.timeMillis = timeMillis;
            this.label = label;
            this.count = count;
            this.payload = payload;
        }
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    /**
     * True only when timestamp is positive, so a new or reset record is invalid.
     */
    public boolean isValid() {
        return timestamp > 0;
    }

    public final boolean hasSessionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5394, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5394, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Null and the empty string set by reset both count as having no session id.
        return !StringUtils.isEmpty(sessionId);
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getLogExtra() {
        return logExtra;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
