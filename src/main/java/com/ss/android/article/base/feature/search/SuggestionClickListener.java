/*
 * Handles clicks on every kind of search drop-down row by dispatching on the clicked view's id: a
 * suggestion row reports its text, a delete button starts the adapter's collapse animation for its
 * item, and the clear-history row hands the request to the listener. It reads the tags that
 * SuggestionAdapter set on the views and its listener and showingHistory fields, and it changes no
 * adapter data directly.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;

public class SuggestionClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
   public static ChangeQuickRedirect patchRedirect;

    SuggestionClickListener(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
       if (PatchProxy.isSupport(new Object[]{view}, this,
             patchRedirect, false, 10900, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{view}, this,
                patchRedirect, false, 10900, new Class[]{View.class}, void.class);
       } else {
          String keyword = null;
          SuggestionAdapter.SuggestionItem item = null;
          View parentView = null;
          // The same listener is attached to suggestion rows, delete buttons and clear-history
          // containers, so the view id tells which one was clicked.
          int id = view.getId();

          if (id == AppResources.Id.suggestion_item_layout) {
             keyword = (String) view.getTag(SuggestionAdapter.tagTextKey);
             // Without a listener, a row click does nothing at all, not even tracking.
             if (adapter.listener != null) {
                if (adapter.showingHistory) {
                   adapter.listener.onTrack("click_history");
                } else {
                   adapter.listener.onTrack("clicksug_" + keyword);
                }
                adapter.listener.onSuggestionSelected(keyword);
             }
          } else if (id == AppResources.Id.delete_history_btn) {
             // Both tags must be present; the row view is needed to animate the collapse, and the
             // item is needed for the database delete.
             if (view.getTag(SuggestionAdapter.tagViewKey) != null && view.getTag(SuggestionAdapter.tagItemKey) != null) {
                if (adapter.listener != null) {
                   adapter.listener.onTrack("delete_history");
                }
                parentView = (View) view.getTag(SuggestionAdapter.tagViewKey);
                item = (SuggestionAdapter.SuggestionItem) view.getTag(SuggestionAdapter.tagItemKey);
                adapter.animateRemoveItem(parentView, item);
             }
          } else if (id == AppResources.Id.clear_history_layout) {
             // The adapter does not clear its own list here; clearing is left to the listener.
             if (adapter.listener != null) {
                adapter.listener.onTrack("clear_history");
                adapter.listener.onClearHistory();
             }
          }
       }
    }
}
