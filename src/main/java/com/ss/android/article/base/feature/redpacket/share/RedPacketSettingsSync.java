/*
 * Sends a one-off settings sync request for the logged-in user and remembers which user id last
 * synced successfully, so later calls for that same user do nothing. syncSettings checks the login
 * and compares the current id with the one stored in ShortVideoRedPacketSettings, starting a
 * SettingsSyncTask on a mismatch. The task sends the request and stores the id only when
 * AwardResponseChecker accepts the response. A failed or rejected request stores nothing, so the
 * next syncSettings call for that user starts another task.
 */
package com.ss.android.article.base.feature.redpacket.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.redpacket.utils.AwardResponseChecker;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

/**
 * 登录用户与上次同步的用户不同时，向服务器同步一次红包相关设置
 */
public class RedPacketSettingsSync {

    private static volatile RedPacketSettingsSync instance;

    private RedPacketSettingsSync() {
    }

    public static synchronized RedPacketSettingsSync getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10723, new Class[0], RedPacketSettingsSync.class)) {
            return (RedPacketSettingsSync) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10723, new Class[0], RedPacketSettingsSync.class);
        }
        // The single instance is made on the first call and returned on every later one.
        if (instance == null) {
            synchronized (RedPacketSettingsSync.class) {
                if (instance == null) {
                    instance = new RedPacketSettingsSync();
                }
            }
        }
        return instance;
    }

    /**
     * 已登录且当前用户尚未同步成功时，启动同步任务
     */
    public void syncSettings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10724, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10724, new Class[0], Void.TYPE);
            return;
        }
        if (SpipeData.getLayoutId().isLogin()) { // 登录状态进行同步
            long uid = SpipeData.getLayoutId().getUserId();
            // After a user switch the stored id differs and a new task starts; a logged-out state
            // does not start one.
            if (uid != ShortVideoRedPacketSettings.getInstance().getRedpacketSyncUid()) {
                new SettingsSyncTask().start();
            }
        }
    }

    private class SettingsSyncTask extends JsonUtils {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10725, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10725, new Class[0], Void.TYPE);
                return;
            }
            try {
                long uid = SpipeData.getLayoutId().getUserId();
                String url = ApiUrls.updateAppSyncData;
                String response = NetworkUtils2.requestText(5120, url);
                // new JSONObject throws on a null or non-JSON response. The catch swallows it,
                // leaving the stored id unchanged, so a later syncSettings call starts a new task.
                JSONObject json = new JSONObject(response);
                // 仅在服务器返回成功时记录已同步的用户
                if (AwardResponseChecker.isSuccess(json)) {
                    // The user id is the one read when this task sent its request, rather than
                    // reused from the check in syncSettings.
                    ShortVideoRedPacketSettings.getInstance().setRedpacketSyncUid(uid);
                }
            } catch (Throwable ignored) { // 忽略一切异常，不重试
            }
        }
    }

    public static ChangeQuickRedirect patchRedirect;
}
