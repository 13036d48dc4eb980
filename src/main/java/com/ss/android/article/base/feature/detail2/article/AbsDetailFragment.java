/*
 * Tracks whether a detail page is shown to the user and passes lifecycle events on to the
 * registered ImageRecyclable monitors. Visibility comes from two sources: the user-visible hint
 * set through setUserVisibleHint, and the host lifecycle through onResume and onPause, each
 * checked against the inherited active flag. onUserVisible and onUserInvisible resume or pause
 * every monitor. onStop and onDestroy forward to the monitors directly, and onDestroy also empties
 * the list, so monitors must be registered again before they get any later event. Each method
 * first asks PatchProxy whether changeQuickRedirect replaces it, and runs its own body only when
 * it does not.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.bytedance.article.ui.base.BaseLifecycleFragment;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ImageRecyclable;

import java.util.Iterator;

/**
 * 详情页面基类
 * 向注册的监听者分发生命周期回调
 */
public abstract class AbsDetailFragment<P extends MvpPresenter> extends BaseLifecycleFragment<P> {
  /**
   * Hot-patch hook shared by all instances; each method passes its own numbered entry to
   * PatchProxy to decide whether a replacement runs instead of the body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Monitors that receive resume, pause, stop and destroy events; null entries are skipped at
     * dispatch rather than failing.
     */
    private ListenerList<ImageRecyclable> lifeCycleMonitors2 = new ListenerList<>();
    /**
     * When true, onCreate leaves isUserVisible false, so monitors are not resumed until
     * setUserVisibleHint(true) arrives.
     */
    public boolean delayedVisible;
    /**
     * Whether the page counts as shown; it is set in onCreate unless delayed and changed
     * afterwards only by setUserVisibleHint, and both onResume and onPause read it.
     */
    protected boolean isUserVisible = false;

    /**
     * The page became visible to the user: calls onResume on every registered monitor. Subclasses
     * that override it must call super so the monitors still get resumed.
     */
    @CallSuper
    public void onUserVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7323, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7323, new Class[0], Void.TYPE);
        } else if (!this.lifeCycleMonitors2.isEmpty()) {
            // The empty check skips creating an iterator; every non-null monitor gets onResume.
            Iterator iterator = this.lifeCycleMonitors2.iterator();

            while (iterator.hasNext()) {
                ImageRecyclable recyclable = (ImageRecyclable) iterator.next();
                if (recyclable != null) {
                    recyclable.onResume();
                }
            }

        }
    }

    /**
     * The page is no longer visible: calls onPause on every monitor. Overrides must call super.
     */
    @CallSuper
    public void onUserInvisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7324, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7324, new Class[0], Void.TYPE);
        } else if (!this.lifeCycleMonitors2.isEmpty()) {
            Iterator iterator = this.lifeCycleMonitors2.iterator();

            while (iterator.hasNext()) {
                ImageRecyclable recyclable = (ImageRecyclable) iterator.next();
                if (recyclable != null) {
                    recyclable.onPause();
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7317, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7317, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Without a delay, the page is treated as visible from creation, so the first onResume
            // with active set will call onUserVisible.
            if (!this.delayedVisible) {
                this.isUserVisible = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7321, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7321, new Class[0], Void.TYPE);
        } else {
            // super runs first, then every monitor is destroyed, and only after that is the list
            // cleared, so no destroyed monitor gets a later callback.
            super.onDestroy();
            if (!this.lifeCycleMonitors2.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors2.iterator();

                while (iterator.hasNext()) {
                    ImageRecyclable monitor = (ImageRecyclable) iterator.next();
                    if (monitor != null) {
                        monitor.onDestroy();
                    }
                }

                this.lifeCycleMonitors2.clear();
            }

        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7319, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7319, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            // Only a page that still counts as visible and is not active pauses its monitors; a
            // page whose hint already went false was paused at that point and is not paused twice
            // here.
            if (this.isUserVisible && !this.active) {
                this.onUserInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7318, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7318, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Mirrors onPause: a host resume reaches the monitors only when the hint says visible
            // and the fragment is active, so a page that is off screen stays paused.
            if (this.isUserVisible && this.active) {
                this.onUserVisible();
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7320, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7320, new Class[0], Void.TYPE);
        } else {
            super.onStop();
            // Unlike pause and resume, stop goes to every monitor whatever isUserVisible says.
            if (!this.lifeCycleMonitors2.isEmpty()) {
                Iterator iterator = this.lifeCycleMonitors2.iterator();

                while (iterator.hasNext()) {
                    ImageRecyclable monitor = (ImageRecyclable) iterator.next();
                    if (monitor != null) {
                        monitor.onStop();
                    }
                }

            }
        }
    }

    @Override
    public void registerLifeCycleMonitor(ImageRecyclable monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, false, 7315, new Class[]{ImageRecyclable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, false, 7315, new Class[]{ImageRecyclable.class}, Void.TYPE);
        } else {
            this.lifeCycleMonitors2.add(monitor);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7322, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7322, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
            // Only a real change acts, so a repeated hint with the same value dispatches nothing;
            // true followed by true resumes the monitors once.
            if (this.isUserVisible != isVisibleToUser) {
                this.isUserVisible = isVisibleToUser;
                // When the fragment is not active, only the flag is recorded; a later onResume
                // sees isUserVisible and resumes the monitors then.
                if (isVisibleToUser && this.active) {
                    this.onUserVisible();
                }

                if (!isVisibleToUser && this.active) {
                    this.onUserInvisible();
                }
            }

        }
    }

    @Override
    public void unregisterLifeCycleMonitor(ImageRecyclable monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, false, 7316, new Class[]{ImageRecyclable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, false, 7316, new Class[]{ImageRecyclable.class}, Void.TYPE);
        } else {
            this.lifeCycleMonitors2.remove(monitor);
        }
    }
}
