/*
 * Holds one page of a question's answers with the question itself, a nested error record and the
 * plain error code and tips, and gives the answers to paging code through Page. hasAnswers and
 * isDeleted are ready checks on the list and the error code, and no method here reads errorInfo.
 */
package com.ss.android.wenda.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.Question;
import com.ss.android.topic.data.paging.Page;

import java.util.List;

public class QuestionAnswersResponse implements Page<Answer>
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Answer> answers;
    public int errorCode;
    public ErrorInfo errorInfo;
    public String errorTips;
    public boolean hasMore;
    public Question question;
    public int total;

    @Override
    public List<Answer> getItems()
    {
        return this.answers;
    }

    @Override
    public boolean hasMore()
    {
        return this.hasMore;
    }

    @Override
    public int getErrorCode()
    {
        return this.errorCode;
    }

    @Override
    public String getErrorTips()
    {
        return this.errorTips;
    }

    /**
     * Returns true only for a non-null list with at least one answer, so a missing list and an
     * empty one both count as no answers. When PatchProxy supports the call, its returned value is
     * used instead.
     */
    public boolean hasAnswers()
    {
        boolean bool = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23900, new Class[0], Boolean.TYPE))
            bool = ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23900, new Class[0], Boolean.TYPE)).booleanValue();
        else if ((this.answers != null) && (this.answers.size() > 0))
            bool = true;
        return bool;
    }

    /** True when the server answers that the question was deleted (error 67686). */
    public boolean isDeleted()
    {
        return this.errorCode == 67686;
    }
}
