/*
 * Turns a stream of touch events into batched click reports. onTouch (track just forwards to it)
 * stores the raw position on ACTION_DOWN. On ACTION_UP, if the finger moved less than the touch
 * slop on both axes, it appends a ClickInfo for the down position with the app version, login
 * state and the caller's tab. Once ten are held, flush sends them all as one "user_action"/"click"
 * event with the screen size and empties the list, and release flushes whatever is left. DOWN must
 * reach the same tracker before its UP, because the down coordinates live in shared fields.
 */
package com.ss.android.article.base.feature.clicktrack;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于记录用户点击操作的辅助类
 */
public class ClickTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int downX; // 按压位置的x坐标信息
    private int downY; // 按压位置的y坐标信息
    /**
     * Read once from ViewConfiguration for the given context, in pixels scaled for the device.
     */
    private int touchSlop; // 触发滑动操作的阈值
    /**
     * Grows by one per accepted tap and is emptied by flush; onTouch flushes as soon as the size
     * reaches ten.
     */
    private List<ClickInfo> clicks; // 点击记录缓存
    private Context context;

    public ClickTracker(Context context) {
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        clicks = new ArrayList<>();
    }

    /**
     * 按压和抬起位置的坐标是否在阈值范围内
     *
     * @param downX 按压位置x坐标值
     * @param downY 按压位置y坐标值
     * @param upX 抬起位置x坐标值
     * @param upY 抬起位置y坐标值
     * @param slop 阈值
     * @return 是否在阈值范围内
     *
     */
    private static boolean isWithinSlop(int downX, int downY, int upX, int upY, int slop) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downX), new Integer(downY), new Integer(upX), new Integer(upY), new Integer(slop)}, null, changeQuickRedirect, true, 11820, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(downX), new Integer(downY), new Integer(upX), new Integer(upY), new Integer(slop)}, null, changeQuickRedirect, true, 11820, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        boolean withinSlop = true;
        // Movement equal to the slop already counts as a drag. With slop 8 and down at (100, 200),
        // an up at (105, 207) is a click, while (108, 200) is not; either axis alone can rule the
        // tap out.
        if (Math.abs(upX - downX) >= slop || Math.abs(upY - downY) >= slop) {
            withinSlop = false;
        }
        return withinSlop;
    }

    /**
     * 上报并清空点击记录
     */
    public void flush() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11819, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11819, new Class[0], Void.TYPE);
            return;
        } else if (clicks == null || clicks.isEmpty()) {
            return;
        }

        // 执行统计事件
        JSONObject extValuesObj = new JSONObject();
        // Screen size and the click list go into one object. If a put throws, the exception is
        // only printed and the event below is still sent with whatever was added.
        try {
            JSONObject screenObj = new JSONObject();
            screenObj.put("width", ViewUtils.getScreenWidth(context));
            screenObj.put("height", ViewUtils.getScreenHeight(context));
            extValuesObj.put("screen", screenObj);

            JSONArray extraInfoArray = new JSONArray();
            for (ClickInfo info : clicks) {
                extraInfoArray.put(ClickInfo.toJson(info));
            }
            extValuesObj.put("extra_info", extraInfoArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger2.logEvent(context, "user_action", "click", 0L, 0L, extValuesObj);
        // Cleared after logging so the same clicks are not sent twice; clicks whose serialization
        // failed are discarded with the rest.
        clicks.clear();
    }

    /**
     * 记录点击坐标，并处理统计上报
     *
     * @param event 触摸事件
     * @param tab 当前tab页信息
     */
    public void onTouch(MotionEvent event, int tab) {
        if (PatchProxy.isSupport(new Object[]{event, new Integer(tab)}, this, changeQuickRedirect, false, 11818, new Class[]{MotionEvent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, new Integer(tab)}, this, changeQuickRedirect, false, 11818, new Class[]{MotionEvent.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // getAction is compared directly, so only the first-pointer DOWN and last-pointer UP
        // match. MOVE, CANCEL and other pointer actions leave the state unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int upX = (int) event.getRawX();
            int upY = (int) event.getRawY();
            if (isWithinSlop(downX, downY, upX, upY, touchSlop) && clicks != null) {
                // The stored position is the down point, not the up point, and version and login
                // state are read at the moment of the tap.
                clicks.add(new ClickInfo(downX, downY, NewMediaApp.getInstance().getVersion(), SpipeData.getLayoutId().isLogin(), tab));
                if (clicks.size() >= 10) {
                    flush();
                }
            }
        }
    }

    public void track(MotionEvent event, int tab) {
        onTouch(event, tab);
    }

    /** Reports the clicks still held. */
    public void release() {
        // Safe to call with nothing held, since flush returns early on an empty list.
        flush();
    }
}
