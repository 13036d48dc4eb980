/*
 * Gives the permission guide's code named access to its layout, the two step drawables and the ids
 * of its views. Each field holds one value from the article-base R class.
 */
package com.ss.android.lockscreen;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class GuideResources {
    /**
     * One drawable for each guide step, matching by name the stepOneImage and stepTwoImage ids in
     * ViewIds.
     */
    public static final class DrawableIds {
        public static final int stepOneGuide = com.ss.android.article.base.R.drawable.step_one_guide;
        public static final int stepTwoGuide = com.ss.android.article.base.R.drawable.step_two_guide;
    }

    public static final class LayoutIds {
        public static final int permissionGuide = com.ss.android.article.base.R.layout.permission_guide;
    }

    /**
     * View ids for the close view, the confirm button, and the image and text of each of the two
     * steps, all read from R.id.
     */
    public static final class ViewIds {
        public static final int closeView = com.ss.android.article.base.R.id.close_view;
        public static final int confirmButton = com.ss.android.article.base.R.id.confirm_button;
        public static final int stepOneImage = com.ss.android.article.base.R.id.step_one_image;
        public static final int stepOneText = com.ss.android.article.base.R.id.step_one_text;
        public static final int stepTwoImage = com.ss.android.article.base.R.id.step_two_image;
        public static final int stepTwoText = com.ss.android.article.base.R.id.step_two_text;
    }
}
