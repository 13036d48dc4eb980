/*
 * Declares the push manager's calls for setup at application start, registration with the self and
 * third-party channels, alias, tracking and common HTTP params; callers reach it only through
 * these signatures.
 */
package com.bytedance.common.plugin.interfaces.pushmanager;

import android.content.Context;

import java.util.Map;

/**
 * The push manager (SsPushManager on the host, the lite plugin behind it).
 */
public interface ISsPushManager {
    Map<String, String> getHttpCommonParams();

    void handleAppLogUpdate(Context context, String value, Map<String, String> map);

    /**
     * This overload of handleAppLogUpdate takes the map before a boolean flag, so the compiler
     * picks the overload from the argument types.
     */
    void handleAppLogUpdate(Context context, Map<String, String> map, boolean flag);

    void initDaemon(Context context);

    void initPushOnApplication(Context context, IMessageContext messageContext);

    boolean isPushAvailable(Context context, int pushType);

    void registerAllThirdPush(Context context);

    void registerSelfPush(Context context);

    void setAlias(Context context, String alias, int type);

    void trackPush(Context context, int type, Object data);

    void unRegisterAllThirdPush(Context context);
}
