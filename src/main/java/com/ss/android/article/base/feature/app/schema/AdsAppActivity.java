/*
 * Turns an incoming scheme URI, already split by the base activity into host, path, schemeUri and
 * query parameters, into an Intent for one of the app's screens and starts it. startAppActivity is
 * the entry point. It first tries the profile host through tryStartProfile and getProfileIntent.
 * Otherwise it asks getAppIntent, which checks the host against a chain of string comparisons and
 * calls helpers such as getHomeIntent, getSearchIntent and getLoginIntent; a null result falls
 * back to the package's launch intent. Before starting, it records notification state and picks
 * task flags and the stay_tt extra from shouldStayOriginTask and the recent-task situation. Every
 * method begins with a PatchProxy check that, when it reports support, hands the call to
 * accessDispatch and skips the body.
 */
package com.ss.android.article.base.feature.app.schema;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.service.manager.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.account.v2.view.RedPacketLoginActivity;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BundleHolder;
import com.ss.android.article.base.app.DetailEnterParams;
import com.ss.android.article.base.app.LaunchAppData;
import com.ss.android.article.base.app.account.AccountArgs;
import com.ss.android.article.base.feature.app.DetailFlags;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.message.MessageTabActvity;
import com.ss.android.article.base.feature.pgc.PgcActivity;
import com.ss.android.article.base.feature.subscribe.activity.EntryGroupListActivity;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.base.launch.state.NotifyStateManager;
import com.ss.android.article.common.wenda.WendaDepend;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventReporter;
import com.ss.android.common.util.LaunchUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.newmedia.activity.AdsAppBaseActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsAppActivity extends AdsAppBaseActivity {
    /**
     * Static and shared by all instances, and passed to every PatchProxy.isSupport and
     * accessDispatch call in the class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once by the static initializer below and read only through isSupportedHost in this
     * class; lookups are exact, case-sensitive string matches.
     */
    static Set<String> SUPPORTED_HOSTS = new HashSet<String>();

    static {
        // The 18 entries are independent of the branches in getAppIntent: feedback and webview are
        // listed but have no branch there, while category_feed, profile and the branch that checks
        // the network first have branches but are not listed, so isSupportedHost returns false for
        // them.
        SUPPORTED_HOSTS.add("feedback");
        SUPPORTED_HOSTS.add("webview");
        SUPPORTED_HOSTS.add("home");
        SUPPORTED_HOSTS.add("detail");
        SUPPORTED_HOSTS.add("search");
        SUPPORTED_HOSTS.add("more");
        SUPPORTED_HOSTS.add("notification");
        SUPPORTED_HOSTS.add("msg");
        SUPPORTED_HOSTS.add("favorite");
        SUPPORTED_HOSTS.add("add_entry");
        SUPPORTED_HOSTS.add("media_account");
        SUPPORTED_HOSTS.add("pgcprofile");
        SUPPORTED_HOSTS.add("wenda_list");
        SUPPORTED_HOSTS.add("wenda_list_more");
        SUPPORTED_HOSTS.add("wenda_detail");
        SUPPORTED_HOSTS.add("talk");
        SUPPORTED_HOSTS.add("login");
        SUPPORTED_HOSTS.add("main_feed");
    }

    /**
     * Copies api_param from the scheme onto the given intent only when it is non-empty, and
     * returns that same intent object so the wenda branches can reassign their local in one step.
     */
    private Intent appendApiParam(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 6739, new Class[]{Intent.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 6739, new Class[]{Intent.class}, Intent.class);
        }
        String param = getParam("api_param");
        if (!TextUtils.isEmpty(param)) {
            intent.putExtra("api_param", param);
        }
        return intent;
    }

    /**
     * Static check used without an instance: a null or empty host gives false, and any other host
     * is looked up in SUPPORTED_HOSTS. For example, "detail" gives true, but "Detail" gives false
     * because the match is case-sensitive.
     */
    public static boolean isSupportedHost(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, 6734, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, 6734, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (StringUtils.isEmpty(host)) {
            return false;
        } else {
            return SUPPORTED_HOSTS.contains(host);
        }
    }

    /**
     * Accepts null because getHomeIntent passes its result here even when the path matched
     * nothing. FLAG_ACTIVITY_CLEAR_TASK, which needs API 11 as the annotation states, only takes
     * effect when the intent also carries FLAG_ACTIVITY_NEW_TASK, which startAppActivity adds only
     * in some branches.
     */
    @TargetApi(11)
    private void addNewTaskFlags(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 6745, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 6745, new Class[]{Intent.class}, Void.TYPE);
        } else if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    /**
     * Each host test is a separate if rather than else-if, but a host string equals at most one
     * literal, so at most one branch assigns the intent. A host with no branch leaves it null. Any
     * exception inside the try, such as a NumberFormatException from the talk branch, is caught at
     * the end and also yields null. startAppActivity then replaces null with the package launch
     * intent.
     */
    private Intent getAppIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6737, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6737, new Class[0], Intent.class);
        }
        Intent intent = null;
        if (Logger.debug()) {
            Logger.d("AdsAppActivity", "getAppIntent start");
        }
        try {
            if ("home".equals(this.host)) {
                intent = getHomeIntent();
            }
            if ("detail".equals(this.host)) {
                if (Logger.debug()) {
                    Logger.d("AdsAppActivity", "detail start");
                }
                // Optional numbers get explicit defaults here: group_flags 0, article_type -1,
                // flags 0, item_id 0 and aggr_type 0. groupid, ad_id and from_gid use
                // getLongParam's own result for a missing key.
                int groupFlags = getIntParamOrDefault("group_flags", 0);
                int articleType = getIntParamOrDefault("article_type", -1);
                long flags = getLongParamOrDefault("flags", 0L);
                long groupId = getLongParam("groupid");
                long itemId = getLongParamOrDefault("item_id", 0L);
                int aggrType = getIntParamOrDefault("aggr_type", 0);
                long adId = getLongParam("ad_id");
                long fromGid = getLongParam("from_gid");
                String goldCoin = getParam("gold_coin");
                int listTypeLockScreen = getIntParam("list_type_lock_screen");
                String category = getParam("category");
                boolean jumpComment;
                // showcomment and no_hw are read straight from schemeUri, guarded against a null
                // URI, and judged by isTrueValue rather than by the getParam helpers.
                if (this.schemeUri != null && isTrueValue(this.schemeUri.getQueryParameter("showcomment"))) {
                    jumpComment = true;
                } else {
                    jumpComment = false;
                }
                boolean noHwAcceleration;
                if (this.schemeUri != null && isTrueValue(this.schemeUri.getQueryParameter("no_hw"))) {
                    noHwAcceleration = true;
                } else {
                    noHwAcceleration = false;
                }
                // Only a positive group id builds a detail intent; otherwise this branch leaves
                // intent null and the caller falls back to the launch intent.
                if (groupId > 0L) {
                    String gdLabel = getParam("gd_label");
                    String articleUrl = getParam("article_url");
                    // This Intent is never started; it only collects extras so that getExtras()
                    // can hand a single Bundle to DetailLauncher.
                    Intent extrasIntent = new Intent();
                    extrasIntent.putExtra("view_single_id", true);
                    extrasIntent.putExtra("group_id", groupId);
                    extrasIntent.putExtra("item_id", itemId);
                    extrasIntent.putExtra("aggr_type", aggrType);
                    extrasIntent.putExtra("group_flags", groupFlags);
                    extrasIntent.putExtra("article_type", articleType);
                    extrasIntent.putExtra("flags", flags);
                    extrasIntent.putExtra("enter_from", getParam("enter_from"));
                    extrasIntent.putExtra("from_gid", fromGid);
                    extrasIntent.putExtra("list_type_lock_screen", listTypeLockScreen);
                    extrasIntent.putExtra("category", category);
                    extrasIntent.putExtra("extra_schema_uri", this.schemeUri);
                    extrasIntent.putExtra("gold_coin", goldCoin);
                    // Precedence for detail_source: a non-empty gd_label wins. Otherwise a value
                    // is set only for notification starts, where msgFrom 1 gives click_news_notify
                    // and 2 gives click_news_alert. Any other msgFrom leaves detail_source unset.
                    if (!StringUtils.isEmpty(gdLabel)) {
                        extrasIntent.putExtra("detail_source", gdLabel);
                    } else if (this.fromNotification) {
                        switch (this.msgFrom) {
                            case 1:
                                extrasIntent.putExtra("detail_source", "click_news_notify");
                                break;
                            case 2:
                                extrasIntent.putExtra("detail_source", "click_news_alert");
                                break;
                            default:
                                break;
                        }
                    }
                    // Ad-related extras, namely the ad id, the article URL and the download log
                    // extra, are attached only when ad_id is positive.
                    if (adId > 0L) {
                        extrasIntent.putExtra("ad_id", adId);
                        if (!StringUtils.isEmpty(articleUrl)) {
                            extrasIntent.putExtra("article_url", articleUrl);
                        }
                        if (!StringUtils.isEmpty(this.downloadAppLogExtra)) {
                            extrasIntent.putExtra("bundle_download_app_extra", this.downloadAppLogExtra);
                        }
                    }
                    // Both booleans are put only when true, so the receiving screen sees the key
                    // missing rather than false in the other case.
                    if (noHwAcceleration) {
                        extrasIntent.putExtra("bundle_no_hw_acceleration", noHwAcceleration);
                    }
                    if (jumpComment) {
                        extrasIntent.putExtra("is_jump_comment", jumpComment);
                    }
                    if (Logger.debug()) {
                        Logger.d("AdsAppActivity", "detail end");
                    }
                    // The regular detail intent is built only when neither DetailFlags check
                    // reports special flags. If flags or groupFlags is special, the video detail
                    // intent is used; both are created by the DetailLauncher service looked up
                    // through ServiceManager.
                    if (!DetailFlags.isSpecialFlags(flags) && !DetailFlags.isSpecialGroupFlags(groupFlags)) {
                        intent = ServiceManager.getService(DetailLauncher.class).createDetailIntent(this, extrasIntent.getExtras());
                    } else {
                        intent = ServiceManager.getService(DetailLauncher.class).createVideoDetailIntent(this, extrasIntent.getExtras());
                    }
                }
            }
            if ("search".equals(this.host)) {
                intent = getSearchIntent();
            }
            if ("more".equals(this.host)) {
                intent = new Intent();
                // setClassName(Context, String) resolves the settings screen by name inside this
                // app's package, so the class is not referenced at compile time.
                intent.setClassName(this, "com.ss.android.mine.BaseSettingActivity");
                intent.putExtra("tag", "news");
            }
            if ("notification".equals(this.host)) {
                // The notification and msg hosts open the same message-tab screen and differ only
                // in the tab string, notify versus reply.
                intent = MessageTabActvity.createIntent(this, false, "notify");
            }
            if ("msg".equals(this.host)) {
                intent = MessageTabActvity.createIntent(this, false, "reply");
            }
            if ("favorite".equals(this.host)) {
                intent = getFavoriteIntent();
            }
            if ("add_entry".equals(this.host)) {
                // The subscription event is reported only when enter_from is
                // feed_header_footer_click, with card_id as its value and source card in the
                // params. The entry-group screen opens either way.
                if ("feed_header_footer_click".equals(getParam("enter_from"))) {
                    JSONObject params = new JSONObject();
                    params.put("source", "card");
                    EventReporter.onEvent(this, "subscription", "enter", getLongParam("card_id"), 0L, params);
                }
                intent = new Intent(this, EntryGroupListActivity.class);
            }
            // An intent is built only for a non-empty category; type and name are added only when
            // present. New-task clearing flags are applied as for the home paths.
            if ("category_feed".equals(this.host)) {
                String category = getParam("category");
                String type = getParam("type");
                String name = getParam("name");
                if (!StringUtils.isEmpty(category)) {
                    intent = LaunchAppData.applyPendingFlag().updateLoginState();
                    addNewTaskFlags(intent);
                    intent.putExtra("open_category_name", category);
                    if (!StringUtils.isEmpty(type)) {
                        intent.putExtra("open_category_type", type);
                    }
                    if (!StringUtils.isEmpty(name)) {
                        intent.putExtra("open_category_title", name);
                    }
                }
            }
            // Both hosts open the same screen. entry_id takes precedence over media_id, and
            // media_id falls back to the mediaid key when getLongParam returns -1; either value
            // goes into the single mediaid extra. For example, entry_id=5 with media_id=7 puts 5,
            // while media_id=7 alone puts 7.
            if ("media_account".equals(this.host) || "pgcprofile".equals(this.host)) {
                intent = new Intent(this, PgcActivity.class);
                long entryId = getLongParam("entry_id");
                long mediaId = getLongParam("media_id");
                String gdExtJson = getParam("gd_ext_json");
                if (mediaId == -1L) {
                    mediaId = getLongParam("mediaid");
                }
                if (entryId > 0L) {
                    intent.putExtra("mediaid", entryId);
                } else if (mediaId > 0L) {
                    intent.putExtra("mediaid", mediaId);
                }
                if (!StringUtils.isEmpty(gdExtJson)) {
                    intent.putExtra("gd_ext_json", gdExtJson);
                }
                // The raw page_type is read only to test whether it is present; it is then parsed
                // with getIntParam and passed on only when above -1, so page type 0 is still sent.
                String pageTypeParam = this.schemeUri.getQueryParameter("page_type");
                int pageType = -1;
                if (!StringUtils.isEmpty(pageTypeParam)) {
                    pageType = getIntParam("page_type");
                }
                if (pageType > -1) {
                    intent.putExtra("page_type", pageType);
                }
                intent.putExtra("use_swipe", true);
            }
            if ("wenda_list".equals(this.host)) {
                // WendaDepend can return null here; in that case no extras are added and the
                // branch leaves intent null.
                intent = WendaDepend.getInstance().getQuestionListIntent(this);
                if (intent != null) {
                    String answerId = getParam("enterfrom_answerid");
                    String scope = getParam("scope");
                    // The gd_ext_json extra is the JSON from getGdExtJson with scope added first
                    // and then ansid, taken from enterfrom_answerid.
                    intent.putExtra("gd_ext_json", JsonUtils.putString(JsonUtils.putString(getGdExtJson(), "scope", scope), "ansid", answerId));
                    intent.putExtra("qid", getParam("qid"));
                    intent = appendApiParam(intent);
                }
            }
            if ("wenda_list_more".equals(this.host)) {
                intent = WendaDepend.getInstance().getMoreAnswerListIntent(this);
                if (intent != null) {
                    intent.putExtra("gd_ext_json", getGdExtJson());
                    intent.putExtra("qid", getParam("qid"));
                    intent = appendApiParam(intent);
                }
            }
            if ("wenda_detail".equals(this.host)) {
                int groupFlags = getIntParamOrDefault("group_flags", 0);
                int articleType = getIntParamOrDefault("article_type", -1);
                long flags = getLongParamOrDefault("flags", 0L);
                // The answer id is preferred as the group id, and the groupid key is used only
                // when getLongParam returns -1 for ansid.
                long groupId = getLongParam("ansid");
                if (groupId == -1L) {
                    groupId = getLongParam("groupid");
                }
                long itemId = getLongParamOrDefault("item_id", 0L);
                int aggrType = getIntParamOrDefault("aggr_type", 0);
                long adId = getLongParam("ad_id");
                long fromGid = getLongParam("from_gid");
                boolean jumpComment;
                if (this.schemeUri != null && isTrueValue(this.schemeUri.getQueryParameter("showcomment"))) {
                    jumpComment = true;
                } else {
                    jumpComment = false;
                }
                boolean noHwAcceleration;
                if (this.schemeUri != null && isTrueValue(this.schemeUri.getQueryParameter("no_hw"))) {
                    noHwAcceleration = true;
                } else {
                    noHwAcceleration = false;
                }
                // This collects the same core extras as the detail branch but without the
                // lock-screen, category, schema URI and gold-coin values, and it adds gd_ext_json
                // carrying the scope.
                if (groupId > 0L) {
                    String gdLabel = getParam("gd_label");
                    String articleUrl = getParam("article_url");
                    Intent extrasIntent = new Intent();
                    extrasIntent.putExtra("view_single_id", true);
                    extrasIntent.putExtra("group_id", groupId);
                    extrasIntent.putExtra("item_id", itemId);
                    extrasIntent.putExtra("aggr_type", aggrType);
                    extrasIntent.putExtra("group_flags", groupFlags);
                    extrasIntent.putExtra("article_type", articleType);
                    extrasIntent.putExtra("flags", flags);
                    extrasIntent.putExtra("enter_from", getParam("enter_from"));
                    extrasIntent.putExtra("from_gid", fromGid);
                    String scope = getParam("scope");
                    extrasIntent.putExtra("gd_ext_json", JsonUtils.putString(getGdExtJson(), "scope", scope));
                    if (!StringUtils.isEmpty(gdLabel)) {
                        extrasIntent.putExtra("detail_source", gdLabel);
                    } else if (this.fromNotification) {
                        switch (this.msgFrom) {
                            case 1:
                                extrasIntent.putExtra("detail_source", "click_news_notify");
                                break;
                            case 2:
                                extrasIntent.putExtra("detail_source", "click_news_alert");
                                break;
                            default:
                                break;
                        }
                    }
                    if (adId > 0L) {
                        extrasIntent.putExtra("ad_id", adId);
                        if (!StringUtils.isEmpty(articleUrl)) {
                            extrasIntent.putExtra("article_url", articleUrl);
                        }
                        if (!StringUtils.isEmpty(this.downloadAppLogExtra)) {
                            extrasIntent.putExtra("bundle_download_app_extra", this.downloadAppLogExtra);
                        }
                    }
                    if (noHwAcceleration) {
                        extrasIntent.putExtra("bundle_no_hw_acceleration", noHwAcceleration);
                    }
                    if (jumpComment) {
                        extrasIntent.putExtra("is_jump_comment", jumpComment);
                    }
                    // The answer screen intent is requested with no bundle and then receives the
                    // collected extras, then api_param through appendApiParam.
                    Intent answerIntent = WendaDepend.getInstance().getAnswerDetailIntent(this, (Bundle) null);
                    answerIntent.putExtras(extrasIntent.getExtras());
                    intent = appendApiParam(answerIntent);
                }
            }
            if ("talk".equals(this.host)) {
                // Long.valueOf throws NumberFormatException for a missing or non-numeric id. That
                // happens outside the inner try, so it reaches the outer catch and getAppIntent
                // returns null.
                intent = new Intent(this, UpdateDetailActivity.class);
                intent.putExtra("id", Long.valueOf(getParam("id")).longValue());
                // A bad or missing is_from_u11 or item_id is caught here, so the intent keeps just
                // the id. The extras are added only when is_from_u11 parses to a positive number.
                try {
                    int fromU11 = Integer.valueOf(getParam("is_from_u11"));
                    if (fromU11 > 0) {
                        intent.putExtra("is_from_u11", fromU11);
                        intent.putExtra("item_id", Long.valueOf(getParam("item_id")).longValue());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Without network the case is reported and the intent stays null, so the launch intent
            // is used instead of the detail screen.
            if ("awemevideo".equals(this.host)) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ExceptionReporter.report("AdsAppActivity : net work is not available");
                    intent = null;
                } else {
                    String enterType = getParam("enter_type");
                    String sourceFrom = getParam("source_from");
                    getParam("category_name");
                    String showComment = getParam("show_comment");
                    String imageInfo = getParam("image_info");
                    String enterDetailType = getParam("enter_detail_type");
                    // Boolean.parseBoolean returns true only for the text true in any letter case,
                    // so a missing value gives false.
                    boolean onHotsoonTab = Boolean.parseBoolean(getParam("is_on_hotsoon_tab"));
                    String hasMore = getParam("has_more");
                    // There are three routes, all to the same detail activity resolved by name in
                    // this package: the two profile sources, video_feed with a non-empty
                    // enter_type, and everything else.
                    if (!"my_profile".equals(sourceFrom) && !"other_profile".equals(sourceFrom)) {
                        if ("video_feed".equals(sourceFrom) && !StringUtils.isEmpty(enterType)) {
                            intent = new Intent();
                            intent.setClassName(getPackageName(), "com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity");
                            // This route forwards the shared stats bundle unchanged plus open_url.
                            // It then clears that bundle and BundleHolder so the next entry starts
                            // empty.
                            intent.putExtras(DetailEnterParams.getInstance().getBundleWithStats());
                            intent.putExtra("open_url", this.schemeUri.toString());
                            DetailEnterParams.getInstance().getBundleWithStats().clear();
                            BundleHolder.clearBundle();
                        } else {
                            intent = new Intent();
                            intent.setClassName(getPackageName(), "com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity");
                            Bundle bundle = DetailEnterParams.getInstance().getBundleWithStats();
                            // enter_detail_type is 9 for source activity, 1 when the
                            // enter_detail_type parameter is exactly "1", and 3 otherwise. For
                            // example, source_from=feed with enter_detail_type=1 gives 1.
                            if ("activity".equals(sourceFrom)) {
                                bundle.putLong("enter_detail_type", 9L);
                            } else if (String.valueOf(1).equals(enterDetailType)) {
                                bundle.putLong("enter_detail_type", 1L);
                            } else {
                                bundle.putLong("enter_detail_type", 3L);
                            }
                            // A show_comment that fails to parse after trimming is left unset,
                            // with only a stack trace; an empty one becomes 0.
                            if (!TextUtils.isEmpty(showComment)) {
                                try {
                                    bundle.putInt("show_comment", Integer.parseInt(showComment.trim()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                bundle.putInt("show_comment", 0);
                            }
                            if (!TextUtils.isEmpty(imageInfo)) {
                                bundle.putString("image_info", imageInfo);
                            }
                            bundle.putBoolean("is_on_hotsoon_tab", onHotsoonTab);
                            // has_more falls back to 0 both when it is empty and when it fails to
                            // parse.
                            try {
                                if (!TextUtils.isEmpty(hasMore)) {
                                    bundle.putInt("has_more", Integer.parseInt(hasMore));
                                } else {
                                    bundle.putInt("has_more", 0);
                                }
                            } catch (Exception e) {
                                bundle.putInt("has_more", 0);
                            }
                            // Intent.putExtras copies the bundle's entries into the intent, which
                            // is why the shared bundle can be cleared right afterwards without
                            // emptying this intent.
                            intent.putExtras(bundle);
                            // from_notification is appended by plain concatenation with a leading
                            // ampersand, so a URI ending in ?id=3 becomes
                            // ?id=3&from_notification=1 for a notification start and
                            // &from_notification=0 otherwise.
                            intent.putExtra("open_url", this.schemeUri.toString() + "&from_notification=" + (this.fromNotification ? 1 : 0));
                            DetailEnterParams.getInstance().getBundleWithStats().clear();
                            BundleHolder.clearBundle();
                        }
                    } else {
                        intent = new Intent();
                        intent.setClassName(getPackageName(), "com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity");
                        Bundle bundle = DetailEnterParams.getInstance().getBundleWithStats();
                        // my_profile gives enter_detail_type 2 and other_profile gives 1. This
                        // route clears the stats bundle but does not call
                        // BundleHolder.clearBundle.
                        bundle.putLong("enter_detail_type", "my_profile".equals(sourceFrom) ? 2L : 1L);
                        intent.putExtras(bundle);
                        intent.putExtra("open_url", this.schemeUri.toString());
                        DetailEnterParams.getInstance().getBundleWithStats().clear();
                    }
                    // Runs after whichever of the three routes was taken, on every path where the
                    // network was available.
                    DetailEnterParams.getInstance().flushBundle();
                }
            }
            if ("login".equals(this.host)) {
                intent = getLoginIntent();
            }
            if ("main_feed".equals(this.host)) {
                intent = new Intent();
                // An explicit component names the main activity inside this package.
                intent.setComponent(new ComponentName(getPackageName(), "com.ss.android.article.lite.activity.MainActivity"));
                // CLEAR_TOP plus SINGLE_TOP, so an existing main screen is brought
                // forward rather than stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // Common extras for any intent built above: growth_from, category_id, from_category,
            // list_type unless it is -1, swipe_mode 2, and the browser params. gd_ext_json is
            // copied only when the intent lacks one, so values already built by the wenda branches
            // are kept.
            if (intent != null) {
                String growthFrom = this.schemeUri.getQueryParameter("growth_from");
                if (!TextUtils.isEmpty(growthFrom)) {
                    intent.putExtra("growth_from", growthFrom);
                }
                String categoryId = getParam("category_id");
                if (!StringUtils.isEmpty(categoryId)) {
                    intent.putExtra("category_id", categoryId);
                }
                String fromCategory = getParam("from_category");
                if (!StringUtils.isEmpty(fromCategory)) {
                    intent.putExtra("from_category", fromCategory);
                }
                String gdExtJson = getParam("gd_ext_json");
                // getExtras() returns null for an intent that has no extras yet, hence the guard
                // before reading the existing gd_ext_json.
                String existingGdExtJson = intent.getExtras() != null ? intent.getExtras().getString("gd_ext_json") : null;
                if (!StringUtils.isEmpty(gdExtJson) && StringUtils.isEmpty(existingGdExtJson)) {
                    intent.putExtra("gd_ext_json", gdExtJson);
                }
                int listType = getIntParam("list_type");
                if (listType != -1) {
                    intent.putExtra("list_type", listType);
                }
                intent.putExtra("swipe_mode", 2);
                applyBrowserParams(intent, this.schemeUri);
            }
        } catch (Exception e) {
            // Any failure in building the intent discards it, so startAppActivity opens the launch
            // intent instead of a half-built screen.
            e.printStackTrace();
            intent = null;
        }
        return intent;
    }

    /**
     * Returns gd_ext_json as given when it is non-empty. Otherwise it builds JSON that holds only
     * enter_from, or an empty object when enter_from is also missing. For example, enter_from=push
     * gives {"enter_from":"push"}.
     */
    private String getGdExtJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6738, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6738, new Class[0], String.class);
        }
        String extJson = getParam("gd_ext_json");
        if (TextUtils.isEmpty(extJson)) {
            JSONObject params = new JSONObject();
            String enterFrom = getParam("enter_from");
            if (TextUtils.isEmpty(enterFrom)) {
                return params.toString();
            }
            try {
                params.put("enter_from", enterFrom);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params.toString();
        }
        return extJson;
    }

    // Maps the platform parameter to the login platform name; "qq" logs in through qzone
    private String normalizePlatform(String platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, this, changeQuickRedirect, false, 6747, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{platform}, this, changeQuickRedirect, false, 6747, new Class[]{String.class}, String.class);
        } else if (!TextUtils.isEmpty(platform)) {
            switch (platform) {
                case "mobile":
                    return "mobile";
                case "weixin":
                    return "weixin";
                case "qq":
                    return "qzone_sns";
                default:
                    return platform;
            }
        } else {
            return platform;
        }
    }

    /**
     * Returns null when there is no scheme URI. When this activity is the root of its task, the
     * alias name is chosen instead of the search activity itself. keyword and from are copied raw
     * and may be null.
     */
    private Intent getSearchIntent() {
        Intent intent = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6740, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6740, new Class[0], Intent.class);
        } else if (this.schemeUri != null) {
            intent = new Intent();
            intent.setClassName(this, isTaskRoot() ? "com.ss.android.article.base.feature.search.SearchActivityAlias" : "com.ss.android.article.base.feature.search.SearchActivity");
            intent.putExtra("keyword", this.schemeUri.getQueryParameter("keyword"));
            intent.putExtra("from", this.schemeUri.getQueryParameter("from"));
        }
        return intent;
    }

    private Intent getFavoriteIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6741, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6741, new Class[0], Intent.class);
        }
        Intent intent = new Intent();
        intent.setClassName(this, "com.ss.android.article.base.feature.favorite.FavoriteActivity");
        // REORDER_TO_FRONT, so an existing favorites screen is moved up rather than
        // duplicated.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * Only the paths /news, /activity and /category build an intent; any other path leaves it
     * null, which addNewTaskFlags tolerates. For /news with default_tab=video the tab extra is
     * tab_video; without default_tab, the all category is opened instead.
     */
    private Intent getHomeIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6742, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6742, new Class[0], Intent.class);
        }
        Intent intent = null;
        if ("/news".equals(this.path)) {
            intent = LaunchAppData.applyPendingFlag().updateLoginState();
            String queryParameter = this.schemeUri.getQueryParameter("default_tab");
            if (TextUtils.isEmpty(queryParameter)) {
                intent.putExtra("open_category_name", "__all__");
            } else {
                intent.putExtra("tab", "tab_" + queryParameter);
            }
        }
        if ("/activity".equals(this.path)) {
            intent = LaunchAppData.applyPendingFlag().updateLoginState();
            intent.putExtra("view_update", true);
        }
        if ("/category".equals(this.path)) {
            intent = LaunchAppData.applyPendingFlag().updateLoginState();
            intent.putExtra("view_category", true);
        }
        addNewTaskFlags(intent);
        // Starts as an empty string so that a missing URI, like a missing parameter, skips the
        // launch event. The event is reported even when no intent was built.
        String growthFrom = "";
        if (this.schemeUri != null) {
            growthFrom = this.schemeUri.getQueryParameter("growth_from");
        }
        if (!StringUtils.isEmpty(growthFrom)) {
            EventReporter.onSimpleEvent(this, "launch", growthFrom);
        }
        return intent;
    }

    /**
     * Returns true only when the host is profile and getProfileIntent produced an intent that was
     * then started. false sends startAppActivity down the getAppIntent path, which has no profile
     * branch, so that path ends with the launch intent.
     */
    private boolean tryStartProfile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6743, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6743, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!"profile".equals(this.host)) {
            return false;
        } else {
            Intent profileIntent = getProfileIntent();
            if (profileIntent == null) {
                return false;
            }
            // This path bypasses the setNotifyState call in startAppActivity, so the notification
            // flag is explicitly reset to false before the profile screen starts.
            NotifyStateManager.getInstance().setFromNotification(false);
            startActivity(profileIntent);
            return true;
        }
    }

    /**
     * Returns null when the URI is missing, when uid is not positive, or when uid equals the
     * logged-in user's own id. For example, a user logged in as 42 opening uid=42 gets null, and
     * tryStartProfile returns false. A null source is passed to buildDetailIntent as an empty
     * string.
     */
    private Intent getProfileIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], Intent.class);
        } else if (this.schemeUri == null) {
            return null;
        } else {
            long longParam = getLongParam("uid");
            String param = getParam("source");
            String param2 = getParam("refer");
            String param3 = getParam("profile_user_id");
            String param4 = getParam("group_id");
            String param5 = getParam("from_page");
            String param6 = getParam("category_name");
            Intent buildDetailIntent = (longParam <= 0 || (this.account.isLogin() && longParam == this.account.getUserId())) ? null : AppData.getInstance4().buildDetailIntent(this, longParam, "", "", param == null ? "" : param);
            if (buildDetailIntent != null) {
                buildDetailIntent.putExtra("refer", param2);
                buildDetailIntent.putExtra("profile_user_id", param3);
                buildDetailIntent.putExtra("group_id", param4);
                buildDetailIntent.putExtra("from_page", param5);
                buildDetailIntent.putExtra("category_name", param6);
                applyBrowserParams(buildDetailIntent, this.schemeUri);
            }
            return buildDetailIntent;
        }
    }

    /**
     * Check order matters: a login_source of redpacket_feed_card wins over any platform. mobile
     * builds an intent only when no account is logged in and returns null otherwise. The two
     * social platform values always build one, and any other platform gives null, which leads to
     * the launch intent.
     */
    private Intent getLoginIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6746, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6746, new Class[0], Intent.class);
        }
        String normalizePlatform = normalizePlatform(getParam("platform"));
        String queryParameter = this.schemeUri.getQueryParameter("title_type");
        String queryParameter2 = this.schemeUri.getQueryParameter("login_source");
        LoginNavigator loginNavigator = ServiceManager.getService(LoginNavigator.class);
        Intent intent;
        if ("redpacket_feed_card".equals(queryParameter2)) {
            // The red-packet login screen gets no AccountArgs extras, unlike the navigator-built
            // intents below.
            intent = new Intent(this, RedPacketLoginActivity.class);
        } else if ("mobile".equals(normalizePlatform)) {
            if (!this.account.isLogin()) {
                intent = loginNavigator.createIntent(this, normalizePlatform);
                intent.putExtras(AccountArgs.buildExtras(queryParameter, queryParameter2));
                return intent;
            }
            return null;
        } else if ("weixin".equals(normalizePlatform) || "qzone_sns".equals(normalizePlatform)) {
            intent = loginNavigator.createIntent(this, normalizePlatform);
            intent.putExtras(AccountArgs.buildExtras(queryParameter, queryParameter2));
            return intent;
        } else {
            intent = null;
        }
        return intent;
    }

    /**
     * Profile handling comes first and returns early through tryStartProfile. Otherwise the
     * resolved or fallback intent gets notification extras, notify state and task flags, and is
     * started inside a try so that a failing start is only logged.
     */
    @Override
    public void startAppActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6735, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6735, new Class[0], Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.d("AdsAppActivity", "startAppActivity start");
        }
        if (!tryStartProfile()) {
            Intent intent;
            Intent appIntent = getAppIntent();
            // LaunchUtils supplies the package's launch intent as a fallback, so an unknown host
            // or a failed build still opens the app.
            if (appIntent == null) {
                intent = LaunchUtils.getLaunchIntent(this, getPackageName());
            } else {
                intent = appIntent;
            }
            try {
                // Notification starts mark the intent, add notification_source when known, and set
                // AppLog.launchFrom to 2.
                if (this.fromNotification) {
                    intent.putExtra("from_notification", true);
                    if (!StringUtils.isEmpty(this.notificationSource)) {
                        intent.putExtra("notification_source", this.notificationSource);
                    }
                    AppLog.launchFrom = 2;
                }
                // Called with the current value whether true or false, so a flag left true by an
                // earlier notification start is reset.
                setNotifyState(this.fromNotification);
                // Computed before the branches, though the is_from_self branch does not use it.
                boolean shouldStayOriginTask = shouldStayOriginTask(this.schemeUri);
                // A start from the app itself (is_from_self) always sets stay_tt to 1 and adds no task flag. Otherwise stay_tt 0
                // keeps the target in the current task, while stay_tt 1 together with NEW_TASK
                // moves it to the app's own task.
                if (this.isFromSelf) {
                    intent.putExtra("stay_tt", 1);
                } else if (hasForeignRecentTask()) {
                    if (Logger.debug()) {
                        Logger.d("AdsAppActivity", "isActivityInThirdAppTask = " + String.valueOf(true));
                    }
                    if (shouldStayOriginTask) {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "stayOriginTask = " + String.valueOf(true));
                        }
                        intent.putExtra("stay_tt", 0);
                    } else {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "stayOriginTask = " + String.valueOf(false));
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("stay_tt", 1);
                    }
                } else {
                    if (Logger.debug()) {
                        Logger.d("AdsAppActivity", "isActivityInThirdAppTask = " + String.valueOf(false));
                    }
                    if (shouldStayOriginTask) {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "stayOriginTask = " + String.valueOf(true));
                        }
                        intent.putExtra("stay_tt", 0);
                        try {
                            // Asks for the two most recent tasks; index 1 is the task just before
                            // the current one. Its id and base intent, encoded with
                            // URI_INTENT_SCHEME, go into previous_task_id and
                            // previous_task_intent. Only this branch adds them, and any failure is
                            // ignored so the start still goes ahead.
                            List<ActivityManager.RecentTaskInfo> recentTasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                            // A list with one entry or fewer gives no previous task, and then no
                            // extras are added.
                            ActivityManager.RecentTaskInfo recentTaskInfo = (recentTasks == null || recentTasks.size() <= 1) ? null : recentTasks.get(1);
                            if (!(recentTaskInfo == null || recentTaskInfo.baseIntent == null)) {
                                intent.putExtra("previous_task_id", recentTaskInfo.id);
                                intent.putExtra("previous_task_intent", recentTaskInfo.baseIntent.toUri(Intent.URI_INTENT_SCHEME));
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        if (Logger.debug()) {
                            Logger.d("AdsAppActivity", "stayOriginTask = " + String.valueOf(false));
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("stay_tt", 1);
                    }
                }
                startActivity(intent);
                if (Logger.debug()) {
                    Logger.d("AdsAppActivity", "startAppActivity end");
                }
            } catch (Exception e) {
                // Any exception from building extras or from startActivity is logged here and
                // nothing is started.
                Logger.e("ads app activity", "start error" + e.toString());
            }
        }
    }

    @Override
    public void setNotifyState(boolean fromNotification) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromNotification ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6736, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromNotification ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6736, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The flag lives in the NotifyStateManager singleton, so it persists beyond this
            // activity for other code that reads it.
            NotifyStateManager.getInstance().setFromNotification(fromNotification);
        }
    }

    @Override
    public boolean shouldStayOriginTask(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 6748, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 6748, new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        } else if (uri == null) {
            return false;
        } else {
            String queryParameter = uri.getQueryParameter("gd_label");
            if ("detail".equals(uri.getHost())) {
                if ("baidu_inapp".equals(queryParameter)) {
                    return true;
                }
                if ("toutiao_yy".equals(queryParameter)) {
                    return true;
                }
                try {
                    return "0".equals(uri.getQueryParameter("stay_tt"));
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 6749, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 6749, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE);
        } else if (intent == null) {
            ExceptionReporter.report("AdsAppActivity.startActivityForResult():  " + (this.schemeUri == null ? "mUri is null" : this.schemeUri.toString()));
            finish();
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }
}
