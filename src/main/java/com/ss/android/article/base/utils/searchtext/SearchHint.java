/*
 * Holds one search suggestion: its text, a type code, the query it came from and its category.
 * isValid is true only when text, from and category are all non-null and non-empty; type is never
 * checked.
 */
package com.ss.android.article.base.utils.searchtext;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchHint {
    public static ChangeQuickRedirect changeRedirect;

    public String text;
    public int type;
    public String from;
    public String category;

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13040, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13040, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (TextUtils.isEmpty(this.text) || TextUtils.isEmpty(this.from) || TextUtils.isEmpty(this.category)) ? false : true;
    }
}
