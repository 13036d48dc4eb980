/*
 * Base support-library Fragment that keeps three lifecycle flags, readable through isActive,
 * isViewValid and isDestroyed, and relays resume, pause, stop and destroy to registered
 * ImageRecyclable monitors. onCreate resets all flags to false and onViewCreated marks the view
 * valid. onResume marks the fragment active, while onPause and onStop clear that flag.
 * onDestroyView and onDestroy invalidate the view, and onDestroy also marks the fragment destroyed
 * and drops every monitor. Leave-context entries are merged into a private map, and permission
 * results are handed to PermissionsManager. Each override first asks Robust's PatchProxy; when a
 * patch applies it runs instead, so neither super nor the flag updates happen.
 */
package com.ss.android.common.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bytedance.common.utility.collection.ListenerList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public abstract class BaseFragment extends Fragment implements ViewState, ScreenContext, LifeCycleRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only between onResume and the next onPause or onStop.
     */
    protected boolean mStatusActive;
    protected boolean mStatusDestroyed;
    /**
     * True from onViewCreated until onDestroyView or onDestroy.
     */
    protected boolean mStatusViewValid;
    /**
     * Monitors notified of resume, pause, stop and destroy in iteration order; the list is emptied
     * at the end of onDestroy.
     */
    private ListenerList<ImageRecyclable> mMonitors = new ListenerList();
    /**
     * Accumulates entries passed to setLeaveContext; existing keys are overwritten and none are
     * removed in this class.
     */
    private Map<String, String> mScreenLeaveContext = new HashMap();

    public BaseFragment() {
    }

    public boolean isActive() {
        return this.mStatusActive;
    }

    public boolean isDestroyed() {
        return this.mStatusDestroyed;
    }

    public boolean isViewValid() {
        return this.mStatusViewValid;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14144, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14144, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // All three flags start false; isActive and isViewValid stay false until onResume and
            // onViewCreated run.
            this.mStatusActive = false;
            this.mStatusViewValid = false;
            this.mStatusDestroyed = false;
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 14145, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 14145, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Set after super returns, so isViewValid becomes true only once the view has been
            // handed to the fragment.
            this.mStatusViewValid = true;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 14146, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 14146, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // A null bundle is skipped; otherwise the flag entry is written before super saves, so
            // the saved bundle always carries at least this one entry.
            if (outState != null) {
                outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
            }

            super.onSaveInstanceState(outState);
        }
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14147, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14147, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // The flag is set before the monitors run, so a monitor that checks isActive during
            // its onResume already sees true.
            this.mStatusActive = true;
            if (!this.mMonitors.isEmpty()) {
                Iterator iterator = this.mMonitors.iterator();

                while (iterator.hasNext()) {
                    ImageRecyclable m = (ImageRecyclable) iterator.next();
                    // Null entries in the list are skipped rather than dereferenced.
                    if (m != null) {
                        m.onResume();
                    }
                }
            }

        }
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14148, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14148, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            // Pause and stop both clear the active flag, so an onStop without a prior onPause
            // still leaves the fragment inactive.
            this.mStatusActive = false;
            if (!this.mMonitors.isEmpty()) {
                Iterator iterator = this.mMonitors.iterator();

                while (iterator.hasNext()) {
                    ImageRecyclable m = (ImageRecyclable) iterator.next();
                    if (m != null) {
                        m.onPause();
                    }
                }
            }

        }
    }

    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14149, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14149, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            this.mStatusActive = false;
            if (!this.mMonitors.isEmpty()) {
                Iterator iterator = this.mMonitors.iterator();

                while (iterator.hasNext()) {
                    ImageRecyclable m = (ImageRecyclable) iterator.next();
                    if (m != null) {
                        m.onStop();
                    }
                }
            }

        }
    }

    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14150, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14150, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            // Only the view flag changes here; mStatusDestroyed stays false, so a fragment whose
            // view is torn down while the fragment itself lives on reports not destroyed.
            this.mStatusViewValid = false;
        }
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14151, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14151, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            this.mStatusViewValid = false;
            // Both flags are set before the monitors are notified, so a monitor inspecting the
            // fragment in its onDestroy sees it destroyed with no valid view.
            this.mStatusDestroyed = true;
            if (!this.mMonitors.isEmpty()) {
                Iterator iterator = this.mMonitors.iterator();

                while (iterator.hasNext()) {
                    ImageRecyclable m = (ImageRecyclable) iterator.next();
                    if (m != null) {
                        m.onDestroy();
                    }
                }

                // Clearing comes after notification, so each monitor gets onDestroy once and is
                // then dropped; an empty list needs no clearing.
                this.mMonitors.clear();
            }

        }
    }

    public void registerLifeCycleMonitor(ImageRecyclable monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, false, 14142, new Class[]{ImageRecyclable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, false, 14142, new Class[]{ImageRecyclable.class}, Void.TYPE);
        } else {
            // The monitor joins the list walked by onResume, onPause, onStop and onDestroy, and
            // stays there until it is unregistered or onDestroy clears the list.
            this.mMonitors.add(monitor);
        }
    }

    public void unregisterLifeCycleMonitor(ImageRecyclable monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, false, 14143, new Class[]{ImageRecyclable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, false, 14143, new Class[]{ImageRecyclable.class}, Void.TYPE);
        } else {
            // Once removed, the monitor gets no further lifecycle calls from this fragment.
            this.mMonitors.remove(monitor);
        }
    }

    public void setEnterContext(Map<String, String> context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14152, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14152, new Class[]{Map.class}, Void.TYPE);
        } else {
            if (context != null) {
                if (context.isEmpty()) {
                    ;
                }

            }
        }
    }

    public void setLeaveContext(Map<String, String> context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14153, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14153, new Class[]{Map.class}, Void.TYPE);
        } else if (context != null && !context.isEmpty()) {
            Iterator iterator = context.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, String> entry = (Entry) iterator.next();
                this.mScreenLeaveContext.put(entry.getKey(), entry.getValue());
            }

        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch check, while the declared
        // parameter type stays boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14154, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14154, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 14155, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 14155, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else {
            // requestCode is not forwarded; the manager receives the host activity from
            // getActivity together with the permission names and the grant results.
            PermissionsManager.getInstance().onRequestPermissionsResult(this.getActivity(), permissions, grantResults, false);
        }
    }
}
