/*
 * Lets the SDK load remote images through Picasso. Each call queues an asynchronous load of url
 * into the given ImageView and shows lock_screen_placeholder until the image arrives.
 */
package com.ss.android.lockscreen.wrapper;

import android.content.Context;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreen;
import com.squareup.picasso.Picasso;

public class PicassoImageLoader implements LockScreen.ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LockScreenSDKWrapper wrapper;

    PicassoImageLoader(LockScreenSDKWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        if (PatchProxy.isSupport(new Object[]{context, imageView, url}, this, changeQuickRedirect, false, 17901, new Class[]{Context.class, ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, imageView, url}, this, changeQuickRedirect, false, 17901, new Class[]{Context.class, ImageView.class, String.class}, Void.TYPE);
        } else {
            // Picasso.with returns a shared app-wide instance. A null url leaves the placeholder
            // in place, while an empty or blank one makes load throw IllegalArgumentException.
            Picasso.with(context).load(url).placeholder(R.drawable.lock_screen_placeholder).into(imageView);
        }
    }
}
