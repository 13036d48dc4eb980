/*
 * Adapts a Fresco drawee hierarchy to one page of the thumbnail preview pager, turning image-load
 * callbacks into changes on that page's holder views. A final image (progress of 1 or more) is
 * shown in place of the thumbnail and progress bar, and the page is marked loaded in the
 * activity's loadedStates. A null image is routed to setFailure, which marks the page not loaded
 * and shows a toast. Either way the activity's indicator for that position is refreshed
 * afterwards. Each method first asks the Robust PatchProxy whether a patch applies and, if so,
 * runs the dispatched patch instead of its own body.
 */
package com.ss.android.article.common;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;

public class Demand implements SettableDraweeHierarchy {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The holder and position pick the page whose views and loaded flag are updated; the adapter
     * is only used to reach the owning activity.
     */
    final ThumbPreviewActivity.PreviewHolder holder;
    final ThumbPreviewActivity.PreviewPagerAdapter adapter;
    final int position;

    Demand(ThumbPreviewActivity.PreviewPagerAdapter adapter, ThumbPreviewActivity.PreviewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public Drawable getTopLevelDrawable() {
        // A new placeholder drawable is fetched from the activity's resources on each call;
        // nothing is cached.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13180, new Class[0], Drawable.class) ? (Drawable)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13180, new Class[0], Drawable.class) : adapter.activity.getResources().getDrawable(R.drawable.placeholder);
    }

    @Override
    public void reset() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13177, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13177, new Class[0], Void.TYPE);
        }else{
            // Clearing the drawable leaves the visibility of every view unchanged.
            holder.imageView.setImageDrawable(null);
        }

    }

    @Override
    public void setImage(Drawable drawable, float progress, boolean immdiate) {
        if(PatchProxy.isSupport(new Object[]{drawable, new Float(progress), new Byte(immdiate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13178, new Class[]{Drawable.class, Float.TYPE, Boolean.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{drawable, new Float(progress), new Byte(immdiate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13178, new Class[]{Drawable.class, Float.TYPE, Boolean.TYPE}, Void.TYPE);
        }else{
            // A null drawable counts as a failed load, so the image view is never made visible
            // with nothing in it.
            if (drawable == null) {
                setFailure(null);
                return;
            }

            // Progress below 1 (for example 0.4) is treated as an intermediate update, which
            // setProgress ignores; only 1 or more shows the final image.
            if (progress < 1) {
                setProgress(progress, immdiate);
            } else {
                holder.imageView.setImageDrawable(drawable);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.thumbView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                // The loaded flag for this page is written first, and then the indicator for the
                // same position is refreshed.
                adapter.activity.loadedStates.put(position, true);
                adapter.activity.updateIndicator(position);
            }
        }

    }

    @Override
    public void setProgress(float progress, boolean immediate) {

    }

    @Override
    public void setFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 13179, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 13179, new Class[]{Throwable.class}, Void.TYPE);
        } else {
            // INVISIBLE keeps the image view's layout space, while the progress bar is removed
            // from layout with GONE.
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.GONE);

            adapter.activity.loadedStates.put(position, false);
            adapter.activity.updateIndicator(position);
            Toast.makeText(adapter.activity, R.string.imageLoadFailed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setRetry(Throwable throwable) {
    }

    @Override
    public void setControllerOverlay(Drawable drawable) {
    }
}
