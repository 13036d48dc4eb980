/*
 * Receives the outcome of a QQ or Qzone share and reports it through
 * ShareStatSender.sendShareResult, with 0 for success, -2 for cancel and the given code for
 * errors. On error it also shows a failure toast. The isQzone flag fixed at construction selects
 * the event key and event names the report uses.
 */
package com.ss.android.article.common.share.stat;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.sso.QQSsoManager.ShareCallback;
import com.ss.android.article.common.share.ShareResources;
import com.ss.android.common.util.ToastUtils;

public class ShareResultCallback implements ShareCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. In that case onError does nothing, while onSuccess and onCancel still call
     * sendShareResult.
     */
    private Context context;
    private boolean isQzone;

    public ShareResultCallback(Context context, boolean isQzone) {
        this.context = context;
        this.isQzone = isQzone;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13696, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13696, new Class[0], Void.TYPE);
            return;
        }
        // With a null context, sendShareResult still builds the params and clears QQShareHelper's
        // event, but ShareStatEvent.sendStat logs nothing.
        ShareStatSender.sendShareResult(context, 0, isQzone);
    }

    @Override
    public void onError(int errorCode, String errorMsg, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMsg, msg}, this, changeQuickRedirect, false, 13697, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMsg, msg}, this, changeQuickRedirect, false, 13697, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else if (context != null) {
            ShareStatSender.sendShareResult(context, errorCode, isQzone);
            // The toast text is the share_fail string, with ": " and msg appended only when msg is
            // non-empty.
            String content = context.getString(ShareResources.string.share_fail);
            if (!StringUtils.isEmpty(msg)) {
                content = content + ": " + msg;
            }
            ToastUtils.showMessageWithIcon(context, content, context.getResources().getDrawable(ShareResources.drawable.ic_share_fail));
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13698, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13698, new Class[0], Void.TYPE);
        } else {
            // -2 marks a cancel. For QQ with a groupType other than 45, this becomes the event
            // name share_qq_fail.
            ShareStatSender.sendShareResult(context, -2, isQzone);
        }
    }
}
