/*
 * Chooses which strong swipe prompt style to show, if any, by combining daily and overall counters
 * from SlideGuidePrefs with a config read from the ab settings JSON. The config sits in a holder
 * class whose static field is filled when getConfig first touches it, so later changes to the
 * settings are not seen. getPromptStyle returns 0 for no prompt, otherwise the configured style.
 * It may also clear the day's show flag as a side effect.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.ugc.detail.detail.slideguide.SlideGuidePrefs;

import org.json.JSONObject;

public class SwipeStrongPrompt {
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final class ConfigHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JVM runs this initializer once, when ConfigHolder is first accessed, and class
     * initialization makes concurrent first callers wait for that single result.
     */
    static final SwipeStrongPrompt.Config config = loadConfig();

    private static SwipeStrongPrompt.Config loadConfig() {
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21866, new Class[0], SwipeStrongPrompt.Config.class)) {
        return (SwipeStrongPrompt.Config) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21866, new Class[0], SwipeStrongPrompt.Config.class);
      }
      SwipeStrongPrompt.Config configHolder = new SwipeStrongPrompt.Config();

      // Any key absent from the JSON takes the default given here; an empty object gives delay 10,
      // loop count 1, per-video count 1, threshold 10 and style 0.
      JSONObject params = AppData.getInstance().getAbSettings().getTTHuoshanSwipeStrongPrompt();
      configHolder.showAfterDelay = params.optInt("show_after_delay", 10);
      configHolder.showAfterLoopCount = params.optInt("show_after_loop_count", 1);
      configHolder.promptPerVideoCount = params.optInt("prompt_per_video_count", 1);
      configHolder.consecutiveClickPlayThreshold = params.optInt("consecutive_click_play_threshold", 10);
      // With style 0, getPromptStyle returns 0 on every path, the same as no prompt.
      configHolder.style = params.optInt("style", 0);
      return configHolder;
    }
  }

  /**
   * @return 0 when no prompt is shown, otherwise the configured style
   */
  public static int getPromptStyle() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21865, new Class[0], Integer.TYPE)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21865, new Class[0], Integer.TYPE);
    }
    // Once the day's flag is false, every call returns 0 here until something else sets it back.
    if (!SlideGuidePrefs.isWillShowSlideGuideCurDay()) {
      return 0;
    }
    // already slid right today: stop showing for the rest of the day
    if (SlideGuidePrefs.getSlideRightCurDayCount() > 0) {
      SlideGuidePrefs.setWillShowSlideGuideCurDay(false);
      return 0;
    }

    // At least promptPerVideoCount views are needed; with the default 1, a vv count of 0 returns
    // 0.
    if (SlideGuidePrefs.getVvCount() < getConfig().getPromptPerVideoCount()) {
      return 0;
    }
    // Users who have never slid right get the style as soon as the view count passes. Others also
    // need the consecutive click count to reach the threshold, for example 10 or more with the
    // default.
    if (!SlideGuidePrefs.getHasSlidRight()) {
      return getConfig().style;
    }
    if (SlideGuidePrefs.getSeriesClickCount() >= getConfig().getConsecutiveClickPlayThreshold()) {
      return getConfig().style;
    }
    return 0;
  }

  public static Config getConfig() {
    return ConfigHolder.config;
  }

  /**
   * Plain value holder filled once by loadConfig. Its fields are package-private so loadConfig can
   * write them, and getPromptStyle reads style directly because it has no getter.
   */
  public final static class Config {
    int showAfterDelay;
    int showAfterLoopCount;

    public final int getPromptPerVideoCount() {
      return promptPerVideoCount;
    }

    int promptPerVideoCount;

    public final int getConsecutiveClickPlayThreshold() {
      return consecutiveClickPlayThreshold;
    }

    int consecutiveClickPlayThreshold;
    int style;

    public final int getShowAfterLoopCount() {
      return showAfterLoopCount;
    }

    public final int getShowAfterDelay() {
      return showAfterDelay;
    }
  }
}
