/*
 * Central point for item actions and for two settings delivered by server config. The dispatch
 * methods and onEventChanged look up the ItemStore in SingletonRegistry and pass the action to the
 * ActionDbHelper it returns; they do nothing when either lookup returns null. The instance
 * registers itself as a ConfigSyncListener. applyJson takes repost_input_hint and
 * impression_policy from JSON, writeTo and readFrom persist them, and isImpressionAllowed applies
 * the policy. The comment-hint flag is stored separately, through ItemStore's preferences.
 */
package com.ss.android.action;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.io.IoUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.ListenerRegistry;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ConfigSyncListener;
import com.ss.android.ItemStore;
import com.ss.android.database.ActionDbHelper;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemActionV3;

import org.json.JSONObject;

/**
 * 管理ActionV3
 *
 */
public class ShareActionManager implements ConfigSyncListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily on the first getInstance call and never reassigned afterwards.
     */
    private static ShareActionManager instance = null;

    public static ShareActionManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5260, new Class[0], ShareActionManager.class)) {
            return (ShareActionManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5260, new Class[0], ShareActionManager.class);
        } else {
            if (instance == null) {
                instance = new ShareActionManager();
            }
            return instance;
        }
    }

    /**
     * commentHintShown is the current value and savedCommentHintShown the last value written to
     * preferences; comparing the two avoids redundant writes.
     */
    protected boolean commentHintShown = false;
    protected boolean savedCommentHintShown = false;

    /**
     * -1 means no policy has been received and allows every impression; see isImpressionAllowed.
     */
    protected int impressionPolicy = -1;

    protected String repostInputHint;
    private ShareActionManager() {
        // Because registration happens in the constructor, the single instance starts receiving
        // config callbacks as soon as getInstance first runs.
        ListenerRegistry.register(ConfigSyncListener.class, this);
    }

    public void dispatchAction(int action, long groupId, BaseItem item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), new Long(groupId), item}, this, changeQuickRedirect, false, 5266, new Class[]{Integer.TYPE, Long.TYPE, BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), new Long(groupId), item}, this, changeQuickRedirect, false, 5266, new Class[]{Integer.TYPE, Long.TYPE, BaseItem.class}, Void.TYPE);
            return;
        }
        // A missing ItemStore silently drops the action.
        ItemStore t = SingletonRegistry.getInstance(ItemStore.class);
        if (t == null) {
            return;
        }
        // Actions 18 and 19 are also handed to ItemStore.setItem before being saved.
        if (action == 18 || action == 19) {
            t.setItem(action, item);
        }
        // item must not be null, because its mItemType selects the ActionDbHelper.
        ActionDbHelper layout = t.getLayout(item.mItemType);
        if (layout != null) {
            layout.saveItemAction(action, groupId, item);
        }
    }

    public void dispatchActionWithFlag(int action, long groupId, BaseItem item, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), new Long(groupId), item, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5267, new Class[]{Integer.TYPE, Long.TYPE, BaseItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), new Long(groupId), item, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5267, new Class[]{Integer.TYPE, Long.TYPE, BaseItem.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        ItemStore t = SingletonRegistry.getInstance(ItemStore.class);
        if (t == null) {
            return;
        }
        // Same lookup as dispatchAction, but without the setItem step; flag is passed through to
        // saveItemActionWithFlag.
        ActionDbHelper layout = t.getLayout(item.mItemType);
        if (layout != null) {
            layout.saveItemActionWithFlag(action, groupId, item, flag);
        }
    }

    public void dispatchEvent(ItemActionV3 action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 5263, new Class[]{ItemActionV3.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, 5263, new Class[]{ItemActionV3.class}, Void.TYPE);
            return;
        }
        ItemStore t = SingletonRegistry.getInstance(ItemStore.class);
        if (t == null) {
            return;
        }
        // V3 events use the helper returned for a null item type instead of one chosen per item.
        ActionDbHelper layout = t.getLayout(null);
        if (layout != null) {
            layout.saveItemActionV3(action);
        }
    }

    public void dispatchEventWithItem(ItemActionV3 action, BaseItem item) {
        if (PatchProxy.isSupport(new Object[]{action, item}, this, changeQuickRedirect, false, 5264, new Class[]{ItemActionV3.class, BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, item}, this, changeQuickRedirect, false, 5264, new Class[]{ItemActionV3.class, BaseItem.class}, Void.TYPE);
            return;
        }
        ItemStore t = SingletonRegistry.getInstance(ItemStore.class);
        if (t == null) {
            return;
        }
        ActionDbHelper layout = t.getLayout(null);
        if (layout != null) {
            // Unlike dispatchEvent, this also passes the item along to saveItemActionV3AndStats.
            layout.saveItemActionV3AndStats(action, item);
        }
    }
    public boolean isImpressionAllowed(int actionType, String category) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionType), category}, this, changeQuickRedirect, false, 5262, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(actionType), category}, this, changeQuickRedirect, false, 5262, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Starts permissive: a negative policy, or a positive policy with an actionType outside 1
        // to 5, leaves allow true.
        boolean allow = true;
        int policy = impressionPolicy;
        if (policy >= 0) {
            if (policy == 0) {//全不允许展现
                allow = false;
            } else {
                // each bit of the policy enables one kind of impression
                switch (actionType) {
                    // Example: policy 5 (binary 101) allows type 1 outside subject_ categories
                    // (bit 1) and type 2 (bit 4). A type 1 call with category subject_x is denied,
                    // because bit 2 is clear.
                    case 1: {
                        if (category != null && category.startsWith("subject_")) {
                            allow = (policy & 2) > 0;
                        } else {
                            allow = (policy & 1) > 0;
                        }
                        break;
                    }
                    case 2: {
                        allow = (policy & 4) > 0;
                        break;
                    }
                    case 3: {
                        // Type 3 splits on the exact category dongtai (bit 8) against every other
                        // category, including null (bit 0x10).
                        if ("dongtai".equals(category)) {
                            allow = (policy & 8) > 0;
                        } else {
                            allow = (policy & 0x10) > 0;
                        }
                        break;
                    }
                    case 4: {
                        allow = (policy & 0x20) > 0;
                        break;
                    }
                    case 5: {
                        allow = (policy & 0x40) > 0;
                        break;
                    }
                }
            }
        }
        return allow;
    }

    public void onEventChanged(ItemActionV3 action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 5265, new Class[]{ItemActionV3.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, 5265, new Class[]{ItemActionV3.class}, Void.TYPE);
            return;
        }
        ItemStore t = SingletonRegistry.getInstance(ItemStore.class);
        if (t == null) {
            return;
        }
        ActionDbHelper layout = t.getLayout(null);
        if (layout != null) {
            // ActionHandler calls this after a successful send, to save the action's result.
            layout.saveItemActionV3Target(action);
        }
    }

    public void setCommentHintShown(Context context, boolean shown) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5261, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5261, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The in-memory flag always updates, but preferences are written only when the value
        // differs from the last saved one.
        commentHintShown = shown;
        if (commentHintShown != savedCommentHintShown) {
            savedCommentHintShown = commentHintShown;
            ItemStore t = SingletonRegistry.getInstance(ItemStore.class);
            if (t == null) {
                return;
            }
            SharedPreferences prefs = t.getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("comment_hint_showed", savedCommentHintShown);
            IoUtils.apply(editor);
        }
    }

    /**
     * The lifecycle callbacks below are empty; this state changes only through readFrom, writeTo,
     * applyJson and setCommentHintShown.
     */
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

    @Override
    public void writeTo(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect, false, 5269, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect, false, 5269, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            return;
        }
        // The comment-hint flag is not written here; setCommentHintShown writes it itself, under
        // comment_hint_showed.
        editor.putString("repost_input_hint", repostInputHint);
        editor.putInt("impression_policy", impressionPolicy);
    }

    @Override
    public void readFrom(SharedPreferences prefs) {
        if (PatchProxy.isSupport(new Object[]{prefs}, this, changeQuickRedirect, false, 5270, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prefs}, this, changeQuickRedirect, false, 5270, new Class[]{SharedPreferences.class}, Void.TYPE);
            return;
        }
        // Loads all three values and marks the hint flag as already saved, so a later
        // setCommentHintShown with the same value writes nothing.
        commentHintShown = prefs.getBoolean("comment_hint_showed", false);
        savedCommentHintShown = commentHintShown;
        repostInputHint = prefs.getString("repost_input_hint", null);
        impressionPolicy = prefs.getInt("impression_policy", -1);
    }

    @Override
    public void readFromJson(JSONObject json) {
    }

    @Override
    public boolean applyJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 5268, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 5268, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean changed = false;
        // Each value replaces the current one only when it differs, and the return value tells the
        // caller whether anything changed.
        String repostHint = json.optString("repost_input_hint");
        if (!StringUtils.equal(repostHint, this.repostInputHint)) {
            this.repostInputHint = repostHint;
            changed = true;
        }
        // A missing impression_policy becomes -1, which allows every impression again; 0 blocks
        // all of them.
        int policy = json.optInt("impression_policy", -1);
        if (policy != impressionPolicy) {
            impressionPolicy = policy;
            changed = true;
        }
        return changed;
    }

    public String getRepostInputHint() {
        return repostInputHint;
    }
}
