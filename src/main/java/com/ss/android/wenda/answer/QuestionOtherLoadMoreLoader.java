/*
 * Loads further pages of other answers to a question for ListPageLoader. createCall builds a
 * QuestionOtherLoadMoreRequest from the stored qid, apiParam and gdExtJson plus an offset.
 * applyData merges each returned page into the list without duplicates. handleResponse takes an
 * AnswerListResponse, the type QuestionOtherBrowRequest produces, recasts it as an
 * AnswerSearchResponse and passes it to load, so a browse result can seed this list.
 */
package com.ss.android.wenda.answer;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.topic.data.ListPageLoader;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.AnswerListResponse;
import com.ss.android.wenda.model.response.AnswerSearchResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他回答加载更多
 */
public class QuestionOtherLoadMoreLoader extends ListPageLoader<AnswerSearchResponse, Answer> {

    /**
     * Fixed at construction; every page request reuses these three values.
     */
    private String qid;
    private String apiParam;
    private String gdExtJson;
    public static ChangeQuickRedirect changeQuickRedirect;

    public QuestionOtherLoadMoreLoader(String qid, String apiParam, String gdExtJson) {
        this.apiParam = apiParam;
        this.qid = qid;
        this.gdExtJson = gdExtJson;
    }

    /**
     * Runs only when data and list are both non-null. A full load empties the list first, then
     * answers not already present by equals are appended in page order, e.g. [A] with page [A,B]
     * becomes [A,B].
     */
    @Override
    public void applyData(AnswerSearchResponse data, List<Answer> list) {
        if (PatchProxy.isSupport(new Object[] { data, list }, this, changeQuickRedirect, false, 23815, new Class[] {
                AnswerSearchResponse.class, List.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { data, list }, this, changeQuickRedirect, false, 23815, new Class[] {
                    AnswerSearchResponse.class, List.class }, Void.TYPE);
        } else if (data != null && list != null) {
            if (needsFullLoad()) {
                list.clear();
            }
            for (Answer answer : data.getItems()) {
                if (!list.contains(answer)) {
                    list.add(answer);
                }
            }
        }
    }

    @Override
    public Call<AnswerSearchResponse> createCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23814, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23814, new Class[0], Call.class);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("count", String.valueOf(20));
            params.put("qid", qid);
            params.put("gd_ext_json", gdExtJson);
            if (!StringUtils.isEmpty(apiParam)) {
                params.put("api_param", apiParam);
            }
            // Offset is 0 when nothing is loaded yet or a full reload is due; otherwise it is the
            // last stored total, e.g. 20 gives "20".
            params.put("offset", String.valueOf(getData() == null || needsFullLoad() ? 0 : getData().total));
            // Sends to the loadmore path with this loader as the request's callback argument.
            return new QuestionOtherLoadMoreRequest(params, this);
        }
    }

    /**
     * Copies error code, tips, hasMore, total and the answers list reference into a new
     * AnswerSearchResponse before load, since this loader stores that type.
     */
    public void handleResponse(AnswerListResponse response) {
        if (PatchProxy.isSupport(new Object[] { response }, this, changeQuickRedirect, false, 23816, new Class[] { AnswerListResponse.class },
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { response }, this, changeQuickRedirect, false, 23816, new Class[] { AnswerListResponse.class },
                    Void.TYPE);
        } else {
            AnswerSearchResponse newResponse = new AnswerSearchResponse();
            newResponse.errorCode = response.errorCode;
            newResponse.errorTips = response.errorTips;
            newResponse.hasMore = response.hasMore;
            newResponse.total = response.total;
            newResponse.answers = response.answers;
            load(newResponse);
        }
    }
}
