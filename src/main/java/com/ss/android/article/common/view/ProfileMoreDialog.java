/*
 * Shows a bottom action sheet listing ProfileMoreItem entries, with a cancel button. The list
 * given to the constructor is only stored. onCreate hands it to a ProfileMoreAdapter and sets the
 * window to full width, pinned to the bottom. show and dismiss call the superclass first, then
 * register or unregister this dialog with DialogShowHelper, so the two calls stay paired. Clicking
 * an item runs its action without closing the sheet; the cancel button and touches outside close
 * it.
 */
package com.ss.android.article.common.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.video.DialogShowHelper;
import com.ss.android.article.base.ui.SafeDialog;

import java.util.List;

public class ProfileMoreDialog extends SafeDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView itemList;
    private TextView tvCancel;
    private List<ProfileMoreItem> moreItems;
    private ProfileMoreAdapter adapter;

    /**
     * Items are not shown until onCreate runs, which happens on the first show.
     */
    public ProfileMoreDialog(Activity ownerActivity, List<ProfileMoreItem> moreItems) {
        super(ownerActivity, R.style.SSActionSheetDialogTheme);
        this.moreItems = moreItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13838, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13838, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The content view must be set before findViewById and the window settings below can find
        // their views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_panel_profile_more);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Full width and wrap-content height, so the sheet grows with the number of rows and is
        // anchored to the bottom by the gravity below.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.SSActionSheetAnimation);
        itemList = (RecyclerView) findViewById(R.id.item_list);
        // A RecyclerView with no layout manager lays out no rows.
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProfileMoreAdapter();
        itemList.setAdapter(adapter);
        // Passes the constructor's list reference through unchanged; a null list gives an empty
        // sheet.
        adapter.refreshData(moreItems);

        tvCancel = (TextView) findViewById(R.id.btn_cancel);
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13841, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13841, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Written with the qualified this because plain this here is the anonymous
                // listener; the overridden dismiss also unregisters the dialog.
                ProfileMoreDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13839, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13839, new Class[0], Void.TYPE);
            return;
        }
        // The dialog is registered only after the superclass has shown it.
        super.show();
        DialogShowHelper.getInst().addDialog(this);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13840, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13840, new Class[0], Void.TYPE);
            return;
        }
        // Unregistered after the superclass dismiss, mirroring the order used in show.
        super.dismiss();
        DialogShowHelper.getInst().removeDialog(this);
    }
}
