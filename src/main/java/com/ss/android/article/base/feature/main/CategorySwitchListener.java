/*
 * Reacts to the category pager switching pages by reading and writing state shared on the main
 * activity: switchStyle, switchSource and ignoreSwitch. The tab strip sets switchStyle to 1, a
 * swipe sets it to 2 here, and getCurSwitchStyle consumes it once. onSwitchCategory logs an
 * analytics event whose category and label depend on the category id, the A/B log flags and
 * switchSource. It then resets switchSource to 1 and clears ignoreSwitch.
 */
package com.ss.android.article.base.feature.main;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;

import org.json.JSONObject;

public class CategorySwitchListener implements CategoryPagerAdapter.CategorySwitchListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   CategorySwitchListener(ArticleMainActivity activity) {
      this.activity = activity;
   }

   // Returns the pending switch style once and resets it to 0.
   @Override
   public int getCurSwitchStyle() {
      // Example: switchStyle 1 returns 1 and switchStyle 2 returns 2, and either resets the field
      // to 0. Any other value returns 0 and leaves the field unchanged.
      short style = 0;
      if(this.activity.switchStyle == 1) {
         style = 1;
         this.activity.switchStyle = 0;
      } else {
         short pendingStyle = style;
         if(this.activity.switchStyle == 2) {
            pendingStyle = 2;
            this.activity.switchStyle = 0;
         }

         style = pendingStyle;
      }

      return style;
   }

   @Override
   public void onSwitchCategory(int position) {
      if(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10265, new Class[]{int.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10265, new Class[]{int.class}, void.class);
      } else {
         // A pending style 1 from a tab change is kept, so getCurSwitchStyle still reports it.
         // Otherwise the switch is marked as style 2, unless this switch is flagged to be ignored.
         if(this.activity.switchStyle != 1 && !this.activity.ignoreSwitch) {
            this.activity.switchStyle = 2;
         }

         // Positions outside the category list skip all logging and only reset switchSource to 0.
         if(position >= 0 && position < this.activity.categories.size()) {
            Fragment fragment = this.activity.pagerAdapter.findFragmentByPosition(position);
            if(fragment instanceof CategoryPage) {
               CategoryPage page = (CategoryPage)fragment;
            }

            // ignoreSwitch suppresses logging for this one switch, and it is cleared at the end of
            // this branch.
            if(!this.activity.ignoreSwitch) {
               CategoryItem category = this.activity.categories.get(position);
               // The __all__ category logs under new_tab. Source 2 gives enter_click, source 3
               // gives no old-style event, and any other source gives enter_flip.
               if(category.categoryId.equals("__all__")) {
                  if(this.activity.appData.getAbSettings().isAppLogOld()) {
                     if(this.activity.switchSource == 2) {
                        this.activity.reportCategoryEvent("new_tab", "enter_click", position);
                     } else if(this.activity.switchSource != 3) {
                        this.activity.reportCategoryEvent("new_tab", "enter_flip", position);
                     }
                  }

                  // The old and new log formats are independent flags, so both, one or neither may
                  // fire for the same switch.
                  if(this.activity.appData.getAbSettings().isAppLogNew()) {
                     this.activity.reportCategoryEnter("enter_category", this.activity.switchSource, category, (JSONObject) null);
                  }
               } else if(category.categoryId.equals("subscription")) {
                  // Subscription events ignore the A/B flags. The label gains _tip when the
                  // manager has any subscription, except for source 3, which always uses
                  // enter_panel.
                  SubscribeManager subscribeManager = SubscribeManager.getInstance();
                  String label;
                  if(this.activity.switchSource == 2) {
                     if(subscribeManager.hasAnySubscribe()) {
                        label = "enter_click_tip";
                     } else {
                        label = "enter_click";
                     }
                  } else if(this.activity.switchSource == 3) {
                     label = "enter_panel";
                  } else if(subscribeManager.hasAnySubscribe()) {
                     label = "enter_flip_tip";
                  } else {
                     label = "enter_flip";
                  }

                  this.activity.reportCategoryEvent("subscription", label, position);
               } else {
                  // Other categories append the category id to the label. For example, source 2 on
                  // a category with id news gives enter_click_news.
                  if(this.activity.appData.getAbSettings().isAppLogOld()) {
                     if(this.activity.switchSource == 2) {
                        this.activity.reportCategoryEvent("category", "enter_click_" + category.categoryId, position);
                     } else if(this.activity.switchSource != 3) {
                        this.activity.reportCategoryEvent("category", "enter_flip_" + category.categoryId, position);
                     }
                  }

                  if(this.activity.appData.getAbSettings().isAppLogNew()) {
                     this.activity.reportCategoryEnter("enter_category", this.activity.switchSource, category, (JSONObject) null);
                  }
               }
            }

            // This reset makes a later switch that no tab change has marked count as source 1.
            this.activity.switchSource = 1;
            this.activity.ignoreSwitch = false;
         } else {
            this.activity.switchSource = 0;
         }
      }

   }
}
