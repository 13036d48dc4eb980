/*
 * Adapts PageList to pages of type Page. Whether more pages exist is read straight from the page.
 * Each fetched page's items are merged into the shared model list, replacing its content on a full
 * load and appending otherwise.
 */
package com.ss.android.topic.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.pagelist.PageList;
import com.ss.android.topic.data.paging.Page;

import java.util.List;

public abstract class ListPageLoader<PAGE extends Page<MODEL>, MODEL>
        extends PageList<PAGE, MODEL> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean checkHasMore(PAGE page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 20736, new Class[]{Page.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 20736, new Class[]{Page.class}, Boolean.TYPE);
        }
        return page.hasMore();
    }

    @Override
    public void applyData(PAGE page, List<MODEL> models) {
        if (PatchProxy.isSupport(new Object[]{page, models}, this, changeQuickRedirect, false, 20737, new Class[]{Page.class, List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{page, models}, this, changeQuickRedirect, false, 20737, new Class[]{Page.class, List.class}, void.class);
            return;
        }
        // The list is cleared before the add so that a full load replaces what was shown. For
        // example, with 20 items held and a 10-item page, a full load leaves 10 items and any
        // other load leaves 30.
        if (this.needsFullLoad()) {
            models.clear();
        }
        models.addAll(page.getItems());
    }
}
