package com.ss.android.res;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailResources {
    public static final class DetailTextIds {
        public static final int favorLoginTip = com.ss.android.article.base.R.string.favor_login_tip;
    }

    public static final class ResColor {
        public static final int detailBackground = com.ss.android.article.base.R.color.detail_background;
    }

    public static final class ResLayout {
        public static final int detailFooter = com.ss.android.article.base.R.layout.detail_video_footer;
        public static final int detailHeader = com.ss.android.article.base.R.layout.detail_header;
        public static final int detailSubHeader = com.ss.android.article.base.R.layout.detail_sub_header;
    }
}
