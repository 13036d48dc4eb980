/*
 * Draws a rounded badge that holds a short text: a count from setNumber or a three-character
 * string from setDrawText. The badge width is chosen from the text's length and its first
 * character, and the height is fixed at 18 dp. The tag type (3, 4 or -1) selects the colours, and
 * type -1 adds a border ring drawn in the 1 dp padding around the pill. Each text setter runs the
 * same sequence. updateTextMetrics first recomputes the rectangles and the text origin.
 * requestLayout then lets onMeasure pick up the new size. Finally updateColors refreshes the
 * paints and triggers onDraw.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ArticleAppData;

public class MineTagView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * While this is empty, updateTextMetrics keeps the old geometry and onDraw draws nothing.
     */
    String text = "";
    Context context;
    Resources resources;
    /**
     * Stays null until updateTextMetrics first runs with non-empty text; onDraw never reaches it
     * before then because of its empty-text check.
     */
    public RectF tagRect;
    int borderColor;
    /**
     * Margin in pixels on every side of the pill. Only setTagType(-1) assigns it, setting it to 1
     * dp; any other type leaves it unchanged.
     */
    int padding;
    public float baseHeight = 0;
    public float baseWidth = 0;
    public float cornerRadius = 0;
    public float height18 = 0;
    public float height28 = 0;
    public float height32 = 0;
    public float width32 = 0;
    public float textSize;//万能是12sp
    public float unusedOffset = 0;
    public float textX = 0;
    public float textY = 0;
    int normalBgColorRes = ArticleAppData.Color2.accent;//普通状态背景色
    int tagTypeThreeColorRes = ArticleAppData.Color2.tagText;//普通状态文字
    int borderColorRes = ArticleAppData.Color2.tagTextNight;
    int textColorRes = ArticleAppData.Color2.tagBorderNight;
    int tagType;
    public int backgroundColor = 0;
    public int textColor = 0;
    Paint tagPaint;
    Paint textPaint;
    /**
     * Used only for tag type -1: tagRect grown by padding on every side, filled with borderColor
     * behind the pill.
     */
    RectF borderRect = new RectF();

    public MineTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Accepts only the three types that setTagType and updateColors handle.
     */
    private boolean isValidTagType(int tagType) {
        return tagType == 4 || tagType == 3|| tagType == -1;
    }

    public void updateTextMetrics(){
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,12545,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,12545,new Class[0],void.class);
            return;
        }
        if(TextUtils.isEmpty(text))
            return;
        // Width table. Text starting with a digit gets 18 dp for one character (a circle, given
        // the 18 dp height), 28 dp for two characters and 32 dp for more, so "99+" is 32 dp wide.
        // Other text is 32 dp wide only at length 3, and any other length gives width 0.
        boolean firstNum = Character.isDigit(text.charAt(0));
        int length = text.length();
        if(firstNum){
            switch(length){
                case 1:
                    baseWidth = height18;
                    break;
                case 2:
                    baseWidth = height28;
                    break;
                default:
                    baseWidth = height32;
                    break;
            }
        }else if((length == 3)){
            baseWidth = width32;
        }else{
            baseWidth = 0;
        }
        baseHeight = height18;
        // A radius of half the height turns the short ends into semicircles.
        cornerRadius = baseHeight / 2;
        // The pill is shifted by padding so that the border ring of type -1 fits inside the
        // measured size.
        tagRect = new RectF(padding, padding, baseWidth + padding, baseHeight + padding);
        if(tagType == -1){
            borderRect.set(tagRect);
            borderRect.inset(-padding,-padding);
        }
        // Text is aligned to CENTER, so textX is the horizontal middle. textY is the baseline that
        // centres the glyphs vertically, using the fact that ascent is negative. Example: height
        // 36, padding 0, ascent -22 and descent 6 give textY = 18 - (-16) / 2 = 26.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textX = ((baseWidth + padding * 2)) / 2;
        //文字垂直居中
        textY = (((baseHeight + padding * 2)) / 2) - (fontMetrics.ascent + fontMetrics.descent) / 2;
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if(PatchProxy.isSupport(new Object[]{context,attrs,new Integer(defStyleAttr)},this,changeQuickRedirect,false,12544,new Class[]{Context.class,AttributeSet.class,int.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{context,attrs,new Integer(defStyleAttr)},this,changeQuickRedirect,false,12544,new Class[]{Context.class,AttributeSet.class,int.class},void.class);
            return;
        }
        this.context = context;
        resources = context.getResources();
        // The dimensions below are scaled by the display density, so at density 2 height18 becomes
        // 36 px and textSize 24 px.
        DisplayMetrics dm = new DisplayMetrics();

        tagPaint = new Paint();
        textPaint = new Paint();
        tagPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);  //抗锯齿
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm);  //字大小 12sp
        height18 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm);
        height28 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, dm);
        height32 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
        width32 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
        // This needs resources and both paints, which is why it comes after they are set up.
        setTagType(3);//默认是数字状态.

        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(4);       //设置粗细
        textPaint.setTextAlign(Paint.Align.CENTER);
        // text is still empty at this point, so this returns at once and geometry stays 0 until
        // the first setNumber or setDrawText.
        updateTextMetrics();
    }

    public void updateColors(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12551, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12551, new Class[0], void.class);
            return;
        }
        // Reads the resources from the current context again, so the colours are re-resolved each
        // time. borderColor is set for every type.
        resources = getContext().getResources();
        switch(tagType){
            case 3:
                backgroundColor = resources.getColor(normalBgColorRes);
                textColor = resources.getColor(tagTypeThreeColorRes);
                break;
            case 4:
                backgroundColor = resources.getColor(ArticleAppData.Color2.tagBackgroundOperate);
                textColor = resources.getColor(ArticleAppData.Color2.tagTextOperate);
                break;
            case -1:
                backgroundColor = resources.getColor(normalBgColorRes);
                textColor = resources.getColor(borderColorRes);
                break;
            default:
                break;
        }
        borderColor = resources.getColor(textColorRes);
        tagPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * Same size that onMeasure reports, padding included on both sides.
     */
    public float getTagHeight() {
        return baseHeight+padding*2;
    }
    public float getTagWidth(){
        return baseWidth+padding*2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.isSupport(new Object[]{canvas},this,changeQuickRedirect,false,12550,new Class[]{Canvas.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{canvas},this,changeQuickRedirect,false,12550,new Class[]{Canvas.class},void.class);
            return ;
        }
        super.onDraw(canvas);
        if(com.bytedance.common.utility.StringUtils.isEmpty(text)){
            return;
        }
        // Type -1 paints the larger border shape first and then the pill over it, so that only a
        // padding-wide ring of borderColor stays visible.
        if(tagType == -1){
            tagPaint.setColor(borderColor);
            // Adding padding to the radius makes the outer corners follow the inner pill's curve.
            canvas.drawRoundRect(borderRect,cornerRadius+padding,cornerRadius+padding,tagPaint);
            // tagPaint is shared, so its colour must go back to the background colour before the
            // pill is drawn.
            tagPaint.setColor(backgroundColor);
            canvas.drawRoundRect(tagRect,cornerRadius,cornerRadius,tagPaint);
        }else{
            canvas.drawRoundRect(tagRect,cornerRadius,cornerRadius,tagPaint);
        }


        canvas.drawText(text, textX, textY, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,12549,new Class[]{int.class,int.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,12549,new Class[]{int.class,int.class},void.class);
            return;
        }
        // When both sizes are non-negative the measure specs are ignored and the exact badge size
        // is reported. Example at density 2: "99+" with type 3 and padding 0 gives 64 × 36; with
        // type -1 (padding 2 px) it gives 68 × 40.
        if(baseWidth<0||baseHeight<0){
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }else{
            setMeasuredDimension((int) baseWidth + padding*2, (int) baseHeight + padding*2);
        }
    }

    /**
     * 用于在操作数的地方显示文字
     */
    public void setDrawText(String drawText){
        if(PatchProxy.isSupport(new Object[]{drawText},this,changeQuickRedirect,false,12548,new Class[]{String.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{drawText},this,changeQuickRedirect,false,12548,new Class[]{String.class},void.class);
            return;
        }
        // Strings that are not exactly three characters are ignored, so the previous text and
        // layout stay in place.
        if(drawText == null || drawText.length() != 3)
            return;
        text = drawText;
        // Geometry has to be updated before requestLayout, because onMeasure reads baseWidth and
        // baseHeight.
        updateTextMetrics();
        requestLayout();
        updateColors();
    }

    public void setNumber(int num){
        if(PatchProxy.isSupport(new Object[]{new Integer(num)},this,changeQuickRedirect,false,12547,new Class[]{int.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{new Integer(num)},this,changeQuickRedirect,false,12547,new Class[]{int.class},void.class);
            return;
        }
        // Maps the count to text: 0 or less shows "0", 1 to 99 is shown as is, and 100 or more
        // shows "99+". For example, 7 gives an 18 dp circle, 42 a 28 dp pill and 150 a 32 dp
        // "99+".
        if(num <= 0){
            text = "0";
        }else if(num > 0 && num < 100){
            text = "" + num;
        }else if(num >= 100){
            text = "99+";
        }
        updateTextMetrics();
        requestLayout();
        updateColors();
    }

    public void setTagType(int tagType) {
        if(PatchProxy.isSupport(new Object[]{new Integer(tagType)},this,changeQuickRedirect,false,12546,new Class[]{int.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{new Integer(tagType)},this,changeQuickRedirect,false,12546,new Class[]{int.class},void.class);
            return;
        }
        // An unsupported type is dropped without effect, keeping the previous type and colours.
        if (!isValidTagType(tagType)) {
            return;
        }
        this.tagType = tagType;
        switch (tagType) {
            case -1:
                backgroundColor = resources.getColor(normalBgColorRes);
                textColor = resources.getColor(borderColorRes);
                borderColor = resources.getColor(textColorRes);
                padding = (int) com.bytedance.common.utility.ViewUtils.dip2Px(getContext(),1f);
                break;
            case 3:
                backgroundColor = resources.getColor(normalBgColorRes);
                textColor = resources.getColor(tagTypeThreeColorRes);
                break;
            case 4:
                backgroundColor = resources.getColor(ArticleAppData.Color2.tagBackgroundOperate);
                textColor = resources.getColor(ArticleAppData.Color2.tagTextOperate);
                break;
            default:
                break;
        }
        // Only the paints change here. There is no redraw or geometry update, so a padding change
        // from type -1 shows up only after the next text setter runs.
        tagPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
    }
}
