package com.ss.android.wenda.entity.response;

import com.ss.android.wenda.entity.AnswerEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The first page of a question's folded answers (/wenda/v1/questionother/brow/).
 */
public class WDQuestionOtherBrowResponseEntity implements Serializable {
    public int err_no;
    public String err_tips;
    public List<AnswerEntity> ans_list;
    public boolean has_more;
    public int offset;
}
