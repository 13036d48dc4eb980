/*
 * Contract for a recyclable feed item view. It covers creating its View, reporting position, view
 * type and which CellRef it holds, taking the shared ItemState, and toggling header, footer,
 * visibility, loading and refresh state. Its getPosition is the key ItemUtils.sortItems orders by.
 */
package com.ss.android.article.base.feature.item;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.image.loader.LoadImagePolicy;

public interface ItemView extends ImageRecyclable {

    public View createView(int inflateId, View layout, ViewGroup root, boolean autoAttach, boolean onlyCreate);

    public int getPosition();

    public int indexOfItem(CellRef cellRef);

    public int getViewType();

    public boolean hasItem(CellRef cellRef);

    public void bindState(ItemState state);
    
    public void updateState(ItemState state);

    public void setHeaderView(View view);
    
    public void setFooterView(View view);

    public void setVisible(boolean visible);

    public void setEnabledFlag(boolean enabled);

    public void setImagePolicy(LoadImagePolicy policy);

    public void setLoading(boolean setAnimation);

    public void refresh();

    public void setRefreshing(boolean refreshing);

    public void setOnItemClickListener(View.OnClickListener listener);

}
