/*
 * Builds and runs a bottom-sheet share and action panel. refreshRows is the entry point:
 * loadDisplayModeActions fills the row lists for the current display mode and folds them into the
 * first row, convertToEntities drops every item that isItemVisible rejects, and setupRecycler
 * binds each row and sizes its spacing from the screen width. isItemVisible decides using the
 * control flags, the share type, the two SSO checks made in the constructor, and a static
 * restriction switch that every instance shares. A click goes to the supplied handler through
 * onItemClick, and the dialog then closes unless suppressDismiss was called. Closing without a
 * handled click logs a cancel event, with ids chosen by share type.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.article.common.share.ShareResources;
import com.ss.android.article.common.share.entry.Action;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.share.platform.ShareActionHandler;
import com.ss.android.article.share.platform.ShareActionItem;
import com.ss.android.article.share.adapter.ShareAdapter;
import com.ss.android.article.share.dialog.CancelClickListener;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.article.share.ui.RecyclerViewWrapper;
import com.ss.android.article.share.util.ShareChannels;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.monitor.AnalyticsLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.settings.AppSettings2;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 底部弹出分享面板
 */
public class BaseActionDialog extends ShareDialog implements ShareActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Chooses which item lists loadDisplayModeActions fills. Constants without a case there leave
     * the row fields as they were. VOLCANO_LIVE_SHARE is also checked in dismiss, where it turns
     * off cancel logging.
     */
    public enum DisplayMode {
        DETAIL_MENU,
        SHARE,
        PGC_SHARE,
        SHARE_VIDEO_DETAIL,
        DETAIL_ALL,
        VIDEO_MORE,
        VIDEO_MORE_NO_PGC,
        POST_MENU,
        POST_SHARE,
        FORUM_SHARE,
        VIDEO_MORE_WITH_DIGG,
        VIDEO_SUBJECT,
        UPDATE_SHARE,
        CONCERN_SHARE,
        ANSWER_SHARE,
        ANSWER_LIST_SHARE,
        LIVE_CHAT_SHARE,
        VOLCANO_LIVE_SHARE,
        QUESTION_ACTION,
        SHORT_VIDEO
        ;
    }

    /**
     * Passed as an EnumSet to the constructor or to updateCtrlFlags. Most constants are copied
     * into boolean fields. hasDisplaySetting and hasFavor are read from ctrlFlags each time an
     * item is filtered or converted.
     */
    public enum CtrlFlag {
        hasFavor,
        hasWeixin,
        hasHtmlShare,
        hasReport,
        hasDisplaySetting,
        disableAlipay,
        hasAskBanComment,
        hasAskAllowComment,
        hasAskDeleteAnswer,
        disableWeiBo,
        disableTencent,
        hasDingDing,
        disableDislike,
        disableFavor
        ;
    }

    /**
     * Number of item slots the spacing math fits across the screen. A row holding more items than
     * this gets the narrower scrolling spacing in setupRecycler.
     */
    private static final int MAX_PER_ROW = 4;

    /**
     * Gates item id 3, and mobileBound below gates id 4. Both are set once in the constructor from
     * the SSO checks and are not refreshed afterwards.
     */
    private boolean isLoggedIn;
    private boolean mobileBound;
    /**
     * Inside this class showAlipay, showAction24 and showAlipayLogin are only ever assigned false.
     * isItemVisible therefore rejects ids 18, 24 and 19 on every call.
     */
    private boolean showAlipay = false;
    private boolean showAction24 = false;
    private boolean showWeixin;
    private boolean showHtmlShare;
    private boolean showReport;
    private boolean showAlipayLogin;
    private boolean showAllowComment;
    private boolean showAskBanComment;
    private boolean showDeleteAnswer; //问答
    private boolean tencentDisabled;
    private boolean weiboDisabled;
    private boolean dislikeDisabled;
    private boolean favorDisabled;

    /**
     * 额外的Json数据
     */
    private JSONObject extraJson;

    /**
     * Set by onItemClick once the handler has run, and read by dismiss to skip the cancel event.
     * Nothing resets it, so later dismissals of the same instance never log a cancel.
     */
    protected boolean actionHandled = false;

    /**
     * Kept as passed, and may be null. isItemVisible and convertToEntities check hasDisplaySetting
     * and hasFavor here directly, not through a copied boolean.
     */
    private EnumSet<CtrlFlag> ctrlFlags;

    /**
     * Static, so one call to setSharePanelRestricted changes filtering for every instance at its
     * next refreshRows or updateCtrlFlags.
     */
    private static boolean sharePanelRestricted = false;

    private final View.OnClickListener clickListener = new CancelClickListener(this);

    public static void setSharePanelRestricted(boolean restricted) {
        sharePanelRestricted = restricted;
    }

    /**
     * Decides which stored id getModeGroupId and getModeItemId report. isItemVisible also uses it
     * to whitelist or hide items for some types.
     */
    protected int shareType;
    protected DisplayMode actionDisplayMode = DisplayMode.SHARE;

    private long groupId;
    private long itemId;
    private long commentId;
    private long adId;

    private ShareContent shareCallback;

    private String eventPage;

    /**
     * Picks the id logged as the group id on cancel. Types 200, 201 and 208 give groupId, 203 and
     * 204 give commentId, 205 gives adId, and any other type gives 0.
     */
    private long getModeGroupId() {
        switch (shareType) {
            case 200:
            case 201:
            case 208:
                return groupId;
            case 203:
            case 204:
                return commentId;
            case 205:
                return adId;
        }
        return 0;
    }

    /**
     * Only types 200, 201 and 208 report itemId. Every other type logs 0 as the item id.
     */
    private long getModeItemId() {

        switch (shareType) {
            case 200:
            case 201:
            case 208:
                return itemId;
        }
        return 0;
    }

    /**
     * An ordered chain of rejections in which the first matching rule returns false. Negative ids,
     * and ids known to neither Action nor ShareAction, are dropped first. For example, shareType
     * 202 with id 13 and favor not disabled passes every flag check. The type whitelist below then
     * rejects it, because 13 is not among 0 to 5 or 24.
     */
    private boolean isItemVisible(int itemId) {
        if (itemId < 0) {
            return false;
        }

        if (!Action.hasAction(itemId) && !ShareAction.hasAction(itemId)) {
            return false;
        }
        if (ctrlFlags != null && ctrlFlags.contains(CtrlFlag.hasDisplaySetting)
        		&& itemId == 15) {
            return false;
        }
        if (!showHtmlShare && itemId == 11) {
            return false;
        }
        if (!showReport && itemId == 16) {
            return false;
        }
        if (!showAskBanComment && itemId == 21) {
            return false;
        }
        if (!showAllowComment && itemId == 22) {
            return false;
        }
        if (!showDeleteAnswer && itemId == 23) {
            return false;
        }
        if (tencentDisabled && itemId == 6) {
        	return false;
        }
        if (weiboDisabled && itemId == 5) {
        	return false;
        }
        if (dislikeDisabled && itemId == 38) {
        	return false;
        }
        if (favorDisabled && itemId == 13) {
        	return false;
        }
        if (!isLoggedIn && itemId == 3) {
            return false;
        }
        if (!mobileBound && itemId == 4) {
            return false;
        }

        if (!showAlipay && itemId == 18) {
            return false;
        }

        if (!showAlipayLogin && itemId == 19) {
            return false;
        }

        if (!showAction24 && itemId == 24) {
            return false;
        }

        // restricted panel keeps only items 1 to 5
        if (sharePanelRestricted && itemId != 2 && itemId != 1 && itemId != 3
                && itemId != 4 && itemId != 5) {
            return false;
        }

        // Share type 201 hides only ids 14 and 11 and keeps everything else that passed the checks
        // above.
        if (shareType == 201 && (itemId == 14 || itemId == 11)) {
            return false;
        }

        // These five types keep only ids 0 to 5 and 24. Id 0 still faces the check below, so for
        // 202, 209 and 210 it is rejected there.
        if ((shareType == 202
                || shareType == 203
                || shareType == 204
                || shareType == 209
                || shareType == 210)
                && itemId != 2 && itemId != 1
                && itemId != 3 && itemId != 4
                && itemId != 0 && itemId != 5
                && itemId != 24) {
            return false;
        }

        // Id 0 survives only for types 207, 203 and 204. Its later handling in convertToEntities
        // has no special case.
        if (shareType != 207 && shareType != 203 && shareType != 204 && itemId == 0) {
            return false;
        }

        // Id 12 needs pendingAction, because convertToEntities reads pendingAction.title for it
        // without a null check. Keep this guard if that code changes.
        if (itemId == 12) {
            if (pendingAction == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Flags are read once here, so later changes to the same EnumSet have no effect until
     * updateCtrlFlags is called. With null flags every show and disabled boolean keeps its default
     * false. In that case ids 11, 16, 21, 22 and 23 are hidden and nothing is disabled.
     */
    public BaseActionDialog(Activity context, ShareActionHandler defCallback,
            int type, String page, DisplayMode mode, EnumSet<CtrlFlag> flags) {
        super(context, ShareResources.style.share_dialog);
        this.isLoggedIn = QQSsoManager.isQQSupported(context);
        this.mobileBound = QQSsoManager.isQQSupported2(context);
        // mContext has to be assigned before the next line reads its resources.
        this.mContext = context;
        this.resources = this.mContext.getResources();
        this.callback = defCallback;
        this.shareType = type;
        this.eventPage = page;
        this.actionDisplayMode = mode;
        // Runs before flags are copied. It writes textId on the shared ShareAction.text and
        // Action.report objects, so the change reaches every other user of those items.
        useDefaultTitle();
        ctrlFlags = flags;
        if (flags != null) {
            showWeixin = flags.contains(CtrlFlag.hasWeixin);
            showHtmlShare = flags.contains(CtrlFlag.hasHtmlShare);
            showReport = flags.contains(CtrlFlag.hasReport);
            // This only reasserts the false defaults, because nothing in this class sets those two
            // fields true.
            if (flags.contains(CtrlFlag.disableAlipay)) {
                showAlipay = false;
                showAlipayLogin = false;
            }
            showAllowComment = flags.contains(CtrlFlag.hasAskAllowComment);
            showAskBanComment = flags.contains(CtrlFlag.hasAskBanComment);
            showDeleteAnswer = flags.contains(CtrlFlag.hasAskDeleteAnswer);
            tencentDisabled = flags.contains(CtrlFlag.disableTencent);
            weiboDisabled = flags.contains(CtrlFlag.disableWeiBo);
            dislikeDisabled = flags.contains(CtrlFlag.disableDislike);
            favorDisabled = flags.contains(CtrlFlag.disableFavor);
        }
    }

    /**
     * The object is stored as given and sent with the cancel event in dismiss.
     */
    @Override
    public void setEventParams(JSONObject params) {
        this.extraJson = params;
    }

    @Override
    public int getLayoutId() {
        return ShareResources.layout.base_action_dialog;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setShareContent(ShareContent content) {
        this.shareCallback = content;
    }

    @Override
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * A null recycler is ignored and an empty list hides it. In centered mode padding becomes half
     * the leftover width. For example, screenWidth 1080 with 3 items of width 180 and spacing 40
     * gives 1080-540-80=460, so padding is 230. Otherwise spacing is derived so that MAX_PER_ROW
     * slots fit, and padding is the row padding.
     */
    @Override
    public void setupRecycler(RecyclerViewWrapper recyclerView, List<ShareEntity2> items,
            boolean isSub, boolean isCentered) {
        if (recyclerView == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            ViewUtils.setVisibility(recyclerView, View.GONE);
            return;
        }
        ShareAdapter adapter = new ShareAdapter(mContext, items, this, imageLoader);
        adapter.setMode(displayMode);
        recyclerView.setAdapter(adapter);
        int space = 0;
        int padding = 0;
        int avgSpace;
        if (isCentered) {
            space = resources.getDimensionPixelOffset(ShareResources.dimen.share_item_spacing);
            padding = resources.getDimensionPixelOffset(ShareResources.dimen.share_item_width);
            avgSpace = screenWidth - items.size() * padding;
            avgSpace -= space * (items.size() - 1);
            padding = avgSpace / 2;
        } else {
            // Scrolling rows reserve a peek width and split the remainder into four gaps, so part
            // of a fifth item shows. Fixed rows split the width between padding on both sides into
            // three gaps. For example, 1080 minus 2*30 minus 4*200 leaves 220, and integer
            // division by 3 gives 73.
            if (isSub || items.size() > MAX_PER_ROW) {
                avgSpace = screenWidth - resources.getDimensionPixelOffset(ShareResources.dimen.share_row_peek_width);
                avgSpace -= resources.getDimensionPixelOffset(ShareResources.dimen.share_row_padding);
                avgSpace -= resources.getDimensionPixelOffset(ShareResources.dimen.share_item_width) * MAX_PER_ROW;
                space = avgSpace / (MAX_PER_ROW);
            } else {
                avgSpace = screenWidth - (resources.getDimensionPixelOffset(ShareResources.dimen.share_row_padding) * 2);
                avgSpace -= resources.getDimensionPixelOffset(ShareResources.dimen.share_item_width) * MAX_PER_ROW;
                space = avgSpace / (MAX_PER_ROW - 1);
            }
            padding = resources.getDimensionPixelOffset(ShareResources.dimen.share_row_padding);
        }
        // When space is not positive, no decoration is added and any earlier decoration on that
        // row stays in place.
        if (space > 0 && padding >= 0) {
            GridSpacingDecoration gridSpacingItemDecoration = new GridSpacingDecoration(space,
                    padding);
            // The row's previous decoration is removed before the new one is added, so repeated
            // refreshes do not stack spacing. A recycler that is none of the three known rows gets
            // the decoration without it being tracked.
            if (recyclerView == topRecycler) {
                if (topDecoration != null) {
                    topRecycler.removeItemDecoration(topDecoration);
                }
                topDecoration = gridSpacingItemDecoration;
            } else if (recyclerView == middleRecycler) {
                if (middleDecoration != null) {
                    middleRecycler.removeItemDecoration(middleDecoration);
                }
                middleDecoration = gridSpacingItemDecoration;
            } else if (recyclerView == bottomRecycler) {
                if (bottomDecoration != null) {
                    bottomRecycler.removeItemDecoration(bottomDecoration);
                }
                bottomDecoration = gridSpacingItemDecoration;
            }
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
        }
    }

    /**
     * Requires the row views and cancelButton to exist, because loadDisplayModeActions may set the
     * cancel text. The middle row scrolls only when the top row overflows and is centered when the
     * top row is empty. The bottom row follows the same rule over both rows above it.
     */
    @Override
    public void refreshRows() {
        loadDisplayModeActions();
        List<ShareEntity2> topList = convertToEntities(firstRowItems);
        setupRecycler(topRecycler, topList, false, false);
        List<ShareEntity2> middleList = convertToEntities(secondRowItems);
        setupRecycler(middleRecycler, middleList, topList != null && topList.size() > MAX_PER_ROW,
                topList == null || topList.isEmpty());
        List<ShareEntity2> bottomList = convertToEntities(thirdRowItems);
        setupRecycler(
                bottomRecycler,
                bottomList,
                topList != null && topList.size() > MAX_PER_ROW && middleList != null
                        && middleList.size() > MAX_PER_ROW,
                topList == null || topList.isEmpty() || middleList == null || middleList.isEmpty());
        // Hides the top container whenever the top or middle list is null or empty.
        // loadDisplayModeActions always clears secondRowItems, so middleList is null right after
        // it.
        if (topList == null || topList.isEmpty() || middleList == null || middleList.isEmpty()) {
            ViewUtils.setVisibility(topContainer, View.GONE);
        }
        if (middleList == null || middleList.isEmpty() || bottomList == null
                || bottomList.isEmpty()) {
            ViewUtils.setVisibility(middleContainer, View.GONE);
        }
    }

    /**
     * Fills the row lists for actionDisplayMode. Modes that have a qzone choice add that item only
     * when the app setting does not hide it. DETAIL_MENU and DETAIL_ALL also relabel the cancel
     * button, so cancelButton must not be null for those modes.
     */
    public void loadDisplayModeActions() {
        switch (actionDisplayMode) {
        case DETAIL_MENU:
            if (!SingletonRegistry.getInstance(AppSettings2.class).isQzoneShareHidden()) {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq, ShareAction.qzone);
            } else {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq);
            }
            this.secondRowItems = ShareChannels.toShareList(Action.report);
            this.cancelButton.setText(ShareResources.string.share_close);
            break;
        case SHARE:
            if (!SingletonRegistry.getInstance(AppSettings2.class).isQzoneShareHidden()) {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq, ShareAction.qzone);
            } else {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq);
            }
            break;

        case PGC_SHARE:
            this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                    ShareAction.wx, ShareAction.qq);
            this.secondRowItems = ShareChannels.toShareList(Action.add_pgc_to_desktop);
            break;

        case VIDEO_MORE:
            if (!SingletonRegistry.getInstance(AppSettings2.class).isQzoneShareHidden()) {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq, ShareAction.qzone);
            } else {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq);
            }
            this.secondRowItems = ShareChannels.toShareList(Action.favor, ShareAction.copy_link,
                    Action.report);
            break;
        case VIDEO_MORE_NO_PGC:
            this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                    ShareAction.wx, ShareAction.qq);
            this.secondRowItems = ShareChannels.toShareList(Action.favor,
                    ShareAction.copy_link, Action.report);
            break;
        case VIDEO_MORE_WITH_DIGG:
            if (!SingletonRegistry.getInstance(AppSettings2.class).isQzoneShareHidden()) {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq, ShareAction.qzone);
            } else {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq);
            }
            this.secondRowItems = ShareChannels.toShareList(Action.favor, Action.dislike,
                    Action.report, ShareAction.copy_link);
            break;
        case VIDEO_SUBJECT:
            this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                    ShareAction.wx, ShareAction.qq);
            this.secondRowItems = ShareChannels.toShareList(Action.dislike, Action.favor,
                    Action.report, ShareAction.copy_link);
            break;
        case SHARE_VIDEO_DETAIL:
            if (!SingletonRegistry.getInstance(AppSettings2.class).isQzoneShareHidden()) {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq, ShareAction.qzone);
            } else {
                this.firstRowItems = ShareChannels.toShareList(ShareAction.wxtimeline,
                        ShareAction.wx, ShareAction.qq);
            }
            this.secondRowItems = ShareChannels.toShareList(Action.report);
            break;
        case DETAIL_ALL:
            if (!SingletonRegistry.getInstance(AppSettings2.class).isQzoneShareHidden()) {
                this.firstRowItems = ShareChannels.toShareList(
                        ShareAction.wxtimeline,
                        ShareAction.wx,
                        ShareAction.qq,
                        ShareAction.qzone
                );
            } else {
                this.firstRowItems = ShareChannels.toShareList(
                        ShareAction.wxtimeline,
                        ShareAction.wx,
                        ShareAction.qq
                );
            }
            this.secondRowItems = ShareChannels.toShareList(
                    Action.favor, Action.report
            );
            this.cancelButton.setText(ShareResources.string.share_close);
            break;
        case UPDATE_SHARE:
            this.firstRowItems = ShareChannels.toShareList(
                    ShareAction.wxtimeline,
                    ShareAction.wx,
                    ShareAction.qq
            );
            break;
        default:
            break;
        }

        // all rows are merged into the first row
        List<ShareActionItem> firstAndSecondRow = new ArrayList<>();
        if (this.firstRowItems != null && !this.firstRowItems.isEmpty()) {
            firstAndSecondRow.addAll(this.firstRowItems);
        }

        if (this.secondRowItems != null && !this.secondRowItems.isEmpty()) {
            firstAndSecondRow.addAll(this.secondRowItems);
        }

        if (this.thirdRowItems != null && !this.thirdRowItems.isEmpty()) {
            firstAndSecondRow.addAll(this.thirdRowItems);
        }

        // When all three lists are empty, firstRowItems is left as it was. thirdRowItems is copied
        // in but not cleared, unlike secondRowItems.
        if (firstAndSecondRow != null && !firstAndSecondRow.isEmpty()) {
            this.firstRowItems = firstAndSecondRow;
        }
        this.secondRowItems = null;
    }

    @Override
    public void show() {
        // Marks the pop-up as visible before the dialog appears, and dismiss clears the mark.
        AnalyticsLogger.setState(BaseAppData.popUiShowStateChangedType, Boolean.valueOf(true));
        super.show();
    }

    @Override
    public void dismiss() {
        AnalyticsLogger.setState(BaseAppData.popUiShowStateChangedType, Boolean.valueOf(false));
        // A cancel is logged only when no click was handled, a context exists, an event page is
        // set, and the mode is not VOLCANO_LIVE_SHARE. The logged ids come from getModeGroupId and
        // getModeItemId.
        if (!actionHandled
                && mContext != null
                && !StringUtils.isEmpty(eventPage)
                && actionDisplayMode != DisplayMode.VOLCANO_LIVE_SHARE) {
            EventLogger.onEvent(mContext, eventPage,
                    "share_cancel_button", getModeGroupId(), getModeItemId(), extraJson);
        }

        // Image loading is stopped and pending requests are released before the base dismiss runs.
        if (this.imageLoader != null) {
            this.imageLoader.stop();
        }
        if (this.requestHelper != null) {
            this.requestHelper.release();
        }
        super.dismiss();
    }

    @Override
    public boolean onItemClick(ShareEntity2 item, View container,
            ShareDialog dialog) {
        // Returns false, and leaves actionHandled unset, when the view is invalid or no handler is
        // set. The dialog argument is ignored, and this instance is passed on instead.
        boolean handleResult = false;
        if (isViewValid()) {
            if (callback != null) {
                handleResult = callback.onItemClick(item, container, this);
                actionHandled = true;
                // Because dismissSuppressed is checked after the handler returns, a handler that
                // calls suppressDismiss during its own onItemClick keeps the panel open.
                if (!dismissSuppressed) {
                    this.dismiss();
                }
            }
        }
        // Reset on every click, handled or not, so each suppression covers only one click.
        this.dismissSuppressed = false;
        return handleResult;
    }

    @Override
    public void dismissIfValid() {
        if (isViewValid()) {
            dismiss();
        }
    }

    @Override
    public List<ShareEntity2> convertToEntities(List<ShareActionItem> items) {
        // Returns null for null or empty input. Otherwise it returns a new list, which is empty
        // when every item is filtered out, and setupRecycler hides the row in both cases.
        if (items == null || items.isEmpty()) {
            return null;
        }
        final List<ShareEntity2> entities = new ArrayList<>();
        for (ShareActionItem item : items) {
            int itemId = item.getItemId();
            if (isItemVisible(itemId)) {
                ShareEntity2 entity = new ShareEntity2();
                entity.itemId = itemId;
                entity.iconId = item.getIconId();
                entity.textId = item.getTextId();
                entity.selected = false;
                entity.payload = null;
                switch (itemId) {
                    // Id 12 carries the whole pending action as its payload and uses the pending
                    // action's title as its title.
                    case 12:
                        entity.payload = pendingAction;
                        entity.title = pendingAction.title;
                        break;
                    // A favor item shows the favored text and starts selected only when hasFavor
                    // is in ctrlFlags. With null ctrlFlags it keeps the plain text.
                    case 13:
                        if ((ctrlFlags != null) && ctrlFlags.contains(CtrlFlag.hasFavor)) {
                            entity.textId = ShareResources.string.share_favored;
                            entity.selected = true;
                        }
                }
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Restores the default text ids on the shared item objects. The constructor calls it, so each
     * new dialog resets any label another caller changed.
     */
    @Override
    public void useDefaultTitle() {
        ShareAction.text.textId = ShareResources.string.share_text;
        Action.report.textId = ShareResources.string.share_report;
    }

    /**
     * The condition is stored in payload. convertToEntities later overwrites the entity payload with the
     * whole pendingAction.
     */
    @Override
    public void setPendingAction(String text, boolean condition, String def) {
        this.pendingAction = new ShareEntity2();
        pendingAction.description = text;
        pendingAction.title = def;
        pendingAction.payload = condition;
    }

    @Override
    public void suppressDismiss() {
        this.dismissSuppressed = true;
    }

    @Override
    public void syncNightMode() {
        boolean isNightMode = ThemeDialogs.isNightMode();
        if (isNightMode != nightMode) {
            this.applyNightMode(isNightMode);
        }
    }

    /**
     * Replaces ctrlFlags but refreshes only the Weixin, HTML-share and report booleans. The others
     * keep their constructor values. It reuses the current row lists without reloading them for
     * the display mode.
     */
    public void updateCtrlFlags(EnumSet<CtrlFlag> flags, boolean updateTop, boolean updateDown) {
        this.ctrlFlags = flags;
        if (flags != null) {
            showWeixin = flags.contains(CtrlFlag.hasWeixin);
            showHtmlShare = flags.contains(CtrlFlag.hasHtmlShare);
            showReport = flags.contains(CtrlFlag.hasReport);
        }
        List<ShareEntity2> topList = convertToEntities(firstRowItems);
        List<ShareEntity2> midlleList = convertToEntities(secondRowItems);
        convertToEntities(thirdRowItems);
        if (updateTop) {
            setupRecycler(topRecycler, topList, false, false);
        }
        // After refreshRows secondRowItems is null, so this passes a null list and setupRecycler
        // hides the middle recycler.
        if (updateDown) {
            setupRecycler(middleRecycler, midlleList,
                    topList != null && topList.size() > MAX_PER_ROW,
                    topList == null || topList.isEmpty());
        }
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        // Recorded first so that later syncNightMode calls compare against this mode. The view
        // lookups below need the dialog content to be set.
        nightMode = isNightMode;
        final int divideColor = ShareResources.color.divider;
        final int textColor = ShareResources.color.cancel_text;
        View diver = findViewById(ShareResources.id.divider);
        ViewUtils.setBackgroundColor(diver,resources,
                ThemeResources.getThemedResId(divideColor, isNightMode));
        cancelButton.setTextColor(resources.getColorStateList(ThemeResources.getThemedResId(textColor, isNightMode)));
        ViewUtils.setBackgroundResource((View) cancelButton,
                ThemeResources.getThemedResId(ShareResources.drawable.cancel_button_background, isNightMode));
        ViewUtils.setBackgroundColor(topContainer,resources,
                ThemeResources.getThemedResId(ShareResources.color.share_row_background, isNightMode));
        ViewUtils.setBackgroundColor(middleContainer,resources,
                ThemeResources.getThemedResId(ShareResources.color.share_row_background, isNightMode));
        ViewUtils.setBackgroundColor(bottomContainer,resources,
                ThemeResources.getThemedResId(ShareResources.color.share_row_background, isNightMode));
        // Only adapters that are ShareAdapter instances are touched. Any other adapter on a row is
        // left as is.
        RecyclerViewWrapper.Adapter2 adapter = null;
        if (topRecycler != null) {
            adapter = topRecycler.getAdapter();
            if (adapter != null && adapter instanceof ShareAdapter) {
                ((ShareAdapter) adapter).isDirty();
            }
        }
        if (middleRecycler != null) {
            adapter = middleRecycler.getAdapter();
            if (adapter != null && adapter instanceof ShareAdapter) {
                ((ShareAdapter) adapter).isDirty();
            }
        }
        if (bottomRecycler != null) {
            adapter = bottomRecycler.getAdapter();
            if (adapter != null && adapter instanceof ShareAdapter) {
                ((ShareAdapter) adapter).isDirty();
            }
        }
    }
}
