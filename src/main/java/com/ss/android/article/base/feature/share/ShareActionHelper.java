/*
 * Shares one UpdateItem through WeixinShareHelper platforms, QQ or Qzone from an action dialog and
 * logs each step. create builds a helper from an item's JSON, showDialog opens a BaseActionDialog
 * with this helper as its ShareActionHandler, and onItemClick maps the tapped entry to a share
 * routine. Every share and event passes the shareData object as extras or event params, and
 * eventTag names the event category throughout. Most methods first let PatchProxy dispatch to a
 * patch and skip their own body.
 */
package com.ss.android.article.base.feature.share;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.share.handler.QQShareHelper;
import com.ss.android.article.common.share.handler.QzoneShareHelper;
import com.ss.android.article.common.share.handler.WeixinShareHelper;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.article.share.platform.ShareActionHandler;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class ShareActionHelper implements ShareActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private SpipeData accountManager;
    private AppData appSettings;
    private int flag;
    private int dialogSource;
    private String eventTag;
    private int sourceType;
    private UpdateItem updateItem;
    private JSONObject shareData;

    public static final ShareActionHelper create(Activity activity, JSONObject resJson, long userId, String logPd, boolean ad) {
        if (PatchProxy.isSupport(new Object[]{activity, resJson, new Long(userId), logPd, new Byte(ad ? (byte)1 : (byte)0)}, (Object)null, changeQuickRedirect, true, 10965, new Class[]{Activity.class, JSONObject.class, Long.TYPE, String.class, Boolean.TYPE}, ShareActionHelper.class)) {
            return (ShareActionHelper)PatchProxy.accessDispatch(new Object[]{activity, resJson, new Long(userId), logPd, new Byte(ad ? (byte)1 : (byte)0)}, (Object)null, changeQuickRedirect, true, 10965, new Class[]{Activity.class, JSONObject.class, Long.TYPE, String.class, Boolean.TYPE}, ShareActionHelper.class);
        } else if(null == resJson) {
            return null;
        } else {
            // An id of zero or less, like a null JSON above or a failed parse below, yields null,
            // so callers must check the result.
            long resItemId = resJson.optLong("id");
            if(resItemId <= 0L) {
                return null;
            } else {
                UpdateItem item = new UpdateItem(resItemId);
                if(item.parseFromJson(resJson)) {
                    // Source type is 1 when the logged-in user's id equals userId and 2 otherwise;
                    // with userId 42 and current user 42 the helper gets 1. ad becomes 1 or 0, and
                    // logPd becomes the event tag.
                    boolean userIdMatch = SpipeData.getLayoutId().getUserId() == userId;
                    return new ShareActionHelper(activity, item, userIdMatch?1:2, ad?1:0, 203, logPd);
                }

                return null;
            }
        }
    }

    private void shareToPlatform(int platform) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(platform)}, this, changeQuickRedirect, false, 10969, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(platform)}, this, changeQuickRedirect, false, 10969, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The event is reported before sharing, under the channel name WeixinShareHelper gives for
        // the platform; reportEvent drops it if that name is empty.
        this.reportEvent(WeixinShareHelper.getChannelName(platform));
        WeixinShareHelper helper = WeixinShareHelper.getInstanceWithType(this.activity, this.appSettings, platform);
        // The instance from getInstanceWithType is reset before the new extras and item are set on
        // it.
        helper.reset();
        helper.setExtras(this.getShareData());
        helper.share(this.updateItem, new Object[0]);
    }

    private void reportEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 10968, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 10968, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Nothing is logged without an item or with an empty tag; otherwise the item id is the
        // event value and eventTag the category.
        if (this.updateItem != null && !StringUtils.isEmpty(tag)) {
            EventLogger2.logEvent(this.activity, this.eventTag, tag, this.updateItem.itemId, 0L, this.getShareData());
        }
    }

    public ShareActionHelper(Activity activity, UpdateItem item, int sourceType, int adClass, int dialogSource, String logPd) {
        this.activity = activity;
        // Account manager and settings come from their singletons here and are not passed in.
        this.accountManager = SpipeData.getLayoutId();
        this.appSettings = AppData.getInstance4();
        this.updateItem = item;
        this.sourceType = sourceType;
        this.flag = adClass;
        this.eventTag = logPd;
        this.dialogSource = dialogSource;
    }

    private JSONObject getShareData() {
        return this.shareData;
    }

    private void shareQq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10970, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10970, new Class[0], Void.TYPE);
            return;
        }
        QQShareHelper helper = new QQShareHelper(this.activity);
        helper.setExtras(this.getShareData());
        helper.share(this.updateItem, new Object[0]);
        // QQ and Qzone report after the share call, unlike shareToPlatform, which reports first.
        this.reportEvent("share_qq");
    }

    private void shareQzone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10971, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10971, new Class[0], Void.TYPE);
            return;
        }
        // QzoneShareHelper is used through the QQShareHelper type, so Qzone goes through the same
        // setExtras and share steps as QQ.
        QQShareHelper helper = new QzoneShareHelper(this.activity);
        helper.setExtras(this.getShareData());
        helper.share(this.updateItem, new Object[0]);
        this.reportEvent("share_qzone");
    }

    public void showDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10966, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10966, new Class[0], Void.TYPE);
        } else {
            BaseActionDialog actionDialog = new BaseActionDialog(this.activity, this, this.dialogSource, this.eventTag, BaseActionDialog.DisplayMode.UPDATE_SHARE, null);
            // The window is sized to wrap its content after construction and before show.
            actionDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            actionDialog.show();
            long itemId = 0L;
            // Without an item the dialog gets no ad id, and the share_button event is logged with
            // item id 0.
            if(this.updateItem != null) {
                itemId = this.updateItem.itemId;
                actionDialog.setAdId(itemId);
            }

            actionDialog.setEventParams(this.getShareData());
            EventLogger2.logEvent(this.activity, this.eventTag, "share_button", itemId, 0L, this.getShareData());
        }
    }

    @Override
    public boolean onItemClick(ShareEntity2 item, View view, ShareDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{item, view, dialog}, this, changeQuickRedirect, false, 10967, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{item, view, dialog}, this, changeQuickRedirect, false, 10967, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)).booleanValue();
        } else if(null != item) {
            // Entries 1 and 2 go to shareToPlatform with platforms 1 and 0, 3 goes to QQ and 4 to
            // Qzone, each returning true as handled. Any other id, or a null item, returns false.
            switch(item.itemId) {
                case 1:
                    this.shareToPlatform(1);
                    return true;
                case 2:
                    this.shareToPlatform(0);
                    return true;
                case 3:
                    this.shareQq();
                    return true;
                case 4:
                    this.shareQzone();
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

}
