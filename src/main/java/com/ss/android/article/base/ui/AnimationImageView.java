/*
 * ImageView that switches between a selected and an unselected image, with resource ids resolved
 * through ThemeResources for a night-mode flag. Raw ids come from XML attributes or setImageIds.
 * applyState resolves both ids for the flag and shows the image that matches the selected state.
 * hideSet shrinks the view to 60% while fading it out, and showSet grows it back with overshoot
 * while fading it in; each set gets its own listener at construction. startHide marks the view as
 * animating, and setSelected is ignored until clearAnimation clears that mark. Click listeners are
 * wrapped in SelectableClickListener.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.theme.ThemeResources;

/**
 * 带动画效果的ImageView，以选择效果为例
 * 先缩小至60%并淡出图片
 * 再取反后放大或缩小至100%，并淡入图片
 */
public class AnimationImageView extends ImageView {
    /**
     * Redirect consulted by each PatchProxy check below; a registered patch replaces the method
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The "Res" fields hold raw resource ids, and the "Id" fields hold the ids resolved for the
     * current mode.
     */
    public int selectedImageRes;
    public int selectedImageId;
    public int unselectedImageRes;
    public int unselectedImageId;
    /**
     * currentImageId is the image for the selected flag and otherImageId is the alternate one;
     * both are recomputed by updateImageIds.
     */
    public int currentImageId;
    public int otherImageId;
    AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
    AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    ScaleAnimation scaleUp = new ScaleAnimation(0.6F, 1.0F, 0.6F, 1.0F,
            Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F);
    ScaleAnimation scaleDown = new ScaleAnimation(
            1.0F, 0.6F, 1.0F, 0.6F, Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F);
    OvershootInterpolator overshoot = new OvershootInterpolator(2.0F);
    /**
     * With false, each child animation keeps its own interpolator, so only the scales overshoot.
     */
    AnimationSet hideSet = new AnimationSet(false);
    AnimationSet showSet = new AnimationSet(false);
    /**
     * Separate from View's own selected state; isSelected and setSelected use only this field.
     */
    boolean selected = false;
    /**
     * Set by startHide and cleared only by clearAnimation.
     */
    boolean animating = false;
    private boolean checked = false;
    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs, defStyle);
    }

    /**
     * Example: selected true gives currentImageId = selectedImageId and otherImageId =
     * unselectedImageId.
     */
    private void updateImageIds(boolean selected) {
        currentImageId = selected ? selectedImageId : unselectedImageId;
        otherImageId = selected ? unselectedImageId : selectedImageId;
    }

    public void setImageIds(int selectedImage, int unselectedImage, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedImage), new Integer(unselectedImage), new Byte(checked ? (byte) 1 : 0)}, this, patchRedirect, false, 12249, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedImage), new Integer(unselectedImage), new Byte(checked ? (byte) 1 : 0)}, this, patchRedirect, false, 12249, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        selectedImageRes = selectedImage;
        unselectedImageRes = unselectedImage;
        // The new raw ids are resolved at once with the given flag, and the matching image is
        // shown.
        applyState(checked);
    }

    public void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, 12251, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, 12251, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        //获得attrs
        if (null != attrs) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    AppResources.Styleable.ANIMATION_IMAGE_VIEW, defStyle, 0);
            //图片的ids
            selectedImageRes = a.getResourceId(AppResources
                    .Styleable.ANIMATION_IMAGE_VIEW_SELECTED_IMAGE, 0);
            unselectedImageRes = a.getResourceId(AppResources
                    .Styleable.ANIMATION_IMAGE_VIEW_UNSELECTED_IMAGE, 0);
            // checked is still false at construction, so the ids are first resolved for the
            // default mode.
            applyState(checked);
            a.recycle();
        }

        //初始化动画
        fadeOut.setDuration(100L);
        fadeIn.setDuration(200L);
        scaleDown.setDuration(100L);
        scaleDown.setInterpolator(overshoot);
        scaleUp.setDuration(200L);
        scaleUp.setInterpolator(overshoot);
        hideSet.addAnimation(fadeOut);
        hideSet.addAnimation(scaleDown);
        showSet.addAnimation(fadeIn);
        showSet.addAnimation(scaleUp);
        hideSet.setAnimationListener(new ImageSwapAnimationListener(this));
        showSet.setAnimationListener(new ShowAnimationListener(this));
        // currentImageId is 0 when no attributes were given.
        setImageResource(currentImageId);
    }

    public void applyState(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : 0)}, this, patchRedirect, false, 12254, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : 0)}, this, patchRedirect, false, 12254, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.checked = checked;
        // The flag changes only how the ids are resolved; which image is shown still follows the
        // selected field.
        selectedImageId = ThemeResources.resolveColorId(selectedImageRes, checked);
        unselectedImageId = ThemeResources.resolveColorId(unselectedImageRes, checked);
        updateImageIds(selected);
        // An id of 0 clears the image instead of loading a drawable.
        if (currentImageId == 0) {
            setImageDrawable(null);
        } else {
            //noinspection deprecation
            setImageDrawable(getResources().getDrawable(currentImageId));
        }
    }

    /** Re-resolves both images for the mode (applyState's flag is the night flag). */
    public void setNightMode(boolean nightMode) {
        applyState(nightMode);
    }

    public void setIconResources(int selectedImage, int unselectedImage, boolean nightMode) {
        // Only delegates; the third argument becomes applyState's flag.
        setImageIds(selectedImage, unselectedImage, nightMode);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startHide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12253, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12253, new Class[0], Void.TYPE);
            return;
        }
        // While this flag is set, setSelected changes nothing.
        animating = true;
        startAnimation(hideSet);
    }

    @Override
    public void clearAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12255, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12255, new Class[0], Void.TYPE);
            return;
        }
        super.clearAnimation();
        animating = false;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 12252, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 12252, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else if (listener != null) {
            super.setOnClickListener(new SelectableClickListener(this, listener));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : 0)}, this, patchRedirect, false, 12250, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : 0)}, this, patchRedirect, false, 12250, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!animating) {
            this.selected = selected;
            updateImageIds(selected);
            setImageResource(currentImageId);
        }
    }
}
