/*
 * Shares to QQ, or to Qzone when qzoneMode is set, through QQSsoManager. isAvailable and share
 * both check QQSsoManager.isQQSupported; share wraps the content in a ShareContentAdapter and
 * passes its URL, title, text and both image URLs along with the app name. QZoneShareHelper reuses
 * everything here by switching qzoneMode on.
 */
package com.ss.android.article.share.channel;

import android.content.Context;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.article.share.ShareResources;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareContentAdapter;

public class QQShareHelper extends AbstractShareHelper {
    public static ChangeQuickRedirect redirect;
    public static String TAG = "QQShareHelper";
    private Context context;
    /**
     * Makes share call shareToQzone instead of shareToQQ; set only by constructors, false here and
     * true in QZoneShareHelper.
     */
    protected boolean qzoneMode;

    public QQShareHelper(Context context) {
        this.qzoneMode = false;
        this.context = context;
    }

    public boolean isAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 14056, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 14056, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return QQSsoManager.isQQSupported(this.context);
    }

    @Override
    public boolean share(BaseShareContent content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, redirect, false, 14055, new Class[]{BaseShareContent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, redirect, false, 14055, new Class[]{BaseShareContent.class}, Boolean.TYPE)).booleanValue();
        } else if (this.context == null || content == null) {
            Logger.d(TAG, "parameters is null for shareQQ");
            return false;
        } else if (QQSsoManager.isQQSupported(this.context)) {
            ShareContentAdapter shareEntity = new ShareContentAdapter(content);
            String appName = this.context.getString(ShareResources.string.app_name);
            // The app name and the QQ app id are joined with no separator, e.g. "News" and "123"
            // give "News123".
            String qqAppUrl = appName + QQSsoManager.getAppId();
            if (this.qzoneMode) {
                QQSsoManager.shareToQzone(this.context, shareEntity.getTargetUrl(), shareEntity.getTitle(), shareEntity.getText(), shareEntity.getWebImageUrl(), shareEntity.getLocalImageUrl(), appName, qqAppUrl);
                // Both branches return true once the QQSsoManager call returns; its outcome is not
                // checked.
                return true;
            }
            QQSsoManager.shareToQQ(this.context, shareEntity.getTargetUrl(), shareEntity.getTitle(), shareEntity.getText(), shareEntity.getWebImageUrl(), shareEntity.getLocalImageUrl(), appName, qqAppUrl);
            return true;
        } else {
            // When QQ is not supported the user sees a failure toast and share returns false.
            ViewUtils.showToast(this.context, ShareResources.drawable.icon_failure, ShareResources.string.qq_unavailable);
            return false;
        }
    }
}
