/*
 * Keeps two separate records of push channel ids. A static set answers the static is...Available
 * checks. handlerApplogConfig rebuilds it from a JSON array of ids, and initAllowPushSet reloads
 * it from PushSetting whenever it is empty. Include flags on the getInstance singleton are changed
 * through chained setters or onThirdPushDexLoadFailed, and they decide which ids buildApplogHeader
 * reports. hasSupportChannel compares an incoming JSON id array against that header, and with no
 * stored ids every availability check returns false.
 */
package com.bytedance.common.plugin.interfaces.pushmanager;

import android.text.TextUtils;

import com.bytedance.common.plugin.interfaces.pushmanager.setting.PushSetting;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public class PushChannelHelper {
    /**
     * Channel ids that buildApplogHeader writes into the header and that are matched against the
     * ints of every JSON array parsed here. IXINTUI_PUSH, GETUI_PUSH and GCM_PUSH have no include
     * flag and no check of their own, so only isPushAvailable can report them.
     */
    public static final int MI_PUSH = 1;
    public static final int MYSELF_PUSH = 2;
    public static final int IXINTUI_PUSH = 3;
    public static final int GETUI_PUSH = 4;
    public static final int GCM_PUSH = 5;
    public static final int UMENG_PUSH = 6;
    public static final int HW_PUSH = 7;
    public static final int MZ_PUSH = 8;
    public static final int ALIYUN_PUSH = 9;
    public static final int OPPO_PUSH = 10;
    public static final int VIVO_PUSH = 11;
    private static final String TAG = "PushChannelHelper";
    /**
     * When the first element of the array given to hasSupportChannel equals this value, the method
     * returns true without looking at the header or the include flags.
     */
    private static final int UNREGISTER_ALL_SENDER = -9307;
    private static volatile PushChannelHelper sPushChannelHelper;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all static checks. It holds only the positive ids from the last array that parsed.
     * It is empty either when nothing has been loaded yet or when the config had no positive id.
     */
    private static final HashSet<Integer> mAllowPushSet = new HashSet<>();
    /**
     * Instance flags read only by buildApplogHeader and the is...Include getters. All default to
     * true except OPPO and VIVO, so a fresh instance reports the header [1, 2, 6, 7, 8, 9].
     */
    private boolean mMiPushInclude = true;
    private boolean mMyPushInclude = true;
    private boolean mUmengPushInclude = true;
    private boolean mHwPushInclude = true;
    private boolean mMzPushInclude = true;
    private boolean mAliyunPushInclude = true;
    private boolean mOppoPushInclude = false;
    private boolean mVivoPushInclude = false;

    /**
     * Private, so getInstance is the only source of an instance, and the getInstance() call inside
     * hasSupportChannel reads the same flags as this object.
     */
    private PushChannelHelper() {
    }

    public static PushChannelHelper getInstance() {
        // When PatchProxy reports a redirect for this method's id, the call and its result go
        // through accessDispatch and the body below does not run; the other checks and header
        // methods here open the same way.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1271, new Class[0], PushChannelHelper.class)) {
            return (PushChannelHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1271, new Class[0], PushChannelHelper.class);
        }
        // Double-checked creation. The field is volatile so other threads only see a fully built
        // instance, and the second null check under the class lock stops two threads from each
        // building an instance.
        if (sPushChannelHelper == null) {
            synchronized (PushChannelHelper.class) {
                if (sPushChannelHelper == null) {
                    sPushChannelHelper = new PushChannelHelper();
                }
            }
        }
        return sPushChannelHelper;
    }

    /**
     * Persists the raw string only when it parses as a JSON array, so the stored value can always
     * be parsed again. The allowed set and the self-push flag are only replaced
     * when parsing succeeds.
     */
    public static void handlerApplogConfig(String jsonString) {
        if (PatchProxy.isSupport(new Object[]{jsonString}, null, changeQuickRedirect, true, 1274, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonString}, null, changeQuickRedirect, true, 1274, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                jsonArray = new JSONArray(jsonString);
            } catch (JSONException e) {
                // A malformed string is only printed, and nothing is thrown to the caller.
                e.printStackTrace();
            }
        }
        if (jsonArray != null) {
            PushSetting.getInstance().setPushChannelsJsonArray(jsonString);
            if (Logger.isEnabled()) {
                Logger.log(TAG, "handlerApplogConfig: jsonArray = " + jsonArray);
            }
            // The set is cleared only after a parse succeeds, so the new array replaces the old
            // ids entirely; "[]" leaves the set empty and the self-push flag false.
            mAllowPushSet.clear();
            boolean allowPushEnable = false;
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                // optInt gives 0 for an entry that is not a number. So [1, 2, 0, -3, "x"] yields
                // the set {1, 2}, and allowPushEnable ends true because 2 is MYSELF_PUSH.
                int value = jsonArray.optInt(i);
                if (value > 0) {
                    mAllowPushSet.add(value);
                    if (value == MYSELF_PUSH) {
                        allowPushEnable = true;
                    }
                }
            }
            if (Logger.isEnabled()) {
                Logger.log(TAG, "handlerApplogConfig: mAllowPushSet = " + mAllowPushSet);
            }
            // Written once after the loop, so it is true exactly when the new set contains
            // MYSELF_PUSH, wherever that id sat in the array.
            PushSetting.getInstance().setAllowSelfPushEnable(allowPushEnable);
        }
    }

    private static void initAllowPushSet() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1275, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1275, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.isEnabled()) {
            Logger.log(TAG, "initAllowPushSet: mAllowPushSet = " + mAllowPushSet);
        }
        // An empty set is treated as not loaded, so the stored string is parsed again. If that
        // string is missing, malformed or holds no positive id, the set stays empty and this
        // reload runs again on every later check, each of which returns false.
        if (mAllowPushSet.isEmpty()) {
            String jsonString = PushSetting.getInstance().getPushChannelsJsonArray();
            handlerApplogConfig(jsonString);
        }
    }

    public static boolean isAliYunPushAvailable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1283, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1283, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAllowPushSet();
        // With both 6 and 9 in the set this returns false while isUmengPushAvailable still returns
        // true. With 9 alone it returns true.
        if (mAllowPushSet.contains(ALIYUN_PUSH) && mAllowPushSet.contains(UMENG_PUSH)) {
            // 友盟通道同时开启时忽略阿里云
            return false;
        }
        return mAllowPushSet.contains(ALIYUN_PUSH);
    }

    public static boolean isHWPushAvailable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1280, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1280, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAllowPushSet();
        return mAllowPushSet.contains(HW_PUSH);
    }

    public static boolean isMZPushAvailable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1281, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1281, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAllowPushSet();
        return mAllowPushSet.contains(MZ_PUSH);
    }

    public static boolean isMiPushAvailable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1277, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1277, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAllowPushSet();
        return mAllowPushSet.contains(MI_PUSH);
    }

    public static boolean isMySelfPushAvailable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1278, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1278, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAllowPushSet();
        return mAllowPushSet.contains(MYSELF_PUSH);
    }

    public static boolean isOppoPushAvailable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1284, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1284, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAllowPushSet();
        return mAllowPushSet.contains(OPPO_PUSH);
    }

    public static boolean isPushAvailable(int pushChannelType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pushChannelType)}, null, changeQuickRedirect, true, 1276, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(pushChannelType)}, null, changeQuickRedirect, true, 1276, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        initAllowPushSet();
        // ALIYUN_PUSH goes through isAliYunPushAvailable so the UMENG_PUSH rule holds here too.
        // Any other id is a plain membership test, and zero or negative ids are never stored, so
        // they give false.
        if (pushChannelType == ALIYUN_PUSH) {
            return isAliYunPushAvailable();
        }
        return mAllowPushSet.contains(pushChannelType);
    }

    public static boolean isUmengPushAvailable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1279, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1279, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAllowPushSet();
        return mAllowPushSet.contains(UMENG_PUSH);
    }

    public static boolean isVivoPushAvailable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1282, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1282, new Class[0], Boolean.TYPE)).booleanValue();
        }
        initAllowPushSet();
        return mAllowPushSet.contains(VIVO_PUSH);
    }

    public JSONArray buildApplogHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1272, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1272, new Class[0], JSONArray.class);
        }
        // Ids are appended in flag order, not sorted by value. With OPPO turned on and MI turned
        // off, the header is [2, 6, 7, 8, 9, 10].
        JSONArray array = new JSONArray();
        if (mMiPushInclude) {
            array.put(MI_PUSH);
        }
        if (mMyPushInclude) {
            array.put(MYSELF_PUSH);
        }
        if (mUmengPushInclude) {
            array.put(UMENG_PUSH);
        }
        if (mHwPushInclude) {
            array.put(HW_PUSH);
        }
        if (mMzPushInclude) {
            array.put(MZ_PUSH);
        }
        if (mAliyunPushInclude) {
            array.put(ALIYUN_PUSH);
        }
        if (mOppoPushInclude) {
            array.put(OPPO_PUSH);
        }
        if (mVivoPushInclude) {
            array.put(VIVO_PUSH);
        }
        return array;
    }

    public boolean hasSupportChannel(String support) {
        if (PatchProxy.isSupport(new Object[]{support}, this, changeQuickRedirect, false, 1273, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{support}, this, changeQuickRedirect, false, 1273, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // A null or empty string and the literal "[]" return false without parsing. A string
            // that fails to parse is caught below and also gives false.
            if (!TextUtils.isEmpty(support) && !"[]".equals(support)) {
                JSONArray jsonArray = new JSONArray(support);
                if (jsonArray != null && jsonArray.length() > 0) {
                    //第一个元素为 -9307(UNREGISTER_ALL_SENDER)，表示取消注册所有 push sender
                    if (jsonArray.optInt(0) == UNREGISTER_ALL_SENDER) {
                        return true;
                    }
                    // The match is on exact ids in the header array; an entry that is not a
                    // number becomes 0 and matches no channel.
                    JSONArray push = PushChannelHelper.getInstance().buildApplogHeader();
                    // Every config id is compared with every header id, and the first match
                    // returns. With default flags, "[3, 7]" is true on 7, while "[3, 4]" checks
                    // all pairs and ends false.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        int channelId = jsonArray.optInt(i);
                        for (int j = 0; j < push.length(); j++) {
                            if (push.optInt(j) == channelId) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAliyunPushInclude() {
        return mAliyunPushInclude;
    }

    public boolean isHwPushInclude() {
        return mHwPushInclude;
    }

    public boolean isMiPushInclude() {
        return mMiPushInclude;
    }

    public boolean isMyPushInclude() {
        return mMyPushInclude;
    }

    public boolean isMzPushInclude() {
        return mMzPushInclude;
    }

    public boolean isOppoPushInclude() {
        return mOppoPushInclude;
    }

    public boolean isUmengPushInclude() {
        return mUmengPushInclude;
    }

    public boolean isVivoPushInclude() {
        return mVivoPushInclude;
    }

    /**
     * Sets self push on and the mi, umeng, hw, mz, aliyun and oppo flags off, and leaves the vivo
     * flag as it was. The header afterwards is [2], or [2, 11] if vivo was on. Returns this so
     * setters can follow.
     */
    public PushChannelHelper onThirdPushDexLoadFailed() {
        mMiPushInclude = false;
        mMyPushInclude = true;
        mUmengPushInclude = false;
        mHwPushInclude = false;
        mMzPushInclude = false;
        mAliyunPushInclude = false;
        mOppoPushInclude = false;
        return this;
    }

    /**
     * Each setter returns this so calls chain; for example,
     * setOppoPushInclude(true).setVivoPushInclude(true) adds 10 and 11 to the header. Setters
     * change only the header flags, never the static set read by the availability checks.
     */
    public PushChannelHelper setAliyunPushInclude(boolean aliyunPushInclude) {
        mAliyunPushInclude = aliyunPushInclude;
        return this;
    }

    public PushChannelHelper setHwPushInclude(boolean hwPushInclude) {
        mHwPushInclude = hwPushInclude;
        return this;
    }

    public PushChannelHelper setMiPushInclude(boolean miPushInclude) {
        mMiPushInclude = miPushInclude;
        return this;
    }

    public PushChannelHelper setMyPushInclude(boolean myPushInclude) {
        mMyPushInclude = myPushInclude;
        return this;
    }

    public PushChannelHelper setMzPushInclude(boolean mzPushInclude) {
        mMzPushInclude = mzPushInclude;
        return this;
    }

    public PushChannelHelper setOppoPushInclude(boolean oppoPushInclude) {
        mOppoPushInclude = oppoPushInclude;
        return this;
    }

    public PushChannelHelper setUmengPushInclude(boolean umengPushInclude) {
        mUmengPushInclude = umengPushInclude;
        return this;
    }

    public PushChannelHelper setVivoPushInclude(boolean vivoPushInclude) {
        mVivoPushInclude = vivoPushInclude;
        return this;
    }
}
