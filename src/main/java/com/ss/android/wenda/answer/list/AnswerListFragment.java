/*
 * Shows the answer list for one question and keeps its header, footer and empty-state placeholder
 * in step with the server's reply. onCreate reads the question id and tracking extras from the
 * intent before super.onCreate runs. onFinish shows the loading view and sends QuestionBrowRequest
 * with this fragment as its Callback. onResponse stores the response and question, passes the
 * response to the QuestionAnswerLoader page list, clears overlays, rebinds the lazily created
 * header and picks between footer and blank placeholder. onViewCreated registers AnalyticsLogger
 * listeners and onDestroy unregisters them, while onResume re-applies colors when night mode has
 * changed.
 */
package com.ss.android.wenda.answer.list;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.detail2.widget.tagview.TagLayout;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.pagelist.PageList;
import com.ss.android.common.callback.AnalyticsLogger;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.log.EventLogger2;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.notify.NotifyManager;
import com.ss.android.presenter.Presenter;
import com.ss.android.n.adapter.ListHolderAdapter;
import com.ss.android.n.view.ViewInflater;
import com.ss.android.theme.ThemeResources;
import com.ss.android.topic.list.BaseListFragment;
import com.ss.android.topic.util.SwipeBackHelper;
import com.ss.android.ugc.R;
import com.ss.android.wenda.WendaParamUtils;
import com.ss.android.wenda.answer.AnswerActions;
import com.ss.android.wenda.answer.AnswerAdapter;
import com.ss.android.wenda.answer.QuestionAnswerLoader;
import com.ss.android.wenda.answer.QuestionBrowRequest;
import com.ss.android.wenda.binder.QuestionBinder;
import com.ss.android.wenda.binder.QuestionHeaderBinder;
import com.ss.android.wenda.binder.QuestionThumbDelegate;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.Question;
import com.ss.android.wenda.model.response.QuestionAnswersResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being a list fragment, the class is the network Callback, the title bar's click and
 * follow listener, a NotifyManager listener and an Answer listener. Several title bar callbacks
 * below have empty bodies.
 */
public class AnswerListFragment extends BaseListFragment implements Callback<QuestionAnswersResponse>,
        DetailTitleBar.ChildViewClickListener, DetailTitleBar.FollowQuestionListener, NotifyManager.Listener,
        Answer.AnswerListener {
    private static final String TAG = "AnswerListFragment";
    /**
     * Static, so one value is shared by all instances; it is passed to the PatchProxy guard at the
     * top of each guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by createAnswerAdapter; updateListState reads its row count, and onResponse gives it the
     * error info and cached answer count.
     */
    AnswerAdapter answerAdapter;
    /**
     * Captured in onCreate; onViewCreated casts it to AnswerListActivity, and it is used to start
     * login and to read header colors.
     */
    Activity activity;
    Question question;
    /**
     * Last response whose body was not null and that arrived while the view was valid; it stays
     * null until then, and showFooter, updateEmptyState and onShareClicked do nothing while it is
     * null.
     */
    QuestionAnswersResponse response;
    Resources resources;
    /**
     * Taken from the host activity in onViewCreated; calcBlankHeight reads its height, so it must
     * be set before a blank view is shown.
     */
    DetailTitleBar titleBar;
    /**
     * Inflated and added as a list header once, on the first updateHeader call that has a
     * question; later calls reuse it.
     */
    View headerView;
    /**
     * Inflated on first use by showFooter or refreshFooterTheme and kept for reuse after
     * hideFooter removes it from the list.
     */
    View footerView;
    /**
     * Read from the "api_param" extra and then replaced in onCreate by
     * WendaParamUtils.appendSource, so later requests and binders see the rewritten value.
     */
    private String apiParam;
    /**
     * Found only when showFooter is called with true; applyNightMode recolors it only if it has
     * been found.
     */
    private View statusView;
    private String enterFrom;
    private AppData appData;
    private QuestionActionDialog shareDialog;
    /** The header's last measured height; a change re-lays out the empty state. */
    int headerHeight;
    private QuestionShareHandler shareContent;
    private View blankView;
    /**
     * Records whether the blank view is currently a list header, so applyNightMode knows whether
     * to add back the view it re-inflates.
     */
    private boolean blankViewShown;
    /**
     * Built once by bindHeader over headerView and reused by every updateHeader call.
     */
    Presenter headerBinder;
    /**
     * Built once by bindFooter over footerView; its binders keep the extJson and apiParam values
     * passed when it was built.
     */
    Presenter footerBinder;
    private String questionId;
    /**
     * Numeric form of questionId, parsed in onCreate; it stays null when the id is missing or not
     * a number.
     */
    private Long questionIdValue;
    private NoDataView noNetworkView;
    private NoDataView deleteView;
    private ViewGroup rootView;
    /**
     * Raw "gd_ext_json" intent extra; buildExtJson derives the outgoing tracking JSON from it.
     */
    private String extJson;
    int pageCount = 0;
    /**
     * Set once any non-null network response arrives, even if the view is gone by then; onDestroy
     * reads it to decide whether to log "back_no_content".
     */
    private boolean responseReceived = false;
    /**
     * Night mode value last applied; onResume compares it with AppData to detect a change.
     */
    private boolean nightMode = false;
    private EventListener accountChangeListener;
    private JSONObject logPb;
    /**
     * Registered for digg and bury change events in onViewCreated and unregistered in onDestroy.
     */
    private EventListener pageEventListener = new DiggCallback(this);

    /**
     * Adds a placeholder header that fills the space left below the question header when there are
     * no answers to show.
     */
    private void showBlankView() {
        // When PatchProxy reports a replacement for this method, the call goes to accessDispatch
        // with the same arguments and the rest of the body is skipped; every method below that
        // opens with this guard works the same way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23738, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23738, new Class[0], Void.TYPE);
            return;
        }
        if (blankView == null) {
            // Inflating with listView as the parent but not attaching is what gives the view
            // layout params, so getLayoutParams below returns an object to set the height on.
            blankView = LayoutInflater.from(getActivity()).inflate(R.layout.answer_list_blank, listView, false);
        }

        ViewGroup.LayoutParams layoutParams = blankView.getLayoutParams();
        // The height is recomputed on each show from the current header and title bar heights, so
        // a header that has grown since the last show shrinks the placeholder.
        layoutParams.height = calcBlankHeight();
        blankView.setLayoutParams(layoutParams);
        wrapperAdapter.addHeaderView(blankView);
        blankViewShown = true;
    }

    /**
     * Also called when the blank view was never added, for example from updateEmptyState when
     * answers exist; the flag is cleared either way.
     */
    private void hideBlankView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23739, new Class[0], Void.TYPE);
        } else {
            wrapperAdapter.removeHeaderView(blankView);
            blankViewShown = false;
        }
    }

    /**
     * Only detaches the footer from the list; footerView and footerBinder are kept, so a later
     * showFooter re-adds the same view.
     */
    void hideFooter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23740, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23740, new Class[0], Void.TYPE);
        } else if (footerView != null) {
            wrapperAdapter.removeFooterView(footerView);
        }
    }

    /**
     * Reloads the footer's background and text colors from the current resources so that a theme
     * switch reaches a footer inflated earlier; it inflates the footer if needed but does not add
     * it to the list.
     */
    private void refreshFooterTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23743, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23743, new Class[0], Void.TYPE);
            return;
        }
        if (footerView == null && listView != null) {
            footerView = ViewInflater.inflate2(listView, R.layout.answer_list_footer);
        }

        if (footerView != null) {
            footerView.findViewById(R.id.footer_layout).setBackgroundDrawable(getResources().getDrawable(R.drawable.footer_background));
            footerView.findViewById(R.id.footer_content).setBackgroundColor(getResources().getColor(R.color.section_background));
            ((TextView) footerView.findViewById(R.id.footer_title)).setTextColor(getResources().getColor(R.color.footer_title_text));
            ((TextView) footerView.findViewById(R.id.footer_subtitle)).setTextColor(getResources().getColor(R.color.footer_subtitle_text));
        }
    }

    /**
     * Re-applies theme colors to the title bar, footer, header, list rows, root view, blank view
     * and load-more view. onResume calls it only when the night mode flag has changed since it was
     * last applied.
     */
    private void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23747, new Class[0], Void.TYPE);
            return;
        }
        if (isDestroyed()) {
            return;
        }
        boolean isNight = appData.isNightMode();
        if (titleBar != null) {
            titleBar.applyThemeColors();
        }
        if (statusView != null) {
            statusView.setBackgroundColor(resources.getColor(R.color.status_background));
        }
        if (footerBinder != null && question != null) {
            // Rebinding the footer with the current question lets the binders redraw their views
            // in the new theme.
            footerBinder.bind(question);
        }
        refreshFooterTheme();

        updateHeader();
        if (headerView != null) {
            ((TagLayout) headerView.findViewById(R.id.tag_layout)).refreshTheme();
        }
        if (listView != null) {
            // Setting the adapter again makes the list drop its existing rows and create new ones,
            // which pick up the new theme colors.
            listView.setAdapter(wrapperAdapter);
        }

        if (rootView != null) {
            rootView.setBackgroundColor(getResources().getColor(R.color.root_background));
        }
        // The blank view's colors come from its layout at inflation, so it is removed and inflated
        // again instead of being recolored.
        if (blankView != null) {
            wrapperAdapter.removeHeaderView(blankView);
            // The new blank view is added again only if it was shown, and showBlankView sets its
            // height.
            blankView = LayoutInflater.from(getActivity()).inflate(R.layout.answer_list_blank, listView, false);
            if (blankViewShown) {
                showBlankView();
            }
        }
        if (loadMoreView != null) {
            listHeaderView.setBackgroundColor(resources.getColor(R.color.section_background));
            ((TextView) listHeaderView.findViewById(R.id.header_title)).setTextColor(getResources().getColor(ThemeResources.resolveColorId(R.color.list_header_text, isNight)));
            ((TextView) listHeaderView.findViewById(R.id.header_suffix)).setTextColor(getResources().getColor(ThemeResources.resolveColorId(R.color.list_header_text, isNight)));
            // resolveColorId picks the day or night variant from isNight, and the same resource is
            // used for both the loading and retry layouts.
            int backgroundRes = ThemeResources.resolveColorId(R.color.load_more_background, isNight);
            if (loadMoreView.loadingLayout != null) {
                loadMoreView.loadingLayout.setBackgroundResource(backgroundRes);
            }
            if (loadMoreView.retryLayout != null) {
                loadMoreView.retryLayout.setBackgroundResource(backgroundRes);
            }
        }
    }

    /**
     * Builds the tracking JSON sent with the page list and with onFinish's request. For example,
     * an extJson of {"enter_from":"feed","ansid":"9"} yields
     * {"enter_from":"click_answer","parent_enterfrom":"feed","enterfrom_answerid":"9"}; without
     * "ansid" the question id takes the answer id's place, and an empty extJson yields only
     * "enter_from".
     */
    private String buildExtJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23753, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23753, new Class[0], String.class);
        }
        JsonParamsBuilder builder = new JsonParamsBuilder();
        builder.put("enter_from", "click_answer");
        if (!StringUtils.isEmpty(extJson)) {
            String parentEnterFrom = JsonUtils.getJsonString(extJson, "enter_from");
            if (!StringUtils.isEmpty(parentEnterFrom)) {
                builder.put("parent_enterfrom", parentEnterFrom);
            }

            String answerId = JsonUtils.getJsonString(extJson, "ansid");
            if (!StringUtils.isEmpty(answerId)) {
                builder.put("enterfrom_answerid", answerId);
            } else {
                builder.put("enterfrom_answerid", questionId);
            }

            String logPbText = JsonUtils.getJsonString(extJson, "log_pb");
            if (!StringUtils.isEmpty(logPbText)) {
                builder.put("log_pb", logPbText);
            }
        }
        return builder.getJson().toString();

    }

    /**
     * Shows the footer that summarises the question's normal answers; showStatus additionally
     * reveals the footer's status view, which this method never hides again.
     */
    private void showFooter(boolean showStatus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23742, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23742, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Before the first response there is no question to bind, so the footer stays hidden.
        if (response == null) {
            return;
        }

        if (footerView == null) {
            footerView = ViewInflater.inflate2(listView, R.layout.answer_list_footer);

        }
        if (showStatus) {
            statusView = footerView.findViewById(R.id.footer_status);
            ViewUtils.setVisibility(statusView, View.VISIBLE);
        }
        // Index 0 puts this footer ahead of any footer already in the wrapper adapter.
        wrapperAdapter.addFooterView(0, footerView);
        ViewUtils.setVisibility(footerView, View.VISIBLE);
        // bindFooter has to run after footerView exists, because the Presenter it builds is
        // attached to that view.
        bindFooter();
        footerBinder.bind(question);
        if (footerView != null) {
            DetailStyleConfig.applyDetailBackground(footerView.findViewById(R.id.footer_layout));
            DetailStyleApplier.updateBackgroundColor(1, footerView.findViewById(R.id.footer_content));
        }
    }

    /**
     * Writes to the debug log under TAG, and only in builds where Logger reports debug mode.
     */
    private void logDebug(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 23744, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 23744, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (Logger.isDebug()) {
            Logger.debug(TAG, msg);
        }
    }

    /**
     * Logs a "question" event labelled with where; an empty label logs nothing.
     */
    private void logEvent(String where) {
        if (PatchProxy.isSupport(new Object[]{where}, this, changeQuickRedirect, false, 23746, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{where}, this, changeQuickRedirect, false, 23746, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(where)) {
            EventLogger2.logEvent(getActivity(), "question", where);
        }
    }

    /**
     * Called from onCreateView once rootView is set, which swipe-back needs; the Answer listener
     * added here is removed in onDestroy.
     */
    private void registerListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23717, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23717, new Class[0], Void.TYPE);
        } else {
            SwipeBackHelper.bindSwipeBack(getActivity(), rootView);
            Answer.registerListener(this);
        }
    }

    /**
     * Used as the retry button's action in the no-network view built by showNoNetworkView.
     */
    View.OnClickListener clickListener = new ActionClickListener(this);


    /**
     * Registered for font size change events in onViewCreated and unregistered in onDestroy.
     */
    EventListener themeChangeListener = new ListRefreshCallback(this);

    final void updateEmptyState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23731, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23731, new Class[0], Void.TYPE);
            return;
        }
        // Both a response and a question are needed, since the choice depends on the response's
        // answers and the question's normal answer count.
        if (response == null || question == null) {
            return;
        }

        // Four cases: answers with no normal answers shows neither placeholder nor footer; answers
        // with normal answers shows the footer; no answers and no normal answers shows only the
        // blank placeholder; no answers but normal answers shows the footer with its status view.
        if (response.hasAnswers())    //有答案
        {
            hideBlankView();    //去掉占位View
            if (question.mNormalAnswerCount <= 0)   //普通答案总数
            {
                hideFooter();
            } else {
                showFooter(false);//展示普通答案信息
            }
        } else {
            if (question.mNormalAnswerCount <= 0)   //普通答案总数
            {
                hideFooter();
                showBlankView();    //显示占位View
            } else {
                hideBlankView();
                showFooter(true);
            }

        }
    }

    /**
     * Header binding needs a question, so nothing is shown until a response carries one. The first
     * call inflates the header, adds it to the list and watches its layout for height changes;
     * later calls, from onResponse and applyNightMode, only rebind it.
     */
    final void updateHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23732, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23732, new Class[0], Void.TYPE);
            return;
        }
        if (question == null) {
            return;
        }

        if (headerView == null) {
            headerView = ViewInflater.inflate2(listView, R.layout.answer_list_header);
            wrapperAdapter.addHeaderView(headerView);
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        }
        DetailStyleApplier.setBackgroundColorByType(1, headerView, activity.getResources().getColor(R.color.section_background));
        // bindHeader must run before the bind call, since it creates headerBinder on the first
        // pass.
        bindHeader();
        headerBinder.bind(question);
    }

    /**
     * The blank height is the screen height minus the header and title bar heights and 40 pixels,
     * but never less than 240dp. For example, a 1920px screen with a 600px header and a 150px
     * title bar gives 1130; with a 1500px header the result would be 230, so at density 3 the
     * 720px floor wins. headerView and titleBar must both be set.
     */
    private int calcBlankHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23733, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23733, new Class[0], Integer.TYPE)).intValue();
        }
        return Math.max(ViewUtils.getScreenHeight(getActivity()) - headerView.getHeight() - titleBar.getHeight() - 40,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getActivity().getResources().getDisplayMetrics()));

    }

    /**
     * The last step of a successful onResponse; it runs emptyHook, whose body is empty.
     */
    private void postProcess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23734, new Class[0], Void.TYPE);
        } else {
            emptyHook();
        }
    }

    private void emptyHook() {
    }

    /**
     * Built once; headerView must already exist because the Presenter is attached to it. Each view
     * id gets its own binder instance, and the thumbnail uses QuestionThumbDelegate instead of
     * QuestionHeaderBinder.
     */
    private void bindHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23735, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23735, new Class[0], Void.TYPE);
        } else {
            if (headerBinder != null) {
                return;
            }

            headerBinder = new Presenter(headerView)
                    .addComponent(R.id.question_title, new QuestionHeaderBinder())
                    .addComponent(R.id.question_desc, new QuestionHeaderBinder())
                    .addComponent(R.id.question_thumb, new QuestionThumbDelegate())
                    .addComponent(R.id.tag_layout, new QuestionHeaderBinder())
                    .addComponent(R.id.question_header, new QuestionHeaderBinder());
        }
    }

    /**
     * Built once; footerView must exist before this runs. Each binder gets the extJson and
     * apiParam values at build time, so later changes to those fields do not reach them.
     */
    final void bindFooter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23736, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23736, new Class[0], Void.TYPE);
        } else {
            if (footerBinder != null) {
                return;
            }

            footerBinder = new Presenter(footerView)
                    .addComponent(R.id.footer_title, new QuestionBinder(extJson, apiParam))
                    .addComponent(R.id.footer_content, new QuestionBinder(extJson, apiParam))
                    .addComponent(R.id.footer_action, new QuestionBinder(extJson, apiParam))
                    .addComponent(R.id.footer_layout, new QuestionBinder(extJson, apiParam));
        }
    }

    /**
     * Runs after each successful response, so response is set here. A deleted question hides both
     * the blank view and the footer. Otherwise an empty adapter hides only the footer and leaves
     * the blank view as it was, while a non-empty one hides the blank view and shows the footer
     * without its status view.
     */
    private void updateListState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23737, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23737, new Class[0], Void.TYPE);
        } else if (response.isDeleted()) {
            hideBlankView();
            hideFooter();
        } else {
            int count = answerAdapter.getCount();
            if (count <= 0) {
                hideFooter();
            } else {
                hideBlankView();
                showFooter(false);
            }
        }
    }

    /**
     * Hands the title bar's back button to the activity's own back handling.
     */
    @Override
    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23748, new Class[0], Void.TYPE);
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onMoreClicked() {
    }

    @Override
    public void onSearchClicked() {
    }

    @Override
    public void onCommentClicked() {
    }

    @Override
    public void onFavorClicked() {
    }

    /**
     * Does nothing until a response carrying a question has arrived. Each click builds a new share
     * handler and dialog around the current question and logs "share_button" first.
     */
    @Override
    public void onShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23749, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23749, new Class[0], Void.TYPE);
        } else if (response == null || response.question == null) {
        } else {
            EventLogger2.logEvent(getActivity(), "question", "share_button");
            shareContent = new QuestionShareHandler(getActivity(), question, "question");
            shareDialog = new QuestionActionDialog(getActivity(), shareContent, question);
            shareDialog.show();
        }
    }

    @Override
    public void onDiggClicked() {
    }

    @Override
    public void onFontClicked() {
    }

    /**
     * onResponse passes the response's error code here before it checks for a question, so the
     * deleted view appears even when the response has no question; other codes do nothing.
     */
    public void handleEvent(int event, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(event), msg}, this, changeQuickRedirect, false, 23721, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(event), msg}, this, changeQuickRedirect, false, 23721, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // 67686: the question has been deleted
        if (event == 67686) {
            showDeletedView();
        }
    }

    /**
     * A user who is not logged in is sent to login and no follow request is made. Otherwise the
     * button's selected state stands for following: selected sends 0 with CancelFollowCallback,
     * and unselected sends 1 with FollowCallback.
     */
    @Override
    public void onFollowQuestionClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 23750, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 23750, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (!SpipeData.instance().isLogin()) {
            SingletonRegistry.getInstance(LoginNavigator.class).startLogin(activity);
        } else if (view.isSelected()) {
            AnswerActions.followQuestion(questionId, 0, new CancelFollowCallback(this), apiParam);
        } else {
            AnswerActions.followQuestion(questionId, 1, new FollowCallback(this), apiParam);
        }
    }

    @Override
    public void onAddressEditClicked(View view) {
    }

    /**
     * Logs "loadmore" on every scroll callback, after the base class has handled the scroll.
     */
    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 23725, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 23725, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        logEvent("loadmore");
    }

    /**
     * Handles the reply to onFinish's request. The path is: a null-body check, error code
     * handling, a question check, answer count logging, loader update, overlay cleanup, header
     * rebuild and footer or placeholder choice.
     */
    @Override
    public void onResponse(Call<QuestionAnswersResponse> call, SsResponse<QuestionAnswersResponse> ssResponse) {
        if (PatchProxy.isSupport(new Object[]{call, ssResponse}, this, changeQuickRedirect, false, 23722, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, ssResponse}, this, changeQuickRedirect, false, 23722, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        // A null wrapper returns before responseReceived is set, so onDestroy still counts the
        // visit as having no content.
        if (ssResponse == null) {
            return;
        }
        QuestionAnswersResponse resp = ssResponse.body();
        logDebug("onResponse");
        responseReceived = true;
        // The flag is set before this check, so a reply that arrives after the view is gone still
        // counts as content for onDestroy's logging.
        if (!isViewValid()) {
            return;
        }
        // A missing body goes through onFailure with no Throwable, which logs "unknown", logs
        // "enter_api_fail" and shows the no-network view.
        if (resp == null) {
            onFailure(call, null);
            return;
        }
        handleEvent(resp.errorCode, resp.errorTips);
        response = resp;
        question = resp.question;

        // Without a question nothing more can be shown; the no-network view is used unless
        // handleEvent has already shown the deleted view.
        if (question == null) {
            if (resp.errorCode != 67686) {
                showNoNetworkView();
            }
            return;
        }

        titleBar.setFollowQuestionBtnShow(false);
        answerAdapter.setResponse(resp.errorInfo);
        // Zero nice answers logs "enter_0" when there are also no normal answers, and
        // "enter_0_fold" when only normal answers exist.
        if (question.mNiceAnswerCount <= 0) {
            if (question.mNormalAnswerCount <= 0) {
                logEvent("enter_0");
            } else {
                logEvent("enter_0_fold");
            }
        }

        if (question != null && question.mShareData != null) {
            question.mShareData.mShareSource = question.mQid;
        }

        // The cast relies on createPageList returning a QuestionAnswerLoader, which it does unless
        // a patch replaces it.
        QuestionAnswerLoader loader = (QuestionAnswerLoader) getPageList();
        loader.handleResponse(resp);

        if (answerAdapter != null && response.question != null) {
            // The cached count is the sum of both answer kinds, for example 3 nice plus 5 normal
            // gives 8.
            answerAdapter.setCachedCount(response.question.mNiceAnswerCount + response.question.mNormalAnswerCount);
        }

        // The no-network and loading overlays, and the deleted view unless this response reports a
        // deleted question, are cleared before the header and list are rebuilt, so a retry that
        // succeeds does not leave an old overlay on top.
        if (resp.errorCode != 67686) {
            hideDeletedView();
        }
        hideNoDataView();
        hideLoadingView();

        updateHeader();
        updateListState();
        postProcess();
    }

    /**
     * Also reached from onResponse with a null Throwable when the body is missing. The event is
     * logged either way, but the no-network view is shown only while the view is valid.
     */
    @Override
    public void onFailure(Call<QuestionAnswersResponse> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 23720, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 23720, new Class[]{Call.class, Throwable.class}, Void.TYPE);
            return;
        }
        logDebug("onErrorResponse, error = " + (throwable != null ? throwable.getMessage() : "unknown"));
        logEvent("enter_api_fail");
        if (isViewValid()) {
            showNoNetworkView();
        }
    }

    /**
     * Adds only a debug log to the base class's handling.
     */
    @Override
    public void onLoaded(boolean isFirstPage, boolean isEmpty) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23723, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23723, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        logDebug("onLoaded, firstPage = " + isFirstPage);
        super.onLoaded(isFirstPage, isEmpty);
        if (!isViewValid()) {
            return;
        }
    }

    /**
     * The changed question's id is not compared with this fragment's; any change redraws all rows.
     */
    @Override
    public void onAnswerChanged(String questionId) {
        if (PatchProxy.isSupport(new Object[]{questionId}, this, changeQuickRedirect, false, 23752, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{questionId}, this, changeQuickRedirect, false, 23752, new Class[]{String.class}, Void.TYPE);
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the page list has no more pages, the load-more view switches to its end state and the
     * footer is shown; showFooter does nothing if no response has arrived yet.
     */
    @Override
    public void onLoading(boolean firstPage, boolean empty) {
        if (PatchProxy.isSupport(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0), new Byte(empty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23724, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0), new Byte(empty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23724, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        logDebug("onLoading, firstPage = " + firstPage);
        super.onLoading(firstPage, empty);
        if (!isViewValid()) {
            return;
        }
        PageList list = getPageList();
        if (!list.hasMore()) {
            loadMoreView.showNoMore();
            showFooter(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.answer_list_fragment;
    }

    /**
     * Delegates to createAnswerAdapter, which also stores the adapter in answerAdapter.
     */
    public
    @Override
    BaseAdapter createAdapter() {
        return createAnswerAdapter();
    }

    /**
     * The loader is given questionId, apiParam and a freshly built tracking JSON, so those fields
     * must be filled in by onCreate before the base class asks for the page list.
     */
    @Override
    public PageList createPageList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23719, new Class[0], PageList.class)) {
            return (PageList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23719, new Class[0], PageList.class);
        }
        return new QuestionAnswerLoader(questionId, apiParam, buildExtJson());
    }

    /**
     * Pull-to-refresh is turned off. Reloading is done only through onFinish, for example from
     * the retry button.
     */
    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }

    /**
     * Registers the adapter with the lifecycle monitor and as the list's RecyclerListener, which
     * Android calls whenever a row view is moved to the recycle pool; getListView must already
     * return the list.
     */
    public ListHolderAdapter createAnswerAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23718, new Class[0], ListHolderAdapter.class)) {
            return (ListHolderAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23718, new Class[0], ListHolderAdapter.class);
        }
        answerAdapter = new AnswerAdapter(questionId, 1, extJson, apiParam);
        registerLifeCycleMonitor(answerAdapter);
        getListView().setRecyclerListener(answerAdapter);
        return answerAdapter;
    }

    /**
     * Created once inside rootView with the deleted image and tip text and no button; the loading
     * view is hidden first so it does not cover the message.
     */
    public void showDeletedView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23729, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23729, new Class[0], Void.TYPE);
            return;
        }
        if (deleteView == null) {
            deleteView = NoDataViewFactory.createNoDataView(getActivity(), rootView,
                    NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.DELETE_ARTICLE),
                    NoDataViewFactory.NoDataText.create(getString(R.string.question_deleted_tip)),
                    null);
        }
        hideLoadingView();
        deleteView.refreshTextColor();
        deleteView.setVisibility(View.VISIBLE);
    }

    /**
     * onResponse calls this even when deleteView has never been created.
     */
    public void hideDeletedView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23730, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23730, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setVisibility(deleteView, View.GONE);
        }
    }

    /**
     * The intent extras are read before super.onCreate so that the fields are set when the base
     * class starts building the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23713, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23713, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        activity = getActivity();
        Intent intent = activity.getIntent();
        if (intent != null) {
            extJson = intent.getStringExtra("gd_ext_json");
            apiParam = intent.getStringExtra("api_param");
            // enter_from is taken from the ext JSON first; the plain "enter_from" extra is used
            // only when that is empty.
            enterFrom = JsonUtils.getJsonString(extJson, "enter_from");
            if (extJson != null) {
                try {
                    // A parse failure is ignored, leaving logPb unchanged.
                    String logPbText = new JSONObject(extJson).optString("log_pb");

                    if (logPbText != null) {
                        logPb = new JSONObject(logPbText);
                    }
                } catch (JSONException e) {

                }
            }

            if (StringUtils.isEmpty(enterFrom)) {
                enterFrom = intent.getStringExtra("enter_from");
            }
            if (extJson != null) {
                try {
                    String logPbText = new JSONObject(extJson).optString("log_pb");

                    if (logPbText != null) {
                        logPb = new JSONObject(logPbText);

                    }
                } catch (JSONException e) {

                }
            }

            // The source is added after enterFrom is final, so the rewritten apiParam carries the
            // resolved entry point.
            apiParam = WendaParamUtils.appendSource(apiParam, enterFrom, "question");

            questionId = intent.getStringExtra("qid");
        }

        logDebug("onCreate, mQuestionId = " + questionId);
        try {
            // Long.valueOf throws NumberFormatException for a null or non-numeric id; it is
            // caught, and questionIdValue stays null.
            questionIdValue = Long.valueOf(questionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish only schedules the activity to close, so the rest of onCreate, including
        // super.onCreate, still runs with an empty id.
        if (StringUtils.isEmpty(questionId)) {
            activity.finish();
        }
        appData = AppData.getInstance4();
        resources = getResources();
        nightMode = appData.isNightMode();
        NotifyManager.addListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * rootView has to be a ViewGroup because the no-data views are created inside it;
     * registerListeners runs after it is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 23714, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 23714, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        registerListeners();
        return rootView;
    }

    /**
     * Unregisters the listeners added in registerListeners and onViewCreated, then logs "back",
     * and also logs "back_no_content" when no response ever arrived.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23745, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23745, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        Answer.unregisterListener(this);
        AnalyticsLogger.unregister(BaseAppData.deleteAnswerType, accountChangeListener);
        AnalyticsLogger.unregister(BaseAppData.fontSizeChangeType, themeChangeListener);
        AnalyticsLogger.unregister(BaseAppData.diggBuryChangeType, pageEventListener);
        logEvent("back");
        if (!responseReceived) {
            logEvent("back_no_content");
        }
    }

    /**
     * Colors are re-applied only when AppData's night mode differs from the value last applied,
     * which covers a theme change made while this fragment was paused.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23716, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23716, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (nightMode != appData.isNightMode()) {
            nightMode = appData.isNightMode();
            applyNightMode();
        }
    }

    /**
     * The host activity must be AnswerListActivity, or the cast to it throws ClassCastException;
     * the title bar it returns receives this fragment's click and follow callbacks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 23715, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 23715, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        AnalyticsLogger.register(BaseAppData.fontSizeChangeType, themeChangeListener);
        titleBar = ((AnswerListActivity) activity).getTitleBar();
        titleBar.setOnChildViewClickCallback(this);
        titleBar.setWdlogoShow(true);
        titleBar.setOnFollowQuestionListener(this);
        accountChangeListener = new DeleteAnswerCallback(this);
        AnalyticsLogger.register(BaseAppData.deleteAnswerType, accountChangeListener);
        AnalyticsLogger.register(BaseAppData.diggBuryChangeType, pageEventListener);
    }

    /**
     * Treats a newly added answer as one more normal answer; for example, with no listed answers
     * and a count of 0, the count becomes 1 and updateEmptyState swaps the blank view for the
     * footer with its status view.
     */
    public void onAnswerAdded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23741, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23741, new Class[0], Void.TYPE);
        } else if (question != null && !isDestroyed()) {
            question.mNormalAnswerCount++;
            updateEmptyState();
        }

    }

    /**
     * Created once inside rootView with a retry button wired to clickListener; the loading view is
     * hidden first so the message is not covered.
     */
    @Override
    public void showNoNetworkView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23727, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23727, new Class[0], Void.TYPE);
            return;
        }
        if (noNetworkView == null) {
            noNetworkView = NoDataViewFactory.createNoDataView(getActivity(), rootView,
                    NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK),
                    NoDataViewFactory.NoDataText.create(getString(R.string.no_network_tip)),
                    NoDataViewFactory.ButtonConfig.create(new NoDataViewFactory.ClickAction(getString(R.string.retry), clickListener)));
        }
        hideLoadingView();
        noNetworkView.refreshTextColor();
        noNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the base class's no-data view as well as this fragment's own no-network view.
     */
    @Override
    public void hideNoDataView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23728, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23728, new Class[0], Void.TYPE);
        } else {
            super.hideNoDataView();
            ViewUtils.setVisibility(noNetworkView, View.GONE);
        }
    }

    /**
     * Shows the loading view and sends the question request, whose result comes back to onResponse
     * or onFailure. For example, a qid of "42" with enter_from "feed" sends
     * {"qid":"42","enter_from":"feed","api_param":...,"gd_ext_json":...}; a null questionId is
     * sent as the text "null".
     */
    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23726, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23726, new Class[0], Void.TYPE);
            return;
        }
        logDebug("refresh");
        showLoadingView();
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", String.valueOf(questionId));
        if (!StringUtils.isEmpty(enterFrom)) {
            params.put("enter_from", enterFrom);
        }
        if (!StringUtils.isEmpty(apiParam)) {
            params.put("api_param", apiParam);
        }
        params.put("gd_ext_json", buildExtJson());
        new QuestionBrowRequest(params, this).enqueueEntity();

    }
}
