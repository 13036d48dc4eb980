/*
 * Handles the network result of the action that sets the article's isBanComment flag from the
 * share dialog. On any response it copies isSaved into articleInfo.wendaData.isBanComment,
 * refreshes the dialog's controls from the helper's ctrlFlags and shows a done toast. On failure
 * it shows the server's error tip, or a generic request-failed toast.
 */
package com.ss.android.article.base.feature.share;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.share.dialog.ShareDialog;

public class ShareActionCallback implements Callback<ActionResponse> {

    public static ChangeQuickRedirect quickRedirect;

    final ArticleShareHelper controller;
    /**
     * Fixed when the request is made; it decides both the value stored on response and whether the
     * saveDone or unsaveDone toast is shown.
     */
    final boolean isSaved;
    final ShareDialog dialog;

    ShareActionCallback(final ArticleShareHelper controller, final boolean saved, final ShareDialog dialog) {
        this.controller = controller;
        this.isSaved = saved;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(final Call<ActionResponse> call, final SsResponse<ActionResponse> response) {
        // The response body is not inspected: any response, whatever it contains, is handled as
        // done.
        if (PatchProxy.isSupport(new Object[] { call, response }, this, quickRedirect, false, 10943, new Class[] { Call.class, SsResponse.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { call, response }, this, quickRedirect, false, 10943, new Class[] { Call.class, SsResponse.class }, Void.TYPE);
            return;
        }
        // Assumes articleInfo and its wendaData are non-null when the response arrives.
        this.controller.articleInfo.wendaData.isBanComment = isSaved;

        // Only a BaseActionDialog has updateCtrlFlags, so any other ShareDialog is left as it is.
        if (this.dialog != null && this.dialog instanceof BaseActionDialog ) {
            ((BaseActionDialog)this.dialog).updateCtrlFlags(this.controller.ctrlFlags, false, true);
        }
        this.controller.showToast(0, (isSaved ? AppResources.ArticleStrings.saveDone : AppResources.ArticleStrings.unsaveDone));
    }

    @Override
    public void onFailure(final Call<ActionResponse> call, final Throwable error) {
        if (PatchProxy.isSupport(new Object[] { call, error }, this, quickRedirect, false, 10944, new Class[] { Call.class, Throwable.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { call, error }, this, quickRedirect, false, 10944, new Class[] { Call.class, Throwable.class }, Void.TYPE);
            return;
        }
        // An ApiError carries a server-provided tip that is shown as is; any other error falls
        // back to the generic request-failed string.
        if (error instanceof ApiError) {
            ViewUtils.displayToastWithIcon(this.controller.activity, AppResources.Drawable2.toastIcon, ((ApiError) error).mErrorTips);
        } else {
            ViewUtils.displayToastWithIconRes(this.controller.activity, AppResources.Drawable2.toastIcon, AppResources.ArticleStrings.requestFailed);
        }
    }
}
