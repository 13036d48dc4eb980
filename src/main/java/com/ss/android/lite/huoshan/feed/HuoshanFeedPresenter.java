/*
 * Turns feed cells into row views for two kinds of entries: cells of type 48 become multi-video
 * cards held by a HuoshanHorizontalViewHolder, and cells of type 49 become single-video rows held
 * by a FeedBottomBinder. bindState must run first, because it stores the context, inflater, cell
 * list and callbacks that createView and the bind steps read. createView picks or reuses a row
 * view, then a bind chain resets the previous content, registers the shared eventListener, wires
 * click listeners, and fills text, images and theme. Listener classes reach the private click,
 * dislike and reporting logic through the static access$ bridges, and card clicks fill
 * DetailEnterParams before starting the detail page from a URL.
 */
package com.ss.android.lite.huoshan.feed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;

import com.bytedance.article.common.impression.ImpressionLinearLayout;
import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.ActionHandler;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.ApkDownloader;
import com.ss.android.article.base.app.DetailEnterParams;
import com.ss.android.article.base.app.FeedEventReporter;
import com.ss.android.article.base.app.config.ArticleConfigManager;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.feed.model.aweme.ActivityConstants;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardFeedItem;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanVideoFeedItem;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryTask;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.item.ItemState;
import com.ss.android.article.base.feature.item.ItemView;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.ui.WatermarkImageView;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.article.common.dislike.ArticleQueryHandler;
import com.ss.android.article.common.dislike.ArticleQueryListener;
import com.ss.android.article.common.helper.CardInfoFactory;
import com.ss.android.article.common.model.ArticleData;
import com.ss.android.article.common.model.VideoInfoData;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.loader.LoadImagePolicy;
import com.ss.android.lite.huoshan.R;
import com.ss.android.lite.huoshan.feed.holder.HuoshanHorizontalViewHolder;
import com.ss.android.lite.huoshan.feed.view.FeedItemCoverView;
import com.ss.android.lite.huoshan.feed.view.HuoshanFeedCellLayout;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemIdentity;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeDrawables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * 火山视频卡片和单条视频卡片的视图展现逻辑
 */
public class HuoshanFeedPresenter implements ItemView, ArticleQueryListener {
    /**
     * Shared by every method in this class: each one first asks PatchProxy whether a replacement
     * is registered for its numeric id, and if so forwards the call through accessDispatch and
     * skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    Context context;
    String category;
    long listId;
    int itemWidth;
    int itemHeight;
    int channelType;
    int sourceType;
    List<CellRef> cellItems;
    /**
     * Set only by refresh, which stores the cell just before firstVideoCell when that video is
     * found at list index 2 or later.
     */
    CellRef cellBeforeFirstVideo;
    /**
     * Set by refresh to the first cell of type 49 in cellItems. A later refresh that finds no such
     * cell keeps the old value.
     */
    CellRef firstVideoCell;
    LayoutInflater inflater;
    AppData appContext;
    AtomicBoolean isLoading;
    DiggBuryController feedStore;
    Resources resources;
    ItemCallback feedCallback;
    NetworkStateMonitor feedHelper;
    private ActionHandler actionSender;
    private ItemState sourceParams;
    /**
     * Written by setLoading and read by bindVideoContent, which shows the dividerView of each
     * single-video row bound while it is true. Rows that are already bound keep their divider
     * until they are bound again.
     */
    boolean showDivider = false;
    private int lastPosition = 0;
    private final ArticleQueryHandler impressionManager = new ArticleQueryHandler(this);
    /**
     * Held weakly, so this presenter does not keep a query task alive. cancelPendingRequest
     * cancels whichever task is still reachable and then drops the reference.
     */
    private WeakReference<ArticleQueryTask> pendingRequest = null;
    /**
     * Besides the readers named at the assignment in bindCardHolder, bindShowMoreAction reads this
     * field: it shows the download/more stub only for values 1 and 2. sendDislikeActions instead
     * reads the card's own prefetch_type.
     */
    private int prefetchType;
    /**
     * One listener instance is shared by all rows. It is registered under shortVideoLoadMoreType
     * for single videos and under shortVideoCardLoadMoreType for cards, and unregistered again in
     * recycleCardView and resetCardHolder.
     */
    private EventListener eventListener = new FeedCallback(this);
    /**
     * Static, so it is shared by every presenter instance. It is set to true only after
     * onCardItemClick has handed a detail URL to startAdsAppActivity, and nothing in this class
     * sets it back to false.
     */
    public static boolean hasOpenedDetail = false;

    /**
     * Returns null when cellItems is empty or position is outside 0..size-1, and also for any
     * cellType other than 48 or 49. The isScrolling and isIdle flags are only passed on to a
     * PatchProxy replacement; the body here does not read them.
     */
    @Override
    public View createView(int position, View container, ViewGroup parent, boolean isScrolling, boolean isIdle) {
        //PatchProxy.isSupport判断该类是否支持修复，
        if (PatchProxy.isSupport(new Object[]{new Integer(position), container, parent, new Byte(isScrolling ? (byte) 1 : (byte) 0), new Byte(isIdle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16945, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), container, parent, new Byte(isScrolling ? (byte) 1 : (byte) 0), new Byte(isIdle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16945, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class);
        } else if (CollectionUtils.isEmpty(cellItems) || position < 0 || position >= cellItems.size()) {
            return null;
        } else {
            CellRef huoshanCellRef = cellItems.get(position);
            View realView = null;
            if (huoshanCellRef.cellType == 48) {//根据cellType判断是单条视频还是多条视频
                realView = getCardView(position, huoshanCellRef, container, parent);
                // Uses the layout resource id as the tag key. That keeps this Boolean flag apart
                // from the holder that getCardView stores under the plain tag, which later calls
                // use to decide whether the view can be reused.
                realView.setTag(getCardLayoutId(), Boolean.FALSE);
            } else if (huoshanCellRef.cellType == 49) {
                realView = getVideoView(position, huoshanCellRef, container, parent);
                realView.setTag(getVideoLayoutId(), Boolean.FALSE);
            }
            // realView stays null for cell types other than 48 and 49, so callers must handle a
            // null row.
            return realView;
        }
    }

    /**
     * The same id serves both to inflate the card row and as the key of the keyed tag set in
     * createView.
     */
    private int getCardLayoutId() {
        //多条视频cell
        return R.layout.huoshan_card_cell;
    }

    /**
     * 获取或复用多条视频卡片的视图，并绑定数据
     */
    private View getCardView(int position, CellRef huoshanCellRef, View container, ViewGroup parent) {
        // Reuse rule: a non-null container is kept only if its plain tag is already a
        // HuoshanHorizontalViewHolder. A single-video row offered here is discarded and a fresh
        // card layout is inflated, so a holder is never cast to the wrong type.
        if (PatchProxy.isSupport(new Object[]{new Integer(position), huoshanCellRef, container, parent}, this, patchRedirect, false, 16947, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), huoshanCellRef, container, parent}, this, patchRedirect, false, 16947, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
        } else {
            View cardView = null;
            if (container != null && !(container.getTag() instanceof HuoshanHorizontalViewHolder)) {
                cardView = null;
            } else {
                cardView = container;
            }

            HuoshanHorizontalViewHolder viewHolder;
            if (cardView == null) {
                cardView = this.inflater.inflate(this.getCardLayoutId(), parent, false);
                // The holder gets indexOfItem for this cell, which is 0 for any cell that is not
                // type 49.
                viewHolder = new HuoshanHorizontalViewHolder(cardView, this.indexOfItem(huoshanCellRef));
                cardView.setTag(viewHolder);
            } else {
                viewHolder = (HuoshanHorizontalViewHolder) cardView.getTag();
            }

            // Runs for both new and reused views; bindCardHolder clears the old card's state when
            // the holder was bound before.
            this.bindCardHolder(huoshanCellRef, viewHolder, position);
            return cardView;
        }
    }

    /**
     * All four checks must pass: prefetchType must be 0, the first video's cell_ctrls must be
     * present, its cell_layout_style must not be 1, and the experiment group must be 1. For
     * example, style 15 with group 1 gives true, and style 1 gives false. data must be non-empty;
     * bindCardHolder checks that before the only call in this class.
     */
    private boolean isSingleCellStyle(HuoshanCardEntity cardEntity) {
        return PatchProxy.isSupport(new Object[]{cardEntity}, this, patchRedirect, false, 16975, new Class[]{HuoshanCardEntity.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{cardEntity}, this, patchRedirect, false, 16975, new Class[]{HuoshanCardEntity.class}, Boolean.TYPE)).booleanValue() : this.prefetchType == 0 && cardEntity.data.get(0).cell_ctrls != null && cardEntity.data.get(0).cell_ctrls.cell_layout_style != 1 && 1 == ArticleConfigManager.getInstance().getExperimentGroup();
    }

    /**
     * True only when the bound video has a show_more URL containing "ugc_video_category". A
     * missing ugcVideo, show_more or url gives false instead of throwing.
     */
    private boolean isCategoryShowMore(FeedBottomBinder feedBottomBinder) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16954, new Class[]{FeedBottomBinder.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16954, new Class[]{FeedBottomBinder.class}, Boolean.TYPE)).booleanValue();
        } else {
            UGCVideoEntity vUGCVideoCell = feedBottomBinder.itemModel.ugcVideo;
            if (vUGCVideoCell != null && vUGCVideoCell.show_more != null && vUGCVideoCell.show_more.url != null) {
                if (vUGCVideoCell.show_more.url.contains("ugc_video_category")) {
                    result = true;
                }
            }

            return result;
        }
    }

    /**
     * Exact, case-sensitive match against three fixed category names. Because equals is called on
     * the literals, a null categoryName gives false.
     */
    static boolean isAllowedCategory(String categoryName) {
        return PatchProxy.isSupport(new Object[]{categoryName}, (Object) null, patchRedirect, true, 16953, new Class[]{String.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{categoryName}, (Object) null, patchRedirect, true, 16953, new Class[]{String.class}, Boolean.TYPE)).booleanValue() : "__all__".equals(categoryName) || "关注".equals(categoryName) || "fake".equals(categoryName);
    }

    private int getVideoLayoutId() {
        //单个视频cell
        return R.layout.huoshan_video_cell;
    }

    /**
     * Same reuse rule as getCardView, but keyed on FeedBottomBinder. The binder is built with
     * feedStore and feedCallback, both of which are set in bindState, so bindState must run before
     * the first single-video row is created.
     */
    private View getVideoView(int position, CellRef huoshanCellRef, View container, ViewGroup parent) {
        View videoView = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(position), huoshanCellRef, container, parent}, this, patchRedirect, false, 16946, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), huoshanCellRef, container, parent}, this, patchRedirect, false, 16946, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
        } else {
            if (container != null && !(container.getTag() instanceof FeedBottomBinder)) {
                videoView = null;
            } else {
                videoView = container;
            }

            FeedBottomBinder feedBottomBinder;
            if (videoView == null) {
                videoView = this.inflater.inflate(this.getVideoLayoutId(), parent, false);
                feedBottomBinder = new FeedBottomBinder(videoView, this.indexOfItem(huoshanCellRef), this.feedStore, this.feedCallback);
                videoView.setTag(feedBottomBinder);
            } else {
                feedBottomBinder = (FeedBottomBinder) videoView.getTag();
            }

            this.bindVideoHolder(huoshanCellRef, feedBottomBinder, position);
            return videoView;
        }
    }

    /**
     * Type 49 maps to 19 and every other type maps to 0. The value is passed to both holder
     * constructors.
     */
    @Override
    public int indexOfItem(CellRef huoshanCellRef) {
        return huoshanCellRef.cellType == 49 ? 19 : 0;
    }

    /**
     * 根据网络状况和图片加载设置计算单条视频的展示类型，无视频数据时返回-1
     */
    private int resolveDisplayType(HuoshanCardFeedItem videoItem) {
        // Default result when a thumbnail list exists and images may load. Traces: Wi-Fi gives 1;
        // a non-Wi-Fi, non-4G-image network with flow mode 2 gives 6; no raw_data or no
        // thumb_image_list gives 6; no ugcVideo gives -1. bindVideoContent stores the result in
        // positionIndex, and recycleCardView skips its view reset when it is -1.
        int displayType = 1;
        if (PatchProxy.isSupport(new Object[]{videoItem}, this, patchRedirect, false, 16955, new Class[]{HuoshanCardFeedItem.class}, Integer.TYPE)) {
            displayType = ((Integer) PatchProxy.accessDispatch(new Object[]{videoItem}, this, patchRedirect, false, 16955, new Class[]{HuoshanCardFeedItem.class}, Integer.TYPE)).intValue();
        } else if (videoItem.ugcVideo == null) {
            displayType = -1;
        } else {
            UGCVideoEntity ugcVideo = videoItem.ugcVideo;
            if (ugcVideo.raw_data != null && ugcVideo.raw_data.thumb_image_list != null) {
                // Only flow mode 2 can change the result, and only when the device is neither on
                // Wi-Fi nor on 4G with 4G image loading enabled.
                int loadImagePref = AppData.inst().getFlowMode();
                NetworkUtils.NetworkType networkType = AppData.inst().getNetworkType();
                boolean isWifi = networkType == NetworkUtils.NetworkType.WIFI;
                boolean load4G = AppData.inst().getAbSettings().isLoadImage4G() && networkType == NetworkUtils.NetworkType.MOBILE_4G;
                //非WiFi且不允许4G加载图片时，按图片加载设置决定
                if (!isWifi && !load4G && loadImagePref == 2) {
                    displayType = 6;
                }
            } else {
                displayType = 6;
            }
        }
        return displayType;
    }

    /**
     * Binding is skipped entirely when the holder, cell, ugcVideo or raw_data is missing. In that
     * case the reused view is neither recycled nor refilled.
     */
    private void bindVideoHolder(CellRef huoshanCellRef, FeedBottomBinder feedBottomBinder, int position) {
        if (PatchProxy.isSupport(new Object[]{huoshanCellRef, feedBottomBinder, new Integer(position)}, this, patchRedirect, false, 16948, new Class[]{CellRef.class, FeedBottomBinder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{huoshanCellRef, feedBottomBinder, new Integer(position)}, this, patchRedirect, false, 16948, new Class[]{CellRef.class, FeedBottomBinder.class, Integer.TYPE}, Void.TYPE);
        } else if (feedBottomBinder != null && huoshanCellRef != null && huoshanCellRef.ugcVideo != null && huoshanCellRef.ugcVideo.raw_data != null) {
            // A holder still marked as shown carries the previous cell's listeners, images and
            // text, so it is cleared first; that also unregisters eventListener before the call
            // below registers it again.
            if (feedBottomBinder.isShown) {
                this.recycleCardView(feedBottomBinder);
            }

            feedBottomBinder.isShown = true;
            // The model must be set before the steps below, because the listener, theme, text-size
            // and content steps all read feedBottomBinder.itemModel.
            feedBottomBinder.setItemModel((HuoshanCardFeedItem) huoshanCellRef);
            //注册单条视频的事件监听器
            AnalyticsLogger.registerListener(BaseAppData.shortVideoLoadMoreType, this.eventListener);
            if (feedBottomBinder.itemModel.ugcVideo != null && feedBottomBinder.itemModel.ugcVideo.raw_data != null) {
                //创建点击监听器
                this.bindVideoListeners(feedBottomBinder, huoshanCellRef, position);
                //夜间模式
                this.refreshTheme(feedBottomBinder);
                this.applyTextSize(feedBottomBinder);
                //内容绑定
                this.bindVideoContent(feedBottomBinder, (HuoshanCardFeedItem) huoshanCellRef, position);
            }

        }
    }

    /**
     * Undoes bindVideoHolder so the binder can show another cell: it unregisters eventListener,
     * marks the binder not shown and detaches the container click. The view resets below run only
     * when the last bind computed a positionIndex other than -1.
     */
    private void recycleCardView(FeedBottomBinder feedBottomBinder) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16966, new Class[]{FeedBottomBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16966, new Class[]{FeedBottomBinder.class}, Void.TYPE);
        } else {
            AnalyticsLogger.unregisterListener(BaseAppData.shortVideoLoadMoreType, this.eventListener);
            feedBottomBinder.isShown = false;
            feedBottomBinder.container.setOnClickListener(null);
            if (feedBottomBinder.positionIndex != -1) {
                if (feedBottomBinder.coverImage != null) {
                    feedBottomBinder.coverImage.setVisibility(GONE);
                }

                ViewUtils.setVisibility(feedBottomBinder.actionButton, GONE);
                if (feedBottomBinder.placeholderView != null) {
                    feedBottomBinder.placeholderView.setVisibility(GONE);
                }

                if (feedBottomBinder.titleView != null) {
                    feedBottomBinder.titleView.setText("");
                    feedBottomBinder.titleView.scrollTo(0, 0);
                }

                if (feedBottomBinder.bottomLayout != null) {
                    feedBottomBinder.bottomLayout.onMoveToRecycle();
                    feedBottomBinder.bottomLayout.setUIVisibility(GONE);
                }

                if (feedBottomBinder.footerView != null) {
                    // Clears both side margins of the footer so a recycled row starts with none.
                    MarginLayoutParams layoutParams = (MarginLayoutParams) feedBottomBinder.footerView.getLayoutParams();
                    layoutParams.rightMargin = 0;
                    layoutParams.leftMargin = 0;
                    feedBottomBinder.footerView.setLayoutParams(layoutParams);
                }

                // Hides the top layout and side icons, then restores the stub margins and clears
                // the cover image, so a reused row does not show the previous video's cover.
                this.recycleBottomViews(feedBottomBinder);
                this.recycleCoverImage(feedBottomBinder);
                if (feedBottomBinder.stubView != null) {
                    feedBottomBinder.stubView.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * 为卡片中的每条视频发送不喜欢action
     */
    private void sendDislikeActions(HuoshanHorizontalViewHolder viewHolder) {
        // Two sources of ids, chosen by the card's own prefetch_type. A nonzero value walks
        // listAdapter's cards and sends an empty "extra"; 0 walks viewHolder.ids, which
        // bindCardHolder sizes to the card's data count, and sends detailModel.actionExtra. Each
        // entry produces one "dislike" ItemActionV3 whose identity uses the same id for both cell
        // and group.
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, patchRedirect, false, 16980, new Class[]{HuoshanHorizontalViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, patchRedirect, false, 16980, new Class[]{HuoshanHorizontalViewHolder.class}, Void.TYPE);
        } else {
            if (viewHolder.detailModel.huoshanCard.prefetch_type != 0) {
                // Cards that are null are skipped, so the number of actions sent can be smaller
                // than the card list.
                if (viewHolder.listAdapter != null && viewHolder.listAdapter.getCards() != null && viewHolder.listAdapter.getCards().size() >= 0) {
                    for (int j = 0; j < viewHolder.listAdapter.getCards().size(); ++j) {
                        if (viewHolder.listAdapter.getCards().get(j) != null) {
                            //cellId
                            long cellId = viewHolder.listAdapter.getCards().get(j).id;
                            //groupID
                            long groupId = viewHolder.listAdapter.getCards().get(j).id;
                            long timestamp = System.currentTimeMillis();
                            //构造json类型的Extra字段
                            JSONObject jsonObject = new JSONObject();

                            // Builds {"extra": ..., "filter_words": []}. If put throws, the error
                            // is logged and the action is still sent with whatever keys were added
                            // before the failure.
                            try {
                                jsonObject.put("extra", "");
                                JSONArray jsonArray = new JSONArray();
                                jsonObject.put("filter_words", jsonArray);
                            } catch (JSONException jsonException) {
                                String errMsg = jsonException.toString();
                                Logger.error("HuoShanFeedPresenter", "exception in sendDislikeAction : " + errMsg);
                            }

                            String extra = jsonObject.toString();
                            ItemIdentity identity = new ItemIdentity(cellId, groupId, 0);
                            //发送不喜欢action
                            ItemActionV3 action = new ItemActionV3("dislike", identity, 1, timestamp, extra);
                            // Submitted with no callback, so the result of each action is not
                            // observed here.
                            this.actionSender.submitAction(action, null);
                        }
                    }
                }
            } else if (viewHolder != null && viewHolder.ids != null && viewHolder.ids.length >= 0) {
                // One action per slot in ids, including slots that hold the default 0 if nothing
                // has filled them.
                for (int i = 0; i < viewHolder.ids.length; ++i) {
                    //cellId
                    long cellId = viewHolder.ids[i];
                    //groupID
                    long groupId = viewHolder.ids[i];
                    long timestamp = System.currentTimeMillis();
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("extra", viewHolder.detailModel.actionExtra);
                        JSONArray jsonArray = new JSONArray();
                        jsonObject.put("filter_words", jsonArray);
                    } catch (JSONException jsonException) {
                        String errMsg = jsonException.toString();
                        Logger.error("HuoShanFeedPresenter", "exception in sendDislikeAction : " + errMsg);

                    }

                    String extra = jsonObject.toString();
                    ItemIdentity identity = new ItemIdentity(cellId, groupId, 0);
                    ItemActionV3 action = new ItemActionV3("dislike", identity, 1, timestamp, extra);
                    this.actionSender.submitAction(action, null);
                }
            }

        }
    }

    /**
     * 卡片中某条视频被点击时，准备详情页参数并跳转
     */
    private void onCardItemClick(HuoshanHorizontalViewHolder viewHolder, View view) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, view}, this, patchRedirect, false, 16970, new Class[]{HuoshanHorizontalViewHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, view}, this, patchRedirect, false, 16970, new Class[]{HuoshanHorizontalViewHolder.class, View.class}, Void.TYPE);
        } else if (view.getTag() != null && viewHolder.cellModel != null && viewHolder.cellModel.videoList != null && !viewHolder.cellModel.videoList.isEmpty()) {
            try {
                FeedItemCoverView coverView = null;
                HuoshanFeedCellLayout cellLayout;
                if (view instanceof HuoshanFeedCellLayout) {
                    cellLayout = (HuoshanFeedCellLayout) view;
                } else if (view instanceof FeedItemCoverView) {
                    coverView = (FeedItemCoverView) view;
                    cellLayout = null;
                } else {
                    cellLayout = null;
                }
                // The clicked view's tag must be an Integer index into the card's videos; any
                // other tag type throws and is caught by the outer catch.
                int index = (Integer) view.getTag();
                if (viewHolder.videoJsonArray != null && viewHolder.videoJsonArray.length() > index) {
                    String videoJson = viewHolder.videoJsonArray.get(index).toString();
                    Logger.debug("HuoShanFeedPresenter", videoJson + " = mHuoshanVideoString");
                    DetailEnterParams.getInstance().setVideoInfo(videoJson);
                }
                UGCVideoEntity entity = viewHolder.cellModel.videoList.get(index);
                if (entity != null && entity.raw_data != null && entity.raw_data.thumb_image_list != null
                        && entity.raw_data.thumb_image_list.size() > 0) {
                    ImageView imageView = null;
                    if (cellLayout != null) {
                        imageView = cellLayout.getImageView();
                    } else if (coverView != null) {
                        imageView = coverView.getImageView();
                    }
                    //计算图片上方各控件的高度
                    int offset = 0;
                    if (viewHolder.avatarView != null && viewHolder.avatarView.getVisibility() != GONE) {
                        offset += viewHolder.avatarView.getHeight();
                    }
                    if (viewHolder.headerLayout != null && viewHolder.headerLayout.getVisibility() != GONE) {
                        offset += viewHolder.headerLayout.getHeight();
                    }
                    if (viewHolder.titleContainer != null && viewHolder.titleContainer.getVisibility() != GONE) {
                        offset += viewHolder.titleContainer.getHeight();
                    }
                    if (viewHolder.descLayout != null && viewHolder.descLayout.getVisibility() != GONE) {
                        offset += viewHolder.descLayout.getHeight();
                    }
                    // Only for multi_pic_type 4 and items after the first two: the image top moves
                    // down one image height plus a 3dp gap per two-item row. Example: index 3, a
                    // 200px image and 3dp at density 2 (6px) give 3/2 = 1 row, so 206 + offset.
                    // Index 0 or 1 uses offset alone.
                    int imageTop = viewHolder.cellModel.huoshanCard.multi_pic_type == 4 && index > 1
                            ? (int) (index / 2 * (imageView.getHeight() + ViewUtils.dipToPx(this.context, 3.0F)) + offset) : offset;
                    String imageLocation = UgcVideoUtils.buildTransitionJsonWithView(viewHolder.cellModel.listKey, viewHolder.stubParent, imageView,
                            entity.raw_data.thumb_image_list.get(0), null, viewHolder.stubParent.getBottom(),
                            ActivityConstants.FEED_CARD_TYPE, imageTop);
                    DetailEnterParams.getInstance().setImageInfo(imageLocation);
                }
                // The height of the card's stub parent is recorded even when no thumbnail was
                // available above.
                DetailEnterParams.getInstance().setViewHeight(viewHolder.stubParent.getHeight());
                if (entity != null && entity.raw_data != null && entity.raw_data.action != null
                        && entity.raw_data.user != null && entity.raw_data.user.relation != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Counters are copied so the detail page can open with the same follow,
                        // digg, comment and repin state the feed shows; any JSON failure is
                        // reported and skipped without blocking navigation.
                        jsonObject.put("is_following", entity.raw_data.user.relation.is_following == 1);
                        jsonObject.put("digg_count", entity.raw_data.action.digg_count);
                        jsonObject.put("user_digg", entity.raw_data.action.user_digg > 0);
                        jsonObject.put("comment", entity.raw_data.action.comment_count);
                        jsonObject.put("user_repin", entity.raw_data.action.user_repin);
                        DetailEnterParams.getInstance().setMutableField(jsonObject.toString());
                    } catch (Exception exception) {
                        ExceptionReporter.reportException(exception);
                    }
                }
                ArrayList<String> videoJsonList = new ArrayList<>();
                if (viewHolder.videoJsonArray != null) {
                    // The decouple strategy decides which videos the detail page can page through.
                    // With 5 videos and index 2: strategy 2 copies items 2..4 (3 entries),
                    // strategy 1 copies only item 2, and any other value copies all 5. card_size
                    // below reports that count.
                    int decoupleStrategy = AppData.inst().getAbSettings().getTTHuoshanChannelDecoupleStategy();
                    int start = 0;
                    int end = viewHolder.videoJsonArray.length();
                    if (decoupleStrategy == 2) {
                        start = index;
                    } else if (decoupleStrategy == 1) {
                        end = index + 1;
                        start = index;
                    }
                    for (; start < end; start++) {
                        videoJsonList.add(viewHolder.videoJsonArray.get(start).toString());
                    }
                }
                DetailEnterParams.getInstance().setVideoList(videoJsonList);
                DetailEnterParams.getInstance().setCategoryName(viewHolder.detailModel.listKey);
                DetailEnterParams.getInstance().setEnterDetailType(5L);
                if (entity != null && entity.raw_data != null) {
                    String detailSchema = entity.raw_data.detail_schema;
                    UrlBuilder urlBuilder = new UrlBuilder(detailSchema);
                    urlBuilder.addParam("enter_type", 2);
                    urlBuilder.addParam("source_from", "video_feed");
                    // One-based, so the first video in a card is sent as card_position 1.
                    urlBuilder.addParam("card_position", index + 1);
                    urlBuilder.addParam("card_id", viewHolder.detailModel.huoshanCard.id);
                    // Tests whether listKey is a non-empty substring of "video". For example,
                    // "video" selects video_detail_draw, and "hotsoon_video" selects
                    // hotsoon_video_feed_detail_draw.
                    if (!TextUtils.isEmpty(viewHolder.detailModel.listKey) && "video".contains(viewHolder.detailModel.listKey)) {
                        urlBuilder.addParam("decoupling_category_name", "video_detail_draw");
                    } else {
                        urlBuilder.addParam("decoupling_category_name", "hotsoon_video_feed_detail_draw");
                    }
                    urlBuilder.addParam("card_size", videoJsonList.size());
                    if (viewHolder.cellModel.logPb != null) {
                        urlBuilder.addParam("log_pb", viewHolder.cellModel.logPb.toString());
                    }
                    AppUtil.startAdsAppActivity(this.context, urlBuilder.build());
                    // Set only after the detail start call returns, so a failure thrown above
                    // leaves the flag unchanged.
                    hasOpenedDetail = true;
                    DetailEventManager.Companion.getInstance().enable();
                } else {
                    // No detail URL can be built without raw_data, so the video list just stored
                    // is cleared and the event is reported.
                    DetailEnterParams.getInstance().getVideoJsonList().clear();
                    ExceptionReporter.reportMessage("HuoshanVideoPresenter not startAdsAppActivity");
                }
            } catch (Exception exception) {
                ExceptionReporter.reportException(exception);
                Logger.logThrowable("HuoShanFeedPresenter", "huoshan card onclick error", exception);
            }
        } else {
            // Reached when the clicked view has no tag or the card has no videos; nothing is
            // navigated.
            ExceptionReporter.reportMessage("holder.mCell.mVideos.size() == 0");
        }
    }

    /**
     * Clears what the previous bind left on a reused card holder: ids, subtitle, the hasChanged
     * flag, visibility of the action area, list and stub, the three click listeners, the
     * card-level listener registration and any pending query task. The impression reset uses the
     * incoming item's prefetch_type, not the one from the earlier bind.
     */
    private void resetCardHolder(HuoshanHorizontalViewHolder viewHolder, HuoshanVideoFeedItem huoshanCardItem) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{viewHolder, huoshanCardItem}, this, patchRedirect, false, 16969, new Class[]{HuoshanHorizontalViewHolder.class, HuoshanVideoFeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, huoshanCardItem}, this, patchRedirect, false, 16969, new Class[]{HuoshanHorizontalViewHolder.class, HuoshanVideoFeedItem.class}, Void.TYPE);
        } else {
            viewHolder.ids = null;
            viewHolder.subtitle = null;
            viewHolder.hasChanged = false;
            if (viewHolder.actionsLayout != null) {
                viewHolder.actionsLayout.setVisibility(GONE);
            }
            if (huoshanCardItem.huoshanCard.prefetch_type == 0 && viewHolder.actionsLayout != null) {
                // Only the two known layout types restart impression tracking; other
                // ImpressionLinearLayout entries are left as they are.
                for (i = 0; i < viewHolder.impressionViews.size(); ++i) {
                    ImpressionLinearLayout impressionLinearLayout = viewHolder.impressionViews.get(i);
                    if (impressionLinearLayout instanceof HuoshanFeedCellLayout) {
                        ((HuoshanFeedCellLayout) impressionLinearLayout).initImpression();
                    } else if (impressionLinearLayout instanceof FeedItemCoverView) {
                        ((FeedItemCoverView) impressionLinearLayout).initImpression();
                    }
                }
            }

            if (viewHolder.horizontalList != null) {
                viewHolder.horizontalList.setVisibility(GONE);
            }

            viewHolder.secondClickListener = null;
            viewHolder.firstClickListener = null;
            viewHolder.thirdClickListener = null;
            if (viewHolder.stubView != null) {
                ViewUtils.setVisibility(viewHolder.stubView, GONE);
            }

            viewHolder.avatarView.setVisibility(GONE);
            viewHolder.middleIcon.setVisibility(GONE);
            //卸载一些监听器
            AnalyticsLogger.unregisterListener(BaseAppData.shortVideoCardLoadMoreType, this.eventListener);
            // Cancelled last, after the listener registration has been removed, so a query started
            // for the old card is stopped before the new card is bound.
            this.cancelPendingRequest();
        }
    }

    /**
     * Safe on every path: a null reference, a task that has already been collected, or a live task
     * are all handled, and pendingRequest is always null afterwards.
     */
    private void cancelPendingRequest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16972, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16972, new Class[0], Void.TYPE);
        } else {
            ArticleQueryTask queryTask;
            if (this.pendingRequest != null) {
                queryTask = this.pendingRequest.get();
            } else {
                queryTask = null;
            }

            if (queryTask != null) {
                queryTask.cancel();
            }

            this.pendingRequest = null;
        }
    }

    /**
     * Hides the top author layout and both side icons. leftIcon and rightIcon are dereferenced
     * without a null check, so the row layout must always provide them.
     */
    private void recycleBottomViews(FeedBottomBinder feedBottomBinder) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16967, new Class[]{FeedBottomBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16967, new Class[]{FeedBottomBinder.class}, Void.TYPE);
        } else {
            if (feedBottomBinder.topLayout != null) {
                feedBottomBinder.topLayout.onMovedToRecycle();
                feedBottomBinder.topLayout.setVisibility(GONE);
            }

            feedBottomBinder.leftIcon.setVisibility(GONE);
            feedBottomBinder.rightIcon.setVisibility(GONE);
        }
    }

    private void recycleCoverImage(FeedBottomBinder feedBottomBinder) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16968, new Class[]{FeedBottomBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16968, new Class[]{FeedBottomBinder.class}, Void.TYPE);
        } else {
            if (feedBottomBinder.stubView != null) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) feedBottomBinder.stubView.getLayoutParams();
                // Restores 15dp side margins on the cover stub using the application context, so a
                // reused row has the same spacing as a fresh one.
                layoutParams.leftMargin = (int) ViewUtils.dipToPx(NewMediaApp.getAppContext(), 15.0F);
                layoutParams.rightMargin = (int) ViewUtils.dipToPx(NewMediaApp.getAppContext(), 15.0F);
                feedBottomBinder.stubView.setLayoutParams(layoutParams);
            }

            if (feedBottomBinder.coverImage != null) {
                // The image-info tag is cleared together with the drawable, so code that reads
                // that tag does not see the previous video.
                com.ss.android.article.base.utils.ViewUtils.setImageInfoTag(feedBottomBinder.coverImage, null);
                feedBottomBinder.coverImage.setImageDrawable(null);
            }

        }
    }

    /**
     * Package-visible counterpart of isCategoryShowMore: true only when the show_more URL contains
     * "ugc_video_tab".
     */
    final boolean isTabShowMoreCell(FeedBottomBinder feedBottomBinder) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16974, new Class[]{FeedBottomBinder.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16974, new Class[]{FeedBottomBinder.class}, Boolean.TYPE)).booleanValue();
        } else {
            UGCVideoEntity vUGCVideoCell = feedBottomBinder.itemModel.ugcVideo;
            if (vUGCVideoCell != null && vUGCVideoCell.show_more != null && vUGCVideoCell.show_more.url != null) {
                if (vUGCVideoCell.show_more.url.contains("ugc_video_tab")) {
                    result = true;
                }

            }
            return result;
        }
    }

    /**
     * Does nothing unless the card has data and the holder has a horizontal list. Otherwise it
     * hides the action area, title and stub image and shows the list. The HuoshanCardController is
     * kept on the list's tag, so a reused list keeps its controller. sourceParams comes from
     * bindState.
     */
    private void bindVideoList(HuoshanHorizontalViewHolder viewHolder, HuoshanVideoFeedItem huoshanCardItem, int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, huoshanCardItem, new Integer(position)}, this, patchRedirect, false, 16951, new Class[]{HuoshanHorizontalViewHolder.class, HuoshanVideoFeedItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, huoshanCardItem, new Integer(position)}, this, patchRedirect, false, 16951, new Class[]{HuoshanHorizontalViewHolder.class, HuoshanVideoFeedItem.class, Integer.TYPE}, Void.TYPE);
        } else if (huoshanCardItem != null && viewHolder != null && huoshanCardItem.huoshanCard != null && viewHolder.horizontalList != null && huoshanCardItem.huoshanCard.data != null && huoshanCardItem.huoshanCard.data.size() > 0) {
            ViewUtils.setVisibility(viewHolder.actionsLayout, GONE);
            ViewUtils.setVisibility(viewHolder.horizontalList, VISIBLE);
            ViewUtils.setVisibility(viewHolder.titleContainer, GONE);
            ViewUtils.setVisibility(viewHolder.stubImage, GONE);
            if (viewHolder.horizontalList.getTag() instanceof HuoshanCardController) {
                viewHolder.listAdapter = (HuoshanCardController) viewHolder.horizontalList.getTag();
            } else {
                viewHolder.listAdapter = new HuoshanCardController(viewHolder);
                viewHolder.horizontalList.setTag(viewHolder.listAdapter);
            }

            viewHolder.listAdapter.bindCard(viewHolder.horizontalList, huoshanCardItem.huoshanCard, huoshanCardItem, position, this.sourceParams.adHelper);
        }
    }

    /**
     * Shows or hides the bottom "more"/download stub. Since && binds tighter than ||, the stub
     * content is hidden when prefetchType is neither 1 nor 2, or when the card has fewer than 2
     * videos, or when the second one is null. For example, prefetchType 1 with 3 videos goes on to
     * the URL checks.
     */
    private void bindShowMoreAction(HuoshanHorizontalViewHolder viewHolder, HuoshanVideoFeedItem huoshanCardItem, HuoshanCardEntity huoshanCard) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, huoshanCardItem, huoshanCard}, this, patchRedirect, false, 16950, new Class[]{HuoshanHorizontalViewHolder.class, HuoshanVideoFeedItem.class, HuoshanCardEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, huoshanCardItem, huoshanCard}, this, patchRedirect, false, 16950, new Class[]{HuoshanHorizontalViewHolder.class, HuoshanVideoFeedItem.class, HuoshanCardEntity.class}, Void.TYPE);
        } else if (this.prefetchType != 1 && this.prefetchType != 2 || huoshanCard.data.size() < 2 || huoshanCard.data.get(1) == null) {
            ViewUtils.setVisibility(viewHolder.stubContentView, GONE);
        } else {
            // The category lookup is needed for the category variant: a "ugc_video_category"
            // target shows the stub only when this category exists, while "ugc_video_tab" needs no
            // category.
            CategoryItem categoryItem = CategoryManager.getInstance(this.context).getCategory("hotsoon_video");
            String download_show_more_url = "";
            Uri uri;
            String showMoreUrl;
            UGCVideoEntity firstVideo;
            // Download branch: the target and title come from query parameters of the show_more
            // URL, and the branch splits on both videos' group_source.
            if (huoshanCard.show_more.url.contains("ugc_video_download")) {
                uri = Uri.parse(huoshanCard.show_more.url);
                firstVideo = huoshanCard.data.get(0);
                UGCVideoEntity secondVideo = huoshanCard.data.get(1);
                if (firstVideo.raw_data != null && firstVideo.raw_data.group_source == 19 && secondVideo.raw_data != null && secondVideo.raw_data.group_source == 19) {
                    // Result 0 needs the app installed and a stored bottom title that differs from
                    // awe_download_title; anything else gives 3. Case 3 stores that title in
                    // mBottomTitleStr, so later binds of the same card see equal titles and keep
                    // taking case 3.
                    int result = ApkDownloader.getInstance().isShortVideoAppInstalled(this.context) && !StringUtils.isEqual(huoshanCardItem.huoshanCard.mBottomTitleStr, uri.getQueryParameter("awe_download_title"))? 0 : 3;
                    switch (result) {
                        case 0:
                            showMoreUrl = uri.getQueryParameter("download_show_more_url");
                            // The stub is shown only for an exact "ugc_video_category" target with
                            // an existing category, or an exact "ugc_video_tab" target; any other
                            // value leaves it as it was.
                            if ((StringUtils.isEqual(showMoreUrl, "ugc_video_category") && categoryItem != null || StringUtils.isEqual(showMoreUrl, "ugc_video_tab"))) {
                                viewHolder.ensureStubAndHide();
                                ViewUtils.setVisibility(viewHolder.stubView, VISIBLE);
                                ViewUtils.setVisibility(viewHolder.stubContentView, VISIBLE);
                                viewHolder.stubTitle.setText(huoshanCard.show_more.title);
                            }
                            break;
                        case 3:
                            huoshanCardItem.huoshanCard.mBottomTitleStr = uri.getQueryParameter("awe_download_title");
                            viewHolder.ensureStubAndHide();
                            ViewUtils.setVisibility(viewHolder.stubView, VISIBLE);
                            ViewUtils.setVisibility(viewHolder.stubContentView, VISIBLE);
                            viewHolder.stubTitle.setText(uri.getQueryParameter("awe_download_title"));
                            viewHolder.subtitle = firstVideo.raw_data.app_schema;
                            ViewUtils.setVisibility(viewHolder.stubIcon, GONE);
                            break;
                    }
                } else if (firstVideo.raw_data != null && secondVideo.raw_data != null) {
                    // Same rule as the group_source 19 branch, but checked against the live app's
                    // install state and huoshan_download_title, with result 4 as the download
                    // case.
                    int result1 = ApkDownloader.getInstance().isLiveInstalled(this.context) && !StringUtils.isEqual(huoshanCardItem.huoshanCard.mBottomTitleStr, uri.getQueryParameter("huoshan_download_title"))? 0 : 4;
                    switch (result1) {
                        case 0:
                            download_show_more_url = uri.getQueryParameter("download_show_more_url");
                            if ((StringUtils.isEqual(download_show_more_url, "ugc_video_category") && categoryItem != null || StringUtils.isEqual(download_show_more_url, "ugc_video_tab"))) {
                                viewHolder.ensureStubAndHide();
                                ViewUtils.setVisibility(viewHolder.stubView, VISIBLE);
                                ViewUtils.setVisibility(viewHolder.stubContentView, VISIBLE);
                                viewHolder.stubTitle.setText(huoshanCard.show_more.title);
                                ViewUtils.setVisibility(viewHolder.stubIcon, GONE);
                            }
                            break;
                        case 4:
                            huoshanCardItem.huoshanCard.mBottomTitleStr = uri.getQueryParameter("huoshan_download_title");
                            viewHolder.ensureStubAndHide();
                            ViewUtils.setVisibility(viewHolder.stubView, VISIBLE);
                            ViewUtils.setVisibility(viewHolder.stubContentView, VISIBLE);
                            viewHolder.stubTitle.setText(uri.getQueryParameter("huoshan_download_title"));
                            ViewUtils.setVisibility(viewHolder.stubIcon, GONE);
                            break;
                    }

                    // The subtitle takes its app schema from the first video when its group_source
                    // is 16, and otherwise from the second video.
                    if (firstVideo.raw_data.group_source == 16) {
                        viewHolder.subtitle = firstVideo.raw_data.app_schema;
                    } else {
                        viewHolder.subtitle = secondVideo.raw_data.app_schema;
                    }
                } else {
                    // Neither video has raw data, so only the show_more target decides, as in case
                    // 0 above.
                    showMoreUrl = uri.getQueryParameter("download_show_more_url");
                    if ((StringUtils.isEqual(showMoreUrl, "ugc_video_category") && categoryItem != null || StringUtils.isEqual(showMoreUrl, "ugc_video_tab"))) {
                        viewHolder.ensureStubAndHide();
                        ViewUtils.setVisibility(viewHolder.stubView, VISIBLE);
                        ViewUtils.setVisibility(viewHolder.stubContentView, VISIBLE);
                        viewHolder.stubTitle.setText(huoshanCard.show_more.title);
                        ViewUtils.setVisibility(viewHolder.stubIcon, GONE);
                    }
                }
            } else if (huoshanCard.show_more.url.contains("ugc_video_category") && categoryItem != null || huoshanCard.show_more.url.contains("ugc_video_tab")) {
                viewHolder.ensureStubAndHide();
                ViewUtils.setVisibility(viewHolder.stubView, VISIBLE);
                // Sets only the top margin to 10dp; -3 is passed for the other three sides.
                ViewUtils.setMargins(viewHolder.stubView, -3,
                        (int) ViewUtils.dipToPx(this.context, 10.0F), -3, -3);
                // An empty show_more title falls back to the huoshan_show_more string resource.
                viewHolder.stubTitle.setText(StringUtils.isEmpty(huoshanCard.show_more.title) ? this.context.getResources().getString(R.string.huoshan_show_more) : huoshanCard.show_more.title);
                ViewUtils.setVisibility(viewHolder.stubIcon, GONE);
                ViewUtils.setVisibility(viewHolder.stubImage, VISIBLE);
            }

        }
    }


    /**
     * hasChanged marks a holder that has held a card before, so only such holders are reset before
     * rebinding. The holder's ids array is sized to the card's video count, and cellModel and
     * detailModel both point to the new cell. Binding runs only when the card has at least one
     * video.
     */
    private void bindCardHolder(CellRef huoshanCellRef, HuoshanHorizontalViewHolder viewHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{huoshanCellRef, viewHolder, new Integer(position)}, this, patchRedirect, false, 16949, new Class[]{CellRef.class, HuoshanHorizontalViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{huoshanCellRef, viewHolder, new Integer(position)}, this, patchRedirect, false, 16949, new Class[]{CellRef.class, HuoshanHorizontalViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (viewHolder != null && huoshanCellRef != null && huoshanCellRef.huoshanCard != null && !CollectionUtils.isEmpty(huoshanCellRef.huoshanCard.data)) {
            if (viewHolder.hasChanged) {
                this.resetCardHolder(viewHolder, (HuoshanVideoFeedItem) huoshanCellRef);
            }
            AnalyticsLogger.registerListener(BaseAppData.shortVideoCardLoadMoreType, this.eventListener);
            viewHolder.ids = new long[huoshanCellRef.huoshanCard.data.size()];
            viewHolder.cellModel = (HuoshanVideoFeedItem) huoshanCellRef;
            viewHolder.hasChanged = true;
            viewHolder.detailModel = (HuoshanVideoFeedItem) huoshanCellRef;
            HuoshanCardEntity huoshanCardEntity = huoshanCellRef.huoshanCard;
            // prefetchType is one field on the presenter and is overwritten by every card bind.
            // reportCardVideoEvents and isSingleCellStyle read the value from the most recent
            // bind.
            this.prefetchType = huoshanCardEntity.prefetch_type;
            // prefetchType has to be stored before this point, because bindShowMoreAction and
            // isSingleCellStyle (through bindCardListeners) read the field rather than the card. A
            // show_more stub is considered only when both its title and url are non-empty.
            if (huoshanCardEntity.show_more != null && huoshanCardEntity.data != null && huoshanCardEntity.data.size() > 0 && huoshanCardEntity.data.get(0) != null) {
                if (!StringUtils.isEmpty(huoshanCardEntity.show_more.title) && !StringUtils.isEmpty(huoshanCardEntity.show_more.url)) {
                    this.bindShowMoreAction(viewHolder, (HuoshanVideoFeedItem) huoshanCellRef, huoshanCardEntity);
                }
            }

            this.bindCardListeners(viewHolder, huoshanCellRef, position);

            // middleIcon shows unless the cell hides its bottom divider. avatarView shows only
            // when the top divider is not hidden and the card is not at position 0; for example,
            // the first row of the feed never shows it. topIcon is always made visible.
            int avatarIconVis = huoshanCellRef.hideBottomDivider ? 0 : 1;
            int bottomIconVis = !huoshanCellRef.hideTopDivider && position != 0 ? 0 : 1;
            ViewUtils.setVisibility(viewHolder.middleIcon, avatarIconVis != 0 ? VISIBLE : GONE);
            ViewUtils.setVisibility(viewHolder.avatarView, bottomIconVis == 0 ? VISIBLE : GONE);
            ViewUtils.setVisibility(viewHolder.topIcon, VISIBLE);

            //多个视频item绑定
            this.bindVideoList(viewHolder, (HuoshanVideoFeedItem) huoshanCellRef, position);
        }
    }

    /**
     * Creates three listeners per bind. Only the dislike listener is attached here, to bottomIcon
     * and to stubImage when present. The network listener is stored on the holder for other code,
     * and the download listener goes to titleContainer only for single-cell style 15.
     */
    private void bindCardListeners(HuoshanHorizontalViewHolder viewHolder, CellRef huoshanCellRef, int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, huoshanCellRef, new Integer(position)}, this, patchRedirect, false, 16965, new Class[]{HuoshanHorizontalViewHolder.class, CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, huoshanCellRef, new Integer(position)}, this, patchRedirect, false, 16965, new Class[]{HuoshanHorizontalViewHolder.class, CellRef.class, Integer.TYPE}, Void.TYPE);
        } else {
            viewHolder.firstClickListener = new NetworkClickListener(this, position, viewHolder);
            //为bottomIcon绑定不喜欢点击监听
            viewHolder.secondClickListener = new DislikeClickListener(this, viewHolder, huoshanCellRef, position);
            viewHolder.bottomIcon.setOnClickListener(viewHolder.secondClickListener);
            if (viewHolder.stubImage != null) {
                viewHolder.stubImage.setOnClickListener(viewHolder.secondClickListener);
            }

            viewHolder.thirdClickListener = new DownloadClickListener(this, viewHolder);

            // The stub starts each bind with no click handler, so a handler from the previous card
            // cannot fire for this one.
            if (viewHolder.stubView != null) {
                //清除stubView的点击监听
                viewHolder.stubView.setOnClickListener(null);
            }

            // isSingleCellStyle reads data.get(0).cell_ctrls, which bindCardHolder's non-empty
            // check makes safe here. Style 18 leaves the stub without a listener unless show_more
            // targets the tab, and any style other than 15 or 18 clears titleContainer.
            if (this.isSingleCellStyle(huoshanCellRef.huoshanCard)) {

                switch (huoshanCellRef.huoshanCard.data.get(0).cell_ctrls.cell_layout_style) {
                    case 15:
                        viewHolder.titleContainer.setOnClickListener(viewHolder.thirdClickListener);
                        break;
                    case 18:
                        if (viewHolder.stubView != null && (huoshanCellRef.huoshanCard.show_more == null || !this.isShowMoreTab(huoshanCellRef.huoshanCard))) {
                            //清除点击监听
                            viewHolder.stubView.setOnClickListener(null);
                        }
                        break;
                    default:
                        viewHolder.titleContainer.setOnClickListener(null);
                }
            }

        }
    }

    /**
     * 为卡片中的每条视频上报事件
     */
    private void reportCardVideoEvents(HuoshanHorizontalViewHolder viewHolder, String eventName) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{viewHolder, eventName}, this, patchRedirect, false, 16979, new Class[]{HuoshanHorizontalViewHolder.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, eventName}, this, patchRedirect, false, 16979, new Class[]{HuoshanHorizontalViewHolder.class, String.class}, Void.TYPE);
        } else if (this.prefetchType == 0) {
            if (viewHolder.cellModel != null && viewHolder.cellModel.videoList != null) {
                for (; i < viewHolder.cellModel.videoList.size(); i++) {
                    UGCVideoEntity entity = viewHolder.cellModel.videoList.get(i);
                    if (entity != null && entity.raw_data != null) {
                        FeedEventReporter.sendUserShowEvent(eventName, viewHolder.detailModel, entity, "");
                    }
                }
            }
        } else if (viewHolder.listAdapter != null && viewHolder.listAdapter.getCards() != null && viewHolder.listAdapter.getCards().size() >= 0) {
            for (; i < viewHolder.listAdapter.getCards().size(); i++) {
                UGCVideoEntity entity = viewHolder.listAdapter.getCards().get(i);
                if (entity != null && entity.raw_data != null) {
                    FeedEventReporter.sendUserShowEvent(eventName, viewHolder.detailModel, entity, "");
                }
            }
        }
    }

    /**
     * 上报卡片级别的事件
     */
    private void reportCardEvent(HuoshanHorizontalViewHolder viewHolder, String eventName, String extra) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, eventName, extra}, this, patchRedirect, false, 16976, new Class[]{HuoshanHorizontalViewHolder.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, eventName, extra}, this, patchRedirect, false, 16976, new Class[]{HuoshanHorizontalViewHolder.class, String.class, String.class}, Void.TYPE);
        } else {
            switch (eventName) {
                case "shortvideo_app_download_feed_click":
                    FeedEventReporter.sendCardGroupEvent(eventName, viewHolder.detailModel.listKey, viewHolder.detailModel.huoshanCard.id, extra);
                    break;
                case "click_more_shortvideo":
                    FeedEventReporter.sendCardEvent(eventName, viewHolder.detailModel.listKey, viewHolder.detailModel.huoshanCard.id);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static bridge so the listener classes in this package can trigger the private dislike
     * sending.
     */
    static void access$1700(HuoshanFeedPresenter presenter, HuoshanHorizontalViewHolder viewHolder) {
        presenter.sendDislikeActions(viewHolder);
    }

    /**
     * Static bridge for card item clicks; it forwards the clicked view, whose Integer tag selects
     * the video.
     */
    static void access$1800(HuoshanFeedPresenter presenter, HuoshanHorizontalViewHolder viewHolder, View view) {
        presenter.onCardItemClick(viewHolder, view);
    }

    /**
     * Static bridge that reports an event once per video in the card.
     */
    static void access$2000(HuoshanFeedPresenter presenter, HuoshanHorizontalViewHolder viewHolder, String eventName) {
        presenter.reportCardVideoEvents(viewHolder, eventName);
    }

    /**
     * Static bridge for card-level event reporting.
     */
    static void access$2100(HuoshanFeedPresenter presenter, HuoshanHorizontalViewHolder viewHolder, String eventName, String extra) {
        presenter.reportCardEvent(viewHolder, eventName, extra);
    }

    /**
     * Static bridge for single-video event reporting.
     */
    static void access$2200(HuoshanFeedPresenter presenter, FeedBottomBinder feedBottomBinder, String eventName) {
        presenter.reportVideoEvent(feedBottomBinder, eventName);
    }

    /**
     * 上报单条视频的交互事件
     */
    private void reportVideoEvent(FeedBottomBinder feedBottomBinder, String eventName) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder, eventName}, this, patchRedirect, false, 16977, new Class[]{FeedBottomBinder.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder, eventName}, this, patchRedirect, false, 16977, new Class[]{FeedBottomBinder.class, String.class}, Void.TYPE);
        } else if (feedBottomBinder.itemModel != null) {
            switch (eventName) {
                case "click_comment":
                    FeedEventReporter.sendFollowClickEvent("click_comment", feedBottomBinder.itemModel, feedBottomBinder.itemModel.ugcVideo, 0, "");
                    break;
                case "rt_like":
                    FeedEventReporter.sendFollowEvent("rt_like", feedBottomBinder.itemModel, feedBottomBinder.itemModel.ugcVideo, 0, "");
                    break;
                case "rt_unlike":
                    FeedEventReporter.sendFollowEvent("rt_unlike", feedBottomBinder.itemModel, feedBottomBinder.itemModel.ugcVideo, 0, "");
                    break;
                case "rt_share_to_platform":
                    FeedEventReporter.sendShareEvent("rt_share_to_platform", feedBottomBinder.itemModel, feedBottomBinder.itemModel.ugcVideo, 0, "", "weitoutiao");
                    break;
                case "dislike_menu_no_reason":
                    FeedEventReporter.sendUserClickEvent("dislike_menu_no_reason", feedBottomBinder.itemModel, feedBottomBinder.itemModel.ugcVideo, "");
                    break;
                case "rt_dislike":
                    FeedEventReporter.sendUserClickEvent("rt_dislike", feedBottomBinder.itemModel, feedBottomBinder.itemModel.ugcVideo, "");
                    break;
                case "click_more_shortvideo":
                    FeedEventReporter.sendCategoryEvent(eventName, feedBottomBinder.itemModel.listKey);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads show_more.url directly, so show_more must be non-null; bindCardListeners checks that
     * before calling it.
     */
    private boolean isShowMoreTab(HuoshanCardEntity cardEntity) {
        return PatchProxy.isSupport(new Object[]{cardEntity}, this, patchRedirect, false, 16973, new Class[]{HuoshanCardEntity.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{cardEntity}, this, patchRedirect, false, 16973, new Class[]{HuoshanCardEntity.class}, Boolean.TYPE)).booleanValue() : cardEntity.show_more.url.contains("ugc_video_tab");
    }

    /**
     * Static bridge exposing isShowMoreTab to the listener classes.
     */
    static boolean access$2300(HuoshanFeedPresenter presenter, HuoshanCardEntity cardEntity) {
        return presenter.isShowMoreTab(cardEntity);
    }

    /**
     * Static bridge exposing the category allow-list check.
     */
    static boolean access$2500(String categoryName) {
        return isAllowedCategory(categoryName);
    }

    /**
     * Static bridge exposing isCategoryShowMore.
     */
    static boolean access$2600(HuoshanFeedPresenter presenter, FeedBottomBinder feedBottomBinder) {
        return presenter.isCategoryShowMore(feedBottomBinder);
    }

    /**
     * Replaces both listeners on each bind, so a reused binder never calls back with the previous
     * cell's position or model.
     */
    private void bindVideoListeners(FeedBottomBinder feedBottomBinder, CellRef huoshanCellRef, int position) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder, huoshanCellRef, new Integer(position)}, this, patchRedirect, false, 16964, new Class[]{FeedBottomBinder.class, CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder, huoshanCellRef, new Integer(position)}, this, patchRedirect, false, 16964, new Class[]{FeedBottomBinder.class, CellRef.class, Integer.TYPE}, Void.TYPE);
        } else {
            feedBottomBinder.clickListener = new DetailClickListener(this, huoshanCellRef, position, feedBottomBinder);
            feedBottomBinder.userInfo = new ShowMoreClickListener(this, feedBottomBinder);
        }
    }

    /**
     * Fills a single-video row in a fixed order: the night flag and display type first, then the
     * container click, the author/title section, the cover, the play-count bar and the footer. The
     * divider follows showDivider at the time of this bind.
     */
    private void bindVideoContent(FeedBottomBinder feedBottomBinder, HuoshanCardFeedItem huoshanVideoEntity, int position) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder, huoshanVideoEntity, new Integer(position)}, this, patchRedirect, false, 16961, new Class[]{FeedBottomBinder.class, HuoshanCardFeedItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder, huoshanVideoEntity, new Integer(position)}, this, patchRedirect, false, 16961, new Class[]{FeedBottomBinder.class, HuoshanCardFeedItem.class, Integer.TYPE}, Void.TYPE);
        } else {
            feedBottomBinder.nightModeOn = AppData.inst().isNightModeOn();
            feedBottomBinder.positionIndex = this.resolveDisplayType(feedBottomBinder.itemModel);
            feedBottomBinder.container.setOnClickListener(feedBottomBinder.clickListener);
            this.bindTitleAndStatus(feedBottomBinder);
            this.bindCover(feedBottomBinder);
            feedBottomBinder.bottomInfoLayout.bindData(this.buildVideoInfo(feedBottomBinder.itemModel));
            feedBottomBinder.bottomInfoLayout.setOnClickListener(feedBottomBinder.clickListener);
            feedBottomBinder.footerView.setVisibility(VISIBLE);
            feedBottomBinder.dividerView.setVisibility(!this.showDivider ? GONE : VISIBLE);
        }
    }

    /**
     * 构造底部信息栏的数据（播放次数文案）
     */
    private VideoInfoData buildVideoInfo(CellRef huoshanCellRef) {
        if (PatchProxy.isSupport(new Object[]{huoshanCellRef}, this, patchRedirect, false, 16960, new Class[]{CellRef.class}, VideoInfoData.class)) {
            return (VideoInfoData) PatchProxy.accessDispatch(new Object[]{huoshanCellRef}, this, patchRedirect, false, 16960, new Class[]{CellRef.class}, VideoInfoData.class);
        } else {
            VideoInfoData videoInfo = new VideoInfoData();
            if (huoshanCellRef != null && huoshanCellRef.ugcVideo != null && huoshanCellRef.ugcVideo.raw_data != null && huoshanCellRef.ugcVideo.raw_data.action != null) {
                videoInfo.title = com.ss.android.article.base.utils.ViewUtils.formatCount(huoshanCellRef.ugcVideo.raw_data.action.play_count) + this.context.getString(R.string.huoshan_play_count_suffix);
            }
            return videoInfo;
        }
    }

    /**
     * 判断是否为当前登录用户自己发布的视频
     */
    private boolean isSelfVideo(FeedBottomBinder feedBottomBinder) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16956, new Class[]{FeedBottomBinder.class}, Boolean.TYPE)) {
            result = ((Boolean) PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16956, new Class[]{FeedBottomBinder.class}, Boolean.TYPE)).booleanValue();
        } else if (feedBottomBinder.itemModel.ugcVideo != null && feedBottomBinder.itemModel.ugcVideo.raw_data != null && feedBottomBinder.itemModel.ugcVideo.raw_data.user != null
                && feedBottomBinder.itemModel.ugcVideo.raw_data.user.info != null && SpipeData.instance().isLogin()
                && feedBottomBinder.itemModel.ugcVideo.raw_data.user.info.user_id == SpipeData.instance().getUserId()) {
            result = true;
        }
        return result;
    }

    /**
     * The cover is sized to a 187.5dp square, which is 375px at density 2. For image_type 2 the
     * placeholder is hidden and the watermark flag is set to 0; any other type shows the
     * placeholder. Without a first thumbnail, only the stub and cover visibility and the cover
     * click are set.
     */
    private void bindCover(FeedBottomBinder feedBottomBinder) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16959, new Class[]{FeedBottomBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16959, new Class[]{FeedBottomBinder.class}, Void.TYPE);
        } else {
            feedBottomBinder.initStubViews(this.context);
            feedBottomBinder.coverImage.setOnClickListener(feedBottomBinder.clickListener);
            ViewUtils.setVisibility(feedBottomBinder.stubView, VISIBLE);
            ViewUtils.setVisibility(feedBottomBinder.coverImage, VISIBLE);
            UGCVideoEntity ugcVideoEntity = feedBottomBinder.itemModel.ugcVideo;
            if (ugcVideoEntity != null && ugcVideoEntity.raw_data != null && ugcVideoEntity.raw_data.thumb_image_list != null && ugcVideoEntity.raw_data.thumb_image_list.size() > 0 && ugcVideoEntity.raw_data.thumb_image_list.get(0) != null) {
                if (ugcVideoEntity.raw_data.thumb_image_list.get(0).image_type == 2) {
                    feedBottomBinder.placeholderView.setVisibility(GONE);
                    if (feedBottomBinder.coverImage instanceof WatermarkImageView) {
                        ((WatermarkImageView) feedBottomBinder.coverImage).setWatermarkFlag(0);
                    }
                }

                feedBottomBinder.actionButton.setVisibility(GONE);
                int defaultHeight = (int) ViewUtils.dipToPx(this.context, 187.5F);
                ViewUtils.setViewSize(feedBottomBinder.coverImage, defaultHeight, defaultHeight);
                feedBottomBinder.coverImage.setImageURI(Uri.parse(ugcVideoEntity.raw_data.thumb_image_list.get(0).url));
                feedBottomBinder.placeholderView.setVisibility(ugcVideoEntity.raw_data.thumb_image_list.get(0).image_type == 2 ? GONE : VISIBLE);
                feedBottomBinder.placeholderView.setOnClickListener(feedBottomBinder.clickListener);
            }

        }
    }

    /**
     * Reads ugcVideo.raw_data.title before any null check; bindVideoHolder only binds when both
     * are present, which makes this safe. Titles are limited to 6 lines, and the read/unread color
     * depends on mReadTimestamp, which markItemRead sets.
     */
    private void bindTitleAndStatus(FeedBottomBinder feedBottomBinder) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16958, new Class[]{FeedBottomBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16958, new Class[]{FeedBottomBinder.class}, Void.TYPE);
        } else {
            this.bindAuthorView(feedBottomBinder);
            feedBottomBinder.topLayout.setVisibility(VISIBLE);
            if (StringUtils.isEmpty(feedBottomBinder.itemModel.ugcVideo.raw_data.title)) {
                feedBottomBinder.titleView.setVisibility(GONE);
            } else {
                feedBottomBinder.titleView.setVisibility(VISIBLE);
                feedBottomBinder.titleView.setOnClickListener(feedBottomBinder.clickListener);
                if (feedBottomBinder.itemModel.ugcVideo != null && feedBottomBinder.itemModel.ugcVideo.raw_data != null) {
                    feedBottomBinder.titleView.setMaxLines(6);
                    feedBottomBinder.titleView.setText(feedBottomBinder.itemModel.ugcVideo.raw_data.title);
                    if (feedBottomBinder.itemModel.ugcVideo.mReadTimestamp > 0L) {
                        feedBottomBinder.titleView.setTextColor(this.context.getResources().getColor(R.color.huoshan_title_read));
                    } else {
                        feedBottomBinder.titleView.setTextColor(this.context.getResources().getColor(R.color.huoshan_title_unread));
                    }

                    feedBottomBinder.titleView.setVisibility(TextUtils.isEmpty(feedBottomBinder.itemModel.ugcVideo.raw_data.title) ? GONE : VISIBLE);

                }
            }

            // Each side icon follows its divider flag: hideBottomDivider hides rightIcon and
            // hideTopDivider hides leftIcon.
            ViewUtils.setVisibility(feedBottomBinder.rightIcon, feedBottomBinder.itemModel.hideBottomDivider ? GONE : VISIBLE);
            ViewUtils.setVisibility(feedBottomBinder.leftIcon, feedBottomBinder.itemModel.hideTopDivider ? GONE : VISIBLE);
        }
    }


    /**
     * Refreshes the top layout first, then binds it with card info built from the model, flagging
     * the video as the user's own when isSelfVideo agrees. If the factory returns null, the layout
     * keeps its refreshed but unbound state.
     */
    private void bindAuthorView(FeedBottomBinder feedBottomBinder) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16957, new Class[]{FeedBottomBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16957, new Class[]{FeedBottomBinder.class}, Void.TYPE);
        } else {
            feedBottomBinder.refreshTopLayout();
            ArticleData articleData = CardInfoFactory.getInstance().build(feedBottomBinder.itemModel, this.context);
            if (articleData != null) {
                if (this.isSelfVideo(feedBottomBinder)) {
                    articleData.selfVideo = true;
                }

                feedBottomBinder.topLayout.bindView(articleData, feedBottomBinder.itemModel);
            }
        }
    }

    /**
     * Reads the night-mode flag again and reapplies background, icon and footer colors and the
     * theme of both info layouts, so a reused row matches the current mode even if the mode
     * changed since its last bind.
     */
    private void refreshTheme(FeedBottomBinder feedBottomBinder) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16963, new Class[]{FeedBottomBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16963, new Class[]{FeedBottomBinder.class}, Void.TYPE);
        } else {
            //判断是否日夜间模式
            feedBottomBinder.nightModeOn = AppData.inst().isNightModeOn();
            ThemeDrawables.applyThemedBackground(feedBottomBinder.container, feedBottomBinder.nightModeOn);
            feedBottomBinder.applyTheme(this.context);
            com.ss.android.article.base.utils.ViewUtils.setDefaultBackground(feedBottomBinder.nightModeOn, feedBottomBinder.leftIcon);
            com.ss.android.article.base.utils.ViewUtils.setDefaultBackground(feedBottomBinder.nightModeOn, feedBottomBinder.rightIcon);
            feedBottomBinder.footerView.setBackgroundColor(this.context.getResources().getColor(R.color.huoshan_footer_background));
            feedBottomBinder.bottomInfoLayout.checkAndRefreshTheme();
            if (feedBottomBinder.bottomLayout != null) {
                feedBottomBinder.bottomLayout.checkAndRefreshTheme();
            }

        }
    }


    /**
     * Stamps the cell with the current time and stores it. For type 49 the same stamp also goes on
     * the ugcVideo and the video is saved; other types save the cell itself. A null context, null
     * cell or missing database helper makes it a no-op. On the next bind the stamp switches the
     * title to the read color.
     */
    public static void markItemRead(Context context, CellRef huoshanCellRef) {
        if (PatchProxy.isSupport(new Object[]{context, huoshanCellRef}, (Object) null, patchRedirect, true, 16952, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, huoshanCellRef}, (Object) null, patchRedirect, true, 16952, new Class[]{Context.class, CellRef.class}, Void.TYPE);
        } else if (context != null && huoshanCellRef != null) {
            ArticleDBHelper appCache = ArticleDBHelper.getInstance(context);
            if (appCache != null) {
                long timeStamp = System.currentTimeMillis();
                huoshanCellRef.setReadTimeStamp(timeStamp);
                if (huoshanCellRef.cellType == 49) {
                    UGCVideoEntity vugcVideoCell = huoshanCellRef.ugcVideo;
                    if (vugcVideoCell != null) {
                        vugcVideoCell.mReadTimestamp = timeStamp;
                        appCache.saveUgcVideo(vugcVideoCell);
                    }
                } else {
                    appCache.saveCell(huoshanCellRef);
                }

            }
        }
    }

    /**
     * Clicks are wired per holder during binding, so a list-level item listener is ignored.
     */
    @Override
    public void setOnItemClickListener(OnClickListener listener) {
    }

    @Override
    public void setHeaderView(View header) {
    }

    @Override
    public void setFooterView(View footer) {
    }

    /**
     * The app font size indexes ApiUrls.fontSizeXLarge; values outside 0..3 fall back to 0. For
     * example, a stored 5 uses entry 0.
     */
    public void applyTextSize(FeedBottomBinder feedBottomBinder) {
        if (PatchProxy.isSupport(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16962, new Class[]{FeedBottomBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedBottomBinder}, this, patchRedirect, false, 16962, new Class[]{FeedBottomBinder.class}, Void.TYPE);
        } else {
            int fontSize = AppData.inst().getFontSize();
            if (fontSize < 0 || fontSize > 3) {
                fontSize = 0;
            }

            if (feedBottomBinder.titleView != null) {
                feedBottomBinder.titleView.setTextSize(ApiUrls.fontSizeXLarge[fontSize]);
            }

        }
    }

    /**
     * Fixed values: this presenter reports position 0, view type 5, and claims no cell through
     * hasItem.
     */
    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public boolean hasItem(CellRef cellRef) {
        return false;
    }

    /**
     * Scans cellItems for the first cell of type 49. For example, types [48, 48, 49] set
     * firstVideoCell to item 2 and cellBeforeFirstVideo to item 1, while [48, 49] sets only
     * firstVideoCell. cellItems must have been set by bindState.
     */
    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16981, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16981, new Class[0], Void.TYPE);
        } else {
            int index;
            CellRef cellItem;
            for (index = 0; index < this.cellItems.size(); ++index) {
                cellItem = this.cellItems.get(index);
                if (cellItem.cellType == 49) {
                    this.firstVideoCell = cellItem;
                    break;
                }
            }

            if (this.firstVideoCell != null && index > 1 && index < this.cellItems.size()) {
                this.cellBeforeFirstVideo = this.cellItems.get(index - 1);
            }

        }
    }

    @Override
    public void setEnabledFlag(boolean enabled) {

    }

    @Override
    public void onResume() {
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
    public void setVisible(boolean visible) {
    }


    /**
     * Must run before createView; a null state is ignored and the old fields are kept. Item width
     * is a third of the screen width minus the list padding, and the height keeps the dimen ratio.
     * For example, 1080px and 30px padding give 350 wide; with dimens 200/150, height =
     * 200*350/150 = 466 after integer division.
     */
    @Override
    public void bindState(ItemState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 16944, new Class[]{ItemState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 16944, new Class[]{ItemState.class}, Void.TYPE);
        } else {
            if (state != null) {
                this.sourceParams = state;
                this.context = state.context;
                this.feedCallback = state.callback;
                this.resources = this.context.getResources();
                this.inflater = LayoutInflater.from(this.context);
                this.appContext = AppData.inst();
                this.cellItems = state.items;
                this.category = state.tag;
                this.channelType = state.columnCount;
                this.sourceType = state.viewType;
                this.listId = state.itemId;
                this.feedHelper = state.viewHelper;
                this.isLoading = new AtomicBoolean(false);
                int heightRatio = this.resources.getDimensionPixelSize(R.dimen.huoshan_item_height);
                int widthRatio = this.resources.getDimensionPixelSize(R.dimen.huoshan_item_width);
                this.itemWidth = (CommonUtils.getScreenWidth(this.context) - this.resources.getDimensionPixelOffset(R.dimen.huoshan_list_padding)) / 3;
                this.itemHeight = heightRatio * this.itemWidth / widthRatio;
                this.actionSender = new ActionHandler(this.context);
                // The state's imageLoader is stored as feedStore and passed into every new
                // FeedBottomBinder created in getVideoView.
                this.feedStore = state.imageLoader;
            }

        }
    }

    @Override
    public void updateState(ItemState itemState) {
    }

    /**
     * The loading flag is stored as showDivider, so it controls the divider of single-video rows
     * bound afterwards.
     */
    @Override
    public void setLoading(boolean b) {
        this.showDivider = b;
    }

    @Override
    public void setRefreshing(boolean b) {
    }

    /**
     * Query results are not used by this presenter, even though impressionManager registers it as
     * the listener.
     */
    @Override
    public void onQueryResult(ArticleQueryObj articleQueryObj) {
    }

    @Override
    public void onQueryResultFlagged(boolean b, ArticleQueryObj articleQueryObj) {
    }

    @Override
    public void setImagePolicy(LoadImagePolicy loadImagePolicy) {
    }

    public void onRefresh() {
    }

}
