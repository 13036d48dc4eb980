/*
 * Holds a card's type and target URL, and isValid checks both before the card is used.
 */
package com.ss.android.newmedia.activity.link;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityCard {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int type;
    public String url;

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18689, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18689, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // For example, type -1 or an empty url makes the card invalid, while type 0 with a
        // non-empty url is valid.
        return !StringUtils.isEmpty(this.url) && this.type >= 0;
    }
}
