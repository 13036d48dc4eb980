/*
 * Plain mutable bundle of a flag, title, index and a strong Activity reference, all starting at
 * defaults.
 */
package com.ss.android.ugc.detail.data;

import android.app.Activity;

public class ViewState {

    public boolean flag;
    public String title;
    public int index;
    public Activity activity;

}
