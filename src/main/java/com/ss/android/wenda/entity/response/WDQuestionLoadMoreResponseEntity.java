/*
 * Carries a further page of a question's answers, with the same error and paging fields as the
 * first page but without the question.
 */
package com.ss.android.wenda.entity.response;

import com.ss.android.wenda.entity.AnswerEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A further page of a question's answers (/wenda/v1/question/loadmore/).
 */
public class WDQuestionLoadMoreResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
    public List<AnswerEntity> ans_list;
    public boolean has_more;
    public int offset;
}
