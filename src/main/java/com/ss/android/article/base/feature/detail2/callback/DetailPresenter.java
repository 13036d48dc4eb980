/*
 * Drives the article detail pager screen. It parses the launch arguments into a DetailParams,
 * starts detail loads through a DetailLoadManager, and forwards logging and panel actions to a
 * DetailTracker and an ArticleActionPresenter that share that same DetailParams. Load results come
 * back through two callbacks that update the attached view. The loader exists only after
 * onRestoreState parses the arguments, so the load methods depend on that call having succeeded,
 * and onPause, onResume and onDestroy pause, refresh and release it. Most methods begin with a
 * PatchProxy check that can hand the call to accessDispatch instead of running the body.
 */
package com.ss.android.article.base.feature.detail2.callback;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.BasePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.actions.ArticleActionPresenter;
import com.ss.android.article.base.feature.detail2.actions.DetailTracker;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.params.ArticleDetailState;
import com.ss.android.article.base.feature.detail2.params.DetailLoadManager;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailActivityView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.res.detail.DetailTextIds;

import java.util.List;

import org.json.JSONObject;

public class DetailPresenter extends BasePresenter<ArticleDetailActivityView> {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Receives the logging calls: share logs from sendEvent, per-index draw logs from
     * markItemShown, and the go-detail log from onDialogDismiss.
     */
    private DetailTracker navHandler;
    /**
     * Takes article updates, the panel listener, panel visibility and event reports, and has its
     * view detached in releaseRelated.
     */
    private ArticleActionPresenter relatedHandler;
    /**
     * Null until onRestoreState parses the arguments. The lifecycle methods check it for null,
     * while loadItem, onItemSelected, loadCurrentItem and reloadCurrentItem call it directly.
     */
    private DetailLoadManager itemLoader;
    private AppData appData;
    /**
     * Holds all page state: current, default and per-index params, plus listType, stayTt and the
     * previous task fields. Both helpers are built with this same instance, so they see every
     * change made here.
     */
    private DetailParams dataStore;
    /**
     * Used by loadCurrentItem and reloadCurrentItem. On a null or invalid detail it disables the
     * pager.
     */
    private DetailLoadManager.PairCallback<Article, ArticleDetail> loadCallback = new ArticleLoadCallback(this);
    /**
     * Used by loadItem and onItemSelected for pages reached by index.
     */
    private DetailLoadManager.PairCallback<Article, ArticleDetail> reloadCallback = new DetailDataCallback(this);

    public DetailPresenter(Context ctx) {
        super(ctx);
        // The app-wide AppData is used by exitPage to stamp the feed refresh time and by
        // isGalleryFlat2 to read the AB settings.
        appData = AppData.getInstance4();
        dataStore = new DetailParams();
        // dataStore has to be built before the two helpers, because each one takes it in its
        // constructor.
        navHandler = new DetailTracker(getContext(), dataStore);
        relatedHandler = new ArticleActionPresenter(getContext(), dataStore);
        onDetailLoaded(navHandler);
        onDetailLoaded(relatedHandler);
    }

    private String resolveItemUrl(String article) {
        // This PatchProxy check, repeated at the top of most methods, passes the boxed arguments
        // to accessDispatch when a redirect is present and returns its result, so the body below
        // does not run.
        if (PatchProxy.isSupport(new Object[]{article}, this, changeRedirect, false, 8194, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{article}, this, changeRedirect, false, 8194, new Class[]{String.class}, String.class);
        }
        // DetailParams adds its schema query to the URL, and updateItemUrl writes the result back
        // into the current article.
        return dataStore.appendSchemaQuery(article);
    }

    private void clearArticleState(Article a) {
        if (PatchProxy.isSupport(new Object[]{a}, this, changeRedirect, false, 8193, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{a}, this, changeRedirect, false, 8193, new Class[]{Article.class}, Void.TYPE);
            // Without this return, the local body would run as well after the redirected call.
            return;
        }
        // A null article is ignored. Otherwise the article is rewritten in place as a deleted
        // placeholder: the title becomes the deleted-article text, the abstract is emptied and the
        // comment count is set to zero.
        if (a != null) {
            a.mDeleted = true;
            a.title = this.getContext().getString(DetailTextIds.article_deleted);
            a.abstractText = "";
            a.mCommentCount = 0;
        }

    }

    private String addNoGalleryFragment(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeRedirect, false, 8195, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeRedirect, false, 8195, new Class[]{String.class}, String.class);
        }
        // A non-empty URL is rewritten only when the gallery-flat AB setting is on. For example, a
        // URL ending in ?id=1 comes back ending in ?id=1#support_gallery=false. encodedFragment
        // replaces any fragment that is already there.
        if (!TextUtils.isEmpty(url) && this.isGalleryFlat2()) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.encodedFragment("support_gallery=false");
            return builder.toString();
        } else {
            return url;
        }
    }

    public long getLoadTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8221, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8221, new Class[0], Long.TYPE)).longValue();
        }
        // Returns whatever dataStore.loadNextDetail yields; this class neither reads nor stores
        // that value.
        return dataStore.loadNextDetail();
    }

    public void onItemSelected(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeRedirect, false, 8188, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeRedirect, false, 8188, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        // index is an offset that DetailParams resolves. A null result, or a page without an
        // article, does nothing.
        ArticleDetailState pm = dataStore.getInnerParamsWithOffset(index);
        if (pm != null && pm.article != null) {
            // This is checked first. When DetailParams allows a jump for the group id, the method
            // only updates the view's group id and starts no load.
            if (dataStore.isJumpEnabled(pm.groupId)) {
                if (isViewAttached()) {
                    getView().setGroupId(pm.groupId);
                }
            } else if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                if (isViewAttached()) {
                    getView().setPageIndex(index);
                }
            } else {
                if (isViewAttached()) {
                    getView().setMode(index);
                }

                // When online, the page's article serves as both the existing article and the
                // target, and the result comes back through reloadCallback. This call passes true
                // where loadItem passes false.
                itemLoader.loadDetail(pm.article.getItemKey(), pm.article, pm.article, true, this.reloadCallback);
            }
        }
    }

    public void updateItem(int position, Article newArticle) {
        if (PatchProxy.isSupport(new Object[]{position, newArticle}, this, changeRedirect, false, 8205, new Class[]{Integer.TYPE, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, newArticle}, this, changeRedirect, false, 8205, new Class[]{Integer.TYPE, Article.class}, Void.TYPE);
        } else {
            relatedHandler.updateArticle(position, newArticle);
        }
    }

    public void handleIntent(Intent i) {
        if (PatchProxy.isSupport(new Object[]{i}, this, changeRedirect, false, 8197, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{i}, this, changeRedirect, false, 8197, new Class[]{Intent.class}, Void.TYPE);
        } else {
            dataStore.putParamsToIntent(i);
        }
    }

    @Override
    public void onRestoreState(Bundle savedState, Bundle viewState) {
        if (PatchProxy.isSupport(new Object[]{savedState, viewState}, this, changeRedirect, false, 8182, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedState, viewState}, this, changeRedirect, false, 8182, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        // If parsing the saved arguments fails, the view is refreshed and finished,
        // super.onRestoreState is skipped and itemLoader stays null, which leaves the load methods
        // with no loader.
        if (!dataStore.parseArguments(savedState)) {
            if (isViewAttached()) {
                getView().refresh();
                getView().finish();
            }
        } else {
            super.onRestoreState(savedState, viewState);
            // The loader is built only after a successful parse, and it is given the same
            // dataStore.
            itemLoader = new DetailLoadManager(getContext(), dataStore, 0);
        }
    }

    public void handleRelatedItem(ArticleActionPresenter.PanelActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false, 8213, new Class[]{ArticleActionPresenter.PanelActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false, 8213, new Class[]{ArticleActionPresenter.PanelActionListener.class}, Void.TYPE);
        } else {
            relatedHandler.setPanelListener(listener);
        }
    }

    public void onArticleRead(Article targetArticle) {
        if (PatchProxy.isSupport(new Object[]{targetArticle}, this, changeRedirect, false, 8192, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetArticle}, this, changeRedirect, false, 8192, new Class[]{Article.class}, Void.TYPE);
        } else {
            // The article is first rewritten locally, and then its group id is marked deleted in
            // UpdateItemManager. A null article skips both steps.
            clearArticleState(targetArticle);
            if (targetArticle != null) {
                UpdateItemManager.getInstance(this.getContext()).markDeletedBatch(targetArticle.mGroupId);
            }
        }
    }

    public void handleUrl(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeRedirect, false, 8203, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeRedirect, false, 8203, new Class[]{String.class}, Void.TYPE);
        } else {
            relatedHandler.sendEvent(s);
        }
    }

    public void sendEvent(String category, String label, String extra) {
        if (PatchProxy.isSupport(new Object[]{category, label, extra}, this, changeRedirect, false, 8202, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, label, extra}, this, changeRedirect, false, 8202, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            // Share logging goes through navHandler, while handleUrl and handleJson report through
            // relatedHandler.
            navHandler.sendShareLog(category, label, extra);
        }
    }

    public void handleJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeRedirect, false, 8204, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeRedirect, false, 8204, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            relatedHandler.reportEvent(json);
        }
    }

    public void setRelatedVisible(boolean is) {
        // The boolean reaches PatchProxy boxed as a Byte: 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{new Byte(is ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 8198, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(is ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 8198, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            relatedHandler.showActionPanel(is);
        }
    }

    public boolean hasItem(long itemId) {
        if (PatchProxy.isSupport(new Object[]{itemId}, this, changeRedirect, false, 8208, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{itemId}, this, changeRedirect, false, 8208, new Class[]{Long.TYPE}, Boolean.TYPE);
        }
        // This is the same check that onItemSelected uses to choose its jump branch.
        return dataStore.isJumpEnabled(itemId);
    }

    /**
     * Loads the page at index even when it has no Article yet, as long as it was opened by a single id. In that
     * case a fresh Article is built from the stored ids so the loader has a target.
     */
    public void loadItem(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeRedirect, false, 8189, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeRedirect, false, 8189, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            ArticleDetailState pm = dataStore.getInnerParamsWithOffset(index);
            if (pm != null) {
                Article target = pm.article;
                // A page with neither a single id nor an article is skipped without touching the
                // view.
                if (pm.viewSingleId || target != null) {
                    if (isViewAttached()) {
                        getView().setMode(index);
                    }

                    String articleKey;
                    Article detailArticle;
                    if (target != null) {
                        articleKey = target.getItemKey();
                        detailArticle = target;
                    } else {
                        articleKey = Article.buildItemKey(pm.groupId, pm.itemId, pm.adId);
                        detailArticle = new Article(pm.groupId, pm.itemId, pm.aggrType);
                    }

                    // target may be null here but detailArticle never is, so the loader receives
                    // an existing article only when the page already had one.
                    itemLoader.loadDetail(articleKey, target, detailArticle, false, this.reloadCallback);
                }
            }
        }
    }

    public void checkAdsFinish(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeRedirect, false, 8219, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeRedirect, false, 8219, new Class[]{Intent.class}, Void.TYPE);
        } else if (intent != null) {
            Uri data = intent.getData();
            ComponentName comp = intent.getComponent();
            if (data != null && comp != null) {
                String nativeHost = data.getHost();
                String cp = comp.getClassName();
                if (!TextUtils.isEmpty(nativeHost) && !TextUtils.isEmpty(cp)) {
                    // For example, an intent with host detail that targets AdsAppActivity finishes
                    // this page, but only when the current params carry articleInfo with novelInfo
                    // set.
                    if (nativeHost.equals("detail") && cp.equals(AdsAppActivity.class.getName())) {
                        if (dataStore.getCurrentParams().articleInfo != null && dataStore.getCurrentParams().articleInfo.novelInfo != null && isViewAttached()) {
                            getView().finish();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8183, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8183, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // This is skipped while itemLoader is null, that is, before a successful
            // onRestoreState.
            if (itemLoader != null) {
                itemLoader.refresh();
            }
        }

    }

    public void markItemShown(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeRedirect, false, 8201, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeRedirect, false, 8201, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            navHandler.logDrawDetail(index);
        }
    }

    public Article getArticle(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeRedirect, false, 8215, new Class[]{Integer.TYPE}, Article.class)) {
            return (Article) PatchProxy.accessDispatch(new Object[]{index}, this, changeRedirect, false, 8215, new Class[]{Integer.TYPE}, Article.class);
        }
        // Callers must pass an index that has params, because the result is dereferenced without a
        // null check.
        return dataStore.getInnerParamsWithOffset(index).article;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8184, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8184, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            // The loader pauses with the page and resumes in onResume (refresh()). It may be null
            // before a successful restore.
            if (itemLoader != null) {
                itemLoader.pause();
            }
        }

    }

    public ArticleDetail getDetailInfo(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeRedirect, false, 8217, new Class[]{Integer.TYPE}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{index}, this, changeRedirect, false, 8217, new Class[]{Integer.TYPE}, ArticleDetail.class);
        }
        // This has the same precondition as getArticle and returns that page's articleInfo.
        return dataStore.getInnerParamsWithOffset(index).articleInfo;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8185, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8185, new Class[0], Void.TYPE);
        } else {
            super.onStop();
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8186, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8186, new Class[0], Void.TYPE);
        } else {
            // super runs first and the loader is released after it. A null loader left by a failed
            // restore is skipped.
            super.onDestroy();
            if (itemLoader != null) {
                itemLoader.release();
            }
        }
    }

    public void loadCurrentItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8187, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8187, new Class[0], Void.TYPE);
            return;
        }
        String itemKey;
        // An existing article with comments enabled needs no fetch and only enables the pager.
        // Example: with an article present, comments off, type 1 and a non-empty articleUrl, the
        // fetch is skipped; offline the view gets updateView, and online the pager is enabled. If
        // the type is not 1 or the URL is empty, it fetches instead.
        if (dataStore.getCurrentParams().article == null || !dataStore.isCommentEnabled()) {
            // When article is null, it is treated as having no URL, so the detail is fetched.
            if (!dataStore.isArticleType1() || dataStore.isCommentEnabled() || dataStore.getCurrentParams().article == null
                    || StringUtils.isEmpty(dataStore.getCurrentParams().article.articleUrl)) {
                if (isViewAttached()) {
                    getView().setLoadingState(true);
                }

                // Opened by a single id, the article is rebuilt from ids and null is passed as the existing
                // article. Otherwise the current article is passed as both the existing
                // article and the target.
                if (dataStore.getCurrentParams().viewSingleId) {
                    itemKey = Article.buildItemKey(dataStore.getCurrentParams().groupId, dataStore.getCurrentParams().itemId,
                            dataStore.getCurrentParams().adId);
                    Article article = new Article(dataStore.getCurrentParams().groupId, dataStore.getCurrentParams().itemId,
                            dataStore.getCurrentParams().aggrType);
                    // This first load passes true, whereas reloadCurrentItem passes false.
                    itemLoader.loadDetail(itemKey, null, article, true, this.loadCallback);
                } else {
                    itemLoader.loadDetail(dataStore.getCurrentParams().article.getItemKey(), dataStore.getCurrentParams().article,
                            dataStore.getCurrentParams().article, true, this.loadCallback);
                }
            } else if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                // When offline with a type-1 article that already has a URL, the view is refreshed
                // from what it has and nothing is requested.
                if (isViewAttached()) {
                    getView().updateView();
                }
            } else if (isViewAttached()) {
                getView().setPagerEnabled(true);
            }
        } else if (isViewAttached()) {
            getView().setPagerEnabled(true);
        }
    }

    /**
     * Refetches the current page with loadCallback, so a failed load disables the pager. It does
     * nothing when there is neither a single id nor an article.
     */
    public void reloadCurrentItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8190, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8190, new Class[0], Void.TYPE);
            return;
        }
        String key;
        // This follows the same structure as loadCurrentItem but skips its URL and comment checks,
        // so it fetches whenever a single id or an article is present.
        Article current = dataStore.getCurrentParams().article;
        if (dataStore.getCurrentParams().viewSingleId || current != null) {
            if (isViewAttached()) {
                getView().setLoadingState(true);
            }

            Article articleClone;
            if (current != null) {
                key = current.getItemKey();
                articleClone = current;
            } else {
                key = Article.buildItemKey(dataStore.getCurrentParams().groupId, dataStore.getCurrentParams().itemId,
                        dataStore.getCurrentParams().adId);
                articleClone = new Article(dataStore.getCurrentParams().groupId, dataStore.getCurrentParams().itemId,
                        dataStore.getCurrentParams().aggrType);
            }

            // current, which may be null, is the existing article. articleClone is that same
            // object when current exists, and otherwise a new Article built from the stored ids.
            itemLoader.loadDetail(key, current, articleClone, false, this.loadCallback);
        }
    }

    /**
     * Leaves the detail page. Opened from a list, it finishes with RESULT_OK. Opened by a single id, it
     * relaunches the app when this task is root and stayTt is not 0. Otherwise it tries to return
     * to the recorded previous task, and if that fails it simply finishes.
     */
    public void exitPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8191, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8191, new Class[0], Void.TYPE);
            return;
        }
        if (isViewAttached()) {
            if (dataStore.getCurrentParams().viewSingleId) {
                // A stayTt of 0 sets jumpOut. This rules out relaunching the app below and permits
                // the return to the previous task.
                boolean jumpOut = dataStore.stayTt == 0;
                Intent stage = null;

                // The launch intent is looked up only when this activity is the task root. The
                // stage != null check below covers both a skipped lookup and a null result.
                if (getView().isTaskRoot() && !jumpOut) {
                    stage = AppInstallUtils.getLaunchIntent(getContext(), getView().getPackageName());
                }

                if (stage != null) {
                    // The page finishes first, the feed refresh time is stamped with the current
                    // time, and then the launch intent is started with quick_launch set.
                    getView().finish();
                    if (appData != null) {
                        appData.onFeedRefresh(System.currentTimeMillis());
                    }

                    stage.putExtra("quick_launch", true);
                    getView().startActivity(stage);
                } else {
                    boolean previousStage = false;
                    // Return to the task this page was opened from, if it is the most recent one
                    if (jumpOut && dataStore.previousTaskId > 0 && !StringUtils.isEmpty(dataStore.previousTaskIntent)) {
                        try {
                            ActivityManager stageRecentTaskInfo = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                            // At most two recent tasks are fetched. Index 1 is taken as the task
                            // before the current one, and its id must equal previousTaskId.
                            List<ActivityManager.RecentTaskInfo> recentTaskInfo = stageRecentTaskInfo
                                    .getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                            ActivityManager.RecentTaskInfo previousInfo = null;
                            if (recentTaskInfo != null && recentTaskInfo.size() > 1) {
                                previousInfo = recentTaskInfo.get(1);
                            }

                            if (previousInfo != null && previousInfo.id == dataStore.previousTaskId) {
                                // The stored string is parsed as an intent: URI. A parse failure,
                                // like any other exception here, lands in the catch block and the
                                // page simply finishes.
                                Intent previousIntent = Intent.parseUri(dataStore.previousTaskIntent, Intent.URI_INTENT_SCHEME);
                                // Clearing the selector and the four URI-grant flags means the
                                // rebuilt intent resolves on its own and carries no URI permission
                                // grants from this app.
                                previousIntent.setSelector(null);
                                previousIntent.setFlags(previousIntent.getFlags()
                                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                ActivityInfo targetInfo = previousIntent.resolveActivityInfo(getContext().getPackageManager(), 0);
                                // Only a resolvable, exported activity is started; otherwise
                                // previousStage stays false.
                                if (targetInfo != null && targetInfo.exported) {
                                    getView().finish();
                                    getView().startActivity(previousIntent);
                                    previousStage = true;
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    // Reached when there was no launch intent and no previous task could be
                    // resumed.
                    if (!previousStage) {
                        getView().finish();
                    }
                }
            } else {
                Intent newIntent = new Intent();
                getView().setResult(Activity.RESULT_OK, newIntent);
                getView().finish();
            }
        }
    }

    public void updateItemUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8196, new Class[0], Void.TYPE);
        } else {
            Article article = dataStore.getCurrentParams().article;
            if (article != null) {
                // The schema query is added first, and then the gallery fragment for type-1
                // articles only. Because addNoGalleryFragment also requires the gallery-flat
                // setting, the fragment is appended only when both hold.
                article.articleUrl = resolveItemUrl(article.articleUrl);
                if (shouldAppendFragment()) {
                    article.articleUrl = addNoGalleryFragment(article.articleUrl);
                }

            }
        }
    }

    public void releaseRelated() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8199, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8199, new Class[0], Void.TYPE);
        } else {
            // Only the action presenter's view is detached; this presenter's own view is left as
            // it is.
            relatedHandler.detachView();
        }
    }

    public void onDialogDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8200, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8200, new Class[0], Void.TYPE);
        } else {
            navHandler.logGoDetail();
        }
    }

    /** The mask over an article page with its comment drawer open was tapped: the drawer closes. */
    public void onRelatedMaskClicked() {
        // The toggle runs only when the view is attached and getDetailData returns a
        // NewArticleDetailFragment.
        if (isViewAttached2() && getView().getDetailData() instanceof NewArticleDetailFragment) {
            ((NewArticleDetailFragment) getView().getDetailData()).toggleDrawer();
        }
    }

    public boolean isLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8206, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8206, new Class[0], Boolean.TYPE);
        }
        // The answer comes straight from dataStore.isVideoFlagged(); nothing here tracks a load in
        // progress.
        return dataStore.isVideoFlagged();
    }

    public boolean isWaiting() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8207, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8207, new Class[0], Boolean.TYPE);
        }
        // This is the same flag that loadCurrentItem uses to skip fetching when an article exists.
        return dataStore.isCommentEnabled();
    }

    public boolean isStale() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8209, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8209, new Class[0], Boolean.TYPE);
        }
        return dataStore.isArticleType0();
    }

    public boolean shouldAppendFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8210, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8210, new Class[0], Boolean.TYPE);
        }
        // This is the type-1 check that updateItemUrl uses to decide whether to add the gallery
        // fragment.
        return dataStore.isArticleType1();
    }

    public boolean isGalleryFlat2() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8212, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8212, new Class[0], Boolean.TYPE);
        }
        // Read from appData's AB settings on each call, so addNoGalleryFragment follows the
        // current value.
        return appData.getAbSettings().isGalleryFlat();
    }

    public DetailParams getDataStore() {
        return dataStore;
    }

    public ArticleActionPresenter getRelatedHandler() {
        return relatedHandler;
    }

    public Article getCurrentArticle() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8214, new Class[0], Article.class)) {
            return (Article) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8214, new Class[0], Article.class);
        }
        return dataStore.getCurrentParams().article;
    }

    public ArticleDetail getCurrentDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8216, new Class[0], ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8216, new Class[0], ArticleDetail.class);
        }
        return dataStore.getCurrentParams().articleInfo;
    }

    public boolean isViewAttached2() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8218, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8218, new Class[0], Boolean.TYPE);
        }
        // A wrapper over isViewAttached that PatchProxy can redirect; onRelatedMaskClicked uses
        // it.
        return isViewAttached();
    }

    /**
     * Has content when the default page was opened by a single id, listType is not 1, or a positive groupId.
     */
    public boolean hasContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8220, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8220, new Class[0], Boolean.TYPE);
        }
        // This reads the default params, not the current ones. Example: with no single id,
        // listType 1 and groupId 0 the result is false; changing listType to 2 or groupId to 5
        // makes it true.
        if (dataStore.getDefaultInnerParams().viewSingleId || dataStore.listType != 1 || dataStore.getDefaultInnerParams().groupId > 0L) {
            return true;
        }
        return false;
    }
}
