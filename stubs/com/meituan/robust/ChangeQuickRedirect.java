/*
 * Stand-in for the hot-patch runtime (com.meituan.robust), which no registry serves.
 * A loaded patch installs one of these in a class's static changeQuickRedirect field;
 * PatchProxy then hands the instrumented methods to it.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    /** Whether the patch replaces the method named by methodKey (see PatchProxy#methodKey). */
    boolean isSupport(String methodKey, Object[] args);

    /** Runs the patched method in place of the original one. */
    Object accessDispatch(String methodKey, Object[] args);
}
