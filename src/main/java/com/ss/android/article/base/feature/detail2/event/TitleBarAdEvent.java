/*
 * Carries a page type, an optional ArticleDetail and an int value. The two shorter constructors
 * chain to the full one, filling the missing part with null or 0.
 */
package com.ss.android.article.base.feature.detail2.event;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TitleBarAdEvent{

    /**
     * 页面类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TITLE_BAR_PAGE_TYPE{}

   /**
    * TITLE_BAR_PAGE_TYPE has source retention, so it marks the field only in source and leaves
    * nothing at runtime.
    */
   @TITLE_BAR_PAGE_TYPE public int type;


    /**
     * EventID
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TITLE_BAR_EVENT_ID{}


    public ArticleDetail data;
    public int value;

    public TitleBarAdEvent(int type, int value){
        this(type, null, value);
    }

    public TitleBarAdEvent(int type, ArticleDetail data){
        this(type, data, 0);
    }

    public TitleBarAdEvent(int type, ArticleDetail data, int value){
        this.type = type;
        this.data = data;
        this.value = value;
    }

}
