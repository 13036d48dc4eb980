/*
 * Supplies a shared holder for the notification's article drawable and cell, plus three text
 * builders. Each builder reads TaskManager's current task info on every call and falls back to a
 * fixed default string when the user is logged out or the data is missing. getInstance creates the
 * one instance on first use. The two public fields are set and read by callers and are not touched
 * by the text methods.
 */
package com.ss.android.article.base.feature.redpacket.model;

import android.graphics.drawable.Drawable;

import com.bytedance.polaris.feature.TaskManager;
import com.bytedance.polaris.model.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.Random;

/**
 * 红包定时器通知的数据
 */
public class RedPacketNotificationData {
    public Drawable articleDrawable;
    public CellRef cellRef;

    private static volatile RedPacketNotificationData instance;

    public static synchronized RedPacketNotificationData getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 10734, new Class[0], RedPacketNotificationData.class)) {
            return (RedPacketNotificationData) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 10734, new Class[0], RedPacketNotificationData.class);
        }
        // The instance is created on the first call and reused afterwards; the volatile field lets
        // other threads see the finished object.
        if (instance == null) {
            synchronized (RedPacketNotificationData.class) {
                if (instance == null) {
                    instance = new RedPacketNotificationData();
                }
            }
        }
        return instance;
    }

    public String getCoinText() {
        String coin = "0";
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10735, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10735, new Class[0], String.class);
        }
        TaskInfo taskInfo = TaskManager.getInstance().taskInfo;
        // All three conditions are needed: with no task info, no coin info or a logged-out user,
        // the result stays "0".
        if (taskInfo != null && taskInfo.coinInfo != null && SpipeData.getLayoutId().isLogin()) {
            coin = String.valueOf(taskInfo.coinInfo.coins);
        }
        return coin;
    }

    public String getRandomTitle() {
        String title = "签到领金币";
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10736, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10736, new Class[0], String.class);
        }
        TaskInfo taskInfo = TaskManager.getInstance().taskInfo;
        if (taskInfo != null && taskInfo.taskList != null && !taskInfo.taskList.isEmpty() && SpipeData.getLayoutId().isLogin()) {
            int size = taskInfo.taskList.size();
            // nextInt(size) already yields 0 to size-1, so for three tasks the index is 0, 1 or 2
            // with equal chance. A new Random is created on each call.
            int index = new Random().nextInt(size) % size;
            title = taskInfo.taskList.get(index).title;
        }
        return title;
    }

    public String getCountdownText() {
        String countdownText = "开宝箱";
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10737, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10737, new Class[0], String.class);
        }
        TaskInfo taskInfo = TaskManager.getInstance().taskInfo;
        if (taskInfo != null && SpipeData.getLayoutId().isLogin()) {
            // Both times are handled in milliseconds, matching the 1000 threshold and the 60 *
            // 1000 divisor below.
            long left = taskInfo.nextBoxTime - taskInfo.getCurrentTime();
            if (left < 1000) { // 1000ms
                countdownText = "开宝箱";
            } else {
                // This is whole minutes left, wrapped to 0..59, plus one. For example, 125000 ms
                // gives 2 % 60 + 1 = 3, shown as "03:00"; exactly one hour gives 60 % 60 + 1 = 1,
                // shown as "01:00".
                int min = (int) (left / (60 * 1000l)) % 60 + 1;
                if (min <= 0) {
                    countdownText = "开宝箱";
                } else {
                    // Values under 10 get a leading zero, so the text is two digits followed by
                    // ":00".
                    countdownText = (min >= 10 ? String.valueOf(min) : "0" + min) + ":00";
                }
            }
        }
        return countdownText;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10738, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10738, new Class[0], String.class);
        }
        return "NotificationData{" +
                "mArticleDrawable=" + articleDrawable +
                ", mCellRef=" + cellRef +
                '}';
    }

    public static ChangeQuickRedirect patchRedirect;
}
