/*
 * Backs a search box's drop-down list: an empty query shows stored search history (requested with
 * a limit of five) followed by a clear-history row, unless web search is enabled in the settings,
 * while a non-empty query shows server suggestions with the typed text highlighted.
 * SuggestionFilter builds the item list off the UI thread, and publishResults swaps it into the
 * shared suggestions list that getCount, getItemViewType and getView read. Each row carries view
 * tags that SuggestionClickListener reads to report a selection or to start a delete. A delete
 * runs a collapse animation: the entry leaves the database when the animation starts, and leaves
 * suggestions only after every running collapse has ended.
 */
package com.ss.android.article.base.feature.search;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail.util.SpanHighlighter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
   /**
    * When PatchProxy.isSupport reports a replacement for a method through this field, that method
    * hands its arguments to PatchProxy.accessDispatch and skips its own body; the same pattern
    * repeats in every method below.
    */
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Callbacks to the hosting screen; onTrack receives the labels "history_explore",
    * "click_history", "clicksug_" plus the text, "delete_history" and "clear_history".
    */
   public interface SuggestionListener {
        public void onSuggestionSelected(String suggest);
        public void onClearHistory();
        public void onHistoryEmptied();
        public void onTrack(String label);
    }

    private static class ClearHistoryHolder {
        View container;
        TextView label;
        View divider;
    }

    private static class SuggestionHolder {
        View row;
        ImageView icon;
        TextView text;
        ImageView deleteButton;
        View divider;
    }

    /**
     * Type 0 is a suggestion or history row with text, and type 1 is the clear-history row built
     * without text; the same values serve as the adapter's view types.
     */
    static class SuggestionItem {
        int type;
        CharSequence text;

        SuggestionItem(int type) {
            this.type = type;
        }

        SuggestionItem(int type, CharSequence text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * Tag keys shared with SuggestionClickListener: the delete button holds its row view and its
     * item, and the row holds the plain text of its suggestion.
     */
    static final int tagViewKey = AppResources.Id.search_suggestion_tag_view;
    static final int tagItemKey = AppResources.Id.search_suggestion_tag_item;
    static final int tagTextKey = AppResources.Id.search_suggestion_tag_text;

    private final int animDuration = 500;
    private final int maxItems = 5;

    Context context = null;
    private LayoutInflater inflater;
    Resources resources;
    SuggestionListener listener;
    int channel = 0;
    private String keyword;

    /**
     * The list being displayed, replaced as a whole in publishResults and shrunk only once the
     * last collapse animation has ended.
     */
    final List<SuggestionItem> suggestions = new ArrayList<SuggestionItem>();
    /**
     * Items whose collapse has started but which stay in suggestions, so row positions do not
     * shift while other rows are still animating.
     */
    final List<SuggestionItem> pendingRemovals = new ArrayList<SuggestionItem>();
    /**
     * Number of collapse animations started but not yet ended; removals are applied when it falls
     * back to zero.
     */
    int runningAnimations;
    /**
     * Stays true until the first publish; it decides whether rows show the delete button and
     * history icon, and which label a click reports.
     */
    boolean showingHistory = true;
    private SuggestionFilter filter;

    private View.OnClickListener clickListener = new SuggestionClickListener(this);

    public SuggestionAdapter(Context context, int channel, SuggestionListener listener) {
        this.context = context;
        this.channel = channel;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        resources = this.context.getResources();
    }

    /**
     * Inflates or reuses a type-0 row and binds it to suggestions[position]; the holder in the
     * view tag saves the findViewById lookups on reuse.
     */
    private View buildSuggestionView(int position, View convertView, ViewGroup parent) {
       if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this,
             patchRedirect, false, 10897, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
          return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this,
                patchRedirect, false, 10897, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
       } else {
          SuggestionHolder holder;
          View view = convertView;
          if (view == null) {
             holder = new SuggestionHolder();
             view = inflater.inflate(AppResources.Layout2.search_suggestion_item, parent, false);
             holder.row = view.findViewById(AppResources.Id.suggestion_item_layout);
             holder.icon = view.findViewById(AppResources.Id.suggestion_icon);
             holder.text = view.findViewById(AppResources.Id.suggestion_text);
             holder.deleteButton = view.findViewById(AppResources.Id.delete_history_btn);
             holder.divider = view.findViewById(AppResources.Id.suggestion_divider);
             // The row view is stored only at inflation, because the button belongs to this row
             // for as long as the row exists.
             holder.deleteButton.setTag(tagViewKey, view);
             view.setTag(holder);
          } else {
             holder = (SuggestionHolder) view.getTag();
          }

          if (Logger.isDebugEnabled()) {
             Logger.debug("suggestion", "getView position = " + String.valueOf(position) + " suggestion = " + suggestions.get(position).text);
          }

          // The item and text tags are rebound on every call, since a recycled row can show a
          // different item each time.
          holder.deleteButton.setTag(tagItemKey, suggestions.get(position));
          // toString drops any highlight spans, so selecting a row passes plain text on.
          holder.row.setTag(tagTextKey, suggestions.get(position).text.toString());
          holder.row.setOnClickListener(clickListener);
          holder.deleteButton.setOnClickListener(clickListener);

          // History rows can be deleted one by one; suggestion rows hide the delete button and use
          // a faded icon.
          if (showingHistory) {
             holder.deleteButton.setVisibility(View.VISIBLE);
             holder.icon.setImageDrawable(resources.getDrawable(AppResources.Drawable2.search_history_icon));
          } else {
             holder.deleteButton.setVisibility(View.GONE);
             Drawable drawable = resources.getDrawable(AppResources.Drawable2.search_suggestion_icon);
             if (drawable != null) {
                // Alpha runs from 0 to 255, so 64 leaves the icon at about a quarter opacity.
                drawable.setAlpha(64);
             }
             holder.icon.setImageDrawable(drawable);
          }

          holder.text.setText(suggestions.get(position).text);
          // Background, colors and icons are applied on every bind, not only at inflation.
          holder.row.setBackgroundDrawable(resources.getDrawable(AppResources.Drawable2.suggestion_item_bg));
          holder.text.setTextColor(resources.getColor(AppResources.Color2.suggestion_text_color));
          holder.deleteButton.setImageDrawable(resources.getDrawable(AppResources.Drawable2.delete_history_icon));
          holder.divider.setBackgroundColor(resources.getColor(AppResources.Color2.suggestion_divider_color));
          view.requestLayout();

          return view;
       }
    }

    /**
     * Binds the single clear-history row; it needs no position because it holds no item data, and
     * its click is told apart by the container's view id.
     */
    private View buildClearHistoryView(View convertView, ViewGroup parent) {
       if (PatchProxy.isSupport(new Object[]{convertView, parent}, this,
             patchRedirect, false, 10898, new Class[]{View.class, ViewGroup.class}, View.class)) {
          return (View) PatchProxy.accessDispatch(new Object[]{convertView, parent}, this,
                patchRedirect, false, 10898, new Class[]{View.class, ViewGroup.class}, View.class);
       } else {
          ClearHistoryHolder holder;
          View view = convertView;
          if (view == null) {
             holder = new ClearHistoryHolder();
             view = inflater.inflate(AppResources.Layout2.search_clear_history_item, parent, false);
             holder.container = view.findViewById(AppResources.Id.clear_history_layout);
             holder.label = view.findViewById(AppResources.Id.clear_history_text);
             holder.divider = view.findViewById(AppResources.Id.clear_history_divider);
             view.setTag(holder);

          } else {
             holder = (ClearHistoryHolder) view.getTag();
          }

          holder.container.setOnClickListener(clickListener);
          holder.container.setBackgroundDrawable(resources.getDrawable(AppResources.Drawable2.suggestion_item_bg));
          holder.label.setTextColor(resources.getColor(AppResources.Color2.clear_history_text_color));
          holder.divider.setBackgroundColor(resources.getColor(AppResources.Color2.suggestion_divider_color));

          return view;
       }
    }

    /**
     * Drives the collapse of one row per frame: it slides the row right by the animated value,
     * squashes it vertically, and shrinks its height.
     */
    private static class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
      public static ChangeQuickRedirect patchRedirect;
       private final View target;

        public CollapseUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
           if (PatchProxy.isSupport(new Object[]{valueAnimator}, this,
                 patchRedirect, false, 10903, new Class[]{ValueAnimator.class}, void.class)) {
              PatchProxy.accessDispatch(new Object[]{valueAnimator}, this,
                    patchRedirect, false, 10903, new Class[]{ValueAnimator.class}, void.class);
           } else {
              target.setTranslationX((Float) valueAnimator.getAnimatedValue());
              target.setScaleY(1 - valueAnimator.getAnimatedFraction());
              ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
              // The height is taken from the current layout params on each frame, not from the
              // starting height; with a height of 100 and a fraction of 0.5 it becomes 50, and the
              // next frame scales that 50 again.
              layoutParams.height = (int) (layoutParams.height * (1 - valueAnimator.getAnimatedFraction()));
              // Once the height reaches 0, no further layout is requested.
              if (target.getLayoutParams().height != 0) {
                 target.requestLayout();
              }
           }
        }
    }

    /**
     * Tracks the life of one row's collapse and keeps the original height so the row can be
     * restored once the item is gone.
     */
    private class CollapseAnimatorListener implements android.animation.Animator.AnimatorListener {
      public static ChangeQuickRedirect patchRedirect;
       private final View target;
        private final SuggestionItem item;
        private final int height;

        public CollapseAnimatorListener(View target, SuggestionItem item, int height) {
            this.target = target;
            this.item = item;
            this.height = height;
        }

        @Override
        public void onAnimationStart(Animator animation) {
           if (PatchProxy.isSupport(new Object[]{animation}, this,
                 patchRedirect, false, 10902, new Class[]{Animator.class}, void.class)) {
              PatchProxy.accessDispatch(new Object[]{animation}, this,
                    patchRedirect, false, 10902, new Class[]{Animator.class}, void.class);
           } else {
              // The item is queued for removal and deleted from the stored history for this
              // channel as soon as the animation begins.
              pendingRemovals.add(item);
              ArticleDBHelper.getInstance(context).deleteSearchHistory(channel, item.text.toString());

              runningAnimations++;
           }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
           if (PatchProxy.isSupport(new Object[]{animation}, this,
                 patchRedirect, false, 10901, new Class[]{Animator.class}, void.class)) {
              PatchProxy.accessDispatch(new Object[]{animation}, this,
                    patchRedirect, false, 10901, new Class[]{Animator.class}, void.class);
           } else {
              // The row view goes back to the ListView for reuse, so its scale, offset and height
              // must be reset before it shows another item.
              target.setScaleY(1);
              target.setTranslationX(0);
              target.getLayoutParams().height = height;

              // Removals are applied only when the last running collapse ends; with two rows
              // deleted in quick succession, the first end brings the count from 2 to 1 and
              // changes nothing, and the second removes both.
              if (--runningAnimations == 0) {
                 suggestions.removeAll(pendingRemovals);
                 pendingRemovals.clear();
                 // A lone type-1 item means every history entry is gone, so the clear-history row
                 // is dropped too and the listener is told.
                 if (suggestions.size() == 1 && suggestions.get(0).type == 1) {
                    suggestions.remove(0);
                    if (listener != null) {
                       listener.onHistoryEmptied();
                    }
                 }
                 notifyDataSetChanged();
              }
           }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * The animator runs from 0 to the row's current width over 500 ms with an accelerating curve,
     * so the row slides fully out to the right.
     */
    public void animateRemoveItem(View view, SuggestionItem item) {
       if (PatchProxy.isSupport(new Object[]{view, item}, this,
             patchRedirect, false, 10892, new Class[]{View.class, SuggestionItem.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{view, item}, this,
                patchRedirect, false, 10892, new Class[]{View.class, SuggestionItem.class}, void.class);
       } else {
          ValueAnimator animator = ValueAnimator.ofFloat(0f, view.getWidth()).setDuration(animDuration);
          animator.setInterpolator(new AccelerateInterpolator());
          // The height is captured before any frame runs, so the end listener can restore it.
          animator.addListener(new CollapseAnimatorListener(view, item, view.getHeight()));
          animator.addUpdateListener(new CollapseUpdateListener(view));
          animator.start();
       }
    }

    /**
     * Stores the tab name sent as cur_tab with suggestion requests; an empty or null value keeps
     * the earlier one.
     */
    public void setCurrentTab(String keyword) {
       if (PatchProxy.isSupport(new Object[]{keyword}, this,
             patchRedirect, false, 10899, new Class[]{String.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{keyword}, this,
                patchRedirect, false, 10899, new Class[]{String.class}, void.class);
       } else {
          if (!TextUtils.isEmpty(keyword)) {
             this.keyword = keyword;
          }
       }
    }

    @Override
    public int getCount() {
       if (PatchProxy.isSupport(new Object[0], this,
             patchRedirect, false, 10893, new Class[0], int.class)) {
          return (int) PatchProxy.accessDispatch(new Object[0], this,
                patchRedirect, false, 10893, new Class[0], int.class);
       } else {
          if (Logger.isDebugEnabled()) {
             Logger.debug("suggestion", "getCount = " + String.valueOf(suggestions.size()));
          }
          return suggestions.size();
       }
    }

    /**
     * Always returns null; row data reaches callers through the view tags that
     * SuggestionClickListener reads.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types let the ListView hand back only a convertView of the same type, so each
     * builder can cast the tag to its own holder.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
       if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this,
             patchRedirect, false, 10894, new Class[]{int.class}, int.class)) {
          return (int) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
                patchRedirect, false, 10894, new Class[]{int.class}, int.class);
       } else {
          return suggestions.get(position).type;
       }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this,
             patchRedirect, false, 10895, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
          return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this,
                patchRedirect, false, 10895, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
       } else {
          View view = convertView;

          // Types other than 0 and 1 fall through and return convertView unchanged.
          switch (getItemViewType(position)) {
             case 0:
                view = buildSuggestionView(position, convertView, parent);
                break;
             case 1:
                view = buildClearHistoryView(convertView, parent);
                break;
          }

          return view;
       }
    }

    @Override
    public Filter getFilter() {
       if (PatchProxy.isSupport(new Object[0], this,
             patchRedirect, false, 10896, new Class[0], Filter.class)) {
          return (Filter) PatchProxy.accessDispatch(new Object[0], this,
                patchRedirect, false, 10896, new Class[0], Filter.class);
       } else {
          // One filter is created on first use and reused for every later query.
          if (null == filter) {
             filter = new SuggestionFilter();
          }
          return filter;
       }
    }

    private class SuggestionFilter extends Filter {
      public static ChangeQuickRedirect patchRedirect;
       @SuppressWarnings("unchecked")
        @Override
        public FilterResults performFiltering(CharSequence prefix) {
           if (PatchProxy.isSupport(new Object[]{prefix}, this,
                 patchRedirect, false, 10904, new Class[]{CharSequence.class}, FilterResults.class)) {
              return (FilterResults) PatchProxy.accessDispatch(new Object[]{prefix}, this,
                    patchRedirect, false, 10904, new Class[]{CharSequence.class}, FilterResults.class);
           } else {
              FilterResults results = new FilterResults();
              List<SuggestionItem> result = new ArrayList<SuggestionItem>();
              List<String> suggestionList = null;

              if (Logger.isDebugEnabled()) {
                 Logger.debug("suggestion", "prefix = " + (prefix == null ? "null" : prefix.toString()));
              }

              // A non-empty prefix asks the server; each returned string becomes a type-0 item
              // with the prefix highlighted in the suggestion color.
              if (prefix != null && prefix.length() != 0) {
                 String keyword = prefix.toString();
                 // SuggestionAdapter.this.keyword is passed as the "from" argument, which becomes the
                 // cur_tab request parameter.
                 suggestionList = SuggestionFetcher.fetchSuggestions(keyword, channel, SuggestionAdapter.this.keyword);
                 if (suggestionList != null && suggestionList.size() > 0) {
                    for (String suggestion : suggestionList) {
                       CharSequence highlighted =
                             SpanHighlighter.highlightText(suggestion, keyword, resources.getColor(AppResources.Color2.suggestion_highlight_color));
                       result.add(new SuggestionItem(0, highlighted));
                    }
                 }
              } else {
                 // An empty prefix shows history only when web search is disabled; otherwise the
                 // result stays empty.
                 if (!AppData.getInstance4().getAbSettings().isWebSearchEnable()) {
                    suggestionList = ArticleDBHelper.getInstance(context).getSearchHistory(channel, maxItems);
                    if (suggestionList != null && suggestionList.size() > 0) {
                       for (String suggestion : suggestionList) {
                          result.add(new SuggestionItem(0, suggestion));
                       }
                       // The clear-history row is appended only when at least one history entry
                       // was read, so an empty history yields an empty list.
                       result.add(new SuggestionItem(1));
                    }
                 }
              }

              if (Logger.isDebugEnabled()) {
                 Logger.debug("suggestion", "suggestionList = "
                       + (suggestionList == null ? "null" : Arrays.toString(suggestionList.toArray())));
              }

              results.values = result;
              results.count = result.size();
              return results;
           }
        }

        @Override
        public void publishResults(CharSequence prefix, FilterResults results) {

           if (PatchProxy.isSupport(new Object[]{prefix, results}, this,
                 patchRedirect, false, 10905, new Class[]{CharSequence.class, FilterResults.class}, void.class)) {
              PatchProxy.accessDispatch(new Object[]{prefix, results}, this,
                    patchRedirect, false, 10905, new Class[]{CharSequence.class, FilterResults.class}, void.class);
           } else {
              // Runs on the UI thread; the displayed list is cleared even when the new results are
              // empty.
              suggestions.clear();
              if (results != null && results.values != null) {
                 suggestions.addAll((List<SuggestionItem>) results.values);
              }

              // History mode follows the prefix that produced these results, not whether any rows
              // came back.
              showingHistory = (prefix == null || prefix.length() == 0);
              if (Logger.isDebugEnabled()) {
                 Logger.debug("suggestion", "publishResults");
              }
              // Tracking and notifyDataSetChanged happen only when there is at least one item to
              // show.
              if (suggestions.size() > 0) {
                 if (Logger.isDebugEnabled()) {
                    Logger.debug("suggestion", "notifyDataSetChanged");
                 }
                 if (showingHistory && listener != null) {
                    listener.onTrack("history_explore");
                 }
                 notifyDataSetChanged();
              }
           }
        }
    }
}
