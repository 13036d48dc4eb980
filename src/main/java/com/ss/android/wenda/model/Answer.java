/*
 * Holds one answer's data, moves it between Android components as a Parcel, and keeps its digg and
 * bury state in a Sync object that is shared by answer id. Answer(String) gets that shared Sync
 * through Sync.get, so separate Answer objects for the same id read and change the same counters
 * while the Sync stays cached. diggAnswer and buryAnswer change the counters and then call
 * notifyAnswerChanged, which posts work for the id to the main thread. Listeners join and leave
 * the static LISTENERS list through registerListener and unregisterListener. Equality and hashing
 * depend only on the answer id.
 */
package com.ss.android.wenda.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakValueCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ShareData;
import com.ss.android.image.Image;

import java.util.List;

public class Answer implements Parcelable {
    /**
     * Parcel uses this to rebuild answers, so the Answer(Parcel) constructor must read fields in
     * the same order that writeToParcel writes them.
     */
    public static final Creator<Answer> CREATOR = new AnswerCreator();
    /**
     * This list is static, so a listener stays registered across all answers until
     * unregisterListener removes it.
     */
    static final ListenerList<AnswerListener> LISTENERS = new ListenerList<>();
    /**
     * The handler is bound to the main looper, so posted notifications run on the UI thread no
     * matter which thread triggers them.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    // Hot-patch hook: when a patch is installed, PatchProxy dispatches calls to it.
    public static ChangeQuickRedirect changeQuickRedirect;
    public AnswerAbstract mAnswerAbstract;
    public String mAnsId;
    public String mAnsUrl;
    public String mContent;
    public long mCreateTime;
    public boolean mIsShowBury;
    public ShareData mShareData;
    /**
     * Comes from Sync.get and is shared by id. It is null when the answer was built with an empty
     * id, which is why every getter that reads Sync checks for null first.
     */
    public Sync mSync;
    public User mUser;
    public UserPrivilege mPrivilege;
    public String mSchema;

    /**
     * Reads id, content, create time, user, abstract, url, share data, privilege, sync and schema,
     * in the order writeToParcel writes them. The Sync is read from the parcel rather than taken
     * from Sync.get, so it is not the cached instance for this id.
     */
    public Answer(Parcel parcel) {
        this.mAnsId = parcel.readString();
        this.mContent = parcel.readString();
        this.mCreateTime = parcel.readLong();
        this.mUser = (User) parcel.readParcelable(User.class.getClassLoader());
        this.mAnswerAbstract = (AnswerAbstract) parcel.readParcelable(AnswerAbstract.class.getClassLoader());
        this.mAnsUrl = parcel.readString();
        this.mShareData = (ShareData) parcel.readParcelable(ShareData.class.getClassLoader());
        this.mPrivilege = (UserPrivilege) parcel.readParcelable(UserPrivilege.class.getClassLoader());
        this.mSync = (Sync) parcel.readParcelable(Sync.class.getClassLoader());
        this.mSchema = parcel.readString();
    }

    /**
     * Takes the cached Sync for the id, or creates a new one and caches it. An empty or null id
     * leaves mSync null.
     */
    public Answer(String mAnsId) {
        this.mAnsId = mAnsId;
        this.mSync = Sync.get(mAnsId);
    }

    /**
     * Empty or null ids are dropped. Otherwise a notifier for the id is posted to the main
     * handler, so this returns before that work runs and can be called from any thread.
     */
    public static void notifyAnswerChanged(String answerId) {
        if (PatchProxy.isSupport(new Object[]{answerId}, (Object) null, changeQuickRedirect, true, 23851, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{answerId}, (Object) null, changeQuickRedirect, true, 23851, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(answerId)) {
            MAIN_HANDLER.post(new AnswerEventNotifier(answerId));
        }
    }

    public static void registerListener(AnswerListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 23849, new Class[]{AnswerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 23849, new Class[]{AnswerListener.class}, Void.TYPE);
        } else {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterListener(AnswerListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 23850, new Class[]{AnswerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 23850, new Class[]{AnswerListener.class}, Void.TYPE);
        } else {
            LISTENERS.remove(listener);
        }
    }

    /**
     * Adds one to the shared bury count and marks the answer buried. isBury is not checked first,
     * so each call adds one again. The change is posted even when mSync is null.
     */
    public void buryAnswer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23855, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23855, new Class[0], Void.TYPE);
        } else {
            if (this.mSync != null) {
                ++this.mSync.buryCount;
                this.mSync.isBury = true;
            }

            notifyAnswerChanged(this.mAnsId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: with diggCount 4, one call makes it 5 and sets isDigg to true for every Answer that
     * shares this Sync. The change is then posted for the id.
     */
    public void diggAnswer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23854, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23854, new Class[0], Void.TYPE);
        } else {
            if (this.mSync != null) {
                ++this.mSync.diggCount;
                this.mSync.isDigg = true;
            }

            notifyAnswerChanged(this.mAnsId);
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (this != other) {
            if (!(other instanceof Answer)) {
                result = false;
            } else {
                Answer answer = (Answer) other;
                if (!TextUtils.equals(this.mAnsId, answer.mAnsId)) {
                    result = false;
                }
            }
        }

        return result;
    }

    public AnswerAbstract getAnswerAbstract() {
        return this.mAnswerAbstract;
    }

    public String getAnswerId() {
        return this.mAnsId;
    }

    public String getAnswerUrl() {
        return this.mAnsUrl;
    }

    /**
     * Returns zero when there is no shared Sync.
     */
    public int getBuryCount() {
        return this.mSync != null ? this.mSync.buryCount : 0;
    }

    public String getContent() {
        return this.mContent;
    }

    public long getCreateTime() {
        return this.mCreateTime;
    }

    public int getDiggCount() {
        return this.mSync != null ? this.mSync.diggCount : 0;
    }

    public List<Image> getLargeImageList() {
        // Returns null when no abstract is set; otherwise it returns the abstract's list, which
        // may itself be null.
        return this.mAnswerAbstract == null ? null : this.mAnswerAbstract.mLargeImageList;
    }

    public ShareData getShareData() {
        return this.mShareData;
    }

    public List<Image> getThumbImageList() {
        return this.mAnswerAbstract == null ? null : this.mAnswerAbstract.mThumbImageList;
    }

    public User getUser() {
        return this.mUser;
    }

    /**
     * Returns true only when the abstract and its thumb list both exist and the list holds at
     * least one image.
     */
    public boolean hasThumbImage() {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23852, new Class[0], Boolean.TYPE)) {
            result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23852, new Class[0], Boolean.TYPE);
        } else if (this.mAnswerAbstract != null && this.mAnswerAbstract.mThumbImageList != null && this.mAnswerAbstract.mThumbImageList.size() > 0) {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // A null id hashes to zero, in line with equals, which accepts null ids.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23853, new Class[0], Integer.TYPE) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23853, new Class[0], Integer.TYPE) : (this.mAnsId == null ? 0 : this.mAnsId.hashCode());
    }

    public boolean isBury() {
        // Returns false when there is no Sync, so an answer with an empty id never reports being
        // buried; isDigg below works the same way.
        return this.mSync != null && this.mSync.isBury;
    }

    public boolean isDigg() {
        return this.mSync != null && this.mSync.isDigg;
    }

    public void setAnswerAbstract(AnswerAbstract mAnswerAbstract) {
        this.mAnswerAbstract = mAnswerAbstract;
    }

    public void setAnswerUrl(String mAnsUrl) {
        this.mAnsUrl = mAnsUrl;
    }

    public void setCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23856, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23856, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            parcel.writeString(this.mAnsId);
            parcel.writeString(this.mContent);
            parcel.writeLong(this.mCreateTime);
            parcel.writeParcelable(this.mUser, flags);
            parcel.writeParcelable(this.mAnswerAbstract, flags);
            parcel.writeString(this.mAnsUrl);
            parcel.writeParcelable(this.mShareData, flags);
            parcel.writeParcelable(this.mPrivilege, flags);
            parcel.writeParcelable(this.mSync, flags);
            parcel.writeString(this.mSchema);
        }

    }

    /**
     * Implementations are kept in the static LISTENERS list by registerListener and receive an
     * answer id as a string.
     */
    public interface AnswerListener {
        void onAnswerChanged(String answerId);
    }

    /**
     * Holds one answer id's counters for diggs, buries and reads, together with this user's digg
     * and bury flags.
     */
    public static class Sync implements Parcelable {
        public static final Creator<Sync> CREATOR = new AnswerSyncCreator();
        public static ChangeQuickRedirect changeQuickRedirect;
        // Shared state per answer id, so all Answer instances with the same id see the same counts.
        private static WeakValueCache<String, Sync> sSyncMap;
        public int buryCount;
        public int diggCount;
        public boolean isBury;
        public boolean isDigg;
        public int readCount;

        public Sync() {
        }

        /**
         * Booleans travel as single bytes, where nonzero means true. The read order must match
         * writeToParcel: digg count, isDigg, bury count, isBury, read count.
         */
        public Sync(Parcel parcel) {
            this.diggCount = parcel.readInt();
            this.isDigg = parcel.readByte() != 0;
            this.buryCount = parcel.readInt();
            this.isBury = parcel.readByte() != 0;
            this.readCount = parcel.readInt();
        }

        /**
         * Returns null for an empty or null id. The cache is created on the first call, and a miss
         * creates an empty Sync and stores it. For example, two Answer("42") objects get the same
         * instance while it remains cached.
         */
        public static Sync get(String answerId) {
            Sync sync;
            if (PatchProxy.isSupport(new Object[]{answerId}, (Object) null, changeQuickRedirect, true, 23859, new Class[]{String.class}, Sync.class)) {
                sync = (Sync) PatchProxy.accessDispatch(new Object[]{answerId}, (Object) null, changeQuickRedirect, true, 23859, new Class[]{String.class}, Sync.class);
            } else if (StringUtils.isEmpty(answerId)) {
                sync = null;
            } else {
                if (sSyncMap == null) {
                    sSyncMap = new WeakValueCache<>();
                }

                Sync cached = sSyncMap.get(answerId);
                sync = cached;
                if (cached == null) {
                    sync = new Sync();
                    sSyncMap.put(answerId, sync);
                }
            }

            return sync;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23860, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23860, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            } else {
                // Writes fields in the same order that Sync(Parcel) reads them.
                parcel.writeInt(this.diggCount);
                parcel.writeByte((byte) (this.isDigg ? 1 : 0));
                parcel.writeInt(this.buryCount);
                parcel.writeByte((byte) (this.isBury ? 1 : 0));
                parcel.writeInt(this.readCount);
            }

        }
    }
}
