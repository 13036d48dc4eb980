/*
 * Runs an Alipay payment for one order and turns the SDK's result string into a status code.
 * startPayTask starts a PayRunnable thread that calls the SDK with the bound activity. That thread
 * posts the raw result to handler, a PayResultHandler on the main looper, which calls
 * handlePayResult on this object. The constructor calls bindActivity, which sets the handler and
 * activity reference that the thread reads; pay decodes a result string and reports through the
 * callback.
 */
package com.ss.android.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 调起支付宝支付
 */
public class AliPayProcessor extends PayTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    Handler handler;
    /**
     * Holds the activity weakly so a pending payment does not keep it alive; PayRunnable skips the
     * payment once this reference has been cleared.
     */
    WeakReference<Activity> activityRef;

    AliPayProcessor(final Activity activity, PayOrder order, PayCallback callback) {
        super(order, callback);
        bindActivity(activity);
    }

    private String extractField(String origin, String startField, String endField) {
        if (PatchProxy.isSupport(new Object[]{origin, startField, endField}, this, changeQuickRedirect, false, 19835, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{origin, startField, endField}, this, changeQuickRedirect, false, 19835, new Class[]{String.class, String.class, String.class}, String.class);
        }
        // Returns the text between startField and the next endField after it, or up to the end
        // when endField is null. Example: origin resultStatus={9000};memo={} with startField
        // resultStatus={ and endField } gives 9000. If the substring call throws, origin is
        // returned unchanged.
        int start = origin.indexOf(startField) + startField.length();

        try {
            if (endField != null) {
                return origin.substring(start, origin.indexOf(endField, start));
            } else {
                return origin.substring(start);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return origin;
        }

    }

    private String extractResultStatus(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 19834, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 19834, new Class[]{String.class}, String.class);
        }
        try {
            return extractField(result, "resultStatus={", "}");
        } catch (Throwable e) {
            // ignored
        }
        return "";
    }

    @Override
    public void startPayTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19832, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19832, new Class[0], Void.TYPE);
        } else {
            new PayRunnable(this).start();
        }
    }

    void bindActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 19831, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 19831, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Binding to the main looper makes handleMessage, and so the handling of the result,
            // run on the UI thread rather than on the payment thread.
            handler = new PayResultHandler(this, Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void pay(String result, PayCallback callback) {
        if (PatchProxy.isSupport(new Object[]{result, callback}, this, changeQuickRedirect, false, 19833, new Class[]{String.class, PayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, callback}, this, changeQuickRedirect, false, 19833, new Class[]{String.class, PayCallback.class}, Void.TYPE);
            return;
        }
        int status;
        String resultStatus = extractResultStatus(result);
        // 9000 maps to 0 and 6001 to -1; any other status, or an empty one, maps to -2. The raw
        // status string is passed on with the code.
        if (!TextUtils.isEmpty(resultStatus)) {
            if ("6001".equals(resultStatus)) {
                status = -1;
            } else if ("9000".equals(resultStatus)) {
                status = 0;
            } else {
                status = -2;
            }
        } else {
            status = -2;
        }

        callback.onPayResult(status, resultStatus);
    }

}
