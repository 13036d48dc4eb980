/*
 * Placeholder page for the type-two pager layout. createView inflates lockscreen_empty_cell_two
 * without attaching it and keeps the root and footer view. setListener and bind do nothing, so the
 * page never reflects a cell. getView returns null before createView.
 */
package com.ss.android.lockscreen.activity.lock.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.ResourceIds;
import com.ss.android.lockscreen.activity.lock.CellPagerAdapter;
import com.ss.android.lockscreen.activity.lock.cell.holder.CellHolder;

public class EmptyCellHolderTwo implements CellHolder<Object> {
	private View rootView;
	/**
	 * Public so callers can reach the footer; it is null until createView runs, or if the layout
	 * lacks the footer id.
	 */
	public View footerView;

	@Override public View getView() {
		return rootView;
	}

	@Override public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
			@NonNull Context attachedContext) {
		if(PatchProxy.isSupport(new Object[]{inflater, container, attachedContext}, this, patchRedirect, false, 17533, new Class[]{LayoutInflater.class, ViewGroup.class, Context.class}, View.class)){
			return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, attachedContext}, this, patchRedirect, false, 17533, new Class[]{LayoutInflater.class, ViewGroup.class, Context.class}, View.class);
		}else{
			// Passing false keeps the inflated view out of the container; adding it is left to the
			// caller of createView.
			rootView = inflater.inflate(ResourceIds.LayoutIds.lockscreen_empty_cell_two, container, false);
			footerView = rootView.findViewById(ResourceIds.ResId.footer);
		}
		return rootView;
	}

	@Override public void setListener(CellPagerAdapter.CellClickListener listener) {
		//DO NOTHING!
	}

	@Override public void bind(Object cell, int index) {
		//DO NOTHING!
	}

	public static ChangeQuickRedirect patchRedirect;
}
