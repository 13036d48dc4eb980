/*
 * Static helpers for a plugin loader: they read package data out of APK archive files that are not
 * installed, build Application objects and merged Resources for them, compare signing
 * certificates, classify the running process, and handle files, hashes, preferences and JSON
 * lists. Archive reads go through getPkgInfo, which calls loadArchiveInfo; when the platform
 * leaves signatures null, loadArchiveInfo calls readSignatures and getEntryCertificates to take
 * them from the AndroidManifest.xml entry. makeNewResource and mergeRes both walk AssetManager
 * cookie names, numbered from 1, so that a path is not added twice. State shared across calls is
 * the reflected apply method, set once in the static block, and the process type cached by
 * getProcessType. Every method except getActivityInfo(PackageInfo, int) first consults PatchProxy
 * with patchRedirect and, when a redirect is supported, returns the dispatched result instead of
 * running its own body.
 */
package com.bytedance.common.plugin.framework.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.common.plugin.PluginManager;
import com.bytedance.common.plugin.component.MyResources;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ObjectReflector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.json.JSONArray;

/**
 * Name:         PluginUtil
 * Description: 插件辅助类
 */
@SuppressWarnings(value = "all")
public class PluginUtil {
    
    /**
     * Read by every PatchProxy guard in this class; it is public and static so it can be assigned
     * from outside.
     */
    public static ChangeQuickRedirect patchRedirect;
    
    /**
     * Editor.apply looked up once by reflection; null means only commit is available.
     */
    private static Method applyMethod;
    /**
     * Process type cache: null until the first getProcessType call, then kept for the life of the
     * process.
     */
    private static ProcessType processType = null;
    
    static {
        try {
            // The lookup is reflective so the class still loads when Editor has no apply method; a
            // null here makes apply() fall back to commit for every call.
            applyMethod = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException noSuchMethodException) {
            applyMethod = null;
        }
    }

    /**
     * Compatible with apply and commit.
     * 有 apply 时调用 apply，否则调用 commit
     *
     * @param editor
     */
    public static void apply(SharedPreferences.Editor editor) {
        // Arguments are boxed into an Object[] with a matching Class[] and return type; when
        // isSupport accepts them, accessDispatch handles the call and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{editor}, null, patchRedirect, true, 1241, new Class[]{SharedPreferences.Editor.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{editor}, null, patchRedirect, true, 1241, new Class[]{SharedPreferences.Editor.class}, void.class);
            return;
        }
        if (applyMethod != null) {
            try {
                // apply() queues the write and returns without waiting for disk; if the reflective
                // call throws, control drops to commit(), which writes synchronously, so the edits
                // are still stored.
                applyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException | IllegalAccessException e) {
                /* fall through */
            }
        }
        editor.commit();
    }

    /**
     * 根据插件路径构建 PackageInfo，请求签名且缺失时补读签名
     */
    private static PackageInfo loadArchiveInfo(PackageManager pm, File archiveFile, int flags) {
        if (PatchProxy.isSupport(new Object[]{pm, archiveFile, new Integer(flags)}, null, patchRedirect, true, 1253, new Class[]{PackageManager.class, File.class, Integer.TYPE}, PackageInfo.class)) {
            return (PackageInfo) PatchProxy.accessDispatch(new Object[]{pm, archiveFile, new Integer(flags)}, null, patchRedirect, true, 1253, new Class[]{PackageManager.class, File.class, Integer.TYPE}, PackageInfo.class);
        }
        PackageInfo packageArchiveInfo = null;
        if (null != pm) {
            // Parses with the caller's flags; this returns null when the file is not a readable
            // package, and that null is passed straight back.
            packageArchiveInfo = pm.getPackageArchiveInfo(archiveFile.getAbsolutePath(), flags);
            if ((null != packageArchiveInfo) && (null == packageArchiveInfo.signatures)) {
                // Signatures are read from the jar only when the caller asked for them; getPkgInfo
                // always includes GET_SIGNATURES, so its results get them filled here.
                if ((flags & PackageManager.GET_SIGNATURES) != 0) {
                    try {
                        packageArchiveInfo.signatures = readSignatures(archiveFile);
                    } catch (IOException e) {
                        // A read failure is only logged; the PackageInfo is still returned with
                        // signatures null, and signEquals returns false for a null array.
                        Logger.w("Plugin", "Error retrieving signatures of " + archiveFile + ".", e);
                    }
                }
            }
        }
        return packageArchiveInfo;
    }

    /**
     * 删除File 递归
     */
    private static boolean deleteRecursively(File dir) {
        if (PatchProxy.isSupport(new Object[]{dir}, null, patchRedirect, true, 1249, new Class[]{File.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dir}, null, patchRedirect, true, 1249, new Class[]{File.class}, boolean.class)).booleanValue();
        }
        // Only an existing directory is walked; a plain file, a missing path or null gives false
        // without deleting anything, which is why deleteFile deletes plain files itself.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            String[] fileList = dir.list();
            int length = fileList.length;
            for (int i = 0; i < length; i++) {
                File file = new File(dir, fileList[i]);
                // Children are removed depth-first and their results ignored; the return value
                // reflects only the final delete of dir, which fails while any child remains.
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
            return dir.delete();
        }
        return false;
    }

    /**
     * 先完整读取条目，再获取其证书
     */
    private static Certificate[] getEntryCertificates(JarFile jarFile, JarEntry je) {
        if (PatchProxy.isSupport(new Object[]{jarFile, je}, null, patchRedirect, true, 1255, new Class[]{JarFile.class, JarEntry.class}, Certificate[].class)) {
            return (Certificate[]) PatchProxy.accessDispatch(new Object[]{jarFile, je}, null, patchRedirect, true, 1255, new Class[]{JarFile.class, JarEntry.class}, Certificate[].class);
        }
        // The buffer only receives the entry's bytes so they can be read through; its contents are
        // discarded.
        byte[] buffer = new byte[4096];
        try {
            // JarEntry.getCertificates returns certificates only after the entry has been read to
            // its end, because the jar is verified as its data streams; hence the empty read loop
            // below.
            InputStream inputStream = jarFile.getInputStream(je);
            while (inputStream.read(buffer, 0, buffer.length) != -1) {
            }
            inputStream.close();
            if (je != null) {
                return je.getCertificates();
            }
        } catch (IOException e) {
            // Read errors and runtime failures are only logged; the method then returns null,
            // which readSignatures reports as a package without certificates.
            Logger.d("Plugin", "Exception reading " + je.getName() + " in " + jarFile.getName(), e);
        } catch (RuntimeException e) {
            Logger.d("Plugin", "Exception reading " + jarFile.getName(), e);
        }
        return null;
    }

    public static String bytes2Hex(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, patchRedirect, true, 1257, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, patchRedirect, true, 1257, new Class[]{byte[].class}, String.class);
        }
        if (bytes != null) {
            try {
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte becomes two lowercase hex digits, negative bytes included; e.g.
                    // {0x0a, (byte) 0xff} gives "0aff", and a 16-byte MD5 digest gives 32
                    // characters.
                    sb.append(String.format("%02x", Byte.valueOf(b)));
                }
                return sb.toString();
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    /**
     * 文件拷贝
     *
     * @param srcFile  原始文件
     * @param destFile 目标文件
     */
    public static void copyFile(File srcFile, File destFile) {
        if (PatchProxy.isSupport(new Object[]{srcFile, destFile}, null, patchRedirect, true, 1252, new Class[]{File.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{srcFile, destFile}, null, patchRedirect, true, 1252, new Class[]{File.class, File.class}, Void.TYPE);
            return;
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            // destFile is created if missing and truncated if it exists before any byte is copied.
            outputStream = new FileOutputStream(destFile);
            inChannel = inputStream.getChannel();
            outChannel = outputStream.getChannel();
            // Copies the whole source in one transferTo call starting at position 0.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException exception) {
            // I/O errors are printed and swallowed, so the method returns normally whether or not
            // the copy succeeded.
            exception.printStackTrace();
        } finally {
            // Streams and channels are closed in the finally block on both paths; a failure while
            // closing is only printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, patchRedirect, true, 1248, new Class[]{File.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{file}, null, patchRedirect, true, 1248, new Class[]{File.class}, boolean.class)).booleanValue();
        } else if (file == null) {
            return false;
        } else {
            // A regular file is deleted directly; anything else, including a missing path, goes to
            // deleteRecursively, which returns false unless it removed a directory.
            if (file.isFile() && file.exists()) {
                return file.delete();
            }
            return deleteRecursively(file);
        }
    }

    /**
     * 获取文件Md5
     */
    public static String fileToMD5(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, patchRedirect, true, 1256, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, patchRedirect, true, 1256, new Class[]{File.class}, String.class);
        }
        InputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Reads in 1 KiB chunks; a read of 0 bytes adds nothing, and the loop ends when read
            // returns -1.
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1) {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }
            // The 16-byte digest becomes a 32-character lowercase hex string through bytes2Hex.
            String bytes2Hex = bytes2Hex(digest.digest());
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
            return bytes2Hex;
        } catch (Exception e2) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e3) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    /**
     * 获取插件 Apk 中的第一个 ActivityInfo
     *
     * @throws NameNotFoundException
     */
    public static ActivityInfo getActivityInfo(Context context, String activityName) throws NameNotFoundException {
        if (PatchProxy.isSupport(new Object[]{context, activityName}, null, patchRedirect, true, 1231, new Class[]{Context.class, String.class}, ActivityInfo.class)) {
            return (ActivityInfo) PatchProxy.accessDispatch(new Object[]{context, activityName}, null, patchRedirect, true, 1231, new Class[]{Context.class, String.class}, ActivityInfo.class);
        }
        // activityName is used as the archive path for getPkgInfo, and the entry at index 0 of
        // that package's activities array is returned.
        return getActivityInfo(getPkgInfo(context, activityName), 0);
    }

    /**
     * 获取插件 Apk 中指定下标的 ActivityInfo
     *
     * @throws NameNotFoundException
     */
    public static ActivityInfo getActivityInfo(Context context, String activityName, int flags) throws NameNotFoundException {
        if (PatchProxy.isSupport(new Object[]{context, activityName, new Integer(flags)}, null, patchRedirect, true, 1232, new Class[]{Context.class, String.class, Integer.TYPE}, ActivityInfo.class)) {
            return (ActivityInfo) PatchProxy.accessDispatch(new Object[]{context, activityName, new Integer(flags)}, null, patchRedirect, true, 1232, new Class[]{Context.class, String.class, Integer.TYPE}, ActivityInfo.class);
        }
        // Here flags is the index into the parsed activities array, not a PackageManager flag;
        // e.g. 1 returns the second activity declared in the archive.
        return getActivityInfo(getPkgInfo(context, activityName), flags);
    }

    public static ActivityInfo getActivityInfo(PackageInfo pkgInfo, int flags) {
        // The index must lie within pkgInfo.activities, which getPkgInfo fills because it requests
        // GET_ACTIVITIES.
        return pkgInfo.activities[flags];
    }

    /**
     * 获取对应Apk的Icon
     *
     * @param context      获取的上下文,因为通过它来获取 PackageManager
     * @param apkPath      要获取的Apk的路径
     * @return apk的icon,找不到返回null
     */
    public static Drawable getAppIcon(Context context, String apkPath) throws NameNotFoundException {
        if (PatchProxy.isSupport(new Object[]{context, apkPath}, null, patchRedirect, true, 1233, new Class[]{Context.class, String.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, apkPath}, null, patchRedirect, true, 1233, new Class[]{Context.class, String.class}, Drawable.class);
        }
        PackageManager pm = context.getPackageManager();
        // Parsed archive info; null when apkPath is empty or the file cannot be parsed, in which
        // case the method returns null.
        PackageInfo info = getPkgInfo(context, apkPath);
        if (null == info) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // On API 8 and later, pointing sourceDir and publicSourceDir at the archive lets
        // PackageManager load the icon resource from that file rather than from an installed
        // package.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
        }
        return pm.getApplicationIcon(appInfo);
    }

    /**
     * 获取对应Apk的应用名
     *
     * @throws NameNotFoundException
     */
    public static CharSequence getAppName(Context context, String apkPath) throws NameNotFoundException {
        if (PatchProxy.isSupport(new Object[]{context, apkPath}, null, patchRedirect, true, 1234, new Class[]{Context.class, String.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, apkPath}, null, patchRedirect, true, 1234, new Class[]{Context.class, String.class}, CharSequence.class);
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = getPkgInfo(context, apkPath);
        if (null == info) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
        }
        // The label is resolved from the archive's resources through the same path redirection
        // used in getAppIcon.
        return pm.getApplicationLabel(appInfo);
    }

    /**
     * 获取对应Apk的ApplicationInfo
     *
     * @param context      获取的上下文,因为通过它来获取 PackageManager
     * @param apkPath      要获取的Apk的路径
     * @param packageInfos 获取的 PackageInfo，为空的时候则获取新的PackageInfo
     * @return apk的ApplicationInfo, 找不到返回null
     */
    public static ApplicationInfo getApplicationInfo(Context context, String apkPath, PackageInfo... packageInfos) throws NameNotFoundException {
        if (PatchProxy.isSupport(new Object[]{context, apkPath, packageInfos}, null, patchRedirect, true, 1236, new Class[]{Context.class, String.class, PackageInfo[].class}, ApplicationInfo.class)) {
            return (ApplicationInfo) PatchProxy.accessDispatch(new Object[]{context, apkPath, packageInfos}, null, patchRedirect, true, 1236, new Class[]{Context.class, String.class, PackageInfo[].class}, ApplicationInfo.class);
        }
        PackageInfo info = null;

        // A caller that already parsed the archive can pass its PackageInfo to avoid a second
        // parse; only the first vararg is used and any others are ignored.
        if ((null == packageInfos) || (packageInfos.length == 0)) {
            info = getPkgInfo(context, apkPath);
        } else {
            info = packageInfos[0];
        }
        if (null == info) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // This writes into applicationInfo of the PackageInfo it was given, so a caller-supplied
        // object carries apkPath as its source directories afterwards.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
        }
        return appInfo;
    }

    /**
     * 获取调用者方法的StackTraceElement对象
     */
    public static StackTraceElement getCallerStackTraceElement() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 1239, new Class[0], StackTraceElement.class)) {
            return (StackTraceElement) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 1239, new Class[0], StackTraceElement.class);
        }
        // Index 4 is one frame deeper than the 3 used by getCurrentStackTraceElement, so it names
        // the caller of the method that called this one; which frame an index reaches depends on
        // how many runtime frames getStackTrace puts at the top of the array.
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * 获取当前方法名的StackTraceElement对象
     */
    public static StackTraceElement getCurrentStackTraceElement() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 1238, new Class[0], StackTraceElement.class)) {
            return (StackTraceElement) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 1238, new Class[0], StackTraceElement.class);
        }
        // Index 3 skips the stack-walk frames and this method's own frame to reach the method that
        // called it, under the same frame-count assumption as getCallerStackTraceElement.
        return Thread.currentThread().getStackTrace()[3];
    }

    /**
     * 获取相应的包名
     *
     * @param context   获取的上下文,因为通过它来获取 PackageManager
     * @param archiveFilePath 要获取的Apk的路径
     * @return 包名，找不到返回null
     */
    public static CharSequence getPackageName(Context context, String archiveFilePath) throws NameNotFoundException {
        if (PatchProxy.isSupport(new Object[]{context, archiveFilePath}, null, patchRedirect, true, 1235, new Class[]{Context.class, String.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, archiveFilePath}, null, patchRedirect, true, 1235, new Class[]{Context.class, String.class}, CharSequence.class);
        }
        PackageInfo info = getPkgInfo(context, archiveFilePath);
        if (null == info) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // The source directories are set on the parsed ApplicationInfo before packageName is read;
        // they do not change the returned name.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            appInfo.sourceDir = archiveFilePath;
            appInfo.publicSourceDir = archiveFilePath;
        }
        return appInfo.packageName;
    }

    /**
     * 获取插件里的包信息
     *
     * @param context      获取的上下文,因为通过它来获取 PackageManager
     * @param archiveFilePath 要获取的Apk的路径
     * @return apk的PackageInfo, 找不到返回null
     */
    public static PackageInfo getPkgInfo(Context context, String archiveFilePath) throws NameNotFoundException {
        if (PatchProxy.isSupport(new Object[]{context, archiveFilePath}, null, patchRedirect, true, 1230, new Class[]{Context.class, String.class}, PackageInfo.class)) {
            return (PackageInfo) PatchProxy.accessDispatch(new Object[]{context, archiveFilePath}, null, patchRedirect, true, 1230, new Class[]{Context.class, String.class}, PackageInfo.class);
        }
        // A null or empty path returns null before PackageManager is touched.
        if (TextUtils.isEmpty(archiveFilePath)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        // Activities and services are requested so getActivityInfo can index them, and signatures
        // so callers can compare them with signEquals.
        return loadArchiveInfo(pm, new File(archiveFilePath), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_SIGNATURES);
    }

    /**
     * 通过插件路径创建插件的 Application
     *
     * @throws NameNotFoundException
     */
    public static Application getPluginApplication(Context context, String path) throws NameNotFoundException {
        if (PatchProxy.isSupport(new Object[]{context, path}, null, patchRedirect, true, 1237, new Class[]{Context.class, String.class}, Application.class)) {
            return (Application) PatchProxy.accessDispatch(new Object[]{context, path}, null, patchRedirect, true, 1237, new Class[]{Context.class, String.class}, Application.class);
        }

        PackageInfo info = getPkgInfo(context, path);
        if (null == info) {
            return null;
        }
        // The class is loaded through the given context's class loader, so the plugin's
        // Application class must already be reachable from it.
        ClassLoader classLoader = context.getClassLoader();
        if (classLoader == null) {
            // Thrown before the try block, so this case reaches the caller instead of becoming
            // null.
            throw new IllegalArgumentException("Not found ClassLoader in plugin!");
        }
        try {
            // applicationInfo.className is the Application class declared in the archive's
            // manifest; newInstance needs an accessible no-argument constructor.
            Application app = (Application) classLoader.loadClass(info.applicationInfo.className).newInstance();
            // attachBaseContext is protected on ContextWrapper, hence the reflective call; the
            // host's application context becomes the base context of the new Application.
            ObjectReflector.on(app).call("attachBaseContext", new Class[]{Context.class}, new Object[]{context.getApplicationContext()});
            return app;
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Throwable th) {
            // Every failure, including errors thrown from the plugin's constructor or from
            // attachBaseContext, is collapsed into a null result.
            return null;
        }
    }

    /**
     * 获取插件SharedPreferences
     */
    public static SharedPreferences getPluginPreferences(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 1240, new Class[]{Context.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 1240, new Class[]{Context.class}, SharedPreferences.class);
        }
        // The file name comes from the plugin dependency object; MODE_MULTI_PROCESS asks the
        // platform to reload the file when another process has changed it since it was last read.
        return context.getSharedPreferences(PluginManager.getPluginDepend().getPreferencesName(), Context.MODE_MULTI_PROCESS);
    }

    /**
     * 获取进程类型: 主进程,子进程,其他
     */
    public static ProcessType getProcessType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 1245, new Class[]{Context.class}, ProcessType.class)) {
            return (ProcessType) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 1245, new Class[]{Context.class}, ProcessType.class);
        }
        // A null context pins the cached type to OTHER for every later call, because the cache
        // check comes next.
        if (context == null) {
            processType = ProcessType.OTHER;
        }
        // The type is worked out once and cached in the static field; later calls return it even
        // when a different context is passed.
        if (processType != null) {
            return processType;
        }
        final String processName = PluginManager.getPluginDepend().getProcessName(context);
        // Example: with package name app.pkg, process app.pkg is MAIN, app.pkg:worker is WORK
        // through isWorkProcess, and a null process name ends as OTHER.
        boolean isMainProcess = processName != null && processName.equals(context.getPackageName());
        if (isMainProcess) {
            processType = ProcessType.MAIN;
        } else if (isWorkProcess(processName)) {
            processType = ProcessType.WORK;
        } else {
            processType = ProcessType.OTHER;
        }
        return processType;
    }

    /**
     * 判断是否为子进程
     */
    public static boolean isWorkProcess(String processName) {
        if (PatchProxy.isSupport(new Object[]{processName}, null, patchRedirect, true, 1246, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{processName}, null, patchRedirect, true, 1246, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Any colon counts, matching the name:suffix form of secondary process names; null or a
        // name without a colon gives false.
        if (processName != null && processName.indexOf(":") != -1) {
            return true;
        }
        return false;
    }

    /**
     * 调试用：打印 ActivityThread 已加载的包及当前包的资源路径
     */
    public static void logForActivityThread(Context context, String from) {
        if (PatchProxy.isSupport(new Object[]{context, from}, null, patchRedirect, true, 1247, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, from}, null, patchRedirect, true, 1247, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        try {
            ObjectReflector cookieReflector;
            // Reaches the hidden ActivityThread instance by reflection; when it is null the method
            // logs nothing.
            Object currentActivityThread = ObjectReflector.on("android.app.ActivityThread").call("currentActivityThread").get();
            if (currentActivityThread == null) {
                return;
            }
            ObjectReflector threadReflector = ObjectReflector.on(currentActivityThread);
            Logger.d("Plugin", "from " + from);
            Logger.d("Plugin", "from " + from + " activityThread = " + currentActivityThread);
            // mPackages maps package names to WeakReferences; the per-entry details below are
            // logged only while Logger.debug() is true.
            Map map = (Map) threadReflector.get("mPackages", new Class[0]);
            if (Logger.debug()) {
                if (map == null) {
                    return;
                }
                for (Object key : map.keySet()) {
                    WeakReference weakReference = (WeakReference) map.get(key);
                    // The referent may already have been cleared, in which case value is null.
                    Object value = weakReference.get();
                    Logger.d("Plugin", "from " + from + " key = " + key);
                    Logger.d("Plugin", "from " + from + " value = " + value);
                    // Only the entry for this context's package is expanded into its Resources,
                    // AssetManager and asset paths.
                    if (key.equals(context.getPackageName())) {
                        Resources resources = (Resources) ObjectReflector.on(value).get("mResources", new Class[0]);
                        AssetManager assetManager = resources.getAssets();
                        Logger.d("Plugin", "from " + from + " Resources = " + resources);
                        Logger.d("Plugin", "from " + from + " AssetManager isUpToDate = " + ObjectReflector.on((Object) assetManager).call("isUpToDate"));
                        // AssetManager cookies start at 1; getCookieName is queried upward until
                        // it returns an empty name or throws, and either one ends the walk.
                        int cookieCount = 1;
                        while (true) {
                            String cookieName = "";
                            try {
                                cookieReflector = ObjectReflector.on((Object) assetManager);
                                cookieName = (String) cookieReflector.call("getCookieName", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(cookieCount)}).get();
                                if (TextUtils.isEmpty(cookieName)) {
                                    break;
                                }
                            } catch (Exception e) {
                                break;
                            }
                            try {
                                File file = new File(cookieName);
                                if (Logger.debug()) {
                                    // Logs each asset path with its last-modified time;
                                    // File.lastModified gives 0 for a missing file.
                                    Logger.d("Plugin", "file = " + cookieName + " modifyTime " + file.lastModified());
                                }
                            } catch (Exception e) {
                            }
                            cookieCount++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure is printed and ignored, since this method only writes logs.
            e.printStackTrace();
        }
    }

    /**
     * 合并新的 Resource
     */
    public static Resources makeNewResource(Resources resources, String... paths) {
        Resources newResources;
        if (PatchProxy.isSupport(new Object[]{resources, paths}, null, patchRedirect, true, 1244, new Class[]{Resources.class, String[].class}, Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[]{resources, paths}, null, patchRedirect, true, 1244, new Class[]{Resources.class, String[].class}, Resources.class);
        }
        newResources = null;
        try {
            // A fresh AssetManager is created by reflection because its constructor is not public
            // API.
            AssetManager assetManager = AssetManager.class.newInstance();
            ObjectReflector ref = ObjectReflector.on((Object) assetManager);
            // mergeRes collects the paths the new AssetManager already holds, so the loop below
            // adds only paths that are not yet loaded.
            Set<String> set = mergeRes(assetManager, new LinkedHashSet<>());
            for (String path : paths) {
                if (Logger.debug()) {
                    Logger.d("Plugin", "addAssetPath = " + path);
                }
                if (!set.contains(path)) {
                    // addAssetPath returns the cookie assigned to the added path, which is only
                    // logged.
                    int cookieCount = ((Integer) ref.call("addAssetPath", new Class[]{String.class}, new Object[]{path}).get()).intValue();
                    if (Logger.debug()) {
                        Logger.d("Plugin", "cookieCount = " + cookieCount);
                    }
                }
            }
            // Walks cookies from 1 and logs each path now loaded; it stops at an empty name, and
            // any exception ends the walk silently.
            int cookieCount2 = 1;
            try {
                while (true) {
                    String pathName = (String) ObjectReflector.on(assetManager).call("getCookieName", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(cookieCount2)}).get();
                    if (TextUtils.isEmpty(pathName)) {
                        break;
                    }
                    if (Logger.debug()) {
                        Logger.d("Plugin", "getPath = " + pathName + " cookie = " + cookieCount2);
                    }
                    cookieCount2++;
                }
            } catch (Exception e) {
            }
            // When the given Resources has exactly the runtime class named here, that class is
            // rebuilt through its (AssetManager, DisplayMetrics, Configuration) constructor so the
            // result keeps the same runtime class, and MyResources is not used.
            if (resources != null && resources.getClass().getName().equals("android.content.res.MiuiResources")) {
                Constructor constructor = Class.forName("android.content.res.MiuiResources").getDeclaredConstructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class});
                constructor.setAccessible(true);
                return (Resources) constructor.newInstance(new Object[]{assetManager, resources.getDisplayMetrics(), resources.getConfiguration()});
            }
            // Otherwise the merged assets are wrapped in MyResources with the original display
            // metrics and configuration, and setmBaseResources keeps a reference to the original
            // Resources.
            newResources = new MyResources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            try {
                ((MyResources) newResources).setmBaseResources(resources);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        // Any failure while building returns null, so callers must handle a null Resources.
        return newResources;
    }

    /**
     * 合并新的 Res
     */
    public static Set<String> mergeRes(AssetManager assetManager, Set<String> paths) {
        if (PatchProxy.isSupport(new Object[]{assetManager, paths}, null, patchRedirect, true, 1243, new Class[]{AssetManager.class, Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{assetManager, paths}, null, patchRedirect, true, 1243, new Class[]{AssetManager.class, Set.class}, Set.class);
        }
        // Cookies are 1-based; each non-empty name is added to the caller's set, which is also the
        // return value, and makeNewResource passes a LinkedHashSet so load order is kept.
        int cookieCount = 1;
        try {
            while (true) {
                String pathName = (String) ObjectReflector.on(assetManager).call("getCookieName", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(cookieCount)}).get();
                if (TextUtils.isEmpty(pathName)) {
                    // An empty name marks the end of the loaded paths; an exception from the
                    // reflective call also ends the walk and returns what was collected so far.
                    return paths;
                }
                paths.add(pathName);
                if (Logger.debug()) {
                    Logger.d("Plugin", "getPath = " + pathName + " cookie = " + cookieCount);
                }
                cookieCount++;
            }
        } catch (Exception e) {
        }
        return paths;
    }

    /**
     * 验证签名
     */
    public static boolean signEquals(Context context, Signature[] first, Signature[] second) {
        if (PatchProxy.isSupport(new Object[]{context, first, second}, null, patchRedirect, true, 1242, new Class[]{Context.class, Signature[].class, Signature[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, first, second}, null, patchRedirect, true, 1242, new Class[]{Context.class, Signature[].class, Signature[].class}, Boolean.TYPE)).booleanValue();
        } else if (first == null || second == null || first.length != second.length) {
            return false;
        } else {
            if (Logger.debug()) {
                Logger.d("Plugin", "PluginManager signEquals start");
            }
            try {
                // When Logger.debug() is true or the channel reported by the plugin dependency is
                // "local_test", any two non-null arrays of equal length are accepted without
                // comparing them.
                if (Logger.debug() || ("local_test".equals(PluginManager.getPluginDepend().getChannel(context.getApplicationContext())))) {
                    return true;
                }
                HashSet hashSet1 = new HashSet();
                for (Signature signature : first) {
                    hashSet1.add(signature);
                }
                HashSet hashSet2 = new HashSet();
                for (Signature signature : second) {
                    hashSet2.add(signature);
                }
                // The comparison ignores order and collapses duplicates: {A, B} against {B, A} is
                // true, while {A, A} against {A, B} passes the length check but fails here because
                // the sets are {A} and {A, B}.
                return hashSet1.equals(hashSet2);
            } catch (Exception e) {
                // Any exception, for example from the dependency or channel lookup, gives false.
                return false;
            }
        }
    }

    public static JSONArray toJsonArray(List<String> values) {
        if (PatchProxy.isSupport(new Object[]{values}, null, patchRedirect, true, 1258, new Class[]{List.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{values}, null, patchRedirect, true, 1258, new Class[]{List.class}, JSONArray.class);
        }
        JSONArray jsonArray = new JSONArray();
        // A null or empty list yields an empty array rather than null.
        if (values == null || values.isEmpty()) {
            return jsonArray;
        }
        for (String value : values) {
            // Values are appended in list order, so array index i holds list element i.
            jsonArray.put(value);
        }
        return jsonArray;
    }

    public static List<String> toList(JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, null, patchRedirect, true, 1259, new Class[]{JSONArray.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{jsonArray}, null, patchRedirect, true, 1259, new Class[]{JSONArray.class}, List.class);
        }
        List<String> list = new ArrayList<>();
        // A null or empty array gives an empty ArrayList that the caller may modify.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return list;
        }
        int cookieCount = jsonArray.length();
        for (int i = 0; i < cookieCount; i++) {
            // optString turns each element into a string and keeps positions, so list index i
            // matches array index i.
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    /**
     * 写入到 file
     */
    public static void writeToFile(InputStream in, File file) throws IOException {
        if (!PatchProxy.isSupport(new Object[]{in, file}, null, patchRedirect, true, 1250, new Class[]{InputStream.class, File.class}, Void.TYPE)) {
            // The file is created or truncated here; the input stream is never closed by this
            // method and stays the caller's to close.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] data = new byte[1024];
            while (true) {
                // Copies through a 1 KiB buffer until read returns -1.
                int nextChunk = in.read(data, 0, data.length);
                if (nextChunk == -1) {
                    // The output is closed on the normal end of input; an IOException from read or
                    // write propagates to the caller.
                    out.close();
                    return;
                }
                out.write(data, 0, nextChunk);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{in, file}, null, patchRedirect, true, 1250, new Class[]{InputStream.class, File.class}, Void.TYPE);
        }
    }

    /**
     * 写入到 file
     */
    public static void writeToFile(byte[] in, File file) throws IOException {
        ReadableByteChannel src = null;
        FileChannel dest = null;
        FileOutputStream fos = null;
        if (PatchProxy.isSupport(new Object[]{in, file}, null, patchRedirect, true, 1251, new Class[]{byte[].class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in, file}, null, patchRedirect, true, 1251, new Class[]{byte[].class, File.class}, Void.TYPE);
            return;
        }
        try {
            // The byte array is wrapped as a channel and transferred into the file from position
            // 0, asking for in.length bytes.
            src = Channels.newChannel(new ByteArrayInputStream(in));
            fos = new FileOutputStream(file);
            dest = fos.getChannel();
            dest.transferFrom(src, 0, in.length);
        } finally {
            // Closing runs in the finally block, so any IOException from the transfer propagates
            // only after the streams and channels have been closed.
            if (fos != null) {
                fos.close();
            }
            if (src != null) {
                src.close();
            }
            if (dest != null) {
                dest.close();
            }
        }
    }

    /**
     * 读取Signs
     *
     * @throws IOException
     */
    private static Signature[] readSignatures(File archiveFile) throws IOException {
        if (PatchProxy.isSupport(new Object[]{archiveFile}, null, patchRedirect, true, 1254, new Class[]{File.class}, Signature[].class)) {
            return (Signature[]) PatchProxy.accessDispatch(new Object[]{archiveFile}, null, patchRedirect, true, 1254, new Class[]{File.class}, Signature[].class);
        }
        try {
            // Only the AndroidManifest.xml entry is checked, and its signer certificates become
            // the package's signatures.
            JarFile jarFile = new JarFile(archiveFile);
            Certificate[] certs = getEntryCertificates(jarFile, jarFile.getJarEntry("AndroidManifest.xml"));
            // The jar is closed only after getEntryCertificates has read the entry through; the
            // certificates it returned stay usable after the close.
            jarFile.close();
            // An unsigned manifest or a read failure inside getEntryCertificates both end here and
            // give null.
            if (certs == null || certs.length <= 0) {
                Logger.e("Plugin", "Package has no certificates!");
                return null;
            }
            Signature[] signatures = new Signature[certs.length];
            for (int i = 0; i < certs.length; i++) {
                // Each certificate's encoded form becomes one Signature, in the order of the
                // certificate array.
                signatures[i] = new Signature(certs[i].getEncoded());
            }
            return signatures;
        } catch (CertificateEncodingException e) {
            Logger.d("Plugin", "Exception reading " + archiveFile, e);
            return null;
        }
    }
}
