/*
 * Bar with a next-answer label and an all-answers label separated by a divider, inflated from a
 * layout in every constructor. bindPage fills both labels from a next-page record and wires their
 * clicks. A page with a next answer gets a listener that opens its link, while one without gets a
 * disabled color and a listener that shows a toast. refreshColors reapplies the color resources to
 * every part.
 */
package com.ss.android.wenda.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.WendaNextPage;

/**
 * 下一个回答的View
 */
public class NextAnswerView extends RelativeLayout
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView allAnswerText;
    private View divider;
    private TextView nextAnswerText;

    public NextAnswerView(Context context)
    {
        super(context);
        initView();
    }

    public NextAnswerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public NextAnswerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public NextAnswerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23960, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23960, new Class[0], Void.TYPE);
            return;
        }
        // Inflates into this layout itself, so the child views found below live inside it and
        // exist before refreshColors or bindPage runs.
        LayoutInflater.from(getContext()).inflate(com.ss.android.ugc.R.layout.next_answer_view, this);
        this.nextAnswerText = ((TextView)findViewById(com.ss.android.ugc.R.id.next_answer_text));
        this.allAnswerText = ((TextView)findViewById(com.ss.android.ugc.R.id.all_answer_text));
        this.divider = findViewById(com.ss.android.ugc.R.id.divider);
        // Only the background is set here; the text and divider colors come from the layout until
        // refreshColors runs.
        setBackgroundColor(getResources().getColor(com.ss.android.ugc.R.color.next_answer_background));
    }

    /**
     * Sets both labels back to the same selector, so a disabled color from bindPage is replaced if
     * this runs after binding.
     */
    public void refreshColors()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23962, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23962, new Class[0], Void.TYPE);
            return;
        }
        Resources resources = getResources();
        this.nextAnswerText.setTextColor(resources.getColorStateList(com.ss.android.ugc.R.color.next_answer_text_selector));
        this.allAnswerText.setTextColor(resources.getColorStateList(com.ss.android.ugc.R.color.next_answer_text_selector));
        this.divider.setBackgroundColor(resources.getColor(com.ss.android.ugc.R.color.next_answer_divider));
        setBackgroundColor(resources.getColor(com.ss.android.ugc.R.color.next_answer_background));
    }

    public void bindPage(WendaNextPage nextPage, View.OnClickListener allAnswersListener)
    {
        if (PatchProxy.isSupport(new Object[] { nextPage, allAnswersListener }, this, changeQuickRedirect, false, 23961, new Class[] { WendaNextPage.class, View.OnClickListener.class }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] { nextPage, allAnswersListener }, this, changeQuickRedirect, false, 23961, new Class[] { WendaNextPage.class, View.OnClickListener.class }, Void.TYPE);
            return;
        }
        // A null page changes nothing, leaving any earlier texts and listeners in place.
        if (nextPage == null)
            return;
        if (nextPage.has_next)
        {
            // With a next answer, the listener opens the page's link and the text color is left as
            // it was.
            this.nextAnswerText.setOnClickListener(new NextAnswerClickListener(this, nextPage));
        }
        else
        {
            // Without a next answer, the label takes the disabled color and clicks show a
            // no-more-answers toast instead.
            this.nextAnswerText.setTextColor(getResources().getColor(com.ss.android.ugc.R.color.next_answer_disabled_text));
            this.nextAnswerText.setOnClickListener(new NoMoreAnswerClickListener(this));
        }
        this.nextAnswerText.setText(nextPage.next_answer_text);
        // The all-answers text and listener are set for every non-null page, whether or not a next
        // answer exists.
        this.allAnswerText.setText(nextPage.all_answer_text);
        this.allAnswerText.setOnClickListener(allAnswersListener);
    }

}
