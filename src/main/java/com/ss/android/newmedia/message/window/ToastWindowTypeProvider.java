/*
 * Shows incoming push messages as a small overlay window at the top of the screen. It is
 * configured by a JSON rule string that is loaded from preferences, replaced from a settings JSON
 * and parsed into fields. showWindow builds or reuses the view, attaches it through WindowManager
 * inside a fresh FrameLayout, wires drag and tap handling and posts an auto-dismiss task; when no
 * window can be shown, the message is queued in MessageWindowController instead. The
 * package-private fields are shared with the scroll, tap and animator listeners, which read and
 * change them directly. dismissWindow clears the shown and dismissing flags, cancels the
 * auto-dismiss task and detaches the container.
 */
package com.ss.android.newmedia.message.window;

import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.compat.AlarmScheduler;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.AppResources;
import com.ss.android.newmedia.message.MessageStats;
import com.ss.android.newmedia.message.PendingMessageManager;
import com.ss.android.newmedia.message.PushMessage;
import com.ss.android.newmedia.message.cache.ScreenOnShowPushCacheManager;
import com.ss.android.newmedia.message.dialog.FloatDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastWindowTypeProvider {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ToastWindowTypeProvider sInstance;
    private boolean cacheMessage;
    WindowManager windowManager;
    View pushView;
    FrameLayout windowContainer;
    /**
     * Rebuilt on every showWindow; TapGestureListener later changes its flags and reapplies it.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * This and the following rule fields hold defaults until parseRules reads a rule string, which
     * falls back to the same defaults for missing keys.
     */
    private boolean enabled = false;
    private int windowType = 2005;
    private int windowFlags = 1160;
    private int autoDismissTimeMs = 5000;
    private int checkScreenIntervalSec = 600;
    /**
     * Makes saveSettings schedule the screen check only on its first call.
     */
    private boolean scheduleStarted = false;
    private int cacheSize = 2;
    private boolean forceShow = false;
    private boolean autoDismiss = true;
    /**
     * True from a successful addView until dismissWindow or a tap; while set, showWindow queues
     * new messages instead of showing them.
     */
    boolean windowShown = false;
    /**
     * Drag and fling handling ignore input while this is set.
     */
    boolean transitioning = false;
    /**
     * Set by animateDismiss for the slide-out so drags and flings cannot start a second animation;
     * cleared by dismissWindow.
     */
    boolean dismissing = false;
    /**
     * Current translationY of pushView in pixels, zero or negative; zeroed on every show.
     */
    int translationOffset = 0;
    private boolean alertViewEnabled = true;
    /**
     * Static, so every alarm built by scheduleCheckScreen shares one request code; with
     * FLAG_UPDATE_CURRENT the existing pending intent is updated rather than a second one created.
     */
    private static int requestCode = 0;
    /**
     * Inflated on the first default show and reused afterwards, so its text views are overwritten
     * for each message.
     */
    private View defaultView = null;
    private Context appContext;
    private String pushPopRules;

    private ToastWindowTypeProvider(Context context) {
        // Stores the application context, which lives as long as this singleton does, rather than
        // the caller's context.
        appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static ToastWindowTypeProvider getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 19519, new Class[]{Context.class}, ToastWindowTypeProvider.class)) {
            return (ToastWindowTypeProvider) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 19519, new Class[]{Context.class}, ToastWindowTypeProvider.class);
        }
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the inner check stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (ToastWindowTypeProvider.class) {
                if (sInstance == null) {
                    sInstance = new ToastWindowTypeProvider(context);
                }
            }
        }
        return sInstance;
    }

    // Checks an AppOps operation through the hidden checkOp method
    private static boolean isOpAllowed(Context context, int op) {
        boolean allowed = true;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(op)}, null, patchRedirect, true, 19534, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(op)}, null, patchRedirect, true, 19534, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Below KitKat no check is made and the op counts as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService("appops");
            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                // A checkOp result other than zero means not allowed; any reflection or invocation
                // failure is logged and also treated as not allowed.
                if (((Integer) method.invoke(manager, new Object[]{Integer.valueOf(op), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue() != 0) {
                    allowed = false;
                }
            } catch (Exception e) {
                Log.e("PushWindowManager", Log.getStackTraceString(e));
                allowed = false;
            }
        }
        return allowed;
    }

    /**
     * Copies each rule from the stored JSON string into fields, using a per-key default when a key
     * is missing. An empty string leaves every field as it was. Only the JSONObject constructor
     * can throw here, so malformed JSON also leaves all fields unchanged. Example:
     * {"is_show":1,"cache_size":3} gives enabled true and cacheSize 3, while autoDismissTimeMs
     * falls back to 5000.
     */
    private void parseRules() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19522, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19522, new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(this.pushPopRules)) {
            try {
                Logger.d("PushWindowManager", "parsePushPopWindow: mPushPopWindowRules = " + this.pushPopRules);
                JSONObject jsonObject = new JSONObject(this.pushPopRules);
                boolean force = false;
                // is_show must be exactly 1; a missing key disables the window.
                this.enabled = jsonObject.optInt("is_show", 0) == 1;
                this.cacheMessage = jsonObject.optInt("is_cache_message", 1) == 1;
                this.autoDismissTimeMs = jsonObject.optInt("show_time_mill", 5000);
                this.autoDismiss = jsonObject.optInt("is_auto_dismiss", 1) == 1;
                this.cacheSize = jsonObject.optInt("cache_size", 2);
                if (jsonObject.optInt("is_force_show_push_window", 0) == 1) {
                    force = true;
                }
                this.forceShow = force;
                this.checkScreenIntervalSec = jsonObject.optInt("check_screen_interval_second", 600);
                this.windowType = jsonObject.optInt("type", 2005);
                this.windowFlags = jsonObject.optInt("flag", 1160);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flags are reset and the auto-dismiss task cancelled before removal, so even when
     * removeViewImmediate throws (it is caught), the manager is ready for the next show. Repeated
     * calls are harmless for the same reason.
     */
    final void dismissWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19529, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19529, new Class[0], Void.TYPE);
            return;
        }
        try {
            this.dismissing = false;
            this.windowShown = false;
            this.handler.removeCallbacks(this.autoDismissRunnable);
            this.windowManager.removeViewImmediate(this.windowContainer);
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Slides pushView up by its full height from the current drag offset, with dismissing set so
     * drags and flings are ignored in the meantime; removal after the slide is left to
     * MessageWindowAnimListener. It does nothing when no view has been shown yet.
     */
    final void animateDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19530, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19530, new Class[0], Void.TYPE);
        } else if (this.pushView != null) {
            this.dismissing = true;
            ObjectAnimator dismissAnim = ObjectAnimator.ofFloat(this.pushView, "translationY", new float[]{(float) this.translationOffset, (float) (-this.pushView.getMeasuredHeight())});
            dismissAnim.addListener(new MessageWindowAnimListener(this));
            dismissAnim.setDuration(200);
            dismissAnim.start();
        }
    }

    /**
     * Writes the in-memory rule string and alert flag into the editor, which is not committed
     * here. It then reparses so the fields match what was saved. Parsing comes before
     * scheduleCheckScreen because that method reads isEnabled and checkScreenIntervalSec.
     */
    public void saveSettings(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 19523, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 19523, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            return;
        }
        editor.putString("tt_push_pop_window_rule", this.pushPopRules);
        editor.putBoolean("tt_push_show_alert_view_enable", this.alertViewEnabled);
        parseRules();
        if (!this.scheduleStarted) {
            scheduleCheckScreen();
            this.scheduleStarted = true;
        }
    }

    /**
     * A missing rule key gives an empty string, which parseRules skips; a missing alert key gives
     * false, unlike the field's initial true.
     */
    public void loadSettings(SharedPreferences preferences) {
        if (PatchProxy.isSupport(new Object[]{preferences}, this, patchRedirect, false, 19521, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{preferences}, this, patchRedirect, false, 19521, new Class[]{SharedPreferences.class}, Void.TYPE);
            return;
        }
        this.pushPopRules = preferences.getString("tt_push_pop_window_rule", "");
        this.alertViewEnabled = preferences.getBoolean("tt_push_show_alert_view_enable", false);
        parseRules();
    }

    public void showFallback(PushMessage pushMessage) {
        if (PatchProxy.isSupport(new Object[]{pushMessage}, this, patchRedirect, false, 19531, new Class[]{PushMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pushMessage}, this, patchRedirect, false, 19531, new Class[]{PushMessage.class}, Void.TYPE);
            return;
        }
        // Queues the message's raw JSON with its priority and tag, passing 1 as the first
        // argument, so it can be shown later instead of now.
        MessageWindowController.getInstance(this.appContext).addMessage(1, pushMessage.rawJson.toString(), pushMessage.priority, pushMessage.tag);
    }

    public void show(PushMessage pushMessage, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{pushMessage, onClickListener}, this, patchRedirect, false, 19527, new Class[]{PushMessage.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pushMessage, onClickListener}, this, patchRedirect, false, 19527, new Class[]{PushMessage.class, View.OnClickListener.class}, Void.TYPE);
        } else if (canShowWindow()) {
            // -1 selects the window type from the rules, and a null view selects the default
            // layout.
            showWindow(pushMessage, onClickListener, -1, null);
        }
    }

    public void showWindow(PushMessage pushMessage, View.OnClickListener onClickListener, int customType, View customView) {
        View div;
        if (PatchProxy.isSupport(new Object[]{pushMessage, onClickListener, new Integer(customType), customView}, this, patchRedirect, false, 19528, new Class[]{PushMessage.class, View.OnClickListener.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pushMessage, onClickListener, new Integer(customType), customView}, this, patchRedirect, false, 19528, new Class[]{PushMessage.class, View.OnClickListener.class, Integer.TYPE, View.class}, Void.TYPE);
        } else if (!this.windowShown && !FloatDialog.isShowing()) {
            try {
                PowerManager pm = (PowerManager) this.appContext.getSystemService("power");
                boolean isScreenOn = pm.isScreenOn();
                // From API 20, isInteractive is used in place of the older isScreenOn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    isScreenOn = pm.isInteractive();
                }
                // With the screen off, the message is queued rather than shown.
                if (!isScreenOn) {
                    showFallback(pushMessage);
                    return;
                }
                PushWindowScrollView scrollView;
                // A custom view is wrapped in a new PushWindowScrollView and serves as its own
                // touch area.
                if (customView != null) {
                    scrollView = new PushWindowScrollView(this.appContext);
                    scrollView.removeAllViews();
                    scrollView.addView(customView);
                    this.pushView = scrollView;
                    div = customView;
                    Log.d("PushWindowManager", "add custom view");
                } else {
                    // The default layout is reused; its touch area is the push_touch_area child,
                    // not the whole view.
                    if (this.defaultView == null) {
                        this.defaultView = LayoutInflater.from(this.appContext).inflate(AppResources.layout.push_window, null);
                    }
                    scrollView = (PushWindowScrollView) this.defaultView.findViewById(AppResources.id.push_scroll_view);
                    TextView title = (TextView) scrollView.findViewById(AppResources.id.push_title);
                    TextView content = (TextView) scrollView.findViewById(AppResources.id.push_content);
                    TextView time = (TextView) scrollView.findViewById(AppResources.id.push_time);
                    title.setText(this.appContext.getString(AppResources.string.push_window_title));
                    content.setText(pushMessage.text);
                    // Shows the current local time, e.g. 09:05.
                    time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
                    this.pushView = this.defaultView;
                    div = this.pushView.findViewById(AppResources.id.push_touch_area);
                }
                this.layoutParams = new WindowManager.LayoutParams();
                this.layoutParams.height = -2;
                this.layoutParams.width = -1;
                this.layoutParams.format = -3;
                this.layoutParams.windowAnimations = android.R.style.Animation_Toast;
                // Any value other than -1 overrides the configured window type.
                if (customType == -1) {
                    this.layoutParams.type = this.windowType;
                } else {
                    this.layoutParams.type = customType;
                }
                this.layoutParams.flags = this.windowFlags;
                this.layoutParams.setTitle("Toast");
                this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // Zeroed before the listeners are wired, so the first drag of this window starts
                // from the resting position.
                this.translationOffset = 0;
                scrollView.setOnScrollListener(new PushWindowScrollListener(this));
                GestureDetector detector = new GestureDetector(this.appContext, new TapGestureListener(this, onClickListener));
                div.setOnTouchListener(new TouchDetectorListener(this, detector));
                // The message is dropped from both pending stores before the window is added, and
                // removed from MessageWindowController again after success.
                PendingMessageManager.getInstance(this.appContext).removeMessage(pushMessage.msgId);
                MessageWindowController.getInstance(this.appContext).removeMessage(pushMessage.msgId);
                // Detaches any earlier container; an exception, such as when nothing is attached,
                // is only printed in debug builds.
                try {
                    this.windowManager.removeView(this.windowContainer);
                } catch (Exception e) {
                    if (Logger.isDebug()) {
                        e.printStackTrace();
                    }
                }
                // The reused default view may still carry a translation from a previous drag or
                // slide-out.
                this.pushView.setTranslationY(0.0f);
                this.windowContainer = new FrameLayout(this.appContext);
                // A view can have only one parent, so the reused view must leave its old container
                // before addView will accept it.
                if (this.pushView.getParent() != null) {
                    ((ViewGroup) this.pushView.getParent()).removeView(this.pushView);
                }
                this.windowContainer.addView(this.pushView);
                this.windowManager.addView(this.windowContainer, this.layoutParams);
                this.windowShown = true;
                // Cancels an auto-dismiss left from an earlier window so it cannot close this one
                // early.
                this.handler.removeCallbacks(this.autoDismissRunnable);
                if (this.autoDismiss) {
                    // With the default show_time_mill of 5000, the task runs 5 seconds after the
                    // window appears.
                    this.handler.postDelayed(this.autoDismissRunnable, (long) this.autoDismissTimeMs);
                }
                ScreenOnShowPushCacheManager.getInstance(this.appContext).removeCache(pushMessage.msgId);
                MessageWindowController.getInstance(this.appContext).removeMessage(pushMessage.msgId);
                MessageStats.onEvent(this.appContext, "pop_window_show", pushMessage.msgId, -1L, pushMessage.hasShown);
            } catch (Exception e) {
                this.windowShown = false;
                if (Logger.isDebug()) {
                    e.printStackTrace();
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("error", e.getMessage());
                    MessageStats.onEvent(this.appContext, "pop_window_show_fail", pushMessage.msgId, -1L, pushMessage.hasShown, json);
                    dismissWindow();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        } else {
            showFallback(pushMessage);
        }
    }

    /**
     * Field initializers run before the constructor body whatever their textual position, so this
     * task and handler exist before any method can use them.
     */
    private Runnable autoDismissRunnable = new WindowDismissTask(this);

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Stores changed values without parsing them and returns true when either the rule string or
     * the alert flag changed. A missing rule key yields "", which replaces non-empty stored rules;
     * parseRules then skips it, so the previously parsed fields stay in effect. The early return
     * on an alert change loses nothing, because the rule string has already been assigned by then.
     */
    public boolean updateSettings(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 19520, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 19520, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean needUpdate = false;
        String newPopRules = json.optString("tt_push_pop_window_rule", "");
        if (!(newPopRules == null || newPopRules.equals(this.pushPopRules))) {
            this.pushPopRules = newPopRules;
            needUpdate = true;
        }
        boolean alertViewEnabled2 = json.optBoolean("tt_push_show_alert_view_enable", false);
        if (this.alertViewEnabled != alertViewEnabled2) {
            this.alertViewEnabled = alertViewEnabled2;
            return true;
        }
        return needUpdate;
    }

    /**
     * Main-looper handler, so auto-dismiss and tap work run on the main thread whichever thread
     * posts them.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public int getWindowType() {
        return this.windowType;
    }

    public int getCacheSize() {
        return this.cacheSize;
    }

    public boolean isCacheMessage() {
        return this.cacheMessage;
    }

    public boolean canShowWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19524, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19524, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Requires the rules to enable the window, plus either a call state of 0 from
        // CallStateChecker or the force-show rule.
        return this.enabled && (CallStateChecker.getCallState(this.appContext) == 0 || this.forceShow);
    }

    public boolean canShowAlertView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19525, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19525, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.alertViewEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && isOpAllowed(this.appContext, 24)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canShowAny() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19526, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19526, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (canShowWindow() || canShowAlertView()) {
            return true;
        }
        return false;
    }

    @Nullable
    public PendingMessageManager.MessageObj getTopMessage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19532, new Class[0], PendingMessageManager.MessageObj.class)) {
            return (PendingMessageManager.MessageObj) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19532, new Class[0], PendingMessageManager.MessageObj.class);
        }
        // Returns the first entry of the controller's list, or null when the list is null or
        // empty.
        List<PendingMessageManager.MessageObj> lst = MessageWindowController.getInstance(this.appContext).getMessages();
        if (lst != null && !lst.isEmpty()) {
            return lst.get(0);
        }
        return null;
    }

    /** Takes the top waiting message out of the window's queue (null when none waits). */
    public PendingMessageManager.MessageObj pollCachedMessage() {
        PendingMessageManager.MessageObj top = getTopMessage();
        if (top != null) {
            MessageWindowController.getInstance(this.appContext).removeMessage(top.msgId);
        }
        return top;
    }

    public void scheduleCheckScreen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19533, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19533, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Sets an alarm only when the interval is not negative, the window is enabled, and
            // both ScreenOnShowPushCacheManager checks return false.
            if (this.checkScreenIntervalSec >= 0 && isEnabled() && !ScreenOnShowPushCacheManager.getInstance(this.appContext).shouldScheduleCheck() && !ScreenOnShowPushCacheManager.getInstance(this.appContext).canReceiveScreenOnBroadcast()) {
                Logger.d("PushWindowManager", "scheduleCheckScreen: ");
                AlarmManager manager = (AlarmManager) this.appContext.getApplicationContext().getSystemService("alarm");
                Intent intent = new Intent(this.appContext, AlarmManagerScheduleService.class);
                intent.setAction(AlarmManagerScheduleService.ACTION_CHECK_SCREEN);
                if (requestCode >= Integer.MAX_VALUE) {
                    requestCode = 0;
                }
                // The wake-up time is now plus the interval in milliseconds, e.g. 600 s gives
                // 600000 ms ahead. The product is computed in int, so intervals above 2147483
                // seconds wrap before being widened to long.
                AlarmScheduler.setAlarm(manager, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ((long) (this.checkScreenIntervalSec * 1000)), PendingIntent.getService(this.appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
