/*
 * Turns the CellRef list of one feed category into list row views and reports which rows the user
 * has seen. bindState must run first: it takes the list, context and callbacks from an ItemState,
 * sizes cells from the screen, and builds the image loaders and the detail ItemLoader. createView
 * then dispatches on each cell's cellType to a builder that reuses or inflates a view, puts the
 * matching holder in its tag, and binds the cell. Unless the row is only being bound again to the
 * same cell, the builder then sends show events and fills the holder's impression record. Article
 * shows also start detail loads, whose results come back through DetailLoaderCallback and
 * onDetailLoaded into detailCache. The lifecycle methods pause, resume and finally shut down the
 * loaders and the video player of this category.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.DetailCache;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.feature.feed.FeedAdCallback;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.cell.EmbeddedAdHolder;
import com.ss.android.article.base.feature.feed.cell.FeedAdHolder;
import com.ss.android.article.base.feature.feed.cell.ArticleCellHolder;
import com.ss.android.article.base.feature.feed.cell.ArticleFeedCell;
import com.ss.android.article.base.feature.feed.cell.FeedAdCell2;
import com.ss.android.article.base.feature.feed.cell.FeedAdCell;
import com.ss.android.article.base.feature.feed.cell.FeedBackgroundView;
import com.ss.android.article.base.feature.feed.cell.FeedCellView;
import com.ss.android.article.base.feature.feed.cell.FeedCellViewHolder;
import com.ss.android.article.base.feature.feed.cell.FeedFlashMaskBinder;
import com.ss.android.article.base.feature.feed.cell.FeedFooterBinder;
import com.ss.android.article.base.feature.feed.cell.ArticleCardHolder;
import com.ss.android.article.base.feature.feed.cell.SourceLabelItem;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.item.ItemState;
import com.ss.android.article.base.feature.item.ItemUtils;
import com.ss.android.article.base.feature.item.ItemView;
import com.ss.android.article.base.feature.main.FeedTabHost;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.FeedItemData;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.cache.ItemLoader;
import com.ss.android.common.event.AnalyticsLogger;
import com.ss.android.common.event.EventListener;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.LoadImagePolicy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.newmedia.util.AdTrackUtils;
import com.ss.android.res.R;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedPresenter implements ItemView {
   /**
    * Static hook read by the PatchProxy.isSupport calls of this class. When a call reports
    * support, the method takes its result from accessDispatch and skips its own body.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   View.OnClickListener itemClickListener;
   /**
    * Thumbnail cell width, set in bindState to a third of the screen width. itemHeight below
    * scales it by the thumb_height to thumb_width ratio. Both are passed to every holder and to
    * thumbLoader.
    */
   int itemWidth;
   int itemHeight;
   /**
    * Screen width in pixels. It is also the first size of bigImageLoader and an input to
    * getFeedLayoutType.
    */
   int fullWidth;
   /**
    * Screen width minus the left and right content padding. Only the holders built in
    * getAdFormView, getAdCardView, getDownloadAdCardView and getLbsAdView receive it.
    */
   int contentWidth;
   /**
    * Equal to fullWidth in the "__all__" category and to twice the screen height elsewhere. It
    * feeds getFeedLayoutType and is the second size of bigImageLoader.
    */
   int listWidth;
   HttpHelper httpHelper;
   BitmapCache cacheHelper;
   ImageLoader thumbLoader;
   ImageLoader bigImageLoader;
   AvatarLoader mediaImageLoader;
   AvatarLoader avatarImageLoader;
   AvatarLoader iconImageLoader;
   AvatarLoader placeholderImageLoader;
   /**
    * Maps an item key to its loaded detail. A key mapped to null marks a load that has been
    * started. onDetailLoaded stores a result only for keys still present, and setFooterView
    * removes keys, so a result that arrives after its key was removed is dropped.
    */
   Map<String, ArticleDetail> detailCache;
   WebArticlePreloadHelper preloadHelper;
   /**
    * Set in bindState and nulled in onDestroy. Every caller checks it for null, so detail loads
    * stop once the presenter is destroyed.
    */
   ItemLoader<String, Article, Void, Void, ArticleDetail> detailLoader;
   Context context;
   WeakHandler viewRecycler;
   Resources resources;
   LayoutInflater inflater;
   ItemState presenterConfig;
   AppData appData;
   NetworkStateMonitor settings;
   /**
    * Cell shown for cellType 9 rows. While it is null those rows get an invisible empty view.
    */
   CellRef headerItem;
   /**
    * The list from ItemState. Every position passed to createView and the builders indexes into
    * it.
    */
   List<CellRef> items;
   String categoryName;
   int categoryId;
   int sourceType;
   /**
    * One AtomicBoolean created in bindState and handed to each holder, so setVisible's updates
    * reach every bound cell. trackItemShowDetail reads it to decide whether to start a detail
    * preload.
    */
   AtomicBoolean flinging;
   ItemCallback feedHelper;
   DiggBuryController dataHolder;
   ShareController feedCallback;
   TimeFormatter mediaHelper;
   ToastDialog mediaManager;
   DetailActionPresenter detailPresenter;
   ArticleShareHelper clickHandler;
   IVideoControllerContext videoContext;
   AnimationImageView2 cellHost;
   /**
    * Set by refresh to the first last-read cell (cellType -1). itemBeforeLastRead holds the cell
    * just above it.
    */
   CellRef lastReadItem;
   CellRef itemBeforeLastRead;
   /**
    * Set through setLoading. It toggles the divider in normal, large-image and fallback ad rows.
    */
   boolean showDivider = false;
   /**
    * Registered for night mode changes at the end of bindState and unregistered in onDestroy.
    */
   private EventListener nightModeListener = new RefreshCallback(this);
   private View.OnClickListener lastReadClickListener = new LastReadClickListener(this);
   private View.OnClickListener bannerClickListener = new FavoriteClickListener(this);

   /**
    * Builds the last-read row. A recycled view is reused only when its tag is a FeedFooterBinder.
    * The row is bound to the cell at position, made clickable from the cell's flags, and counted
    * with a last_read_show event unless the same cell is merely bound again.
    */
   private View getLastReadView(int position, View convertView, ViewGroup parent) {
      boolean rebound = false;
      // When PatchProxy.isSupport reports a handler, accessDispatch supplies the returned view and
      // no local code runs. The same guard opens most methods below.
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 10006, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
         convertView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 10006, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
      } else {
         FeedFooterBinder binder;
         // Any other recycled view, such as an article row, is discarded and a fresh row is
         // inflated, so the binder cast below cannot fail.
         if(convertView != null && convertView.getTag() instanceof FeedFooterBinder) {
            binder = (FeedFooterBinder)convertView.getTag();
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
            // A recycled footer gets its height reset so it measures
            // its own content again.
            layoutParams.height = AbsListView.LayoutParams.WRAP_CONTENT;
            convertView.setLayoutParams(layoutParams);
         } else {
            // The "question_and_answer" category gets its own layout. Every other category,
            // including "__all__", uses feed_last_read.
            int layoutId = TextUtils.equals("question_and_answer", this.categoryName) ? R.layout.feed_last_read_qa : R.layout.feed_last_read;
            convertView = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
            binder = new FeedFooterBinder();
            binder.bindViews(this.context, convertView);
            convertView.setTag(binder);
            // Set on inflation, then set again or cleared a few lines down depending on the cell's
            // flags.
            convertView.setOnClickListener(this.lastReadClickListener);
         }

         CellRef cellRef = this.items.get(position);
         // The row stays inert only when the cell is neither clickable nor refreshable. For
         // example, lastReadClickable false with lastReadRefreshable true still makes it
         // clickable.
         if(!cellRef.lastReadClickable && !cellRef.lastReadRefreshable) {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
         } else {
            convertView.setOnClickListener(this.lastReadClickListener);
            convertView.setClickable(true);
            // The host activity is told each time a clickable last-read row is bound, including
            // rebinds of the same cell.
            if(this.context instanceof FeedTabHost) {
               ((FeedTabHost)this.context).onLastReadShow();
            }
         }

         // A rebind means this view already shows this exact cell and ItemUtils marks the view.
         // Builders across the class use the same test to avoid counting one show twice.
         if(binder.feedItem == cellRef && ItemUtils.isMarked(convertView)) {
            rebound = true;
         }

         // A binding failure is only logged. The view is still returned and the show event can
         // still fire.
         try {
            binder.bindData(cellRef);
         } catch (Exception e) {
            Logger.logException(e);
         }

         if(this.shouldReportEvents()) {
            boolean hasPrefetch = this.appData.hasPrefetch();
            // The event fires on a fresh bind, or on every bind while hasPrefetch is true. The
            // category decides the event: "__all__" logs under new_tab, any other under category.
            if(!rebound || hasPrefetch) {
               if("__all__".equals(this.categoryName)) {
                  MobClickCombiner.onEvent(this.context, "new_tab", "last_read_show");
               } else {
                  MobClickCombiner.onEvent(this.context, "category", "last_read_show");
               }
            }
         }
      }

      return convertView;
   }

   /**
    * Produces a row with no visible content for a header slot that has no header cell. A new view
    * is created with visibility GONE. A recycled convertView is returned as given, without
    * changing its visibility.
    */
   private View getEmptyView(int position, CellRef cellRef, View convertView) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView}, this, changeQuickRedirect, false, 10002, new Class[]{Integer.TYPE, CellRef.class, View.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView}, this, changeQuickRedirect, false, 10002, new Class[]{Integer.TYPE, CellRef.class, View.class}, View.class);
      } else {
         if(convertView == null) {
            convertView = new View(this.context);
            convertView.setVisibility(View.GONE);
         }

         Logger.debug("ArticleFeedPresenter", "empty view is loaded." + "position:" + position + ";ref:" + cellRef.cellType + ";key:" + cellRef.cellKey);
         return convertView;
      }
   }

   /**
    * Routes rows with cellType 0, 1, 9, 10, 16 and 30 to a builder. Its branch order matches
    * indexOfItem, so each builder gets recycled views of the view type it produced. Combinations
    * with no branch return convertView unchanged.
    */
   private View getItemView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9994, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9994, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         // createView passes items.get(position) as cellRef, so item and cellRef are the same
         // object here.
         CellRef item = this.items.get(position);
         switch(item.cellType) {
         case 0:
            // Ad rows: groupId above 0 with a nonzero adType. Only adType 3 and 5 are built.
            // Within each, videoChannelAdType 1 selects the compact ad layout of getAdItemView.
            if(cellRef.groupId > 0L && cellRef.adType != 0) {
               if(cellRef.adType == 3) {
                  if(cellRef.videoChannelAdType == 1) {
                     convertView = this.getAdItemView(position, cellRef, convertView, parent);
                  } else {
                     convertView = this.getAdCardView(position, cellRef, convertView, parent);
                  }
               } else if(cellRef.adType == 5) {
                  if(cellRef.videoChannelAdType == 1) {
                     convertView = this.getAdItemView(position, cellRef, convertView, parent);
                  } else {
                     convertView = this.getAdFormView(position, cellRef, convertView, parent);
                  }
               }
            } else if(cellRef.stickStyle == 2) {
               // stickStyle 2 takes precedence over the layout test below. Such rows get view type
               // 7 in indexOfItem.
               convertView = this.getVideoAdView(position, item, convertView, parent);
            } else if(FeedCellViewHolder.getFeedLayoutType(cellRef, this.fullWidth, this.listWidth, this.settings) == 2 && cellRef.videoStyle > 2) {
               // Large-image row when getFeedLayoutType returns 2 and videoStyle exceeds 2. For
               // example, videoStyle 3 qualifies and videoStyle 2 does not.
               convertView = this.getLargeImageView(position, cellRef, convertView, parent);
            } else if(cellRef.videoChannelAdType == 1) {
               // Non-ad articles flagged with videoChannelAdType 1 are also drawn by
               // getAdItemView, whose first branch binds them like articles.
               convertView = this.getAdItemView(position, cellRef, convertView, parent);
            } else {
               convertView = this.getNormalItemView(position, cellRef, convertView, parent);
            }
            break;
         case 1:
            convertView = this.getCustomAdView(position, item, convertView, parent);
            break;
         case 9:
            // cellType 9 rows draw headerItem in place of the row's own cell.
            if(this.headerItem == null) {
               return this.getEmptyView(position, item, convertView);
            }

            // A custom-ad header (cellType 1) and a download-ad header (cellType 10) are built.
            // Any other header type leaves convertView unchanged.
            if(this.headerItem.cellType == 1) {
               convertView = this.getCustomAdView(position, this.headerItem, convertView, parent);
               break;
            }

            if(this.headerItem.cellType == 10) {
               convertView = this.getDownloadAdCardView(position, this.headerItem, convertView, parent);
            }
            break;
         case 10:
            if(cellRef.videoChannelAdType == 1) {
               convertView = this.getAdItemView(position, item, convertView, parent);
            } else {
               convertView = this.getDownloadAdCardView(position, item, convertView, parent);
            }
            break;
         case 16:
            convertView = this.getAdCardView(position, item, convertView, parent);
            break;
         case 30:
            convertView = this.getLbsAdView(position, item, convertView, parent);
            break;
         // Not reached from createView, which routes only the types handled above.
         default:
            break;
         }

         return convertView;
      }
   }

   /**
    * Returns a feed_cell view whose tag is a FeedCellViewHolder, inflating one when convertView is
    * null. It only prepares the view; binding is left to getNormalItemView.
    */
   private View getFeedCellView(View convertView, ViewGroup parent) {
      if(PatchProxy.isSupport(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 9998, new Class[]{View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 9998, new Class[]{View.class, ViewGroup.class}, View.class);
      } else {
         FeedCellViewHolder holder;
         // The fresh holder gets the repin listener, both avatar loaders and its view references
         // before it is stored in the tag.
         if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.feed_cell, parent, false);
            holder = new FeedCellViewHolder(this.context, this.settings, this.feedHelper, this.dataHolder, this.feedCallback, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.flinging, this.mediaManager, this.cellHost);
            holder.setRepinListener(this.clickHandler);
            holder.setCoverLoader(this.mediaImageLoader);
            holder.setAvatarLoader(this.avatarImageLoader);
            holder.bindViews(convertView);
            convertView.setTag(holder);
         } else {
            // Assumes a non-null convertView carries an ArticleCellHolder tag. getNormalItemView
            // ensures this by passing null for any other view.
            ArticleCellHolder oldHolder = (ArticleCellHolder)convertView.getTag();
            if(!(oldHolder instanceof FeedCellViewHolder)) {
               holder = new FeedCellViewHolder(this.context, this.settings, this.feedHelper, this.dataHolder, this.feedCallback, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.flinging, this.mediaManager, this.cellHost);
               // A view last used by another ArticleCellHolder type gets a new FeedCellViewHolder
               // that takes the old holder's state. bindViews is not called on it, and the
               // listener and loaders are set afterwards.
               holder.copyStateFrom(oldHolder);
               convertView.setTag(holder);
               holder.setRepinListener(this.clickHandler);
               holder.setCoverLoader(this.mediaImageLoader);
               holder.setAvatarLoader(this.avatarImageLoader);
            }
         }

         return convertView;
      }
   }

   /**
    * Looks up an article's detail on the caller's thread and is reached through
    * DetailLoaderCallback.load. It checks the local ArticleDBHelper first and returns null for a
    * null article.
    */
   static ArticleDetail loadArticleDetail(Article article) {
      ArticleDetail detail;
      if(PatchProxy.isSupport(new Object[]{article}, null, changeQuickRedirect, true, 10011, new Class[]{Article.class}, ArticleDetail.class)) {
         detail = (ArticleDetail)PatchProxy.accessDispatch(new Object[]{article}, null, changeQuickRedirect, true, 10011, new Class[]{Article.class}, ArticleDetail.class);
      } else if(article == null) {
         detail = null;
      } else {
         detail = null;
         try {
            ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(BaseApplication.getInstance());
            // If the database helper is unavailable, the lookup goes straight to the network fetch
            // below, which is handed the null helper.
            if(cacheHelper != null) {
               detail = cacheHelper.queryArticleDetail(article, false);
            } else {
               detail = null;
            }

            // fall back to the network when the cached detail has no content
            if(detail == null || StringUtils.isEmpty(detail.groupSource)) {
               detail = ArticleQueryTask.fetchArticleDetail(cacheHelper, article, false, null);
            }
         } catch (Throwable t) {
            // Any throwable ends the lookup. The method then returns whatever detail was held,
            // which may be a database row with empty groupSource. onDetailLoaded ignores such a
            // row.
            Logger.warn("ArticleFeedPresenter", "get article detail exception: " + t);
         }
      }

      return detail;
   }

   /**
    * Applies the shared feed background to every row except the last-read row (cellType -1).
    * createView calls it only for non-null views.
    */
   private void applyCellStyle(int position, View view) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), view}, this, changeQuickRedirect, false, 9992, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), view}, this, changeQuickRedirect, false, 9992, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
      } else if(this.items.get(position).cellType != -1) {
         FeedCellStyleConfig.applyBackground(view);
      }

   }

   /**
    * Show tracking for rows that are not large-image cells. It delegates with fromLargeImage
    * false.
    */
   private void trackItemShow(boolean rebound, boolean hasPrefetch, CellRef cellRef, Article article, ImpressionRecord record) {
      if(PatchProxy.isSupport(new Object[]{new Byte(rebound ? (byte)1 : (byte)0), new Byte(hasPrefetch ? (byte)1 : (byte)0), cellRef, article, record}, this, changeQuickRedirect, false, 10009, new Class[]{Boolean.TYPE, Boolean.TYPE, CellRef.class, Article.class, ImpressionRecord.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(rebound ? (byte)1 : (byte)0), new Byte(hasPrefetch ? (byte)1 : (byte)0), cellRef, article, record}, this, changeQuickRedirect, false, 10009, new Class[]{Boolean.TYPE, Boolean.TYPE, CellRef.class, Article.class, ImpressionRecord.class}, Void.TYPE);
      } else {
         this.trackItemShowDetail(rebound, hasPrefetch, cellRef, article, record, false);
      }

   }

   /**
    * Records one show of an article or ad-article row and starts work for later taps. It sends ad
    * impression and show events, logs comment previews, fills the impression record, stamps the
    * first impression time, and queues a detail load and a web preload.
    */
   private void trackItemShowDetail(boolean rebound, boolean hasPrefetch, CellRef cellRef, Article article, ImpressionRecord record, boolean fromLargeImage) {
      if(PatchProxy.isSupport(new Object[]{new Byte(rebound ? (byte)1 : (byte)0), new Byte(hasPrefetch ? (byte)1 : (byte)0), cellRef, article, record, new Byte(fromLargeImage ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10010, new Class[]{Boolean.TYPE, Boolean.TYPE, CellRef.class, Article.class, ImpressionRecord.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(rebound ? (byte)1 : (byte)0), new Byte(hasPrefetch ? (byte)1 : (byte)0), cellRef, article, record, new Byte(fromLargeImage ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10010, new Class[]{Boolean.TYPE, Boolean.TYPE, CellRef.class, Article.class, ImpressionRecord.class, Boolean.TYPE}, Void.TYPE);
      } else {
         // Impression URLs follow the class-wide rule: they are sent when the row is not a rebind,
         // or always while hasPrefetch is true. For example, rebound true with hasPrefetch false
         // sends nothing, and rebound true with hasPrefetch true sends them again.
         if((!rebound || hasPrefetch) && cellRef.impressionTrackUrls != null && cellRef.impressionTrackUrls.size() > 0) {
            AdTrackUtils.sendImpressionTrackUrls(cellRef.impressionTrackUrls, this.context, false, 1);
         }

         JSONObject extra = new JSONObject();
         try {
            // The log extra goes both into the event JSON and into the impression record, so both
            // carry the same value.
            if(!StringUtils.isEmpty(cellRef.logExtra)) {
               extra.put("log_extra", cellRef.logExtra);
               record.setLogExtra(cellRef.logExtra);
            }
         } catch (Exception e) {
            // If the put fails, extra becomes null and the ad show below is logged without extra
            // data.
            extra = null;
         }

         // Only ad articles (groupId above 0) log an embeded_ad show and fire their track URLs.
         if(cellRef.groupId > 0L && (!rebound || hasPrefetch)) {
            AdEventLogger.onAdEvent(this.context, "embeded_ad", "show", cellRef.groupId, 0L, extra, 2);
            AdTrackUtils.sendTrackUrls(cellRef.trackUrls, this.context);
         }

         boolean hasZzComment;
         // A cell counts as having an extra comment when extraComments is non-empty. That comment
         // wins over article.comment for the id and the media id below.
         if(article.extraComments != null && !article.extraComments.isEmpty()) {
            hasZzComment = true;
         } else {
            hasZzComment = false;
         }

         if((article.comment != null || hasZzComment) && (!rebound || hasPrefetch)) {
            long commentId;
            // Only the first extra comment is reported, even if several are attached.
            if(hasZzComment) {
               commentId = article.extraComments.get(0).commentId;
            } else {
               commentId = article.comment.commentId;
            }

            JSONObject commentExtra = new JSONObject();
            try {
               commentExtra.put("has_zz_comment", hasZzComment ? 1 : 0);
               commentExtra.put("gid", article.mGroupId);
               commentExtra.put("item_id", article.mItemId);
               if(hasZzComment) {
                  commentExtra.put("mid", article.extraComments.get(0).mediaId);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // "__all__" logs headline_comment_show. "__favor__", "__pgc__" and "__search__" log
            // nothing. Any other category logs under its own name, e.g. "tech" gives
            // "tech_comment_show".
            if(this.categoryName.equals("__all__")) {
               MobClickCombiner.onEventWithExtra(this.context, "click_list_comment", "headline_comment_show", cellRef.groupId, commentId, commentExtra);
            } else if(!this.categoryName.equals("__favor__") && !this.categoryName.equals("__pgc__") && !this.categoryName.equals("__search__")) {
               MobClickCombiner.onEventWithExtra(this.context, "click_list_comment", this.categoryName + "_comment_show", cellRef.groupId, commentId, commentExtra);
            }
         }

         // Plain articles report an empty ad id. Ad articles report their groupId, e.g. 123
         // becomes "123", which is also used as the session id.
         String adId = "";
         if(cellRef.groupId > 0L) {
            adId = String.valueOf(cellRef.groupId);
         }

         String itemKey = article.getItemKey();
         // The layout type is passed so the impression helper can record which cell shape was
         // seen.
         ImpressionEventHelper.recordItemShow(cellRef, record, fromLargeImage, FeedCellViewHolder.getFeedLayoutType(cellRef, this.fullWidth, this.listWidth, this.settings));
         // Articles are recorded with kind 1. The ad-only builders below use setItem with kind 2.
         record.setAll(1, itemKey, String.valueOf(article.mGroupId), adId, "item_id", article.mItemId, "aggr_type", article.mAggrType, cellRef.logExtra);
         record.setSessionId(adId);
         // The impression timestamp is written once. Later shows keep the first value, and only
         // the first one is stored through ArticleDBHelper.
         if(article.mImpressionTimestamp <= 0L) {
            article.setImpressionTimestamp(System.currentTimeMillis());
            ArticleDBHelper cacheHelper = ArticleDBHelper.getInstance(this.context);
            if(cacheHelper != null) {
               cacheHelper.updateImpressionTime(article);
            }
         } else if(Logger.isDebugEnabled()) {
            Logger.verbose("ArticleFeedPresenter", "has impression : gid = " + article.mGroupId + ", title = " + article.title + ", ts = " + article.mImpressionTimestamp);
         }

         // preload the detail on wifi, or whenever the list is not flinging
         if(article.needPreloadDetail() && this.settings.isWifi() && this.detailLoader != null) {
            // The key is put with a null value before loading so that onDetailLoaded will accept
            // the result for it.
            String key = article.getItemKey();
            this.detailCache.put(key, null);
            this.detailLoader.loadData(key, article, null, null);
         } else if(!this.flinging.get() && this.detailLoader != null) {
            String key = article.getItemKey();
            // Off wifi, or for articles that need no detail preload, the load starts only while
            // the list is not flinging.
            this.detailCache.put(key, null);
            this.detailLoader.loadData(key, article, null, null);
         }

         // Web preloading is for non-ad articles only (groupId 0 or below). It needs a
         // preloadHelper, which bindState sets only when the context is a FeedTabHost.
         if(this.preloadHelper != null && cellRef.groupId <= 0L) {
            this.preloadHelper.enqueuePreload(article);
         }
      }

   }

   /**
    * Builds rows on the feed_ad_cell layout with a FeedAdHolder. This covers download ads, action
    * ads, form ads and articles flagged with videoChannelAdType 1. The branch taken depends on
    * cellType and adType, and each branch binds and reports its own kind of ad.
    */
   private View getAdItemView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      View itemView;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9995, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         itemView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9995, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         FeedAdHolder holder;
         // The second test inside the condition is always true once convertView is non-null. The
         // branch is taken exactly when the tag is already a FeedAdHolder, which also makes
         // the inner type check false.
         if(convertView != null && (convertView == null || convertView.getTag() instanceof FeedAdHolder)) {
            FeedAdHolder oldHolder = (FeedAdHolder)convertView.getTag();
            if(!(oldHolder instanceof FeedAdHolder)) {
               holder = new FeedAdHolder(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.flinging, 0);
               holder.copyFrom(oldHolder);
               convertView.setTag(holder);
               itemView = convertView;
            } else {
               holder = (FeedAdHolder)convertView.getTag();
               itemView = convertView;
            }
         } else {
            // A fresh holder gets the placeholder image loader and its view references before
            // being stored in the tag.
            itemView = this.inflater.inflate(R.layout.feed_ad_cell, parent, false);
            holder = new FeedAdHolder(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.flinging, 0);
            holder.setImageLoader(this.placeholderImageLoader);
            holder.bindViews(itemView);
            itemView.setTag(holder);
         }

         // With a null cell the view is returned as inflated or recycled, with nothing bound.
         if(cellRef != null) {
            boolean rebound;
            if(holder.feedItem == cellRef && ItemUtils.isMarked(itemView)) {
               rebound = true;
            } else {
               rebound = false;
            }

            // A plain article in this layout is bound like a normal row. cellRef.rebind is set
            // first so the holder can tell a rebind, and the show goes through trackItemShow.
            if(cellRef.cellType == 0 && cellRef.adType == 0) {
               try {
                  cellRef.rebind = rebound;
                  holder.bindFeedItem(cellRef, position);
               } catch (Exception e) {
                  Logger.logException(e);
               }

               Article article = cellRef.article;
               boolean hasPrefetch = this.appData.hasPrefetch();
               if(rebound && !hasPrefetch && Logger.isDebugEnabled()) {
                  Logger.debug("ArticleFeedPresenter", "skip show event for item view: " + position);
               }

               if(this.shouldReportEvents()) {
                  this.trackItemShow(rebound, hasPrefetch, cellRef, article, holder);
               }
            } else if(cellRef.cellType == 10) {
               // Download-ad branch. It mirrors getDownloadAdCardView but uses this compact
               // layout.
               try {
                  holder.bindFeedItem(cellRef, position);
               } catch (Exception e) {
                  Logger.logException(e);
               }

               if(this.shouldReportEvents()) {
                  JSONObject extra = null;
                  try {
                     // If adCell is null, this throws NullPointerException, and the catch
                     // leaves extra null. The null check just below then skips the show events.
                     if(!StringUtils.isEmpty(cellRef.adCell.mLogExtra)) {
                        extra = new JSONObject();
                        extra.put("log_extra", cellRef.adCell.mLogExtra);
                        holder.setLogExtra(cellRef.adCell.mLogExtra);
                     }
                  } catch (Exception e) {
                     extra = null;
                  }

                  // By Java precedence this reads as (!prefetch && rebound) || adCell == null.
                  // The null test keeps the mId reads below from running on a missing ad.
                  if(!this.appData.hasPrefetch() && rebound || cellRef.adCell == null) {
                     if(Logger.isDebugEnabled()) {
                        Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + position);
                     }
                  } else {
                     // The download card and the embedded ad both log a show, and the track URLs
                     // fire between the two events.
                     AdEventLogger.onAdEvent(this.context, "feed_download_ad", "card_show", cellRef.adCell.mId, 0L, extra, 2);
                     if(cellRef != null && cellRef.adCell != null) {
                        AdTrackUtils.sendTrackUrls(cellRef.adCell.mTrackUrl, this.context);
                     }

                     AdEventLogger.onAdEvent(this.context, "embeded_ad", "show", cellRef.adCell.mId, 0L, extra, 2);
                  }

                  // mTaobaoAdId is preferred. Otherwise a positive mId is used. For example, an
                  // empty mTaobaoAdId with mId 42 gives "42", and mId 0 gives "".
                  String adId = "";
                  if(cellRef.adCell != null) {
                     if(!StringUtils.isEmpty(cellRef.adCell.mTaobaoAdId)) {
                        adId = cellRef.adCell.mTaobaoAdId;
                     } else if(cellRef.adCell.mId > 0L) {
                        adId = String.valueOf(cellRef.adCell.mId);
                     }
                  }

                  // Ad rows record kind 2 with the cell's groupId and log extra. The chosen ad id
                  // doubles as the session id.
                  holder.setItem(2, String.valueOf(cellRef.groupId), adId, cellRef.logExtra);
                  holder.setSessionId(adId);
               }
            } else if(cellRef.cellType == 0 && cellRef.adType == 3) {
               // Action-ad branch (adType 3), bound from cellRef.actionAd.
               try {
                  holder.bindFeedItem(cellRef, position);
               } catch (Exception e) {
                  Logger.logException(e);
               }

               if(this.shouldReportEvents()) {
                  JSONObject extra = new JSONObject();
                  try {
                     // If actionAd is null, the dereference throws inside this try. extra then
                     // stays an empty object and the check below skips the events.
                     if(!StringUtils.isEmpty(cellRef.actionAd.mLogExtra)) {
                        extra.put("log_extra", cellRef.actionAd.mLogExtra);
                        holder.setLogExtra(cellRef.actionAd.mLogExtra);
                     }
                  } catch (Exception e) {
                  }

                  if(!this.appData.hasPrefetch() && rebound || cellRef.actionAd == null) {
                     if(Logger.isDebugEnabled()) {
                        Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + position);
                     }
                  } else {
                     // This branch logs the embedded show through MobClickCombiner, while the
                     // other ad builders use AdEventLogger. It also records a card_show call event
                     // on the ad itself.
                     MobClickCombiner.onEventWithExtra(this.context, "embeded_ad", "show", cellRef.actionAd.mId, 0L, extra);
                     cellRef.actionAd.trackCallEvent(this.context, "card_show");
                     AdTrackUtils.sendTrackUrls(cellRef.actionAd.mTrackUrl, this.context);
                  }

                  String adId = "";
                  if(cellRef.actionAd != null) {
                     adId = String.valueOf(cellRef.actionAd.mId);
                  }

                  holder.setItem(2, String.valueOf(cellRef.groupId), adId, cellRef.logExtra);
                  holder.setSessionId(adId);
               }
            } else if(cellRef.cellType == 0 && cellRef.adType == 5) {
               // Form-ad branch (adType 5), bound from cellRef.formAd. A null formAd is handled as
               // in the action-ad branch.
               try {
                  holder.bindFeedItem(cellRef, position);
               } catch (Exception e) {
                  Logger.logException(e);
               }

               if(this.shouldReportEvents()) {
                  JSONObject extra = new JSONObject();
                  try {
                     if(!StringUtils.isEmpty(cellRef.formAd.mLogExtra)) {
                        extra.put("log_extra", cellRef.formAd.mLogExtra);
                        holder.setLogExtra(cellRef.formAd.mLogExtra);
                     }
                  } catch (Exception e) {
                  }

                  if(!this.appData.hasPrefetch() && rebound || cellRef.formAd == null) {
                     if(Logger.isDebugEnabled()) {
                        Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + position);
                     }
                  } else {
                     AdEventLogger.onAdEvent(this.context, "embeded_ad", "show", cellRef.formAd.mId, 0L, extra, 2);
                     AdEventLogger.onAdEvent(this.context, "feed_form", "card_show", cellRef.formAd.mId, 0L, extra, 2);
                     AdTrackUtils.sendTrackUrls(cellRef.formAd.mTrackUrl, this.context);
                  }

                  String adId = "";
                  if(cellRef.formAd != null) {
                     adId = String.valueOf(cellRef.formAd.mId);
                  }

                  holder.setItem(2, String.valueOf(cellRef.groupId), adId, cellRef.logExtra);
                  holder.setSessionId(adId);
               }
            } else {
               // For any other cell only the divider is toggled. The holder is not bound and no
               // event is sent.
               holder.extraView.setVisibility(this.showDivider ? View.VISIBLE : View.GONE);
            }
         }
      }

      return itemView;
   }

   /**
    * Returns the banner row. A recycled view is reused when its tag is a FeedBackgroundView;
    * otherwise feed_banner is inflated and its holder bound once. The banner carries no per-cell
    * data, so nothing is bound from the list.
    */
   private View getBannerView(View convertView, ViewGroup parent) {
      if(PatchProxy.isSupport(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 10007, new Class[]{View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 10007, new Class[]{View.class, ViewGroup.class}, View.class);
      } else {
         if(convertView != null && convertView.getTag() instanceof FeedBackgroundView) {
            FeedBackgroundView holder = (FeedBackgroundView)convertView.getTag();
         } else {
            int layoutId = R.layout.feed_banner;
            convertView = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
            FeedBackgroundView holder = new FeedBackgroundView();
            holder.bindView(this.context, convertView);
            convertView.setTag(holder);
         }

         // Reset on every call so a recycled banner measures to its content again.
         AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
         layoutParams.height = AbsListView.LayoutParams.WRAP_CONTENT;
         convertView.setLayoutParams(layoutParams);
         // The listener is attached on every call, not only on inflation, so a recycled banner
         // view is always clickable.
         convertView.setOnClickListener(this.bannerClickListener);
         convertView.setClickable(true);
         return convertView;
      }
   }

   /**
    * Builds the large-image row with an ArticleCardHolder. It reports the show with fromLargeImage
    * true, so the impression record notes the large cell.
    */
   private View getLargeImageView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9996, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         convertView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9996, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         ArticleCardHolder holder;
         // indexOfItem returns 8 for exactly the cells routed here. A recycled view is cast to
         // ArticleCardHolder without a check on that basis.
         if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.feed_large_image_cell, parent, false);
            holder = new ArticleCardHolder(this.context, this.settings, this.feedHelper, this.dataHolder, this.feedCallback, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.flinging, this.mediaManager, this.cellHost);
            holder.setItemListener(this.clickHandler);
            holder.setImageLoader(this.mediaImageLoader);
            holder.setAvatarLoader(this.avatarImageLoader);
            holder.bindViews(convertView);
            convertView.setTag(holder);
         } else {
            holder = (ArticleCardHolder)convertView.getTag();
         }

         boolean rebound;
         if(holder.item == cellRef && ItemUtils.isMarked(convertView)) {
            rebound = true;
         } else {
            rebound = false;
         }

         // When list sharing is enabled and a rebound row has shareState 2, the state is reset to
         // 0 and pendingShare is raised before binding, so the holder can act on it during
         // bindData.
         if(this.appData.getAbSettings().isVideoListShare() && rebound && holder.shareState == 2) {
            holder.shareState = 0;
            holder.pendingShare = true;
         }

         try {
            cellRef.rebind = rebound;
            holder.bindData(cellRef, position);
         } catch (Exception e) {
            Logger.logException(e);
         }

         // The divider follows showDivider on every bind, including rebinds.
         holder.dividerView.setVisibility(this.showDivider ? View.VISIBLE : View.GONE);
         Article article = cellRef.article;
         boolean hasPrefetch = this.appData.hasPrefetch();
         if(rebound && !hasPrefetch && Logger.isDebugEnabled()) {
            Logger.debug("ArticleFeedPresenter", "skip show event for item view: " + position);
         }

         if(this.shouldReportEvents()) {
            // The same tracking as normal rows, but flagged as coming from a large image.
            this.trackItemShowDetail(rebound, hasPrefetch, cellRef, article, holder, true);
         }
      }

      return convertView;
   }

   /**
    * Returns the loading placeholder row. It reuses a view whose tag is a FeedFlashMaskBinder, or
    * inflates feed_loading.
    */
   private View getLoadingView(View convertView, ViewGroup parent) {
      if(PatchProxy.isSupport(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 10008, new Class[]{View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 10008, new Class[]{View.class, ViewGroup.class}, View.class);
      } else {
         FeedFlashMaskBinder binder;
         if(convertView != null && convertView.getTag() instanceof FeedFlashMaskBinder) {
            binder = (FeedFlashMaskBinder)convertView.getTag();
         } else {
            int layoutId = R.layout.feed_loading;
            convertView = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
            binder = new FeedFlashMaskBinder();
            binder.bindViews(this.context, convertView);
            convertView.setTag(binder);
         }

         AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
         layoutParams.height = AbsListView.LayoutParams.WRAP_CONTENT;
         convertView.setLayoutParams(layoutParams);
         // The flash animation is restarted each time the row is handed out, including for a
         // recycled view.
         binder.startAnimation();
         return convertView;
      }
   }

   /**
    * Builds the standard article row. getFeedCellView supplies the view and holder; this method
    * binds the cell, toggles the divider and reports the show.
    */
   private View getNormalItemView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      int visibleFlag = View.VISIBLE;
      View itemView;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9997, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         itemView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9997, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         // A recycled view whose tag is not an ArticleCellHolder, such as a footer or banner, is
         // replaced by null so getFeedCellView inflates a new row instead of casting the wrong
         // tag.
         itemView = this.getFeedCellView(convertView != null && !(convertView.getTag() instanceof ArticleCellHolder) ? null : convertView, parent);
         FeedCellViewHolder holder = (FeedCellViewHolder)itemView.getTag();
         boolean rebound;
         // cellRef.rebind is set from this test before binding, so the holder sees whether it is
         // redrawing the same cell.
         if(holder.feedItem == cellRef && ItemUtils.isMarked(itemView)) {
            rebound = true;
         } else {
            rebound = false;
         }

         try {
            cellRef.rebind = rebound;
            holder.bindData(cellRef, position);
         } catch (Exception e) {
            Logger.logException(e);
         }

         // visibleFlag is View.VISIBLE, so the divider shows exactly when showDivider is true.
         holder.dividerView.setVisibility(!this.showDivider ? View.GONE : visibleFlag);
         Article article = cellRef.article;
         boolean hasPrefetch = this.appData.hasPrefetch();
         if(rebound && !hasPrefetch && Logger.isDebugEnabled()) {
            Logger.debug("ArticleFeedPresenter", "skip show event for item view: " + position);
         }

         if(this.shouldReportEvents()) {
            this.trackItemShow(rebound, hasPrefetch, cellRef, article, holder);
         }
      }

      return itemView;
   }

   /**
    * Builds a form-ad row on the shared feed_cell layout with an EmbeddedAdHolder. A recycled view
    * that holds another ArticleCellHolder type gets a new holder copied from the old one. Then the
    * ad is bound and its show reported.
    */
   private View getAdFormView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      View itemView;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9999, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         itemView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 9999, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         // Only views tagged with an ArticleCellHolder can be reused; any other recycled view
         // forces a fresh inflate.
         if(convertView != null && !(convertView.getTag() instanceof ArticleCellHolder)) {
            itemView = null;
         } else {
            itemView = convertView;
         }

         EmbeddedAdHolder holder;
         if(itemView == null) {
            itemView = this.inflater.inflate(R.layout.feed_cell, parent, false);
            holder = new EmbeddedAdHolder(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.contentWidth, this.flinging);
            holder.bindViews(itemView);
            itemView.setTag(holder);
         } else {
            ArticleCellHolder oldHolder = (ArticleCellHolder)itemView.getTag();
            if(!(oldHolder instanceof EmbeddedAdHolder)) {
               holder = new EmbeddedAdHolder(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.contentWidth, this.flinging);
               holder.copyStateFrom(oldHolder);
               itemView.setTag(holder);
            } else {
               holder = (EmbeddedAdHolder)itemView.getTag();
            }
         }

         // Unlike the article builders, this path does not write cellRef.rebind; the flag only
         // gates events.
         boolean rebound = holder.feedItem == cellRef && ItemUtils.isMarked(itemView);
         try {
            holder.bindData(cellRef, position);
         } catch (Exception e) {
            Logger.logException(e);
         }

         if(this.shouldReportEvents()) {
            JSONObject extra = new JSONObject();
            try {
               // A null formAd throws here. The empty catch leaves extra as an empty object, and
               // the check below then skips the show events.
               if(!StringUtils.isEmpty(cellRef.formAd.mLogExtra)) {
                  extra.put("log_extra", cellRef.formAd.mLogExtra);
                  holder.setLogExtra(cellRef.formAd.mLogExtra);
               }
            } catch (Exception e) {
            }

            if(!this.appData.hasPrefetch() && rebound || cellRef.formAd == null) {
               if(Logger.isDebugEnabled()) {
                  Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + position);
               }
            } else {
               // A form ad logs both a feed_form card_show and an embeded_ad show with the same id
               // and extra.
               AdEventLogger.onAdEvent(this.context, "feed_form", "card_show", cellRef.formAd.mId, 0L, extra, 2);
               if(cellRef != null && cellRef.formAd != null) {
                  AdTrackUtils.sendTrackUrls(cellRef.formAd.mTrackUrl, this.context);
               }

               AdEventLogger.onAdEvent(this.context, "embeded_ad", "show", cellRef.formAd.mId, 0L, extra, 2);
            }

            String adId = "";
            if(cellRef.formAd != null) {
               adId = String.valueOf(cellRef.formAd.mId);
            }

            holder.setItem(2, String.valueOf(cellRef.groupId), adId, cellRef.logExtra);
            holder.setSessionId(adId);
         }
      }

      return itemView;
   }

   /**
    * Builds an action-ad row on feed_cell with a FeedCellView holder. Reuse, holder swap and event
    * gating follow getAdFormView, with cellRef.actionAd as the ad source.
    */
   private View getAdCardView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      View itemView;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10000, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         itemView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10000, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         if(convertView != null && !(convertView.getTag() instanceof ArticleCellHolder)) {
            itemView = null;
         } else {
            itemView = convertView;
         }

         FeedCellView holder;
         if(itemView == null) {
            itemView = this.inflater.inflate(R.layout.feed_cell, parent, false);
            holder = new FeedCellView(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.contentWidth, this.flinging);
            holder.bindViews(itemView);
            itemView.setTag(holder);
         } else {
            ArticleCellHolder oldHolder = (ArticleCellHolder)itemView.getTag();
            if(!(oldHolder instanceof FeedCellView)) {
               holder = new FeedCellView(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.contentWidth, this.flinging);
               holder.copyStateFrom(oldHolder);
               itemView.setTag(holder);
            } else {
               holder = (FeedCellView)itemView.getTag();
            }
         }

         boolean rebound = holder.feedItem == cellRef && ItemUtils.isMarked(itemView);
         try {
            holder.bindData(cellRef, position);
         } catch (Exception e) {
            Logger.logException(e);
         }

         if(this.shouldReportEvents()) {
            JSONObject extra = new JSONObject();
            try {
               if(!StringUtils.isEmpty(cellRef.actionAd.mLogExtra)) {
                  extra.put("log_extra", cellRef.actionAd.mLogExtra);
                  holder.setLogExtra(cellRef.actionAd.mLogExtra);
               }
            } catch (Exception e) {
            }

            // Events are skipped for a rebind without prefetch, or when actionAd is missing. For
            // example, a fresh bind with actionAd present logs the show, records card_show and
            // fires the track URLs.
            if(!this.appData.hasPrefetch() && rebound || cellRef.actionAd == null) {
               if(Logger.isDebugEnabled()) {
                  Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + position);
               }
            } else {
               AdEventLogger.onAdEvent(this.context, "embeded_ad", "show", cellRef.actionAd.mId, 0L, extra, 2);
               cellRef.actionAd.trackCallEvent(this.context, "card_show");
               AdTrackUtils.sendTrackUrls(cellRef.actionAd.mTrackUrl, this.context);
            }

            String adId = "";
            if(cellRef.actionAd != null) {
               adId = String.valueOf(cellRef.actionAd.mId);
            }

            holder.setItem(2, String.valueOf(cellRef.groupId), adId, cellRef.logExtra);
            holder.setSessionId(adId);
         }
      }

      return itemView;
   }

   /**
    * Builds a download-ad row on feed_cell with a FeedAdCell2 holder. Reuse and holder swap follow
    * getAdFormView. A null cell skips binding and events.
    */
   private View getDownloadAdCardView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      View itemView;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10001, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         itemView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10001, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         if(convertView != null && !(convertView.getTag() instanceof ArticleCellHolder)) {
            itemView = null;
         } else {
            itemView = convertView;
         }

         FeedAdCell2 holder;
         if(itemView == null) {
            itemView = this.inflater.inflate(R.layout.feed_cell, parent, false);
            holder = new FeedAdCell2(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.contentWidth, this.flinging);
            holder.bindViews(itemView);
            itemView.setTag(holder);
         } else {
            ArticleCellHolder oldHolder = (ArticleCellHolder)itemView.getTag();
            if(!(oldHolder instanceof FeedAdCell2)) {
               holder = new FeedAdCell2(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.contentWidth, this.flinging);
               holder.copyStateFrom(oldHolder);
               itemView.setTag(holder);
            } else {
               holder = (FeedAdCell2)oldHolder;
            }
         }

         // Binding and reporting need the cell. The view is returned unbound when it is null.
         if(cellRef != null) {
            boolean rebound = holder.feedItem == cellRef && ItemUtils.isMarked(itemView);
            try {
               holder.bindData(cellRef, position);
            } catch (Exception e) {
               Logger.logException(e);
            }

            if(this.shouldReportEvents()) {
               JSONObject extra = null;
               try {
                  if(!StringUtils.isEmpty(cellRef.adCell.mLogExtra)) {
                     extra = new JSONObject();
                     extra.put("log_extra", cellRef.adCell.mLogExtra);
                     holder.setLogExtra(cellRef.adCell.mLogExtra);
                  }
               } catch (Exception e) {
                  extra = null;
               }

               // A null adCell made the lookup above throw, leaving extra null. This test then
               // skips the events.
               if(!this.appData.hasPrefetch() && rebound || cellRef.adCell == null) {
                  if(Logger.isDebugEnabled()) {
                     Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + position);
                  }
               } else {
                  AdEventLogger.onAdEvent(this.context, "feed_download_ad", "card_show", cellRef.adCell.mId, 0L, extra, 2);
                  if(cellRef != null && cellRef.adCell != null) {
                     AdTrackUtils.sendTrackUrls(cellRef.adCell.mTrackUrl, this.context);
                  }

                  AdEventLogger.onAdEvent(this.context, "embeded_ad", "show", cellRef.adCell.mId, 0L, extra, 2);
               }

               String adId = "";
               if(cellRef.adCell != null) {
                  // Same id choice as the download branch of getAdItemView: mTaobaoAdId first,
                  // then a positive mId, else "".
                  if(!StringUtils.isEmpty(cellRef.adCell.mTaobaoAdId)) {
                     adId = cellRef.adCell.mTaobaoAdId;
                  } else if(cellRef.adCell.mId > 0L) {
                     adId = String.valueOf(cellRef.adCell.mId);
                  }
               }

               holder.setItem(2, String.valueOf(cellRef.groupId), adId, cellRef.logExtra);
               holder.setSessionId(adId);
            }
         }
      }

      return itemView;
   }

   /**
    * Builds a location-based ad row on feed_cell with a FeedAdCell holder. The show event goes
    * through BaseAd.sendShowAdEvent, with no track URLs fired here.
    */
   private View getLbsAdView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      View itemView;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10003, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         itemView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10003, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         if(convertView != null && !(convertView.getTag() instanceof ArticleCellHolder)) {
            itemView = null;
         } else {
            itemView = convertView;
         }

         FeedAdCell holder;
         if(itemView == null) {
            itemView = this.inflater.inflate(R.layout.feed_cell, parent, false);
            holder = new FeedAdCell(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.contentWidth, this.flinging);
            holder.bindViews(itemView);
            itemView.setTag(holder);
         } else {
            ArticleCellHolder oldHolder = (ArticleCellHolder)itemView.getTag();
            if(!(oldHolder instanceof FeedAdCell)) {
               holder = new FeedAdCell(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.contentWidth, this.flinging);
               holder.copyStateFrom(oldHolder);
               itemView.setTag(holder);
            } else {
               holder = (FeedAdCell)oldHolder;
            }
         }

         boolean rebound = holder.feedItem == cellRef && ItemUtils.isMarked(itemView);
         try {
            holder.bindData(cellRef, position);
         } catch (Exception e) {
            Logger.logException(e);
         }

         if(this.shouldReportEvents()) {
            // Only the holder's log extra is set. No JSON extra is built for this ad type.
            if(cellRef.lbsAd != null) {
               holder.setLogExtra(cellRef.lbsAd.mLogExtra);
            }

            if(!this.appData.hasPrefetch() && rebound || cellRef.lbsAd == null) {
               if(Logger.isDebugEnabled()) {
                  Logger.debug("ArticleFeedPresenter", "skip show event for lbsAd view: " + position);
               }
            } else {
               // One call logs the embeded_ad show for the lbsAd.
               BaseAd.sendShowAdEvent(this.context, "embeded_ad", cellRef.lbsAd);
            }

            String adId = "";
            if(cellRef.lbsAd != null) {
               adId = String.valueOf(cellRef.lbsAd.mId);
            }

            holder.setItem(2, String.valueOf(cellRef.groupId), adId, cellRef.logExtra);
            holder.setSessionId(adId);
         }
      }

      return itemView;
   }

   /**
    * Always returns true, so every block it guards runs.
    */
   private boolean shouldReportEvents() {
      return true;
   }

   /**
    * Builds a custom-ad row (cellType 1, also used for custom-ad headers) on feed_cell with an
    * ArticleFeedCell holder. Ad data comes from cellRef.itemRef, not from the ad fields used
    * elsewhere.
    */
   private View getCustomAdView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10004, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         convertView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10004, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         if(convertView != null && !(convertView.getTag() instanceof ArticleCellHolder)) {
            convertView = null;
         }

         // itemRef may be null. The code below relies on the caught exception and on null checks
         // for that case.
         FeedItemData itemData = cellRef.itemRef;
         ArticleFeedCell holder;
         if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.feed_cell, parent, false);
            holder = new ArticleFeedCell(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.flinging);
            holder.bindViews(convertView);
            convertView.setTag(holder);
         } else {
            ArticleCellHolder oldHolder = (ArticleCellHolder)convertView.getTag();
            if(!(oldHolder instanceof ArticleFeedCell)) {
               holder = new ArticleFeedCell(this.context, this.settings, this.feedHelper, this.dataHolder, this.sourceType, this.mediaHelper, this.itemWidth, this.itemHeight, this.fullWidth, this.listWidth, this.flinging);
               holder.copyStateFrom(oldHolder);
               convertView.setTag(holder);
            } else {
               holder = (ArticleFeedCell)oldHolder;
            }
         }

         boolean rebound = holder.feedItem == cellRef && ItemUtils.isMarked(convertView);
         try {
            holder.bindData(cellRef, position);
         } catch (Exception e) {
            Logger.logException(e);
         }

         if(this.shouldReportEvents()) {
            JSONObject extra = null;
            try {
               // With a null itemData this throws, the empty catch leaves extra null, and the next
               // check skips the events.
               if(!StringUtils.isEmpty(itemData.logExtra)) {
                  extra = new JSONObject();
                  extra.put("log_extra", itemData.logExtra);
                  holder.setLogExtra(itemData.logExtra);
               } else {
                  extra = null;
               }
            } catch (Exception e) {
            }

            // Unlike the other ad builders, the track URLs fire before the show event.
            if(!this.appData.hasPrefetch() && rebound || itemData == null) {
               if(Logger.isDebugEnabled()) {
                  Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + position);
               }
            } else {
               AdTrackUtils.sendTrackUrls(itemData.trackUrls, this.context);
               AdEventLogger.onAdEvent(this.context, "embeded_ad", "show", itemData.adId, 0L, extra, 2);
            }

            String adId = "";
            if(itemData != null) {
               // Id choice: taobaoAdId if present, else a positive adId, else "". For example, an
               // empty taobaoAdId with adId 7 gives "7".
               if(!StringUtils.isEmpty(itemData.taobaoAdId)) {
                  adId = itemData.taobaoAdId;
               } else if(itemData.adId > 0L) {
                  adId = String.valueOf(itemData.adId);
               }
            }

            // Runs even when itemData is null, recording an empty ad id.
            holder.setItem(2, String.valueOf(cellRef.groupId), adId, cellRef.logExtra);
            holder.setSessionId(adId);
         }
      }

      return convertView;
   }

   /**
    * Builds the stickStyle 2 row on feed_video_ad_cell with a SourceLabelItem holder. The show is
    * tracked like an article.
    */
   private View getVideoAdView(int position, CellRef cellRef, View convertView, ViewGroup parent) {
      View itemView;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10005, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
         itemView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), cellRef, convertView, parent}, this, changeQuickRedirect, false, 10005, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
      } else {
         // A recycled view is reused only when it already holds a SourceLabelItem. There is no
         // holder swap here.
         if(convertView != null && !(convertView.getTag() instanceof SourceLabelItem)) {
            itemView = null;
         } else {
            itemView = convertView;
         }

         SourceLabelItem holder;
         if(itemView == null) {
            itemView = this.inflater.inflate(R.layout.feed_video_ad_cell, parent, false);
            holder = new SourceLabelItem(this.context, this.feedHelper);
            holder.bindRootView(itemView);
            itemView.setTag(holder);
         } else {
            holder = (SourceLabelItem)itemView.getTag();
         }

         boolean rebound;
         // The rebind test compares the holder's article field with the cell itself.
         if(holder.article == cellRef && ItemUtils.isMarked(itemView)) {
            rebound = true;
         } else {
            rebound = false;
         }

         try {
            holder.bindData(cellRef, position);
         } catch (Exception e) {
            Logger.logException(e);
         }

         Article article = cellRef.article;
         boolean hasPrefetch = this.appData.hasPrefetch();
         if(rebound && !hasPrefetch && Logger.isDebugEnabled()) {
            Logger.debug("ArticleFeedPresenter", "skip show event for item view: " + position);
         }

         if(this.shouldReportEvents()) {
            this.trackItemShow(rebound, hasPrefetch, cellRef, article, holder);
         }
      }

      return itemView;
   }

   /**
    * Returns the view type of a cell, following the same branches as createView and getItemView.
    * Examples: a cellType 0 article with stickStyle 2 gives 7, one with layout type 2 and
    * videoStyle 3 gives 8, and a plain article gives 1. The last-read row gives 5, cellType 3
    * gives 2 and cellType 32 gives 9. Unlisted types, such as the banner (-11) and loading (-10)
    * rows, give 0.
    */
   @Override
   public int indexOfItem(CellRef cellRef) {
      int viewType = 0;
      if(PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 9990, new Class[]{CellRef.class}, Integer.TYPE)) {
         viewType = ((Integer)PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 9990, new Class[]{CellRef.class}, Integer.TYPE)).intValue();
      } else {
         switch(cellRef.cellType) {
         case -1:
            viewType = 5;
            break;
         case 0:
            // An ad cell gets 1 only for adType 3 or 5. Other adTypes keep 0, matching
            // getItemView, which binds nothing for them.
            if(cellRef.groupId > 0L && cellRef.adType != 0) {
               if(cellRef.adType != 3 && cellRef.adType != 5) {
                  break;
               }

               viewType = 1;
               break;
            }

            // Checked in the same order as getItemView, so types 7 and 8 line up with
            // getVideoAdView and getLargeImageView.
            if(cellRef.stickStyle == 2) {
               viewType = 7;
            } else if(FeedCellViewHolder.getFeedLayoutType(cellRef, this.fullWidth, this.listWidth, this.settings) == 2 && cellRef.videoStyle > 2) {
               viewType = 8;
            } else {
               viewType = 1;
            }
            break;
         case 1:
            viewType = 1;
            break;
         case 3:
            viewType = 2;
            break;
         case 10:
         case 16:
         case 30:
            viewType = 1;
            break;
         case 32:
            viewType = 9;
            break;
         default:
            break;
         }
      }

      return viewType;
   }

   /**
    * Entry point for each row. It dispatches on the cell's cellType, then styles and flags the
    * view. An empty or null list returns null before any lookup. Unknown cell types also return
    * null.
    */
   @Override
   public View createView(int position, View convertView, ViewGroup parent, boolean isScrolling, boolean isVisibleToUser) {
      View itemView;
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent, new Byte(isScrolling ? (byte)1 : (byte)0), new Byte(isVisibleToUser ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9991, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class)) {
         itemView = (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent, new Byte(isScrolling ? (byte)1 : (byte)0), new Byte(isVisibleToUser ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9991, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class);
      } else if(CollectionUtils.isEmpty(this.items)) {
         itemView = null;
      } else {
         // position must be within the list. There is no bounds check here.
         CellRef cellRef = this.items.get(position);
         switch(cellRef.cellType) {
         case -11:
            itemView = this.getBannerView(convertView, parent);
            break;
         case -10:
            itemView = this.getLoadingView(convertView, parent);
            break;
         case -1:
            itemView = this.getLastReadView(position, convertView, parent);
            break;
         case 0:
         case 1:
         case 9:
         case 10:
         case 16:
         case 30:
            itemView = this.getItemView(position, cellRef, convertView, parent);
            break;
         default:
            itemView = null;
            break;
         }

         // Non-null rows get the shared background (except last-read rows) and have their
         // feed_item_flag tag reset to false.
         if(itemView != null && this.shouldReportEvents()) {
            this.applyCellStyle(position, itemView);
            itemView.setTag(R.id.feed_item_flag, Boolean.FALSE);
         }
      }

      return itemView;
   }

   @Override
   public void setOnItemClickListener(View.OnClickListener listener) {
      this.itemClickListener = listener;
   }

   /**
    * Acts on a row view passed in. A FeedAdCallback tag with more data gets loadMore and then
    * onRefreshResult(false). A FeedCellViewHolder tag gets its article's detail loaded unless it
    * is already cached or loading.
    */
   @Override
   public void setHeaderView(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10016, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10016, new Class[]{View.class}, Void.TYPE);
      } else if(view != null) {
         Object tag = view.getTag();
         if(tag instanceof FeedAdCallback) {
            FeedAdCallback callback = (FeedAdCallback)tag;
            if(callback.hasMoreData()) {
               callback.loadMore();
               callback.onRefreshResult(false);
            }
         }

         if(tag instanceof FeedCellViewHolder && this.detailLoader != null) {
            CellRef cellRef = ((FeedCellViewHolder)tag).feedItem;
            if(cellRef != null && cellRef.article != null) {
               String itemKey = cellRef.article.getItemKey();
               // get returns null both for an absent key and for a pending placeholder. The
               // isLoading check keeps a pending key from being requested twice.
               if(this.detailCache.get(itemKey) == null && !this.detailLoader.isLoading(itemKey)) {
                  this.detailCache.put(itemKey, null);
                  this.detailLoader.loadData(itemKey, cellRef.article, null, null);
               }
            }
         }
      }

   }

   /**
    * Initialises the presenter from an ItemState; every other method needs this first. A null
    * state leaves all fields unset. Each call also registers nightModeListener, which onDestroy
    * removes.
    */
   @Override
   public void bindState(ItemState state) {
      if(PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 9989, new Class[]{ItemState.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 9989, new Class[]{ItemState.class}, Void.TYPE);
      } else if(state != null) {
         this.presenterConfig = state;
         this.context = state.context;
         this.resources = this.context.getResources();
         this.inflater = LayoutInflater.from(this.context);
         this.appData = AppData.getInstance();
         // items, categoryName, sourceType and settings are taken straight from the state and
         // shared with every holder created afterwards.
         this.items = state.items;
         this.categoryName = state.tag;
         this.categoryId = state.spanCount;
         this.sourceType = state.viewType;
         this.settings = state.viewHelper;
         // Each load calls DetailLoaderCallback.load, which runs loadArticleDetail. Results come
         // back through onLoaded into onDetailLoaded. A new, empty detailCache is created
         // alongside.
         this.detailLoader = new ItemLoader<>(32, 1, new DetailLoaderCallback(this));
         this.detailCache = new HashMap<>();
         if(this.context instanceof FeedTabHost) {
            this.preloadHelper = ((FeedTabHost)this.context).getPreloadHelper();
         }

         // Holders built after this call share the new flag with setVisible.
         this.flinging = new AtomicBoolean(false);
         this.dataHolder = state.imageLoader;
         this.feedHelper = state.callback;
         if(this.context instanceof IVideoControllerContext) {
            this.videoContext = (IVideoControllerContext)this.context;
         }

         this.mediaHelper = new TimeFormatter(this.context);
         this.mediaManager = state.dataSource;
         this.cellHost = state.popup;
         int mediaAvatarSize = this.resources.getDimensionPixelSize(R.dimen.media_avatar_size);
         // 16 dp in pixels, for example 48 on a density-3 screen. The avatar and placeholder
         // loaders receive twice that (96) and the value itself (48).
         int avatarSize = (int)ViewUtils.dip2Px(this.context, 16.0F);
         this.viewRecycler = state.collection;
         this.detailPresenter = state.presenter;
         this.clickHandler = state.impressionHelper;
         int thumbHeight = this.resources.getDimensionPixelSize(R.dimen.thumb_height);
         int thumbWidth = this.resources.getDimensionPixelSize(R.dimen.thumb_width);
         int screenWidth = CommonUtils.getScreenWidth(this.context);
         int screenHeight = CommonUtils.getScreenHeight(this.context);
         this.resources.getDimensionPixelOffset(R.dimen.thumb_spacing);
         int itemPadding = this.resources.getDimensionPixelOffset(R.dimen.item_padding) * 2;
         // With screenWidth 1080, itemWidth is 360. With thumb_height 147 px and thumb_width 220
         // px, itemHeight is 147 × 360 / 220 = 240 after integer division. Multiplying before
         // dividing leaves the truncation to the last step.
         this.itemWidth = (screenWidth - 0) / 3;
         this.itemHeight = thumbHeight * this.itemWidth / thumbWidth;
         this.fullWidth = screenWidth - 0;
         this.contentWidth = screenWidth - this.resources.getDimensionPixelOffset(R.dimen.content_padding_left) - this.resources.getDimensionPixelOffset(R.dimen.content_padding_right);
         // Example on a 1080 × 1920 screen: "__all__" gets listWidth 1080, and any other category
         // gets 1920 × 2 = 3840. If getScreenHeight reports 0 or less, twice the width is used.
         if("__all__".equals(this.categoryName)) {
            this.listWidth = this.fullWidth;
         } else {
            this.listWidth = (screenHeight > 0 ? screenHeight : screenWidth) * 2;
         }

         this.httpHelper = new HttpHelper();
         this.cacheHelper = new BitmapCache(this.context);
         // All image loaders share one HttpHelper and one BitmapCache. onDestroy cancels that
         // helper once for all of them.
         this.thumbLoader = new ImageLoader(this.context, this.httpHelper, 16, 20, 2, this.cacheHelper, this.itemWidth, this.itemHeight);
         this.bigImageLoader = new ImageLoader(this.context, this.httpHelper, 4, 8, 2, this.cacheHelper, this.fullWidth, this.listWidth, R.drawable.large_image_placeholder);
         this.mediaImageLoader = new AvatarLoader(R.drawable.avatar_placeholder, this.httpHelper, this.cacheHelper, mediaAvatarSize * 2, false, mediaAvatarSize, true, 32, 4);
         // The night mode flag of the avatar loaders comes from isNightMode.
         this.mediaImageLoader.setNightMode(this.appData.isNightMode());
         this.avatarImageLoader = new AvatarLoader(R.drawable.avatar_placeholder, this.httpHelper, this.cacheHelper, avatarSize * 2, false, avatarSize, true, 16, 2);
         this.avatarImageLoader.setNightMode(this.appData.isNightMode());
         int iconSize = this.resources.getDimensionPixelSize(R.dimen.source_icon_size);
         this.iconImageLoader = new AvatarLoader(R.drawable.icon_placeholder, this.httpHelper, this.cacheHelper, iconSize, false, iconSize, true);
         this.placeholderImageLoader = new AvatarLoader(R.drawable.avatar_placeholder, this.httpHelper, this.cacheHelper, avatarSize * 2, false, avatarSize, true, 16, 2);
         // The listener registered here is removed in onDestroy(). Both calls must stay paired, or
         // the listener outlives the presenter.
         AnalyticsLogger.register(ThemeDialogs.nightModeChangedType, this.nightModeListener);
      }

   }

   /**
    * Stores a finished detail load. A null detail, an empty groupSource or a null article is
    * ignored. Otherwise article.hasDetail is set, but the map takes the detail only while the key
    * is still present. For example, if key k was put as null and then removed by setFooterView,
    * the result marks hasDetail and leaves k out.
    */
   void onDetailLoaded(Article article, ArticleDetail detail) {
      if(PatchProxy.isSupport(new Object[]{article, detail}, this, changeQuickRedirect, false, 10012, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{article, detail}, this, changeQuickRedirect, false, 10012, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
      } else if(detail != null && !StringUtils.isEmpty(detail.groupSource) && article != null) {
         // Set before the key check, so an article is marked even when its cache entry was
         // removed.
         article.hasDetail = true;
         String itemKey = article.getItemKey();
         if(this.detailCache.containsKey(itemKey)) {
            this.detailCache.put(itemKey, detail);
            if(Logger.isDebugEnabled()) {
               Logger.debug("ArticleDetailCache", "onDetailLoaded: key = " + itemKey + ", detail = " + detail + " " + "ArticleDetailCache Size = " + this.detailCache.size());
            }
         }
      }

   }

   /**
    * Passes the load policy to the two picture loaders. It turns the icon, media and avatar
    * loaders off exactly when the policy is NEVER. Loaders already nulled by onDestroy are
    * skipped.
    */
   @Override
   public void setImagePolicy(LoadImagePolicy policy) {
      boolean enabled = true;
      if(PatchProxy.isSupport(new Object[]{policy}, this, changeQuickRedirect, false, 10020, new Class[]{LoadImagePolicy.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{policy}, this, changeQuickRedirect, false, 10020, new Class[]{LoadImagePolicy.class}, Void.TYPE);
      } else {
         if(this.thumbLoader != null) {
            this.thumbLoader.setLoadPolicy(policy);
         }

         if(this.bigImageLoader != null) {
            this.bigImageLoader.setLoadPolicy(policy);
         }

         if(this.iconImageLoader != null) {
            this.iconImageLoader.setLoadEnabled(policy != LoadImagePolicy.NEVER);
         }

         if(this.mediaImageLoader != null) {
            this.mediaImageLoader.setLoadEnabled(policy != LoadImagePolicy.NEVER);
         }

         if(this.avatarImageLoader != null) {
            this.avatarImageLoader.setLoadEnabled(policy == LoadImagePolicy.NEVER ? false : enabled);
         }
      }

   }

   /**
    * Records whether the list is flinging, in the flag every holder shares.
    */
   @Override
   public void setVisible(boolean fling) {
      if(PatchProxy.isSupport(new Object[]{new Byte(fling ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10018, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(fling ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10018, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else if(this.flinging.get() != fling && (!AppData.getInstance().getAbSettings().shouldLoadImageWhenFling() || !fling)) {
         // The flag changes only when the new value differs and either the A/B setting
         // shouldLoadImageWhenFling is off or the new value is false. With the setting on, true to
         // false passes, but false to true is ignored.
         this.flinging.set(fling);
      }

   }

   @Override
   public int getViewType() {
      return 16;
   }

   /**
    * Acts on a row view passed in. A FeedAdActionCallback tag gets onRefresh, with any exception
    * logged. A FeedCellViewHolder tag has its article's key removed from detailCache.
    */
   @Override
   public void setFooterView(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10019, new Class[]{View.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10019, new Class[]{View.class}, Void.TYPE);
      } else if(view != null) {
         Object tag = view.getTag();
         if(tag instanceof FeedAdActionCallback) {
            FeedAdActionCallback callback = (FeedAdActionCallback)tag;
            try {
               callback.onRefresh();
            } catch (Exception e) {
               Logger.logException(e);
            }
         }

         if(tag instanceof FeedCellViewHolder) {
            CellRef cellRef = ((FeedCellViewHolder)tag).feedItem;
            if(cellRef != null && cellRef.article != null) {
               String itemKey = cellRef.article.getItemKey();
               // After removal, onDetailLoaded finds no key and drops a late result. A later
               // setHeaderView or show can request the detail again.
               this.detailCache.remove(itemKey);
               if(Logger.isDebugEnabled()) {
                  Logger.debug("ArticleDetailCache", "remove key = " + itemKey);
               }
            }
         }
      }

   }

   @Override
   public void updateState(ItemState state) {
   }

   /**
    * Stores the divider flag read by the row builders. Rows already on screen change only when
    * they are bound again.
    */
   @Override
   public void setLoading(boolean showDivider) {
      this.showDivider = showDivider;
   }

   /**
    * Starts a detail load for a plain article (cellType 0 with an article) that needs a detail
    * preload. It returns true only when a load was started. Null cells and a destroyed presenter
    * return false.
    */
   @Override
   public boolean hasItem(CellRef cellRef) {
      boolean started = false;
      if(PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 10017, new Class[]{CellRef.class}, Boolean.TYPE)) {
         started = ((Boolean)PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 10017, new Class[]{CellRef.class}, Boolean.TYPE)).booleanValue();
      } else if(cellRef != null && cellRef.cellType == 0 && cellRef.article != null) {
         Article article = cellRef.article;
         // The key is put as null first so the result is accepted by onDetailLoaded.
         if(article.needPreloadDetail() && this.detailLoader != null) {
            this.detailCache.put(article.getItemKey(), null);
            this.detailLoader.loadData(article.getItemKey(), article, null, null);
            started = true;
         }
      }

      return started;
   }

   /**
    * Forwards syncPosition to the video controller only when the app's current video article has
    * the same videoId the controller is playing.
    */
   @Override
   public void setRefreshing(boolean sync) {
      if(PatchProxy.isSupport(new Object[]{new Byte(sync ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10021, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(sync ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10021, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         IVideoControllerContext videoContext = this.videoContext;
         if(videoContext != null) {
            IVideoController videoController = videoContext.getVideoController();
            if(videoController != null) {
               Article article = this.appData.getCurrentVideoArticle();
               if(article != null && StringUtils.equal(article.videoId, videoController.getVideoId())) {
                  videoController.syncPosition(sync);
               }
            }
         }
      }

   }

   /**
    * Pauses (pause true) or releases (pause false) the player. It acts only when the player is not
    * full screen and its category equals this presenter's category, so other categories' videos
    * are left alone.
    */
   public void pauseOrReleaseVideo(boolean pause) {
      if(PatchProxy.isSupport(new Object[]{new Byte(pause ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10022, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(pause ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10022, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         IVideoControllerContext videoContext = this.videoContext;
         if(videoContext != null) {
            IVideoController videoController = videoContext.getVideoController();
            if(videoController != null && !videoController.isFullScreen() && !StringUtils.isEmpty(videoController.getCategory()) && videoController.getCategory().equals(this.categoryName)) {
               if(pause) {
                  videoController.pauseVideo();
               } else {
                  videoController.releaseMedia();
               }
            }
         }
      }

   }

   /**
    * Pauses the thumbnail and large-image loaders and trims memory of the three avatar-style
    * loaders; onResume resumes them all.
    */
   @Override
   public void onPause() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10014, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10014, new Class[0], Void.TYPE);
      } else {
         if(this.thumbLoader != null) {
            this.thumbLoader.pause();
         }

         if(this.bigImageLoader != null) {
            this.bigImageLoader.pause();
         }

         if(this.mediaImageLoader != null) {
            this.mediaImageLoader.trimMemory();
         }

         if(this.iconImageLoader != null) {
            this.iconImageLoader.trimMemory();
         }

         if(this.avatarImageLoader != null) {
            this.avatarImageLoader.trimMemory();
         }
      }

   }

   @Override
   public void setEnabledFlag(boolean enabled) {
      if(PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10023, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 10023, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else if(enabled) {
         // When enabled is true the cached details are handed to DetailCache. When it is false, the video
         // owned by this category is released.
         DetailCache.setParams(this.detailCache);
      } else {
         this.pauseOrReleaseVideo(false);
      }

   }

   /**
    * Finds the last-read row: the loop stops at the first cell with cellType -1. For example, with
    * that cell at index 5, itemBeforeLastRead becomes the cell at index 4. At index 0 or 1,
    * itemBeforeLastRead is not assigned.
    */
   @Override
   public void refresh() {
      int index = 0;
      if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9993, new Class[0], Void.TYPE)) {
         for(; index < this.items.size(); index++) {
            CellRef cellRef = this.items.get(index);
            if(cellRef.cellType == -1) {
               this.lastReadItem = cellRef;
               break;
            }
         }

         if(this.lastReadItem != null && index > 1) {
            this.itemBeforeLastRead = this.items.get(index - 1);
         }

         return;
      }

      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9993, new Class[0], Void.TYPE);
   }

   /**
    * Shuts the presenter down in a fixed order. It releases the media helper, stops detail
    * loading, cancels shared HTTP work, destroys the picture loaders and pauses the avatar
    * loaders. Then it drops the references, releases this category's video and unregisters the
    * night mode listener.
    */
   @Override
   public void onDestroy() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10015, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10015, new Class[0], Void.TYPE);
      } else {
         if(this.mediaManager != null) {
            this.mediaManager.release();
         }

         if(this.detailLoader != null) {
            this.detailLoader.stop();
         }

         if(this.httpHelper != null) {
            this.httpHelper.cancel();
         }

         if(this.thumbLoader != null) {
            this.thumbLoader.destroy();
         }

         if(this.bigImageLoader != null) {
            this.bigImageLoader.destroy();
         }

         if(this.mediaImageLoader != null) {
            this.mediaImageLoader.pause();
         }

         if(this.iconImageLoader != null) {
            this.iconImageLoader.pause();
         }

         if(this.avatarImageLoader != null) {
            this.avatarImageLoader.pause();
         }

         // The fields are nulled after shutdown, so the null checks in onResume, onPause and
         // setImagePolicy turn later calls into no-ops.
         this.detailLoader = null;
         this.thumbLoader = null;
         this.bigImageLoader = null;
         this.mediaImageLoader = null;
         this.iconImageLoader = null;
         this.avatarImageLoader = null;
         // Runs after the loaders are nulled; it depends only on videoContext, which is kept.
         this.pauseOrReleaseVideo(false);
         if(this.nightModeListener != null) {
            AnalyticsLogger.unregister(ThemeDialogs.nightModeChangedType, this.nightModeListener);
         }
      }

   }

   /**
    * Returns a constant that does not depend on any state.
    */
   @Override
   public int getPosition() {
      return 5;
   }

   /**
    * Resumes the detail loader and every image loader still present. After onDestroy all of them
    * are null, so nothing happens.
    */
   @Override
   public void onResume() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10013, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10013, new Class[0], Void.TYPE);
      } else {
         if(this.detailLoader != null) {
            this.detailLoader.resume();
         }

         if(this.thumbLoader != null) {
            this.thumbLoader.resume();
         }

         if(this.bigImageLoader != null) {
            this.bigImageLoader.resume();
         }

         if(this.mediaImageLoader != null) {
            this.mediaImageLoader.resume();
         }

         if(this.iconImageLoader != null) {
            this.iconImageLoader.resume();
         }

         if(this.avatarImageLoader != null) {
            this.avatarImageLoader.resume();
         }
      }

   }

   @Override
   public void onStop() {
   }

   // holds the presenter weakly so pending detail loads do not leak it
   private static class DetailLoaderCallback implements ItemLoader.RequestCallback<String, Article, Void, Void, ArticleDetail> {
      /**
       * The nested class's own hook; its isSupport calls read this field, not FeedPresenter's.
       */
      public static ChangeQuickRedirect changeQuickRedirect;
      private WeakReference<FeedPresenter> presenterRef;

      /**
       * Created once in bindState with the presenter that owns detailLoader.
       */
      public DetailLoaderCallback(FeedPresenter presenter) {
         this.presenterRef = new WeakReference<>(presenter);
      }

      /**
       * Computes the value for one key through loadArticleDetail. The presenter is not needed, so
       * the lookup runs even after the presenter has been collected.
       */
      @Override
      public ArticleDetail load(String key, Article article, Void param) {
         return PatchProxy.isSupport(new Object[]{key, article, param}, this, changeQuickRedirect, false, 10027, new Class[]{String.class, Article.class, Void.class}, ArticleDetail.class)?(ArticleDetail)PatchProxy.accessDispatch(new Object[]{key, article, param}, this, changeQuickRedirect, false, 10027, new Class[]{String.class, Article.class, Void.class}, ArticleDetail.class):FeedPresenter.loadArticleDetail(article);
      }

      /**
       * Hands the result to onDetailLoaded only while the presenter is still reachable. Otherwise
       * the detail is discarded.
       */
      @Override
      public void onLoaded(String key, Article article, Void param, Void progress, ArticleDetail detail) {
         if(PatchProxy.isSupport(new Object[]{key, article, param, progress, detail}, this, changeQuickRedirect, false, 10028, new Class[]{String.class, Article.class, Void.class, Void.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, article, param, progress, detail}, this, changeQuickRedirect, false, 10028, new Class[]{String.class, Article.class, Void.class, Void.class, ArticleDetail.class}, Void.TYPE);
         } else if(this.presenterRef != null && this.presenterRef.get() != null) {
            this.presenterRef.get().onDetailLoaded(article, detail);
         }

      }
   }
}
