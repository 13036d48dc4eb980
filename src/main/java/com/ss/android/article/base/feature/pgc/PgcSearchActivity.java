package com.ss.android.article.base.feature.pgc;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.subscribe.activity.PgcSearchFragment;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.res.values.IdRes2;
import com.ss.android.res.values.IntegerRes;

/**
 * Search screen for media accounts (started by class name from the subscription screens). It
 * hosts the fragment that createFragment gives; subclasses such as CategorySearchActivity swap it.
 */
public class PgcSearchActivity extends SwipeBackActivity {
    /** The "extra_params" extra: JSON that subclasses log with their enter event. */
    protected String extraParams;

    public Fragment createFragment() {
        return new PgcSearchFragment();
    }

    @Override
    public int getLayout() {
        return IntegerRes.activitySearch;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            extraParams = intent.getStringExtra("extra_params");
        }
        hideTitleBar();
        Fragment fragment = createFragment();
        if (intent != null && intent.getExtras() != null) {
            fragment.setArguments(intent.getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(IdRes2.searchFragmentContainer, fragment, "search_fragment").commit();
    }
}
