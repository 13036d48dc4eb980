/*
 * Runnable that, when run, makes its CategoryManager request categories for the captured
 * CategoryRequest.
 */
package com.ss.android.article.base.feature.category.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabSelectTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final CategoryManager owner;
    /**
     * The request is fixed at construction, so the task acts on that item whatever changes before
     * it runs.
     */
    final CategoryManager.CategoryRequest item;

    TabSelectTask(CategoryManager owner, CategoryManager.CategoryRequest item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6821, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6821, new Class[0], Void.TYPE);
        } else {
            this.owner.requestCategories(this.item);
        }
    }
}
