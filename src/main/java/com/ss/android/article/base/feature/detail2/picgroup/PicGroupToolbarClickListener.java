package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.resources.ids.ResId;

/**
 * Toolbar click handler that dispatches on the clicked view id.
 */
public class PicGroupToolbarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;

    PicGroupToolbarClickListener(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public void onClick(View paramView) {
        if (PatchProxy.isSupport(new Object[]{paramView}, this, patchRedirect, false, 8035, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramView}, this, patchRedirect, false, 8035, new Class[]{View.class}, void.class);
            return;
        }
        int i = paramView.getId();
        if (i == ResId.reloadButton)
            this.picGroup.loadData();
        else if (i == ResId.writeButton) {
            // The page type is set before the action so the following step can use it.
            this.picGroup.setPageType("write_button");
            // Removing message 17 keeps a pending delayed write from starting a second time after
            // this immediate one.
            this.picGroup.handler3.removeMessages(17);
            this.picGroup.startWrite();

        } else if (i == ResId.preferencesButton) {
            this.picGroup.setPageType("preferences");
            this.picGroup.openPreferences();

        } else if (i == ResId.closeButton)
            this.picGroup.dismissGeolocationDialog();

    }

}
