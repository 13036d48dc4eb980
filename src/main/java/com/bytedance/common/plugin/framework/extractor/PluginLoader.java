/*
 * Makes plugin code and native libraries reachable through the app's class loader.
 * resolvePluginPaths gets one pair per plugin from PluginExtractor.loadDexFiles. injectPluginPaths
 * takes a list of these pairs: the first item holds dex files and the second a library directory.
 * It flattens them, walks past wrapping loaders, and appends new dex elements to the DexPathList's
 * dexElements array. That uses PathElementsInjector from KitKat on and LegacyDexInjector before
 * it, and the library directories are then handed to ClassLoaderInjector. findField, findMethod
 * and appendToArrayField are reflective helpers that both classes share. Nearly every method first
 * lets PatchProxy replace its body through a patchRedirect field.
 */
package com.bytedance.common.plugin.framework.extractor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NewApi lint checks are silenced for the whole class; the code guards platform-specific calls
 * with its own SDK_INT checks.
 */
@SuppressLint("NewApi")
public class PluginLoader {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns null when context or info is null, or when loadDexFiles throws. Otherwise it returns
     * whatever loadDexFiles produces, in the pair shape that injectPluginPaths consumes.
     */
    public static Pair<List<File>, File> resolvePluginPaths(Context context, ApplicationInfo info,
                                                            File storageDir, File optimizedDirectory) {
        // Unlike most methods here, the patched case is tested first and returns early, and the
        // real body follows.
        if (PatchProxy.isSupport(
                new Object[]{context, info, storageDir, optimizedDirectory}, null,
                PluginLoader.patchRedirect, true, 1123, new Class[]{Context.class,
                        ApplicationInfo.class, File.class, File.class}, Pair.class)) {
            return (Pair<List<File>, File>) PatchProxy.accessDispatch(
                    new Object[]{context, info, storageDir, optimizedDirectory}, null,
                    PluginLoader.patchRedirect, true, 1123, new Class[]{Context.class,
                            ApplicationInfo.class, File.class, File.class}, Pair.class);
        }
        if (context == null || info == null) {
            return null;
        }
        Log.v("Plugin", "doing inject paths:" + info.sourceDir);
        try {
            return PluginExtractor.loadDexFiles(context, info, storageDir, optimizedDirectory, false);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Walks from the runtime class up to Object and returns the first declared field with this
     * name. A subclass field therefore hides a superclass field of the same name, and private
     * fields are made accessible before use.
     */
    public static Field findField(Object instance, String name) throws
            NoSuchFieldException {
        if (!PatchProxy.isSupport(new Object[]{instance, name}, null,
                PluginLoader.patchRedirect, true,
                1124, new Class[]{Object.class, String.class}, Field.class)) {
            for (Class<?> clazz = instance.getClass(); clazz !=
                    null; clazz = clazz.getSuperclass()) {
                try {
                    Field field = clazz.getDeclaredField(name);
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    return field;
                } catch (NoSuchFieldException ignored) {
                }
            }
            // Reached only after every class in the chain lacks the field; the message names the
            // runtime class, for example "Field pathList not found in class X".
            StringBuilder sb = new StringBuilder();
            sb.append("Field ");
            sb.append(name);
            sb.append(" not found in ");
            sb.append(instance.getClass());
            throw new NoSuchFieldException(sb.toString());
        }
        return (Field) PatchProxy.accessDispatch(new Object[]{instance, name}, null,
                PluginLoader.patchRedirect, true,
                1124, new Class[]{Object.class, String.class}, Field.class);
    }

    /**
     * Parameter types must match the declaration exactly, so makeDexElements declared with
     * (ArrayList, File, ArrayList) is not found by a lookup with (List, File, List). This is why
     * callers choose the types by SDK level.
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws
            NoSuchMethodException {
        if (!PatchProxy.isSupport(new Object[]{instance, name, parameterTypes},
                null, PluginLoader.patchRedirect, true,
                1125, new Class[]{Object.class, String.class, Class[].class}, Method.class)) {

            for (Class<?> clazz = instance.getClass(); clazz !=
                    null; clazz = clazz.getSuperclass()) {
                try {
                    Method method = clazz.getDeclaredMethod(name, parameterTypes);
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    return method;
                } catch (NoSuchMethodException ignored) {
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Method ");
            sb.append(name);
            sb.append(" with parameters ");
            sb.append(Arrays.asList(parameterTypes));
            sb.append(" not found in ");
            sb.append(instance.getClass());
            throw new NoSuchMethodException(sb.toString());
        } else {
            return (Method) PatchProxy.accessDispatch(new Object[]{instance, name, parameterTypes}, null,
                    PluginLoader.patchRedirect, true,
                    1125, new Class[]{Object.class, String.class, Class[].class}, Method.class);
        }
    }

    /**
     * Any Throwable, including one from a null list or a failed reflective call, is only printed,
     * so the method never throws.
     */
    public static void injectPluginPaths(Context context, List<Pair<List<File>, File>> list,
                                         File optimizedDirectory) {
        if (!PatchProxy.isSupport(new Object[]{context, list, optimizedDirectory},
                null, PluginLoader.patchRedirect, true,
                1122, new Class[]{Context.class, List.class, File.class}, void.class)) {
            if (context == null) {
                return;
            }
            try {
                List<File> dexFiles = new ArrayList<>();
                List<File> libDirs = new ArrayList<>();
                // Each pair adds all of its dex files but exactly one library directory;
                // duplicates are kept as given.
                for (Pair<List<File>, File> pathInfo : list) {
                    dexFiles.addAll(pathInfo.first);
                    libDirs.add(pathInfo.second);
                }
                ClassLoader classLoader = context.getClassLoader();
                String name = classLoader.getClass().getName();
                // Skip the app's own wrapping class loaders and inject into the underlying one
                while (name.startsWith("com.ss.android") || name.startsWith("com.bytedance")) {
                    classLoader = classLoader.getParent();
                    name = classLoader.getClass().getName();
                }
                // KitKat and later support suppressed-exception collection, which the legacy path
                // does not use.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    PathElementsInjector.injectPathElements(classLoader, dexFiles, optimizedDirectory);
                } else {
                    LegacyDexInjector.injectDexElements(classLoader, dexFiles, optimizedDirectory);
                }
                // Runs inside the same try, so native paths are added only when dex injection did
                // not throw.
                ClassLoaderInjector.injectPaths(context, libDirs);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{context, list, optimizedDirectory}, null,
                    PluginLoader.patchRedirect, true,
                    1122, new Class[]{Context.class, List.class, File.class}, void.class);
        }
    }

    /**
     * Builds a new array with the field's original component type, so the stored value keeps its
     * runtime type, such as an Element array. For example, 3 existing entries and 2 new ones give
     * length 5, with the new entries at 3 and 4. The field must already hold an array, and each
     * value must fit that component type.
     */
    public static void appendToArrayField(Object instance, String fieldName, Object[] values) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        if (!PatchProxy.isSupport(new Object[]{instance, fieldName, values},
                null, PluginLoader.patchRedirect, true,
                1126, new Class[]{Object.class, String.class, Object[].class}, void.class)) {
            Field field = findField(instance, fieldName);
            Object[] original = (Object[]) field.get(instance);
            Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + values.length);
            System.arraycopy(original, 0, combined, 0, original.length);
            System.arraycopy(values, 0, combined, original.length, values.length);
            field.set(instance, combined);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{instance, fieldName, values}, null,
                PluginLoader.patchRedirect, true,
                1126, new Class[]{Object.class, String.class, Object[].class}, void.class);
    }

    /**
     * Dex injection for KitKat and later, where element creation reports IOExceptions through a
     * list instead of throwing.
     */
    private static final class PathElementsInjector {

        public static ChangeQuickRedirect patchRedirect;

        private static void injectPathElements(ClassLoader classLoader,
                                               List<File> dexFiles,
                                               File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException,
                NoSuchFieldException, InvocationTargetException, NoSuchMethodException {

            if (!PatchProxy.isSupport(new Object[]{classLoader, dexFiles,
                    optimizedDirectory}, null,
                    PluginLoader.PathElementsInjector.patchRedirect, true,
                    1129, new Class[]{ClassLoader.class, List.class, File.class},
                    void.class)) {

                Field pathListField = findField(classLoader, "pathList");
                Object dexPathList = pathListField.get(classLoader);
                // Filled by the reflective call below with IOExceptions for files that could not
                // be loaded; those files simply yield no element.
                ArrayList<IOException> suppressedExceptions = new ArrayList<>();
                // The dex list is copied into an ArrayList because the pre-M method is declared
                // with ArrayList parameters, and new elements go after the existing ones.
                appendToArrayField(dexPathList,
                        "dexElements", invokeMakePathElements(dexPathList,
                                new ArrayList<>(dexFiles),
                                optimizedDirectory, suppressedExceptions));
                // Each exception is logged and then stored ahead of the loader's existing
                // suppressed exceptions, the same merge order as in ClassLoaderInjector.
                if (suppressedExceptions.size() > 0) {
                    for (IOException e : suppressedExceptions) {
                        Log.w("PluginLoader", "Exception in makeDexElement", e);
                    }
                    Field suppressedExceptionsField = findField(dexPathList, "dexElementsSuppressedExceptions");
                    IOException[] dexElementsSuppressedExceptions = (IOException[]) suppressedExceptionsField.get(dexPathList);

                    IOException[] combined;
                    if (dexElementsSuppressedExceptions == null) {
                        combined = suppressedExceptions.toArray(
                                new IOException[suppressedExceptions.size()]);
                    } else {
                        combined = new IOException[suppressedExceptions.size() +
                                dexElementsSuppressedExceptions.length];
                        suppressedExceptions.toArray(combined);
                        System.arraycopy(dexElementsSuppressedExceptions, 0, combined,
                                suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                    }
                    suppressedExceptionsField.set(dexPathList, combined);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{classLoader, dexFiles,
                        optimizedDirectory}, null,
                        PluginLoader.PathElementsInjector.patchRedirect, true,
                        1129, new Class[]{ClassLoader.class, List.class, File.class},
                        void.class);
            }
        }

        /**
         * Picks makePathElements(List, File, List) on M and later, and makeDexElements(ArrayList,
         * File, ArrayList) on KitKat to L. Both are invoked with the same three arguments and
         * return the element array to append.
         */
        private static Object[] invokeMakePathElements(Object dexPathListObject,
                                                       ArrayList<File> files,
                                                       File optimizedDirectory,
                                                       ArrayList<IOException> suppressedExceptions)
                throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

            if (!PatchProxy.isSupport(new Object[]{dexPathListObject, files,
                    optimizedDirectory, suppressedExceptions}, null,
                    PluginLoader.PathElementsInjector.patchRedirect, true,
                    1130, new Class[]{Object.class, ArrayList.class, File.class,
                            ArrayList.class},
                    Object[].class)) {
                Method makePathElements = null;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    makePathElements = PluginLoader
                            .findMethod(dexPathListObject, "makePathElements",
                                    List.class, File.class, List.class);
                } else {
                    makePathElements = PluginLoader
                            .findMethod(dexPathListObject, "makeDexElements",
                                    ArrayList.class, File.class, ArrayList.class);
                }
                return (Object[]) makePathElements.invoke(dexPathListObject,
                        files, optimizedDirectory, suppressedExceptions);
            } else {
                return (Object[]) PatchProxy.accessDispatch(
                        new Object[]{dexPathListObject, files, optimizedDirectory, suppressedExceptions}, null,
                        PluginLoader.PathElementsInjector.patchRedirect, true,
                        1130, new Class[]{Object.class, ArrayList.class, File.class,
                                ArrayList.class},
                        Object[].class);
            }
        }
    }

    /**
     * Dex injection for releases before KitKat, whose makeDexElements takes no
     * suppressed-exception list.
     */
    private static final class LegacyDexInjector {


        public static ChangeQuickRedirect patchRedirect;

        private static void injectDexElements(ClassLoader loader, List<File> dexFiles, File optimizedDirectory) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            if (!PatchProxy.isSupport(new Object[]{loader, dexFiles, optimizedDirectory}, (Object) null,
                    LegacyDexInjector.patchRedirect, true, 1127, new Class[]{ClassLoader.class, List.class, File.class}, void.class)) {
                Field pathListField = PluginLoader.findField(loader, "pathList");
                Object dexPathList = pathListField.get(loader);
                // Any failure to open a dex file surfaces as an exception from the reflective
                // call, which injectPluginPaths catches and prints.
                PluginLoader.appendToArrayField(dexPathList, "dexElements", invokeMakeDexElements(dexPathList, new ArrayList(dexFiles), optimizedDirectory));
                return;
            }
            PatchProxy.accessDispatch(new Object[]{loader, dexFiles, optimizedDirectory}, (Object) null, LegacyDexInjector.patchRedirect, true, 1127, new Class[]{ClassLoader.class, List.class, File.class}, void.class);
        }

        private static Object[] invokeMakeDexElements(Object dexPathListObject, ArrayList<File> files, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            if (!PatchProxy.isSupport(new Object[]{dexPathListObject, files, optimizedDirectory}, (Object) null, LegacyDexInjector.patchRedirect, true, 1128, new Class[]{Object.class, ArrayList.class, File.class}, Object[].class)) {
                // Uses the two-argument makeDexElements(ArrayList, File); the ArrayList copy made
                // by the caller matches that declared parameter type.
                return (Object[]) PluginLoader.findMethod(dexPathListObject, "makeDexElements", ArrayList.class, File.class).invoke(dexPathListObject, files, optimizedDirectory);
            }
            return (Object[]) PatchProxy.accessDispatch(new Object[]{dexPathListObject, files, optimizedDirectory}, (Object) null, LegacyDexInjector.patchRedirect, true, 1128, new Class[]{Object.class, ArrayList.class, File.class}, Object[].class);
        }
    }
}
