/*
 * Three shared ArticleAppData instances, each made once from a fixed name string, so code using
 * these fields shares one object per name.
 */
package com.ss.android.article.base.feature.minemenu;

import com.ss.android.common.event.callback.ArticleAppData;

public class Callbacks {
    public static final ArticleAppData ugcPostDeleteCallback = new ArticleAppData("UGC_POST_DELETE_CALLBACK");
    public static final ArticleAppData commentRepostDeleteCallback = new ArticleAppData("COMMENT_REPOST_DELETE_CALLBACK");
    public static final ArticleAppData forwardNumIncreasedCallback = new ArticleAppData("forward_num_increased_callback");
}
