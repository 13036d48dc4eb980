/*
 * Click handler shared by toolbar buttons, switching on the clicked view's id. The reload button
 * calls loadData. The write button records a page type, clears pending messages and starts
 * writing. The preferences button records a page type and opens preferences. The close button
 * dismisses the geolocation dialog. Other ids do nothing.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.resources.ids.ResId;

public class PicGroupToolbarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;

    PicGroupToolbarClickListener(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public void onClick(View v) {
        // Robust hot-patch hook; a claiming patch replaces the body.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8035, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8035, new Class[]{View.class}, void.class);
            return;
        }
        int id = v.getId();
        if (id == ResId.reloadButton)
            this.picGroup.loadData();
        else if (id == ResId.writeButton) {
            this.picGroup.setPageType("write_button");
            // Messages with what 17 are removed from handler3 before writing starts, so a queued
            // one is not delivered after the writer opens.
            this.picGroup.handler3.removeMessages(17);
            this.picGroup.startWrite();

        } else if (id == ResId.preferencesButton) {
            this.picGroup.setPageType("preferences");
            this.picGroup.openPreferences();

        } else if (id == ResId.closeButton)
            this.picGroup.dismissGeolocationDialog();

    }

}
