/*
 * Horizontal scroll view that lays out every adapter item at once inside a single horizontal
 * LinearLayout, with no view recycling. setAdapter links the adapter back to the wrapper through a
 * weak reference. Adapter2.populate then rebuilds all child views: it creates and binds one
 * ViewHolder per position and turns the optional ItemDecoration's offsets into margins. If the
 * wrapper has no parent yet, populate only marks the adapter dirty, and onAttachedToWindow runs it
 * again once the view is attached.
 */
package com.ss.android.article.share.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 简化的Wrapper，只支持横向
 *
 */
public class RecyclerViewWrapper extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only through setAdapter, which also gives the adapter its back reference.
     */
    private Adapter2 adapter;
    /**
     * At most one decoration; populate reads it directly for every item's margins.
     */
    ItemDecoration itemDecoration;

    public RecyclerViewWrapper(Context context) {
        super(context);
        initScrollBars();
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollBars();
    }

    public RecyclerViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollBars();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecyclerViewWrapper(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initScrollBars();
    }

    private void initScrollBars() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14073, new Class[0], Void.TYPE);
        } else {
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
        }
    }

    public void removeItemDecoration(ItemDecoration itemDecoration) {
        // Only the decoration currently held is cleared, and nothing is repopulated, so existing
        // margins stay until the next populate.
        if (this.itemDecoration == itemDecoration) {
            this.itemDecoration = null;
        }
    }

    public void addItemDecoration(ItemDecoration itemDecoration) {
        if (PatchProxy.isSupport(new Object[]{itemDecoration}, this, changeQuickRedirect, false, 14076, new Class[]{ItemDecoration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemDecoration}, this, changeQuickRedirect, false, 14076, new Class[]{ItemDecoration.class}, Void.TYPE);
        } else if (this.itemDecoration != null && this.itemDecoration != itemDecoration) {
            throw new IllegalStateException("Wrapper supports only 1 ItemDecoration.");
        } else {
            this.itemDecoration = itemDecoration;

            if (adapter != null) {
                adapter.populate();
            }
        }
    }

    public Adapter2 getAdapter() {
        return this.adapter;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14075, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14075, new Class[0], Void.TYPE);
        } else {
            super.onAttachedToWindow();

            // A populate that ran before the wrapper had a parent left the adapter dirty, and this
            // call replays it; a new adapter starts dirty, so its first attach builds the views.
            if (adapter != null && adapter.isDirty()) {
                adapter.populate();
            }
        }
    }

    public void setAdapter(Adapter2 adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, 14074, new Class[]{Adapter2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, 14074, new Class[]{Adapter2.class}, Void.TYPE);
        } else {
            this.adapter = adapter;
            // adapter must not be null. This method does not populate; views are built on a later
            // attach while the adapter is dirty, on addItemDecoration, or by a direct populate
            // call.
            this.adapter.wrapperRef = new WeakReference<>(this);
        }
    }

    public static abstract class Adapter2<VH extends ViewHolder> {
        /**
         * Weak, so the adapter does not keep the wrapper alive; populate does nothing once the
         * wrapper is gone.
         */
        private WeakReference<RecyclerViewWrapper> wrapperRef;
        /**
         * Stays true until a populate actually builds views; onAttachedToWindow reads it.
         */
        private boolean dirty;
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter2() {
            dirty = true;
        }

        private boolean isDirty() {
            return dirty;
        }

        public abstract VH createViewHolder(ViewGroup parent, int viewType);

        public abstract void bindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void populate() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14077, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14077, new Class[0], Void.TYPE);
            } else {
                RecyclerViewWrapper wrapper = wrapperRef == null ? null : wrapperRef.get();
                if (wrapper == null) {
                    return;
                }

                // Without a parent the views are not built; the dirty flag makes
                // onAttachedToWindow try again.
                if (wrapper.getParent() == null) {
                    dirty = true;
                } else {
                    VH h;
                    dirty = false;
                    LinearLayout layout;

                    // Each call discards all previous item views and rebuilds them, so every
                    // populate costs work in proportion to the item count.
                    wrapper.removeAllViews();

                    layout = new LinearLayout(wrapper.getContext());
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    // The row wraps its content horizontally so the scroll view has something to
                    // scroll, and it fills the height.
                    wrapper.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, //x
                            ViewGroup.LayoutParams.MATCH_PARENT)); //y

                    int count = getItemCount();

                    //item offsets
                    Rect offsets = new Rect();
                    ItemCounter counter = new ItemCounter();

                    for (int i = 0; i < count; i++) {
                        // The view type is always 0, and each holder's position is set before it
                        // is bound.
                        h = createViewHolder(layout, 0);
                        h.position = i;
                        bindViewHolder(h, i);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        // offsets is a single Rect reused for every item, so a decoration should
                        // set all four sides on each call; otherwise the previous item's values
                        // carry over to this one.
                        if (wrapper.itemDecoration != null) {
                            counter.count = count;
                            // counter.count is the total item count, so a decoration can treat the
                            // last position differently; for example, with 3 items it sees count 3
                            // for positions 0 to 2.
                            wrapper.itemDecoration.getItemOffsets(offsets, h.itemView, wrapper, counter);

                            params.leftMargin = offsets.left;
                            params.topMargin = offsets.top;
                            params.rightMargin = offsets.right;
                            params.bottomMargin = offsets.bottom;
                        }

                        layout.addView(h.itemView, params);
                    }
                }
            }

        }
    }

    /**
     * Passed to ItemDecoration so it can read the item total; only populate sets count.
     */
    public static class ItemCounter {
        private int count; //总数

        public int getCount() {
            return count;
        }
    }

    public static abstract class ViewHolder {
        /**
         * The view that is added to the row; its margins come from the decoration.
         */
        public final View itemView;
        public int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }
    }

    public static abstract class ItemDecoration {
        /**
         * The default adds no offsets; subclasses fill outRect, whose four sides become the item's
         * margins.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerViewWrapper parent, ItemCounter counter) {
        }
    }
}
