/*
 * Passes a long list of boolean app switches to PushConfig and republishes eight of them as static
 * fields that other code can read without an instance. The constructor also pushes some of these
 * values straight into AppData, BaseActionDialog and MineDependManager. Because the fields are
 * static, each construction overwrites the values left by the previous one.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.plugin.interfaces.pushmanager.app.ShutPushType;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.module.MineDependManager;
import com.ss.android.newmedia.ConfirmWelcomeType;
import com.ss.android.newmedia.PushConfig;

public class AppConfigFlags extends PushConfig
{
  public static boolean confirmEnabled = false;
  public static boolean pushEnabled = false;
  public static boolean dialogEnabled = false;
  public static boolean downloadEnabled = false;
  public static boolean nightModeEnabled = false;
  public static boolean offlineEnabled = false;
  public static boolean networkConfirmEnabled = false;
  public static boolean welcomeEnabled = false;

  public AppConfigFlags(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, ConfirmWelcomeType paramConfirmWelcomeType, boolean paramBoolean7, ShutPushType paramShutPushType, boolean paramBoolean8, boolean paramBoolean9, boolean paramBoolean10, boolean paramBoolean11, boolean paramBoolean12, boolean paramBoolean13, boolean paramBoolean14, boolean paramBoolean15, boolean paramBoolean16, boolean paramBoolean17, boolean paramBoolean18, boolean paramBoolean19, boolean paramBoolean20, boolean paramBoolean21, boolean paramBoolean22, boolean paramBoolean23, boolean paramBoolean24, boolean paramBoolean25, boolean paramBoolean26)
  {
    // Arguments 2, 4, 5, 15, 18 and 21 are not passed to the superclass and survive only in the
    // static fields below; 19 and 20 go to both. The superclass receives its values in a different
    // order from this parameter list, so match positions carefully when editing.
    super(paramBoolean1, paramConfirmWelcomeType, paramBoolean7, paramShutPushType, paramBoolean8, paramBoolean3, paramBoolean6, paramBoolean9, paramBoolean10, paramBoolean11, paramBoolean12, paramBoolean13, paramBoolean14, paramBoolean16, paramBoolean17, paramBoolean23, paramBoolean19, paramBoolean20, paramBoolean22, paramBoolean24, paramBoolean25, paramBoolean26);
    confirmEnabled = paramBoolean2;
    pushEnabled = paramBoolean4;
    dialogEnabled = paramBoolean5;
    downloadEnabled = paramBoolean15;
    nightModeEnabled = paramBoolean18;
    offlineEnabled = paramBoolean19;
    networkConfirmEnabled = paramBoolean20;
    welcomeEnabled = paramBoolean21;
    // Must come after the assignments, because it reads the static that was just set from the
    // second argument.
    AppData.setTestMode(confirmEnabled);
    BaseActionDialog.setSharePanelRestricted(dialogEnabled);
    MineDependManager.getInstance().setMineEnabled(sConfirmNetWork);
  }
}
