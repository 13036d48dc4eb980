/*
 * Keeps a static table from share action to platform settings, filled once when the class loads,
 * and looks up app ids in it. Only wx and wxtimeline get entries, and both use the same appId
 * string.
 */
package com.ss.android.article.share.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.entity.ShareAction;

import java.util.HashMap;
import java.util.Map;

public class ShareConfig {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Map<ShareAction, PlatformConfig> platformConfigs = new HashMap<ShareAction, PlatformConfig>();
    public static String key = "YOUR_APP_KEY";
    
    static {
        PlatformConfig wx = new PlatformConfig(ShareAction.wx);
        wx.appId = "YOUR_WECHAT_APP_ID";
        platformConfigs.put(ShareAction.wx, wx);
        
        PlatformConfig wxtimeline = new PlatformConfig(ShareAction.wxtimeline);
        wxtimeline.appId = "YOUR_WECHAT_APP_ID";
        platformConfigs.put(ShareAction.wxtimeline, wxtimeline);
    }
    
    public static String getAppId(ShareAction action) {
        if (PatchProxy.isSupport(new Object[]{action}, null, changeQuickRedirect, true, 14020, new Class[]{ShareAction.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{action}, null, changeQuickRedirect, true, 14020, new Class[]{ShareAction.class}, String.class);
        }
        // Any action without an entry, null included, gives null rather than throwing, since
        // HashMap accepts a null key.
        PlatformConfig config = platformConfigs.get(action);
        return config != null ? config.appId : null;
    }
    
}
