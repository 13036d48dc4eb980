/*
 * Puts a ReactHelper's root view inside a support fragment and passes the fragment's lifecycle on
 * to it. The fragment is the helper's ReactHost: it gives the host activity, the bundle URL from
 * its arguments, and going back through the activity's back press. The helper is created in
 * onCreateView, and the resume, pause and view-teardown calls reach it only after that.
 */
package com.ss.android.reactnative.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.reactnative.ReactDependImpl;

/**
 * A bundle's screen inside another page (the arguments are ReactDependImpl's extras); it shows the
 * ReactHelper's root view.
 */
public class ReactFragment extends Fragment implements ReactHelper.ReactHost {
    /**
     * Null until onCreateView runs, which is why each lifecycle method checks it first.
     */
    private ReactHelper reactHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactHelper = new ReactHelper(this);
        View rootView = reactHelper.getReactRootView();
        // The helper returns null while getActivity() is null, so an empty FrameLayout still gives
        // the fragment a view.
        return rootView != null ? rootView : new FrameLayout(inflater.getContext());
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public String getUrl() {
        Bundle arguments = getArguments();
        // Null when the fragment was created without arguments or the key is absent.
        return arguments == null ? null : arguments.getString(ReactDependImpl.EXTRA_REACT_NATIVE_BUNDLE_SOURCE_URL);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactHelper != null) {
            reactHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactHelper != null) {
            reactHelper.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (reactHelper != null) {
            // Tied to view teardown rather than onDestroy, so the root view is detached from its
            // parent each time the view goes; the next onCreateView builds a fresh helper.
            reactHelper.onDestroy();
        }
    }
}
