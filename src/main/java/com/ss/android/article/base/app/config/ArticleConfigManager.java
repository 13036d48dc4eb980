package com.ss.android.article.base.app.config;

/**
 * The feed's experiment group for the short-video card. Group 1 shows a card whose first video has
 * a layout style other than 1 as a single cell (HuoshanFeedPresenter.isSingleCellStyle); the
 * built-in group is 0, the horizontal card.
 */
public class ArticleConfigManager {
    private static final int EXPERIMENT_GROUP = 0;

    private static ArticleConfigManager instance;

    private ArticleConfigManager() {
    }

    public static synchronized ArticleConfigManager getInstance() {
        if (instance == null) {
            instance = new ArticleConfigManager();
        }
        return instance;
    }

    public int getExperimentGroup() {
        return EXPERIMENT_GROUP;
    }
}
