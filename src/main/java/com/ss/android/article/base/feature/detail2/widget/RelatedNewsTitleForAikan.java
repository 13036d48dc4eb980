/*
 * Header view that inflates a layout holding one title TextView and lets callers set its text and
 * choose its size from the Defaults.defaultValues table. Every constructor runs initView, which
 * starts the title at entry 0 of that table.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.AppResources;
import com.ss.android.resource.base.ResLayout;

public class RelatedNewsTitleForAikan extends RelativeLayout {
    private TextView titleView;
    private Context context;

    public RelatedNewsTitleForAikan(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RelatedNewsTitleForAikan(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RelatedNewsTitleForAikan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RelatedNewsTitleForAikan(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), ResLayout.related_news_title_for_aikan, this);
        titleView = (TextView) findViewById(AppResources.Id.related_news_title_text);
        titleView.setTextSize(Defaults.defaultValues[0]);
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the earlier title stays.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    public void setTextSize(int size) {
        // Sizes outside 0 to 3 fall back to entry 0. For example, 2 uses entry 2, while 5 or -1
        // uses entry 0.
        int index = size < 0 || size > 3 ? 0 : size;
        titleView.setTextSize(Defaults.defaultValues[index]);
    }
}
