/*
 * Listens on MessageBus for detail-page events and turns them into analytics reports and actions
 * on the hosting TikTokDetailActivity. Each @Subscriber handler first checks that the event
 * concerns this page. It does so either by asking the activity whether it is active or by matching
 * the activity carried in the event. It then reads the shared DetailState for the current item,
 * entry source and timing fields. reportStayDuration and reportWatchDuration measure elapsed time
 * against timestamps held in that DetailState and reset them after reporting, so the next
 * measurement starts fresh. Handlers receive events only between register and unregister.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.common.model.LogParamKeys;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ugc.detail.data.ActivityRecord;
import com.ss.android.ugc.detail.data.EmptyHolder;
import com.ss.android.ugc.detail.data.IdNamePair;
import com.ss.android.ugc.detail.data.ItemKey;
import com.ss.android.ugc.detail.data.NameHolder;
import com.ss.android.ugc.detail.data.TaggedActivityRecord;
import com.ss.android.ugc.detail.data.TextHolder;
import com.ss.android.ugc.detail.data.ViewState;
import com.ss.android.ugc.detail.analytics.DetailEventReporter;
import com.ss.android.ugc.detail.analytics.DetailEventReporter2;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.surface.DetailPagerAdapter;
import com.ss.android.ugc.detail.detail.surface.TikTokDetailViewHolder;
import com.ss.android.ugc.detail.detail.ui.DetailState;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;
import com.ss.android.ugc.detail.detail.widget.TypeChecks;
import com.ss.android.ugc.detail.video.VideoPlayerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailEventSubscriber {
    /**
     * Hot-patch hook consulted by every PatchProxy check below; when a patch applies to a method,
     * accessDispatch runs the patch in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final DetailState detailParams;
    /**
     * Hosting page: target of the UI actions, and the identity that ViewState,
     * TaggedActivityRecord and ActivityRecord events are matched against.
     */
    private final TikTokDetailActivity activity;

    public DetailEventSubscriber(@NonNull DetailState detailParams, TikTokDetailActivity activity){
        this.detailParams = detailParams;
        this.activity = activity;
    }

    public void register(){
        // Same pattern in every method: a loaded patch replaces the whole body, so changes to the
        // else branch have no effect while a patch for that method is active.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21341, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21341, new Class[0], Void.TYPE);
        } else {
            // Each handler below takes a distinct parameter type, which is what separates the
            // events it receives.
            MessageBus.register(this);
        }
    }

    public void unregister(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21342, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21342, new Class[0], Void.TYPE);
        } else {
            MessageBus.unregister(this);
        }
    }

    /**
     * Used by onCloseStaticEvent, which closes the page before it logs the close.
     */
    private void dismissDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21343, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21343, new Class[0], Void.TYPE);
        } else {
            activity.closeDetail();
        }
    }

    /**
     * Branches on event.count through TypeChecks. The first kind reports a profile entry with the
     * entry source and event name, then refreshes the detail view. The second kind reports a
     * profile float cancel. Any other count, or any event while the activity is inactive, does
     * nothing.
     */
    @Subscriber
    public void onEvent(IdNamePair event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 21347, new Class[]{IdNamePair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 21347, new Class[]{IdNamePair.class}, Void.TYPE);
        } else if (this.isActivityActive()) {
            if (TypeChecks.isTypeOne(event.count)) {
                DetailEventReporter.reportProfileEnter(detailParams.getCurrentItem(), detailParams, detailParams.getEnterFrom(), event.name);
                this.updateDetailView();
            } else if (TypeChecks.isTypeTwo(event.count)) {
                DetailEventReporter.reportProfileFloat(detailParams.getCurrentItem(), detailParams, "profile_float_cancel", event.name);
            }
        }
    }

    private void updateDetailView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21344, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21344, new Class[0], Void.TYPE);
        } else {
            activity.updateDetailView();
        }
    }

    /**
     * Reports the time since the stored enter time, then restarts the clock by setting the enter
     * time to now, so repeated calls report consecutive, non-overlapping intervals. An enter time
     * of zero or less means no stay is being timed, and the call does nothing.
     */
    public void reportStayDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21345, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21345, new Class[0], Void.TYPE);
        } else if (detailParams.getEnterTime() > 0L) {
            // For an enter time of 10,000 ms and a clock reading of 25,000 ms, the duration is
            // 15,000 ms.
            long duration = System.currentTimeMillis() - detailParams.getEnterTime();
            JSONObject jo;
            // The first stay goes through reportStayPage and later ones through
            // reportStayPageWithType; either one returns the JSON used below to pick the ids.
            if (!detailParams.isFirstStay()) {
                jo = DetailEventReporter.reportStayPageWithType(detailParams.getCurrentItem(), detailParams, duration, 274);
            } else {
                jo = DetailEventReporter.reportStayPage(detailParams.getCurrentItem(), detailParams, duration);
            }

            // Ids are filled in layers: first from the current item, then from the returned JSON
            // or the log params, then by the override below; each later layer replaces the earlier
            // value.
            LogParamKeys pairs = new LogParamKeys();

            if (detailParams.getCurrentItem() != null) {
                pairs.setGroupId(String.valueOf(detailParams.getCurrentItem().getGroupId()));
                pairs.setItemId(String.valueOf(detailParams.getCurrentItem().getMediaId()));
            }

            // The group id prefers the JSON's group-id key and falls back to log params. The item
            // id prefers the JSON's answer-id key and falls back to log params likewise.
            if (jo != null) {
                try {
                    if (jo.has(LogParamKeys.Companion.getGroupIdKey())) {
                        pairs.setGroupId(jo.getString(LogParamKeys.Companion.getGroupIdKey()));
                    } else if (detailParams.getLogParams() != null) {
                        pairs.setGroupId(detailParams.getLogParams().getGroupId());
                    }

                    if (jo.has(LogParamKeys.Companion.getAnsIdKey())) {
                        pairs.setItemId(jo.getString(LogParamKeys.Companion.getAnsIdKey()));
                    } else if (detailParams.getLogParams() != null) {
                        pairs.setItemId(detailParams.getLogParams().getItemId());
                    }
                } catch (JSONException e) {
                    // If the read fails, the ids set so far stay in place and the duration is
                    // still recorded below.
                    e.printStackTrace();
                }
            } else if (detailParams.getLogParams() != null) {
                // With no JSON returned, both ids come from the log params when present, replacing
                // the current item's values.
                pairs.setItemId(detailParams.getLogParams().getItemId());
                pairs.setGroupId(detailParams.getLogParams().getGroupId());
            }

            // The media id from log params overrides the one taken from the current item, unless
            // the JSON held an answer id.
            if (detailParams.getLogParams() != null && (jo == null || !jo.has(LogParamKeys.Companion.getAnsIdKey()))) {
                pairs.setItemId(detailParams.getLogParams().getItemId());
            }

            // The duration travels together with the chosen ids into DetailEventManager's
            // addDuration.
            pairs.setStayTime(duration);
            DetailEventManager.Companion.getInstance().addDuration(pairs);
            detailParams.setEnterTime(System.currentTimeMillis());
        }
    }

    /**
     * Reports play time for the item found by itemId and mediaId: the time since the last refresh
     * minus the time spent paused. A last refresh time of -1 marks that no measurement is running,
     * and nothing is reported then. Nothing is reported either when there is no pager adapter, or
     * when DetailItemCache has no such item or the item lacks extra info.
     */
    public void reportWatchDuration(long mediaIdin, long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(mediaIdin), new Long(itemId)}, this, changeQuickRedirect, false, 21357, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(mediaIdin), new Long(itemId)}, this, changeQuickRedirect, false, 21357, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            DetailPagerAdapter adapter = activity.pagerAdapter;
            if (null != adapter && detailParams.getLastRefreshTime() != -1L) {
                long mediaId = mediaIdin;
                // A mediaIdin of -1 means the media id is taken from the page at the current group
                // position.
                if (mediaIdin == -1L) {
                    mediaId = adapter.getMediaId(detailParams.getGroupPosition());
                }

                DetailItem item = DetailItemCache.getInstance().getDetailItem(itemId, mediaId);
                if (item != null && item.getExtraInfo() != null) {
                    // Example: refreshed at 1,000 ms, now 9,000 ms, paused for 2,000 ms gives
                    // 6,000 ms.
                    long duration = System.currentTimeMillis() - detailParams.getLastRefreshTime() - detailParams.getPausedDuration();
                    // The first report while isFirstPlay holds uses 273 and clears the flag, so
                    // every later report uses 274.
                    int eventType = 273;
                    if (!detailParams.isFirstPlay()) {
                        eventType = 274;
                    } else if (detailParams.isFirstPlay()) {
                        detailParams.setFirstPlay(false);
                    }

                    // Position is sent one-based: group position 0 is reported as 1.
                    DetailEventReporter.reportPlayDuration(item, detailParams, duration, detailParams.getGroupPosition() + 1, eventType);
                    // Setting the refresh time to -1 stops a later call from reporting the same
                    // interval until the refresh time is set again. Play and paused durations
                    // return to zero for the next measurement.
                    detailParams.setLastRefreshTime(-1L);
                    detailParams.setPlayDuration(0L);
                    detailParams.setPausedDuration(0L);
                }
            }
        }
    }

    /**
     * Dispatches on the DetailEvent type number, but only while the activity is active. Each case
     * reads its own payload type from getData, acts on the activity or the player, and usually
     * returns at once.
     */
    @Subscriber
    public void onDetailEvent(DetailEvent detailEvent) {
        if (PatchProxy.isSupport(new Object[]{detailEvent}, this, changeQuickRedirect, false, 21346, new Class[]{DetailEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailEvent}, this, changeQuickRedirect, false, 21346, new Class[]{DetailEvent.class}, Void.TYPE);
        } else if (this.isActivityActive()) {
            JSONObject extra = new JSONObject();
            String gd_ext_json = this.detailParams.getGdExtJson();

            try {
                extra.put("source", gd_ext_json);
            } catch (JSONException e) {
            }

            DetailItem item = null;
            ItemComment comment = null;
            if (detailEvent.getData() != null && detailEvent.getData() instanceof DetailItem) {
                item = (DetailItem)detailEvent.getData();
            } else if (detailEvent.getData() != null && detailEvent.getData() instanceof ItemComment) {
                comment = (ItemComment)detailEvent.getData();
            }

            // A DetailItem payload becomes the activity's current media id before the switch runs,
            // so every case sees it already set.
            if (detailEvent.getData() != null && detailEvent.getData() instanceof DetailItem) {
                item = (DetailItem)detailEvent.getData();
                if (item == null) {
                    return;
                }

                this.activity.setCurrentMediaId(item.getMediaId());
            }

            // Only type 52 and type 16 without data go on to refresh the cached item.
            switch(detailEvent.getType()) {
                // Acts only if the event's item is the one at the current pager position and the
                // page is visible. The current view holder's surface is attached to the player
                // first. Then playback starts, or the paused state is handled instead if the page
                // is paused.
                case 12:
                    if (item != null && item.getMediaId() == this.activity.pagerAdapter.getMediaId(this.detailParams.getGroupPosition()) && this.detailParams.isPageVisible()) {
                        TikTokDetailViewHolder vh = this.activity.getCurrentViewHolder();
                        if (vh != null) {
                            VideoPlayerManager.getInstance().setSurface(vh.getSurface());
                        }

                        if (!this.detailParams.isPaused()) {
                            this.activity.startPlay((String)null);
                        } else {
                            this.activity.handlePausedState();
                        }
                    }
                    return;
                // The payload here must be a Long media id. Playback starts only when nothing is
                // playing, the id matches the current page and the page is visible.
                case 14:
                    if (detailEvent.getData() != null) {
                        long currentitemId = (Long)detailEvent.getData();
                        if (!VideoPlayerManager.getInstance().isPlaying() && currentitemId == this.activity.pagerAdapter.getMediaId(this.detailParams.getGroupPosition()) && this.detailParams.isPageVisible()) {
                            this.activity.startPlay((String)null);
                        }
                    }
                    return;
                case 16:
                    // Type 16 with data (that item's comment count changed) updates the shown page
                    // and stops here. Without data it falls through, like type 52, to re-cache the
                    // current item.
                    if (detailEvent.getData() != null) {
                        long currentitemId = (Long)detailEvent.getData();
                        this.activity.removeItem(currentitemId);
                        return;
                    }
                    break;
                // The payload must be a DetailItem, which is handed to the player for preloading.
                case 18:
                    if (detailEvent.getData() != null) {
                        DetailItem detailItem = (DetailItem)detailEvent.getData();
                        VideoPlayerManager.getInstance().preload(detailItem, true);
                    }
                    return;
                case 52:
                    break;
                // The payload is cast to Boolean and passed to updateState.
                case 63:
                    if (this.activity != null) {
                        this.activity.updateState((Boolean)detailEvent.getData());
                    }
                    return;
                // Cases 64 to 66 each forward to one activity action and ignore the payload.
                case 64:
                    if (this.activity != null) {
                        this.activity.openMoreActions();
                    }
                    return;
                case 65:
                    if (this.activity != null) {
                        this.activity.closeDetail();
                    }
                    return;
                case 66:
                    if (this.activity != null) {
                        this.activity.closeComments();
                    }
                    return;
                // Unlisted types are ignored.
                default:
                    return;
            }

            // Skipped when no current item is set.
            if (this.detailParams.getCurrentItem() != null) {
                DetailItemCache.getInstance().putDetailItem(this.detailParams.getMaxCount(), this.detailParams.getCurrentItem());
            }

        }
    }

    /**
     * Events for other activities are dropped by identity; this handler does not use
     * isActivityActive. flag chooses success or failure. Index 2 reports with true and index 1
     * with false; any other index reports nothing.
     */
    @Subscriber
    public void onShareResultEvent(ViewState event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 21354, new Class[]{ViewState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 21354, new Class[]{ViewState.class}, Void.TYPE);
        } else {
            if (event.activity == activity) {
                if (event.flag) {
                    if (event.index == 2) {
                        DetailEventReporter.reportShareSuccess(this.detailParams.getCurrentItem(), this.detailParams, event.title, true);
                    } else if (event.index == 1) {
                        DetailEventReporter.reportShareSuccess(this.detailParams.getCurrentItem(), this.detailParams, event.title, false);
                    }
                } else if (event.index == 2) {
                    DetailEventReporter.reportShareFail(this.detailParams.getCurrentItem(), this.detailParams, event.title, true);
                } else if (event.index == 1) {
                    DetailEventReporter.reportShareFail(this.detailParams.getCurrentItem(), this.detailParams, event.title, false);
                }
            }

        }
    }

    /**
     * Maps event.kind to a comment report. Kinds 2 and 9 send fixed event names. Kinds 5, 8 and 10
     * send digg, reply and undigg actions with the label and extraId. Kinds 6 and 7 share one
     * click report. Kinds 3, 4 and any other kind report nothing.
     */
    @Subscriber
    public void onCommentStatisticEvent(ItemKey event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 21349, new Class[]{ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 21349, new Class[]{ItemKey.class}, Void.TYPE);
        } else if (this.isActivityActive()) {
            int kind = event.kind;
            String label = event.label;
            switch(kind) {
                case 2:
                    DetailEventReporter.reportCommentEvent(this.detailParams.getCurrentItem(), this.detailParams, "comment_write_confirm", this.detailParams.getEnterFrom());
                    break;
                case 3:
                case 4:
                default:
                    break;
                case 5:
                    DetailEventReporter.reportCommentAction(this.detailParams.getCurrentItem(), this.detailParams, this.detailParams.getEnterFrom(), "comment_digg", label, event.extraId);
                    break;
                case 6:
                case 7:
                    DetailEventReporter.reportCommentClick(this.detailParams.getCurrentItem(), this.detailParams, this.detailParams.getEnterFrom(), label, event.extraId);
                    break;
                case 8:
                    DetailEventReporter.reportCommentAction(this.detailParams.getCurrentItem(), this.detailParams, this.detailParams.getEnterFrom(), "comment_reply", label, event.extraId);
                    break;
                case 9:
                    DetailEventReporter.reportCommentEvent(this.detailParams.getCurrentItem(), this.detailParams, "rt_post_comment", this.detailParams.getEnterFrom());
                    // After the post is reported, DetailState is also told through
                    // onCommentPosted.
                    this.detailParams.onCommentPosted();
                    break;
                case 10:
                    DetailEventReporter.reportCommentAction(this.detailParams.getCurrentItem(), this.detailParams, this.detailParams.getEnterFrom(), "comment_undigg", label, event.extraId);
            }

        }
    }

    @Subscriber
    public void onShareChannelShow(TextHolder textHolder) {
        if (PatchProxy.isSupport(new Object[]{textHolder}, this, changeQuickRedirect, false, 21353, new Class[]{TextHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textHolder}, this, changeQuickRedirect, false, 21353, new Class[]{TextHolder.class}, Void.TYPE);
        } else if (this.isActivityActive()) {
            // A null or empty text is dropped without reporting.
            if (TextUtils.isEmpty(textHolder.text)) {
                return;
            }

            DetailEventReporter.reportShareChannelShow(this.detailParams.getCurrentItem(), this.detailParams, textHolder.text);
        }
    }

    /**
     * Logs the page show with 1, then reports a delete from the top bar; onDislikeStaticEvent
     * follows the same order with 0 and a dislike.
     */
    @Subscriber
    public void onDeleteStatisticEvent(EmptyHolder emptyHolder) {
        if (PatchProxy.isSupport(new Object[]{emptyHolder}, this, changeQuickRedirect, false, 21351, new Class[]{EmptyHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{emptyHolder}, this, changeQuickRedirect, false, 21351, new Class[]{EmptyHolder.class}, Void.TYPE);
        } else if (this.isActivityActive()) {
            DetailEventReporter2.logPageShow(this.detailParams, 1);
            DetailEventReporter.reportDelete(this.detailParams.getCurrentItem(), this.detailParams, "detail_top_bar");
        }
    }

    @Subscriber
    public void onDislikeStaticEvent(NameHolder nameHolder) {
        if (PatchProxy.isSupport(new Object[]{nameHolder}, this, changeQuickRedirect, false, 21350, new Class[]{NameHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nameHolder}, this, changeQuickRedirect, false, 21350, new Class[]{NameHolder.class}, Void.TYPE);
        } else if (this.isActivityActive()) {
            DetailEventReporter2.logPageShow(this.detailParams, 0);
            DetailEventReporter.reportDislike(this.detailParams.getCurrentItem(), this.detailParams, "detail_top_bar");
        }
    }

    /**
     * Null records and records for other activities are ignored. Code 2 reports a share click.
     * Codes 3 and 4 report a share to the labelled channel, with false and true respectively. Any
     * other code does nothing.
     */
    @Subscriber
    public void onShareStatisticEvent(TaggedActivityRecord taggedActivityRecord) {
        if (PatchProxy.isSupport(new Object[]{taggedActivityRecord}, this, changeQuickRedirect, false, 21355, new Class[]{TaggedActivityRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taggedActivityRecord}, this, changeQuickRedirect, false, 21355, new Class[]{TaggedActivityRecord.class}, Void.TYPE);
        } else if (taggedActivityRecord != null && taggedActivityRecord.isForActivity(activity)) {
            int tSnapTime = taggedActivityRecord.code;
            String label = taggedActivityRecord.name;
            switch(tSnapTime) {
                case 2:
                    DetailEventReporter.reportShareClick(this.detailParams.getCurrentItem(), this.detailParams, label);
                    break;
                case 3:
                    DetailEventReporter.reportShareToChannel(this.detailParams.getCurrentItem(), this.detailParams, label, false);
                    break;
                case 4:
                    DetailEventReporter.reportShareToChannel(this.detailParams.getCurrentItem(), this.detailParams, label, true);
            }

        }
    }

    /**
     * Acts only on a record matching this activity. It closes the page first, then logs the
     * enter-detail event and the close, passing the record's name.
     */
    @Subscriber
    public void onCloseStaticEvent(ActivityRecord activityRecord) {
        if (PatchProxy.isSupport(new Object[]{activityRecord}, this, changeQuickRedirect, false, 21352, new Class[]{ActivityRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityRecord}, this, changeQuickRedirect, false, 21352, new Class[]{ActivityRecord.class}, Void.TYPE);
        } else {
            if (activityRecord != null && activityRecord.isForActivity(this.activity)) {
                this.dismissDetail();
                DetailEventReporter2.logEnterDetail(this.detailParams);
                DetailEventReporter.reportClose(this.detailParams.getCurrentItem(), this.detailParams, activityRecord.name);
            }

        }
    }

    /**
     * Gate used by most handlers; events that arrive while the activity reports inactive are
     * dropped.
     */
    private boolean isActivityActive() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21348, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21348, new Class[0], Boolean.TYPE)).booleanValue() : this.activity.isActive();
    }
}
