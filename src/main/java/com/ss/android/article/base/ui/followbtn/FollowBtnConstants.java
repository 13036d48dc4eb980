/*
 * Groups style ids into two lists that FollowButton.updateProgressDrawable uses with
 * List.contains. An id in followStyleIds picks the selected progress drawable, an id in
 * unfollowStyleIds picks the unselected one, and the two annotations are kept only in source.
 */
package com.ss.android.article.base.ui.followbtn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * The two lists share no id, so a style matches at most one of them. An id in neither list leaves
 * the progress drawable unchanged.
 */
public class FollowBtnConstants {

    /**
     * 使用未选中态加载图的样式
     */
    public static final List<Integer> unfollowStyleIds = Arrays.asList(0, 1000, 100, 102);


    /**
     * 使用选中态加载图的样式
     */
    public static final List<Integer> followStyleIds = Arrays.asList(1, 2, 101, 2000, 103);

    /**
     * FollowButton 的模板类型
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowButtonTemplate{}

    /**
     * FollowButton 的样式类型
     *
     * @see FollowBtnConstants#followStyleIds
     * @see FollowBtnConstants#unfollowStyleIds
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowButtonStyle{}
}
