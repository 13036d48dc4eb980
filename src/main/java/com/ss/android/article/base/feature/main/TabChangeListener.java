/*
 * Tab strip listener with two actions. A tab change marks the coming switch as a click with style
 * 1 and moves the pager without animation. A tab click asks the activity to refresh the current
 * tab fragment.
 */
package com.ss.android.article.base.feature.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;

public class TabChangeListener implements CategoryTabStrip.TabEventListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   TabChangeListener(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTabChange(int position) {
      if(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10267, new Class[]{int.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10267, new Class[]{int.class}, void.class);
      } else {
         // These fields are set before setCurrentItem, so CategorySwitchListener sees source 2 and
         // style 1 when the pager reports the switch.
         this.activity.switchSource = 2;
         this.activity.switchStyle = 1;
         this.activity.ignoreSwitch = false;
         // Passing false turns off smooth scrolling, so the pager jumps straight to the page.
         this.activity.viewPager.setCurrentItem(position, false);
      }
   }

   @Override
   public void onTabClick(int position) {
      if(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10266, new Class[]{int.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10266, new Class[]{int.class}, void.class);
      } else {
         this.activity.refreshCurrentTabFragment(true);
      }
   }
}
