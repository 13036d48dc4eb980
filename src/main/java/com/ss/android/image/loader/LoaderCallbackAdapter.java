/*
 * Connects WeakCallbackHandler to ImageLoader: load runs loadImage to turn a key and its ImageInfo
 * into a LoadResult, and save passes that result, together with the views queued for the key, to
 * dispatchResult. Neither method adds logic of its own beyond the PatchProxy redirect check.
 */
package com.ss.android.image.loader;

import android.widget.ImageView;

import com.ss.android.common.cache.WeakCallbackHandler;
import com.ss.android.image.model.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

/**
 * Loader callback that forwards to the ImageLoader.
 */
public class LoaderCallbackAdapter implements
        WeakCallbackHandler.Callback<String, ImageInfo, Boolean, ImageView, ImageLoader.LoadResult> {

    public static ChangeQuickRedirect patchRedirect;
    final ImageLoader loader;

    LoaderCallbackAdapter(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public ImageLoader.LoadResult load(final String key, final ImageInfo info,
            final Boolean immediate) {
        if (PatchProxy.isSupport(new Object[]{key, info, immediate}, this, patchRedirect, false, 16870, new Class[]{String.class, ImageInfo.class, Boolean.class}, ImageLoader.LoadResult.class)) {
            return (ImageLoader.LoadResult) PatchProxy.accessDispatch(new Object[]{key, info, immediate}, this, patchRedirect, false, 16870,
                    new Class[]{String.class, ImageInfo.class, Boolean.class},
                    ImageLoader.LoadResult.class);
        }
        // immediate is unboxed, so a null Boolean throws NullPointerException here; true lets
        // loadImage download regardless of network type and loadPolicy.
        return loader.loadImage(key, info, immediate.booleanValue());
    }

    @Override
    public void save(String key, ImageInfo info, Boolean t,
            final Collection<ImageView> imageViews, final ImageLoader.LoadResult result) {
        if (PatchProxy.isSupport(new Object[]{key, info, t, imageViews, result}, this, patchRedirect, false, 16871, new Class[]{String.class, ImageInfo.class, Boolean.class, Collection.class, ImageLoader.LoadResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, info, t, imageViews, result}, this, patchRedirect, false, 16871,
                    new Class[]{String.class, ImageInfo.class, Boolean.class, Collection.class,
                            ImageLoader.LoadResult.class},
                    Void.TYPE);
            return;
        }
        // The Boolean t is not used; dispatchResult checks active, the key and each view's tag
        // itself before applying or caching anything.
        loader.dispatchResult(key, info, imageViews, result);
    }

}
