/*
 * Contract an item view uses to reach its owning list. It covers whether the list is enabled, its
 * item count, title and display mode, and removing or updating a CellRef. It also has several bind
 * variants that fill a View for a position, optionally with a count, a Bundle or extra action
 * objects.
 */
package com.ss.android.article.base.feature.item;

import android.os.Bundle;
import android.view.View;

import com.ss.android.article.base.feature.model.CellRef;

public interface ItemCallback {
    
    public boolean isEnabled();
    
    public int getCount();
    
    public String getTitle();
    
    /** The list's display mode; the holders treat 1 as the video list. */
    public int getDisplayMode();
    
    public void removeItem(CellRef ref);
    
    public boolean canUpdateItem(int pos, CellRef item);
    
    public void updateItem(int position, CellRef item, boolean force);
    
    public void bindView(int position, View view);
    
    public void bindViewWithPosition(int fromPos, View view, int count);
    
    public void bindViewWithExtras(int position, View view, Bundle options);
    
    public void bindViewAction(int position, View view, Object ... actions);
    
    @Deprecated
    public void bindViewVarargs(int position, View view, Object ... params);
}
