/*
 * Shows the detail screen for one update item, hosted in a swipe-back activity that holds an
 * UpdateDetailFragment. The static launchers store the caller's ItemSnapshot as the pending item
 * in the shared UpdateItemManager and pack ids and flags into an Intent. init then runs initData
 * and initViews to read those values back, reuse a matching cached item or ask the manager to load
 * one by item id (or, for source 5, by comment id). The manager's callbacks update the fields and
 * either refresh the fragment or swap it for a no-data view. While the activity is not active that
 * swap is deferred to onResume through pendingRefresh and pendingVisible.
 */
package com.ss.android.article.base.feature.update.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.eventlog.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.SwipeBackActivity;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.json.JSONObject;

/**
 * Update detail activity.
 */
public class UpdateDetailActivity extends SwipeBackActivity
        implements UpdateItemManager.ItemListener, UpdateItemManager.ItemChangeListener {

    private long mItemId;
    
    /**
     * Filled from EXTRA_COMMENT_ID; createIntent writes the caller's itemId there instead of
     * EXTRA_ID for source 5, so mItemId stays 0 until onItemLoaded supplies the real item id.
     */
    private long mCommentId; // used as the item id when the source is 5

    private long mUpdateCommentId;

    private String mUpdateUserStr;

    private boolean mViewComments;

    private int mItemType;

    // item source; 5 means the detail is opened by comment id, 3 means a topic
    int sourceType = 4;

    private String mGdExtJson;

    private String explicitDesc;

    /**
     * Held weakly; every use checks both for a null reference and for a cleared one before
     * touching the fragment.
     */
    private WeakReference<UpdateDetailFragment> fragmentRef;

    private UpdateItemManager updateManager;

    /**
     * Snapshot taken from the manager's pending item; initData keeps it only when its item id
     * equals mItemId.
     */
    private ItemSnapshot<UpdateItem> itemList;

    private UpdateItem updateItem;

    private Context context;

    private View loadingView;

    private View retryView;

    public static final String EXTRA_ID = "id";

    public static final String EXTRA_CREATETIME = "create_time";

    public static final String EXTRA_ITEM_TYPE = "item_type";

    private static final String EXTRA_VIEWCOMMENTS = "view_comments";

    public static final String EXTRA_UPDATE_COMMENT_ID = "update_comment_id";

    public static final String EXTRA_UPDATE_USER_STR = "update_user_str";

    public static final String EXTRA_COMMENT_ID = "comment_id";

    public static final String EXTRA_SOURCE = "update_item_source";

    private static final String EXTRA_EXPLICT_DESC = "explict_desc";

    private static final String EXTRA_SHOW_COMMENT_DIALOG = "show_comment_dialog";
    private static final String EXTERA_REPLAY_ZZ_COMMENT = "replay_zz_comment";

    private static final String EXTRA_GD_EXT_JSON = "gd_ext_json";

    private static final String EXTRA_IS_FROM_U11 = "is_from_u11";

    private static final String EXTRA_ITEM_ID = "item_id";

    private static final String EXTRA_AD_ID = "ad_id";

    /**
     * Set by refreshWhenActive when a refresh arrives while the activity is inactive; onResume
     * clears it and replays the refresh once.
     */
    private boolean pendingRefresh = false;

    /**
     * The showNoDataView argument of the deferred refresh; only the latest request survives, since
     * each call overwrites it.
     */
    private boolean pendingVisible = false;

    private boolean showCommentDialog;
    private long adId;
    private boolean replayZzComment;

    private NoDataView noDataView;

    private boolean fromU11;
    private long extItemId;

    /**
     * Optional extras are added only when positive or non-empty, so the reader falls back to its
     * defaults (0, null, or source 4). Example: source 5 with itemId 42 writes comment_id=42 and
     * no "id", so initData reads mItemId as 0.
     */
    private static Intent createIntent(Context context, long itemId, long createTime,
                                       boolean viewComments, int itemType, int source,
                                       String explictDesc, long updateCommentId,
                                       String updateUserStr, boolean showDialog, long adId) {
        Intent intent = new Intent(context, UpdateDetailActivity.class);
        if (createTime > 0) {
            intent.putExtra(EXTRA_CREATETIME, createTime);
        }
        if (source > 0) {
            intent.putExtra(EXTRA_SOURCE, source);
        }
        if (source == 5) {
            intent.putExtra(EXTRA_COMMENT_ID, itemId);
        } else {
            intent.putExtra(EXTRA_ID, itemId);
        }
        if (!StringUtils.isEmpty(explictDesc)) {
            intent.putExtra(EXTRA_EXPLICT_DESC, explictDesc);
        }
        intent.putExtra(EXTRA_VIEWCOMMENTS, viewComments);
        intent.putExtra(EXTRA_ITEM_TYPE, itemType);
        if (updateCommentId > 0) {
            intent.putExtra(EXTRA_UPDATE_COMMENT_ID, updateCommentId);
        }
        if (!StringUtils.isEmpty(updateUserStr)) {
            intent.putExtra(EXTRA_UPDATE_USER_STR, updateUserStr);
        }
        intent.putExtra(EXTRA_AD_ID, adId);
        intent.putExtra(EXTRA_SHOW_COMMENT_DIALOG, showDialog);
        return intent;
    }

    public static void startDetailById(Context context, long itemId, ItemSnapshot<UpdateItem> itemList, int itemType, boolean showDialog) {
        // Source -1 is not positive, so createIntent omits it and initData falls back to source 4.
        startDetailSimple(context, itemId, 0l, false, itemList, itemType, -1, showDialog);
    }

    public static void startDetail(Context context, long itemId, long createTime, 
            ItemSnapshot<UpdateItem> itemList, int itemType, long updateCommentId, String updateUserStr, boolean showDialog) {
        startDetailWithDesc(context, itemId, createTime, false, itemList, itemType, -1, null, updateCommentId, updateUserStr, showDialog);
    }

    public static void startDetailWithDesc(Context context, long itemId, long createTime, boolean viewComments,
                                     ItemSnapshot<UpdateItem> itemList, int itemType, int source, String explictDesc,
                                     long updateCommentId, String updateUserStr, boolean showDialog) {
        startDetailWithSource(context, itemId, createTime, viewComments, itemList, itemType, source, explictDesc, updateCommentId, updateUserStr, showDialog, 0l);
    }

    /**
     * With a non-positive itemId or a null context nothing happens, not even the pending-item
     * handover.
     */
    public static void startDetailWithSource(Context context, long itemId, long createTime, boolean viewComments,
                                       ItemSnapshot<UpdateItem> itemList, int itemType, int source, String explictDesc,
                                       long updateCommentId, String updateUserStr, boolean showDialog, long adId) {
        if (itemId > 0 && context != null) {
            // hand the snapshot over to the new activity through the manager
            UpdateItemManager.getInstance(context).setPendingItem(itemList);
            Intent i = createIntent(context, itemId, createTime, viewComments, itemType, source, explictDesc, updateCommentId, updateUserStr, showDialog, adId);
            context.startActivity(i);
        }
    }

    // createTime and viewComments are ignored here
    public static void startDetailSimple(Context context, long itemId, long createTime, boolean viewComments,
            ItemSnapshot<UpdateItem> itemList, int itemType, int source, boolean showDialog) {
        startDetailWithDesc(context, itemId, 0, false, itemList, itemType, source, null, 0, null, showDialog);
    }

    /**
     * Uses request code 100 when a fragment is given; with a null fragment the activity is started
     * without expecting a result. finish decides which result is returned.
     */
    public static void startDetailForResult(Context context,
            Fragment fragment, long itemId,
            ItemSnapshot<UpdateItem> itemList, int itemType, int source, String explictDesc, boolean showDialog, long adId, boolean replay) {
        if (itemId > 0 && context != null) {
            UpdateItemManager.getInstance(context).setPendingItem(itemList);
            Intent i = createIntent(context, itemId, 0, false, itemType, source, explictDesc, 0, null, showDialog, adId);
            // Read back in initData and forwarded to the fragment arguments by addDetailFragment.
            i.putExtra(EXTERA_REPLAY_ZZ_COMMENT, replay);
            if (fragment != null) {
                fragment.startActivityForResult(i, 100);
            } else {
                context.startActivity(i);
            }
        }
    }

    /**
     * Hides any no-data view first, then handles four cases. A live fragment with no data is
     * removed and the no-data view shown; a live fragment with data is refreshed. With no
     * fragment, it shows the no-data view or adds a new fragment.
     */
    private void switchContent(boolean showNoDataView) {
        hideNoDataView();
        UpdateDetailFragment fragment = null;
        if (fragmentRef != null) {
            fragment = fragmentRef.get();
        }
        if (fragment != null) {
            if (showNoDataView) {
                // commitAllowingStateLoss lets the removal proceed even after the instance state
                // has been saved, where a plain commit would throw.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                showNoDataView();
            } else fragment.refreshUpdate();
        } else {
            if (showNoDataView) showNoDataView();
            else addDetailFragment();
        }
    }

    /**
     * Example: if the item is removed and then changed while paused, pendingVisible ends false and
     * onResume refreshes content instead of showing the no-data view.
     */
    private void refreshWhenActive(boolean showNoDataView) {
        if (isActive()) switchContent(showNoDataView);
        else {
            pendingRefresh = true;
            pendingVisible = showNoDataView;
        }
    }

    private void initViews() {
        // A missing item id ends the screen unless source is 5, where the id comes from the
        // comment and is resolved later.
        if (sourceType != 5 && mItemId <= 0) {
            finish();
            return;
        }
        loadingView = findViewById(R.id.loading_view);
        retryView = findViewById(R.id.retry_view);
        // A cached item is shown at once and then refreshed through the manager. Source 5, or no
        // cached item, goes through an asynchronous load instead.
        if (updateItem != null && sourceType != 5) {
            switchContent(false);
            updateManager.tryRefresh(updateItem, true, 4);
        } else {
            loadDetail(sourceType);
        }
                    
        mBackBtn.setOnClickListener(new BackButtonListener(this));
        ViewUtils.setViewVisibility(mRightBtn, View.GONE);
        mTitleView.setText(getResources().getString(R.string.update_detail_title));
        // A no-op when switchContent already added a live fragment. In the loading path it creates
        // the fragment before any data arrives.
        addDetailFragment();
    }

    /**
     * Must run before initViews, which reads mItemId, sourceType, updateItem and updateManager set
     * here.
     */
    private void initData() {
        context = this;
        updateManager = UpdateItemManager.getInstance(context);
        // Registered here and removed in onDestroy, so callbacks stop once the activity is
        // destroyed.
        updateManager.addItemListener(this);
        updateManager.addChangeListener(this);
        itemList = updateManager.getPendingItem();
        Intent intent = getIntent();
        if (intent != null) {
            mItemId = intent.getLongExtra(EXTRA_ID, 0l);
            mUpdateCommentId = intent.getLongExtra(EXTRA_UPDATE_COMMENT_ID, 0l);
            mUpdateUserStr = intent.getStringExtra(EXTRA_UPDATE_USER_STR);
            mCommentId = intent.getLongExtra(EXTRA_COMMENT_ID, 0l);
            mViewComments = intent.getBooleanExtra(EXTRA_VIEWCOMMENTS, false);
            mItemType = intent.getIntExtra(EXTRA_ITEM_TYPE, -1);
            // Defaults to 4 when the launcher did not write a positive source.
            sourceType = intent.getIntExtra(EXTRA_SOURCE, 4);
            mGdExtJson = intent.getStringExtra(EXTRA_GD_EXT_JSON);
            explicitDesc = intent.getStringExtra(EXTRA_EXPLICT_DESC);
            showCommentDialog = intent.getBooleanExtra(EXTRA_SHOW_COMMENT_DIALOG, false);
            adId = intent.getLongExtra(EXTRA_AD_ID, 0);
            replayZzComment = intent.getBooleanExtra(EXTERA_REPLAY_ZZ_COMMENT, false);
            // Stored as an int; any positive value counts as true.
            fromU11 = intent.getIntExtra(EXTRA_IS_FROM_U11, 0) > 0;
            extItemId = intent.getLongExtra(EXTRA_ITEM_ID, 0);
        }

        // Example: a pending item with id 7 and an intent id of 9 discards the snapshot, and the
        // manager's cached item for 9 is tried next.
        if (itemList != null && itemList.item != null && itemList.item.itemId == mItemId) {
            updateItem = itemList.item;
        } else {
            itemList = null;
        }

        if (mItemId > 0 && updateItem == null) {
            updateItem = updateManager.getItem(mItemId);
        }
        // Pushes the item's digg and comment counts into AppData so other screens see the same
        // state.
        if(fromU11 && updateItem != null){
            AppData.getInstance4().updateItemState(mItemId, updateItem.userDigg, updateItem.diggCount, updateItem.commentCount);
        }
    }

    /**
     * Copies the intent-derived fields into the fragment's arguments under the same keys. Nothing
     * happens while a live fragment exists, so repeated calls never stack fragments.
     */
    private void addDetailFragment() {
        if (fragmentRef == null || fragmentRef.get() == null) {
            UpdateDetailFragment fragment = new UpdateDetailFragment();
            Bundle args = new Bundle();
            args.putLong(EXTRA_ID, mItemId);
            args.putLong(EXTRA_UPDATE_COMMENT_ID, mUpdateCommentId);
            args.putString(EXTRA_UPDATE_USER_STR, mUpdateUserStr);
            args.putLong(EXTRA_COMMENT_ID, mCommentId);
            args.putBoolean(EXTRA_VIEWCOMMENTS, mViewComments);
            args.putInt(EXTRA_ITEM_TYPE, mItemType);
            args.putInt(EXTRA_SOURCE, sourceType);
            args.putString(EXTRA_EXPLICT_DESC, explicitDesc);
            args.putBoolean(EXTRA_SHOW_COMMENT_DIALOG, showCommentDialog);
            args.putLong(EXTRA_AD_ID, adId);
            args.putBoolean(EXTERA_REPLAY_ZZ_COMMENT, replayZzComment);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    public void hideNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the id by source. Example: from=5 with mCommentId 88 calls loadItem(88, 5). The
     * loading view is shown only for other sources, and the retry view is hidden. A non-positive
     * id does nothing.
     */
    void loadDetail(int from) {
        long id = from == 5 ? mCommentId : mItemId;
        if (id > 0) {
            if (Logger.isDebug()) Logger.d("UpdateDetailActivity", "load update item detail async " + mItemId);
            if (updateManager != null) {
                updateManager.loadItem(id, from);
            }
            if (from != 5 && loadingView != null) ViewUtils.setViewVisibility(loadingView, View.VISIBLE);
            if (retryView != null) ViewUtils.setViewVisibility(retryView, View.GONE);
        }
    }

    @Override
    public void onItemChanged(long itemId) {
        if (!isViewValid()) return;
        // Only the item on screen matters. Its fragment is refreshed and its comments loaded if
        // not yet loaded, then switchContent runs again, or runs later if the activity is
        // inactive.
        if (itemId == mItemId) {
            UpdateDetailFragment fragment = null;
            if (fragmentRef != null) {
                fragment = fragmentRef.get();
            }
            if (fragment != null) {
                fragment.refreshUpdate();
                if (!fragment.isCommentsLoaded()) fragment.loadCommentsIfNeeded();
            }
            refreshWhenActive(false);
        }
    }

    @Override
    public void collectReplies(long itemId, Set<Long> itemIds) {
        if (!isViewValid()) return;
    }

    @Override
    public void onItemLoaded(long itemId, ItemSnapshot<UpdateItem> item) {
        if (!isViewValid()) return;
        // Opened by comment id with no item id yet, the first loaded snapshot is accepted
        // regardless of the itemId argument, and its item id is adopted.
        if (sourceType == 5 && mItemId <= 0) {
            if (item != null && item.item != null) {
                mItemId = item.item.itemId;
            }
            itemList = item;
        } else {
            // Other sources, and source 5 once its id is known, share the manager with other
            // screens, so callbacks for any other item id are ignored.
            if (itemId != mItemId) return;
        }

        ViewUtils.setViewVisibility(loadingView, View.GONE);
        
        if (item != null) {
            // Puts the fresh snapshot back as the manager's pending item.
            updateManager.setPendingItem(item);
            updateItem = item.item;
            if(fromU11 && updateItem != null){
                AppData.getInstance4().updateItemState(mItemId, updateItem.userDigg, updateItem.diggCount, updateItem.commentCount);
            }
            itemList = item;
            // Only screens opened with a comment id broadcast the new comment and digg counts
            // together with that comment id.
            if (mCommentId > 0 && updateItem != null) {
                AnalyticsLogger.notifyEvent(BaseAppData.commentExtraInfoChangedType, 
                        BaseAppData.commentExtraInfoChangedType,
                        mCommentId, updateItem.commentCount, updateItem.diggCount, updateItem.userDigg);
            }
            refreshWhenActive(false);
            UpdateDetailFragment fragment = null;
            if (fragmentRef != null) {
                fragment = fragmentRef.get();
            }
            if (fragment != null) {
                // Passes mItemId, which for source 5 is the id learned above, so the fragment
                // loads the right item.
                fragment.loadUpdate(mItemId);
                fragment.refreshUpdate();
                fragment.loadCommentsIfNeeded();
            }
        } else {
            // A null snapshot means the load failed, so the retry view is shown with a click
            // listener attached.
            retryView.setVisibility(View.VISIBLE);
            retryView.setOnClickListener(new ActionButtonListener(this));
        }
    }

    public void showNoDataView() {
        // Created once over mSwipeOverlay and reused; its text color is refreshed on each show.
        if (noDataView == null) {
            noDataView = NoDataViewFactory.createNoDataView(this, mSwipeOverlay,
                    NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.DELETE_ARTICLE),
                    NoDataViewFactory.NoDataText.create(getString(R.string.update_item_deleted)),
                    null, true);
        }
        noDataView.refreshTextColor();
        noDataView.setVisibility(View.VISIBLE);
        if (fromU11) {
            AnalyticsLogger.notifyEvent(BaseAppData.u11UpdateDetailDeletedType, mItemId);
        }
    }

    @Override
    public void onItemDeleted(long itemId) {
        // The id is passed to removeComment, so it names a comment in the fragment's list, not the
        // detail item.
        if (itemId > 0 && fragmentRef != null) {
            UpdateDetailFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.removeComment(itemId);
                fragment.refreshUpdate();
            }
        }
    }
    
    @Override
    public void onItemRemoved(long itemId) {
        if (!isViewValid()) return;
        // For source 5 the comment id is also matched, since mItemId may still be 0 when the
        // removal arrives.
        if (itemId == mItemId ||
            (sourceType == 5 && itemId == mCommentId)) {
            ViewUtils.setViewVisibility(loadingView, View.GONE);
            // true routes switchContent to the no-data view.
            refreshWhenActive(true);
        }
    }

    public boolean isFromU11() {
        return fromU11;
    }

    /**
     * Logs stay time only for the u11 entry. If updateItem is still null, the dereference throws
     * inside the try and the event is skipped after printing the trace.
     */
    public void reportStay(long duration) {
        if (isFromU11()) {
            try {
                JSONObject extJson = new JSONObject();
                extJson.put("item_id", extItemId);
                extJson.put("update_item_id", updateItem.itemId);
                extJson.put("gtype", 49);
                EventLogger2.onEvent(this, "stay_page", "click_headline", 0, duration, extJson);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // A deleted item returns RESULT_OK with the comment id so the caller of
        // startDetailForResult can drop it; otherwise RESULT_CANCELED. This also applies to the
        // early finish in initViews.
        if (updateItem != null && updateItem.deleted) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_COMMENT_ID, mCommentId);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.update_detail_bg_day;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_detail;
    }

    @Override
    public int getNightBackgroundRes() {
        return R.color.update_detail_bg_night;
    }

    @Override
    public void init() {
        super.init();
        initData();
        initViews();

        JSONObject auxObj = null;
        // Malformed JSON is ignored and leaves auxObj null, so the events still fire without extra
        // data.
        if (!StringUtils.isEmpty(mGdExtJson)) {
            try {
                auxObj = new JSONObject(mGdExtJson);
            } catch (Exception e) {
                //ignore
            }
        }
        // This is not joined to the next check with else, so source 5 logs enter_detail with the
        // comment id and then also the update_detail enter event. Source 3 logs only topic_detail.
        if (sourceType == 5) {
            EventLogger2.onEvent(this, "update_detail", "enter_detail", mCommentId, 0, auxObj);
        }
        if (sourceType == 3) {
            EventLogger2.onEvent(this, "topic_detail", "enter", mItemId, 0, auxObj);
        } else {
            EventLogger2.onEvent(this, "update_detail", "enter", mItemId, 0, auxObj);
        }
    }

    @Override
    public void onBackPressed() {
        // Ignores repeated back presses once finishing has started.
        if (isFinishing()) return;
        Intent i = null;
        // When this is the only activity in its task, the app's launch intent is fetched before
        // finishing and started afterwards, so back opens the app instead of leaving it.
        if (isTaskRoot()) {
            i = AppInstallUtils.getLaunchIntentForPackage(this, this.getPackageName());
        }
        finish();
        if (i != null) {
            startActivity(i);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData.
        updateManager.removeItemListener(this);
        updateManager.removeChangeListener(this);
        super.onDestroy();
    }

    /**
     * 0 means the activity has not been resumed yet, so onPause skips reporting.
     */
    private long lastResumeTime = 0l;

    @Override
    public void onPause() {
        super.onPause();
        if (lastResumeTime > 0) {
            // Example: resumed at 10000 ms and paused at 25000 ms reports 15000 ms.
            long stayDuration = System.currentTimeMillis() - lastResumeTime;
            reportStay(stayDuration);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();

        // Replays the refresh deferred by refreshWhenActive exactly once.
        if (pendingRefresh) {
            pendingRefresh = false;
            switchContent(pendingVisible);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (noDataView != null) {
            // The icon is cleared while the screen is stopped; the view itself is kept for reuse
            // by showNoDataView.
            noDataView.clearIcon();
        }
    }
}
