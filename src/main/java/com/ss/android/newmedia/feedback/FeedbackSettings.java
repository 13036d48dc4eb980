/*
 * Holds the feedback module's contact info and the time of the last fetch of all feedback in one
 * process-wide instance, which registers itself as a ConfigSyncListener when it is created.
 * readFrom loads both values from shared preferences, and writeTo saves them under the same keys.
 * setContactInfo also commits the contact info at once to the ItemStore preferences, while the
 * fetch time stays in memory until the next writeTo. setDirty records a flag and pings the
 * ItemStore's state listeners. The lifecycle and JSON callbacks are empty, and applyJson reports
 * false.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.compat.EditorCompat;
import com.bytedance.frameworks.registry.ListenerRegistry;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.ConfigSyncListener;
import com.ss.android.ItemStore;

import org.json.JSONObject;

public class FeedbackSettings implements ConfigSyncListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static FeedbackSettings instance = null;
    protected String contactInfo = "";
    protected long lastGetAllFeedbackTime = 0L;
    protected boolean dirty = false;

    /**
     * Private, so only getInstance can build it, and the ListenerRegistry registration happens
     * once, on the first getInstance call.
     */
    private FeedbackSettings() {
        ListenerRegistry.register(ConfigSyncListener.class, this);
    }

    /**
     * Synchronized on the class, so two threads making the first call at the same time cannot both
     * build an instance and register twice.
     */
    public static synchronized FeedbackSettings getInstance() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, quickRedirect, true, 18997, new Class[0], FeedbackSettings.class)) {
            return (FeedbackSettings) PatchProxy.accessDispatch(new Object[0], (Object) null, quickRedirect, true, 18997, new Class[0], FeedbackSettings.class);
        } else {
            if (instance == null) {
                instance = new FeedbackSettings();
            }

            return instance;
        }
    }

    /**
     * Empty string until readFrom or setContactInfo sets it.
     */
    public String getContactInfo() {
        return this.contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        if (PatchProxy.isSupport(new Object[]{contactInfo}, this, quickRedirect, false, 18998, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contactInfo}, this, quickRedirect, false, 18998, new Class[]{String.class}, Void.TYPE);
        } else {
            // The field is set before the store lookup, so the in-memory value changes even when
            // no ItemStore is registered and nothing is written.
            this.contactInfo = contactInfo;
            ItemStore store = SingletonRegistry.getInstance(ItemStore.class);
            if (store != null) {
                SharedPreferences.Editor editor = store.getPrefs().edit();
                editor.putString("contact_info", contactInfo);
                // Only the contact_info key is committed here; last_get_all_feedback_time is left
                // for writeTo.
                EditorCompat.commitEditor(editor);
            }
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onSave() {
    }

    @Override
    public void reset() {
    }

    /**
     * Any call, true or false, tells the app data's state listeners that its settings changed.
     */
    public void setDirty(boolean dirty) {
        if (PatchProxy.isSupport(new Object[]{dirty ? (byte) 1 : (byte) 0}, this, quickRedirect, false, 18999, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dirty ? (byte) 1 : (byte) 0}, this, quickRedirect, false, 18999, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The flag is stored even when no ItemStore is found; in that case only the
            // notification is skipped.
            this.dirty = dirty;
            ItemStore store = SingletonRegistry.getInstance(ItemStore.class);
            if (store != null) {
                store.notifyStateListeners();
            }
        }

    }

    @Override
    public boolean applyJson(JSONObject json) {
        // Returns false for any input without reading the JSON.
        return false;
    }

    @Override
    public void readFromJson(JSONObject json) {
    }

    public long getLastGetAllFeedbackTime() {
        return this.lastGetAllFeedbackTime;
    }

    /**
     * Only the in-memory value changes; the context is unused and the time is saved on the next
     * writeTo pass, so after readFrom it comes back from whatever the preferences hold.
     */
    public void setLastGetAllFeedbackTime(long time, Context context) {
        this.lastGetAllFeedbackTime = time;
    }

    @Override
    public void writeTo(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, quickRedirect, false, 19000, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, quickRedirect, false, 19000, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
        } else {
            // Writes the contact info and the last fetch time that readFrom reads back.
            editor.putString("contact_info", this.contactInfo);
            editor.putLong("last_get_all_feedback_time", this.lastGetAllFeedbackTime);
        }

    }

    @Override
    public void readFrom(SharedPreferences preferences) {
        if (PatchProxy.isSupport(new Object[]{preferences}, this, quickRedirect, false, 19001, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preferences}, this, quickRedirect, false, 19001, new Class[]{SharedPreferences.class}, Void.TYPE);
        } else {
            // Missing keys fall back to an empty contact string and a fetch time of 0, which match
            // the field defaults.
            this.contactInfo = preferences.getString("contact_info", "");
            this.lastGetAllFeedbackTime = preferences.getLong("last_get_all_feedback_time", 0L);
        }

    }
}
