/*
 * Shows one update in detail: a header bound to the update, and below it a paged list of the
 * update's comments split into a hot section and an all-comments section, with a reply box and a
 * write dialog. Setup follows the fragment lifecycle in a fixed order. onCreate reads the
 * arguments and builds helpers, onCreateView finds the views, and onActivityCreated adds the
 * header, wires the listeners and, once an update is known, builds the list and asks for the first
 * page. Each request is carried by a CommentPage: loadMoreComments queues it on the ItemLoader,
 * fetchComments fills it from the comment-list API, and onCommentsLoaded merges the result into
 * CommentAdapter and sets the footer. New comments, removals and account actions change
 * currentUpdate, the shared UpdateItemManager store and the list, and refreshUpdate rebinds the
 * header from the store.
 */
package com.ss.android.article.base.feature.update.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.feed.cell.ViewPool;
import com.ss.android.article.base.feature.update.comment.CommentFetchThread;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemView;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.feature.update.model.UpdateRecord;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.feature.user.social.NewReportActivity;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.common.ui.view.PinnedHeaderListView;
import com.ss.android.common.ui.view.SectionedListAdapter;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDetailFragment extends BaseFragment implements WeakHandler.MessageHandler,
        UserActionManager.ActionListener, UpdateWriteDialog.DismissCallback, UpdateWriteDialog.SubmitListener,
        UpdateLinkSpan.ClickCallback {
    /**
     * Patch hook checked at the top of every method here. When PatchProxy.isSupport reports a
     * patch for a method, accessDispatch runs the patch and the body that follows is skipped.
     * Edits to a body therefore have no effect while a patch for that method is installed.
     */
    public static ChangeQuickRedirect quickRedirect;
    // 评论文字大小(sp)，按字体设置档位取值
    private static int[] fontSizes = {16, 14, 18, 20};
    /**
     * App and account singletons plus the host activity, all set in initFromArguments.
     * onCreateView reads activity again, so onCreate must have run before the view is built.
     */
    AppData app;
    SpipeData account;
    Activity activity;
    /**
     * Shared store of update items by id. onSubmitted saves the changed update into it, and
     * refreshUpdate and loadUpdate read updates back from it.
     */
    UpdateItemManager updateStore;
    /**
     * Created once in initFromArguments. This fragment is registered as both its submit listener
     * and its dismiss callback.
     */
    UpdateWriteDialog commentDialog;
    /**
     * Id of the shown update, taken from the "id" argument and replaced by loadUpdate. It is the
     * loader key, the id sent with comment requests and the update id put into report intents.
     */
    long itemId;
    /**
     * Taken from the "comment_id" argument. When positive, every change in comment count is logged
     * against it, and source 5 reports include it.
     */
    long commentId;
    /**
     * Null until initHeader finds a pending item, or until loadUpdate or refreshUpdate finds one
     * in the store. loadCommentsIfNeeded and initList do nothing while it is null.
     */
    UpdateItem currentUpdate;
    ItemSnapshot<UpdateItem> updateWrapper;
    ViewGroup rootView;
    private PinnedHeaderListView listView;
    private FooterHolder footerHolder;
    /**
     * One digg animation overlay, created in onCreateView and handed to the header and to the
     * DiggLayout of every comment row.
     */
    AnimationImageView2 diggAnimView;
    ImageView emptyIcon;
    /**
     * Defaults to 4. A value of 3 enables verified icons on comment rows and is passed to the
     * header view as a flag. A value of 5 makes reportUser include the comment id.
     */
    int updateItemSource;
    private View headerView;
    /**
     * Header update view, null until initHeader runs. Methods that call it, such as loadUpdate,
     * need initHeader to have run first.
     */
    private UpdateItemView detailBar;
    UserProfile currentUser;
    TextView replyHint;
    private CommentAdapter adapter;
    /**
     * Server offset for the next page. It starts at 0 and changes only when a page loads
     * successfully.
     */
    private int commentOffset = 0;
    /**
     * Non-null while a page request is out. onCommentsLoaded clears it on success and on failure
     * alike.
     */
    private CommentPage pendingTask;
    private HttpHelper networkHelper;
    /**
     * Decides whether the footer shows a loading row or is hidden. It is set from the update's
     * comment count and then from each page's hasMore.
     */
    boolean hasMoreComments = false;
    /**
     * Set after the first list build, so that loadCommentsIfNeeded builds the list and requests
     * the first page only once.
     */
    private boolean commentsLoaded;
    public boolean activityCreated = false;
    /**
     * Flipped by the first dialog dismissal. From then on, new records and the reply hint point at
     * the update itself instead of replyComment.
     */
    private boolean commentSent = false;
    ImageLoader imageLoader;
    private BitmapUtils imageHelper;
    UserActionManager userActionHelper;
    private LayoutInflater inflater;
    private ImageView headerImage;
    private ToastDialog request;
    /**
     * Argument flag: after the list is built, it jumps past the header to the first comment.
     */
    private boolean viewComments;
    /**
     * Argument flag asking for the write dialog. It is cleared once the dialog has been shown with
     * a known update.
     */
    private boolean showCommentDialog;
    /**
     * Copied into every record's flag by buildCommentRequest. onSubmitted reads that flag back to
     * log a separate reply event.
     */
    boolean replayZzComment;
    /**
     * Last applied day/night state. checkTheme compares it, together with cachedMode, against the
     * current settings.
     */
    boolean nightMode;
    int itemType;
    private int cachedMode;
    /**
     * Comment to reply to, built in initFromArguments only when the arguments carry both a comment
     * id and a parsable user.
     */
    private Comment replyComment;
    /**
     * Loads CommentPage requests and reports back to taskListener. It is paused, resumed and
     * destroyed along with the fragment.
     */
    private ItemLoader<Long, CommentPage, Void, Void, Boolean> taskManager;
    private WeakHandler.MessageHandler handlerListener = new ReplyMessageHandler(this);
    private WeakHandler handler = new WeakHandler(handlerListener);
    private ItemLoader.RequestCallback<Long, CommentPage, Void, Void, Boolean> taskListener = new ReplyCallback(this);
    private UpdateItemView.UpdateItemListener updateListener = new DetailCallbackListener(this);
    private String explicitDesc;
    private long adId;

    /**
     * Applies a user returned by an account action only when that user is the update's author,
     * matched by either mUserId or mMessageUserId against currentUser.mUserId. The user then
     * becomes the update's author and currentUser, and share visibility is recomputed. A null
     * user, or no current author, leaves everything unchanged.
     */
    private void refreshUser(BaseUser user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, quickRedirect, false, 11331, new Class[]{BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, quickRedirect, false, 11331, new Class[]{BaseUser.class}, Void.TYPE);
        } else {
            if (user != null && currentUser != null && (user.mUserId == currentUser.mUserId || user.mMessageUserId == currentUser.mUserId)) {
                currentUpdate.user = (UserProfile) user;
                currentUser = currentUpdate.user;
                detailBar.setShareVisible(isNotSelfUser());
            }
        }
    }

    /**
     * Fills page from the comment-list API and returns true only on success. On failure,
     * page.errorCode tells onCommentsLoaded which footer to show. Comments are appended to the
     * page's lists, so fetching into the same page twice would repeat them.
     */
    static boolean fetchComments(Context ctx, CommentPage page) {
        if (PatchProxy.isSupport(new Object[]{ctx, page}, null, quickRedirect, true, 11319, new Class[]{Context.class, CommentPage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ctx, page}, null, quickRedirect, true, 11319, new Class[]{Context.class, CommentPage.class}, Boolean.TYPE)).booleanValue();
        } else {
            // Default failure code for empty, unsuccessful or malformed responses. A thrown
            // exception replaces it with a code from CommonUtils.getErrorCode, and success resets
            // it to 0.
            page.errorCode = 18;
            try {
                if (!NetworkUtils2.isNetworkAvailable(ctx)) {
                    // 12 is the code that onCommentsLoaded turns into the load-error footer. Every
                    // other failure code shows the empty state instead.
                    page.errorCode = 12;
                    return false;
                }
                String url = ApiUrls.dongtaiCommentList;
                // The query carries the update id, the fixed page size from CommentPage and the
                // current offset.
                UrlBuilder builder = new UrlBuilder(url);
                builder.addLongParam("id", page.updateId);
                builder.addIntParam("count", page.count);
                builder.addIntParam("offset", page.offset);
                String response = NetworkUtils2.getResponse(204800, builder.build());
                // An empty body, a message other than "success", or a missing data object each
                // fail with the default code 18.
                if (response == null || response.length() == 0) {
                    return false;
                }
                JSONObject json = new JSONObject(response);
                if (!"success".equals(json.optString("message"))) {
                    return false;
                }
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    return false;
                }
                // When the flag is missing from the data object, hasMore falls back to false.
                page.hasMore = JsonUtils.getHasMore(data, false);

                JSONArray array = data.optJSONArray("data");
                if (array != null) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        // Entries that Comment.fromJson returns as null are skipped, so a page can
                        // hold fewer comments than count.
                        Comment comment = Comment.fromJson(array.optJSONObject(i));
                        if (comment != null) {
                            page.comments.add(comment);
                        }
                    }
                }
                // Hot comments are read only for the first page, at offset 0. On later pages the
                // array stays null and the loop below is skipped, so hotComments stays empty.
                array = null;
                if (page.offset == 0) {
                    array = data.optJSONArray("hot_comments");
                }
                if (array != null) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        Comment comment = Comment.fromJson(array.optJSONObject(i));
                        if (comment != null) {
                            page.hotComments.add(comment);
                        }
                    }
                }
                // The next offset is the larger of the server's offset and offset plus count, so
                // it moves forward by at least a page. For example, from 0 with count 20, a server
                // offset of 15 gives 20 and 40 gives 40; a missing offset reads as 0 and also
                // gives 20.
                page.offset = Math.max(data.optInt("offset"), page.offset + page.count);
                page.errorCode = 0;
                return true;
            } catch (Exception e) {
                page.errorCode = CommonUtils.getErrorCode(ctx, e);
                return false;
            }
        }
    }

    /**
     * Shows the loading row while more comments are expected and hides the footer otherwise.
     * footerHolder exists only after initList, so this must not run before it.
     */
    private void updateFooterState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11312, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11312, new Class[0], Void.TYPE);
            return;
        }
        if (hasMoreComments) {
            footerHolder.showLoading();
        } else {
            footerHolder.hide();
        }
    }

    /**
     * True when the viewer is logged out, or when the viewer is logged in and the author is known
     * and differs from the account. False for the viewer's own update, and also when logged in
     * with no currentUser. Share is shown only when this returns true.
     */
    private boolean isNotSelfUser() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11336, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11336, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!account.isLogin() || account.isLogin() && currentUser != null && currentUser.mUserId != account.getUserId()) {
            return true;
        }
        return false;
    }

    @Override
    public void onEntryClicked(long msgId, UserProfile user, Comment repliedComment) {
    }

    /**
     * Maps the font-size setting level to an sp size: 0 gives 16, 1 gives 14, 2 gives 18 and 3
     * gives 20. Any level outside 0..3, such as -1 or 4, falls back to 16.
     */
    int getTextSizeLevel(int currentLevel) {
        if (currentLevel >= 0 && currentLevel < fontSizes.length) {
            return fontSizes[currentLevel];
        }
        return fontSizes[0];
    }

    String buildForwardText(Comment replied) {
        if (PatchProxy.isSupport(new Object[]{replied}, this, quickRedirect, false, 11318, new Class[]{Comment.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{replied}, this, quickRedirect, false, 11318, new Class[]{Comment.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        /*刚开始，没有被评论过，直接转发自己的内容*/
        if (replied == null || replied.user == null) {
            if (currentUpdate != null && currentUpdate.user != null) {
                sb.append("//@").append(currentUpdate.user.userName).append(": ");
                sb.append(currentUpdate.content);
            }
        } else {
            sb.append("//@").append(replied.user.userName).append(": ");
            sb.append(replied.content);
            if (replied.replyUser == null) {
                //如果没有回复评论再to这里
                if (currentUpdate != null && currentUpdate.user != null) {
                    sb.append("//@").append(currentUpdate.user.userName).append(": ");
                    sb.append(currentUpdate.content);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onDismissed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11316, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11316, new Class[0], Void.TYPE);
        } else if (!commentSent) {
            UpdateRecord record = buildCommentRequest();
            commentDialog.setReplyInfo(record);
            // This must follow buildCommentRequest. Flipping the flag first would drop the reply
            // target from the record just handed to the dialog.
            commentSent = true;
            updateReplyHint();
        } else {
            if (commentDialog != null) {
                account.removeAccountListener(commentDialog);
            }
        }
    }

    void showToast(int errorMsg, int type) {
        // Passes its first argument as the last parameter of showToastWithIcon and its second as
        // the middle one. deleteComment calls it with an icon drawable first and a string second.
        if (PatchProxy.isSupport(new Object[]{new Integer(errorMsg), new Integer(type)}, this, quickRedirect, false, 11322, new Class[]{Integer.TYPE,
                Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorMsg), new Integer(type)}, this, quickRedirect, false, 11322, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ToastUtils.showToastWithIcon(getContext(), type, errorMsg);
    }

    @Override
    public void onActionResult(int action, int actionType, BaseUser user) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), new Integer(actionType), user}, this, quickRedirect, false, 11329, new Class[]{Integer.TYPE, Integer.TYPE,
                BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), new Integer(actionType), user}, this, quickRedirect, false, 11329, new Class[]{Integer.TYPE, Integer.TYPE,
                    BaseUser.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        refreshUser(user);
    }

    @Override
    public void onActionDone(int action, BaseUser user) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), user}, this, quickRedirect, false, 11330, new Class[]{Integer.TYPE,
                BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), user}, this, quickRedirect, false, 11330, new Class[]{Integer.TYPE,
                    BaseUser.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        refreshUser(user);
    }

    /**
     * Switches to the update with the given id as held in updateStore. If the store has no wrapper
     * for it, itemId still changes while currentUpdate and currentUser keep their old values. A
     * pending dialog request is honoured here as in onResume: once, and only after an update is
     * known. detailBar is used at the end, so initHeader must have run.
     */
    public void loadUpdate(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, quickRedirect, false, 11310, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, quickRedirect, false, 11310, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (updateStore != null) {
            itemId = id;
            updateWrapper = updateStore.getItemWrapper(itemId);
            if (updateWrapper != null) {
                currentUpdate = updateWrapper.item;
                if (currentUpdate != null) {
                    currentUser = currentUpdate.user;
                }
                // 需要时弹出评论对话框
                if (showCommentDialog && commentDialog != null && !commentDialog.isShowing()) {
                    if (currentUpdate != null) {
                        commentDialog.show2(buildCommentRequest(), true);
                        showCommentDialog = false;
                    }
                }
            }
        }
        detailBar.setShareVisible(isNotSelfUser());
    }

    @Override
    public void onSubmitted(UpdateRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, quickRedirect, false, 11320, new Class[]{UpdateRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, quickRedirect, false, 11320, new Class[]{UpdateRecord.class}, Void.TYPE);
            return;
        }
        if (!isViewValid() || record == null || record.comment == null) {
            return;
        }
        //添加该评论
        currentUpdate.addComment(record.comment);
        if (AppData.getInstance().articleStats.get(currentUpdate.itemId) != null) {
            AppData.getInstance().updateItemState(currentUpdate.itemId, currentUpdate.userDigg, currentUpdate.commentCount,
                    currentUpdate.diggCount);
        }
        // addComment returns the row counted after its own section headers; the list's header
        // views are added further below. The save that follows must come before refreshUpdate,
        // which replaces currentUpdate with the store's copy.
        int pos = adapter.addComment(record.comment);
        //保存到item
        updateStore.saveItem(currentUpdate);
        //一些状态刷新
        refreshUpdate();
        // Only a detail opened for a comment, with commentId above 0, logs the new comment count
        // against that id.
        if (commentId > 0) {
            AnalyticsLogger.logEvent(BaseAppData.commentExtraInfoChangedType, BaseAppData.commentExtraInfoChangedType,
                    Long.valueOf(commentId), Integer.valueOf(currentUpdate.commentCount), -1, true);
        }
        // record.flag carries replayZzComment from buildCommentRequest. When it is set and the
        // host still exists, a reply event is logged as well.
        if (record.flag && activity != null) {
            EventLogger2.logEventWithValues(activity, "update_detail", "reply_media_comment", commentId, 0);
        }
        //滚动定位到新评论
        int fpos = listView.getFirstVisiblePosition();
        int lpos = listView.getLastVisiblePosition();
        pos += listView.getHeaderViewsCount();
        // Scrolls only when the new row sits at or beyond either visible edge. When the row lies
        // above, the target is one row earlier: with first visible row 10 and new row 5, the list
        // scrolls to 4. When it lies below, the list scrolls to the row itself.
        if (fpos >= pos || lpos <= pos) {
            boolean forward = fpos >= pos;
            listView.smoothScrollToPosition(pos + (forward ? -1 : 0)/* keep up by one */);
        }
        if (record.sort != 0) {
            UpdateItem i = record.item;
            if (i != null && i.itemId <= 0) {
            }
        }
    }

    @Override
    public void onItemClicked(UserProfile user, int type) {
        if (PatchProxy.isSupport(new Object[]{user, new Integer(type)}, this, quickRedirect, false, 11321, new Class[]{UserProfile.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user, new Integer(type)}, this, quickRedirect, false, 11321, new Class[]{UserProfile.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        String label = "";
        if (type == 1) {
            label = "detdig";
            if(account.isLogin()) {
                trackEvent("click_digger");
            }else{
                trackEvent("logoff_click_digger");
            }
        } else if (type == 2) {
            label = "detcom";
            if(account.isLogin()) {
                trackEvent("click_replier");
            }else {
                trackEvent("logoff_click_replier");
            }
        }
        app.onStatsEvent(activity, user.userId, user.userName, user.avatarUrl, label, true);
    }

    /**
     * 更新评论列表
     */
    void onCommentsLoaded(CommentPage page, Boolean data) {
        // data is true only when fetchComments succeeded. A success whose comments add nothing
        // new, signalled by setComments returning false, also ends paging, so the footer hides
        // instead of offering more. Clearing pendingTask at the end, on both paths, is what allows
        // loadMoreComments to start the next page.
        if (PatchProxy.isSupport(new Object[]{page, data}, this, quickRedirect, false, 11314, new Class[]{CommentPage.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page, data}, this, quickRedirect, false, 11314, new Class[]{CommentPage.class, Boolean.class}, Void.TYPE);
            return;
        }
        if (data) {
            // The offset is taken from the page even when setComments adds nothing, so a repeat
            // request does not ask for the same range again.
            commentOffset = page.offset;
            hasMoreComments = page.hasMore;
            if (!adapter.setComments(page.comments, page.hotComments, page.refresh)) {
                hasMoreComments = false;
            }
            updateFooterState();
        } else {
            if (page.errorCode == 12) {
                footerHolder.showLoadError();
            } else {
                footerHolder.showEmptyState();
            }
        }
        pendingTask = null;
        adapter.notifyDataSetChanged();
    }

    void trackEvent(String label) {
        // Logs under the update_detail category. Nothing is logged when no activity is attached.
        if (PatchProxy.isSupport(new Object[]{label}, this, quickRedirect, false, 11315, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, quickRedirect, false, 11315, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (activity != null) {
            EventLogger2.logEvent(activity, "update_detail", label);
        }
    }

    public void loadMoreComments(boolean postNew) {
        // postNew becomes the page's refresh flag. True makes setComments replace the list with
        // hot and regular comments; false appends only comments not yet shown. Calls made while
        // pendingTask is set are dropped rather than queued, so at most one page is out at a time.
        // Only appending loads log more_comment.
        if (PatchProxy.isSupport(new Object[]{new Byte(postNew ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11313, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(postNew ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11313, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (pendingTask != null) {
            return;
        }
        if (!postNew) {
            trackEvent("more_comment");
        }
        // itemId serves both as the loader key and as the update id in the request, and the page
        // starts at commentOffset.
        pendingTask = new CommentPage(itemId, commentOffset, postNew);
        taskManager.load(itemId, pendingTask, null, null);
    }

    @Override
    public void onEntryIdClicked(long msgId) {
    }

    /**
     * 首次且动态已加载时初始化评论列表并拉取第一页评论。
     */
    public void loadCommentsIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11299, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11299, new Class[0], Void.TYPE);
            return;
        }
        // Needs onActivityCreated to have run and a positive update id. commentsLoaded is set
        // afterwards, so the list, footer and first request are made only once.
        if (!commentsLoaded && activityCreated && currentUpdate != null && currentUpdate.itemId > 0) {
            initList();
            loadMoreComments(true);
            commentsLoaded = true;
        }
    }

    /**
     * 把指定id的评论从列表中去掉。
     */
    public void removeComment(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, quickRedirect, false, 11324, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, quickRedirect, false, 11324, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Without a positive id or any loaded comments there is nothing to remove, and no counts
        // are logged.
        if (id <= 0 || adapter == null || adapter.comments == null || adapter.comments.isEmpty()) {
            return;
        }

        // Removes every comment with this id, duplicates included. Removing through the iterator
        // keeps the loop valid while it deletes.
        Iterator<Comment> it = adapter.comments.iterator();
        while (it.hasNext()) {
            if (id == it.next().id) {
                it.remove();
            }
        }

        adapter.notifyDataSetChanged();
        // refreshUpdate reloads the update from the store, so the header's counts come from there
        // and not from this list.
        refreshUpdate();
        if (commentId > 0) {
            AnalyticsLogger.logEvent(BaseAppData.commentExtraInfoChangedType, BaseAppData.commentExtraInfoChangedType,
                    Long.valueOf(commentId), Integer.valueOf(currentUpdate.commentCount), -1, true);
        }
    }

    public boolean isCommentsLoaded() {
        return commentsLoaded;
    }

    public void initFromArguments() {
        // Reads the launch arguments and builds the fragment's helpers. onCreate calls it before
        // any view exists. getArguments must not return null.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11300, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11300, new Class[0], Void.TYPE);
            return;
        }
        activity = getActivity();
        app = AppData.getInstance();
        account = SpipeData.getInstance();
        inflater = LayoutInflater.from(activity);
        userActionHelper = UserActionManager.getInstance(activity);
        Bundle args = getArguments();
        itemId = args.getLong("id", 0);
        commentId = args.getLong("comment_id", 0);
        replayZzComment = args.getBoolean("replay_zz_comment");

        // A reply target is built only when the arguments carry both a positive update_comment_id
        // and a user JSON string, and the user parses. A JSON error leaves json null, which is
        // passed to UserProfile.fromJson as it is.
        long replyCommentId = args.getLong("update_comment_id", 0);
        String userStr = args.getString("update_user_str");
        if (replyCommentId > 0 && !StringUtils.isEmpty(userStr)) {
            JSONObject json = null;
            try {
                json = new JSONObject(userStr);
            } catch (JSONException ex) {
            }
            UserProfile user = UserProfile.fromJson(json, true);
            if (user != null) {
                replyComment = new Comment(replyCommentId);
                replyComment.user = user;
            }
        }
        // A positive update id or comment id marks the fragment as visible to the user.
        if (itemId > 0 || commentId > 0) {
            setUserVisibleHint(true);
        }

        viewComments = args.getBoolean("view_comments", false);
        showCommentDialog = args.getBoolean("show_comment_dialog", false);
        // Defaults: item_type -1, update_item_source 4, and ad_id 0.
        itemType = args.getInt("item_type", -1);
        updateItemSource = args.getInt("update_item_source", 4);
        explicitDesc = args.getString("explict_desc");
        adId = args.getLong("ad_id", 0L);


        networkHelper = new HttpHelper();
        updateStore = UpdateItemManager.getInstance(activity);
        // The loader reports to taskListener. The HttpHelper is also given to the image loader
        // below, and onDestroy cancels all of its requests.
        taskManager = new ItemLoader<>(4, 1, taskListener);
        commentDialog = new UpdateWriteDialog(activity);
        commentDialog.setSubmitListener(this);
        commentDialog.setDismissCallback(this);
        imageHelper = new BitmapUtils(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The image loader is sized to the screen's pixel width and height.
        imageLoader = new ImageLoader(activity, networkHelper, 16, 20, 2, imageHelper, metrics.widthPixels, metrics.heightPixels);
    }

    public void initHeader() {
        // Builds the list header around the update view. onActivityCreated runs it before initList
        // because older platform ListView versions reject header views added after setAdapter. The
        // update comes from the store's pending item, unless the host is an UpdateDetailActivity
        // reporting isFromU11; then the pending item is dropped and currentUpdate stays as it was.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11301, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11301, new Class[0], Void.TYPE);
            return;
        }
        // Without the inflater or the store from initFromArguments, no header or detailBar is
        // built.
        if (inflater == null || updateStore == null) {
            return;
        }
        headerView = inflater.inflate(R.layout.update_detail_header, listView, false);
        DiggLayout diggLayout = (DiggLayout) headerView.findViewById(R.id.header_digg_layout);
        diggLayout.setDiggImagesForMode(R.drawable.digg_icon_selected, R.drawable.digg_icon_normal, nightMode);
        diggLayout.setColorIds(R.color.digg_text_selected, R.color.text_secondary);
        diggLayout.setTextSize(UIUtils.sp2Px(getActivity(), 14.0f));
        diggLayout.setDrawablePadding(0);
        diggLayout.setDiggAnimationView(diggAnimView);

        // Source 3 is passed to the update view as a flag, and getCommentView uses the same source
        // to show verified icons.
        boolean isSourceThree = updateItemSource == 3;
        detailBar = new UpdateItemView(activity, headerView, updateListener, diggAnimView, itemType, false, "update_detail", new AtomicBoolean(false), true, null,
                isSourceThree, emptyIcon);

        detailBar.setImageLoader(imageLoader);
        detailBar.setEventTag(explicitDesc);
        detailBar.setStyle(updateItemSource);

        updateWrapper = updateStore.getPendingItem();
        listView.addHeaderView(headerView);
        if (getActivity() instanceof UpdateDetailActivity && ((UpdateDetailActivity)getActivity()).isFromU11()) {
            updateWrapper = null;
        }
        // Binding happens only when a pending item exists. Otherwise the header stays unbound
        // until refreshUpdate or handleMsg supplies an update.
        if (updateWrapper != null && updateWrapper.item != null) {
            currentUpdate = updateWrapper.item;
            detailBar.bindItemList(updateWrapper);
        }
        detailBar.setShareClickListener(new RefreshClickListener(this));
    }

    /**
     * 添加评论列表的footer和adapter。
     */
    public void initList() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11302, new Class[0], Void.TYPE)) {
            // Builds the footer and adapter for currentUpdate. It needs the list view and a known
            // update, so loadCommentsIfNeeded calls it only once both are ready.
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11302, new Class[0], Void.TYPE);
            return;
        }
        if (inflater == null || updateStore == null || listView == null || currentUpdate == null) {
            return;
        }
        // Paging starts enabled only if the update reports at least one comment.
        hasMoreComments = currentUpdate.commentCount > 0;
        // The footer is inflated and added only the first time, so repeated calls reuse it. The
        // adapter, by contrast, is recreated on every call and seeded with a copy of the update's
        // cached comments.
        if (footerHolder == null) {
            View footerView = inflater.inflate(R.layout.update_detail_footer, listView, false);
            listView.addFooterView(footerView, null, false);
            footerHolder = new FooterHolder(footerView.findViewById(R.id.footer_state_view));
        }
        // Hiding first and then calling updateFooterState leaves the loading row shown exactly
        // when more comments are expected.
        footerHolder.hide();
        updateFooterState();
        adapter = new CommentAdapter(activity, currentUpdate);
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        registerLifeCycleMonitor(adapter);
        // Selecting the first position after the header views puts the first comment row at the
        // top.
        if (viewComments) {
            int headerCount = listView.getHeaderViewsCount();
            listView.setSelection(headerCount);
        }
        updateReplyHint();
    }

    public void updateReplyHint() {
        // Example: when replying to user A before the first dialog dismissal, the hint shows the
        // reply_hint_prefix string followed by "A:". After that dismissal, or without a reply
        // target, it shows the app title. replyHint comes from onCreateView.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11303, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11303, new Class[0], Void.TYPE);
            return;
        }
        String hint;
        if (!commentSent && replyComment != null && replyComment.user != null) {
            hint = getString(R.string.reply_hint_prefix) + replyComment.user.userName + ":";
        } else {
            hint = app.getAppTitle();
        }
        replyHint.setText(hint);
    }

    public void bindListeners() {
        // onActivityCreated calls it once. A view missing at that point gets no listener.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11304, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11304, new Class[0], Void.TYPE);
            return;
        }
        if (replyHint != null) {
            replyHint.setOnClickListener(new CommentBoxClickListener(this));
        }
        if (listView != null) {
            listView.setOnScrollListener(new ListScrollListener(this));
        }
    }

    @Override
    public void handleMsg(Message m) {
        if (PatchProxy.isSupport(new Object[]{m}, this, quickRedirect, false, 11323, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{m}, this, quickRedirect, false, 11323, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (m == null) {
            return;
        }
        switch (m.what) {
            case 1005:
                if (!(m.obj instanceof UpdateItem)) {
                    return;
                }
                UpdateItem item = (UpdateItem) m.obj;
                if (item != null) {
                    currentUpdate.copyFromItem(item);
                    detailBar.addItem(currentUpdate);
                }
                break;
            default:
                break;

        }
    }

    public void checkTheme() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11308, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11308, new Class[0], Void.TYPE);
            return;
        }
        // The local flag named nightMode is read from isNightMode. The theme is reapplied only
        // when it or the font setting changes.
        boolean nightMode = AppData.getInstance().isNightMode();
        int settingsMode = AppData.getInstance().getFontSize();
        // Example: switching to night mode with the same font setting passes only the first test,
        // and the theme is reapplied once. A later call with no change does nothing.
        if (this.nightMode != nightMode || cachedMode != settingsMode) {
            this.nightMode = nightMode;
            cachedMode = settingsMode;
            applyTheme();
        }
    }

    public void applyTheme() {
        // Rebinds the header, footer and comment rows for the current nightMode and resets the
        // page background. rootView comes from onCreateView, so this must run after it.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11309, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11309, new Class[0], Void.TYPE);
            return;
        }
        refreshUpdate();
        if (footerHolder != null) {
            footerHolder.bindTheme();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        rootView.setBackgroundResource(ThemeResources.resolveColorId(R.color.detail_background, nightMode));
    }

    public void refreshUpdate() {
        // Reloads the update and its wrapper from the store by itemId and rebinds the header and
        // share visibility. If the view is gone, the store or header is missing, the activity is
        // not yet created, or the item, its author or the wrapper is absent, all state is left as
        // it was. currentUpdate is replaced by the store's object, so changes not saved to the
        // store are not carried over.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11311, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11311, new Class[0], Void.TYPE);
            return;
        }
        if (!isViewValid() || updateStore == null || detailBar == null || !activityCreated) {
            return;
        }
        UpdateItem item = updateStore.getItem(itemId);
        updateWrapper = updateStore.getItemWrapper(itemId);
        if (item == null || item.user == null || updateWrapper == null) {
            return;
        }
        currentUpdate = item;
        currentUser = item.user;
        detailBar.bindItemList(updateWrapper);
        detailBar.setShareVisible(isNotSelfUser());
    }

    UpdateRecord buildCommentRequest() {
        // Builds the record the write dialog sends. After the first dismissal, or without a reply
        // target, it addresses the update alone. Otherwise it addresses replyComment and its
        // author. In both cases tag holds the matching forward text.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11317, new Class[0], UpdateRecord.class)) {
            return (UpdateRecord) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11317, new Class[0], UpdateRecord.class);
        }
        UpdateRecord r;
        if (commentSent || replyComment == null) {
            r = new UpdateRecord(itemId, null, null, "", 0);
            r.tag = buildForwardText(null);
        } else {
            r = new UpdateRecord(itemId, replyComment.user, replyComment, "", 0);
            r.tag = buildForwardText(replyComment);
        }
        r.setFlag(replayZzComment);
        return r;
    }

    void reportUser() {
        // Opens the report screen for the update's author with report source 2. Source 5 also
        // requires a positive commentId and sends it along; other sources need only a positive
        // itemId. Both paths require currentUser with a positive mUserId.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11326, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11326, new Class[0], Void.TYPE);
            return;
        }
        if (currentUser == null) {
            return;
        }
        if (5 == updateItemSource) {
            if (commentId > 0 && itemId > 0 && currentUser.mUserId > 0) {
                getContext().startActivity(new Intent(getContext(), NewReportActivity.class)
                        .putExtra("report_type", 1)
                        .putExtra("user_id", currentUser.userId)
                        .putExtra("report_user_comment_id", commentId)
                        .putExtra("report_user_update_id", itemId)
                        .putExtra("source", 2));
            }
        } else {
            if (itemId > 0 && currentUser.mUserId > 0) {
                getContext().startActivity(new Intent(getContext(), NewReportActivity.class)
                        .putExtra("report_type", 1)
                        .putExtra("user_id", currentUser.userId)
                        .putExtra("report_user_update_id", itemId)
                        .putExtra("source", 2));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 11298, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 11298, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        initHeader();
        bindListeners();
        loadCommentsIfNeeded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 11296, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 11296, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        initFromArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 11297, new Class[]{LayoutInflater.class,
                ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 11297, new Class[]{LayoutInflater.class,
                    ViewGroup.class, Bundle.class}, View.class);
        }
        View view;
        view = inflater.inflate(R.layout.update_detail_fragment, container, false);
        rootView = (ViewGroup) view;
        listView = (PinnedHeaderListView) rootView.findViewById(R.id.comment_list);
        diggAnimView = AnimationImageView2.create(rootView);
        replyHint = (TextView) rootView.findViewById(R.id.reply_hint);
        emptyIcon = (ImageView) rootView.findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.empty_icon);
        headerImage = (ImageView) activity.findViewById(R.id.header_image);
        UIUtils.setViewVisibility(headerImage, View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11307, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11307, new Class[0], Void.TYPE);
        } else {
            if (taskManager != null) {
                taskManager.destroy();
            }
            if (networkHelper != null) {
                networkHelper.cancelAll();
            }
            if (request != null) {
                request.cancel();
            }
            if (imageLoader != null) {
                imageLoader.destroy();
            }
            request = null;
            super.onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11305, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11305, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            if (taskManager != null) {
                taskManager.resume();
            }
            checkTheme();
            if (showCommentDialog && commentDialog != null && !commentDialog.isShowing()) {
                if (currentUpdate != null) {
                    commentDialog.show2(buildCommentRequest(), true);
                    showCommentDialog = false;
                }
            }
            if (imageLoader != null) {
                imageLoader.resume();
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11306, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11306, new Class[0], Void.TYPE);
        } else {
            if (taskManager != null) {
                taskManager.pause();
            }
            super.onStop();
            if (imageLoader != null) {
                imageLoader.pause();
            }
        }
    }

    /**
     * Holds the views of one comment row. bindViews finds them once and the holder is kept in the
     * row's tag, so recycled rows skip the lookups.
     */
    static class CommentViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        View rootItem, clickArea, dividerView;
        ImageView badgeIcon, verifiedIcon, moreIcon, replyIcon;
        DiggLayout diggLayout;
        AsyncImageView avatar;
        TextView nameText, timeText, contentText, replyContent, actionText;
        LinearLayout replyLayout;
        PriorityLinearLayout priorityLayout;

        private CommentViewHolder() {
        }

        void bindViews(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 11348, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 11348, new Class[]{View.class}, Void.TYPE);
                return;
            }

            rootItem = view.findViewById(R.id.comment_root);
            badgeIcon = (ImageView) view.findViewById(R.id.comment_badge);
            avatar = (AsyncImageView) view.findViewById(R.id.comment_avatar);
            clickArea = view.findViewById(R.id.comment_avatar_area);
            verifiedIcon = (ImageView) view.findViewById(R.id.comment_verified_icon);
            nameText = (TextView) view.findViewById(R.id.comment_user_name);
            replyLayout = (LinearLayout) view.findViewById(R.id.comment_reply_layout);
            replyContent = (TextView) view.findViewById(R.id.comment_reply_content);
            replyIcon = (ImageView) view.findViewById(R.id.comment_reply_icon);
            timeText = (TextView) view.findViewById(R.id.comment_time);
            contentText = (TextView) view.findViewById(R.id.comment_content);
            dividerView = view.findViewById(R.id.comment_divider);
            diggLayout = (DiggLayout) view.findViewById(R.id.comment_digg_layout);
            priorityLayout = (PriorityLinearLayout) view.findViewById(R.id.comment_badge_layout);
            actionText = (TextView) view.findViewById(R.id.comment_action);
            moreIcon = (ImageView) view.findViewById(R.id.comment_more_icon);
        }
    }

    /**
     * Feeds the comment list. comments holds hot comments first and regular ones after them, and
     * onSectionsBuilt splits it into two sections using the size of hotComments. Rows are
     * recycled, so each bind sets every view and listener again for the row's current comment.
     */
    class CommentAdapter extends SectionedListAdapter<String> implements AbsListView.RecyclerListener, ImageRecyclable {
        public static ChangeQuickRedirect quickRedirect;
        private List<Comment> hotComments;
        /**
         * The single backing list for rows. A row position indexes it directly, hot comments
         * included.
         */
        private List<Comment> comments;
        Activity activity;
        private TimeFormatter timeFormatter;
        private ViewPool<View> recycleBin;
        /**
         * Section header rows in front of the regular comments: 1 by default, and 2 once
         * onSectionsBuilt finds hot comments. addComment adds it to the row it returns.
         */
        private int headerCount = 1;
        /**
         * Holds the verified_icon_size dimension, which getCommentView uses as the verified icon's
         * size.
         */
        private int dividerHeight;
        // The fragment the reply listeners report to (trackEvent, app, rootView).
        final UpdateDetailFragment owner = UpdateDetailFragment.this;

        /**
         * Starts with a copy of the update's cached comments, so the adapter's list can change
         * without touching the model's list.
         */
        public CommentAdapter(Activity activity, UpdateItem updateItem) {
            super(activity);
            this.activity = activity;
            if (updateItem == null) {
                comments = new ArrayList<>();
            } else {
                comments = new ArrayList<>(updateItem.socialState.comments);
            }
            timeFormatter = new TimeFormatter(activity);
            dividerHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.verified_icon_size);
            // View pool shared by badge binding in getCommentView and badge removal in
            // onMovedToScrapHeap.
            recycleBin = new ViewPool<>(6);
        }

        /**
         * Example: replyUser Bob with content "ok" gives the reply_to_label string, then "Bob:
         * ok". Only "Bob" carries a link span, which calls back into this fragment. A null user,
         * or one with an empty name, yields the content alone.
         */
        private CharSequence buildNameSpan(UserProfile replyUser, String content) {
            if (PatchProxy.isSupport(new Object[]{replyUser, content}, this, quickRedirect, false, 11355, new Class[]{UserProfile.class, String.class}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{replyUser, content}, this, quickRedirect, false, 11355, new Class[]{UserProfile.class,
                        String.class}, CharSequence.class);
            }
            SpannableStringBuilder name = new SpannableStringBuilder();
            if (replyUser != null && !TextUtils.isEmpty(replyUser.userName)) {
                name.append(context.getResources().getString(R.string.reply_to_label));
                int userNameStart = name.length();
                name.append(replyUser.userName);
                int userNameEnd = name.length();
                name.setSpan(new UpdateLinkSpan(context, UpdateDetailFragment.this, replyUser, nightMode, 2),
                        userNameStart, userNameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.append(": ");
            }
            name.append(content);
            return name;
        }

        private View getCommentView(int position, View convertView, ViewGroup parent) {
            // Binds one comment row, reusing convertView and its holder when possible. A recycled
            // view whose tag is not a holder is returned without binding. Every visibility, colour
            // and listener is set on each call, so no state leaks from the comment the view showed
            // before.
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 11352, new Class[]{Integer.TYPE, View.class,
                    ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 11352, new Class[]{Integer.TYPE,
                        View.class, ViewGroup.class}, View.class);
            }
            CommentViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_detail_comment_item, parent, false);
                holder = new CommentViewHolder();
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            if (holder == null) {
                return convertView;
            }
            holder.dividerView.setVisibility(View.GONE);
            if (position == 0) {
                holder.badgeIcon.setVisibility(View.GONE);
                holder.badgeIcon.setImageResource(ThemeResources.resolveColorId(R.drawable.comment_badge_icon, nightMode));
            } else {
                holder.badgeIcon.setVisibility(View.GONE);
            }

            /*评论区用户头像加载*/
            Comment comment = comments.get(position);
            // The avatar URL stays empty when the comment or its user is missing.
            String avatarUrl = "";
            if (comment != null && comment.user != null) {
                avatarUrl = comment.user.avatarUrl;

            }
            holder.avatar.setUrl(avatarUrl);
            // 来源为3且用户role为1时，叠加认证图标
            boolean specialCommentForVerfied = updateItemSource == 3 && comment != null && comment.user != null && comment.user.role == 1;
            UIUtils.setViewVisibility(holder.verifiedIcon, specialCommentForVerfied ? View.VISIBLE : View.GONE);
            if (specialCommentForVerfied) {
                UIUtils.updateLayout(holder.verifiedIcon, dividerHeight, -3);
                UIUtils.updateLayoutMargin(holder.verifiedIcon, -3, -3, 0, (int) UIUtils.dip2Px(context, -5.5f));
                holder.verifiedIcon.setImageResource(ThemeResources.resolveColorId(R.drawable.verified_badge, nightMode));
            }
            // 头像
            holder.avatar.setColorFilter(nightMode ? CommonUtils.getGrayFilter() : null);
            holder.avatar.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.avatar_background, nightMode));
            // A new listener on each bind ties the avatar click to this row's current comment.
            holder.clickArea.setOnClickListener(new ReplierAvatarClickListener(this, comment));
            // 评论详情
            if (comment != null && comment.user != null) {
                holder.nameText.setText(comment.user.userName);
                // The reply row shows the user's verified reason only for verified users that have
                // a non-empty reason, and it is hidden otherwise. The EllipsisHideRunnable is
                // posted, so it runs after this bind has returned.
                if (comment.user.verified && !TextUtils.isEmpty(comment.user.verifiedReason)) {
                    if(holder.replyLayout!=null) {
                        holder.replyLayout.setVisibility(View.VISIBLE);
                    }
                    holder.replyContent.setVisibility(View.VISIBLE);
                    holder.replyIcon.setVisibility(View.VISIBLE);
                    holder.replyContent.setText(comment.user.verifiedReason);
                    holder.replyContent.post(new EllipsisHideRunnable(this, holder));
                } else {
                    if(holder.replyLayout!=null) {
                        holder.replyLayout.setVisibility(View.GONE);
                    }
                    holder.replyContent.setVisibility(View.GONE);
                    holder.replyIcon.setVisibility(View.GONE);
                }

                holder.replyIcon.setImageResource(ThemeResources.resolveColorId(R.drawable.reply_icon, nightMode));
                holder.replyContent.setTextColor(ThemeResources.getColorStateList(context, R.color.reply_content_text,
                        nightMode));
                holder.nameText.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.user_name_background, nightMode));
                holder.nameText.setOnClickListener(new ReplierNameClickListener(this, comment));
                // Badge thumbnails 13dp in size are drawn into priorityLayout from recycleBin, and
                // onMovedToScrapHeap gives them back when the row is scrapped.
                ViewUtils.bindImageThumbnails(context, imageLoader, comment.user.authorBadges,
                        (int) UIUtils.dip2Px(context, 13.0f), holder.priorityLayout, recycleBin,
                        context.getResources().getDimensionPixelSize(R.dimen.badge_spacing));
            } else {
                holder.nameText.setText("");
            }
            holder.rootItem.setBackgroundResource(ThemeResources.resolveColorId(R.color.item_background, nightMode));
            // 操作
            holder.diggLayout.setDiggImagesForMode(R.drawable.digg_icon_selected, R.drawable.digg_icon_normal, nightMode);
            holder.diggLayout.setColorIds(R.color.digg_text_selected, R.color.text_secondary);
            holder.diggLayout.setDrawablePadding(0);
            holder.diggLayout.setTextSize(UIUtils.sp2Px(context, 14.0f));
            holder.diggLayout.setDiggAnimationView(diggAnimView);
            holder.diggLayout.applyNightMode(nightMode);
            // 评论内容
            holder.contentText.setTextColor(context.getResources().getColor(
                    ThemeResources.resolveColorId(R.color.comment_text, nightMode)));
            // The size follows the app's font level through getTextSizeLevel, so the text changes
            // with the font setting.
            holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeLevel(app.getFontSize()));
            // The reply-to prefix becomes a link span. The movement method set next makes it
            // clickable, with the blue highlight colour.
            holder.contentText.setText(buildNameSpan(comment.replyUser, comment.content));
            int highlightColor = context.getResources().getColor(
                    ThemeResources.resolveColorId(R.color.color_blue1, nightMode));
            holder.contentText.setMovementMethod(new UpdateLinkSpan.SpanLinkMovementMethod<>(highlightColor, UpdateLinkSpan.class));
            holder.contentText.setOnLongClickListener(new ReplyLongClickListener(this, comment));
            // createTime is in seconds. Multiplying by 1000L turns it into milliseconds in long
            // arithmetic; for example, 60 becomes 60000.
            holder.timeText.setText(timeFormatter.format(comment.createTime * 1000L));
            // The viewer's own comments get a different action label from other users' comments.
            if (account.isLogin() && account.getUserId() == comment.user.mUserId) {
                holder.actionText.setText(R.string.comment_action_self);
            } else {
                holder.actionText.setText(R.string.comment_action_other);
            }
            holder.moreIcon.setImageResource(ThemeResources.resolveColorId(R.drawable.more_icon, nightMode));

            // A single listener serves the whole row, the comment text and the action label.
            ReplyItemClickListener itemListener = new ReplyItemClickListener(this, comment);
            holder.rootItem.setOnClickListener(itemListener);
            holder.contentText.setOnClickListener(itemListener);
            holder.actionText.setOnClickListener(itemListener);

            // A positive count is shown in display form. Zero or below shows the default digg
            // text.
            if(comment.diggCount > 0) {
                holder.diggLayout.setText(UIUtils.getDisplayCount(comment.diggCount));
            } else {
                holder.diggLayout.setText(R.string.digg_default_text);
            }

            holder.diggLayout.setSelected(comment.userDigg);
            // The digg listener gets the holder as well, so it can update this row's DiggLayout.
            holder.diggLayout.setOnClickListener(new DiggClickListener(this, comment, holder));
            return convertView;
        }

        public int addComment(Comment comment) {
            // Example: with 3 hot comments among 10, the new comment goes to index 3, the first
            // row of the regular section, and the method returns 3 plus headerCount. The min keeps
            // the index valid if fewer comments than hot ones are held.
            if (PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, 11350, new Class[]{Comment.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, 11350, new Class[]{Comment.class}, Integer.TYPE)).intValue();
            }
            int position = Math.min(hotComments != null ? hotComments.size() : 0, comments.size());
            comments.add(position, comment);
            notifyDataSetChanged();
            position += headerCount;
            return position;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent, boolean first, boolean last) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent, new Byte(first ? (byte) 1 : (byte) 0), new Byte(last ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11359, new Class[]{Integer.TYPE,
                    View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent, new Byte(first ? (byte) 1 : (byte) 0), new Byte(last ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11359,
                        new Class[]{Integer.TYPE, View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class);
            }
            return getCommentView(position, convertView, parent);
        }

        @Override
        public View createHeaderView(Context context, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{context, parent}, this, quickRedirect, false, 11357, new Class[]{Context.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{context, parent}, this, quickRedirect, false, 11357, new Class[]{Context.class, ViewGroup.class}, View.class);
            }
            return LayoutInflater.from(context).inflate(R.layout.update_detail_section_header, parent, false);
        }

        @Override
        public Object getSectionItem(int position) {
            // Sections carry no item of their own.
            return null;
        }

        @Override
        public void bindHeaderView(boolean visible, int type, View emptyView, String text) {
            if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Integer(type), emptyView, text}, this, quickRedirect, false, 11358, new Class[]{Boolean.TYPE,
                    Integer.TYPE, View.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Integer(type), emptyView, text}, this, quickRedirect, false, 11358, new Class[]{Boolean.TYPE,
                        Integer.TYPE, View.class, String.class}, Void.TYPE);
                return;
            }
            TextView descView = (TextView) emptyView.findViewById(R.id.section_title);
            descView.setTextColor(context.getResources().getColor(
                    ThemeResources.resolveColorId(R.color.text_secondary, nightMode)));
            descView.setText(text);

            emptyView.setBackgroundResource(ThemeResources.resolveColorId(R.color.item_background,
                    nightMode));
            View verticalDivider = emptyView.findViewById(R.id.section_divider);
            verticalDivider.setBackgroundColor(context.getResources().getColor(
                    ThemeResources.resolveColorId(R.color.divider, nightMode)));
        }

        /**
         * Refresh replaces the whole list with the page's hot comments followed by its regular
         * ones and records hotComments for sectioning. An append adds only comments whose ids are
         * new. It returns false when nothing is added, which onCommentsLoaded takes as the end of
         * paging.
         */
        public boolean setComments(List<Comment> comments, List<Comment> hotComments, boolean refresh) {
            if (PatchProxy.isSupport(new Object[]{comments, hotComments, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11351, new Class[]{List.class, List.class,
                    Boolean.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{comments, hotComments, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11351, new Class[]{List.class,
                        List.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
            }
            // An empty page, with no regular and no hot comments, is treated as no change, even on
            // refresh.
            if ((comments == null || comments.isEmpty()) && (hotComments == null || hotComments.isEmpty())) {
                return false;
            }
            if (refresh) {
                this.comments.clear();
                this.hotComments = hotComments;
                this.comments.addAll(hotComments);
                this.comments.addAll(comments);
            } else {
                // Deduplicates by id against the list and within the page. Example: with ids
                // {1,2,3} shown and a page of {3,4,4}, only one comment with id 4 is added.
                List<Comment> nComments = new ArrayList<Comment>();
                HashSet<Long> ids = new HashSet<Long>();
                for (Comment comment : this.comments) {
                    ids.add(comment.id);
                }
                for (Comment comment : comments) {
                    if (!ids.contains(comment.id)) {
                        ids.add(comment.id);
                        nComments.add(comment);
                    }
                }
                if (nComments.isEmpty()) {
                    return false;
                }
                this.comments.addAll(nComments);
            }
            notifyDataSetChanged();
            return true;
        }

        @Override
        public void onResume() {
        }

        @Override
        public int getSectionItemViewTypeCount() {
            return 2;
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onSectionsBuilt() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11356, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11356, new Class[0], Void.TYPE);
                return;
            }
            super.onSectionsBuilt();
            if (hotComments != null && hotComments.size() > 0) {
                addSection(hotComments.size(), UpdateDetailFragment.this.getString(R.string.hot_comments_title));
                headerCount = 2;
            }
            if (comments != null && comments.size() > 0) {
                // The regular count is the whole list minus the hot comments. A section is added
                // only when that count is above zero.
                int size = comments.size() - (hotComments != null ? hotComments.size() : 0);
                if (size > 0) {
                    addSection(size, UpdateDetailFragment.this.getString(R.string.all_comments_title));
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11360, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11360, new Class[0], Integer.TYPE)).intValue();
            }
            return comments.size();
        }

        /** A reply can be dugg once: deleteComment sends the digg (kind 4, the comment digg), or warns when the user already dugg it. */
        boolean canDigg(Comment comment) {
            return deleteComment(comment);
        }

        public boolean deleteComment(Comment comment) {
            // Returns true only when the digg request thread was started. It returns false for a
            // null comment, for one already dugg, and when no network is available.
            if (PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, 11354, new Class[]{Comment.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, 11354, new Class[]{Comment.class}, Boolean.TYPE)).booleanValue();
            }
            boolean deleted = false;
            if (comment != null) {
                // A comment the user has already dugg is not dugg again, and a warning toast says so.
                // The digg also needs a network and only starts a background request. The list is
                // not changed here.
                if (comment.userDigg) {
                    showToast(R.drawable.toast_warning_icon, R.string.delete_comment_toast);
                } else if (NetworkUtils2.isNetworkAvailable(context)) {
                    UpdateRecord o = new UpdateRecord(4);
                    o.setSerial(comment.id);
                    new CommentFetchThread(context, o).start();
                    deleted = true;
                }
            }
            return deleted;
        }

        @Override
        public void onMovedToScrapHeap(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 11353, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 11353, new Class[]{View.class}, Void.TYPE);
                return;
            }
            Object tag = view.getTag();
            if (tag instanceof CommentViewHolder) {
                ViewUtils.removeImagesFrom(((CommentViewHolder) tag).priorityLayout,
                        1, imageLoader, recycleBin);
            }
        }

        void reportComment(Comment comment) {
            // Opens the report screen for one reply with report source 3. It needs a comment with
            // a user, and positive user, update and comment ids; otherwise it does nothing.
            if (PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, 11361, new Class[]{Comment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, 11361, new Class[]{Comment.class}, Void.TYPE);
                return;
            }
            if (comment == null || comment.user == null) {
                return;
            }
            if (comment.user.userId > 0 && itemId > 0 && comment.id > 0) {
                context.startActivity(new Intent(context, NewReportActivity.class)
                        .putExtra("report_type", 1)
                        .putExtra("user_id", comment.user.userId)
                        .putExtra("report_user_update_id", itemId)
                        .putExtra("reply_id", comment.id)
                        .putExtra("source", 3));
            }
        }
    }

    /**
     * Footer that shows loading, error or empty states for the comment list. Retrying requests the
     * next page.
     */
    private class FooterHolder extends StatePage {
        public static ChangeQuickRedirect quickRedirect;
        private View holderView;

        public FooterHolder(View footerView) {
            super(footerView);
            this.holderView = footerView;
            bindTheme();
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11346, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11346, new Class[0], Void.TYPE);
                return;
            }
            loadMoreComments(false);
        }

        public void bindTheme() {
            // footerView and bottomView come from StatePage. Both take the divider colour for the
            // current mode and the bottom view is hidden. The constructor and applyTheme both call
            // this, so the footer follows theme changes.
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11347, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11347, new Class[0], Void.TYPE);
                return;
            }
            UIUtils.setViewBackground(holderView, ThemeResources.resolveColorId(R.drawable.footer_background, nightMode));
            int linkColor = activity.getResources().getColor(ThemeResources.resolveColorId(R.color.divider, nightMode));
            if (footerView != null) {
                footerView.setBackgroundColor(linkColor);
            }
            if (bottomView != null) {
                bottomView.setBackgroundColor(linkColor);
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Carries one page request and its result: the update id, offset and page size going in, and
     * comments, hot comments, hasMore, the next offset and an error code coming back. refresh
     * tells setComments whether to replace or append.
     */
    static class CommentPage {
        public List<Comment> comments, hotComments;
        public boolean hasMore, refresh;
        public int errorCode;
        public int offset;
        public long updateId;
        public int count;

        public CommentPage(long id, int offset, boolean refresh) {
            this.updateId = id;
            this.offset = offset;
            // Fixed page size, sent as count and used as the minimum step when fetchComments
            // advances offset.
            this.count = 20;
            this.refresh = refresh;
            this.comments = new ArrayList<Comment>();
            this.hotComments = new ArrayList<Comment>();
        }
    }
}
