/*
 * Receives page events from the web bridge for one detail page position and relays them to the
 * attached ArticleDetailPageView. Each relay is skipped while no view is attached, so events after
 * detach are dropped. onContentResize also requires a non-negative value and the app-wide
 * detail-code setting. onDomReady reads this position's entry from the shared DetailParams,
 * reports DOM readiness through the bottom bar, and then hides the loading indicator.
 */
package com.ss.android.article.base.feature.detail2.article.callbacks;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.PresenterComponent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.article.bar.ArticleBottomBar;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailPageView;
import com.ss.android.article.base.feature.detail2.bridge.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.params.DetailParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * handle web view
 */
public class ArticleWebPresenter extends PresenterComponent<ArticleDetailPageView> implements DetailWebBridge.PgcCallback {

    public static ChangeQuickRedirect redirectTarget;

	private DetailParams dataManager;

	/**
	 * bottom action bar
	 */
	private ArticleBottomBar articleActionHelper;

	/**
	 * App-wide settings singleton, fetched once in the constructor and read by onContentResize.
	 */
	private AppData appSettings;

	/**
	 * position of this item
	 */
	private int position;

	/**
	 * Log tag, used only when debug logging is on.
	 */
	private static final String TAG = ArticleWebPresenter.class.getName();


	/**
	 * articleActionHelper may be null; in that case onDomReady skips both the DOM-ready report and
	 * hiding the loading view.
	 */
	public ArticleWebPresenter(Context context, DetailParams dataManager, ArticleBottomBar articleActionHelper, int position) {
		super(context);
		this.dataManager = dataManager;
		this.articleActionHelper = articleActionHelper;
		this.appSettings = AppData.getInstance();
		this.position = position;
	}

	/**
	 * Negative values are ignored, and so is any value while the detail-code setting is off; for
	 * example, -1 never reaches the view, but 0 does when the setting is on.
	 */
	@Override
	public void onContentResize(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, redirectTarget, false, 7640, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, redirectTarget, false, 7640, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (code >= 0 && appSettings.isDetailCodeEnabled() && isAttached()) {
            getView().onContentResize(code);
		}
	}

	@Override
	public void onDomReady(WebView view) {
		if (PatchProxy.isSupport(new Object[]{view}, this, redirectTarget, false, 7643, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectTarget, false, 7643, new Class[]{WebView.class}, Void.TYPE);
		} else {
			// The log line comes before the checks, so it is written even when the page is not
			// ready.
			if (Logger.debug()) {
				Logger.d(TAG, "onDomReady");
			}
			// Both the report and hiding the loading view need a non-null WebView, an article at
			// this position and a bottom bar; if any is missing, neither happens.
			if (view != null && dataManager.getInnerParamsWithOffset(position).article != null
					&& articleActionHelper != null) {
				// jsonObj is assigned before any put, so a JSONException leaves it non-null,
				// holding the keys put so far.
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject();
					jsonObj.put("article_type", dataManager.getInnerParamsWithOffset(position).article.articleType);
					// log_extra is added only when it is non-empty, so an empty value leaves the
					// key out rather than blank.
					if (!StringUtils.isEmpty(dataManager.getInnerParamsWithOffset(position).logExtra)) {
						jsonObj.put("log_extra", dataManager.getInnerParamsWithOffset(position).logExtra);
					}
				} catch (JSONException e) {
					// do nothing
				}
				// Only ad pages (adId > 0, the pages whose load the bar's WapStatHelper times, as
				// DetailWebInteractor's onPageFinished) get the DOM-ready report; hideLoading below
				// runs either way.
				if (articleActionHelper != null && dataManager.getInnerParamsWithOffset(position).adId > 0) {
					articleActionHelper.scrollState.reportDomReady(view, dataManager.getInnerParamsWithOffset(position).article,
	                        dataManager.getInnerParamsWithOffset(position).adId, null, jsonObj);
				}
	            if (isAttached()) {
	                getView().hideLoading();
	            }
	        }
		}
	}

	/**
	 * This relay and the ones after it pass their arguments to the view unchanged and drop the
	 * event when no view is attached.
	 */
	@Override
	public void onPlayNativeVideo(String status, int progress, int watched, int duration, int total, String msg) {
		if (PatchProxy.isSupport(new Object[]{status, new Integer(progress), new Integer(watched), new Integer(duration), new Integer(total), msg}, this, redirectTarget, false, 7637, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status, new Integer(progress), new Integer(watched), new Integer(duration), new Integer(total), msg}, this, redirectTarget, false, 7637, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (isAttached()) {
            getView().onPlayNativeVideo(status, progress, watched, duration, total, msg);
        }
    }

	@Override
	public void onPlayVideo(String url, int type, int frame, String msg) {
		if (PatchProxy.isSupport(new Object[]{url, new Integer(type), new Integer(frame), msg}, this, redirectTarget, false, 7638, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(type), new Integer(frame), msg}, this, redirectTarget, false, 7638, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (isAttached()) {
            getView().onPlayVideo(url, type, frame, msg);
        }
    }

	@Override
	public void onCommentLoaded(String gid, String itemId, long aggrId,
			int count) {
		if (PatchProxy.isSupport(new Object[]{gid, itemId, new Long(aggrId), new Integer(count)}, this, redirectTarget, false, 7642, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gid, itemId, new Long(aggrId), new Integer(count)}, this, redirectTarget, false, 7642, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isAttached()) {
            getView().onCommentLoaded(gid, itemId, aggrId, count);
        }
    }

	@Override
	public void onSeriesLinkPosition(int code) {
		if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, redirectTarget, false, 7641, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, redirectTarget, false, 7641, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isAttached()) {
            getView().onSeriesLinkPosition(code);
		}
	}

	@Override
	public void showTitleBarPgc(boolean bShow) {
		// The flag reaches the patch layer as a Byte of 1 for true or 0 for false.
		if (PatchProxy.isSupport(new Object[]{new Byte(bShow ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 7639, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(bShow ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, 7639, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isAttached()) {
            getView().showTitleBarPgc(bShow);
        }
    }

}
