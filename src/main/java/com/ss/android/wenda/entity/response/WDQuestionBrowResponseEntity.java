/*
 * Carries the first page of a question: the question itself, its first answers, an optional
 * channel recommendation, and paging state.
 */
package com.ss.android.wenda.entity.response;

import com.ss.android.wenda.entity.AnswerEntity;
import com.ss.android.wenda.entity.QuestionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The first page of a question with its answers (/wenda/v1/question/brow/).
 */
public class WDQuestionBrowResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
    public List<AnswerEntity> ans_list;
    public boolean has_more;
    public int offset;
    public QuestionEntity question;
    /**
     * channel_data holds a recommendation link with its position and text.
     */
    public WDChannelRecommendStructEntity channel_data;
}
