/*
 * Long-press handler for an update item view. It opens a dialog from the app settings' builder,
 * titled update_menu_title, with a single copy entry; choosing that entry runs CopyClickListener
 * with the item's content. Item, settings and activity are read from the owner view at press time.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.common.dialog.NightModeDialog;

public class UpdateLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateItemView owner;

    UpdateLongClickListener(UpdateItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11446, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11446, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        } else if (this.owner.item == null) {
            // With no item bound, the press is reported as consumed and no menu appears.
            return true;
        } else {
            String title = this.owner.item.content;
            NightModeDialog.Builder builder = this.owner.appSettings.createDialogBuilder(this.owner.activity);
            builder.setTitle(AppResources.string.update_menu_title);
            builder.setItems(new String[]{this.owner.activity.getString(AppResources.string.copy_text)}, new CopyClickListener(this, title));
            builder.setCancelable(true);
            builder.show();
            // Returns false even after showing the menu, so the press is reported as not consumed.
            return false;
        }
    }
}
