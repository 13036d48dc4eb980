/*
 * Ad analytics event built through its Builder, which fills defaults into the ext JSON before
 * construction. build() sets the source to "umeng" when none is given and makes sure an ext JSON
 * object exists. It then adds log_extra, ad_extra_data, the extra-map entries and is_ad_event,
 * each only where that key is not already present. Two events are equal when their fields match,
 * they were created within 200 ms of each other, and their ext JSON agrees on log_extra and key
 * count.
 */
package com.ss.android.common.ad;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class AdEvent {
    public static ChangeQuickRedirect patchRedirect;
    private final String category;
    /**
     * Wall-clock time of construction, which equals uses to match events created within 200 ms of
     * each other.
     */
    private final long createdAt;
    private final JSONObject extJson;
    private final long extValue;
    private final String label;
    private String source;
    private final long value;

    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private String category;
        private JSONObject extJson;
        private long extValue;
        private Map<String, Object> extraMap;
        private String label;
        private String source;
        private String tag;
        private JSONObject extraData;
        private long value;


        public Builder setValue(long value) {
            this.value = value;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setExtraMap(Map<String, Object> extraMap) {
            this.extraMap = extraMap;
            return this;
        }

        public Builder setExtJson(JSONObject extJson) {
            this.extJson = extJson;
            return this;
        }

        public AdEvent build() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14114, new Class[0], AdEvent.class)) {
                return (AdEvent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14114, new Class[0], AdEvent.class);
            }
            // An empty or null source becomes "umeng", the same default source AdEventLogger uses.
            if (StringUtils.isEmpty(this.source)) {
                this.source = "umeng";
            }
            // A new object is made only when none was given; a caller's object is filled in place,
            // so the additions below are visible to whoever passed it in.
            if (this.extJson == null) {
                this.extJson = new JSONObject();
            }
            // A failure on any put silently skips the remaining additions, and the event is still
            // built with what was added so far.
            try {
                // Existing keys always win: the tag fills log_extra only when that key is absent,
                // and putOpt ignores a null tag, which leaves the key unset.
                if (!this.extJson.has("log_extra")) {
                    this.extJson.putOpt("log_extra", this.tag);
                }
                if (this.extraData != null && !this.extJson.has("ad_extra_data")) {
                    this.extJson.putOpt("ad_extra_data", this.extraData.toString());
                }
                // Map entries are copied only for keys the ext JSON lacks, and putOpt skips
                // entries whose value is null.
                if (!(this.extraMap == null || this.extraMap.isEmpty())) {
                    for (Map.Entry<String, Object> entry : this.extraMap.entrySet()) {
                        if (!this.extJson.has(entry.getKey())) {
                            this.extJson.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }
                if (!this.extJson.has("is_ad_event")) {
                    this.extJson.putOpt("is_ad_event", "1");
                }
            } catch (Exception e) {
            }
            return new AdEvent(this.source, this.category, this.label, this.value, this.extValue, this.extJson);
        }

        public Builder setExtValue(long extValue) {
            this.extValue = extValue;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    AdEvent(String source, String category, String label, long value, long extValue, JSONObject extJson) {
        this.source = source;
        this.category = category;
        this.label = label;
        this.value = value;
        this.extValue = extValue;
        this.extJson = extJson;
        this.createdAt = System.currentTimeMillis();
    }

    /**
     * Compares only the log_extra strings and the key counts, not the other values. A null ext
     * JSON on either side means not the same, while the very same object always matches. For
     * example, {log_extra:a, x:1} and {log_extra:a, y:2} count as the same.
     */
    private boolean isSameExtra(AdEvent another) {
        if (PatchProxy.isSupport(new Object[]{another}, this, patchRedirect, false, 14111, new Class[]{AdEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{another}, this, patchRedirect, false, 14111, new Class[]{AdEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (another == null) {
            return false;
        } else {
            JSONObject otherExtJson = another.extJson;
            if (this.extJson == null || otherExtJson == null) {
                return false;
            }
            if (this.extJson == otherExtJson) {
                return true;
            }
            if (!this.extJson.optString("log_extra").equals(otherExtJson.optString("log_extra")) || this.extJson.length() != otherExtJson.length()) {
                return false;
            }
            return true;
        }
    }

    public String getCategory() {
        return this.category;
    }

    public String getLabel() {
        return this.label;
    }

    public long getValue() {
        return this.value;
    }

    public long getExtValue() {
        return this.extValue;
    }

    public JSONObject getExtJson() {
        return this.extJson;
    }

    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, 14110, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, 14110, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (o == null || !(o instanceof AdEvent)) {
                return false;
            }
            AdEvent that = (AdEvent) o;
            // Category, label, value and extValue must all match, the creation times must differ
            // by at most 200 ms, and the ext JSON must pass isSameExtra. Identical events built
            // 150 ms apart are equal; built 250 ms apart they are not.
            if (StringUtils.equal(this.category, that.category) && StringUtils.equal(this.label, that.label) && this.value == that.value && this.extValue == that.extValue && Math.abs(this.createdAt - that.createdAt) <= 200 && isSameExtra(that)) {
                return true;
            }
            return false;
        }
    }

    public String getSource() {
        return this.source;
    }

    public int hashCode() {
        // Sums the hash codes of category and label (0 for null) with value and extValue truncated
        // to int. createdAt and the ext JSON are left out, so events that equals accepts always
        // hash alike.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14112, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14112, new Class[0], Integer.TYPE)).intValue() : (this.category == null ? 0 : this.category.hashCode()) + (this.label == null ? 0 : this.label.hashCode()) + ((int) this.value) + ((int) this.extValue);
    }
}
