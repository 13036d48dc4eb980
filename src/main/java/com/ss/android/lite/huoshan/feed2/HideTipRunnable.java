package com.ss.android.lite.huoshan.feed2;

/**
 * Posted on the fragment's handler to hide the refresh tip after its delay; removed whenever a
 * newer tip takes over.
 */
class HideTipRunnable implements Runnable {
    private final BaseStaggeredFeedFragment fragment;

    HideTipRunnable(BaseStaggeredFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideTip();
    }
}
