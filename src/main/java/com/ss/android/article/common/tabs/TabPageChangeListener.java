/*
 * Relays ViewPager events from the tab strip to the owning TabFragment. All three callbacks
 * forward to the host's externalPageChangeListener when one is set. onPageSelected first records
 * the new page in the host's currentPosition, so the host knows the selected tab even when no
 * outside listener is registered.
 */
package com.ss.android.article.common.tabs;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reads and writes the host's package-private fields, which is why it shares TabFragment's
     * package.
     */
    final TabFragment host;

    TabPageChangeListener(TabFragment tabFragment)
    {
        host = tabFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        if (PatchProxy.isSupport(new Object[] {
    Integer.valueOf(state)
}, this, changeQuickRedirect, false, 13775, new Class[] {
    Integer.TYPE
}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(state)
            }, this, changeQuickRedirect, false, 13775, new Class[] {
                Integer.TYPE
            }, Void.TYPE);
        else
        if (host.externalPageChangeListener != null)
            host.externalPageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if (PatchProxy.isSupport(new Object[] {
    Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)
}, this, changeQuickRedirect, false, 13773, new Class[] {
    Integer.TYPE, Float.TYPE, Integer.TYPE
}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)
            }, this, changeQuickRedirect, false, 13773, new Class[] {
                Integer.TYPE, Float.TYPE, Integer.TYPE
            }, Void.TYPE);
        else
        if (host.externalPageChangeListener != null)
            host.externalPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position)
    {
        if (PatchProxy.isSupport(new Object[] {
    Integer.valueOf(position)
}, this, changeQuickRedirect, false, 13774, new Class[] {
    Integer.TYPE
}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(position)
            }, this, changeQuickRedirect, false, 13774, new Class[] {
                Integer.TYPE
            }, Void.TYPE);
        else
        {
            // Only writes when the page really changed; the outside listener is called either way.
            if (host.currentPosition != position)
            {
                host.currentPosition = position;
            }
            if (host.externalPageChangeListener != null)
                host.externalPageChangeListener.onPageSelected(position);
        }
    }
}
