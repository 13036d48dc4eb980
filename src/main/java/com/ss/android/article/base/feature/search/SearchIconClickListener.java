/*
 * Starts a search from the search icon by calling SearchFragment.search with no content. The
 * fragment then reads the query from the input and closes the screen if nothing can be searched.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

 public class SearchIconClickListener implements View.OnClickListener {
     public static ChangeQuickRedirect patchRedirect;
     final SearchFragment searchFragment;

     SearchIconClickListener(SearchFragment searchFragment) {
         this.searchFragment = searchFragment;
     }

     @Override
     public void onClick(View view) {
         if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10830, new Class[]{View.class}, Void.TYPE)) {
             PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10830, new Class[]{View.class}, Void.TYPE);
             return;
         }

         // A null argument makes submitSearch fall back to the trimmed input text, with
         // closeOnEmpty true.
         searchFragment.search(null);
     }
}
