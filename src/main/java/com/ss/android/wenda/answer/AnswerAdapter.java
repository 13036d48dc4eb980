/*
 * Backs an answer list. It picks one of two row layouts per position, builds each row as a
 * Presenter with binders for avatar, name, intro, content, thumbnail and a fold tip, and keys
 * impression records by answer id. The header row exists only at position 0 when fromType is 1; it
 * also gets an AnswerCountBinder, which reads and writes cachedCount and reads dataProvider.
 * fromType, sourceTag, extraParams, categoryId and the response from setResponse are handed to
 * binders when a holder is created, so later changes reach only holders created afterwards.
 */
package com.ss.android.wenda.answer;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.impression.ImpressionTracker;
import com.ss.android.presenter.Component;
import com.ss.android.presenter.Presenter;
import com.ss.android.n.view.ViewInflater;
import com.ss.android.topic.view.TipsAdapter;
import com.ss.android.ugc.R;
import com.ss.android.wenda.binder.AnswerInfoBinder;
import com.ss.android.wenda.binder.FoldTipBinder;
import com.ss.android.wenda.binder.ThumbImageBinder;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.ErrorInfo;

public class AnswerAdapter extends TipsAdapter<Answer> {
    public static ChangeQuickRedirect redirector;
    /**
     * Total shown in the header. A value of 0 or less counts as unknown, and AnswerCountBinder
     * then replaces it with getCount() and stores the result here.
     */
    int cachedCount;
    private String categoryId;
    WendaConfig dataProvider;
    private String extraParams;
    /**
     * ensureManager tells 1 and 2 apart from everything else, and only 1 enables the header row at
     * position 0.
     */
    public int fromType = 0;
    private ErrorInfo responseEntity;
    /**
     * Stays null unless the constructor receives a non-empty tag.
     */
    private String sourceTag;

    public AnswerAdapter(String categoryId, int fromType, String sourceTag, String extraParams) {
        this.fromType = fromType;
        this.categoryId = categoryId;
        // Read once per adapter and shared by every AnswerInfoBinder and by the count binder.
        this.dataProvider = WendaConfig.fromAppSettings();
        if (!StringUtils.isEmpty(sourceTag)) {
            this.sourceTag = sourceTag;
        }
        this.extraParams = extraParams;
    }

    @Override
    public ImpressionTracker createManager() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 23797, new Class[0], ImpressionTracker.class)) {
            return (ImpressionTracker) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 23797, new Class[0], ImpressionTracker.class);
        }
        // The impression tracker is created lazily on first request and then reused, so later
        // changes to fromType do not change it.
        if (this.tipsManager == null) {
            this.tipsManager = ImpressionHelper.getInstance().getTarget(ensureManager(), this.categoryId);
        }
        return this.tipsManager;
    }

    /**
     * Maps fromType to the first argument of ImpressionHelper.getTarget: 1 gives 15, 2 gives 16,
     * and 0 or any other value gives 0.
     */
    private int ensureManager() {
        switch (this.fromType) {
            case 0:
            default:
                return 0;
            case 1:
                return 15;
            case 2:
                return 16;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * With fromType 1, position 0 gives type 0 and position 3 gives type 1. With fromType 0 or 2,
     * every position gives type 1. Both values stay within the count of two from getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && this.fromType == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public Presenter createHolder(int position, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), parent}, this, redirector, false, 23798, new Class[]{Integer.TYPE, ViewGroup.class}, Presenter.class)) {
            return (Presenter) PatchProxy.accessDispatch(new Object[]{new Integer(position), parent}, this, redirector, false, 23798, new Class[]{Integer.TYPE, ViewGroup.class}, Presenter.class);
        }
        // Type 0 gets the header layout from createAnswerHolder and type 1 the plain row from
        // createQuestionHolder. getItemViewType never yields the default branch.
        switch (getItemViewType(position)) {
            case 0:
                return createAnswerHolder(position, parent);
            case 1:
                return createQuestionHolder(position, parent);
            default:
                return null;
        }
    }

    /**
     * A positive total set before the header binds is shown instead of the list size.
     */
    public void setCachedCount(int cachedCount) {
        this.cachedCount = cachedCount;
    }

    @Override
    public void bindHolder(int position, Presenter holder) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), holder}, this, redirector, false, 23801, new Class[]{Integer.TYPE, Presenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), holder}, this, redirector, false, 23801, new Class[]{Integer.TYPE, Presenter.class}, Void.TYPE);
        } else if (holder != null) {
            Component component = holder.getComponent(0);
            if (component instanceof FoldTipBinder) {
                ((FoldTipBinder) component).setFoldId(position);
            }
            super.bindHolder(position, holder);
        }
    }

    /**
     * Only holders created after this call get the new response, since FoldTipBinder receives the
     * reference at creation.
     */
    public void setResponse(ErrorInfo errorInfo) {
        this.responseEntity = errorInfo;
    }

    public Presenter createAnswerHolder(int position, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), parent}, this, redirector, false, 23799, new Class[]{Integer.TYPE, ViewGroup.class}, Presenter.class)) {
            return (Presenter) PatchProxy.accessDispatch(new Object[]{new Integer(position), parent}, this, redirector, false, 23799, new Class[]{Integer.TYPE, ViewGroup.class}, Presenter.class);
        }
        // Same binders as createQuestionHolder plus an AnswerCountBinder on the answer_count view.
        // Each view id gets its own AnswerInfoBinder instance.
        View view = ViewInflater.inflate2(parent, R.layout.answer_header_item);
        DetailStyleApplier.updateBackgroundColor(1, view);
        return new Presenter(view).addComponent(R.id.answer_user_avatar, new AnswerInfoBinder(this.fromType, this.dataProvider, this.sourceTag)).addComponent(R.id.answer_user_name, new AnswerInfoBinder(this.fromType, this.dataProvider, this.sourceTag)).addComponent(R.id.answer_user_intro, new AnswerInfoBinder(this.fromType, this.dataProvider, this.sourceTag)).addComponent(R.id.answer_content_layout, new AnswerInfoBinder(this.fromType, this.dataProvider, this.sourceTag)).addComponent(R.id.answer_thumb, new ThumbImageBinder(this.fromType)).addComponent(R.id.answer_count, new AnswerCountBinder(this)).addComponent(new FoldTipBinder(this.responseEntity, position, this.sourceTag, this.extraParams, this.fromType, this.categoryId));
    }

    @Override
    public void bindItem(int position, ImpressionRecord item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), item}, this, redirector, false, 23796, new Class[]{Integer.TYPE, ImpressionRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), item}, this, redirector, false, 23796, new Class[]{Integer.TYPE, ImpressionRecord.class}, Void.TYPE);
        } else if (item != null) {
            Answer answer = getItem(position);
            if (answer != null) {
                item.setKey(39, answer.mAnsId);
            }
        }
    }

    public Presenter createQuestionHolder(int position, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), parent}, this, redirector, false, 23800, new Class[]{Integer.TYPE, ViewGroup.class}, Presenter.class)) {
            return (Presenter) PatchProxy.accessDispatch(new Object[]{new Integer(position), parent}, this, redirector, false, 23800, new Class[]{Integer.TYPE, ViewGroup.class}, Presenter.class);
        }
        // Builds the plain row from the answer_item layout; it has no count binder, so cachedCount
        // is not touched by these rows.
        return new Presenter(ViewInflater.inflate2(parent, R.layout.answer_item)).addComponent(R.id.answer_user_avatar, new AnswerInfoBinder(this.fromType, this.dataProvider, this.sourceTag)).addComponent(R.id.answer_user_name, new AnswerInfoBinder(this.fromType, this.dataProvider, this.sourceTag)).addComponent(R.id.answer_user_intro, new AnswerInfoBinder(this.fromType, this.dataProvider, this.sourceTag)).addComponent(R.id.answer_content_layout, new AnswerInfoBinder(this.fromType, this.dataProvider, this.sourceTag)).addComponent(R.id.answer_thumb, new ThumbImageBinder(this.fromType)).addComponent(new FoldTipBinder(this.responseEntity, position, this.sourceTag, this.extraParams, this.fromType, this.categoryId));
    }
}
