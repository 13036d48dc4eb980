/*
 * Decides whether slide guides should be shown by reading flags from SharedPreferences files whose
 * names depend on the host's max count, and it keeps a separate lockscreen flag in AppPreferences.
 * shouldShowGuide forwards to shouldShowGuideInternal. That method reads the stored vertical or
 * horizontal flag only when user info is shown and repeatCount equals disableRepeatCount. Each
 * method first asks PatchProxy whether a replacement is registered for it; if so, it returns the
 * dispatched result instead of running its own body. markLockscreenGuideShown writes the flag that
 * shouldShowLockscreenGuide reads, so after one mark the lockscreen check returns false.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.util.preferences.AppPreferences;
import com.ss.android.ugc.detail.detail.ui.DetailState;

public class SlideGuidePolicy {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Source of getMaxCount, which picks the preference file prefix for every per-direction lookup
   * and for isUserInfoGuideShown.
   */
  @NonNull
  private final DetailState uiHost;

  public SlideGuidePolicy(@NonNull DetailState uiHost) {
    this.uiHost = uiHost;
  }

  /**
   * Returns true only when isUserInfoShow is set, the two counts are equal and the matching
   * direction's has_show flag is still false. For example, repeatCount 3, disableRepeatCount 3 and
   * isVertical true checks the slide_vertical file, while counts 2 and 3 return false without
   * reading any preferences.
   */
  private boolean shouldShowGuideInternal(
    int repeatCount,
    int disableRepeatCount,
    boolean isVertical,
    boolean isUserInfoShow,
    boolean requireRepeatTimes
  ) {
    // Booleans are packed as bytes 1 or 0 in the argument array, and that array must line up
    // position by position with the Class array passed alongside it.
    if (PatchProxy.isSupport(
      new Object[]{
        Integer.valueOf(repeatCount),
        Integer.valueOf(disableRepeatCount),
        Byte.valueOf(isVertical ? (byte) 1 : (byte) 0),
        Byte.valueOf(isUserInfoShow ? (byte) 1 : (byte) 0),
        Byte.valueOf(requireRepeatTimes ? (byte) 1 : (byte) 0)
      },
      this,
      changeQuickRedirect,
      false,
      21848,
      new Class[]{
        int.class,
        int.class,
        boolean.class,
        boolean.class,
        boolean.class
      },
      Boolean.TYPE)
    ) {
      return ((Boolean) PatchProxy.accessDispatch(
        new Object[]{
          Integer.valueOf(repeatCount),
          Integer.valueOf(disableRepeatCount),
          Byte.valueOf(isVertical ? (byte) 1 : (byte) 0),
          Byte.valueOf(isUserInfoShow ? (byte) 1 : (byte) 0),
          Byte.valueOf(requireRepeatTimes ? (byte) 1 : (byte) 0)
        },
        this,
        changeQuickRedirect,
        false,
        21848,
        new Class[]{
          int.class,
          int.class,
          boolean.class,
          boolean.class,
          boolean.class
        },
        Boolean.TYPE)
      ).booleanValue();
    } else if (isUserInfoShow && repeatCount == disableRepeatCount && isVertical) {
      return isVerticalGuideNeeded();
    } else if (isUserInfoShow && repeatCount == disableRepeatCount && !isVertical) {
      return isHorizontalGuideNeeded();
    } else {
      // Reached when user info is hidden or the counts differ, whatever the direction.
      return false;
    }
  }

  /**
   * Reads has_show from feed_card_slide_horizontal when getMaxCount() is exactly 5, otherwise from
   * tab_slide_horizontal. A missing key defaults to false, so the guide counts as needed until
   * something stores true there.
   */
  private boolean isHorizontalGuideNeeded() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21851, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21851, new Class[0], Boolean.TYPE)).booleanValue();
    } else {
      return !BaseApplication.getInstance()
        .getSharedPreferences((uiHost.getMaxCount() == 5L ? "feed_card_" : "tab_") + "slide_horizontal", Context.MODE_PRIVATE)
        .getBoolean("has_show", false);
    }
  }

  /**
   * Same lookup as isHorizontalGuideNeeded but in the slide_vertical file, so the two directions
   * are tracked independently under the same prefix rule.
   */
  private boolean isVerticalGuideNeeded() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21852, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21852, new Class[0], Boolean.TYPE)).booleanValue();
    } else {
      return !BaseApplication.getInstance()
        .getSharedPreferences((uiHost.getMaxCount() == 5L ? "feed_card_" : "tab_") + "slide_vertical", Context.MODE_PRIVATE)
        .getBoolean("has_show", false);
    }
  }

  /**
   * Inverts the lockscreen_slide_horizontal flag in AppPreferences, so the guide is wanted until
   * that key has been written as true.
   */
  public boolean shouldShowLockscreenGuide() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21849, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21849, new Class[0], Boolean.TYPE)).booleanValue();
    } else {
      return !AppPreferences.getInstance().getBoolean("lockscreen_slide_horizontal", false);
    }
  }

  /**
   * requireVertical is passed on as isVertical, and requireRepeatTimes is always true on this
   * path.
   */
  public boolean shouldShowGuide(
    int repeatCount,
    int disableRepeatCount,
    boolean requireVertical,
    boolean isUserInfoShow
  ) {
    return PatchProxy.isSupport(
      new Object[]{
        Integer.valueOf(repeatCount),
        Integer.valueOf(disableRepeatCount),
        Byte.valueOf(requireVertical ? (byte) 1 : (byte) 0),
        Byte.valueOf(isUserInfoShow ? (byte) 1 : (byte) 0)
      },
      this,
      changeQuickRedirect,
      false,
      21847,
      new Class[]{
        int.class,
        int.class,
        boolean.class,
        boolean.class
      },
      Boolean.TYPE)
      ? ((Boolean) PatchProxy.accessDispatch(
      new Object[]{
        Integer.valueOf(repeatCount),
        Integer.valueOf(disableRepeatCount),
        Byte.valueOf(requireVertical ? (byte) 1 : (byte) 0),
        Byte.valueOf(isUserInfoShow ? (byte) 1 : (byte) 0)
      },
      this,
      changeQuickRedirect,
      false,
      21847,
      new Class[]{
        int.class,
        int.class,
        boolean.class,
        boolean.class
      },
      Boolean.TYPE)
    ).booleanValue()
      : shouldShowGuideInternal(repeatCount, disableRepeatCount, requireVertical, isUserInfoShow, true);
  }

  /**
   * Stores true under the same key shouldShowLockscreenGuide reads; nothing in this class sets it
   * back to false.
   */
  public void markLockscreenGuideShown() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21850, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21850, new Class[0], Void.TYPE);
    } else {
      AppPreferences.getInstance().putBoolean("lockscreen_slide_horizontal", true);
    }
  }

  /**
   * Reads a different key, has_show_user_info_guide, from the same horizontal file as
   * isHorizontalGuideNeeded, and returns the flag as stored rather than inverted, so an unwritten
   * key gives false.
   */
  public boolean isUserInfoGuideShown() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21853, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21853, new Class[0], Boolean.TYPE)).booleanValue();
    } else {
      return BaseApplication.getInstance()
        .getSharedPreferences((uiHost.getMaxCount() == 5L ? "feed_card_" : "tab_") + "slide_horizontal", Context.MODE_PRIVATE)
        .getBoolean("has_show_user_info_guide", false);
    }
  }
}
