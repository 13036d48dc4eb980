/*
 * Builds and shows the share and "more" menu for an article, video or answer, then carries out the
 * share, favorite, report and answer actions picked from it. Callers configure the helper through
 * setters, then open a menu through one of the public show or share methods, and these all lead
 * into the private six-argument showShareDialog. That method records the item, item id, display
 * mode and control flags, logs an event and shows a DetailActionDialog wired to shareListener. The
 * channel methods (shareToWeixin, shareToQq, shareToQzone, shareToSystem, shareContent) later read
 * the same feedItem, itemId, extraJson and pageType fields, so a menu call or shareByChannel must
 * set feedItem first. Share events take their common parameters from getCommonParams, which writes
 * into one shared extraJson object.
 */
package com.ss.android.article.base.feature.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail.view.DetailActionDialog;
import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge;
import com.ss.android.article.base.feature.feed.FeedCallback;
import com.ss.android.article.base.feature.feed.presenter.FeedRefreshable;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.MediaAccount;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.model.DefaultingPair;
import com.ss.android.article.common.share.entry.Action;
import com.ss.android.article.common.share.handler.LinkShareHelper;
import com.ss.android.article.common.share.handler.QQShareHelper;
import com.ss.android.article.common.share.handler.QzoneShareHelper;
import com.ss.android.article.common.share.handler.ShareTextHandler;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.article.share.adapter.ShareAdapter;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.log.EventLogger;
import com.ss.android.common.log.EventLogger2;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep state between calls: each menu call overwrites feedItem, itemId, displayMode and
 * ctrlFlags, and later actions read whatever the most recent call left there.
 */
public class ArticleShareHelper {
    /**
     * Static and shared by all instances; every method passes it to PatchProxy.isSupport before
     * running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Passed as def by the video list menus; showShareDialog reads its null first element through
     * firstOr and its label through secondOr instead of the computed umeng tag and "share_button".
     */
    final public static DefaultingPair VIDEO_LIST_SHARE_BUTTON =
            new DefaultingPair(null, "video_list_share_button");
    DetailView detailView;
    DiggBuryController diggManager;
    public DetailActionPresenter actionPresenter;
    ArticleInfo articleInfo;
    /**
     * Set to true once a dialog has been shown and never set back in this class; isShown reports
     * it.
     */
    boolean hasShown = false;
    Article feedItem;

    Activity activity;
    String pageName;
    long itemId;
    BaseActionDialog.DisplayMode displayMode;
    EnumSet<BaseActionDialog.CtrlFlag> ctrlFlags;
    /**
     * Sent as "position" in every common-parameter set; the list menu methods set it to "list",
     * and it keeps that value for later calls.
     */
    String position = "";
    private ArticleDetail detailModel;
    private DetailWebBridge platformBlocker;
    private AppData appData;
    private DetailLoader dialogPresenter;
    /**
     * A weak reference, so holding the loading dialog here does not keep it alive after it is
     * gone.
     */
    protected WeakReference<Dialog> dialogRef = null;
    /**
     * Fixed at construction; it changes the control flags, replaces shareTag, and forces the
     * "answer_detail" event tag.
     */
    private boolean isAnswerDetail = false;
    public boolean isFromAnswer;
    private ItemCallback groupCallback;
    /**
     * Computed once in the constructor from pageType, and overwritten with "answer_detail" the
     * first time an answer-detail menu is shown. reportShareEvent and logShareEvent do nothing
     * while it is empty.
     */
    private String shareTag;
    private BitmapCache appShareManager;
    private int pageType;

    /**
     * Only pageType itself changes here; shareTag was derived from the value given to the
     * constructor and is not recomputed.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Used by shareContent when no dialogPresenter is set; it receives the group id of the current
     * item.
     */
    public interface ItemCallback {
        void onResult(long groupId);
    }

    public ArticleShareHelper(Activity activity, DiggBuryController diggManager,
                              DetailActionPresenter actionPresenter, int pageType) {
        // Delegates with isAnswer false, so the menu offers the report entry and uses the normal
        // share tags.
        this(activity, diggManager, actionPresenter, pageType, false);
    }

    public ArticleShareHelper(Activity activity, DiggBuryController diggManager,
                              DetailActionPresenter actionPresenter, int pageType, boolean isAnswer) {
        isAnswerDetail = isAnswer;
        this.activity = activity;
        this.diggManager = diggManager;
        this.actionPresenter = actionPresenter;
        this.pageType = pageType;
        appData = AppData.getInstance4();
        appShareManager = new BitmapCache(this.activity);
        // For example, pageType 200 gives "detail_share", while 208 or any other value gives
        // "list_share".
        shareTag = (pageType == 200) ? "detail_share" : "list_share";

    }


    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public void setDetailModel(ArticleDetail detailModel) {
        this.detailModel = detailModel;
    }

    public void setDetailView(DetailView detailView) {
        this.detailView = detailView;
    }

    public void setPlatformBlocker(DetailWebBridge platformBlocker) {
        this.platformBlocker = platformBlocker;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.groupCallback = itemCallback;
    }

    public void setDiggPresenter(FeedRefreshable diggPresenter) {
        this.diggPresenter = diggPresenter;
    }

    public void setFeedItem(Article feedItem) {
        // A null argument is ignored, so the previously set item stays in place.
        if (feedItem != null) {
            this.feedItem = feedItem;
        }
    }

    private void showShareDialog(Article feedItem, long itemId, boolean fromDetailDigg,
                                 BaseActionDialog.DisplayMode displayMode, boolean showSetting) {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes through
        // accessDispatch and the body in the else branch is skipped.
        if (PatchProxy.isSupport(new Object[]{feedItem, new Long(itemId), new Byte(fromDetailDigg ? (byte) 1 : (byte) 0), displayMode, new Byte(showSetting ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10918, new Class[]{Article.class, long.class, boolean.class, BaseActionDialog.DisplayMode.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Long(itemId), new Byte(fromDetailDigg ? (byte) 1 : (byte) 0), displayMode, new Byte(showSetting ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10918, new Class[]{Article.class, long.class, boolean.class, BaseActionDialog.DisplayMode.class, boolean.class}, Void.TYPE);
        } else {
            // Passes a null def, so the tags and labels computed from pageType and displayMode are
            // used unchanged.
            showShareDialog(feedItem, itemId, fromDetailDigg, displayMode, showSetting, null);
        }
    }

    private void showShareDialog(Article feedItem, long itemId, boolean fromDetailDigg,
                                 BaseActionDialog.DisplayMode displayMode, boolean showSetting, DefaultingPair def) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Long(itemId), new Byte(fromDetailDigg ? (byte) 1 : (byte) 0), displayMode, new Byte(showSetting ? (byte) 1 : (byte) 0), def}, this, patchRedirect, false, 10919, new Class[]{Article.class, long.class, boolean.class, BaseActionDialog.DisplayMode.class, boolean.class, DefaultingPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Long(itemId), new Byte(fromDetailDigg ? (byte) 1 : (byte) 0), displayMode, new Byte(showSetting ? (byte) 1 : (byte) 0), def}, this, patchRedirect, false, 10919, new Class[]{Article.class, long.class, boolean.class, BaseActionDialog.DisplayMode.class, boolean.class, DefaultingPair.class}, Void.TYPE);
            return;
        }
        // A deleted item or an invalid activity shows nothing and leaves every field, hasShown
        // included, as it was.
        if (feedItem == null || feedItem.deleted == true || activity == null || !ActivityUtils.isActivityValid(activity)) {
            return;
        }

        AnalyticsLogger.logEvent(BaseAppData.shareMiniVideoType, Boolean.valueOf(false));

        // These are stored for the channel methods and event logging that run after the user picks
        // an entry.
        this.fromDetailDigg = fromDetailDigg;
        this.feedItem = feedItem;
        this.itemId = itemId;
        boolean hasWeixin = false;
        boolean hasHtmlShare = false;
        String umengTag = "";

        // A fresh set on each call, so flags from a previous menu never carry over into this one.
        ctrlFlags = EnumSet.noneOf(BaseActionDialog.CtrlFlag.class);
        this.displayMode = displayMode;
        // VIDEO_SUBJECT has no case here, so for it hasWeixin and hasHtmlShare stay false,
        // umengTag stays empty and no share_button event is logged.
        switch (displayMode) {
            case DETAIL_ALL:
                hasWeixin = com.ss.android.article.common.share.handler.WeixinShareHelper.getInstance(activity,
                        appData).isWeixinInstalled();
                // HTML sharing is offered only for articleType 0.
                hasHtmlShare = feedItem.articleType == 0;
                // The favorite entry is preselected only when opened from the detail page and the
                // user has already repinned the item.
                if (fromDetailDigg && feedItem.mUserRepin) {
                    ctrlFlags.add(BaseActionDialog.CtrlFlag.hasFavor);
                }
                umengTag = (pageType == 200 ?
                        "detail" : "list_share");
                // Example: def null and pageType 200 give "detail"; any other pageType gives
                // "list_share"; a def is consulted through firstOr with that value as fallback.
                umengTag = def == null ? umengTag : def.firstOr(umengTag);
                EventLogger2.logEvent(activity, umengTag, (def == null ? "share_button" : def.secondOr("share_button")), feedItem.mGroupId, itemId, getCommonParams());
                break;
            case DETAIL_MENU:
                hasWeixin = com.ss.android.article.common.share.handler.WeixinShareHelper.getInstance(activity,
                        appData).isWeixinInstalled();
                hasHtmlShare = feedItem.articleType == 0;
                // The detail "more" menu logs no share_button event and uses an empty tag unless
                // def supplies one.
                umengTag = "";
                if (def != null) {
                    umengTag = def.firstOr(umengTag);
                }
                // Only when the answer allows comment banning: an answer whose comments are banned
                // offers "allow", otherwise it offers "ban".
                if (isAnswerDetail && articleInfo != null && articleInfo.wendaData != null && articleInfo.wendaData.canBanComment) {
                    if (articleInfo.wendaData.isBanComment)
                        ctrlFlags.add(BaseActionDialog.CtrlFlag.hasAskAllowComment);
                    else
                        ctrlFlags.add(BaseActionDialog.CtrlFlag.hasAskBanComment);
                }
                if (isAnswerDetail && articleInfo != null && articleInfo.wendaData != null && articleInfo.wendaData.canDeleteAnswer) {
                    ctrlFlags.add(BaseActionDialog.CtrlFlag.hasAskDeleteAnswer);
                }
                // Answer detail menus always drop these two platforms, whatever the answer's
                // permissions are.
                if (isAnswerDetail) {
                    ctrlFlags.add(BaseActionDialog.CtrlFlag.disableWeiBo);
                    ctrlFlags.add(BaseActionDialog.CtrlFlag.disableTencent);
                }
                break;
            case SHARE:
            case SHARE_VIDEO_DETAIL:
                hasWeixin = com.ss.android.article.common.share.handler.WeixinShareHelper.getInstance(activity,
                        appData).isWeixinInstalled();
                hasHtmlShare = feedItem.articleType == 0;

                // Example: pageType 208 gives "slide_detail"; 200 gives "detail"; anything else
                // gives "list_share".
                if (pageType == 200) {
                    umengTag = "detail";
                } else if (pageType == 208) {
                    umengTag = "slide_detail";
                } else {
                    umengTag = "list_share";
                }

                umengTag = (def == null ? umengTag : def.firstOr(umengTag));
                EventLogger2.logEvent(activity, umengTag, (def == null ? "share_button" : def.secondOr("share_button")), feedItem.mGroupId, itemId, getCommonParams());
                break;
            case VIDEO_MORE_NO_PGC:
            case VIDEO_MORE:
            case VIDEO_MORE_WITH_DIGG:
                // These video modes skip the Weixin install check, so the hasWeixin flag is never
                // added for them, and favorite is flagged whenever mUserRepin is set, without
                // regard to fromDetailDigg.
                if (feedItem.mUserRepin) {
                    ctrlFlags.add(BaseActionDialog.CtrlFlag.hasFavor);
                }
                umengTag = (pageType == 200 ?
                        "detail" : "list_share");
                umengTag = (def == null ? umengTag : def.firstOr(umengTag));
                EventLogger2.logEvent(activity, umengTag, (def == null ? "share_button" : def.secondOr("share_button")), feedItem.mGroupId, itemId, getCommonParams());
                break;

        }
        if (hasWeixin) { ctrlFlags.add(BaseActionDialog.CtrlFlag.hasWeixin); }
        // setHtmlShareDisabled(true) removes the HTML entry even for an articleType 0 item.
        if (hasHtmlShare && !htmlShareDisabled) { ctrlFlags.add(BaseActionDialog.CtrlFlag.hasHtmlShare); }
        // The flag is added when showSetting is false; for example, showDetailMenu(..., false)
        // adds hasDisplaySetting, while every caller that passes true leaves it out.
        if (!showSetting) { ctrlFlags.add(BaseActionDialog.CtrlFlag.hasDisplaySetting); }

        // Report is offered only outside answer detail; the answer case instead rewrites shareTag,
        // and the new value stays for later events from this instance.
        if (!isAnswerDetail) {
            ctrlFlags.add(BaseActionDialog.CtrlFlag.hasReport);
        } else {
            shareTag = "answer_detail";
        }

        // Entry clicks go to shareListener, which is bound to this helper and acts on the fields
        // set above.
        DetailActionDialog menuDialog = new DetailActionDialog(activity,
                shareListener, pageType, umengTag, displayMode, ctrlFlags);
        menuDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuDialog.setItemId(this.itemId);

        // Only the digg variant of the video menu gets the digg label and the item as share
        // content.
        if (this.displayMode == BaseActionDialog.DisplayMode.VIDEO_MORE_WITH_DIGG) {
            menuDialog.setDiggLabel(AppResources.ArticleStrings.digg);
            menuDialog.setShareContent(feedItem);
        }
        // Subscription info comes from articleInfo's media when present, and otherwise from the
        // feed item's media.
        if (articleInfo != null && articleInfo.mediaInfo != null) {
            MediaAccount mediaAccount = new MediaAccount(articleInfo.mediaInfo.mediaId);
            mediaAccount.avatarUrl = articleInfo.mediaInfo.avatarUrl;
            menuDialog.setPendingAction(mediaAccount.name, mediaAccount.entryItem.isSubscribed(), mediaAccount.avatarUrl);
        } else if (feedItem != null && feedItem.mediaInfo != null) {
            menuDialog.setPendingAction(feedItem.mediaInfo.name,
                    feedItem.mediaInfo != null ? feedItem.mediaInfo.entryItem.isSubscribed() : feedItem.isFlagged(), feedItem.mediaInfo.avatarUrl);

        }
        if (feedItem != null) {
            menuDialog.setGroupId(feedItem.mGroupId);
        }
        menuDialog.setEventParams(getCommonParams());
        // Dismissal is handled by a ShareDismissListener bound to this helper.
        menuDialog.setOnDismissListener(new ShareDismissListener(this));
        menuDialog.show();
        // Marked only after show() returns, so an exception in building the dialog leaves hasShown
        // false.
        hasShown = true;
        // Polaris is told of the share as soon as the menu opens, before any platform is chosen.
        Polaris.onShare(feedItem.getGroupId(), null);
    }

    /**
     * Forwards the arguments to AnalyticsLogger under the feed-article type; the favorite paths
     * call it with 1 when adding and 2 when removing, followed by the item and this helper.
     */
    void logEvent(Object... events) {
        if (PatchProxy.isSupport(new Object[]{events}, this, patchRedirect, false, 10928, new Class[]{Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{events}, this, patchRedirect, false, 10928, new Class[]{Object[].class}, Void.TYPE);
        } else {
            AnalyticsLogger.logEvent(BaseAppData.feedArticleUmengType, events);
        }
    }

    public boolean isShown() {
        return hasShown;
    }


    /**
     * Creates extraJson on first use and then writes into that same object, so keys that callers
     * add to the returned object stay there for later events and for the share helpers given
     * extraJson.
     */
    private JSONObject getCommonParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10937, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10937, new Class[0], JSONObject.class);
        }
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        try {
            // With org.json, putting a null value removes the key, so an unset source or position
            // is left out rather than stored as null.
            extraJson.put("source", source);
            extraJson.put("position", position);
            if (feedItem != null) {
                extraJson.put("item_id", feedItem.mItemId);
                extraJson.put("aggr_type", feedItem.mAggrType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraJson;
    }

    /**
     * Only mode 1 has an effect in this class: it makes shareToWeixin set a position on the Weixin
     * helper.
     */
    public void setShareMode(int mode) {
        shareMode = mode;
    }

    private int shareMode;

    /**
     * Does nothing when the helper has no activity.
     */
    public void showToast(int icon, int text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(icon), new Integer(text)}, this, patchRedirect, false, 10929, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(icon), new Integer(text)}, this, patchRedirect, false, 10929, new Class[]{int.class, int.class}, Void.TYPE);
        } else if (activity != null) {
            ToastUtils.showToastWithIcon(activity, text, icon);
        }
    }

    /**
     * Bound to this helper and used by showShareMenu as the positive button's handler.
     */
    DialogInterface.OnClickListener cancelListener = new ConfirmClickListener(this);

    /**
     * Shows a confirm dialog whose negative button has no listener and whose positive button runs
     * cancelListener; a null context shows nothing.
     */
    public void showShareMenu(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 10925, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 10925, new Class[]{Context.class}, Void.TYPE);
        } else if (context == null) {
        } else {
            NightModeDialog.Builder builder = AppData.getInstance4().createDialogBuilder(context);

            builder.setMessage(AppResources.ArticleStrings.confirmMessage);
            builder.setNegativeButton(AppResources.ArticleStrings.cancel, null);
            builder.setPositiveButton(AppResources.ArticleStrings.confirm, cancelListener);
            builder.show();
        }
    }

    /**
     * Replaces feedItem with the given article before sharing. A negative channel or a null
     * article does nothing, while 0 or a value above 4 shares nothing but still notifies Polaris.
     */
    public void shareByChannel(int channel, Article article) {
        if (PatchProxy.isSupport(new Object[]{new Integer(channel), article}, this, patchRedirect, false, 10933, new Class[]{Integer.TYPE, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(channel), article}, this, patchRedirect, false, 10933, new Class[]{Integer.TYPE, Article.class}, Void.TYPE);
        } else if (channel < 0 || article == null) {
        } else {
            feedItem = article;

            // 1: WeChat moments, 2: WeChat session, 3: QQ, 4: Qzone
            switch (channel) {
                case 1:
                    // Channel 1 maps to Weixin target 1 and channel 2 to target 0; shareToWeixin
                    // reads 0 as "weixin" and every other value as "weixin_moments".
                    shareToWeixin(1);
                    break;
                case 2:
                    shareToWeixin(0);
                    break;
                case 3:
                    shareToQq();
                    break;
                case 4:
                    shareToQzone();
                    break;
                default:
                    break;
            }
            Polaris.onShare(article.getGroupId(), null);
        }
    }

    /**
     * Needs both activity and feedItem. The steps are: platform block check, then event logging,
     * then building and sending the share.
     */
    void shareToWeixin(int target) {
        if (PatchProxy.isSupport(new Object[]{new Integer(target)}, this, patchRedirect, false, 10932, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(target)}, this, patchRedirect, false, 10932, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            if (activity != null && feedItem != null) {
                try {
                    // When the blocker handles the platform, the method returns before any event
                    // is logged or any share is sent.
                    if (platformBlocker != null) {
                        String platform = target == 0 ? "weixin" : "weixin_moments";
                        if (platformBlocker.handleDeviceInfo(platform)) {
                            return;
                        }
                    }

                    // The old and new log flags are checked separately, so both events, one of
                    // them, or neither may be written.
                    if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                        reportShareEvent(WeixinShareHelper.getShareEventName(target));
                    }
                    if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                        logShareEvent("rt_share_to_platform", position, target == 0 ? "weixin" : "weixin_moments");
                    }
                    com.ss.android.article.common.share.handler.WeixinShareHelper shareHelper =
                            com.ss.android.article.common.share.handler.WeixinShareHelper.getInstanceWithType(activity, AppData.getInstance4(), target);
                    shareHelper.reset();
                    shareHelper.setExtras(extraJson);
                    // The long passed as timestamp to the menu methods is stored as itemId and
                    // handed to the share helper here.
                    shareHelper.setTimestamp(itemId);
                    shareHelper.setCallback(diggManager);
                    shareHelper.setType(pageType);

                    // In mode 1, position 1 marks an answer source and 2 marks any other source.
                    if (shareMode == 1) {
                        shareHelper.setPosition(isFromAnswer ? 1 : 2);
                    }
                    // The answer author's name and digg count are attached only when the answer
                    // data and the detail user are both present.
                    if (isAnswerDetail && articleInfo != null && articleInfo.wendaData != null && detailModel != null && detailModel.user != null) {
                        shareHelper.setSource(detailModel.user.mScreenName, articleInfo.wendaData.diggCount);
                    }
                    shareHelper.share(feedItem, target);
                } catch (Exception ex) {
                    Logger.error("ArticleShareHelper", "weixin share exception: " + ex.toString());
                }
            }
        }
    }

    /**
     * Unlike the Weixin path, the share is sent first and the events are logged after it; the
     * category set through setCategory is passed as the from tag.
     */
    final void shareToQzone() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10931, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10931, new Class[0], Void.TYPE);
        } else if ((platformBlocker == null || !platformBlocker.handleDeviceInfo("qzone"))) {
            QQShareHelper shareHelper = new QzoneShareHelper(activity);
            shareHelper.setTimestamp(itemId);
            shareHelper.setFromTag(category);
            shareHelper.setListener(diggManager);
            shareHelper.setExtras(extraJson);
            shareHelper.setType(pageType);
            shareHelper.share(feedItem);
            if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                reportShareEvent("share_qzone");
            }
            if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                logShareEvent("rt_share_to_platform", position, "qzone");
            }
        }
    }

    /**
     * Same order as the Qzone path: block check, share with category as from tag, then the old and
     * new events.
     */
    void shareToQq() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10930, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10930, new Class[0], Void.TYPE);
        } else if (platformBlocker == null || !platformBlocker.handleDeviceInfo("qq")) {
            QQShareHelper shareHelper = new QQShareHelper(activity);
            shareHelper.setTimestamp(itemId);
            shareHelper.setFromTag(category);
            shareHelper.setListener(diggManager);
            shareHelper.setExtras(extraJson);
            shareHelper.setType(pageType);
            shareHelper.share(feedItem);
            if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
                reportShareEvent("share_qq");
            }
            if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
                logShareEvent("rt_share_to_platform", position, "qq");
            }
        }
    }

    /**
     * An item with an empty title is not shared and logs nothing; here the events are logged
     * before the link share starts.
     */
    void shareToSystem() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10935, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10935, new Class[0], Void.TYPE);
            return;
        }
        if (activity == null || feedItem == null || StringUtils.isEmpty(feedItem.title)) {
            return;
        }
        if (AppData.getInstance4().getAbSettings().isAppLogOld()) {
            reportShareEvent("share_system");
        }
        if (AppData.getInstance4().getAbSettings().isAppLogNew()) {
            logShareEvent("rt_share_to_platform", position, "system");
        }
        LinkShareHelper shareHelper = new LinkShareHelper(activity);
        shareHelper.share(feedItem);
    }

    /**
     * Needs activity, feedItem and at least one of dialogPresenter or groupCallback. A presenter
     * gets a loading dialog and a cached detail load, otherwise the callback gets the group id,
     * and in both cases the text share and the "share_content" event follow.
     */
    void shareContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10936, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10936, new Class[0], Void.TYPE);
        } else if (!(activity == null || feedItem == null || (dialogPresenter == null && groupCallback == null))) {
            if (dialogPresenter != null) {
                final Dialog dialog = new Dialog(activity, AppResources.Styles.dialogTheme);
                dialog.setCancelable(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setContentView(AppResources.Layout2.loadingContent);
                // Kept weakly so another part of the code can reach the loading dialog later
                // without extending its life.
                dialogRef = new WeakReference<>(dialog);
                dialog.show();
                dialogPresenter.loadDetailCached(feedItem.getItemKey(), feedItem, feedItem);
            } else {
                groupCallback.onResult(feedItem.mGroupId);
            }


            ShareTextHandler sendTextHandler = new ShareTextHandler(activity);
            sendTextHandler.share(feedItem);
            reportShareEvent("share_content");
        }
    }

    /**
     * Logs "report_button" and then forwards the report; nothing happens without a current item.
     */
    public void reportArticle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10923, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10923, new Class[0], Void.TYPE);
        } else if (feedItem != null) {
            reportShareEvent("report_button");
            notifyPresenter();
        }
    }

    /**
     * Uses the stored itemId, so it reports against the id given to the last menu call.
     */
    private void notifyPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10927, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10927, new Class[0], Void.TYPE);
        } else if (this.feedItem != null && this.actionPresenter != null) {
            this.actionPresenter.reportItem(this.feedItem, null, this.itemId);
        }
    }

    /**
     * The event tag is chosen in this order: answer detail wins, then DETAIL_MENU gives
     * "detail_more_share", else shareTag. Example: a non-answer detail menu sharing to QQ logs
     * "share_qq" under "detail_more_share". A missing item logs group id 0.
     */
    private void reportShareEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, 10938, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, 10938, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(shareTag) && activity != null) {
            long groupId = (feedItem != null ? feedItem.mGroupId : 0);
            String tag1 = this.shareTag;
            if (displayMode == BaseActionDialog.DisplayMode.DETAIL_MENU) {
                tag1 = "detail_more_share";
            }
            if (isAnswerDetail) {
                tag1 = "answer_detail";
            }
            EventLogger2.logEvent(activity, tag1, tag, groupId, itemId, getCommonParams());
        }
    }

    /**
     * The position argument shadows the field, and the callers in this class pass the field
     * itself.
     */
    void logShareEvent(String tag, String position, String platform) {
        if (PatchProxy.isSupport(new Object[]{tag, position, platform}, this, patchRedirect, false, 10939, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, position, platform}, this, patchRedirect, false, 10939, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(shareTag) || activity == null) return;
        long groupId = (feedItem != null ? feedItem.mGroupId : 0);
        JSONObject jsonObject = getCommonParams();
        // optString returns "" for a missing source, so the last branch then yields "click_".
        String source = jsonObject.optString("source");
        String enter_from = null;
        // Example: source "headline" gives "click_headline"; a source equal to the category gives
        // "click_category"; source "video" gives "click_video".
        if (source.equals("headline")) {
            enter_from = "click_headline";
        } else if (source.equals(category)) {
            enter_from = "click_category";
        } else {
            enter_from = "click_" + source;
        }
        try {
            // These keys land in the shared extraJson that getCommonParams returned, so they
            // remain there for later events and shares.
            jsonObject.put("group_id", groupId);
            jsonObject.put("position", position);
            jsonObject.put("share_platform", platform);
            jsonObject.put("enter_from", enter_from);
            jsonObject.put("category_name", this.category);
            if (feedItem != null)
                jsonObject.put("user_id", feedItem.getMediaUserId());
            // The staging marker is added only when the A/B settings ask for staging logs.
            if (AppData.getInstance4().getAbSettings().isApplogStaging()) {
                jsonObject.put("_staging_flag", 1);
            }
        } catch (JSONException e) {
        }
        EventLogger.logEvent(tag, jsonObject);
    }

    public void shareArticle(Article feedItem, long timestamp, boolean fromDigg) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Long(timestamp), new Byte(fromDigg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10908, new Class[]{Article.class, long.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Long(timestamp), new Byte(fromDigg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10908, new Class[]{Article.class, long.class, boolean.class}, Void.TYPE);
        } else {
            // Passes a null def, so the default share tags apply.
            shareArticle(feedItem, timestamp, fromDigg, null);
        }
    }

    /**
     * A null item is ignored. Items with a detail video get SHARE_VIDEO_DETAIL and all others get
     * SHARE; both pass showSetting true, so no display-setting flag is added.
     */
    public void shareArticle(Article feedItem, long timestamp, boolean fromDigg, DefaultingPair def) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Long(timestamp), new Byte(fromDigg ? (byte) 1 : (byte) 0), def}, this, patchRedirect, false, 10909, new Class[]{Article.class, long.class, boolean.class, DefaultingPair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Long(timestamp), new Byte(fromDigg ? (byte) 1 : (byte) 0), def}, this, patchRedirect, false, 10909, new Class[]{Article.class, long.class, boolean.class, DefaultingPair.class}, Void.TYPE);
        } else if (feedItem != null) {
            if (feedItem.hasDetailVideo()) {
                this.showShareDialog(feedItem, timestamp, fromDigg, BaseActionDialog.DisplayMode.SHARE_VIDEO_DETAIL, true,
                        def);
            } else {
                this.showShareDialog(feedItem, timestamp, fromDigg, BaseActionDialog.DisplayMode.SHARE, true, def);
            }
        }
    }

    public void showMoreMenu(Article feedItem, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Long(timestamp)}, this, patchRedirect, false, 10912, new Class[]{Article.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Long(timestamp)}, this, patchRedirect, false, 10912, new Class[]{Article.class, long.class}, Void.TYPE);
        } else {
            // Opens the video "more" menu, not from a detail digg, labelled through
            // VIDEO_LIST_SHARE_BUTTON.
            this.showShareDialog(feedItem, timestamp, false, BaseActionDialog.DisplayMode.VIDEO_MORE, true,VIDEO_LIST_SHARE_BUTTON);
        }
    }

    public void showMoreMenuNoPgc(Article feedItem, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Long(timestamp)}, this, patchRedirect, false, 10913, new Class[]{Article.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Long(timestamp)}, this, patchRedirect, false, 10913, new Class[]{Article.class, long.class}, Void.TYPE);
        } else {
            // Same as showMoreMenu but in the VIDEO_MORE_NO_PGC mode, which is flagged the same
            // way.
            this.showShareDialog(feedItem, timestamp, false, BaseActionDialog.DisplayMode.VIDEO_MORE_NO_PGC, true, VIDEO_LIST_SHARE_BUTTON);
        }
    }

    public void shareArticleDigg(Article feedItem, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Long(timestamp)}, this, patchRedirect, false, 10914, new Class[]{Article.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Long(timestamp)}, this, patchRedirect, false, 10914, new Class[]{Article.class, long.class}, Void.TYPE);
        } else {
            // The digg variant also sets the digg label and the share content on the dialog.
            this.showShareDialog(feedItem, timestamp, false, BaseActionDialog.DisplayMode.VIDEO_MORE_WITH_DIGG, true,VIDEO_LIST_SHARE_BUTTON);
        }
    }

    public void showDiggMoreMenuForList(Article feedItem, long timestamp, FeedCallback callback) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Long(timestamp), callback}, this, patchRedirect, false, 10915, new Class[]{Article.class, long.class, FeedCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Long(timestamp), callback}, this, patchRedirect, false, 10915, new Class[]{Article.class, long.class, FeedCallback.class}, Void.TYPE);
            return;
        }
        // Set before the dialog opens, so the share_button event logged inside showShareDialog
        // already carries position "list".
        position = "list";
        this.showShareDialog(feedItem, timestamp, false, BaseActionDialog.DisplayMode.VIDEO_MORE_WITH_DIGG, true,VIDEO_LIST_SHARE_BUTTON);

        // Stored after the dialog is shown; notifyCategory later forwards the category to this
        // callback.
        this.callback = callback;
    }

    public void showSubjectMenu(Article feedItem, long timestamp, FeedCallback callback) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Long(timestamp), callback}, this, patchRedirect, false, 10916, new Class[]{Article.class, long.class, FeedCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Long(timestamp), callback}, this, patchRedirect, false, 10916, new Class[]{Article.class, long.class, FeedCallback.class}, Void.TYPE);
            return;
        }
        position = "list";
        // VIDEO_SUBJECT matches no case in showShareDialog, so this menu gets only the common
        // flags and logs no share_button event.
        this.showShareDialog(feedItem, timestamp, false, BaseActionDialog.DisplayMode.VIDEO_SUBJECT, true,VIDEO_LIST_SHARE_BUTTON);

        this.callback = callback;
    }

    public void showDetailAllMenu(Article feedItem, ArticleInfo articleInfo, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{feedItem, articleInfo, new Long(timestamp)}, this, patchRedirect, false, 10917, new Class[]{Article.class, ArticleInfo.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, articleInfo, new Long(timestamp)}, this, patchRedirect, false, 10917, new Class[]{Article.class, ArticleInfo.class, long.class}, Void.TYPE);
        } else {
            this.articleInfo = articleInfo;
            // fromDetailDigg is true here, so the favorite entry is preselected whenever the item
            // is already repinned.
            this.showShareDialog(feedItem, timestamp, true, BaseActionDialog.DisplayMode.DETAIL_ALL, true);
        }
    }

    public void showDetailMenu(Article feedItem, ArticleInfo articleInfo, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{feedItem, articleInfo, new Long(timestamp)}, this, patchRedirect, false, 10911, new Class[]{Article.class, ArticleInfo.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, articleInfo, new Long(timestamp)}, this, patchRedirect, false, 10911, new Class[]{Article.class, ArticleInfo.class, long.class}, Void.TYPE);
        } else {
            this.articleInfo = articleInfo;
            // Keeps the display setting off the menu, because showSetting is true.
            this.showShareDialog(feedItem, timestamp, true, BaseActionDialog.DisplayMode.DETAIL_MENU, true);
        }
    }

    public void showDetailMenu(Article feedItem, ArticleInfo articleInfo, long timestamp, boolean showTextSize) {
        if (PatchProxy.isSupport(new Object[]{feedItem, articleInfo, new Long(timestamp), new Byte(showTextSize ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10910, new Class[]{Article.class, ArticleInfo.class, long.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, articleInfo, new Long(timestamp), new Byte(showTextSize ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10910, new Class[]{Article.class, ArticleInfo.class, long.class, boolean.class}, Void.TYPE);
        } else {
            this.articleInfo = articleInfo;
            // Passing false for showTextSize adds hasDisplaySetting to the menu.
            this.showShareDialog(feedItem, timestamp, true, BaseActionDialog.DisplayMode.DETAIL_MENU, showTextSize);
        }
    }

    /**
     * Read by the next getCommonParams call and turned into enter_from in logShareEvent.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Replaces the shared object; from then on getCommonParams writes its keys into the object
     * given here.
     */
    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public void setFromAnswer(boolean fromAnswer) {
        this.isFromAnswer = fromAnswer;
    }

    /**
     * Needs answer data. An answer that is already digged sends action 0, any other sends 1, and
     * the outcome goes to a ShareActionCallback holding this helper, the old state and the dialog.
     */
    public void toggleDigg(boolean hasDigged, ShareDialog shareDialog) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasDigged ? (byte) 1 : (byte) 0), shareDialog}, this, patchRedirect, false, 10924, new Class[]{Boolean.TYPE, ShareDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasDigged ? (byte) 1 : (byte) 0), shareDialog}, this, patchRedirect, false, 10924, new Class[]{Boolean.TYPE, ShareDialog.class}, Void.TYPE);
        } else if (articleInfo != null && articleInfo.wendaData != null) {
            TopicDependManager.getInstance().postTopicAction(hasDigged ? 0 : 1,
                    articleInfo.wendaData.answerId, categoryKey, new ShareActionCallback(this, hasDigged, shareDialog));
        }
    }

    public void setHtmlShareDisabled(boolean htmlShareDisabled) {
        this.htmlShareDisabled = htmlShareDisabled;
    }

    /**
     * Does nothing without an item or a digg controller. Removing sends action 5 and logs 2;
     * adding sends 4 and logs 1, and digg and repin counts move together.
     */
    public void toggleFavor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10922, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10922, new Class[0], Void.TYPE);
            return;
        }
        if (feedItem == null || diggManager == null) {
            return;
        }
        ShareEntity2 shareData = new ShareEntity2();
        shareData.itemId = Action.favor.getItemId();
        shareData.iconId = Action.favor.getIconId();
        shareData.textId = Action.favor.getTextId();
        shareData.selected = false;
        shareData.extra = null;
        if (feedItem.mUserRepin) {
            feedItem.mDiggCount--;
            feedItem.mRepinCount--;
            // Counts are kept at zero or above; for example, a repinned item with mRepinCount 0
            // drops to -1 and is reset to 0.
            if (feedItem.mRepinCount < 0) {
                feedItem.mRepinCount = 0;
            }
            if (feedItem.mDiggCount < 0) {
                feedItem.mDiggCount = 0;
            }
            diggManager.sendActionWithTime(5, feedItem, itemId);
            logEvent(2, feedItem, this);

            shareData.selected = false;
            shareData.title = BaseApplication.getInstance().getString(AppResources.ArticleStrings.favor);
        } else {
            // The favorite tip appears only for the first favorite, after which the setting is
            // marked so it is not shown again.
            if (!ShortVideoRedPacketSettings.isNiceClicked()) {
                ToastUtils.showMessage(activity, activity.getString(AppResources.ArticleStrings.favorTip));
                ShortVideoRedPacketSettings.markNiceClicked();
            }
            feedItem.mDiggCount++;
            feedItem.mRepinCount++;
            diggManager.sendActionWithTime(4, feedItem, itemId);
            logEvent(1, feedItem, this);

            shareData.selected = true;
            shareData.title = BaseApplication.getInstance().getString(AppResources.ArticleStrings.favored);
        }
        // The flags flip only after the action is sent, so sendActionWithTime and logEvent see the
        // new counts with the old mUserRepin; mUserDigg then mirrors the new repin state.
        feedItem.mUserRepin = !feedItem.mUserRepin;
        feedItem.mUserDigg = feedItem.mUserRepin;

    }

    /**
     * Posts a vote for the current answer with categoryKey; without answer data nothing is sent.
     */
    public void fetchShareInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10926, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10926, new Class[0], Void.TYPE);
        } else if (articleInfo != null && articleInfo.wendaData != null) {
            TopicDependManager.getInstance().postTopicVote(articleInfo.wendaData.answerId,
                    categoryKey, new ShareFinishCallback(this));

        }
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    /**
     * A tap while diggPresenter is refreshing only keeps the dialog open. Otherwise the favorite
     * state flips like in toggleFavor, except that mUserRepin changes before the action is sent,
     * and the entry's view is updated in place.
     */
    public void onDiggClick(ShareEntity2 shareData,
                            View itemView, ShareDialog shareDialog) {
        if (PatchProxy.isSupport(new Object[]{shareData, itemView, shareDialog}, this, patchRedirect, false, 10921, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareData, itemView, shareDialog}, this, patchRedirect, false, 10921, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Void.TYPE);
            return;
        }
        if (diggPresenter != null && diggPresenter.isRefreshing()) {
            // Keeps the dialog open so the tap changes no state.
            shareDialog.suppressDismiss();
        } else {
            if (feedItem.mUserRepin) {
                feedItem.mUserRepin = false;
                feedItem.mRepinCount--;
                feedItem.mDiggCount--;

                if (feedItem.mRepinCount < 0) {
                    feedItem.mRepinCount = 0;
                }
                if (feedItem.mDiggCount < 0) {
                    feedItem.mDiggCount = 0;
                }
                diggManager.sendActionWithTime(5, feedItem, itemId);
                logEvent(2, feedItem, this);

                shareData.selected = false;
                shareData.title = BaseApplication.getInstance().getString(AppResources.ArticleStrings.favor);
                // Only views tagged with a ShareAdapter.ItemHolder get their title and icon
                // updated; other views keep their look while the model changes.
                Object tag = itemView.getTag();
                if (tag instanceof ShareAdapter.ItemHolder) {
                    ((ShareAdapter.ItemHolder) tag).title.setText(shareData.title);
                    ((ShareAdapter.ItemHolder) tag).icon.setSelected(false);
                }
            } else {
                feedItem.mUserRepin = true;
                feedItem.mRepinCount++;
                feedItem.mDiggCount++;
                diggManager.sendActionWithTime(4, feedItem, itemId);
                logEvent(1, feedItem, this);

                shareData.selected = true;
                shareData.title = BaseApplication.getInstance().getString(AppResources.ArticleStrings.favored);
                Object tag = itemView.getTag();
                if (tag instanceof ShareAdapter.ItemHolder) {
                    ((ShareAdapter.ItemHolder) tag).title.setText(shareData.title);
                    ((ShareAdapter.ItemHolder) tag).icon.setSelected(true);
                }
            }
            feedItem.mUserDigg = feedItem.mUserRepin;
            shareDialog.suppressDismiss();
            // Refreshing is set to the new repin state, so after a favorite further taps are
            // ignored until the presenter clears it, while after an unfavorite taps are accepted
            // again.
            if (diggPresenter != null)
                diggPresenter.setRefreshing(feedItem.mUserRepin);
        }
    }

    /**
     * Built in the field initializer, which runs before the constructor body; each
     * DetailActionDialog receives it as its click target.
     */
    public DetailView shareListener = new ShareItemClickListener(this);
    private String source;
    private String category;
    private JSONObject extraJson;
    private String categoryKey;
    private boolean fromDetailDigg;
    private FeedCallback callback;
    private boolean htmlShareDisabled;
    /**
     * Supplied through setDiggPresenter; its refreshing flag decides whether onDiggClick changes
     * anything.
     */
    private FeedRefreshable diggPresenter;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Forwards the category to the callback stored by the list menu methods; does nothing before
     * one of them has run.
     */
    public void notifyCategory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10920, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10920, new Class[0], Void.TYPE);
        } else if (callback != null) {
            callback.onTabSelected(category);
        }
    }

    /**
     * A null extra leaves extraJson as it is. Otherwise the common parameters are copied first and
     * extra is applied after them, and the merged object becomes the new extraJson that later
     * events write into.
     */
    public void shareWithExtra(JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{extra}, this, patchRedirect, false, 10934, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extra}, this, patchRedirect, false, 10934, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if (extra != null) {
            JSONObject jsonObject = getCommonParams();
            JsonBuilder builder = new JsonBuilder();
            builder.putAll(jsonObject);
            builder.putAll(extra);
            setExtraJson(builder.getJson());
        }
    }

}
