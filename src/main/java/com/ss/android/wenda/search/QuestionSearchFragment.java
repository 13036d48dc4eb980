/*
 * Shows a single-line query box and, when the keyboard's search action fires, sends the trimmed
 * query to the app's search activity with a source tag of "wenda". onCreateView must run before
 * any editor action, since it creates the EditText that onEditorAction reads.
 */
package com.ss.android.wenda.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page of QuestionSearchActivity: a query box whose search runs on the app's search screen,
 * from the Q&amp;A source ("wenda"). Views are built in code.
 */
public class QuestionSearchFragment extends Fragment implements TextView.OnEditorActionListener {
    private EditText queryInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        queryInput = new EditText(getActivity());
        queryInput.setSingleLine(true);
        queryInput.setHint(com.ss.android.wenda.R.string.question_search_hint);
        // Gives the soft keyboard a search key; pressing it calls onEditorAction through the
        // listener set below.
        queryInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryInput.setOnEditorActionListener(this);
        root.addView(queryInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action is handled the same way, since actionId and event are never checked.
        // Trimming makes a query of only spaces count as empty.
        String query = queryInput.getText().toString().trim();
        // Returning false on an empty query or a detached fragment starts nothing and leaves the
        // action to default handling; getActivity() is null once the fragment is detached.
        if (TextUtils.isEmpty(query) || getActivity() == null) {
            return false;
        }
        Intent intent = new Intent();
        // The target is named by a class-name string, so this code has no compile-time link to
        // that activity.
        intent.setClassName(getActivity(), "com.ss.android.article.base.feature.search.SearchActivity");
        intent.putExtra("keyword", query);
        intent.putExtra("from", "wenda");
        startActivity(intent);
        return true;
    }
}
