/*
 * Click handler that dismisses the given dialog; UrlEditDialog.show() attaches it to the cancel
 * label, which closes without opening anything.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    final UrlEditDialog owner;
    final Dialog dialog;

    DismissClickListener(UrlEditDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
