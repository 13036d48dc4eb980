/*
 * Builds AikanUiConfig instances for the Singleton holder in AikanUiConfig. newInstance is the
 * hook the holder calls, and it delegates to create, so a patch dispatched for create also governs
 * what the holder receives.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

/**
 * AikanUiConfig 工厂
 */
public final class AikanUiConfigFactory extends Singleton {
    public static ChangeQuickRedirect patchRedirect;
    AikanUiConfigFactory() {
    }

    public AikanUiConfig create() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6173, new Class[0], AikanUiConfig.class)) {
            return (AikanUiConfig) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6173, new Class[0], AikanUiConfig.class);
        }
        return new AikanUiConfig();
    }

    @Override
    public Object newInstance() {
        return create();
    }
}
