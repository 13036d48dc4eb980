package com.bytedance.article.base.depend;

/**
 * The article module's depend manager, loaded beside the topic module when the depend modules
 * load (BaseApplication.loadDependModules). The article module is part of this app, so there is no
 * implementation to look up by name and loading has nothing to do.
 */
public class ArticleDependManager {
    private static final ArticleDependManager INSTANCE = new ArticleDependManager();

    public static ArticleDependManager getInstance() {
        return INSTANCE;
    }

    public void loadImpl() {
    }
}
