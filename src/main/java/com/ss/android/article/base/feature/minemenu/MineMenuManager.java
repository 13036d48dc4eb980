/*
 * Process-wide manager for the mine menu layout. refresh starts FetchConfigTask, which GETs the
 * score task tabs API with common params and parses the data object into a MineMenuConfig. The
 * task then saves that JSON in ShortVideoRedPacketSettings and posts message 10 to a main-looper
 * handler. handleMsg stores the config, stamps lastFetchTime and notifies registered listeners;
 * after that, getSections and getSlideCards return its lists. loadCachedConfig rebuilds sections
 * from the saved JSON, and getDefaultMenu builds a built-in layout; neither needs a fetched
 * config.
 */
package com.ss.android.article.base.feature.minemenu;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.polaris.util.PolarisUrls;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.redpacket.model.SlideCard;
import com.ss.android.article.base.feature.redpacket.utils.AwardResponseChecker;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineMenuManager implements WeakHandler.MessageHandler {
    public static ChangeQuickRedirect patchRedirect;

    private static MineMenuManager instance;
    private final Context context;
    /**
     * The handler runs on the main looper, so handleMsg and the listener callbacks it triggers run
     * on the main thread.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Guards against overlapping fetches. refresh sets it, and it is cleared both at the end of
     * the task and when message 10 arrives.
     */
    private boolean fetching = false;
    /**
     * Set only when a fetched config is delivered, so failed fetches do not start the 300000 ms
     * wait. Because it starts at 0, non-forced refreshes fetch at once until a config has been
     * delivered.
     */
    private long lastFetchTime;
    /**
     * Null until the first successful delivery, so getSections and getSlideCards return null until
     * then.
     */
    private MineMenuConfig config;
    private ListenerList<MenuListener> listeners = new ListenerList<>();

    /**
     * Request task of low priority started by refresh. Its run method does the network and parsing
     * work and hands the result back through the handler.
     */
    private class FetchConfigTask extends JsonUtils {
        public static ChangeQuickRedirect patchRedirect;

        FetchConfigTask() {
            super(IRequest.Priority.LOW);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10505, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10505, new Class[0], Void.TYPE);
                return;
            }
            try {
                StringBuilder builder = new StringBuilder(ApiUrls.scoreTaskTabs);
                AppUtil.appendCommonParams(builder, true);
                // The body is parsed only when non-empty. The config is saved and delivered only
                // when AwardResponseChecker accepts the response and parseConfig keeps at least
                // one section.
                String feedUrl = NetworkUtils.executeGet(-1, builder.toString());
                if (!StringUtils.isEmpty(feedUrl)) {
                    JSONObject jobj = new JSONObject(feedUrl);
                    if (AwardResponseChecker.isSuccess(jobj)) {
                        MineMenuConfig config = new MineMenuConfig();
                        JSONObject dataObj = jobj.getJSONObject("data");
                        if (config.parseConfig(dataObj)) {
                            // Only the data object is saved, not the whole response; that is the
                            // shape loadCachedConfig later parses.
                            ShortVideoRedPacketSettings.getInstance().setMineItems(dataObj.toString());
                            MineMenuManager.this.handler.sendMessage(MineMenuManager.this.handler.obtainMessage(10, config));
                        }
                    }
                }
            } catch (Throwable e) {
                // Network and JSON errors are only logged. Nothing is posted, so listeners hear
                // nothing and lastFetchTime stays as it was.
                Logger.debug("MineMenuManager", "get promotion error:" + e);
            }
            // Cleared on every path, success or failure, so a later refresh can start again.
            MineMenuManager.this.fetching = false;
        }
    }

    public interface MenuListener {
        void onMenuChanged();
    }

    private MineMenuManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MineMenuManager getInstance(Context context) {
        MineMenuManager result;
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 10496, new Class[]{Context.class}, MineMenuManager.class)) {
            result = (MineMenuManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 10496, new Class[]{Context.class}, MineMenuManager.class);
        } else {
            // The instance is created on the first call; the context passed to later calls is
            // ignored.
            if (instance == null) {
                instance = new MineMenuManager(context);
            }
            result = instance;
        }
        return result;
    }

    private void notifyListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10503, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10503, new Class[0], Void.TYPE);
            return;
        }
        for (MenuListener listener : this.listeners) {
            if (listener != null) {
                listener.onMenuChanged();
            }
        }
    }

    public List<List<MineMenuItem>> getDefaultMenu() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10501, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10501, new Class[0], List.class);
        }
        // Built-in layout of up to two sections: the four red packet entries, included only when
        // red packets are enabled, then favorite, feedback and settings with empty urls. This
        // matches parseItem, which drops the same four keys while red packets are disabled.
        List<List<MineMenuItem>> items = new ArrayList();
        List<MineMenuItem> middleItems = new ArrayList();
        List<MineMenuItem> lastItems = new ArrayList();
        middleItems.add(new MineMenuItem("mine_strategy", PolarisUrls.getTaskUrl(8, "mine"), this.context.getString(R.string.mine_strategy)));
        middleItems.add(new MineMenuItem("mine_invite", PolarisUrls.getTaskUrl(1, "mine"), this.context.getString(R.string.mine_invite)));
        middleItems.add(new MineMenuItem("mine_task", PolarisUrls.getTaskUrl(2, "mine"), this.context.getString(R.string.mine_task)));
        middleItems.add(new MineMenuItem("mine_wallet", PolarisUrls.getTaskUrl(3, "mine"), this.context.getString(R.string.mine_wallet)));
        lastItems.add(new MineMenuItem("mine_favorite", "", this.context.getString(R.string.mine_favorite)));
        lastItems.add(new MineMenuItem("mine_feedback", "", this.context.getString(R.string.mine_feedback)));
        lastItems.add(new MineMenuItem("mine_settings", "", this.context.getString(R.string.mine_settings)));
        if (AppData.getInstance().getAppSettings().isRedPacketEnable()) {
            items.add(middleItems);
        }
        items.add(lastItems);
        return items;
    }

    public void addListener(MenuListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 10497, new Class[]{MenuListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 10497, new Class[]{MenuListener.class}, Void.TYPE);
        } else if (listener != null) {
            this.listeners.add(listener);
        }
    }

    // Starts a fetch unless one is running; without force only once 300000 ms have passed since lastFetchTime.
    public void refresh(boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10500, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10500, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!this.fetching) {
            // Forcing bypasses only the time check; a fetch that is already running still blocks
            // it.
            if (force) {
                this.fetching = true;
                new FetchConfigTask().start();
            } else if (System.currentTimeMillis() - this.lastFetchTime >= 300000) {
                this.fetching = true;
                new FetchConfigTask().start();
            }
        }
    }

    /**
     * Reads the data JSON saved by the last successful fetch and returns only its sections; slide
     * cards are dropped. Returns null when nothing is saved, the JSON is malformed, or no section
     * survives.
     */
    public List<List<MineMenuItem>> loadCachedConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10502, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10502, new Class[0], List.class);
        }
        String value = ShortVideoRedPacketSettings.getInstance().getMineItems();
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            JSONObject jobj = new JSONObject(value);
            MineMenuConfig config = new MineMenuConfig();
            return config.parseConfig(jobj) ? config.sections : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void removeListener(MenuListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 10498, new Class[]{MenuListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 10498, new Class[]{MenuListener.class}, Void.TYPE);
        } else if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    public List<List<MineMenuItem>> getSections() {
        // Returns the list held by the current config, not a copy.
        return this.config != null ? this.config.sections : null;
    }

    public List<SlideCard> getSlideCards() {
        return this.config != null ? this.config.slideCards : null;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 10504, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 10504, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case 10:
                // Message 10 is the only one handled. It marks the fetch done and stamps
                // lastFetchTime before checking the payload type.
                this.fetching = false;
                this.lastFetchTime = System.currentTimeMillis();
                if (msg.obj instanceof MineMenuConfig) {
                    // The new config replaces the old one wholesale before listeners are told.
                    this.config = (MineMenuConfig) msg.obj;
                    notifyListeners();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
