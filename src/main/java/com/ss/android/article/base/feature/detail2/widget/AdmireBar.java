/*
 * Builds a bar from the admire_bar layout holding an admire button with its divider, a like (digg)
 * control, a report button, a count text and a row of small avatars. The constructor runs init(),
 * which inflates the layout and caches each child view in a field, so every setter relies on init
 * having run first. Callers fill the bar through setters for counts, listeners and digg state, and
 * through two avatar loaders that each clear avatarContainer and rebuild it. addRewardAvatar
 * appends one more item instead of rebuilding. applyNightMode restyles the fixed views and any
 * avatars present at that moment.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.detail.R;
import com.ss.android.theme.ThemeResources;

import java.util.List;

public class AdmireBar extends RelativeLayout {
    /**
     * Never assigned in this class; it is passed to PatchProxy on each guarded call below.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Package-private so AdmireTouchListener can change this button's alpha directly.
     */
    TextView admireButton;

    private TextView admireLabel;

    private View admireDivider;

    private TextView admireNumText;

    private DiggLayout diggLayout;

    private DrawableButton reportButton;
    private View avatarLayout;
    private LinearLayout avatarContainer;
    /**
     * Set to the list size by either loader and raised by one on each addRewardAvatar; it also
     * counts null profiles that produced no view.
     */
    private int avatarCount;
    /**
     * Last value given to setAdmireNum, returned unchanged by getAdmireNum.
     */
    private int admireNum;
    /**
     * Stored by setIsReport; in this class it only selects the report button's text.
     */
    private boolean isReport;

    /**
     * Inflation and view lookup happen here, so the bar's setters can be called right after
     * construction.
     */
    public AdmireBar(Context context) {
        super(context);
        init();
    }

    /**
     * Builds a circular image with a 1dp border in avatar_border_color, sized admire_avatar_size
     * plus that border width. index sets the overlap: on a density of 2.0 the border is 2px and
     * each avatar after the first gets a -8px left margin, so a 40px dimen gives 42x42 avatars.
     */
    private View createAvatarView(Uri avatarUri, int index) {
        // When PatchProxy.isSupport returns true, the result of accessDispatch is returned and
        // none of the method body below runs; the other guarded methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{avatarUri, new Integer(index)}, this, quickRedirect, false, 8920, new Class[]{Uri.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{avatarUri, new Integer(index)}, this, quickRedirect, false, 8920, new Class[]{Uri.class, Integer.TYPE}, View.class);
        }
        NightModeAsyncImageView avatarImageView = new NightModeAsyncImageView(getContext());
        RoundingParams roundingParams = RoundingParams.asCircle();
        // The cast truncates, so at density 1.5 the 1dp border becomes 1px.
        int borderWidth = (int) ViewUtils.dip2Px(getContext(), 1.0f);
        roundingParams.setBorder(getResources().getColor(R.color.avatar_border_color), borderWidth);
        avatarImageView.getHierarchy().setRoundingParams(roundingParams);
        avatarImageView.setPlaceHolderImage(R.drawable.avatar_placeholder);
        avatarImageView.setImageURI(avatarUri);
        // Computed for every index but applied only when index is above zero.
        int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        int size = getResources().getDimensionPixelSize(R.dimen.admire_avatar_size) + borderWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Avatars after the first overlap the previous one
        if (index > 0) {
            params.leftMargin = -leftMargin;
        }
        avatarImageView.setLayoutParams(params);
        return avatarImageView;
    }

    /**
     * Inflates reward_avatar_item with avatarContainer as parent but attachToRoot false, so the
     * container's layout params apply while the caller still has to add the view. The verified
     * icon becomes INVISIBLE rather than GONE, so it keeps its space in the item. A null profile
     * throws on the field reads.
     */
    private View createRewardAvatarView(UserProfile userProfile) {
        if (PatchProxy.isSupport(new Object[]{userProfile}, this, quickRedirect, false, 8923, new Class[]{UserProfile.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{userProfile}, this, quickRedirect, false, 8923, new Class[]{UserProfile.class}, View.class);
        }
        View avatarView = LayoutInflater.from(getContext()).inflate(R.layout.reward_avatar_item, this.avatarContainer, false);
        ((NightModeAsyncImageView) avatarView.findViewById(R.id.avatar_image)).setUrl(userProfile.avatarUrl);
        ((ImageView) avatarView.findViewById(R.id.verified_icon)).setVisibility(userProfile.verified ? View.VISIBLE : View.INVISIBLE);
        return avatarView;
    }

    /**
     * Inflating into this must come before any findViewById, because every field used by later
     * methods is set here. The report button is made VISIBLE whatever the layout says. The touch
     * listener only changes alpha and returns false, so clicks still reach the listener set
     * through setOnAdmireClickListener.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8903, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8903, new Class[0], Void.TYPE);
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.admire_bar, this);
        this.admireButton = (TextView) findViewById(R.id.admire_button);
        this.admireLabel = (TextView) findViewById(R.id.admire_label);
        this.reportButton = (DrawableButton) findViewById(R.id.report_button);
        this.reportButton.setVisibility(View.VISIBLE);
        this.diggLayout = (DiggLayout) findViewById(R.id.digg_layout);
        this.diggLayout.setTextColors(R.color.digg_text_color, R.color.digg_text_color);
        this.diggLayout.setIconResources(R.drawable.digg_selected_icon, R.drawable.digg_normal_icon);
        this.diggLayout.setBackgroundResource(R.drawable.digg_background);
        this.admireDivider = findViewById(R.id.admire_divider);
        this.avatarLayout = findViewById(R.id.avatar_layout);
        this.avatarContainer = (LinearLayout) findViewById(R.id.avatar_container);
        this.admireNumText = (TextView) findViewById(R.id.admire_num);
        this.admireButton.setOnTouchListener(new AdmireTouchListener(this));
    }

    public void resetDigg() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8907, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8907, new Class[0], Void.TYPE);
        } else {
            this.diggLayout.reset();
        }
    }

    /**
     * Appends one reward item without clearing the row, so calling it after setRewardUserAvatars
     * extends that list; avatarCount rises by one to match, and the row is shown if it was hidden.
     * user must be non-null, because its fields are read directly.
     */
    public void addRewardAvatar(UserProfile user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, quickRedirect, false, 8921, new Class[]{UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, quickRedirect, false, 8921, new Class[]{UserProfile.class}, Void.TYPE);
            return;
        }
        this.avatarCount++;
        this.avatarContainer.addView(createRewardAvatarView(user));
        if (this.avatarLayout.getVisibility() != View.VISIBLE) {
            this.avatarLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setDiggState(boolean state) {
        if (PatchProxy.isSupport(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8908, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8908, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.diggLayout.setState(state);
        }
    }

    /**
     * Re-reads the divider, button, label and count colors and the admire icon from resources,
     * passes isNight on to the digg layout, and then walks every avatar child.
     */
    public void applyNightMode(boolean isNight) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8924, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8924, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.admireDivider.setBackgroundColor(getResources().getColor(R.color.admire_divider_color));
        this.admireButton.setTextColor(getResources().getColorStateList(R.color.admire_button_text_color));
        this.admireButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.admire_icon), null, null, null);
        this.diggLayout.refreshTheme(isNight);
        this.admireLabel.setTextColor(getResources().getColorStateList(R.color.admire_text_color));
        this.admireNumText.setTextColor(getResources().getColor(R.color.admire_text_color));
        // Avatars made by createAvatarView get no id, so the lookups below can return null for
        // them; the null checks skip such children and restyle only the views that are found.
        int childCount = this.avatarContainer.getChildCount();
        if (childCount > 0) {
            int i = 0;
            while (i < childCount) {
                View childView = this.avatarContainer.getChildAt(i);
                NightModeAsyncImageView imageView = (NightModeAsyncImageView) childView.findViewById(R.id.avatar_image);
                if (imageView != null) {
                    RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
                    // The border set here is a float 0.5dp, while avatars are created with a 1dp
                    // border.
                    roundingParams.setBorder(getResources().getColor(R.color.avatar_border_color), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
                    imageView.getHierarchy().setRoundingParams(roundingParams);
                    imageView.applyNightMode(isNight);
                }
                ImageView v = (ImageView) childView.findViewById(R.id.verified_icon);
                if (v != null) {
                    // ThemeResources picks the badge drawable id for the mode given by isNight.
                    v.setImageResource(ThemeResources.getResourceId(R.drawable.verified_badge, isNight));
                }
                i++;
            }
        }
    }

    /**
     * Reads the button's own visibility, so the result also reflects changes made outside
     * setAdmireButtonVisible.
     */
    public boolean isAdmireButtonVisible() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8917, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8917, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.admireButton.getVisibility() == View.VISIBLE;
    }

    public int getAdmireNum() {
        return this.admireNum;
    }

    public int getAvatarCount() {
        return this.avatarCount;
    }

    /**
     * Button and divider change together, and only when the button's visibility differs from the
     * request; GONE takes both out of layout. Only the button is checked, so a divider changed
     * elsewhere is left as it is.
     */
    public void setAdmireButtonVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8916, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8916, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (visible) {
            if (this.admireButton.getVisibility() != View.VISIBLE) {
                this.admireButton.setVisibility(View.VISIBLE);
                this.admireDivider.setVisibility(View.VISIBLE);
            }
        } else if (this.admireButton.getVisibility() == View.VISIBLE) {
            this.admireButton.setVisibility(View.GONE);
            this.admireDivider.setVisibility(View.GONE);
        }
    }

    /**
     * No range check is made: zero or negative values are stored and passed to admire_num_format
     * unchanged.
     */
    public void setAdmireNum(int num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(num)}, this, quickRedirect, false, 8910, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(num)}, this, quickRedirect, false, 8910, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.admireNum = num;
        this.admireNumText.setText(getResources().getString(R.string.admire_num_format, Integer.valueOf(num)));
    }

    /**
     * Replaces earlier children with one avatar per URI, so avatarCount matches the row. An empty
     * list hides the row.
     */
    public void setAdmireUserAvatars(List<Uri> uris) {
        if (PatchProxy.isSupport(new Object[]{uris}, this, quickRedirect, false, 8919, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uris}, this, quickRedirect, false, 8919, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null list throws here, before the container is cleared, so the old avatars stay.
        this.avatarCount = uris.size();
        this.avatarContainer.removeAllViews();
        if (this.avatarCount > 0) {
            if (this.avatarLayout.getVisibility() != View.VISIBLE) {
                this.avatarLayout.setVisibility(View.VISIBLE);
            }
            // Passing i keeps the first avatar flush; three URIs give left margins of 0, -4dp and
            // -4dp.
            for (int i = 0; i < uris.size(); i++) {
                this.avatarContainer.addView(createAvatarView(uris.get(i), i));
            }
            return;
        }
        // Empty list: the container is already empty, so only the row still needs hiding.
        if (this.avatarLayout.getVisibility() == View.VISIBLE) {
            this.avatarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null view is ignored rather than passed to the digg layout.
     */
    public void setDiggAnimationView(AnimationImageView2 diggAnimationView) {
        if (PatchProxy.isSupport(new Object[]{diggAnimationView}, this, quickRedirect, false, 8905, new Class[]{AnimationImageView2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diggAnimationView}, this, quickRedirect, false, 8905, new Class[]{AnimationImageView2.class}, Void.TYPE);
        } else if (diggAnimationView != null && this.diggLayout != null) {
            this.diggLayout.setDiggAnimationView(diggAnimationView);
        }
    }

    /**
     * The stored flag selects the text: true shows the reported string, false the report string.
     */
    public void setIsReport(boolean isReport) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isReport ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8911, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isReport ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8911, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.isReport = isReport;
        if (this.reportButton != null) {
            int textId = this.isReport ? R.string.reported : R.string.report;
            this.reportButton.setText(getResources().getString(textId), true);
        }
    }

    /**
     * Counts of zero or below show the like_label string instead of a number; for example, 0 shows
     * the label and 12 shows "12".
     */
    public void setLikeNum(int likeNum) {
        if (PatchProxy.isSupport(new Object[]{new Integer(likeNum)}, this, quickRedirect, false, 8909, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(likeNum)}, this, quickRedirect, false, 8909, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (likeNum <= 0) {
            this.diggLayout.setText(R.string.like_label);
        } else {
            this.diggLayout.setText(String.valueOf(likeNum));
        }
    }

    /**
     * Sets the digg layout's View selected state, which is a separate call from the setState used
     * by setDiggState.
     */
    public void setLiked(boolean liked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(liked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8906, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(liked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8906, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.diggLayout.setSelected(liked);
        }
    }

    public void setOnAdmireClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 8912, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 8912, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            this.admireButton.setOnClickListener(listener);
        }
    }

    /**
     * The listener sits on avatarLayout, so a tap anywhere in the row fires it; the individual
     * avatars get no listeners here.
     */
    public void setOnAvatarClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 8915, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 8915, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            this.avatarLayout.setOnClickListener(listener);
        }
    }

    public void setOnLikeClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 8913, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 8913, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            this.diggLayout.setOnClickListener(listener);
        }
    }

    public void setOnReportClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 8914, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 8914, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else if (this.reportButton != null) {
            this.reportButton.setOnClickListener(listener);
        }
    }

    /**
     * Same rules as setRewardUserAvatars' twin: replaces earlier avatars, hides the row on an
     * empty list, and throws on a null list.
     */
    public void setRewardUserAvatars(List<UserProfile> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, 8922, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, 8922, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Null entries still count, but only non-null profiles get a view, so [a, null, b] sets
        // avatarCount to 3 while only two items show.
        this.avatarCount = list.size();
        this.avatarContainer.removeAllViews();
        if (this.avatarCount > 0) {
            if (this.avatarLayout.getVisibility() != View.VISIBLE) {
                this.avatarLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < list.size(); i++) {
                UserProfile profile = list.get(i);
                if (profile != null) {
                    this.avatarContainer.addView(createRewardAvatarView(profile));
                }
            }
            return;
        }
        if (this.avatarLayout.getVisibility() == View.VISIBLE) {
            this.avatarLayout.setVisibility(View.GONE);
        }
    }
}
