/*
 * Host-side base whose @MopAgent methods target the plugin: each one packs its parameter types and
 * arguments and passes them to MopAdapter's mopAction, or to mopFuncSingle when a result is
 * needed. Each takes an extra String argument beyond the matching BasePlugin method. A PatchProxy
 * check at the start of each method can hand the call to a patched version instead.
 */
package com.bytedance.common.plugin.baseface;

import android.content.res.Resources;

import com.bytedance.common.plugin.mop.MopAdapter;
import com.bytedance.common.plugin.mop.MopAgent;
import com.bytedance.common.plugin.mop.TargetType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public abstract class BaseProxy extends MopAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BasePlugin mPlugin;

    @MopAgent(targetType = TargetType.Plugin)
    public void setPluginRes(Resources resources, String str) {
        if (PatchProxy.isSupport(new Object[]{resources, str}, this, changeQuickRedirect, false, 843, new Class[]{Resources.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resources, str}, this, changeQuickRedirect, false, 843, new Class[]{Resources.class, String.class}, Void.TYPE);
        } else {
            // The Class array must list the parameter types in the same order as the arguments
            // that follow; keep both in step when a signature changes.
            mopAction(new Class[]{Resources.class, String.class}, resources, str);
        }
    }

    @MopAgent(targetType = TargetType.Plugin)
    public void setHostResMap(Map<String, Integer> map, String str) {
        if (PatchProxy.isSupport(new Object[]{map, str}, this, changeQuickRedirect, false, 844, new Class[]{Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, str}, this, changeQuickRedirect, false, 844, new Class[]{Map.class, String.class}, Void.TYPE);
        } else {
            mopAction(new Class[]{Map.class, String.class}, map, str);
        }
    }

    @MopAgent(targetType = TargetType.Plugin)
    public Boolean check(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 845, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 845, new Class[]{String.class}, Boolean.class);
        }
        Object mopFuncSingle = mopFuncSingle(new Class[]{String.class}, str);
        // Any result that is not a Boolean, null included, becomes TRUE, so check passes by
        // default, matching BasePlugin.check.
        return mopFuncSingle instanceof Boolean ? (Boolean) mopFuncSingle : Boolean.TRUE;
    }

    /**
     * The forwarding methods in this class do not read the stored plugin.
     */
    public void setPlugin(BasePlugin basePlugin) {
        this.mPlugin = basePlugin;
    }

    public BasePlugin getPlugin() {
        return this.mPlugin;
    }
}
