/*
 * Binds the footer row of a feed list, which shows how long ago the list was updated and an action
 * label. bindViews must run first: it caches the child views, the AppData instance and the
 * localized strings the other methods use. bindData applies the day or night theme only when the
 * app toggle differs from the last applied one. It then restores the default look through
 * onRefresh and writes either the out-of-date text or a relative time plus the action text. Only
 * cells whose cellType is -1 are bound.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.res.R;
import com.ss.android.theme.ThemeResources;

public class FeedFooterBinder implements FeedAdActionCallback {

  public static ChangeQuickRedirect changeRedirect;

  private ViewGroup container;
  private View topDivider;
  private View bottomDivider;
  private TextView timeView;
  private TextView actionView;
  private ImageView badgeView;

  /**
   * Set in bindViews and used by later calls, so bindData and onRefresh cannot run before it.
   */
  private AppData appConfig;
  private Context context;
  public CellRef feedItem;
  private String moreFormat;
  private String actionText;
  private String changeText;
  private String minuteSuffix;
  private String hourSuffix;
  private String justNowText;
  private String agoSuffix;
  /**
   * The night mode last applied by applyTheme. It starts false, so a first bind in day mode
   * applies no theme.
   */
  private boolean nightMode;

  private String formatTimeAgo(long bt) {
    if (PatchProxy.isSupport(new Object[] {bt}, this, changeRedirect, false, 9857,
        new Class[] { Long.TYPE }, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[] { bt }, this,
          changeRedirect, false, 9857, new Class[] { Long.TYPE }, String.class);
    } else {
    // Turns a millisecond timestamp into relative text. Under 10 minutes gives the just-now text,
    // under an hour gives whole minutes, and anything longer gives whole hours. Example: a
    // 25-minute delta gives "25" + minuteSuffix + agoSuffix.
    long delta = (System.currentTimeMillis() - bt);
    // A timestamp in the future gives a negative delta and also lands in the just-now branch.
    if (delta < 10 * 60 * 1000) {
      return justNowText;
    } else if (delta < 60 * 60 * 1000) {
      return String.valueOf(delta / 60000) + minuteSuffix + agoSuffix;
    } else {
      long hours = (delta / (60 * 60 * 1000));
      // Capped so that any delta of a day or more reads as 23 hours. Example: 30 hours gives "23"
      // + hourSuffix + agoSuffix.
      if (hours >= 24) {
        hours = 23;
      }
      return String.valueOf(hours) + hourSuffix + agoSuffix;
    }
    }
  }

  private void applyTheme(boolean night) {
    if (PatchProxy.isSupport(new Object[] { new Byte(night ? (byte) 1 : (byte) 0) }, this, changeRedirect, false, 9856,
        new Class[] { Boolean.TYPE }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(night ? (byte) 1 : (byte) 0) }, this,
          changeRedirect, false, 9856, new Class[] { Boolean.TYPE }, void.class);
    } else {
    // Recolors the background, both dividers, both texts and the badge for the given mode. The
    // dividers may be absent from the layout, but the other views are used without a null check.
    container.setBackgroundResource(ThemeResources.getResId(
        R.drawable.feed_footer_bg,
        night));
    if (topDivider != null) {
      topDivider.setBackgroundColor(ThemeResources.getColor(context,
          R.color.divider, night));
    }
    if (bottomDivider != null) {
      bottomDivider.setBackgroundColor(ThemeResources.getColor(
          context, R.color.divider, night));
    }
    timeView.setTextColor(ThemeResources.getColor(context,
        R.color.footer_time_text, night));
    actionView.setTextColor(ThemeResources.getColor(context,
        R.color.footer_action_text, night));
    badgeView.setBackgroundDrawable(ThemeResources.getDrawable(context,
        R.drawable.feed_footer_badge_bg, night));
    }
  }

  public void bindViews(Context context1, View root) {
    if (PatchProxy.isSupport(new Object[] { context1, root }, this, changeRedirect, false, 9854,
        new Class[] { Context.class, View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { context1, root }, this,
          changeRedirect, false, 9854, new Class[] { Context.class, View.class }, void.class);
    } else {
    // root itself is the container, so it must be a ViewGroup.
    container = (ViewGroup) root;
    topDivider = container.findViewById(R.id.top_divider);
    bottomDivider = container.findViewById(R.id.bottom_divider);
    timeView = (TextView) container.findViewById(R.id.time_text);
    actionView = (TextView) container.findViewById(R.id.action_text);
    badgeView = (ImageView) container.findViewById(R.id.badge_image);
    appConfig = AppData.getInstance();
    context = context1;
    // The strings are loaded once here, so formatTimeAgo and bindData only concatenate or format
    // them.
    minuteSuffix = context.getString(R.string.minute_suffix);
    hourSuffix = context.getString(R.string.hour_suffix);
    justNowText = context.getString(R.string.just_now);
    agoSuffix = this.context.getString(R.string.ago_suffix);
    moreFormat = this.context.getString(R.string.more_format);
    actionText = this.context.getString(R.string.action_text);
    changeText = this.context.getString(R.string.change_text);
    }
  }

  public void bindData(CellRef cellRef) {
    if (PatchProxy.isSupport(new Object[] { cellRef }, this, changeRedirect, false, 9855,
        new Class[] { CellRef.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { cellRef }, this,
          changeRedirect, false, 9855, new Class[] { CellRef.class }, void.class);
    } else {
    // A null cell, or any cellType other than -1, is ignored and the footer keeps its current
    // content.
    if (cellRef == null || cellRef.cellType != -1) {
      return;
    }

    // The toggle is compared with the last applied mode, so theme resources are reloaded only when
    // it changes.
    boolean nightMode = appConfig.isNightModeToggled();
    if (nightMode != this.nightMode) {
      applyTheme(nightMode);
      this.nightMode = nightMode;
    }

    // onRefresh undoes the disabled look an earlier bind may have set, before the branches below
    // decide the look again.
    onRefresh();
    if (cellRef.outOfDate) {
      // An out-of-date list shows moreFormat filled with 24 and the change text instead of a
      // relative time.
      timeView.setText(String.format(moreFormat, 24));
      actionView.setText(changeText);
    } else {
      timeView.setText(formatTimeAgo(cellRef.lastUpdateTime));
      actionView.setText(actionText);

      // When no refresh is offered, the action and badge are hidden and the time takes the
      // disabled color.
      if (!cellRef.showRefresh) {
        actionView.setVisibility(View.GONE);
        timeView.setTextColor(ThemeResources.getColor(context,
            R.color.footer_time_text_disabled, nightMode));
        badgeView.setVisibility(View.GONE);
      }
    }
    }
  }

  @Override
  public void onRefresh() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9858, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9858,
          new Class[] {}, void.class);
    } else {
    // Acts only when the action view is hidden, which is the state a no-refresh bind leaves. It
    // shows the action and badge again and restores the normal time color for the stored
    // nightMode.
    if (actionView.getVisibility() == View.GONE) {
      actionView.setVisibility(View.VISIBLE);
      badgeView.setVisibility(View.VISIBLE);
      timeView.setTextColor(ThemeResources.getColor(context,
          R.color.footer_time_text, nightMode));
    }
    }
  }
}
