/*
 * Describes one patch by md5, download URL and signature, plus whether it was applied and which
 * classes it changed. It can be built from a comma-separated "key=value" string, and equality and
 * hashing use only md5 and sign.
 */
package com.bytedance.ies.patch.model;

import android.text.TextUtils;

import com.bytedance.common.utility.HashUtils;
import com.meituan.robust.PatchedClassInfo;

import java.util.List;

public class PatchInfo {

    private String md5;
    private String url;
    private String sign;

    private boolean applied;
    private List<PatchedClassInfo> classInfos;

    private String cachedKey;

    public PatchInfo(String sign, String url, String md5) {
        this.md5 = md5;
        this.url = url;
        this.sign = sign;
    }

    // parses "key=value" pairs separated by commas
    public PatchInfo(String patch) {
        if (!TextUtils.isEmpty(patch)) {
            String[] props = patch.split(",");
            if (props != null) {
                for (String prop : props) {
                    if (!TextUtils.isEmpty(prop)) {
                        String[] values = prop.split("=");
                        // Pairs that do not split into exactly two parts are skipped, so a value
                        // containing '=' is dropped; e.g. "md5=AB,url=u,sign=s" sets all three
                        // fields, and unknown keys are ignored.
                        if (values != null && values.length == 2) {
                            if (TextUtils.equals(values[0], "sign")) {
                                sign = values[1];
                            } else if (TextUtils.equals(values[0], "url")) {
                                url = values[1];
                            } else if (TextUtils.equals(values[0], "md5")) {
                                md5 = values[1];
                            }
                        }
                    }
                }
            }
        }
    }

    public String getMd5() {
        // Lower-cased on read, while equals, hashCode, getKey and toString use the stored case.
        return md5 == null ? null : md5.toLowerCase();
    }

    public void setClassInfos(List<PatchedClassInfo> classInfos) {
        this.classInfos = classInfos;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public String getUrl() {
        return url;
    }

    public boolean isApplied() {
        return applied;
    }

    public List<PatchedClassInfo> getClassInfos() {
        return classInfos;
    }

    public String getKey() {
        if (cachedKey == null) {
            // Hash of the md5 string, computed once and reused; md5 has no setter, so the cached
            // value stays in step.
            cachedKey = HashUtils.md5String(md5);
        }
        return cachedKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PatchInfo patchInfo = (PatchInfo) o;

        // Case-sensitive comparison of the stored md5 and sign.
        if (!md5.equals(patchInfo.md5)) return false;
        return sign.equals(patchInfo.sign);

    }

    @Override
    public int hashCode() {
        int result = md5.hashCode();
        result = 31 * result + sign.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Uses the same comma-separated key=value format the string constructor parses, leaving
        // out applied and class info.
        return "md5=" + md5 + ",url=" + url + ",sign=" + sign;
    }
}
