/*
 * A page of answers in the same layout as the list response: answers, error code and tips, a
 * more-pages flag and a count. Each Page getter returns its field as stored, and total has no
 * getter.
 */
package com.ss.android.wenda.model.response;

import com.ss.android.wenda.model.Answer;
import com.ss.android.topic.data.paging.Page;

import java.util.List;

public class AnswerPageResponse implements Page<Answer>
{
    public List<Answer> answers;
    public int errorCode;
    public String errorTips;
    public boolean hasMore;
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
}
