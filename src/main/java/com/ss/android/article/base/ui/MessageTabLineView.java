/*
 * Draws a horizontal strip divided into tabCount equal slots. The whole strip is filled with the
 * normal colour, except for a bar lineWidth pixels wide, centred in the slot whose left edge sits
 * at location × the view width, which uses the selected colour. init reads the tab count, both
 * colours and the bar width from XML attributes. onMeasure derives the slot width from the
 * measured width, so a layout pass must come before onDraw gives a meaningful picture. setLocation
 * stores the position and asks for a redraw from whichever thread calls it.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ArticleAppData;

public class MessageTabLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    int tabCount = 1;
    private Resources resources;

    private int selectedColorRes = ArticleAppData.Color2.accent;
    private int normalColorRes = ArticleAppData.Color2.tabLineNormal;
    /**
     * Width in pixels of the selected bar inside its slot; it is 0 when the attribute is absent.
     */
    private int lineWidth;
    private Paint normalPaint;

    private Paint selectedPaint;

    private int viewWidth;

    private int viewHeight;

    /**
     * Width of one tab slot in pixels, recomputed on every measure pass.
     */
    private int itemWidth;

    /**
     * Fraction of viewWidth at which the selected slot starts; it stays 0 until setLocation is
     * called.
     */
    private float location;

    public MessageTabLineView(Context context) {
        this(context, null);
    }

    public MessageTabLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTabLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // When PatchProxy.isSupport reports a redirect for this method id, the call is routed to
        // accessDispatch and the body below is skipped; the same guard opens each method of this
        // class.
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 12537, new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 12537, new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
            return;
        }
        this.context = context;
        resources = this.context.getResources();

        // Without attrs, tabCount stays 1, lineWidth stays 0 and both colour ids keep their
        // default colour resources for the getColor calls below.
        if (attrs != null) {
            // Defaults passed here repeat the field initialisers, so a missing attribute behaves
            // like a null attrs. The TypedArray is recycled as soon as the values are read.
            TypedArray a = this.context.obtainStyledAttributes(attrs, ArticleAppData.Styleable.messageTabLineView, defStyleAttr, 0);
            tabCount = a.getInt(ArticleAppData.Styleable.messageTabLineViewTabCount, 1);
            selectedColorRes = a.getResourceId(ArticleAppData.Styleable.messageTabLineViewSelectedColor, ArticleAppData.Color2.accent);
            normalColorRes = a.getResourceId(ArticleAppData.Styleable.messageTabLineViewNormalColor, ArticleAppData.Color2.tabLineNormal);
            lineWidth = a.getDimensionPixelSize(ArticleAppData.Styleable.messageTabLineViewLineWidth, 0);
            a.recycle();
        }

        // Colours are resolved once here, so the paints do not follow later changes to the colour
        // ids or the resources.
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(resources.getColor(normalColorRes));

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(resources.getColor(selectedColorRes));
    }

    public void setViewPager(ViewPager viewPager) {
        if (PatchProxy.isSupport(new Object[]{viewPager}, this, changeQuickRedirect, false, 12542, new Class[]{ViewPager.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{viewPager}, this, changeQuickRedirect, false, 12542, new Class[]{ViewPager.class}, void.class);
            return;
        }
        // Each call adds one more listener; nothing here removes a listener added earlier.
        viewPager.addOnPageChangeListener(new MessageTabPageListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 12540, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 12540, new Class[]{Canvas.class}, void.class);
            return;
        }
        // Example: with viewWidth 300, tabCount 3, lineWidth 40 and location 0.5, the slot spans x
        // 150 to 250 and padding is (100 - 40) / 2 = 30. The bar therefore covers x 180 to 220.
        int startX = (int) (viewWidth * location);
        int endX = startX + itemWidth;
        int padding = (endX - startX - lineWidth) / 2;
        // The three rectangles tile the full width: normal colour left of the bar, the bar itself,
        // then normal colour to the right edge.
        canvas.drawRect(0, 0, startX + padding, viewHeight, normalPaint);
        canvas.drawRect(startX + padding, 0, endX - padding, viewHeight, selectedPaint);
        canvas.drawRect(endX - padding, 0, viewWidth, viewHeight, normalPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 12539, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 12539, new Class[]{int.class, int.class}, void.class);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        // This is integer division: 301 px with 3 tabs gives 100 px slots, leaving one pixel
        // outside every slot.
        itemWidth = viewWidth / tabCount;
    }

    public void setLocation(float pos) {
        if (PatchProxy.isSupport(new Object[]{new Float(pos)}, this, changeQuickRedirect, false, 12538, new Class[]{float.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Float(pos)}, this, changeQuickRedirect, false, 12538, new Class[]{float.class}, void.class);
            return;
        }
        location = pos;
        // invalidate may only run on the UI thread, so calls from other threads go through
        // postInvalidate, which queues the redraw.
        if (Thread.currentThread() == context.getMainLooper().getThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
