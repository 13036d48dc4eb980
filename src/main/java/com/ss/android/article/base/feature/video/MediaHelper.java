/*
 * Static helpers for playback. getVideoSource turns Base64 text into a UTF-8 string, startActivity
 * opens the player screen by class name with URL, JSON, referer and user agent as extras, and
 * timeToPercent converts a position into a whole percent. The first two let PatchProxy handle the
 * call when it reports a replacement.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaHelper {

    public static final String INTENT_PLAY_URL = "play_url";
    public static final String INTENT_PLAY_JSON = "play_json";
    public static final String INTENT_REFERER_URL = "referer_url";
    public static final String INTENT_USER_AGENT = "user_agent";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getVideoSource(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, 11837, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, 11837, new Class[]{String.class}, String.class);
        }
        // Null or empty input gives ""; so does a decode failure, since source starts as "" and
        // the catch leaves it unchanged. E.g. "aGk=" decodes to "hi".
        if (!StringUtils.isEmpty(data)) {
            String source = "";
            try {
                byte[] temp = Base64.decode(data, Base64.DEFAULT);
                source = new String(temp, "utf-8");
            } catch (Throwable t) {
            }

            return source;
        } else {
            return "";
        }
    }

    /**
     * 启动mediaPlayer页面播放
     *
     * @param bundle           内部可以标记source或者来源
     */
    public static void startActivity(Context context, String url, String json, String referer_url, String useragent, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, url, json, referer_url, useragent, bundle}, null, changeQuickRedirect, true, 11836, new Class[]{Context.class, String.class, String.class, String.class, String.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, url, json, referer_url, useragent, bundle}, null, changeQuickRedirect, true, 11836, new Class[]{Context.class, String.class, String.class, String.class, String.class, Bundle.class}, void.class);
            return;
        }
        Intent intent = new Intent();
        String className = "com.ss.android.video.MediaPlayerActivity";
        intent.setClassName(context, className);
        // Bundle extras go in first, so the four named extras below replace any bundle entries
        // with the same keys.
        if (bundle != null) intent.putExtras(bundle);

        intent.putExtra(INTENT_PLAY_URL, url);
        intent.putExtra(INTENT_PLAY_JSON, json);
        intent.putExtra(INTENT_REFERER_URL, referer_url);
        intent.putExtra(INTENT_USER_AGENT, useragent);
        context.startActivity(intent);
    }


    /**
     * Divides in double and truncates: cur 45000, total 120000 gives 37.5, cast to 37. A total of
     * 0 or less returns 0 instead of dividing by zero; cur above total yields more than 100, and a
     * negative cur a negative result.
     */
    public static int timeToPercent(long cur, long total) {
        if (total > 0) {
            return (int) (cur * 1.0 / total * 100.0);
        } else {
            return 0;
        }
    }

}
