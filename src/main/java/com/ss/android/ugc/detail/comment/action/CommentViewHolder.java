/*
 * Binds one comment row and turns the row's gestures into actions on that comment. bind fills
 * avatar, name, text, time and digg state, and stores the comment and its position; the reply,
 * delete, report, digg and profile actions later read them. Those actions mostly wrap their data
 * in a CommentWrapper with a numeric type and pass it to the CommentCallback through postEvent,
 * next to MessageBus and EventLogger2 events. The click, dialog and dismiss listeners live in
 * their own classes and call back into this holder's package-visible members.
 */
package com.ss.android.ugc.detail.comment.action;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.common.analytics.EventLogger2;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.image.AsyncImageView;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.analytics.ImageHelper;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.comment.time.CommentTimeFormatter;
import com.ss.android.ugc.detail.comment.wrapper.CommentWrapper;
import com.ss.android.ugc.detail.detail.event.CommentCallback;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.data.ItemKey;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    AsyncImageView avatarView;
    TextView nickNameView;
    TextView contentView;
    TextView timeView;
    /**
     * Pixel size read from R.dimen.avatar_size, used as both width and height of the avatar image
     * request.
     */
    int avatarSize;
    ItemComment comment;
    DiggLayout diggLayout;

    /**
     * Reused across binds; bind empties it with setLength(0) before building the content text.
     */
    StringBuilder contentBuilder = new StringBuilder();

    private Context context;
    private int position;
    // 与当前登录用户的 id 比较，决定长按菜单里的操作
    long groupId;
    private DetailItem detail;
    private CommentCallback listener;

    private boolean diggEnabled = AppData.getInstance().isDebugMode();

    private View.OnClickListener clickListener = new CommentViewClickListener(this);

    public CommentViewHolder(View itemView, CommentCallback listener, long groupId, DetailItem detail) {
        super(itemView);
        // bindViews must run before setupDiggClick, because the digg listener is attached to
        // diggLayout, which bindViews looks up.
        bindViews(itemView);
        setupDiggClick();

        this.context = itemView.getContext();
        this.groupId = groupId;
        this.detail = detail;
        itemView.setOnClickListener(new CommentClickListener(this));
        itemView.setOnLongClickListener(new CommentLongClickListener(this));
        this.listener = listener;
    }


    /**
     * Zero or negative counts show defaultValue, and counts under 1000 show as they are. From 1000
     * up, the count is cut to whole thousands by integer division: 999 gives "999", 1500 gives
     * "1K" and 12345 gives "12K".
     */
    private String formatCount(int count, String defaultValue) {
        if (count <= 0) {
            return defaultValue;
        }
        return count < 1000 ? String.valueOf(count) : String.valueOf(count / 1000 + "K");
    }

    private void setupDiggClick() {
        diggLayout.setOnClickListener(new DiggClickListener(this));
    }

    private void bindViews(View itemView) {
        avatarView = (AsyncImageView) itemView.findViewById(R.id.avatar);
        nickNameView = (TextView) itemView.findViewById(R.id.nick_name);
        contentView = (TextView) itemView.findViewById(R.id.content);
        timeView = (TextView) itemView.findViewById(R.id.time);

        diggLayout = (DiggLayout) itemView.findViewById(R.id.digg_layout);
        // comment_item is shared with the article's comment rows: their digg (shown at rest) is
        // hidden here, and this digg_layout (gone at rest, which the article rows never touch) shown
        itemView.findViewById(com.ss.android.article.base.R.id.digg).setVisibility(View.GONE);
        diggLayout.setVisibility(View.VISIBLE);
        diggLayout.setDiggEnabled(true);

        avatarSize = itemView.getResources().getDimensionPixelSize(R.dimen.avatar_size);
        // Placeholder shown until bind requests the author's avatar.
        avatarView.setImageResource(R.drawable.default_avatar);
    }

    final void reply() {
        // Callers must have bound a non-null comment, since only its user is checked here.
        if (null == comment.getUser()) {
            return;
        }
        //新的评论事件打点
        MessageBus.post(new ItemKey(8, String.valueOf(comment.getIdValue()), comment.getUser().mUserId));

        // Type 0 carries the comment id and its author; the row position rides along in the extras
        // under "position".
        CommentWrapper wrapper = new CommentWrapper(0, new Pair(comment.getIdValue(), comment.getUser()));
        Bundle extras = new Bundle();
        extras.putInt("position", position);

        wrapper.setExtras(extras);
        postEvent(wrapper);

        EventLogger2.onEvent(itemView.getContext(), "comments_list_popup", "reply");
    }

    final void openProfile(View v) {
        if (comment == null || comment.getUser() == null) {
            return;
        }
        // The clicked view picks the label and type: the avatar gives "comment_click_avatar" and
        // 6, any other view the nickname label and 7.
        String localLabel = v.getId() == R.id.avatar ? "comment_click_avatar" : "comment_click_nick_name";
        int typeId = v.getId() == R.id.avatar ? 6 : 7;
        MessageBus.post(new ItemKey(typeId, localLabel, comment.getUser().mUserId));

        //新的打开个人profile事件
        DetailHelper.openProfile(itemView.getContext(), comment.getUser().mUserId,
                detail == null ? 0L : detail.getGroupId(), "detail_short_video_comment", "");
        EventLogger2.onEvent(itemView.getContext(), "other_profile", "comments_list", comment.getUser().mUserId, 0L);
    }

    /**
     * Set by DeleteConfirmListener on confirm. DeleteDismissListener reads it to log a cancel only
     * when the dialog closes without confirmation, then resets it.
     */
    boolean deleteConfirmed;

    final void showDeleteDialog() {
        if (null == comment.getUser()) {
            return;
        }
        // This one params object, holding the comment's sort time under "vid", goes into every
        // delete log event and both dialog listeners.
        JSONObject params = new JSONObject();
        try {
            params.put("vid", comment.getSortTime());
        } catch (JSONException e) {
            //ignore
        }
        NightModeDialog.Builder builder = new NightModeDialog.Builder(itemView.getContext());
        builder.setMessage(R.string.delete_comment_confirm);
        builder.setPositiveButton(R.string.confirm,
                new DeleteConfirmListener(this, params));
        builder.setNegativeButton(R.string.cancel,
                new CancelDialogListener(this));
        NightModeDialog dialog = builder.create();
        dialog.show();
        EventLogger2.onEvent(itemView.getContext(), "comments_list_popup", "delete",
                comment.getIdValue(),
                comment.getSortTime(), params);
        // DeleteDismissListener logs a cancel for any close that was not preceded by the confirm
        // button.
        dialog.setOnDismissListener(new DeleteDismissListener(this, params));
    }

    final void report() {
        if (comment.getUser() == null) {
            return;
        }
        // Type 1 carries the author's user id first and the comment id second, the reverse of the
        // pair order in reply.
        postEvent(new CommentWrapper(1, new Pair(comment.getUser().mUserId, comment.getIdValue())));
        EventLogger2.onEvent(itemView.getContext(), "comments_list_popup", "report");
    }

    final void digg() {
        if (comment == null || comment.getUser() == null) {
            return;
        }

        boolean isDigged;
        Context context = BaseApplication.getInstance();

        // Toggles the state: level 0 becomes 1 (digg) and level 1 becomes 0 (undigg). adjustCount
        // then receives the new state together with the old count.
        isDigged = comment.getLevel() == 0;
        comment.setLevel(isDigged ? 1 : 0);
        int diggCount = CommentCountUtil.adjustCount(isDigged, comment.getDiggCount());
        comment.setDiggCount(diggCount);
        diggLayout.setText(formatCount(diggCount, context.getString(R.string.digg)));

        // performDigg runs only when the widget's own state differs from the new one, so the
        // widget is flipped once and never toggled back.
        if (diggLayout.isDigged() != isDigged) {
            diggLayout.performDigg();
        }


        // A digg posts wrapper type 3 and an undigg type 4, each carrying the whole comment.
        if (isDigged) {
            //新增评论DIGG事件打点
            MessageBus.post(new ItemKey(5, String.valueOf(comment.getIdValue()), comment.getUser().mUserId));
            postEvent(new CommentWrapper(3, comment));
        } else {
            //新增评论UNDIGG事件打点
            MessageBus.post(new ItemKey(10, String.valueOf(comment.getIdValue()), comment.getUser().mUserId));
            postEvent(new CommentWrapper(4, comment));
        }
    }

    public void postEvent(CommentWrapper evt) {
        if(listener != null) {
            listener.onComment(evt);
        }
    }

    public void bind(ItemComment comment, int position) {
        // Comment and position are stored before the null check, so a null comment still replaces
        // the reference that later actions read.
        this.comment = comment;
        this.position = position;
        if(comment == null) {
            return;
        }

        SpipeUser user = comment.getUser();
        // An author that is missing or has an id of 0 or less is replaced on the comment by a user
        // with id -1. The local user still points to the original, so the avatar and name come
        // from it whenever it is non-null.
        if (user == null || user.mUserId <= 0) {
            comment.setUser(new SpipeUser(-1L));
        }

        if (user != null) {
            ImageHelper.setImageUrl(avatarView, user.mAvatarUrl, avatarSize, avatarSize);
            nickNameView.setText(user.mScreenName);
        }

        contentBuilder.setLength(0);
        ItemComment parent = comment.getParentComment();
        // A reply is prefixed with "@name: "; an empty parent name leaves just "@: ".
        if (parent != null) {
            if (parent.getUser() != null) {
                String userName = parent.getUser().mScreenName;
                contentBuilder.append("@").append(TextUtils.isEmpty(userName) ? "" : userName).append(": ")
                        .append(comment.getText());
            }
        } else {
            contentBuilder.append(TextUtils.isEmpty(this.comment.getText()) ? "" : this.comment.getText());
        }

        Context context = BaseApplication.getInstance();
        contentView.setText(contentBuilder);
        // The value of getGroupId is taken as seconds and multiplied by 1000 to give the
        // milliseconds that formatTime receives.
        timeView.setText(String.format("%s · 回复", CommentTimeFormatter.getInstance(context).formatTime(this.comment.getGroupId() * 1000L)));
        diggLayout.setDiggImages(R.drawable.digg_selected, R.drawable.digg_normal);
        diggLayout.setText(formatCount(this.comment.getDiggCount(), context.getString(R.string.digg)));
        diggLayout.setSelected(this.comment.getLevel() == 1);
    }

    public void showMoreDialog(boolean selfComment, boolean selfGroup) {
        // 不是自己的评论，但在自己的作品下
        boolean groupOwner = !selfComment && selfGroup;

        // groupOwner is tested first but already excludes own comments. For example, selfComment
        // true and selfGroup true give groupOwner false, so comment_actions_own is shown.
        int arrayResId = 0;
        if (groupOwner)
            arrayResId = R.array.comment_actions_group_owner;
        else if (selfComment)
            arrayResId = R.array.comment_actions_own;
        else
            arrayResId = R.array.comment_actions_other;

        String[] items = itemView.getResources().getStringArray(arrayResId);

        NightModeDialog.Builder builder = new NightModeDialog.Builder(itemView.getContext());
        // The dialog listener gets the same two flags that chose the action array.
        builder.setItems(items, new CommentDialogClickListener(this, groupOwner, selfComment));
        NightModeDialog dialog = builder.create();
        dialog.show();
    }
}
