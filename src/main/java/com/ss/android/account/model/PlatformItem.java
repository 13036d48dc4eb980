/*
 * Describes a third-party login or sharing platform together with per-user state such as login,
 * selection, nickname and expiry. Three shared instances are predefined, and getByName finds one
 * of them by name.
 */
package com.ss.android.account.model;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountResources;

public class PlatformItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PlatformItem QZONE = new PlatformItem("qzone_sns", AccountResources.StringRes2.platform_qzone);
    public static final PlatformItem MOBILE = new PlatformItem("mobile", AccountResources.StringRes2.platform_mobile);
    public static final PlatformItem WEIXIN = new PlatformItem("weixin", AccountResources.StringRes2.platform_weixin);
    /**
     * The only set getByName searches; a PlatformItem built elsewhere is never returned by it.
     */
    private static final PlatformItem[] ALL = new PlatformItem[]{QZONE, MOBILE, WEIXIN};
    public long mExpire;
    public long mExpireIn;
    public boolean mLogin;
    public boolean mSelected;
    public String mNickname;
    public String mAvatar;
    public boolean mRecommendShowed;
    public String mPlatformUid;
    public final String mName;
    public final int mVerbose;
    public boolean mPublishSelected; //分享是否被选中
    /**
     * Starts at -1, while every other time field starts at 0.
     */
    public long mNotTipExpiredTime = -1; // 不再提示

    /**
     * verboseId is stored as given in mVerbose; the constants pass ids from
     * AccountResources.StringRes2.
     */
    public PlatformItem(String name, int verboseId) {
        mName = name;
        mVerbose = verboseId;
        mLogin = false;
        mSelected = false;
        mPublishSelected = false;
        mNickname = "";
        mAvatar = null;
        mRecommendShowed = false;
        mPlatformUid = "";
    }

    public static com.ss.android.account.model.PlatformItem getByName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 4936, new Class[]{String.class}, com.ss.android.account.model.PlatformItem.class)) {
            return (com.ss.android.account.model.PlatformItem) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, 4936, new Class[]{String.class}, com.ss.android.account.model.PlatformItem.class);
        } else {
            PlatformItem[] items = ALL;
            int length = items.length;

            for (int i = 0; i < length; ++i) {
                PlatformItem item = items[i];
                // TextUtils.equals is null-safe, so a null name matches none of the predefined
                // items, whose names are non-null, and falls through to the log.
                if (TextUtils.equals(item.mName, name)) {
                    return item;
                }
            }

            // A miss is only logged at debug level; callers receive null and must check for it.
            Logger.d("PlatformItem", "Could not find platform by name " + name);
            return null;
        }
    }
}
