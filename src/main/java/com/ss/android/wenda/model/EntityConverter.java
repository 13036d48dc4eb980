/*
 * Converts parsed question-and-answer entities into the app's model objects and response wrappers.
 * The four response converters at the end are the entry points: each copies status fields and
 * hands nested entities down to the single-item converters, which in turn call each other (answers
 * through toAnswers, toAnswer, toAnswerAbstract and toUser; questions through toQuestion,
 * toQuestionDesc, toUser, toAnswerFoldReason and toConcernTags). Every method first asks
 * PatchProxy.isSupport with the shared static patchRedirect, and when that answers true it returns
 * the result of accessDispatch instead of running its own body. Otherwise a null input gives null
 * from single-object converters, while list converters give an empty list and drop items that
 * convert to null.
 */
package com.ss.android.wenda.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.wenda.entity.AbstractEntity;
import com.ss.android.wenda.entity.AnswerEntity;
import com.ss.android.wenda.entity.AnswerFoldReasonEntity;
import com.ss.android.wenda.entity.ConcernTagEntity;
import com.ss.android.wenda.entity.QuestionDescEntity;
import com.ss.android.wenda.entity.QuestionEntity;
import com.ss.android.wenda.entity.UserEntity;
import com.ss.android.wenda.entity.response.WDChannelRecommendStructEntity;
import com.ss.android.wenda.entity.response.WDQuestionBrowResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionLoadMoreResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionOtherBrowResponseEntity;
import com.ss.android.wenda.entity.response.WDQuestionOtherLoadMoreResponseEntity;
import com.ss.android.wenda.model.response.AnswerListResponse;
import com.ss.android.wenda.model.response.AnswerPageResponse;
import com.ss.android.wenda.model.response.AnswerSearchResponse;
import com.ss.android.wenda.model.response.ErrorInfo;
import com.ss.android.wenda.model.response.QuestionAnswersResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 实体转换类
 */
public class EntityConverter {
    /**
     * Shared by every method below as the redirect argument to PatchProxy; it is public and static
     * and is never assigned in this class, so whatever sets it controls whether any converter's
     * own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Copies the id, name and schema of one concern tag; returns null for a null entity so that
     * toConcernTags can filter it out.
     */
    public static ConcernTag toConcernTag(ConcernTagEntity tagEntity) {
        ConcernTag tag = null;
        // Each method passes its arguments, its own numeric id and its parameter and return types
        // to PatchProxy; if isSupport is true, the dispatched result is cast to the declared
        // return type and returned unchanged, skipping the conversion below.
        if (PatchProxy.isSupport(new Object[]{tagEntity}, null, patchRedirect, true, 23885, new Class[]{ConcernTagEntity.class}, ConcernTag.class)) {
            return (ConcernTag) PatchProxy.accessDispatch(new Object[]{tagEntity}, null, patchRedirect, true, 23885, new Class[]{ConcernTagEntity.class}, ConcernTag.class);
        } else if (tagEntity != null) {
            tag = new ConcernTag();
            tag.mCid = tagEntity.concern_id;
            tag.mName = tagEntity.name;
            tag.mSchema = tagEntity.schema;
            return tag;
        } else {
            return tag;
        }
    }

    /**
     * Converts a tag list element by element, keeping the input order and leaving out null
     * results, so the output can be shorter than the input.
     */
    public static List<ConcernTag> toConcernTags(List<ConcernTagEntity> tagEntities) {
        if (PatchProxy.isSupport(new Object[]{tagEntities}, null, patchRedirect, true, 23886, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{tagEntities}, null, patchRedirect, true, 23886, new Class[]{List.class}, List.class);
        }
        // A null list gives Collections.emptyList(), which is immutable, unlike the fresh
        // ArrayList returned for a non-null input; callers that add to the result must not rely on
        // it being mutable.
        if (tagEntities == null) {
            return Collections.emptyList();
        }
        List<ConcernTag> tags = new ArrayList<>();
        for (ConcernTagEntity item : tagEntities) {
            ConcernTag tag = toConcernTag(item);
            if (tag != null) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Builds an Answer keyed by its ansid and fills content, timing, vote and read counters, the
     * abstract, the author, share data, privilege and schema.
     */
    public static Answer toAnswer(AnswerEntity answerEntity) {
        Answer answer = null;
        if (PatchProxy.isSupport(new Object[]{answerEntity}, null, patchRedirect, true, 23887, new Class[]{AnswerEntity.class}, Answer.class)) {
            return (Answer) PatchProxy.accessDispatch(new Object[]{answerEntity}, null, patchRedirect, true, 23887, new Class[]{AnswerEntity.class}, Answer.class);
        }
        // An answer without an ansid is not converted and comes back as null, so toAnswers
        // silently drops it; for example, three entities where one has an empty ansid yield a list
        // of two answers.
        if (answerEntity != null && !StringUtils.isEmpty(answerEntity.ansid)) {
            answer = new Answer(answerEntity.ansid);
            answer.mContent = answerEntity.content;
            answer.mAnsUrl = answerEntity.ans_url;
            answer.mCreateTime = answerEntity.create_time;
            // Digg, bury and read values go into the answer's mSync object rather than onto the
            // answer itself, while mIsShowBury is set directly on the answer.
            answer.mSync.diggCount = answerEntity.digg_count;
            answer.mSync.isDigg = answerEntity.is_digg;
            answer.mSync.buryCount = answerEntity.bury_count;
            answer.mSync.isBury = answerEntity.is_buryed;
            answer.mIsShowBury = answerEntity.is_show_bury;
            answer.mSync.readCount = answerEntity.read_count;
            // The abstract and the user are converted through the helpers below, so either field
            // is null when the entity's nested object is null.
            answer.mAnswerAbstract = toAnswerAbstract(answerEntity.content_abstract);
            answer.mUser = toUser(answerEntity.user);
            // Share data is converted by the EntityConverter in the article common model package,
            // which shares this class's simple name, hence the fully qualified call.
            answer.mShareData = com.ss.android.article.common.model.EntityConverter.toShareData(answerEntity.share_data);
            answer.mPrivilege = answerEntity.privilege;
            answer.mSchema = answerEntity.schema;
        }
        return answer;
    }

    /**
     * Converts an answer list in order, dropping every element for which toAnswer returns null
     * (null entities and entities with an empty ansid).
     */
    public static List<Answer> toAnswers(List<AnswerEntity> answerEntities) {
        if (PatchProxy.isSupport(new Object[]{answerEntities}, null, patchRedirect, true, 23888, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{answerEntities}, null, patchRedirect, true, 23888, new Class[]{List.class}, List.class);
        }
        // Unlike toConcernTags, a null input here gives a new mutable ArrayList.
        if (answerEntities == null) {
            return new ArrayList();
        }
        List<Answer> answers = new ArrayList<>();
        for (AnswerEntity item : answerEntities) {
            Answer answer = toAnswer(item);
            if (answer != null) {
                answers.add(answer);
            }
        }
        return answers;
    }

    /**
     * Builds an answer abstract from the entity's text and its large and thumbnail image lists,
     * which are assigned by reference, not copied.
     */
    public static AnswerAbstract toAnswerAbstract(AbstractEntity abstractEntity) {
        AnswerAbstract answerAbstract = null;
        if (PatchProxy.isSupport(new Object[]{abstractEntity}, null, patchRedirect, true, 23889, new Class[]{AbstractEntity.class}, AnswerAbstract.class)) {
            return (AnswerAbstract) PatchProxy.accessDispatch(new Object[]{abstractEntity}, null, patchRedirect, true, 23889, new Class[]{AbstractEntity.class}, AnswerAbstract.class);
        } else if (abstractEntity != null) {
            answerAbstract = new AnswerAbstract();
            answerAbstract.mContent = abstractEntity.text;
            // Only non-empty text is trimmed; otherwise the text is stored exactly as received.
            if (!StringUtils.isEmpty(answerAbstract.mContent)) {
                // The two regexes strip leading and trailing whitespace, so "  Good answer \n"
                // becomes "Good answer"; whitespace inside the text is left alone.
                answerAbstract.mContent = answerAbstract.mContent.replaceFirst("^\\s*", "").replaceFirst("\\s*$", "");
            }
            answerAbstract.mLargeImageList = abstractEntity.large_image_list;
            answerAbstract.mThumbImageList = abstractEntity.thumb_image_list;
            return answerAbstract;
        } else {
            return answerAbstract;
        }
    }

    /**
     * Creates a User from the entity's user_id and copies name, avatar URL, intro and verification
     * flag; returns null for a null entity, which leaves mUser null on answers and questions.
     */
    public static User toUser(UserEntity userEntity) {
        User user = null;
        if (PatchProxy.isSupport(new Object[]{userEntity}, null, patchRedirect, true, 23890, new Class[]{UserEntity.class}, User.class)) {
            return (User) PatchProxy.accessDispatch(new Object[]{userEntity}, null, patchRedirect, true, 23890, new Class[]{UserEntity.class}, User.class);
        } else if (userEntity != null) {
            user = new User(userEntity.user_id);
            user.mUserName = userEntity.uname;
            user.mAvatarUrl = userEntity.avatar_url;
            user.mUserIntro = userEntity.user_intro;
            user.mIsVerify = userEntity.is_verify;
            return user;
        } else {
            return user;
        }
    }

    /**
     * Builds a Question by copying scalar fields and converting the description, author, share
     * data, fold reason and concern tags through the other converters.
     */
    public static Question toQuestion(QuestionEntity questionEntity) {
        Question question = null;
        if (PatchProxy.isSupport(new Object[]{questionEntity}, null, patchRedirect, true, 23891, new Class[]{QuestionEntity.class}, Question.class)) {
            return (Question) PatchProxy.accessDispatch(new Object[]{questionEntity}, null, patchRedirect, true, 23891, new Class[]{QuestionEntity.class}, Question.class);
        } else if (questionEntity != null) {
            question = new Question();
            question.mQid = questionEntity.qid;
            question.mTitle = questionEntity.title;
            question.mCreateTime = questionEntity.create_time;
            question.mNiceAnswerCount = questionEntity.nice_ans_count;
            question.mNormalAnswerCount = questionEntity.normal_ans_count;
            // The entity's content field becomes the question description; toQuestionDesc trims it
            // and writes the trimmed text back into that nested entity.
            question.mQuestionDesc = toQuestionDesc(questionEntity.content);
            question.mUser = toUser(questionEntity.user);
            question.mShareData = com.ss.android.article.common.model.EntityConverter.toShareData(questionEntity.share_data);
            question.mAnswerFoldReason = toAnswerFoldReason(questionEntity.fold_reason);
            question.mStatus = questionEntity.status;
            // Through toConcernTags, a missing tag list becomes an empty immutable list rather
            // than null.
            question.mConcernTags = toConcernTags(questionEntity.concern_tag_list);
            question.mFollowCount = questionEntity.follow_count;
            question.mIsFollow = questionEntity.is_follow;
            question.mCanDelete = questionEntity.can_delete;
            question.mCanEdit = questionEntity.can_edit;
            question.mShowDelete = questionEntity.show_delete;
            question.mShowEdit = questionEntity.show_edit;
            return question;
        } else {
            return question;
        }
    }

    /**
     * Converts a question description, trimming its text and sharing the image lists with the
     * entity.
     */
    public static QuestionDesc toQuestionDesc(QuestionDescEntity questionDescEntity) {
        QuestionDesc questionDesc = null;
        if (PatchProxy.isSupport(new Object[]{questionDescEntity}, null, patchRedirect, true, 23893, new Class[]{QuestionDescEntity.class}, QuestionDesc.class)) {
            return (QuestionDesc) PatchProxy.accessDispatch(new Object[]{questionDescEntity}, null, patchRedirect, true, 23893, new Class[]{QuestionDescEntity.class}, QuestionDesc.class);
        }
        if (questionDescEntity != null) {
            questionDesc = new QuestionDesc();
            // The trimmed text is stored back into the entity field itself, so the caller's
            // QuestionDescEntity is changed as a side effect; the null check avoids calling trim
            // on missing text.
            if (questionDescEntity.text != null) {
                questionDescEntity.text = questionDescEntity.text.trim();
            }
            // Because of the step above, mContent and the entity's text are the same trimmed
            // string, for example " why? " becomes "why?" in both.
            questionDesc.mContent = questionDescEntity.text;
            questionDesc.mLargeImages = questionDescEntity.large_image_list;
            questionDesc.mThumbImages = questionDescEntity.thumb_image_list;
        }
        return questionDesc;
    }

    /**
     * Copies the fold reason's open URL and title; returns null for a null entity.
     */
    public static AnswerFoldReason toAnswerFoldReason(AnswerFoldReasonEntity answerFoldReasonEntity) {
        AnswerFoldReason answerFoldReason = null;
        if (PatchProxy.isSupport(new Object[]{answerFoldReasonEntity}, null, patchRedirect, true, 23894, new Class[]{AnswerFoldReasonEntity.class}, AnswerFoldReason.class)) {
            return (AnswerFoldReason) PatchProxy.accessDispatch(new Object[]{answerFoldReasonEntity}, null, patchRedirect, true, 23894, new Class[]{AnswerFoldReasonEntity.class}, AnswerFoldReason.class);
        } else if (answerFoldReasonEntity != null) {
            answerFoldReason = new AnswerFoldReason();
            answerFoldReason.mOpenUrl = answerFoldReasonEntity.open_url;
            answerFoldReason.mTitle = answerFoldReasonEntity.title;
            return answerFoldReason;
        } else {
            return answerFoldReason;
        }
    }

    /**
     * Maps the channel data of a browse response into an ErrorInfo, whose result becomes the
     * errorInfo of toQuestionBrowResponse.
     */
    public static ErrorInfo toChannelRecommend(WDChannelRecommendStructEntity channelRecommendStructEntity) {
        ErrorInfo errorInfo = null;
        if (PatchProxy.isSupport(new Object[]{channelRecommendStructEntity}, null, patchRedirect, true, 23892, new Class[]{WDChannelRecommendStructEntity.class}, ErrorInfo.class)) {
            return (ErrorInfo) PatchProxy.accessDispatch(new Object[]{channelRecommendStructEntity}, null, patchRedirect, true, 23892, new Class[]{WDChannelRecommendStructEntity.class}, ErrorInfo.class);
        } else if (channelRecommendStructEntity != null) {
            // Field pairs are fixed by position: open_url goes to qid, pos to errorCode and text
            // to errorTips.
            errorInfo = new ErrorInfo();
            errorInfo.qid = channelRecommendStructEntity.open_url;
            errorInfo.errorCode = channelRecommendStructEntity.pos;
            errorInfo.errorTips = channelRecommendStructEntity.text;
            return errorInfo;
        } else {
            return errorInfo;
        }
    }

    /**
     * Converts the first page of a question's answers, adding the question itself and channel data
     * to the paging fields the other three response converters share.
     */
    public static QuestionAnswersResponse toQuestionBrowResponse(WDQuestionBrowResponseEntity responseEntity) {
        QuestionAnswersResponse response = null;
        if (PatchProxy.isSupport(new Object[]{responseEntity}, null, patchRedirect, true, 23895, new Class[]{WDQuestionBrowResponseEntity.class}, QuestionAnswersResponse.class)) {
            return (QuestionAnswersResponse) PatchProxy.accessDispatch(new Object[]{responseEntity}, null, patchRedirect, true, 23895, new Class[]{WDQuestionBrowResponseEntity.class}, QuestionAnswersResponse.class);
        } else if (responseEntity != null) {
            response = new QuestionAnswersResponse();
            response.errorCode = responseEntity.err_no;
            response.errorTips = responseEntity.err_tips;
            // Each response's answer list is built with toAnswers, so a null ans_list gives an
            // empty list and answers without an ansid are left out.
            response.answers = toAnswers(responseEntity.ans_list);
            response.hasMore = responseEntity.has_more;
            response.total = responseEntity.offset;
            // The question is converted in full, including its description, author and tags, so
            // this response is the one that carries question details.
            response.question = toQuestion(responseEntity.question);
            // Channel data goes through toChannelRecommend, so errorInfo is null when the entity
            // has no channel_data.
            response.errorInfo = toChannelRecommend(responseEntity.channel_data);
            return response;
        } else {
            return response;
        }
    }

    /**
     * Converts a follow-up page for a question: the same error, answer, has_more and offset
     * mapping as the browse response but without question or channel data.
     */
    public static AnswerPageResponse toQuestionLoadMoreResponse(WDQuestionLoadMoreResponseEntity responseEntity) {
        AnswerPageResponse response = null;
        if (PatchProxy.isSupport(new Object[]{responseEntity}, null, patchRedirect, true, 23896, new Class[]{WDQuestionLoadMoreResponseEntity.class}, AnswerPageResponse.class)) {
            return (AnswerPageResponse) PatchProxy.accessDispatch(new Object[]{responseEntity}, null, patchRedirect, true, 23896, new Class[]{WDQuestionLoadMoreResponseEntity.class}, AnswerPageResponse.class);
        } else if (responseEntity != null) {
            response = new AnswerPageResponse();
            response.errorCode = responseEntity.err_no;
            response.errorTips = responseEntity.err_tips;
            // As in the other response converters, offset is copied into total, so total holds the
            // entity's offset value.
            response.answers = toAnswers(responseEntity.ans_list);
            response.hasMore = responseEntity.has_more;
            response.total = responseEntity.offset;
            return response;
        } else {
            return response;
        }
    }

    /**
     * Same field mapping as toQuestionLoadMoreResponse, applied to the "other" browse entity and
     * wrapped in an AnswerListResponse.
     */
    public static AnswerListResponse toQuestionOtherBrowResponse(WDQuestionOtherBrowResponseEntity responseEntity) {
        AnswerListResponse response = null;
        if (PatchProxy.isSupport(new Object[]{responseEntity}, null, patchRedirect, true, 23897, new Class[]{WDQuestionOtherBrowResponseEntity.class}, AnswerListResponse.class)) {
            return (AnswerListResponse) PatchProxy.accessDispatch(new Object[]{responseEntity}, null, patchRedirect, true, 23897, new Class[]{WDQuestionOtherBrowResponseEntity.class}, AnswerListResponse.class);
        } else if (responseEntity != null) {
            response = new AnswerListResponse();
            response.errorCode = responseEntity.err_no;
            response.errorTips = responseEntity.err_tips;
            response.answers = toAnswers(responseEntity.ans_list);
            response.hasMore = responseEntity.has_more;
            response.total = responseEntity.offset;
            return response;
        } else {
            return response;
        }
    }

    /**
     * Same field mapping again for the "other" load-more entity, wrapped in an
     * AnswerSearchResponse; a null entity gives null.
     */
    public static AnswerSearchResponse toQuestionOtherLoadMoreResponse(WDQuestionOtherLoadMoreResponseEntity responseEntity) {
        AnswerSearchResponse response = null;
        if (PatchProxy.isSupport(new Object[]{responseEntity}, null, patchRedirect, true, 23898, new Class[]{WDQuestionOtherLoadMoreResponseEntity.class}, AnswerSearchResponse.class)) {
            return (AnswerSearchResponse) PatchProxy.accessDispatch(new Object[]{responseEntity}, null, patchRedirect, true, 23898, new Class[]{WDQuestionOtherLoadMoreResponseEntity.class}, AnswerSearchResponse.class);
        } else if (responseEntity != null) {
            response = new AnswerSearchResponse();
            response.errorCode = responseEntity.err_no;
            response.errorTips = responseEntity.err_tips;
            response.answers = toAnswers(responseEntity.ans_list);
            response.hasMore = responseEntity.has_more;
            response.total = responseEntity.offset;
            return response;
        } else {
            return response;
        }
    }
}
