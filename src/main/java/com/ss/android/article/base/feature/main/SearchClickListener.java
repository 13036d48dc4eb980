/*
 * Click listener that logs a search_tab event and opens SearchActivity from the home feed. It
 * passes the entry source, the current category id and, if set, the activity's suggested search
 * keyword.
 */
package com.ss.android.article.base.feature.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.search.SearchActivity;
import com.ss.android.common.event.ContextEventLogger;

public class SearchClickListener implements View.OnClickListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final ArticleMainActivity activity;

   SearchClickListener(ArticleMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10274, new Class[]{View.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10274, new Class[]{View.class}, void.class);
      } else {
         ContextEventLogger.onEvent(this.activity, "search_tab", "enter_home");
         Intent intent = new Intent(this.activity, SearchActivity.class);
         intent.putExtra("from", "search_tab");
         intent.putExtra("init_from", "feed");
         // The category is read at click time, so the search starts from whichever category is
         // showing at that moment.
         intent.putExtra("init_category", this.activity.getCurrentCategoryId());
         // TextUtils.isEmpty covers both null and the empty string, so the homepage_search_suggest
         // extra is left off in either case.
         if(!TextUtils.isEmpty(this.activity.searchKeyword)) {
            intent.putExtra("homepage_search_suggest", this.activity.searchKeyword);
         }

         this.activity.startActivity(intent);
      }

   }
}
