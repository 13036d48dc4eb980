/*
 * Fills and controls the ad card shown alongside a LinkInfo. bindViews looks up the card's views,
 * and bindAd shows or hides the card and fills its icon, title, description and action button. One
 * shared AdDetailClickListener handles taps, using the fields that bindAd leaves behind.
 * setListener must run before bindViews, because only bindViews hands the dialog listener to the
 * button, and bindViews must run before bindAd, which uses the views without null checks.
 * resumeAdButton and pauseAdButton pair up to register and release download status for app ads,
 * and updateNightMode restyles the letter icon when the theme changes.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.LinkInfo;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.ui.AdButtonDetailLayout;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.module.res.ResColor;
import com.ss.android.module.res.ResDrawable;
import com.ss.android.module.res.ResId;
import com.ss.android.theme.ThemeResources;

/**
 * Binds the ad card (icon, title, description and action button) of a LinkInfo.
 */
public class VideoAdHolder {

  public static ChangeQuickRedirect changeQuickRedirect;

  public RelativeLayout containerLayout;
  public NightModeAsyncImageView iconImage;
  public TextView iconText;
  public TextView titleText;
  public TextView descText;
  public AdButtonDetailLayout buttonLayout;

  Context context;
  LinkInfo adInfo;
  /**
   * Read by the click listener and by the button methods, so it must describe the ad that is
   * currently shown.
   */
  public FormActionData feedAd;
  /**
   * Tracks the last applied theme; it starts as false, so the first restyle happens only once
   * night mode is on.
   */
  private boolean nightMode = false;
  private AdFormDialog.LifecycleListener listener;

  /**
   * Maps the ad type to the event tag, for example "action" gives "detail_call" and an unknown
   * type gives "". It dereferences feedAd, so callers need a bound ad.
   */
  public String getAdTag() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8490, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8490, new Class[0], String.class);
    }
    return "app".equals(this.feedAd.type) ? "detail_download_ad" : "action".equals(this.feedAd.type) ? "detail_call" : "web".equals(this.feedAd.type) ? "embeded_ad" : "";
  }

  /**
   * Created once and reused across binds; it reads the holder's fields at click time instead of
   * capturing them.
   */
  final View.OnClickListener clickListener = new AdDetailClickListener(this);

  public VideoAdHolder(Context context) {
    this.context = context;
  }

  public void bindViews(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8488, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8488, new Class[]{View.class}, Void.TYPE);
      return;
    }
    if (view != null) {
      this.containerLayout = (RelativeLayout) view.findViewById(ResId.adContainer);
      this.iconImage = (NightModeAsyncImageView) view.findViewById(ResId.adIcon);
      this.iconText = (TextView) view.findViewById(ResId.adIconText);
      this.titleText = (TextView) view.findViewById(ResId.adTitle);
      this.descText = (TextView) view.findViewById(ResId.adDesc);
      this.buttonLayout = (AdButtonDetailLayout) view.findViewById(ResId.adButton);
      // Passes whatever listener is set at this moment, so a later setListener call does not reach
      // the button.
      this.buttonLayout.setDialogListener(listener);
    }
  }

  public void bindAd(BaseAd ad, LinkInfo adInfo) {
    if (PatchProxy.isSupport(new Object[]{ad, adInfo}, this, changeQuickRedirect, false, 8489, new Class[]{BaseAd.class, LinkInfo.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{ad, adInfo}, this, changeQuickRedirect, false, 8489, new Class[]{BaseAd.class, LinkInfo.class}, Void.TYPE);
      return;
    }
    // A null LinkInfo clears both fields, so later clicks and button calls see no ad.
    if (adInfo == null) {
      this.feedAd = null;
      this.adInfo = null;
      ViewUtils.setVisibility(this.containerLayout, View.GONE);
      ViewUtils.setClickListener(false, this.containerLayout, null);
    } else {
      // If ad is null or is not a FormActionData, feedAd keeps the value from an earlier bind.
      if (ad != null && ad instanceof FormActionData) {
        this.feedAd = (FormActionData) ad;
      }

      // A hidden ad leaves adInfo unchanged from the previous bind and only hides the card and
      // drops its click listener.
      if (this.feedAd != null && this.feedAd.checkHide(this.context, "detail_download_ad")) {
        ViewUtils.setVisibility(this.containerLayout, View.GONE);
        ViewUtils.setClickListener(false, this.containerLayout, null);
      } else {
        this.adInfo = adInfo;
        ViewUtils.setVisibility(this.containerLayout, View.VISIBLE);
        ViewUtils.setClickListener(true, this.containerLayout, this.clickListener);
        // An icon URL wins over the name. If both are empty, the icon views keep the visibility
        // from the previous bind.
        if (!StringUtils.isEmpty(adInfo.iconUrl)) {
          this.iconImage.setVisibility(View.VISIBLE);
          this.iconImage.setUrl(adInfo.iconUrl);
          this.iconText.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(adInfo.name)) {
          this.iconImage.setVisibility(View.INVISIBLE);
          this.iconText.setVisibility(View.VISIBLE);
          // Shows only the first character of the name, e.g. "Games" becomes "G".
          this.iconText.setText(adInfo.name.substring(0, 1));
        }

        this.iconImage.setUrl(adInfo.iconUrl);
        if (!StringUtils.isEmpty(adInfo.name)) {
          this.titleText.setText(adInfo.name);
          ViewUtils.setVisibility(this.titleText, View.VISIBLE);
        } else {
          ViewUtils.setVisibility(this.titleText, View.GONE);
        }

        if (!StringUtils.isEmpty(adInfo.desc)) {
          this.descText.setText(adInfo.desc);
          ViewUtils.setVisibility(this.descText, View.VISIBLE);
        } else {
          ViewUtils.setVisibility(this.descText, View.GONE);
        }

        if (this.feedAd != null) {

          // The button is made visible only when it accepts the ad; otherwise its visibility is
          // left as it was.
          if (this.buttonLayout.bindAd(this.feedAd)) {
            ViewUtils.setVisibility(this.buttonLayout, View.VISIBLE);
          }
        } else {
          ViewUtils.setVisibility(this.buttonLayout, View.GONE);
        }

        // Called on every successful bind so a newly shown letter icon picks up the current theme.
        this.updateNightMode();
      }
    }
  }

  /**
   * Stored only; it takes effect at the next bindViews call.
   */
  public void setListener(AdFormDialog.LifecycleListener listener) {
    this.listener = listener;
  }


  public void updateNightMode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8491, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8491, new Class[0], Void.TYPE);
      return;
    }
    boolean mode = AppData.getInstance4().isNightMode();
    // Resources are reapplied only when the mode changes, so repeated calls in the same theme do
    // nothing.
    if (this.nightMode != mode) {
      this.nightMode = mode;
      if (this.iconText != null) {
        this.iconText.setBackgroundResource(ThemeResources
            .getResourceId(ResDrawable.adIconBackground, this.nightMode));
        this.iconText.setTextColor(ThemeResources.getColor(context, ResColor.adIconTextColor, this.nightMode));
      }
    }
  }

  /**
   * Only app-type ads track download status; the type check mirrors pauseAdButton so registration
   * and release stay paired.
   */
  public void resumeAdButton() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8492, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8492, new Class[0], Void.TYPE);
      return;
    }
    if (buttonLayout != null && this.feedAd != null && "app".equals(this.feedAd.type)) {
      buttonLayout.registerDownloadStatus();
    }
  }

  /**
   * Releases what resumeAdButton registered, under the same conditions.
   */
  public void pauseAdButton() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8493, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8493, new Class[0], Void.TYPE);
      return;
    }
    if (buttonLayout != null && this.feedAd != null && "app".equals(this.feedAd.type)) {
      buttonLayout.unbindDownload();
    }
  }

}
