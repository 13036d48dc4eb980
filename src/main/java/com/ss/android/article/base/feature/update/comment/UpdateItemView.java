/*
 * Binds one update into an inflated item layout and routes its clicks; the update is a user's post
 * with avatar, name, badges, content, time and digg count. The constructor stores its
 * collaborators, then setupViews creates helpers, looks up child views and attaches the
 * click-listener classes. Each of those listeners holds this object as owner and reads its item,
 * itemList and listener fields. bindItemList must then be called with a snapshot before most
 * clicks do anything, and before addItem, which copies into the bound item. Every method that
 * carries a Robust check first offers its call to a patch and skips its body when a patch handles
 * it.
 */
package com.ss.android.article.base.feature.update.comment;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.cell.ViewPool;
import com.ss.android.article.base.feature.share.ShareActionHelper;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.base.feature.update.activity.UpdateLinkSpan;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.feature.update.model.UpdateRecord;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.ui.WatermarkImageView;
import com.ss.android.article.base.utils.link.LinkActionListener;
import com.ss.android.article.base.utils.link.LinkSpan;
import com.ss.android.article.common.ObjectPools;
import com.ss.android.article.common.entity.state.CellState;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as its own UpdateLinkSpan.ClickCallback, so its onEntryClicked, onItemClicked and
 * onEntryIdClicked handle those callbacks.
 */
public class UpdateItemView extends ImpressionRecord implements UpdateLinkSpan.ClickCallback {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * 各档位对应的文字大小
     */
    private static int[] textSizes = new int[] {
            16, 14, 18, 20
    };
    /**
     * Receives comment-open, profile, reply and digg notifications. When it is null, the avatar,
     * name and comment clicks, sendComment's reply path and updateDigg all do nothing.
     */
    final UpdateItemListener listener;
    /**
     * Holds a CommentsClickListener. The click fields are wired as assigned in the constructor, so
     * read the assigned type rather than the field name.
     */
    final OnClickListener onAvatarClick;
    final OnClickListener onNameClick;
    final OnClickListener onDiggClick;
    final OnClickListener onShareClick;
    final OnClickListener onItemClick;
    final OnLongClickListener onItemLongClick;
    final EllipsisTextView.EllipsisStatusListener ellipsisListener;
    final UpdateLinkSpan.ClickCallback self;
    AsyncImageView avatarView;
    ImageView verifyIcon;
    View avatarContainer;
    TextView nameView;
    View commentContainer;
    TextView timeView;
    TextView dateView;
    PriorityLinearLayout tagLayout;
    View footerView;
    View actionsContainer;
    LinearLayout mediaLayout;
    TextView mediaTitle;
    ImageView mediaIcon;
    TextView titleView;
    EllipsisTextView contentView;
    TextView summaryView;
    TextView sourceView;
    DiggLayout diggLayout;
    TextView shareButton;
    View divider;
    /**
     * Update currently shown, taken from the snapshot in bindItemList. It stays null until the
     * first successful bind, and until then the digg, avatar, name and comment clicks do nothing.
     */
    public UpdateItem item;
    LayoutInflater inflater;
    int avatarSize;
    ObjectPools.Pool<WatermarkImageView> imageCache;
    private ImageLoader imageLoader;
    private ViewPool<View> imageTagCache;
    private final int[] location = new int[2];
    boolean expanded = false;
    /**
     * Value of refreshFlag read at the start of the latest bindItemList and stored at its end.
     */
    public boolean liked = false;
    private LinkActionListener textHelper;
    String pageEventSource;
    int position;
    private String eventTag;
    UpdateItemManager itemManager;
    boolean isDetailMode;
    Resources resources;
    SpipeData accountManager;
    private int style;
    AppData appSettings;
    Activity activity;
    /**
     * Flag shared with the caller; this class only reads it, in bindItemList.
     */
    AtomicBoolean refreshFlag;
    /**
     * Snapshot from the latest bind. It is passed on when comments or the detail screen are
     * opened.
     */
    public ItemSnapshot<UpdateItem> itemList;
    TimeFormatter timeFormatter;
    // 文字大小
    int textSizeLevel;
    boolean showDigg;
    boolean showShare;
    /**
     * Passed to ThemeResources when resolving the verify icon drawable.
     */
    boolean isReplyMode;
    ObjectPools.Pool<RelativeLayout> rootLayoutRef;
    AnimationImageView2 diggAnimationView;
    boolean isVideo;
    ImageView videoIcon;

    /**
     * Assigns every field that setupViews relies on before calling it last. bindViews hands
     * diggAnimationView to the digg layout, and bindClickListeners dereferences videoIcon, so
     * videoIcon must be non-null.
     */
    public UpdateItemView(Activity activity, View itemView, UpdateItemListener listener,
                          AnimationImageView2 animView, int position, boolean isDetailMode, String pageEventSource,
                          AtomicBoolean refreshFlag, boolean isVideo, ObjectPools.Pool<RelativeLayout> rootLayoutRef, boolean showShare, ImageView videoIcon) {
        this.listener = listener;
        onAvatarClick = new CommentsClickListener(this);
        onNameClick = new AvatarClickListener(this);
        onDiggClick = new NameClickListener(this);
        onShareClick = new ShareClickListener(this);
        onItemClick = new DiggClickListener(this);
        onItemLongClick = new UpdateLongClickListener(this);
        ellipsisListener = new EllipsisVisibilityListener(this);
        accountManager = SpipeData.getInstance();
        appSettings = AppData.getInstance();
        this.activity = activity;
        resources = activity.getResources();
        timeFormatter = new TimeFormatter(activity);
        textSizeLevel = appSettings.getFontSize();
        self = this;
        this.isDetailMode = isDetailMode;
        this.position = position;
        this.pageEventSource = pageEventSource;
        textSizeLevel = appSettings.getFontSize();
        this.refreshFlag = refreshFlag;
        this.isVideo = isVideo;
        itemManager = UpdateItemManager.getInstance(activity);
        this.rootLayoutRef = rootLayoutRef;
        this.showShare = showShare;
        diggAnimationView = animView;
        this.videoIcon = videoIcon;
        setupViews(itemView);
    }

    /**
     * Logged-out users get an event and an account refresh instead of navigation. Logged-in users
     * get an event and the detail screen for itemId, opened with the bound itemList and this row's
     * position.
     */
    private void openAllComments(long itemId) {
        if (PatchProxy.isSupport(new Object[] {itemId}, this, changeRedirect, false, 11434, new Class[] {long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {itemId}, this, changeRedirect, false, 11434, new Class[] {long.class},
                    void.class);
            return;
        }
        if (!accountManager.isLogin()) {
            sendEvent("logoff_click_all_comments");
            accountManager.refreshAccount(activity);
        } else {
            sendEvent("click_all_comments");
            UpdateDetailActivity.startDetailSimple(activity, itemId, 0L, true, itemList, position, -1, false);
        }
    }

    // 初始化界面
    private void setupViews(View itemView) {
        if (PatchProxy.isSupport(new Object[] {itemView}, this, changeRedirect, false, 11421, new Class[] {View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {itemView}, this, changeRedirect, false, 11421, new Class[] {View.class},
                    void.class);
            return;
        }
        // Order matters: bindClickListeners sets listeners on the views that bindViews has just
        // found.
        initHelpers();
        bindViews(itemView);
        bindClickListeners();
    }

    /**
     * Maps a level to an sp size from textSizes and falls back to entry 0 when out of range. Level
     * 2 gives 18 and level 0 gives 16; -1 or 4 also give 16.
     */
    private int getFontSize(int textSizeLevel2) {
        if (textSizeLevel2 < 0 || textSizeLevel2 >= textSizes.length) {
            return textSizes[0];
        } else {
            return textSizes[textSizeLevel2];
        }
    }

    /**
     * Tapping a comment either starts a reply or acts on the user's own comment. A reply record
     * goes to listener.onReply when there is no account manager, no login, or the current user id
     * differs from the comment author's. Otherwise UpdateItemManager.performAction handles it with
     * the bound item and this row's position. comment.user is only dereferenced once a login is
     * confirmed.
     */
    private void sendComment(long itemId, UserProfile user, Comment comment) {
        if (PatchProxy.isSupport(new Object[] {itemId, user, comment}, this, changeRedirect, false, 11431,
                new Class[] {long.class, UserProfile.class, Comment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {itemId, user, comment}, this, changeRedirect, false, 11431,
                    new Class[] {long.class, UserProfile.class, Comment.class}, void.class);
            return;
        }
        if (accountManager == null || !accountManager.isLogin()
                || accountManager.getUserId() != comment.user.mUserId) {
            UpdateRecord record = new UpdateRecord(itemId, user, comment, "", 0);
            if (listener != null) {
                listener.onReply(record);
            }
        } else {
            itemManager.performAction(activity, item, comment, position);
        }
    }

    /**
     * Looks up every child view by id; an id missing from the layout leaves its field null.
     * diggLayout is used at once, so the layout must contain digg_layout.
     */
    private void bindViews(View itemView) {
        if (PatchProxy.isSupport(new Object[] {itemView}, this, changeRedirect, false, 11423, new Class[] {View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {itemView}, this, changeRedirect, false, 11423, new Class[] {View.class},
                    void.class);
            return;
        }
        avatarContainer = itemView.findViewById(AppResources.Id.avatar_container);
        avatarView = (AsyncImageView) itemView.findViewById(AppResources.Id.avatar_view);
        verifyIcon = (ImageView) itemView.findViewById(AppResources.Id.verify_icon);
        dateView = (TextView) itemView.findViewById(AppResources.Id.date_view);
        diggLayout = (DiggLayout) itemView.findViewById(AppResources.Id.digg_layout);
        diggLayout.setDiggAnimationView(diggAnimationView);
        actionsContainer = itemView.findViewById(AppResources.Id.actions_container);
        nameView = (TextView) itemView.findViewById(AppResources.Id.name_view);
        mediaLayout = (LinearLayout) itemView.findViewById(AppResources.Id.media_layout);
        mediaTitle = (TextView) itemView.findViewById(AppResources.Id.media_title);
        mediaIcon = (ImageView) itemView.findViewById(AppResources.Id.media_icon);
        tagLayout = (PriorityLinearLayout) itemView.findViewById(AppResources.Id.tag_layout);
        sourceView = (TextView) itemView.findViewById(AppResources.Id.source_view);
        commentContainer = itemView.findViewById(AppResources.Id.comment_container);
        timeView = (TextView) itemView.findViewById(AppResources.Id.time_view);
        titleView = (TextView) itemView.findViewById(AppResources.Id.title_view);
        shareButton = (TextView) itemView.findViewById(AppResources.Id.share_button);
        divider = itemView.findViewById(AppResources.Id.divider);
        contentView = (EllipsisTextView) itemView.findViewById(AppResources.Id.content_view);
        summaryView = (TextView) itemView.findViewById(AppResources.Id.summary_view);
        footerView = itemView.findViewById(AppResources.Id.footer_view);
    }

    private void initHelpers() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11422, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11422, new Class[0], void.class);
            return;
        }
        imageCache = new ObjectPools.SimplePool<WatermarkImageView>(9);
        inflater = LayoutInflater.from(activity);
        avatarSize = activity.getResources().getDimensionPixelSize(AppResources.Dimen.avatar_size);
    }

    /**
     * Creates the link action handler lazily, on the first bind whose item has content, and reuses
     * it afterwards.
     */
    private void ensureTextHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11425, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11425, new Class[0], void.class);
            return;
        }
        if (textHelper == null) {
            textHelper = new WebViewTrackingClient(this, activity);
        }
    }

    /**
     * Applies the font level's sp size to the content. Outside detail mode the content shows all
     * its lines with no ellipsis. In detail mode this method leaves line limits alone and also
     * sizes the summary.
     */
    private void applyTextSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11430, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11430, new Class[0], void.class);
            return;
        }
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize(textSizeLevel));
        if (!isDetailMode) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setEllipsize(null);
        } else {
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize(textSizeLevel));
        }
    }

    private void resetState() {

    }

    /**
     * Returns share_update_post whatever showShare and showDigg hold.
     */
    private String getShareEventTag() {
        if (!showShare && !showDigg) {
        }
        return "share_update_post";
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public void onEntryClicked(long itemId, UserProfile user, Comment comment) {
        if (PatchProxy.isSupport(new Object[] {itemId, user, comment}, this, changeRedirect, false, 11433,
                new Class[] {long.class, UserProfile.class, Comment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {itemId, user, comment}, this, changeRedirect, false, 11433,
                    new Class[] {long.class, UserProfile.class, Comment.class}, void.class);
            return;
        }
        sendComment(itemId, user, comment);
    }

    /**
     * bindClickListeners attaches nothing to shareButton, so any click handler on it comes from
     * this method.
     */
    public void setShareClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[] {listener}, this, changeRedirect, false, 11439,
                new Class[] {OnClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {listener}, this, changeRedirect, false, 11439,
                    new Class[] {OnClickListener.class}, void.class);
            return;
        }
        shareButton.setOnClickListener(listener);
    }

    /**
     * Called by DiggClickListener after it has set userDigg, with oldDigg stored as record.dirty.
     * For a first digg (false) the count text is refreshed and the layout animates; for a repeat
     * (true) only the text changes. The listener gets the record in both cases, and count is shown
     * as given with no increment here. Nothing happens when record or listener is null.
     */
    void updateDigg(UpdateRecord record, boolean oldDigg, int count) {
        if (PatchProxy.isSupport(new Object[] {record, new Byte(oldDigg ? (byte) 1 : (byte) 0), count}, this,
                changeRedirect, false, 11426,
                new Class[] {UpdateRecord.class, boolean.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {record, new Byte(oldDigg ? (byte) 1 : (byte) 0), count}, this,
                    changeRedirect, false, 11426,
                    new Class[] {UpdateRecord.class, boolean.class, int.class}, void.class);
            return;
        }
        if (record == null || listener == null) {
            return;
        }
        record.dirty = oldDigg;
        diggLayout.setText(ViewUtils.getDisplayCount(count));
        if (!record.dirty) {
            diggLayout.performDigg();
        }
        listener.onDiggChanged(record);
    }

    /**
     * Copies the given item's data into the bound item instead of replacing it. item must already
     * be set by bindItemList, and a null argument is ignored.
     */
    public void addItem(UpdateItem adapterItem) {
        if (PatchProxy.isSupport(new Object[] {adapterItem}, this, changeRedirect, false, 11427,
                new Class[] {UpdateItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {adapterItem}, this, changeRedirect, false, 11427,
                    new Class[] {UpdateItem.class}, void.class);
            return;
        }
        if (adapterItem != null) {
            item.copyFromItem(adapterItem);
        }
    }

    /**
     * Fills every child view from the snapshot and returns without change when the snapshot or its
     * item is null. refreshFlag is read first, but its value is stored in liked only at the end.
     * The method finishes with applyTextSize so the content size follows the current font level.
     */
    public void bindItemList(ItemSnapshot<UpdateItem> list) {
        if (PatchProxy.isSupport(new Object[] {list}, this, changeRedirect, false, 11428,
                new Class[] {ItemSnapshot.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {list}, this, changeRedirect, false, 11428,
                    new Class[] {ItemSnapshot.class}, void.class);
            return;
        }
        if (list == null || list.item == null) {
            return;
        }
        resetState();
        boolean liked = refreshFlag.get();

        itemList = list;
        item = list.item;
        CellState cellState = AppData.getInstance().cellStates.get(item.getItemKey());
        // The cached cell state's read flag is copied into userDigg, so the digg selection
        // survives rebinding. The item null check runs after getItemKey has already used item.
        if (cellState != null && cellState.isRead && item != null) {
            item.userDigg = cellState.isRead;
        }
        // The avatar URL is set only when there is a user. A user-less item therefore leaves the
        // view showing whatever it showed before.
        if (item.user != null) {
            avatarView.setUrl(item.user.avatarUrl);
        }
        // The verified badge needs showShare set and a user whose role is 1; in every other case
        // it is hidden.
        boolean showUserAuth = this.showShare && item.user != null && item.user.role == 1 ? true : false;
        ViewUtils.setViewVisibility(verifyIcon, showUserAuth ? View.VISIBLE : View.GONE);
        if (showUserAuth) {
            ViewUtils.updateLayout(verifyIcon, this.avatarSize, -3);
            ViewUtils.updateLayoutMargin(verifyIcon, -3, -3, 0, (int) ViewUtils.dip2Px(activity, -5.5F));
            verifyIcon.setImageResource(ThemeResources.resolveColorId(AppResources.Drawable2.verify_icon, isReplyMode));
        }

        // 日期和评论互斥
        if (!StringUtils.isEmpty(list.reason)) {
            // A non-empty reason swaps the comment block for the date view. On this path titleView
            // and timeView are not updated.
            ViewUtils.setViewVisibility(dateView, View.VISIBLE);
            dateView.setText(list.reason);
            ViewUtils.setViewVisibility(commentContainer, View.GONE);
        } else {
            ViewUtils.setViewVisibility(commentContainer, View.VISIBLE);
            ViewUtils.setViewVisibility(dateView, View.GONE);
            if (!StringUtils.isEmpty(item.deviceModel)) {
                ViewUtils.setViewVisibility(titleView, View.VISIBLE);
                titleView.setText(item.deviceModel);
            } else {
                ViewUtils.setViewVisibility(titleView, View.GONE);
            }
            // 发布时间
            timeView.setText(timeFormatter.format(list.item.createTime * 1000L));
        }
        // 标签列表清空
        com.ss.android.article.base.utils.ViewUtils.removeImagesFrom(tagLayout, 1, imageLoader,
                imageTagCache);
        // Name, verification line and badges are refreshed only when the item has a user. Without
        // one they keep their previous content, though the badge images were already removed
        // above.
        if (item.user != null) {
            nameView.setText(item.user.userName);
            // 认证信息
            if (item.user.verified && !TextUtils.isEmpty(item.user.verifiedReason)) {
                mediaLayout.setVisibility(View.VISIBLE);
                mediaTitle.setVisibility(View.VISIBLE);
                mediaIcon.setVisibility(View.VISIBLE);
                mediaTitle.setText(item.user.verifiedReason);
                // Posted to the title's message queue, so the task runs after this bind has set
                // the new verification text.
                mediaTitle.post(new EllipsisHideTask(this));
            } else {
                mediaLayout.setVisibility(View.GONE);
                mediaTitle.setVisibility(View.GONE);
                mediaIcon.setVisibility(View.GONE);
            }
            // 用户标签
            int tagsize = (int) ViewUtils.dip2Px(activity, 13f);
            // Badges are drawn at 13 dp, spaced by tag_icon_spacing, with the loader set through
            // setImageLoader.
            com.ss.android.article.base.utils.ViewUtils
                    .bindImageThumbnails(
                            activity,
                            imageLoader,
                            item.user.authorBadges,
                            tagsize,
                            tagLayout,
                            imageTagCache,
                            activity.getResources().getDimensionPixelSize(
                                    AppResources.Dimen.tag_icon_spacing));
        }
        // The action description line shows only when it is non-empty.
        if (!StringUtils.isEmpty(item.actionDesc)) {
            ViewUtils.setViewVisibility(sourceView, View.VISIBLE);
            sourceView.setText(item.actionDesc);
        } else {
            ViewUtils.setViewVisibility(sourceView, View.GONE);
        }

        // Content is linkified through the lazily created text helper and set as a spannable
        // buffer so LinkTouchHandler can dispatch span taps. Empty content hides the view.
        if (!StringUtils.isEmpty(item.content)) {
            ensureTextHelper();
            CharSequence summary = LinkSpan.linkify(activity, item.content, textHelper);
            summary = TextUtils.concat(summary);
            contentView.setText(summary, TextView.BufferType.SPANNABLE);
            contentView.setMovementMethod(new LinkSpan.LinkTouchHandler(activity, expanded));
            ViewUtils.setViewVisibility(contentView, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(contentView, View.GONE);
        }
        diggLayout.setSelected(item.userDigg);
        // A count of zero shows the digg label string instead of a number; any other count goes
        // through getDisplayCount.
        if (item.diggCount == 0) {
            diggLayout.setText(AppResources.ArticleStrings.digg);
        } else {
            diggLayout.setText(ViewUtils.getDisplayCount(item.diggCount));
        }
        this.liked = liked;
        applyTextSize();
    }

    /**
     * Opens a user's profile when the user has a positive id. Type 1 tags the entry feeddigg and
     * logs a digger click; type 2 tags it feedcom and logs a replier click. Both events get a
     * logoff_ prefix when the user is not logged in. Any other type opens the profile with an
     * empty entry type and logs nothing.
     */
    @Override
    public void onItemClicked(UserProfile user, int type) {
        if (PatchProxy.isSupport(new Object[] {user, type}, this, changeRedirect, false, 11432,
                new Class[] {UserProfile.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {user, type}, this, changeRedirect, false, 11432,
                    new Class[] {UserProfile.class, int.class}, void.class);
            return;
        }
        if (activity != null && user != null && user.userId > 0) {
            String enterType = "";
            if (type == 1) {
                enterType = "feeddigg";
                if (accountManager.isLogin()) {
                    sendEvent("click_digger");
                } else {
                    sendEvent("logoff_click_digger");
                }
            } else if (type == 2) {
                enterType = "feedcom";
                if (accountManager.isLogin()) {
                    sendEvent("click_replier");
                } else {
                    sendEvent("logoff_click_replier");
                }
            }
            appSettings.openUserProfile(activity, user.userId, user.userName, user.avatarUrl, enterType, true);
        }
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Hands the page source and event name to EventLogger2, with the activity as context.
     */
    void onEvent(String pageEventSource, String eventName) {
        if (PatchProxy.isSupport(new Object[] {pageEventSource, eventName}, this, changeRedirect, false, 11420,
                new Class[] {String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {pageEventSource, eventName}, this, changeRedirect, false, 11420,
                    new Class[] {String.class, String.class}, void.class);
            return;
        }
        EventLogger2.onEvent(activity, pageEventSource, eventName);
    }

    public void setShareVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[] {new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect, false,
                11440, new Class[] {boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeRedirect,
                    false, 11440, new Class[] {boolean.class}, void.class);
            return;
        }
        if (visible) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * An entry-id callback takes the same path as the all-comments action, including the login
     * check.
     */
    @Override
    public void onEntryIdClicked(long itemId) {
        if (PatchProxy.isSupport(new Object[] {itemId}, this, changeRedirect, false, 11435, new Class[] {long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {itemId}, this, changeRedirect, false, 11435, new Class[] {long.class},
                    void.class);
            return;
        }
        openAllComments(itemId);
    }

    /**
     * Every event from this row and its click listeners passes through here, paired with the
     * pageEventSource given at construction.
     */
    void sendEvent(String eventName) {
        if (PatchProxy.isSupport(new Object[] {eventName}, this, changeRedirect, false, 11419, new Class[] {String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[] {eventName}, this, changeRedirect, false, 11419, new Class[] {String.class},
                    void.class);
            return;
        }
        onEvent(pageEventSource, eventName);
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    /**
     * Wiring: the avatar container, the content text and, in detail mode, the summary open
     * comments. The avatar view and the name open the profile, the video icon opens sharing and
     * the digg layout diggs. A long press on the content goes to UpdateLongClickListener, and only
     * detail mode registers the ellipsis listener on the content.
     */
    public void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11429, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11429, new Class[0], void.class);
            return;
        }
        avatarContainer.setOnClickListener(onAvatarClick);
        nameView.setOnClickListener(onDiggClick);
        avatarView.setOnClickListener(onNameClick);
        videoIcon.setOnClickListener(onShareClick);
        diggLayout.setOnClickListener(onItemClick);
        contentView.setOnLongClickListener(onItemLongClick);
        contentView.setOnClickListener(onAvatarClick);
        if (isDetailMode) {
            contentView.setOnEllipsisStatusChangeListener(ellipsisListener);
            summaryView.setOnClickListener(onAvatarClick);
        }
    }

    /**
     * Builds share options from the row flags. shareType is 204 when showDigg is set and 203
     * otherwise. shareExtPlatPos packs isVideo into bit 0 and showShare into bit 1: a video with
     * share shown gives 3, share alone gives 2 and neither gives 0. The dialog gets the bound item
     * and this row's position.
     */
    public void onShareClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11438, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11438, new Class[0], void.class);
            return;
        }
        int shareType = showDigg ? 204 : 203;
        int shareExtPlatPos = (isVideo ? 1 : 0) | (showShare ? (1 << 1) : 0);
        new ShareActionHelper(activity, item, position, shareExtPlatPos, shareType, getShareEventTag()).showDialog();
    }

    /**
     * Callbacks the hosting screen implements. Here they are invoked from click handling, and
     * onCommentsOpen is always given false for showInputBar.
     */
    public interface UpdateItemListener {
        public void onCommentsOpen(long itemId, ItemSnapshot<UpdateItem> item, boolean showInputBar);

        public void onItemClick(UserProfile user, String enterType);

        public void onReply(UpdateRecord record);

        public void onDiggChanged(UpdateRecord record);
    }
}
