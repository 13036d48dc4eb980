package com.ss.android.article.lite;

import com.ss.android.article.base.app.AppConfigFlags;
import com.ss.android.newmedia.ConfirmWelcomeType;

/**
 * The article app's custom configuration: builds the one AppConfigFlags (push and welcome switches,
 * read from its static fields by the push, splash and settings code). The splash asks for the welcome
 * confirmation on a full screen; push may be switched off in the settings, where the notify switch
 * shows; night mode, downloads and the red badge are on; debug, test mode and third-party push
 * channels are off.
 */
public class ArticleCustomConfig {

    public static void init() {
        new AppConfigFlags(
                false,  // autoConfirm
                false,  // test mode
                true,   // push may be shut off
                true,   // push
                false,  // share panel restricted
                false,  // blurry sort
                ConfirmWelcomeType.FULL_SCREEN_WELCOME,
                true,   // confirm welcome
                null,   // no shut-push type of its own
                true,   // badge
                true,   // settings notify switch shown
                false,  // banner picture
                false,  // xiaomi push
                false,  // unbind on disabled push / welcome check box
                false,  // clear canceled push
                false,  // jpush
                true,   // download
                false,  // shield alert
                true,   // location toggle on the main screen
                true,   // night mode
                false,  // offline / kill on settings notify
                false,  // network confirm / show settings
                true,   // welcome
                false,  // tips
                false,  // debug
                false,  // alert
                false,  // badge settings
                false); // flag
    }
}
