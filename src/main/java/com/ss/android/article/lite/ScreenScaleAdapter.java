/*
 * Raises the autolayout scale factor for small design sizes. If the design width or height is
 * below 720, the incoming scale grows by 5 percent. It grows by 15 percent instead when both sides
 * exceed 480 and ScreenUtils reports a physical size under 4.0 for the device.
 */
package com.ss.android.article.lite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import im.quar.autolayout.ScaleAdapter;
import im.quar.autolayout.utils.ScreenUtils;

public class ScreenScaleAdapter implements ScaleAdapter {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    ScreenScaleAdapter(ArticleApplication application) {
        this.application = application;
    }

    @Override public float adapt(float scale, int designScreenWidth, int designScreenHeight) {
        if (PatchProxy.isSupport(new Object[]{new Float(scale), new Integer(designScreenWidth), new Integer(designScreenHeight)}, this, changeRedirect, false, 13988, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(scale), new Integer(designScreenWidth), new Integer(designScreenHeight)}, this, changeRedirect, false, 13988, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE)).floatValue();
        }
        // Example: 540x960 has width below 720 and both sides above 480, so 1.0 becomes 1.15 at a
        // reported size of 3.5 or 1.05 at 5.0; 480x800 fails the 480 test and gets 1.05; 720x1280
        // returns the scale unchanged.
        if (designScreenWidth < 720 || designScreenHeight < 720) {
            if (designScreenWidth > 480 && designScreenHeight > 480) {
                if (ScreenUtils.getDevicePhysicalSize(application.getContext()) < 4.0d) {
                    scale *= 1.15f;
                } else {
                    scale *= 1.05f;
                }
            } else {
                scale *= 1.05f;
            }
        }
        return scale;
    }
}
