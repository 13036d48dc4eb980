/*
 * Builds share statistics events for several kinds of shared item and keeps the latest one in a
 * static slot shared by every instance and caller. Each record method creates a new ShareStatEvent
 * from a type code and the share result, copies the fields that matter for that item kind, and
 * replaces currentEvent. The per-instance settings type, position, timestamp, extras and hasExtra
 * feed into these events, so the setters must run before the record call. startEvent seeds an
 * event directly from a title and answer id, getCurrentEvent reads it back, and clearEvent drops
 * it. Subclasses supply the share operation that ShareTarget declares.
 */
package com.ss.android.article.common.share.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.info.ShareArticle;
import com.ss.android.article.common.share.info.ShareChannel2;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareImageInfo;
import com.ss.android.article.common.share.info.ShareLinkInfo;
import com.ss.android.article.common.share.info.ShareMeta;
import com.ss.android.article.common.share.info.ShareSource;
import com.ss.android.article.common.share.info.ShareTarget;
import com.ss.android.article.common.share.info.ShareVideoInfo;
import com.ss.android.article.common.share.stat.ShareStatEvent;

import org.json.JSONObject;

public abstract class ShareEventRecorder<T> implements ShareTarget<T> {

	public static ChangeQuickRedirect patchRedirect;
    /**
     * Because this is static, the most recent start or record call from any instance wins, and
     * getCurrentEvent returns that event until clearEvent sets it to null.
     */
    protected static ShareStatEvent currentEvent;

    public static ShareStatEvent getCurrentEvent() {
        return currentEvent;
    }

    public static void startEvent(String title, String answerId, int position) {
        if (PatchProxy.isSupport(new Object[] { title, answerId, new Integer(position) }, null,
                patchRedirect, true, 13637, new Class[] { String.class, String.class, int.class },
                void.class)) {
            PatchProxy.accessDispatch(new Object[] { title, answerId, new Integer(position) },
                    null, patchRedirect, true, 13637, new Class[] { String.class, String.class,
                            int.class }, void.class);
            return;
        }
        // The type is fixed at 211, and position goes into the constructor slot where the record
        // methods pass the share result.
        currentEvent = new ShareStatEvent(211, position);
        currentEvent.title = title;
        // A null or non-numeric answerId, such as "abc", makes Long.valueOf throw, so answerId
        // falls back to 0.
        try {
            currentEvent.answerId = Long.valueOf(answerId);
        } catch (Exception e) {
            currentEvent.answerId = 0L;
        }
    }

    public static void clearEvent() {
        currentEvent = null;
    }

    /**
     * recordItem, recordUser and recordMedia read type. recordDetail, recordFeedback and
     * recordResult overwrite it. For example, after recordDetail sets it to 212, a later
     * recordItem on the same instance also records type 212.
     */
    protected int type;
    protected int position;
    protected long timestamp;
    protected JSONObject extras;
    protected boolean hasExtra;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void recordItem(ShareContent sharedItem, int result) {
        if (PatchProxy.isSupport(new Object[] { sharedItem, new Integer(result) }, this,
                patchRedirect, false, 13629, new Class[] { ShareContent.class, int.class },
                void.class)) {
            PatchProxy.accessDispatch(new Object[] { sharedItem, new Integer(result) }, this,
                    patchRedirect, false, 13629, new Class[] { ShareContent.class, int.class },
                    void.class);
            return;
        }
        // The current time in milliseconds becomes the action name as a decimal string; for
        // example, 1234567 becomes "1234567".
        String actionName = String.valueOf(System.currentTimeMillis());
        currentEvent = new ShareStatEvent(type, result);
        currentEvent.title = sharedItem.getContentText();
        // timestamp is stored as listValue and position as sourceType. Both stay 0 unless
        // setTimestamp and setPosition were called first.
        currentEvent.listValue = timestamp;
        currentEvent.sourceType = position;
        currentEvent.groupId = sharedItem.getGroupId();
        currentEvent.itemId = sharedItem.getItemId();
        currentEvent.adId = sharedItem.getGroupType();
        currentEvent.actionName = actionName;
        // The event holds the same JSONObject reference as this instance, and it is null if
        // setExtras was never called.
        currentEvent.extraJson = extras;
        // hasExtra defaults to false, so the share source becomes the event tag only when a
        // subclass has set the flag.
        if (hasExtra) {
            currentEvent.eventTag = sharedItem.getShareSource();
        }
    }

    public void recordDetail(ShareMeta sharedItem, int result) {
        if (PatchProxy.isSupport(new Object[] { sharedItem, new Integer(result) }, this,
                patchRedirect, false, 13633, new Class[] { ShareMeta.class, int.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { sharedItem, new Integer(result) }, this,
                    patchRedirect, false, 13633, new Class[] { ShareMeta.class, int.class },
                    void.class);
            return;
        }
        // Only the create time is copied, into liveId; unlike recordItem, extras are not attached.
        type = 212;
        currentEvent = new ShareStatEvent(type, result);
        currentEvent.liveId = sharedItem.getCreateTime();
    }

    public void recordFeedback(ShareSource sharedItem, int result) {
        if (PatchProxy.isSupport(new Object[] { sharedItem, new Integer(result) }, this,
                patchRedirect, false, 13632,
                new Class[] { ShareSource.class, int.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { sharedItem, new Integer(result) }, this,
                    patchRedirect, false, 13632, new Class[] { ShareSource.class, int.class },
                    void.class);
            return;
        }
        // The source's timestamp is stored as concernId, and no extras are attached to this event.
        type = 209;
        currentEvent = new ShareStatEvent(type, result);
        currentEvent.concernId = sharedItem.getTimestamp();
    }

    public void recordTarget(ShareChannel2 sharedItem, int result) {
        if (PatchProxy.isSupport(new Object[] { sharedItem, new Integer(result) }, this,
                patchRedirect, false, 13634,
                new Class[] { ShareChannel2.class, int.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { sharedItem, new Integer(result) }, this,
                    patchRedirect, false, 13634, new Class[] { ShareChannel2.class, int.class },
                    void.class);
            return;
        }
        // Type 205 is used without changing the instance's type field, and the channel's id
        // becomes userId.
        currentEvent = new ShareStatEvent(205, result);
        currentEvent.userId = sharedItem.getId();
        currentEvent.extraJson = extras;
    }

    public void recordUser(ShareImageInfo sharedItem, int result) {
        if (PatchProxy.isSupport(new Object[] { sharedItem, new Integer(result) }, this,
                patchRedirect, false, 13635,
                new Class[] { ShareImageInfo.class, int.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { sharedItem, new Integer(result) }, this,
                    patchRedirect, false, 13635, new Class[] { ShareImageInfo.class, int.class },
                    void.class);
            return;
        }
        // Uses whatever type is currently set, which is 0 if neither setType nor another record
        // method has assigned it.
        currentEvent = new ShareStatEvent(type, result);
        currentEvent.groupId = sharedItem.getGroupId();
        currentEvent.extraJson = extras;
    }

    public void recordSource(ShareLinkInfo sharedItem, int result) {
        if (PatchProxy.isSupport(new Object[] { sharedItem, new Integer(result) }, this,
                patchRedirect, false, 13630,
                new Class[] { ShareLinkInfo.class, int.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { sharedItem, new Integer(result) }, this,
                    patchRedirect, false, 13630, new Class[] { ShareLinkInfo.class, int.class },
                    void.class);
            return;
        }
        // Type 202 is fixed here, and the link's group id is stored as commentId rather than
        // groupId.
        currentEvent = new ShareStatEvent(202, result);
        currentEvent.commentId = sharedItem.getGroupId();
        currentEvent.extraJson = extras;
    }

    public void recordMedia(ShareArticle sharedItem, int result) {
        if (PatchProxy.isSupport(new Object[] { sharedItem, new Integer(result) }, this,
                patchRedirect, false, 13636,
                new Class[] { ShareArticle.class, int.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { sharedItem, new Integer(result) }, this,
                    patchRedirect, false, 13636, new Class[] { ShareArticle.class, int.class },
                    void.class);
            return;
        }
        // A type of 0 or below falls back to 207, so type 0 records 207 while type 212 stays 212.
        // groupType is set to 33 for every media event.
        currentEvent = new ShareStatEvent(type > 0 ? type : 207, result);
        currentEvent.groupId = sharedItem.getTimestamp();
        currentEvent.groupType = 33;
    }

    public void recordResult(ShareVideoInfo sharedItem, int result) {
        if (PatchProxy.isSupport(new Object[] { sharedItem, new Integer(result) }, this,
                patchRedirect, false, 13631,
                new Class[] { ShareVideoInfo.class, int.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { sharedItem, new Integer(result) }, this,
                    patchRedirect, false, 13631, new Class[] { ShareVideoInfo.class, int.class },
                    void.class);
            return;
        }
        if (sharedItem.getShareType() == 200 || sharedItem.getShareType() == 201) {
            type = 203;
        } else {
            type = 203;
        }
        // The 203 assigned above also stays on the instance, and the video's timestamp becomes
        // postId.
        currentEvent = new ShareStatEvent(type, result);
        currentEvent.postId = sharedItem.getTimestamp();
        currentEvent.extraJson = extras;
    }

    /**
     * Takes effect only for record calls made afterwards; events recorded earlier keep the
     * reference they already hold.
     */
    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setType(int type) {
        this.type = type;
    }
}
