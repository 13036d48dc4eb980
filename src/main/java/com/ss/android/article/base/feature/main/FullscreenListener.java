/*
 * Applies video fullscreen changes to the main activity. It records the flag in isFullscreen,
 * hides the bottom tab view and the top bar while fullscreen, and shows them again when fullscreen
 * ends.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoFullscreen;

public class FullscreenListener implements IVideoFullscreen {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   FullscreenListener(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFullscreen(boolean fullscreen) {
      if(PatchProxy.isSupport(new Object[]{new Byte((byte)(fullscreen?1:0))}, this, changeQuickRedirect, false, 10281, new Class[]{boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Byte((byte)(fullscreen?1:0))}, this, changeQuickRedirect, false, 10281, new Class[]{boolean.class}, void.class);
      } else {
         this.activity.isFullscreen = fullscreen;
         // The tab view follows the stored field rather than the argument; both hold the same
         // value at this point.
         if(this.activity.mainTabView != null) {
            // View.GONE while fullscreen, View.VISIBLE otherwise.
            this.activity.mainTabView.setVisibility(this.activity.isFullscreen?View.GONE:View.VISIBLE);
         }

         // The top bar is toggled only when contentView exists and its context is the main
         // activity itself. Otherwise only the tab view changes.
         if(this.activity.contentView != null && this.activity.contentView.getContext() instanceof ArticleMainActivity) {
            int visibility;
            if(fullscreen) {
               visibility = View.GONE;
            } else {
               visibility = View.VISIBLE;
            }

            ViewUtils.setVisibility(this.activity.topBar, visibility);
         }
      }

   }
}
