/*
 * Handles an incoming deep link inside a short-lived activity. onCreate takes the target Uri from
 * an SDK action's open_url extra or from the intent data, then logs ad app-back and push-click
 * events. It then calls parseUriFields, handleDeepLink and finish, in that order. handleDeepLink
 * sends Polaris urls to Polaris, otherwise tries a built-in target through startCommonActivity,
 * and falls back to the subclass's loadContent. The static half opens any url from any Context
 * through openUrlWithAd, trying a browser, the app's own scheme, other apps and finally a package
 * launch; the static state is the ad-id to log_extra map and the last marked start time.
 */
package com.ss.android.newmedia.listener;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.common.plugin.interfaces.pushmanager.client.SsPushManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeCore;
import com.ss.android.ad.manager.DeepLinkEventManager;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.EventLogger;
import com.ss.android.j.LaunchLogManager;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.PlaceholderModel;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.BaseActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.message.MessageStats;
import com.ss.android.newmedia.message.PendingMessageManager;
import com.ss.android.newmedia.settings.AppSettings2;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.newmedia.util.ReadyGate;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply loadContent, which runs when no built-in target matches, and onLoadComplete,
 * which is called with fromNotification just before a built-in target is started.
 */
public abstract class LocalSchemeHelper extends BaseActivity
{
  /**
   * When set, PatchProxy.isSupport at the top of each method can send the call to
   * PatchProxy.accessDispatch, and that result is returned instead of running the body; each
   * method passes its own fixed number as the key.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Wall-clock milliseconds set by markStartTime and read by getStartTime and getLastAdTime; it
   * stays 0 until the first mark and is shared by every instance because it is static.
   */
  private static long lastMarkTime = 0L;
  // log_extra of each ad id that a deep link came back with, for getAdExtra
  private static final java.util.Map<String, String> adLogExtras = new java.util.concurrent.ConcurrentHashMap<>();
  /**
   * Taken from the bundle_download_app_log_extra intent extra in onCreate; it is null when the
   * extra is absent.
   */
  protected String downloadAppLogExtra;
  /**
   * Set in onCreate, which finishes early if it stays null, so the query helpers and
   * parseUriFields expect it to be set by the time they run.
   */
  protected Uri dataUri;
  protected boolean fromNotification;
  protected String host;
  /**
   * Guards ensureInitialized so that registerActivity runs once per instance.
   */
  protected boolean initialized;
  /**
   * Stays -1 unless a notification intent carries msg_from; only the values 1 and 2 change the
   * events logged in onCreate.
   */
  protected int msgFrom;
  protected String msgPostBack;
  /**
   * Stays -1 unless a notification intent carries msg_id; it also keys the pending-message
   * removal.
   */
  protected int msgId;
  protected boolean isStrongMessage;
  protected String notificationSource;
  protected SpipeData account;
  private BaseAppData settings;
  protected String path;
  /**
   * True when the intent carried is_from_self, which openUrlWithAd puts on its splash intent;
   * startCommonActivity then leaves out FLAG_ACTIVITY_NEW_TASK.
   */
  protected boolean isFromSelf;

  public LocalSchemeHelper()
  {
    this.isFromSelf = false;
    this.fromNotification = false;
    this.notificationSource = null;
    this.initialized = false;
    this.msgFrom = -1;
    this.msgId = -1;
    this.msgPostBack = "";
    this.isStrongMessage = false;
  }

  /**
   * Returns false by default; subclasses may override it. Nothing in this class calls it.
   */
  public boolean shouldOverrideUri(Uri uri)
  {
    return false;
  }

  /**
   * Idempotent: the first call registers the activity with BaseAppData and sets initialized, and
   * later calls do nothing. onCreate calls it before it reads the intent.
   */
  public void ensureInitialized()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18717, new Class[0], void.class))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18717, new Class[0], void.class);
      return;
    }
    if (!this.initialized)
    {
      registerActivity();
      this.initialized = true;
    }
  }

  /**
   * Attaches this activity to the BaseAppData singleton returned by getInstance3;
   * ensureInitialized limits this to one call per instance.
   */
  public void registerActivity()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18718, new Class[0], void.class))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18718, new Class[0], void.class);
      return;
    }
    BaseAppData.getInstance3().attachActivity(this);
  }

  /**
   * Acts only when the intent has extra_from_redpacket_notification set to true. It then posts a
   * PlaceholderModel on the MessageBus and logs fixed_notify_click with the click-position extra.
   * Any exception is printed and swallowed, so onCreate carries on.
   */
  private void handleRedPacketNotification(Intent paramIntent)
  {
    if (PatchProxy.isSupport(new Object[] { paramIntent }, this, changeQuickRedirect, false, 18716, new Class[] { Intent.class }, void.class))
    {
      PatchProxy.accessDispatch(new Object[] { paramIntent }, this, changeQuickRedirect, false, 18716, new Class[] { Intent.class }, void.class);
      return;
    }
    if ((paramIntent != null) && (paramIntent.getBooleanExtra("extra_from_redpacket_notification", false)))
      try
      {
        MessageBus.post(new PlaceholderModel());
        EventLogger.onEvent("fixed_notify_click", "click_position", paramIntent.getStringExtra("extra_redpacket_notification_click_position"));
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return;
      }
  }

  /**
   * Runs the whole deep-link flow. The normal paths past the dispatch check each end in finish(),
   * so the activity only hands the link on.
   */
  @Override
  public void onCreate(Bundle bundle)
  {
    if (PatchProxy.isSupport(new Object[] { bundle }, this, changeQuickRedirect, false, 18715, new Class[] { Bundle.class }, void.class))
    {
      PatchProxy.accessDispatch(new Object[] { bundle }, this, changeQuickRedirect, false, 18715, new Class[] { Bundle.class }, void.class);
      return;
    }
    super.onCreate(bundle);
    if (Logger.debug())
      Logger.d("AdsAppBaseActivity", "onCreate start task_id = " + getTaskId());
    // Runs before the null-intent check below; handleRedPacketNotification accepts a null intent.
    handleRedPacketNotification(getIntent());
    this.account = SpipeData.getLayoutId();
    this.settings = BaseAppData.getInstance3();
    // Registration happens before the intent is examined, so even an activity that finishes for
    // lack of a uri has already been attached to BaseAppData.
    ensureInitialized();
    Intent intent = getIntent();
    if (intent == null)
    {
      if (!isFinishing())
        finish();
      return;
    }
    String str = intent.getAction();
    if (intent.getBooleanExtra("is_from_self", false))
      this.isFromSelf = true;
    if ((!StringUtils.isEmpty(str)) && (str.indexOf("com.ss.android.sdk.") == 0))
    {
      str = intent.getStringExtra("open_url");
      if (!StringUtils.isEmpty(str))
        this.dataUri = Uri.parse(str);
    }
    // The intent data is used only when no open_url extra supplied a uri.
    if (this.dataUri == null)
      this.dataUri = intent.getData();
    if (this.dataUri == null)
    {
      if (!isFinishing())
        finish();
      return;
    }
    LaunchLogManager.getInstance(this).uploadInfo(this.dataUri);
    // getLongQueryParam returns -1 when adId is missing or not a number; that -1 is then the ad id
    // logged by the app-back events below.
    long adId = getLongQueryParam("adId");
    str = getQueryParam("log_extra");
    // Holds log_extra only when the link has one; otherwise the events below carry an empty JSON
    // object.
    JSONObject localJSONObject1 = new JSONObject();
    try
    {
      if (!StringUtils.isEmpty(str))
        localJSONObject1.put("log_extra", str);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    if ((adId > 0L) && (!StringUtils.isEmpty(str)))
      adLogExtras.put(String.valueOf(adId), str);
    // The host decides which ad event, if any, is logged. sdkfeed and openurlfeed log under
    // embeded_ad, sdkdetail and openurldetail log under detail_ad, and any other host logs nothing
    // here.
    String localHost = this.dataUri.getHost();
    if ("sdkfeed".equals(localHost))
      EventLogger2.onEvent(this, "embeded_ad", "sdk_appback", adId, 0L, localJSONObject1);
    else if ("sdkdetail".equals(localHost))
      EventLogger2.onEvent(this, "detail_ad", "sdk_appback", adId, 0L, localJSONObject1);
    else if ("openurlfeed".equals(localHost))
      EventLogger2.onEvent(this, "embeded_ad", "open_url_appback", adId, 0L, localJSONObject1);
    else if ("openurldetail".equals(localHost))
      EventLogger2.onEvent(this, "detail_ad", "open_url_appback", adId, 0L, localJSONObject1);
    this.downloadAppLogExtra = intent.getStringExtra("bundle_download_app_log_extra");
    // fromNotification gates the whole push-tracking block below. It also makes
    // startCommonActivity tag the target intent.
    this.fromNotification = IntentExtras.getBooleanExtra(intent, "from_notification", false);
    // Two settings pick the event pipelines: appLogOld enables the MessageStats view events, and
    // appLogNew enables the SsPushManager click tracking.
    boolean appLogOld = SingletonRegistry.getInstance(AppSettings2.class).isAppLogOld();
    boolean appLogNew = SingletonRegistry.getInstance(AppSettings2.class).isAppLogNew();
    if (this.fromNotification)
    {
      this.notificationSource = getQueryParam("source");
      // Every step in this block is best effort. Any exception, including JSONException, is
      // swallowed and the flow continues to parseUriFields, so a failure part way through skips
      // the events that follow it.
      try
      {
        this.msgFrom = IntentExtras.getIntExtra(intent, "msg_from", -1);
        this.msgId = IntentExtras.getIntExtra(intent, "msg_id", -1);
        // Drops the pending message with this id; with no msg_id extra, the id passed is -1.
        PendingMessageManager.getInstance(this).removeMessage(this.msgId);
        this.isStrongMessage = IntentExtras.getBooleanExtra(intent, "is_strong_message", false);
        this.msgPostBack = intent.getStringExtra("msg_post_back");
        JSONObject localJSONObject2 = new JSONObject();
        localJSONObject2.put("isStrong", this.isStrongMessage);
        localJSONObject2.put("rule_id", this.msgId);
        // clickPosition starts at 1 and becomes 0 only for msgFrom 2. trackClickPush receives the
        // boolean clickPosition == 1, so any msgFrom other than 2 counts as true.
        int clickPosition = 1;
        switch (this.msgFrom)
        {
        case 1:
          clickPosition = 1;
          if (appLogOld)
            MessageStats.onEvent(this, "news_notify_view", this.msgId, -1L, false);
          break;
        case 2:
          clickPosition = 0;
          if (appLogOld)
            MessageStats.onEvent(this, "news_alert_view", this.msgId, -1L, false);
          break;
        default:
          break;
        }
        if (appLogNew)
        {
          // A copy made by re-parsing the JSON text; _staging_flag is added only to this copy.
          JSONObject localJSONObject3 = new JSONObject(localJSONObject2.toString());
          if (SingletonRegistry.getInstance(AppSettings2.class).isApplogStaging())
            localJSONObject3.put("_staging_flag", 1);
          SsPushManager.inst().trackClickPush(this, this.msgId, clickPosition == 1, this.msgPostBack, localJSONObject3);
        }
        int messageFrom = IntentExtras.getIntExtra(intent, "message_from", -1);
        String messageExtra = intent.getStringExtra("message_extra");
        // trackPush runs only when message_from is present (not -1) and message_extra is
        // non-empty.
        if ((messageFrom != -1) && (!StringUtils.isEmpty(messageExtra)))
          SsPushManager.inst().trackPush(getApplicationContext(), messageFrom, messageExtra);
        String localPushType;
        // Image type 1 maps to big_picture and 2 maps to small_picture; 0, a missing extra or any
        // other value maps to normal. news_push_click is logged whenever this block gets this far,
        // whatever the two log settings are.
        switch (IntentExtras.getIntExtra(intent, "notification_image_type", 0))
        {
        case 1:
          localPushType = "big_picture";
          break;
        case 2:
          localPushType = "small_picture";
          break;
        default:
          localPushType = "normal";
          break;
        }
        JSONObject localJSONObject4 = new JSONObject();
        localJSONObject4.put("push_type", localPushType);
        MessageStats.onEventWithExtra(this, "news_push_click", this.msgId, -1L, false, localJSONObject4);
      }
      catch (Exception localException1)
      {
      }
    }
    // host and path must be filled in before handleDeepLink, because buildTargetIntent reads host.
    parseUriFields();
    handleDeepLink();
    if (Logger.debug())
      Logger.d("AdsAppBaseActivity", "onCreate end");
    // Reached even after a target activity was started, so this activity closes once it has handed
    // the link on.
    finish();
  }

  /**
   * Only logs in debug builds. This method does not route the new intent; only onCreate processes
   * a link.
   */
  @Override
  public void onNewIntent(Intent intent)
  {
    if (PatchProxy.isSupport(new Object[] { intent }, this, changeQuickRedirect, false, 18714, new Class[] { Intent.class }, void.class))
    {
      PatchProxy.accessDispatch(new Object[] { intent }, this, changeQuickRedirect, false, 18714, new Class[] { Intent.class }, void.class);
      return;
    }
    super.onNewIntent(intent);
    if (Logger.debug())
      Logger.d("AdsAppBaseActivity", "onNewIntent start task_id = " + getTaskId());
  }

  /**
   * Parses the named query parameter of dataUri as a long. A missing parameter, non-numeric text
   * or a null dataUri all throw, the exception is caught, and -1 is returned, so a genuine -1
   * looks the same as a failure. Example: ?adId=42 gives 42 and ?adId=x gives -1.
   */
  public long getLongQueryParam(String paramString)
  {
    if (PatchProxy.isSupport(new Object[] { paramString }, this, changeQuickRedirect, false, 18728, new Class[] { String.class }, long.class))
      return ((Long)PatchProxy.accessDispatch(new Object[] { paramString }, this, changeQuickRedirect, false, 18728, new Class[] { String.class }, long.class)).longValue();
    long value = -1L;
    try
    {
      value = Long.valueOf(this.dataUri.getQueryParameter(paramString)).longValue();
      return value;
    }
    catch (Exception localException)
    {
    }
    return -1L;
  }

  /**
   * Works like getLongQueryParam but for int; text outside the int range also throws and yields
   * -1.
   */
  public int getIntQueryParam(String paramString)
  {
    if (PatchProxy.isSupport(new Object[] { paramString }, this, changeQuickRedirect, false, 18730, new Class[] { String.class }, int.class))
      return ((Integer)PatchProxy.accessDispatch(new Object[] { paramString }, this, changeQuickRedirect, false, 18730, new Class[] { String.class }, int.class)).intValue();
    int value = -1;
    try
    {
      value = Integer.valueOf(this.dataUri.getQueryParameter(paramString)).intValue();
      return value;
    }
    catch (Exception localException)
    {
    }
    return -1;
  }

  /**
   * Returns the query parameter as an int, or paramInt when getIntQueryParam reports -1. Example:
   * ?count=5 gives 5, and a missing count with default 10 gives 10; ?count=-1 also gives 10,
   * because -1 is the failure signal.
   */
  public int getIntParam(String paramString, int paramInt)
  {
    if (PatchProxy.isSupport(new Object[] { paramString, new Integer(paramInt) }, this, changeQuickRedirect, false, 18729, new Class[] { String.class, int.class }, int.class))
      return ((Integer)PatchProxy.accessDispatch(new Object[] { paramString, new Integer(paramInt) }, this, changeQuickRedirect, false, 18729, new Class[] { String.class, int.class }, int.class)).intValue();
    int i = paramInt;
    paramInt = getIntQueryParam(paramString);
    if (paramInt != -1)
      i = paramInt;
    return i;
  }

  /**
   * Returns the query parameter as a long, or paramLong when getLongQueryParam reports -1; a link
   * that literally holds -1 also gets the default.
   */
  public long getLongParam(String paramString, long paramLong)
  {
    if (PatchProxy.isSupport(new Object[] { paramString, new Long(paramLong) }, this, changeQuickRedirect, false, 18727, new Class[] { String.class, long.class }, long.class))
      return ((Long)PatchProxy.accessDispatch(new Object[] { paramString, new Long(paramLong) }, this, changeQuickRedirect, false, 18727, new Class[] { String.class, long.class }, long.class)).longValue();
    long value = paramLong;
    long queryValue = getLongQueryParam(paramString);
    if (queryValue != -1L)
      value = queryValue;
    return value;
  }

  /**
   * Only adds debug logging to the lifecycle call.
   */
  @Override
  public void onPause()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18735, new Class[0], void.class))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18735, new Class[0], void.class);
      return;
    }
    super.onPause();
    if (Logger.debug())
      Logger.d("AdsAppBaseActivity", "onPause start task_id = " + getTaskId());
  }

  /**
   * Returns true when the first recent-task entry matching this activity's task, with a base
   * intent component, was started from another package. Returns false when it was started from
   * this package, when no entry matches, or when the lookup throws.
   */
  public boolean hasForeignRecentTask()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18720, new Class[0], boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18720, new Class[0], boolean.class)).booleanValue();
    try
    {
      ActivityManager activityManager = (ActivityManager)getSystemService("activity");
      // At most two recent tasks are examined, so a matching task further down the list is not
      // found and the method returns false.
      List<ActivityManager.RecentTaskInfo> localList = activityManager.getRecentTasks(2, 2);
      if (localList != null)
      {
        Iterator<ActivityManager.RecentTaskInfo> localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          ActivityManager.RecentTaskInfo recentTaskInfo = localIterator.next();
          // the first entry for this task decides whether it was started by another app
          if ((recentTaskInfo.id == getTaskId()) && (recentTaskInfo != null) && (recentTaskInfo.baseIntent != null) && (recentTaskInfo.baseIntent.getComponent() != null))
            return !getPackageName().equals(recentTaskInfo.baseIntent.getComponent().getPackageName());
        }
      }
    }
    catch (Exception localException)
    {
      return false;
    }
    return false;
  }

  /**
   * Copies host and path out of dataUri. buildTargetIntent treats an empty host as a request to
   * launch the app itself.
   */
  private void parseUriFields()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18721, new Class[0], void.class))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18721, new Class[0], void.class);
      return;
    }
    this.host = this.dataUri.getHost();
    this.path = this.dataUri.getPath();
  }

  /**
   * Routes the link in priority order: a Polaris url first, then a built-in target from
   * startCommonActivity, then the subclass's loadContent.
   */
  private void handleDeepLink()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18722, new Class[0], void.class))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18722, new Class[0], void.class);
      return;
    }
    // Runs for every link, before any of the routing below.
    ReadyGate.scheduleReset();
    if ((this.dataUri != null) && (Polaris.isPolarisUrl(this.dataUri.toString())))
    {
      // Passes true as the third argument, whereas openUrlWithAd passes false for the same kind of
      // url.
      Polaris.startPolaris(this, this.dataUri.toString(), true);
      return;
    }
    if (!startCommonActivity())
      loadContent();
  }

  /**
   * Returns false when buildTargetIntent finds no target or startActivity throws, which lets
   * handleDeepLink fall back to loadContent. onLoadComplete runs before the start attempt, so it
   * is called even when the start then fails.
   */
  private boolean startCommonActivity()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18723, new Class[0], boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18723, new Class[0], boolean.class)).booleanValue();
    if (Logger.debug())
      Logger.d("AdsAppBaseActivity", "startCommonActivity start");
    Intent intent = buildTargetIntent();
    if (intent == null)
      return false;
    if (this.fromNotification)
    {
      intent.putExtra("from_notification", true);
      if (!StringUtils.isEmpty(this.notificationSource))
        intent.putExtra("notification_source", this.notificationSource);
    }
    onLoadComplete(this.fromNotification);
    try
    {
      // An intent sent by this app's own openUrlWithAd keeps the current task; an intent from any
      // other source starts the target in a new task.
      if (!this.isFromSelf)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      return true;
    }
    catch (Exception localException)
    {
    }
    return false;
  }

  /**
   * Picks a built-in target from host. An empty host gives the app's launch intent, feedback gives
   * FeedbackActivity with the feedback app key, and webview gives a browser intent only when the
   * link came from a notification. Anything else gives null and is left to loadContent; for
   * example, a webview link opened without from_notification returns null.
   */
  private Intent buildTargetIntent()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18724, new Class[0], Intent.class))
      return (Intent)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18724, new Class[0], Intent.class);
    if (StringUtils.isEmpty(this.host))
      return AppInstallUtils.getLaunchIntent(this, getPackageName());
    if ("feedback".equals(this.host))
    {
      Intent intent = new Intent(this, FeedbackActivity.class);
      intent.putExtra("key_appkey", this.settings.getCommonAppData().getFeedbackAppKey());
      return intent;
    }
    if (("webview".equals(this.host)) && (this.fromNotification))
      return createBrowserIntent(this, this.dataUri);
    return null;
  }

  /**
   * Returns the raw parameter value, which is null when the parameter is absent. It returns the
   * empty string only when reading throws, as with a null dataUri or a non-hierarchical uri, whose
   * getQueryParameter throws.
   */
  public String getQueryParam(String paramString)
  {
    if (PatchProxy.isSupport(new Object[] { paramString }, this, changeQuickRedirect, false, 18733, new Class[] { String.class }, String.class))
      return (String)PatchProxy.accessDispatch(new Object[] { paramString }, this, changeQuickRedirect, false, 18733, new Class[] { String.class }, String.class);
    String str = "";
    try
    {
      str = this.dataUri.getQueryParameter(paramString);
      return str;
    }
    catch (Exception localException)
    {
    }
    return "";
  }

  /**
   * Only the exact string 1 counts as true; true, yes, 2, null and the empty string all give
   * false.
   */
  public static boolean isTrueFlag(String paramString)
  {
    if (PatchProxy.isSupport(new Object[] { paramString }, null, changeQuickRedirect, true, 18734, new Class[] { String.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { paramString }, null, changeQuickRedirect, true, 18734, new Class[] { String.class }, boolean.class)).booleanValue();
    if ((!StringUtils.isEmpty(paramString)) && ("1".equals(paramString)))
      return true;
    return false;
  }

  @Override
  public void finish()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18738, new Class[0], void.class))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18738, new Class[0], void.class);
      return;
    }
    // finish with the animation override switched on, then restore the previous value
    boolean bool = this.mIsOverrideAnimation;
    this.mIsOverrideAnimation = true;
    super.finish();
    if (bool != this.mIsOverrideAnimation)
      this.mIsOverrideAnimation = bool;
  }

  /**
   * Called by handleDeepLink when the link is not a Polaris url and no built-in target could be
   * started; host, path and dataUri are already set at that point.
   */
  public abstract void loadContent();

  /**
   * Called by startCommonActivity with fromNotification, after the target intent has been built
   * and tagged and before it is started.
   */
  public abstract void onLoadComplete(boolean paramBoolean);

  /**
   * Builds the app's own scheme from the account app id; an app id of 13 gives snssdk13.
   */
  public static String getSnssdkScheme()
  {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 18707, new Class[0], String.class))
      return (String)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 18707, new Class[0], String.class);
    return "snssdk" + SpipeCore.getAppId();
  }

  /**
   * Reads ad_id from the url's query. A numeric value goes to openUrlWithAd with that id. An
   * unparsable url, a missing id or a non-numeric id goes to the four-argument openUrl, which uses
   * ad id 0. paramString2 is the package to launch when the url cannot be opened. Example: a query
   * with ad_id=7 opens with ad id 7, and ad_id=x opens with 0.
   */
  public static boolean openUrl(Context context, String paramString1, String paramString2)
  {
    if (PatchProxy.isSupport(new Object[] { context, paramString1, paramString2 }, null, changeQuickRedirect, true, 18710, new Class[] { Context.class, String.class, String.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { context, paramString1, paramString2 }, null, changeQuickRedirect, true, 18710, new Class[] { Context.class, String.class, String.class }, boolean.class)).booleanValue();
    String str = null;
    if (!StringUtils.isEmpty(paramString1))
    {
      try
      {
        str = Uri.parse(paramString1).getQueryParameter("ad_id");
      }
      catch (Exception localException)
      {
        if (Logger.debug())
          Logger.d("AdsAppBaseActivity", "openUrl is not a url " + localException);
        str = null;
      }
    }
    if (!StringUtils.isEmpty(str))
      try
      {
        return openUrlWithAd(context, paramString1, paramString2, null, Long.parseLong(str));
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    return openUrl(context, paramString1, paramString2, null);
  }

  /**
   * Opens with ad id 0, so no deep-link ad event is posted; paramString3 is the download log extra
   * passed along to the target.
   */
  public static boolean openUrl(Context context, String paramString1, String paramString2, String paramString3)
  {
    if (PatchProxy.isSupport(new Object[] { context, paramString1, paramString2, paramString3 }, null, changeQuickRedirect, true, 18711, new Class[] { Context.class, String.class, String.class, String.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { context, paramString1, paramString2, paramString3 }, null, changeQuickRedirect, true, 18711, new Class[] { Context.class, String.class, String.class, String.class }, boolean.class)).booleanValue();
    return openUrlWithAd(context, paramString1, paramString2, paramString3, 0L);
  }

  /**
   * Tries targets in order and returns at the first that applies. An http url opens in
   * BrowserActivity. For the app's own scheme, a Polaris url goes to Polaris, host webview goes to
   * createBrowserIntent, and any other host goes to the splash activity. A foreign scheme goes to
   * any activity that accepts ACTION_VIEW for it, then, for schemes starting with snssdk, to an
   * app that declares the matching com.ss.android.sdk. action. Last, the package in paramString2
   * is launched if it is installed. Returns false for a null context or when nothing applies.
   */
  public static boolean openUrlWithAd(Context context, String paramString1, String paramString2, String paramString3, long paramLong)
  {
    if (PatchProxy.isSupport(new Object[] { context, paramString1, paramString2, paramString3, new Long(paramLong) }, null, changeQuickRedirect, true, 18712, new Class[] { Context.class, String.class, String.class, String.class, long.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { context, paramString1, paramString2, paramString3, new Long(paramLong) }, null, changeQuickRedirect, true, 18712, new Class[] { Context.class, String.class, String.class, String.class, long.class }, boolean.class)).booleanValue();
    if (context == null)
      return false;
    // a failure while looking for a target yields false, a failure while starting one yields true
    boolean launching = false;
    try
    {
      if (!StringUtils.isEmpty(paramString1))
      {
        Uri uri = Uri.parse(paramString1);
        if (CommonUtils.isHttpUrl(paramString1))
        {
          launching = true;
          Intent localIntent = new Intent(context, BrowserActivity.class);
          localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          localIntent.setData(uri);
          localIntent.putExtra("swipe_mode", 2);
          if (!StringUtils.isEmpty(paramString3))
            localIntent.putExtra("bundle_download_app_log_extra", paramString3);
          if (!StringUtils.isEmpty(paramString2))
            localIntent.putExtra("bundle_app_package_name", paramString2);
          // The ad id is attached even when it is 0.
          localIntent.putExtra("ad_id", paramLong);
          if (!(context instanceof Activity))
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Copies title, status bar and back button options from the same uri onto the intent.
          applyBrowserParams(localIntent, uri);
          context.startActivity(localIntent);
          return true;
        }
        String scheme = uri.getScheme();
        // Only sslocal and snssdk plus the app id count as the app's scheme; a localsdk url
        // reaches the foreign-scheme branches unless it was first converted with
        // replaceLocalScheme.
        boolean ownScheme = isAppScheme(scheme);
        String localHost = uri.getHost();
        if ((ownScheme) && (Polaris.isPolarisUrl(paramString1)))
        {
          Polaris.startPolaris(context, paramString1, false);
          return true;
        }
        if ((ownScheme) && ("webview".equals(localHost)))
        {
          launching = true;
          Intent localIntent = createBrowserIntent(context, uri);
          // createBrowserIntent returns null when the uri has no url parameter; this branch then
          // returns false without trying any later target.
          if (localIntent == null)
            return false;
          if (!StringUtils.isEmpty(paramString3))
            localIntent.putExtra("bundle_download_app_log_extra", paramString3);
          localIntent.putExtra("swipe_mode", 2);
          if (!(context instanceof Activity))
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(localIntent);
          return true;
        }
        if (ownScheme)
        {
          launching = true;
          // When no splash class is configured, nothing is started but the method still returns
          // true.
          Class localClass = BaseAppData.getInstance3().getSplashClass();
          if (localClass != null)
          {
            Intent localIntent = new Intent(context, localClass);
            localIntent.setData(uri);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // onCreate in this class reads is_from_self to set isFromSelf, which keeps the
            // follow-up target in the current task.
            localIntent.putExtra("is_from_self", true);
            if (!StringUtils.isEmpty(paramString3))
              localIntent.putExtra("bundle_download_app_log_extra", paramString3);
            localIntent.putExtra("ad_id", paramLong);
            if (!(context instanceof Activity))
              localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
          }
          return true;
        }
        Intent localIntent = new Intent("android.intent.action.VIEW");
        localIntent.setData(uri);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppInstallUtils.isIntentAvailable(context, localIntent))
        {
          launching = true;
          localIntent.putExtra("open_url", paramString1);
          if (!(context instanceof Activity))
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Only a positive ad id posts the deep-link event, together with the download log extra.
          if (paramLong > 0L)
            DeepLinkEventManager.Companion.getInstance().postEvent(paramLong, paramString3);
          context.startActivity(localIntent);
          return true;
        }
        // A second try for snssdk schemes of other apps: the action is com.ss.android.sdk.
        // followed by the scheme, and the url travels in open_url.
        if ((scheme != null) && (scheme.startsWith("snssdk")))
        {
          Intent sdkIntent = new Intent("com.ss.android.sdk." + scheme);
          if (AppInstallUtils.isIntentAvailable(context, sdkIntent))
          {
            launching = true;
            sdkIntent.putExtra("open_url", paramString1);
            if (!(context instanceof Activity))
              sdkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(sdkIntent);
            return true;
          }
        }
      }
      // fall back to launching the given package
      if ((StringUtils.isEmpty(paramString2)) || (!AppInstallUtils.isAppInstalled(context, paramString2)))
        return false;
      launching = true;
      context.startActivity(AppInstallUtils.getLaunchIntent(context, paramString2));
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return launching;
    }
  }

  public static String replaceLocalScheme(String paramString)
  {
    if (PatchProxy.isSupport(new Object[] { paramString }, null, changeQuickRedirect, true, 18708, new Class[] { String.class }, String.class))
      return (String)PatchProxy.accessDispatch(new Object[] { paramString }, null, changeQuickRedirect, true, 18708, new Class[] { String.class }, String.class);
    if (StringUtils.isEmpty(paramString))
      return paramString;
    try
    {
      String scheme = Uri.parse(paramString).getScheme();
      String appScheme = "snssdk" + SpipeCore.getAppId();
      if (("sslocal".equals(scheme)) || ("localsdk".equals(scheme)))
        paramString = appScheme + paramString.substring(scheme.length());
    }
    catch (Exception localException)
    {
    }
    return paramString;
  }

  /**
   * Builds a BrowserActivity intent from a wrapper uri whose url parameter holds the page address,
   * URL-decoded as UTF-8 and passed through transformUrl. Returns null for a null uri, a missing
   * or empty url parameter, or any exception. Example: url=a%2Fb&rotate=1&title=Hi gives data
   * built from a/b, orientation 0 and title Hi.
   */
  public static Intent createBrowserIntent(Context context, Uri uri)
  {
    if (PatchProxy.isSupport(new Object[] { context, uri }, null, changeQuickRedirect, true, 18725, new Class[] { Context.class, Uri.class }, Intent.class))
      return (Intent)PatchProxy.accessDispatch(new Object[] { context, uri }, null, changeQuickRedirect, true, 18725, new Class[] { Context.class, Uri.class }, Intent.class);
    if (uri == null)
      return null;
    try
    {
      Intent intent = new Intent(context, BrowserActivity.class);
      String queryValue = uri.getQueryParameter("url");
      if (StringUtils.isEmpty(queryValue))
        return null;
      // rotate, no_hw and hide_more go through isTrueFlag, so only the value 1 turns them on.
      int rotate = (uri != null) && (isTrueFlag(uri.getQueryParameter("rotate"))) ? 1 : 0;
      boolean noHardwareAcceleration = (uri != null) && (isTrueFlag(uri.getQueryParameter("no_hw")));
      boolean hideMore = (uri != null) && (isTrueFlag(uri.getQueryParameter("hide_more")));
      // When should_append_common_param is 1, AppUtil's common parameters are appended to the
      // decoded url before transformUrl runs.
      boolean shouldAppendCommonParams = isTrueFlag(uri.getQueryParameter("should_append_common_param"));
      String adId = uri.getQueryParameter("ad_id");
      if (!StringUtils.isEmpty(adId))
        try
        {
          // A non-numeric ad_id is ignored, and the intent then has no ad_id extra.
          intent.putExtra("ad_id", Long.parseLong(adId));
        }
        catch (Exception localException)
        {
        }
      // An invalid escape sequence makes URLDecoder.decode throw, and the catch below then returns
      // null for the whole intent.
      queryValue = URLDecoder.decode(queryValue, "UTF-8");
      if (shouldAppendCommonParams)
        queryValue = appendCommonParams(queryValue);
      intent.setData(Uri.parse(BaseAppData.getInstance3().transformUrl(queryValue)));
      intent.putExtra("swipe_mode", 2);
      intent.putExtra("show_toolbar", true);
      if (rotate != 0)
        intent.putExtra("orientation", 0);
      if (noHardwareAcceleration)
        intent.putExtra("bundle_no_hw_acceleration", noHardwareAcceleration);
      if (hideMore)
        intent.putExtra("hide_more", hideMore);
      // bundle_support_download is always written, and it is false unless the parameter is 1.
      queryValue = uri.getQueryParameter("support_download");
      intent.putExtra("bundle_support_download", isTrueFlag(queryValue));
      queryValue = uri.getQueryParameter("title");
      if (!StringUtils.isEmpty(queryValue))
        intent.putExtra("title", queryValue);
      queryValue = uri.getQueryParameter("gd_label");
      if (!StringUtils.isEmpty(queryValue))
        intent.putExtra("gd_label", queryValue);
      queryValue = uri.getQueryParameter("gd_ext_json");
      if (!StringUtils.isEmpty(queryValue))
        intent.putExtra("gd_ext_json", queryValue);
      queryValue = uri.getQueryParameter("webview_track_key");
      if (!StringUtils.isEmpty(queryValue))
        intent.putExtra("webview_track_key", queryValue);
      queryValue = uri.getQueryParameter("wap_headers");
      if (!StringUtils.isEmpty(queryValue))
        intent.putExtra("wap_headers", queryValue);
      // Adds the shared display options last, after the browser-specific extras.
      applyBrowserParams(intent, uri);
      return intent;
    }
    catch (Exception localException1)
    {
      return null;
    }
  }

  /**
   * Copies display options from the uri into intent extras, after appendSettingsParams may have
   * added defaults. String options are copied when non-empty. hide_status_bar, disableHistory,
   * hide_bar and hide_nav_bar are parsed as integers, with non-numeric text treated as 0 and any
   * value above 0 meaning true. Does nothing when either argument is null.
   */
  public static void applyBrowserParams(Intent intent, Uri paramUri)
  {
    if (PatchProxy.isSupport(new Object[] { intent, paramUri }, null, changeQuickRedirect, true, 18736, new Class[] { Intent.class, Uri.class }, void.class))
    {
      PatchProxy.accessDispatch(new Object[] { intent, paramUri }, null, changeQuickRedirect, true, 18736, new Class[] { Intent.class, Uri.class }, void.class);
      return;
    }
    if ((intent == null) || (paramUri == null))
      return;
    // Parameters are appended, and getQueryParameter returns the first value, so a value already
    // in the link wins over an appended default.
    Uri uri = appendSettingsParams(paramUri);
    String backButtonColor = uri.getQueryParameter("back_button_color");
    String backButtonIcon = uri.getQueryParameter("back_button_icon");
    String backButtonPosition = uri.getQueryParameter("back_button_position");
    String disableHistory = uri.getQueryParameter("disableHistory");
    String hideBar = uri.getQueryParameter("hide_bar");
    String hideNavBar = uri.getQueryParameter("hide_nav_bar");
    String queryValue = uri.getQueryParameter("title");
    if (!StringUtils.isEmpty(queryValue))
      intent.putExtra("title", queryValue);
    queryValue = uri.getQueryParameter("status_bar_color");
    String statusBarBackground = uri.getQueryParameter("status_bar_background");
    String hideStatusBar = uri.getQueryParameter("hide_status_bar");
    if (!StringUtils.isEmpty(backButtonColor))
      intent.putExtra("back_button_color", backButtonColor);
    if (!StringUtils.isEmpty(backButtonIcon))
      intent.putExtra("back_button_icon", backButtonIcon);
    if (!StringUtils.isEmpty(backButtonPosition))
      intent.putExtra("back_button_position", backButtonPosition);
    if (!StringUtils.isEmpty(queryValue))
      intent.putExtra("status_bar_color", queryValue);
    if (!StringUtils.isEmpty(statusBarBackground))
      intent.putExtra("status_bar_background", statusBarBackground);
    if (!StringUtils.isEmpty(hideStatusBar))
    {
      int i;
      try
      {
        i = Integer.parseInt(hideStatusBar);
      }
      catch (NumberFormatException localNumberFormatException2)
      {
        localNumberFormatException2.printStackTrace();
        i = 0;
      }
      // The extra is set only when true; a value of 0 leaves hide_status_bar absent.
      if (i > 0)
        intent.putExtra("hide_status_bar", true);
    }
    if (!StringUtils.isEmpty(disableHistory))
    {
      int i;
      try
      {
        i = Integer.parseInt(disableHistory);
      }
      catch (NumberFormatException localNumberFormatException1)
      {
        localNumberFormatException1.printStackTrace();
        i = 0;
      }
      intent.putExtra("back_button_disable_history", i > 0);
    }
    if (!StringUtils.isEmpty(hideBar))
    {
      int i;
      try
      {
        i = Integer.parseInt(hideBar);
      }
      catch (NumberFormatException localNumberFormatException4)
      {
        localNumberFormatException4.printStackTrace();
        i = 0;
      }
      intent.putExtra("key_hide_bar", i > 0);
    }
    // Writes the same key_hide_bar extra as hide_bar; when both are present, this later value is
    // the one kept.
    if (!StringUtils.isEmpty(hideNavBar))
    {
      int i;
      try
      {
        i = Integer.parseInt(hideNavBar);
      }
      catch (NumberFormatException localNumberFormatException3)
      {
        localNumberFormatException3.printStackTrace();
        i = 0;
      }
      intent.putExtra("key_hide_bar", i > 0);
    }
    // Transition type 3 is used for the down_arrow or close icon when the position is top_left,
    // top_right or absent. For example, close with bottom_left gets no transition extra.
    if ((("down_arrow".equals(backButtonIcon)) || ("close".equals(backButtonIcon))) && (("top_left".equals(backButtonPosition)) || ("top_right".equals(backButtonPosition)) || (StringUtils.isEmpty(backButtonPosition))))
      intent.putExtra("activity_trans_type", 3);
  }

  /**
   * Returns the uri unchanged unless BaseAppData reports a local test environment. In that case it
   * appends back button parameters chosen from four BaseAppData fields, and any field value
   * outside the listed cases adds nothing. Example: bottomTabCount 2 and bottomTabIndex 3 append
   * back_button_color=white and back_button_icon=close.
   */
  public static Uri appendSettingsParams(Uri paramUri)
  {
    if (PatchProxy.isSupport(new Object[] { paramUri }, null, changeQuickRedirect, true, 18737, new Class[] { Uri.class }, Uri.class))
      return (Uri)PatchProxy.accessDispatch(new Object[] { paramUri }, null, changeQuickRedirect, true, 18737, new Class[] { Uri.class }, Uri.class);
    BaseAppData baseAppData = BaseAppData.getInstance3();
    if (!baseAppData.isLocalTestEnv())
      return paramUri;
    // add the back button options held by the app data to the uri
    Uri.Builder localBuilder = paramUri.buildUpon();
    switch (baseAppData.bottomTabCount)
    {
    case 1:
      localBuilder.appendQueryParameter("back_button_color", "black");
      break;
    case 2:
      localBuilder.appendQueryParameter("back_button_color", "white");
      break;
    default:
      break;
    }
    switch (baseAppData.bottomTabIndex)
    {
    case 1:
      localBuilder.appendQueryParameter("back_button_icon", "back_arrow");
      break;
    case 2:
      localBuilder.appendQueryParameter("back_button_icon", "down_arrow");
      break;
    case 3:
      localBuilder.appendQueryParameter("back_button_icon", "close");
      break;
    default:
      break;
    }
    switch (baseAppData.bottomTabState)
    {
    case 1:
      localBuilder.appendQueryParameter("back_button_position", "top_left");
      break;
    case 2:
      localBuilder.appendQueryParameter("back_button_position", "top_right");
      break;
    case 3:
      localBuilder.appendQueryParameter("back_button_position", "bottom_left");
      break;
    case 4:
      localBuilder.appendQueryParameter("back_button_position", "bottom_right");
      break;
    default:
      break;
    }
    switch (baseAppData.bottomTabBadge)
    {
    case 1:
      localBuilder.appendQueryParameter("disableHistory", "1");
      break;
    case 2:
      localBuilder.appendQueryParameter("disableHistory", "0");
      break;
    default:
      break;
    }
    return localBuilder.build();
  }

  /**
   * True for sslocal or for exactly snssdk plus the current app id. The comparison is
   * case-sensitive and localsdk is not accepted; with app id 13, snssdk13 is true and snssdk14 is
   * false.
   */
  public static boolean isAppScheme(String paramString)
  {
    if (PatchProxy.isSupport(new Object[] { paramString }, null, changeQuickRedirect, true, 18713, new Class[] { String.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { paramString }, null, changeQuickRedirect, true, 18713, new Class[] { String.class }, boolean.class)).booleanValue();
    if (StringUtils.isEmpty(paramString))
      return false;
    if ("sslocal".equals(paramString))
      return true;
    String str = getSnssdkScheme();
    if ((!StringUtils.isEmpty(str)) && (str.equals(paramString)))
      return true;
    return false;
  }

  /**
   * AppUtil appends its common parameters to a StringBuilder holding the url; empty input is
   * returned as it is.
   */
  public static String appendCommonParams(String paramString)
  {
    if (PatchProxy.isSupport(new Object[] { paramString }, null, changeQuickRedirect, true, 18726, new Class[] { String.class }, String.class))
      return (String)PatchProxy.accessDispatch(new Object[] { paramString }, null, changeQuickRedirect, true, 18726, new Class[] { String.class }, String.class);
    if (StringUtils.isEmpty(paramString))
      return paramString;
    StringBuilder stringBuilder = new StringBuilder(paramString);
    AppUtil.appendCommonParams(stringBuilder);
    return stringBuilder.toString();
  }

  /**
   * Records the current wall-clock time in the shared static field, replacing any earlier mark.
   */
  public static void markStartTime()
  {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 18719, new Class[0], void.class))
    {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 18719, new Class[0], void.class);
      return;
    }
    lastMarkTime = System.currentTimeMillis();
  }

  public static long getStartTime()
  {
    return lastMarkTime;
  }

  /**
   * Same result as isAppScheme for every input.
   */
  public static boolean isSelfScheme(String paramString)
  {
    return isAppScheme(paramString);
  }

  public static boolean isLocalScheme(String paramString)
  {
    return isAppScheme(paramString);
  }

  public static String getLocalScheme()
  {
    return getSnssdkScheme();
  }

  /**
   * This and the converters below all delegate to replaceLocalScheme and give identical results.
   */
  public static String normalizeLink(String paramString)
  {
    return replaceLocalScheme(paramString);
  }

  public static String convertSchema(String paramString)
  {
    return replaceLocalScheme(paramString);
  }

  public static String convertScheme(String paramString)
  {
    return replaceLocalScheme(paramString);
  }

  public static String convertLocalScheme(String paramString)
  {
    return replaceLocalScheme(paramString);
  }

  public static String resolveScheme(String paramString)
  {
    return replaceLocalScheme(paramString);
  }

  public static String resolveLocalScheme(String paramString)
  {
    return replaceLocalScheme(paramString);
  }

  public static String toLocalScheme(String paramString)
  {
    return replaceLocalScheme(paramString);
  }

  public static String toLocalUrl(String paramString)
  {
    return replaceLocalScheme(paramString);
  }

  /**
   * Same result as createBrowserIntent, including null for a uri without a url parameter.
   */
  public static Intent createWebViewIntent(Context context, Uri uri)
  {
    return createBrowserIntent(context, uri);
  }

  /**
   * Same as the three-argument openUrl, including its ad_id handling.
   */
  public static boolean openScheme(Context context, String paramString1, String paramString2)
  {
    return openUrl(context, paramString1, paramString2);
  }

  /**
   * Opens paramString1; when that fails and a fallback url is given, opens the fallback.
   */
  public static boolean canHandle(Context context, String paramString1, String paramString2)
  {
    // The fallback goes through openUrl as well, so it gets the same ad_id handling. The package
    // argument is null, so no installed-app launch is tried for either url.
    if (openUrl(context, paramString1, null))
      return true;
    return (!StringUtils.isEmpty(paramString2)) && (openUrl(context, paramString2, null));
  }

  /**
   * Marks the current time through markStartTime; getLastAdTime later returns this value.
   */
  public static void onEnterForeground()
  {
    markStartTime();
  }

  public static long getLastAdTime()
  {
    return getStartTime();
  }

  /**
   * Returns AppLog's current session id; nothing in this class stores ad state for it.
   */
  public static String getAdSession()
  {
    return com.ss.android.common.applog.AppLog.getCurrentSessionId();
  }

  /**
   * The key is the ad id as a decimal string, as stored by onCreate. Returns null for empty input
   * or for an id that no link has carried. Example: after a link with adId=42&log_extra=abc,
   * getAdExtra("42") returns abc.
   */
  public static String getAdExtra(String paramString)
  {
    if (StringUtils.isEmpty(paramString))
      return null;
    return adLogExtras.get(paramString);
  }
}
