/*
 * Bridges JavaScript calls from article and feed web pages to native features. handleMethod routes
 * each message by funcName to a helper, which either fills result at once or answers later through
 * sendCallback, sendEvent or the handler. Follow and subscribe requests store their id and
 * callback id in pendingActions, and onReward later matches the outcome by id and answers the
 * page. handleAction spreads page state changes to the other ArticleJsBridge objects in instances,
 * and listenerRegistered decides whether a bridge receives them at all. Most methods first offer
 * the call to PatchProxy and run their own body only when nothing is dispatched, and onDestroy
 * removes the listeners the constructor and the follow paths register.
 */
package com.ss.android.article.base.feature.app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.article.dexparty.adapter.BcCommodityHolder;
import com.bytedance.article.dexparty.adapter.JdCommodityHolder;
import com.bytedance.article.dexparty.adapter.KeplerAdHolder;
import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.SchemeChecker;
import com.ss.android.article.base.feature.detail2.StringProvider;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.feed.FeedEventListener;
import com.ss.android.article.base.feature.main.CategoryPage;
import com.ss.android.article.base.feature.main.FeedTabHost;
import com.ss.android.article.base.feature.pgc.PgcActivity;
import com.ss.android.article.base.feature.search.BaseDiscoverActivity;
import com.ss.android.article.base.feature.share.ShareActionHelper;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryEvent;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.common.SessionConfig;
import com.ss.android.article.common.event.ItemEvent;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.common.RequestTask;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.ToastUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.pay.PayException;
import com.ss.android.pay.PayFactory;
import com.ss.android.pay.PaymentAction;
import com.ss.android.pay.UnsupportedPayException;
import com.ss.android.pay.WXNotInstalledException;
import com.ss.android.tfcc.Tfcc;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three interfaces make this bridge a listener of UserActionManager, the account manager and
 * SubscribeManager; only onReward and onAccountRefresh carry logic, while the two
 * UserActionManager callbacks are empty.
 */
public class ArticleJsBridge extends JsBridge implements UserActionManager.ActionListener, AccountRefreshListener, SubscribeManager.Callback {
  /**
   * Static redirect slot passed to every PatchProxy.isSupport call in this class; each method
   * checks it with its own numeric id and, when isSupport says yes, returns what
   * PatchProxy.accessDispatch yields instead of running its body.
   */
  public static ChangeQuickRedirect patchRedirect5;
  /**
   * Weak reference to the panel listener, so the bridge does not keep the panel reachable;
   * onStart2 returns null once it is cleared or collected, which is why every caller null-checks
   * the listener it gets.
   */
  private WeakReference<ShareListener> panelRef = null;
  /**
   * Queue of (id, JS callback id) pairs for follow and subscribe requests still waiting for an
   * outcome; onIdText appends and trims it, onId checks it for duplicates, and onReward removes
   * the matching entry when the result arrives.
   */
  protected LinkedList<Pair<Long, String>> pendingActions = new LinkedList();
  private SpipeData accountManager;
  /**
   * Cached login state seeded in the constructor; onAccountRefresh compares the account manager
   * against it to detect a change, and is_login answers from it.
   */
  private boolean loggedIn = false;
  /**
   * Once true, this bridge accepts page_state_change events; notifyPageState sends nothing while
   * it is false, and onDestroy removes the UserActionManager listener only when it is true.
   */
  private boolean listenerRegistered = false;
  /**
   * Holds the pay callback created in handlePay; each pay call replaces the previous one.
   */
  private com.ss.android.pay.PayCallback payListener;
  /**
   * Label set through onText and passed to TopicDependManager for the wenda_digg and wenda_bury
   * actions.
   */
  private String sourcePage;
  private String pageType;
  protected AppData hostApp;

  static {
      // Adds article_impression to the allowed host set shared with JsBridge; it is the one host
      // handleUri handles itself before delegating the rest to the base class.
      allowedHosts.put("article_impression", true);
  }

  /**
   * Without a context the SubscribeManager callback is not added, so onReward never fires for this
   * bridge; the account listener is always added, and onDestroy removes both.
   */
  public ArticleJsBridge(AppData appData, Context context) {
    super(appData, context);
    if(context != null) {
      SubscribeManager.init(context);
      SubscribeManager.getInstance().addCallback(this);
    }

    // The account manager comes from SpipeData.getLayoutId(); the same instance serves login
    // checks, the auth screen and listener removal.
    this.accountManager = SpipeData.getLayoutId();
    // Seeding loggedIn here means the first onAccountRefresh sends an event only if the state
    // really changed since construction.
    this.loggedIn = this.accountManager.isLogin();
    this.hostApp = appData;
    this.accountManager.addAccountListener(this);
  }

  /**
   * Maps a boolean to the 1/0 status used by page_state_change and the subscribe flow; true gives
   * 1, false gives 0.
   */
  public static int onRelatedShown(boolean value) {
    return value?1:0;
  }

  /**
   * Reads key as a string and parses it as a long, giving 0 for a null object, a missing key or
   * any text Long.valueOf rejects. Examples: "123" gives 123, a JSON number 42 gives 42 through
   * optString, and "1.5" or "12a" give 0. Callers treat any value not above 0 as absent.
   */
  public static long parseLongParam(JSONObject json, String key) {
      if(PatchProxy.isSupport(new Object[]{json, key}, (Object)null, patchRedirect5, true, 6722, new Class[]{JSONObject.class, String.class}, Long.TYPE)) {
          return ((Long)PatchProxy.accessDispatch(new Object[]{json, key}, (Object)null, patchRedirect5, true, 6722, new Class[]{JSONObject.class, String.class}, Long.TYPE)).longValue();
      } else {
          long result;
          if(json == null) {
              result = 0L;
          } else {
              // optString returns an empty string for a missing key; Long.valueOf rejects it, so
              // the result stays 0.
              String text = json.optString(key);
              result = 0L;

              try {
                  Long parsed = Long.valueOf(text);
                  result = parsed.longValue();
              } catch (NumberFormatException e) {
                  ;
              }
          }

          return result;
      }
  }

  /**
   * Logs the subscribe outcome under the detail category, with mediaId as the value and the page's
   * item_id in the extra JSON.
   */
  private void reportSubscribeResult(long mediaId, boolean subscribed, int resultCode) {
      if(PatchProxy.isSupport(new Object[]{Long.valueOf(mediaId), Byte.valueOf((byte)(subscribed?1:0)), Integer.valueOf(resultCode)}, this, patchRedirect5, false, 6713, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{Long.valueOf(mediaId), Byte.valueOf((byte)(subscribed?1:0)), Integer.valueOf(resultCode)}, this, patchRedirect5, false, 6713, new Class[]{Long.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
          Context context = this.contextRef.get();
          if(context != null) {
              WebView webView = this.getArticle();
              String originalUrl = null;
              if(webView != null) {
                  originalUrl = webView.getOriginalUrl();
              }

              String itemId;
              // Only the bundled article asset page supplies item_id from its query; any other
              // page, or no WebView, logs an empty item id.
              if(originalUrl != null && originalUrl.startsWith("file:///android_asset/article/")) {
                  itemId = Uri.parse(originalUrl).getQueryParameter("item_id");
              } else {
                  itemId = "";
              }

              String eventTag;
              // Only two of the four cases log: subscribed with code 0 logs success, unsubscribed
              // with a nonzero code logs failure. Subscribed with code 5, or unsubscribed with
              // code 0, returns without logging.
              if(subscribed && resultCode == 0) {
                  eventTag = "pgc_subscribe_success";
              } else {
                  if(subscribed || resultCode == 0) {
                      return;
                  }

                  eventTag = "pgc_subscribe_fail";
              }

              // Any exception while building or sending the event is swallowed, so the caller's
              // subscribe result handling continues.
              try {
                  JSONObject extra = new JSONObject();
                  extra.put("item_id", itemId);
                  EventLogger2.onEvent(context, "detail", eventTag, mediaId, 0L, extra);
              } catch (Exception e) {
                  ;
              }
          }

      }
  }

  /**
   * Opens url through AppUtil.openUrl only when context is an Activity that ActivityUtils reports
   * alive; a non-Activity context, a dead Activity or an empty url does nothing. The commodity
   * handlers use it as their fallback when no app takes the link.
   */
  private void onDownloadImage(Context context, String url) {
      if(!PatchProxy.isSupport(new Object[]{context, url}, this, patchRedirect5, false, 6694, new Class[]{Context.class, String.class}, Void.TYPE)) {
          if(context != null && !StringUtils.isEmpty(url)) {
              Activity activity = context instanceof Activity?(Activity)context:null;
              if(activity != null && ActivityUtils.isActivityAlive(activity)) {
                  AppUtil.openUrl(activity, url);
              }

          }
      } else {
          PatchProxy.accessDispatch(new Object[]{context, url}, this, patchRedirect5, false, 6694, new Class[]{Context.class, String.class}, Void.TYPE);
      }
  }

  /**
   * Applies one page state change and fans it out. It needs id above 0 and status 0 or 1,
   * otherwise nothing happens. The action-specific local update runs only while the app or SDK is
   * in the foreground; the broadcast to other bridges runs either way.
   */
  private void handleAction(String action, JSONObject params, boolean fromPage) {
      if(PatchProxy.isSupport(new Object[]{action, params, Byte.valueOf((byte)(fromPage?1:0))}, this, patchRedirect5, false, 6718, new Class[]{String.class, JSONObject.class, Boolean.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{action, params, Byte.valueOf((byte)(fromPage?1:0))}, this, patchRedirect5, false, 6718, new Class[]{String.class, JSONObject.class, Boolean.TYPE}, Void.TYPE);
      } else {
          long itemId = 0L;
          int status = -1;
          if(params != null) {
              itemId = parseLongParam(params, "id");
              status = params.optInt("status", -1);
          }

          // Example: id "55" with status 1 passes; status 2 or id "0" stops here and nothing is
          // broadcast.
          if(itemId > 0L && (status == 0 || status == 1)) {
              if(this.isAppOrSdkForeground()) {
                  // pgc_action: status 1 means subscribed; the change is logged, stored in
                  // SubscribeManager and posted as an ItemEvent so native views keyed by the id
                  // can update.
                  if("pgc_action".equals(action)) {
                      boolean subscribed;
                      if(status == 1) {
                          subscribed = true;
                      } else {
                          subscribed = false;
                      }

                      AnalyticsLogger.post(BaseAppData.subscribePgcAddOrDeleteType, BaseAppData.subscribePgcAddOrDeleteType, Boolean.valueOf(subscribed), Long.valueOf(itemId));
                      SubscribeManager.getInstance().setSubscribed(itemId, subscribed);
                      ItemEvent.post(itemId, subscribed);
                  } else if(!"forum_action".equals(action)) {
                      if("concern_action".equals(action)) {
                          boolean followed;
                          if(status == 1) {
                              followed = true;
                          } else {
                              followed = false;
                          }

                          // The event label joins the direction with the optional from parameter:
                          // status 1 with from "feed" gives follow_feed, while an empty from gives
                          // just follow or unfollow.
                          String from = params.optString("from", "");
                          JSONObject extra = new JSONObject();

                          try {
                              extra.put("concern_id", itemId);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }

                          Context context = this.contextRef.get();
                          String suffix;
                          if(!StringUtils.isEmpty(from)) {
                              suffix = "_" + from;
                          } else {
                              suffix = from;
                          }

                          String eventLabel;
                          if(followed) {
                              eventLabel = "follow" + suffix;
                          } else {
                              eventLabel = "unfollow" + suffix;
                          }

                          EventLogger2.onEvent(context, "concern_page", eventLabel, itemId, 0L, extra);
                          ItemEvent.post(itemId, followed);
                      } else if(!"wenda_rm".equals(action)) {
                          if("wenda_digg".equals(action)) {
                              // Setting the flag lets this bridge receive page_state_change events
                              // afterwards; the text sent with the topic post comes from the
                              // context when it is a StringProvider, else it is empty.
                              this.listenerRegistered = true;
                              Context context = this.contextRef.get();
                              String text = "";
                              if(context instanceof StringProvider) {
                                  text = ((StringProvider)context).getText();
                              }

                              TopicDependManager.getInstance().postTopicReply(String.valueOf(itemId), text, this.sourcePage, new FollowCallback(this, action, itemId, context));
                          } else if("wenda_bury".equals(action)) {
                              this.listenerRegistered = true;
                              Context context = this.contextRef.get();
                              String text = "";
                              if(context instanceof StringProvider) {
                                  text = ((StringProvider)context).getText();
                              }

                              TopicDependManager.getInstance().postTopicReport(String.valueOf(itemId), text, this.sourcePage, new UnfollowCallback(this, action, itemId, context));
                          } else if(!"donate_action".equals(action)) {
                              if("block_action".equals(action)) {
                                  boolean blocked;
                                  // block_action reads its own status and uid: a status other than
                                  // 1 counts as unblocked, and notifyReadState runs only with a
                                  // live context and a uid above 0.
                                  if(params.optInt("status") == 1) {
                                      blocked = true;
                                  } else {
                                      blocked = false;
                                  }

                                  long userId = params.optLong("uid");
                                  Context context = this.contextRef.get();
                                  if(context != null && userId > 0L) {
                                      UpdateItemManager.getInstance(context).notifyReadState(userId, blocked);
                                  }
                              } else if("stock_action".equals(action)) {
                                  // stock_action and live_follow_action only post an ItemEvent,
                                  // with status 1 meaning true.
                                  boolean selected;
                                  if(status == 1) {
                                      selected = true;
                                  } else {
                                      selected = false;
                                  }

                                  Context context = this.contextRef.get();
                                  ItemEvent.post(itemId, selected);
                              } else if("live_follow_action".equals(action)) {
                                  boolean followed;
                                  if(status == 1) {
                                      followed = true;
                                  } else {
                                      followed = false;
                                  }

                                  Context context = this.contextRef.get();
                                  ItemEvent.post(itemId, followed);
                              }
                          }
                      }
                  }
              }

              // Walks the shared instances list and notifies every ArticleJsBridge; other JsBridge
              // types are skipped. With fromPage true this bridge is left out, so the page that
              // sent the change is not echoed; otherwise it is notified too. Each receiver still
              // drops the event unless its own listenerRegistered is set.
              Iterator iterator = instances.iterator();

              while(iterator.hasNext()) {
                  JsBridge bridge = (JsBridge)iterator.next();
                  ArticleJsBridge articleBridge;
                  if(bridge instanceof ArticleJsBridge) {
                      articleBridge = (ArticleJsBridge)bridge;
                  } else {
                      articleBridge = null;
                  }

                  if(articleBridge != null && (!fromPage || articleBridge != this)) {
                      articleBridge.notifyPageState(action, itemId, status);
                  }
              }
          }

      }
  }

  /**
   * Serves media_like and media_unlike by writing status 1 or 0 into the page's params and running
   * handleAction as a pgc_action from the page; null params or an id not above 0 do nothing.
   */
  private void sendSubscribeStatus(boolean subscribed, JSONObject params) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(subscribed?1:0)), params}, this, patchRedirect5, false, 6706, new Class[]{Boolean.TYPE, JSONObject.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(subscribed?1:0)), params}, this, patchRedirect5, false, 6706, new Class[]{Boolean.TYPE, JSONObject.class}, Void.TYPE);
      } else {
          if(params != null) {
              if(parseLongParam(params, "id") <= 0L) {
                  return;
              }

              try {
                  // The status is written into the caller's own params object, which handleAction
                  // then reads back together with id.
                  params.put("status", onRelatedShown(subscribed));
                  this.handleAction("pgc_action", params, true);
              } catch (JSONException e) {
                  ;
              }
          }

      }
  }

  /**
   * Returns false only when url is missing, which lets putClipboardText fall back; with a url it
   * returns true, opening it through JdCommodityHolder when the checked package is installed and
   * through onDownloadImage otherwise.
   */
  private boolean handleJingdongLink(Context context, JSONObject params) {
      if(PatchProxy.isSupport(new Object[]{context, params}, this, patchRedirect5, false, 6692, new Class[]{Context.class, JSONObject.class}, Boolean.TYPE)) {
          return ((Boolean)PatchProxy.accessDispatch(new Object[]{context, params}, this, patchRedirect5, false, 6692, new Class[]{Context.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
      } else if(!params.has("url")) {
          return false;
      } else {
          if(AppInstallUtils.isInstalled(context, "com.jingdong.app.mall")) {
              // These debug lines only log install states and the url; they do not affect which
              // path runs.
              StringBuilder message = (new StringBuilder()).append("jd_install: ").append(AppInstallUtils.isInstalled(context, "com.jingdong.app.mall")).append("url : ");
              Logger.d("TTAndroidObject", message.append(params.optString("url")).toString());
              Logger.d("TTAndroidObject", "wx_install: " + AppInstallUtils.isInstalled(context, "com.tencent.mm") + "url : " + params.optString("url"));
              JdCommodityHolder.getInstance().openUrl(context, params.optString("url"));
          } else {
              this.onDownloadImage(context, params.optString("url"));
          }

          return true;
      }
  }

  /**
   * Serves follow and always returns true. Code 0 marks a refusal: no network (with a toast), id
   * not above 0, or app not in the foreground. A null context returns with result untouched. An
   * accepted request registers the UserActionManager listener once, queues the id with callbackId
   * and performs the action with true.
   */
  private boolean handleShareRequest(JSONObject params, JSONObject result, String callbackId) throws JSONException {
      if(PatchProxy.isSupport(new Object[]{params, result, callbackId}, this, patchRedirect5, false, 6707, new Class[]{JSONObject.class, JSONObject.class, String.class}, Boolean.TYPE)) {
          return ((Boolean)PatchProxy.accessDispatch(new Object[]{params, result, callbackId}, this, patchRedirect5, false, 6707, new Class[]{JSONObject.class, JSONObject.class, String.class}, Boolean.TYPE)).booleanValue();
      } else {
          Context context = this.contextRef.get();
          if(context == null) {
              return true;
          } else if(!NetworkUtils2.isNetworkAvailable(context)) {
              ToastUtils.showToastWithIcon(context, AppResources.ArticleStrings.network_unavailable, AppResources.Drawable2.ic_toast_fail);
              result.put("code", 0);
              return true;
          } else {
              long userId = 0L;
              if(params != null) {
                  userId = parseLongParam(params, "id");
              }

              if(userId > 0L && this.isAppForeground()) {
                  // Registering only on first use keeps this bridge from being added to
                  // UserActionManager twice; the same flag decides removal in onDestroy.
                  if(!this.listenerRegistered) {
                      this.listenerRegistered = true;
                      UserActionManager.getInstance(context).addListener(this);
                  }

                  BaseUser user = new BaseUser(userId);
                  // Queues id with callbackId so onReward can answer this page when the outcome
                  // arrives.
                  this.onIdText(userId, callbackId);
                  String source = null;
                  if(context instanceof StringProvider) {
                      source = ((StringProvider)context).getText();
                  }

                  UserActionManager.getInstance(context).performAction(user, true, source);
                  return true;
              } else {
                  result.put("code", 0);
                  return true;
              }
          }
      }
  }

  /**
   * Starts a subscribe (like true) or unsubscribe for a user. Null params or result return false.
   * Refusals put code 0 and return true; an accepted request returns false, leaving the reply to
   * onReward through pendingActions.
   */
  private boolean handleMediaLike(boolean like, JSONObject params, JSONObject result, String callbackId) throws JSONException {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(like?1:0)), params, result, callbackId}, this, patchRedirect5, false, 6709, new Class[]{Boolean.TYPE, JSONObject.class, JSONObject.class, String.class}, Boolean.TYPE)) {
          return ((Boolean)PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(like?1:0)), params, result, callbackId}, this, patchRedirect5, false, 6709, new Class[]{Boolean.TYPE, JSONObject.class, JSONObject.class, String.class}, Boolean.TYPE)).booleanValue();
      } else if(params != null && result != null) {
          WebView webView = this.getArticle();
          String originalUrl = null;
          if(webView != null) {
              originalUrl = webView.getOriginalUrl();
          }

          // When the setting shouldCheckDoMediaLikePermission is on, only the bundled article
          // asset page may proceed; when it is off, any page with an original url may. A null
          // original url is always refused.
          if(originalUrl != null && (!this.hostApp.getAppSettings().shouldCheckDoMediaLikePermission() || originalUrl.startsWith("file:///android_asset/article/"))) {
              long userId = parseLongParam(params, "uid");
              long mediaId = parseLongParam(params, "id");
              long source = 0L;
              if(params != null) {
                  source = parseLongParam(params, "source");
              }

              if(userId > 0L && this.isAppForeground()) {
                  Context context = this.contextRef.get();
                  if(!NetworkUtils2.isNetworkAvailable(context)) {
                      result.put("code", 0);
                      return true;
                  } else {
                      if(!this.listenerRegistered && context != null) {
                          this.listenerRegistered = true;
                          UserActionManager.getInstance(context).addListener(this);
                      }

                      BaseUser user = new BaseUser(userId);
                      // A source above 0 becomes mNewSource as text, so 12 gives "12"; otherwise
                      // the string 30 is used.
                      if(source > 0L) {
                          user.mNewSource = "" + source;
                      } else {
                          user.mNewSource = "30";
                      }

                      user.mMediaId = mediaId;
                      String text = null;
                      if(context instanceof StringProvider) {
                          text = ((StringProvider)context).getText();
                      }

                      // A uid already waiting in pendingActions is refused with code 0, so a
                      // second request before the first result arrives does not start a second
                      // action.
                      if(this.onId(userId)) {
                          result.put("code", 0);
                          return true;
                      } else {
                          this.onIdText(userId, callbackId);
                          // The AB flag only adds the analytics post; the detail event below is
                          // logged whenever a context exists.
                          if(AppData.getInstance4().getAbSettings().isAppLogNew()) {
                              AnalyticsLogger.post(BaseAppData.articleSubOrUnsubType, BaseAppData.articleSubOrUnsubType, Boolean.valueOf(like));
                          }

                          // item_id is taken from the loaded page's query and is null when that
                          // page has none.
                          Uri uri = Uri.parse(originalUrl);
                          String itemId = uri.getQueryParameter("item_id");
                          UserActionManager.getInstance(context).performActionWithContext(user, like, text, context);
                          String concernType = params.optString("concern_type");
                          if(context != null) {
                              JSONObject extra = new JSONObject();
                              extra.put("item_id", itemId);
                              if(!StringUtils.isEmpty(concernType)) {
                                  extra.put("concern_type", concernType);
                              }

                              EventLogger2.onEvent(context, "detail", like?"pgc_subscribe":"pgc_unsubscribe", mediaId, 0L, extra);
                          }

                          return false;
                      }
                  }
              } else {
                  result.put("code", 0);
                  return true;
              }
          } else {
              result.put("code", 0);
              return true;
          }
      } else {
          return false;
      }
  }

  /**
   * Passes token and data, each empty when missing, to Tfcc.a with a one-slot error array and
   * always answers callbackId. Code 1 means the slot stayed 0 and a value came back; code -1 means
   * the slot stayed 0 but the value is empty; code 0 means the slot is nonzero. data.value carries
   * the returned string.
   */
  private void handleEncrypt(JSONObject params, String callbackId) {
      if(PatchProxy.isSupport(new Object[]{params, callbackId}, this, patchRedirect5, false, 6702, new Class[]{JSONObject.class, String.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{params, callbackId}, this, patchRedirect5, false, 6702, new Class[]{JSONObject.class, String.class}, Void.TYPE);
      } else if(params != null) {
          String data = params.optString("data", "");
          String token = params.optString("token", "");
          int[] errorHolder = new int[1];
          String value = Tfcc.a(token, data, errorHolder);
          JSONObject dataJson = new JSONObject();

          try {
              dataJson.put("value", value);
          } catch (JSONException e) {
              ;
          }

          JSONObject response = new JSONObject();

          try {
              if(errorHolder[0] == 0 && !TextUtils.isEmpty(value)) {
                  response.put("code", 1);
              } else if(errorHolder[0] == 0 && TextUtils.isEmpty(value)) {
                  response.put("code", -1);
              } else {
                  response.put("code", 0);
              }

              response.put("data", dataJson);
          } catch (JSONException e) {
              ;
          }

          this.sendCallback(callbackId, response);
      }
  }

  /**
   * Serves openHotsoon. Type room opens a scheme url carrying room_id from args, and nothing
   * happens when args is absent. Type charge needs login: while logged out it starts the login
   * flow with the Activity from reloadData, otherwise it opens the charge scheme. Other types do
   * nothing.
   */
  private void onJsonResult(JSONObject params) {
      if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect5, false, 6689, new Class[]{JSONObject.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect5, false, 6689, new Class[]{JSONObject.class}, Void.TYPE);
      } else if(params != null && this.contextRef != null && this.contextRef.get() != null) {
          String type = params.optString("type");
          if("room".equals(type)) {
              JSONObject args = params.optJSONObject("args");
              if(args != null) {
                  String roomId = args.optString("room_id");
                  UrlBuilder urlBuilder = new UrlBuilder("sslocal://huoshan");
                  urlBuilder.addParam("room_id", roomId);
                  AppUtil.openUrl(this.contextRef.get(), urlBuilder.build());
              }
          } else if("charge".equals(type)) {
              if(!SpipeData.getLayoutId().isLogin()) {
                  SingletonRegistry.getInstance(LoginNavigator.class).startLogin(this.reloadData());
              } else {
                  UrlBuilder urlBuilder = new UrlBuilder("sslocal://huoshancharge");
                  AppUtil.openUrl(this.contextRef.get(), urlBuilder.build());
              }
          }

      }
  }

  /**
   * Returns false when the checked package is not installed, so putClipboardText opens the url
   * instead. Otherwise it copies the optional isv_code, PID and back_url into extras, prefers
   * itemId over url, and returns true even when neither key is present.
   */
  private static boolean handleTaobaoLink(Context context, JSONObject params) {
      if(PatchProxy.isSupport(new Object[]{context, params}, (Object)null, patchRedirect5, true, 6693, new Class[]{Context.class, JSONObject.class}, Boolean.TYPE)) {
          return ((Boolean)PatchProxy.accessDispatch(new Object[]{context, params}, (Object)null, patchRedirect5, true, 6693, new Class[]{Context.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
      } else if(!AppInstallUtils.isInstalled(context, "com.taobao.taobao")) {
          return false;
      } else {
          HashMap<String, String> extras = new HashMap<>();
          if(params.has("isv_code")) {
              extras.put("isv_code", params.optString("isv_code"));
          }

          if(params.has("PID")) {
              extras.put("PID", params.optString("PID"));
          }

          if(params.has("back_url")) {
              extras.put("back_url", params.optString("back_url"));
          }

          if(params.has("itemId")) {
              BcCommodityHolder.getInstance().showItemDetail(context, params.optString("itemId"), extras);
          } else if(params.has("url")) {
              BcCommodityHolder.getInstance().showPage(context, params.optString("url"), extras);
          }

          return true;
      }
  }

  /**
   * Serves user_follow_action from the bundled article asset page only. Null params or result
   * return false. Refusals put code 0 and return true: another page, id not above 0, app in the
   * background, no network, or a logged-out user with an Activity context, which also opens the
   * auth screen. Accepted requests queue for onReward and return false.
   */
  private boolean handleShareImageRequest(JSONObject params, JSONObject result, String callbackId) throws JSONException {
      if(PatchProxy.isSupport(new Object[]{params, result, callbackId}, this, patchRedirect5, false, 6708, new Class[]{JSONObject.class, JSONObject.class, String.class}, Boolean.TYPE)) {
          return ((Boolean)PatchProxy.accessDispatch(new Object[]{params, result, callbackId}, this, patchRedirect5, false, 6708, new Class[]{JSONObject.class, JSONObject.class, String.class}, Boolean.TYPE)).booleanValue();
      } else if(params != null && result != null) {
          WebView webView = this.getArticle();
          String originalUrl = null;
          if(webView != null) {
              originalUrl = webView.getOriginalUrl();
          }

          if(originalUrl != null && originalUrl.startsWith("file:///android_asset/article/")) {
              long userId = 0L;
              if(params != null) {
                  userId = parseLongParam(params, "id");
              }

              if(userId > 0L && this.isAppForeground()) {
                  Context context = this.contextRef.get();
                  if(!NetworkUtils2.isNetworkAvailable(context)) {
                      ToastUtils.showToastWithIcon(context, AppResources.ArticleStrings.network_unavailable, AppResources.Drawable2.ic_toast_fail);
                      result.put("code", 0);
                      return true;
                  } else if(!this.accountManager.isLogin() && context instanceof Activity) {
                      this.accountManager.startAuthActivityDefault((Activity)context);
                      result.put("code", 0);
                      return true;
                  } else {
                      if(!this.listenerRegistered && context != null) {
                          this.listenerRegistered = true;
                          UserActionManager.getInstance(context).addListener(this);
                      }

                      // Only the exact action dofollow follows; any other or missing action
                      // unfollows.
                      boolean follow = "dofollow".equals(params.optString("action"));
                      BaseUser user = new BaseUser(userId);
                      String text = null;
                      if(context instanceof StringProvider) {
                          text = ((StringProvider)context).getText();
                      }

                      if(this.onId(userId)) {
                          result.put("code", 0);
                          return true;
                      } else {
                          this.onIdText(userId, callbackId);
                          // A non-empty source parameter overrides mNewSource; otherwise BaseUser
                          // keeps its own value.
                          if(!TextUtils.isEmpty(params.optString("source"))) {
                              user.mNewSource = params.optString("source");
                          }

                          UserActionManager.getInstance(context).performAction(user, follow, text);
                          return false;
                      }
                  }
              } else {
                  result.put("code", 0);
                  return true;
              }
          } else {
              result.put("code", 0);
              return true;
          }
      } else {
          return false;
      }
  }

  /**
   * Serves openCommodity. The type picks a handler, each gated by a hostApp flag: handleTaobaoLink
   * behind isNightModeToggled, handleJingdongLink behind isSplashEnabled and sendSms behind
   * isBlockedFeature. If no handler ran, or the one that ran returned false, a url in params is
   * opened through onDownloadImage; a known type whose flag is off also falls back this way.
   */
  private void putClipboardText(JSONObject params) {
    if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect5, false, 6690, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect5, false, 6690, new Class[]{JSONObject.class}, Void.TYPE);
    } else if(params != null) {
      Context context = null;
      if(this.contextRef != null) {
        context = this.contextRef.get();
      }

      if(context != null) {
        String type = params.optString("type");
        Boolean handled = Boolean.valueOf(false);
        if(!StringUtils.isEmpty(type)) {
          Logger.d("TTAndroidObject", "web get params : " + params.toString());
          if("taobao".equals(type) && this.hostApp.isNightModeToggled()) {
            handled = Boolean.valueOf(handleTaobaoLink(context, params));
          } else if("jingdong".equals(type) && this.hostApp.isSplashEnabled()) {
            handled = Boolean.valueOf(this.handleJingdongLink(context, params));
          } else if("kepler".equals(type) && this.hostApp.isBlockedFeature()) {
            handled = Boolean.valueOf(this.sendSms(params));
          }
        }

        if(!handled.booleanValue() && params.has("url")) {
          this.onDownloadImage(context, params.optString("url"));
        }

      }
    }
  }

  /**
   * Same flow as handleEncrypt but through Tfcc.b, with the same mapping: code 1 for an error slot
   * of 0 and a value, -1 for a slot of 0 and an empty value, 0 otherwise; the reply always goes to
   * callbackId.
   */
  private void handleDecrypt(JSONObject params, String callbackId) {
      if(PatchProxy.isSupport(new Object[]{params, callbackId}, this, patchRedirect5, false, 6703, new Class[]{JSONObject.class, String.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{params, callbackId}, this, patchRedirect5, false, 6703, new Class[]{JSONObject.class, String.class}, Void.TYPE);
      } else if(params != null) {
          String data = params.optString("data", "");
          String token = params.optString("token", "");
          int[] errorHolder = new int[1];
          String value = Tfcc.b(token, data, errorHolder);
          JSONObject dataJson = new JSONObject();

          try {
              dataJson.put("value", value);
          } catch (JSONException e) {
              ;
          }

          JSONObject response = new JSONObject();

          try {
              if(errorHolder[0] == 0 && !TextUtils.isEmpty(value)) {
                  response.put("code", 1);
              } else if(errorHolder[0] == 0 && TextUtils.isEmpty(value)) {
                  response.put("code", -1);
              } else {
                  response.put("code", 0);
              }

              response.put("data", dataJson);
          } catch (JSONException e) {
              ;
          }

          this.sendCallback(callbackId, response);
      }
  }

  /**
   * Asks AntiFraudManager for its data and hands callbackId to ResultCallback, which receives the
   * outcome; without a live context nothing is requested and the page gets no reply.
   */
  private void handleDeviceInfo(String callbackId) {
      if(PatchProxy.isSupport(new Object[]{callbackId}, this, patchRedirect5, false, 6704, new Class[]{String.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{callbackId}, this, patchRedirect5, false, 6704, new Class[]{String.class}, Void.TYPE);
      } else if(this.contextRef != null && this.contextRef.get() != null) {
          AntiFraudManager.getInstance(this.contextRef.get()).requestAntiFraudData(new ResultCallback(this, callbackId));
      }
  }

  /**
   * Serves pay and needs a live Activity context, otherwise it returns silently. A missing data
   * object shows the invalid-params toast. Otherwise a payment is built from the data JSON, an
   * IWXAPI from hostApp and a new PayCallback, and executed; a null payment is skipped.
   * WXNotInstalledException shows a toast, UnsupportedPayException only prints its trace, and
   * another PayException toasts only when it carries a resource id above 0.
   */
  private void handlePay(JSONObject params, String callbackId) {
      if(PatchProxy.isSupport(new Object[]{params, callbackId}, this, patchRedirect5, false, 6714, new Class[]{JSONObject.class, String.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{params, callbackId}, this, patchRedirect5, false, 6714, new Class[]{JSONObject.class, String.class}, Void.TYPE);
      } else {
          Activity activity = null;
          if(this.contextRef != null && this.contextRef.get() != null) {
              Context context = this.contextRef.get();
              boolean isActivity = context instanceof Activity;
              activity = null;
              if(isActivity) {
                  activity = (Activity)this.contextRef.get();
              }
          }

          if(activity != null) {
              JSONObject data = params.optJSONObject("data");
              if(data == null) {
                  ViewUtils.showIconToast(this.contextRef.get(), AppResources.Drawable2.ic_toast_fail, AppResources.ArticleStrings.pay_params_invalid);
              } else {
                  IWXAPI wxApi = this.hostApp.createWxApi(this.contextRef.get());

                  try {
                      this.payListener = new PayCallback(this, callbackId);
                      PaymentAction payment = PayFactory.getInstance().createPayment(activity, wxApi, data.toString(), this.payListener);
                      if(payment != null) {
                          payment.execute();
                      }
                  } catch (WXNotInstalledException e) {
                      ViewUtils.showIconToast(this.contextRef.get(), AppResources.Drawable2.ic_toast_fail, AppResources.ArticleStrings.wx_not_installed);
                  } catch (UnsupportedPayException e) {
                      e.printStackTrace();
                  } catch (PayException e) {
                      if(e.getErrResId() > 0) {
                          ViewUtils.showIconToast(this.contextRef.get(), AppResources.Drawable2.ic_toast_fail, e.getErrResId());
                      }
                  }

              }
          }
      }
  }

  /**
   * Accepts keplerType 1 to 4 and builds a brace-wrapped string with JsonParamsBuilder for
   * KeplerAdHolder, passing kepler-customerInfo alongside. Type 1 needs sku, type 4 needs url,
   * types 2 and 3 add blockId 0. Trace: type "2" gives {type:2,blockId:0}; type "1" with sku "99"
   * gives {type:1,sku:99}. A missing or other type, or a missing sku or url, returns false so
   * putClipboardText can fall back.
   */
  private boolean sendSms(JSONObject params) {
      if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect5, false, 6691, new Class[]{JSONObject.class}, Boolean.TYPE)) {
          return ((Boolean)PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect5, false, 6691, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
      } else if(!params.has("keplerType")) {
          return false;
      } else {
          String keplerType = params.optString("keplerType");
          if(!"1".equals(keplerType) && !"2".equals(keplerType) && !"3".equals(keplerType) && !"4".equals(keplerType)) {
              return false;
          } else {
              ArticleJsBridge.JsonParamsBuilder builder = new ArticleJsBridge.JsonParamsBuilder();
              builder.put("type", keplerType);
              if("1".equals(keplerType)) {
                  if(!params.has("sku")) {
                      return false;
                  }

                  builder.put("sku", params.optString("sku"));
              } else if("2".equals(keplerType)) {
                  builder.put("blockId", "0");
              } else if("3".equals(keplerType)) {
                  builder.put("blockId", "0");
              } else if("4".equals(keplerType)) {
                  if(!params.has("url")) {
                      return false;
                  }

                  // quote() escapes the url so it cannot break out of the JSON string
                  builder.put("url", JSONObject.quote(params.optString("url")));
              }

              KeplerAdHolder.getInstance().openKepler(builder.toJsonString(), params.optString("kepler-customerInfo"));
              return true;
          }
      }
  }

  /**
   * Serves panelHeight: value goes to the panel listener's onCode when it is 0 or more; a missing
   * value reads as 0 and is forwarded, while negative values are dropped.
   */
  private void closeWindow(JSONObject params) {
    if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect5, false, 6695, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect5, false, 6695, new Class[]{JSONObject.class}, Void.TYPE);
    } else {
      ShareListener listener = this.onStart2();
      if(params != null && listener != null) {
        int value = params.optInt("value");
        if(value >= 0) {
          listener.onCode(value);
        }
      }

    }
  }

  /**
   * Serves displayRefreshTip: a non-empty refresh_tips goes to the panel listener's onText, but
   * only while reloadData returns an Activity.
   */
  private void openScheme(JSONObject params) {
    if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect5, false, 6697, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect5, false, 6697, new Class[]{JSONObject.class}, Void.TYPE);
    } else {
      Activity activity = this.reloadData();
      if(params != null && activity != null) {
        String refreshTips = params.optString("refresh_tips");
        ShareListener listener;
        if(!StringUtils.isEmpty(refreshTips) && (listener = this.onStart2()) != null) {
          listener.onText(refreshTips);
        }

      }
    }
  }

  /**
   * Serves update_share: builds a ShareActionHelper from data, uid, event_name and from_detail
   * (default false) and shows its dialog; no Activity, no data object or a null helper means
   * nothing happens.
   */
  private void openThirdApp(JSONObject params) {
    if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect5, false, 6698, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect5, false, 6698, new Class[]{JSONObject.class}, Void.TYPE);
    } else {
      Activity activity = this.reloadData();
      if(params != null && activity != null) {
        JSONObject data = params.optJSONObject("data");
        if(data != null) {
          long userId = params.optLong("uid");
          String eventName = params.optString("event_name");
          ShareActionHelper helper;
          if((helper = ShareActionHelper.create(activity, data, userId, eventName, RequestTask.optBoolean(params, "from_detail", false))) != null) {
            helper.showDialog();
            return;
          }
        }
      }
    }

  }

  /**
   * Shows text as a toast: icon_success picks the success icon, any other non-empty icon_type the
   * fail icon, and an empty icon_type a plain message. Empty text shows nothing, and any exception
   * ends the call quietly.
   */
  private void handleToast(JSONObject params) {
    if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect5, false, 6699, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect5, false, 6699, new Class[]{JSONObject.class}, Void.TYPE);
    } else {
      Activity activity = this.reloadData();
      if(params != null && activity != null) {
        try {
          String text = params.optString("text");
          String iconType = params.optString("icon_type");
          if(!StringUtils.isEmpty(text)) {
            if(!StringUtils.isEmpty(iconType)) {
              int iconRes;
              if("icon_success".equals(iconType)) {
                iconRes = AppResources.Drawable2.ic_toast_success;
              } else {
                iconRes = AppResources.Drawable2.ic_toast_fail;
              }

              ToastUtils.showMessageWithIcon(activity, text, activity.getResources().getDrawable(iconRes));
              return;
            }

            ToastUtils.showMessage(activity, text);
          }
        } catch (Exception e) {
          return;
        }
      }
    }

  }

  /**
   * Opens FeedbackActivity with the app key, swipe enabled and question_id, which is 0 when params
   * or the key are missing.
   */
  private void handleFeedback(JSONObject params) {
    if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect5, false, 6700, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect5, false, 6700, new Class[]{JSONObject.class}, Void.TYPE);
    } else {
      Activity activity = this.reloadData();
      if(activity != null) {
        int questionId = 0;
        if(params != null) {
          questionId = params.optInt("question_id", 0);
        }

        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("key_appkey", this.hostApp.getCommonAppData().getAppKey());
        intent.putExtra("use_swipe", true);
        intent.putExtra("key_question_id", questionId);
        activity.startActivity(intent);
      }
    }

  }

  /**
   * Opens the detail scheme with the page's group_id appended; a missing group_id leaves the
   * groupid parameter empty.
   */
  private void handleFeedbackVideo(JSONObject params) {
    if(PatchProxy.isSupport(new Object[]{params}, this, patchRedirect5, false, 6701, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect5, false, 6701, new Class[]{JSONObject.class}, Void.TYPE);
    } else {
      Activity activity = this.reloadData();
      if(activity != null && params != null) {
        String url = "sslocal://detail?groupid=" + params.optString("group_id", "");
        AppUtil.openUrl(activity, url);
      }
    }

  }

  /**
   * FLAG_ACTIVITY_NEW_TASK is set because the stored context may not be an Activity, and Android
   * requires that flag when starting an activity from a non-Activity context. The target is named
   * by a class string, so a wrong name shows up only at runtime.
   */
  private void openSettings() {
    if(PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, 6705, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, 6705, new Class[0], Void.TYPE);
    } else if(this.contextRef != null) {
      Context context = this.contextRef.get();
      if(context != null) {
        EventLogger.onEvent("task_setting_click");
        Intent intent = new Intent();
        intent.setClassName(context, "com.ss.android.mine.BaseSettingActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    }

  }

  /**
   * Returns the panel listener held by panelRef, or null when none was set or it has been
   * collected.
   */
  public ShareListener onStart2() {
    return PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, 6683, new Class[0], ShareListener.class)?(ShareListener)PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, 6683, new Class[0], ShareListener.class):(this.panelRef != null?this.panelRef.get():null);
  }

  /**
   * Left empty, so UserActionManager reports change nothing here; pending callbacks are answered
   * only by onReward.
   */
  @Override
  public void onActionResult(int action, int result, BaseUser user) {
  }

  @Override
  public void onActionDone(int action, BaseUser user) {
  }

  /**
   * Appends (id, callbackId) after dropping the oldest entry when more than 30 are held, so the
   * queue tops out at 31: at 31 one is removed and one added, at 30 none is removed and the size
   * becomes 31. A dropped entry never gets a reply.
   */
  void onIdText(long id, String callbackId) {
    if(PatchProxy.isSupport(new Object[]{Long.valueOf(id), callbackId}, this, patchRedirect5, false, 6711, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Long.valueOf(id), callbackId}, this, patchRedirect5, false, 6711, new Class[]{Long.TYPE, String.class}, Void.TYPE);
    } else {
      if(this.pendingActions.size() > 30) {
        this.pendingActions.removeFirst();
      }

      this.pendingActions.add(new Pair(Long.valueOf(id), callbackId));
    }
  }

  /**
   * Handles only the article_impression host: subjectid, groupid, item_id and aggr_type go to
   * hostApp.sendSubjectItem when subjectid and groupid are both above 0; otherwise the uri is
   * dropped. Every other non-empty host goes to JsBridge.handleUri. A null uri or empty host is
   * ignored, and any exception ends handling silently.
   */
  @Override
  public void handleUri(Uri uri) {
    if(PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect5, false, 6684, new Class[]{Uri.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect5, false, 6684, new Class[]{Uri.class}, Void.TYPE);
    } else if(uri != null) {
      try {
        String host = uri.getHost();
        if(!StringUtils.isEmpty(host)) {
          if("article_impression".equals(host)) {
            // ParseUtils falls back to the given default 0 for each value, so item_id and
            // aggr_type may be 0 while the subject item is still sent.
            long groupId = ParseUtils.parseLong(uri.getQueryParameter("groupid"), 0L);
            long subjectId = ParseUtils.parseLong(uri.getQueryParameter("subjectid"), 0L);
            long itemId = ParseUtils.parseLong(uri.getQueryParameter("item_id"), 0L);
            int aggrType = ParseUtils.parseInt(uri.getQueryParameter("aggr_type"), 0);
            if(subjectId > 0L && groupId > 0L) {
              this.hostApp.sendSubjectItem(subjectId, groupId, itemId, aggrType);
              return;
            }

            return;
          }

          super.handleUri(uri);
          return;
        }
      } catch (Exception e) {
        return;
      }
    }

  }

  /**
   * Stores the listener weakly; passing null clears panelRef so onStart2 returns null.
   */
  public void setPanel(ShareListener listener) {
    if(PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect5, false, 6682, new Class[]{ShareListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect5, false, 6682, new Class[]{ShareListener.class}, Void.TYPE);
    } else if(listener == null) {
      this.panelRef = null;
    } else {
      this.panelRef = new WeakReference(listener);
    }
  }

  /**
   * Handles SubscribeManager events of type 3 that carry an EntryItem. count 0 is treated as
   * success and answered with code 1, any other count with code 0. The first pending entry
   * matching item.mId is removed and, when it holds a callback id, answered with code, id and
   * showToast 1. A success that answered no callback is announced through notifyPageState instead,
   * a failure shows a toast, and every such event is logged by reportSubscribeResult.
   */
  @Override
  public void onReward(EntryEvent event) {
    if(PatchProxy.isSupport(new Object[]{event}, this, patchRedirect5, false, 6712, new Class[]{EntryEvent.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect5, false, 6712, new Class[]{EntryEvent.class}, Void.TYPE);
    } else if(event != null && event.type == 3) {
      EntryItem item = null;
      if(event.data instanceof EntryItem) {
        item = (EntryItem)event.data;
      }

      if(item != null) {
        Iterator iterator = this.pendingActions.iterator();

        boolean callbackSent;
        while(true) {
          if(iterator.hasNext()) {
            Pair pair = (Pair)iterator.next();
            // Entries with other ids are skipped; only the first match is removed.
            if(((Long)pair.first).longValue() != item.mId) {
              continue;
            }

            iterator.remove();
            // An entry with an empty callback id is removed without a reply, and callbackSent ends
            // false so the page_state_change path below can run.
            if(!StringUtils.isEmpty((String)pair.second)) {
              try {
                JSONObject response = new JSONObject();
                boolean success;
                if(event.count == 0) {
                  success = true;
                } else {
                  success = false;
                }

                response.put("code", success ? 1 : 0);
                response.put("id", item.mId);
                response.put("showToast", 1);
                this.sendCallback((String)pair.second, response);
                callbackSent = true;
                break;
              } catch (Exception e) {
                // A failure while building or sending the reply still counts as sent, so no
                // page_state_change follows.
                callbackSent = true;
                break;
              }
            }

            callbackSent = false;
            break;
          }

          callbackSent = false;
          break;
        }

        // Example: count 0 with no callback answered sends pgc_action with status 1 when the item
        // is subscribed and 0 when it is not.
        if(event.count == 0 && !callbackSent) {
          this.notifyPageState("pgc_action", item.mId, onRelatedShown(item.isSubscribed()));
        }

        if(event.count != 0) {
          Context context = this.contextRef.get();
          if(context != null) {
            // The text follows the item's current state: not subscribed shows subscribe_failed,
            // subscribed shows unsubscribe_failed; SessionConfig.getMaxCount() equal to 2 selects
            // the _alt variant of either.
            if(!item.isSubscribed()) {
              int messageRes;
              if(SessionConfig.getMaxCount() == 2) {
                messageRes = AppResources.ArticleStrings.subscribe_failed_alt;
              } else {
                messageRes = AppResources.ArticleStrings.subscribe_failed;
              }

              ToastUtils.showToast(context, messageRes);
            } else {
              int messageRes;
              if(SessionConfig.getMaxCount() == 2) {
                messageRes = AppResources.ArticleStrings.unsubscribe_failed_alt;
              } else {
                messageRes = AppResources.ArticleStrings.unsubscribe_failed;
              }

              ToastUtils.showToast(context, messageRes);
            }
          }
        }

        this.reportSubscribeResult(item.mId, item.isSubscribed(), event.count);
      }
    }
  }

  /**
   * Stores the label handed to TopicDependManager by later wenda_digg and wenda_bury actions.
   */
  public void onText(String sourcePage) {
    this.sourcePage = sourcePage;
  }

  /**
   * Sends a page_state_change event with type, id and status to this bridge's page only when id is
   * above 0, type is non-null and listenerRegistered is set; send failures are swallowed.
   */
  public void notifyPageState(String type, long id, int status) {
    if(PatchProxy.isSupport(new Object[]{type, Long.valueOf(id), Integer.valueOf(status)}, this, patchRedirect5, false, 6717, new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{type, Long.valueOf(id), Integer.valueOf(status)}, this, patchRedirect5, false, 6717, new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
    } else if(id > 0L && type != null && this.listenerRegistered) {
      try {
        JSONObject event = new JSONObject();
        event.put("type", type);
        event.put("id", id);
        event.put("status", status);
        this.sendEvent("page_state_change", event);
      } catch (Exception e) {
        ;
      }
    }

  }

  /**
   * Adds pay, addEventListener, page_state_change, addChannel and openHotsoon after the base
   * class's entries; what membership in this list implies is decided by JsBridge.
   */
  @Override
  public void addProtectedMethods(List<String> methods) {
    if(PatchProxy.isSupport(new Object[]{methods}, this, patchRedirect5, false, 6686, new Class[]{List.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{methods}, this, patchRedirect5, false, 6686, new Class[]{List.class}, Void.TYPE);
    } else {
      super.addProtectedMethods(methods);
      methods.add("pay");
      methods.add("addEventListener");
      methods.add("page_state_change");
      methods.add("addChannel");
      methods.add("openHotsoon");
    }

  }

  /**
   * After the base handling, the same JSON goes to the panel listener's onJsonResult when a
   * listener is set.
   */
  @Override
  public void onJson(JSONObject json) {
    if(PatchProxy.isSupport(new Object[]{json}, this, patchRedirect5, false, 6696, new Class[]{JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect5, false, 6696, new Class[]{JSONObject.class}, Void.TYPE);
    } else {
      super.onJson(json);
      ShareListener listener = this.onStart2();
      if(json != null && listener != null) {
        listener.onJsonResult(json);
      }

    }
  }

  /**
   * Linear scan of pendingActions; true when any entry carries id, which the like and follow paths
   * use to refuse a second request for the same id.
   */
  boolean onId(long id) {
    if(PatchProxy.isSupport(new Object[]{Long.valueOf(id)}, this, patchRedirect5, false, 6710, new Class[]{Long.TYPE}, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{Long.valueOf(id)}, this, patchRedirect5, false, 6710, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
    } else {
      Iterator iterator = this.pendingActions.iterator();

      Pair pair;
      do {
        if(!iterator.hasNext()) {
          return false;
        }

        pair = (Pair)iterator.next();
      } while(((Long)pair.first).longValue() != id);

      return true;
    }
  }

  /**
   * BaseDiscoverActivity, PgcActivity and FeedEventListener contexts also count as browser
   * activities; anything else is left to the base class.
   */
  @Override
  public boolean isBrowserActivity(Context context) {
    return PatchProxy.isSupport(new Object[]{context}, this, patchRedirect5, false, 6720, new Class[]{Context.class}, Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect5, false, 6720, new Class[]{Context.class}, Boolean.TYPE)).booleanValue():(context instanceof BaseDiscoverActivity?true: (context instanceof PgcActivity?true: (context instanceof FeedEventListener?true: super.isBrowserActivity(context))));
  }

  /**
   * Branches that return true have put a code or data into result; branches returning false leave
   * it empty and answer, if at all, through sendCallback, sendEvent or onReward. Names not handled
   * here, and searchParams, awardToast and taskSetting after their own work, fall through to
   * JsBridge.handleMethod.
   */
  @Override
  public boolean handleMethod(JsBridge.JsMessage message, JSONObject result) throws Exception {
      if(PatchProxy.isSupport(new Object[]{message, result}, this, patchRedirect5, false, 6688, new Class[]{JsBridge.JsMessage.class, JSONObject.class}, Boolean.TYPE)) {
          return ((Boolean)PatchProxy.accessDispatch(new Object[]{message, result}, this, patchRedirect5, false, 6688, new Class[]{JsBridge.JsMessage.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
      } else {
          Context context = null;
          if(this.contextRef != null) {
              context = this.contextRef.get();
          }

          if("pay".equals(message.funcName)) {
              this.handlePay(message.params, message.callbackId);
              return false;
          } else if("media_like".equals(message.funcName)) {
              // media_like and media_unlike only record and broadcast the state; do_media_like and
              // do_media_unlike perform the change through UserActionManager.
              this.sendSubscribeStatus(true, message.params);
              return false;
          } else if("media_unlike".equals(message.funcName)) {
              this.sendSubscribeStatus(false, message.params);
              return false;
          } else if("do_media_like".equals(message.funcName)) {
              return this.handleMediaLike(true, message.params, result, message.callbackId);
          } else if("do_media_unlike".equals(message.funcName)) {
              return this.handleMediaLike(false, message.params, result, message.callbackId);
          } else if("is_visible".equals(message.funcName)) {
              Fragment fragment = null;
              if(this.fragmentRef != null) {
                  fragment = this.fragmentRef.get();
              }

              // A dead or missing fragment answers code 0; otherwise the page is visible (code 1)
              // unless it is a CategoryPage inside a FeedTabHost that is not its primary page.
              if(!ActivityUtils.isFragmentAlive(fragment)) {
                  result.put("code", 0);
                  return true;
              } else {
                  Activity activity = this.reloadData();
                  int visible = 1;
                  if(fragment instanceof CategoryPage && activity instanceof FeedTabHost && !((FeedTabHost)activity).isPrimaryPage((CategoryPage)fragment)) {
                      visible = 0;
                  }

                  result.put("code", visible);
                  return true;
              }
          } else if("is_login".equals(message.funcName)) {
              // Answers from the cached loggedIn flag that onAccountRefresh keeps current.
              result.put("code", this.loggedIn ? 1 : 0);
              return true;
          } else {
              String text = null;
              long id = 0L;
              // sharePanel: id must be above 0, else code 0. A PgcActivity shows its own share
              // dialog; otherwise the panel listener gets id and type. Code 1 is returned even
              // when neither exists.
              if("sharePanel".equals(message.funcName)) {
                  if(message.params != null) {
                      id = parseLongParam(message.params, "id");
                      text = message.params.optString("type");
                  }

                  if(id <= 0L) {
                      result.put("code", 0);
                      return true;
                  } else {
                      Activity activity = this.reloadData();
                      if(activity instanceof PgcActivity) {
                          ((PgcActivity)activity).showShareDialog(id);
                      } else if(this.onStart2() != null) {
                          this.onStart2().onIdText(id, text);
                      }

                      result.put("code", 1);
                      return true;
                  }
              } else if("slideableWidget".equals(message.funcName)) {
                  ShareListener listener = this.onStart2();
                  if(listener != null) {
                      listener.onStart2();
                  }
                  return false;
              } else if("share_pgc".equals(message.funcName)) {
                  if(message.params != null) {
                      id = parseLongParam(message.params, "id");
                  }

                  if(id <= 0L) {
                      result.put("code", 0);
                      return true;
                  } else {
                      Activity activity = this.reloadData();
                      if(activity instanceof PgcActivity) {
                          ((PgcActivity)activity).showShareDialog(id);
                      } else if(this.onStart2() != null) {
                          this.onStart2().onId(id);
                      }

                      result.put("code", 1);
                      return true;
                  }
              } else if("shareInfo".equals(message.funcName)) {
                  if(message.params != null) {
                      BaseShareContent content = new BaseShareContent();
                      text = message.params.optString("title");
                      String desc = message.params.optString("desc");
                      String image = message.params.optString("image");
                      String title;
                      if(StringUtils.isEmpty(text)) {
                          title = "【分享页面】";
                      } else {
                          title = "【" + text + "】";
                      }

                      content.setTitle(title);
                      String shareText;
                      if(StringUtils.isEmpty(desc)) {
                          shareText = message.params.optString("url");
                      } else {
                          shareText = desc;
                      }

                      content.setText(shareText);
                      content.setTargetUrl(message.params.optString("url"));
                      String imageUrl;
                      if(StringUtils.isEmpty(image)) {
                          imageUrl = "http://images.example/thumb/default_share";
                      } else {
                          imageUrl = image;
                      }

                      content.setMedia(new ShareImageBean(imageUrl));
                      ShareListener listener = this.onStart2();
                      if(listener != null) {
                          listener.onContent(content);
                      }
                  }

                  return false;
              } else {
                  String param;
                  // Only the name page_state_change registers this bridge with UserActionManager,
                  // at most once; every name, known or not, answers code 1.
                  if("addEventListener".equals(message.funcName)) {
                      if(message.params != null) {
                          param = message.params.optString("name");
                      } else {
                          param = null;
                      }

                      if("page_state_change".equals(param)) {
                          if(!this.listenerRegistered && context != null) {
                              this.listenerRegistered = true;
                              UserActionManager.getInstance(context).addListener(this);
                          }
                      }

                      result.put("code", 1);
                      return true;
                  } else if("page_state_change".equals(message.funcName)) {
                      result.put("code", 1);
                      if(message.params != null) {
                          param = message.params.optString("type");
                          if(!"pgc_action".equals(param) && !"user_action".equals(param) && !"forum_action".equals(param) && !"concern_action".equals(param) && !"wenda_rm".equals(param) && !"wenda_digg".equals(param) && !"block_action".equals(param) && !"stock_action".equals(param) && !"wenda_bury".equals(param) && !"live_follow_action".equals(param)) {
                              ;
                          } else {
                              this.handleAction(param, message.params, true);
                          }
                      }

                      return true;
                  } else if(!"panelDislike".equals(message.funcName) && !"panelClose".equals(message.funcName)) {
                      // panelRefresh needs an id above 0 and a non-empty category, then calls
                      // sendMessageUpdate with false and true.
                      if("panelRefresh".equals(message.funcName)) {
                          param = null;
                          if(message.params != null) {
                              id = parseLongParam(message.params, "id");
                              param = message.params.optString("category");
                          }

                          if(id > 0L && !StringUtils.isEmpty(param)) {
                              this.hostApp.sendMessageUpdate(id, param, false, true);
                          }

                          return false;
                      } else if("search".equals(message.funcName)) {
                          if(message.params != null) {
                              param = message.params.optString("keyword");
                              String searchType = message.params.optString("type");
                              if(this.onStart2() != null && !TextUtils.isEmpty(param)) {
                                  this.onStart2().onTextPair(param, searchType);
                              }
                          }

                          return false;
                      } else if("searchParams".equals(message.funcName)) {
                          if(message.params != null && this.onStart2() != null) {
                              this.onStart2().onJson(message.params);
                          }
                      } else {
                          if("panelHeight".equals(message.funcName)) {
                              this.closeWindow(message.params);
                              return false;
                          }

                          if("update_share".equals(message.funcName)) {
                              this.openThirdApp(message.params);
                              return false;
                          }

                          if("displayRefreshTip".equals(message.funcName)) {
                              this.openScheme(message.params);
                              return false;
                          }

                          // refreshdone and onLoaded are accepted with no action.
                          if("refreshdone".equals(message.funcName)) {
                              return false;
                          }

                          if("onLoaded".equals(message.funcName)) {
                              return false;
                          }

                          if("toast".equals(message.funcName)) {
                              this.handleToast(message.params);
                              return false;
                          }

                          if("feedback".equals(message.funcName)) {
                              this.handleFeedback(message.params);
                              return false;
                          }

                          if("feedbackVideo".equals(message.funcName)) {
                              this.handleFeedbackVideo(message.params);
                              return false;
                          }

                          if("encrypt".equals(message.funcName)) {
                              this.handleEncrypt(message.params, message.callbackId);
                              return false;
                          }

                          if("decrypt".equals(message.funcName)) {
                              this.handleDecrypt(message.params, message.callbackId);
                              return false;
                          }

                          if("deviceInfo".equals(message.funcName)) {
                              this.handleDeviceInfo(message.callbackId);
                              return false;
                          }

                          // The request runs in a SafeHttpRequestTask; its answer reaches the page
                          // later through handler and handleMsg.
                          if("safeHttpRequest".equals(message.funcName)) {
                              (new ArticleJsBridge.SafeHttpRequestTask(message)).start();
                              return false;
                          }

                          if("openTreasureBox".equals(message.funcName)) {
                              AnalyticsLogger.post(BaseAppData.openTreasureBoxType);
                              return false;
                          }

                          // openPage adds should_append_common_param=1 to the url before opening
                          // it; an empty url or no Activity does nothing.
                          if("openPage".equals(message.funcName)) {
                              if(message.params == null) {
                                  return false;
                              }

                              Activity activity = this.reloadData();
                              String url = message.params.optString("url");
                              if(!TextUtils.isEmpty(url) && activity != null) {
                                  UrlBuilder urlBuilder = new UrlBuilder(url);
                                  urlBuilder.addIntParam("should_append_common_param", 1);
                                  AppUtil.openUrl(activity, urlBuilder.build());
                                  return false;
                              }

                              return false;
                          }

                          boolean showShort;
                          // awardToast shows a short toast when show_short is true and a long one
                          // otherwise; like taskSetting, it then falls through to
                          // JsBridge.handleMethod.
                          if("awardToast".equals(message.funcName)) {
                              if(message.params == null) {
                                  return false;
                              }

                              Activity activity = this.reloadData();
                              String toastText = message.params.optString("text");
                              showShort = message.params.optBoolean("show_short", false);
                              if(!TextUtils.isEmpty(toastText) && activity != null) {
                                  if(showShort) {
                                      ToastUtils2.showShortToast(activity, toastText);
                                  } else {
                                      ToastUtils2.showLongToast(activity, toastText);
                                  }
                              }
                          } else if("taskSetting".equals(message.funcName)) {
                              this.openSettings();
                          } else {
                              // gamePause acts only on a download whose status is 1 or 2:
                              // handleStatusAction runs and the page is answered with status 1.
                              // Other statuses, an unknown url or no Activity send no reply.
                              if("gamePause".equals(message.funcName)) {
                                  Activity activity = this.reloadData();
                                  if(message.params == null) {
                                      return false;
                                  }

                                  String url = message.params.optString("url");
                                  if(activity != null && !StringUtils.isEmpty(url)) {
                                      DownloadInfo info = DownloadAdHelper.getDownloadManager().getAdDownloader().getDownloadInfo(url);
                                      if(info != null && (info.status == 2 || info.status == 1)) {
                                          DownloadAdHelper.getDownloadManager().getAdDownloader().handleStatusAction(activity, info.status, info.id, null);

                                          try {
                                              JSONObject response = new JSONObject();
                                              response.put("status", 1);
                                              this.sendCallback(message.callbackId, response);
                                              return false;
                                          } catch (Exception e) {
                                              return false;
                                          }
                                      }
                                  }

                                  return false;
                              }

                              // gameContinue: status 4 runs handleStatusAction and answers status
                              // 2; status 1 or 2 answers status 2 without any action; anything
                              // else sends no reply.
                              if("gameContinue".equals(message.funcName)) {
                                  Activity activity = this.reloadData();
                                  if(message.params == null) {
                                      return false;
                                  }

                                  String url = message.params.optString("url");
                                  if(activity == null || StringUtils.isEmpty(url)) {
                                      return false;
                                  }

                                  DownloadInfo info = DownloadAdHelper.getDownloadManager().getAdDownloader().getDownloadInfo(url);
                                  if(info != null && info.status == 4) {
                                      DownloadAdHelper.getDownloadManager().getAdDownloader().handleStatusAction(activity, info.status, info.id, null);

                                      try {
                                          JSONObject response = new JSONObject();
                                          response.put("status", 2);
                                          this.sendCallback(message.callbackId, response);
                                          return false;
                                      } catch (Exception e) {
                                          return false;
                                      }
                                  }

                                  if(info != null && (info.status == 1 || info.status == 2)) {
                                      try {
                                          JSONObject response = new JSONObject();
                                          response.put("status", 2);
                                          this.sendCallback(message.callbackId, response);
                                          return false;
                                      } catch (Exception e) {
                                          return false;
                                      }
                                  }

                                  return false;
                              }

                              // Orientation 0 becomes setScreenOrientation(1) and 1 becomes
                              // setScreenOrientation(2), only inside a BrowserActivity; other
                              // values and contexts are ignored.
                              if("requestChangeOrientation".equals(message.funcName)) {
                                  if(message.params == null) {
                                      return false;
                                  }

                                  int orientation = message.params.optInt("orientation");
                                  if(orientation == 0 || orientation == 1) {
                                      Context browserContext = null;
                                      if(this.contextRef != null) {
                                          browserContext = this.contextRef.get();
                                      }

                                      if(browserContext != null && browserContext instanceof BrowserActivity) {
                                          if(orientation == 0) {
                                              ((BrowserActivity)browserContext).setScreenOrientation(1);
                                              return false;
                                          }

                                          if(orientation == 1) {
                                              ((BrowserActivity)browserContext).setScreenOrientation(2);
                                              return false;
                                          }
                                      }

                                      return false;
                                  }

                                  return false;
                              }

                              if("openCommodity".equals(message.funcName)) {
                                  this.putClipboardText(message.params);
                                  return false;
                              }

                              // adInfo returns the cid and log_extra values from invokeHandler
                              // straight away.
                              if("adInfo".equals(message.funcName)) {
                                  result.put("cid", this.invokeHandler("cid", new Object[0]));
                                  result.put("log_extra", this.invokeHandler("log_extra", new Object[0]));
                                  return true;
                              }

                              // user_follow_action goes to handleShareImageRequest and follow to
                              // handleShareRequest; both return what their helper returns.
                              if("user_follow_action".equals(message.funcName)) {
                                  return this.handleShareImageRequest(message.params, result, message.callbackId);
                              }

                              if("follow".equals(message.funcName)) {
                                  return this.handleShareRequest(message.params, result, message.callbackId);
                              }

                              // openHotsoon returns true without putting anything into result.
                              if("openHotsoon".equals(message.funcName)) {
                                  this.onJsonResult(message.params);
                                  return true;
                              }
                          }
                      }

                      return super.handleMethod(message, result);
                  } else {
                      // panelDislike and panelClose: with an id above 0 and a non-empty category,
                      // sendMessageUpdate gets true and whether the call was panelDislike.
                      param = null;
                      id = 0L;
                      if(message.params != null) {
                          id = parseLongParam(message.params, "id");
                          param = message.params.optString("category");
                      }

                      if(id > 0L && !StringUtils.isEmpty(param)) {
                          this.hostApp.sendMessageUpdate(id, param, true, "panelDislike".equals(message.funcName));
                      }

                      return false;
                  }
              }
          }
      }
  }

  @Override
  public String clearState() {
    return "NewsArticle";
  }

  /**
   * Adds is_visible, is_login, gamePause and gameContinue after the base class's entries.
   */
  @Override
  public void addPublicMethods(List<String> methods) {
    if(PatchProxy.isSupport(new Object[]{methods}, this, patchRedirect5, false, 6685, new Class[]{List.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{methods}, this, patchRedirect5, false, 6685, new Class[]{List.class}, Void.TYPE);
    } else {
      super.addPublicMethods(methods);
      methods.add("is_visible");
      methods.add("is_login");
      methods.add("gamePause");
      methods.add("gameContinue");
    }
  }

  /**
   * The bundled article asset always returns true. An http url with no host returns false, and one
   * accepted by SchemeChecker.isSafeUrl returns true; other http urls, and any that throw while
   * parsing, go to JsBridge.shouldOverride. Every other url returns false.
   */
  @Override
  public boolean shouldOverride(String url) {
    if(PatchProxy.isSupport(new Object[]{url}, this, patchRedirect5, false, 6719, new Class[]{String.class}, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect5, false, 6719, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
    } else if(url != null && url.startsWith("file:///android_asset/article/")) {
      return true;
    } else if(CommonUtils.isHttpUrl(url)) {
      try {
        String host = Uri.parse(url).getHost();
        if(host == null) {
          return false;
        }

        if(SchemeChecker.isSafeUrl(url)) {
          return true;
        }
      } catch (Exception e) {
        Logger.logException(e);
      }

      return super.shouldOverride(url);
    } else {
      return false;
    }
  }

  /**
   * Base cleanup runs first. The SubscribeManager callback is then removed with any Throwable
   * ignored, the UserActionManager listener only when a context is still alive and
   * listenerRegistered is set, and finally the account listener.
   */
  @Override
  public void onDestroy() {
    if(PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, 6716, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, 6716, new Class[0], Void.TYPE);
    } else {
      super.onDestroy();

      try {
        SubscribeManager.getInstance().removeCallback(this);
      } catch (Throwable e) {
        ;
      }

      Context context;
      if(this.contextRef != null) {
        context = this.contextRef.get();
      } else {
        context = null;
      }

      if(context != null && this.listenerRegistered) {
        UserActionManager.getInstance(context).removeListener(this);
      }

      if(this.accountManager != null) {
        this.accountManager.removeAccountListener(this);
      }
    }
  }

  public void setPageType(String pageType) {
    this.pageType = pageType;
  }

  /**
   * pay is added to the legacy list as well as to the protected one.
   */
  @Override
  public void addLegacyMethods(List<String> methods) {
    if(PatchProxy.isSupport(new Object[]{methods}, this, patchRedirect5, false, 6687, new Class[]{List.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{methods}, this, patchRedirect5, false, 6687, new Class[]{List.class}, Void.TYPE);
    } else {
      super.addLegacyMethods(methods);
      methods.add("pay");
    }
  }

  /**
   * After the base handling, message 14 with a JSONObject payload answers the page:
   * SafeHttpRequestTask puts the callback id into arg2 as an int and the code into arg1. Example:
   * callback "7" with a successful response gives callbackWithCode("7", 1, response). Other
   * messages or payloads are left to the base class.
   */
  @Override
  public void handleMsg(Message msg) {
    if(PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect5, false, 6721, new Class[]{Message.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect5, false, 6721, new Class[]{Message.class}, Void.TYPE);
    } else {
      super.handleMsg(msg);
      switch(msg.what) {
        case 14:
          if(msg.obj instanceof JSONObject) {
            this.callbackWithCode(String.valueOf(msg.arg2), msg.arg1, (JSONObject)msg.obj);
            return;
          }
        default:
      }
    }
  }

  /**
   * Sends login or logout with code 1 only when the account state differs from loggedIn, updating
   * the cache first; a refresh that leaves the state unchanged sends nothing, whatever success and
   * errorCode report.
   */
  @Override
  public void onAccountRefresh(boolean success, int errorCode) {
    if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(success?1:0)), Integer.valueOf(errorCode)}, this, patchRedirect5, false, 6715, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(success?1:0)), Integer.valueOf(errorCode)}, this, patchRedirect5, false, 6715, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
    } else {
      boolean isLogin = this.accountManager.isLogin();
      if(isLogin != this.loggedIn) {
        this.loggedIn = isLogin;
        String eventName;
        if(isLogin) {
          eventName = "login";
        } else {
          eventName = "logout";
        }

        try {
          JSONObject event = new JSONObject();
          event.put("code", 1);
          this.sendEvent(eventName, event);
        } catch (Exception e) {
          ;
        }
      }

    }
  }

  /**
   * Joins key:value pairs with commas, inserting keys and values exactly as given; toJsonString
   * wraps a non-empty result in braces and returns an empty string when nothing was added. Trace:
   * put("type", "4") then put("url", quoted url) gives {type:4,url:"..."}.
   */
  static class JsonParamsBuilder {
    public static ChangeQuickRedirect patchRedirect;
    String json = "";

    JsonParamsBuilder() {
    }

    public String toJsonString() {
      return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6732, new Class[0], String.class)?(String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6732, new Class[0], String.class):(StringUtils.isEmpty(this.json)?this.json:"{" + this.json + "}");
    }

    /**
     * An empty key is ignored; a comma is added only before the second and later pairs.
     */
    public void put(String key, String value) {
      if(PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, 6730, new Class[]{String.class, String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, 6730, new Class[]{String.class, String.class}, Void.TYPE);
      } else if(!StringUtils.isEmpty(key)) {
        if(!StringUtils.isEmpty(this.json)) {
          this.json = this.json + ",";
        }

        this.json = this.json + key;
        this.json = this.json + ":";
        this.json = this.json + value;
      }
    }
  }

  /**
   * Runs one safeHttpRequest in a RequestTask started from handleMethod and posts message 14 back
   * through handler: arg1 1 with the parsed JSON on success, or arg1 0 with errorCode and
   * errorMessage on failure. The callback id travels as an int in arg2, so it must be a decimal
   * integer string.
   */
  class SafeHttpRequestTask extends RequestTask {
    public static ChangeQuickRedirect patchRedirect;
    private JsBridge.JsMessage request;

    public SafeHttpRequestTask(JsBridge.JsMessage request) {
      this.request = request;
    }

    @Override
    public void run() {
      if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6733, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6733, new Class[0], Void.TYPE);
      } else {
        // 18 is reported when params is missing, or when an exception occurs and no context is
        // available; an empty response switches it to 17, and with a context an exception uses
        // CommonUtils.getErrorCode instead.
        int errorCode = 18;
        String errorMessage = "";

        try {
          if(this.request != null && this.request.params != null) {
            String method = this.request.params.optString("method", "");
            String url = this.request.params.optString("url", "");
            String paramsJson = this.request.params.optString("params");
            String response = null;
            // Non-http urls and methods other than get or post leave response null, which is
            // reported as error 17.
            if(CommonUtils.isHttpUrl(url)) {
              StringBuilder urlBuilder = new StringBuilder(url);
              // The common query parameters are appended to the builder, which GET and form POST
              // send to; the JSON POST goes to the bare url.
              AppUtil.appendCommonParams(urlBuilder, true);
              Gson gson = new Gson();
              Type mapType = (new HashMapTypeToken(this)).getType();
              // Gson turns the params text into a map that feeds the GET query and the form
              // fields; the JSON body below sends the raw params text instead.
              Map paramMap = (Map)gson.fromJson(paramsJson, mapType);
              if(method.toLowerCase().equals("get")) {
                if(paramMap != null && !paramMap.isEmpty()) {
                  Iterator keyIterator = paramMap.keySet().iterator();

                  while(keyIterator.hasNext()) {
                    String key = (String)keyIterator.next();
                    if(!TextUtils.isEmpty(key)) {
                      // Each non-empty key is appended as &key=value with the value as given, so
                      // {"a":"1"} adds &a=1.
                      urlBuilder.append("&").append(key).append("=").append((String)paramMap.get(key));
                    }
                  }
                }

                response = NetworkUtils2.executeGet(20480, urlBuilder.toString());
              } else if(method.toLowerCase().equals("post")) {
                String bodyContentType = this.request.params.optString("body_content_type");
                // body_content_type json sends params as a UTF-8 body with GZIP compression and a
                // JSON content type; any other value posts the map as form fields.
                if("json".equals(bodyContentType)) {
                  byte[] body = paramsJson.getBytes("UTF-8");
                  response = NetworkUtils2.postData(20480, url, body, NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
                } else {
                  List<NameValuePair> formParams = new ArrayList<>();
                  if(paramMap != null && !paramMap.isEmpty()) {
                    Iterator keyIterator = paramMap.keySet().iterator();

                    while(keyIterator.hasNext()) {
                      String key = (String)keyIterator.next();
                      if(!TextUtils.isEmpty(key)) {
                        formParams.add(new NameValuePair(key, (String)paramMap.get(key)));
                      }
                    }
                  }

                  response = NetworkUtils2.postForm(20480, urlBuilder.toString(), formParams);
                }
              }
            }

            if(StringUtils.isEmpty(response)) {
              errorCode = 17;
            } else {
              // A response that is not a JSON object throws here and is answered through the error
              // path.
              JSONObject responseJson = new JSONObject(response);
              Message msg = Message.obtain();
              msg.what = 14;
              msg.arg1 = 1;
              msg.arg2 = Integer.valueOf(this.request.callbackId).intValue();
              msg.obj = responseJson;
              // Success returns right after posting, so the failure message below is not sent as
              // well.
              ArticleJsBridge.this.handler.sendMessage(msg);
              return;
            }
          }
        } catch (Exception e) {
          // The context is needed only to turn the exception into an error code; errorMessage
          // always takes the exception's message.
          Context context = null;
          if(ArticleJsBridge.this.contextRef != null) {
            context = ArticleJsBridge.this.contextRef.get();
          }

          if(context != null) {
            errorCode = CommonUtils.getErrorCode(context, e);
          }

          errorMessage = e.getMessage();
        }

        JSONObject errorJson = new JSONObject();

        try {
          errorJson.put("errorCode", errorCode);
          errorJson.put("errorMessage", errorMessage);
        } catch (JSONException e) {
          e.printStackTrace();
        }

        // The failure message matches the success one except for arg1 0, so handleMsg answers both
        // through callbackWithCode.
        Message msg = Message.obtain();
        msg.what = 14;
        msg.arg1 = 0;
        msg.arg2 = Integer.valueOf(this.request.callbackId).intValue();
        msg.obj = errorJson;
        ArticleJsBridge.this.handler.sendMessage(msg);
      }
    }
  }
}
