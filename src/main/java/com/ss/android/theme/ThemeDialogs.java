/*
 * Supplies dialog factories, night-mode switches and analytics event types to the rest of the app.
 * Night mode is never on here: isNightMode returns false and setNightMode stores nothing, so
 * ThemeAttrs.resolveAttrId never reads its map. Both progress-dialog overloads end in the
 * two-argument form, which builds a plain ProgressDialog and does not use the night flag.
 */
package com.ss.android.theme;

import android.app.ProgressDialog;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.AnalyticsLogger;

public class ThemeDialogs
{
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Event type tags for AnalyticsLogger, each identified by its string name.
   */
  public static final AnalyticsLogger.EventType themeChangedType = new AnalyticsLogger.EventType("TYPE_THEME_CHANGED");

  public static final AnalyticsLogger.EventType nightModeChangedType = new AnalyticsLogger.EventType("TYPE_NIGHT_MODE_CHANGED");

  public static boolean isNightMode()
  {
    return false;
  }

  /** Whether input dialogs show their toolbar row; no setting turns it off, so the dialog's own state decides. */
  public static boolean isToolbarEnabled() {
    return true;
  }

  public static ProgressDialog createProgressDialog(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 20628, new Class[]{Context.class}, ProgressDialog.class))
      return (ProgressDialog)PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 20628, new Class[]{Context.class}, ProgressDialog.class);
    // Passes night as false, so both overloads end in the same constructor.
    return createProgressDialog(context, false);
  }

  public static NightModeDialog.Builder createDialogBuilder(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 20626, new Class[]{Context.class}, NightModeDialog.Builder.class))
      return (NightModeDialog.Builder)PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 20626, new Class[]{Context.class}, NightModeDialog.Builder.class);
    return new NightModeDialog.Builder(context);
  }

  public static ProgressDialog createProgressDialog(Context context, boolean night) {
    if (PatchProxy.isSupport(new Object[]{context, new Byte((byte)(night ? 1 : 0))}, null, patchRedirect, true, 20627, new Class[]{Context.class, Boolean.TYPE}, ProgressDialog.class))
      return (ProgressDialog)PatchProxy.accessDispatch(new Object[]{context, new Byte((byte)(night ? 1 : 0))}, null, patchRedirect, true, 20627, new Class[]{Context.class, Boolean.TYPE}, ProgressDialog.class);
    // The night argument reaches only the patch redirect; the dialog built here is the same for
    // either value.
    return new ProgressDialog(context);
  }

  /**
   * Accepts the flag and keeps no state, so later isNightMode calls still return false.
   */
  public static void setNightMode(boolean night)
  {
  }
}
