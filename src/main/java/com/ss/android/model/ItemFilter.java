/*
 * A filter built from a word and a JSON array of words, plus a count, time and source.
 */
package com.ss.android.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;

public class ItemFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int count;
    public JSONArray words;
    public String word;
    public long time;
    public String source;

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18194, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18194, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Valid only when word is non-empty and words holds at least one entry; count, time and
        // source are not checked.
        if (StringUtils.isEmpty(word) || words == null || words.length() <= 0)
            return false;
        return true;
    }
}
