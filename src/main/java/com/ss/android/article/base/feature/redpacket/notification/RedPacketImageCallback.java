/*
 * Receives the result of an image load for the red-packet notification. On success or failure
 * alike, it records the outcome on the shared RedPacketNotificationData singleton and then has the
 * service show its notification with the application context.
 */
package com.ss.android.article.base.feature.redpacket.notification;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ss.android.article.base.feature.redpacket.model.RedPacketNotificationData;

public class RedPacketImageCallback implements Target {

    public static ChangeQuickRedirect patchRedirect;
    final RedPacketNotificationService service;

    RedPacketImageCallback(RedPacketNotificationService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Drawable bitmap, Picasso.LoadedFrom from) {
        // PatchProxy redirect for method id 10768; when one is present, the load result is
        // forwarded and the default handling below is skipped.
        if (PatchProxy.isSupport(new Object[]{bitmap, from}, this,
                        patchRedirect, false, 10768,
                        new Class[]{Drawable.class, Picasso.LoadedFrom.class},
                        void.class)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, from}, this,
                            patchRedirect, false, 10768,
                            new Class[]{Drawable.class, Picasso.LoadedFrom.class},
                            void.class);
            return;
        }

        // Stored before showNotification is called, so the drawable is already in place when the
        // notification is built.
        RedPacketNotificationData.getInstance().articleDrawable = bitmap;
        service.showNotification(service.getApplicationContext());
    }

    @Override
    public void onError(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this,
                patchRedirect, false, 10769, new Class[]{Exception.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e}, this,
                    patchRedirect, false, 10769, new Class[]{Exception.class}, void.class);
            return;
        }

        // Clearing the field stops a drawable from an earlier load from staying in the singleton;
        // the notification is still shown, just with no image.
        RedPacketNotificationData.getInstance().articleDrawable = null;
        service.showNotification(service.getApplicationContext());
    }
}
