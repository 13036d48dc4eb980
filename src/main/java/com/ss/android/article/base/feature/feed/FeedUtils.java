/*
 * Static helpers that fill and style feed label TextViews. bindLabel is the entry point. It hides
 * the label when the text is empty. Otherwise it sets the text and reuses the view's
 * GradientDrawable background or loads one from a resource. It then clears the fill, adds a
 * transparent half-dip stroke and picks a themed text color by reason style, and sets the corner
 * radius last. Colors come from ThemeResources with the app's night mode flag, so they follow the
 * current theme. Every method except getImpressionKey first offers its call to the patch
 * dispatcher and returns early when a patch handles it.
 */
package com.ss.android.article.base.feature.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import static com.ss.android.article.base.utils.ViewUtils.formatCount;
import com.ss.android.theme.ThemeResources;

public class FeedUtils {
	
	/**
	 * Patch hook shared by the methods here. While it holds no patch for a method, that method
	 * runs its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/** Set when the feed list's data was replaced; the feed's onResume then keeps its saved position. */
	public static boolean listNeedsRefresh;
	/**
	 * 推荐理由统一color
	 * @param context
	 * @return
	 */
	public static int getLabelTextColor(Context context, int reasonStyle) {
		// When a patch is registered for this method, the patched result is returned and the body
		// below is skipped. The same guard opens each other method here except getImpressionKey.
		if (PatchProxy.isSupport(new Object[] { context, new Integer(reasonStyle) }, null, changeQuickRedirect, true, 9182,
				new Class[] { Context.class, int.class }, Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[] { context, new Integer(reasonStyle) }, null, changeQuickRedirect, true, 9182,
					new Class[] { Context.class, int.class }, Integer.TYPE)).intValue();
		}
		// Zero is returned when context is null, and a color int of zero is fully transparent.
		int color = 0;
		if(context == null)
		{
			Logger.e("context is null!!!");
			return color;
		}
		// Styles 6 and 7 share style 3's color, and 10, 11 and 12 share style 1's. Style 9 and any
		// unlisted value fall to the default label color. For example, style 11 resolves
		// labelTextForStyle1 in its current day or night variant.
		switch(reasonStyle)
		{
			case 1:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle1,AppData.getInstance4().isNightMode());
				break;
			case 2:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle2,AppData.getInstance4().isNightMode());
				break;
			case 3:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle3,AppData.getInstance4().isNightMode());
				break;
			case 4:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle4,AppData.getInstance4().isNightMode());
				break;
			case 5:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle5,AppData.getInstance4().isNightMode());
				break;
			case 6:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle3,AppData.getInstance4().isNightMode());
				break;
			case 7:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle3,AppData.getInstance4().isNightMode());
				break;
			case 8:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle8,AppData.getInstance4().isNightMode());
				break;
			case 10:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle1,AppData.getInstance4().isNightMode());
				break;
			case 11:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle1,AppData.getInstance4().isNightMode());
				break;
			case 12:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextForStyle1,AppData.getInstance4().isNightMode());
				break;
			default:
				color = ThemeResources.getColor(context,AppResources.Color2.labelTextDefault,AppData.getInstance4().isNightMode());
				break;
		}
		return color;
	}
	
	/**
	 * 推荐理由统一color
	 * @param context
	 */
	public static void applyLabelStroke(Context context, int reasonStyle, GradientDrawable backgroundDrawable) {
		if (PatchProxy.isSupport(new Object[] { context, new Integer(reasonStyle), backgroundDrawable }, null, changeQuickRedirect, true, 9181,
				new Class[] { Context.class, int.class, GradientDrawable.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { context, new Integer(reasonStyle), backgroundDrawable }, null, changeQuickRedirect, true, 9181,
					new Class[] { Context.class, int.class, GradientDrawable.class }, Void.TYPE);
			return;
		}
		if(backgroundDrawable == null || context == null)
		{
			Logger.e("backgroundDrawable or context is null!!!");
		}
		// The int cast drops any fraction of the converted pixel value for the half-dip stroke.
		int strokeWidth = (int)ViewUtils.dipToPx(context, 0.5f);
		int strokeColor = 0;
		// A fill color of 0 makes the background transparent, so only the stroke and the text
		// color show. reasonStyle is not consulted in this body.
		backgroundDrawable.setColor(0);
		backgroundDrawable.setStroke(strokeWidth, strokeColor);//stroke默认透明
	}
	
	public static void applyCornerRadius(Context context, GradientDrawable backgroundDrawable, int label) {
		if (PatchProxy.isSupport(new Object[] { context, backgroundDrawable, new Integer(label) }, null, changeQuickRedirect, true, 9183,
				new Class[] { Context.class, GradientDrawable.class, Integer.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { context, backgroundDrawable, new Integer(label) }, null, changeQuickRedirect, true, 9183,
					new Class[] { Context.class, GradientDrawable.class, Integer.TYPE }, Void.TYPE);
			return;
		}
		if(backgroundDrawable == null || context == null || label < 0)
		{
			Logger.e("backgroundDrawable or context is null, or label less than 0!!!");
		}
		// The label argument is used as a radius in dip, so 4 becomes 4 dip in pixels, truncated
		// to an int.
		int radius = (int)ViewUtils.dipToPx(context, label);
		backgroundDrawable.setCornerRadius(radius);
	}
	
	public static void bindLabel(Context context, TextView label, int reasonStyle, int labelText, String labelContentText, int labelBgResId) {
		if (PatchProxy.isSupport(new Object[]{context, label, new Integer(reasonStyle), new Integer(labelText), labelContentText, new Integer(labelBgResId)}, null, FeedUtils.changeQuickRedirect, true, 9180,
				new Class[]{Context.class, TextView.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, label, new Integer(reasonStyle), new Integer(labelText), labelContentText, new Integer(labelBgResId)}, null, FeedUtils.changeQuickRedirect, true, 9180,
					new Class[]{Context.class, TextView.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		// Empty or null content hides the view with GONE, so it takes no layout space; nothing
		// else on the view is touched.
		if (StringUtils.isEmpty(labelContentText)) {
			ViewUtils.setViewVisibility(label, View.GONE);
		} else {
			label.setText(labelContentText);
			GradientDrawable backgroundDrawable = null;
			// An existing GradientDrawable background is edited in place. Any other background
			// type is replaced by one loaded from labelBgResId, which must be a GradientDrawable
			// resource or the cast fails.
			Drawable drawable = label.getBackground();
			if(drawable != null && drawable instanceof GradientDrawable)
			{
				backgroundDrawable = (GradientDrawable)drawable;
			}
			else
			{
				backgroundDrawable = (GradientDrawable)context.getResources().getDrawable(labelBgResId);
			}
			// Stroke and fill are set before the drawable is attached as the background.
			applyLabelStroke(context, reasonStyle, backgroundDrawable);
			int reasonLabelTextColor = FeedUtils.getLabelTextColor(context, reasonStyle);
			ViewUtils.setViewBackground(label, backgroundDrawable);
			label.setTextColor(reasonLabelTextColor);
			// VISIBLE is set again because an earlier call with empty text may have left this
			// reused view GONE.
			ViewUtils.setViewVisibility(label, View.VISIBLE);
			// corner radius is applied after the background has been set
			applyCornerRadius(context, backgroundDrawable, labelText);
		}
	}
	
	/**
	 * Only replaces the text; background, color and visibility are left as they are.
	 */
	public static void setLabelText(TextView label, int labelText)
	{
		if (PatchProxy.isSupport(new Object[]{label, new Integer(labelText)}, null, changeQuickRedirect, true, 9184,
				new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{label, new Integer(labelText)}, null, changeQuickRedirect, true, 9184,
					new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		// The count goes through ViewUtils.formatCount rather than being shown as the raw number.
		String countStr = formatCount(labelText);
		label.setText(countStr);
	}
	
	/**
	 * 给推荐理由设定不同的背景色
	 *
	 * @param reasonTextView
	 */
	public static void applyLabelColor(TextView reasonTextView, int reason) {
		if (PatchProxy.isSupport(new Object[] { reasonTextView, new Integer(reason) }, null, changeQuickRedirect, true, 9185,
				new Class[] { TextView.class, Integer.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { reasonTextView, new Integer(reason) }, null, changeQuickRedirect, true, 9185,
					new Class[] { TextView.class, Integer.TYPE }, Void.TYPE);
			return;
		}
		// isDebug holds the night mode flag and picks the theme variant passed to getColor below.
		boolean isDebug = AppData.getInstance4().isNightMode();
		int resId = AppResources.Color2.labelBackgroundDefault;
		// Reason 1 and any value outside 2 to 6 keep the default background color. For example,
		// reason 4 uses labelBackgroundForReason4.
		switch (reason)
		{
			case 1:
				resId = AppResources.Color2.labelBackgroundDefault;
				break;
			case 2:
				resId = AppResources.Color2.labelBackgroundForReason2;
				break;
			case 3:
				resId = AppResources.Color2.labelBackgroundForReason3;
				break;
			case 4:
				resId = AppResources.Color2.labelBackgroundForReason4;
				break;
			case 5:
				resId = AppResources.Color2.labelBackgroundForReason5;
				break;
			case 6:
				resId = AppResources.Color2.labelBackgroundForReason6;
				break;
		}
		// The background must already be a GradientDrawable; its fill is recolored in place rather
		// than the drawable being replaced.
		GradientDrawable gd = (GradientDrawable)reasonTextView.getBackground();
		gd.setColor(ThemeResources.getColor(reasonTextView.getContext(), resId, isDebug));
	}

	/**
	 * The impression group key of a feed list: "listType_category", the same form in which
	 * ImpressionRecord builds its item key.
	 */
	public static String getImpressionKey(int listType, String category) {
		// For example, listType 1 and category "news" give "1_news", and a null category gives
		// "1_null".
		return listType + "_" + category;
	}

	
}
