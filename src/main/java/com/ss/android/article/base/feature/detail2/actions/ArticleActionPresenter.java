/*
 * Drives the article detail page's actions: favorite (repin) and digg toggling, sharing, report
 * and dislike-filter dialogs, and night-mode switching. attachView registers the presenter on the
 * message bus and as an account listener, and detachView undoes both. onRestoreState builds the
 * digg, share and detail helpers that most actions use, so the null-guarded actions do nothing
 * before it runs. Small listener classes hold a back reference and call its package-private
 * members. A pending action code, normally -1, lets a finished login or a closed login screen
 * resume a favorite toggle.
 */
package com.ss.android.article.base.feature.detail2.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.PresenterComponent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.bus.event.AccountCloseEvent;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.AccountArgs;
import com.ss.android.article.base.app.account.LoginDialogStrategyConfig;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.detail2.ArticleDetailCallback;
import com.ss.android.article.base.feature.detail2.DetailContentView;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.params.DetailParams;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailView;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.subscribe.misc.SubscribeStub;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.resource.detail.DetailTextIds;
import com.ss.android.notify.NotifyManager;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.alert.ShareController;
import com.ss.android.article.common.share.stat.ShareResultCallback;

import java.util.List;

import org.json.JSONObject;

public class ArticleActionPresenter extends PresenterComponent<ArticleDetailView> implements AccountRefreshListener {

    /**
     * Patch redirect consulted by each PatchProxy.isSupport check in this class; when a patch
     * supports a method, accessDispatch runs it and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Action awaiting login, with -1 meaning none. onAccountRefresh and onCloseEvent act only on
     * values of 0 or more and handle 1 and 2. toggleRepin and onDiggAction reset it to -1 before
     * doing anything else.
     */
    private int pendingAction = -1;
    /**
     * DetailActionPresenter posts through this handler, and ActionMessageHandler passes each
     * message back to articlePresenter.handleMessage.
     */
    private final WeakHandler handler = new WeakHandler(new ActionMessageHandler(this));
    private ArticleShareHelper detailViewHelper;
    private ShareController sharePanel;
    DetailActionPresenter articlePresenter;
    private DiggBuryController diggHelper;
    DetailParams detailParams;
    private LoginDialogStrategyConfig loginDialogConfig;
    private QQSsoManager.ShareCallback accountCallback = new AccountLoginListener(this);
    /**
     * Receives share-panel items 1 to 4 through SharePanelListener; while it is null those items
     * do nothing.
     */
    PanelActionListener panelListener;
    AppData appSettings = AppData.getInstance4();
    private SpipeData accountManager = SpipeData.getLayoutId();

    public ArticleActionPresenter(Context context, DetailParams detailParams) {
        super(context);
        this.detailParams = detailParams;
        loginDialogConfig = new LoginDialogStrategyConfig(context);
    }

    /**
     * Builds the helpers in dependency order. The digg controller comes first because both
     * DetailActionPresenter and ArticleShareHelper take it, and the detail presenter comes before
     * the share helper, which takes it too. Every step reads the app context, host activity or
     * detail session from getView(), so a view must be attached.
     */
    private void initHelpers() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8234, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8234, new Class[0], Void.TYPE);
            return;
        }
        SharePanelListener sharePanelListener = new SharePanelListener(this);
        // One digg controller is shared by the detail presenter and the share helper, so favorite
        // and digg actions from either side go through the same instance.
        this.diggHelper = new DiggBuryController(getContext(), null, null);
        this.sharePanel = new ShareController(getContext(), getView().getAppContext(), this.appSettings, false);
        this.articlePresenter = new DetailActionPresenter(getView().getHostActivity(), ItemType.ARTICLE, this.handler, diggHelper, "detail");
        // The current params' extra is optional; when it is present, its event name reaches the
        // detail presenter before initViews runs.
        if (detailParams.getCurrentParams().extra != null) {
            this.articlePresenter.sendEvent(detailParams.getCurrentParams().extra.eventName);
        }
        this.articlePresenter.initViews();
        this.detailViewHelper = new ArticleShareHelper(getView().getHostActivity(), diggHelper, articlePresenter, 200);
        this.detailViewHelper.setShareMode(1);
        this.detailViewHelper.setPlatformBlocker(getView().getDetailSession());
        // GroupIdListener and SharePanelListener route share results and panel item taps back into
        // this presenter.
        this.detailViewHelper.setItemCallback(new GroupIdListener(this));
        this.detailViewHelper.setDetailView(sharePanelListener);
        // Extra JSON, category and enter-from source are copied from detailParams once here;
        // showActionPanel sets the category again before each menu or direct share.
        this.detailViewHelper.setExtraJson(detailParams.buildExtJson());
        this.detailViewHelper.setCategory(detailParams.category);
        this.detailViewHelper.setSource(detailParams.getEnterFromName());
    }

    /**
     * Opens the report flow for the current article and ad id through
     * DetailActionPresenter.reportItem; it is skipped while initHelpers has not run.
     */
    private void refreshDetailInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8238, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8238, new Class[0], Void.TYPE);
        } else if (this.articlePresenter != null) {
            this.articlePresenter.reportItem(detailParams.getCurrentParams().article,  null, detailParams.getCurrentParams().adId);
        }
    }

    /**
     * Flips the favorite state of the current article. A visible content view that is not a
     * NewArticleDetailFragment handles the toggle itself. Otherwise the article model is changed
     * here, its counts are adjusted, the action is sent through the digg controller, and a login
     * prompt may follow.
     */
    private void toggleRepin() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8243, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8243, new Class[0], Void.TYPE);
        } else {
            // Clearing pendingAction first means a toggle resumed after login is consumed only
            // once.
            resetPendingAction();
            if (!isAttached()) return;
            DetailContentView detailContentView = getView().getDetailData();
            // A missing or hidden view, or a NewArticleDetailFragment, falls through to the model
            // update in the else branch.
            if (detailContentView != null && detailContentView.isVisible() && !(detailContentView instanceof NewArticleDetailFragment)) {
                detailContentView.toggleRepin();
            } else {
                final Article article = detailParams.getCurrentParams().article;
                if (article == null) return;
                long adId = detailParams.getCurrentParams().adId;
                // The favorite and digg flags flip together, so both counters below move in the
                // same direction.
                article.mUserRepin = !article.mUserRepin;
                article.mUserDigg = !article.mUserDigg;
                int position = getView().getPosition();
                int actionCode = 0;
                // Only position 0 shows the new favorite value.
                if (position == 0) {
                    getView().setRepin(article.mUserRepin);
                }
                // Example: with mRepinCount 3 and the article not yet favorited, the flip makes
                // mUserRepin true, mRepinCount 4 and actionCode 4; toggling back gives 3 and
                // actionCode 5.
                if (article.mUserRepin) {
                    // The first-favorite tip is shown once and then marked, so later favorites
                    // skip it.
                    if (!ShortVideoRedPacketSettings.isNiceClicked()) {
                        ToastUtils.showMessage(getContext(), getContext().getString(DetailTextIds.first_favor_tip));
                        ShortVideoRedPacketSettings.markNiceClicked();
                    }
                    article.mRepinCount++;
                    article.mDiggCount++;
                    actionCode = 4;
                    // This static flag follows the new favorite state: true after a favorite,
                    // false after a removal.
                    ArticleImageUtils.enabled = true;
                } else {
                    article.mRepinCount--;
                    article.mDiggCount--;
                    // Counts are clamped so that a removal on a count already at 0 stays at 0
                    // instead of -1.
                    if (article.mRepinCount < 0) {
                        article.mRepinCount = 0;
                    }
                    if (article.mDiggCount < 0) {
                        article.mDiggCount = 0;
                    }
                    actionCode = 5;
                    ArticleImageUtils.enabled = false;
                }
                this.appSettings.setFeedRefreshTime(System.currentTimeMillis());
                List<PlatformItem> list = this.accountManager.getPresenter();
                // Only a new favorite can fan out to bound platforms, and only when
                // isRepinShareEnabled is true and the platform list is not empty. Removals always
                // use the plain timed action.
                if (article.mUserRepin) {
                    boolean hasLogin = this.appSettings.isRepinShareEnabled();
                    if (!hasLogin || list.isEmpty()) {
                        this.diggHelper.sendActionWithTime(actionCode, article, adId);
                    } else {
                        this.diggHelper.sendActionToPlatforms(actionCode, article, adId, list);
                    }
                } else {
                    this.diggHelper.sendActionWithTime(actionCode, article, adId);
                }
                // After a new favorite with the login tip enabled, favoriteIfNeeded may open the
                // login screen for a logged-out user.
                if (appSettings.isLoginTipEnabled() && detailParams.getCurrentParams().article.mUserRepin) {
                    favoriteIfNeeded();
                }

            }
        }
    }

    private void resetPendingAction() {
        this.pendingAction = -1;
    }

    @Override
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8233, new Class[0], Void.TYPE);
            return;
        }
        // Undoes what attachView set up, so AccountCloseEvent and account refresh callbacks stop
        // arriving.
        super.detachView();
        MessageBus.unregister(this);
        this.accountManager.removeAccountListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeRedirect, false, 8247, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            // Evaluated only for its calls. Because || short-circuits, each handler runs only when
            // the ones before it returned false: first the share controller with the request code,
            // then QQSsoManager with a callback flagged false, then the four-argument form with a
            // callback flagged true.
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeRedirect, false, 8247, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (this.sharePanel != null && this.sharePanel.onMenuAction(requestCode) || QQSsoManager.handleShareResult(requestCode, resultCode, data, new ShareResultCallback(getContext(), false)) || !QQSsoManager.handleShareResult(requestCode, resultCode, data, new ShareResultCallback(getContext(), true), true)) {}
    }

    public void updateArticle(int channel, Article article) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(channel), article}, this, changeRedirect, false, 8248, new Class[]{Integer.TYPE, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(channel), article}, this, changeRedirect, false, 8248, new Class[]{Integer.TYPE, Article.class}, Void.TYPE);
            return;
        }
        // Shares on the given channel. Does nothing until onRestoreState has built the helpers.
        if (((this.detailViewHelper != null))) {
            this.detailViewHelper.shareByChannel(channel, article);
        }
    }

    /**
     * Shares only when the callback's group id matches the current article and the detail is not
     * of type 0. A null article is skipped.
     */
    void shareArticleIfMatches(long groupId, String bodyHtml) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(groupId), bodyHtml}, this, changeRedirect, false, 8239, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(groupId), bodyHtml}, this, changeRedirect, false, 8239, new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else if (isAttached()) {
            Article article = detailParams.getCurrentParams().article;
            if ((article == null) || ((article.mGroupId != groupId) || detailParams.isArticleType0())) {
            } else {
                // bodyHtml is the share source from the params' extra as passed by
                // GroupIdListener, and it may be null.
                com.ss.android.article.base.feature.detail2.helper.ArticleShareHelper.shareArticle(getContext(), article.title, bodyHtml, article.mShareUrl, article.mCommentCount);
            }
        }
    }

    /**
     * Shows the dislike filter dialog when there are filter words; a null or empty list opens the
     * report flow instead. Nothing happens unless there is a current article, the view is attached
     * and the helpers are built.
     */
    public void showFilterDialog(Activity activity, List<FilterWord> filterWords, long groupId, FeedListController.LoadCallback loadCallback, FeedListController.RefreshCallback refreshCallback) {
        if (PatchProxy.isSupport(new Object[]{activity, filterWords, Long.valueOf(groupId), loadCallback, refreshCallback}, this, changeRedirect, false, 8237, new Class[]{Activity.class, List.class, Long.TYPE, FeedListController.LoadCallback.class, FeedListController.RefreshCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, filterWords, Long.valueOf(groupId), loadCallback, refreshCallback}, this, changeRedirect, false, 8237, new Class[]{Activity.class, List.class, Long.TYPE, FeedListController.LoadCallback.class, FeedListController.RefreshCallback.class}, Void.TYPE);
            return;
        }
        if (detailParams != null) {
            Article article = detailParams.getCurrentParams().article;
            if ((article != null) && isAttached() && articlePresenter != null) {
                if (filterWords != null && !filterWords.isEmpty()) {
                    articlePresenter.showFilterDialog(activity, detailParams.getCurrentParams().article, groupId, filterWords, loadCallback, refreshCallback);
                } else {
                    refreshDetailInfo();
                }

            }
        }
    }

    /**
     * initHelpers runs after the super call on every restore, so a later restore replaces all
     * helper instances with new ones.
     */
    @Override
    public void onRestoreState(Bundle oldState, Bundle currentState) {
        if (PatchProxy.isSupport(new Object[]{oldState, currentState}, this, changeRedirect, false, 8231, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldState, currentState}, this, changeRedirect, false, 8231, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onRestoreState(oldState, currentState);
        initHelpers();
    }

    public void setPanelListener(PanelActionListener panelActionListener) {
        this.panelListener = panelActionListener;
    }

    /**
     * Registers for AccountCloseEvent on the message bus and for account refresh callbacks;
     * detachView removes both, so the two calls must stay paired.
     */
    @Override
    public void attachView(ArticleDetailView articleDetailView) {
        if (PatchProxy.isSupport(new Object[]{articleDetailView}, this, changeRedirect, false, 8232, new Class[]{ArticleDetailView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleDetailView}, this, changeRedirect, false, 8232, new Class[]{ArticleDetailView.class}, Void.TYPE);
            return;
        }
        super.attachView(articleDetailView);
        MessageBus.register(this);
        this.accountManager.addAccountListener(this);
    }

    /**
     * Sets the share helper's position from a non-empty string; a null or empty string leaves it
     * as it was. The share helper must already exist.
     */
    public void sendEvent(String position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeRedirect, false, 8229, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeRedirect, false, 8229, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(position)) {
            detailViewHelper.setPosition(position);
        }
    }

    /**
     * Passes non-null JSON to the share helper's shareWithExtra; like sendEvent, it needs the
     * helpers to be built.
     */
    public void reportEvent(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeRedirect, false, 8230, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeRedirect, false, 8230, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jSONObject != null) {
            detailViewHelper.shareWithExtra(jSONObject);
        }
    }

    /**
     * Applies the new theme state to the app settings and NotifyManager, then logs the night-mode
     * change type. For the patch check the boolean is boxed as byte 1 or 0.
     */
    void setNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 8235, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 8235, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.appSettings.onStateChanged(nightMode);
        NotifyManager.init(getContext(), nightMode);
        AnalyticsLogger.log(ThemeDialogs.nightModeChangedType);
    }

    void trackClick(String label) {
    }

    public void showActionPanel(boolean fromMoreButton) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(fromMoreButton ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 8240, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(fromMoreButton ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 8240, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (fromMoreButton) {
            trackClick("preferences");
        }
        // When fromMoreButton is true, a menu opens, chosen by position: 1 or 2 show the full menu. Other
        // positions show the detail menu, with a false flag for pure or video-flagged articles.
        // When fromMoreButton is false, the article is shared directly.
        if ((((this.detailViewHelper != null))) && detailParams.getCurrentParams().article != null && getView() != null) {
            this.detailViewHelper.setFromAnswer(fromMoreButton);
            ArticleInfo articleInfo = getView().getArticleInfo();
            if (fromMoreButton) {
                switch (getView().getPosition()) {
                    case 1:
                    case 2:
                        this.detailViewHelper.setCategory(detailParams.category);
                        this.detailViewHelper.showDetailAllMenu(detailParams.getCurrentParams().article, articleInfo, detailParams.getCurrentParams().adId);
                        return;
                    default:
                        if (detailParams.getCurrentParams().article.isPureArticle() || detailParams.getCurrentParams().article.isVideoFlagged()) {
                            this.detailViewHelper.showDetailMenu(detailParams.getCurrentParams().article, articleInfo, detailParams.getCurrentParams().adId, false);
                        } else {
                            this.detailViewHelper.showDetailMenu(detailParams.getCurrentParams().article, articleInfo, detailParams.getCurrentParams().adId);
                        }
                        return;
                }
            }
            // Direct share path: the category and article info are refreshed on the helper before
            // shareArticle, which also receives the current ad id.
            this.detailViewHelper.setCategory(detailParams.category);
            this.detailViewHelper.setArticleInfo(articleInfo);
            this.detailViewHelper.shareArticle(detailParams.getCurrentParams().article, detailParams.getCurrentParams().adId, true);
        }
    }

    /**
     * Used by report item 16 in the share panel; the report flow opens only when the view is
     * attached and an article is loaded.
     */
    void refreshInfoIfReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8236, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8236, new Class[0], Void.TYPE);
        } else if (isAttached() && detailParams.getCurrentParams().article != null) {
            refreshDetailInfo();
        }
    }

    /**
     * First lets a visible content view that implements ArticleDetailCallback react to the digg
     * change, then runs toggleRepin, which may hand the toggle to that same view.
     */
    public void onDiggAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8241, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8241, new Class[0], Void.TYPE);
            return;
        }
        resetPendingAction();
        if (detailParams.getCurrentParams().article != null && isAttached()) {
            DetailContentView detailContentView = getView().getDetailData();
            if (detailContentView != null && detailContentView.isVisible() && !(detailContentView instanceof NewArticleDetailFragment) && (detailContentView instanceof ArticleDetailCallback)) {
                ((ArticleDetailCallback) detailContentView).onDiggChanged();
            }
            toggleRepin();
        }
    }

    /**
     * For a logged-out user with the login tip enabled, the auth screen opens with the favorite
     * title and source extras when the view is attached. The unlogged first-favorite flag is
     * cleared whether or not the view was attached.
     */
    void favoriteIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 8244, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 8244, new Class[0], Void.TYPE);
        } else if (!this.accountManager.isLogin() && this.appSettings.isLoginTipEnabled()) {
            if (isAttached()) {
                accountManager.startAuthActivity(getView().getHostActivity(), AccountArgs.buildExtras("title_favor", "detail_first_favor"));
            }
            this.appSettings.setUnloginFaverFirst(false);
        }
    }

    @Override
    public void onAccountRefresh(boolean success, int hintResId) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(hintResId)}, this, changeRedirect, false, 8246, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(hintResId)}, this, changeRedirect, false, 8246, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only a successful refresh that leaves the user logged in counts. Login success goes to
        // the dialog strategy, then a pending action 1 or 2 resumes the favorite toggle and posts
        // a SubscribeStub on the message bus.
        if (success && this.accountManager.isLogin()) {
            if (this.loginDialogConfig != null) {
                this.loginDialogConfig.onLoginSuccess();
            }
            if (this.pendingAction >= 0 && detailParams.getCurrentParams().article != null) {
                if (this.pendingAction == 2 || this.pendingAction == 1) {
                    toggleRepin();
                    MessageBus.post(new SubscribeStub());
                }
            }
        }
    }

    @Subscriber
    public void onCloseEvent(AccountCloseEvent accountCloseEvent) {
        if (PatchProxy.isSupport(new Object[]{accountCloseEvent}, this, changeRedirect, false, 8245, new Class[]{AccountCloseEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountCloseEvent}, this, changeRedirect, false, 8245, new Class[]{AccountCloseEvent.class}, Void.TYPE);
        } else if (this.pendingAction >= 0 && detailParams.getCurrentParams().article != null) {
            // When login closes, pending 2 still toggles. Pending 1 shows the article as not
            // favorited and is dropped without toggling.
            if (this.pendingAction == 2) {
                // toggleRepin resets pendingAction itself, so both branches leave it at -1.
                toggleRepin();
            } else if (this.pendingAction == 1) {
                if (isAttached()) {
                    getView().setRepin(false);
                }
                resetPendingAction();
            }
        }
    }

    /**
     * Receives share-panel item ids 1 to 4 as action codes, delivered by SharePanelListener.
     */
    public interface PanelActionListener {
        void onAction(int action);
    }
}
