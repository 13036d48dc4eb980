/*
 * Backs a ListView of comments for an article page. The host hands in rows with setItems, and
 * getView picks one of four builders by cellType and adType; getItemViewType must mirror that
 * choice. Each builder asks the optional CommentCallback whether this is the row's first showing
 * and marks it shown. Row actions reach handleCommentAction or handleExtraAction as an action code
 * plus the row view, and are routed to profile, detail, report or delete handling. Lifecycle calls
 * gate impression tracking: onResume enables it and onPause disables it. The visibleStates map,
 * keyed by comment id, is updated by refreshVisibleStates and pruned when rows are scrapped.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.presenter.CommentAdHolder;
import com.ss.android.article.base.feature.detail.presenter.CommentAdPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentListener;
import com.ss.android.article.base.feature.detail.presenter.DetailCommentView;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.feature.feed.cell.ViewPool;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.feature.user.social.NewReportActivity;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.stat.EventLogger2;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.impression.ImpressionAbsListAdapter;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.impression.ImpressionTracker;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.BaseItem;
import com.ss.android.model.TextLink;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.resource.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * List adapter for the comment section. It maps each com.ss.android.article.base.feature.detail.model.CommentItem to one of four row kinds: a
 * comment row, a detail comment row, or one of two ad layouts. It also tracks impressions of
 * comment rows while the adapter is both enabled and ready. Every method first asks PatchProxy
 * whether a redirect is installed for its id, and dispatches there instead of running the local
 * body when it is.
 */
public class CommentListAdapter extends ImpressionAbsListAdapter<ListView> implements ImageRecyclable {
   /**
    * Passed to every PatchProxy.isSupport and accessDispatch call in this class, together with
    * each method's numeric id.
    */
   public static ChangeQuickRedirect changeQuickRedirect5;
   private EventListener actionClickListener;
   public AppData app;
   /**
    * Source of mGroupId for forum click events and of item id and aggr type for the tracker's
    * extra JSON; assigned by setFeedModel and passed to every row bind.
    */
   public BaseItem article;
   /**
    * Taken from the Context when it implements CommentCallback, or set later with
    * setCommentCallback. While null, every row is bound as a first showing.
    */
   private CommentListAdapter.CommentCallback callback;
   public String categoryKey;
   public Context context;
   /**
    * Registered with AnalyticsLogger in the constructor and removed in onDestroy; if onDestroy is
    * never called the registration stays.
    */
   EventListener eventReceiver;
   Article feedModel;
   public Fragment fragment;
   public long groupId;
   private boolean showHeader;
   /**
    * Set by the host. Impression tracking runs only while this and the base class's enabled flag
    * are both true.
    */
   public boolean ready;
   /** Set when the list must be redrawn on the host's next bind; the host clears it. */
   public boolean needsRefresh;
   /** The list was scrolled at least once (set by the host's scroll listeners). */
   public boolean isScrolled;
   /**
    * Comment id to whether the row's top was at or above the threshold at the last
    * refreshVisibleStates. An entry is dropped when its row goes to the scrap heap.
    */
   public HashMap<String, Boolean> visibleStates;
   /**
    * Either the loader given to the constructor or one built there; ownsImageFetcher tells which,
    * and only an owned one is trimmed, paused or resumed here.
    */
   final AvatarLoader imageFetcher;
   /**
    * When true, clicks open UpdateDetailActivity instead of going to actionListener.
    */
   protected boolean updateMode;
   final BitmapUtils imageBitmapCache;
   public List<com.ss.android.article.base.feature.detail.model.CommentItem> items;
   /**
    * Read by openCommentDetail on each click, but given to a CommentItemView only when that view
    * is created, so a change reaches only rows inflated afterwards.
    */
   private boolean readOnly;
   private boolean loadImages;
   private AnimationImageView2 callback2;
   /**
    * Receives onCommentClick and onDelete for clicks this adapter does not handle itself.
    */
   protected CommentListener actionListener;
   EventListener listener;
   protected boolean showCover;
   private boolean showUserInfo;
   final HttpHelper httpUtil;
   private ImageLoader mImageLoader;
   private boolean loadingMore;
   private EventListener itemClickListener;
   private ViewPool<View> viewPool;
   /**
    * Used for the login and blocked check and for matching the clicked comment's userId to decide
    * between delete and plain click.
    */
   private SpipeData accountManager;
   /**
    * True only when the constructor built imageFetcher itself.
    */
   final boolean ownsImageFetcher;

   /**
    * Wires this adapter to its collaborators. The Context must be non-null, because its resources
    * are read for the avatar size and the screen size. Passing a null AvatarLoader makes the
    * adapter build and own one.
    */
   public CommentListAdapter(Context context, Fragment fragment, AvatarLoader avatarLoader, boolean loadImages, AnimationImageView2 animationView) {
      this.items = new ArrayList<>();
      this.ready = false;
      this.visibleStates = new HashMap<>();
      this.showCover = false;
      this.accountManager = SpipeData.getLayoutId();
      this.showUserInfo = true;
      this.itemClickListener = new SecondCallback(this);
      this.actionClickListener = new FirstCallback(this);
      this.eventReceiver = new ItemStateCallback(this);
      this.context = context;
      this.fragment = fragment;
      this.loadImages = loadImages;
      this.callback2 = animationView;
      // A host Activity that implements CommentCallback is used without a separate
      // setCommentCallback call.
      if(this.context instanceof CommentListAdapter.CommentCallback) {
         this.callback = (CommentListAdapter.CommentCallback)context;
      }

      this.app = AppData.getInstance4();
      this.httpUtil = new HttpHelper();
      this.imageBitmapCache = new BitmapUtils(context);
      AnalyticsLogger.addListener(BaseAppData.commentExtraInfoChangedType, this.eventReceiver);
      // Example: with an avatar size of 40 px, an owned AvatarLoader gets 80 as its size argument
      // and 20 as its later size argument.
      int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
      if(avatarLoader != null) {
         this.imageFetcher = avatarLoader;
         this.ownsImageFetcher = false;
      } else {
         this.ownsImageFetcher = true;
         // Calls an overridable method from the constructor, so a subclass override runs before
         // that subclass's own fields are initialized.
         int placeholderResId = this.getPlaceholderResId();
         this.imageFetcher = new AvatarLoader(placeholderResId, this.httpUtil, this.imageBitmapCache, avatarSize * 2, false, avatarSize / 2, loadImages);
      }

      DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
      // The ImageLoader is sized to the screen's pixel width and height. It is shared by every row
      // kind and is paused, resumed and destroyed with the lifecycle calls.
      this.mImageLoader = new ImageLoader(this.context, this.httpUtil, 16, 20, 2, this.imageBitmapCache, displayMetrics.widthPixels, displayMetrics.heightPixels);
      this.loadingMore = false;
      // One pool handed to every CommentItemView this adapter creates.
      this.viewPool = new ViewPool<>(6);
   }

   public CommentListAdapter(Context context, AvatarLoader avatarLoader, boolean loadImages, AnimationImageView2 animationView) {
      this(context, (Fragment)null, avatarLoader, loadImages, animationView);
   }

   /**
    * Used by getView for rows whose cellType or adType matches no builder, so getView never
    * returns null; an empty View is made only when there is no recycled view.
    */
   private View nonNullView(View view) {
      return PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect5, false, 7720, new Class[]{View.class}, View.class)?(View)PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect5, false, 7720, new Class[]{View.class}, View.class):(view == null?new View(this.context):view);
   }

   /**
    * Builds the row for cellType 3 with adType 2. firstShow becomes true only when a callback
    * exists, allows showing and has not yet seen the item; the item is then marked shown, so later
    * binds pass false. With no callback every bind passes true.
    */
   private View getCommentAdView(com.ss.android.article.base.feature.detail.model.CommentItem item, int position, View convertView, ViewGroup parent) {
      boolean firstShow = false;
      if(PatchProxy.isSupport(new Object[]{item, Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7714, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{item, Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7714, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class);
      } else {
         CommentAdPresenter presenter;
         // a new presenter is always inflated, the recycled view is not reused
         if(0 == 0) {
            presenter = new CommentAdPresenter(this.context, this.mImageLoader);
            presenter.inflateView(parent);
         } else {
            presenter = (CommentAdPresenter)convertView.getTag();
         }

         if(this.callback != null) {
            if(this.callback.canShowComments()) {
               // Asking and then marking makes the first-show flag true exactly once per item
               // while the callback keeps its state.
               boolean shown = this.callback.getCommentShown(item);
               if(!shown) {
                  firstShow = true;
               }

               if(!shown) {
                  this.callback.setCommentShown(item, true);
               }
            }

            presenter.setCommentAd(item, firstShow);
         } else {
            presenter.setCommentAd(item, true);
         }

         return presenter.rootView;
      }
   }

   /**
    * Returns the comment id as a decimal string, or null when the row, its model or its comment is
    * missing, or when the id is zero or negative. For example, id 123 gives "123" and id 0 gives
    * null, and a null id keeps the row out of visibleStates.
    */
   private String getCommentId(CommentItemView itemView) {
      String commentId;
      if(PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect5, false, 7722, new Class[]{CommentItemView.class}, String.class)) {
         commentId = (String)PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect5, false, 7722, new Class[]{CommentItemView.class}, String.class);
      } else if(itemView != null && itemView.commentModel != null && itemView.commentModel.comment != null) {
         CommentItem comment = itemView.commentModel.comment;
         commentId = comment.commentId <= 0L ? null : String.valueOf(comment.commentId);
      } else {
         commentId = null;
      }

      return commentId;
   }

   /**
    * Seeds visibleStates for a row's comment id. It writes only when the key is absent, so a state
    * already recorded is never overwritten here. The map is recreated if it was set to null.
    */
   private void initVisibleState(CommentItemView itemView, boolean visible) {
      if(PatchProxy.isSupport(new Object[]{itemView, Byte.valueOf((byte)(visible?1:0))}, this, changeQuickRedirect5, false, 7731, new Class[]{CommentItemView.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{itemView, Byte.valueOf((byte)(visible?1:0))}, this, changeQuickRedirect5, false, 7731, new Class[]{CommentItemView.class, Boolean.TYPE}, Void.TYPE);
      } else if(itemView != null) {
         if(this.visibleStates == null) {
            this.visibleStates = new HashMap<>();
         }

         String commentId = this.getCommentId(itemView);
         if(!StringUtils.isEmpty(commentId) && !this.visibleStates.containsKey(commentId)) {
            this.visibleStates.put(commentId, Boolean.valueOf(visible));
         }
      }

   }

   /**
    * When neither loading more nor read-only, and the host does not ban comments, a detail screen
    * opens only in update mode with a convertible comment and a non-null article; otherwise
    * nothing happens. While loading more or read-only, the click goes to actionListener instead.
    */
   private void openCommentDetail(CommentItem comment) {
      if(PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect5, false, 7736, new Class[]{CommentItem.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect5, false, 7736, new Class[]{CommentItem.class}, Void.TYPE);
      } else if(!this.loadingMore && !this.readOnly) {
         boolean commentAllowed;
         if(this.context instanceof DetailActionPresenter.ItemProvider) {
            // A host Context that implements ItemProvider can veto opening through its item's
            // mBanComment flag; any other Context allows it.
            commentAllowed = !((DetailActionPresenter.ItemProvider)this.context).getItem2().mBanComment;
         } else {
            commentAllowed = true;
         }

         if(commentAllowed && comment != null && this.updateMode) {
            UpdateItem updateItem = UpdateItem.fromCommentItem(comment);
            if(updateItem != null && this.article != null) {
               ItemSnapshot snapshot = new ItemSnapshot<>(updateItem);
               UpdateDetailActivity.startDetailForResult(this.context, this.fragment, comment.commentId, snapshot, 0, 5, null, false, this.groupId, !TextUtils.isEmpty(comment.mediaId));
            }
         }
      } else if(this.actionListener != null) {
         this.actionListener.onCommentClick(comment);
      }

   }

   /**
    * Adds the row to impression tracking or removes it from tracking; refreshVisibleStates calls
    * it only when a row's visibility flips.
    */
   private void setTracked(ImpressionRecord record, boolean tracked) {
      if(PatchProxy.isSupport(new Object[]{record, Byte.valueOf((byte)(tracked?1:0))}, this, changeQuickRedirect5, false, 7735, new Class[]{ImpressionRecord.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{record, Byte.valueOf((byte)(tracked?1:0))}, this, changeQuickRedirect5, false, 7735, new Class[]{ImpressionRecord.class, Boolean.TYPE}, Void.TYPE);
      } else if(tracked) {
         this.trackItem(record);
      } else {
         this.untrackItem(record);
      }

   }

   /**
    * Builds the row for cellType 3 with adType 1 or 3. It uses the same first-show rule as
    * getCommentAdView and returns the holder's root view.
    */
   private View getCommentAdHolderView(com.ss.android.article.base.feature.detail.model.CommentItem item, int position, View convertView, ViewGroup parent) {
      boolean firstShow = false;
      if(PatchProxy.isSupport(new Object[]{item, Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7715, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{item, Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7715, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class);
      } else {
         CommentAdHolder holder;
         // a new holder is always inflated, the recycled view is not reused
         if(0 == 0) {
            holder = new CommentAdHolder(this.context, this.mImageLoader);
            holder.createView(parent);
         } else {
            holder = (CommentAdHolder)convertView.getTag();
         }

         if(this.callback != null) {
            if(this.callback.canShowComments()) {
               boolean shown = this.callback.getCommentShown(item);
               if(!shown) {
                  firstShow = true;
               }

               if(!shown) {
                  this.callback.setCommentShown(item, true);
               }
            }

            holder.bindCommentAd(item, firstShow);
         } else {
            holder.bindCommentAd(item, true);
         }

         return holder.rootView;
      }
   }

   /**
    * Handles a tap on a comment row, ignoring null. A logged-in user tapping a blocked comment
    * only gets a toast. In update mode the detail screen opens, with noReplies true when
    * replyCount is zero or less. Otherwise the listener gets onDelete when the comment's userId
    * equals the signed-in user id, and onCommentClick for anyone else's comment.
    */
   private void onCommentItemClick(CommentItem comment) {
      if(PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect5, false, 7738, new Class[]{CommentItem.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect5, false, 7738, new Class[]{CommentItem.class}, Void.TYPE);
      } else if(comment != null) {
         if(this.accountManager != null && this.accountManager.isLogin() && comment.isBlocked()) {
            // The text is the blocking tip when the author is blocking, else the blocked tip when
            // the author is blocked, else resource id 0.
            ViewUtils.showToastWithIcon(this.context, R.drawable.ic_block_toast, comment.user.isBlocking() ? R.string.comment_blocking_tip : (comment.user.isBlocked() ? R.string.comment_blocked_tip : 0));
         } else if(this.updateMode) {
            AppData.getInstance4().onEnterUpdateDetail();
            boolean noReplies = comment.replyCount <= 0;
            UpdateDetailActivity.startDetailForResult(this.context, this.fragment, comment.commentId, null, 0, 5, null, noReplies, this.groupId, !TextUtils.isEmpty(comment.mediaId));
         } else if(this.actionListener != null) {
            if(this.accountManager.getUserId() == comment.userId) {
               this.actionListener.onDelete(comment);
            } else {
               this.actionListener.onCommentClick(comment);
            }
         }
      }

   }

   /**
    * Builds a cellType 1 row. A recycled view is reused through its tag; a new one is inflated and
    * wired to the avatar loader, image loader, pool and click listener. After binding, the row is
    * keyed by its comment id and tracked for impressions, but only while isItemEnabled holds.
    */
   private View getCommentView(com.ss.android.article.base.feature.detail.model.CommentItem item, int position, View convertView, ViewGroup parent) {
      if(PatchProxy.isSupport(new Object[]{item, Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7716, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{item, Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7716, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class);
      } else {
         CommentItemView itemView;
         if(convertView == null) {
            itemView = new CommentItemView(this.context, this.imageFetcher, this.callback2, this.viewPool, this.readOnly);
            itemView.inflateView(parent, R.layout.comment_item);
            itemView.setImageLoader(this.mImageLoader);
            itemView.setCallback(this.itemClickListener);
         } else {
            itemView = (CommentItemView)convertView.getTag();
         }

         if(this.callback != null) {
            boolean firstShow;
            if(!this.callback.canShowComments()) {
               firstShow = false;
            } else {
               boolean shown = this.callback.getCommentShown(item);
               firstShow = !shown;
               if(!shown) {
                  this.callback.setCommentShown(item, true);
               }
            }

            itemView.bindData(this.article, item, this.loadingMore, this.showUserInfo, firstShow, this.showHeader);
         } else {
            itemView.bindData(this.article, item, this.loadingMore, this.showUserInfo, true, this.showHeader);
         }

         // Key slot 20 carries the comment id string for the impression record, so item.comment
         // must be non-null here.
         itemView.setKey(20, String.valueOf(item.comment.commentId));
         if(this.isItemEnabled(position, itemView)) {
            this.trackItem((ImpressionRecord)itemView);
         }

         return itemView.rootView;
      }
   }

   /**
    * Opens the report screen only when userId, groupId and commentId are all positive; otherwise
    * it does nothing. Report type 1 and source 1 are sent as fixed extras.
    */
   private void reportComment(CommentItem comment) {
      if(PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect5, false, 7739, new Class[]{CommentItem.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect5, false, 7739, new Class[]{CommentItem.class}, Void.TYPE);
      } else if(comment != null && comment.userId > 0L && comment.groupId > 0L && comment.commentId > 0L) {
         this.context.startActivity((new Intent(this.context, NewReportActivity.class)).putExtra("report_type", 1).putExtra("user_id", comment.userId).putExtra("report_user_group_id", comment.groupId).putExtra("report_user_comment_id", comment.commentId).putExtra("source", 1));
      }

   }

   /**
    * Builds a cellType 2 row. A recycled view is reused through its tag, and actionClickListener
    * is attached only to new views. It uses the same first-show rule as the other builders.
    */
   private View getDetailCommentView(com.ss.android.article.base.feature.detail.model.CommentItem item, int position, View convertView, ViewGroup parent) {
      boolean firstShow = false;
      if(PatchProxy.isSupport(new Object[]{item, Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7717, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{item, Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7717, new Class[]{com.ss.android.article.base.feature.detail.model.CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class);
      } else {
         DetailCommentView commentView;
         if(convertView == null) {
            commentView = new DetailCommentView(this.context, this.mImageLoader);
            commentView.inflateView(parent, R.layout.detail_comment_item);
            commentView.setCallback(this.actionClickListener);
         } else {
            commentView = (DetailCommentView)convertView.getTag();
         }

         if(this.callback != null) {
            if(this.callback.canShowComments()) {
               boolean shown = this.callback.getCommentShown(item);
               if(!shown) {
                  firstShow = true;
               }

               if(!shown) {
                  this.callback.setCommentShown(item, true);
               }
            }

            commentView.bindData(this.article, item, firstShow);
         } else {
            commentView.bindData(this.article, item, true);
         }

         return commentView.itemView;
      }
   }

   /**
    * Reads straight from items, so a position outside 0 to getCount() - 1 throws from the list.
    */
   public com.ss.android.article.base.feature.detail.model.CommentItem getCommentItem(int position) {
      return PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect5, false, 7711, new Class[]{Integer.TYPE}, com.ss.android.article.base.feature.detail.model.CommentItem.class)?(com.ss.android.article.base.feature.detail.model.CommentItem)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect5, false, 7711, new Class[]{Integer.TYPE}, com.ss.android.article.base.feature.detail.model.CommentItem.class):this.items.get(position);
   }

   /**
    * Handles actions from detail comment rows. args[0] is the action code and args[1] the
    * DetailCommentView, and at least three arguments are required. Codes 1 and 2 pass the detail's
    * openUrl to AppUtil.isSchemeSupported. Code 3 does the same with the forum link and logs a
    * forum_detail event carrying forum_id. Any exception, such as a bad cast, is logged, and the
    * result is always null.
    */
   Object handleExtraAction(Object... args) {
      Object result;
      if(PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect5, false, 7718, new Class[]{Object[].class}, Object.class)) {
         result = PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect5, false, 7718, new Class[]{Object[].class}, Object.class);
      } else if(args != null && args.length >= 3) {
         try {
            int action = ((Integer)args[0]).intValue();
            DetailCommentView commentView = (DetailCommentView)args[1];
            switch(action) {
            case 1:
            case 2:
               if(!StringUtils.isEmpty(commentView.item.detail.openUrl)) {
                  AppUtil.isSchemeSupported(this.context, commentView.item.detail.openUrl);
               }
               break;
            case 3:
               TextLink forumLink = commentView.item.detail.forumLink;
               if(forumLink != null && forumLink.url != null) {
                  AppUtil.isSchemeSupported(this.context, forumLink.url);
                  JSONObject extra = (new JsonParamsBuilder()).put("forum_id", commentView.item.detail.forumId).getJson();
                  EventLogger2.onEvent(this.context, "forum_detail", "click_detail_comment_ad", 0L, this.article.mGroupId, extra);
                  break;
               }

               return null;
            default:
               break;
            }
         } catch (Exception e) {
            Logger.logException(e);
         }

         result = null;
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Only this setter sets actionListener; without it, clicks that would go to the listener are
    * dropped.
    */
   public void setListener(CommentListener listener) {
      this.actionListener = listener;
   }

   /**
    * Sets both the typed and the base reference, so row binds and event logs use this article.
    */
   public void setFeedModel(Article feedModel) {
      this.feedModel = feedModel;
      this.article = feedModel;
   }

   /**
    * Logs a comment event whose label tells avatar taps from name taps, then tries the profile URL
    * for comments without a positive user id. A null comment is ignored.
    */
   public void onUserClick(CommentItem comment, boolean fromAvatar) {
      if(PatchProxy.isSupport(new Object[]{comment, Byte.valueOf((byte)(fromAvatar?1:0))}, this, changeQuickRedirect5, false, 7737, new Class[]{CommentItem.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{comment, Byte.valueOf((byte)(fromAvatar?1:0))}, this, changeQuickRedirect5, false, 7737, new Class[]{CommentItem.class, Boolean.TYPE}, Void.TYPE);
      } else if(comment != null) {
         String label;
         if(fromAvatar) {
            label = "click_avatar";
         } else {
            label = "click_name";
         }

         EventLogger2.onEvent(this.context, "comment", label);
         // The profile URL is used only for comments without a positive user id. It must be http,
         // checked ignoring case, and failures to start the browser are swallowed.
         if(comment.userId <= 0L && !StringUtils.isEmpty(comment.userProfileUrl)) {
            String url = comment.userProfileUrl;
            if(CommonUtils.isHttpUrl(url.toLowerCase())) {
               try {
                  Intent intent = new Intent(this.context, BrowserActivity.class);
                  intent.setData(Uri.parse(url));
                  this.context.startActivity(intent);
               } catch (Exception ignored) {
               }
            }
         }
      }

   }

   /**
    * Must be set before the first getTracker call to take part in the tracker lookup, and it is
    * also the key under which onDestroy saves the tracker.
    */
   public void setCategoryKey(String categoryKey) {
      this.categoryKey = categoryKey;
   }

   /** The host that keeps which comments were shown, when it is not the adapter's Context. */
   public void setCommentCallback(CommentListAdapter.CommentCallback callback) {
      this.callback = callback;
   }

   /**
    * Replaces the contents of the adapter's own list instead of keeping the caller's list; null
    * just empties it. It does not call notifyDataSetChanged, so the host must do that.
    */
   public void setItems(List<com.ss.android.article.base.feature.detail.model.CommentItem> items) {
      if(PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect5, false, 7728, new Class[]{List.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect5, false, 7728, new Class[]{List.class}, Void.TYPE);
      } else {
         this.items.clear();
         if(items != null) {
            this.items.addAll(items);
         }

      }
   }

   public void setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;
   }

   /**
    * Both flags are required: enabled is switched by onResume and onPause, and ready is set by the
    * host.
    */
   @Override
   public boolean isEnabled() {
      return !this.enabled ? false : this.ready;
   }

   /**
    * Ignores the position and record; every row follows the same enabled-and-ready rule.
    */
   @Override
   public boolean isItemEnabled(int position, ImpressionRecord record) {
      return !this.enabled ? false : this.ready;
   }

   /**
    * Handles actions from comment rows. args[0] is the action code and args[2] the
    * CommentItemView; code 12 also needs args[3], the comment of the user to open. Code 1 is an
    * avatar tap and 7 a name tap, 3 a row tap, 4 a forum link, 5 and 6 an openUrl or the detail
    * screen, 8 the detail screen, 10 and 11 the same after an update_detail event, 9 delete, and
    * 14 report. Unknown codes are ignored; exceptions are logged and null is returned.
    */
   Object handleCommentAction(Object... args) {
      Object result;
      if(PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect5, false, 7719, new Class[]{Object[].class}, Object.class)) {
         result = PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect5, false, 7719, new Class[]{Object[].class}, Object.class);
      } else if(args != null && args.length >= 3) {
         try {
            int action = ((Integer)args[0]).intValue();
            CommentItemView itemView = (CommentItemView)args[2];
            com.ss.android.article.base.feature.detail.model.CommentItem item = itemView.commentModel;
            switch(action) {
            case 1:
            case 7:
               // fromAvatar is true only for code 1, so code 7 logs click_name.
               this.onUserClick(item.comment, action == 1);
               break;
            case 3:
               this.onCommentItemClick(item.comment);
               break;
            case 4:
               TextLink forumLink = itemView.commentModel.comment.forumLink;
               if(forumLink != null && !StringUtils.isEmpty(forumLink.url)) {
                  AppUtil.isSchemeSupported(this.context, forumLink.url);
                  EventLogger2.onEvent(this.context, "forum_detail", "click_detail_comment", 0L, this.article.mGroupId);
                  break;
               }

               return null;
            case 5:
            case 6:
               // A comment with its own openUrl goes to that URL; only one without a URL falls
               // back to openCommentDetail, and both log click_comment.
               if(!StringUtils.isEmpty(item.comment.openUrl)) {
                  AppUtil.isSchemeSupported(this.context, item.comment.openUrl);
               } else {
                  this.openCommentDetail(item.comment);
               }

               EventLogger2.onEvent(this.context, "comment", "click_comment");
               break;
            case 10:
            case 11:
               EventLogger2.onEvent(this.context, "update_detail", "enter_detail_comment");
               // falls through to open the comment detail
            case 8:
               this.openCommentDetail(item.comment);
               EventLogger2.onEvent(this.context, "comment", "click_comment");
               break;
            case 9:
               if(this.actionListener != null) {
                  this.actionListener.onDelete(item.comment);
               }
               break;
            case 12:
               // With only three arguments the index throws, and the catch below logs it.
               this.onUserClick((CommentItem)args[3], false);
               break;
            case 14:
               this.reportComment(item.comment);
               break;
            default:
               break;
            }

            result = null;
         } catch (Exception e) {
            Logger.logException(e);
            result = null;
         }
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Rebinding happens through notifyDataSetChanged, so visible comment rows pick up the new
    * header flag at once.
    */
   public void setShowHeader(boolean showHeader) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(showHeader?1:0))}, this, changeQuickRedirect5, false, 7709, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(showHeader?1:0))}, this, changeQuickRedirect5, false, 7709, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         this.showHeader = showHeader;
         this.notifyDataSetChanged();
      }

   }

   /**
    * Despite the name, this checks only whether the position exists and holds a plain comment row
    * (cellType 1). Ads and detail rows give false, so refreshVisibleStates skips them.
    */
   public boolean isPositionVisible(int position) {
      boolean visible = false;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect5, false, 7732, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
         visible = ((Boolean)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect5, false, 7732, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
      } else if(position < this.getCount() && this.getCommentItem(position).cellType == 1) {
         visible = true;
      }

      return visible;
   }

   /**
    * Marks each on-screen comment row visible when its top is at or above thresholdY, and starts
    * or stops its tracking only when that flag changes. For each adapter position up to the last
    * visible one, the ListView child index is position + headerCount - firstVisible. Example: 1
    * header, first visible 3 and last visible 7 give lastIndex 6 and an offset of -2, so position
    * 5 maps to child 3. Positions above the screen map to negative indices, getChildAt returns
    * null for them, and they are skipped.
    */
   public void refreshVisibleStates(int thresholdY) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(thresholdY)}, this, changeQuickRedirect5, false, 7733, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(thresholdY)}, this, changeQuickRedirect5, false, 7733, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         ListView listView = this.viewRef.get();
         if(listView != null) {
            int headerCount = listView.getHeaderViewsCount();
            int firstVisible = listView.getFirstVisiblePosition();
            int lastIndex = listView.getLastVisiblePosition() - headerCount;
            int childOffset = headerCount - firstVisible;

            for(int position = 0; position <= lastIndex; ++position) {
               if(this.isPositionVisible(position)) {
                  CommentItemView itemView = this.getCommentViewAt(position + childOffset);
                  if(itemView != null) {
                     View rootView = itemView.rootView;
                     if(rootView != null) {
                        // Seeds a newly seen row as not visible, so a row already above the
                        // threshold counts as a change and starts tracking on this pass.
                        this.initVisibleState(itemView, false);
                        String commentId = this.getCommentId(itemView);
                        if(!StringUtils.isEmpty(commentId)) {
                           HashMap<String, Boolean> states = this.visibleStates;
                           boolean visible;
                           // Example: with thresholdY 800, a row whose top is at 500 is visible
                           // and one at 900 is not; the top is measured from the list's own top
                           // edge.
                           if(thresholdY >= rootView.getTop()) {
                              visible = true;
                           } else {
                              visible = false;
                           }

                           if(visible != states.get(commentId).booleanValue()) {
                              states.remove(commentId);
                              states.put(commentId, Boolean.valueOf(visible));
                              this.setTracked((ImpressionRecord)itemView, visible);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

   }

   public void setUpdateMode(boolean updateMode) {
      this.updateMode = updateMode;
   }

   /**
    * Takes a ListView child index, not an adapter position. It returns null when the list is gone,
    * the index has no child, or the child's tag is not a CommentItemView, such as an ad or detail
    * row.
    */
   public CommentItemView getCommentViewAt(int childIndex) {
      CommentItemView itemView;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(childIndex)}, this, changeQuickRedirect5, false, 7734, new Class[]{Integer.TYPE}, CommentItemView.class)) {
         itemView = (CommentItemView)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(childIndex)}, this, changeQuickRedirect5, false, 7734, new Class[]{Integer.TYPE}, CommentItemView.class);
      } else {
         ListView listView = this.getListView();
         if(listView == null) {
            itemView = null;
         } else {
            View child = listView.getChildAt(childIndex);
            if(child == null) {
               itemView = null;
            } else {
               Object tag = child.getTag();
               if(tag instanceof CommentItemView) {
                  itemView = (CommentItemView)tag;
               } else {
                  itemView = null;
               }
            }
         }
      }

      return itemView;
   }

   /**
    * Created lazily and then reused, so the extra JSON reflects the article and category key at
    * the first call only. Without an article, the extra is null.
    */
   @Override
   public ImpressionTracker getTracker() {
      ImpressionTracker tracker;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, 7730, new Class[0], ImpressionTracker.class)) {
         tracker = (ImpressionTracker)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, 7730, new Class[0], ImpressionTracker.class);
      } else {
         if(this.impressionTracker == null) {
            String extra = null;
            if(this.article != null) {
               JsonParamsBuilder builder = new JsonParamsBuilder();
               builder.put("item_id", Long.valueOf(this.article.mItemId));
               builder.put("aggr_type", Integer.valueOf(this.article.mAggrType));
               extra = builder.getJson().toString();
            }

            this.impressionTracker = ImpressionHelper.getInstance().getTargetWithExtra(2, this.categoryKey, extra);
         }

         tracker = this.impressionTracker;
      }

      return tracker;
   }

   /**
    * Frees image memory while the screen is stopped. A shared avatar loader is left to its owner.
    */
   @Override
   public void onStop() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, 7726, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, 7726, new Class[0], Void.TYPE);
      } else {
         if(this.ownsImageFetcher) {
            this.imageFetcher.trimMemory();
         }

         if(this.mImageLoader != null) {
            this.mImageLoader.pause();
         }
      }

   }

   /**
    * Shuts down the HTTP helper and destroys the image loader, so the adapter cannot load images
    * afterwards. The tracker is saved only when both it and the category key exist. Last, the
    * listener added in the constructor is removed.
    */
   @Override
   public void onDestroy() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, 7727, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, 7727, new Class[0], Void.TYPE);
      } else {
         if(this.httpUtil != null) {
            this.httpUtil.shutdown();
         }

         if(this.ownsImageFetcher) {
            this.imageFetcher.pause();
         }

         if(this.mImageLoader != null) {
            this.mImageLoader.destroy();
         }

         if(this.impressionTracker != null && !StringUtils.isEmpty(this.categoryKey)) {
            ImpressionHelper.getInstance().saveTarget(this.impressionTracker, this.categoryKey);
         }

         AnalyticsLogger.removeListener(BaseAppData.commentExtraInfoChangedType, this.eventReceiver);
      }
   }

   /**
    * Avatar placeholder for an owned loader. It is read once, during construction.
    */
   public int getPlaceholderResId() {
      return R.drawable.comment_avatar_placeholder;
   }

   /**
    * Re-enables tracking and resumes loaders. Registration with the tracker is skipped while there
    * are no items.
    */
   @Override
   public void onResume() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, 7724, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, 7724, new Class[0], Void.TYPE);
      } else {
         if(this.ownsImageFetcher) {
            this.imageFetcher.resume();
         }

         this.enabled = true;
         if(!this.items.isEmpty()) {
            this.register();
         }

         if(this.mImageLoader != null) {
            this.mImageLoader.resume();
         }
      }

   }

   /**
    * Counts only the adapter's own list, so it reflects the last setItems call.
    */
   @Override
   public int getCount() {
      return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, 7710, new Class[0], Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, 7710, new Class[0], Integer.TYPE)).intValue():this.items.size();
   }

   @Override
   public Object getItem(int position) {
      return this.getCommentItem(position);
   }

   /**
    * Uses the position as the id, so ids are not stable across setItems calls.
    */
   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   /**
    * Must mirror getView's dispatch so that a recycled view always carries the tag its builder
    * expects. cellType 1 maps to 0, 2 to 1, 3 with adType 2 to 2, and 3 with adType 1 or 3 to 3.
    * Anything else gives -1, which the ListView treats as a type it does not recycle, and getView
    * shows an empty view.
    */
   @Override
   public int getItemViewType(int position) {
      int viewType = 0;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect5, false, 7723, new Class[]{Integer.TYPE}, Integer.TYPE)) {
         viewType = ((Integer)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect5, false, 7723, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
      } else {
         com.ss.android.article.base.feature.detail.model.CommentItem item = this.getCommentItem(position);
         switch(item.cellType) {
         case 1:
            return 0;
         case 2:
            return 1;
         case 3:
            switch(item.adType) {
            case 1:
            case 3:
               return 3;
            case 2:
               return 2;
            default:
               break;
            }
            break;
         default:
            break;
         }

         viewType = -1;
      }

      return viewType;
   }

   /**
    * Routes each row to its builder by the same rules as getItemViewType. If the two disagreed, a
    * recycled view from another kind would reach a builder whose tag cast would fail.
    */
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7713, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
         view = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect5, false, 7713, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
      } else {
         com.ss.android.article.base.feature.detail.model.CommentItem item = this.getCommentItem(position);
         switch(item.cellType) {
         case 1:
            return this.getCommentView(item, position, convertView, parent);
         case 2:
            return this.getDetailCommentView(item, position, convertView, parent);
         case 3:
            switch(item.adType) {
            case 1:
            case 3:
               return this.getCommentAdHolderView(item, position, convertView, parent);
            case 2:
               return this.getCommentAdView(item, position, convertView, parent);
            default:
               break;
            }
            break;
         default:
            break;
         }

         view = this.nonNullView(convertView);
      }

      return view;
   }

   /**
    * Must cover every type that getItemViewType returns, which are 0 to 3.
    */
   @Override
   public int getViewTypeCount() {
      return 4;
   }

   /**
    * True when the last setItems left the list empty.
    */
   public boolean hasNoItems() {
      return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, 7712, new Class[0], Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, 7712, new Class[0], Boolean.TYPE)).booleanValue():this.items.isEmpty();
   }

   /**
    * Unregisters first, then clears enabled, so isItemEnabled is false until the next onResume.
    */
   @Override
   public void onPause() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect5, false, 7725, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect5, false, 7725, new Class[0], Void.TYPE);
      } else {
         this.unregister();
         this.enabled = false;
      }
   }

   /**
    * Removes a scrapped comment row's entry from visibleStates, so initVisibleState seeds it again
    * when the row returns. Rows without a usable comment id return early. Tags of the ad callback
    * and presenter types get their onRefresh and onAdClick calls.
    */
   @Override
   public void onMovedToScrapHeap(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect5, false, 7721, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect5, false, 7721, new Class[]{View.class}, Void.TYPE);
      } else {
         super.onMovedToScrapHeap(view);
         Object tag;
         if(view != null) {
            tag = view.getTag();
         } else {
            tag = null;
         }

         if(tag instanceof CommentItemView) {
            String commentId = this.getCommentId((CommentItemView)tag);
            if(StringUtils.isEmpty(commentId)) {
               return;
            }

            this.visibleStates.remove(commentId);
         }

         if(tag instanceof FeedAdActionCallback) {
            ((FeedAdActionCallback)tag).onRefresh();
         }

         if(tag instanceof CommentAdPresenter) {
            ((CommentAdPresenter)tag).onAdClick();
         }
      }

   }

   /**
    * Lets the host remember which items were already shown across rebinds. Rows are marked shown
    * only while canShowComments returns true.
    */
   public interface CommentCallback {
      boolean canShowComments();

      void setCommentShown(com.ss.android.article.base.feature.detail.model.CommentItem item, boolean shown);

      boolean getCommentShown(com.ss.android.article.base.feature.detail.model.CommentItem item);
   }
}
