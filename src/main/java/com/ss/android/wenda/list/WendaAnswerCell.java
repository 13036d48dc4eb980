/*
 * Binds a question-and-answer feed item (the wendaEntity of a CellRef) into a reused list cell,
 * filling its text, choosing one image slot, sizing fonts, coloring for night mode and wiring a
 * click that opens the item's schema. A caller first captures widgets with findViews or
 * copyStateFrom, then calls bindData, which runs updateNightMode and then updateContent. Images
 * are not drawn at bind time: bindImage stores each Image as a view tag, and loadMore later pushes
 * tagged images into visible views, with a shared AtomicBoolean deciding whether bindImages does
 * that at once. onRefresh undoes a binding so bindData can run again, and the bound flag reports a
 * second bind without it. Most methods first offer the call to PatchProxy and return early when
 * the redirect handles it.
 */
package com.ss.android.wenda.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.feature.feed.FeedAdCallback;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.utils.ImageViewUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.entity.wenda.WendaEntity;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;
import com.ss.android.ugc.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The onRefresh, hasMoreData, loadMore and onRefreshResult overrides carry the reset and image
 * state; their names do not match what they do here, so read their bodies before relying on them.
 */
public class WendaAnswerCell extends ImpressionRecord implements FeedAdCallback, FeedAdActionCallback {
    /**
     * Static hook that PatchProxy checks at the top of each guarded method; when it reports
     * support, the method body is skipped and the dispatched result is used instead.
     */
    public static ChangeQuickRedirect changeRedirect;

    // Widgets
    private View container;
    private View backgroundView;
    private View dividerView;
    private TextView titleView;
    private TextView answerCountView;
    private TextView abstractView;
    private TextView authorView;
    private TextView diggView;
    private AsyncImageView smallImage;
    private AsyncImageView mediumImage;
    private AsyncImageView largeImage;
    private View answerLayout;
    private View bottomDivider;
    private View footerDivider;

    // Data
    protected Context context;
    protected AppData appData;
    /**
     * Set by bindData and cleared only by onRefresh, so a true value on entry to bindData means
     * the previous binding was never reset.
     */
    protected boolean bound;
    public CellRef feedCell;
    public boolean nightMode = false;
    /**
     * Returned by hasMoreData; true after bindImages left images only as tags, false after it
     * pushed them into the views or after onRefresh.
     */
    private boolean imagesLoaded = false;
    /**
     * Owned by the caller and possibly shared by many cells; bindImages reads it once per bind, so
     * a change takes effect on the next bind.
     */
    private AtomicBoolean imageLoadFlag;
    /**
     * Created lazily on the first bind that has extra data and then reused, with only its schema
     * replaced on later binds.
     */
    private SchemaClickListener schemaClickListener;

    protected final int imageWidth;
    protected final int imageHeight;

    /**
     * A non-positive imageWidth or imageHeight makes the medium image fall back to DimenConfig
     * sizes.
     */
    public WendaAnswerCell(Context context, AtomicBoolean imageLoadFlag, int imageWidth, int imageHeight) {
        this.context = context;
        this.imageLoadFlag = imageLoadFlag;
        appData = AppData.getInstance();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Static nested class, so it holds only the context and schema and no reference to the cell.
     */
    public static class SchemaClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeRedirect;

        Context context;
        String schema;

        public SchemaClickListener(Context context, String schema) {
            this.context = context;
            this.schema = schema;
        }

        /**
         * Lets one listener instance follow the cell as it is rebound to different items.
         */
        public void setSchema(String schema) {
            this.schema = schema;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 23848, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 23848, new Class[]{View.class}, void.class);
                return;
            }
            // A null or empty schema makes the click a no-op; otherwise the schema is opened and
            // the DetailEventManager singleton is enabled after the open call.
            if (!TextUtils.isEmpty(schema)) {
                AdsAppActivity.openUrl(this.context, schema, null);
                DetailEventManager.Companion.getInstance().enable();
            }
        }
    }

    /**
     * Returns the Image that bindImage parked under R.id.has_image, but only for a non-null,
     * VISIBLE view; a hidden view, a missing tag or a tag of another type all yield null, so
     * hidden slots are never loaded.
     */
    private Image getTagImage(ImageView image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, changeRedirect, false, 23846, new Class[]{ImageView.class}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{image}, this, changeRedirect, false, 23846, new Class[]{ImageView.class}, Image.class);
        }
        if (image != null && image.getVisibility() == View.VISIBLE) {
            Object object = image.getTag(R.id.has_image);
            if (object != null && object instanceof Image) {
                return (Image) object;
            }
        }
        return null;
    }

    /**
     * Resets the view's current image first so a recycled cell does not show the previous item's
     * picture while the new one waits as a tag.
     */
    private void bindImage(ImageView imageView, Image image) {
        if (PatchProxy.isSupport(new Object[]{imageView, image}, this, changeRedirect, false, 23844, new Class[]{ImageView.class, Image.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{imageView, image}, this, changeRedirect, false, 23844, new Class[]{ImageView.class, Image.class}, void.class);
            return;
        }
        ImageViewUtils.resetImage(imageView);
        setImageTag(imageView, image);
    }

    /**
     * Chooses which image slots show, in priority order: large (with an optional small beside it),
     * else small alone, else medium; null extra or null image data hides all three.
     */
    private void bindImages(WendaEntity.WendaExtra extra) {
        if (PatchProxy.isSupport(new Object[]{extra}, this, changeRedirect, false, 23839, new Class[]{WendaEntity.WendaExtra.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{extra}, this, changeRedirect, false, 23839, new Class[]{WendaEntity.WendaExtra.class}, void.class);
            return;
        }
        if (extra == null || extra.wenda_image == null) {
            ViewUtils.setViewVisibility(smallImage, View.GONE);
            ViewUtils.setViewVisibility(mediumImage, View.GONE);
            ViewUtils.setViewVisibility(largeImage, View.GONE);
            return;
        }

        // Read before binding so the whole bind uses one consistent value even if another thread
        // flips the flag meanwhile.
        boolean imageLoadEnabled = this.imageLoadFlag.get();
        WendaEntity.WendaImage wendaImage = extra.wenda_image;
        // With a large image the medium slot is always hidden, and the first entry of each list is
        // the only one used.
        if (wendaImage.large_image_list != null && !wendaImage.large_image_list.isEmpty()) {
            ViewUtils.setViewVisibility(largeImage, View.VISIBLE);
            ViewUtils.setViewVisibility(mediumImage, View.GONE);

            Image image = wendaImage.large_image_list.get(0);
            bindImage(largeImage, image);

            if (wendaImage.small_image_list != null && !wendaImage.small_image_list.isEmpty()) {
                ViewUtils.setViewVisibility(smallImage, View.VISIBLE);
                Image smallImage = wendaImage.small_image_list.get(0);
                bindImage(this.smallImage, smallImage);
            } else {
                ViewUtils.setViewVisibility(smallImage, View.GONE);
            }
        } else {
            ViewUtils.setViewVisibility(largeImage, View.GONE);

            // Without a large image, a small image hides the medium slot, so medium shows only
            // when both large and small lists are null or empty.
            if (wendaImage.small_image_list != null && !wendaImage.small_image_list.isEmpty()) {
                ViewUtils.setViewVisibility(smallImage, View.VISIBLE);
                ViewUtils.setViewVisibility(mediumImage, View.GONE);

                Image image = wendaImage.small_image_list.get(0);
                bindImage(smallImage, image);
            } else {
                ViewUtils.setViewVisibility(smallImage, View.GONE);

                if (wendaImage.medium_image_list != null && !wendaImage.medium_image_list.isEmpty()) {
                    ViewUtils.setViewVisibility(mediumImage, View.VISIBLE);

                    ViewGroup.LayoutParams lp = mediumImage.getLayoutParams();
                    // Example: imageWidth 200 and imageHeight 150 on a non-wide screen give a
                    // 200x150 medium slot; on a wide screen, or if either is 0, the two
                    // DimenConfig fields are used instead.
                    if (imageWidth > 0 && imageHeight > 0 && !com.ss.android.article.base.utils.ViewUtils.isWideScreen(context)) {
                        lp.width = imageWidth;
                        lp.height = imageHeight;
                    } else {
                        lp.width = DimenConfig.footerHeight;
                        lp.height = DimenConfig.headerHeight;
                    }
                    mediumImage.setLayoutParams(lp);

                    Image image = wendaImage.medium_image_list.get(0);
                    bindImage(mediumImage, image);
                } else {
                    ViewUtils.setViewVisibility(mediumImage, View.GONE);
                }
            }
        }

        // Flag false: tagged images are pushed into visible views now through loadMore and
        // imagesLoaded stays false; flag true: images remain as tags and imagesLoaded becomes
        // true.
        if (!imageLoadEnabled) {
            loadMore();
            imagesLoaded = false;
        } else {
            imagesLoaded = true;
        }
    }

    /**
     * Only acts when getTagImage finds an Image; clearing the tag afterwards makes a second call
     * on the same view do nothing.
     */
    private void restoreImage(AsyncImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, changeRedirect, false, 23842, new Class[]{AsyncImageView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, changeRedirect, false, 23842, new Class[]{AsyncImageView.class}, void.class);
            return;
        }
        final Image image = getTagImage(imageView);
        if (image != null) {
            imageView.setImage(image);
            imageView.setTag(R.id.has_image, null);
        }
    }

    /**
     * Null views are ignored; clears both the image info tag and the drawable so a recycled view
     * shows nothing stale.
     */
    private void clearImage(ImageView iv) {
        if (PatchProxy.isSupport(new Object[]{iv}, this, changeRedirect, false, 23847, new Class[]{ImageView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{iv}, this, changeRedirect, false, 23847, new Class[]{ImageView.class}, void.class);
            return;
        }
        if (iv != null) {
            ImageViewUtils.setImageInfoTag(iv, null);
            iv.setImageDrawable(null);
        }
    }

    /**
     * A null image clears the view's plain tag, not the R.id.has_image tag, so a previously parked
     * Image can remain; a non-null image re-enables the view and parks the Image for restoreImage.
     */
    private void setImageTag(ImageView iv, Image image) {
        if (PatchProxy.isSupport(new Object[]{iv, image}, this, changeRedirect, false, 23845, new Class[]{ImageView.class, Image.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{iv, image}, this, changeRedirect, false, 23845, new Class[]{ImageView.class, Image.class}, void.class);
            return;
        }
        if (image == null) {
            iv.setTag(null);
            return;
        }
        if (iv != null) {
            iv.setEnabled(true);
            iv.setTag(R.id.has_image, image);
        }
    }

    /**
     * Must run before bindData or updateNightMode, since those dereference the widget fields
     * without null checks.
     */
    public void findViews(View cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, this, changeRedirect, false, 23834, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cell}, this, changeRedirect, false, 23834, new Class[]{View.class}, void.class);
            return;
        }
        // A null root leaves every widget field untouched.
        if (cell == null) return;

        container = cell.findViewById(R.id.wenda_container);
        backgroundView = cell.findViewById(R.id.wenda_bg);
        dividerView = cell.findViewById(R.id.divider);

        titleView = (TextView) cell.findViewById(R.id.title);
        answerCountView = (TextView) cell.findViewById(R.id.answer_count);

        abstractView = (TextView) cell.findViewById(R.id.answer_content);
        authorView = (TextView) cell.findViewById(R.id.answer_author);
        diggView = (TextView) cell.findViewById(R.id.answer_digg);

        smallImage = (AsyncImageView) cell.findViewById(R.id.small_icon);
        mediumImage = (AsyncImageView) cell.findViewById(R.id.medium_icon);
        largeImage = (AsyncImageView) cell.findViewById(R.id.large_icon);

        answerLayout = cell.findViewById(R.id.answer_util);

        bottomDivider = cell.findViewById(R.id.wenda_li_bottom_divider);
        footerDivider = cell.findViewById(R.id.footer_divider);
    }

    /**
     * Null data is ignored and leaves the previous binding in place.
     */
    public void bindData(CellRef data, int position, int count) {
        if (PatchProxy.isSupport(new Object[]{data, position, count}, this, changeRedirect, false, 23836, new Class[]{CellRef.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data, position, count}, this, changeRedirect, false, 23836, new Class[]{CellRef.class, int.class, int.class}, void.class);
            return;
        }
        if (data == null) return;
        // Recovers from a missed reset by running onRefresh before rebinding, after logging an
        // error.
        if (bound) {
            Logger.e("status dirty ! This should not occur !");
            onRefresh();
        }
        bound = true;

        feedCell = data;

        boolean isLastCell = feedCell.hideDivider;

        // The divider hides when the item asks for it or when this is the last row; for example,
        // count 5 and position 4 hide it, while position 3 keeps it unless hideDivider is set.
        if (!isLastCell && position != count - 1) {
            isLastCell = false;
        } else {
            isLastCell = true;
        }

        ViewUtils.setViewVisibility(dividerView, isLastCell ? View.GONE : View.VISIBLE);

        // updateNightMode must run before updateContent, because updateContent syncs nightMode to
        // the app setting and would make updateNightMode return early without recoloring.
        updateNightMode();
        updateContent();
    }

    /**
     * Copies the night-mode state with the views so the next updateNightMode skips recoloring
     * widgets already colored for that mode.
     */
    public void copyStateFrom(WendaAnswerCell other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, changeRedirect, false, 23835, new Class[]{WendaAnswerCell.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, changeRedirect, false, 23835, new Class[]{WendaAnswerCell.class}, void.class);
            return;
        }
        this.nightMode = other.nightMode;
        copyViews(other);
    }

    /**
     * Shares the other cell's widget references rather than looking them up; answerLayout,
     * bottomDivider and footerDivider are not copied and keep this cell's own values.
     */
    public void copyViews(WendaAnswerCell other) {
        this.container = other.container;
        this.backgroundView = other.backgroundView;
        this.dividerView = other.dividerView;

        this.titleView = other.titleView;
        this.answerCountView = other.answerCountView;

        this.abstractView = other.abstractView;
        this.authorView = other.authorView;
        this.diggView = other.diggView;

        this.smallImage = other.smallImage;
        this.mediumImage = other.mediumImage;
        this.largeImage = other.largeImage;
    }

    /**
     * Overwrites the value bindImages or onRefresh left in imagesLoaded with the given flag.
     */
    @Override
    public void onRefreshResult(boolean prefetchEnabled) {
        this.imagesLoaded = prefetchEnabled;
    }

    /**
     * Recolors only when the cached nightMode differs from the app setting, so repeated binds in
     * the same mode do no theme work.
     */
    public void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 23837, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 23837, new Class[0], void.class);
            return;
        }
        if (nightMode != appData.isNightModeToggled()) {
            nightMode = appData.isNightModeToggled();
        } else {
            return;
        }

        ThemeDrawables.applyThemedBackground(container, nightMode);

        backgroundView.setBackgroundColor(ThemeResources.getColor(context, R.color.bg3, nightMode));
        dividerView.setBackgroundColor(ThemeResources.getColor(context, R.color.bg3, nightMode));

        titleView.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi1, this.nightMode));
        answerCountView.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi13, this.nightMode));

        abstractView.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi3, this.nightMode));
        authorView.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi3, this.nightMode));
        diggView.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi3, this.nightMode));

        bottomDivider.setBackgroundColor(ThemeResources.getColor(this.context, R.color.ssxinxian1, this.nightMode));
        footerDivider.setBackgroundColor(ThemeResources.getColor(this.context, R.color.ssxinxian1, this.nightMode));

        // Only image views of the night-mode subclass get the tint; plain AsyncImageView instances
        // are left as they are.
        if (smallImage instanceof NightModeAsyncImageView) {
            ((NightModeAsyncImageView) smallImage).applyNightMode(nightMode);
        }
        if (mediumImage instanceof NightModeAsyncImageView) {
            ((NightModeAsyncImageView) mediumImage).applyNightMode(nightMode);
        }
        if (largeImage instanceof NightModeAsyncImageView) {
            ((NightModeAsyncImageView) largeImage).applyNightMode(nightMode);
        }
    }

    /**
     * Order matters below: answerLayout visibility is set before updateTextSizes reads it, and
     * bindImages runs before the max-line choices that read image visibility.
     */
    public void updateContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 23838, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 23838, new Class[0], void.class);
            return;
        }
        // Syncs the cached mode without recoloring; see the ordering note in bindData.
        nightMode = appData.isNightModeToggled();

        if (feedCell == null || feedCell.wendaEntity == null) return;

        if (feedCell == null) return;

        WendaEntity.Question question = feedCell.wendaEntity.question;
        if (question != null) {
            titleView.setText(question.title);
            // The count shown is the sum of both answer counts, for example 3 nice plus 4 normal
            // answers gives 7.
            answerCountView.setText(this.context.getString(R.string.wenda_answer_count,
                    (question.nice_ans_count + question.normal_ans_count)));
        }

        WendaEntity.Answer answer = feedCell.wendaEntity.answer;
        WendaEntity.WendaExtra extra = feedCell.wendaEntity.extra;

        // The answer block shows only when an answer exists and extra asks for it; otherwise the
        // whole block is hidden and its text views keep old values.
        if (answer != null && extra != null && extra.show_answer) {
            abstractView.setText(answer.abstra);
            authorView.setText(answer.uname);
            diggView.setText(this.context.getString(R.string.wenda_answer_digg_count, answer.digg_count));
            ViewUtils.setViewVisibility(answerLayout, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(answerLayout, View.GONE);
        }

        // Font sizes skip hidden views, so this relies on answerLayout visibility having just been
        // set.
        updateTextSizes();
        bindImages(extra);

        // A visible medium image allows a three-line title, otherwise two lines.
        if (ViewUtils.isViewVisible(mediumImage)) {
            ViewUtils.setMaxLines(titleView, 3);
        } else {
            ViewUtils.setMaxLines(titleView, 2);
        }

        // The abstract gets three lines beside a visible small image and two otherwise; with no
        // answer shown, its line limit is left unchanged.
        if (extra != null) {
            if (extra.show_answer) {
                if (ViewUtils.isViewVisible(smallImage)) {
                    ViewUtils.setMaxLines(abstractView, 3);
                } else {
                    ViewUtils.setMaxLines(abstractView, 2);
                }
            }
        }

        if (extra != null) {
            String schema = extra.schema;
            // Without a schema from the server, a local scheme URI is built with the question's
            // qid; with neither a schema nor a question, the listener gets a null or empty schema
            // and its clicks do nothing.
            if (TextUtils.isEmpty(schema) && question != null) {
                HttpRequestBuilder builder = new HttpRequestBuilder("sslocal://wenda_list");

                builder.addParam("qid", question.qid);
                schema = builder.build();
            }

            // Reuses one listener per cell so rebinding only swaps the schema.
            if (this.schemaClickListener == null) {
                this.schemaClickListener = new SchemaClickListener(this.context, schema);
            } else {
                this.schemaClickListener.setSchema(schema);
            }
        }

        // With no extra data the click is detached, so a recycled cell cannot open the previous
        // item's schema.
        container.setOnClickListener(extra != null ? this.schemaClickListener : null);
    }

    /**
     * Returns early without a font setting source; the title always gets a size, while the other
     * text views are sized only when visible.
     */
    public void updateTextSizes() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 23840, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 23840, new Class[0], void.class);
            return;
        }
        if (appData == null) {
            return;
        }
        int fontPos = appData.getFontSize();
        // Out-of-range positions fall back to 0 to keep the array lookups in bounds; for example,
        // 5 or -1 both become 0.
        if (fontPos < 0 || fontPos > 3) {
            fontPos = 0;
        }

        FeedCellStyleConfig.setTextSizeForTheme(titleView, ApiUrls.fontSizeSmall[fontPos]);

        if (ViewUtils.isViewVisible(answerCountView)) {
            answerCountView.setTextSize(ApiUrls.paddingNormal[fontPos]);
        }

        if (ViewUtils.isViewVisible(answerLayout)) {
            if (ViewUtils.isViewVisible(abstractView)) {
                abstractView.setTextSize(ApiUrls.paddingNormal[fontPos]);
            }
            if (ViewUtils.isViewVisible(authorView)) {
                authorView.setTextSize(ApiUrls.paddingNormal[fontPos]);
            }
            if (ViewUtils.isViewVisible(diggView)) {
                diggView.setTextSize(ApiUrls.paddingNormal[fontPos]);
            }
        }
    }

    /**
     * Clears per-binding state so bindData can run again: the bound flag, the image flag, the
     * click listener and every drawable.
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 23843, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 23843, new Class[0], void.class);
            return;
        }
        bound = false;
        imagesLoaded = false;
        if (container != null) {
            container.setOnClickListener(null);
        }
        clearImage(smallImage);
        clearImage(mediumImage);
        clearImage(largeImage);
    }

    /**
     * Returns imagesLoaded, which bindImages, onRefresh and onRefreshResult set.
     */
    @Override
    public boolean hasMoreData() {
        return imagesLoaded;
    }

    /**
     * Pushes each slot's parked Image into its view; hidden slots or slots already restored are
     * skipped by restoreImage.
     */
    @Override
    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 23841, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 23841, new Class[0], void.class);
            return;
        }
        restoreImage(smallImage);
        restoreImage(mediumImage);
        restoreImage(largeImage);
    }
}
