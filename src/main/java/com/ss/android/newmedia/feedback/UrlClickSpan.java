package com.ss.android.newmedia.feedback;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ss.android.newmedia.util.AppUtil;

/**
 * A link inside a feedback reply: a tap opens its url through the app's url rules.
 */
public class UrlClickSpan extends ClickableSpan {
    private final String url;

    public UrlClickSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        if (widget != null && url != null) {
            AppUtil.openUrl(widget.getContext(), url);
        }
    }
}
