package com.bytedance.common.plugin.component;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.bytedance.common.plugin.PluginRegistry;
import com.bytedance.common.plugin.framework.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * The plugin it fronts is chosen by the runtime class name, so each subclass declared as a
 * provider maps to its own registry entry and plugin class.
 */
public class BaseProxyProvider extends ContentProvider {
    /**
     * Static hook passed to every PatchProxy check in this class. When PatchProxy.isSupport
     * reports a redirect for a method, accessDispatch produces the result and the method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Plugin instance that all calls forward to. It stays null until tryLoadPlugin gets a non-null
     * result, and while it is null each method takes its fallback path.
     */
    private ContentProvider mPluginProvider;

    /**
     * Loads at most one instance. The null check stops a later call from replacing an already
     * loaded plugin, while a null load result leaves the field null, so another call would try
     * again. Here only onCreate calls it.
     */
    private void tryLoadPlugin() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 847, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 847, new Class[0], Void.TYPE);
        } else {
            if(this.mPluginProvider == null) {
                // The plugin class is resolved with PluginManager's class loader, not the loader
                // that loaded this proxy, and the name comes from getPluginClass.
                this.mPluginProvider = ComponentHelper.loadPluginProvider(PluginManager.getInstance().getClassLoader(), this.getPluginClass());
            }

        }
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> arg2) throws OperationApplicationException {
        // With no plugin, the base applyBatch applies each operation against this proxy's own
        // insert, update and delete, which give only null or 0 results here.
        return PatchProxy.isSupport(new Object[]{arg2}, this, changeQuickRedirect, false, 848, new Class[]{ArrayList.class}, ContentProviderResult[].class)?(ContentProviderResult[])PatchProxy.accessDispatch(new Object[]{arg2}, this, changeQuickRedirect, false, 848, new Class[]{ArrayList.class}, ContentProviderResult[].class):(this.mPluginProvider != null?this.mPluginProvider.applyBatch(arg2):super.applyBatch(arg2));
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // The base attachInfo calls onCreate, which loads the plugin, so the plugin is attached
        // below (and its own onCreate run) once the proxy holds its context.
        if(!PatchProxy.isSupport(new Object[]{context, info}, this, changeQuickRedirect, false, 849, new Class[]{Context.class, ProviderInfo.class}, Void.TYPE)) {
            super.attachInfo(context, info);
            if(this.mPluginProvider != null) {
                // The plugin receives the same ProviderInfo as the proxy, so it is attached with
                // the authority and permissions the proxy was declared with.
                this.mPluginProvider.attachInfo(context, info);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{context, info}, this, changeQuickRedirect, false, 849, new Class[]{Context.class, ProviderInfo.class}, Void.TYPE);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Without a plugin, the base bulkInsert calls this proxy's insert once per value, and each
        // call returns null. The count it reports is still values.length, for example 3 for three
        // ContentValues.
        return PatchProxy.isSupport(new Object[]{uri, values}, this, changeQuickRedirect, false, 850, new Class[]{Uri.class, ContentValues[].class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{uri, values}, this, changeQuickRedirect, false, 850, new Class[]{Uri.class, ContentValues[].class}, Integer.TYPE)).intValue():(this.mPluginProvider != null?this.mPluginProvider.bulkInsert(uri, values):super.bulkInsert(uri, values));
    }

    @Override
    @TargetApi(11)
    public Bundle call(String method, String arg, Bundle extra) {
        // The base call returns null, so callers see null when no plugin is loaded.
        return PatchProxy.isSupport(new Object[]{method, arg, extra}, this, changeQuickRedirect, false, 851, new Class[]{String.class, String.class, Bundle.class}, Bundle.class)?(Bundle)PatchProxy.accessDispatch(new Object[]{method, arg, extra}, this, changeQuickRedirect, false, 851, new Class[]{String.class, String.class, Bundle.class}, Bundle.class):(this.mPluginProvider != null?this.mPluginProvider.call(method, arg, extra):super.call(method, arg, extra));
    }

    @Override
    @TargetApi(19)
    public Uri canonicalize(Uri url) {
        // The base canonicalize returns null, which tells callers that canonical URIs are not
        // supported.
        return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 852, new Class[]{Uri.class}, Uri.class)?(Uri)PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 852, new Class[]{Uri.class}, Uri.class):(this.mPluginProvider != null?this.mPluginProvider.canonicalize(url):super.canonicalize(url));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // delete, getType, insert, update and the five-argument query are abstract in
        // ContentProvider, so there is no super call to fall back to. Without a plugin they report
        // 0 rows or null.
        return PatchProxy.isSupport(new Object[]{uri, selection, selectionArgs}, this, changeQuickRedirect, false, 853, new Class[]{Uri.class, String.class, String[].class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{uri, selection, selectionArgs}, this, changeQuickRedirect, false, 853, new Class[]{Uri.class, String.class, String[].class}, Integer.TYPE)).intValue():(this.mPluginProvider != null?this.mPluginProvider.delete(uri, selection, selectionArgs):0);
    }

    @Override
    @TargetApi(18)
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        if(!PatchProxy.isSupport(new Object[]{fd, writer, args}, this, changeQuickRedirect, false, 854, new Class[]{FileDescriptor.class, PrintWriter.class, String[].class}, Void.TYPE)) {
            // Both dumps write to the same writer, the proxy's first and then the plugin's, so the
            // plugin's output follows the proxy's in one stream.
            super.dump(fd, writer, args);
            if(this.mPluginProvider != null) {
                this.mPluginProvider.dump(fd, writer, args);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{fd, writer, args}, this, changeQuickRedirect, false, 854, new Class[]{FileDescriptor.class, PrintWriter.class, String[].class}, Void.TYPE);
        }
    }

    // Plugin class registered for this proxy's class name
    public String getPluginClass() {
        // Keyed by getClass().getName(), the runtime class, so a subclass a.b.MyProxy reads the
        // entry under "a.b.MyProxy" rather than under this base class's name.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 846, new Class[0], String.class)?(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 846, new Class[0], String.class):PluginRegistry.resourceCache.get(this.getClass().getName());
    }

    @Override
    @TargetApi(11)
    public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
        // The base getStreamTypes returns null, meaning no stream types are offered without a
        // plugin.
        return PatchProxy.isSupport(new Object[]{uri, mimeTypeFilter}, this, changeQuickRedirect, false, 855, new Class[]{Uri.class, String.class}, String[].class)?(String[])PatchProxy.accessDispatch(new Object[]{uri, mimeTypeFilter}, this, changeQuickRedirect, false, 855, new Class[]{Uri.class, String.class}, String[].class):(this.mPluginProvider != null?this.mPluginProvider.getStreamTypes(uri, mimeTypeFilter):super.getStreamTypes(uri, mimeTypeFilter));
    }

    @Override
    public String getType(Uri uri) {
        return PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 856, new Class[]{Uri.class}, String.class)?(String)PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 856, new Class[]{Uri.class}, String.class):(this.mPluginProvider != null?this.mPluginProvider.getType(uri):null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return PatchProxy.isSupport(new Object[]{uri, values}, this, changeQuickRedirect, false, 857, new Class[]{Uri.class, ContentValues.class}, Uri.class)?(Uri)PatchProxy.accessDispatch(new Object[]{uri, values}, this, changeQuickRedirect, false, 857, new Class[]{Uri.class, ContentValues.class}, Uri.class):(this.mPluginProvider != null?this.mPluginProvider.insert(uri, values):null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(!PatchProxy.isSupport(new Object[]{newConfig}, this, changeQuickRedirect, false, 858, new Class[]{Configuration.class}, Void.TYPE)) {
            // Same order as the other lifecycle callbacks: the proxy's base handling runs before
            // the plugin is told.
            super.onConfigurationChanged(newConfig);
            if(this.mPluginProvider != null) {
                this.mPluginProvider.onConfigurationChanged(newConfig);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, changeQuickRedirect, false, 858, new Class[]{Configuration.class}, Void.TYPE);
        }
    }

    @Override
    public boolean onCreate() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 859, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 859, new Class[0], Boolean.TYPE)).booleanValue();
        }
        this.tryLoadPlugin();
        // Reports false when no plugin loaded, so a missing plugin shows up as a failed provider
        // start. The plugin's own onCreate runs once, when attachInfo attaches it afterwards.
        return this.mPluginProvider != null;
    }

    @Override
    public void onLowMemory() {
        if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 860, new Class[0], Void.TYPE)) {
            super.onLowMemory();
            if(this.mPluginProvider != null) {
                // Forwarded after the proxy's own handling, so the plugin can release its memory
                // as well. With no plugin, only the proxy reacts.
                this.mPluginProvider.onLowMemory();
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 860, new Class[0], Void.TYPE);
        }
    }

    @Override
    @TargetApi(14)
    public void onTrimMemory(int level) {
        // The int level is boxed into the Object array PatchProxy takes, while Integer.TYPE in the
        // class array keeps the signature as a primitive int.
        if(!PatchProxy.isSupport(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 861, new Class[]{Integer.TYPE}, Void.TYPE)) {
            super.onTrimMemory(level);
            if(this.mPluginProvider != null) {
                this.mPluginProvider.onTrimMemory(level);
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 861, new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Without a plugin, the base openAssetFile wraps this proxy's openFile, which in turn
        // throws FileNotFoundException.
        return PatchProxy.isSupport(new Object[]{uri, mode}, this, changeQuickRedirect, false, 863, new Class[]{Uri.class, String.class}, AssetFileDescriptor.class)?(AssetFileDescriptor)PatchProxy.accessDispatch(new Object[]{uri, mode}, this, changeQuickRedirect, false, 863, new Class[]{Uri.class, String.class}, AssetFileDescriptor.class):(this.mPluginProvider != null?this.mPluginProvider.openAssetFile(uri, mode):super.openAssetFile(uri, mode));
    }

    @Override
    @TargetApi(19)
    public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        // The signal overload is forwarded separately. The plugin's inherited version calls its
        // two-argument openAssetFile, so a plugin that overrides only that overload is still
        // reached.
        return PatchProxy.isSupport(new Object[]{uri, mode, signal}, this, changeQuickRedirect, false, 862, new Class[]{Uri.class, String.class, CancellationSignal.class}, AssetFileDescriptor.class)?(AssetFileDescriptor)PatchProxy.accessDispatch(new Object[]{uri, mode, signal}, this, changeQuickRedirect, false, 862, new Class[]{Uri.class, String.class, CancellationSignal.class}, AssetFileDescriptor.class):(this.mPluginProvider != null?this.mPluginProvider.openAssetFile(uri, mode, signal):super.openAssetFile(uri, mode, signal));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The base openFile throws FileNotFoundException, so without a plugin every file open
        // fails with that exception.
        return PatchProxy.isSupport(new Object[]{uri, mode}, this, changeQuickRedirect, false, 865, new Class[]{Uri.class, String.class}, ParcelFileDescriptor.class)?(ParcelFileDescriptor)PatchProxy.accessDispatch(new Object[]{uri, mode}, this, changeQuickRedirect, false, 865, new Class[]{Uri.class, String.class}, ParcelFileDescriptor.class):(this.mPluginProvider != null?this.mPluginProvider.openFile(uri, mode):super.openFile(uri, mode));
    }

    @Override
    @TargetApi(19)
    public ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        // As with openAssetFile, the plugin's inherited three-argument openFile calls its
        // two-argument one, so either override in the plugin is used.
        return PatchProxy.isSupport(new Object[]{uri, mode, signal}, this, changeQuickRedirect, false, 864, new Class[]{Uri.class, String.class, CancellationSignal.class}, ParcelFileDescriptor.class)?(ParcelFileDescriptor)PatchProxy.accessDispatch(new Object[]{uri, mode, signal}, this, changeQuickRedirect, false, 864, new Class[]{Uri.class, String.class, CancellationSignal.class}, ParcelFileDescriptor.class):(this.mPluginProvider != null?this.mPluginProvider.openFile(uri, mode, signal):super.openFile(uri, mode, signal));
    }

    @Override
    @TargetApi(11)
    public <T> ParcelFileDescriptor openPipeHelper(Uri uri, String mimeType, Bundle opts, T args, PipeDataWriter<T> func) throws FileNotFoundException {
        // The helper runs on whichever provider is chosen. With a plugin, the pipe is created by
        // the plugin's inherited helper and func writes into it there.
        return PatchProxy.isSupport(new Object[]{uri, mimeType, opts, args, func}, this, changeQuickRedirect, false, 866, new Class[]{Uri.class, String.class, Bundle.class, Object.class, PipeDataWriter.class}, ParcelFileDescriptor.class)?(ParcelFileDescriptor)PatchProxy.accessDispatch(new Object[]{uri, mimeType, opts, args, func}, this, changeQuickRedirect, false, 866, new Class[]{Uri.class, String.class, Bundle.class, Object.class, PipeDataWriter.class}, ParcelFileDescriptor.class):(this.mPluginProvider != null?this.mPluginProvider.openPipeHelper(uri, mimeType, opts, args, func):super.openPipeHelper(uri, mimeType, opts, args, func));
    }

    @Override
    @TargetApi(11)
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Without a plugin, the base version either opens through this proxy's openAssetFile or
        // compares the filter against getType, which returns null here. Both paths end in a
        // FileNotFoundException.
        return PatchProxy.isSupport(new Object[]{uri, mimeTypeFilter, opts}, this, changeQuickRedirect, false, 868, new Class[]{Uri.class, String.class, Bundle.class}, AssetFileDescriptor.class)?(AssetFileDescriptor)PatchProxy.accessDispatch(new Object[]{uri, mimeTypeFilter, opts}, this, changeQuickRedirect, false, 868, new Class[]{Uri.class, String.class, Bundle.class}, AssetFileDescriptor.class):(this.mPluginProvider != null?this.mPluginProvider.openTypedAssetFile(uri, mimeTypeFilter, opts):super.openTypedAssetFile(uri, mimeTypeFilter, opts));
    }

    @Override
    @TargetApi(19)
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts, CancellationSignal signal) throws FileNotFoundException {
        // The plugin's inherited four-argument version calls its three-argument one, so a plugin
        // overriding only the shorter overload is still used.
        return PatchProxy.isSupport(new Object[]{uri, mimeTypeFilter, opts, signal}, this, changeQuickRedirect, false, 867, new Class[]{Uri.class, String.class, Bundle.class, CancellationSignal.class}, AssetFileDescriptor.class)?(AssetFileDescriptor)PatchProxy.accessDispatch(new Object[]{uri, mimeTypeFilter, opts, signal}, this, changeQuickRedirect, false, 867, new Class[]{Uri.class, String.class, Bundle.class, CancellationSignal.class}, AssetFileDescriptor.class):(this.mPluginProvider != null?this.mPluginProvider.openTypedAssetFile(uri, mimeTypeFilter, opts, signal):super.openTypedAssetFile(uri, mimeTypeFilter, opts, signal));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The Cursor the plugin returns is handed to the caller as is. Without a plugin the caller
        // gets null rather than an empty cursor.
        return PatchProxy.isSupport(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, 870, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class}, Cursor.class)?(Cursor)PatchProxy.accessDispatch(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, 870, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class}, Cursor.class):(this.mPluginProvider != null?this.mPluginProvider.query(uri, projection, selection, selectionArgs, sortOrder):null);
    }

    @Override
    @TargetApi(16)
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal signal) {
        // The base six-argument query calls the five-argument query above, so without a plugin it
        // also ends with null.
        return PatchProxy.isSupport(new Object[]{uri, projection, selection, selectionArgs, sortOrder, signal}, this, changeQuickRedirect, false, 869, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class, CancellationSignal.class}, Cursor.class)?(Cursor)PatchProxy.accessDispatch(new Object[]{uri, projection, selection, selectionArgs, sortOrder, signal}, this, changeQuickRedirect, false, 869, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class, CancellationSignal.class}, Cursor.class):(this.mPluginProvider != null?this.mPluginProvider.query(uri, projection, selection, selectionArgs, sortOrder, signal):super.query(uri, projection, selection, selectionArgs, sortOrder, signal));
    }

    @Override
    @TargetApi(11)
    public void shutdown() {
        if(!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 871, new Class[0], Void.TYPE)) {
            // The proxy shuts down first and the plugin second, matching the order of the other
            // lifecycle callbacks.
            super.shutdown();
            if(this.mPluginProvider != null) {
                this.mPluginProvider.shutdown();
            }

        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 871, new Class[0], Void.TYPE);
        }
    }

    @Override
    @TargetApi(19)
    public Uri uncanonicalize(Uri url) {
        // The base uncanonicalize returns url unchanged, so without a plugin URIs pass through as
        // given.
        return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 872, new Class[]{Uri.class}, Uri.class)?(Uri)PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 872, new Class[]{Uri.class}, Uri.class):(this.mPluginProvider != null?this.mPluginProvider.uncanonicalize(url):super.uncanonicalize(url));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Without a plugin, 0 rows are reported and nothing is changed.
        return PatchProxy.isSupport(new Object[]{uri, values, selection, selectionArgs}, this, changeQuickRedirect, false, 873, new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[]{uri, values, selection, selectionArgs}, this, changeQuickRedirect, false, 873, new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, Integer.TYPE)).intValue():(this.mPluginProvider != null?this.mPluginProvider.update(uri, values, selection, selectionArgs):0);
    }
}
