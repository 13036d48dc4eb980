/*
 * Stores boolean flags in two levels: a SparseArrayCompat indexed by type, whose entries are
 * HashMaps from target to flag. setFlag creates the outer array and each inner map only on first
 * use. getFlag treats any missing level as false, so a flag never set reads the same as one set to
 * false. Entries are only added or overwritten; no method removes them.
 */
package com.ss.android.article.base.utils;

import android.support.v4.util.SparseArrayCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Boolean flags keyed first by an int type and then by a target object.
 */
public class NestedFlagMap<T> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays null until the first setFlag, and getFlag answers false while it is null.
     */
    private SparseArrayCompat<HashMap<T, Boolean>> flagsByType;

    public void setFlag(int type, T target, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), target, new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12822, new Class[]{Integer.TYPE, Object.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), target, new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12822, new Class[]{Integer.TYPE, Object.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.flagsByType == null) {
            this.flagsByType = new SparseArrayCompat();
        }
        HashMap<T, Boolean> flagsMap = (HashMap) this.flagsByType.get(type);
        if (flagsMap == null) {
            flagsMap = new HashMap();
            this.flagsByType.put(type, flagsMap);
        }
        // A later call with the same type and an equal target overwrites the earlier value. A null
        // target is accepted because HashMap allows a null key.
        flagsMap.put(target, Boolean.valueOf(flag));
    }

    public boolean getFlag(int type, T target) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), target}, this, patchRedirect, false, 12821, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type), target}, this, patchRedirect, false, 12821, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this.flagsByType == null) {
            return false;
        } else {
            HashMap<T, Boolean> flagsMap = (HashMap) this.flagsByType.get(type);
            if (flagsMap == null) {
                return false;
            }
            // A target never set under this type gives null here, which is reported as false.
            Boolean flag = flagsMap.get(target);
            if (flag != null) {
                return flag.booleanValue();
            }
            return false;
        }
    }
}
