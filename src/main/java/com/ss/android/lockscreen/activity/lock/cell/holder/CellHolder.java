/*
 * Contract for a holder of cells of type T: createView builds its view from the inflater and
 * parent, bind fills it with a cell and its position, and setListener supplies the pager's click
 * listener.
 */
package com.ss.android.lockscreen.activity.lock.cell.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.lockscreen.activity.lock.CellPagerAdapter;

public interface CellHolder<T> {

    void setListener(CellPagerAdapter.CellClickListener listener);

    View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                    @NonNull Context context);

    View getView();

    void bind(T cell, int position);
}
