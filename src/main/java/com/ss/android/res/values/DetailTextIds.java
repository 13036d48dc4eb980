/*
 * Despite the class name, the ids come from two resource types. Most are R.string, but
 * ad_download_finished, ad_download_paused, ad_download_started, ad_downloading and
 * ad_install_progress read R.drawable.
 */
package com.ss.android.res.values;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class DetailTextIds {
    public static final int ad_action_button = com.ss.android.article.base.R.string.ad_action_button;
    public static final int ad_action_button_with_name = com.ss.android.article.base.R.string.ad_action_button_with_name;
    public static final int ad_custom_button_with_name = com.ss.android.article.base.R.string.ad_custom_button_with_name;
    public static final int ad_default_button_with_name = com.ss.android.article.base.R.string.ad_default_button_with_name;
    public static final int ad_download_app_name = com.ss.android.article.base.R.string.ad_download_app_name;
    public static final int ad_download_button = com.ss.android.article.base.R.string.ad_download_button;
    /**
     * A drawable id, not a string: load it as a drawable or image resource, since getString with
     * it throws Resources.NotFoundException.
     */
    public static final int ad_download_finished = com.ss.android.article.base.R.drawable.ad_download_finished;
    /**
     * ad_download_hint is a string id even though it sits among the drawable download states.
     */
    public static final int ad_download_hint = com.ss.android.article.base.R.string.ad_download_hint;
    public static final int ad_download_paused = com.ss.android.article.base.R.drawable.ad_download_paused;
    public static final int ad_download_started = com.ss.android.article.base.R.drawable.ad_download_started;
    public static final int ad_downloading = com.ss.android.article.base.R.drawable.ad_downloading;
    public static final int ad_form_button = com.ss.android.article.base.R.string.ad_form_button;
    public static final int ad_form_button_with_name = com.ss.android.article.base.R.string.ad_form_button_with_name;
    public static final int ad_install_progress = com.ss.android.article.base.R.drawable.ad_install_progress;
    /**
     * download_progress_percent is a string id, unlike the drawable ad_install_progress just above
     * it.
     */
    public static final int download_progress_percent = com.ss.android.article.base.R.string.download_progress_percent;
}
