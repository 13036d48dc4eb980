/*
 * Adds native library directories to the search path of the class loader that resolves the app's
 * native libraries, so libraries shipped with plugins can be loaded. injectPaths walks up past
 * wrapping loaders whose class names start with com.ss.android or com.bytedance, then picks one
 * reflective strategy by SDK level. On M and later it extends the DexPathList's directory list and
 * rebuilds nativeLibraryPathElements. On ICS to L it grows the File[] nativeLibraryDirectories, on
 * Gingerbread it extends the loader's libraryPathElements string list, and before that it grows
 * the mLibPaths string array. Each strategy catches and prints its own exceptions, so the caller
 * never sees a failure.
 */
package com.bytedance.common.plugin.framework.extractor;

import android.content.Context;

import com.bytedance.common.utility.reflect.ObjectReflector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClassLoaderInjector {

    /**
     * Handed to every PatchProxy call in this class; when PatchProxy.isSupport reports a patch for
     * a method, accessDispatch runs that patch instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Called by PluginLoader.injectPluginPaths after the dex files are injected; ctx must be
     * non-null because its class loader is read without a check.
     */
    static void injectPaths(Context ctx, List<File> libDirs) {
        if (!PatchProxy.isSupport(new Object[]{ctx, libDirs}, null,
                ClassLoaderInjector.patchRedirect, true,
                1117, new Class[]{Context.class, List.class}, void.class)) {
            ClassLoader classLoader = ctx.getClassLoader();
            String classLoaderName = classLoader.getClass().getName();
            // Skip the app's own wrapping class loaders and inject into the underlying one
            while (classLoaderName.startsWith("com.ss.android") || classLoaderName.startsWith("com" +
                    ".bytedance")) {
                // The loop ends at the first loader whose class name has neither prefix, for
                // example a platform PathClassLoader, and all injection targets that loader.
                classLoader = classLoader.getParent();
                classLoaderName = classLoader.getClass().getName();
            }
            // Only one branch runs: for example SDK 23 or higher takes the first, while SDK 21
            // takes the second because it is at least ICE_CREAM_SANDWICH.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                injectNativeLibraryElements(classLoader, libDirs);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                injectNativeLibraryDirectories(classLoader, libDirs);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                injectLibraryPathElements(classLoader, libDirs);
            } else {
                injectLibPaths(classLoader, libDirs);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{ctx, libDirs}, null,
                    ClassLoaderInjector.patchRedirect, true,
                    1117, new Class[]{Context.class, List.class}, void.class);
        }
    }

    private static void injectNativeLibraryElements(ClassLoader classLoader,
                                                    List<File> libDirs) {
        if (!PatchProxy.isSupport(new Object[]{classLoader, libDirs}, null,
                ClassLoaderInjector.patchRedirect, true,
                1118, new Class[]{ClassLoader.class, List.class}, void.class)) {
            try {
                // pathList is the DexPathList held by the platform's base dex class loader;
                // findField searches superclasses, so it is found from the concrete loader class.
                Field pathListField = PluginLoader.findField(classLoader, "pathList");
                Object pathList = pathListField.get(classLoader);
                ObjectReflector reflector = ObjectReflector.on(pathList);
                // The list read here is changed in place, so the loader's own list gains the new
                // directories even before the write-back below.
                List<File> nativeLibraryDirectories = (List<File>) reflector.getFieldValue("nativeLibraryDirectories", new Class[0]);
                for (File libDir : libDirs) {
                    if (nativeLibraryDirectories != null) {
                        nativeLibraryDirectories.add(libDir);
                    } else {
                        // Only reached while the field is null; later iterations take the first
                        // branch and keep adding to this new list.
                        nativeLibraryDirectories = new ArrayList<>();
                        nativeLibraryDirectories.add(libDir);
                    }

                }
                // The write-back is what stores a list created in the null case; when the loader
                // already had a list, it stores the same object again.
                reflector.setFieldValue("nativeLibraryDirectories", nativeLibraryDirectories);

                // Lookup order follows list order: app and plugin directories first, then system
                // ones. For example [app/lib, plugin/lib] plus [/system/lib] gives three elements
                // in that order.
                List<File> nativeLibraryPathElements = new ArrayList<>(nativeLibraryDirectories);
                List<File> systemNativeLibraryDirectories = (List<File>) reflector.getFieldValue("systemNativeLibraryDirectories", new Class[0]);
                nativeLibraryPathElements.addAll(systemNativeLibraryDirectories);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // From O on, makePathElements takes only the directory list, so no
                    // suppressed-exception list is passed or merged.
                    Object elements = reflector.invokeMethod("makePathElements", new Class[]{List.class}, new Object[]{nativeLibraryPathElements});
                    reflector.setFieldValue("nativeLibraryPathElements", elements);
                } else {
                        ArrayList<IOException> suppressedExceptions = new ArrayList<>();
                        // On M and N the three-argument form is used with a null second argument;
                        // IOExceptions it meets are collected in suppressedExceptions instead of
                        // being thrown.
                        Object elements = reflector.invokeMethod("makePathElements", new Class[]{List.class, File.class, List.class}, new Object[]{nativeLibraryPathElements, null, suppressedExceptions});
                        reflector.setFieldValue("nativeLibraryPathElements", elements);
                        IOException[] dexElementsSuppressedExceptions = (IOException[]) reflector.fieldReflector("dexElementsSuppressedExceptions", new Class[0]).get();
                        // The new exceptions are placed first and the loader's existing ones
                        // follow. For example, 2 new and 3 old give an array of 5 with the old
                        // ones at 2 to 4.
                        if (suppressedExceptions.size() > 0) {
                            IOException[] combined;
                            if (dexElementsSuppressedExceptions == null) {
                                combined = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                            } else {
                                combined = new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];
                                suppressedExceptions.toArray(combined);
                                System.arraycopy(dexElementsSuppressedExceptions, 0, combined,
                                        suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                            }
                            reflector.setFieldValue("dexElementsSuppressedExceptions", combined);
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{classLoader, libDirs}, null,
                    ClassLoaderInjector.patchRedirect, true,
                    1118, new Class[]{ClassLoader.class, List.class}, void.class);
        }
    }

    private static void injectNativeLibraryDirectories(ClassLoader classLoader,
                                                       List<File> libDirs) {
        if (!PatchProxy.isSupport(new Object[]{classLoader, libDirs}, null,
                ClassLoaderInjector.patchRedirect, true,
                1119, new Class[]{ClassLoader.class, List.class}, void.class)) {
            try {
                Field pathListField = PluginLoader.findField(classLoader, "pathList");
                Object pathList = pathListField.get(classLoader);
                // On these SDK levels nativeLibraryDirectories is a File array, so a longer copy
                // replaces it instead of being extended in place.
                PluginLoader.appendToArrayField(pathList,
                        "nativeLibraryDirectories", libDirs.toArray(new File[libDirs.size()]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{classLoader, libDirs}, null,
                    ClassLoaderInjector.patchRedirect, true,
                    1119, new Class[]{ClassLoader.class, List.class}, void.class);
        }
    }

    private static void injectLibraryPathElements(ClassLoader classLoader,
                                                  List<File> libDirs) {
        if (!PatchProxy.isSupport(new Object[]{classLoader, libDirs}, null,
                ClassLoaderInjector.patchRedirect, true,
                1120, new Class[]{ClassLoader.class, List.class}, void.class)) {
            try {
                // On this level the library path lives on the loader itself as strings, not in a
                // DexPathList.
                ObjectReflector reflector = ObjectReflector.on(classLoader);
                List<String> libraryPathElements =
                        (List<String>) reflector.getFieldValue("libraryPathElements", new Class[0]);
                for (File libDir : libDirs) {
                    // Each entry gets a trailing slash: a directory /data/plugin/lib is stored as
                    // /data/plugin/lib/.
                    String libDirPath = libDir.getAbsolutePath() + "/";
                    if (libraryPathElements != null) {
                        libraryPathElements.add(libDirPath);
                    } else {
                        libraryPathElements = new ArrayList<>();
                        libraryPathElements.add(libDirPath);
                    }
                }
                reflector.setFieldValue("libraryPathElements", libraryPathElements);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{classLoader, libDirs}, null,
                    ClassLoaderInjector.patchRedirect, true,
                    1120, new Class[]{ClassLoader.class, List.class}, void.class);
        }
    }

    private static void injectLibPaths(ClassLoader classLoader, List<File> libDirs) {
        if (!PatchProxy.isSupport(new Object[]{classLoader, libDirs}, null,
                ClassLoaderInjector.patchRedirect, true,
                1121, new Class[]{ClassLoader.class, List.class}, void.class)) {
            try {
                // mLibPaths is a String array, so paths are built into a new array of the same
                // size as libDirs. appendToArrayField then makes a longer copy with these entries
                // after the existing ones.
                String[] libPaths = new String[libDirs.size()];
                int index = 0;
                for (File libDir : libDirs) {
                    libPaths[index++] = libDir.getAbsolutePath() + "/";
                }
                PluginLoader.appendToArrayField(classLoader, "mLibPaths", libPaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{classLoader, libDirs}, null,
                    ClassLoaderInjector.patchRedirect, true,
                    1121, new Class[]{ClassLoader.class, List.class}, void.class);
        }
    }

}
