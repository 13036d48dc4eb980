/*
 * Supplies the mine module's dependency hooks: MineFragment as the mine screen class, and a setter
 * that forwards the refresh flag to BaseSettingActivity.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.MineDepend;

public class MineSettingsModule implements MineDepend {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Class<?> getMineClass() {
        return MineFragment.class;
    }

    @Override
    public void setMineEnabled(boolean needRefresh) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18133, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18133, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            BaseSettingActivity.setNeedRefresh(needRefresh);
        }
    }
}
