/*
 * Shows a paged, pull-to-refresh list for subclasses that supply the adapter, the PageList and the
 * layout. onViewCreated wires the views, a spacer header holding the tip bar, a load-more footer,
 * the adapter wrapped in a WrapperAdapter, and the PageList, which reports back through the
 * PageListListener callbacks. Those callbacks switch between the full loading view or a LOADING
 * tip, the no-network view, the sliding tip and the footer states, and copy the PageList's items
 * into the adapter. Most methods first ask PatchProxy; when it reports support, the dispatched
 * call replaces the body. onViewCreated must run before any callback, because the callbacks use
 * the fields it fills.
 */
package com.ss.android.topic.list;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.ui.PullRefreshSpacer;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.article.common.listener.Callback;
import com.ss.android.article.common.pagelist.PageList;
import com.ss.android.article.common.pagelist.PageListListener;
import com.ss.android.n.adapter.ListDataSetter;
import com.ss.android.n.view.ViewInflater;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.topic.adapter.WrapperAdapter;
import com.ss.android.topic.tips.TipsType;
import com.ss.android.topic.tips.TipsUtils;
import com.ss.android.ugc.R;

/**
 * The fragment is at once the PageList's listener, the WeakHandler's target and the refresh view's
 * scroll listener, so all of these route back into this one instance.
 */
public abstract class BaseListFragment<PAGE, MODEL> extends BaseFragment
  implements WeakHandler.IHandler, PullToRefreshUtils.OnViewScrollListener, Callback, PageListListener
{
  /**
   * Redirect passed to every PatchProxy check in this class; a method body runs only when its
   * check reports no support.
   */
  public static ChangeQuickRedirect patchRedirect;
  /**
   * When true, onViewCreated ends by calling onFinish to start the first load; clear it before the
   * view is created to start loading by hand.
   */
  protected boolean autoLoad = true;
  /**
   * Subclass adapter from createAdapter; its isEmpty decides whether the load callbacks show or
   * clear the full-page loading indicators.
   */
  protected BaseAdapter adapter;
  /**
   * Bound to the main looper so hideTipRunnable runs on the UI thread; onDestroyView drops
   * everything still queued.
   */
  protected WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
  protected Runnable hideTipRunnable = new HideTipRunnable(this);
  protected ListView listView;
  /**
   * Holds the inflated load_more_footer layout, which is added as the wrapper adapter's footer,
   * not as a list header.
   */
  protected View listHeaderView;
  protected LoadingFlashView loadingView;
  protected StatePage loadMoreView;
  protected PageList<PAGE, MODEL> pageList;
  protected PullToRefreshListView refreshView;
  /**
   * Built on first use by showNoNetworkView and reused afterwards.
   */
  protected NoDataView noDataView;

  /**
   * Spacer added as the list's header; it animates the tip bar and follows pull-to-refresh
   * scrolling.
   */
  protected PullRefreshSpacer tipController;
  protected TextView tipText;
  /**
   * Null when the layout has no tip_view, in which case hideTip and showTipAndHide do nothing.
   */
  protected View tipView;
  protected WrapperAdapter wrapperAdapter;

  /**
   * Called once from onViewCreated, before the PageList exists; the result should implement
   * ListDataSetter, or onLoading cannot hand it items.
   */
  public abstract BaseAdapter createAdapter();

  public abstract PageList<PAGE, MODEL> createPageList();

  /**
   * Layout inflated by onCreateView; it must contain refresh_list, which is used unchecked, while
   * loading_view and tip_view may be left out.
   */
  public abstract int getLayoutId();

  @Override
  public void handleMsg(Message msg)
  {
  }

  public void hideLoadingView()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20717, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20717, new Class[0], Void.TYPE);
      return;
    }
    ViewUtils.setViewVisibility(this.loadingView, View.GONE);
  }

  public void hideNoDataView()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20716, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20716, new Class[0], Void.TYPE);
      return;
    }
    // Hiding is skipped while offline, so a no-network view shown earlier stays up until the
    // network returns.
    if ((NetworkUtils2.isNetworkAvailable(getActivity())) && (this.noDataView != null) && (this.noDataView.getVisibility() == View.VISIBLE))
      ViewUtils.setViewVisibility(this.noDataView, View.GONE);
  }

  public void hideTip()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20710, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20710, new Class[0], Void.TYPE);
      return;
    }
    if ((isViewValid()) && (this.tipView != null))
    {
      // Cancel the pending auto-hide first so the runnable cannot toggle the tip a second time.
      this.handler.removeCallbacks(this.hideTipRunnable);
      this.tipController.toggleView(this.tipView);
    }
  }

  public void initTipView(View view)
  {
    if (PatchProxy.isSupport(new Object[] { view }, this, patchRedirect, false, 20709, new Class[] { View.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { view }, this, patchRedirect, false, 20709, new Class[] { View.class }, Void.TYPE);
      return;
    }
    this.tipView = view.findViewById(R.id.tip_view);
    if (this.tipView != null)
      this.tipText = ((TextView)this.tipView.findViewById(R.id.tip_text));
  }

  /**
   * Returning false makes onViewCreated disable pulling, onFinish reload the PageList directly,
   * and onError and onLoading skip onRefreshComplete.
   */
  public boolean isPullToRefreshEnabled()
  {
    return true;
  }

  public void onBeforeLoad()
  {
  }

  /**
   * A first-page failure ends the refresh and then shows a no-network page, a tip or a toast; a
   * later-page failure puts the footer into retry.
   */
  @Override
  public void onError(boolean firstPage, Throwable throwable)
  {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf(firstPage ? (byte) 1 : (byte) 0), throwable }, this, patchRedirect, false, 20724, new Class[] { Boolean.TYPE, Throwable.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf(firstPage ? (byte) 1 : (byte) 0), throwable }, this, patchRedirect, false, 20724, new Class[] { Boolean.TYPE, Throwable.class }, Void.TYPE);
      return;
    }
    if ((getActivity() != null) && (!getActivity().isFinishing()))
    {
      if (firstPage)
      {
        Object errorTips = null;
        // Message source: the ApiError's own tips when it carries any, otherwise network_error; a
        // plain IOException, for example, gets network_error.
        if ((throwable instanceof ApiError))
          errorTips = ((ApiError)throwable).mErrorTips;
        if (TextUtils.isEmpty((CharSequence)errorTips))
          errorTips = getResources().getString(R.string.network_error);
        if (isPullToRefreshEnabled())
          this.refreshView.onRefreshComplete();
        if (this.loadingView != null)
        {
          hideLoadingView();
          // Offline with nothing loaded, the full no-network page replaces the list; otherwise the
          // message becomes an auto-hiding tip over the list.
          if ((!NetworkUtils2.isNetworkAvailable(getActivity())) && (this.pageList.isEmpty()))
            showNoNetworkView();
          else
            showTip((String)errorTips);
        }
        else
        {
          // Without a loading view, onLoaded showed a LOADING tip instead, which is removed before
          // the toast.
          TipsUtils.clearTips(this.refreshView, new TipsType[] { TipsType.LOADING });
          ViewUtils.displayToastWithIcon(getActivity(), R.drawable.toast_error_icon, (String)errorTips);
        }
      }
      else
      {
        this.loadMoreView.showRetry();
      }
    }
  }

  /**
   * Starts a first-page load, through refreshNow when pulling is enabled, otherwise by reloading
   * the PageList; onViewCreated calls it when autoLoad is set.
   */
  @Override
  public void onFinish()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20721, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20721, new Class[0], Void.TYPE);
      return;
    }
    if (isPullToRefreshEnabled())
      this.refreshView.refreshNow();
    else
      this.pageList.reload();
  }

  // Scroll callback of the pull-to-refresh list; moves the tip spacer along.
  @Override
  public void onViewScrollChanged(int l, int t, int oldl, int oldt)
  {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt) }, this, patchRedirect, false, 20720, new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt) }, this, patchRedirect, false, 20720, new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE);
      return;
    }
    if (this.tipController != null)
      this.tipController.onPullRefreshScroll(this.refreshView, l, t, oldl, oldt);
  }

  /**
   * Hook run by LoadMoreScrollListener just after it asks the PageList for the next page; empty
   * here.
   */
  public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  /**
   * Shows load progress: a first page with an empty adapter gets the loading view, or a LOADING
   * tip when the layout has none; a later page sets the footer to loading.
   */
  @Override
  public void onLoaded(boolean firstPage, boolean fromCache)
  {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf(firstPage ? (byte) 1 : (byte) 0), Byte.valueOf(fromCache ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 20722, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf(firstPage ? (byte) 1 : (byte) 0), Byte.valueOf(fromCache ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 20722, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE);
      return;
    }
    if ((getActivity() != null) && (!getActivity().isFinishing()))
    {
      if ((firstPage) && (this.adapter.isEmpty()))
      {
        if (this.loadingView != null)
          showLoadingView();
        else
          TipsUtils.showTips(this.refreshView, TipsType.LOADING);
      }
      else if (!firstPage)
        this.loadMoreView.showLoading();
    }
  }

  /**
   * Applies a finished page: ends the refresh, clears the indicators onLoaded set, updates the
   * footer, then hands the PageList's items to the adapter and notifies the wrapper.
   */
  @Override
  public void onLoading(boolean firstPage, boolean fromCache)
  {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf(firstPage ? (byte) 1 : (byte) 0), Byte.valueOf(fromCache ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 20723, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf(firstPage ? (byte) 1 : (byte) 0), Byte.valueOf(fromCache ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 20723, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE);
      return;
    }
    if ((getActivity() != null) && (!getActivity().isFinishing()))
    {
      if ((firstPage) && (isPullToRefreshEnabled()))
        this.refreshView.onRefreshComplete();
      // Checked before setData, so it sees the state onLoaded saw; indicators are cleared whenever
      // the list was still empty, which covers every case where onLoaded showed them.
      if (this.adapter.isEmpty())
      {
        hideLoadingView();
        TipsUtils.clearTips(this.refreshView, new TipsType[] { TipsType.LOADING });
      }
      hideNoDataView();
      if (!this.pageList.hasMore())
        this.loadMoreView.showNoMore(R.string.no_more_data);
      // With Logger.debug() off, an adapter without ListDataSetter is skipped and keeps its old
      // data; with it on, the mismatch throws.
      if ((this.adapter instanceof ListDataSetter))
        ((ListDataSetter)this.adapter).setData(this.pageList.copyItems());
      else if (Logger.debug())
        throw new IllegalArgumentException("origin adapter must implement IPageListAdapter");
      // Notify through the wrapper, since that is the adapter the ListView observes.
      this.wrapperAdapter.notifyDataSetChanged();
    }
  }

  public void showLoadingView()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20719, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20719, new Class[0], Void.TYPE);
      return;
    }
    if (this.loadingView != null)
      ViewUtils.setViewVisibility(this.loadingView, View.VISIBLE);
  }

  /**
   * Creates the no-network view once against the fragment's root view; each show hides the loading
   * view and refreshes the text colour.
   */
  public void showNoNetworkView()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20718, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20718, new Class[0], Void.TYPE);
      return;
    }
    if (this.noDataView == null)
      this.noDataView = NoDataViewFactory.createNoDataView(getActivity(), getView(), NoDataViewFactory.ImageConfig.create(NoDataViewFactory.ImgType.NOT_NETWORK), NoDataViewFactory.NoDataText.create(getString(R.string.no_network_text)), null);
    hideLoadingView();
    this.noDataView.refreshTextColor();
    this.noDataView.setVisibility(View.VISIBLE);
  }

  public void showTip(String tip)
  {
    if (PatchProxy.isSupport(new Object[] { tip }, this, patchRedirect, false, 20713, new Class[] { String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { tip }, this, patchRedirect, false, 20713, new Class[] { String.class }, Void.TYPE);
      return;
    }
    showTipWithFlag(tip, true);
  }

  /**
   * Tip text wins over tipResId, which is used only when tip is null and positive; with neither,
   * nothing happens. Cancelling the pending hide first gives each new tip the full delay, e.g.
   * 2000 ms after the latest call.
   */
  public void showTipAndHide(String tip, int tipResId, boolean autoHide, long hideDelayMs)
  {
    if (PatchProxy.isSupport(new Object[] { tip, Integer.valueOf(tipResId), Byte.valueOf(autoHide ? (byte) 1 : (byte) 0), Long.valueOf(hideDelayMs) }, this, patchRedirect, false, 20715, new Class[] { String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { tip, Integer.valueOf(tipResId), Byte.valueOf(autoHide ? (byte) 1 : (byte) 0), Long.valueOf(hideDelayMs) }, this, patchRedirect, false, 20715, new Class[] { String.class, Integer.TYPE, Boolean.TYPE, Long.TYPE }, Void.TYPE);
      return;
    }
    if ((isViewValid()) && (this.tipView != null) && ((tip != null) || (tipResId > 0)))
    {
      this.handler.removeCallbacks(this.hideTipRunnable);
      if (tip != null)
        this.tipText.setText(tip);
      else
        this.tipText.setText(tipResId);
      ViewUtils.setViewVisibility(this.tipView, View.VISIBLE);
      this.tipController.animateBothViews(this.tipView, this.tipText, true);
      if (autoHide)
        this.handler.postDelayed(this.hideTipRunnable, hideDelayMs);
    }
  }

  /**
   * Passes 0 as the resource id, so a null tip shows nothing; the fixed 2000 ms delay applies only
   * when autoHide is set.
   */
  public void showTipWithFlag(String tip, boolean autoHide)
  {
    if (PatchProxy.isSupport(new Object[] { tip, Byte.valueOf(autoHide ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 20714, new Class[] { String.class, Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { tip, Byte.valueOf(autoHide ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 20714, new Class[] { String.class, Boolean.TYPE }, Void.TYPE);
      return;
    }
    showTipAndHide(tip, 0, autoHide, 2000L);
  }

  public final ListView getListView()
  {
    return this.listView;
  }

  public final PageList<PAGE, MODEL> getPageList()
  {
    return this.pageList;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (PatchProxy.isSupport(new Object[] { inflater, container, savedInstanceState }, this, patchRedirect, false, 20705, new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class))
      return (View)PatchProxy.accessDispatch(new Object[] { inflater, container, savedInstanceState }, this, patchRedirect, false, 20705, new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class);
    return ViewInflater.inflate2(container, getLayoutId());
  }

  @Override
  public void onDestroyView()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20708, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20708, new Class[0], Void.TYPE);
      return;
    }
    // Detach first so later PageList callbacks cannot reach views being torn down.
    this.pageList.removeListener(this);
    // A null token removes every queued post, including a pending hideTipRunnable that would
    // toggle a dead tip view.
    this.handler.removeCallbacksAndMessages(null);
    if (this.tipController != null)
      this.tipController.release();
    super.onDestroyView();
  }

  @Override
  public void onStop()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20707, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20707, new Class[0], Void.TYPE);
      return;
    }
    if (this.noDataView != null)
      this.noDataView.clearIcon();
    super.onStop();
  }

  /**
   * Wiring order matters: child views, spacer header, footer, adapter, then the PageList with its
   * listener, the scroll and refresh listeners, and last the optional first load.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    if (PatchProxy.isSupport(new Object[] { view, savedInstanceState }, this, patchRedirect, false, 20706, new Class[] { View.class, Bundle.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { view, savedInstanceState }, this, patchRedirect, false, 20706, new Class[] { View.class, Bundle.class }, Void.TYPE);
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    initTipView(view);
    this.loadingView = ((LoadingFlashView)view.findViewById(R.id.loading_view));
    this.refreshView = ((PullToRefreshListView)view.findViewById(R.id.refresh_list));
    this.listView = this.refreshView.getRefreshableView();
    this.tipController = new PullRefreshSpacer(view.getContext());
    // Added before setAdapter, which ListView on older Android versions requires for header views.
    this.listView.addHeaderView(this.tipController.getSpacer());
    this.refreshView.setOnViewScrollListener(this);
    this.listHeaderView = ViewInflater.inflate2(this.listView, R.layout.load_more_footer);
    this.loadMoreView = new LoadMoreFooterHolder(this, this.listHeaderView.findViewById(R.id.load_more));
    // The footer starts hidden until a load callback or the scroll listener gives it a state.
    this.loadMoreView.hide();
    this.adapter = createAdapter();
    this.wrapperAdapter = new WrapperAdapter(this.adapter, null, null);
    this.wrapperAdapter.addFooterView(this.listHeaderView);
    this.listView.setAdapter(this.wrapperAdapter);
    this.pageList = createPageList();
    // Registered before onFinish below, so the first load's callbacks reach this fragment.
    this.pageList.addListener(this);
    this.listView.setOnScrollListener(new LoadMoreScrollListener(this));
    if (isPullToRefreshEnabled())
    {
      this.refreshView.setOnRefreshListener(new PullRefreshListener(this));
    }
    else
    {
      this.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    if (this.autoLoad)
      onFinish();
  }
}
