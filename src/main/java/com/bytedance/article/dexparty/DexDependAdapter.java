package com.bytedance.article.dexparty;

import android.content.Context;

/**
 * What the separately loaded dex party manager and the app offer each other: the manager gets the
 * app's adapter (setAdapter) and starts the Weibo SDK; the app's adapter answers network, SSO and log
 * questions.
 */
public interface DexDependAdapter {
    void initWeiboSdk(Context context, String appId);

    boolean isNetworkAvailable(Context context);

    boolean canUseWeiBoSso();

    int getWeiBoSSOReqCode();

    void monitorSoLoad(String name, boolean status);

    void loggerD(String tag, String msg);

    boolean loggerDebug();

    void setAdapter(DexDependAdapter adapter);
}
