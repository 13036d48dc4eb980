package com.ss.android.article.base.feature.main;

/**
 * A feed page in the category pager. The adapter calls the primary callbacks with the argument 2.
 */
public interface CategoryPage {

    void refreshData();

    boolean canSwipe();

    boolean hasMore();

    int getScrollOffset();

    String getCategoryName();

    boolean isLoading();

    /**
     * 通知页面被选中
     */
    void notifyBecamePrimary(int startTo);

    /**
     * 通知页面取消选中
     */
    void notifyResignPrimary(int reason);

    /**
     * Starts a refresh; 1 = tab click, 2 = refresh button, 4 = back-press refresh, others = tab refresh.
     */
    void notifyStateChanged(int state);

    /** The main screen resumed. */
    void onMainResume();

    int getFirstVisiblePosition();

    boolean hasError();
}
