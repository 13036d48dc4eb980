/*
 * Appends the Java-side stack to a native crash log and hands the native part of that log to
 * registered callbacks. getJavaStack takes the crashing thread's name and the log path. It picks a
 * Java thread by that name and appends the thread's stack under a header containing "below is"
 * through appendToFile. It then calls notifyCallbacks, which rereads the file through
 * readCrashLog. Because readCrashLog stops at the first "below is" line, callbacks receive only
 * the text written before the appended stack. Listeners live in the shared static callbacks list,
 * which registerCallBack fills.
 */
package com.bytedance.article.common.nativecrash;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JniToJava {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Listeners added by registerCallBack, with duplicates (by equals) excluded. No method here
     * removes entries.
     */
    private static final List<StackCallback> callbacks = new ArrayList();

    private static String readCrashLog(File file) throws IOException, IllegalArgumentException {
        // When PatchProxy reports a replacement, the call goes there and the body is skipped.
        // Every method here has this guard.
        if (PatchProxy.isSupport(new Object[]{file}, null, patchRedirect, true, 323, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, patchRedirect, true, 323, new Class[]{File.class}, String.class);
        } else if (file != null && file.exists()) {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            try {
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    // Reading ends at end of file or at the first line holding "below is". Both
                    // headers written by getJavaStack contain that phrase, so the appended Java
                    // stack is left out.
                    if (readLine == null || readLine.contains("below is")) {
                        return sb.toString();
                    }
                    // Lines containing "ttnativecrash" are dropped. Kept lines are joined without
                    // line breaks, because readLine strips them.
                    if (!readLine.contains("ttnativecrash")) {
                        sb.append(readLine);
                    }
                }
            } finally {
                bufferedReader.close();
            }
        } else {
            throw new IllegalArgumentException("file is not exit");
        }
    }

    private static void appendToFile(File file, String text) throws IOException {
        if (PatchProxy.isSupport(new Object[]{file, text}, null, patchRedirect, true, 322, new Class[]{File.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{file, text}, null, patchRedirect, true, 322, new Class[]{File.class, String.class}, Void.TYPE);
        } else if (file != null && !TextUtils.isEmpty(text)) {
            OutputStream fileOutputStream = null;
            try {
                // Append mode keeps the native log already in the file. The text gets a trailing
                // newline and is encoded with the platform default charset.
                fileOutputStream = new FileOutputStream(file, true);
                fileOutputStream.write((text + "\n").getBytes());
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        }
    }

    private static void notifyCallbacks(String logPath) {
        if (PatchProxy.isSupport(new Object[]{logPath}, null, patchRedirect, true, 321, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logPath}, null, patchRedirect, true, 321, new Class[]{String.class}, Void.TYPE);
        } else if (callbacks != null && !callbacks.isEmpty() && !TextUtils.isEmpty(logPath)) {
            File file = new File(logPath);
            try {
                String readCrashLog = readCrashLog(file);
                // If the file starts with the "below is" header, the text read back is empty and
                // no callback runs.
                if (!TextUtils.isEmpty(readCrashLog)) {
                    for (StackCallback stackCallback : callbacks) {
                        if (stackCallback != null) {
                            stackCallback.onCrashLogReady(readCrashLog);
                        }
                    }
                }
            } catch (IOException e) {
                // A read failure is only printed, and the callbacks are then not called.
                e.printStackTrace();
            }
        }
    }

    /**
     * threadName is the crashing native thread's name and logPath the crash log path. The matching Java
     * thread's stack is appended; "main" selects the Looper thread.
     */
    public static void getJavaStack(String threadName, String logPath) {
        int length;
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{threadName, logPath}, null, patchRedirect, true, 320, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{threadName, logPath}, null, patchRedirect, true, 320, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(threadName) && !TextUtils.isEmpty(logPath)) {
            // "main" matches in any case, for example "Main". It selects the main Looper's thread
            // instead of searching threads by name.
            if ("main".equalsIgnoreCase(threadName)) {
                StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                StringBuilder sb = new StringBuilder();
                sb.append("below is native thread corresponding java thread stack:\n");
                for (StackTraceElement stackTraceElement : stackTrace) {
                    sb.append("at  " + stackTraceElement.toString() + "\n");
                }
                if (!TextUtils.isEmpty(logPath)) {
                    File file = new File(logPath);
                    try {
                        appendToFile(file, sb.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("womendejiamain", sb.toString());
                }
                // Callbacks run even when the append failed, and they read whatever the file
                // holds.
                notifyCallbacks(logPath);
                return;
            }
            // Any other name is matched exactly against a snapshot of all live threads. The first
            // match in the snapshot's iteration order wins.
            Set<Thread> keySet = Thread.getAllStackTraces().keySet();
            Thread[] threadArr = keySet.toArray(new Thread[keySet.size()]);
            length = threadArr.length;
            while (i < length) {
                Thread thread = threadArr[i];
                if (thread.getName().equals(threadName)) {
                    StackTraceElement[] stackTrace2 = thread.getStackTrace();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("below is native thread corresponding java thread stack:\n");
                    for (StackTraceElement stackTraceElement2 : stackTrace2) {
                        sb2.append("at  " + stackTraceElement2.toString() + "\n");
                    }
                    if (!TextUtils.isEmpty(logPath)) {
                        File file2 = new File(logPath);
                        try {
                            appendToFile(file2, sb2.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e("womendejia", sb2.toString());
                    }
                    notifyCallbacks(logPath);
                    return;
                }
                i++;
            }
        } else {
            return;
        }
        // Reached only when no live thread carries threadName. The main thread's stack is written
        // instead, under a header that says so.
        StackTraceElement[] stackTrace3 = Looper.getMainLooper().getThread().getStackTrace();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("native thread has no java thread below is the main thread stack when native crash:\n");
        for (StackTraceElement stackTraceElement3 : stackTrace3) {
            sb3.append("at  " + stackTraceElement3.toString() + "\n");
        }
        if (!TextUtils.isEmpty(logPath)) {
            File file3 = new File(logPath);
            try {
                appendToFile(file3, sb3.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("womendejiamain", sb3.toString());
        }
        notifyCallbacks(logPath);
    }

    public static void registerCallBack(StackCallback stackCallback) {
        if (PatchProxy.isSupport(new Object[]{stackCallback}, null, patchRedirect, true, 319, new Class[]{StackCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stackCallback}, null, patchRedirect, true, 319, new Class[]{StackCallback.class}, Void.TYPE);
        } else if (stackCallback != null && !callbacks.contains(stackCallback)) {
            callbacks.add(stackCallback);
        }
    }

    /**
     * Receives the crash log text read back from the file, without the appended Java stack.
     */
    public interface StackCallback {
        void onCrashLogReady(String crashLog);
    }
}
