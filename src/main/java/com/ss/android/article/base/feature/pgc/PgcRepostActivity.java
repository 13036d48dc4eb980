/*
 * Lets the user edit and send a repost of a media item to a social platform chosen by the
 * action_id extra. init() runs initParams, which finishes the activity unless a positive media id
 * or non-empty repost text was given. It then sets the title from the matching Action and wires an
 * editor capped at 120 characters. sendRepost checks the network, then both account login and
 * platform login. When logged in, it starts a RepostTask whose replies handleMsg takes on the
 * WeakHandler; otherwise it opens AuthorizeActivity with request code 10005. A repeat-bind error
 * reported by that activity is shown as an alert on the next onResume.
 */
package com.ss.android.article.base.feature.pgc;

import android.content.Intent;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ToastUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.share.entry.Action;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.activity.SwipeBackActivity;

/**
 *	转载PGC
 */

public class PgcRepostActivity extends SwipeBackActivity implements WeakHandler.IHandler {
	private AppData app;

	/**
	 * The activity registers itself as the callback, and RepostTask receives this handler, so
	 * results come back through handleMsg.
	 */
	private WeakHandler messageHandler = new WeakHandler(this);
	private int actionId;
	private SpipeData accountSession;
	private String repostContent;
	private long mediaId;
	private View contentContainer;
	private EditText contentEdit;
	private TextView sendButton;
	TextView countView;
	private TextView tipView;
	private ProgressBar progressBar;
	/**
	 * Stays empty when actionId is not 4 to 7, and the empty string is then what login checks and
	 * AuthorizeActivity receive.
	 */
	String platform = "";
	/**
	 * Set from the authorize result in onActivityResult, consumed and reset in onResume.
	 */
	private boolean repeatBindError = false;

	@Override
	public int getLayout() {
		return R.layout.pgc_repost_layout;
	}

	@Override
	public int getDayBackgroundRes() {
		return R.color.ssxinmian;
	}

	@Override
	public int getNightBackgroundRes(){
		return R.color.ssxinmian_night;
	}

	@Override
	public void init() {
		super.init();

		if(!initParams()){
			finish();
			return;
		}

		initTitle();
		initViews();
	}

	private boolean initParams() {
		boolean ret = false;
		app = AppData.getInstance();
		Intent intent = getIntent();
		if(intent != null){
			// Defaults to 5, which selects "sina_weibo" below.
			actionId = intent.getIntExtra("action_id", 5);
			accountSession = SpipeData.getInstance();
			mediaId = intent.getLongExtra("media_id", 0L);
			repostContent = intent.getStringExtra("repost_content");
			// Either a positive media id or some prefilled text is required; without both, false
			// makes init() finish the activity.
			if(mediaId > 0 || !StringUtils.isEmpty(repostContent)){
				switch(actionId){
				case 4:
					platform = "qzone_sns";
					break;
				case 5:
					platform = "sina_weibo";
					break;
				case 6:
					platform = "qq_weibo";
					break;
				case 7:
					platform = "renren_sns";
					break;
				}
				ret = true;
			}
		}
		return ret;
	}

	private void initTitle() {
		sendButton = (TextView) findViewById(R.id.send);
		Action action = Action.indexOf(actionId);
		// Falls back to an empty name when the action id is unknown or has no text resource, so
		// the title is formatted with "".
		String name = action != null && action.textId > 0 ? getString(action.textId) : "";
		mTitleView.setText(String.format(getString(R.string.title_share_sns), name));
	}

	private void initViews() {
		contentContainer = findViewById(R.id.content_container);
		tipView = (TextView) findViewById(R.id.tipTextView);
		contentEdit = (EditText) findViewById(R.id.content);
		countView = (TextView) findViewById(R.id.countTextView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		contentEdit.addTextChangedListener(textWatcher);
		// The length filter and the initial counter text both use 120.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(120) });
		countView.setText(String.valueOf(120));

		contentEdit.requestFocus();
		sendButton.setOnClickListener(sendClickListener);
		contentEdit.setText(repostContent);
		// Places the cursor after the prefilled text.
		contentEdit.setSelection(contentEdit.getText().toString().length());
	}

	private final TextWatcher textWatcher = new RepostTextWatcher(this);

	private final View.OnClickListener sendClickListener = new SendClickListener(this);

	/**
	 * Order of checks: no network only shows a toast. A logged-in account bound to the platform
	 * sends the repost. Anything else shows a toast and opens authorization, so the user must
	 * press send again afterwards.
	 */
	final void sendRepost() {
		if(!NetworkUtils2.isNetworkAvailable(this)){
			ToastUtils.showToast(this, R.drawable.close_popup_textpage, R.string.net_err);
		}else if(accountSession.isLogin() && accountSession.isPlatformLoggedIn(platform)){
			progressBar.setVisibility(View.VISIBLE);
			// The text is trimmed before sending; the progress bar stays visible until handleMsg
			// gets message 10 or 11.
			new RepostTask(this, messageHandler, mediaId, contentEdit.getText().toString().trim()).start();
		}else{
			ToastUtils.showToast(this, R.drawable.close_popup_textpage, R.string.account_not_bound_toast);
			Intent intent = new Intent(this, AuthorizeActivity.class);
			intent.putExtra("platform", platform);
			startActivityForResult(intent, 10005);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10005:
			// Only a cancelled result carrying data reads the flag; any other result leaves the
			// earlier value.
			if (resultCode == RESULT_CANCELED && data != null) {
				repeatBindError = data.getBooleanExtra("repeat_bind_error", false);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The alert appears only if the platform is still unbound, and the flag is cleared on
		// every resume, so it is shown at most once per authorize attempt.
		if (repeatBindError && !accountSession.isPlatformLoggedIn(platform)) {
			SpipeData.showLoginDupAlert(this, true);
		}
		repeatBindError = false;
	}

	@Override
	public void handleMsg(Message msg) {
		// Drops replies that arrive after the views are no longer valid.
		if(!isViewValid()){
			return;
		}
		switch(msg.what){
		case 10:
			progressBar.setVisibility(View.GONE);
			if ("qq_weibo".equals(platform)) {
				long mediaId = 0;
				// msg.obj is expected to be the media id as a Long; a null or non-Long value is
				// caught and 0 is logged instead.
				try {
					mediaId = (Long) msg.obj;
				}catch (Exception e) {
					e.printStackTrace();
				}
				EventLogger.onEvent(this, "pgc_profile", "share_tweibo_done", mediaId, 0L);
			}
			ToastUtils.showToast(this, R.drawable.done_popup_textpage, R.string.repost_success);
			finish();
			break;
		// On failure the activity stays open with the text intact, so the user can retry.
		case 11:
			progressBar.setVisibility(View.GONE);
			ToastUtils.showToast(this, R.drawable.close_popup_textpage, R.string.repost_failed);
			break;
		}
	}
}
