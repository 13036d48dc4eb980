/*
 * Assigns the app to A/B experiment groups and builds the group and client strings that other code
 * reads from it. On the main process it either restores layers and client keys saved in the
 * "app_setting" preferences, or, when the version code differs from the last one, runs
 * AbMigrator.migrateAbVersion and rebuilds everything from the "ab.json" asset. In the rebuild,
 * each traffic layer reuses or draws a slot in [0, 1000), its filters are checked, and the
 * experiment whose region holds the slot is picked and saved. Server configs later update
 * ab_version and client key values, clear the cached client string and notify registered
 * observers.
 */
package com.ss.android.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.util.ProcessUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton; all state lives in the one instance built by getInstance and in the
 * shared "app_setting" preferences.
 */
public final class AbManager {
    /**
     * Handed to the PatchProxy.isSupport calls below; when such a call returns true the method
     * returns what accessDispatch gives and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static AbManager instance;

    // Version code the app ran with before; compared with the current one to detect upgrades.
    private static int lastVersionCode;

    /**
     * Maps a preference key to a table from that key's stored value to the label getAbClient
     * emits; "__default_key" entries never land here, they only seed a default preference value.
     */
    private final Map<String, Map<String, String>> clientKeys = new HashMap<>();

    /**
     * One AbLayer per named layer in the order of the traffic map, holding the chosen experiment,
     * the slot and the end timestamp; persisted as "ab_traffic_map".
     */
    private final List<AbLayer> trafficLayers = new ArrayList<>();

    /**
     * Set only when initialize finishes on the main process with preferences available; while
     * false, the getters return their fields unbuilt and extractServerConfig does nothing.
     */
    private boolean initialized;

    /**
     * Each observer gets onChanged from notifyChanged after a server config changed stored values.
     */
    private com.bytedance.common.utility.collection.ListenerList<DataSetObserver> observers = new com.bytedance.common.utility.collection.ListenerList<>();

    /**
     * Stays -1 until initialize reads it; matchFilters compares it against "first_install_version"
     * bounds.
     */
    private int firstInstallVersion = -1;

    /**
     * Read from preferences in initialize and replaced by extractServerConfig when the server
     * sends a different one.
     */
    private String abVersion;
    /**
     * Built lazily by getAbGroup and kept afterwards; nothing in this class clears it.
     */
    private String abGroup;
    /**
     * Built lazily by getAbClient; notifyChanged sets it to null so it is rebuilt from the new
     * preference values.
     */
    private String abClient;

    private AppCallbacks appCallbacks;

    /**
     * Returns the parsed int or defaultValue for null, empty or unparsable input; "-7" gives -7,
     * "12a" gives defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{value, new Integer(defaultValue)}, null, changeQuickRedirect, true, 4545,
                new Class[]{String.class, int.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{value, new Integer(defaultValue)}, null,
                    changeQuickRedirect, true, 4545, new Class[]{String.class, int.class}, int.class);
        }
        // Any NumberFormatException, including a number beyond the int range, leaves defaultValue
        // untouched.
        try {
            if (value != null && value.length() != 0) {
                defaultValue = Integer.parseInt(value);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Double-checked lazy creation; appCallbacks is used only by the call that creates the
     * instance, later calls get the existing one whatever they pass.
     */
    public static AbManager getInstance(AppCallbacks appCallbacks) {
        if (PatchProxy.isSupport(new Object[]{appCallbacks}, null, changeQuickRedirect, true, 4525,
                new Class[]{AppCallbacks.class}, AbManager.class)) {
            return (AbManager) PatchProxy.accessDispatch(new Object[]{appCallbacks}, null, changeQuickRedirect, true,
                    4525, new Class[]{AppCallbacks.class}, AbManager.class);
        }
        if (instance == null) {
            synchronized (AbManager.class) {
                if (instance == null) {
                    instance = new AbManager(appCallbacks);
                }
            }
        }

        return instance;
    }

    /**
     * Must be called before the first getInstance, since initialize reads lastVersionCode once; 0
     * or less makes initialize treat the run as a fresh install.
     */
    public static void setLastVersionCode(int versionCode) {
        lastVersionCode = versionCode;
    }

    private AbManager(AppCallbacks appCallbacks) {
        initialize(appCallbacks);
    }

    private void initialize(AppCallbacks appCallbacks) {
        if (PatchProxy.isSupport(new Object[]{appCallbacks}, this, changeQuickRedirect, false, 4531,
                new Class[]{AppCallbacks.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{appCallbacks}, this, changeQuickRedirect, false, 4531,
                    new Class[]{AppCallbacks.class}, void.class);
            return;
        }
        this.appCallbacks = appCallbacks;
        // Only the main process loads or writes A/B state; elsewhere initialized stays false so
        // getAbVersion returns null and the other getters return their unset fields.
        if (!ProcessUtils.isMainProcess(this.appCallbacks.getContext())) {
            if (Logger.debug()) {
                Logger.d("AbManager", "Don't support non-main-process init.");
            }
            initialized = false;
            return;
        }

        SharedPreferences preferences = getPreferences();
        // Without preferences initialized also stays false, with the same effect as a non-main
        // process.
        if (preferences == null) {
            return;
        }

        abVersion = preferences.getString("ab_version", "");
        firstInstallVersion = preferences.getInt("ab_first_install_version", -1);
        int savedVersion = lastVersionCode;
        int currentVersion = this.appCallbacks.getVersionCode();
        // A fresh install overwrites any stored first install version: lastVersionCode 0 and
        // current version 120 save and use 120.
        if (savedVersion <= 0) {
            preferences.edit().putInt("ab_first_install_version", currentVersion).apply();
            firstInstallVersion = currentVersion;
        }
        if (Logger.debug()) {
            Logger.d("AbManager", "first install version: " + firstInstallVersion);
        }
        // An unchanged version reuses the saved slots and experiments so assignments stay stable;
        // any difference, including a fresh install where 0 differs from the current code,
        // migrates and rebuilds from the asset.
        if (currentVersion == savedVersion) {
            initFromLocal();
        } else {
            if (Logger.debug()) {
                Logger.d("AbManager", "upgrade from " + savedVersion + " to " + currentVersion);
            }
            AbMigrator.migrateAbVersion(this);
            initFromAssets();
        }

        // Set even when reading or parsing the asset failed, leaving empty layers and keys.
        initialized = true;
        if (Logger.debug()) {
            Logger.d("AbManager", "AbGroup: " + getAbGroup());
            Logger.d("AbManager", "AbClient: " + getAbClient());
        }
    }

    private void initFromLocal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4533, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4533, new Class[0], void.class);
            return;
        }
        if (Logger.debug()) {
            Logger.d("AbManager", "init from local.");
        }

        // Both collections come only from preferences here; no slot is drawn and no filter is
        // checked again.
        restoreTrafficLayers();
        restoreClientKeys();

        if (Logger.debug()) {
            Logger.d("AbManager", "mAbLayer = " + trafficLayers);
            Logger.d("AbManager", "mAbClientKeys = " + clientKeys);
        }
    }

    private void initFromAssets() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4534, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4534, new Class[0], void.class);
            return;
        }
        if (Logger.debug()) {
            Logger.d("AbManager", "init from file.");
        }

        InputStream in = null;
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are joined without separators, which keeps JSON intact since line breaks are only
        // whitespace there.
        try {
            in = appCallbacks.getContext().getAssets().open("ab.json");
            if (in == null) {
                return;
            }

            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String configString = stringBuilder.toString();
        // An empty or unreadable asset leaves layers and client keys empty and writes nothing to
        // preferences.
        if (!StringUtils.isEmpty(configString)) {
            try {
                JSONObject abObject = new JSONObject(configString);
                // Filter keys load first because their "__default_key" values are written with
                // apply, which updates the in-memory preferences at once, so the layer filters
                // checked next already see those defaults; an exception at any step skips the
                // saves after it.
                loadFilterKeys(abObject.optJSONObject("filter_keys"));
                updateTrafficLayers(abObject.optJSONArray("traffic_map"));
                saveClientKeys();
                persistTraffic();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (Logger.debug()) {
            Logger.d("AbManager", "mAbLayers = " + trafficLayers);
            Logger.d("AbManager", "mAbClientKeys = " + clientKeys);
        }
    }

    /**
     * An empty or invalid "ab_client_keys" string makes the JSONObject constructor throw, so
     * jsonObject stays null and loadFilterKeys leaves clientKeys empty.
     */
    private void restoreClientKeys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4536, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4536, new Class[0], void.class);
            return;
        }
        JSONObject jsonObject = null;
        try {
            String clientKeysString = getPreferences().getString("ab_client_keys", "");
            jsonObject = new JSONObject(clientKeysString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        loadFilterKeys(jsonObject);
    }

    /**
     * Rebuilds clientKeys from {prefKey: {storedValue: label}}; e.g. {"feed_style": {"1": "f1",
     * "2": "f2", "__default_key": "1"}} stores feed_style = "1" if absent and keeps feed_style ->
     * {1: f1, 2: f2}, so getAbClient yields "f1".
     */
    private void loadFilterKeys(JSONObject filterKeys) {
        if (PatchProxy.isSupport(new Object[]{filterKeys}, this, changeQuickRedirect, false, 4535,
                new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{filterKeys}, this, changeQuickRedirect, false, 4535,
                    new Class[]{JSONObject.class}, void.class);
            return;
        }
        // Cleared before the null check, so null or empty input leaves no client keys at all.
        clientKeys.clear();
        if (filterKeys == null || filterKeys.length() <= 0) {
            return;
        }

        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();

        Iterator<String> keys = filterKeys.keys();
        String key;
        JSONObject jsonObject;
        Iterator<String> innerKeys;
        String innerKey;
        String innerValue;
        Map<String, String> innerMap;
        boolean needApply = false;
        while (keys.hasNext()) {
            key = keys.next();
            if (StringUtils.isEmpty(key)) {
                continue;
            }

            jsonObject = filterKeys.optJSONObject(key);
            if (jsonObject == null) {
                continue;
            }

            innerKeys = jsonObject.keys();
            innerMap = new HashMap<>();
            while (innerKeys.hasNext()) {
                innerKey = innerKeys.next();
                innerValue = jsonObject.optString(innerKey);
                // Entries with an empty name or value, including non-string values that optString
                // turns into "", are ignored.
                if (StringUtils.isEmpty(innerKey) || StringUtils.isEmpty(innerValue)) {
                    continue;
                }

                if ("__default_key".equals(innerKey)) {
                    // A default never overwrites an existing preference, so a value from the
                    // server or an experiment result already stored wins.
                    if (!preferences.contains(key)) {
                        editor.putString(key, innerValue);
                        if (Logger.debug()) {
                            Logger.d("AbManager", "set defalut value: " + key + " = " + innerValue);
                        }
                        needApply = true;
                    }
                } else {
                    innerMap.put(innerKey, innerValue);
                }
            }

            // A key whose table held only a default or only empty entries is not kept, so it never
            // appears in getAbClient or extractServerConfig.
            if (!innerMap.isEmpty()) {
                clientKeys.put(key, innerMap);
            }
        }
        // All defaults go out in one apply, and only when at least one was written.
        if (needApply) {
            editor.apply();
        }
    }

    /**
     * Writes clientKeys back as nested JSON under "ab_client_keys", skipping empty tables and
     * entries; an empty map still writes "{}".
     */
    private void saveClientKeys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4537, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4537, new Class[0], void.class);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        if (!clientKeys.isEmpty()) {
            Set<Map.Entry<String, Map<String, String>>> keysEntrySet = clientKeys.entrySet();
            Map<String, String> innerMap;
            Set<String> innerKeySet;
            JSONObject innerJsonObject;
            String innerValue;
            for (Map.Entry<String, Map<String, String>> entry : keysEntrySet) {
                innerMap = entry.getValue();
                if (innerMap == null || innerMap.isEmpty()) {
                    continue;
                }

                innerKeySet = innerMap.keySet();
                innerJsonObject = new JSONObject();
                for (String innerKey : innerKeySet) {
                    innerValue = innerMap.get(innerKey);
                    if (StringUtils.isEmpty(innerKey) || StringUtils.isEmpty(innerValue)) {
                        continue;
                    }

                    com.bytedance.common.utility.JsonUtils.putJsonSafely(innerJsonObject, innerKey, innerValue);
                }

                com.bytedance.common.utility.JsonUtils.putJsonSafely(jsonObject, entry.getKey(), innerJsonObject);
            }
        }

        String clientKeysString = jsonObject.toString();
        getPreferences().edit().putString("ab_client_keys", clientKeysString).apply();
    }

    /**
     * All filters must pass; null filters pass, and entries with an empty key or value are skipped
     * and so count as passing.
     */
    private boolean matchFilters(JSONObject filters) {
        if (PatchProxy.isSupport(new Object[]{filters}, this, changeQuickRedirect, false, 4541,
                new Class[]{JSONObject.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{filters}, this, changeQuickRedirect, false, 4541,
                    new Class[]{JSONObject.class}, boolean.class);
        }
        if (filters == null) {
            return true;
        }

        boolean queryOrInChannelName;
        Iterator<String> keys = filters.keys();
        String key;
        String value;
        boolean matchResult;
        int max;
        String versionString;
        String channelName;
        String[] channelsArray;
        String channel;
        SharedPreferences preferences = getPreferences();
        while (keys.hasNext()) {
            key = keys.next();
            value = filters.optString(key);
            if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                continue;
            }

            matchResult = false;
            // Dots are stripped before parsing, so ">=6.5.0" gives min 650, ">6.5" gives min 66,
            // "<7" gives max 6; ">=" and "<=" are tested before ">" and "<" because those prefixes
            // also match them.
            if ("first_install_version".equals(key)) {
                int min = Integer.MIN_VALUE;
                max = Integer.MAX_VALUE;
                if (value.startsWith(">=")) {
                    value = value.substring(2);
                    versionString = value.replaceAll("\\.", "");
                    min = parseIntOrDefault(versionString, min);

                } else if (value.startsWith("<=")) {
                    value = value.substring(2);
                    versionString = value.replaceAll("\\.", "");
                    max = parseIntOrDefault(versionString, max);

                } else if (value.startsWith(">")) {
                    value = value.substring(1);
                    versionString = value.replaceAll("\\.", "");
                    min = parseIntOrDefault(versionString, min) + 1;

                } else if (value.startsWith("<")) {
                    value = value.substring(1);
                    versionString = value.replaceAll("\\.", "");
                    max = parseIntOrDefault(versionString, max) - 1;

                } else {
                    // A bound without one of the four operators skips this filter instead of
                    // failing it.
                    continue;
                }

                // Inclusive range check: with ">=650", a first install version of 650 passes and
                // 649 fails.
                matchResult = min <= firstInstallVersion && firstInstallVersion <= max;

            } else if ("channel".equals(key)) {
                channelName = appCallbacks.getChannel();
                // With no app channel the channel filter is skipped and counts as passing.
                if (StringUtils.isEmpty(channelName)) {
                    continue;
                }

                queryOrInChannelName = false;
                // A leading "!" inverts the match, and a lone "!" skips the filter; with "!a, b"
                // and channel "b", " b" trims to "b", matches, and the inversion fails the layer.
                if (value.startsWith("!")) {
                    queryOrInChannelName = true;
                    if (value.length() > 1) {
                        value = value.substring(1);
                    } else {
                        continue;
                    }
                }

                channelsArray = value.split(",");
                if (channelsArray == null || channelsArray.length <= 0) {
                    continue;
                }

                for (String aChannelsArray : channelsArray) {
                    channel = aChannelsArray;
                    if (StringUtils.isEmpty(channel)) {
                        continue;
                    }
                    if (channelName.equals(channel.trim())) {
                        matchResult = true;
                        break;
                    }
                }

                if (queryOrInChannelName) {
                    matchResult = !matchResult;
                }

            } else if ("end_timestamp".equals(key)) {
                // Passes while the end time is 0 or less or not yet reached, measured in
                // System.currentTimeMillis milliseconds.
                long endTime = Long.valueOf(value);
                if (endTime > 0 && endTime < System.currentTimeMillis()) {
                    matchResult = false;
                } else {
                    matchResult = true;
                }

            } else if (value.equals(preferences.getString(key, ""))) {
                matchResult = true;
            }

            // The first failing filter ends the check with false.
            if (!matchResult) {
                return false;
            }
        }

        return true;

    }

    /**
     * Reloads the saved layers first so a layer that appears again under the same name keeps its
     * old slot and therefore its region; matched old layers are removed from the copy, so a name
     * listed twice reuses the old slot only once.
     */
    private void updateTrafficLayers(JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, this, changeQuickRedirect, false, 4538,
                new Class[]{JSONArray.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{jsonArray}, this, changeQuickRedirect, false, 4538,
                    new Class[]{JSONArray.class}, void.class);
            return;
        }
        restoreTrafficLayers();
        List<AbLayer> lastTrafficLayers = new ArrayList<>(trafficLayers);
        trafficLayers.clear();
        // A null or empty traffic map leaves no layers at all.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }

        int originalRandomNum;
        AbLayer lastLayer;
        JSONObject filters;
        JSONArray experiments;
        String experiment;
        int arrayLength = jsonArray.length();
        JSONObject jsonObject;
        String layerName;
        Random random = new Random();
        for (int counter = 0; counter < arrayLength; counter++) {
            jsonObject = jsonArray.optJSONObject(counter);
            if (jsonObject == null) {
                continue;
            }

            layerName = jsonObject.optString("layer_name");
            if (StringUtils.isEmpty(layerName)) {
                continue;
            }

            originalRandomNum = -1;
            Iterator<AbLayer> iterator = lastTrafficLayers.iterator();
            while (iterator.hasNext()) {
                lastLayer = iterator.next();
                if (lastLayer == null) {
                    continue;
                }

                if (layerName.equals(lastLayer.name)) {
                    originalRandomNum = lastLayer.randomNum;
                    iterator.remove();
                    if (Logger.debug()) {
                        Logger.d("AbManager", "layerName = " + layerName + ", last randomNum = " + originalRandomNum);
                    }
                    break;
                }
            }

            // Each layer keeps a slot in [0, 1000) across updates; a new one is drawn if none is valid.
            if (originalRandomNum < 0 || originalRandomNum >= 1000) {
                originalRandomNum = random.nextInt(1000);
            }

            filters = jsonObject.optJSONObject("filters");
            // The end timestamp is stored even when the filters fail, alongside "__no_experiment".
            long endTimeStamp = parseEndTimestamp(filters);
            experiment = null;
            // A layer whose filters fail still keeps its slot, so it lands in the same region if a
            // later map's filters pass.
            if (matchFilters(filters)) {
                experiments = jsonObject.optJSONArray("experiments");
                experiment = chooseExperiment(originalRandomNum, experiments);
            }
            if (StringUtils.isEmpty(experiment)) {
                experiment = "__no_experiment";
            }

            trafficLayers.add(new AbLayer(layerName, experiment, originalRandomNum, endTimeStamp));
        }
    }

    /**
     * Returns the "end_timestamp" filter value as a long, or -1 when filters are null or have no
     * such entry.
     */
    private long parseEndTimestamp(JSONObject filters) {
        if (PatchProxy.isSupport(new Object[]{filters}, this, changeQuickRedirect, false, 4540,
                new Class[]{JSONObject.class}, long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{filters}, this, changeQuickRedirect, false, 4540,
                    new Class[]{JSONObject.class}, long.class);
        }
        long endTimestamp = -1;
        if (filters == null) {
            return endTimestamp;
        }

        Iterator<String> keys = filters.keys();
        String key;
        String value;
        while (keys.hasNext()) {
            key = keys.next();
            value = filters.optString(key);
            if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                continue;
            }

            if ("end_timestamp".equals(key)) {
                return Long.valueOf(value);
            }
        }

        return endTimestamp;
    }

    /**
     * Picks the first experiment whose inclusive [min_region, max_region] holds the slot; with
     * slot 437 and regions a: 0..499, b: 500..999, "a" is chosen. No match or no experiments
     * returns "__no_experiment".
     */
    private String chooseExperiment(int randomNum, JSONArray experiments) {
        if (PatchProxy.isSupport(new Object[]{new Integer(randomNum), experiments}, this, changeQuickRedirect, false,
                4542, new Class[]{int.class, JSONArray.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(randomNum), experiments}, this,
                    changeQuickRedirect, false, 4542, new Class[]{int.class, JSONArray.class}, String.class);
        }
        String resultGroupName = "__no_experiment";

        if (experiments == null || experiments.length() <= 0) {
            return resultGroupName;
        }

        int length = experiments.length();
        boolean hasChanged = false;
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        JSONObject jsonObject;
        String groupName;
        int minRange;
        int maxRange;
        JSONObject results;
        Iterator<String> keys;
        String key;
        String value;
        for (int i = 0; i < length; i++) {
            jsonObject = experiments.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }

            groupName = jsonObject.optString("group_name");
            minRange = jsonObject.optInt("min_region", -1);
            maxRange = jsonObject.optInt("max_region", -1);
            // Entries with no group name, a missing or negative bound, or min above max are
            // skipped.
            if (StringUtils.isEmpty(groupName) || minRange < 0 || maxRange < 0 || minRange > maxRange) {
                continue;
            }

            if (randomNum >= minRange && randomNum <= maxRange) {
                results = jsonObject.optJSONObject("results");
                if (results != null) {
                    // An empty results object picks the group without writing any preference.
                    if (results.length() <= 0) {
                        resultGroupName = groupName;
                        break;
                    }
                    keys = results.keys();
                    if (Logger.debug()) {
                        Logger.d("AbManager", "hit experiment: " + groupName);
                    }

                    while (keys.hasNext()) {
                        key = keys.next();
                        value = results.optString(key);
                        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                            continue;
                        }

                        // Result values are written only for preferences not present yet, so an
                        // existing value from the server or a default stays in place.
                        if (preferences.getAll().get(key) == null) {
                            editor.putString(key, value);
                            if (Logger.debug()) {
                                Logger.d("AbManager", "save experiment result: " + key + " = " + value);
                            }
                            hasChanged = true;
                        }

                    }
                }

                // A null results object also picks the group, writing nothing.
                resultGroupName = groupName;
                break;
            }
        }

        if (hasChanged) {
            editor.apply();
        }

        return resultGroupName;
    }

    /**
     * Replaces trafficLayers with the layers saved under "ab_traffic_map"; entries that are not
     * objects or for which AbLayer.fromJson returns null are dropped.
     */
    private void restoreTrafficLayers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4539, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4539, new Class[0], void.class);
            return;
        }
        trafficLayers.clear();
        JSONArray jsonArray = null;
        SharedPreferences preferences = getPreferences();
        String mapString = preferences.getString("ab_traffic_map", "");
        try {
            if (!StringUtils.isEmpty(mapString)) {
                jsonArray = new JSONArray(mapString);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }

        JSONObject jsonObject;
        AbLayer abLayer;
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            abLayer = AbLayer.fromJson(jsonObject);
            if (abLayer != null) {
                trafficLayers.add(abLayer);
            }
        }
    }

    /**
     * Writes the layers to "ab_traffic_map" and merges each layer's name and experiment into
     * "ab_experiment_history"; older history entries stay, and layers without an experiment add
     * nothing.
     */
    private void persistTraffic() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4543, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4543, new Class[0], void.class);
            return;
        }
        SharedPreferences preferences =  getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        String historyString = preferences.getString("ab_experiment_history", "");
        JSONObject historyJson = null;
        if (!StringUtils.isEmpty(historyString)) {
            try {
                historyJson = new JSONObject(historyString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (historyJson == null) {
            historyJson = new JSONObject();
        }

        JSONArray array = new JSONArray();
        if (!trafficLayers.isEmpty()) {
            JSONObject jsonObject;
            for (AbLayer abLayer : trafficLayers) {
                jsonObject = abLayer.toJson();
                if (jsonObject.length() > 0) {
                    array.put(jsonObject);
                    if (!"__no_experiment".equals(abLayer.experiment)) {
                        com.bytedance.common.utility.JsonUtils.putJsonSafely(historyJson, abLayer.name, abLayer.experiment);
                    }
                } else {
                    // If any layer serializes to an empty object, the method returns before
                    // putting either key, so neither preference is written.
                    return;
                }
            }
        }

        editor.putString("ab_traffic_map", array.toString());
        editor.putString("ab_experiment_history", historyJson.toString());
        editor.apply();
    }

    /**
     * abClient is rebuilt before the observers run, so getAbClient inside onChanged sees the new
     * preference values; abGroup is left as it was.
     */
    private void notifyChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4544, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4544, new Class[0], void.class);
            return;
        }
        abClient = null;
        getAbClient();
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }

    /**
     * Returns null until initialization has finished.
     */
    public String getAbVersion() {
        return initialized ? abVersion : null;
    }

    public void registerObserver(DataSetObserver observer) {
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, 4529,
                new Class[]{DataSetObserver.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, 4529,
                    new Class[]{DataSetObserver.class}, void.class);
            return;
        }
        observers.add(observer);
    }

    /**
     * All A/B state shares the private "app_setting" file, together with the preference keys that
     * filters and client keys read.
     */
    SharedPreferences getPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4532, new Class[0],
                SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4532,
                    new Class[0], SharedPreferences.class);
        }
        return appCallbacks.getContext().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    /**
     * Takes "ab_version" and, only for names already in clientKeys, non-empty values from
     * "ab_settings"; differing ones are saved in one apply followed by notifyChanged. Layers and
     * experiments are not recomputed here.
     */
    public void extractServerConfig(JSONObject serverConfig) {
        if (PatchProxy.isSupport(new Object[]{serverConfig}, this, changeQuickRedirect, false, 4526,
                new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{serverConfig}, this, changeQuickRedirect, false, 4526,
                    new Class[]{JSONObject.class}, void.class);
            return;
        }
        if (!initialized) {
            return;
        }

        if (serverConfig == null || serverConfig.length() <= 0) {
            return;
        }

        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();

        boolean hasChanged = false;
        // optString returns "" for a missing key, so a config without ab_version compared to a
        // stored "" changes nothing.
        String version = serverConfig.optString("ab_version");
        if (!StringUtils.equal(version, abVersion)) {
            hasChanged = true;
            abVersion = version;
            editor.putString("ab_version", abVersion);
        }

        JSONObject clientJson = serverConfig.optJSONObject("ab_settings");
        if (!clientKeys.isEmpty() && clientJson != null && clientJson.length() > 0) {
            Set<String> keys = clientKeys.keySet();
            String value;
            for (String key : keys) {
                value = clientJson.optString(key);
                // An empty server value never clears a stored one.
                if (StringUtils.isEmpty(value)) {
                    continue;
                } else if (!StringUtils.equal(value, preferences.getString(key, ""))) {
                    hasChanged = true;
                    editor.putString(key, value);
                    if (Logger.debug()) {
                        Logger.d("AbManager", "extractServerConfig: " + key + " = " + value);
                    }
                }
            }
        }

        if (hasChanged) {
            editor.apply();
            notifyChanged();
        }
    }

    /**
     * Joins, in layer order with commas, the experiments of layers that have a real experiment and
     * have not passed their end time; layers feed: "f_b", ad: "__no_experiment" and ui: "u_a"
     * already ended give "f_b".
     */
    public String getAbGroup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4527, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4527,
                    new Class[0], String.class);
        }
        // Before initialization this returns the unset field.
        if (!initialized) {
            return abGroup;
        }

        // Built once and then cached, so layers that expire later still appear until the process
        // restarts.
        if (abGroup == null) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean isFirst = true;
            for (AbLayer abLayer : trafficLayers) {
                if (abLayer == null) {
                    continue;
                }
                if (StringUtils.isEmpty(abLayer.experiment) ||
                        "__default_key".equals(abLayer.experiment) ||
                        "__no_experiment".equals(abLayer.experiment)) {
                    continue;
                }

                if (abLayer.endTimeStamp > 0 && abLayer.endTimeStamp < System.currentTimeMillis()) {
                    continue;
                }

                if (isFirst) {
                    isFirst = false;
                } else {
                    stringBuilder.append(",");
                }

                stringBuilder.append(abLayer.experiment);
            }

            abGroup = stringBuilder.toString();
        }

        return abGroup;
    }

    /**
     * For each client key, maps its stored preference value through its table and joins the labels
     * with commas; the order follows HashMap iteration, so it is unspecified.
     */
    public String getAbClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4528, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4528,
                    new Class[0], String.class);
        }
        // Before initialization this returns the unset field.
        if (!initialized) {
            return abClient;
        }

        if (abClient == null) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean isFirst = true;
            SharedPreferences preferences = getPreferences();
            Set<Map.Entry<String, Map<String, String>>> entrySet = clientKeys.entrySet();
            for (Map.Entry<String, Map<String, String>> entry : entrySet) {
                if (StringUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // Keys with no stored value, or with a value absent from their table, add nothing.
                String value = preferences.getString(entry.getKey(), "");
                if (StringUtils.isEmpty(value)) {
                    continue;
                }
                Map<String, String> result = entry.getValue();
                if (result == null || result.isEmpty()) {
                    continue;
                }
                String key = result.get(value);
                if (StringUtils.isEmpty(key)) {
                    continue;
                }

                if (isFirst) {
                    isFirst = false;
                } else {
                    stringBuilder.append(",");
                }

                stringBuilder.append(key);
            }

            abClient = stringBuilder.toString();
        }

        return abClient;
    }
}
