/*
 * Hosts a web page inside a registry-supplied browser fragment and wraps it in a configurable
 * frame: the back and close buttons, title bar, status bar, screen orientation and swipe-to-close
 * behaviour are all driven by intent extras. onCreate reads the status-bar extras before
 * delegating to the superclass, and init reads the remaining extras, styles the buttons, and packs
 * the URL and ad/tracking extras into a Bundle for the fragment. The fragment is held only through
 * a weak reference, and every helper that talks to it re-reads that reference and checks it for
 * null. Back navigation first tries the fragment's WebView history and otherwise finishes the
 * activity, reopening the app's launch activity when this was the task root.
 */
package com.ss.android.newmedia.activity.browser;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.bytedance.frameworks.registry.KeyedRegistry;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;
import com.ss.android.ImageStatsService;
import com.ss.android.common.R;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.common.util.StatusBarHelper.StatusBarBuilder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.PlaceholderModel;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.newmedia.listener.ArticleCallback;
import com.ss.android.newmedia.listener.SwipeConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrowserActivity extends SwipeBackActivity implements SwipeConfig, ArticleCallback, BrowserCallbacks {
   /**
    * Every method below first asks PatchProxy.isSupport with this field and a per-method number;
    * when that returns true, PatchProxy.accessDispatch runs in place of the method body with the
    * same arguments and return type, so the real logic sits in the else branch.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * One listener instance is shared by the back button, the close button and the title bar's
    * right button, all wired in init.
    */
   private View.OnClickListener clickListener = new BrowserClickListener(this);
   /**
    * Set from the "hide_more" extra; when true, init makes the right title-bar button INVISIBLE,
    * so it keeps its space, but only on the path where the URL is valid.
    */
   private boolean hideMore = false;
   /**
    * True only when the intent asks for "hide_status_bar" and the device runs Android M or later;
    * it turns on immersive content, pushes the back button below the status bar, forces the title
    * bar hidden and lets setProgressVisible change the status bar icon colour.
    */
   private boolean hideStatusBar;
   /**
    * The fragment itself belongs to the FragmentManager; this weak reference can be null before
    * init or empty after collection, which is why every accessor checks both.
    */
   private WeakReference<BrowserEvent> mFragmentRef;
   protected String mPageTitle = "";
   /**
    * Only "black" and "white" are acted on, and only on Android M or later (see
    * getImmersedStatusBarConfig).
    */
   private String mStatusBarBackground;
   private String mStatusBarColor;
   private String screenContext;
   private String screenName;
   /**
    * Together with swipeMode, this decides useSwipe and useSwipeRight.
    */
   private boolean swipeEnabled = false;
   private int swipeMode = 0;
   private String backButtonColor;
   ImageView closeButton;
   /**
    * When true, back presses skip the WebView history and leave the page at once; init seeds it
    * from the intent, and choosing the "close" or "down_arrow" icon forces it to true.
    */
   private boolean backDisableHistory = false;
   private TextView backButton;
   private View bottomBar;
   String backButtonIcon;
   /**
    * Default 1 maps to portrait in setScreenOrientation; init sets it to 0 (sensor) whenever an ad
    * id greater than zero is supplied.
    */
   private int orientation = 1;
   PopupMenu.OnMenuItemClickListener menuItemListener = new BrowserMenuListener(this);
   /**
    * init fills this with the four default entries in menu order; setOperationButtons can later
    * swap in a caller's list.
    */
   List<OperationButton> operationButtons;

   /**
    * Acts only when the intent carries the boolean flag; it posts an empty PlaceholderModel on the
    * MessageBus and logs a "fixed_notify_click" event with the click-position extra, and any
    * exception from either step is printed, not thrown.
    */
   private void handleRedpacketNotification(Intent intent) {
      if(PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 18676, new Class[]{Intent.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 18676, new Class[]{Intent.class}, Void.TYPE);
      } else if(intent != null && intent.getBooleanExtra("extra_from_redpacket_notification", false)) {
         try {
            PlaceholderModel event = new PlaceholderModel();
            MessageBus.post(event);
            EventLogger.onEvent("fixed_notify_click", "click_position", intent.getStringExtra("extra_redpacket_notification_click_position"));
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

   }

   /**
    * Called right after WebView.goBack in onBackPressed, so the fragment reloads the page it
    * returned to, but only while the fragment reports itself active.
    */
   private void notifyFragmentWentBack() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18679, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18679, new Class[0], Void.TYPE);
      } else {
         BrowserEvent browserEvent = null;
         if(this.mFragmentRef != null) {
            browserEvent = this.mFragmentRef.get();
         }

         if(browserEvent != null && browserEvent.isActive()) {
            browserEvent.reload();
         }
      }

   }

   /**
    * Only a registered BrowserDepend that is also a BrowserComponentProvider yields a fragment;
    * any other implementation gives null, the same as no registration at all.
    */
   public BrowserEvent createFragment() {
      BrowserEvent browserEvent;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18666, new Class[0], BrowserEvent.class)) {
         browserEvent = (BrowserEvent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18666, new Class[0], BrowserEvent.class);
      } else {
         // Returns null when the app registered no browser provider (BrowserDepend).
         com.ss.android.BrowserDepend browserDepend = KeyedRegistry.get(com.ss.android.BrowserDepend.class);
         if(browserDepend instanceof com.ss.android.BrowserComponentProvider) {
            browserEvent = ((com.ss.android.BrowserComponentProvider)browserDepend).getBrowserEvent();
         } else {
            browserEvent = null;
         }
      }

      return browserEvent;
   }

   /**
    * init calls this with the orientation field, so an intent with ad_id 7 arrives here as mode 0
    * even when it also asked for orientation 1.
    */
   public void setScreenOrientation(int mode) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(mode)}, this, changeQuickRedirect, false, 18665, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(mode)}, this, changeQuickRedirect, false, 18665, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         // Maps the app's mode onto Android orientation constants: 0 and unknown values go to
         // (sensor), 1 to portrait, 2 to landscape.
         switch(mode) {
         case 0:
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            break;
         case 1:
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
         case 2:
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
         default:
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
         }

      }
   }

   /**
    * Shows a toast carrying the given icon and text resources; copyToClipboard uses it to confirm
    * a copy.
    */
   void applyTopPadding(int iconRes, int textRes) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(iconRes), Integer.valueOf(textRes)}, this, changeQuickRedirect, false, 18673, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(iconRes), Integer.valueOf(textRes)}, this, changeQuickRedirect, false, 18673, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         ViewUtils.displayToastWithIcon(this, iconRes, textRes);
      }

   }

   /**
    * Stores the caller's list reference as given, replacing the defaults that init built.
    */
   @Override
   public void setOperationButtons(List<BrowserActivity.OperationButton> buttons) {
      this.operationButtons = buttons;
   }

   /**
    * Has an effect only in immersive status-bar mode, where the flag is passed straight on as the
    * light-status-bar-icon setting for the window.
    */
   @Override
   public void setProgressVisible(boolean enabled) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 18683, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 18683, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else if(this.hideStatusBar) {
         StatusBarHelper.setLightStatusBarIcon(this.getWindow(), enabled);
      }

   }

   /**
    * Empty or null URLs are ignored. A fragment that implements FragmentCallback loads the URL
    * itself; otherwise the URL goes out as an ACTION_VIEW intent.
    */
   void openExternalUrl(String url) {
      if(PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 18668, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 18668, new Class[]{String.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(url)) {
         BrowserEvent browserEvent = null;
         if(this.mFragmentRef != null) {
            browserEvent = this.mFragmentRef.get();
         }

         if(browserEvent instanceof BrowserActivity.FragmentCallback) {
            ((BrowserActivity.FragmentCallback)browserEvent).loadUrl(url);
         } else {
            // startActivity throws when no app can handle the intent; the exception is printed, so
            // the call just does nothing.
            try {
               Intent intent = new Intent();
               intent.setData(Uri.parse(url));
               intent.setAction("android.intent.action.VIEW");
               this.startActivity(intent);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }

   }

   /**
    * Stores the flag onBackPressed checks; setUrl passes true for the "close" and "down_arrow"
    * icons.
    */
   @Override
   public void setToolbarVisible(boolean disableHistory) {
      this.backDisableHistory = disableHistory;
   }

   /**
    * Supplies the default for the "key_hide_bar" extra in init; a subclass can override it to hide
    * the bar when the intent says nothing.
    */
   public boolean shouldHideBar() {
      return false;
   }

   /**
    * Empty text is ignored; otherwise the text goes to the clipboard with an empty label and a
    * "copied" toast with an icon confirms it.
    */
   void copyToClipboard(String text) {
      if(PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 18671, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 18671, new Class[]{String.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(text)) {
         ClipboardCompat.setText(this, "", text);
         this.applyTopPadding(R.drawable.ic_copy_success, R.string.toast_copied);
      }

   }

   /**
    * mNightModeOverlay is an inherited view; setting it to GONE removes it from layout as well as
    * hiding it.
    */
   public void hideNightModeOverlay() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18661, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18661, new Class[0], Void.TYPE);
      } else {
         ViewUtils.setViewVisibility(this.mNightModeOverlay, View.GONE);
      }

   }

   /**
    * Tints the back button's left compound drawable and the close button's image with SRC_IN,
    * using "white" or "black". Any other non-empty value reapplies the drawables unchanged but is
    * still stored in backButtonColor; an empty value changes nothing.
    */
   @Override
   public void setTitle(String color) {
      if(PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, 18680, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, 18680, new Class[]{String.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(color)) {
         // Index 0 of getCompoundDrawables is the left drawable, where setUrl places the back
         // icon.
         Drawable drawable1 = this.backButton.getCompoundDrawables()[0];
         if(drawable1 != null) {
            if("white".equals(color)) {
               drawable1.setColorFilter(this.getResources().getColor(R.color.back_button_white), PorterDuff.Mode.SRC_IN);
            } else if("black".equals(color)) {
               drawable1.setColorFilter(this.getResources().getColor(R.color.back_button_black), PorterDuff.Mode.SRC_IN);
            }

            // Setting the drawable again makes the button pick up the colour filter just applied.
            this.backButton.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
         }

         Drawable drawable2 = this.closeButton.getDrawable();
         if(drawable2 != null) {
            if("white".equals(color)) {
               drawable2.setColorFilter(this.getResources().getColor(R.color.back_button_white), PorterDuff.Mode.SRC_IN);
            } else if("black".equals(color)) {
               drawable2.setColorFilter(this.getResources().getColor(R.color.back_button_black), PorterDuff.Mode.SRC_IN);
            }

            this.closeButton.setImageDrawable(drawable2);
         }

         // The colour is stored only after both buttons are handled, so the field always holds the
         // last non-empty request.
         this.backButtonColor = color;
      }

   }

   /**
    * Passes a back-icon tap to the fragment only when it implements FragmentCallback; otherwise
    * the tap is dropped.
    */
   void onFragmentBackClick() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18667, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18667, new Class[0], Void.TYPE);
      } else {
         BrowserEvent browserEvent = null;
         if(this.mFragmentRef != null) {
            browserEvent = this.mFragmentRef.get();
         }

         if(browserEvent instanceof BrowserActivity.FragmentCallback) {
            ((BrowserActivity.FragmentCallback)browserEvent).onBackIconClick();
         }
      }

   }

   /**
    * Swaps the back button's left drawable by name. "close" and "down_arrow" also make back leave
    * the page at once and hide the separate close button; "back_arrow" keeps the close button and
    * the history setting; unknown or empty names change nothing.
    */
   @Override
   public void setUrl(String icon) {
      if(PatchProxy.isSupport(new Object[]{icon}, this, changeQuickRedirect, false, 18681, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{icon}, this, changeQuickRedirect, false, 18681, new Class[]{String.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(icon)) {
         if("back_arrow".equals(icon)) {
            this.backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
         } else if("close".equals(icon)) {
            this.backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0);
            // Passing true here sets backDisableHistory, so onBackPressed will call onBackBtnClick
            // at once.
            this.setToolbarVisible(true);
            ViewUtils.setViewVisibility(this.closeButton, View.GONE);
         } else if("down_arrow".equals(icon)) {
            this.backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_down_arrow, 0, 0, 0);
            this.setToolbarVisible(true);
            ViewUtils.setViewVisibility(this.closeButton, View.GONE);
         }
      }

   }

   /**
    * Moves the back button to a corner of its RelativeLayout parent: 9, 10, 11 and 12 are
    * RelativeLayout's ALIGN_PARENT_LEFT, TOP, RIGHT and BOTTOM.
    */
   @Override
   public void setShareUrl(String position) {
      if(PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 18682, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 18682, new Class[]{String.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(position)) {
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.backButton.getLayoutParams();
         if("top_left".equals(position)) {
            // Each branch sets its two edges and clears the opposite two, because addRule with an
            // anchor of 0 removes that rule; without clearing, a button moved from left to right
            // would keep both side rules and stretch.
            layoutParams.addRule(9);
            layoutParams.addRule(10);
            layoutParams.addRule(11, 0);
            layoutParams.addRule(12, 0);
         } else if("top_right".equals(position)) {
            layoutParams.addRule(11);
            layoutParams.addRule(10);
            layoutParams.addRule(9, 0);
            layoutParams.addRule(12, 0);
         } else if("bottom_left".equals(position)) {
            layoutParams.addRule(9);
            layoutParams.addRule(12);
            layoutParams.addRule(11, 0);
            layoutParams.addRule(10, 0);
         } else if("bottom_right".equals(position)) {
            layoutParams.addRule(11);
            layoutParams.addRule(12);
            layoutParams.addRule(9, 0);
            layoutParams.addRule(10, 0);
         }

         // Setting the params again triggers a new layout with the changed rules; unknown position
         // names reach here with the params unchanged.
         this.backButton.setLayoutParams(layoutParams);
      }

   }

   /**
    * True only when the fragment is present, implements FragmentCallback and reports web history
    * to go back to; every other case gives false.
    */
   boolean canFragmentGoBack() {
      boolean result = false;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18669, new Class[0], Boolean.TYPE)) {
         result = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18669, new Class[0], Boolean.TYPE)).booleanValue();
      } else {
         BrowserEvent browserEvent = null;
         if(this.mFragmentRef != null) {
            browserEvent = this.mFragmentRef.get();
         }

         if(browserEvent instanceof BrowserActivity.FragmentCallback && ((BrowserActivity.FragmentCallback)browserEvent).canGoBackInWeb()) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Stops the fragment's current page load, but only while the fragment is present and active.
    */
   void pauseFragment() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18670, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18670, new Class[0], Void.TYPE);
      } else {
         BrowserEvent browserEvent = null;
         if(this.mFragmentRef != null) {
            browserEvent = this.mFragmentRef.get();
         }

         if(browserEvent != null && browserEvent.isActive()) {
            browserEvent.stopLoading();
         }
      }

   }

   /**
    * Builds the status-bar setup from the three fields set in onCreate. In immersive mode, content
    * draws under an immersed-colour bar. Otherwise the background is black or white on Android M
    * or later; before M, or when no background was asked for, it is white.
    */
   @Override
   public StatusBarBuilder getImmersedStatusBarConfig() {
      StatusBarBuilder statusBarBuilder;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18662, new Class[0], StatusBarBuilder.class)) {
         statusBarBuilder = (StatusBarBuilder)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18662, new Class[0], StatusBarBuilder.class);
      } else {
         statusBarBuilder = new StatusBarBuilder();
         if(this.hideStatusBar) {
            statusBarBuilder.setImmersiveContent(true).setStatusBarColorRes(R.color.status_bar_immersed);
         }

         // "black" sets the light-status-bar flag so the system draws dark icons on a light bar;
         // "white" clears it; any other value leaves the builder's default.
         if(!StringUtils.isEmpty(this.mStatusBarColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if("black".equals(this.mStatusBarColor)) {
               statusBarBuilder.setLightStatusBarFlag(true);
            } else if("white".equals(this.mStatusBarColor)) {
               statusBarBuilder.setLightStatusBarFlag(false);
            }
         }

         if(!this.hideStatusBar) {
            // On M or later, a background other than "black" or "white" sets no colour at all,
            // while an empty one falls to the white default below.
            if(!StringUtils.isEmpty(this.mStatusBarBackground) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               if("black".equals(this.mStatusBarBackground)) {
                  statusBarBuilder.setStatusBarColorRes(R.color.status_bar_black);
               } else if("white".equals(this.mStatusBarBackground)) {
                  statusBarBuilder.setStatusBarColorRes(R.color.status_bar_white);
               }
            } else {
               statusBarBuilder.setStatusBarColorRes(R.color.status_bar_white);
            }
         }
      }

      return statusBarBuilder;
   }

   @Override
   public final int getLayout() {
      return R.layout.activity_browser;
   }

   /**
    * Returns null when there is no fragment or it is not active; onBackPressed then treats the
    * page as having no history.
    */
   WebView getFragmentWebView() {
      WebView webView;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18675, new Class[0], WebView.class)) {
         webView = (WebView)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18675, new Class[0], WebView.class);
      } else {
         BrowserEvent browserEvent;
         if(this.mFragmentRef != null) {
            browserEvent = this.mFragmentRef.get();
         } else {
            browserEvent = null;
         }

         if(browserEvent != null && browserEvent.isActive()) {
            webView = browserEvent.getWebView();
         } else {
            webView = null;
         }
      }

      return webView;
   }

   /**
    * The order matters: views are looked up first, the intent is read, orientation and the default
    * menu are set, then super.init runs, and only after that are the back button's icon, colour
    * and position applied and the fragment created.
    */
   @Override
   public void init() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18664, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18664, new Class[0], Void.TYPE);
      } else {
         this.backButton = (TextView)this.findViewById(R.id.back_button);
         this.backButton.setOnClickListener(this.clickListener);
         this.bottomBar = this.findViewById(R.id.bottom_bar);
         this.closeButton = (ImageView)this.findViewById(R.id.close_button);
         this.closeButton.setOnClickListener(this.clickListener);
         // These locals hold the intent's values with the same defaults used when the intent is
         // null, so the rest of init runs the same way with no intent.
         boolean hideBar = false;
         boolean showToolbar = false;
         long adId = 0L;
         String referer = null;
         boolean fromPictureDetailAd = false;
         String appPackageName = null;
         boolean useWebViewTitle = false;
         String pictureDetailAdEvent = null;
         String downloadAppName = null;
         String downloadAppExtra = null;
         String downloadAppLogExtra = null;
         boolean supportDownload = false;
         String gdLabel = null;
         int appAdFrom = 0;
         int linkMode = 0;
         String appAdEvent = "";
         String downloadUrl = null;
         String deeplinkOpenUrl = "";
         String deeplinkWebUrl = "";
         String deeplinkWebTitle = "";
         String gdExtJson = null;
         String webViewTrackKey = null;
         String wapHeaders = null;
         String backButtonPosition = null;
         boolean fromAppAd = false;
         boolean noHwAcceleration = false;
         Intent intent = this.getIntent();
         String url = null;
         if(intent != null) {
            url = intent.getDataString();
            showToolbar = intent.getBooleanExtra("show_toolbar", false);
            this.swipeEnabled = intent.getBooleanExtra("use_swipe", false);
            this.swipeMode = intent.getIntExtra("swipe_mode", 0);
            referer = intent.getStringExtra("referer");
            this.orientation = intent.getIntExtra("orientation", 1);
            this.screenName = intent.getStringExtra("screen_name");
            this.screenContext = intent.getStringExtra("screen_context");
            adId = intent.getLongExtra("ad_id", 0L);
            // Any positive ad id overrides the requested orientation with 0, which
            // setScreenOrientation maps to sensor rotation.
            if(adId > 0L) {
               this.orientation = 0;
            }

            appPackageName = intent.getStringExtra("bundle_app_package_name");
            useWebViewTitle = intent.getBooleanExtra("bundle_user_webview_title", false);
            fromPictureDetailAd = intent.getBooleanExtra("bundle_is_from_picture_detail_ad", false);
            pictureDetailAdEvent = intent.getStringExtra("bundle_picture_detail_ad_event");
            fromAppAd = intent.getBooleanExtra("bundle_is_from_app_ad", false);
            appAdFrom = intent.getIntExtra("bundle_app_ad_from", 0);
            appAdEvent = intent.getStringExtra("bundle_app_ad_event");
            downloadUrl = intent.getStringExtra("bundle_download_url");
            downloadAppName = intent.getStringExtra("bundle_download_app_name");
            downloadAppExtra = intent.getStringExtra("bundle_download_app_extra");
            linkMode = intent.getIntExtra("bundle_link_mode", 0);
            deeplinkOpenUrl = intent.getStringExtra("bundle_deeplink_open_url");
            deeplinkWebUrl = intent.getStringExtra("bundle_deeplink_web_url");
            deeplinkWebTitle = intent.getStringExtra("bundle_deeplink_web_title");
            supportDownload = intent.getBooleanExtra("bundle_support_download", false);
            downloadAppLogExtra = intent.getStringExtra("bundle_download_app_log_extra");
            noHwAcceleration = intent.getBooleanExtra("bundle_no_hw_acceleration", false);
            gdLabel = intent.getStringExtra("gd_label");
            gdExtJson = intent.getStringExtra("gd_ext_json");
            webViewTrackKey = intent.getStringExtra("webview_track_key");
            wapHeaders = intent.getStringExtra("wap_headers");
            this.hideMore = intent.getBooleanExtra("hide_more", false);
            this.backButtonColor = intent.getStringExtra("back_button_color");
            // An empty or missing colour falls back to "black" and an empty icon to "back_arrow",
            // so setTitle and setUrl below always get a value they act on.
            if(StringUtils.isEmpty(this.backButtonColor)) {
               this.backButtonColor = "black";
            }

            this.backButtonIcon = intent.getStringExtra("back_button_icon");
            if(StringUtils.isEmpty(this.backButtonIcon)) {
               this.backButtonIcon = "back_arrow";
            }

            backButtonPosition = intent.getStringExtra("back_button_position");
            this.backDisableHistory = intent.getBooleanExtra("back_button_disable_history", false);
            // The key_hide_bar extra wins when present; otherwise shouldHideBar gives the default.
            hideBar = intent.getBooleanExtra("key_hide_bar", this.shouldHideBar());
         }

         this.setScreenOrientation(this.orientation);
         this.operationButtons = new ArrayList<>();
         this.operationButtons.add(BrowserActivity.OperationButton.REFRESH);
         this.operationButtons.add(BrowserActivity.OperationButton.COPYLINK);
         this.operationButtons.add(BrowserActivity.OperationButton.OPEN_WITH_BROWSER);
         this.operationButtons.add(BrowserActivity.OperationButton.SHARE);
         // The superclass's init runs after the menu list exists and before the inherited title
         // bar views are used below.
         super.init();
         // Icon first, then colour: setUrl replaces the left drawable, so tinting before it would
         // leave the new drawable untinted.
         this.setUrl(this.backButtonIcon);
         this.setTitle(this.backButtonColor);
         this.setShareUrl(backButtonPosition);
         if(this.hideStatusBar) {
            // keep the back button below the status bar drawn over the content
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)this.backButton.getLayoutParams();
            marginParams.topMargin = this.getImmersedStatusBarHelper().getStatusBarHeight();
            this.backButton.requestLayout();
            // Immersive status bar always hides the title bar as well, whatever key_hide_bar said.
            hideBar = true;
         }

         if(hideBar) {
            this.mTitleBar.setBackgroundResource(R.drawable.title_bar_hidden_bg);
            ViewUtils.setViewVisibility(this.mRightBtn, View.GONE);
            ViewUtils.setViewVisibility(this.mTitleView, View.GONE);
            ViewUtils.setViewVisibility(this.bottomBar, View.GONE);
            RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams)this.mSwipeOverlay.getLayoutParams();
            // Code 3 is RelativeLayout.BELOW; an anchor of 0 clears it, so the swipe overlay is no
            // longer pushed below another view and fills from the top.
            overlayParams.addRule(3, 0);
         }

         String title = null;
         if(intent != null) {
            title = intent.getStringExtra("title");
         }

         // A missing or empty "title" extra shows the app's default browser title.
         if(StringUtils.isEmpty(title)) {
            title = this.getString(R.string.browser_default_title);
         }

         this.mPageTitle = title;
         this.mTitleView.setText(title);
         this.mRightBtn.setOnClickListener(this.clickListener);
         // An invalid or missing URL finishes the activity at once, with no fragment, stats event
         // or hideMore handling.
         if(!com.bytedance.article.common.utils.UrlUtils.isValidUrl(url)) {
            this.finish();
         } else {
            // Only the URL and three booleans are always passed; the other extras are added just
            // when present, so the fragment sees an absent key in place of an empty value.
            Bundle args = new Bundle();
            args.putString("bundle_url", url);
            args.putBoolean("show_toolbar", showToolbar);
            args.putBoolean("bundle_user_webview_title", useWebViewTitle);
            args.putBoolean("bundle_support_download", supportDownload);
            if(!StringUtils.isEmpty(webViewTrackKey)) {
               args.putString("webview_track_key", webViewTrackKey);
            }

            if(!StringUtils.isEmpty(referer)) {
               args.putString("referer", referer);
            }

            // The picture-detail flag is forwarded only together with a non-empty event name; a
            // flag without an event is dropped.
            if(fromPictureDetailAd && !TextUtils.isEmpty(pictureDetailAdEvent)) {
               args.putBoolean("bundle_is_from_picture_detail_ad", fromPictureDetailAd);
               args.putString("bundle_picture_detail_ad_event", pictureDetailAdEvent);
            }

            if(adId > 0L) {
               args.putLong("ad_id", adId);
            }

            // The package name reaches the fragment under "package_name", not the intent's
            // "bundle_app_package_name" key.
            if(!StringUtils.isEmpty(appPackageName)) {
               args.putString("package_name", appPackageName);
            }

            if(noHwAcceleration) {
               args.putBoolean("bundle_no_hw_acceleration", noHwAcceleration);
            }

            if(!StringUtils.isEmpty(gdLabel)) {
               args.putString("gd_label", gdLabel);
            }

            if(!StringUtils.isEmpty(gdExtJson)) {
               args.putString("gd_ext_json", gdExtJson);
            }

            if(!StringUtils.isEmpty(downloadAppLogExtra)) {
               args.putString("bundle_download_app_log_extra", downloadAppLogExtra);
            }

            // All ad-download extras travel together, and only when the app-ad flag is set and a
            // download URL exists; for example, fromAppAd true with an empty URL forwards none of
            // them.
            if(fromAppAd && !StringUtils.isEmpty(downloadUrl)) {
               args.putString("bundle_download_url", downloadUrl);
               args.putString("bundle_download_app_name", downloadAppName);
               args.putBoolean("bundle_is_from_app_ad", fromAppAd);
               args.putInt("bundle_app_ad_from", appAdFrom);
               args.putString("bundle_app_ad_event", appAdEvent);
               args.putString("bundle_download_app_extra", downloadAppExtra);
               args.putInt("bundle_link_mode", linkMode);
               args.putString("bundle_deeplink_open_url", deeplinkOpenUrl);
               args.putString("bundle_deeplink_web_url", deeplinkWebUrl);
               args.putString("bundle_deeplink_web_title", deeplinkWebTitle);
            }

            if(!StringUtils.isEmpty(wapHeaders)) {
               args.putString("wap_headers", wapHeaders);
            }

            BrowserEvent browserEvent = this.createFragment();
            // Only a weak reference is kept; the transaction below makes the FragmentManager the
            // owner.
            this.mFragmentRef = new WeakReference<>(browserEvent);
            browserEvent.setNavigationEnabled(true);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            // A result that is not a Fragment is still kept in mFragmentRef, but nothing is added,
            // and the commit below runs an empty transaction.
            if(browserEvent instanceof Fragment) {
               Fragment fragment = (Fragment)browserEvent;
               fragment.setArguments(args);
               // Reusing one tag means a recreated activity replaces the fragment it finds under
               // that tag instead of stacking a second one.
               if(this.getSupportFragmentManager().findFragmentByTag("browser_fragment_tag") == null) {
                  transaction.add(R.id.browser_fragment_container, fragment, "browser_fragment_tag");
               } else {
                  transaction.replace(R.id.browser_fragment_container, fragment, "browser_fragment_tag");
               }
            }

            transaction.commit();
            // With a label present, a "wap_stat"/"wap_enter" event is sent with the parsed extra
            // JSON, or null when that JSON is empty or malformed.
            if(!StringUtils.isEmpty(gdLabel)) {
               JSONObject extJson = null;
               if(!StringUtils.isEmpty(gdExtJson)) {
                  try {
                     extJson = new JSONObject(gdExtJson);
                  } catch (Exception ignored) {
                     // malformed extra JSON is sent as no extra
                  }
               }

               ImageStatsService statsService = SingletonRegistry.getInstance(ImageStatsService.class);
               // The stats service comes from a registry and may be absent, in which case no event
               // is sent.
               if(statsService != null) {
                  statsService.onEvent(this.getApplicationContext(), "wap_stat", "wap_enter", gdLabel, 0L, 0L, extJson);
               }
            }

            if(this.hideMore) {
               this.mRightBtn.setVisibility(View.INVISIBLE);
            }
         }
      }

   }

   /**
    * Does nothing when the inherited swipe overlay has not been created.
    */
   @Override
   public void disableSwipe() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18674, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18674, new Class[0], Void.TYPE);
      } else if(this.mSwipeOverlay != null) {
         this.mSwipeOverlay.setSwipeEnabled(false);
      }

   }

   /**
    * Ignored while already finishing, so a repeated tap cannot start the launch activity twice.
    */
   @Override
   public void onBackBtnClick() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18677, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18677, new Class[0], Void.TYPE);
      } else if(!this.isFinishing()) {
         Intent intent = null;
         // When this activity is the only one in its task, the app's launch intent is fetched
         // first and started after finish, so the app's entry screen takes its place in the task.
         if(this.isTaskRoot()) {
            intent = AppInstallUtils.getLaunchIntent(this, this.getPackageName());
         }

         this.finish();
         if(intent != null) {
            this.startActivity(intent);
         }

      }
   }

   /**
    * Back either leaves at once (backDisableHistory) or walks the WebView history one page,
    * reloading the fragment after each step; with no history left it behaves like the back button.
    */
   @Override
   public void onBackPressed() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18678, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18678, new Class[0], Void.TYPE);
      } else if(this.backDisableHistory) {
         this.onBackBtnClick();
      } else {
         // 0 is View.VISIBLE; while the close button is hidden, a BackArrowTask is posted to it
         // 300 ms later.
         if(this.closeButton.getVisibility() != 0) {
            this.closeButton.postDelayed(new BackArrowTask(this), 300L);
         }

         WebView webView = this.getFragmentWebView();
         // goBack runs only when the active fragment's WebView reports history; a missing WebView
         // counts as none.
         if(webView != null && webView.canGoBack()) {
            webView.goBack();
            this.notifyFragmentWentBack();
         } else {
            this.onBackBtnClick();
         }
      }

   }

   /**
    * The status-bar fields are set before super.onCreate, so they are already in place if the
    * superclass reads getImmersedStatusBarConfig or calls init during creation.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18663, new Class[]{Bundle.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18663, new Class[]{Bundle.class}, Void.TYPE);
      } else {
         this.requestDisableOptimizeViewHierarchy();
         boolean hideBar;
         // Immersive mode is refused below Android M even when the intent asks for it, so
         // hideStatusBar is false there.
         if(this.getIntent().getBooleanExtra("hide_status_bar", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hideBar = true;
         } else {
            hideBar = false;
         }

         this.hideStatusBar = hideBar;
         this.mStatusBarBackground = this.getIntent().getStringExtra("status_bar_background");
         this.mStatusBarColor = this.getIntent().getStringExtra("status_bar_color");
         super.onCreate(savedInstanceState);
         // ADJUST_NOTHING keeps the window size fixed when the soft keyboard opens.
         this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
         // Runs after the superclass's setup, on the intent that started the activity.
         this.handleRedpacketNotification(this.getIntent());
      }

   }

   /**
    * Swipe is on when use_swipe was set or swipe_mode is 1 or 2; for example, mode 0 without
    * use_swipe gives false.
    */
   @Override
   public boolean useSwipe() {
      return this.swipeEnabled || this.swipeMode == 1 || this.swipeMode == 2;
   }

   /**
    * False only for swipe_mode 1; modes 0 and 2 give true, so mode 1 turns swipe on without the
    * right-swipe variant.
    */
   @Override
   public boolean useSwipeRight() {
      return this.swipeMode != 1;
   }

   /**
    * The activity checks for this interface with instanceof before each call, so a fragment that
    * lacks it still works but ignores URL loads, back-icon taps and history queries from here.
    */
   public interface FragmentCallback {
      boolean canGoBackInWeb();

      void loadUrl(String url);

      void onBackIconClick();
   }

   /**
    * Each entry pairs a menu item id, a string key and a title resource; init lists all four in
    * declaration order as the default menu.
    */
   public static enum OperationButton {
      REFRESH(R.id.menu_refresh, "refresh", R.string.menu_refresh),
      COPYLINK(R.id.menu_copylink, "copylink", R.string.menu_copy_link),
      OPEN_WITH_BROWSER(R.id.menu_open_with_browser, "openwithbrowser", R.string.menu_open_with_browser),
      SHARE(R.id.menu_share, "share", R.string.menu_share);

      /**
       * The same redirect hook as the activity's own field, declared separately for the enum.
       */
      public static ChangeQuickRedirect changeQuickRedirect;
      public int mId;
      public String mKey;
      public int mTitleRes;

      /**
       * The fields are public and non-final, so any code can change an entry's id, key or title
       * for every user of that constant.
       */
      private OperationButton(int mId, String mKey, int mTitleRes) {
         this.mId = mId;
         this.mKey = mKey;
         this.mTitleRes = mTitleRes;
      }
   }
}
