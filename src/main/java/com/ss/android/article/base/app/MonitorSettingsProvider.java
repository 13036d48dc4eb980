/*
 * Answers AppSettings2 queries by reading the current settings objects from AppData.getInstance4()
 * on every call, so nothing is cached here and changes show up on the next query. The wap monitor
 * interval comes from the app settings, while the three AppLog switches and top share come from
 * the A/B settings. Each method first checks for a patch redirect.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.settings.AppSettings2;

public class MonitorSettingsProvider
  implements AppSettings2
{
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public int getWapMonitorSeconds() {
        // Seconds as reported by the app settings; nothing here clamps or validates the value.
        return (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6174, new Class[0], Integer.TYPE)) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6174, new Class[0], Integer.TYPE)).intValue() : AppData.getInstance4().getAppSettings().getWapMonitorSeconds();
    }

    @Override
    public boolean isAppLogOld()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6175, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6175, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // isAppLogOld, isAppLogNew and isApplogStaging are independent reads, and this class does
        // nothing to stop more than one of them being true at once.
        return AppData.getInstance4().getAbSettings().isAppLogOld();
    }

    @Override
    public boolean isAppLogNew()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6176, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6176, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return AppData.getInstance4().getAbSettings().isAppLogNew();
    }

    @Override
    public boolean isApplogStaging()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6177, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6177, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return AppData.getInstance4().getAbSettings().isApplogStaging();
    }

    @Override
    public boolean isTopShare()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6178, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6178, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Like the AppLog flags, this comes from the A/B settings rather than the app settings.
        return AppData.getInstance4().getAbSettings().isTopShare();
    }

    @Override
    public boolean isQzoneShareHidden() {
        // No app or A/B setting hides QZone, so the share rows always offer it.
        return false;
    }
}
