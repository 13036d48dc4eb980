/*
 * Drives a search screen. onCreateView inflates the layout, wraps it in a frame and looks up its
 * views; onActivityCreated then reads the launch arguments, sets up the autocomplete input with a
 * suggestion adapter and wires the small listener classes, which call back into this fragment.
 * Taps on the icon or the action text and keyboard actions all lead to submitSearch. That method
 * picks the query from its argument, the input or the recommended hint word, logs events, hides
 * the keyboard and stores history. sourceFrom chooses event names and the lite layout, and keyword
 * feeds buildSearchUrl and the research script. Most methods first let PatchProxy dispatch the
 * call when it reports support, and then skip their own body.
 */
package com.ss.android.article.base.feature.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.common.ConfigCache;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.listener.DetailHost;
import com.ss.android.newmedia.listener.DialogEventHandler;
import com.ss.android.newmedia.listener.DialogEventListener;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.res.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeakHandler.IHandler is implemented so the handler built in the constructor has a callback
 * target. The SuggestionListener callbacks come from the adapter created in onActivityCreated.
 */
public class SearchFragment extends BaseFragment implements WeakHandler.IHandler,
        SuggestionAdapter.SuggestionListener {
    public static ChangeQuickRedirect patchRedirect;
    protected boolean newArch;
    protected boolean skipDropDown;
    /**
     * Holds the javascript: URL last built by refreshResearch; it is empty until then.
     */
    protected String researchScript;
    protected boolean searchEnabled;
    protected boolean ignoreTextChange;
    protected boolean inputLocked;
    protected String placeholder;
    protected String extraParams;
    protected AppData appEnvironment;
    protected WeakHandler handler;
    protected Context context;
    /**
     * Query read by buildSearchUrl, buildResearchScript and getKeyword. It is assigned only in
     * applyInitialKeyword, not by submitSearch.
     */
    protected String keyword;
    protected View headerView;
    protected View topBarView;
    protected ImageView backIconView;
    protected SSAutoCompleteTextView searchInput;
    /**
     * In the lite entry mode this is replaced by altHintView, so later uses reach the alternate
     * hint view.
     */
    protected TextView hintView;
    protected ImageView searchIconView;
    protected TextView searchActionView;
    protected InputMethodManager inputMethodManager;
    protected SuggestionAdapter suggestAdapter;
    protected boolean loading;
    protected String initialKeyword;
    protected String initialHint;
    protected String sourceFrom;
    /**
     * Recommended word from the arguments. It becomes the input hint when recommendation is on,
     * and it is searched when the user submits an empty input while that hint still shows.
     */
    protected String homepageSuggest;
    protected String initFrom;
    protected String initCategory;
    protected String originalFrom;
    protected long groupId;
    protected long itemId;
    protected int aggrType;
    protected int enterSearchFrom;
    private ImageView secondaryIconView;
    private TextView titleView;
    private TextView altHintView;
    private RelativeLayout liteContainer;
    /**
     * True until onResume logs the enter event. onActivityCreated sets it again, so each activity
     * creation logs once.
     */
    protected boolean pendingEnterReport;
    /**
     * Keeps the clear-history dialog's dismiss listener referenced for as long as the fragment
     * lives.
     */
    protected DialogEventListener dismissListener;

    /**
     * The handler runs on the main looper with this fragment as its callback; ShowKeyboardTask is
     * posted to it.
     */
    public SearchFragment() {
        loading = false;
        newArch = false;
        skipDropDown = false;
        researchScript = "";
        searchEnabled = true;
        ignoreTextChange = false;
        inputLocked = false;
        placeholder = "";
        extraParams = "";
        handler = new WeakHandler(Looper.getMainLooper(), this);
        pendingEnterReport = true;
        initialKeyword = null;
        initialHint = null;
        sourceFrom = null;
        homepageSuggest = null;
        initFrom = null;
        initCategory = null;
        enterSearchFrom = 0;
    }

    /**
     * Builds a javascript: URL that calls research with the escaped keyword and action type;
     * keyword_type is always empty. For keyword ab and an empty action type the result is
     * javascript:research("ab", {keyword_type:"", action_type:""}); and String.valueOf turns a
     * null keyword into the text null.
     */
    private String buildResearchScript(String actionType) {
        if (PatchProxy.isSupport(new Object[]{actionType}, this, patchRedirect, false, 10822, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{actionType}, this, patchRedirect, false, 10822, new Class[]{String.class}, String.class);
        }
        return (new StringBuilder())
                .append("javascript:research(\"").append(escapeJsString(String.valueOf(keyword))).append("\", {")
                .append("keyword_type:\"\"")
                .append(", ")
                .append("action_type:\"").append(escapeJsString(actionType != null ? actionType : "")).append("\"")
                .append("});")
                .toString();
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' '
                    || (c > 0x7f && c != 0x2028 && c != 0x2029)) {
                sb.append(c);
            } else {
                // toHexString of a char gives at most four digits, so padding with zeros up to
                // four always yields a complete escape.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Puts the child inside a new FrameLayout that takes over the child's layout params, so the
     * frame sits in the parent where the child would have. The child is reset to fill the frame.
     * The child must not already have a parent, or addView fails; onCreateView inflates without
     * attaching to the container.
     */
    ViewGroup wrapWithFrame(View child) {
        if (PatchProxy.isSupport(new Object[]{child}, this, patchRedirect, false, 10799, new Class[]{View.class}, ViewGroup.class)) {
            return (ViewGroup)PatchProxy.accessDispatch(new Object[]{child}, this, patchRedirect, false, 10799, new Class[]{View.class}, ViewGroup.class);
        }

        FrameLayout frameLayout = new FrameLayout(child.getContext());
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params != null) {
            frameLayout.setLayoutParams(params);
        }
        child.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        frameLayout.addView(child);

        return frameLayout;
    }

    /**
     * 构建搜索的url
     */
    public String buildSearchUrl() {
        String result;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10821, new Class[0], String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10821, new Class[0], String.class);
        } else {
            // A null or empty keyword yields null, so callers must check the result.
            if (StringUtils.isEmpty(keyword)) {
                result = null;
            } else {
                try {
                    // The search template is filled with sourceFrom and the UTF-8 URL-encoded
                    // keyword, in that order; a keyword of a b is encoded as a+b. Common
                    // parameters are appended before the day-mode flag.
                    StringBuilder sb = new StringBuilder(String.format(AppData.getInstance4().getAppSettings().getSearchTemplate(), sourceFrom, URLEncoder.encode(keyword, "UTF-8")));
                    AppUtil.appendCommonParams(sb);
                    // The day-mode flag goes after '#' when the built URL already holds a '#' past
                    // position 0, otherwise it starts the fragment. The flag is '0' in night mode
                    // and '1' otherwise.
                    sb.append((sb.indexOf("#") > 0 ? "&" : "#")).append("tt_daymode=").append(AppData.getInstance4().isNightMode() ? '0' : '1');
                    return sb.toString();
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by Java, so this path is not expected to run; if
                    // it does, the method returns null.
                    e.printStackTrace();
                }
                return null;
            }
        }
        return result;
    }

    /**
     * Submits with closeOnEmpty true, so an empty query with no usable hint word closes the
     * screen. The icon and action-text listeners, the recommended-word branch and suggestion taps
     * all come through here.
     */
    void search(String searchContent) {
        if (PatchProxy.isSupport(new Object[]{searchContent}, this, patchRedirect, false, 10807, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchContent}, this, patchRedirect, false, 10807, new Class[]{String.class}, Void.TYPE);
        } else {
            submitSearch(searchContent, true);
        }
    }

    /**
     * Logs under the search_tab category. It is skipped only when the event type is empty and
     * extInfo is null, so an empty type with extra data still logs.
     */
    public void sendEvent(String eventType, JSONObject extInfo) {
        if (PatchProxy.isSupport(new Object[]{eventType, extInfo}, this, patchRedirect, false, 10813, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventType, extInfo}, this, patchRedirect, false, 10813, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else if ((!StringUtils.isEmpty(eventType)) || (extInfo != null)) {
            EventLogger2.onEvent(getActivity(), "search_tab", eventType, 0L, 0L, extInfo);
        }
    }

    /**
     * Runs a search. A null or empty searchContent falls back to the trimmed input text. If both
     * are empty, the recommended hint word is searched instead when the hint still shows it;
     * otherwise closeOnEmpty decides whether the screen closes.
     */
    public void submitSearch(String searchContent, boolean closeOnEmpty) {
        if (PatchProxy.isSupport(new Object[]{searchContent, new Byte(closeOnEmpty ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10808, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchContent, new Byte(closeOnEmpty ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10808, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The drop-down is closed before any branch runs, so the suggestion list does not stay
            // open over the results.
            skipDropDown = false;
            searchInput.dismissDropDown();
            String inputText = searchInput.getText().toString().trim();
            // An explicit searchContent wins over the input, so a suggestion tap searches its word
            // even while the input still shows the raw text.
            if ((TextUtils.isEmpty(searchContent)) && (!TextUtils.isEmpty(inputText))) {
                searchContent = inputText;
            }
            // homepageSuggest is "" when arguments carried none, but stays null if getArguments()
            // was null, which the null-safe comparison below treats as no match.
            String homePageSuggestWord = homepageSuggest;
            if (TextUtils.isEmpty(searchContent)) {
                // An empty query searches the recommended word shown as hint
                if ((isRecommendEnabled())
                        && (TextUtils.equals(homePageSuggestWord, searchInput.getHint().toString()))) {
                    ignoreTextChange = false;
                    // The word goes into the input before searching. search calls back into this
                    // method with a non-empty query, which takes the else branch, so both
                    // tuijianci_search and input_keyword_search are logged.
                    searchInput.setText(homePageSuggestWord);
                    searchInput.setSelection(homePageSuggestWord.length());
                    logSearchAction("tuijianci_search");
                    search(homePageSuggestWord);
                } else if (closeOnEmpty) {
                    closeSearch();
                }
            } else {
                onSearchStart();
                logSearchAction("input_keyword_search");
                if ("detail".equals(sourceFrom)) {
                    EventLogger2.onEvent(context, "search", "click_search_detail_icon");
                }

                // When the first cached config value is 3, the second value picks the top-bar
                // event: 1 logs top_bar_bd_search, and any other value logs top_bar_tt_search.
                if (ConfigCache.getFirstValue() == 3) {
                    boolean bdSearch = ConfigCache.getSecondValue() == 1;
                    if (bdSearch) {
                        EventLogger2.onEvent(getActivity(), "search_tab", "top_bar_bd_search");
                    } else {
                        EventLogger2.onEvent(getActivity(), "search_tab", "top_bar_tt_search");
                    }
                }

                // The keyboard is hidden before the query is saved to history.
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                recordSearchHistory(searchContent);
            }
        }
    }

    /**
     * Stores the loading flag and mirrors it to the input. The null check allows calls before
     * onCreateView has found the input.
     */
    public void setLoading(boolean isLoading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10811, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10811, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            loading = isLoading;
            if (searchInput != null) {
                searchInput.setIsLoading(isLoading);
            }
        }
    }

    public int getLayoutRes() {
        return R.layout.search_fragment;
    }

    /**
     * Stores a non-empty query in the article database under getHistoryType, stamped with the
     * current time in milliseconds. Null or empty queries are dropped.
     */
    public void recordSearchHistory(String searchContent) {
        if (PatchProxy.isSupport(new Object[]{searchContent}, this, patchRedirect, false, 10809, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchContent}, this, patchRedirect, false, 10809, new Class[]{String.class}, Void.TYPE);
        } else {
            if (!StringUtils.isEmpty(searchContent)) {
                ArticleDBHelper.getInstance(context).addSearchHistory(getHistoryType(), searchContent, System.currentTimeMillis());
            }
        }
    }

    /**
     * The same type value is given to recordSearchHistory and to the SuggestionAdapter built in
     * onActivityCreated.
     */
    public int getHistoryType() {
        return 0;
    }

    /**
     * The parameter is an event label, not the query. sourceFrom picks the category: content gives
     * article_keyword_search, tag gives article_tag_seach, and any other value, null included,
     * gives search_tab.
     */
    public void logSearchAction(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, patchRedirect, false, 10812, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, patchRedirect, false, 10812, new Class[]{String.class}, Void.TYPE);
        } else {
            String eventType = "search_tab";
            if ("content".equals(sourceFrom)) {
                eventType = "article_keyword_search";
            } else if ("tag".equals(sourceFrom)) {
                eventType = "article_tag_seach";
            }
            EventLogger2.onEvent(getActivity(), eventType, keyword);
        }
    }

    /**
     * Hides the keyboard first. An activity that implements SearchActionCallback then handles the
     * close; any other activity is finished.
     */
    public void closeSearch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10801, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10801, new Class[0], Void.TYPE);
        } else {
            FragmentActivity activity = getActivity();
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            if ((activity instanceof SearchActionCallback))  {
                ((SearchActionCallback) activity).onSearchAction();
            } else {
                    getActivity().finish();
            }
        }
    }

    @Override
    public void onSuggestionSelected(String selectedWord) {
        if (PatchProxy.isSupport(new Object[]{selectedWord}, this, patchRedirect, false, 10817, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedWord}, this, patchRedirect, false, 10817, new Class[]{String.class}, Void.TYPE);
        } else {
            if (!StringUtils.isEmpty(selectedWord)) {
                String inputWord = searchInput.getText().toString();
                JSONObject params = new JSONObject();
                try {
                    params.put("raw_query", inputWord);
                    params.put("click_query", selectedWord);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent("inputsug_" + (inputWord == null ? "0" : String.valueOf(inputWord.length())), params);
                // search runs before setText, so submitSearch gets the chosen word through its
                // argument instead of reading the input.
                search(selectedWord);
                ignoreTextChange = false;
                searchInput.setText(selectedWord);
                // selectedWord is non-empty here, so the cursor always lands at its end.
                searchInput.setSelection(!TextUtils.isEmpty(selectedWord) ? selectedWord.length() : 0);
                searchInput.dismissDropDown();
            }
        }
    }

    /**
     * Enables the icon and the action text only when the trimmed input is non-empty; an input of
     * only spaces leaves both disabled.
     */
    public void updateButtonsEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10802, new Class[0], Void.TYPE);
        } else {
            boolean enableWord = searchInput.getText().toString().trim().length() > 0;
            searchIconView.setEnabled(enableWord);
            searchActionView.setEnabled(enableWord);
        }
    }

    @Override
    public void onTrack(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, patchRedirect, false, 10819, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, patchRedirect, false, 10819, new Class[]{String.class}, Void.TYPE);
        } else {
            logSearchAction(keyword);
        }
    }

    /**
     * A launch keyword wins over a launch hint. The keyword fills the input, becomes keyword for
     * URL and script building, and also sets the title in the lite entry mode. The hint is applied
     * only when no keyword was given. The views from onCreateView are used directly.
     */
    public void applyInitialKeyword() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10803, new Class[0], Void.TYPE);
        } else if (!StringUtils.isEmpty(initialKeyword)) {
            if ("lite_sub_entr".equals(sourceFrom)) {
                titleView.setText(initialKeyword);
            }
            ignoreTextChange = false;
            searchInput.setText(initialKeyword);
            keyword = initialKeyword;
        } else if (!StringUtils.isEmpty(initialHint)) {
            searchInput.setHint(initialHint);
        }
    }

    /**
     * Logs clear_input, empties the input and reopens the keyboard on it.
     */
    public void clearInput() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10806, new Class[0], Void.TYPE);
        } else {
            logSearchAction("clear_input");
            ignoreTextChange = false;
            searchInput.setText("");
            inputMethodManager.showSoftInput(searchInput, 0);
        }
    }

    /**
     * Hook that submitSearch calls before a non-empty search is logged; it does nothing here.
     */
    public void onSearchStart() {
    }

    /**
     * Messages are ignored; in this class the handler is used only to post ShowKeyboardTask.
     */
    @Override
    public void handleMsg(Message message) {
    }

    /**
     * Asks for confirmation before clearing history, and keeps the drop-down visible while the
     * dialog shows. The cancel, confirm and dismiss listeners each receive this fragment.
     * appEnvironment must already be set by onCreateView.
     */
    @Override
    public void onClearHistory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10818, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10818, new Class[0], Void.TYPE);
        } else {
            if (searchInput != null) {
                searchInput.setDropDownAlwaysVisiable(true);
            }
            NightModeDialog.Builder localBuilder = appEnvironment.createDialogBuilder(getActivity());
            localBuilder.setTitle2(R.string.clear_history_title);
            localBuilder.setMessage(R.string.clear_history_message);
            localBuilder.setNegativeButton(R.string.clear_history_cancel, new ClearHistoryCancelListener(this));
            localBuilder.setPositiveButton(R.string.clear_history_confirm, new ClearHistorySureListener(this));
            NightModeDialog dialog = localBuilder.create();
            dismissListener = new DropDownDismissListener(this);
            dialog.setOnDismissListener(new DialogEventHandler(dismissListener));
            dialog.show();
        }
    }

    public void onPreSearch() {
    }

    /**
     * Adapter callback for an emptied history; nothing happens here.
     */
    @Override
    public void onHistoryEmptied() {
    }

    /**
     * Closes the drop-down and stores a research script for the current keyword, with an empty
     * action type, in researchScript.
     */
    public void refreshResearch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10820, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10820, new Class[0], Void.TYPE);
        } else {
            searchInput.dismissDropDown();
            researchScript = buildResearchScript("");
        }
    }

    /**
     * Returns a new BrowserCallbackImpl on each call.
     */
    public DetailHost createWebController() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10823, new Class[0], DetailHost.class)) {
            return (DetailHost) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10823, new Class[0], DetailHost.class);
        }
        return new BrowserCallbackImpl();
    }

    /**
     * Never returns null: a null or empty keyword gives an empty string.
     */
    public String getKeyword() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10824, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10824, new Class[0], String.class);
        }
        return StringUtils.isEmpty(keyword) ? "" : keyword;
    }

    /**
     * Recommendation needs both AB settings: a recommend count of exactly 1 and web search
     * enabled. Any other count, such as 0 or 2, turns it off.
     */
    public boolean isRecommendEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10825, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10825, new Class[0], Boolean.TYPE);
        } else {
            boolean enabled;
            if ((AppData.getInstance4().getAbSettings().getSearchRecommendNum() == 1)
                    && (AppData.getInstance4().getAbSettings().isWebSearchEnable())) {
                enabled = true;
            } else {
                enabled = false;
            }
            return enabled;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 10800, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 10800, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
            Context localContext = getActivity();
            context = localContext;
            loading = false;
            // These are reset before the arguments are read, so without arguments they stay null
            // or 0.
            initialKeyword = null;
            sourceFrom = null;
            groupId = 0L;
            Bundle localBundle = getArguments();
            if (localBundle != null) {
                initialKeyword = localBundle.getString("keyword");
                initialHint = localBundle.getString("searchhint");
                sourceFrom = localBundle.getString("from");
                // homepageSuggest, initFrom and initCategory default to an empty string when their
                // keys are missing.
                homepageSuggest = localBundle.getString("homepage_search_suggest", "");
                initFrom = localBundle.getString("init_from", "");
                initCategory = localBundle.getString("init_category", "");
                // originalFrom keeps the launch source apart from sourceFrom.
                originalFrom = sourceFrom;
                groupId = localBundle.getLong("group_id");
                itemId = localBundle.getLong("item_id");
                aggrType = localBundle.getInt("aggr_type");
                newArch = localBundle.getBoolean("new_arch", false);
                enterSearchFrom = localBundle.getInt("enter_search_from", 0);
            }
            // The lite entry mode shows the lite container and hides the top bar, action text and
            // hint. It then points hintView at the alternate hint, so later code updates the
            // visible view.
            if ("lite_sub_entr".equals(sourceFrom)) {
                liteContainer.setVisibility(View.VISIBLE);
                topBarView.setVisibility(View.GONE);
                searchActionView.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
                hintView = altHintView;
            }
            setLoading(false);
            // Set again so that the next onResume logs one enter event.
            pendingEnterReport = true;
            inputMethodManager = (InputMethodManager) localContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            suggestAdapter = new SuggestionAdapter(context, getHistoryType(), this);
            searchInput.setAdapter(suggestAdapter);
            // A threshold of 1 starts suggestions after the first typed character.
            searchInput.setThreshold(1);
            // Each listener holds this fragment and calls back into it. Editor actions and icon or
            // action-text taps submit searches, and gaining focus fires the input's click
            // listener.
            searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
            searchInput.setOnClickListener(new SearchTextClickListener(this));
            searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
            searchInput.setDropDownVerticalOffset(getResources().getDimensionPixelSize(R.dimen.search_dropdown_offset));
            // The drop-down spans the full display width.
            int screenWidth =  getActivity().getWindowManager().getDefaultDisplay().getWidth();
            int dropdownWidth = screenWidth;
            searchInput.setDropDownWidth(dropdownWidth);
            // The recommended word becomes the hint only when recommendation is on and a word was
            // given; submitSearch compares against this hint.
            if ((isRecommendEnabled()) && (!TextUtils.isEmpty(homepageSuggest))) {
                searchInput.setHint(homepageSuggest);
            }
            // Without a launch keyword, the input takes focus and the keyboard opens 400 ms later
            // through ShowKeyboardTask. With a keyword, neither focus nor the keyboard is forced.
            if (StringUtils.isEmpty(initialKeyword)) {
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                handler.postDelayed(new ShowKeyboardTask(this), 400L);
            }
            searchIconView.setOnClickListener(new SearchIconClickListener(this));
            searchActionView.setOnClickListener(new SearchTextViewClickListener(this));
            Drawable searchDrawable = context.getResources().getDrawable(R.drawable.search_icon);
            if (searchDrawable != null) {
                // Alpha 102 of 255 draws the icon at 40 percent opacity.
                searchDrawable.setAlpha(102);
            }
            searchIconView.setImageDrawable(searchDrawable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10810, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10810, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 10798, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 10798, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            appEnvironment = AppData.getInstance4();
            View vw = inflater.inflate(getLayoutRes(), container, false);
            vw = wrapWithFrame(vw);
            headerView = vw.findViewById(R.id.search_header);
            topBarView = vw.findViewById(R.id.search_top_bar);
            hintView = (TextView) vw.findViewById(R.id.search_hint);
            searchInput = (SSAutoCompleteTextView) vw.findViewById(R.id.search_input);
            backIconView = (ImageView) vw.findViewById(R.id.search_back_icon);
            searchIconView = (ImageView) vw.findViewById(R.id.search_icon);
            searchActionView = (TextView) vw.findViewById(R.id.search_action);
            secondaryIconView = (ImageView) vw.findViewById(R.id.search_secondary_icon);
            titleView = (TextView) vw.findViewById(R.id.search_title);
            altHintView = (TextView) vw.findViewById(R.id.search_alt_hint);
            liteContainer = (RelativeLayout) vw.findViewById(R.id.search_lite_container);
            return vw;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10805, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10804, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            if (pendingEnterReport) {
                logSearchAction("enter");
                pendingEnterReport = false;
            }
        }
    }

}
