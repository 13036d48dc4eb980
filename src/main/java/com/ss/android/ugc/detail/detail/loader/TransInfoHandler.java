/*
 * Relays ActionInfo events from the MessageBus to the detail screen on the main thread.
 * handleTransInfo filters each event by its type and by the activity's state. It then wraps the
 * event's FeedPage in a Message and puts that message at the front of the main-looper queue.
 * handleMsg applies the message as a cursor selection, a list refresh or exit-image info on the
 * activity. The activity, its DetailState and the handler are shared by both methods. release
 * unregisters from the bus and clears them, after which both methods do nothing.
 */
package com.ss.android.ugc.detail.detail.loader;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ugc.detail.detail.event.ActionInfo;
import com.ss.android.ugc.detail.detail.model.FeedPage;
import com.ss.android.ugc.detail.detail.model.LocationRect;
import com.ss.android.ugc.detail.detail.model.TTCoverInfo;
import com.ss.android.ugc.detail.detail.ui.DetailState;
import com.ss.android.ugc.detail.detail.ui.v2.DetailListPresenter;
import com.ss.android.ugc.detail.detail.ui.v2.view.ShortVideoDetailFragment;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;

public class TransInfoHandler implements WeakHandler.Callback {
    /**
     * Every method checks this first: when PatchProxy.isSupport reports a redirect for the
     * method's numeric id, PatchProxy.accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Bound to the main looper in the constructor, so handleMsg runs on the main thread whatever
     * thread posted the event.
     */
    private WeakHandler uiHandler;

    private TikTokDetailActivity activity;
    /**
     * Read from activity.detailParams once, at construction; its isFullScreen state gates event
     * types 1 and 2.
     */
    private DetailState detailPanel;

    public TransInfoHandler(TikTokDetailActivity activity) {
        this.activity = activity;
        detailPanel = activity.detailParams;
        uiHandler = new WeakHandler(Looper.getMainLooper(), this);
        // From here on handleTransInfo receives bus events, so release must be called to
        // unregister this object.
        MessageBus.register(this);
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21115, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21115, new Class[0], Void.TYPE);
            return;
        }
        // With activity null, both handleMsg and handleTransInfo ignore later calls, and this also
        // covers messages still in the queue.
        this.activity = null;
        this.detailPanel = null;
        if (uiHandler != null) {
            // Only messages with what 0 are removed; queued messages 1 to 3 stay, but handleMsg
            // drops them because activity is now null.
            uiHandler.removeMessages(0);
            uiHandler = null;
        }
        MessageBus.unregister(this);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 21116, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 21116, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 1://updateCursor
                if (activity != null) {
                    // If there is no current fragment or it has no comment panel, the update is
                    // dropped and not retried.
                    ShortVideoDetailFragment fragment = activity.getCurrentFragment();
                    if (fragment != null) {
                        DetailListPresenter detailListPresenter = fragment.getCommentPanel();
                        if (detailListPresenter != null) {
                            FeedPage feedPage = null;
                            feedPage = (FeedPage) msg.obj;
                            if (feedPage != null) {
                                // Selects the item at the page's cursor and passes the page total
                                // along with it.
                                detailListPresenter.selectItem(feedPage.getCursor(), feedPage.getTotal());
                            }
                        }
                    }
                }
                break;
            case 2://refreshList
                if (activity != null) {
                    ShortVideoDetailFragment fragment = activity.getCurrentFragment();
                    if (fragment != null) {
                        DetailListPresenter detailListPresenter = fragment.getCommentPanel();
                        if (detailListPresenter != null) {
                            FeedPage feedPage = null;
                            feedPage = (FeedPage) msg.obj;
                            if (feedPage != null) {
                               detailListPresenter.setFeedList(feedPage.getItems());
                            }
                        }
                    }
                }
                break;
            case 3:
                if (activity != null) {
                    FeedPage feedPage = null;
                    feedPage = (FeedPage) msg.obj;
                    if (feedPage != null) {
                        // Type 3 carries cover info as JSON text in the page's request id, and
                        // that text is parsed into a TTCoverInfo.
                        if (!TextUtils.isEmpty(feedPage.getRequestId())) {
                            TTCoverInfo coverInfo = null;
                            try {
                                coverInfo = JsonParser.getInstance().fromJson(feedPage.getRequestId(), TTCoverInfo.class);
                            } catch (Exception e) {

                            }
                            // A parse failure is swallowed above and leaves coverInfo null, so the
                            // activity's exit image is then left unchanged.
                            if (coverInfo != null) {
                                LocationRect locationRect = coverInfo.getExitImageInfo();
                                String uri = coverInfo.getImagePath();
                                // The parsed exit rectangle and image path are handed to the
                                // activity together.
                                activity.setExitImageInfo(locationRect, uri);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscriber
    public void handleTransInfo(ActionInfo actionInfo){
        if (PatchProxy.isSupport(new Object[]{actionInfo}, this, changeRedirect, false, 21114, new Class[]{ActionInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionInfo}, this, changeRedirect, false, 21114, new Class[]{ActionInfo.class}, Void.TYPE);
            return;
        }
        // A null event, or an event whose type is not 1, 2 or 3, is ignored.
        if (actionInfo != null) {
            switch (actionInfo.type){
                case 1:
                    // Like case 2, this line checks detailPanel for null, so an event that
                    // arrives after release has cleared detailPanel is ignored.
                    if(actionInfo.feedItem != null && activity != null && !activity.isFinishing() && detailPanel != null && detailPanel.isFullScreen()){
                        FeedPage item  = actionInfo.feedItem;
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = item;
                        if(uiHandler != null){
                            // Posting at the front makes this update run before any messages
                            // already waiting on the main looper; uiHandler is null after release,
                            // so nothing is sent then.
                            uiHandler.sendMessageAtFrontOfQueue(msg);
                        }
                    }
                    break;
                case 2:
                    if (actionInfo.feedItem != null && activity != null && !activity.isFinishing() && detailPanel != null && detailPanel.isFullScreen()) {
                        FeedPage item = actionInfo.feedItem;
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = item;
                        if (uiHandler != null) {
                            uiHandler.sendMessageAtFrontOfQueue(msg);
                        }
                    }
                    break;
                case 3:
                    // Unlike types 1 and 2, type 3 does not consult detailPanel; it only needs the
                    // activity to be in feed mode.
                    if (actionInfo.feedItem != null && activity != null && !activity.isFinishing() && activity.isFeedMode()) {
                        FeedPage item  = actionInfo.feedItem;
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = item;
                        if(uiHandler != null){
                            uiHandler.sendMessageAtFrontOfQueue(msg);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
