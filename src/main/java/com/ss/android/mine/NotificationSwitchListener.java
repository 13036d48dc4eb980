/*
 * Switch listener for the notification setting. It stores the new state as the red-packet push
 * switch, posts a StringHolder message on MessageBus for its subscribers, and logs
 * fixed_notify_switch with status on or off. It returns true unless a patch redirect supplies the
 * result.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.common.util.EventLogger;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.StringHolder;

public class NotificationSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity activity;

    NotificationSwitchListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckStateChange(SwitchButton buttonView, boolean isChecked) {
        // isChecked is boxed as a Byte of 1 or 0 to match the patch dispatch arguments.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18104, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18104, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        ShortVideoRedPacketSettings.getInstance().setRedpacketPushSwitch(isChecked);
        // Checked posts action_turnon_notification and unchecked posts action_close_notification.
        // The setting is stored before the message is posted.
        String message = isChecked ? "action_turnon_notification" : "action_close_notification";
        MessageBus.post(new StringHolder(message));
        EventLogger.onEvent("fixed_notify_switch", "status", isChecked ? "on" : "off");
        return true;
    }
}
