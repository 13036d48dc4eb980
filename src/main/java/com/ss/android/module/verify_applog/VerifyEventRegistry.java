/*
 * A static table of sample analytics events used to fill the test editor. Each event name maps to
 * an array of parameter specs, and each spec is a key with two value arrays. The static block
 * registers three events at class load. buildEventJson turns a name into JSON with an "event"
 * field plus one value per key, drawn from the first or second array. buildRandomEventJson first
 * picks a registered name at random.
 */
package com.ss.android.module.verify_applog;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class VerifyEventRegistry {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Maps event name to specs shaped Pair(key, Pair(firstValues, secondValues)). Being a HashMap,
     * its key order is unspecified, and that order is what randomEventName indexes into.
     */
    private static Map<String, Pair<String, Pair<Object[], Object[]>>[]> eventRegistry = new HashMap();

    public VerifyEventRegistry() {
    }

    /**
     * Packs one parameter spec as Pair(key, Pair(okValues, illegalValues)), the shape
     * buildEventJson unpacks.
     */
    private static Pair<String, Pair<Object[], Object[]>> createParamPair(String key, Object[] okValues, Object[] illegalValues) {
        if (PatchProxy.isSupport(new Object[]{key, okValues, illegalValues}, (Object) null, patchRedirect, true, 18298, new Class[]{String.class, Object[].class, Object[].class}, Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{key, okValues, illegalValues}, (Object) null, patchRedirect, true, 18298, new Class[]{String.class, Object[].class, Object[].class}, Pair.class);
        } else {
            return new Pair(key, new Pair(okValues, illegalValues));
        }
    }

    /**
     * Picks a registered name at random. The index is |nextInt| % count: with 3 events and nextInt
     * returning -7, 7 % 3 = 1 selects the second key in map order.
     */
    static String randomEventName() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect, true, 18304, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect, true, 18304, new Class[0], String.class);
        } else {
            Object[] allKeys = eventRegistry.keySet().toArray();
            int size = Math.abs((new Random(System.currentTimeMillis())).nextInt()) % allKeys.length;
            // If nextInt returns Integer.MIN_VALUE, Math.abs leaves it negative and the remainder
            // is -2 for three events. This bounds check then returns null.
            return size >= 0 && size < allKeys.length ? allKeys[size].toString() : null;
        }
    }

    /**
     * Returns null for a null or unregistered name and on any exception while building. Otherwise
     * the object has "event" plus at most one value per spec key.
     */
    public static JSONObject buildEventJson(String eventName, boolean allOn) {
        if (PatchProxy.isSupport(new Object[]{eventName, new Byte((byte) (allOn ? 1 : 0))}, (Object) null, patchRedirect, true, 18315, new Class[]{String.class, Boolean.TYPE}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{eventName, new Byte((byte) (allOn ? 1 : 0))}, (Object) null, patchRedirect, true, 18315, new Class[]{String.class, Boolean.TYPE}, JSONObject.class);
        } else {
            Pair[] pairs = eventRegistry.get(eventName);
            if (pairs == null) {
                return null;
            } else {
                JSONObject json = new JSONObject();

                try {
                    json.put("event", eventName);
                    Pair[] items = pairs;
                    int len = pairs.length;

                    for (int i = 0; i < len; ++i) {
                        Pair valuePair = items[i];
                        String key = (String) valuePair.first;
                        Pair values = (Pair) valuePair.second;
                        Object[] okValues = (Object[]) values.first;
                        Object[] illegalValues = (Object[]) values.second;
                        // With allOn false, every key draws from its second array instead of its
                        // first.
                        if (!allOn) {
                            okValues = illegalValues;
                        }

                        // The index is the draw reduced modulo the array length. For duration's
                        // first array, {5001.1, 6000.1}, a draw of 5 gives 5 % 2 = 1 and selects
                        // 6000.1.
                        int pos = Math.abs((new Random(System.currentTimeMillis())).nextInt()) % okValues.length;
                        // A null entry is skipped, so drawing null from a second array leaves that
                        // key out of the JSON entirely.
                        if (pos < okValues.length && okValues[pos] != null) {
                            json.put(key, okValues[pos]);
                        }
                    }

                    return json;
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Combines randomEventName with buildEventJson; a null name makes buildEventJson return null,
     * which is passed straight through.
     */
    public static JSONObject buildRandomEventJson(boolean ok) {
        return PatchProxy.isSupport(new Object[]{new Byte((byte) (ok ? 1 : 0))}, (Object) null, patchRedirect, true, 18314, new Class[]{Boolean.TYPE}, JSONObject.class) ? (JSONObject) PatchProxy.accessDispatch(new Object[]{new Byte((byte) (ok ? 1 : 0))}, (Object) null, patchRedirect, true, 18314, new Class[]{Boolean.TYPE}, JSONObject.class) : buildEventJson(randomEventName(), ok);
    }

    /**
     * Stores the varargs array under the name as given, so registering the same name again
     * replaces its earlier specs.
     */
    private static void registerEvent(String eventName, Pair<String, Pair<Object[], Object[]>>... eventItems) {
        if (PatchProxy.isSupport(new Object[]{eventName, eventItems}, (Object) null, patchRedirect, true, 18299, new Class[]{String.class, Pair[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, eventItems}, (Object) null, patchRedirect, true, 18299, new Class[]{String.class, Pair[].class}, Void.TYPE);
        } else {
            eventRegistry.put(eventName, eventItems);
        }
    }

    static {
        // Runs once at class load, before any build call. The first array of each spec is what
        // buildEventJson uses when allOn is true; the second, which mixes types and includes
        // nulls, is used when allOn is false.
        registerEvent("click_test_event", createParamPair("enter_from", new Object[]{"list", "detail", "search"}, new Object[]{"xx", Integer.valueOf(123), null}), createParamPair("duration", new Object[]{Double.valueOf(5001.1D), Double.valueOf(6000.1D)}, new Object[]{null, Integer.valueOf(0), Integer.valueOf(16000), "x"}), createParamPair("position", new Object[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)}, new Object[]{null, "x", Integer.valueOf(4)}), createParamPair("scene_id", new Object[]{Integer.valueOf(10066)}, new Object[]{Integer.valueOf(1), null, "x"}), createParamPair("catagory_name", new Object[]{"x", "feed"}, new Object[]{Integer.valueOf(123), null}));
        registerEvent("video_test_play", createParamPair("last_video", new Object[]{"music", "movie", "live"}, new Object[]{null, Integer.valueOf(100), "x"}), createParamPair("duration", new Object[]{Double.valueOf(25001.1D), Double.valueOf(30000.1D)}, new Object[]{null, "xxx", Integer.valueOf(1)}), createParamPair("scene_id", new Object[]{Integer.valueOf(10067)}, new Object[]{Integer.valueOf(1), null, "x"}), createParamPair("video_id", new Object[]{Integer.valueOf(1), Integer.valueOf(100)}, new Object[]{null, "x"}));
        registerEvent("stay_test_page", createParamPair("gesture", new Object[]{"draw", "click", "scroll"}, new Object[]{Integer.valueOf(1), null, "c"}), createParamPair("duration", new Object[]{Double.valueOf(25001.1D), Double.valueOf(30000.1D)}, new Object[]{Integer.valueOf(1), "x", null}), createParamPair("group_id", new Object[]{"111", "222"}, new Object[]{Integer.valueOf(1), null}));
    }
}
