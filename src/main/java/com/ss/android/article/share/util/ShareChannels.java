/*
 * Gathers share action items passed as varargs into a List. The list comes from Arrays.asList, so
 * it is fixed-size and backed by the argument array, and a call with no items yields an empty
 * list.
 */
package com.ss.android.article.share.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.platform.ShareActionItem;

import java.util.Arrays;
import java.util.List;

public class ShareChannels {
    public static ChangeQuickRedirect quickRedirect;

    public static List<ShareActionItem> toShareList(ShareActionItem... otherItems) {
        if (PatchProxy.isSupport(new Object[] { otherItems }, null, quickRedirect, true, 14090, new Class[] { ShareActionItem[].class }, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[] { otherItems }, null, quickRedirect, true, 14090, new Class[] { ShareActionItem[].class }, List.class);
        }
        return Arrays.asList(otherItems);
    }
}
