/*
 * Keeps one process-wide registry of PluginHook objects. registerHooks creates each hook, runs its
 * onInstall and records it. notifyInstances later reruns onInstall on the recorded hooks of a
 * given type. The list is guarded by synchronizing on itself. Until registerHooks has run the list
 * is empty, and notification does nothing. The JobScheduler hook is added only on API 21 and
 * later.
 */
package com.bytedance.frameworks.plugin.startup;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 安装时注册各种黑科技
 */

public final class HookManager {

    public static ChangeQuickRedirect redirectTarget;
    private static volatile HookManager instance = null;

    private ArrayList<PluginHook> hooks = new ArrayList<>();

    private HookManager() {
    }

    public static HookManager getInstance() {

        if (PatchProxy.isSupport(new Object[]{}, null, redirectTarget, true, 3068, new Class[]{}, HookManager.class)) {
            return (HookManager) PatchProxy.accessDispatch(new Object[]{}, null, redirectTarget, true, 3068, new Class[]{}, HookManager.class);
        }

        // Double-checked lazy init. The field is volatile, so a thread that sees a non-null
        // instance also sees it fully built.
        if (instance == null) {
            synchronized (HookManager.class) {
                if (instance == null) {
                    instance = new HookManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs onInstall before recording the hook, so a hook whose install throws is never added, and
     * the exception leaves registerHooks and skips every later hook.
     */
    private void install(PluginHook hook) throws Throwable {

        if (PatchProxy.isSupport(new Object[]{hook}, this, redirectTarget, false, 3070, new Class[]{PluginHook.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{hook}, this, redirectTarget, false, 3070, new Class[]{PluginHook.class}, void.class);
            return;
        }

        hook.onInstall();
        synchronized (hooks) {
            hooks.add(hook);
        }

    }


    /**
     * 对已注册且属于指定类型的实例重新执行安装
     */
    public void notifyInstances(Class clazz) {

        if (PatchProxy.isSupport(new Object[]{clazz}, this, redirectTarget, false, 3072, new Class[]{Class.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{clazz}, this, redirectTarget, false, 3072, new Class[]{Class.class}, void.class);
            return;
        }

        // Holding the list's lock for the whole loop stops install from adding during iteration,
        // which would otherwise risk a ConcurrentModificationException.
        synchronized (hooks) {
            for (PluginHook current : hooks) {
                // isInstance also matches subclasses, so passing a parent type reruns every
                // recorded hook derived from it.
                if (clazz.isInstance(current)) {
                    current.onInstall();
                }
            }
        }

    }

    public void registerHooks() throws Throwable {

        if (PatchProxy.isSupport(new Object[]{}, this, redirectTarget, false, 3071, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectTarget, false, 3071, new Class[]{}, void.class);
            return;
        }

        // The order of these calls is the order of the list, so notifyInstances visits the hooks
        // in this same order.
        install(new ContextHook());

        install(new ClassLoaderHook());

        install(new ServiceHook());

        install(new ReceiverHook());

        install(new ProviderHook());

        install(new ResourceHook());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            install(new JobSchedulerHook());
        }
    }
}
