/*
 * Shows one answer's detail page. onCreate finds the item in one of two ways: from ids in the
 * intent (the single-id mode) or from the current cell of a cached feed list. It then asks
 * AnswerDetailLoader for the detail, preferring the cache. The loader's callbacks fill article and
 * articleDetail, then either place an AnswerDetailFragment in fragment_container or switch to the
 * error or delete view. Title bar and tool bar clicks go to that fragment while it is visible, and
 * otherwise fall back to the share helper, repin logic or a toast. Most methods first ask
 * PatchProxy whether a replacement is registered for their numeric id, and if so return its result
 * instead of running the body.
 */
package com.ss.android.wenda.answer.detail2;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.DiggBuryController;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.StringProvider;
import com.ss.android.article.base.feature.detail2.widget.DeleteView;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.BlockKey;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.common.share.entry.ShareEntryState;
import com.ss.android.article.common.share.handler.ShareTextHandler;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.applog.EventLogger;
import com.ss.android.common.applog.LegacyEventLogger;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.RomUtils;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemIdentity;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.activity.BaseActivity;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.newmedia.dialog.DownloadResponse;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.preferences.AppPreferences;
import com.ss.android.notify.NotifyManager;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;
import com.ss.android.ugc.R;
import com.ss.android.wenda.WendaParamUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAnswerDetailActivity extends BaseActivity implements WeakHandler.IHandler, DetailLoader.DetailListener, DetailView, StringProvider, DetailTitleBar.ChildViewClickListener, DetailToolBar.OnChildViewClickListener {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch pair in this class. When isSupport
     * answers true for a method's id, the method's own body is skipped. Static methods such as
     * openLocalScheme pass null as the instance and true as the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = NewAnswerDetailActivity.class.getSimpleName();
    /**
     * Created in onCreate only after parseIntentExtras succeeds. loadArticleDetail and
     * onDetailWithModel both call it, so they must not run before that point.
     */
    private AnswerDetailLoader detailLoader;
    private View rootView;
    boolean isUgcStyle;
    private DetailTitleBar titleBar;
    DetailToolBar toolBar;
    private SwipeOverlayFrameLayout swipeOverlayFrame;
    private DetailErrorView errorView;
    private DeleteView deleteView;
    /**
     * Set by showDetailFragment and cleared by onArticleDeleted. Most click handlers forward to it
     * only while it is non-null and visible; otherwise they use the activity's own fallback.
     */
    AnswerDetailFragment contentFragment;
    /**
     * Filled from a feed cell, from the app cache by item key, or later from articleDetail.item.
     * In single-id mode with no cache hit, it stays null until the detail arrives.
     */
    Article article;
    ArticleDetail articleDetail;
    /**
     * Picks the branch in parseIntentExtras, the request built in onCreate, and how closeDetail
     * leaves the page.
     */
    boolean viewSingleId;
    long groupId;
    long itemId;
    int aggrType;
    int groupFlags = 0;
    /**
     * -1 marks the type as not yet known. It is replaced from flags, from the article_type extra,
     * or from the loaded article.
     */
    int articleType = -1;
    long flags;
    AppData appData;
    protected SpipeData accountManager;
    long adId;
    /**
     * Becomes true only in onArticleDeleted. After that, back presses go straight to closeDetail
     * and updateNatantState keeps the tool bar hidden.
     */
    private boolean isDeleted;
    String downloadAppExtra;
    private String deletedTitle;
    private ShareController shareController;
    private DetailActionPresenter detailPresenter;
    private DiggBuryController diggBuryController;
    int listType;
    long fromGid;
    String category;
    /**
     * Zero means the page was not opened from a search result; logItemEvent adds the search fields
     * only when it is nonzero.
     */
    long searchResultId = 0;
    String searchSource;
    String searchQuery;
    protected boolean jumpToComment = false;
    protected boolean showWriteCommentDialog = false;
    protected String detailSource = null;
    /**
     * Keeps 1 unless the stay_tt extra says otherwise. Only 0 makes closeDetail try to return to
     * the task recorded in previousTaskId and previousTaskIntent.
     */
    protected int stayTt = 1;
    protected String extraJson = null;
    protected String enterFrom = null;
    protected String apiParam = null;
    protected long commentGroupId = 0;
    protected long commentId = 0;
    protected boolean fromNotification = false;
    protected boolean noHwAcceleration = false;
    protected int previousTaskId = -1;
    protected String previousTaskIntent = null;
    ArticleShareHelper shareHelper;
    /**
     * Passed to DetailActionPresenter and AnswerDetailLoader. Its handleMsg in this class has an
     * empty body, so messages that reach it here have no effect.
     */
    private final WeakHandler handler = new WeakHandler(this);

    private boolean isDebugAllowed() {
        // True in debug logging builds or when appData reports the local test environment. It
        // gates the address edit dialog in onAddressEditClicked.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23461, new Class[0], Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23461, new Class[0], Boolean.TYPE) : Logger.debug() || this.appData != null && this.appData.isLocalTestEnv();
    }

    /**
     * Returns a URL rather than a title. It prefers displayUrl, then url, then articleUrl,
     * checking each for emptiness in that order. Example: displayUrl empty and url set gives url.
     * With no article it returns "", and when only articleUrl is left it is returned even if empty
     * or null.
     */
    private String getEditableTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23463, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23463, new Class[0], String.class);
        } else if (this.article == null) {
            return "";
        } else {
            String url;
            if (!TextUtils.isEmpty(this.article.displayUrl)) {
                url = this.article.displayUrl;
            } else if (!TextUtils.isEmpty(this.article.url)) {
                url = this.article.url;
            } else {
                url = this.article.articleUrl;
            }

            return url;
        }
    }

    /**
     * Builds one visible share entry titled with shareText and keyed by cellId. The entry is
     * marked checked only while the activity's views are valid, and the current article is shared
     * through ShareTextHandler.
     */
    private void shareWithEntry(long cellId, String shareText) {
        if (PatchProxy.isSupport(new Object[]{cellId, shareText}, this, changeQuickRedirect, false, 23422, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellId, shareText}, this, changeQuickRedirect, false, 23422, new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else {
            ShareTextHandler shareTextHandler = new ShareTextHandler(this);
            ShareEntryState entryState = new ShareEntryState();
            entryState.setTitle(shareText);
            entryState.setId(cellId);
            entryState.setHidden(false);
            entryState.setChecked(this.isViewValid());
            shareTextHandler.share(this.article, new Object[]{entryState});
        }
    }

    /**
     * Hands the URL to LocalSchemeHelper with a null third argument; no activity instance is
     * needed, hence static.
     */
    public static void openLocalScheme(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, (Object)null, changeQuickRedirect, true, 23407, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, (Object)null, changeQuickRedirect, true, 23407, new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            LocalSchemeHelper.openScheme(context, url, null);
        }

    }

    /**
     * Finishes this page only when the intent targets AdsAppActivity with a data URI whose host is
     * exactly "wenda_detail". A null intent, data or component, or any other host or class, leaves
     * the page open.
     */
    private void finishIfWendaDetail(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 23441, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 23441, new Class[]{Intent.class}, Void.TYPE);
        } else {
            if (intent != null) {
                Uri data = intent.getData();
                ComponentName comp = intent.getComponent();
                if (data != null && comp != null) {
                    String host = data.getHost();
                    String clsName = comp.getClassName();
                    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(clsName) && host.equals("wenda_detail") && clsName.equals(AdsAppActivity.class.getName())) {
                        this.finish();
                    }
                }
            }

        }
    }

    /**
     * Builds the go_detail payload from buildExtraJson and adds comment markers. The event is then
     * sent through the old logger, the new logger, both or neither, depending on the two AB
     * switches read separately.
     */
    private void reportGoDetail(ItemIdentity itemIdentity, long adId) {
        if (PatchProxy.isSupport(new Object[]{itemIdentity, adId}, this, changeQuickRedirect, false, 23458, new Class[]{ItemIdentity.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemIdentity, adId}, this, changeQuickRedirect, false, 23458, new Class[]{ItemIdentity.class, Long.TYPE}, Void.TYPE);
        } else {
            JSONObject extra = this.buildExtraJson();
            if (extra != null) {
                // Example: an article whose extraComments holds two items gives has_zz_comment 1
                // and mid from the first item; a null or empty list gives 0 and no mid.
                boolean hasZZComment = this.article != null && this.article.extraComments != null && !this.article.extraComments.isEmpty();

                try {
                    extra.put("has_zz_comment", hasZZComment ? 1 : 0);
                    if (hasZZComment) {
                        extra.put("mid", this.article.extraComments.get(0).mediaId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                this.logItemEventLegacy("go_detail", itemIdentity, adId, extra);
            }

            if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                this.logItemEvent("go_detail", itemIdentity, adId, extra);
            }

        }
    }

    /**
     * Static entry points that only forward to the private shareWithEntry and finishIfWendaDetail,
     * so code outside this instance's private scope can reach them.
     */
    static void access$1800(NewAnswerDetailActivity activity, long cellId, String shareText) {
        activity.shareWithEntry(cellId, shareText);
    }

    static void access$2000(NewAnswerDetailActivity activity, Intent intent) {
        activity.finishIfWendaDetail(intent);
    }

    /**
     * Sends an event through EventLogger with enter_from and category_name taken from this page's
     * enterFrom. An empty tag sends nothing. group_id and ad_id come from the arguments, and
     * item_id and aggr_type are added only when the caller's JSON lacks them.
     */
    private void logItemEvent(String tag, ItemIdentity itemIdentity, long adId, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{tag, itemIdentity, adId, json}, this, changeQuickRedirect, false, 23459, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, itemIdentity, adId, json}, this, changeQuickRedirect, false, 23459, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            String enterFrom = this.getEnterFrom();
            if (!StringUtils.isEmpty(tag)) {
                String category = this.category;
                String from = enterFrom;
                // Example with category "news_tech": "click_news_tech" becomes enter_from
                // "click_category"; "click_headline" keeps itself; "click_search" keeps itself but
                // changes the category to "search". An empty enterFrom leaves both the field's
                // category and the raw value.
                if (!StringUtils.isEmpty(enterFrom)) {
                    if (enterFrom.equals("click_" + this.category)) {
                        enterFrom = "click_category";
                        category = this.category;
                    } else if (enterFrom.equals("click_headline")) {
                        category = this.category;
                    } else {
                        category = enterFrom.replaceFirst("click_", "");
                    }

                    from = enterFrom;
                }

                // A null identity yields item id 0, aggr type 0 and, further down, group id 0
                // rather than failing.
                long itemId = itemIdentity != null ? itemIdentity.mItemId : 0L;
                int aggrType = itemIdentity != null ? itemIdentity.mAggrType : 0;
                if (json == null) {
                    try {
                        json = new JSONObject();
                    } catch (Exception e) {
                    }
                }

                try {
                    // Values already present in the caller's JSON win; the identity only fills
                    // gaps.
                    if (!json.has("item_id")) {
                        json.put("item_id", itemId);
                    }

                    if (!json.has("aggr_type")) {
                        json.put("aggr_type", aggrType);
                    }
                } catch (Exception e) {
                }

                // group_id is put after the caller's extras are merged in.
                JsonBuilder eventJson = (new JsonBuilder()).put("enter_from", from).put("category_name", category).put("ad_id", adId).putAll(json).put("group_id", itemIdentity != null ? itemIdentity.mGroupId : 0L);
                if (AppData.getInstance().getAbSettings().isApplogStaging()) {
                    eventJson.put("_staging_flag", 1);
                }

                // The source and query values come from gd_ext_json in parseIntentExtras;
                // optString makes them "" when the keys are missing.
                if (this.searchResultId != 0L) {
                    eventJson.put("search_result_id", this.searchResultId).put("source", this.searchSource).put("query", this.searchQuery);
                }

                EventLogger.onEvent(tag, eventJson.getJson());
            }

        }
    }

    /**
     * Logs a share click under type, which must be non-empty. enter_from is rebuilt from the
     * "source" in buildExtraJson. Example: with category "news_tech", source "headline" gives
     * "click_headline", "news_tech" gives "click_category" and "search" gives "click_search". A
     * missing source reads as "" and yields "click_".
     */
    private void logShareClick(String type, String position, String sharePlatform) {
        if (PatchProxy.isSupport(new Object[]{type, position, sharePlatform}, this, changeQuickRedirect, false, 23478, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, position, sharePlatform}, this, changeQuickRedirect, false, 23478, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(type)) {
            long groupId = 0L;
            if (this.article != null) {
                groupId = this.article.mGroupId;
            }

            JSONObject json = this.buildExtraJson();
            String source = json.optString("source");
            String enterFrom1;
            if (source.equals("headline")) {
                enterFrom1 = "click_headline";
            } else if (source.equals(this.category)) {
                enterFrom1 = "click_category";
            } else {
                enterFrom1 = "click_" + source;
            }

            try {
                json.put("group_id", groupId);
                json.put("position", position);
                // org.json drops a key whose value is put as null, so callers passing a null
                // platform, as both shown callers do, send no share_platform field.
                json.put("share_platform", sharePlatform);
                json.put("enter_from", enterFrom1);
                json.put("category_name", this.category);
                if (this.article != null) {
                    json.put("user_id", this.article.getMediaUserId());
                }

                if (AppData.getInstance().getAbSettings().isApplogStaging()) {
                    json.put("_staging_flag", 1);
                }
            } catch (JSONException e) {
            }

            EventLogger.onEvent(type, json);
        }

    }

    /**
     * Same item_id and aggr_type gap filling as logItemEvent, but the raw enterFrom is passed as
     * the label to LegacyEventLogger with no category rewriting and no search fields.
     */
    private void logItemEventLegacy(String event, ItemIdentity itemIdentity, long adId, JSONObject extJson) {
        if (PatchProxy.isSupport(new Object[]{event, itemIdentity, adId, extJson}, this, changeQuickRedirect, false, 23460, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, itemIdentity, adId, extJson}, this, changeQuickRedirect, false, 23460, new Class[]{String.class, ItemIdentity.class, Long.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            String enterFrom = this.getEnterFrom();
            if (!StringUtils.isEmpty(event)) {
                long itemId = itemIdentity != null ? itemIdentity.mItemId : 0L;
                int aggrType = itemIdentity != null ? itemIdentity.mAggrType : 0;

                try {
                    if (extJson == null) {
                        extJson = new JSONObject();
                    }

                    if (!extJson.has("item_id")) {
                        extJson.put("item_id", itemId);
                    }

                    if (!extJson.has("aggr_type")) {
                        extJson.put("aggr_type", aggrType);
                    }
                } catch (Exception e) {
                }

                LegacyEventLogger.onEventWithExtra(this, event, enterFrom, itemIdentity != null ? itemIdentity.mGroupId : 0L, adId, extJson);
            }

        }
    }

    /**
     * Negative indices and a missing share helper are ignored. The index comes straight from the
     * title bar handlers or the saved recent_share_way preference.
     */
    private void shareByChannel(int channelIndex) {
        if (PatchProxy.isSupport(new Object[]{channelIndex}, this, changeQuickRedirect, false, 23477, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{channelIndex}, this, changeQuickRedirect, false, 23477, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (channelIndex >= 0 && this.shareHelper != null) {
            this.shareHelper.shareByChannel(channelIndex, this.article);
        }

    }

    /**
     * Marks every update entry for the article's group as deleted; a null article does nothing.
     */
    private void removeFromUpdateManager(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 23424, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 23424, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null) {
            UpdateItemManager.getInstance(this).markDeletedBatch(article.mGroupId);
        }

    }

    /**
     * Rewrites the given Article in place. Any feed list holding the same instance, as
     * parseIntentExtras' list branch does, sees the deleted title, empty abstract and zero comment
     * count. deletedTitle is loaded in parseIntentExtras, so that must have run first.
     */
    private void markArticleDeleted(Article article) {
        if (article != null) {
            article.deleted = true;
            article.title = this.deletedTitle;
            article.abstractText = "";
            article.mCommentCount = 0;
        }

    }

    /**
     * Needs both shareHelper and article. true opens a menu chosen by getFlagLevel: levels 1 and 2
     * get the full menu with the category, and other levels get the detail menu, with false as an
     * extra argument for pure articles or flagged video. false shares directly without a menu.
     */
    private void shareArticle(boolean hasImageShare) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasImageShare ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23423, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasImageShare ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23423, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.shareHelper != null && this.article != null) {
            if (hasImageShare) {
                switch(this.getFlagLevel()) {
                    case 1:
                    case 2:
                        this.shareHelper.setCategory(this.category);
                        this.shareHelper.showDetailAllMenu(this.article, null, this.adId);
                        break;
                    default:
                        if (this.article.isPureArticle() || this.article.isVideoFlagged()) {
                            this.shareHelper.showDetailMenu(this.article, null, this.adId, false);
                        } else {
                            this.shareHelper.showDetailMenu(this.article, null, this.adId);
                        }
                }
            } else {
                this.shareHelper.setCategory(this.category);
                this.shareHelper.shareArticle(this.article, this.adId, true);
            }
        }

    }

    /**
     * Does nothing once the activity is finishing or destroyed. Unless forced, it shows the error
     * view when no articleDetail with a groupSource has arrived. Otherwise it hides the error
     * view, shows the tool bar, and replaces the container with the existing AnswerDetailFragment
     * or a new one.
     */
    private void showDetailFragment(boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23442, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23442, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!this.isFinishing() && !this.isDestroyed()) {
            // Example: onCachedDetailLoaded with an articleDetail whose groupSource is empty
            // reaches here with force false, so the error view is shown even though the network is
            // up.
            boolean articleNotLoaded = !force && (this.articleDetail == null || TextUtils.isEmpty(this.articleDetail.groupSource));
            if (articleNotLoaded) {
                this.errorView.showError(false);
            } else {
                this.errorView.hide();
                this.setToolBarVisible(true);
                Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment == null || !(fragment instanceof AnswerDetailFragment)) {
                    fragment = new AnswerDetailFragment();
                    Intent intent = this.getIntent();
                    // The ids are written into the activity's own intent, and its full extras
                    // become the fragment's arguments. A new fragment therefore sees every launch
                    // extra plus the ids resolved during parsing.
                    if (intent != null) {
                        intent.putExtra("ad_id", this.adId);
                        intent.putExtra("bundle_download_app_extra", this.downloadAppExtra);
                        intent.putExtra("group_id", this.groupId);
                        intent.putExtra("item_id", this.itemId);
                        fragment.setArguments(intent.getExtras());
                    }
                }

                this.contentFragment = (AnswerDetailFragment)fragment;
                FragmentTransaction fm = this.getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.fragment_container, fragment);
                // State loss is allowed because loader callbacks can arrive after the activity has
                // saved its state, when a plain commit would throw.
                fm.commitAllowingStateLoss();
            }

        }
    }

    /**
     * On API 23 and later with a decor view, both ROM paths end with the light status bar color;
     * MIUI V8 goes through RomUtils instead of the system flag. Older versions keep the default
     * color.
     */
    private void setupImmersiveStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23410, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23410, new Class[0], Void.TYPE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.getWindow() != null && this.getWindow().getDecorView() != null) {
                if (RomUtils.isMiuiV8()) {
                    RomUtils.setStatusBarDarkMode(true, this.getWindow());
                    this.getImmersedStatusBarHelper().setStatusBarColor(R.color.status_bar_light);
                } else {
                    // light status bar: dark icons on a light background
                    this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    this.getImmersedStatusBarHelper().setStatusBarColor(R.color.status_bar_light);
                }
            } else {
                this.getImmersedStatusBarHelper().setStatusBarColor(R.color.status_bar_default);
            }

        }
    }

    @Override
    public StatusBarHelper.StatusBarBuilder getImmersedStatusBarConfig() {
        // Base status bar color for the helper; setupImmersiveStatusBar, called at the end of
        // onCreate, then overrides it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23408, new Class[0], StatusBarHelper.StatusBarBuilder.class) ? (StatusBarHelper.StatusBarBuilder)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23408, new Class[0], StatusBarHelper.StatusBarBuilder.class) : (new StatusBarHelper.StatusBarBuilder()).setStatusBarColorRes(R.color.status_bar);
    }

    /**
     * Order matters here. diggBuryController is built first because the presenter and share helper
     * both take it, and the presenter before the share helper, which takes it too. The extra JSON,
     * category and category key are captured now, so parseIntentExtras must already have filled
     * category and article.
     */
    private void initPresenters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23413, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23413, new Class[0], Void.TYPE);
        } else {
            ActivityShareActionListener shareActionListener = new ActivityShareActionListener(this);
            this.diggBuryController = new DiggBuryController(this, null, null);
            this.shareController = new ShareController(this, this, this.appData, false);
            this.detailPresenter = new DetailActionPresenter(this, ItemType.ARTICLE, this.handler, this.diggBuryController, "detail");
            this.detailPresenter.initViews();
            this.shareHelper = new ArticleShareHelper(this, this.diggBuryController, this.detailPresenter, 200, true);
            this.shareHelper.setItemCallback(new ActivityTimeListener(this));
            this.shareHelper.setDetailView(shareActionListener);
            this.shareHelper.setExtraJson(this.buildExtraJson());
            this.shareHelper.setCategory(this.category);
            this.shareHelper.setCategoryKey(this.getCategoryKey());
        }
    }

    /**
     * Runs before parseIntentExtras, so the views exist even when the page finishes right away.
     * appData must already be set because the background color depends on its night mode flag.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23414, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23414, new Class[0], Void.TYPE);
        } else {
            this.rootView = this.findViewById(R.id.root_view);
            boolean isNightMode = this.appData.isNightModeToggled();
            this.rootView.setBackgroundResource(ThemeResources.resolveColorId(R.color.detail_background, isNightMode));
            this.titleBar = (DetailTitleBar)this.findViewById(R.id.title_bar);
            this.titleBar.setOnChildViewClickCallback(this);
            this.toolBar = (DetailToolBar)this.findViewById(R.id.tool_bar);
            this.toolBar.setOnChildViewClickCallback(this);
            this.deleteView = (DeleteView)this.findViewById(R.id.delete_view);
            this.deleteView.setVisibility(View.GONE);
            this.errorView = (DetailErrorView)this.findViewById(R.id.error_view);
            this.errorView.setOnRetryClickListener(new RetryClickListener(this));
            this.swipeOverlayFrame = (SwipeOverlayFrameLayout)this.findViewById(R.id.swipe_overlay);
            this.swipeOverlayFrame.setOnSwipeListener(new SwipeBackListener(this));
        }
    }

    /**
     * Starts from the gd_ext_json string, falling back to an empty object when it is missing or
     * malformed. It adds from_gid only when positive, category_name when set, and user_id when an
     * article exists. A new object is built on each call, so callers can add keys without touching
     * each other's copies.
     */
    private JSONObject buildExtraJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23418, new Class[0], JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23418, new Class[0], JSONObject.class);
        } else {
            JSONObject json = null;

            try {
                if (!StringUtils.isEmpty(this.extraJson)) {
                    try {
                        json = new JSONObject(this.extraJson);
                    } catch (Exception e) {
                    }
                }

                if (json == null) {
                    json = new JSONObject();
                }

                if (this.fromGid > 0L) {
                    json.put("from_gid", this.fromGid);
                }

                if (this.category != null) {
                    json.put("category_name", this.category);
                }

                if (this.article != null) {
                    json.put("user_id", this.article.getMediaUserId());
                }
            } catch (JSONException e) {
            }

            return json;
        }
    }

    /**
     * Example: an article with group id 6712 gives "6712"; with no article the key is
     * "answer_detail".
     */
    private String getCategoryKey() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23419, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23419, new Class[0], String.class) : this.article != null ? "" + this.article.mGroupId : "answer_detail";
    }

    private String getEnterFrom() {
        return this.enterFrom;
    }

    /**
     * Rebuilds the stored task intent with its selector removed and the four URI grant flags
     * cleared. It returns null when no activity resolves or the one found is not exported. A
     * malformed URI makes parseUri throw, which closeDetail's catch absorbs.
     */
    private Intent parsePreviousTaskIntent(String uri) throws Exception {
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        ActivityInfo info = intent.resolveActivityInfo(this.getPackageManager(), 0);
        if (info == null || !info.exported) {
            return null;
        }
        return intent;
    }

    /**
     * Passes the current article, which may be null, and ad id to the presenter's report flow; no
     * presenter means nothing happens.
     */
    private void refreshDetailPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23421, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23421, new Class[0], Void.TYPE);
        } else {
            if (this.detailPresenter != null) {
                this.detailPresenter.reportItem(this.article, null, this.adId);
            }

        }
    }

    /**
     * Shows the follow-question popup, then stores first_write_answer as false with a synchronous
     * commit, so later loads skip the popup.
     */
    private void markFirstWriteShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23438, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23438, new Class[0], Void.TYPE);
        } else {
            this.titleBar.showFollowQuestionPopup();
            SharedPreferences pref = AppPreferences.getInstance().getPrefs();
            SharedPreferences.Editor ed = pref.edit();
            ed.putBoolean("first_write_answer", false);
            ed.commit();
        }
    }

    /**
     * While a fragment exists and the page is not deleted, the fragment decides what back means.
     * Otherwise the page closes with the close-button label, distinct from the key label in
     * onBackPressed.
     */
    @Override
    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23466, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23466, new Class[0], Void.TYPE);
        } else if (this.contentFragment != null && !this.isDeleted) {
            this.contentFragment.onBackClicked();
        } else {
            this.closeDetail("page_close_button");
        }

    }

    /**
     * The click_more event is logged before either branch, so it is sent even when neither the
     * fragment nor the fallback can act.
     */
    @Override
    public void onShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23467, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23467, new Class[0], Void.TYPE);
        } else {
            this.logShareClick("click_more", "detail_top_bar", (String)null);
            if (this.contentFragment != null && this.contentFragment.isVisible()) {
                this.contentFragment.onShareClicked();
            } else if (this.shareController != null) {
                this.shareArticle(true);
            }
        }

    }

    /**
     * No fallback: without a visible fragment the click is ignored.
     */
    @Override
    public void onMoreClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23468, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23468, new Class[0], Void.TYPE);
        } else {
            if (this.contentFragment != null && this.contentFragment.isVisible()) {
                this.contentFragment.onMoreClicked();
            }

        }
    }

    /**
     * shareController and shareHelper are both created in initPresenters, so this check also
     * covers the helper used below. The fixed channel index 2 and the top-bar-out position are
     * handed to the share helper.
     */
    @Override
    public void onSearchClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23473, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23473, new Class[0], Void.TYPE);
        } else {
            if (this.shareController != null && this.article != null) {
                this.shareHelper.setPosition("detail_top_bar_out");
                this.shareByChannel(2);
            }

        }
    }

    @Override
    public void onFavorClicked() {
    }

    /**
     * Same guard and position as onSearchClicked, but with channel index 1.
     */
    @Override
    public void onDiggClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23474, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23474, new Class[0], Void.TYPE);
        } else {
            if (this.shareController != null && this.article != null) {
                this.shareHelper.setPosition("detail_top_bar_out");
                this.shareByChannel(1);
            }

        }
    }

    /**
     * Same guard and position as onSearchClicked, but with channel index 3.
     */
    @Override
    public void onCommentClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23475, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23475, new Class[0], Void.TYPE);
        } else {
            if (this.shareController != null && this.article != null) {
                this.shareHelper.setPosition("detail_top_bar_out");
                this.shareByChannel(3);
            }

        }
    }

    /**
     * Reuses the last saved share channel from preferences, defaulting to index 2 when none has
     * been saved.
     */
    @Override
    public void onBottomShareClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23476, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23476, new Class[0], Void.TYPE);
        } else {
            this.shareHelper.setPosition("detail_bottom_bar_out");
            int shareChannel = AppPreferences.getInstance().getInt("recent_share_way", 2);
            this.shareByChannel(shareChannel);
        }
    }

    @Override
    public void onFontClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23470, new Class[0], Void.TYPE);
        } else {
            if (this.contentFragment != null && this.contentFragment.isVisible()) {
                this.contentFragment.onFontClicked();
            }

        }
    }

    /**
     * Without a visible fragment the user only gets the not-ready toast.
     */
    @Override
    public void onFavorClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23471, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23471, new Class[0], Void.TYPE);
        } else {
            if (this.contentFragment != null && this.contentFragment.isVisible()) {
                this.contentFragment.onFavorClick();
            } else {
                ToastUtils.showToast(this, R.string.detail_not_ready);
            }

        }
    }

    /**
     * The fallback logs the label for the current state before toggling. Example: mUserRepin false
     * logs favorite_button, then toggleRepin sets it true.
     */
    @Override
    public void onCommentCountClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23472, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23472, new Class[0], Void.TYPE);
        } else {
            if (this.contentFragment != null && this.contentFragment.isVisible()) {
                this.contentFragment.onRepinClicked();
            } else if (this.article != null) {
                this.logDetailEvent(this.article.mUserRepin ? "unfavorite_button" : "favorite_button", this.article);
                this.toggleRepin();
            }

        }
    }

    /**
     * A visible fragment receives onDiggClick; otherwise the not-ready toast is shown.
     */
    @Override
    public void onWriteCommentClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23481, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23481, new Class[0], Void.TYPE);
        } else {
            if (this.contentFragment != null && this.contentFragment.isVisible()) {
                this.contentFragment.onDiggClick();
            } else {
                ToastUtils.showToast(this, R.string.detail_not_ready);
            }

        }
    }

    /**
     * Logs the bottom-bar share click first. Without a visible fragment, the isQQTopShare AB
     * switch chooses between the share menu (true) and a direct share (false).
     */
    @Override
    public void onShareClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23482, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23482, new Class[0], Void.TYPE);
        } else {
            this.logShareClick("detail_share_button", "detail_bottom_bar", (String)null);
            if (this.contentFragment != null && this.contentFragment.isVisible()) {
                this.contentFragment.onDownloadClick();
            } else if (this.shareController != null) {
                if (this.appData.getAbSettings().isQQTopShare()) {
                    this.shareArticle(true);
                } else {
                    this.shareArticle(false);
                }
            }

        }
    }

    /**
     * Fixed page identifier returned through StringProvider; it matches the fallback key in
     * getCategoryKey.
     */
    @Override
    public String getText() {
        return "answer_detail";
    }

    /** Font size chosen in the share panel; the page restyles its content with it. */
    void setTextSizeLevel(int level) {
        // The level is stored in appData before the fragment restyles, and restyling happens only
        // once the fragment has an article holder.
        this.appData.setFontSize(level);
        if (this.contentFragment != null && this.contentFragment.articleHolder != null) {
            this.contentFragment.applyFontSize(this.contentFragment.articleHolder);
        }
    }

    /** A natant page being dragged hides the tool bar until the drag ends. */
    void updateNatantState(boolean dragging) {
        // A deleted page keeps the tool bar hidden even after the drag ends.
        this.setToolBarVisible(!dragging && !this.isDeleted);
    }

    /** The search screen was opened from this page's title bar. */
    void onStartSearch() {
        this.logPageEvent("search");
    }

    public void setCommentCount(int commentCount) {
        if (PatchProxy.isSupport(new Object[]{commentCount}, this, changeQuickRedirect, false, 23445, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentCount}, this, changeQuickRedirect, false, 23445, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // toolBar is bound in initViews, so this must not be called before onCreate has run.
            this.toolBar.setCommentCount(commentCount);
        }

    }

    public void setSearchListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23452, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23452, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            // The search icon becomes visible whenever a listener is supplied; no path here hides
            // it again.
            this.titleBar.setSearchIconVisibility(View.VISIBLE);
            this.titleBar.setSearchClickListener(listener);
        }

    }

    @Override
    public void onCommentRequestDone(CommentRequest request, boolean show) {
    }

    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
    }

    @Override
    public void onDetailLoaded(Article article, ArticleDetail articleDetail) {
    }

    /**
     * Main loader callback. It stores the detail, reacts to deletion, adopts articleDetail.item
     * when no article is known yet, then loads again or shows the fragment. It ends with the
     * first-answer popup check.
     */
    @Override
    public void onDetailWithModel(Article article, BaseItem model, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{article, model, articleDetail}, this, changeQuickRedirect, false, 23439, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, model, articleDetail}, this, changeQuickRedirect, false, 23439, new Class[]{Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
        } else if (!this.isFinishing()) {
            String redirectUrl = null;
            String url = null;
            if (articleDetail != null) {
                // Stored before the deleted check, so getArticleDetail returns it even for a
                // deleted answer.
                this.articleDetail = articleDetail;
                redirectUrl = articleDetail.groupSource;
                if (articleDetail.deleted) {
                    this.onArticleDeleted(article);
                    // Returning here also skips the first-answer popup for deleted content.
                    return;
                }

                // Only a fetched item with articleType 1 and no caller-supplied article gives a
                // URL here. Together with the content it decides whether content still needs
                // loading.
                if (article == null && articleDetail.item != null && articleDetail.item.articleType == 1) {
                    url = articleDetail.item.articleUrl;
                }

                // The adopted item also supplies groupFlags and articleType, overriding values
                // parsed from the intent.
                if (this.article == null && articleDetail.item != null) {
                    this.article = articleDetail.item;
                    this.groupFlags = this.article.groupFlags;
                    this.articleType = this.article.articleType;
                }
            }

            // With neither a source nor a URL, the detail is fetched again when the network is up.
            // Otherwise the fragment is shown, and showDetailFragment(false) shows the error view
            // if the content is still empty.
            boolean needLoadWeb = StringUtils.isEmpty(redirectUrl) && StringUtils.isEmpty(url);
            if (needLoadWeb && NetworkUtils.isNetworkAvailable(this)) {
                // The reload uses the model's item key, so a null model on this path would fail.
                this.detailLoader.loadDetail(model.getItemKey(), article, model);
            } else {
                this.showDetailFragment(false);
            }

            // The popup is shown only when the answer's author is the logged-in user and the
            // preference still holds its default true. markFirstWriteShown then clears it, so it
            // appears once.
            if (this.articleDetail != null && this.articleDetail.user != null && this.articleDetail.user.mUserId == this.accountManager.getUserId()) {
                boolean isFirstWriteAnswer = AppPreferences.getInstance().getBoolean("first_write_answer", true);
                if (isFirstWriteAnswer) {
                    this.markFirstWriteShown();
                }
            }

        }
    }

    @Override
    public void onRelatedLoaded(BlockKey blockKey, List<ArticleInfo.RelatedNews> relatedNews) {
    }

    @Override
    public void setVideoFullscreen(IVideoFullscreen videoFullscreen) {
    }

    @Override
    public void onCommentSent(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 23436, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 23436, new Class[]{CommentItem.class}, Void.TYPE);
        } else {
            // A sent comment is dropped when no fragment is visible.
            if (this.contentFragment != null && this.contentFragment.isVisible()) {
                this.contentFragment.onCommentSent(comment);
            }

        }
    }

    /**
     * Logs the label, then leaves the page. Outside single-id mode it returns RESULT_OK and
     * finishes. In single-id mode, a task root with stay_tt not 0 restarts the app's launch intent
     * with quick_launch. When stay_tt is 0 it may resume the previous task; otherwise it just
     * finishes.
     */
    public void closeDetail(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 23428, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 23428, new Class[]{String.class}, Void.TYPE);
        } else {
            this.logPageEvent(label);
            if (this.viewSingleId) {
                boolean launchLandingPageOnExit = this.stayTt == 0;
                Intent intent = null;
                // Example: opened from a notification into a fresh task with stayTt 1, the page is
                // the task root, so the app's launcher activity is started instead of leaving an
                // empty task.
                if (this.isTaskRoot() && !launchLandingPageOnExit) {
                    intent = AppInstallUtils.getLaunchIntent(this, this.getPackageName());
                }

                boolean newStack = false;
                if (intent != null) {
                    this.finish();
                    if (this.appData != null) {
                        this.appData.setLastQuickLaunchTime(System.currentTimeMillis());
                    }

                    intent.putExtra("quick_launch", true);
                    this.startActivity(intent);
                } else {
                    // go back to the task that opened this page if it is the most recent one
                    if (launchLandingPageOnExit && this.previousTaskId > 0 && !StringUtils.isEmpty(this.previousTaskIntent)) {
                        try {
                            ActivityManager am = (ActivityManager)this.getSystemService("activity");
                            // Recent tasks come newest first, so index 1 is the task before this
                            // one; it is resumed only when its id equals the saved previousTaskId.
                            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(2, 2);
                            ActivityManager.RecentTaskInfo taskInfo = null;
                            if (tasks != null && tasks.size() > 1) {
                                taskInfo = tasks.get(1);
                            }

                            if (taskInfo != null && taskInfo.id == this.previousTaskId) {
                                Intent previousIntent = this.parsePreviousTaskIntent(this.previousTaskIntent);
                                if (previousIntent != null) {
                                    this.finish();
                                    this.startActivity(previousIntent);
                                    newStack = true;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Covers every path where no previous task was resumed, including a null
                    // parsed intent and a caught exception.
                    if (!newStack) {
                        this.finish();
                    }
                }
            } else {
                this.setResult(-1, new Intent());
                this.finish();
            }

        }
    }

    @Override
    public void onMediaLoaded(String type, long id, DownloadResponse downloadData) {
    }

    /**
     * Cache callback. It adopts the cached detail like onDetailWithModel, but never reloads: it
     * shows the fragment only when an article is known and the network is available, and otherwise
     * shows the error view.
     */
    @Override
    public void onCachedDetailLoaded(String title, Article article, BaseItem model, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{title, article, model, articleDetail}, this, changeQuickRedirect, false, 23437, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, article, model, articleDetail}, this, changeQuickRedirect, false, 23437, new Class[]{String.class, Article.class, BaseItem.class, ArticleDetail.class}, Void.TYPE);
        } else if (!this.isFinishing()) {
            if (articleDetail != null) {
                this.articleDetail = articleDetail;
                if (this.article == null && articleDetail.item != null) {
                    this.article = articleDetail.item;
                    this.groupFlags = this.article.groupFlags;
                    this.articleType = this.article.articleType;
                }
            }

            if (this.article != null && NetworkUtils.isNetworkAvailable(this)) {
                this.showDetailFragment(false);
            } else {
                this.errorView.showError(false);
            }

            if (this.articleDetail != null && this.articleDetail.user != null && this.articleDetail.user.mUserId == this.accountManager.getUserId()) {
                boolean isFirstWriteAnswer = AppPreferences.getInstance().getBoolean("first_write_answer", true);
                if (isFirstWriteAnswer) {
                    this.markFirstWriteShown();
                }
            }

        }
    }

    /**
     * Skips identities that are null or have a non-positive group id. The event always goes out
     * with ad id 0 and only item_id and aggr_type as extras.
     */
    public void logDetailEvent(String label, ItemIdentity itemIdentity) {
        if (PatchProxy.isSupport(new Object[]{label, itemIdentity}, this, changeQuickRedirect, false, 23465, new Class[]{String.class, ItemIdentity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, itemIdentity}, this, changeQuickRedirect, false, 23465, new Class[]{String.class, ItemIdentity.class}, Void.TYPE);
        } else if (itemIdentity != null && itemIdentity.mGroupId > 0L) {
            JSONObject json = new JSONObject();

            try {
                json.put("item_id", itemIdentity.mItemId);
                json.put("aggr_type", itemIdentity.mAggrType);
            } catch (JSONException e) {
            }

            LegacyEventLogger.onEventWithExtra(this, "detail", label, itemIdentity.mGroupId, 0L, json);
        }

    }

    public void setShareType(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 23451, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 23451, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Negative types are ignored, as is a call before the tool bar exists.
            if (type >= 0 && this.toolBar != null) {
                this.toolBar.setShareType(type);
            }

        }
    }

    public void setPgcInfo(String name, String avatar, View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{name, avatar, onClickListener}, this, changeQuickRedirect, false, 23453, new Class[]{String.class, String.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, avatar, onClickListener}, this, changeQuickRedirect, false, 23453, new Class[]{String.class, String.class, View.OnClickListener.class}, Void.TYPE);
        } else {
            // The avatar string is parsed before any title bar change. The PGC layout is left
            // invisible while the name, avatar and click listener are set.
            Uri uri = Uri.parse(avatar);
            this.titleBar.setPgcLayoutVisibility(View.INVISIBLE);
            this.titleBar.setPgcName(name);
            this.titleBar.setPgcAvatar(uri);
            this.titleBar.setPgcClickListener(onClickListener);
        }

    }

    public void applyNightMode(boolean mode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mode ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23416, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mode ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23416, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Updates the global night state first, then re-initialises notifications with the
            // same mode and records the change.
            this.appData.onStateChanged(mode);
            NotifyManager.init(this, mode);
            AnalyticsLogger.log(ThemeDialogs.nightModeChangedType);
        }

    }

    /**
     * Both overloads answer false for every article.
     */
    @Override
    public boolean shouldShow(Article article) {
        return false;
    }

    @Override
    public boolean shouldShow(Article article, int item) {
        return false;
    }

    public Article getArticle() {
        return this.article;
    }

    /**
     * Switches to the deleted state. The flag is set first so back handling stops forwarding to
     * the fragment. The delete view and title style 3 are shown, the tool bar is hidden, and the
     * fragment is removed and its reference cleared. The article is then rewritten and its group
     * batch-deleted; a null article skips those last two steps.
     */
    public void onArticleDeleted(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 23426, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 23426, new Class[]{Article.class}, Void.TYPE);
        } else {
            this.isDeleted = true;
            this.deleteView.setVisibility(View.VISIBLE);
            this.titleBar.setTitleBarStyle(3);
            this.titleBar.dismissFollowQuestionPopup();
            this.setTitleBarVisible(true);
            this.setToolBarVisible(false);
            Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                FragmentTransaction fm = this.getSupportFragmentManager().beginTransaction();
                fm.remove(fragment);
                fm.commitAllowingStateLoss();
            }

            this.contentFragment = null;
            this.markArticleDeleted(article);
            this.removeFromUpdateManager(article);
        }

    }

    public void setInfoTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 23443, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 23443, new Class[]{String.class}, Void.TYPE);
        } else {
            // Forwards to the title bar; available once initViews has run.
            this.titleBar.setInfoTitle(title);
        }

    }

    public void setInfoTitleBarVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23444, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23444, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.titleBar.setInfoTitleBarVisibility(visible);
        }

    }

    @Override
    public BaseItem getItem2() {
        // Example: before the fragment is visible this returns the activity's article, which may
        // still be null in single-id mode.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23431, new Class[0], BaseItem.class) ? (BaseItem)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23431, new Class[0], BaseItem.class) : (this.contentFragment != null && this.contentFragment.isVisible() ? this.contentFragment.getItem2() : this.article);
    }

    public void logPageEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 23464, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 23464, new Class[]{String.class}, Void.TYPE);
        } else {
            // Every page-level action, from enter to close, is logged under the single "detail"
            // event with the label varied.
            LegacyEventLogger.onEvent(this, "detail", label);
        }

    }

    public void setWriteCommentEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23447, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23447, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.toolBar.setWriteCommentEnabled(enabled);
        }

    }

    public void setFavorIconSelected(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23448, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23448, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.toolBar.setFavorIconSelected(selected);
        }

    }

    public void setTitleBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23456, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23456, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Stopping any running animation first keeps an in-flight show or hide from overriding
            // the visibility set next.
            this.titleBar.clearAnimation();
            ViewUtils.setViewVisibility(this.titleBar, visible ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public int getPosition2() {
        // Falls back to 0 when no fragment is visible.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23429, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23429, new Class[0], Integer.TYPE) : (this.contentFragment != null && this.contentFragment.isVisible() ? this.contentFragment.getPosition2() : 0);
    }

    public void setToolBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23457, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23457, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.toolBar.clearAnimation();
            // Same animation clearing as setTitleBarVisible, applied to the bottom tool bar.
            ViewUtils.setViewVisibility(this.toolBar, visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Reads all launch extras and resolves the article. It returns false, so onCreate finishes,
     * when there are no extras, when the single-id group id is not positive, or when the feed list
     * path yields no article.
     */
    boolean parseIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23415, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23415, new Class[0], Boolean.TYPE);
        } else {
            Intent intent = this.getIntent();
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return false;
            } else {
                this.noHwAcceleration = extras.getBoolean("bundle_no_hw_acceleration", false);
                this.fromNotification = extras.getBoolean("from_notification", false);
                this.extraJson = extras.getString("gd_ext_json");
                this.apiParam = extras.getString("api_param");
                // Search context is read from the same JSON as enterFrom. A malformed string
                // leaves the three fields at their defaults.
                if (!StringUtils.isEmpty(this.extraJson)) {
                    try {
                        JSONObject json = new JSONObject(this.extraJson);
                        this.searchSource = json.optString("source");
                        this.searchQuery = json.optString("query");
                        this.searchResultId = json.optLong("search_result_id");
                    } catch (JSONException e) {
                    }
                }

                this.category = extras.getString("category");
                // enterFrom comes from the enter_from key inside gd_ext_json, not from a separate
                // extra. apiParam is then extended by WendaParamUtils with that source and the
                // page name.
                this.enterFrom = JsonUtils.getJsonString(this.extraJson, "enter_from");
                this.apiParam = WendaParamUtils.appendSource(this.apiParam, this.enterFrom, "answer_detail");
                boolean viewComments = extras.getBoolean("view_comments", false);
                this.jumpToComment = extras.getBoolean("is_jump_comment", false);
                this.showWriteCommentDialog = extras.getBoolean("show_write_comment_dialog", false);
                // An explicit detail_source always wins; notification launches default to
                // "click_apn"; otherwise it stays null.
                if (extras.containsKey("detail_source")) {
                    this.detailSource = extras.getString("detail_source");
                } else if (this.fromNotification) {
                    this.detailSource = "click_apn";
                }

                if (extras.containsKey("stay_tt")) {
                    this.stayTt = extras.getInt("stay_tt");
                    // The previous task is read only when stay_tt is exactly 0, the only value
                    // closeDetail uses to return there.
                    if (this.stayTt == 0) {
                        this.previousTaskId = extras.getInt("previous_task_id");
                        this.previousTaskIntent = extras.getString("previous_task_intent");
                    }
                }

                this.isUgcStyle = extras.getBoolean("is_ugc_style");
                this.viewSingleId = extras.getBoolean("view_single_id", false);
                // Loaded here for markArticleDeleted, which has no other source for the title.
                this.deletedTitle = this.getString(R.string.deleted_title);
                if (this.viewSingleId) {
                    this.groupId = extras.getLong("group_id", 0L);
                    this.itemId = extras.getLong("item_id", 0L);
                    this.aggrType = extras.getInt("aggr_type", 0);
                    this.flags = extras.getLong("flags", 0L);
                    // When flags is nonzero it overrides the separate extras. Example: flags
                    // 262145 adds 262144 to groupFlags and gives articleType 1; flags 262144 gives
                    // articleType 0. Only when flags is 0 are group_flags and article_type read
                    // directly.
                    if (this.flags != 0L) {
                        if ((this.flags & 262144L) > 0L) {
                            this.groupFlags |= 262144;
                        }

                        this.articleType = (int)(this.flags & 1L);
                    } else {
                        this.groupFlags = extras.getInt("group_flags", 0);
                        this.articleType = extras.getInt("article_type", -1);
                    }

                    if (this.groupId <= 0L) {
                        return false;
                    }

                    this.fromGid = extras.getLong("from_gid", 0L);
                    this.adId = extras.getLong("ad_id", 0L);
                    if (this.adId > 0L) {
                        this.downloadAppExtra = extras.getString("bundle_download_app_extra");
                    }

                    // The cache lookup needs a positive item id; a single-id launch without one
                    // leaves article null until the loader answers.
                    String itemKey = Article.buildItemKey(this.groupId, this.itemId, this.adId);
                    if (this.itemId > 0L) {
                        this.article = this.appData.getCachedItem(itemKey);
                    }
                } else {
                    this.listType = extras.getInt("list_type", 0);
                    // List type 1 needs a category to find its list; an empty category fails the
                    // parse.
                    if (this.listType == 1 && StringUtils.isEmpty(this.category)) {
                        return false;
                    }

                    FeedListState listState = this.appData.getPresenter(this.listType, this.category);
                    if (listState == null) {
                        return false;
                    }

                    List<CellRef> cellRefs = listState.items;
                    if (cellRefs == null || cellRefs.isEmpty()) {
                        return false;
                    }

                    int position = listState.lastPosition;
                    // Example: lastPosition 5 in a list of 3 cells is out of range, so no article
                    // is taken and the check at the end returns false.
                    if (position >= 0 && position < cellRefs.size()) {
                        CellRef cellRef = cellRefs.get(position);
                        if (cellRef != null && cellRef.isArticle() && cellRef.article != null) {
                            this.adId = cellRef.adId;
                            this.article = cellRef.article;
                            if (this.article != null) {
                                // The cell's subscribe state is copied onto the shared Article
                                // object itself.
                                this.article.setFlagged(cellRef.isSubscribe);
                            }

                            this.groupId = this.article.mGroupId;
                            this.itemId = this.article.mItemId;
                            this.aggrType = this.article.mAggrType;
                            this.groupFlags = this.article.groupFlags;
                            this.articleType = this.article.articleType;
                            if (this.adId > 0L) {
                                this.downloadAppExtra = cellRef.logExtra;
                            }
                        }

                        // Comment targets are filled only in the list branch and only when
                        // view_comments was set.
                        if (viewComments && this.article != null) {
                            this.commentGroupId = this.article.mGroupId;
                            if (this.article.comment != null) {
                                this.commentId = this.article.comment.commentId;
                            }
                        }
                    }

                    if (this.article == null) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    public void reportClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23420, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23420, new Class[0], Void.TYPE);
        } else {
            // Nothing is logged or reported while neither the fragment nor the activity has an
            // item.
            BaseItem item = this.getItem2();
            if (item != null) {
                this.logPageEvent("report_button");
                this.refreshDetailPresenter();
            }

        }
    }

    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Shows the loading state and requests the detail, used by the error view's retry. A known
     * article is passed as both cached item and request data; otherwise a fresh Article is built
     * from the parsed ids and ad id. Without single-id mode or an article it does nothing.
     */
    public void loadArticleDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23425, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23425, new Class[0], Void.TYPE);
        } else {
            Article article = this.article;
            if (this.viewSingleId || article != null) {
                this.errorView.showLoading();
                Article data;
                String itemKey;
                if (article != null) {
                    data = article;
                    itemKey = article.getItemKey();
                } else {
                    itemKey = Article.buildItemKey(this.groupId, this.itemId, this.adId);
                    data = new Article(this.groupId, this.itemId, this.aggrType);
                    data.adId = this.adId;
                }

                this.detailLoader.loadDetail(itemKey, article, data);
            }

        }
    }

    public ArticleDetail getArticleDetail() {
        return this.articleDetail;
    }

    public void resetTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23450, new Class[0], Void.TYPE);
        } else {
            this.titleBar.updateShareButtons();
        }

    }

    public void prepareTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23454, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23454, new Class[0], Void.TYPE);
        } else {
            this.titleBar.enablePendingChildAnimation();
        }

    }

    @Override
    public long getGroupId() {
        // Returns the fragment's group id or 0, never this.groupId, so callers see 0 until the
        // fragment is visible.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23430, new Class[0], Long.TYPE) ? (Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23430, new Class[0], Long.TYPE) : (this.contentFragment != null && this.contentFragment.isVisible() ? this.contentFragment.getGroupId() : 0L);
    }

    public void resetTitleBarStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23455, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23455, new Class[0], Void.TYPE);
        } else {
            // Style 0 restores the normal bar after onArticleDeleted's style 3.
            this.titleBar.setTitleBarStyle(0);
        }

    }

    @Override
    public int getPosition() {
        return 0;
    }

    /**
     * Debug-only address dialog. It pre-fills the current article URL and themes each part for
     * night mode, and is pinned to the top at full width with the keyboard forced open.
     */
    @Override
    public void onAddressEditClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23469, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23469, new Class[]{View.class}, Void.TYPE);
        } else {
            if (this.isDebugAllowed()) {
                Dialog dialog = new Dialog(this, R.style.address_dialog);
                View content = LayoutInflater.from(this).inflate(R.layout.address_edit_dialog, null);
                View divider = content.findViewById(R.id.divider);
                EditText input = (EditText)content.findViewById(R.id.url_input);
                ImageView cleanInput = (ImageView)content.findViewById(R.id.clear_input);
                TextView jumpTo = (TextView)content.findViewById(R.id.jump_to);
                String title = this.getEditableTitle();
                String sid = "" + String.valueOf(title == null ? "" : title);
                input.setText(sid);
                // selectAll followed by setSelection with the length leaves no selection, only the
                // cursor at the end of the text.
                input.selectAll();
                input.setSelection(sid.length());
                boolean isNightMode = this.appData.isNightModeToggled();
                content.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.dialog_background, isNightMode));
                ViewUtils.setViewBackground(divider, ThemeResources.resolveColorId(R.drawable.divider, isNightMode));
                input.setTextColor(this.getResources().getColor(ThemeResources.resolveColorId(R.color.input_text, isNightMode)));
                cleanInput.setImageResource(ThemeResources.resolveColorId(R.drawable.clear_input, isNightMode));
                jumpTo.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(R.drawable.jump_icon, isNightMode), 0, 0, 0);
                input.setOnEditorActionListener(new UrlInputListener(this, input, dialog));
                cleanInput.setOnClickListener(new ClearTextClickListener(this, input));
                jumpTo.setOnClickListener(new DismissDialogClickListener(this, dialog));
                dialog.getWindow().setGravity(Gravity.TOP);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.setContentView(content);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }

        }
    }

    /**
     * Same routing as onBackClicked, but the close event uses the page_close_key label.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23427, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23427, new Class[0], Void.TYPE);
        } else if (this.contentFragment != null && !this.isDeleted) {
            this.contentFragment.handleBackPressed();
        } else {
            this.closeDetail("page_close_key");
        }

    }

    /**
     * Startup order: the window feature is requested before super.onCreate and the content view,
     * and appData and accountManager before initViews. A failed parse finishes without creating
     * presenters or a loader; otherwise analytics fire and the cached-first load starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23409, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23409, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            this.requestDisableOptimizeViewHierarchy();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }

            this.supportRequestWindowFeature(10);
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.answer_detail_activity);
            this.appData = AppData.getInstance();
            this.accountManager = SpipeData.getInstance();
            this.initViews();
            if (!this.parseIntentExtras()) {
                this.finish();
            } else {
                this.initPresenters();
                this.logPageEvent("enter");
                // The go_detail event uses only ids from the intent or the feed cell, since
                // nothing has been loaded yet.
                long adId = this.adId;
                this.reportGoDetail(new ItemIdentity(this.groupId, this.itemId, this.aggrType), adId);
                if (this.article != null) {
                    this.setFavorIconSelected(this.article.mUserRepin);
                } else {
                    // The tool bar stays hidden until showDetailFragment shows it once content can
                    // be displayed.
                    this.setToolBarVisible(false);
                }

                this.resetTitleBar();
                this.errorView.showLoading();
                this.detailLoader = new AnswerDetailLoader(this, this.handler, this.enterFrom, this.apiParam, this.extraJson);
                if (this.viewSingleId) {
                    // Single-id mode always passes null as the known article, even when
                    // parseIntentExtras found one in the cache.
                    String itemKey = Article.buildItemKey(this.groupId, this.itemId, adId);
                    Article data = new Article(this.groupId, this.itemId, this.aggrType);
                    data.adId = adId;
                    this.detailLoader.loadDetailPreferCache(itemKey, null, data);
                } else {
                    // In list mode parseIntentExtras returns false without an article, so article
                    // is non-null here.
                    this.detailLoader.loadDetailPreferCache(this.article.getItemKey(), this.article, this.article);
                }

                this.setupImmersiveStatusBar();
                ActivityStackManager.addActivity(ActivityStackManager.Type.WENDA_ACTIVITY, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23412, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23412, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            if (this.titleBar != null) {
                // The popup is dismissed after the base teardown, since the title bar may still be
                // showing it.
                this.titleBar.dismissFollowQuestionPopup();
            }

        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23411, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23411, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // The share buttons are refreshed on each resume, since shared settings may have
            // changed while the page was in the background.
            this.titleBar.updateShareButtons();
        }

    }

    public void showBackButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23462, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23462, new Class[0], Void.TYPE);
        } else {
            // Forwards to the title bar, which shows its back button after a delay.
            this.titleBar.showBackButtonDelayed();
        }

    }

    @Override
    public long getGroupId2() {
        // Like getGroupId, 0 until a fragment is visible.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23432, new Class[0], Long.TYPE) ? (Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23432, new Class[0], Long.TYPE) : (this.contentFragment != null && this.contentFragment.isVisible() ? this.contentFragment.getGroupId2() : 0L);
    }

    /**
     * Flips repin and digg together and moves both counts by one. Counts are clamped at 0 when
     * removing. Example: repinned with count 0 gives -1 after the decrement, stored as 0. It shows
     * a one-time tip, then sends action 4 when favoriting and 5 when removing through the digg and
     * bury controller.
     */
    public void toggleRepin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23479, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23479, new Class[0], Void.TYPE);
        } else {
            Article article = this.article;
            if (article != null) {
                long adId = this.adId;
                article.mUserRepin = !article.mUserRepin;
                article.mUserDigg = !article.mUserDigg;
                if (!ShortVideoRedPacketSettings.isNiceClicked()) {
                    ToastUtils.showToastText(this, this.getString(com.ss.android.res.R.string.first_favor_tip));
                    ShortVideoRedPacketSettings.markNiceClicked();
                }

                int action;
                if (article.mUserRepin) {
                    ++article.mRepinCount;
                    ++article.mDiggCount;
                    action = 4;
                    // A static flag in ArticleImageUtils follows the new state.
                    ArticleImageUtils.enabled = true;
                } else {
                    --article.mRepinCount;
                    --article.mDiggCount;
                    if (article.mRepinCount < 0) {
                        article.mRepinCount = 0;
                    }

                    if (article.mDiggCount < 0) {
                        article.mDiggCount = 0;
                    }

                    action = 5;
                    ArticleImageUtils.enabled = false;
                }

                this.appData.setFeedRefreshTime(System.currentTimeMillis());
                List<PlatformItem> allPlatforms = this.accountManager.getLoggedPlatforms();
                if (article.mUserRepin) {
                    // Only favoriting can sync to logged-in platforms, and only when sync is
                    // enabled and at least one platform is logged in; removal always uses the
                    // timed send.
                    if (this.appData.isRepinSyncEnabled() && !allPlatforms.isEmpty()) {
                        this.diggBuryController.sendActionToPlatforms(action, article, adId, allPlatforms);
                    } else {
                        this.diggBuryController.sendActionWithTime(action, article, adId);
                    }
                } else {
                    this.diggBuryController.sendActionWithTime(action, article, adId);
                }

            }
        }
    }

    @Override
    public int getFlagLevel() {
        // Resolution order is the visible fragment, then the article, then 0. shareArticle
        // switches its menu on this value.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23433, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23433, new Class[0], Integer.TYPE) : (this.contentFragment != null && this.contentFragment.isVisible() ? this.contentFragment.getFlagLevel() : (this.article != null ? this.article.getFlagLevel() : 0));
    }

    public void refreshTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23483, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23483, new Class[0], Void.TYPE);
        } else {
            // Re-applies theme colors to the title bar only; the tool bar and root view are
            // untouched.
            this.titleBar.applyThemeColors();
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{intent, requestCode}, this, changeQuickRedirect, false, 23440, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, requestCode}, this, changeQuickRedirect, false, 23440, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE);
        } else {
            super.startActivityForResult(intent, requestCode);
            // After the normal start, an IntentRunnable for the same intent runs one second later
            // on rootView's queue. rootView is bound in initViews, so this override assumes
            // onCreate has run.
            this.rootView.postDelayed(new IntentRunnable(this, intent), 1000L);
        }

    }
}
