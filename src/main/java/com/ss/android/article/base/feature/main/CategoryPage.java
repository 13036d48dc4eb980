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
    void onSetAsPrimaryPage(int startTo);

    /**
     * 通知页面取消选中
     */
    void onUnsetAsPrimaryPage(int k);

    void notifyStateChanged(int state);
}
