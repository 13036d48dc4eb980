package com.ss.android.article.base.app.config;

/**
 * Display settings of the short-video (huoshan) cells. Like the fixed getters of AppSettings
 * (getShortVideoDensityControl, getHuoShanVideoIndexForSwipeGuide), the values are the app's
 * built-in ones.
 */
public class ServiceLocator {
    /** Mode 1: cells with cell_ctrls inflate their title/count views (VideoCellHolder). */
    private static final int DISPLAY_MODE = 1;
    /** Cover height per width when a card gives no cover ratio: huoshan_item_height / huoshan_item_width (180dp / 110dp). */
    private static final float HEIGHT_RATIO = 180f / 110f;

    private static ServiceLocator instance;

    private ServiceLocator() {
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public int getDisplayMode() {
        return DISPLAY_MODE;
    }

    public float getHeightRatio() {
        return HEIGHT_RATIO;
    }
}
