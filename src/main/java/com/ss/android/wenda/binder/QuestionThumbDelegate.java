/*
 * Binds a question's description thumbnails into a ThumbGridLayout, one child view per image. bind
 * decides whether the grid appears: with images present it keeps the Question for later clicks,
 * shows the grid when the Wenda config allows pictures, delegates to the parent binder and then
 * sets single-image or multi-image sizing; with none it hides the grid. countFor gives the child
 * count, createView builds each child with a cached holder, and bindView fills a child from the
 * image at its position. Tapping a thumbnail opens the preview screen at that image's index.
 */
package com.ss.android.wenda.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.ThumbGridLayout;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.util.ImageSizer;
import com.ss.android.image.Image;
import com.ss.android.n.binder.ChildViewBinder;
import com.ss.android.n.view.ViewInflater;
import com.ss.android.ugc.R;
import com.ss.android.wenda.answer.WendaConfig;
import com.ss.android.wenda.model.Question;

public class QuestionThumbDelegate extends ChildViewBinder implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by bind when the question has thumbnails; onClick reads its image lists.
     */
    private Question question;

    /**
     * Caches the image view and its two badges, found once per child and stored as the child's
     * tag.
     */
    static class ThumbViewHolder {
        View itemView;

        NightModeAsyncImageView image;

        View gifBadge;

        View longImageBadge;

        ThumbViewHolder(View itemView) {
            this.itemView = itemView;
            image = (NightModeAsyncImageView) itemView.findViewById(R.id.thumb_image);
            gifBadge = itemView.findViewById(R.id.gif_badge);
            longImageBadge = itemView.findViewById(R.id.long_image_badge);
        }
    }

    /**
     * Applies the gray filter only in night mode; otherwise the filter is cleared so a recycled
     * view does not keep the gray.
     */
    private void applyNightFilter(ImageView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 23926, new Class[]{ImageView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 23926, new Class[]{ImageView.class}, void.class);
            return;
        }
        if (AppData.getInstance().isNightMode()) {
            view.setColorFilter(CommonUtils.getGrayFilter());
        } else {
            view.setColorFilter(null);
        }
    }

    @Override
    public void bindView(View view, int position, Object context) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), context}, this, changeQuickRedirect, false, 23923, new Class[]{View.class, Integer.TYPE, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position), context}, this, changeQuickRedirect, false, 23923, new Class[]{View.class, Integer.TYPE, Object.class}, void.class);
            return;
        }
        // The context argument must be a Question whose description holds at least position+1
        // thumbnails; the holder comes from the tag set in createView.
        Question question = (Question) context;
        ThumbViewHolder holder = (ThumbViewHolder) view.getTag();
        Image image = question.mQuestionDesc.mThumbImages.get(position);
        // Local images are requested at the grid's child width in both dimensions, a square;
        // remote images load without a size.
        if (image.isLocal()) {
            int size = ((ThumbGridLayout) getView()).getChildWidth();
            holder.image.setImageWithSize(image, size, size);
        } else {
            holder.image.setImage(image);
        }

        // The position tag on the image view is what onClick reads to find which thumbnail was
        // tapped.
        holder.image.setTag(position);
        holder.image.setOnClickListener(this);
        applyNightFilter(holder.image);
        holder.gifBadge.setVisibility(image.isGif() ? View.VISIBLE : View.GONE);

        // badge for very wide or very tall images
        float ratio = ImageSizer.getAspectRatio(new ImageSizer.ImageSize(image.width, image.height));
        // The bounds are symmetric around 1, so whichever way the ratio is taken, a 300x1200 image
        // (0.25 or 4) shows the badge and a 400x300 one does not.
        if (ratio < 0.33333334F || ratio > 3.0F) {
            holder.longImageBadge.setVisibility(View.VISIBLE);
        } else {
            holder.longImageBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(Object context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 23924, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 23924, new Class[]{Object.class}, void.class);
            return;
        }
        // Anything that is not a Question is ignored and the grid's visibility stays as it was.
        if (!(context instanceof Question)) {
            return;
        }
        Question question = (Question) context;

        if (question.mQuestionDesc != null && !CollectionUtils.isEmpty(question.mQuestionDesc.mThumbImages)) {
            this.question = question;

            // The grid is shown only when the app settings allow question pictures; otherwise this
            // branch neither shows nor hides it.
            if (!CollectionUtils.isEmpty(question.mQuestionDesc.mThumbImages) && WendaConfig.fromAppSettings().isBrowShowPicture()) {
                getViewFinder().show();
            }
            super.bind(context);
            // A single image uses UI type 2 and is sized from its own width and height; with
            // several, the item height is set to -1.
            if (question.mQuestionDesc.mThumbImages.size() == 1) {
                Image image = question.mQuestionDesc.mThumbImages.get(0);
                ((ThumbGridLayout) getView()).setSingleImageUiType(2);
                ((ThumbGridLayout) getView()).setSingleImageSize(image.width, image.height);
            } else {
                ((ThumbGridLayout) getView()).setItemHeight(-1);
            }

        } else {
            // No description or no thumbnails hides the grid; the question stored by an earlier
            // bind is left in place.
            getViewFinder().hide();
        }
    }

    @Override
    public int countFor(Object context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 23921, new Class[]{Object.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 23921, new Class[]{Object.class}, Integer.TYPE);
        }
        Question question = (Question) context;
        // Zero children when there is no description or the image list is empty.
        if (question.mQuestionDesc != null && !CollectionUtils.isEmpty(question.mQuestionDesc.mThumbImages)) {
            return question.mQuestionDesc.mThumbImages.size();
        } else {
            return 0;
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 23922, new Class[]{ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 23922, new Class[]{ViewGroup.class}, View.class);
        }
        View view = ViewInflater.inflate(parent, R.layout.question_thumb_item);
        ThumbViewHolder holder = new ThumbViewHolder(view);
        view.setTag(holder);
        return holder.itemView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23925, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23925, new Class[]{View.class}, void.class);
            return;
        }
        // The index was stored by bindView; the preview gets both the thumbnail and the large
        // image lists and starts from that index.
        int index = (Integer) v.getTag();
        ThumbPreviewActivity.startPreviewFromView((NightModeAsyncImageView) v, question.mQuestionDesc.mThumbImages, question.mQuestionDesc.mLargeImages, index);
    }

}
