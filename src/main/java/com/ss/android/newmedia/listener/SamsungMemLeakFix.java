/*
 * Clears references that several vendor system service objects keep to a given activity, so those
 * objects do not hold the activity. fixSamsungMemLeak runs four independent reflective steps, each
 * in its own try block so one failure is logged and the rest still run. Each step finds a stored
 * context, resolves it to an Activity with findActivity, and only when it is the same activity
 * swaps in the Application or null.
 */
package com.ss.android.newmedia.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class SamsungMemLeakFix {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Walks the ContextWrapper chain from the given object and returns the first Activity it
     * reaches, or null for a non-Context, an Application, a context that is not a wrapper, or the
     * end of the chain.
     */
    private static Activity findActivity(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, quickRedirect, true, 18859, new Class[]{Object.class}, (Class)Activity.class)) {
            return (Activity)PatchProxy.accessDispatch(new Object[]{object}, null, quickRedirect, true, 18859, new Class[]{Object.class}, (Class)Activity.class);
        }
        if (object instanceof Context) {
            Context context = (Context)object;
            while (context != null) {
                // A context whose class name contains DecorContext is resolved through its
                // mPhoneWindow field and that window's getContext result; if reflection fails or
                // the result is not an Activity, the error is printed and the walk continues with
                // the checks below.
                if (context.getClass().getName().contains((CharSequence)"com.android.internal.policy.DecorContext")) {
                    try {
                        Field field = context.getClass().getDeclaredField("mPhoneWindow");
                        field.setAccessible(true);
                        Object phoneWindow = field.get(context);
                        return (Activity)phoneWindow.getClass().getMethod("getContext", new Class[0]).invoke(phoneWindow, new Object[0]);
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                if (context instanceof Activity) {
                    return (Activity)context;
                }
                if (context instanceof Application) {
                    return null;
                }
                if (!(context instanceof ContextWrapper)) {
                    return null;
                }
                context = ((ContextWrapper)context).getBaseContext();
            }
            return null;
        }
        return null;
    }

    public static void fixSamsungMemLeak(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, 18858, new Class[]{Activity.class}, (Class)Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, 18858, new Class[]{Activity.class}, (Class)Void.TYPE);
            return;
        }
        try {
            // An empty brand, or a brand other than the one checked ignoring case, ends the
            // method; an exception during this check is only logged and the steps below still run.
            if (TextUtils.isEmpty((CharSequence)Build.BRAND)) {
                return;
            }
            if (!Build.BRAND.equalsIgnoreCase("samsung")) {
                return;
            }
        }
        catch (Throwable throwable) {
            if (Logger.isLoggable()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: Brand check", throwable);
            }
        }
        try {
            // getSystemService(Class) exists from API 23, which this SDK_INT check guards; the
            // manufacturer comparison here is case-sensitive, unlike the brand check above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                Object object = activity.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                Field field = object.getClass().getDeclaredField("mContext");
                field.setAccessible(true);
                // The stored context is replaced with the Application only when it resolves to
                // this very activity, so a context belonging to another activity is left alone.
                if (SamsungMemLeakFix.findActivity(field.get(object)) == activity) {
                    field.set(object, activity.getApplication());
                }
            }
        }
        catch (Throwable throwable) {
            if (Logger.isLoggable()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: SemClipboardManager", throwable);
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                Object object = activity.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                // Reaches the cocktail bar manager held by the clipboard manager; its mContext is
                // declared in the superclass, and the activity is found through that context's
                // mOuterContext.
                Field field = object.getClass().getDeclaredField("mCocktailBarManager");
                field.setAccessible(true);
                Object cocktailBarManager = field.get(object);
                Field contextField = cocktailBarManager.getClass().getSuperclass().getDeclaredField("mContext");
                contextField.setAccessible(true);
                Object context = contextField.get(cocktailBarManager);
                Field outerContextField = context.getClass().getDeclaredField("mOuterContext");
                outerContextField.setAccessible(true);
                if (SamsungMemLeakFix.findActivity(outerContextField.get(context)) == activity) {
                    // Here the stored context is cleared to null rather than replaced with the
                    // Application.
                    contextField.set(cocktailBarManager, null);
                }
            }
        }
        catch (Throwable throwable) {
            if (Logger.isLoggable()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: CocktailBarManager", throwable);
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                Object object = activity.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                // Same chain as the cocktail bar step, except mContext is declared on the persona
                // manager's own class.
                Field field = object.getClass().getDeclaredField("mPersonaManager");
                field.setAccessible(true);
                Object personaManager = field.get(object);
                Field contextField = personaManager.getClass().getDeclaredField("mContext");
                contextField.setAccessible(true);
                Object context = contextField.get(personaManager);
                Field outerContextField = context.getClass().getDeclaredField("mOuterContext");
                outerContextField.setAccessible(true);
                if (SamsungMemLeakFix.findActivity(outerContextField.get(context)) == activity) {
                    contextField.set(personaManager, null);
                }
            }
        }
        catch (Throwable throwable) {
            if (Logger.isLoggable()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: PersonaManager", throwable);
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER.equals("samsung")) {
                Class<?> emergencyManagerClass = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
                // The emergency manager is obtained through its static getInstance(Context),
                // passing this activity, rather than as a system service.
                Object object = emergencyManagerClass.getMethod("getInstance", Context.class).invoke(null, activity);
                Field field = object.getClass().getDeclaredField("mContext");
                field.setAccessible(true);
                if (SamsungMemLeakFix.findActivity(field.get(object)) == activity) {
                    field.set(object, activity.getApplication());
                }
            }
        }
        catch (Throwable throwable) {
            if (Logger.isLoggable()) {
                Logger.logThrowable("SamsungMemLeakFix", "Error in fixing Samsung mem leak: SemEmergencyManager", throwable);
            }
        }
    }
}
