/*
 * Maps a URI to a React Native bundle registered in BundleManager. A ready bundle becomes either a
 * ReactFragment class with arguments or an intent for TTReactActivity. A bundle that is not ready
 * yet gets a load request and a null result, so the caller must fall back or ask again later. The
 * static readers decode the same extra keys on the receiving side, so the keys written here and
 * read there must stay in step.
 */
package com.ss.android.reactnative;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.ss.android.article.common.depend.ReactDepend;
import com.ss.android.reactnative.activity.ReactFragment;
import com.ss.android.reactnative.activity.TTReactActivity;
import com.ss.android.reactnative.bundle.BundleInfo;

import java.util.Collections;
import java.util.Map;

public class ReactDependImpl implements ReactDepend {
    /**
     * These keys are written by getFragmentInfo and getIntent and read by the static getters and
     * TTReactActivity, so renaming one breaks the other side; the version is stored as an int.
     */
    public static final String EXTRA_REACT_NATIVE_BUNDLE_VERSION = "extra_react_native_bundle_version";
    public static final String EXTRA_REACT_NATIVE_BUNDLE_NEED_BACK_BUTTON = "extra_react_native_bundle_need_toolbar";
    public static final String EXTRA_REACT_NATIVE_BUNDLE_SOURCE_URL = "extra_react_native_bundle_source_url";
    public static final String EXTRA_REACT_NATIVE_BUNDLE_CHANNEL_NAME = "extra_react_native_bundle_name";

    public static String getCHannelName(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_REACT_NATIVE_BUNDLE_CHANNEL_NAME);
    }

    public static String getOriginUrl(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_REACT_NATIVE_BUNDLE_SOURCE_URL);
    }

    /**
     * Finds the bundle again from the source URL stored in the intent and returns its extras map
     * as it is. A null intent, a failed lookup, or any exception thrown while parsing or finding
     * gives an immutable empty map.
     */
    public static Map<String, String> getExtra(Intent intent) {
        if (intent == null) {
            return Collections.emptyMap();
        }
        String originUrl = getOriginUrl(intent);
        try {
            BundleInfo bundle = BundleManager.getInstance().findBundle(Uri.parse(originUrl));
            if (bundle != null) {
                return bundle.extras;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyMap();
    }

    /**
     * True makes TTReactActivity skip its custom back button; with no intent or no extra the
     * result is false, so the button is shown.
     */
    public static boolean isHideBackBtn(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra(EXTRA_REACT_NATIVE_BUNDLE_NEED_BACK_BUTTON, false);
        }
        return false;
    }

    @Override
    public Pair<Class<?>, Bundle> getFragmentInfo(Context context, Uri uri) {
        Pair<Class<?>, Bundle> pair = null;
        BundleInfo bundle = BundleManager.getInstance().findBundle(uri);
        if (bundle != null) {
            if (BundleManager.getInstance().isBundleReady(bundle.name)) {
                Bundle args = new Bundle();
                args.putString(EXTRA_REACT_NATIVE_BUNDLE_CHANNEL_NAME, bundle.name);
                args.putInt(EXTRA_REACT_NATIVE_BUNDLE_VERSION, bundle.version);
                args.putBoolean(EXTRA_REACT_NATIVE_BUNDLE_NEED_BACK_BUTTON, bundle.isNeedToolbar());
                args.putString(EXTRA_REACT_NATIVE_BUNDLE_SOURCE_URL, uri.toString());
                pair = new Pair<Class<?>, Bundle>(ReactFragment.class, args);
            } else {
                BundleManager.getInstance().loadBundle(bundle);
            }
        }
        return pair;
    }

    @Override
    public Intent getIntent(Context context, Uri uri) {
        Intent intent = null;
        BundleInfo bundle = BundleManager.getInstance().findBundle(uri);
        if (bundle != null) {
            String bundleName = bundle.name;
            if (BundleManager.getInstance().isBundleReady(bundleName)) {
                intent = new Intent(context, TTReactActivity.class);
                intent.putExtra(EXTRA_REACT_NATIVE_BUNDLE_CHANNEL_NAME, bundleName);
                intent.putExtra(EXTRA_REACT_NATIVE_BUNDLE_VERSION, bundle.version);
                intent.putExtra(EXTRA_REACT_NATIVE_BUNDLE_NEED_BACK_BUTTON, bundle.isNeedToolbar());
                intent.putExtra(EXTRA_REACT_NATIVE_BUNDLE_SOURCE_URL, uri.toString());
            } else {
                BundleManager.getInstance().loadBundle(bundle);
            }
        }
        return intent;
    }

    @Override
    public String getWebUrl(Uri uri) {
        // No readiness check here: any matching bundle yields its web URL, otherwise null.
        BundleInfo bundle = BundleManager.getInstance().findBundle(uri);
        return bundle != null ? bundle.webUrl : null;
    }
}
