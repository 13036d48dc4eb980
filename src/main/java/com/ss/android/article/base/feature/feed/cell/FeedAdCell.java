/*
 * Feed cell that renders a shop ad, the ShopAd taken from the item's lbsAd, on the shared layout
 * of AbstractFeedCell. bindVisibility is the entry point. It stores the ad in feedAd, then runs
 * the parent's section, style, image, title and info-layout setup, and fills the ad's stat row and
 * subtitle. Several overrides read feedAd and return early, or return a default, while it is null.
 * bindTargetView opens the ad's URL and logs the click.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.model.ShopAd;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.res.R;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class FeedAdCell extends AbstractFeedCell {

  public static ChangeQuickRedirect changeRedirect;

  /**
   * Set from feedItem.lbsAd on each bindVisibility, and null before the first bind. Hooks that
   * read it bail out while it is null.
   */
  public ShopAd feedAd;

  public FeedAdCell(Context context, NetworkStateMonitor networkStateMonitor,
      ItemCallback itemCallback, DiggBuryController diggBuryController, int styleType,
          TimeFormatter timeFormatter, int titleMinWidth, int mixMaxWidth,
          int largeImageVideoMaxHeight, int largeImageVideoMinHeight,
          int smallImageFixWidth, AtomicBoolean load) {
    super(context, networkStateMonitor, itemCallback, diggBuryController,
        styleType, timeFormatter, titleMinWidth, mixMaxWidth, largeImageVideoMaxHeight,
        largeImageVideoMinHeight, smallImageFixWidth, load);
  }

  /**
   * Writes the area/shop/distance line from applyStatNightMode into subtitleView. A null or empty
   * line leaves the earlier text in place.
   */
  private void applyBottomActionNightMode() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9864, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9864,
          new Class[] {}, void.class);
    } else {
      String title = applyStatNightMode();
      if (!StringUtils.isEmpty(title)) {
        if (this.subtitleView != null) {
          this.subtitleView.setText(title);
        }
      }
    }
  }

  /**
   * Fills the stat row whenever there is an ad: the price, the value shown struck through, and the
   * sales.
   */
  private void updateAdLabels() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9865, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9865,
          new Class[] {}, void.class);
    } else {
      if (feedAd != null) {
        if (this.statContainer != null) {
          this.statContainer.setVisibility(View.VISIBLE);
        }
        if (this.statText2 != null) {
          this.statText2.setText(feedAd.price);
        }
        if (this.statText3 != null) {
          this.statText3.setText(feedAd.value);
          // Adds strike-through to the existing paint flags, to mark value as the
          // original price.
          this.statText3.getPaint().setFlags(
              this.statText3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Empty sales clear the text, so sales from an earlier bind are not left behind.
        if (statText4 != null && !(StringUtils.isEmpty(feedAd.sales))) {
          statText4.setText(feedAd.sales);
        } else if (statText4 != null) {
          statText4.setText("");
        }
      }
    }
  }

  @Override
  public void applyAvatarNightMode() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9863, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9863,
          new Class[] {}, void.class);
    } else {
      // After the parent's theming, cellSubtitle is restyled as an ad label. Its text color and
      // background are picked for the current nightMode.
      super.applyAvatarNightMode();
      if (this.cellSubtitle != null) {
        this.cellSubtitle.setTextColor(ThemeResources.getColor(
            context,
            R.color.ad_label_text,
            nightMode));
        this.cellSubtitle.setBackgroundResource(ThemeResources.getResId(
            R.drawable.ad_label_bg,
            nightMode));
      }
    }
  }

  @Override
  public void bindTargetView(View targetView) {
    if (PatchProxy.isSupport(new Object[] { targetView }, this, changeRedirect, false, 9868, new Class[] { View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { targetView }, this, changeRedirect, false, 9868, new Class[] { View.class }, void.class);
      return;
    }
    // The URL is opened only when the context, the ad and the URL are all present. The click is
    // logged after the URL opens, and a logging failure is swallowed.
    if (context != null && feedAd != null && !StringUtils.isEmpty(feedAd.openUrl)) {
      AppUtil.openUrl(context, feedAd.openUrl);
      try {
        JSONObject json = new JSONObject();
        if (!StringUtils.isEmpty(feedAd.mLogExtra)) {
          json.put("log_extra", feedAd.mLogExtra);
        }
        EventLogger2.onEvent(context, "embeded_ad", "click", feedAd.mId, 1, json);
      } catch (Exception e) {
        // ignore
      }
    }
  }

  @Override
  public void fillExtraInfo(InfoLayout.FeedInfo feedInfo) {
    if (PatchProxy.isSupport(new Object[] { feedInfo }, this, changeRedirect, false, 9866, new Class[] { InfoLayout.FeedInfo.class }, void.class)) {
      PatchProxy
          .accessDispatch(new Object[] { feedInfo }, this, changeRedirect, false, 9866, new Class[] { InfoLayout.FeedInfo.class },
          void.class);
      return;
    }
    if (feedAd == null) {
      return;
    }
    // The ad's source wins and the app name is the fallback. Example: source null and mAppName
    // "ShopApp" give "ShopApp".
    String sourceText = StringUtils.isEmpty(feedAd.source) ? feedAd.mAppName : feedAd.source;

    if (!StringUtils.isEmpty(sourceText)) {
      // ORs the value 1 into flags, keeping any bits already set, and stores the chosen text as
      // the source.
      feedInfo.flags |= 1;
      feedInfo.source = sourceText;
    }
  }

  @Override
  public void showLeftImage(ImageInfo image) {
    if (PatchProxy.isSupport(new Object[] { image }, this, changeRedirect, false, 9860, new Class[] { ImageInfo.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { image }, this, changeRedirect, false, 9860, new Class[] { ImageInfo.class }, void.class);
      return;
    }

    // The ad, the subtitle view and the image must all exist. If any is missing, the parent's left
    // image is not shown either.
    if (feedAd == null) {
      return;
    }
    if (cellSubtitle == null) {
      return;
    }
    if (image == null){
      return;
    }
    super.showLeftImage(image);

    // The subtitle shows feedAd.appointment and is hidden when that is empty.
    if (StringUtils.isEmpty(feedAd.appointment)) {
      UIUtils.setViewVisibility(cellSubtitle, View.GONE);
    } else {
      UIUtils.setViewVisibility(cellSubtitle, View.VISIBLE);
      cellSubtitle.setText(feedAd.appointment);
    }
  }

  @Override
  public void bindVisibility() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9859, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9859,
          new Class[] {}, void.class);
      return;
    }
    if (feedItem == null) {
      return;
    }
    // feedAd is reassigned before anything else, so the steps below and any hook that reads feedAd
    // see this item's ad.
    feedAd = feedItem.lbsAd;
    // Without a shop ad the whole bind is skipped, including super.bindVisibility, and feedAd
    // stays null.
    if (feedAd == null) {
      return;
    }
    super.bindVisibility();

    // Images are reset before showImages, so nothing from an earlier item is left.
    resetImageViews();
    showSection(true, feedAd.displayType);
    applyStyleConfig(feedAd.displayType);
    setFooterVisible(false);
    showImages(feedAd.image);
    setTitleText(feedAd.description, feedAd.displayType);

    this.infoLayout.setVisibility(View.VISIBLE);
    // A pooled FeedInfo is filled through fillAllInfo, then bound to the info layout along with
    // the dislike and more-action listeners.
    InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
    fillAllInfo(feedInfo);
    this.infoLayout.setDislikeOnClickListener(dislikeListener);
    this.infoLayout.setMoreActionClickListener(actionListener);
    this.infoLayout.bindInfo(feedInfo);
    applyBottomActionNightMode();
    updateAdLabels();
    applyImageGroupTheme();

    // Whatever the steps above left, the stat row ends visible and the extra text, ad container
    // and progress views end hidden.
    UIUtils.setViewVisibility(this.statContainer, View.VISIBLE);
    UIUtils.setViewVisibility(this.extraText, View.GONE);
    UIUtils.setViewVisibility(this.adContainer, View.GONE);
    UIUtils.setViewVisibility(this.progressLayout, View.GONE);
  }

  @Override
  public void applyVideoNightMode() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9861, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9861,
          new Class[] {}, void.class);
      return;
    }
    // A missing view or ad, a missing image, or an image that fails isValid leaves the layout
    // params unchanged.
    if (this.coverImage == null) {
      return;
    }
    if (feedAd == null) {
      return;
    }
    if (feedAd.image == null) {
      return;
    }
    if (!feedAd.image.isValid()) {
      return;
    }
    // Height follows the image's ratio in integer math. Width is footerHeight on wide screens and
    // imageWidth otherwise. Example: width 300 and a 600x400 image give height 300 * 400 / 600 =
    // 200.
    ViewGroup.LayoutParams lp = this.coverImage.getLayoutParams();
    if (ViewUtils.isWideScreen(context)) {
      lp.width = DimenConfig.footerHeight;
      lp.height = DimenConfig.footerHeight * feedAd.image.mHeight / feedAd.image.mWidth;
    } else {
      lp.width = imageWidth;
      lp.height = imageWidth * feedAd.image.mHeight / feedAd.image.mWidth;
    }
  }

  @Override
  public void applyImageGroupNightMode() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9862, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9862,
          new Class[] {}, void.class);
      return;
    }
    if (videoCover == null) {
      return;
    }
    if (feedAd == null) {
      return;
    }
    if (feedAd.image == null) {
      return;
    }
    if (!feedAd.image.isValid()) {
      return;
    }
    // Height is styleType scaled by the image's height-to-width ratio, and width is passed as 0.
    // Example: styleType 300 and a 600x400 image give 200.
    int imageHeight = styleType * feedAd.image.mHeight / feedAd.image.mWidth;
    setViewSize(videoCover, 0, imageHeight);
  }

  @Override
  public int applyTagBarNightMode() {
    // Returns the ad's displayType, or 0 when there is no ad.
    return this.feedAd != null ? this.feedAd.displayType : 0;
  }

  @Override
  public String applyTagGroupNightMode() {
    return this.feedAd == null ? null : this.feedAd.adLabel;
  }

  @Override
  public int applyLargeNightMode() {
    return 30;
  }

  public String applyStatNightMode() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9867, new Class[] {},
        String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[] {}, this,
          changeRedirect, false, 9867, new Class[] {}, String.class);
    } else {
    String result = null;
    // Builds the text only for a valid ad and returns null otherwise, which
    // applyBottomActionNightMode treats as nothing to show. Example: area "Downtown", shop "Cafe"
    // and distance "1.2km" give "Downtown / Cafe 1.2km".
    if (feedAd != null && feedAd.isValid()) {
      result = new StringBuilder().append(feedAd.merchantArea).append(" / ").append(feedAd.shop)
          .append(" ").append(feedAd.distance).toString();
    }
    return result;
    }
  }
}
