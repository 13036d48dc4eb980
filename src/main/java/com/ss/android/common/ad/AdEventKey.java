/*
 * Snapshot of an ad event, used to spot the same event being logged twice in quick succession.
 * isValid decides whether a key is complete enough to remember. equals matches keys that have the
 * same category, label, value and extValue and were created within 200 ms of each other, ignoring
 * the ext JSON.
 */
package com.ss.android.common.ad;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AdEventKey {
    public static ChangeQuickRedirect patchRedirect;
    private String category;
    private long createdAt;
    private JSONObject extJson;
    private long extValue;
    private String label;
    private long value;

    AdEventKey(String category, String label, long value, long extValue, JSONObject extJson) {
        this.category = category;
        this.label = label;
        this.value = value;
        this.extValue = extValue;
        this.extJson = extJson;
        this.createdAt = System.currentTimeMillis();
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14117, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14117, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean valid = false;
        try {
            // A valid key needs a non-empty category and label, a value of at least 1000000000,
            // and an ext JSON. JSONObject.get throws for a missing log_extra, so the catch below
            // turns that case into false as well.
            if (!StringUtils.isEmpty(this.category) && !StringUtils.isEmpty(this.label) && this.value >= 1000000000 && this.extJson != null) {
                if (this.extJson.get("log_extra") != null) {
                    valid = true;
                }
                return valid;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, 14115, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, 14115, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (o == null || !(o instanceof AdEventKey)) {
            return false;
        } else {
            AdEventKey that = (AdEventKey) o;
            // Unlike AdEvent.equals, there is no identity shortcut and no ext JSON check; the 200
            // ms window on createdAt means a key only equals one made close in time.
            if (StringUtils.equal(this.category, that.category) && StringUtils.equal(this.label, that.label) && this.value == that.value && this.extValue == that.extValue && Math.abs(this.createdAt - that.createdAt) <= 200) {
                return true;
            }
            return false;
        }
    }

    public int hashCode() {
        // Built the same way as AdEvent.hashCode, leaving createdAt out so that equal keys hash
        // alike.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14116, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14116, new Class[0], Integer.TYPE)).intValue() : (this.category == null ? 0 : this.category.hashCode()) + (this.label == null ? 0 : this.label.hashCode()) + ((int) this.value) + ((int) this.extValue);
    }
}
