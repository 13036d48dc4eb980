/*
 * Drives the controls drawn over one video surface. It binds the views under a root view and shows
 * or hides the tool bar, covers, end covers, ad overlays, dialogs and the clarity list, and it
 * resizes the player between inline and full-screen layout. An external IMediaCallback does the
 * actual playing: this class reports surface lifecycle, clicks, gestures and orientation requests
 * to it and receives state pushes such as setTimeDesc, setPlayIcon and showEndCover. A WeakHandler
 * runs delayed work by message code: 1 hides the tool bar, 2 carries a queued screen orientation
 * and 3 hides the award toast, while the end-cover countdown is a posted Runnable. enterFullScreen
 * and applyFullScreenStyle save the inline geometry, text styles and brightness that
 * exitFullScreen and applyNormalStyle later restore, so they must run in pairs. Nearly every
 * method first asks PatchProxy whether a replacement is registered under its number and, if one
 * is, delegates to it and skips its own body.
 */
package com.ss.android.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.share.AutoPlayManager;
import com.ss.android.article.base.feature.video.IMediaCallback;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.ui.AdButtonLayout;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.OrientationManager;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.AlphaImageView;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.theme.ThemeResources;
import com.ss.android.video.renderview.IRenderCallback;
import com.ss.android.video.renderview.IRenderView;
import com.ss.android.video.renderview.SSRenderSurfaceView;
import com.ss.android.video.renderview.SSRenderTextureView;
import com.ss.android.video.ttplayer.ads.AdOverlayView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaViewLayout implements WeakHandler.Callback, IMediaLayout, IMediaViewLayout,
    OrientationManager.OrientationListener, IRenderCallback {
  /**
   * Redirect hook read by every PatchProxy.isSupport call in this class; when it serves a method's
   * number, that method's own body does not run.
   */
  public static ChangeQuickRedirect quickRedirect;
  /**
   * SDK level read once, used by showSystemUi to pick which system-UI flags the platform supports.
   */
  private static int sdkInt = Build.VERSION.SDK_INT;
  /**
   * Article last passed to showNewCover; applyNormalStyle and replaceEndCoverWithNewCover show the
   * replay cover for it again.
   */
  Article coverData;
  private ImageView watermarkView;
  TextView backButton;
  private ImageView closeButton;
  private View toolBarLayout;
  private ImageView playButton;
  private ImageView bottomShareButton;
  private ImageView bottomDownloadButton;
  private ImageView shareContainer;
  private SeekBar seekBar;
  private ProgressBar seekProgressBar;
  private TextView durationText;
  private TextView positionText;
  ImageView fullScreenButton;
  private AsyncImageView thirdImage;
  private View topBarLayout;
  private TextView titleText;
  private TextView fullScreenTitleText;
  private RelativeLayout infoLayout;
  private TextView infoTitleText;
  private TextView infoDescText;
  private AsyncImageView infoImage;
  private CircleView infoCircleView;
  private TextView infoActionText;
  private View endCoverLayout;
  private TextView endCoverTitleText;
  private AsyncImageView endCoverImage;
  private TextView endCoverActionText;
  private ImageView endCoverIcon;
  private View fullScreenEndCoverLayout;
  private TextView fullScreenEndCoverTitleText;
  private AsyncImageView fullScreenEndCoverImage;
  private TextView fullScreenEndCoverActionText;
  private ImageView fullScreenEndCoverIcon;
  private Dialog volumeDialog;
  private ProgressBar volumeProgress;
  private TextView volumeText;
  private ImageView volumeIcon;
  private Dialog touchDialog;
  private ProgressBar touchProgress;
  private ImageView touchIcon;
  private TextView touchPositionText;
  private TextView touchDurationText;
  private TextView timeText;
  private DrawableButton replayButton;
  private DrawableButton newCoverShareButton;
  private AsyncImageView newCoverImage;
  private TextView newCoverTitle;
  private DrawableButton newCoverDuration;
  View shareCoverLayout;
  private AlphaImageView firstShareIcon;
  private AlphaImageView secondShareIcon;
  private AlphaImageView thirdShareIcon;
  private AlphaImageView fourthShareIcon;
  private View shareCoverReplay;
  ImageView moreButton;
  private View loadingRetryLayout;
  private View loadingView;
  private View retryLayout;
  private ImageView retryIcon;
  private TextView retryText;
  private ImageView coverImage;
  private TextView coverPlayButton;
  private ImageView coverIcon;
  private TextView goLandingButton;
  private AdButtonLayout adButtonLayout;
  private RelativeLayout loadingCoverLayout;
  private AsyncImageView loadingCoverImage;
  IRenderView renderView;
  /**
   * Inline text size in pixels, colors and alpha of the time labels and full-screen title, saved
   * by applyFullScreenStyle and put back by applyNormalStyle; before the first full-screen entry
   * they still hold their zero or null defaults.
   */
  private float positionTextSize;
  private ColorStateList positionTextColors;
  private float positionTextAlpha;
  private float durationTextSize;
  private ColorStateList durationTextColors;
  private float durationTextAlpha;
  private ColorStateList fullScreenTitleColors;
  private float fullScreenTitleAlpha;
  /**
   * Last play state given to setPlayIcon, replayed when the style or theme switches so the icon
   * variant follows.
   */
  private boolean playing;
  /**
   * True from surface or SurfaceTexture creation until its destruction; exposed through
   * isSurfaceViewValid.
   */
  private boolean surfaceValid;
  /**
   * Visibility last requested through setVisibility; it is recorded even when the
   * alwayShowMediaView flag stops the root from actually changing.
   */
  private int visibilityState;
  private String thirdImageUrl;
  private TextView adLeftTimeText;
  private TextView adSkipText;
  private View adSkipSeparator;
  private View adPatchPanel;
  private View adPatchFullScreenLayout;
  private ImageView adPatchFullScreenIcon;
  private View liveLabelLayout;
  private DrawableButton liveLabelButton;
  private ImageView liveFullScreenIcon;
  private View liveErrorLayout;
  private TextView liveErrorText;
  View awardToastLayout;
  private TextView awardToastText;
  private View coverInfoLayout;
  private View liveErrorRetry;
  /**
   * Container size last applied by setContainerSize; setPlayerSurfaceViewSize fits the video into
   * it when not in full screen.
   */
  private int containerWidth;
  private int containerHeight;
  /**
   * Video size from setVideoSize; while either side is 0 the aspect-ratio sizing in
   * calculateContainerHeight and setPlayerSurfaceViewSize is skipped.
   */
  private int videoWidth;
  private int videoHeight;
  ImageView batteryIcon;
  boolean slide;
  /**
   * Global-layout listener that parks the clarity list off-screen after layout; bindListeners
   * removes the previous one before adding a new one so rebinding never stacks them.
   */
  private LayoutWidthListener clarityLayoutListener;
  boolean touchConsumed;
  /**
   * Set by showMediaPlayer once the root has been added to a parent; setVisibility only reports
   * shownAfterAttach after that.
   */
  private boolean hasShown;
  private boolean shownAfterAttach;
  /**
   * Uptime of the last orientation change or surface resize; onOrientationChange holds back a new
   * rotation that arrives within 500 ms of it.
   */
  private long lastOrientationTime;
  private ObjectAnimator awardShowAnimator;
  private ObjectAnimator awardHideAnimator;
  /**
   * End-of-video ad and its overlay view. showEndPatchIfNeed sets them and does nothing while an
   * overlay already exists; removeEndPatchADIfNeed clears them.
   */
  private AdModel2 patchAd;
  AdOverlayView patchView;
  /**
   * Player engine kind from setEngineType; values 1 and 2 make showEndPatchIfNeed play the
   * render-view zoom itself.
   */
  private int engineType;
  View newCoverLayout;
  RelativeLayout coverLayout;
  TextView endCoverCountdownText;
  TextView fullScreenEndCoverCountdownText;
  View adPatchLayout;
  TextView clarityText;
  ViewGroup clarityContainer;
  IMediaCallback callback;
  float touchDownX;
  float touchDownY;
  int touchDownProgress;
  int touchDownVolume;
  private final int reservedCellType;
  private Dialog noWifiDialog;
  int clarityCount;
  /**
   * Delayed work queue: message 1 hides the tool bar, 2 carries an orientation in arg1, 3 hides
   * the award toast, and endCoverCountdownTask is posted here as well.
   */
  WeakHandler handler;
  /**
   * Set at the start of enterFullScreen and cleared by exitFullScreen; gestures, brightness,
   * styles and several visibility rules read it.
   */
  boolean fullScreenFlag;
  /**
   * True for a player inside a feed list cell; showNewCover logs such players as list_video_over
   * and the others as detail_video_over, and many visibility rules branch on it.
   */
  boolean cellType;
  boolean nightMode;
  /**
   * Inline margins and size of the root, the container group's BELOW anchor and its margins, saved
   * by enterFullScreen and written back by exitFullScreen.
   */
  private int savedTopMargin;
  private int savedLeftMargin;
  private int savedWidth;
  private int savedHeight;
  private int savedRuleBelow;
  private Rect savedMarginRect;
  /**
   * Battery listener registered on the first root click and unregistered when the surface or
   * SurfaceTexture is destroyed.
   */
  private BroadcastReceiver batteryReceiver;
  private Rect positionTextMargins;
  private Rect durationTextMargins;
  private int toolBarHeight;
  private Rect fullScreenTitleMargins;
  private int topBarHeight;
  /**
   * Display size in pixels read once in the constructor; full-screen sizing uses the two values
   * swapped.
   */
  int screenWidth;
  int screenHeight;
  /**
   * Cell type of the surrounding list; in cell mode types 2 and 5 keep the inline title hidden.
   */
  private int outerVideoCellType;
  /**
   * When false, the next root click skips the tool-bar toggle; onRootViewClick sets it back to
   * true at its end, so only one click is affected.
   */
  boolean rootClickEnabled;
  boolean horizontalGesture;
  boolean verticalGesture;
  /**
   * Direct-play mode hides the tool bar, thin progress bar, play button and cover play button.
   */
  private boolean directPlay;
  /**
   * Force the volume and touch-progress dialogs to be built fresh on their first show even if an
   * instance exists.
   */
  private boolean volumeDialogFirst;
  private boolean touchDialogFirst;
  /**
   * True while an ad patch plays; title, seek gestures, progress, time labels and tool bar are
   * suppressed.
   */
  private boolean patchVideo;
  boolean liveVideo;
  /**
   * Whether the ad button layout bound an ad; while true the replay cover and the related-video
   * cover are not shown.
   */
  private boolean adButtonShowing;
  /**
   * Cleared for form ads with uiType 1 so showRelatedVideo hides the cover play button;
   * releaseMediaPlayer resets it.
   */
  private boolean coverPlayEnabled;
  /**
   * When true, the next enterFullScreen keeps the inline geometry saved earlier instead of saving
   * the current one; both full-screen methods clear it.
   */
  private boolean detailKeepFullScreen;
  /**
   * Marks that applyNormalStyle swapped the full-screen end cover for the inline one;
   * showEndCoverInfo consumes it once and stops the countdown.
   */
  private boolean endCoverFromFullScreen;
  int seekStartProgress;
  int volumeStartLevel;
  /**
   * Seconds left before the next video auto-plays, started at 5; 0 means stopped and switches the
   * cover text to the stopped message.
   */
  int endCoverCountdown;
  private Article endCoverData;
  private Window window;
  private Context context;
  /**
   * Window brightness at full-screen entry on a 0..255 scale; the default -1 is stored as -255 and
   * divided back to -1 on exit.
   */
  private float savedBrightness;
  boolean brightnessChanging;
  boolean volumeChanging;
  /** Root touch (VideoTouchListener): the touch went down on the left half; a gesture axis is chosen. */
  boolean fullScreenAnimating;
  boolean panelShown;
  private View.OnTouchListener rootTouchListener;
  private View.OnLayoutChangeListener layoutChangeListener;
  private boolean autoRotateEnabled;
  /**
   * Orientation most recently queued as message 2, which surfaceChanged may re-queue; -1 when
   * nothing is pending.
   */
  private int pendingOrientation;
  Runnable endCoverCountdownTask;
  /**
   * True once the end-patch video has rendered its first frame; until then onAdGoLanding ignores
   * taps on a video patch.
   */
  private boolean endPatchRendered;
  final OrientationManager orientationHelper;
  private WindowManager windowManager;
  Context appContext;
  /**
   * View given to the constructor and the view currently bound; releaseMediaPlayer rebinds to
   * originalView when they differ.
   */
  private View originalView;
  private View rootView;
  private ImageLoader imageLoader;
  /**
   * Control flags from the constructor, never null; they decide close and back button rules, fixed
   * sizing and whether the media view stays visible.
   */
  private EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags;
  private ColorFilter grayFilter;

  public MediaViewLayout(Context context, View view, boolean cellType, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
    reservedCellType = 3;
    noWifiDialog = null;
    clarityCount = 0;
    handler = new WeakHandler(this);
    fullScreenFlag = false;
    this.cellType = true;
    nightMode = false;
    savedTopMargin = 0;
    savedLeftMargin = 0;
    savedWidth = 0;
    savedHeight = 0;
    savedRuleBelow = 0;
    savedMarginRect = new Rect();
    batteryReceiver = null;
    positionTextMargins = new Rect();
    durationTextMargins = new Rect();
    toolBarHeight = 0;
    fullScreenTitleMargins = new Rect();
    topBarHeight = 0;
    screenWidth = 0;
    screenHeight = 0;
    outerVideoCellType = 3;
    rootClickEnabled = true;
    horizontalGesture = false;
    verticalGesture = false;
    directPlay = false;
    volumeDialogFirst = false;
    touchDialogFirst = false;
    patchVideo = false;
    liveVideo = false;
    adButtonShowing = false;
    coverPlayEnabled = true;
    detailKeepFullScreen = false;
    endCoverFromFullScreen = false;
    seekStartProgress = 0;
    volumeStartLevel = 0;
    endCoverCountdown = 5;
    endCoverData = null;
    window = null;
    this.context = null;
    savedBrightness = 0.0F;
    brightnessChanging = false;
    volumeChanging = false;
    rootTouchListener = new VideoTouchListener(this);
    layoutChangeListener = new RootLayoutChangeListener(this);
    autoRotateEnabled = true;
    // windowManager is still null at this point, so getScreenRotation yields -1 and no orientation
    // starts out pending.
    pendingOrientation = getScreenRotation();
    endCoverCountdownTask = new CountdownRunnable(this);
    endPatchRendered = false;
    orientationHelper = new OrientationManager(context);
    // Window access exists only for an Activity context; brightness gestures and enterFullScreen
    // read the window.
    windowManager = context instanceof Activity ? ((Activity) context).getWindowManager() : null;
    window = context instanceof Activity ? ((Activity) context).getWindow() : null;
    this.context = context;
    appContext = BaseApplication.getInstance();
    originalView = view;
    rootView = originalView;
    this.cellType = cellType;
    // The display size is sampled once here; later rotation does not refresh screenWidth or
    // screenHeight.
    DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
    // Image loader for the cover images; releaseMediaPlayer pauses it and showMediaPlayer resumes
    // it.
    imageLoader = new ImageLoader(context, new HttpHelper(), 16, 20, 2, new BitmapCache(context), screenWidth,
        screenHeight);
    // A null flag set becomes an empty EnumSet so every later contains check works without a null
    // test.
    ctrlFlags = flags == null ? EnumSet.noneOf(IMediaViewLayout.CtrlFlag.class) : flags;
    volumeDialogFirst = true;
    touchDialogFirst = true;
    grayFilter = new PorterDuffColorFilter(Color.parseColor("#CACACA"), PorterDuff.Mode.SRC_IN);
    // Must come after ctrlFlags is set, because setVisibility consults it; the root stays hidden
    // until showMediaPlayer.
    setVisibility(View.GONE);
    // bindViews fills renderView and all control fields, which bindListeners and the two listeners
    // below dereference, so this order is required.
    bindViews(rootView);
    bindListeners();
    // addOnWindowFocusChangeListener exists only from API 18.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      rootView.getViewTreeObserver().addOnWindowFocusChangeListener(new WindowFocusListener(renderView));
    }
    // Lets a hidden window turn off sensor rotation through WindowVisibilityListener.
    renderView.setWindowVisibilityChangedListener(new WindowVisibilityListener(this));
  }

  /**
   * Whole percent of position over duration, truncated: 30000 of 120000 ms gives 25. A duration of
   * 0 or less returns 0 rather than dividing by zero.
   */
  private int getProgressPercent(long position, long duration) {
    return duration > 0L ? (int) (position * 1.0 / duration * 100.0) : 0;
  }

  /**
   * Inflates one clarity row without attaching it, labels it, tags it with its stream so
   * getSelectClarity and setSelectClarityItem can read it back, and appends it to the group.
   */
  private View createClarityView(com.ss.ttvideoengine.b.VideoStream clarity, ViewGroup group) {
    View view;
    if (PatchProxy.isSupport(new Object[]{clarity, group}, this, quickRedirect, false, 22502,
        new Class[]{com.ss.ttvideoengine.b.VideoStream.class, ViewGroup.class}, View.class)) {
      view = (View) PatchProxy.accessDispatch(new Object[]{clarity, group}, this, quickRedirect, false, 22502,
          new Class[]{com.ss.ttvideoengine.b.VideoStream.class, ViewGroup.class}, View.class);
    } else {
      TextView textView = (TextView) LayoutInflater.from(appContext).inflate(ResourceIds.layout.clarity_item, group,
          false);
      view = textView;
      // Only the first row added to an empty group gets its margins zeroed.
      if (group.getChildCount() <= 0) {
        ViewUtils.updateLayoutMargin(view, 0, 0, 0, 0);
      }
      textView.setSelected(false);
      // The three known definitions get fixed labels from the string constants; any other
      // definition is shown under its raw name.
      if (TextUtils.equals(clarity.definition, "720p")) {
        textView.setText("\u8d85\u6e05");
      } else if (TextUtils.equals(clarity.definition, "480p")) {
        textView.setText("\u9ad8\u6e05");
      } else if (TextUtils.equals(clarity.definition, "360p")) {
        textView.setText("\u6807\u6e05");
      } else {
        textView.setText(clarity.definition);
      }
      textView.setTag(clarity);
      textView.setOnClickListener(new ClarityClickListener(this));
      group.addView(view);
    }
    return view;
  }

  /**
   * Formats milliseconds as MM:SS with two-digit padding. Minutes never wrap into hours, so 125000
   * ms gives 02:05 and 3725000 ms gives 62:05.
   */
  public static String formatTime(long millis) {
    String result;
    if (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, quickRedirect, true, 22468, new Class[]{long.class},
        String.class)) {
      result = (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, quickRedirect, true, 22468,
          new Class[]{long.class}, String.class);
    } else {
      StringBuilder builder = new StringBuilder();
      long minutes = millis / 60000L;
      // The remainder by an hour first does not change the outcome; seconds are the remainder
      // within the current minute, 5 for 125000 ms.
      long seconds = millis % 3600000L % 60000L / 1000L;
      // Ten or more prints as is, 1 to 9 gets a leading zero, and 0 prints two zeros.
      if (minutes >= 10L) {
        builder.append(minutes);
      } else if (minutes > 0L) {
        builder.append(0);
        builder.append(minutes);
      } else {
        builder.append(0);
        builder.append(0);
      }
      builder.append(":");
      if (seconds >= 10L) {
        builder.append(seconds);
      } else if (seconds > 0L) {
        builder.append(0);
        builder.append(seconds);
      } else {
        builder.append(0);
        builder.append(0);
      }
      result = builder.toString();
    }
    return result;
  }

  /**
   * Writes only positive sizes, so a width or height of 0 or less leaves that dimension as it was;
   * a view without layout params is not touched.
   */
  private void resizeImageView(ImageView view, int width, int height) {
    if (PatchProxy.isSupport(new Object[]{view, new Integer(width), new Integer(height)}, this, quickRedirect, false,
        22514, new Class[]{ImageView.class, int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view, new Integer(width), new Integer(height)}, this, quickRedirect,
          false, 22514, new Class[]{ImageView.class, int.class, int.class}, void.class);
    } else {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (layoutParams != null) {
        if (width > 0) {
          layoutParams.width = width;
        }
        if (height > 0) {
          layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
      }
    }
  }

  /**
   * Puts a tap detector using the system touch slop on the end-patch overlay. A video ad in a list
   * cell gets none, and nothing happens without an ad or an overlay.
   */
  private void setAdTouchListener(AdModel2 ad) {
    if (PatchProxy.isSupport(new Object[]{ad}, this, quickRedirect, false, 22527, new Class[]{AdModel2.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{ad}, this, quickRedirect, false, 22527, new Class[]{AdModel2.class},
          void.class);
    } else if (ad != null && patchView != null && (!cellType || !ad.hasVideo())) {
      int scaledTouchSlop = ViewConfiguration.get(appContext).getScaledTouchSlop();
      patchView.setOnTouchListener(new TapClickListener(this, scaledTouchSlop));
    }
  }

  // Bridges for the listener classes that live outside this class.
  static void performFullScreenBackClick(MediaViewLayout layout, View view) {
    layout.onFullScreenBackClick(view);
  }

  /**
   * True restores the system bars. False hides as much as the SDK allows: immersive full screen
   * with hidden navigation from KitKat, full screen plus low profile from Jelly Bean, low profile
   * alone before that.
   */
  private void showSystemUi(Boolean visible) {
    if (PatchProxy.isSupport(new Object[]{visible}, this, quickRedirect, false, 22505, new Class[]{Boolean.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{visible}, this, quickRedirect, false, 22505, new Class[]{Boolean.class},
          void.class);
    } else if (visible) {
      rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
      rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    } else if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
      rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    } else {
      rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
  }

  /**
   * Only ACTION_DOWN can match: the result is true when the raw point lies within 1% of any screen
   * edge, e.g. x of 10.8 or less or 1069.2 or more on a 1080-pixel-wide screen. Other actions
   * always give false.
   */
  private boolean isTouchNearScreenEdge(MotionEvent event) {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 22413, new Class[]{MotionEvent.class},
        boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 22413,
          new Class[]{MotionEvent.class}, boolean.class);
    } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      int width = ViewUtils.getScreenWidth(NewMediaApp.getInstance());
      int height = ViewUtils.getScreenHeight(NewMediaApp.getInstance());
      float rawX = event.getRawX();
      float rawY = event.getRawY();
      if (rawX <= width * 0.01F || rawX >= width * 0.99F || rawY <= height * 0.01F || rawY >= height * 0.99F) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Static bridge so the outside listener classes can reach the private check.
   */
  static boolean checkTouchNearScreenEdge(MediaViewLayout layout, MotionEvent event) {
    return layout.isTouchNearScreenEdge(event);
  }

  /**
   * Binds every control field from the root. The findViewById results are cached as a ViewHolder
   * in the root's tag, so a later bind of the same root, such as the rebind in releaseMediaPlayer,
   * reuses the first lookup.
   */
  private void bindViews(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 22404, new Class[]{View.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 22404, new Class[]{View.class},
          void.class);
    } else {
      ViewHolder holder = new ViewHolder();
      if (view.getTag() == null) {
        // The texture-versus-surface choice follows the getAbSettings flag only on the first bind
        // of a root; later binds keep whatever the cached holder holds.
        if (AppData.getInstance().getAbSettings().isUseVideoTextureView()) {
          holder.renderView = (IRenderView) view.findViewById(ResourceIds.id.video_texture_view);
        } else {
          holder.renderView = (IRenderView) view.findViewById(ResourceIds.id.video_surface_view);
        }
        holder.backButton = (TextView) view.findViewById(ResourceIds.id.video_back);
        holder.watermarkView = (ImageView) view.findViewById(ResourceIds.id.video_watermark);
        holder.closeButton = (ImageView) view.findViewById(ResourceIds.id.video_close);
        holder.topBarLayout = view.findViewById(ResourceIds.id.video_top_bar);
        holder.moreButton = (ImageView) view.findViewById(ResourceIds.id.video_more);
        holder.titleText = (TextView) view.findViewById(ResourceIds.id.video_title);
        holder.fullScreenTitleText = (TextView) view.findViewById(ResourceIds.id.video_fullscreen_title);
        holder.timeText = (TextView) view.findViewById(ResourceIds.id.video_time);
        holder.batteryIcon = (ImageView) view.findViewById(ResourceIds.id.video_battery);
        holder.toolBarLayout = view.findViewById(ResourceIds.id.video_tool_bar);
        holder.playButton = (ImageView) view.findViewById(ResourceIds.id.video_play);
        holder.bottomShareButton = (ImageView) view.findViewById(ResourceIds.id.video_bottom_share);
        holder.bottomDownloadButton = (ImageView) view.findViewById(ResourceIds.id.video_bottom_download);
        holder.shareContainer = (ImageView) view.findViewById(ResourceIds.id.video_share_container);
        holder.seekBar = (SeekBar) view.findViewById(ResourceIds.id.video_seekbar);
        holder.thirdImage = (AsyncImageView) view.findViewById(ResourceIds.id.video_third_app);
        holder.seekProgressBar = (ProgressBar) view.findViewById(ResourceIds.id.video_progress);
        holder.durationText = (TextView) view.findViewById(ResourceIds.id.video_duration);
        holder.positionText = (TextView) view.findViewById(ResourceIds.id.video_position);
        holder.loadingRetryLayout = view.findViewById(ResourceIds.id.video_loading_retry);
        holder.fullScreenButton = (ImageView) view.findViewById(ResourceIds.id.video_fullscreen);
        holder.loadingView = view.findViewById(ResourceIds.id.video_loading);
        holder.retryLayout = view.findViewById(ResourceIds.id.video_retry);
        holder.retryIcon = (ImageView) view.findViewById(ResourceIds.id.video_retry_icon);
        holder.retryText = (TextView) view.findViewById(ResourceIds.id.video_retry_text);
        holder.coverLayout = (RelativeLayout) view.findViewById(ResourceIds.id.video_cover);
        holder.coverImage = (ImageView) view.findViewById(ResourceIds.id.video_cover_image);
        holder.coverPlayButton = (TextView) view.findViewById(ResourceIds.id.video_cover_play);
        holder.coverIcon = (ImageView) view.findViewById(ResourceIds.id.video_cover_icon);
        holder.goLandingButton = (TextView) view.findViewById(ResourceIds.id.video_go_landing);
        holder.loadingCoverLayout = (RelativeLayout) view.findViewById(ResourceIds.id.video_loading_cover);
        holder.loadingCoverImage = (AsyncImageView) view.findViewById(ResourceIds.id.video_loading_cover_image);
        holder.infoLayout = (RelativeLayout) view.findViewById(ResourceIds.id.video_info);
        holder.infoTitleText = (TextView) view.findViewById(ResourceIds.id.video_info_title);
        holder.infoDescText = (TextView) view.findViewById(ResourceIds.id.video_info_desc);
        holder.infoImage = (AsyncImageView) view.findViewById(ResourceIds.id.video_info_image);
        holder.infoCircleView = (CircleView) view.findViewById(ResourceIds.id.video_info_circle);
        holder.infoActionText = (TextView) view.findViewById(ResourceIds.id.action_text);
        holder.endCoverLayout = view.findViewById(ResourceIds.id.end_cover);
        // Both end covers reuse the same child ids, so their children are looked up inside each
        // cover rather than from the root.
        holder.endCoverCountdownText = (TextView) holder.endCoverLayout.findViewById(ResourceIds.id.countdown_text);
        holder.endCoverTitleText = (TextView) holder.endCoverLayout.findViewById(ResourceIds.id.video_title);
        holder.endCoverImage = (AsyncImageView) holder.endCoverLayout.findViewById(ResourceIds.id.cover_image);
        holder.endCoverActionText = (TextView) holder.endCoverLayout.findViewById(ResourceIds.id.action_text);
        holder.endCoverIcon = (ImageView) holder.endCoverLayout.findViewById(ResourceIds.id.end_cover_icon);
        holder.fullScreenEndCoverLayout = view.findViewById(ResourceIds.id.fullscreen_end_cover);
        holder.fullScreenEndCoverCountdownText = (TextView) holder.fullScreenEndCoverLayout.findViewById(
            ResourceIds.id.countdown_text);
        holder.fullScreenEndCoverTitleText = (TextView) holder.fullScreenEndCoverLayout.findViewById(
            ResourceIds.id.video_title);
        holder.fullScreenEndCoverImage = (AsyncImageView) holder.fullScreenEndCoverLayout.findViewById(
            ResourceIds.id.cover_image);
        holder.fullScreenEndCoverActionText = (TextView) holder.fullScreenEndCoverLayout.findViewById(
            ResourceIds.id.action_text);
        holder.fullScreenEndCoverIcon = (ImageView) holder.fullScreenEndCoverLayout.findViewById(
            ResourceIds.id.end_cover_icon);
        holder.newCoverLayout = view.findViewById(ResourceIds.id.new_cover);
        holder.replayButton = (DrawableButton) view.findViewById(ResourceIds.id.new_cover_replay);
        holder.newCoverShareButton = (DrawableButton) view.findViewById(ResourceIds.id.new_cover_share);
        holder.newCoverImage = (AsyncImageView) view.findViewById(ResourceIds.id.new_cover_image);
        // setImageTintMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          holder.newCoverImage.setImageTintMode(PorterDuff.Mode.SRC_OVER);
        }
        holder.newCoverTitle = (TextView) view.findViewById(ResourceIds.id.new_cover_title);
        holder.newCoverDuration = (DrawableButton) view.findViewById(ResourceIds.id.new_cover_duration);
        holder.shareCoverLayout = view.findViewById(ResourceIds.id.share_cover);
        holder.firstShareIcon = (AlphaImageView) view.findViewById(ResourceIds.id.share_icon_first);
        holder.secondShareIcon = (AlphaImageView) view.findViewById(ResourceIds.id.share_icon_second);
        holder.thirdShareIcon = (AlphaImageView) view.findViewById(ResourceIds.id.share_icon_third);
        holder.fourthShareIcon = (AlphaImageView) view.findViewById(ResourceIds.id.share_icon_fourth);
        holder.shareCoverReplay = view.findViewById(ResourceIds.id.share_cover_replay);
        holder.adPatchLayout = view.findViewById(ResourceIds.id.ad_patch);
        holder.adLeftTimeText = (TextView) view.findViewById(ResourceIds.id.ad_left_time);
        holder.adSkipText = (TextView) view.findViewById(ResourceIds.id.ad_skip);
        holder.adSkipSeparator = view.findViewById(ResourceIds.id.ad_skip_separator);
        holder.adPatchPanel = view.findViewById(ResourceIds.id.ad_patch_panel);
        holder.adPatchFullScreenLayout = view.findViewById(ResourceIds.id.ad_patch_fullscreen);
        holder.adPatchFullScreenIcon = (ImageView) view.findViewById(ResourceIds.id.ad_patch_fullscreen_icon);
        holder.adButtonLayout = (AdButtonLayout) view.findViewById(ResourceIds.id.ad_button_layout);
        holder.liveLabelLayout = view.findViewById(ResourceIds.id.live_label);
        holder.liveLabelButton = (DrawableButton) view.findViewById(ResourceIds.id.live_label_button);
        holder.liveFullScreenIcon = (ImageView) view.findViewById(ResourceIds.id.live_fullscreen);
        holder.liveErrorLayout = view.findViewById(ResourceIds.id.live_error);
        holder.liveErrorText = (TextView) view.findViewById(ResourceIds.id.live_error_text);
        holder.coverInfoLayout = view.findViewById(ResourceIds.id.cover_info);
        holder.liveErrorRetry = view.findViewById(ResourceIds.id.live_error_retry);
        holder.clarityText = (TextView) view.findViewById(ResourceIds.id.clarity_text);
        holder.clarityContainer = (ViewGroup) view.findViewById(ResourceIds.id.clarity_container);
        holder.awardToastLayout = view.findViewById(ResourceIds.id.award_toast);
        holder.awardToastText = (TextView) view.findViewById(ResourceIds.id.award_toast_text);
        // Caches the lookups on the view so the else branch can skip them next time.
        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }
      renderView = holder.renderView;
      backButton = holder.backButton;
      watermarkView = holder.watermarkView;
      closeButton = holder.closeButton;
      topBarLayout = holder.topBarLayout;
      moreButton = holder.moreButton;
      titleText = holder.titleText;
      fullScreenTitleText = holder.fullScreenTitleText;
      timeText = holder.timeText;
      batteryIcon = holder.batteryIcon;
      toolBarLayout = holder.toolBarLayout;
      playButton = holder.playButton;
      bottomShareButton = holder.bottomShareButton;
      bottomDownloadButton = holder.bottomDownloadButton;
      shareContainer = holder.shareContainer;
      seekBar = holder.seekBar;
      seekProgressBar = holder.seekProgressBar;
      durationText = holder.durationText;
      positionText = holder.positionText;
      thirdImage = holder.thirdImage;
      loadingRetryLayout = holder.loadingRetryLayout;
      fullScreenButton = holder.fullScreenButton;
      loadingView = holder.loadingView;
      retryLayout = holder.retryLayout;
      retryIcon = holder.retryIcon;
      retryText = holder.retryText;
      coverLayout = holder.coverLayout;
      coverImage = holder.coverImage;
      coverPlayButton = holder.coverPlayButton;
      coverIcon = holder.coverIcon;
      goLandingButton = holder.goLandingButton;
      loadingCoverLayout = holder.loadingCoverLayout;
      loadingCoverImage = holder.loadingCoverImage;
      infoLayout = holder.infoLayout;
      infoTitleText = holder.infoTitleText;
      infoDescText = holder.infoDescText;
      infoImage = holder.infoImage;
      infoCircleView = holder.infoCircleView;
      infoActionText = holder.infoActionText;
      endCoverLayout = holder.endCoverLayout;
      endCoverCountdownText = holder.endCoverCountdownText;
      endCoverIcon = holder.endCoverIcon;
      endCoverTitleText = holder.endCoverTitleText;
      endCoverImage = holder.endCoverImage;
      endCoverActionText = holder.endCoverActionText;
      fullScreenEndCoverLayout = holder.fullScreenEndCoverLayout;
      fullScreenEndCoverCountdownText = holder.fullScreenEndCoverCountdownText;
      fullScreenEndCoverIcon = holder.fullScreenEndCoverIcon;
      fullScreenEndCoverTitleText = holder.fullScreenEndCoverTitleText;
      fullScreenEndCoverImage = holder.fullScreenEndCoverImage;
      fullScreenEndCoverActionText = holder.fullScreenEndCoverActionText;
      newCoverLayout = holder.newCoverLayout;
      replayButton = holder.replayButton;
      newCoverShareButton = holder.newCoverShareButton;
      newCoverImage = holder.newCoverImage;
      newCoverTitle = holder.newCoverTitle;
      newCoverDuration = holder.newCoverDuration;
      shareCoverLayout = holder.shareCoverLayout;
      firstShareIcon = holder.firstShareIcon;
      secondShareIcon = holder.secondShareIcon;
      thirdShareIcon = holder.thirdShareIcon;
      fourthShareIcon = holder.fourthShareIcon;
      shareCoverReplay = holder.shareCoverReplay;
      adPatchLayout = holder.adPatchLayout;
      adLeftTimeText = holder.adLeftTimeText;
      adSkipText = holder.adSkipText;
      adSkipSeparator = holder.adSkipSeparator;
      adPatchPanel = holder.adPatchPanel;
      adPatchFullScreenLayout = holder.adPatchFullScreenLayout;
      adPatchFullScreenIcon = holder.adPatchFullScreenIcon;
      adButtonLayout = holder.adButtonLayout;
      liveLabelLayout = holder.liveLabelLayout;
      liveLabelButton = holder.liveLabelButton;
      liveLabelButton.setTextSize(17, false);
      liveFullScreenIcon = holder.liveFullScreenIcon;
      liveErrorLayout = holder.liveErrorLayout;
      liveErrorText = holder.liveErrorText;
      coverInfoLayout = holder.coverInfoLayout;
      liveErrorRetry = holder.liveErrorRetry;
      clarityText = holder.clarityText;
      clarityContainer = holder.clarityContainer;
      awardToastLayout = holder.awardToastLayout;
      awardToastText = holder.awardToastText;
    }
  }

  /**
   * Static bridge so the outside full-screen listener can reach the private click handler.
   */
  static void performFullScreenClick(MediaViewLayout layout, View view) {
    layout.onFullScreenClick(view);
  }

  /**
   * Chooses between the two style sets; callers pass the already updated fullScreenFlag.
   */
  private void switchFullScreenStyle(boolean fullScreen) {
    if (PatchProxy.isSupport(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
        22463, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
          22463, new Class[]{boolean.class}, void.class);
    } else if (fullScreen) {
      applyFullScreenStyle();
    } else {
      applyNormalStyle();
    }
  }

  /**
   * True only for an ACTION_DOWN at or left of half the screen width, e.g. raw x of 540 or less on
   * a 1080-pixel screen; every other action gives false.
   */
  private boolean isTouchOnLeftHalf(MotionEvent event) {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 22414, new Class[]{MotionEvent.class},
        boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 22414,
          new Class[]{MotionEvent.class}, boolean.class);
    } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      int width = ViewUtils.getScreenWidth(NewMediaApp.getInstance());
      if (event.getRawX() <= width * 0.5F) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Static bridge for the root touch listener, which lives outside this class.
   */
  static boolean checkTouchOnLeftHalf(MediaViewLayout layout, MotionEvent event) {
    return layout.isTouchOnLeftHalf(event);
  }

  /**
   * Forwards to the callback; without one, hasCallback only logs the error and the click is
   * dropped.
   */
  private void onFullScreenBackClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 22525, new Class[]{View.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 22525, new Class[]{View.class},
          void.class);
    } else if (hasCallback()) {
      callback.handleFullScreenBackClick(this, view);
    }
  }

  /**
   * Shows the full-screen end cover in place of the inline one and fills it from the article:
   * image, title, countdown and action text. A null article leaves the cover visible but unfilled.
   */
  private void showFullScreenEndCoverInfo(Article article) {
    if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 22513, new Class[]{Article.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 22513, new Class[]{Article.class},
          void.class);
    } else {
      ViewUtils.setVisibility(endCoverLayout, View.GONE);
      ViewUtils.setVisibility(fullScreenEndCoverLayout, View.VISIBLE);
      ViewUtils.setVisibility(backButton, View.VISIBLE);
      if (article != null) {
        ImageInfo imageInfo = article.detailVideoImage != null ? article.detailVideoImage : null;
        int widthPixels = appContext.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = appContext.getResources().getDisplayMetrics().heightPixels;
        // Image width is a third of the shorter display side minus the end-cover margin, with 16:9
        // height; a 1080 short side and a 60 px margin give 340 x 191, doubled here to 680 x 382
        // for full screen.
        int imageWidth = ((widthPixels <= heightPixels ? widthPixels : heightPixels)
            - appContext.getResources().getDimensionPixelOffset(ResourceIds.dimen.end_cover_margin)) / 3;
        int imageHeight = imageWidth * 9 / 16;
        resizeImageView(fullScreenEndCoverImage, imageWidth * 2, imageHeight * 2);
        AsyncImageUtils.displayImage(fullScreenEndCoverImage, imageInfo);
        String title = article.getContentText();
        ViewUtils.setText(fullScreenEndCoverTitleText, title);
        // The seconds count followed by a suffix string; a countdown of 0 swaps in the stopped
        // text instead.
        String countdown = endCoverCountdown + appContext.getString(ResourceIds.string.countdown_suffix);
        if (endCoverCountdown == 0) {
          countdown = appContext.getString(ResourceIds.string.countdown_stopped);
        }
        int length = countdown.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(countdown);
        ForegroundColorSpan numberSpan = new ForegroundColorSpan(
            appContext.getResources().getColor(ResourceIds.color.countdown_number));
        ForegroundColorSpan textSpan = new ForegroundColorSpan(
            appContext.getResources().getColor(ResourceIds.color.countdown_text));
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. While counting, only the first character,
        // the single digit such as 5, gets the number color and the rest the text color.
        if (endCoverCountdown == 0) {
          builder.setSpan(textSpan, 0, length, 33);
        } else {
          builder.setSpan(numberSpan, 0, 1, 33);
          builder.setSpan(textSpan, 1, length, 33);
        }
        ViewUtils.setText(fullScreenEndCoverCountdownText, builder);
        ViewUtils.setText(fullScreenEndCoverActionText, appContext.getString(ResourceIds.string.end_cover_action));
      }
    }
  }

  /**
   * Height that keeps the video's aspect ratio at the given width, clamped to the min and max
   * height dimens; 0 when the video size is unknown. Width 1080 with a 1280x720 video gives 607 if
   * that lies within the limits, and a larger result stays at the max.
   */
  private int calculateContainerHeight(int width) {
    int height;
    if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, quickRedirect, false, 22439,
        new Class[]{int.class}, int.class)) {
      height = (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, quickRedirect, false, 22439,
          new Class[]{int.class}, int.class);
    } else if (videoWidth > 0 && videoHeight > 0) {
      height = appContext.getResources().getDimensionPixelSize(ResourceIds.dimen.video_max_height);
      int minHeight = appContext.getResources().getDimensionPixelSize(ResourceIds.dimen.video_min_height);
      int scaledHeight = (int) (width * 1.0F / videoWidth * videoHeight);
      if (scaledHeight <= height) {
        if (scaledHeight < minHeight) {
          height = minHeight;
        } else {
          height = scaledHeight;
        }
      }
    } else {
      height = 0;
    }
    return height;
  }

  /**
   * With accelerometer rotation on and the sensor last at 8, reverse landscape, the callback gets
   * the four-argument form with true and false; every other case uses the plain form.
   */
  private void onFullScreenClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 22526, new Class[]{View.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 22526, new Class[]{View.class},
          void.class);
    } else if (hasCallback()) {
      if (AppData.getInstance().isVideoAccelerometerRotationEnabled()) {
        if (orientationHelper.getLastOrientation() == 8) {
          callback.handleFullScreenClick(this, view, true, false);
        } else {
          callback.handleFullScreenClick(this, view);
        }
      } else {
        callback.handleFullScreenClick(this, view);
      }
    }
  }

  // Checks the vivo multi-window system properties once and caches the result in the app settings.
  public static boolean isVivoMultiWindow() {
    // Starts true so that a cached 1 returns true; any other cached value except -1 turns it
    // false.
    boolean result = true;
    if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 22410, new Class[0], boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 22410, new Class[0],
          boolean.class);
    } else if (AppData.getInstance().getVivoMultiwindow() != -1) {
      if (AppData.getInstance().getVivoMultiwindow() != 1) {
        result = false;
      }
    } else {
      BufferedReader reader = null;
      try {
        // Reads both properties through getprop; both must read exactly true for the answer to be
        // true, and the answer is then cached as 1 or 0.
        Process process = Runtime.getRuntime().exec("getprop persist.vivo.multiwindow");
        Process activeProcess = Runtime.getRuntime().exec("getprop persist.vivo.multiwindow_active");
        reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
        String multiWindow = reader.readLine();
        reader.close();
        reader = new BufferedReader(new InputStreamReader(activeProcess.getInputStream()), 1024);
        String multiWindowActive = reader.readLine();
        reader.close();
        if (multiWindow != null && multiWindowActive != null && StringUtils.equal(multiWindow, "true")
            && StringUtils.equal(multiWindowActive, "true")) {
          AppData.getInstance().setVivoMultiWindow(1);
          return true;
        }
        AppData.getInstance().setVivoMultiWindow(0);
        return false;
      } catch (Throwable throwable) {
        // A failure returns false without caching, so the next call probes the properties again.
        return false;
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (Exception ignored) {
          }
        }
      }
    }
    return result;
  }

  /**
   * Brightness gesture, applied only in full screen with a window. A negative delta raises
   * brightness by 10% and a positive one lowers it by 10% on a 0..255 scale: 0.5 becomes 127.5,
   * then 140.25, stored as 0.55.
   */
  final void adjustBrightness(float delta) {
    if (PatchProxy.isSupport(new Object[]{new Float(delta)}, this, quickRedirect, false, 22420,
        new Class[]{float.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Float(delta)}, this, quickRedirect, false, 22420,
          new Class[]{float.class}, void.class);
    } else if (window != null && fullScreenFlag) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      // The window brightness is stored as 0..1. The default -1, which means follow the system,
      // is replaced by the current system brightness on its 0..255 scale.
      float brightness = attributes.screenBrightness * 255.0F;
      if (brightness < 0.0F) {
        brightness = Settings.System.getInt(appContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
      }
      if (delta < 0.0F) {
        // Multiplying zero would stay zero, so a raise from fully dark jumps straight to 20.
        if (brightness == 0.0F) {
          brightness = 20.0F;
        } else {
          brightness *= 1.1F;
        }
      } else if (delta > 0.0F) {
        brightness *= 0.9F;
      }
      // Values above 255 are capped, and anything below 0.1 snaps to 0 so the next raise takes the
      // step to 20.
      if (brightness > 255.0F) {
        brightness = 255.0F;
      } else if (brightness < 0.1F) {
        brightness = 0.0F;
      }
      attributes.screenBrightness = brightness / 255.0F;
      window.setAttributes(attributes);
    }
  }

  /**
   * Shows the current brightness in the volume dialog layout with the brightness icon. With the
   * window default of -1 the percent is -100: the bar receives it as is and the text shows 0%.
   */
  final void showBrightness() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22421, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22421, new Class[0], void.class);
    } else if (window != null) {
      int percent = (int) (window.getAttributes().screenBrightness * 100.0F);
      // Unlike showVolume, an existing dialog is reused here whether it was built for volume or
      // for brightness.
      if (volumeDialog == null) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.layout.volume_dialog, null);
        volumeProgress = (ProgressBar) view.findViewById(ResourceIds.id.volume_progress);
        volumeText = (TextView) view.findViewById(ResourceIds.id.volume_text);
        volumeIcon = (ImageView) view.findViewById(ResourceIds.id.volume_icon);
        volumeProgress.setMax(100);
        volumeDialog = new Dialog(context, ResourceIds.style.video_dialog);
        volumeDialog.setContentView(view);
        // Not focusable, not touch modal and not touchable, so touches keep reaching the player
        // while the dialog is up.
        volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        volumeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = volumeDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        volumeDialog.getWindow().setAttributes(attributes);
      }
      if (volumeProgress != null) {
        volumeProgress.setProgress(percent);
      }
      if (volumeText != null) {
        if (percent > 100) {
          percent = 100;
        }
        int shown = percent >= 0 ? percent : 0;
        volumeText.setText(shown + "%");
      }
      if (volumeIcon != null) {
        volumeIcon.setBackgroundResource(ResourceIds.drawable.brightness_icon);
      }
      // show can throw when the owning window is gone; the failure is ignored and the dialog stays
      // hidden.
      try {
        if (!volumeDialog.isShowing()) {
          volumeDialog.show();
        }
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Drops the dialog and its child views as well, so the next volume or brightness show builds a
   * new dialog.
   */
  final void dismissBrightness() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22422, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22422, new Class[0], void.class);
    } else if (volumeDialog != null) {
      volumeProgress = null;
      volumeText = null;
      volumeIcon = null;
      volumeDialog.dismiss();
      volumeDialog = null;
    }
  }

  /**
   * Saves each inline value before overwriting it: size in pixels, colors, alpha and margins of
   * the time labels and full-screen title, and both bar heights. It then sets 14 sp text, the
   * full-screen color at 0.85 alpha, 16 dp side margins and 49 dp bars.
   */
  private void applyFullScreenStyle() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22464, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22464, new Class[0], void.class);
    } else {
      DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
      // In full screen the download button takes the share button's place.
      setBottomDownloadVisibility(View.VISIBLE);
      setBottomShareVisibility(View.GONE);
      if (positionText != null) {
        // getTextSize returns pixels, which is why applyNormalStyle restores it with
        // COMPLEX_UNIT_PX.
        positionTextSize = positionText.getTextSize();
        positionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        positionTextColors = positionText.getTextColors();
        if (positionTextColors != null) {
          positionText.setTextColor(appContext.getResources().getColor(ResourceIds.color.fullscreen_text));
        }
        positionTextAlpha = positionText.getAlpha();
        positionText.setAlpha(0.85F);
        ViewGroup.LayoutParams layoutParams = positionText.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
          positionTextMargins.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
          // Left and right margins become 16 dp; top and bottom keep their saved values.
          ViewUtils.updateLayoutMargin(positionText, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, displayMetrics),
              positionTextMargins.top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, displayMetrics),
              positionTextMargins.bottom);
        }
      }
      if (durationText != null) {
        durationTextSize = durationText.getTextSize();
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        durationTextColors = durationText.getTextColors();
        if (durationTextColors != null) {
          durationText.setTextColor(appContext.getResources().getColor(ResourceIds.color.fullscreen_text));
        }
        durationTextAlpha = durationText.getAlpha();
        durationText.setAlpha(0.85F);
        ViewGroup.LayoutParams layoutParams = durationText.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
          durationTextMargins.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
          // Only the duration label's left margin changes; the other three keep their saved
          // values.
          ViewUtils.updateLayoutMargin(durationText, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, displayMetrics),
              durationTextMargins.top, durationTextMargins.right, durationTextMargins.bottom);
        }
      }
      if (fullScreenButton != null) {
        fullScreenButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.shrink_fullscreen,
            nightMode));
      }
      if (adPatchFullScreenIcon != null) {
        adPatchFullScreenIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.shrink_fullscreen,
            nightMode));
      }
      if (liveFullScreenIcon != null) {
        liveFullScreenIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.shrink_fullscreen,
            nightMode));
      }
      if (watermarkView != null) {
        ViewUtils.updateLayoutMargin(watermarkView, -3, (int) ViewUtils.dipToPx(appContext, 35.0F),
            (int) ViewUtils.dipToPx(appContext, 20.0F), -3);
      }
      if (toolBarLayout != null) {
        ViewGroup.LayoutParams layoutParams = toolBarLayout.getLayoutParams();
        // Saved so applyNormalStyle can give the bar back its inline height.
        toolBarHeight = layoutParams.height;
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49.0F, displayMetrics);
        toolBarLayout.setLayoutParams(layoutParams);
        toolBarLayout.setBackgroundResource(ResourceIds.drawable.tool_bar_fullscreen_bg);
      }
      if (fullScreenTitleText != null) {
        fullScreenTitleColors = fullScreenTitleText.getTextColors();
        if (fullScreenTitleColors != null) {
          fullScreenTitleText.setTextColor(appContext.getResources().getColor(ResourceIds.color.fullscreen_text));
        }
        fullScreenTitleAlpha = fullScreenTitleText.getAlpha();
        fullScreenTitleText.setAlpha(0.85F);
        ViewGroup.LayoutParams layoutParams = fullScreenTitleText.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
          fullScreenTitleMargins.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
          ViewUtils.updateLayoutMargin(fullScreenTitleText, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, displayMetrics),
              fullScreenTitleMargins.top, fullScreenTitleMargins.right, fullScreenTitleMargins.bottom);
        }
      }
      if (topBarLayout != null) {
        ViewGroup.LayoutParams layoutParams = topBarLayout.getLayoutParams();
        topBarHeight = layoutParams.height;
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49.0F, displayMetrics);
        topBarLayout.setLayoutParams(layoutParams);
        topBarLayout.setBackgroundResource(ResourceIds.drawable.top_bar_fullscreen_bg);
      }
      // Reapplies the play icon so it switches to the full-screen variant.
      setPlayIcon(playing, liveVideo);
    }
  }

  /**
   * Puts back everything applyFullScreenStyle saved. It relies on that method having run first,
   * since the saved fields start at zero or null.
   */
  private void applyNormalStyle() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22465, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22465, new Class[0], void.class);
    } else {
      setBottomDownloadVisibility(View.GONE);
      setBottomShareVisibility(View.VISIBLE);
      if (positionText != null) {
        positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, positionTextSize);
        if (positionTextColors != null) {
          positionText.setTextColor(positionTextColors);
        }
        positionText.setAlpha(positionTextAlpha);
        ViewUtils.updateLayoutMargin(positionText, positionTextMargins.left, positionTextMargins.top,
            positionTextMargins.right, positionTextMargins.bottom);
      }
      if (durationText != null) {
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, durationTextSize);
        if (durationTextColors != null) {
          durationText.setTextColor(durationTextColors);
        }
        durationText.setAlpha(durationTextAlpha);
        ViewUtils.updateLayoutMargin(durationText, durationTextMargins.left, durationTextMargins.top,
            durationTextMargins.right, durationTextMargins.bottom);
      }
      if (fullScreenButton != null) {
        fullScreenButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.enter_fullscreen,
            nightMode));
      }
      if (adPatchFullScreenIcon != null) {
        adPatchFullScreenIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.enter_fullscreen,
            nightMode));
      }
      if (liveFullScreenIcon != null) {
        liveFullScreenIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.enter_fullscreen,
            nightMode));
      }
      if (toolBarLayout != null) {
        ViewGroup.LayoutParams layoutParams = toolBarLayout.getLayoutParams();
        layoutParams.height = toolBarHeight;
        toolBarLayout.setLayoutParams(layoutParams);
        // The inline tool-bar background is a color resource, while full screen uses a drawable.
        toolBarLayout.setBackgroundResource(ResourceIds.color.tool_bar_bg);
      }
      if (fullScreenTitleText != null) {
        if (fullScreenTitleColors != null) {
          fullScreenTitleText.setTextColor(fullScreenTitleColors);
        }
        fullScreenTitleText.setAlpha(fullScreenTitleAlpha);
        ViewUtils.updateLayoutMargin(fullScreenTitleText, fullScreenTitleMargins.left, fullScreenTitleMargins.top,
            fullScreenTitleMargins.right, fullScreenTitleMargins.bottom);
      }
      if (watermarkView != null) {
        ViewUtils.updateLayoutMargin(watermarkView, -3, (int) ViewUtils.dipToPx(appContext, 20.0F),
            (int) ViewUtils.dipToPx(appContext, 15.0F), -3);
      }
      if (topBarLayout != null) {
        ViewGroup.LayoutParams layoutParams = topBarLayout.getLayoutParams();
        layoutParams.height = topBarHeight;
        topBarLayout.setLayoutParams(layoutParams);
        topBarLayout.setBackgroundResource(ResourceIds.drawable.top_bar_bg);
      }
      setPlayIcon(playing, liveVideo);
      // If the full-screen end cover is up, it is replaced by the inline one and
      // endCoverFromFullScreen tells showEndCoverInfo to stop the countdown. In a list cell,
      // rotation also stops and the replay cover is shown.
      if (isBottomCoverShowing()) {
        ViewUtils.setVisibility(fullScreenEndCoverLayout, View.GONE);
        endCoverFromFullScreen = true;
        if (cellType) {
          disableAutoRotate();
          showNewCover(coverData);
        }
        showEndCoverInfo(endCoverData);
      }
    }
  }

  /**
   * True only while the inline end cover is visible; the full-screen one is checked by
   * isBottomCoverShowing.
   */
  private boolean isEndCoverVisible() {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22466, new Class[0], boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22466, new Class[0],
          boolean.class);
    } else if (endCoverLayout != null && endCoverLayout.getVisibility() == View.VISIBLE) {
      result = true;
    }
    return result;
  }

  /**
   * Colors the clarity label as enabled when at least one clarity row exists, otherwise as
   * disabled.
   */
  private void updateClarityTextColor() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22500, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22500, new Class[0], void.class);
    } else {
      int colorId = clarityContainer.getChildCount() >= 1 ? ResourceIds.color.clarity_text_enabled
          : ResourceIds.color.clarity_text_disabled;
      clarityText.setTextColor(appContext.getResources().getColor(colorId));
    }
  }

  // Maps the display rotation to an ActivityInfo screen orientation, -1 when unknown.
  private int getScreenRotation() {
    // Stays 0 for rotation 1, so the switch below can return it as landscape.
    int orientation = 0;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22507, new Class[0], int.class)) {
      orientation = (Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22507, new Class[0],
          int.class);
    } else {
      if (windowManager != null) {
        switch (windowManager.getDefaultDisplay().getRotation()) {
          // Rotation 0 gives 1, portrait; 1 gives 0, landscape; 2 gives 9, reverse portrait; 3
          // gives 8, reverse landscape.
          case 0:
            return 1;
          case 1:
            return orientation;
          case 2:
            return 9;
          case 3:
            return 8;
          default:
            break;
        }
      }
      // No window manager or an unknown rotation ends here with -1.
      orientation = -1;
    }
    return orientation;
  }

  /**
   * Fades the award toast out over 300 ms; the listener completes the hide. A toast that is
   * already gone, or missing views, are left alone.
   */
  private void hideAwardToast() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22523, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22523, new Class[0], void.class);
    } else if (awardToastLayout != null && awardToastText != null && awardToastLayout.getVisibility() != View.GONE) {
      // Kept in a field so releaseMediaPlayer can cancel it mid-run.
      ObjectAnimator animator = awardHideAnimator = ObjectAnimator.ofFloat(awardToastLayout, "alpha", new float[]{1.0F, 0.0F});
      animator.setDuration(300L);
      animator.addListener(new HideAnimatorListener(this));
      animator.start();
    }
  }

  /**
   * A tap counts as a landing-page request unless the end patch is a video that has not started
   * rendering yet; with no patch or an image patch it always passes to the callback.
   */
  final void onAdGoLanding() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22528, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22528, new Class[0], void.class);
    } else if ((patchAd == null || !patchAd.hasVideo() || endPatchRendered) && hasCallback()) {
      callback.handleAdGoLandingClick(false);
    }
  }

  /**
   * Seek drag in progress; only in full screen and never during an ad patch. false marks the drag
   * as still moving, handleSeekGestureEnd sends true.
   */
  void handleSeekGesture(float delta) {
    if (PatchProxy.isSupport(new Object[]{new Float(delta)}, this, quickRedirect, false, 22416,
        new Class[]{float.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Float(delta)}, this, quickRedirect, false, 22416,
          new Class[]{float.class}, void.class);
    } else if (fullScreenFlag && hasCallback() && !patchVideo) {
      callback.handleTouchProgress(delta, false);
    }
  }

  /**
   * Sensor callback. Unknown (-1), reverse portrait (9) or an orientation equal to the current one
   * cancels any queued rotation. Any other change is queued as message 2, but only when system
   * auto-rotate is on or the move is between landscape 0 and reverse landscape 8.
   */
  @Override
  public void onOrientationChange(int orientation) {
    if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, quickRedirect, false, 22506,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, quickRedirect, false, 22506,
          new Class[]{int.class}, void.class);
    } else if (AppData.getInstance().isVideoAccelerometerRotationEnabled() && autoRotateEnabled) {
      if (orientation != -1 && orientation != 9) {
        int current = getScreenRotation();
        if (orientation == current) {
          handler.removeMessages(2);
        } else if (orientationHelper.isAutoRotateOn()
            || (current == 0 || current == 8) && (orientation == 0 || orientation == 8)) {
          handler.removeMessages(2);
          // Delay changes that follow the previous one too closely.
          long delay = SystemClock.uptimeMillis() - lastOrientationTime >= 500L ? 0L : 500L;
          // A change 300 ms after the last one waits 500 ms, one 800 ms after goes out at once;
          // each change also replaces any queued one.
          lastOrientationTime = SystemClock.uptimeMillis();
          handler.sendMessageDelayed(Message.obtain(handler, 2, orientation, 0), delay);
          this.pendingOrientation = orientation;
        }
      } else {
        handler.removeMessages(2);
      }
    }
  }

  /**
   * Texture path: marks the surface valid and hands the callback a new Surface built on the
   * texture.
   */
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
    if (PatchProxy.isSupport(new Object[]{texture, new Integer(width), new Integer(height)}, this, quickRedirect,
        false, 22458, new Class[]{SurfaceTexture.class, int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{texture, new Integer(width), new Integer(height)}, this, quickRedirect,
          false, 22458, new Class[]{SurfaceTexture.class, int.class, int.class}, void.class);
    } else {
      surfaceValid = true;
      if (hasCallback()) {
        callback.textureViewCreated(this, new Surface(texture));
      }
    }
  }

  /**
   * Drops any queued rotation; only the render view's own holder counts, other holders are
   * ignored.
   */
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 22455,
        new Class[]{SurfaceHolder.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 22455,
          new Class[]{SurfaceHolder.class}, void.class);
    } else {
      handler.removeMessages(2);
      if (holder == renderView.getHolder()) {
        surfaceValid = true;
        if (hasCallback()) {
          callback.surfaceCreated(this, holder);
        }
      }
    }
  }

  /**
   * A resize often follows a rotation, so a still-queued rotation is pushed back to 500 ms from
   * now and the pending value is consumed.
   */
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    if (PatchProxy.isSupport(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this,
        quickRedirect, false, 22456, new Class[]{SurfaceHolder.class, int.class, int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)},
          this, quickRedirect, false, 22456, new Class[]{SurfaceHolder.class, int.class, int.class, int.class},
          void.class);
    } else {
      lastOrientationTime = SystemClock.uptimeMillis();
      if (handler.hasMessages(2)) {
        handler.removeMessages(2);
        if (pendingOrientation != -1) {
          handler.sendMessageDelayed(Message.obtain(handler, 2, pendingOrientation, 0), 500L);
          pendingOrientation = -1;
        }
      }
      if (holder == renderView.getHolder() && hasCallback()) {
        callback.surfaceChanged(this, holder, format, width, height);
      }
    }
  }

  /**
   * Tap on the player area. It registers the battery receiver on first use, shows clock and
   * battery only in full screen, toggles the tool bar unless suppressed, and tells the callback
   * whether the bar should now show and whether the loading/retry layer is hidden.
   */
  void onRootViewClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 22415, new Class[]{View.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 22415, new Class[]{View.class},
          void.class);
    } else {
      if (batteryReceiver == null) {
        // Registered on the app context; ACTION_BATTERY_CHANGED is a sticky broadcast, so the
        // current level arrives right after registration.
        batteryReceiver = new BatteryReceiver();
        ((BatteryReceiver) batteryReceiver).bindOwner(this);
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        appContext.registerReceiver(batteryReceiver, filter);
      }
      if (isFullScreen()) {
        // Local 24-hour HH:mm clock for the full-screen top bar.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        Logger.debug("MediaViewLayout", time);
        timeText.setText(time);
        batteryIcon.setVisibility(View.VISIBLE);
      } else {
        timeText.setText("");
        batteryIcon.setVisibility(View.GONE);
      }
      if (rootClickEnabled && !directPlay) {
        boolean toolBarShown;
        if (!patchVideo) {
          if (toolBarLayout.getVisibility() == View.VISIBLE) {
            dismissToolBar();
            trySetTitleVisiable(false);
            toolBarShown = false;
          } else {
            // Showing only touches the title here; the bar itself is left to the callback, which
            // receives toolBarShown true.
            trySetTitleVisiable(cellType && !fullScreenFlag);
            toolBarShown = true;
          }
        } else {
          toolBarShown = false;
        }
        // During an ad patch the callback is always told the bar is not shown.
        if (patchVideo) {
          toolBarShown = false;
        }
        if (hasCallback()) {
          callback.handleRootViewClick(this, view, toolBarShown, loadingRetryLayout.getVisibility() != View.VISIBLE);
        }
      }
      // In full screen during an ad patch the top bar stays visible but without its title.
      if (patchVideo && fullScreenFlag) {
        topBarLayout.setVisibility(View.VISIBLE);
        fullScreenTitleText.setVisibility(View.GONE);
      }
      // A tap on a full-screen end patch counts as a landing-page click.
      if (isEndPatchADShowing() && isFullScreen()) {
        onAdGoLanding();
      }
      rootClickEnabled = true;
    }
  }

  /**
   * Animates translationX over 200 ms to the given value when apply is true, or back to 0
   * otherwise.
   */
  void animateTranslationX(View view, float translation, boolean apply) {
    if (PatchProxy.isSupport(new Object[]{view, new Float(translation), new Byte(apply ? (byte) 1 : (byte) 0)}, this,
        quickRedirect, false, 22411, new Class[]{View.class, float.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view, new Float(translation), new Byte(apply ? (byte) 1 : (byte) 0)},
          this, quickRedirect, false, 22411, new Class[]{View.class, float.class, boolean.class}, void.class);
    } else {
      ObjectAnimator.ofFloat(view, "translationX", new float[]{!apply ? 0.0F : translation}).setDuration(200L)
          .start();
    }
  }

  /**
   * Shows the inline end cover for the next article; needs a callback, an app context and a
   * non-null article.
   */
  public void showEndCoverInfo(Article article) {
    if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 22511, new Class[]{Article.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 22511, new Class[]{Article.class},
          void.class);
    } else if (hasCallback() && appContext != null && article != null) {
      // Return from the full-screen cover in a list cell: only the countdown stops and the back
      // button hides, since applyNormalStyle already put up the replay cover.
      if (endCoverFromFullScreen && cellType) {
        handler.removeCallbacks(endCoverCountdownTask);
        ViewUtils.setVisibility(backButton, View.GONE);
        endCoverFromFullScreen = false;
      } else {
        // The same return on a detail page stops the countdown at 0, so the cover drawn below
        // shows the stopped text.
        if (endCoverFromFullScreen && !cellType) {
          endCoverFromFullScreen = false;
          handler.removeCallbacks(endCoverCountdownTask);
          endCoverCountdown = 0;
        }
        // The cover is drawn only on detail pages or in full screen; a list cell shown inline gets
        // nothing.
        if (!cellType || isFullScreen()) {
          // Auto-rotate stays on only when full-screen auto-play-next is enabled and the callback
          // reports the current video as rotatable.
          if (!AppData.getInstance().getAbSettings().isFullScreenAutoPlayNext()) {
            disableAutoRotate();
          } else if (callback.isCurrentVideoAutoRotatable()) {
            enableAutoRotate();
          }
          ViewUtils.setVisibility(coverLayout, View.GONE);
          dismissToolBar(false, true);
          if (cellType) {
            ViewUtils.setVisibility(backButton, View.GONE);
          } else {
            ViewUtils.setVisibility(backButton, View.VISIBLE);
          }
          ViewUtils.setVisibility(fullScreenEndCoverLayout, View.GONE);
          ViewUtils.setVisibility(endCoverLayout, View.VISIBLE);
          if (article != null) {
            ImageInfo imageInfo = article.detailVideoImage != null ? article.detailVideoImage : null;
            int widthPixels = appContext.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = appContext.getResources().getDisplayMetrics().heightPixels;
            // Same size rule as the full-screen cover without doubling: a 1080 short side and a 60
            // px margin give 340 x 191.
            int imageWidth = ((widthPixels <= heightPixels ? widthPixels : heightPixels)
                - appContext.getResources().getDimensionPixelOffset(ResourceIds.dimen.end_cover_margin)) / 3;
            int imageHeight = imageWidth * 9 / 16;
            resizeImageView(endCoverImage, imageWidth, imageHeight);
            AsyncImageUtils.displayImage(endCoverImage, imageInfo);
            String title = article.getContentText();
            ViewUtils.setText(endCoverTitleText, title);
            String countdown = endCoverCountdown + appContext.getString(ResourceIds.string.countdown_suffix);
            if (endCoverCountdown == 0) {
              countdown = appContext.getString(ResourceIds.string.countdown_stopped);
            }
            int length = countdown.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(countdown);
            ForegroundColorSpan numberSpan = new ForegroundColorSpan(
                appContext.getResources().getColor(ResourceIds.color.countdown_number));
            ForegroundColorSpan textSpan = new ForegroundColorSpan(
                appContext.getResources().getColor(ResourceIds.color.countdown_text));
            if (endCoverCountdown == 0) {
              builder.setSpan(textSpan, 0, length, 33);
            } else {
              builder.setSpan(numberSpan, 0, 1, 33);
              builder.setSpan(textSpan, 1, length, 33);
            }
            ViewUtils.setText(endCoverCountdownText, builder);
            ViewUtils.setText(endCoverActionText, appContext.getString(ResourceIds.string.end_cover_action));
          }
        }
      }
    }
  }

  /**
   * Slides the clarity list right by its own width. It acts only when the list has rows and sits
   * at or left of 0, so an already hidden list is left alone.
   */
  void hideClarityContainer(boolean animate) {
    if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22412,
        new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
          22412, new Class[]{boolean.class}, void.class);
    } else if (clarityContainer.getChildCount() >= 1 && com.nineoldandroids.view.ViewHelper.getTranslationX(clarityContainer) <= 0.0F) {
      if (animate) {
        animateTranslationX(clarityContainer, clarityContainer.getWidth(), true);
      } else {
        com.nineoldandroids.view.ViewHelper.setTranslationX(clarityContainer, clarityContainer.getWidth());
      }
    }
  }

  /**
   * Logs an error when no callback is set, so every guarded call site leaves a trace when it drops
   * an event.
   */
  boolean hasCallback() {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22407, new Class[0], boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22407, new Class[0],
          boolean.class);
    } else if (callback == null) {
      Logger.error("MediaViewLayout", "callback is null");
    } else {
      result = true;
    }
    return result;
  }

  /**
   * Returning true tells the TextureView to release the SurfaceTexture itself after this callback.
   */
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
    boolean result;
    if (PatchProxy.isSupport(new Object[]{texture}, this, quickRedirect, false, 22459,
        new Class[]{SurfaceTexture.class}, boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[]{texture}, this, quickRedirect, false, 22459,
          new Class[]{SurfaceTexture.class}, boolean.class);
    } else {
      surfaceValid = false;
      setKeepScreenOn(false);
      if (batteryReceiver != null) {
        try {
          // unregisterReceiver throws for a receiver that is not registered; the exception is
          // printed and the field keeps its value.
          appContext.unregisterReceiver(batteryReceiver);
          batteryReceiver = null;
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
      if (hasCallback()) {
        callback.textureViewDestroyed(this, new Surface(texture));
      }
      result = true;
    }
    return result;
  }

  /**
   * Wires every control with fresh listener objects. It runs in the constructor and again after
   * releaseMediaPlayer rebinds to the original root.
   */
  public void bindListeners() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22408, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22408, new Class[0], void.class);
    } else {
      renderView.setRenderCallback(this);
      // The layout-change listener is added only when the getAbSettings flag is on and
      // isVivoMultiWindow reports true.
      if (AppData.getInstance().getAbSettings().isPersistVivoMultiWindow() && isVivoMultiWindow()) {
        rootView.addOnLayoutChangeListener(layoutChangeListener);
      }
      rootView.setOnTouchListener(rootTouchListener);
      backButton.setVisibility(View.VISIBLE);
      toolBarLayout.setClickable(true);
      // The tool bar consumes touches itself through this listener, and the seek bar uses its own
      // listener.
      toolBarLayout.setOnTouchListener(new TouchInterceptListener(this));
      seekBar.setOnTouchListener(new DisallowInterceptTouchListener(this));
      // Close shows only outside list cells and without hideCloseBtn; back shows outside list
      // cells or with alwayShowBackBtn.
      closeButton.setVisibility(!cellType && !ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn) ? View.VISIBLE : View.GONE);
      setBottomShareVisibility(View.GONE);
      setBottomDownloadVisibility(View.GONE);
      closeButton.setOnClickListener(new EndCoverCloseListener(this));
      backButton.setVisibility(!cellType || ctrlFlags.contains(IMediaViewLayout.CtrlFlag.alwayShowBackBtn) ? View.VISIBLE : View.GONE);
      backButton.setOnClickListener(new BackClickListener(this));
      moreButton.setOnClickListener(new TopMoreClickListener(this));
      // The full-screen top bar's title carries the back arrow: a tap leaves full screen.
      fullScreenTitleText.setOnClickListener(new FullScreenBackClickListener(this));
      playButton.setOnClickListener(new PlayClickListener(this));
      bottomShareButton.setOnClickListener(new BottomShareClickListener(this));
      // The full-screen bar shows this button in the share button's place: the full-screen more/share.
      bottomDownloadButton.setOnClickListener(new FullScreenMoreClickListener(this));
      retryIcon.setOnClickListener(new RetryClickListener(this));
      goLandingButton.setOnClickListener(new AdLandingButtonClickListener(this));
      fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
      adPatchFullScreenIcon.setOnClickListener(new FullScreenIconClickListener(this));
      adPatchFullScreenLayout.setOnClickListener(new FullScreenIconClickListener(this));
      liveFullScreenIcon.setOnClickListener(new FullScreenTapListener(this));
      seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
      coverPlayButton.setOnClickListener(new CoverReplayClickListener(this));
      coverIcon.setOnClickListener(new CoverClickListener(this));
      thirdImage.setOnClickListener(new ThirdPartnerClickListener(this));
      thirdImage.setOnTouchListener(new PressAlphaTouchListener(this));
      // removeGlobalOnLayoutListener is the pre-API-16 name of the same call.
      if (clarityLayoutListener != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          clarityContainer.getViewTreeObserver().removeOnGlobalLayoutListener(clarityLayoutListener);
        } else {
          clarityContainer.getViewTreeObserver().removeGlobalOnLayoutListener(clarityLayoutListener);
        }
      }
      // Parks the clarity list off-screen once it has a width, so it starts hidden.
      clarityLayoutListener = new LayoutWidthListener(clarityContainer);
      clarityContainer.getViewTreeObserver().addOnGlobalLayoutListener(clarityLayoutListener);
      clarityText.setOnClickListener(new ClarityClickListener2(this));
      // Tapping the ad patch area is handled as skipping the ad.
      adPatchLayout.setOnClickListener(new SkipAdClickListener(this));
      replayButton.setOnClickListener(new ReplayClickListener(this));
      shareCoverReplay.setOnClickListener(new ReplayHideClickListener(this));
      firstShareIcon.setOnClickListener(new ItemShareType1ClickListener(this));
      secondShareIcon.setOnClickListener(new ItemShareType2ClickListener(this));
      thirdShareIcon.setOnClickListener(new ItemShareType3ClickListener(this));
      fourthShareIcon.setOnClickListener(new ItemShareType3AltClickListener(this));
      newCoverShareButton.setOnClickListener(new ShareClickListener(this));
      endCoverImage.setOnClickListener(new EndCoverTitleClickListener(this));
      fullScreenEndCoverImage.setOnClickListener(new EndCoverSecondaryClickListener(this));
      endCoverActionText.setOnTouchListener(new EndCoverTouchListener(this));
      fullScreenEndCoverActionText.setOnTouchListener(new EndCoverTouchListener(this));
    }
  }

  /**
   * End of a seek drag; the same full-screen and no-patch rules apply, with true marking the
   * release.
   */
  void handleSeekGestureEnd(float delta) {
    if (PatchProxy.isSupport(new Object[]{new Float(delta)}, this, quickRedirect, false, 22417,
        new Class[]{float.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Float(delta)}, this, quickRedirect, false, 22417,
          new Class[]{float.class}, void.class);
    } else if (fullScreenFlag && hasCallback() && !patchVideo) {
      callback.handleTouchProgress(delta, true);
    }
  }

  /**
   * The requested visibility applies only when one of the two share settings is on and the player
   * is not in a list cell; otherwise the button and its container are forced GONE.
   */
  public void setBottomShareVisibility(int visibility) {
    if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22432,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22432,
          new Class[]{int.class}, void.class);
    } else if (!AppData.getInstance().getAbSettings().isVideoFragmentShare()
        && !AppData.getInstance().getAbSettings().isBottomShare() || isCellType()) {
      bottomShareButton.setVisibility(View.GONE);
      shareContainer.setVisibility(View.GONE);
    } else {
      bottomShareButton.setVisibility(visibility);
      shareContainer.setVisibility(visibility);
    }
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture texture) {
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
  }

  /**
   * Holder path: drops queued rotation, unregisters the battery receiver and reports destruction
   * when the holder is the render view's own.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 22457,
        new Class[]{SurfaceHolder.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 22457,
          new Class[]{SurfaceHolder.class}, void.class);
    } else {
      handler.removeMessages(2);
      if (batteryReceiver != null) {
        try {
          appContext.unregisterReceiver(batteryReceiver);
          batteryReceiver = null;
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
      if (holder == renderView.getHolder()) {
        surfaceValid = false;
        if (hasCallback()) {
          callback.surfaceDestroyed(this, holder);
        }
      }
    }
  }

  /**
   * Shows the full-screen end cover: rotation follows the callback's rotatable answer, the cover
   * image and tool bar are hidden, then the cover content is filled.
   */
  public void showFullScreenEndCover(Article article) {
    if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 22512, new Class[]{Article.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 22512, new Class[]{Article.class},
          void.class);
    } else if (hasCallback() && appContext != null) {
      if (callback.isCurrentVideoAutoRotatable()) {
        enableAutoRotate();
      }
      ViewUtils.setVisibility(coverLayout, View.GONE);
      dismissToolBar(false, true);
      showFullScreenEndCoverInfo(article);
    }
  }

  /**
   * Detail pages only: if either end cover is up, auto-play is ended, the covers are torn down and
   * the replay cover is shown for coverData.
   */
  public void replaceEndCoverWithNewCover() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22409, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22409, new Class[0], void.class);
    } else if (!cellType && (isEndCoverVisible() || isBottomCoverShowing())) {
      if (hasCallback()) {
        AutoPlayManager autoPlayManager = callback.getVideoAutoPlayHelperDetail();
        if (autoPlayManager != null) {
          autoPlayManager.endAutoPlay(appContext);
        }
      }
      dismissAllEndCover();
      showNewCover(coverData);
    }
  }

  /**
   * End of a volume drag, only in full screen; passes the dialog's current percent, or -1 when no
   * volume dialog exists.
   */
  void handleVolumeGestureEnd(float delta) {
    if (PatchProxy.isSupport(new Object[]{new Float(delta)}, this, quickRedirect, false, 22418,
        new Class[]{float.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Float(delta)}, this, quickRedirect, false, 22418,
          new Class[]{float.class}, void.class);
    } else if (fullScreenFlag && hasCallback()) {
      callback.handleVolume(delta, true, getVolumeProgress());
    }
  }

  /**
   * Like setBottomShareVisibility but without the list-cell exclusion.
   */
  public void setBottomDownloadVisibility(int visibility) {
    if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22433,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22433,
          new Class[]{int.class}, void.class);
    } else if (!AppData.getInstance().getAbSettings().isVideoFragmentShare()
        && !AppData.getInstance().getAbSettings().isBottomShare()) {
      bottomDownloadButton.setVisibility(View.GONE);
    } else {
      bottomDownloadButton.setVisibility(visibility);
    }
  }

  /**
   * Drops dialog references without dismissing the dialogs, so later shows rebuild them.
   */
  @Override
  public void clearView() {
    volumeDialog = null;
    volumeProgress = null;
    touchDialog = null;
    touchProgress = null;
    touchIcon = null;
    touchPositionText = null;
    touchDurationText = null;
    noWifiDialog = null;
  }

  void handleVolumeGesture(float delta) {
    if (PatchProxy.isSupport(new Object[]{new Float(delta)}, this, quickRedirect, false, 22419,
        new Class[]{float.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Float(delta)}, this, quickRedirect, false, 22419,
          new Class[]{float.class}, void.class);
    } else if (fullScreenFlag && hasCallback()) {
      callback.handleVolume(delta, false, getVolumeProgress());
    }
  }

  /**
   * Runs once per enable: stops the sensor, clears its state, unregisters and drops any queued
   * rotation; later calls do nothing until enableAutoRotate.
   */
  @Override
  public void disableAutoRotate() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22498, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22498, new Class[0], void.class);
    } else if (autoRotateEnabled) {
      autoRotateEnabled = false;
      handler.removeMessages(2);
      orientationHelper.disable();
      orientationHelper.reset();
      orientationHelper.removeListener(this);
    }
  }

  /**
   * Stops the countdown at 0, turns off auto-rotate and hides both end covers; list cells also
   * lose the back button.
   */
  @Override
  public void dismissAllEndCover() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22508, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22508, new Class[0], void.class);
    } else {
      endCoverCountdown = 0;
      handler.removeCallbacks(endCoverCountdownTask);
      disableAutoRotate();
      if (cellType) {
        ViewUtils.setVisibility(backButton, View.GONE);
      }
      ViewUtils.setVisibility(endCoverLayout, View.GONE);
      ViewUtils.setVisibility(fullScreenEndCoverLayout, View.GONE);
    }
  }

  @Override
  public void dismissCover() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22444, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22444, new Class[0], void.class);
    } else {
      ViewUtils.setVisibility(coverLayout, View.GONE);
    }
  }

  @Override
  public void dismissLoading() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22450, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22450, new Class[0], void.class);
    } else {
      loadingRetryLayout.setVisibility(View.GONE);
      loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public void dismissLoadingCover() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22451, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22451, new Class[0], void.class);
    } else {
      ViewUtils.setVisibility(loadingCoverLayout, View.GONE);
    }
  }

  @Override
  public void dismissMediaPlayer() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22445, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22445, new Class[0], void.class);
    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * Hides whichever replay cover the share setting selects, the share cover or the plain new
   * cover.
   */
  @Override
  public void dismissNewCover() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22519, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22519, new Class[0], void.class);
    } else if (AppData.getInstance().getAbSettings().isVideoPlayerShare()) {
      ViewUtils.setVisibility(shareCoverLayout, View.GONE);
    } else {
      ViewUtils.setVisibility(newCoverLayout, View.GONE);
    }
  }

  /**
   * True only when a showing dialog was dismissed; errors are swallowed and give false.
   */
  @Override
  public boolean dismissNoWifiNoticeDialog() {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22487, new Class[0], boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22487, new Class[0],
          boolean.class);
    } else {
      try {
        if (noWifiDialog != null && noWifiDialog.isShowing()) {
          noWifiDialog.dismiss();
          result = true;
        }
      } catch (Exception ignored) {
      }
    }
    return result;
  }

  @Override
  public void dismissRetry() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22454, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22454, new Class[0], void.class);
    } else {
      loadingRetryLayout.setVisibility(View.GONE);
      retryLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Default hide after the delay: the thin progress bar stays and close and back follow the usual
   * rules.
   */
  @Override
  public void dismissToolBar() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22475, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22475, new Class[0], void.class);
    } else {
      dismissToolBar(true, false);
    }
  }

  /**
   * showProgress keeps the thin progress bar; hideBackButtons also hides close and back. In direct
   * play only the tool bar and progress bar are touched.
   */
  @Override
  public void dismissToolBar(boolean showProgress, boolean hideBackButtons) {
    if (PatchProxy.isSupport(new Object[]{new Byte(showProgress ? (byte) 1 : (byte) 0),
        new Byte(hideBackButtons ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22473,
        new Class[]{boolean.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(showProgress ? (byte) 1 : (byte) 0),
          new Byte(hideBackButtons ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22473,
          new Class[]{boolean.class, boolean.class}, void.class);
    } else if (directPlay) {
      toolBarLayout.setVisibility(View.GONE);
      seekProgressBar.setVisibility(View.GONE);
    } else {
      // In full screen, hiding the bars also re-hides the system UI.
      if (isFullScreen()) {
        showSystemUi(Boolean.valueOf(false));
      }
      liveLabelLayout.setVisibility(View.GONE);
      topBarLayout.setVisibility(View.GONE);
      setBottomShareVisibility(View.GONE);
      toolBarLayout.setVisibility(View.GONE);
      seekProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
      playButton.setVisibility(View.GONE);
      // Detail page inline: close always hides, back hides unless alwayShowBackBtn is set.
      if (!cellType && !fullScreenFlag) {
        closeButton.setVisibility(View.GONE);
        if (!ctrlFlags.contains(IMediaViewLayout.CtrlFlag.alwayShowBackBtn)) {
          backButton.setVisibility(View.GONE);
        }
      } else if (ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn)) {
        ViewUtils.setVisibility(closeButton, View.GONE);
      }
      if (hideBackButtons) {
        ViewUtils.setVisibility(closeButton, View.GONE);
        ViewUtils.setVisibility(backButton, View.GONE);
      }
      trySetTitleVisiable(false);
      thirdImage.setVisibility(View.GONE);
    }
  }

  /**
   * True only when a showing dialog was dismissed; errors are swallowed and give false.
   */
  @Override
  public boolean dismissTouchProgress() {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22486, new Class[0], boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22486, new Class[0],
          boolean.class);
    } else {
      try {
        if (touchDialog != null && touchDialog.isShowing()) {
          touchDialog.dismiss();
          result = true;
        }
      } catch (Exception ignored) {
      }
    }
    return result;
  }

  @Override
  public boolean dismissVolume() {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22485, new Class[0], boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22485, new Class[0],
          boolean.class);
    } else {
      try {
        if (volumeDialog != null && volumeDialog.isShowing()) {
          volumeDialog.dismiss();
          result = true;
        }
      } catch (Exception ignored) {
      }
    }
    return result;
  }

  /**
   * Percent currently on the volume dialog's bar, or -1 when the dialog has not been built or was
   * dropped.
   */
  public int getVolumeProgress() {
    return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22423, new Class[0], int.class)
        ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22423, new Class[0],
        int.class)).intValue() : volumeProgress != null ? volumeProgress.getProgress() : -1;
  }

  /**
   * Turns rotation on only when it is off and accelerometer rotation is enabled in app settings;
   * the listener is added before the sensor starts.
   */
  @Override
  public void enableAutoRotate() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22499, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22499, new Class[0], void.class);
    } else if (!autoRotateEnabled && AppData.getInstance().isVideoAccelerometerRotationEnabled()) {
      autoRotateEnabled = true;
      orientationHelper.addListener(this);
      orientationHelper.reset();
      orientationHelper.enable();
    }
  }

  /**
   * Expands the root to MATCH_PARENT without margins, detaches the container group from its BELOW
   * anchor and zeroes its margins, saving everything for exitFullScreen. If the root's params are
   * not margin params, only fullScreenFlag changes.
   */
  @Override
  public void enterFullScreen(ViewGroup group) {
    if (PatchProxy.isSupport(new Object[]{group}, this, quickRedirect, false, 22461, new Class[]{ViewGroup.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{group}, this, quickRedirect, false, 22461, new Class[]{ViewGroup.class},
          void.class);
    } else {
      // Set first, so setPlayerSurfaceViewSize and the style calls below already see full-screen
      // mode.
      fullScreenFlag = true;
      if (rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
        if (patchView != null) {
          patchView.setSoundOn(true);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        // While detailKeepFullScreen is set, the geometry saved on an earlier entry is kept
        // instead of overwriting it with full-screen values.
        if (!detailKeepFullScreen) {
          savedLeftMargin = layoutParams.leftMargin;
          savedTopMargin = layoutParams.topMargin;
          savedWidth = layoutParams.width;
          savedHeight = layoutParams.height;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        rootView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams groupParams = group.getLayoutParams();
        if (groupParams instanceof RelativeLayout.LayoutParams) {
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupParams;
          int[] rules = params.getRules();
          // Rule index 3 is RelativeLayout.BELOW; its anchor id is saved and then cleared with 0.
          savedRuleBelow = rules.length > 0 ? rules[3] : 0;
          params.addRule(3, 0);
          group.setLayoutParams(params);
        }
        if (groupParams instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) groupParams;
          savedMarginRect.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
          ViewUtils.updateLayoutMargin(group, 0, 0, 0, 0);
        }
        setPlayerSurfaceViewSize(true);
        // Needs a window, i.e. the layout must have been built with an Activity context; the value
        // is kept on the 0..255 scale.
        savedBrightness = window.getAttributes().screenBrightness * 255.0F;
        fullScreenButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.exit_fullscreen,
            nightMode));
        adPatchFullScreenIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.exit_fullscreen,
            nightMode));
        liveFullScreenIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.exit_fullscreen,
            nightMode));
        showSystemUi(Boolean.valueOf(false));
        // switchFullScreenStyle runs once, so the saved values stay the inline ones.
        switchFullScreenStyle(fullScreenFlag);
        topBarLayout.setVisibility(View.GONE);
        if (!cellType) {
          closeButton.setVisibility(View.GONE);
          backButton.setVisibility(View.GONE);
        } else if (ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn)) {
          ViewUtils.setVisibility(closeButton, View.GONE);
        }
        // With multi-resolution on, non-ad videos log how many clarities exist and show the
        // clarity label; ads hide it.
        if (AppData.getInstance().getAbSettings().isVideoMultiResolutionEnabled()) {
          if (!callback.isAd()) {
            try {
              JSONObject object = new JSONObject();
              object.put("num", clarityCount);
              EventLogger2.onEvent(appContext, "video", "clarity_show", getGroupId(), 0L, object);
            } catch (JSONException ignored) {
            }
            clarityText.setVisibility(View.VISIBLE);
          } else {
            clarityText.setVisibility(View.GONE);
          }
        }
        // The keep request applies to one entry only.
        detailKeepFullScreen = false;
        if (hasCallback()) {
          AutoPlayManager autoPlayManager = callback.getVideoAutoPlayHelperDetail();
          if (autoPlayManager != null) {
            autoPlayManager.updateAutoPlayState(fullScreenFlag, cellType, liveVideo);
          }
        }
      }
    }
  }

  /**
   * Reverses enterFullScreen from the saved values and restores the window brightness saved on
   * entry; does nothing when the root has no margin params.
   */
  @Override
  public void exitFullScreen(ViewGroup group) {
    if (PatchProxy.isSupport(new Object[]{group}, this, quickRedirect, false, 22462, new Class[]{ViewGroup.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{group}, this, quickRedirect, false, 22462, new Class[]{ViewGroup.class},
          void.class);
    } else if (rootView != null && rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      detailKeepFullScreen = false;
      // Hides the clarity list at once, without the slide animation.
      hideClarityContainer(false);
      fullScreenFlag = false;
      if (patchView != null) {
        patchView.setSoundOn(false);
      }
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
      layoutParams.width = savedWidth;
      layoutParams.height = savedHeight;
      layoutParams.leftMargin = savedLeftMargin;
      layoutParams.topMargin = savedTopMargin;
      if (AppData.getInstance().getAbSettings().isPersistVivoMultiWindow() && isVivoMultiWindow()) {
        Display defaultDisplay = ((WindowManager) appContext.getSystemService("window")).getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // If the display's area now differs from the size read at construction, the width is
        // forced to the captured screen width.
        if (defaultDisplay.getHeight() * width != screenWidth * screenHeight) {
          layoutParams.width = screenWidth;
        }
      }
      rootView.setLayoutParams(layoutParams);
      ViewGroup.LayoutParams groupParams = group.getLayoutParams();
      if (groupParams instanceof RelativeLayout.LayoutParams) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupParams;
        // Restores the saved BELOW anchor, 0 when the group had none.
        params.addRule(3, savedRuleBelow);
        group.setLayoutParams(params);
      }
      if (groupParams instanceof ViewGroup.MarginLayoutParams) {
        ViewUtils.updateLayoutMargin(group, savedMarginRect.left, savedMarginRect.top, savedMarginRect.right,
            savedMarginRect.bottom);
      }
      setPlayerSurfaceViewSize(true);
      WindowManager.LayoutParams attributes = window.getAttributes();
      // A saved 127.5 restores 0.5; a default -1, saved as -255, restores -1 and so follows the
      // system again.
      attributes.screenBrightness = savedBrightness / 255.0F;
      window.setAttributes(attributes);
      fullScreenButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.enter_fullscreen,
          nightMode));
      adPatchFullScreenIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.enter_fullscreen,
          nightMode));
      liveFullScreenIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.enter_fullscreen,
          nightMode));
      showSystemUi(Boolean.valueOf(true));
      switchFullScreenStyle(fullScreenFlag);
      topBarLayout.setVisibility(View.GONE);
      // Detail page with the tool bar up: close shows unless hideCloseBtn, and back shows.
      if (!cellType && toolBarLayout != null && toolBarLayout.getVisibility() == View.VISIBLE) {
        if (!ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn)) {
          closeButton.setVisibility(View.VISIBLE);
        }
        backButton.setVisibility(View.VISIBLE);
      }
      if (ctrlFlags.contains(IMediaViewLayout.CtrlFlag.alwayShowBackBtn)) {
        backButton.setVisibility(View.VISIBLE);
      }
      clarityText.setVisibility(View.GONE);
      if (hasCallback()) {
        AutoPlayManager autoPlayManager = callback.getVideoAutoPlayHelperDetail();
        if (autoPlayManager != null) {
          autoPlayManager.updateAutoPlayState(fullScreenFlag, cellType, liveVideo);
        }
      }
    }
  }

  /**
   * True while the full-screen end cover is visible.
   */
  boolean isBottomCoverShowing() {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22467, new Class[0], boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22467, new Class[0],
          boolean.class);
    } else if (fullScreenEndCoverLayout != null && fullScreenEndCoverLayout.getVisibility() == View.VISIBLE) {
      result = true;
    }
    return result;
  }

  /**
   * Group id from the callback, or 0 without one.
   */
  long getGroupId() {
    return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22504, new Class[0], long.class)
        ? ((Long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22504, new Class[0],
        long.class)).longValue() : callback != null ? callback.getGroupId() : 0L;
  }

  @Override
  public int getClarityCount() {
    return clarityCount;
  }

  @Override
  public int getContainerHeight() {
    return containerHeight;
  }

  /**
   * The root's params when they are FrameLayout params, otherwise null.
   */
  @Override
  public FrameLayout.LayoutParams getLayoutParams() {
    return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22494, new Class[0],
        FrameLayout.LayoutParams.class)
        ? (FrameLayout.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22494,
        new Class[0], FrameLayout.LayoutParams.class)
        : rootView.getLayoutParams() instanceof FrameLayout.LayoutParams
        ? (FrameLayout.LayoutParams) rootView.getLayoutParams() : null;
  }

  /**
   * First selected child whose tag is a stream, or null when none is selected or the list is
   * empty.
   */
  @Override
  public com.ss.ttvideoengine.b.VideoStream getSelectClarity() {
    com.ss.ttvideoengine.b.VideoStream clarity;
    if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22503, new Class[0],
        com.ss.ttvideoengine.b.VideoStream.class)) {
      clarity = null;
      for (int i = 0; i < clarityContainer.getChildCount(); i++) {
        View childAt = clarityContainer.getChildAt(i);
        if (childAt.isSelected() && childAt.getTag() instanceof com.ss.ttvideoengine.b.VideoStream) {
          return (com.ss.ttvideoengine.b.VideoStream) childAt.getTag();
        }
      }
      return clarity;
    }
    clarity = (com.ss.ttvideoengine.b.VideoStream) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22503,
        new Class[0], com.ss.ttvideoengine.b.VideoStream.class);
    return clarity;
  }

  @Override
  public int getVisibility() {
    return visibilityState;
  }

  public void hideInfoLayout() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22509, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22509, new Class[0], void.class);
    } else {
      ViewUtils.setVisibility(infoLayout, View.GONE);
    }
  }

  /**
   * The ad button text shows only when asked and an ad is bound; every other case hides it.
   */
  @Override
  public void handleBtnAdShowOrHide(Boolean show) {
    if (PatchProxy.isSupport(new Object[]{show}, this, quickRedirect, false, 22436, new Class[]{Boolean.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{show}, this, quickRedirect, false, 22436, new Class[]{Boolean.class},
          void.class);
    } else if (adButtonLayout != null) {
      if (show && adButtonShowing) {
        adButtonLayout.setTextVisible(Boolean.valueOf(true));
      } else {
        adButtonLayout.setTextVisible(Boolean.valueOf(false));
      }
    }
  }

  /**
   * Dispatches the delayed messages described on the handler field; unknown codes are ignored.
   */
  @Override
  public void handleMsg(Message message) {
    if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 22469, new Class[]{Message.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 22469, new Class[]{Message.class},
          void.class);
    } else {
      switch (message.what) {
        case 1:
          dismissToolBar();
          break;
        case 2: {
          int orientation = message.arg1;
          // Stale rotations are dropped: auto-rotate off, orientation already current, or unknown.
          if (autoRotateEnabled && orientation != getScreenRotation() && orientation != -1) {
            // Portrait (1) leaves full screen through the back-click path; inline nothing happens
            // beyond recording the time.
            if (orientation == 1) {
              if (isFullScreen() && hasCallback()) {
                callback.handleFullScreenBackClick(this, null, true);
              }
              lastOrientationTime = SystemClock.uptimeMillis();
              break;
            }
            if (hasCallback()) {
              // In full screen the callback switches orientation; inline it enters full screen,
              // reversed when the orientation is 8.
              if (isFullScreen()) {
                callback.requestOrienation(orientation);
              } else {
                callback.handleFullScreenClick(this, null, orientation == 8, true);
              }
            }
            lastOrientationTime = SystemClock.uptimeMillis();
          }
          break;
        }
        case 3:
          hideAwardToast();
          break;
        default:
          break;
      }
    }
  }

  @Override
  public boolean isAutoRotateEnabled() {
    return autoRotateEnabled;
  }

  @Override
  public boolean isCellType() {
    return cellType;
  }

  @Override
  public boolean isEndCoverLayoutVisible() {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22516, new Class[0], boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22516, new Class[0],
          boolean.class);
    } else if (endCoverLayout != null && endCoverLayout.getVisibility() == View.VISIBLE) {
      result = true;
    }
    return result;
  }

  /**
   * True while an end-patch overlay object exists.
   */
  @Override
  public boolean isEndPatchADShowing() {
    return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22530, new Class[0], boolean.class)
        ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22530, new Class[0],
        boolean.class)).booleanValue() : ViewUtils.isNotNull(patchView);
  }

  @Override
  public boolean isFullScreen() {
    return fullScreenFlag;
  }

  @Override
  public boolean isNoWifiDialogShowing() {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22488, new Class[0], boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22488, new Class[0],
          boolean.class);
    } else if (noWifiDialog != null && noWifiDialog.isShowing()) {
      result = true;
    }
    return result;
  }

  @Override
  public boolean isSurfaceViewValid() {
    return surfaceValid;
  }

  @Override
  public void onAccountRefresh(boolean refreshed) {
  }

  /**
   * First frame of a video end patch: enables landing taps and zooms the render view from 105% to
   * 100% over 800 ms.
   */
  @Override
  public void onEndPatchRenderStart() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22534, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22534, new Class[0], void.class);
    } else {
      endPatchRendered = true;
      View target;
      if (renderView instanceof SSRenderTextureView) {
        target = (SSRenderTextureView) renderView;
      } else {
        target = (SSRenderSurfaceView) renderView;
      }
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.05F, 1.0F});
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.05F, 1.0F});
      scaleXAnimator.setDuration(800L);
      scaleYAnimator.setDuration(800L);
      AnimatorSet set = new AnimatorSet();
      set.play(scaleXAnimator).with(scaleYAnimator);
      set.start();
    }
  }

  @Override
  public void onPagePause() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22533, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22533, new Class[0], void.class);
    } else if (patchView != null) {
      patchView.stop();
    }
  }

  @Override
  public void onPageResume() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22532, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22532, new Class[0], void.class);
    } else if (patchView != null) {
      patchView.start();
    }
  }

  /**
   * True when the target progress lies past the seek bar's buffered, secondary progress; false
   * without a seek bar.
   */
  @Override
  public boolean outOfBuffer(int progress) {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, quickRedirect, false, 22476,
        new Class[]{int.class}, boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, quickRedirect, false,
          22476, new Class[]{int.class}, boolean.class);
    } else if (seekBar != null && progress > seekBar.getSecondaryProgress()) {
      result = true;
    }
    return result;
  }

  /**
   * Makes the root visible and forces the render view to refresh. A TextureView is removed and
   * re-added at its old index so its place among siblings is kept; the GONE-then-VISIBLE toggle
   * applies to both kinds.
   */
  @Override
  public void reattachSurface() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22521, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22521, new Class[0], void.class);
    } else {
      ViewUtils.setVisibility(rootView, View.VISIBLE);
      if (renderView != null) {
        View view = renderView.getView();
        if (view instanceof TextureView) {
          ViewParent parent = view.getParent();
          if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int indexOfChild = group.indexOfChild(view);
            group.removeView(view);
            group.addView(view, indexOfChild);
          }
        }
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Returns the layout to its idle state: progress zeroed, covers and overlays hidden, labels
   * reset to 00:00, images cleared, loading paused, animations cancelled and play-mode flags
   * cleared.
   */
  @Override
  public void releaseMediaPlayer() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22460, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22460, new Class[0], void.class);
    } else {
      setKeepScreenOn(false);
      disableAutoRotate();
      seekBar.setProgress(0);
      seekBar.setSecondaryProgress(0);
      seekProgressBar.setProgress(0);
      seekProgressBar.setSecondaryProgress(0);
      setVisibility(View.GONE);
      // alwayShowMediaView keeps the render view on screen after release.
      if (!ctrlFlags.contains(IMediaViewLayout.CtrlFlag.alwayShowMediaView)) {
        renderView.setVisibility(View.GONE);
      }
      coverLayout.setVisibility(View.GONE);
      if (AppData.getInstance().getAbSettings().isVideoPlayerShare()) {
        shareCoverLayout.setVisibility(View.GONE);
      } else {
        newCoverLayout.setVisibility(View.GONE);
      }
      goLandingButton.setVisibility(View.GONE);
      liveErrorLayout.setVisibility(View.GONE);
      imageLoader.pause();
      durationText.setText("00:00");
      positionText.setText("00:00");
      if (coverImage != null) {
        coverImage.setImageDrawable(null);
      }
      if (loadingCoverImage != null) {
        loadingCoverImage.setImageDrawable(null);
      }
      // If another root was bound, rebinding to the original root also rewires every listener.
      if (rootView != originalView) {
        rootView = originalView;
        bindViews(rootView);
        bindListeners();
      }
      setVisibility(View.GONE);
      adPatchLayout.setVisibility(View.GONE);
      adPatchPanel.setVisibility(View.GONE);
      // Drops a queued award-toast hide, message 3.
      handler.removeMessages(3);
      if (awardShowAnimator != null) {
        awardShowAnimator.cancel();
      }
      if (awardHideAnimator != null) {
        awardHideAnimator.cancel();
      }
      ViewUtils.setVisibility(awardToastLayout, View.GONE);
      patchVideo = false;
      directPlay = false;
      liveVideo = false;
      coverPlayEnabled = true;
      patchVideo = false;
    }
  }

  @Override
  public void removeDismissToolBarMsg() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22426, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22426, new Class[0], void.class);
    } else {
      handler.removeMessages(1);
    }
  }

  /**
   * Detaches the end-patch overlay if it has a parent, leaves patch mode and forgets the ad.
   */
  @Override
  public void removeEndPatchADIfNeed() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22529, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22529, new Class[0], void.class);
    } else {
      if (patchView != null && patchView.getParent() != null) {
        ((ViewGroup) patchView.getParent()).removeView(patchView);
        patchView = null;
      }
      setIsPatchVideo(false, false);
      patchAd = null;
    }
  }

  /**
   * Removes the original view, not the current root, from its parent.
   */
  @Override
  public void removeMediaView() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22452, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22452, new Class[0], void.class);
    } else if (originalView != null && originalView.getParent() != null) {
      ((ViewGroup) originalView.getParent()).removeView(originalView);
    }
  }

  /**
   * Empties the clarity list and count and greys the clarity label.
   */
  @Override
  public void resetClaritySelectors() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22497, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22497, new Class[0], void.class);
    } else {
      clarityContainer.removeAllViews();
      clarityCount = 0;
      updateClarityTextColor();
    }
  }

  /**
   * On a detail page, when either end cover is up and the countdown has run out or been stopped,
   * restarts it at 5, redraws the matching cover and schedules the first tick one second later.
   */
  @Override
  public void reshowEndCover() {
    // showing stays 1 when the full-screen cover is up; otherwise it takes the inline cover's
    // state.
    int showing = 1;
    int endCoverShowing = 0;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22520, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22520, new Class[0], void.class);
    } else {
      if (endCoverLayout != null && endCoverLayout.getVisibility() == View.VISIBLE) {
        endCoverShowing = 1;
      }
      if (!isBottomCoverShowing()) {
        showing = endCoverShowing;
      }
      if (showing != 0 && endCoverCountdown <= 0 && !cellType) {
        endCoverCountdown = 5;
        if (showing != 0) {
          if (isFullScreen()) {
            showFullScreenEndCover(endCoverData);
          } else {
            showEndCoverInfo(endCoverData);
          }
          handler.postDelayed(endCoverCountdownTask, 1000L);
        }
      }
    }
  }

  /**
   * Rebuilds the clarity list from the array and selects the row whose definition equals the
   * cached one; an empty definition leaves the list unchanged.
   */
  @Override
  public void restoreClaritySelectByCache(String definition, SparseArray<com.ss.ttvideoengine.b.VideoStream> array) {
    if (PatchProxy.isSupport(new Object[]{definition, array}, this, quickRedirect, false, 22496,
        new Class[]{String.class, SparseArray.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{definition, array}, this, quickRedirect, false, 22496,
          new Class[]{String.class, SparseArray.class}, void.class);
    } else if (!TextUtils.isEmpty(definition)) {
      if (clarityContainer.getChildCount() > 0) {
        clarityContainer.removeAllViews();
      }
      clarityCount = 0;
      // get(i) looks entries up by key, so keys 0 to size()-1 are read; null results are skipped
      // and not counted.
      for (int i = 0; i < array.size(); i++) {
        com.ss.ttvideoengine.b.VideoStream clarity = array.get(i);
        if (clarity != null) {
          createClarityView(clarity, clarityContainer).setSelected(TextUtils.equals(definition, clarity.definition));
          clarityCount++;
        }
      }
      updateClarityTextColor();
    }
  }

  /**
   * Restarts the overlay's countdown while an end patch exists.
   */
  @Override
  public void resumePatchTimer() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22531, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22531, new Class[0], void.class);
    } else if (isEndPatchADShowing()) {
      patchView.startCountdown();
    }
  }

  /**
   * Restarts the 2-second auto-hide: any queued message 1 is replaced.
   */
  @Override
  public void sendDismissToolBarMsg() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22425, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22425, new Class[0], void.class);
    } else {
      handler.removeMessages(1);
      Message message = handler.obtainMessage(1);
      handler.sendMessageDelayed(message, 2000L);
    }
  }

  @Override
  public void setAdGoLanding(boolean show) {
    if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22405,
        new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22405,
          new Class[]{boolean.class}, void.class);
    } else {
      goLandingButton.setVisibility(!show ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Non-form ads hide the button; form ads with uiType 1 also disable the cover play button; other
   * form ads bind, and the bind result decides adButtonShowing.
   */
  @Override
  public void setBtnAdInfo(BaseAd ad, WeakReference<Context> reference) {
    if (PatchProxy.isSupport(new Object[]{ad, reference}, this, quickRedirect, false, 22435,
        new Class[]{BaseAd.class, WeakReference.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{ad, reference}, this, quickRedirect, false, 22435,
          new Class[]{BaseAd.class, WeakReference.class}, void.class);
    } else if (adButtonLayout != null) {
      adButtonLayout.setContextRef(reference);
      if (!(ad instanceof FormActionData)) {
        adButtonLayout.hideButton();
        adButtonShowing = false;
      } else if (((FormActionData) ad).uiType == 1) {
        adButtonLayout.hideButton();
        adButtonShowing = false;
        coverPlayEnabled = false;
      } else {
        adButtonShowing = adButtonLayout.bindAd(ad);
      }
    }
  }

  @Override
  public void setCallback(IMediaCallback callback) {
    this.callback = callback;
  }

  /**
   * Per dimension accepts MATCH_PARENT (-1), WRAP_CONTENT (-2) or a positive size; 0 or other
   * negatives leave that dimension unchanged.
   */
  @Override
  public void setContainerLayoutParams(int width, int height) {
    if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, quickRedirect, false, 22438,
        new Class[]{int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, quickRedirect, false,
          22438, new Class[]{int.class, int.class}, void.class);
    } else {
      ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
      if (width == -1 || width == -2 || width > 0) {
        layoutParams.width = width;
      }
      if (height == -1 || height == -2 || height > 0) {
        layoutParams.height = height;
      }
      rootView.setLayoutParams(layoutParams);
    }
  }

  /**
   * Width -1 becomes the display width, and a width still not positive changes nothing. Inline on
   * a detail page without fixedSize, the height comes from the aspect ratio and the given height
   * is ignored; a 0 result leaves the height unchanged.
   */
  @Override
  public void setContainerSize(int width, int height) {
    if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, quickRedirect, false, 22429,
        new Class[]{int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, quickRedirect, false,
          22429, new Class[]{int.class, int.class}, void.class);
    } else {
      if (width == -1) {
        width = appContext.getResources().getDisplayMetrics().widthPixels;
      }
      if (width > 0) {
        containerWidth = width;
        if (!isCellType() && !isFullScreen() && !ctrlFlags.contains(IMediaViewLayout.CtrlFlag.fixedSize)) {
          containerHeight = calculateContainerHeight(width);
        } else {
          containerHeight = height;
        }
        setContainerLayoutParams(containerWidth, containerHeight);
      }
    }
  }

  @Override
  public void setDetailAutoPlayKeepFullScreen(boolean keepFullScreen) {
    this.detailKeepFullScreen = keepFullScreen;
  }

  @Override
  public void setDirectPlay(boolean directPlay) {
    this.directPlay = directPlay;
  }

  @Override
  public void setEngineType(int engineType) {
    this.engineType = engineType;
  }

  /**
   * Records the flag and refreshes the live label's icon and text; the label's visibility follows
   * showToolBar.
   */
  @Override
  public void setIsLiveVideo(boolean live) {
    if (PatchProxy.isSupport(new Object[]{new Byte(live ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22490,
        new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(live ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22490,
          new Class[]{boolean.class}, void.class);
    } else {
      liveVideo = live;
      liveLabelButton.setDrawable(ThemeResources.getDrawable(appContext, ResourceIds.drawable.live_icon, nightMode),
          true);
      liveLabelButton.setText(appContext.getString(ResourceIds.string.live_label), true);
    }
  }

  /**
   * Turning patch mode on hides the tool bar and shows the skip text, or only the separator when
   * hideSkip; turning it off hides the ad patch layout and panel.
   */
  @Override
  public void setIsPatchVideo(boolean patchVideo, boolean hideSkip) {
    if (PatchProxy.isSupport(new Object[]{new Byte(patchVideo ? (byte) 1 : (byte) 0),
        new Byte(hideSkip ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22489,
        new Class[]{boolean.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(patchVideo ? (byte) 1 : (byte) 0),
          new Byte(hideSkip ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22489,
          new Class[]{boolean.class, boolean.class}, void.class);
    } else {
      this.patchVideo = patchVideo;
      if (patchVideo) {
        toolBarLayout.setVisibility(View.GONE);
        adSkipText.setVisibility(hideSkip ? View.GONE : View.VISIBLE);
        adSkipSeparator.setVisibility(!hideSkip ? View.VISIBLE : View.GONE);
      } else {
        adPatchLayout.setVisibility(View.GONE);
        adPatchPanel.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Only a TextureView render view gets the keep-screen-on flag.
   */
  @Override
  public void setKeepScreenOn(boolean keepScreenOn) {
    if (PatchProxy.isSupport(new Object[]{new Byte(keepScreenOn ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
        22518, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(keepScreenOn ? (byte) 1 : (byte) 0)}, this, quickRedirect,
          false, 22518, new Class[]{boolean.class}, void.class);
    } else if (renderView != null) {
      View view = renderView.getView();
      if (view instanceof TextureView) {
        view.setKeepScreenOn(keepScreenOn);
      }
    }
  }

  @Override
  public void setLayoutParams(FrameLayout.LayoutParams params) {
    if (PatchProxy.isSupport(new Object[]{params}, this, quickRedirect, false, 22481,
        new Class[]{FrameLayout.LayoutParams.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{params}, this, quickRedirect, false, 22481,
          new Class[]{FrameLayout.LayoutParams.class}, void.class);
    } else {
      rootView.setLayoutParams(params);
    }
  }

  @Override
  public void setOuterVideoCellType(int outerVideoCellType) {
    this.outerVideoCellType = outerVideoCellType;
  }

  /**
   * Picks the icon from playing, live, full screen and cell mode, themed for night mode. Direct
   * play, and ad patches when the app hides play icons on patches, first hide the cover and
   * button.
   */
  @Override
  public void setPlayIcon(boolean playing, boolean live) {
    if (PatchProxy.isSupport(new Object[]{new Byte(playing ? (byte) 1 : (byte) 0),
        new Byte(live ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22430,
        new Class[]{boolean.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(playing ? (byte) 1 : (byte) 0),
          new Byte(live ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22430,
          new Class[]{boolean.class, boolean.class}, void.class);
    } else {
      if (directPlay) {
        coverLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
      }
      if (patchVideo && AppData.getInstance().isHidePlayIconOnPatch()) {
        coverLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
      }
      this.playing = playing;
      if (playButton != null) {
        if (playing) {
          if (live) {
            playButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.live_pause, nightMode));
          } else if (fullScreenFlag) {
            playButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.fullscreen_pause,
                nightMode));
          } else {
            playButton.setImageResource(ThemeResources.resolveColorId(
                cellType ? ResourceIds.drawable.cell_pause : ResourceIds.drawable.pause, nightMode));
          }
        } else if (live) {
          playButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.play, nightMode));
        } else if (fullScreenFlag) {
          playButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.fullscreen_play, nightMode));
        } else {
          playButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.play, nightMode));
        }
      }
    }
  }

  /**
   * Computes the render size and passes it to the render view; without a video size or a target
   * width it does nothing.
   */
  @Override
  public void setPlayerSurfaceViewSize(boolean keepRatio) {
    if (PatchProxy.isSupport(new Object[]{new Byte(keepRatio ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
        22427, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(keepRatio ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
          22427, new Class[]{boolean.class}, void.class);
    } else {
      int width;
      // In full screen the captured screen size is used swapped, width from screenHeight, as the
      // landscape area.
      if (isFullScreen()) {
        width = screenHeight;
      } else {
        width = containerWidth;
      }
      int height;
      if (isFullScreen()) {
        height = screenWidth;
      } else {
        height = containerHeight;
      }
      if (videoHeight > 0 && videoWidth > 0 && width > 0) {
        // Detail pages inline without fixedSize fit within the max height dimen instead of the
        // container height.
        if (!isCellType() && !isFullScreen() && !ctrlFlags.contains(IMediaViewLayout.CtrlFlag.fixedSize)) {
          height = appContext.getResources().getDimensionPixelSize(ResourceIds.dimen.video_max_height);
        }
        // Fits inside: 1080 wide with a 1280x720 video gives 607 high; a 720x1280 video would need
        // 1920, so instead width becomes height / 1280 * 720.
        int scaledHeight = (int) (width * 1.0F / videoWidth * videoHeight);
        if (scaledHeight > height) {
          width = (int) (height * 1.0F / videoHeight * videoWidth);
        } else {
          height = scaledHeight;
        }
        // keepRatio false stretches to the container, inline only.
        if (!keepRatio && !isFullScreen()) {
          width = containerWidth;
          height = containerHeight;
        }
        if (AppData.getInstance().getAbSettings().isPersistVivoMultiWindow() && isVivoMultiWindow()) {
          if (isFullScreen()) {
            // Compares height-to-width ratios: when the screen's is at least the video's, the
            // video fills the width, otherwise it fills the height.
            double videoRatio;
            if (videoWidth != 0) {
              videoRatio = videoHeight * 1.0 / (videoWidth * 1.0);
            } else {
              videoRatio = 0.0;
            }
            if ((screenWidth != 0 ? screenHeight * 1.0 / screenWidth : 0.0) >= videoRatio) {
              width = screenWidth;
              height = (int) (videoRatio * screenWidth);
            } else {
              if (videoRatio > 0.0) {
                width = (int) (screenHeight / videoRatio);
              }
              height = screenHeight;
            }
          } else {
            width = screenWidth;
          }
        }
        renderView.setVideoSize(width, height);
      }
    }
  }

  /**
   * The thin progress bar is shown and updated, together with the seek bar, only while the tool
   * bar is hidden; while it shows neither gets the value. Direct play and ad patches hide the thin
   * bar.
   */
  @Override
  public void setSeekProgress(int progress) {
    if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, quickRedirect, false, 22440,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, quickRedirect, false, 22440,
          new Class[]{int.class}, void.class);
    } else if (!directPlay && !patchVideo) {
      if (toolBarLayout != null && toolBarLayout.getVisibility() == View.VISIBLE) {
        seekProgressBar.setVisibility(View.GONE);
      } else {
        seekProgressBar.setVisibility(View.VISIBLE);
        seekBar.setProgress(progress);
        seekProgressBar.setProgress(progress);
      }
    } else {
      seekProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Same rules as setSeekProgress, for the buffered amount.
   */
  @Override
  public void setSeekSecondaryProgress(int progress) {
    if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, quickRedirect, false, 22441,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, quickRedirect, false, 22441,
          new Class[]{int.class}, void.class);
    } else if (!directPlay && !patchVideo) {
      if (toolBarLayout != null && toolBarLayout.getVisibility() == View.VISIBLE) {
        seekProgressBar.setVisibility(View.GONE);
      } else {
        seekProgressBar.setVisibility(View.VISIBLE);
        seekBar.setSecondaryProgress(progress);
        seekProgressBar.setSecondaryProgress(progress);
      }
    } else {
      seekProgressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Marks the row whose definition equals the chosen one. A non-null view means a user click: it
   * then logs, notifies the callback when the definition differs from the previous choice, and
   * slides the list away.
   */
  @Override
  public void setSelectClarityItem(com.ss.ttvideoengine.b.VideoStream clarity, View view) {
    if (PatchProxy.isSupport(new Object[]{clarity, view}, this, quickRedirect, false, 22501,
        new Class[]{com.ss.ttvideoengine.b.VideoStream.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{clarity, view}, this, quickRedirect, false, 22501,
          new Class[]{com.ss.ttvideoengine.b.VideoStream.class, View.class}, void.class);
    } else if (clarity != null) {
      if (view != null) {
        try {
          JSONObject object = new JSONObject();
          object.put("num", clarityCount);
          object.put("definition", clarity.definition);
          EventLogger2.onEvent(appContext, "video", "clarity_select", getGroupId(), 0L, object);
          MonitorReporter.reportEvent("video_clarity", 1, null);
        } catch (JSONException ignored) {
        }
      }
      // Read before the rows are re-marked, so the comparison below sees the old choice.
      com.ss.ttvideoengine.b.VideoStream selectClarity = getSelectClarity();
      for (int i = 0; i < clarityContainer.getChildCount(); i++) {
        View childAt = clarityContainer.getChildAt(i);
        if (childAt.getTag() instanceof com.ss.ttvideoengine.b.VideoStream) {
          childAt.setSelected(TextUtils.equals(((com.ss.ttvideoengine.b.VideoStream) childAt.getTag()).definition, clarity.definition));
        }
      }
      if (selectClarity != null && view != null && !TextUtils.equals(selectClarity.definition, clarity.definition)) {
        callback.handleClarityChange();
      }
      updateClarityTextColor();
      if (view != null) {
        hideClarityContainer(true);
      }
    }
  }

  @Override
  public void setSlide(boolean slide) {
    this.slide = slide;
  }

  /**
   * The root is always made visible; only the render view takes the requested visibility.
   */
  @Override
  public void setSurfaceViewVisible(int visibility) {
    if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22428,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22428,
          new Class[]{int.class}, void.class);
    } else {
      rootView.setVisibility(View.VISIBLE);
      if (renderView != null) {
        renderView.setVisibility(visibility);
      }
    }
  }

  /**
   * Reacts only to an actual change of night mode and then re-themes labels, icons and buttons.
   */
  @Override
  public void setTheme(boolean nightMode) {
    if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
        22406, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
          22406, new Class[]{boolean.class}, void.class);
    } else if (this.nightMode != nightMode) {
      this.nightMode = nightMode;
      titleText.setTextColor(appContext.getResources().getColor(
          ThemeResources.resolveColorId(ResourceIds.color.title_text, nightMode)));
      positionText.setTextColor(appContext.getResources().getColor(
          ThemeResources.resolveColorId(ResourceIds.color.title_text, nightMode)));
      durationText.setTextColor(appContext.getResources().getColor(
          ThemeResources.resolveColorId(ResourceIds.color.title_text, nightMode)));
      setPlayIcon(playing, liveVideo);
      fullScreenButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.enter_fullscreen,
          nightMode));
      retryIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.retry_icon, nightMode));
      retryText.setTextColor(appContext.getResources().getColor(
          ThemeResources.resolveColorId(ResourceIds.color.retry_text, nightMode)));
      backButton.setCompoundDrawablesWithIntrinsicBounds(
          ThemeResources.resolveColorId(ResourceIds.drawable.back_icon, nightMode), 0, 0, 0);
      moreButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.more_icon, nightMode));
      closeButton.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.close_icon, nightMode));
      adButtonLayout.setHighlighted(nightMode);
    }
  }

  /**
   * An empty URL is ignored; the stored one decides whether showToolBar shows the partner image.
   */
  @Override
  public void setThirdImageUrl(String url) {
    if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, 22470, new Class[]{String.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, 22470, new Class[]{String.class},
          void.class);
    } else if (!StringUtils.isEmpty(url)) {
      this.thirdImageUrl = url;
      if (thirdImage != null) {
        thirdImage.setUrl(this.thirdImageUrl);
      }
    }
  }

  /**
   * Updates both time labels and the seek bar percent from getProgressPercent; ignored during an
   * ad patch.
   */
  @Override
  public void setTimeDesc(long position, long duration) {
    if (PatchProxy.isSupport(new Object[]{new Long(position), new Long(duration)}, this, quickRedirect, false, 22442,
        new Class[]{long.class, long.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Long(position), new Long(duration)}, this, quickRedirect, false,
          22442, new Class[]{long.class, long.class}, void.class);
    } else if (!patchVideo) {
      durationText.setText(formatTime(duration));
      positionText.setText(formatTime(position));
      int percent = getProgressPercent(position, duration);
      seekBar.setProgress(percent);
    }
  }

  /**
   * During an ad patch both titles are hidden instead of being set.
   */
  @Override
  public void setTitle(String title) {
    if (PatchProxy.isSupport(new Object[]{title}, this, quickRedirect, false, 22434, new Class[]{String.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{title}, this, quickRedirect, false, 22434, new Class[]{String.class},
          void.class);
    } else if (patchVideo) {
      titleText.setVisibility(View.GONE);
      fullScreenTitleText.setVisibility(View.GONE);
    } else {
      if (titleText != null) {
        titleText.setText(title);
      }
      if (fullScreenTitleText != null) {
        fullScreenTitleText.setText(title);
      }
    }
  }

  @Override
  public void setTitleTextSize(int size) {
    if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, quickRedirect, false, 22495,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, quickRedirect, false, 22495,
          new Class[]{int.class}, void.class);
    } else if (titleText != null) {
      titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
  }

  @Override
  public void setVideoSize(int videoWidth, int videoHeight) {
    this.videoWidth = videoWidth;
    this.videoHeight = videoHeight;
  }

  /**
   * The state is always recorded, but alwayShowMediaView stops the root itself from changing.
   * shownAfterAttach turns true only after showMediaPlayer and drops back on any non-visible
   * state.
   */
  @Override
  public void setVisibility(int visibility) {
    if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22479,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22479,
          new Class[]{int.class}, void.class);
    } else {
      this.visibilityState = visibility;
      if (!ctrlFlags.contains(IMediaViewLayout.CtrlFlag.alwayShowMediaView)) {
        ViewUtils.setVisibility(rootView, visibility);
      }
      if (visibility != View.VISIBLE) {
        shownAfterAttach = false;
      } else if (hasShown) {
        shownAfterAttach = true;
      }
    }
  }

  /**
   * Sets the text and fades the toast in over 300 ms; the animator is kept so releaseMediaPlayer
   * can cancel it.
   */
  @Override
  public void showAwardToast(String text) {
    if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 22522, new Class[]{String.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 22522, new Class[]{String.class},
          void.class);
    } else if (awardToastLayout != null && awardToastText != null) {
      awardToastText.setText(text);
      ObjectAnimator animator = awardShowAnimator = ObjectAnimator.ofFloat(awardToastLayout, "alpha", new float[]{0.0F, 1.0F});
      animator.setDuration(300L);
      animator.addListener(new FadeInAnimatorListener(this));
      animator.start();
    }
  }

  /**
   * The play button shows only when showPlay is set and not in full screen; the info strip shows
   * exactly when showPlay is off.
   */
  @Override
  public void showCover(ImageInfo info, boolean showPlay) {
    if (PatchProxy.isSupport(new Object[]{info, new Byte(showPlay ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
        22493, new Class[]{ImageInfo.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{info, new Byte(showPlay ? (byte) 1 : (byte) 0)}, this, quickRedirect,
          false, 22493, new Class[]{ImageInfo.class, boolean.class}, void.class);
    } else {
      coverLayout.setVisibility(View.VISIBLE);
      imageLoader.loadIntoView(coverImage, info, false);
      coverPlayButton.setVisibility(showPlay && !fullScreenFlag ? View.VISIBLE : View.GONE);
      ViewUtils.setVisibility(coverInfoLayout, showPlay ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * End of a video: hides the replay cover, re-registers the stop and reshow callbacks, restarts
   * the countdown at 5 and shows the inline or full-screen cover.
   */
  @Override
  public void showEndCover(CellRef cellRef, Article article) {
    if (PatchProxy.isSupport(new Object[]{cellRef, article}, this, quickRedirect, false, 22510,
        new Class[]{CellRef.class, Article.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{cellRef, article}, this, quickRedirect, false, 22510,
          new Class[]{CellRef.class, Article.class}, void.class);
    } else if (hasCallback()) {
      dismissNewCover();
      callback.unregisterStopEndCoverCallback();
      callback.unregisterReshowEndCoverCallback();
      endCoverCountdown = 5;
      this.endCoverData = article;
      // Detail page inline with auto-play blocked: the cover shows stopped at 0, the show event is
      // logged without auto-play and no countdown starts.
      if (!cellType) {
        AutoPlayManager autoPlayManager = callback.getVideoAutoPlayHelperDetail();
        if (autoPlayManager != null && autoPlayManager.isPlayBlocked() && !isFullScreen()) {
          endCoverCountdown = 0;
          callback.registerStopEndCoverCallback();
          callback.registerReshowEndCoverCallback();
          showEndCoverInfo(this.endCoverData);
          autoPlayManager.sendAutoNextShowEvent(appContext, fullScreenFlag, false);
          return;
        }
      }
      callback.registerStopEndCoverCallback();
      callback.registerReshowEndCoverCallback();
      if (isFullScreen()) {
        showFullScreenEndCover(this.endCoverData);
      } else {
        showEndCoverInfo(this.endCoverData);
      }
      if (!cellType) {
        AutoPlayManager autoPlayManager = callback.getVideoAutoPlayHelperDetail();
        if (autoPlayManager != null) {
          autoPlayManager.sendAutoNextShowEvent(appContext, fullScreenFlag, true);
        }
      }
      // The countdown runs on detail pages or in full screen; list cells shown inline get none.
      if (!cellType || isFullScreen()) {
        handler.postDelayed(endCoverCountdownTask, 1000L);
      }
    }
  }

  /**
   * After a resume the countdown stays at 0; only detail pages inline redraw the cover.
   */
  @Override
  public void showEndCoverOnResume(Article article) {
    if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 22517, new Class[]{Article.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 22517, new Class[]{Article.class},
          void.class);
    } else {
      endCoverCountdown = 0;
      if (!cellType && !isFullScreen()) {
        showEndCoverInfo(article);
      }
    }
  }

  /**
   * Creates and attaches the end-patch overlay once; while one exists, later calls do nothing.
   */
  @Override
  public void showEndPatchIfNeed(AdModel2 ad, boolean attachOnly, WeakReference<Context> reference) {
    if (PatchProxy.isSupport(new Object[]{ad, new Byte(attachOnly ? (byte) 1 : (byte) 0), reference}, this,
        quickRedirect, false, 22524, new Class[]{AdModel2.class, boolean.class, WeakReference.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{ad, new Byte(attachOnly ? (byte) 1 : (byte) 0), reference}, this,
          quickRedirect, false, 22524, new Class[]{AdModel2.class, boolean.class, WeakReference.class}, void.class);
    } else if (ad != null && patchView == null) {
      this.patchAd = ad;
      setIsPatchVideo(true, false);
      patchView = new AdOverlayView(appContext, ad, cellType, isFullScreen(), reference);
      patchView.setInfoListener(new EndPatchCallback(this));
      setAdTouchListener(ad);
      // attachOnly adds the overlay without skip setup or animations.
      if (attachOnly) {
        if (rootView != null) {
          ((ViewGroup) rootView).addView(patchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
      } else {
        if (rootView != null && patchView != null) {
          ((ViewGroup) rootView).addView(patchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          // The skip control shows on detail pages or in full screen.
          patchView.setSkipVisible(!cellType || fullScreenFlag);
        }
        // Ease-out curve shared by the zoom animations below.
        Interpolator interpolator = PathInterpolatorCompat.create(0.14F, 1.0F, 0.34F, 1.0F);
        if (ad.hasImage()) {
          dismissNewCover();
          ObjectAnimator animator = ObjectAnimator.ofFloat(patchView, "scale", new float[]{1.05F, 1.0F});
          animator.setInterpolator(interpolator);
          animator.setDuration(800L);
          animator.start();
        } else {
          dismissNewCover();
          endPatchRendered = false;
          // For engine types 1 and 2, or below API 17, the render-view zoom is started here 500 ms
          // later; other engines leave the zoom to onEndPatchRenderStart.
          if (engineType == 2 || engineType == 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            View target;
            if (renderView instanceof SSRenderTextureView) {
              target = (SSRenderTextureView) renderView;
            } else {
              target = (SSRenderSurfaceView) renderView;
            }
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.05F, 1.0F});
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.05F, 1.0F});
            scaleXAnimator.setInterpolator(interpolator);
            scaleYAnimator.setInterpolator(interpolator);
            scaleXAnimator.setDuration(800L);
            scaleYAnimator.setDuration(800L);
            AnimatorSet set = new AnimatorSet();
            handler.postDelayed(new PlayAnimatorRunnable(this, set, scaleXAnimator, scaleYAnimator), 500L);
          }
        }
      }
    }
  }

  @Override
  public void showHideBottomLayout(boolean show) {
  }

  /**
   * The retry control shows only when showRetry is set.
   */
  @Override
  public void showLiveError(String message, boolean showRetry) {
    if (PatchProxy.isSupport(new Object[]{message, new Byte(showRetry ? (byte) 1 : (byte) 0)}, this, quickRedirect,
        false, 22492, new Class[]{String.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{message, new Byte(showRetry ? (byte) 1 : (byte) 0)}, this, quickRedirect,
          false, 22492, new Class[]{String.class, boolean.class}, void.class);
    } else {
      liveErrorLayout.setVisibility(View.VISIBLE);
      liveErrorText.setText(message);
      ViewUtils.setVisibility(liveErrorRetry, !showRetry ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Shows the spinner and hides retry, share, play button and tool bar.
   */
  @Override
  public void showLoading() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22446, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22446, new Class[0], void.class);
    } else {
      loadingRetryLayout.setVisibility(View.VISIBLE);
      loadingView.setVisibility(View.VISIBLE);
      retryLayout.setVisibility(View.GONE);
      setBottomShareVisibility(View.GONE);
      if (playButton.getVisibility() == View.VISIBLE) {
        playButton.setVisibility(View.GONE);
      }
      if (toolBarLayout.getVisibility() == View.VISIBLE) {
        toolBarLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void showLoadingCover(ImageInfo info) {
    if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 22449, new Class[]{ImageInfo.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 22449, new Class[]{ImageInfo.class},
          void.class);
    } else {
      loadingCoverLayout.setVisibility(View.VISIBLE);
      AsyncImageUtils.displayImage(loadingCoverImage, info);
    }
  }

  /**
   * Moves the root into the group, detaching it from any previous parent first, since a view can
   * have only one parent.
   */
  @Override
  public void showMediaPlayer(ViewGroup group) {
    if (PatchProxy.isSupport(new Object[]{group}, this, quickRedirect, false, 22443, new Class[]{ViewGroup.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{group}, this, quickRedirect, false, 22443, new Class[]{ViewGroup.class},
          void.class);
    } else {
      if (rootView.getParent() != null) {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      }
      hasShown = true;
      group.addView(rootView);
      setVisibility(View.VISIBLE);
      coverLayout.setVisibility(View.GONE);
      imageLoader.resume();
    }
  }

  /**
   * Replay/share cover at the end; skipped while an ad button is bound. Logs replay and share show
   * events tagged list or detail, then uses the first image present: large list, detail video
   * image, middle image.
   */
  @Override
  public void showNewCover(Article article) {
    if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 22448, new Class[]{Article.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 22448, new Class[]{Article.class},
          void.class);
    } else if (!adButtonShowing) {
      coverData = article;
      if (hasCallback() && article != null) {
        String categoryLabel = callback.getCategoryLabel("show");
        JSONObject object = new JSONObject();
        try {
          if (cellType) {
            object.put("position", "list_video_over");
          } else {
            object.put("position", "detail_video_over");
          }
        } catch (Exception ignored) {
        }
        EventLogger2.onEvent(appContext, "replay", categoryLabel, article.mGroupId, 0L, object);
        EventLogger2.onEvent(appContext, "share", categoryLabel, article.mGroupId, 0L, object);
      }
      ViewUtils.setVisibility(coverLayout, View.GONE);
      dismissToolBar(false, true);
      if (article != null) {
        if (article.largeImageList != null) {
          AsyncImageUtils.displayImage(newCoverImage, article.largeImageList);
        } else if (article.detailVideoImage != null) {
          AsyncImageUtils.displayImage(newCoverImage, article.detailVideoImage);
        } else if (article.middleImage != null) {
          AsyncImageUtils.displayImage(newCoverImage, article.middleImage);
        }
        ViewUtils.setText(newCoverTitle, article.title);
        newCoverDuration.setText(ArticleImageUtils.formatDuration(article.videoDuration), false);
      }
      // Detail pages hide the cover title and duration and show the back button.
      if (!cellType) {
        ViewUtils.setVisibility(newCoverTitle, View.GONE);
        ViewUtils.setVisibility(newCoverDuration, View.GONE);
        ViewUtils.setVisibility(backButton, View.VISIBLE);
      }
      ViewUtils.setVisibility(playButton, View.GONE);
      setBottomShareVisibility(View.GONE);
      if (AppData.getInstance().getAbSettings().isVideoPlayerShare()) {
        ViewUtils.setVisibility(shareCoverLayout, View.VISIBLE);
      } else {
        ViewUtils.setVisibility(newCoverLayout, View.VISIBLE);
      }
    }
  }

  /**
   * The dialog cannot be cancelled by back; true only when this call put it on screen, and
   * creation errors give false.
   */
  @Override
  public boolean showNoWifiNoticeDialog(Context context) {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 22483, new Class[]{Context.class},
        boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 22483,
          new Class[]{Context.class}, boolean.class);
    } else if (context != null) {
      NightModeDialog.Builder builder = AppData.getInstance().createDialogBuilder(context);
      builder.setMessage(ResourceIds.string.no_wifi_message);
      builder.setPositiveButton(ResourceIds.string.no_wifi_continue, new NoWifiConfirmListener(this));
      builder.setNegativeButton(ResourceIds.string.no_wifi_cancel, new NoWifiCancelListener(this));
      builder.setCancelable(false);
      try {
        noWifiDialog = builder.create();
        if (noWifiDialog != null && !noWifiDialog.isShowing()) {
          noWifiDialog.show();
          result = true;
        }
      } catch (Exception ignored) {
      }
    }
    return result;
  }

  /**
   * The watermark shows only when the watermark setting is on and show is true.
   */
  @Override
  public void showOrHideWatermark(boolean show) {
    if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22447,
        new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22447,
          new Class[]{boolean.class}, void.class);
    } else if (AppData.getInstance().getAbSettings().isShowWaterMark()) {
      if (show) {
        ViewUtils.setVisibility(watermarkView, View.VISIBLE);
      } else {
        ViewUtils.setVisibility(watermarkView, View.GONE);
      }
    } else {
      ViewUtils.setVisibility(watermarkView, View.GONE);
    }
  }

  @Override
  public void showPatchRelativeView(boolean show) {
    if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22474,
        new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22474,
          new Class[]{boolean.class}, void.class);
    } else {
      adPatchPanel.setVisibility(show ? View.VISIBLE : View.GONE);
      adPatchLayout.setVisibility(!show ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void showPlayBtn(boolean show) {
    if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22431,
        new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22431,
          new Class[]{boolean.class}, void.class);
    } else {
      playButton.setVisibility(!show ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Shows a related article's image on the cover; ignored for non-articles, during an ad patch or
   * while an ad button is bound.
   */
  @Override
  public void showRelatedVideo(Object data, View view) {
    if (PatchProxy.isSupport(new Object[]{data, view}, this, quickRedirect, false, 22478,
        new Class[]{Object.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{data, view}, this, quickRedirect, false, 22478,
          new Class[]{Object.class, View.class}, void.class);
    } else if (data instanceof Article && !patchVideo && !adButtonShowing) {
      coverLayout.setVisibility(View.VISIBLE);
      Article article = (Article) data;
      imageLoader.loadIntoView(coverImage, article.largeImageList, false);
      coverPlayButton.setVisibility(directPlay ? View.GONE : View.VISIBLE);
      if (!coverPlayEnabled) {
        ViewUtils.setVisibility(coverPlayButton, View.GONE);
      }
      ViewUtils.setVisibility(coverInfoLayout, View.GONE);
    }
  }

  @Override
  public void showRetry() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22453, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22453, new Class[0], void.class);
    } else {
      loadingRetryLayout.setVisibility(View.VISIBLE);
      retryLayout.setVisibility(View.VISIBLE);
      loadingView.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the tool bar with progress and without hiding everything.
   */
  @Override
  public void showToolBar(boolean showPlay) {
    if (PatchProxy.isSupport(new Object[]{new Byte(showPlay ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
        22472, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(showPlay ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
          22472, new Class[]{boolean.class}, void.class);
    } else {
      showToolBar(showPlay, false, false);
    }
  }

  @Override
  public void showToolBar(boolean showPlay, boolean hideProgress, boolean hideAll) {
    if (PatchProxy.isSupport(new Object[]{new Byte(showPlay ? (byte) 1 : (byte) 0),
        new Byte(hideProgress ? (byte) 1 : (byte) 0), new Byte(hideAll ? (byte) 1 : (byte) 0)}, this, quickRedirect,
        false, 22471, new Class[]{boolean.class, boolean.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(showPlay ? (byte) 1 : (byte) 0),
          new Byte(hideProgress ? (byte) 1 : (byte) 0), new Byte(hideAll ? (byte) 1 : (byte) 0)}, this,
          quickRedirect, false, 22471, new Class[]{boolean.class, boolean.class, boolean.class}, void.class);
    } else {
      // Still preparing means a callback exists, is not prepared and the spinner shows.
      boolean preparing = callback != null && !callback.isPrepared() && loadingView.getVisibility() == View.VISIBLE;
      // The bar appears only for ordinary on-demand playback: not direct play, hide-all, ad patch,
      // live or still preparing.
      if (!directPlay && !hideAll && !patchVideo && !liveVideo && !preparing) {
        toolBarLayout.setVisibility(View.VISIBLE);
      } else {
        toolBarLayout.setVisibility(View.GONE);
      }
      liveLabelLayout.setVisibility(liveVideo ? View.VISIBLE : View.GONE);
      seekBar.setVisibility(hideProgress ? View.GONE : View.VISIBLE);
      if (fullScreenFlag) {
        setBottomShareVisibility(View.GONE);
      } else {
        setBottomShareVisibility(hideProgress ? View.GONE : View.VISIBLE);
      }
      durationText.setVisibility(hideProgress ? View.GONE : View.VISIBLE);
      positionText.setVisibility(hideProgress ? View.GONE : View.VISIBLE);
      fullScreenButton.setVisibility(hideProgress ? View.GONE : View.VISIBLE);
      // The partner image takes the progress row's place only when progress is hidden and a URL
      // was set.
      if (hideProgress && !StringUtils.isEmpty(thirdImageUrl)) {
        thirdImage.setVisibility(View.VISIBLE);
      } else {
        thirdImage.setVisibility(View.GONE);
      }
      seekProgressBar.setVisibility(View.GONE);
      if (fullScreenFlag) {
        topBarLayout.setVisibility(View.VISIBLE);
        if (patchVideo) {
          fullScreenTitleText.setVisibility(View.GONE);
        } else {
          fullScreenTitleText.setVisibility(View.VISIBLE);
        }
      } else if (hideAll) {
        topBarLayout.setVisibility(View.GONE);
      }
      // While the loading/retry layer shows, the play button stays hidden; with the patch setting
      // on, ad patches hide it as well.
      if (AppData.getInstance().isHidePlayIconOnPatch()) {
        playButton.setVisibility(showPlay && !patchVideo && loadingRetryLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
      } else {
        playButton.setVisibility(showPlay && loadingRetryLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
      }
      if (!cellType && !fullScreenFlag) {
        if (!ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn) && !hideAll) {
          closeButton.setVisibility(View.VISIBLE);
        }
        backButton.setVisibility(!hideAll ? View.VISIBLE : View.GONE);
      }
    }
  }

  /**
   * Built on first use, then reused. The bar gets 100 * position / duration, so 45000 of 180000 ms
   * gives 25. Returns true only when this call put the dialog on screen; a duration of 0 or less
   * shows nothing.
   */
  @Override
  public boolean showTouchProgress(Context context, boolean forward, long position, long duration) {
    boolean result;
    if (PatchProxy.isSupport(new Object[]{context, new Byte(forward ? (byte) 1 : (byte) 0), new Long(position),
        new Long(duration)}, this, quickRedirect, false, 22482,
        new Class[]{Context.class, boolean.class, long.class, long.class}, boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[]{context, new Byte(forward ? (byte) 1 : (byte) 0),
          new Long(position), new Long(duration)}, this, quickRedirect, false, 22482,
          new Class[]{Context.class, boolean.class, long.class, long.class}, boolean.class);
    } else if (context != null && duration > 0L) {
      if (touchDialog == null || touchDialogFirst) {
        touchDialogFirst = false;
        View view = LayoutInflater.from(context).inflate(ResourceIds.layout.progress_dialog, null);
        touchProgress = (ProgressBar) view.findViewById(ResourceIds.id.touch_progress);
        touchPositionText = (TextView) view.findViewById(ResourceIds.id.touch_position);
        touchDurationText = (TextView) view.findViewById(ResourceIds.id.touch_duration);
        touchIcon = (ImageView) view.findViewById(ResourceIds.id.touch_icon);
        touchDialog = new Dialog(context, ResourceIds.style.video_dialog);
        touchDialog.setContentView(view);
        touchDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        touchDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        touchDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        touchDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = touchDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        touchDialog.getWindow().setAttributes(attributes);
      }
      if (touchProgress != null) {
        touchProgress.setProgress((int) (100L * position / duration));
      }
      if (touchPositionText != null) {
        touchPositionText.setText(formatTime(position));
      }
      if (touchDurationText != null) {
        touchDurationText.setText(" / " + formatTime(duration));
      }
      if (touchIcon != null) {
        if (forward) {
          touchIcon.setBackgroundResource(ResourceIds.drawable.forward_icon);
        } else {
          touchIcon.setBackgroundResource(ResourceIds.drawable.backward_icon);
        }
      }
      try {
        if (!touchDialog.isShowing()) {
          touchDialog.show();
          return true;
        }
      } catch (Exception ignored) {
      }
      result = false;
    } else {
      result = false;
    }
    return result;
  }

  /**
   * Rebuilt on first use, then reused. The bar gets the raw value, while the text is clamped to
   * 0..100 and a clamped 0 picks the mute icon. Returns true only when this call put the dialog on
   * screen.
   */
  @Override
  public boolean showVolume(Context context, int volume) {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[]{context, new Integer(volume)}, this, quickRedirect, false, 22424,
        new Class[]{Context.class, int.class}, boolean.class)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(volume)}, this, quickRedirect,
          false, 22424, new Class[]{Context.class, int.class}, boolean.class);
    } else if (context != null) {
      if (volumeDialog == null || volumeDialogFirst) {
        volumeDialogFirst = false;
        View view = LayoutInflater.from(context).inflate(ResourceIds.layout.volume_dialog, null);
        volumeProgress = (ProgressBar) view.findViewById(ResourceIds.id.volume_progress);
        volumeText = (TextView) view.findViewById(ResourceIds.id.volume_text);
        volumeIcon = (ImageView) view.findViewById(ResourceIds.id.volume_icon);
        volumeDialog = new Dialog(context, ResourceIds.style.video_dialog);
        volumeDialog.setContentView(view);
        volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        volumeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = volumeDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        volumeDialog.getWindow().setAttributes(attributes);
      }
      if (volumeProgress != null) {
        volumeProgress.setProgress(volume);
      }
      if (volumeText != null) {
        if (volume > 100) {
          volume = 100;
        }
        if (volume < 0) {
          volume = 0;
        }
        volumeText.setText(volume + "%");
      }
      if (volumeIcon != null) {
        if (volume > 0) {
          volumeIcon.setBackgroundResource(ResourceIds.drawable.volume_icon);
        } else {
          volumeIcon.setBackgroundResource(ResourceIds.drawable.mute_icon);
        }
      }
      try {
        if (!volumeDialog.isShowing()) {
          volumeDialog.show();
          result = true;
        }
      } catch (Exception ignored) {
      }
    }
    return result;
  }

  /**
   * Stops the countdown at 0 and writes the stopped text into both covers' countdown labels, if
   * either cover is up.
   */
  @Override
  public void stopAutoPlayEndCover() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22515, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22515, new Class[0], void.class);
    } else if (isBottomCoverShowing() || isEndCoverVisible()) {
      String text = appContext.getString(ResourceIds.string.countdown_stopped);
      handler.removeCallbacks(endCoverCountdownTask);
      endCoverCountdown = 0;
      int length = text.length();
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      builder.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(ResourceIds.color.countdown_text)),
          0, length, 33);
      ViewUtils.setText(fullScreenEndCoverCountdownText, builder);
      ViewUtils.setText(endCoverCountdownText, builder);
    }
  }

  /**
   * Ad patches always hide the title; list cells of types 2 and 5 hide it too; otherwise it
   * follows visible.
   */
  @Override
  public void trySetTitleVisiable(boolean visible) {
    if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22477,
        new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
          22477, new Class[]{boolean.class}, void.class);
    } else if (patchVideo) {
      titleText.setVisibility(View.GONE);
    } else if (titleText != null) {
      if (cellType && (outerVideoCellType == 2 || outerVideoCellType == 5)) {
        titleText.setVisibility(View.GONE);
      } else {
        titleText.setVisibility(!visible ? View.GONE : View.VISIBLE);
      }
    }
  }

  /**
   * Negative time left becomes 0. The skip count never exceeds the time left: 3 left with 5 to
   * skip shows 3. At 0 the plain skip text with an arrow appears.
   */
  @Override
  public void updateAdLeftTime(int leftTime, int skipTime) {
    if (PatchProxy.isSupport(new Object[]{new Integer(leftTime), new Integer(skipTime)}, this, quickRedirect, false,
        22437, new Class[]{int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(leftTime), new Integer(skipTime)}, this, quickRedirect, false,
          22437, new Class[]{int.class, int.class}, void.class);
    } else {
      if (leftTime < 0) {
        leftTime = 0;
      }
      // The skip time rides on adPatchLayout's tag, whose click listener is SkipAdClickListener.
      adPatchLayout.setTag(Integer.valueOf(skipTime));
      adLeftTimeText.setText(String.valueOf(leftTime));
      if (skipTime > 0) {
        adSkipText.setText(appContext.getResources().getString(ResourceIds.string.ad_skip_countdown,
            Integer.valueOf(skipTime > leftTime ? leftTime : skipTime)));
        adSkipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      } else {
        adSkipText.setText(appContext.getResources().getString(ResourceIds.string.ad_skip));
        adSkipText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            ThemeResources.resolveColorId(ResourceIds.drawable.ad_skip_arrow, nightMode), 0);
        adSkipText.setCompoundDrawablePadding(10);
      }
    }
  }

  @Override
  public void updateAdPatchVideoPanel(boolean show) {
    if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22484,
        new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 22484,
          new Class[]{boolean.class}, void.class);
    } else if (show) {
      adPatchPanel.setVisibility(View.VISIBLE);
      adPatchLayout.setVisibility(View.VISIBLE);
    } else {
      adPatchPanel.setVisibility(View.GONE);
      adPatchLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Restyles the inline title: 5 dp extra line spacing, the given appearance, white text (-1), 15
   * and 12 dp padding and 17 sp size.
   */
  @Override
  public void useNewUi(int textAppearance) {
    if (PatchProxy.isSupport(new Object[]{new Integer(textAppearance)}, this, quickRedirect, false, 22403,
        new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(textAppearance)}, this, quickRedirect, false, 22403,
          new Class[]{int.class}, void.class);
    } else if (titleText != null) {
      titleText.setLineSpacing(ViewUtils.dipToFloat(appContext, 5.0F), 1.0F);
      titleText.setTextAppearance(appContext, textAppearance);
      titleText.setTextColor(-1);
      titleText.setPadding((int) ViewUtils.dipToPx(appContext, 15.0F), (int) ViewUtils.dipToPx(appContext, 12.0F),
          (int) ViewUtils.dipToPx(appContext, 15.0F), -3);
      titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
    }
  }

  /**
   * Control lookups cached in the root's tag by bindViews; one field per bound view.
   */
  static class ViewHolder {
    IRenderView renderView;
    TextView backButton;
    ImageView watermarkView;
    ImageView closeButton;
    View topBarLayout;
    ImageView moreButton;
    TextView titleText;
    TextView fullScreenTitleText;
    TextView timeText;
    ImageView batteryIcon;
    View toolBarLayout;
    ImageView playButton;
    ImageView bottomShareButton;
    ImageView bottomDownloadButton;
    ImageView shareContainer;
    SeekBar seekBar;
    ProgressBar seekProgressBar;
    TextView durationText;
    TextView positionText;
    AsyncImageView thirdImage;
    View loadingRetryLayout;
    ImageView fullScreenButton;
    View loadingView;
    View retryLayout;
    ImageView retryIcon;
    TextView retryText;
    RelativeLayout coverLayout;
    ImageView coverImage;
    TextView coverPlayButton;
    ImageView coverIcon;
    TextView goLandingButton;
    RelativeLayout loadingCoverLayout;
    AsyncImageView loadingCoverImage;
    RelativeLayout infoLayout;
    TextView infoTitleText;
    TextView infoDescText;
    AsyncImageView infoImage;
    CircleView infoCircleView;
    TextView infoActionText;
    View endCoverLayout;
    TextView endCoverCountdownText;
    TextView endCoverTitleText;
    AsyncImageView endCoverImage;
    TextView endCoverActionText;
    ImageView endCoverIcon;
    View fullScreenEndCoverLayout;
    TextView fullScreenEndCoverCountdownText;
    TextView fullScreenEndCoverTitleText;
    AsyncImageView fullScreenEndCoverImage;
    TextView fullScreenEndCoverActionText;
    ImageView fullScreenEndCoverIcon;
    View newCoverLayout;
    DrawableButton replayButton;
    DrawableButton newCoverShareButton;
    AsyncImageView newCoverImage;
    TextView newCoverTitle;
    DrawableButton newCoverDuration;
    View shareCoverLayout;
    AlphaImageView firstShareIcon;
    AlphaImageView secondShareIcon;
    AlphaImageView thirdShareIcon;
    AlphaImageView fourthShareIcon;
    View shareCoverReplay;
    View adPatchLayout;
    TextView adLeftTimeText;
    TextView adSkipText;
    View adSkipSeparator;
    View adPatchPanel;
    ImageView adPatchFullScreenIcon;
    View adPatchFullScreenLayout;
    View liveLabelLayout;
    DrawableButton liveLabelButton;
    ImageView liveFullScreenIcon;
    AdButtonLayout adButtonLayout;
    View liveErrorLayout;
    TextView liveErrorText;
    View coverInfoLayout;
    View liveErrorRetry;
    TextView clarityText;
    ViewGroup clarityContainer;
    View awardToastLayout;
    TextView awardToastText;
  }

  /**
   * Keeps the layout only through a weak reference, so the registration on the app context does
   * not hold the layout strongly.
   */
  private static class BatteryReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect quickRedirect;
    WeakReference<MediaViewLayout> ownerRef;

    public void bindOwner(MediaViewLayout owner) {
      if (PatchProxy.isSupport(new Object[]{owner}, this, quickRedirect, false, 22588,
          new Class[]{MediaViewLayout.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{owner}, this, quickRedirect, false, 22588,
            new Class[]{MediaViewLayout.class}, void.class);
      } else {
        ownerRef = new WeakReference<>(owner);
      }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, 22589,
          new Class[]{Context.class, Intent.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{context, intent}, this, quickRedirect, false, 22589,
            new Class[]{Context.class, Intent.class}, void.class);
      } else if (ownerRef != null) {
        MediaViewLayout owner = ownerRef.get();
        if (owner != null) {
          ImageView batteryIcon = owner.batteryIcon;
          if (batteryIcon != null) {
            boolean nightMode = owner.nightMode;
            // level * 100 / scale in integer math: level 45 of scale 100 gives 45, drawn with the
            // 40 icon; exactly 100 gets the full icon.
            int level = intent.getExtras().getInt("level") * 100 / intent.getExtras().getInt("scale");
            if (level == 100) {
              batteryIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.battery_full, nightMode));
            } else if (level < 100 && level >= 80) {
              batteryIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.battery_80, nightMode));
            } else if (level < 80 && level >= 60) {
              batteryIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.battery_60, nightMode));
            } else if (level < 60 && level >= 40) {
              batteryIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.battery_40, nightMode));
            } else if (level < 40 && level >= 10) {
              batteryIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.battery_10, nightMode));
            } else if (level < 10) {
              batteryIcon.setImageResource(ThemeResources.resolveColorId(ResourceIds.drawable.battery_low, nightMode));
            }
            Logger.debug("MediaViewLayout", "battery:" + level);
          }
        }
      }
    }
  }

  // Moves the view out of sight by its own width once it has been laid out.
  private static class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect quickRedirect;
    private WeakReference<View> viewRef;

    LayoutWidthListener(View view) {
      viewRef = new WeakReference<>(view);
    }

    @Override
    public void onGlobalLayout() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 22587, new Class[0], void.class)) {
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 22587, new Class[0], void.class);
      } else {
        View view = viewRef.get();
        // Waits for a non-zero width, then detaches itself so later layouts do not move the list
        // out again.
        if (view != null && view.getWidth() > 0) {
          com.nineoldandroids.view.ViewHelper.setTranslationX(view, view.getWidth());
          view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
      }
    }
  }

  /**
   * When the window stops being visible and the render view is not shown, auto-rotation is turned
   * off.
   */
  private static class WindowVisibilityListener implements IRenderView.WindowVisibilityChangedListener {
    public static ChangeQuickRedirect quickRedirect;
    private WeakReference<MediaViewLayout> ownerRef;

    WindowVisibilityListener(MediaViewLayout owner) {
      ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
      if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22591,
          new Class[]{int.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 22591,
            new Class[]{int.class}, void.class);
      } else {
        MediaViewLayout owner = ownerRef.get();
        if (owner != null && visibility != View.VISIBLE
            && (owner.renderView.getView() == null || !owner.renderView.getView().isShown())) {
          owner.disableAutoRotate();
        }
      }
    }
  }

  /**
   * On regaining focus, asks the render view to lay out again.
   */
  @TargetApi(18)
  private static class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public static ChangeQuickRedirect quickRedirect;
    private WeakReference<IRenderView> renderViewRef;

    WindowFocusListener(IRenderView renderView) {
      renderViewRef = new WeakReference<>(renderView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
      if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
          22590, new Class[]{boolean.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
            22590, new Class[]{boolean.class}, void.class);
      } else {
        IRenderView renderView = renderViewRef.get();
        if (renderView != null && hasFocus && renderView != null && renderView.getView() != null) {
          renderView.getView().requestLayout();
        }
      }
    }
  }
}
