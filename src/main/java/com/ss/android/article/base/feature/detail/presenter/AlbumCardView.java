/*
 * Binds an album summary card on an article detail screen and opens an album dialog when the card
 * is tapped. bindViews must run first: it finds the child views, sizes the cover and attaches the
 * click listener. setData then stores the summary and item id and fills in the text, cover image,
 * title size and theme colours, in that order. Taps reach onAlbumClick through AlbumClickListener
 * or performClick. onAlbumClick logs an event, marks the detail state as clicked and builds a
 * VideoAlbumDialog sized to the space below the card.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.model.ArticleSummary;
import com.ss.android.article.base.ui.VideoAlbumDialog;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.res.R;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method first asks PatchProxy whether a redirect is registered under its own constant. If
 * one is, it hands its arguments to PatchProxy.accessDispatch and skips its own body.
 */
public class AlbumCardView {

  public static ChangeQuickRedirect changeRedirect;
  public TextView titleView;
  /**
   * Cached theme flag that starts at day mode. refreshTheme restyles only when AppData reports a
   * different value, so in day mode the first call keeps the layout's own colours.
   */
  private boolean nightMode = false;

  /**
   * Set by setData. bindImage and refreshTheme read its fields directly, so they need a stored
   * summary first.
   */
  private ArticleSummary data;

  private Context context;
  private AppData appData;
  private long itemId;

  /**
   * The network monitor, both image loaders and the four sizes are handed unchanged to
   * VideoAlbumDialog. imageWidth and imageHeight also size the cover in bindViews.
   */
  private final NetworkStateMonitor helper;
  private final int imageWidth;
  private final int imageHeight;
  private final int marginLeft;
  private final int marginRight;
  private ImageLoader leftImageLoader;
  private ImageLoader rightImageLoader;

  private View clickView;
  private NightModeAsyncImageView coverImage;
  private ImageView iconView;
  private TextView subtitleView;
  private TextView durationView;
  private TextView descriptionView;
  private TextView infoView;
  private final Resources resources;
  /**
   * One listener instance serves the card for its whole life and calls back into this card's
   * onAlbumClick.
   */
  private final android.view.View.OnClickListener clickListener = new AlbumClickListener(this);


  public AlbumCardView(Context context, NetworkStateMonitor helper, ImageLoader leftImageLoader,
      ImageLoader rightImageLoader, int imageWidth, int imageHeight, int marginLeft,
      int marginRight) {
    this.context = context;
    this.helper = helper;
    this.appData = AppData.getInstance4();
    this.resources = context.getResources();
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.leftImageLoader = leftImageLoader;
    this.rightImageLoader = rightImageLoader;
  }

  /**
   * Does nothing when no summary is set. A positive groupId picks the disabled title colour and
   * disables the title: groupId 12 gives album_title_disabled and enabled false, while 0 gives
   * album_title and enabled true.
   */
  private void bindData() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6995,
        new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6995,
          new Class[0], void.class);
    } else if (this.data != null) {
      this.titleView.setText(this.data.title);
      // The colour is resolved with the cached night flag. setData calls refreshTheme afterwards,
      // which replaces it if the mode has changed.
      this.titleView.setTextColor(
          this.resources.getColorStateList(ThemeResources.resolveColorId(
              this.data.groupId > 0 ? R.color.album_title_disabled : R.color.album_title,
              nightMode)));
      this.titleView.setEnabled(this.data.groupId <= 0);
      this.infoView.setText(ViewUtils.formatCount(this.data.commentCount) + this.context.getString(
          R.string.count_suffix));
      this.subtitleView.setText(this.data.source);
      this.durationView.setText(ViewUtils.formatCount(this.data.commentCount));
      this.descriptionView.setText(this.data.showTag);
    }
  }

  /**
   * Shows the cover through AsyncImageUtils only when the summary carries image info. Otherwise
   * the cover view keeps whatever it showed before.
   */
  private void bindImage() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6996,
        new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6996,
          new Class[0], void.class);
    } else {
      ImageInfo imageInfo = this.data.coverImage;
      if (imageInfo != null) {
        AsyncImageUtils.displayImage(this.coverImage, imageInfo);
      }
    }
  }

  /**
   * Reads the app font setting as an index. Any value outside 0 to 3, such as 5 or -1, falls back
   * to 0 and uses TextSizes.textSizes[0].
   */
  private void bindTextSize() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6997,
        new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 6997,
          new Class[0], void.class);
    } else {
      int index = appData.getFontSize();
      if (index < 0 || index > 3) {
        index = 0;
      }
      this.titleView.setTextSize(TextSizes.textSizes[index]);
    }
  }

  private void bindClick() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 6998,
        new Class[0], void.class)) {
      PatchProxy
          .accessDispatch(new Object[0], this, changeRedirect, false, 6998,
              new Class[0], void.class);
    } else {
      this.clickView.setOnClickListener(this.clickListener);
    }
  }

  /**
   * Lets outside code trigger the same path as a tap on the card root. Before bindViews the root
   * is null, and onAlbumClick ignores the call.
   */
  public void performClick() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7000,
        new Class[0], void.class)) {
      PatchProxy
          .accessDispatch(new Object[0], this, changeRedirect, false, 7000,
              new Class[0], void.class);
    } else {
      onAlbumClick(clickView);
    }
  }

  /**
   * Every other method writes to the views found here, so this must run before setData or
   * performClick. The item_root child is hidden.
   */
  public void bindViews(View container) {
    if (PatchProxy.isSupport(new Object[]{container}, this, changeRedirect, false, 6993,
        new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{container}, this, changeRedirect, false, 6993,
          new Class[]{View.class}, void.class);
    } else {
      this.clickView = container.findViewById(R.id.album_card);
      this.iconView = (ImageView) container.findViewById(R.id.album_icon);
      this.titleView = (TextView) container.findViewById(R.id.album_title);
      this.coverImage = (NightModeAsyncImageView) container.findViewById(R.id.album_cover);
      this.durationView = (TextView) container.findViewById(R.id.album_duration);
      this.subtitleView = (TextView) container.findViewById(R.id.album_subtitle);
      this.infoView = (TextView) container.findViewById(R.id.album_info);
      this.descriptionView = (TextView) container.findViewById(R.id.album_description);
      container.findViewById(R.id.item_root).setVisibility(View.GONE);
      setImageSize(coverImage, this.imageWidth, this.imageHeight);
      bindClick();
    }
  }

  /**
   * Null data is ignored and leaves the previous summary and views as they were.
   */
  public void setData(ArticleSummary data, long itemId) {
    if (PatchProxy.isSupport(new Object[]{data, new Long(itemId)}, this, changeRedirect, false,
        6994, new Class[]{ArticleSummary.class, long.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{data, new Long(itemId)}, this, changeRedirect, false,
          6994, new Class[]{ArticleSummary.class, long.class}, void.class);
    } else if (data != null) {
      this.data = data;
      this.itemId = itemId;
      bindData();
      bindImage();
      bindTextSize();
      refreshTheme();
    }
  }

  /**
   * Only positive sizes are written: width 0 with height 200 keeps the layout width and sets the
   * height to 200. A view without layout params is left unchanged.
   */
  private void setImageSize(ImageView image, int width, int height) {
    if (PatchProxy.isSupport(new Object[]{image, new Integer(width), new Integer(height)}, this,
        changeRedirect, false, 7002,
        new Class[]{ImageView.class, int.class, int.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{image, new Integer(width), new Integer(height)}, this,
              changeRedirect, false, 7002,
              new Class[]{ImageView.class, int.class, int.class}, void.class);
    } else {
      android.view.ViewGroup.LayoutParams params = image.getLayoutParams();
      if (params != null) {
        if (width > 0) {
          params.width = width;
        }
        if (height > 0) {
          params.height = height;
        }
        image.setLayoutParams(params);
      }
    }
  }

  public void refreshTheme() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7001,
        new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7001,
          new Class[0], void.class);
    } else if (this.nightMode != appData.isNightMode()) {
      // The flag is updated first, so every resource resolved below uses the new mode. The title
      // follows the same groupId rule as bindData.
      this.nightMode = appData.isNightMode();
      ThemeDrawables.applyThemedBackground(this.clickView, nightMode);
      if (data.groupId > 0) {
        this.titleView.setTextColor(resources.getColor(
            ThemeResources.resolveColorId(R.color.album_title_disabled, nightMode)));
      } else {
        this.titleView.setTextColor(resources.getColor(
            ThemeResources.resolveColorId(R.color.album_title, nightMode)));
      }
      this.iconView.setImageResource(ThemeResources.resolveColorId(R.color.album_icon, nightMode));
      this.descriptionView.setTextColor(resources.getColorStateList(
          ThemeResources.resolveColorId(R.color.album_description_text, nightMode)));
      this.descriptionView.setBackgroundResource(
          ThemeResources.resolveColorId(R.drawable.album_description_bg, nightMode));
      this.subtitleView.setTextColor(resources.getColorStateList(
          ThemeResources.resolveColorId(R.color.album_secondary_text, nightMode)));
      this.infoView.setTextColor(resources.getColorStateList(
          ThemeResources.resolveColorId(R.color.album_secondary_text, nightMode)));
      this.durationView.setTextColor(resources.getColorStateList(
          ThemeResources.resolveColorId(R.color.album_duration_text, nightMode)));
      this.durationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
          ThemeResources.resolveColorId(R.drawable.album_duration_drawable, nightMode));
    }
  }

  /**
   * Runs only for a non-null view. A positive videoSubjectId is sent as extra JSON with the
   * detail_click_album event; otherwise the plain event carries only the media id.
   */
  void onAlbumClick(View itemView) {
    if (PatchProxy.isSupport(new Object[]{itemView}, this, changeRedirect, false, 6999,
        new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{itemView}, this, changeRedirect, false, 6999,
          new Class[]{View.class}, void.class);
    } else if (itemView != null) {
      try {
        if (data.videoSubjectId > 0) {
          JSONObject logPb = new JSONObject();
          try {
            logPb.put("video_subject_id", data.videoSubjectId);
          } catch (JSONException ex) {
            // ignore
          }
          EventLogger2.onEventWithExtra(context, "video", "detail_click_album", data.mediaId, 0, logPb);
        } else {
          EventLogger2.onEvent(context, "video", "detail_click_album", data.mediaId, 0);
        }

        if (data != null && data.detailState != null) {
          data.detailState.setClicked(true);
        }

        // The dialog is built only when the context is a DetailView, and the same context is also
        // cast to Activity for it.
        if (this.context instanceof DetailView) {
          int top = ((DetailView) context).getPosition();
          // screen space left for the album dialog
          int height = ViewUtils.getScreenHeight(context) - top - ViewUtils.getStatusBarHeight(context);
          new VideoAlbumDialog((Activity) this.context, this.helper, this.leftImageLoader,
              this.rightImageLoader, this.imageWidth, this.imageHeight, this.marginLeft,
              this.marginRight, this.itemId, height, this.data)
              .adjustHeight();
        }
      } catch (Throwable t) {
        // Any exception or error raised while logging or building the dialog is printed and not
        // passed on to the click handler.
        t.printStackTrace();
      }
    }
  }
}
