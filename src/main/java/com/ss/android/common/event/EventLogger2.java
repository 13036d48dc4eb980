/*
 * Static event logger in which every tag/label overload funnels into the seven-argument onEvent.
 * That method writes to AppLog and, for the default category only, also to the registered Agent;
 * v3 overloads funnel into onEventV3 instead. Shared static state holds the application context,
 * the agent and the version. init, setUmengAgent and setVersion may run in any order, since each
 * applies to the agent whatever the others already stored. An Agent failure on an event is caught,
 * so it never blocks AppLog.
 */
package com.ss.android.common.event;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * The app's analytics event logger. Each event (tag, label, two numbers and extra JSON) goes to
 * the app's analytics log (AppLog, category "umeng" unless one is given); plain tag/label events
 * and the activity lifecycle also go to the registered third-party Agent, if any. Events in the
 * "v3" form (a name and a JSON of params) go to AppLog under the category "event_v3".
 * The same logger is imported under other packages too; those classes extend this one.
 */
public class EventLogger2 {
    /**
     * This is the default category; only events in it also reach the agent.
     */
    public static final String CATEGORY_UMENG = "umeng";
    /**
     * This is the category under which v3 events go to AppLog.
     */
    public static final String CATEGORY_V3 = "event_v3";

    /**
     * A third-party analytics SDK that also gets the tag/label events and the lifecycle.
     */
    public interface Agent {
        void init(Context context);

        void onEvent(Context context, String event);

        void onEvent(Context context, String event, String label);

        void onPause(Context context);

        void onResume(Context context);

        void setCustomVersion(String name);

        void setCustomVersionCode(int code);

        void setUmengChannel(String channel);
    }

    /**
     * The field is volatile so an agent set on one thread is seen by loggers on others. Readers
     * copy it into a local before the null check, so it cannot change between the check and the
     * call.
     */
    private static volatile Agent sAgent;
    /**
     * This is the context kept by init, used whenever a caller passes no context.
     */
    private static Context sContext;
    /**
     * The version is kept so an agent set later gets it too; a null name means no version has been
     * given yet.
     */
    private static String sVersionName;
    private static int sVersionCode;

    protected EventLogger2() {
    }

    /**
     * Keeps the app name and context; an agent set before or after is initialised with it.
     */
    public static void init(String appName, Context context, String trackingId, boolean debug) {
        // Prefers the application context so a passed activity is not held, falling back to the
        // context itself when it has none. A null context keeps the earlier one.
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        Agent agent = sAgent;
        // An agent set before init is initialised here; one set after init is initialised in
        // setUmengAgent.
        if (agent != null && sContext != null) {
            agent.init(sContext);
        }
    }

    /**
     * Null clears the agent. A non-null agent is given the stored context and version at once,
     * where they exist.
     */
    public static void setUmengAgent(Agent agent) {
        sAgent = agent;
        if (agent == null) {
            return;
        }
        if (sContext != null) {
            agent.init(sContext);
        }
        // The code is applied only together with a name, since a non-null name marks that
        // setVersion has run.
        if (sVersionName != null) {
            agent.setCustomVersion(sVersionName);
            agent.setCustomVersionCode(sVersionCode);
        }
    }

    public static void setVersion(String versionName, int versionCode) {
        sVersionName = versionName;
        sVersionCode = versionCode;
        Agent agent = sAgent;
        if (agent != null) {
            agent.setCustomVersion(versionName);
            agent.setCustomVersionCode(versionCode);
        }
    }

    /**
     * Lifecycle calls go only to the agent, not to AppLog, and are dropped when there is no agent
     * or no context.
     */
    public static void onPause(Context context) {
        Agent agent = sAgent;
        if (agent != null && context != null) {
            agent.onPause(context);
        }
    }

    public static void onResume(Context context) {
        Agent agent = sAgent;
        if (agent != null && context != null) {
            agent.onResume(context);
        }
    }

    // ---- tag/label events ----

    public static void onEvent(String tag) {
        // This uses the context from init, which is null before init runs; AppLog then receives a
        // null context.
        onEvent(sContext, tag, (String) null, 0L, 0L, (JSONObject) null);
    }

    public static void onEvent(Context context, String tag) {
        onEvent(context, tag, (String) null, 0L, 0L, (JSONObject) null);
    }

    public static void onEvent(Context context, String tag, String label) {
        onEvent(context, tag, label, 0L, 0L, (JSONObject) null);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue, (JSONObject) null);
    }

    /**
     * All shorter tag/label forms end here and use the default category.
     */
    public static void onEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, CATEGORY_UMENG, tag, label, value, extValue, extJson);
    }

    /**
     * The full form: a null category is the default "umeng" category.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        // A null tag is dropped before anything is logged.
        if (tag == null) {
            return;
        }
        String cat = category != null ? category : CATEGORY_UMENG;
        AppLog.onEvent(context, cat, tag, label, value, extValue, extJson);
        Agent agent = sAgent;
        // The agent needs a context: the caller's if given, else the stored one. Without either,
        // the agent is skipped, though AppLog already got the event.
        Context ctx = context != null ? context : sContext;
        // Only default-category events reach the agent; for example, category "event_v3" or any
        // custom category goes to AppLog alone.
        if (agent != null && ctx != null && CATEGORY_UMENG.equals(cat)) {
            try {
                // A null label picks the agent's two-argument onEvent.
                if (label == null) {
                    agent.onEvent(ctx, tag);
                } else {
                    agent.onEvent(ctx, tag, label);
                }
            } catch (Throwable e) {
                // the agent's failure does not stop the app's own log
            }
        }
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        onEvent(context, category, tag, label, value, extValue, (JSONObject) null);
    }

    public static void onEventWithCategory(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, category, tag, label, value, extValue, extJson);
    }

    public static void onEventWithExtra(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    /**
     * The extra is the event's log extra string; it goes into the extra JSON as "log_extra".
     */
    public static void onEventWithExtra(Context context, String tag, String label, long value, long extValue, String logExtra) {
        // A null logExtra sends no extra JSON; otherwise, for example, "abc" becomes
        // {"log_extra":"abc"}.
        JSONObject extJson = null;
        if (logExtra != null) {
            extJson = new JSONObject();
            try {
                extJson.put("log_extra", logExtra);
            } catch (Exception e) {
                extJson = null;
            }
        }
        onEvent(context, tag, label, value, extValue, extJson);
    }

    public static void onEventWithJson(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    public static void onEventWithValues(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    public static void onEventWithValues(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue, (JSONObject) null);
    }

    public static void onEventWithValue(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue, (JSONObject) null);
    }

    /**
     * The group and item ids travel in the value and extValue slots.
     */
    public static void onEventWithIds(Context context, String tag, String label, long groupId, long itemId) {
        onEvent(context, tag, label, groupId, itemId, (JSONObject) null);
    }

    public static void onEventWithoutExtra(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue, (JSONObject) null);
    }

    public static void log(Context context, String tag, String label) {
        onEvent(context, tag, label);
    }

    public static void sendEvent(Context context, String tag, String label) {
        onEvent(context, tag, label);
    }

    public static void sendEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue, (JSONObject) null);
    }

    public static void logEvent(Context context, String tag, String label) {
        onEvent(context, tag, label);
    }

    public static void logEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue, (JSONObject) null);
    }

    public static void logEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, tag, label, value, extValue, extJson);
    }

    /**
     * An event with its own category: (category, tag, label, value[, extra JSON]).
     */
    public static void logEvent(Context context, String category, String tag, String label, long value) {
        // extValue is always 0 in these category forms.
        onEvent(context, category, tag, label, value, 0L, (JSONObject) null);
    }

    public static void logEvent(Context context, String category, String tag, String label, long value, JSONObject extJson) {
        onEvent(context, category, tag, label, value, 0L, extJson);
    }

    public static void logEventWithValues(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue, (JSONObject) null);
    }

    // ---- events in the "v3" form: a name and its params ----

    public static void onEventV3(String event, JSONObject params) {
        // v3 events skip the agent and carry no label or numbers. A null name is dropped, and the
        // context is the one stored by init.
        if (event != null) {
            AppLog.onEvent(sContext, CATEGORY_V3, event, null, 0L, 0L, params);
        }
    }

    public static void onEvent(String event, JSONObject params) {
        onEventV3(event, params);
    }

    public static void logEvent(String event, JSONObject params) {
        onEventV3(event, params);
    }

    public static void logEventV3(String event, JSONObject params) {
        onEventV3(event, params);
    }

    public static void onEvent(String event, Bundle params) {
        onEventV3(event, toJson(params));
    }

    public static void logEvent(String event, Bundle params) {
        onEventV3(event, toJson(params));
    }

    /**
     * Copies each bundle entry through JSONObject.wrap. A null bundle gives an empty JSON, so the
     * event is still logged, with no params.
     */
    private static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (Exception e) {
                    // a value that JSON cannot hold is left out
                }
            }
        }
        return json;
    }
}
