/*
 * Pager listener that keeps the video controller in step with page scrolling and hands page
 * selection to the main activity's onPageChanged. It extends SimplePageChangeListener, so only
 * scroll and select are overridden here.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.newmedia.listener.SimplePageChangeListener;

public class PageChangeListener extends SimplePageChangeListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   PageChangeListener(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if(PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 10269, new Class[]{int.class, float.class, int.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 10269, new Class[]{int.class, float.class, int.class}, void.class);
      } else {
         // The base class runs first, so its scroll handling is kept ahead of the video sync.
         super.onPageScrolled(position, positionOffset, positionOffsetPixels);
         // A null controller skips the sync. Otherwise syncPosition(false) is called on every
         // scroll callback, so it runs many times during one swipe.
         IVideoController videoController = this.activity.getVideoController();
         if(videoController != null) {
            videoController.syncPosition(false);
         }
      }

   }

   @Override
   public void onPageSelected(int position) {
      if(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10268, new Class[]{int.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10268, new Class[]{int.class}, void.class);
      } else {
         // No bounds check is made here before the position is forwarded.
         this.activity.onPageChanged(position);
      }
   }
}
