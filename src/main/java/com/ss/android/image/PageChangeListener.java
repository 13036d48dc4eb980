/*
 * Forwards each page selection from the image pager to the dialog's selectPage. That method
 * updates the page counter, resets the zoom on the page left behind and restarts a gif on the page
 * now shown.
 */
package com.ss.android.image;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final ImageBrowseDialog dialog;

    PageChangeListener(ImageBrowseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // When PatchProxy reports support, the selection is dispatched through it and selectPage
        // is not called.
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 16811, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 16811, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.dialog.selectPage(position);
        }
    }
}
