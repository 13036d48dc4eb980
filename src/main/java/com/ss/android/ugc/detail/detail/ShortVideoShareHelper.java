/*
 * Keeps the state for the share, favorite, report and refresh actions of a short-video detail
 * screen, and opens the dialogs that trigger them. The show methods store the activity, item,
 * extras and group id in fields, build a FavorActionDialog with control flags, and attach the
 * small listener classes in this package, which read and write those same fields. Taps come back
 * through itemClickListener, which calls the share, report, favor or refresh methods here. Favor
 * and refresh send id requests whose callbacks update the item or post MessageBus events. Because
 * the action methods read the fields stored by the last show or toggleFavor call, one of those
 * must run first.
 */
package com.ss.android.ugc.detail.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.view.FavorActionDialog;
import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.base.feature.feed.presenter.FeedRefreshable;
import com.ss.android.article.base.feature.user.social.NewReportActivity;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.common.share.entry.Action;
import com.ss.android.article.common.share.handler.QQShareHelper;
import com.ss.android.article.common.share.handler.QzoneShareHelper;
import com.ss.android.article.common.share.handler.WeixinShareHelper;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.data.NameHolder;
import com.ss.android.ugc.detail.data.TaggedActivityRecord;
import com.ss.android.ugc.detail.analytics.DetailEventReporter;
import com.ss.android.ugc.detail.resource.DetailResourceIds;
import com.ss.android.ugc.detail.detail.loader.IdRequestPresenter;
import com.ss.android.ugc.detail.detail.loader.ServerIdPresenter;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;

import java.util.EnumSet;

import org.json.JSONObject;

public class ShortVideoShareHelper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Rebuilt empty on every show call, then filled with the flags passed to FavorActionDialog.
     */
    EnumSet<BaseActionDialog.CtrlFlag> ctrlFlags;
    /**
     * Reason sent with the share event when a dialog closes. It is set to default or shadow when a
     * dialog opens, and can then be overwritten with button or android_back_button by the shadow
     * dialog's listeners.
     */
    String dismissReason;

    private JSONObject extra;
    private String shareEventTag;
    private int sourceType;
    /**
     * Optional hook that ShareItemListener asks before any built-in handling; a true result skips
     * that handling.
     */
    DetailView shareListener;
    private String categoryName;
    Activity activity;
    DetailItem item;
    /**
     * Set to true after a dialog is shown and back to false by the dismiss listeners.
     */
    boolean dialogShowing = false;
    /**
     * Reflects the repin state after the last FavorToggleCallback reply and is handed to each new
     * FavorActionDialog.
     */
    boolean favored = false;
    /**
     * One router instance serves every dialog this helper builds and keeps a reference back to
     * this helper.
     */
    public DetailView itemClickListener = new ShareItemListener(this);
    FeedRefreshable feedPresenter;
    /**
     * Used as the timestamp by the share helpers and passed to the report screen. showShadowDialog
     * resets it to 0.
     */
    private long groupId;
    /**
     * Passed as the listener or callback to the QQ, Qzone and Weixin share helpers.
     */
    DiggBuryController shareInfo;
    BaseActionDialog.DisplayMode displayMode;
    private AppData app;

    public ShortVideoShareHelper(int sourceType) {
        BaseApplication.getInstance().getResources();
        // sourceType goes to every share helper and dialog. showShareDialog also compares it
        // against 215 to pick the event tag.
        this.sourceType = sourceType;
        this.app = AppData.getInstance();
        shareEventTag = "detail_share";
    }

    void sendShareEvent(String reason, Activity activity) {
        // Here, as in each method of this package, PatchProxy.isSupport decides whether the call
        // is forwarded to PatchProxy.accessDispatch with the same arguments, in which case the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{reason, activity}, this, patchRedirect, false, 20954, new Class[]{String.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reason, activity}, this, patchRedirect, false, 20954, new Class[]{String.class, Activity.class}, Void.TYPE);
        } else {
            // The dismiss listeners call this with the current dismissReason, and it is posted as
            // a TaggedActivityRecord built with 2.
            MessageBus.post(new TaggedActivityRecord(2, reason, activity));
        }
    }

    /**
     * Maps a dialog entry id to a platform tag: 2 is weixin, 1 is weixin_moments, 3 is qq and 4 is
     * qzone. Anything else returns the empty string; for example, getPlatformName(16) returns "".
     */
    public static String getPlatformName(int channel) {
        String tag = "";
        if (channel == 2) {
            tag = "weixin";
        } else if (channel == 1) {
            tag = "weixin_moments";
        } else if (channel == 3) {
            tag = "qq";
        } else if (channel == 4) {
            tag = "qzone";
        }
        return tag;
    }

    final void postPlatformEvent(String tag, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{tag, activity}, this, patchRedirect, false, 20955, new Class[]{String.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, activity}, this, patchRedirect, false, 20955, new Class[]{String.class, Activity.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(tag)) {
            TaggedActivityRecord record = new TaggedActivityRecord(3, tag, activity);
            MessageBus.post(record);
        }
    }

    final void startReport() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20944, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20944, new Class[0], Void.TYPE);
        } else {
            // The item id is passed twice along with the stored groupId. item is read without a
            // null check, so a prior show or toggleFavor call must have stored one.
            NewReportActivity.Companion.launch(activity, item.getId(), item.getId(), groupId, 4);
        }
    }

    final void shareDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20948, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20948, new Class[0], Void.TYPE);
        } else {
            // The QzoneShareHelper is held in a QQShareHelper variable and set up with the stored
            // groupId, category name, listener, extras and sourceType. Entry id 4 (qzone) reaches
            // this method.
            QQShareHelper shareHelper = new QzoneShareHelper(activity);
            shareHelper.setTimestamp(groupId);
            shareHelper.setFromTag(categoryName);
            shareHelper.setListener(shareInfo);
            shareHelper.setExtras(extra);
            shareHelper.setType(sourceType);
            shareHelper.share(item, new Object[0]);
        }
    }

    /**
     * pyqType selects the Weixin helper variant and is also passed to share as its only extra
     * argument. ShareItemListener passes 1 for id 1 and 0 for id 2. Nothing happens when activity
     * or item is missing.
     */
    void shareToPlatform(int pyqType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pyqType)}, this, patchRedirect, false, 20946, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pyqType)}, this, patchRedirect, false, 20946, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (activity == null || item == null) {
        } else {
            try {
                WeixinShareHelper weixin = WeixinShareHelper.getInstanceWithType(activity, AppData.getInstance(), pyqType);
                weixin.reset();
                weixin.setExtras(extra);
                weixin.setTimestamp(groupId);
                weixin.setCallback(shareInfo);
                weixin.setType(sourceType);
                weixin.share(item, new Object[]{Integer.valueOf(pyqType)});
            } catch (Exception e) {
                com.bytedance.common.utility.Logger.d("ShortVideoShareHelper", "weixin share exception: " + e.toString());
            }
        }
    }

    public void showToast(int iconType, int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconType), new Integer(resId)}, this, patchRedirect, false, 20952, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconType), new Integer(resId)}, this, patchRedirect, false, 20952, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (activity != null) {
            ToastUtils.showToastWithIcon(activity, resId, iconType);
        }
    }

    /**
     * Starts a favor or unfavor request from outside the dialog. Without network it only shows a
     * toast and leaves the stored item and activity unchanged. A repin of exactly 1 sends unrepin,
     * and any other value sends repin. ArticleImageUtils.enabled is set to match the new state.
     * That state is reported when the activity is a TikTokDetailActivity.
     */
    public void toggleFavor(Activity activity, final DetailItem item) {
        String repinType;
        if (PatchProxy.isSupport(new Object[]{activity, item}, this, patchRedirect, false, 20949, new Class[]{Activity.class, DetailItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, item}, this, patchRedirect, false, 20949, new Class[]{Activity.class, DetailItem.class}, Void.TYPE);
            return;
        }
        Context context = BaseApplication.getInstance();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast(0, DetailResourceIds.noNetworkText);
            return;
        }
        ShareEntity2 entity = new ShareEntity2();
        entity.itemId = Action.favor.getItemId();
        entity.iconId = Action.favor.getIconId();
        entity.textId = Action.favor.getTextId();
        entity.selected = false;
        entity.payload = null;
        this.item = item;
        this.activity = activity;
        // A null item is still stored, but no request is sent.
        if (item != null) {
            if (item.getUserRepin() == 1) {
                repinType = "unrepin";
                ArticleImageUtils.enabled = false;
                if (this.activity instanceof TikTokDetailActivity) {
                    TikTokDetailActivity activity2 = (TikTokDetailActivity) this.activity;
                    DetailEventReporter.reportFavoriteState(activity2.detailParams.getMedia(), activity2.detailParams, "detail_top_bar", false);
                }
            } else {
                repinType = "repin";
                ArticleImageUtils.enabled = true;
                if (this.activity instanceof TikTokDetailActivity) {
                    TikTokDetailActivity activity3 = (TikTokDetailActivity) this.activity;
                    DetailEventReporter.reportFavoriteState(activity3.detailParams.getMedia(), activity3.detailParams, "detail_top_bar", true);
                }
            }
            // FavorToggleCallback compares the returned id with this.item, so a later call that
            // replaces item turns this reply into a no-op.
            new ServerIdPresenter(new FavorToggleCallback(this)).requestServerId(item.getId(), repinType);
        }
    }

    /**
     * Every call stores activity, item, extra and groupId for the action methods, resets ctrlFlags
     * and sets dismissReason to default. In SHORT_VIDEO mode the event tag is detail_more_share
     * when sourceType is 215 and detail_share otherwise. Other modes use an empty tag, add no
     * flags and log no event.
     */
    public void showShareDialog(Activity activity, DetailItem item, long groupId, BaseActionDialog.DisplayMode mode, JSONObject extra) {
        String tag;
        if (PatchProxy.isSupport(new Object[]{activity, item, new Long(groupId), mode, extra}, this, patchRedirect, false, 20943, new Class[]{Activity.class, DetailItem.class, Long.TYPE, BaseActionDialog.DisplayMode.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, item, new Long(groupId), mode, extra}, this, patchRedirect, false, 20943, new Class[]{Activity.class, DetailItem.class, Long.TYPE, BaseActionDialog.DisplayMode.class, JSONObject.class}, Void.TYPE);
            return;
        }
        this.activity = activity;
        this.item = item;
        this.extra = extra;
        this.groupId = groupId;
        this.ctrlFlags = EnumSet.noneOf(BaseActionDialog.CtrlFlag.class);
        this.displayMode = mode;
        this.dismissReason = "default";
        switch (mode) {
            case SHORT_VIDEO:
                if (this.sourceType == 215) {
                    tag = "detail_more_share";
                } else {
                    tag = this.shareEventTag;
                }
                // hasFavor is added only for a repin of exactly 1, and disableDislike only when
                // the video info exists and is hidden. hasReport is added even for a null item.
                if (item != null) {
                    if (item.getUserRepin() == 1) {
                        this.ctrlFlags.add(BaseActionDialog.CtrlFlag.hasFavor);
                    }
                    if (item.getVideoInfo() != null && item.getVideoInfo().isHidden()) {
                        this.ctrlFlags.add(BaseActionDialog.CtrlFlag.disableDislike);
                    }
                }
                this.ctrlFlags.add(BaseActionDialog.CtrlFlag.hasReport);
                // The share_button event is logged before the dialog is built, so it is recorded
                // even if building fails.
                EventLogger2.onEvent(this.activity, tag, "share_button", groupId, 0, extra);
                break;
            default:
                tag = "";
                break;
        }
        FavorActionDialog dialog = new FavorActionDialog(this.activity, this.itemClickListener, this.sourceType, tag, this.displayMode, this.ctrlFlags, this.favored);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setGroupId(groupId);
        dialog.setTitleResId(DetailResourceIds.shareDialogRes);
        dialog.setEventParams(extra);
        // This variant attaches only a dismiss listener, with no button or key callback, so the
        // close event reports default.
        dialog.setOnDismissListener(new ShareDismissListener(this));
        dialog.show();
        // Set after show; ShareDismissListener clears it again.
        this.dialogShowing = true;
    }

    public void showShareDialog(Activity activity, DetailItem item, long groupId2, JSONObject extra2) {
        if (PatchProxy.isSupport(new Object[]{activity, item, new Long(groupId2), extra2}, this, patchRedirect, false, 20942, new Class[]{Activity.class, DetailItem.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, item, new Long(groupId2), extra2}, this, patchRedirect, false, 20942, new Class[]{Activity.class, DetailItem.class, Long.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            // Always uses SHORT_VIDEO mode.
            showShareDialog(activity, item, groupId2, BaseActionDialog.DisplayMode.SHORT_VIDEO, extra2);
        }
    }

    /**
     * Opens the shadow variant. dismissReason starts as shadow, and in SHORT_VIDEO mode dislike
     * and favor are disabled. Unlike showShareDialog it logs no event. It attaches
     * ShareButtonListener and ShareKeyListener, which may overwrite dismissReason before
     * ShadowDismissListener reads it on close.
     */
    public void showShadowDialog(Activity activity, DetailItem item, BaseActionDialog.DisplayMode mode, JSONObject extra) {
        String tag;
        if (PatchProxy.isSupport(new Object[]{activity, item, mode, extra}, this, patchRedirect, false, 20941, new Class[]{Activity.class, DetailItem.class, BaseActionDialog.DisplayMode.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, item, mode, extra}, this, patchRedirect, false, 20941, new Class[]{Activity.class, DetailItem.class, BaseActionDialog.DisplayMode.class, JSONObject.class}, Void.TYPE);
            return;
        }
        this.activity = activity;
        this.item = item;
        this.extra = extra;
        // Zeroing the field also changes the groupId that later share and report actions read.
        this.groupId = 0;
        this.ctrlFlags = EnumSet.noneOf(BaseActionDialog.CtrlFlag.class);
        this.displayMode = mode;
        this.dismissReason = "shadow";
        switch (mode) {
            case SHORT_VIDEO:
                tag = "";
                this.ctrlFlags.add(BaseActionDialog.CtrlFlag.disableDislike);
                this.ctrlFlags.add(BaseActionDialog.CtrlFlag.disableFavor);
                break;
            default:
                tag = "";
                break;
        }
        FavorActionDialog dialog = new FavorActionDialog(this.activity, this.itemClickListener, this.sourceType, tag, this.displayMode, this.ctrlFlags, this.favored);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setGroupId(this.groupId);
        dialog.setTitleResId(DetailResourceIds.shadowDialogRes);
        dialog.setEventParams(this.extra);
        dialog.setOnDismissListener(new ShadowDismissListener(this));
        dialog.setCallback(new ShareButtonListener(this));
        dialog.setOnKeyListener(new ShareKeyListener(this));
        dialog.show();
        this.dialogShowing = true;
    }

    /**
     * Despite its name, this overload opens the shadow dialog in SHORT_VIDEO mode.
     */
    public void showShareDialog(Activity activity, DetailItem item, JSONObject extra2) {
        if (PatchProxy.isSupport(new Object[]{activity, item, extra2}, this, patchRedirect, false, 20940, new Class[]{Activity.class, DetailItem.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, item, extra2}, this, patchRedirect, false, 20940, new Class[]{Activity.class, DetailItem.class, JSONObject.class}, Void.TYPE);
        } else {
            showShadowDialog(activity, item, BaseActionDialog.DisplayMode.SHORT_VIDEO, extra2);
        }
    }

    public void reportItem(Context context, DetailItem item) {
        if (PatchProxy.isSupport(new Object[]{context, item}, this, patchRedirect, false, 20945, new Class[]{Context.class, DetailItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item}, this, patchRedirect, false, 20945, new Class[]{Context.class, DetailItem.class}, Void.TYPE);
        } else {
            // Uses only the given context and item with group id 0, ignoring the stored fields;
            // item must not be null.
            NewReportActivity.Companion.launch(context, item.getId(), item.getId(), 0, 4);
        }
    }

    public void setFeedPresenter(FeedRefreshable feedPresenter) {
        this.feedPresenter = feedPresenter;
    }

    /**
     * Handles entry id 13 inside an open dialog. It makes the same repin or unrepin choice with
     * the same side effects as toggleFavor, but on the stored item and with a FavoriteCallback
     * that also gets the tapped entry and view. Without network only the toast shows.
     */
    public void onShareChannelClick(ShareEntity2 entity, final View view, final ShareDialog dialog) {
        String repinType;
        if (PatchProxy.isSupport(new Object[]{entity, view, dialog}, this, patchRedirect, false, 20950, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entity, view, dialog}, this, patchRedirect, false, 20950, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Void.TYPE);
        } else if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            showToast(0, DetailResourceIds.noNetworkText);
        } else {
            if (this.item != null) {
                if (this.item.getUserRepin() == 1) {
                    repinType = "unrepin";
                    ArticleImageUtils.enabled = false;
                    if (this.activity instanceof TikTokDetailActivity) {
                        TikTokDetailActivity activity2 = (TikTokDetailActivity) this.activity;
                        DetailEventReporter.reportFavoriteState(activity2.detailParams.getMedia(), activity2.detailParams, "detail_top_bar", false);
                    }
                } else {
                    repinType = "repin";
                    ArticleImageUtils.enabled = true;
                    if (this.activity instanceof TikTokDetailActivity) {
                        TikTokDetailActivity activity3 = (TikTokDetailActivity) this.activity;
                        DetailEventReporter.reportFavoriteState(activity3.detailParams.getMedia(), activity3.detailParams, "detail_top_bar", true);
                    }
                }
                new ServerIdPresenter(new FavoriteCallback(this, entity, view)).requestServerId(this.item.getId(), repinType);
            }
            // Runs whenever network is available, even when no item is stored and no request was
            // sent.
            dialog.suppressDismiss();
        }
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isDialogShowing() {
        return this.dialogShowing;
    }

    void shareGeneric() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20947, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20947, new Class[0], Void.TYPE);
        } else {
            // Same setup as shareDetail but with a plain QQShareHelper. Entry id 3 (qq) reaches
            // this method.
            QQShareHelper shareHelper = new QQShareHelper(activity);
            shareHelper.setTimestamp(groupId);
            shareHelper.setFromTag(categoryName);
            shareHelper.setListener(shareInfo);
            shareHelper.setExtras(extra);
            shareHelper.setType(sourceType);
            shareHelper.share(item, new Object[0]);
        }
    }

    /**
     * Entry id 38 reaches this method. It reads the stored item without a null check, so a prior
     * show call must have set one. ActionCallback handles the reply.
     */
    public void refreshDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20951, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20951, new Class[0], Void.TYPE);
            return;
        }
        Context context = BaseApplication.getInstance();
        // Without network only a toast is shown and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast(0, DetailResourceIds.noNetworkText);
            return;
        }
        // A NameHolder with null is posted before the request is sent, so it goes out even if the
        // request later fails.
        MessageBus.post(new NameHolder(null));
        new IdRequestPresenter(new ActionCallback(this)).requestId(this.item.getId(), "detail", this.item.getActionExtra());
    }
}
