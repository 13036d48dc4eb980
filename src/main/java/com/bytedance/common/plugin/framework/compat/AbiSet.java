/*
 * Reports the CPU ABIs the device can run, as an ordered set chosen by API level. From API 21 it
 * returns the full SUPPORTED_ABIS list, from API 8 the primary and secondary ABI, and before that
 * the primary ABI alone. Each method first asks PatchProxy whether a Robust patch held in
 * abiRedirect should handle the call, and runs its own body only when it should not. LinkedHashSet
 * keeps insertion order, and PluginLibExtractor uses that order as its ABI preference.
 */
package com.bytedance.common.plugin.framework.compat;

import android.annotation.TargetApi;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashSet;
import java.util.Set;

public class AbiSet extends ApiLevel {
    /**
     * Holds the patch target, if any, that every PatchProxy check in this class consults.
     */
    public static ChangeQuickRedirect abiRedirect;

    public AbiSet() {
    }

    public static Set<String> getSupportedAbis() {
        if (PatchProxy.isSupport(new Object[0], null, abiRedirect, true, 1101, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], null, abiRedirect, true, 1101, new Class[0], Set.class);
        } else {
            // Levels are tested from newest down, so a device at API 21 or above never reaches the
            // two older branches.
            return ApiLevel.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP) ? getAllSupportedAbis() : (ApiLevel.isSdkAtLeast(Build.VERSION_CODES.FROYO) ? getLegacyAbis() : getCpuAbi());
        }
    }

    private static Set<String> getCpuAbi() {
        if (PatchProxy.isSupport(new Object[0], null, abiRedirect, true, 1098, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], null, abiRedirect, true, 1098, new Class[0], Set.class);
        } else {
            Set<String> abis = new LinkedHashSet();
            abis.add(Build.CPU_ABI);
            return abis;
        }
    }

    @TargetApi(8)
    private static Set<String> getLegacyAbis() {
        if (PatchProxy.isSupport(new Object[0], null, abiRedirect, true, 1099, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], null, abiRedirect, true, 1099, new Class[0], Set.class);
        } else {
            Set<String> abiSet = new LinkedHashSet();
            abiSet.add(Build.CPU_ABI);
            // If CPU_ABI2 repeats CPU_ABI, the set keeps a single entry.
            abiSet.add(Build.CPU_ABI2);
            return abiSet;
        }
    }

    @TargetApi(21)
    private static Set<String> getAllSupportedAbis() {
        if (PatchProxy.isSupport(new Object[0], null, abiRedirect, true, 1100, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], null, abiRedirect, true, 1100, new Class[0], Set.class);
        } else {
            Set<String> abiSet = new LinkedHashSet();

            for(int i = 0; i < Build.SUPPORTED_ABIS.length; ++i) {
                abiSet.add(Build.SUPPORTED_ABIS[i]);
            }

            return abiSet;
        }
    }
}
