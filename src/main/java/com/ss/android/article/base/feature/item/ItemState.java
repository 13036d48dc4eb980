/*
 * Mutable holder of shared context handed to ItemView.bindState and updateState. It carries the
 * Context, handler, presenter and helper objects, layout numbers such as span and column counts,
 * the current item id and tag, the ItemCallback and the CellRef list.
 */
package com.ss.android.article.base.feature.item;

import android.content.Context;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.detail.presenter.DetailActionPresenter;
import com.ss.android.article.base.feature.impression.ImpressionCache;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.newmedia.listener.ToastDialog;

import java.util.HashMap;
import java.util.List;

public class ItemState {

    public Context context;
    public WeakHandler collection;
    public DiggBuryController imageLoader;
    public NetworkStateMonitor viewHelper;
    public DetailActionPresenter presenter;
    public ArticleShareHelper impressionHelper;
    public AnimationImageView2 popup;
    /**
     * extras is final and created here, so it is never null and callers can store keyed values
     * without a check; only the reference is fixed, and its contents change freely.
     */
    public final HashMap<String, Object> extras = new HashMap<String, Object>();
    
    public ImpressionCache adHelper;
    public int spanCount;
    
    public int columnCount;
    public int viewType;
    public long itemId;
    public String tag;
    
    public ItemCallback callback;
    public List<CellRef> items;
    public ToastDialog dataSource;
    
    public ItemState() {}
}
