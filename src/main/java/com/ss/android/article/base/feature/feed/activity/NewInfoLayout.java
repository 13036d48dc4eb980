/*
 * Renders the metadata strip of a feed item: avatar, a row of text segments separated by dividers,
 * a dislike button and an optional large image. initViews inflates the layout, caches every child
 * and posts a task that widens the dislike button's touch area once layout has run. bindInfo
 * parses the FeedInfo flags, refreshes night-mode colors and shows each segment only when its flag
 * is set and its text is non-empty, drawing a divider only when an earlier segment is visible.
 * unbind undoes the per-item state so the view can be bound again, which also drops the click
 * listeners, so the set*Listener methods must be called again after each new bind.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.theme.ThemeResources;

public class NewInfoLayout extends LinearLayout {

   /**
    * Static hook checked by PatchProxy at the head of the guarded methods below.
    */
   public static ChangeQuickRedirect patchRedirect;

   /**
    * Item currently shown; null before the first bind and after unbind, which is what makes unbind
    * act only once per bind.
    */
   private InfoLayout.FeedInfo feedInfo;
   private AppData appConfig;
   /**
    * Mode the colors were last applied for, compared with appConfig in updateNightMode.
    */
   private boolean nightMode;
   private ColorFilter nightColorFilter;

   private TextView avatarText;
   private TextView titleView;
   private TextView subtitleView;
   private TextView commentView;
   private TextView sourceView;
   private TextView tagView;
   private TextView authorView;
   private TextView summaryView;
   private TextView dateView;
   private TextView extraTextView;

   private View firstDivider;
   private ImageView secondIcon;
   private View secondDivider;
   private View thirdDivider;
   private View fourthDivider;
   private View fifthDivider;
   private View sixthDivider;

   private NightModeAsyncImageView avatarImage;
   private NightModeAsyncImageView largeImage;

   /**
    * Runnable that installs the enlarged touch area for dislikeButton; posted once from initViews.
    */
   private TouchDelegateUpdater updateTask;
   ImageView dislikeButton;
   LinearLayout touchContainer;
   Context context;

   /**
    * Both shorter constructors delegate here, so initViews runs exactly once whichever one is
    * used.
    */
   public NewInfoLayout(Context context) {
      this(context, null);
   }

   public NewInfoLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }
   public NewInfoLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.context = context;
      initViews();
   }

   private void setViewVisible(View v, boolean visible) {
      // When PatchProxy reports a replacement for this method, the call is handed to it and the
      // rest of the body is skipped; the same guard recurs in this class.
      if (PatchProxy.isSupport(new Object[]{v, new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9415, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{v, new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9415, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
         return;
      }
      // GONE rather than INVISIBLE, so a hidden segment or divider takes no space in the row.
      if (visible)
         v.setVisibility(View.VISIBLE);
      else
         v.setVisibility(View.GONE);
   }

   private void initViews() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9413, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9413, new Class[0], Void.TYPE);
         return;
      }
      // Inflates with this view as the parent, so the findViewById calls below search the children
      // just added.
      inflate(getContext(), AppResources.Layout2.new_info_layout, this);
      setGravity(Gravity.CENTER_VERTICAL);

      appConfig = AppData.getInstance4();
      // The row starts with day colors; updateNightMode reads isNightMode and applies night colors
      // when it differs, so a row created in night mode is colored on first bind.
      nightMode = false;

      avatarText = (TextView) this.findViewById(AppResources.Id.info_avatar_text);
      titleView = (TextView) this.findViewById(AppResources.Id.info_title);
      subtitleView = (TextView) this.findViewById(AppResources.Id.info_subtitle);
      commentView = (TextView) this.findViewById(AppResources.Id.info_comment);
      sourceView = (TextView) this.findViewById(AppResources.Id.info_source);
      tagView = (TextView) this.findViewById(AppResources.Id.info_tag);
      authorView = (TextView) this.findViewById(AppResources.Id.info_author);
      summaryView = (TextView) this.findViewById(AppResources.Id.info_summary);
      dateView = (TextView) this.findViewById(AppResources.Id.info_date);
      extraTextView = (TextView) this.findViewById(AppResources.Id.info_extra);
      avatarImage = (NightModeAsyncImageView) this.findViewById(AppResources.Id.info_avatar_image);
      dislikeButton = ((ImageView) this.findViewById(AppResources.Id.info_dislike));
      largeImage = (NightModeAsyncImageView) this.findViewById(AppResources.Id.info_large_image);
      touchContainer = (LinearLayout) this.findViewById(AppResources.Id.info_touch_container);
      updateTask = new TouchDelegateUpdater();
      // Posting defers the run until after the container has been laid out; getHitRect would
      // return an empty rectangle before that.
      touchContainer.post(updateTask);

      firstDivider = this.findViewById(AppResources.Id.info_first_divider);
      secondIcon = (ImageView) this.findViewById(AppResources.Id.info_second_icon);
      secondDivider = this.findViewById(AppResources.Id.info_second_divider);
      thirdDivider = this.findViewById(AppResources.Id.info_third_divider);
      fourthDivider = this.findViewById(AppResources.Id.info_fourth_divider);
      fifthDivider = this.findViewById(AppResources.Id.info_fifth_divider);
      sixthDivider = this.findViewById(AppResources.Id.info_sixth_divider);

      // Gray filter laid over the avatar and large image while night mode is on.
      nightColorFilter = CommonUtils.getGrayFilter();
      titleView.getPaint().setFakeBoldText(true);
   }

   public void updateNightMode() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9416, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9416, new Class[0], Void.TYPE);
         return;
      }
      // Work happens only when the app's mode differs from the cached one, so rebinding rows in an
      // unchanged mode skips every resource lookup.
      if (nightMode != appConfig.isNightMode()) {
         nightMode = appConfig.isNightMode();
         // Passing null removes the gray filter when switching back to day mode.
         avatarImage.setColorFilter(nightMode ? nightColorFilter : null);
         dislikeButton.setImageDrawable(ThemeResources.getDrawable(getContext(), AppResources.Drawable2.dislike_icon, nightMode));
         // Title, subtitle and comment take the primary text color; the segments after them take
         // the secondary one.
         titleView.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.info_primary_text, nightMode));
         subtitleView.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.info_primary_text, nightMode));
         commentView.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.info_primary_text, nightMode));

         tagView.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.info_secondary_text, nightMode));
         authorView.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.info_secondary_text, nightMode));
         dateView.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.info_secondary_text, nightMode));
         extraTextView.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.info_secondary_text, nightMode));
         summaryView.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.info_secondary_text, nightMode));
      }

   }

   public void bindInfo(InfoLayout.FeedInfo info) {
      if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 9414, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 9414, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
         return;
      }
      // A null item is logged and ignored, leaving whatever was bound before on screen.
      if (info == null) {
         Logger.e("info is null !!!");
         return;
      }
      // The flag fields read below are only filled once parseFlags has run.
      info.parseFlags();
      this.feedInfo = info;
      // Runs after feedInfo is set so the nightMode field is current for the per-item color
      // choices below.
      updateNightMode();
      // Whether an item before the current one is shown, so a divider is needed
      boolean showPre = false;
      if (feedInfo.flag80) {
         // A non-empty icon URL wins over the text avatar.
         if (!StringUtils.isEmpty(feedInfo.iconUrl)) {
            avatarText.setVisibility(View.GONE);
            avatarImage.setVisibility(View.VISIBLE);
            avatarImage.setUrl(feedInfo.iconUrl);
            if (nightMode) {
               avatarImage.setColorFilter(this.nightColorFilter);
            }
         } else if (!StringUtils.isEmpty(feedInfo.source)) {
            avatarImage.setVisibility(View.GONE);
            avatarText.setVisibility(View.VISIBLE);
            // The text avatar shows the first character of source; the isEmpty check above
            // guarantees there is one.
            avatarText.setText(feedInfo.source.substring(0, 1));
            avatarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            avatarText.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.avatar_text_color, nightMode));
            avatarText.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.avatar_text_background, nightMode));
            avatarText.setGravity(Gravity.CENTER);
            avatarText.getPaint().setFakeBoldText(true);
            // The badge color is applied last, after the theme color and background set above.
            FeedUtils.applyLabelColor(avatarText, feedInfo.badgeColor);
         }
      } else {
         avatarImage.setVisibility(View.GONE);
         avatarText.setVisibility(View.GONE);
      }

      // The title is the first segment, so when it shows, the next segment needs a divider.
      if (feedInfo.flag1 && !StringUtils.isEmpty(feedInfo.source)) {
         titleView.setVisibility(View.VISIBLE);
         titleView.setText(feedInfo.source);
         showPre = true;
      } else {
         titleView.setVisibility(View.GONE);
      }

      if (feedInfo.flag2000 && !StringUtils.isEmpty(feedInfo.tagText)) {
         // The first divider appears only when the title is visible.
         setViewVisible(firstDivider, showPre);
         subtitleView.setVisibility(View.VISIBLE);
         subtitleView.setText(feedInfo.tagText);
         // The trailing icon goes on the last visible segment of the first group: here on the
         // subtitle, and it is taken off the title so only one icon shows.
         if (feedInfo.flag4000) {
            subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeResources.resolveColorId(AppResources.Drawable2.info_trailing_icon, appConfig.isNightMode()), 0);
            subtitleView.setCompoundDrawablePadding((int) ViewUtils.dpToPx(getContext(), 3));
            if (titleView.getVisibility() == VISIBLE) {
               titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
               titleView.setCompoundDrawablePadding(0);
            }
         }
         showPre = true;
      } else {
         // Example: title "A" shown, subtitle text empty, flag4000 set; the icon then goes on the
         // title instead.
         if (feedInfo.flag4000 && showPre && titleView.getVisibility() == VISIBLE) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeResources.resolveColorId(AppResources.Drawable2.info_trailing_icon, appConfig.isNightMode()), 0);
            titleView.setCompoundDrawablePadding((int) ViewUtils.dpToPx(getContext(), 3));
         }
         firstDivider.setVisibility(View.GONE);
         subtitleView.setVisibility(View.GONE);
      }

      if (feedInfo.flag2 && !StringUtils.isEmpty(feedInfo.commentText)) {
         // The icon before the comment stands in for a divider, and the comment itself does not
         // update showPre.
         setViewVisible(secondIcon, showPre);
         commentView.setVisibility(View.VISIBLE);
         commentView.setText(feedInfo.commentText);
      } else {
         secondIcon.setVisibility(View.GONE);
         commentView.setVisibility(View.GONE);
      }

      // The source segment starts a second divider chain: showPre is reset to match it, so the
      // title, subtitle and comment no longer decide the dividers after this point.
      if (feedInfo.ad && !StringUtils.isEmpty(feedInfo.title)) {
         sourceView.setVisibility(View.VISIBLE);
         int sourceTextColor;
         sourceTextColor = FeedUtils.getLabelTextColor(getContext(), feedInfo.typeCode);
         // typeCode 3 overrides the label color with the source label color for the current mode.
         if (feedInfo.typeCode == 3) {
            sourceTextColor = ThemeResources.getColor(context,
                    AppResources.Color2.source_label_text,
                    AppData.getInstance4().isNightMode());
         }
         sourceView.setTextColor(sourceTextColor);
         // This call runs after the label color is set, so the color shown is the secondary text
         // color for the row's mode.
         sourceView.setTextColor(ThemeResources.getColor(getContext(), AppResources.Color2.info_secondary_text, nightMode));
         sourceView.setText(feedInfo.title);
         showPre = true;
      } else {
         sourceView.setVisibility(View.GONE);
         // Clearing showPre here means the next visible segment gets no leading divider.
         showPre = false;
      }

      // Each remaining segment follows the same rule: its divider shows only if some earlier
      // segment in this chain is visible, and a shown segment sets showPre for the next.
      if (feedInfo.flag4 && !StringUtils.isEmpty(feedInfo.category)) {
         setViewVisible(secondDivider, showPre);
         tagView.setVisibility(View.VISIBLE);
         tagView.setText(feedInfo.category);
         showPre = true;
      } else {
         secondDivider.setVisibility(View.GONE);
         tagView.setVisibility(View.GONE);
      }

      if (feedInfo.flag200 && !StringUtils.isEmpty(feedInfo.labelText)) {
         setViewVisible(thirdDivider, showPre);
         authorView.setVisibility(View.VISIBLE);
         authorView.setText(feedInfo.labelText);
         showPre = true;
      } else {
         thirdDivider.setVisibility(View.GONE);
         authorView.setVisibility(View.GONE);
      }

      if (feedInfo.flag800 && !StringUtils.isEmpty(feedInfo.description)) {
         setViewVisible(fourthDivider, showPre);
         summaryView.setVisibility(View.VISIBLE);
         summaryView.setText(feedInfo.description);
         showPre = true;
      } else {
         fourthDivider.setVisibility(View.GONE);
         summaryView.setVisibility(View.GONE);
      }

      if (feedInfo.flag8 && !StringUtils.isEmpty(feedInfo.extraInfo)) {
         setViewVisible(fifthDivider, showPre);
         dateView.setVisibility(View.VISIBLE);
         dateView.setText(feedInfo.extraInfo);
         showPre = true;
      } else {
         fifthDivider.setVisibility(View.GONE);
         dateView.setVisibility(View.GONE);
      }

      // As the last segment, the extra text does not need to update showPre.
      if (feedInfo.flag1000 && !StringUtils.isEmpty(feedInfo.extraText)) {
         setViewVisible(sixthDivider, showPre);
         extraTextView.setVisibility(View.VISIBLE);
         extraTextView.setText(feedInfo.extraText);
      } else {
         sixthDivider.setVisibility(View.GONE);
         extraTextView.setVisibility(View.GONE);
      }

      // The dislike button is visible when flag40 or flag400 is set and gone only when both are
      // clear.
      if (!feedInfo.flag40) {
         if (feedInfo.flag400) {
            dislikeButton.setVisibility(View.VISIBLE);
         } else {
            dislikeButton.setVisibility(View.GONE);
         }
      } else {
         dislikeButton.setVisibility(View.VISIBLE);
      }

      // Only the shown case is handled here; otherwise the image keeps its current visibility, and
      // unbind is what hides it.
      if (feedInfo.flag8000 && !StringUtils.isEmpty(feedInfo.linkUrl)) {
         largeImage.setVisibility(View.VISIBLE);
         largeImage.setUrl(feedInfo.linkUrl);
         if (nightMode) {
            largeImage.setColorFilter(nightColorFilter);
         }
      }
   }

   public void unbind() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9419, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9419, new Class[0], Void.TYPE);
         return;
      }
      // Only a bound view is cleared, so a second unbind in a row does nothing.
      if (feedInfo != null) {
         // The filter is removed along with hiding, so the next item does not inherit the gray
         // night filter.
         if (avatarImage.getVisibility() == VISIBLE) {
            avatarImage.setVisibility(View.GONE);
            avatarImage.setColorFilter(null);
         }

         if (largeImage.getVisibility() == VISIBLE) {
            largeImage.setVisibility(View.GONE);
            largeImage.setColorFilter(null);
         }

         // Clears the trailing icon that flag4000 may have attached to either view.
         titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
         subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
         // Listeners set for the old item are dropped here; callers must set them again after the
         // next bind.
         dislikeButton.setOnClickListener(null);
         avatarImage.setOnClickListener(null);

         titleView.setOnClickListener(null);

         // The item is reset before the reference is dropped.
         feedInfo.reset();
         feedInfo = null;
         updateTask = null;
      }
   }

   public void setDislikeOnClickListener(View.OnClickListener onClickListener) {
      if (PatchProxy.isSupport(new Object[]{onClickListener}, this, patchRedirect, false, 9417, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{onClickListener}, this, patchRedirect, false, 9417, new Class[]{View.OnClickListener.class}, Void.TYPE);
         return;
      }
      // Replaces any listener set earlier through setMoreActionClickListener, as both go on the
      // same button.
      dislikeButton.setOnClickListener(onClickListener);
   }

   /**
    * This row has a single action button; the more-action listener (whose menu also offers the
    * dislike reasons) replaces the dislike listener on it.
    */
   public void setMoreActionClickListener(View.OnClickListener onClickListener) {
      // A null listener is ignored, leaving the one set earlier on the button.
      if (onClickListener != null) {
         dislikeButton.setOnClickListener(onClickListener);
      }
   }

   public void setSourceOnClickListener(View.OnClickListener onClickListener) {
      if (PatchProxy.isSupport(new Object[]{onClickListener}, this, patchRedirect, false, 9418, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{onClickListener}, this, patchRedirect, false, 9418, new Class[]{View.OnClickListener.class}, Void.TYPE);
         return;
      }
      // The avatar image and the title share one source listener; the text avatar gets none.
      avatarImage.setOnClickListener(onClickListener);
      titleView.setOnClickListener(onClickListener);
   }

   // Enlarges the touch area of the dislike button
   private class TouchDelegateUpdater implements Runnable {
      public static ChangeQuickRedirect patchRedirect;

      public void run() {
         if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9420, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9420, new Class[0], Void.TYPE);
            return;
         }
         // Example: hit rect (100,20,140,60) with horizontal extra 10 and vertical extra 8 becomes
         // (90,12,150,68).
         Rect bounds = new Rect();
         // getHitRect gives the button's bounds in its parent's coordinates, so they match
         // touchContainer's frame only while the button is a direct child of it.
         dislikeButton.getHitRect(bounds);
         bounds.bottom += context.getResources().getDimensionPixelOffset(AppResources.Dimen.dislike_touch_extra_vertical);
         bounds.left -= context.getResources().getDimensionPixelOffset(AppResources.Dimen.dislike_touch_extra_horizontal);
         bounds.right += context.getResources().getDimensionPixelOffset(AppResources.Dimen.dislike_touch_extra_horizontal);
         bounds.top -= context.getResources().getDimensionPixelOffset(AppResources.Dimen.dislike_touch_extra_vertical);
         TouchDelegate touchDelegate = new TouchDelegate(bounds, dislikeButton);
         // Runs only once, from the post in initViews, so later changes to the button's position
         // do not move the enlarged area.
         touchContainer.setTouchDelegate(touchDelegate);
      }
   }
}
