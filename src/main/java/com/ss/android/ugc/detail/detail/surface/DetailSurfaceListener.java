/*
 * Ties a TextureView's surface lifecycle to a TikTokDetailViewHolder's playback state. When the
 * texture becomes available, it sets the holder's playbackStarted flag, wraps the texture in a
 * Surface at most once, shows the texture view and posts a type 12 DetailEvent carrying the
 * current media. When the texture is destroyed, it clears the flag, posts a type 17 event and
 * releases both the texture and the holder's Surface. Size changes are only logged, and frame
 * updates are ignored.
 */
package com.ss.android.ugc.detail.detail.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.detail.event.DetailEvent;

public class DetailSurfaceListener implements TextureView.SurfaceTextureListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The holder whose surface, playbackStarted, textureView and detailProvider fields this
     * listener reads and writes directly.
     */
    final TikTokDetailViewHolder viewHolder;

    DetailSurfaceListener(TikTokDetailViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surface, new Integer(width), new Integer(height)}, this, quickRedirect, false, 21043, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)}, this, quickRedirect, false, 21043, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.e("TikTokDetailViewHolder", "onSurfaceTextureAvailable = " + (this.viewHolder.surface == null));
        }
        this.viewHolder.playbackStarted = true;
        // A Surface already on the holder is reused rather than replaced, so a repeated
        // availability callback creates no second wrapper.
        if (this.viewHolder.surface == null) {
            this.viewHolder.surface = new Surface(surface);
        }
        ViewUtils.setViewVisibility(this.viewHolder.textureView, View.VISIBLE);
        MessageBus.post(new DetailEvent(12, this.viewHolder.detailProvider.getMedia()));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surface, new Integer(width), new Integer(height)}, this, quickRedirect, false, 21044, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)}, this, quickRedirect, false, 21044, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.e("TikTokDetailViewHolder", "onSurfaceTextureSizeChanged width = " + width + " height = " + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, quickRedirect, false, 21045, new Class[]{SurfaceTexture.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{surface}, this, quickRedirect, false, 21045, new Class[]{SurfaceTexture.class}, Boolean.TYPE)).booleanValue();
        }
        if (Logger.debug()) {
            Logger.e("TikTokDetailViewHolder", "onSurfaceTextureDestroyed = " + (this.viewHolder.surface == null));
        }
        this.viewHolder.playbackStarted = false;
        MessageBus.post(new DetailEvent(17, this.viewHolder.detailProvider.getMedia()));
        surface.release();
        // The holder's Surface is released and set to null, so the next onSurfaceTextureAvailable
        // builds a fresh one around the new texture.
        if (this.viewHolder.surface != null) {
            this.viewHolder.surface.release();
            this.viewHolder.surface = null;
        }
        // Returning true tells TextureView that no further rendering into this texture should
        // happen after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
