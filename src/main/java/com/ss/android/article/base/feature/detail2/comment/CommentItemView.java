/*
 * Binds one comment to a list row and turns taps on the row's parts into numbered callbacks to an
 * EventListener. inflateView must run first: it inflates the layout, looks up the child views and
 * registers this object as click, long-click and ellipsis listener. bindData then fills the row
 * from a comment model and sets boundState, which each onClick branch and the reply-name span
 * check before acting. Reply lines come from a shared ViewPool and are only appended, so onRefresh
 * must run before the same row is bound again; it returns them to the pool and clears the badge
 * images. A digg tap updates the count locally and sends the request on a background thread, and a
 * long press opens a copy menu with a delete or report entry.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.ShareActionManager;
import com.ss.android.comment.CommentActionThread;
import com.ss.android.comment.data.CommentItem;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.feature.feed.cell.ViewPool;
import com.ss.android.article.base.feature.update.activity.UpdateLinkSpan;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.CenteredDrawableSpan;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.detail.res.DetailStringIds;
import com.ss.android.detail.res.DetailTextIds;
import com.ss.android.detail.res.ResColor;
import com.ss.android.detail.res.ResDimen;
import com.ss.android.detail.res.ResId;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.BaseItem;
import com.ss.android.model.TextLink;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

/*
 * 评论条目
 */
public class CommentItemView extends ImpressionRecord implements View.OnClickListener,
        View.OnLongClickListener, FeedAdActionCallback, EllipsisTextView.EllipsisStatusListener {

    /**
     * Handed to every PatchProxy.isSupport and accessDispatch pair in this class, and each method
     * passes its own number with it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LinearLayout extraLayout;
    public LinearLayout repliesLayout;
    public TextView replyHint;
    public TextView timeView;
    public TextView nameView;
    public TextView deleteView;
    public TextView abstractView;
    public ImageView verifiedIcon;
    public AsyncImageView avatarView;
    public DiggLayout diggLayout;
    public TextView replyView;
    public EllipsisTextView contentView;
    public TextView sourceView;
    private ImageLoader imageLoader;

    public PriorityLinearLayout imagesLayout;
    public TextView expandView;
    private TextView extraView;
    /**
     * Chooses what an expand tap does: expand the text in place, or pass the tap to the callback.
     */
    private boolean isFolded;
    public AppData settings;
    final BitmapUtils imageHelper;
    final AvatarLoader imageOptions;
    final HttpHelper httpUtil;
    public View rootView;
    public com.ss.android.article.base.feature.detail.model.CommentItem commentModel;
    public BaseItem groupInfo;
    public Context context;
    EventListener callback;
    private SpipeData accountManager;
    private TimeFormatter dateFormatter;
    private ViewPool<View> viewPool;
    /**
     * Pixel size of 13dp, passed to ViewUtils.bindImageThumbnails as the size of the author badge
     * images.
     */
    private final int avatarSize;
    private ColorFilter colorFilter;
    private boolean nightMode;
    /**
     * Set in bindData and read by onLongClick to choose between the delete and the report menu
     * entry.
     */
    boolean isOwnComment;
    /**
     * Starts at 0 and becomes 1 only when bindData gets a non-null comment; click handling is
     * ignored until then.
     */
    int boundState;
    private AnimationImageView2 animationView;
    /**
     * In compact mode the reply button shows no count or drawable, reply lines are not built, and
     * expand always works in place.
     */
    private boolean compactMode;

    public CommentItemView(Context context, AvatarLoader imageOptions,
            AnimationImageView2 animationView, ViewPool<View> viewPool, boolean compactMode) {
        this.context = context;
        this.viewPool = viewPool;
        this.animationView = animationView;
        // AppData supplies the night-mode flag read once here, the font size read on every bind,
        // and the dialog builder for the long-press menu.
        settings = AppData.getInstance4();
        nightMode = settings.isNightMode();
        colorFilter = CommonUtils.getGrayFilter();
        httpUtil = new HttpHelper();
        imageHelper = new BitmapUtils(context);
        this.imageOptions = imageOptions;
        dateFormatter = TimeFormatter.getInstance(context);
        accountManager = SpipeData.getLayoutId();
        avatarSize = (int) UIUtils.dip2Px(this.context, 13);
        this.compactMode = compactMode;
    }

    /**
     * Builds the reply button label. Counts of 10000 and more use the ten-thousand unit with one
     * decimal, counts from 1 to 9999 are shown as they are, and zero or a negative count shows the
     * bare label.
     */
    public static String formatReplyCount(int replyCount) {
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // body below is skipped; every method in this class starts with the same check.
        if (PatchProxy.isSupport(new Object[]{replyCount}, null, changeQuickRedirect, true, 7744, new Class[]{int.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{replyCount}, null, changeQuickRedirect, true, 7744, new Class[]{int.class}, String.class);
        }
        String result;
        if (replyCount >= 10000) {
            // 1.2万条回复
            String formatted = String.format("%.1f", replyCount * 1.0 / 10000.0);
            char lastChar = formatted.charAt(formatted.length() - 1);
            if ('0' == lastChar) {
                // Drops the trailing ".0", so 20000 gives "2.0" and then "2万条回复" instead of
                // "2.0万条回复".
                result = formatted.substring(0, formatted.length() - 2) + "万条回复";
            } else {
                result = formatted + "万条回复";
            }
        } else if (replyCount <= 0) {
            // 回复
            result = "回复";
        } else {
            result = String.valueOf(replyCount) + "条回复";
        }
        return result;
    }

    /**
     * Shows a toast with an icon.
     */
    private void showMessage(int iconId, int strId) {
        if (PatchProxy.isSupport(new Object[]{iconId, strId}, this, changeQuickRedirect, false, 7750, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{iconId, strId}, this, changeQuickRedirect, false, 7750, new Class[]{int.class, int.class}, void.class);
            return;
        }
        // ToastUtils takes the text id before the icon id, which is the reverse of this method's
        // parameter order.
        ToastUtils.showToastWithIcon(context, strId, iconId);
    }

    /**
     * Must be called before bindData, setReplyCount or any click handling, because those use the
     * view fields assigned here.
     */
    public void inflateView(ViewGroup parent, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{parent, layoutId}, this, changeQuickRedirect, false, 7743, new Class[]{ViewGroup.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{parent, layoutId}, this, changeQuickRedirect, false, 7743, new Class[]{ViewGroup.class, int.class}, void.class);
            return;
        }
        // The view is not attached to parent; the caller adds rootView itself.
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets code that holds only the row view get this holder back.
        rootView.setTag(this);

        avatarView = (AsyncImageView) rootView.findViewById(ResId.avatar);
        nameView = (TextView) rootView.findViewById(ResId.userName);
        abstractView = (TextView) rootView.findViewById(ResId.userInfo);
        verifiedIcon = (ImageView) rootView.findViewById(ResId.verifiedIcon);
        imagesLayout = (PriorityLinearLayout) rootView.findViewById(ResId.badgeLayout);
        timeView = (TextView) rootView.findViewById(ResId.time);
        diggLayout = (DiggLayout) rootView.findViewById(ResId.digg);
        diggLayout.setColorIds(ResColor.diggText, ResColor.diggTextSelected);
        diggLayout.setDiggImagesForMode(DetailStringIds.diggIcon, DetailStringIds.diggIconSelected, nightMode);
        diggLayout.setDrawablePadding(0);
        replyView = (TextView)rootView.findViewById(ResId.reply);
        extraLayout = (LinearLayout)rootView.findViewById(ResId.extraLayout);
        replyHint = (TextView)rootView.findViewById(ResId.replyHint);
        if (compactMode) {
            // Compact rows show the reply label without the icons set in the layout.
            replyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        contentView = (EllipsisTextView) rootView.findViewById(ResId.content);
        // EllipsisTextView reports whether the comment text was cut short, and
        // onEllipsisStatusChanged shows or hides the expand link to match.
        contentView.setOnEllipsisStatusChangeListener(this);
        sourceView = (TextView) rootView.findViewById(ResId.source);
        expandView = (TextView) rootView.findViewById(ResId.expand);
        deleteView = (TextView) rootView.findViewById(ResId.delete);
        repliesLayout = (LinearLayout) rootView.findViewById(ResId.replyList);
        extraView = (TextView) rootView.findViewById(ResId.extraText);

        avatarView.setOnClickListener(this);
        diggLayout.setOnClickListener(this);
        replyView.setOnClickListener(this);
        contentView.setOnClickListener(this);
        sourceView.setOnClickListener(this);
        rootView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        expandView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        rootView.setOnLongClickListener(this);
        contentView.setOnLongClickListener(this);
        // The digg animation is drawn in a shared view passed in through the constructor, not
        // inside the row.
        diggLayout.setDiggAnimationView(animationView);

        DetailStyleApplier.setTextSizeByType(5, nameView);
        DetailStyleApplier.updateTextColor(5, nameView);
    }

    @Override
    public void onEllipsisStatusChanged(TextView view, boolean ellipsized) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(ellipsized ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 7749, new Class[]{TextView.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(ellipsized ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 7749, new Class[]{TextView.class, boolean.class}, void.class);
            return;
        }
        // The expand link is shown only while the comment text is truncated.
        expandView.setVisibility(ellipsized ? View.VISIBLE : View.GONE);
    }

    public void setCallback(EventListener callback) {
        this.callback = callback;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Fills an inflated row from cm. It returns without changes when cm or its comment is null, so
     * boundState stays as it was. Reply lines are appended to repliesLayout and never removed
     * here, so a row that is reused must go through onRefresh first.
     */
    public void bindData(BaseItem groupInfo, com.ss.android.article.base.feature.detail.model.CommentItem cm, boolean isFolded, boolean showBury,
            boolean showBadges, boolean isOwnComment) {
        if (PatchProxy.isSupport(new Object[]{groupInfo, cm, new Byte(isFolded ? (byte)1 : (byte)0), new Byte(showBury ? (byte)1 : (byte)0), new Byte(showBadges ? (byte)1 : (byte)0), new Byte(isOwnComment ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 7745, new Class[]{BaseItem.class, com.ss.android.article.base.feature.detail.model.CommentItem.class, boolean.class, boolean.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{groupInfo, cm, new Byte(isFolded ? (byte)1 : (byte)0), new Byte(showBury ? (byte)1 : (byte)0), new Byte(showBadges ? (byte)1 : (byte)0), new Byte(isOwnComment ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 7745, new Class[]{BaseItem.class, com.ss.android.article.base.feature.detail.model.CommentItem.class, boolean.class, boolean.class, boolean.class, boolean.class}, void.class);
            return;
        }
        if (null == cm || null == cm.comment) {
            return;
        }

        boundState = 1;
        this.groupInfo = groupInfo;
        commentModel = cm;
        this.isFolded = isFolded;
        // the lists pass a list-wide flag (CommentListAdapter.showHeader, which nothing sets); the signed-in
        // user's own comment is one too, as for the delete button below
        this.isOwnComment = isOwnComment || accountManager.isLogin() && accountManager.getUserId() == cm.comment.userId;

        CommentItem m = cm.comment;
        nameView.setText(m.userName);

        StringBuilder sb = new StringBuilder();
        if (m.userVerified && !TextUtils.isEmpty(m.verifiedReason)) {
            sb.append(m.verifiedReason);
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }
        // The verified reason and the media name are joined with a comma, e.g. a reason R and
        // media M give "R,「M」头条号作者".
        if (!StringUtils.isEmpty(m.mediaName)) {
            if (!StringUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append("「").append(m.mediaName).append("」头条号作者");
        }
        if (!StringUtils.isEmpty(sb.toString())) {
            abstractView.setVisibility(View.VISIBLE);
            abstractView.setText(sb.toString());
            // Posting delays EllipsisCheckTask until the new text has been laid out, so it can
            // read the line layout and hide a line that would show almost nothing.
            abstractView.post(new EllipsisCheckTask(this));
        } else {
            abstractView.setVisibility(View.GONE);
        }

        ViewUtils.bindImageThumbnails(context, imageLoader, m.authorBadges, avatarSize, imagesLayout, viewPool, contentView.getResources().getDimensionPixelSize(ResDimen.badgeSpacing));

        String dateStr = m.additionalInfo;
        if (StringUtils.isEmpty(dateStr)) {
            // createTime is in seconds and the formatter takes milliseconds; it is used only when
            // no additional-info text is given.
            dateStr = dateFormatter.formatTime(m.createTime * 1000L);
        }
        if (!StringUtils.isEmpty(dateStr)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(dateStr);
        } else {
            timeView.setVisibility(View.GONE);
        }
        if (m.diggCount > 0) {
            diggLayout.setText(UIUtils.getDisplayCount(m.diggCount));
        } else {
            // With no diggs the button shows a text label instead of the number 0.
            diggLayout.setText(DetailTextIds.digg);
        }
        diggLayout.setSelected(m.userDigged);
        contentView.setText(m.text);

        if (compactMode) {
            // Passing 0 gives the bare reply label with a transparent background and no top
            // margin.
            setReplyCount(0);
        } else {
            setReplyCount(m.replyCount);
        }

        // Resets the expand state left by an earlier in-place expand, which lifts maxLines and
        // removes the ellipsis listener; the text goes back to at most 8 lines.
        expandView.setVisibility(View.GONE);
        contentView.setOnEllipsisStatusChangeListener(this);
        contentView.setMaxLines(8);
        contentView.requestLayout();

        // The delete link depends only on whether the signed-in user wrote the comment, not on the
        // isOwnComment parameter.
        if (accountManager.isLogin() && accountManager.getUserId() == m.userId) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        int size = settings.getFontSize();
        // Clamps the font setting to 0–3 before it is used as an index into ApiUrls.spacingLarge.
        if (size < 0 || size > 3) {
            size = 0;
        }
        DetailStyleApplier.setTextSizeWithFallback(4, contentView, ApiUrls.spacingLarge[size]);
        DetailStyleApplier.updateTextColor(4, contentView);

        if (m.forumLink != null && !StringUtils.isEmpty(m.forumLink.text)) {
            TextLink forumLink = m.forumLink;
            sourceView.setText(forumLink.text);
            sourceView.setVisibility(View.VISIBLE);

            // The show event is logged only when showBadges is true; the id comes from the link's
            // query string.
            if (showBadges) {
                boolean useConcern = AppData.getInstance4().hasFeatureFlag();
                long id = 0L;
                if (!TextUtils.isEmpty(forumLink.url)) {
                    try {
                        Uri uri = Uri.parse(forumLink.url);
                        // The feature flag decides whether the id is read from the "cid" or the
                        // "fid" parameter, and the event tag below follows the same choice.
                        String uid = useConcern ? uri.getQueryParameter("cid") : uri.getQueryParameter("fid");
                        // A value that is not a number throws, the catch logs it, and id stays 0;
                        // a missing parameter also gives 0.
                        id = StringUtils.isEmpty(uid) ? 0 : Long.valueOf(uid).longValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String tag = useConcern ? "concern_page" : "forum_detail";
                EventLogger2.onEventWithValues(context, tag, "show_detail_comment", id, m.groupId);
            }
        } else {
            sourceView.setVisibility(View.GONE);
        }

        // Reply lines are built only when not compact and when the comment carries inline replies.
        if (! compactMode && m.replies != null && m.replies.size() > 0) {
            List<CommentItem> replies = m.replies;

            int lineCount = replies.size();
            // When the total is larger than the inline list, one extra line links to all replies;
            // e.g. 2 inline replies with a total of 5 give lineCount 3.
            if (m.replyCount > lineCount) {
                lineCount++;//多一个所有回复按钮
            }

            for (int i = 0; i < replies.size(); i++) {
                CommentItem reply = replies.get(i);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(reply.userName);
                ReplySpan replySpan = new ReplySpan();
                replySpan.owner = this;
                replySpan.comment = reply;
                // The click span covers only the replier's name, so only the name reacts to taps
                // through the movement method.
                builder.setSpan(replySpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (reply.userVerified) {
                    int start = builder.length();
                    // The placeholder text is covered by the badge drawable span; it only reserves
                    // characters for the span.
                    String place = "[verified]";
                    int end = start + place.length();
                    builder.append(place);
                    Drawable drawable = ThemeResources.getDrawable(context, DetailStringIds.verifiedBadge, nightMode);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    CenteredDrawableSpan newSpan = new CenteredDrawableSpan(drawable);
                    newSpan.startOffset = (int)UIUtils.dip2Px(context, 1);
                    newSpan.endOffset = (int)UIUtils.dip2Px(context, 1);
                    builder.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (reply.isPgcAuthor > 0) {
                    int start = builder.length();
                    String place = "[author]";
                    int end = start + place.length();
                    builder.append(place);
                    Drawable drawable = ThemeResources.getDrawable(context, DetailStringIds.authorBadge, nightMode);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    CenteredDrawableSpan newSpan = new CenteredDrawableSpan(drawable);
                    newSpan.startOffset = (int)UIUtils.dip2Px(context, 1);
                    newSpan.endOffset = (int)UIUtils.dip2Px(context, 1);
                    builder.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                builder.append(":");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#8D8D8D"));
                // The gray color covers the name, any badges and the colon; it is applied before
                // the body is appended, so the reply text keeps the line's own color.
                builder.setSpan(foregroundColorSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(" ");
                builder.append(reply.text);

                // Lines are reused from pool slot 0, and a new TextView is made when the pool is
                // empty; onRefresh returns them to the same slot.
                TextView line = (TextView) viewPool.acquire(0);
                if (line == null) {
                    line = new TextView(context);
                }

                line.setOnClickListener(new MovementClickListener(this));
                line.setText(builder);
                // The movement method routes touches on ReplySpan ranges to their onClick; touches
                // elsewhere on the line go to the line's click listener.
                line.setMovementMethod(new UpdateLinkSpan.SpanLinkMovementMethod<>(0, ReplySpan.class));
                DetailStyleApplier.setTextSizeWithFallback(6, line, 15);
                DetailStyleApplier.updateTextColorWithFallback(6, line, ThemeResources.getColor(context, ResColor.replyText, nightMode));
                line.setEllipsize(TextUtils.TruncateAt.END);
                // The reply line is limited to 3 lines with an ellipsis at the end.
                line.setMaxLines(3);
                line.setLineSpacing(UIUtils.dip2Px(context, 5), 1);
                ViewUtils.limitTextLines(line, 3);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                repliesLayout.addView(line, lp);
            }

            // Adds the all-replies line only when the count from the earlier check exceeds the
            // number of inline replies.
            if (lineCount > replies.size()) {
                TextView line = (TextView) viewPool.acquire(0);
                if (line == null) {
                    line = new TextView(context);
                }
                // The format string is filled with the total reply count, not the number shown
                // inline.
                line.setText(String.format(contentView.getResources().getString(DetailTextIds.allRepliesFormat), m.replyCount));
                DetailStyleApplier.setTextSizeWithFallback(8, line, 15);
                DetailStyleApplier.setTextColorByType(8, line, ThemeResources.getColorStateList(context, ResColor.allRepliesText, nightMode));

                line.setOnClickListener(new ActionClickListener(this));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                repliesLayout.addView(line, lp);
            }
            DetailStyleApplier.setDrawableBackground(9, repliesLayout);
            repliesLayout.setVisibility(View.VISIBLE);
        }
        String avatarUrl = m.userAvatarUrl;
        avatarView.setUrl(avatarUrl);
    }

    /**
     * Styles the reply button for the count. A positive count gets a background, 10dp side padding
     * and a top margin on extraLayout; zero or less gives a transparent background, no side
     * padding and no margin. The reply hint is shown in both cases.
     */
    public void setReplyCount(int replyCount) {
        if (PatchProxy.isSupport(new Object[]{replyCount}, this, changeQuickRedirect, false, 7746, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{replyCount}, this, changeQuickRedirect, false, 7746, new Class[]{int.class}, void.class);
            return;
        }
        int topMargin = 0;
        if (replyCount > 0) {
            replyView.setBackgroundResource(DetailStringIds.replyBackground);
            replyView.setPadding((int) UIUtils.dip2Px(context, 10),
                    replyView.getPaddingTop(), (int) UIUtils.dip2Px(context, 10), replyView.getPaddingBottom());
            topMargin = (int)context.getResources().getDimension(ResDimen.replyTopMargin);
        } else {
            replyView.setBackgroundColor(Color.TRANSPARENT);
            replyView.setPadding(0, replyView.getPaddingTop(), 0, replyView.getPaddingBottom());
        }

        if (extraLayout != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)extraLayout.getLayoutParams();
            // The margin is applied even when it is 0, so a row reused after a positive count
            // loses the earlier margin.
            lp.topMargin = topMargin;
            extraLayout.setLayoutParams(lp);
        }

        if(replyHint != null){
            replyHint.setText(context.getString(DetailTextIds.replyHint));
            replyHint.setVisibility(View.VISIBLE);
        }
        replyView.setText(formatReplyCount(replyCount));
    }

    /**
     * Unbinds a bound row so it can be bound again: it returns each reply line to the view pool
     * and clears the badge images. Rows with boundState 0 are left untouched.
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7748, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7748, new Class[0], void.class);
            return;
        }
        if (boundState == 1) {
            // unbind
            if(repliesLayout.getVisibility() == View.VISIBLE) {
                // Goes from the last child to the first, because removing a view shifts the
                // indices of the views after it.
                for (int j = repliesLayout.getChildCount() - 1; j >= 0; j--) {
                    TextView line = (TextView) repliesLayout.getChildAt(j);

                    // Clears the listener, text, movement method and line spacing so a pooled
                    // TextView carries nothing from this comment when it is reused.
                    line.setOnClickListener(null);
                    line.setText("");
                    line.setMovementMethod(null);
                    line.setLineSpacing(0, 1);

                    // A pre-draw listener stored under this tag is removed from the observer so it
                    // does not keep running after the line is detached.
                    ViewTreeObserver.OnPreDrawListener odl = (ViewTreeObserver.OnPreDrawListener) line.getTag(ResId.preDrawListenerTag);
                    if (odl != null) {
                        line.getViewTreeObserver().removeOnPreDrawListener(odl);
                    }

                    repliesLayout.removeView(line);
                    viewPool.release(0, line);
                }
                repliesLayout.setVisibility(View.GONE);
            }
            // Clears the author badge images that bindData placed in imagesLayout, working with
            // the image loader and view pool.
            ViewUtils.removeImagesFrom(imagesLayout, 1, imageLoader, viewPool);
        }
    }

    /**
     * Sends each tapped part to the callback with its own code, and only once the row is bound.
     * Expand and digg are first handled here; taps arrive only when a callback has been set.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 7747, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 7747, new Class[]{View.class}, void.class);
            return;
        }
        if (callback != null) {
            if (view == avatarView) {
                if (boundState == 1) {
                    callback.onCallback(1, view, this);
                }
            } else if (view == nameView) {
                if (boundState == 1) {
                    callback.onCallback(7, view, this);
                }
            } else if (view == expandView) {
                if (boundState == 1) {
                    // Folded or compact rows expand in place: the line cap is lifted and the
                    // ellipsis listener is removed so the link does not come back; other rows pass
                    // the tap to the callback.
                    if (isFolded || compactMode) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        contentView.setOnEllipsisStatusChangeListener(null);
                        contentView.requestLayout();
                        expandView.setVisibility(View.GONE);
                    } else {
                        callback.onCallback(8, view, this);
                    }
                }
            } else if (view == diggLayout) {
                if (boundState == 1) {
                    long groupId = groupInfo != null ? groupInfo.mGroupId : 0L;
                    long commentId = commentModel.comment.commentId;
                    EventLogger2.onEventWithValues(context, "comment", "digg_button", groupId, commentId);

                    ShareActionManager.getInstance().setCommentHintShown(context, true);

                    // A second digg only shows a toast and logs an event; the count is never
                    // incremented twice.
                    if (commentModel.comment.userDigged) {
                        showMessage(DetailStringIds.alreadyDiggIcon, DetailTextIds.alreadyDigg);
                        EventLogger2.onEvent(context, "comment", "already_digg");
                    } else {
                        // The model is updated before the request is sent, so the row shows the
                        // digg at once, even when no network is available and no request is sent.
                        commentModel.comment.userDigged = true;
                        commentModel.comment.diggCount++;

                        if (NetworkUtils2.isNetworkAvailable(context)) {
                            CommentActionThread thread = new CommentActionThread(context, null,
                                    "digg", commentModel.comment, groupInfo);
                            thread.start();
                        }

                        // The new count comes from the updated model, e.g. 9 diggs become 10,
                        // followed by the digg animation.
                        diggLayout.setText(ViewUtils.formatCount(commentModel.comment.diggCount));
                        diggLayout.performDigg();
                    }
                }
            } else if (view == replyView) {
                if (boundState == 1) {
                    EventLogger2.onEvent(context, "comment", "click_reply");
                    callback.onCallback(3, view, this);
                }
            } else if (view == contentView) {
                if (boundState == 1) {
                    callback.onCallback(6, view, this);
                }
            } else if (view == rootView) {
                if (boundState == 1) {
                    callback.onCallback(5, view, this);
                }
            } else if (view == sourceView) {
                if (boundState == 1) {
                    callback.onCallback(4, view, this);
                }
            } else if (view == deleteView) {
                if (boundState == 1) {
                    callback.onCallback(9, view, this);
                }
            }
        }
    }

    /**
     * Opens a cancelable menu with two entries: copy, then delete for the user's own comment or
     * report for others. CommentMenuListener receives this holder and the pressed view. Returning
     * true consumes the long press.
     */
    @Override
    public boolean onLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 7751, new Class[]{View.class}, boolean.class)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 7751, new Class[]{View.class}, boolean.class);
        }
        NightModeDialog.Builder builder = settings.createDialogBuilder(context);
        builder.setTitle2(DetailTextIds.commentMenuTitle);
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(context.getString(DetailTextIds.copy));
        if (isOwnComment) {
            itemList.add(context.getString(DetailTextIds.delete));
        } else {
            itemList.add(context.getString(DetailTextIds.report));
        }
        builder.setItems(itemList.toArray(new String[itemList.size()]), new CommentMenuListener(this, view));
        builder.setCancelable(true);
        builder.show();
        return true;
    }

    /**
     * Click span over a replier's name in an inline reply line; it passes the reply's own
     * CommentItem to the callback along with the row.
     */
    private static class ReplySpan extends ClickableSpan {

        public static ChangeQuickRedirect changeQuickRedirect;
        private CommentItem comment;
        CommentItemView owner;

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 7756, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 7756, new Class[]{View.class}, void.class);
                return;
            }
            // Ignores taps until the row is bound and a callback is set, like the row's own click
            // handling.
            if (owner.boundState == 1 && owner.callback != null) {
                owner.callback.onCallback(12, view, owner, comment);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // keeps the surrounding text style
        }
    }
}
