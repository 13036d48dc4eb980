package com.ss.android.article.base.app.account;

import android.os.Bundle;

/**
 * Arguments for the login screen: the title type and the source it is opened from, under the keys
 * AccountLoginActivity reads.
 */
public class AccountArgs {
    public static Bundle buildExtras(String titleType, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_title_type", titleType);
        bundle.putString("extra_source", source);
        return bundle;
    }
}
