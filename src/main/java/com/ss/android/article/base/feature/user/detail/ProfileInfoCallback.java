/*
 * Handles the profile request's response and moves the fragment into the matching state. A success
 * message with data is parsed into a ProfileInfoModel on the host, which then fills its header,
 * helper and tabs. A banned user gets the server's description shown in the status text. Other
 * error answers show an error page, and a network failure hides the loading views and content.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;
import com.ss.android.article.common.helper.HomepageEventReporter;

import org.json.JSONObject;

/**
 * 用户信息请求回调
 */
public class ProfileInfoCallback implements com.bytedance.retrofit2.Callback<String> {

    ProfileInfoCallback(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;


    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        try {
            // A body that is not valid JSON throws here, and the catch block then shows an empty
            // error.
            JSONObject json = new JSONObject(response.body());
            String message = json.optString("message");
            // Only an exact "success" counts; any other message, including a missing one, which
            // optString reads as "", takes the error branch.
            if ("success".equals(message)) {
                JSONObject dataJson = json.optJSONObject("data");
                if (dataJson != null) {
                    // The parsed model replaces any profile the host held before.
                    host.profileInfo = JsonParser.getInstance().fromJson(dataJson.toString(), ProfileInfoModel.class);
                    ((NativeProfileActivity) host.getActivity()).setUserId(host.profileInfo.getUserId());
                    if (host.profileInfo != null) {
                    }

                    // When the screen was opened without a user id (0), the id is taken from the
                    // response and the enter-homepage event is reported with it.
                    if (host.userId == 0) {
                        host.userId = host.profileInfo.getUserId();
                        HomepageEventReporter.reportEnterHomepage(host.categoryName, host.userId + "", host.fromPage, host.profileUserId, host.groupId);
                    }


                    // The follow state is synced and the loading views are hidden before the
                    // header, helper and tabs are built from profileInfo.
                    host.syncUserFollowState();
                    host.hideLoading();
                    host.hideLoadingState();
                    host.hideContent();
                    host.refreshProfileViews();
                    host.updateProfileHelper();
                    host.loadTabs();

                    // Web pages hear of the update only on later loads, not the first successful
                    // one; the flag is cleared after that check.
                    if (!host.isFirstEntry) {
                        host.notifyWebProfileUpdate();
                    }

                    host.isFirstEntry = false;
                }
            } else {
                JSONObject dataJson = json.optJSONObject("data");
                if (dataJson != null) {
                    // A banned user is detected by data.name being user_is_banned.
                    if (!StringUtils.isEmpty(dataJson.optString("name"))
                            && StringUtils.equal(dataJson.optString("name"), "user_is_banned")) {
                        host.hideLoading();
                        host.hideLoadingState();
                        host.hideErrorState();
                        // Without a description the status text keeps its earlier text.
                        if (!StringUtils.isEmpty(dataJson.optString("description"))) {
                            host.statusText.setText(dataJson.optString("description"));
                        }
                        host.showContent();

                        // extra_data is read from the top level, beside data; the follow button is
                        // shown only when is_following is true.
                        JSONObject extraDataJson = json.optJSONObject("extra_data");
                        if (extraDataJson != null && host.followButton != null) {
                            if (extraDataJson.optBoolean("is_following")) {
                                host.followButton.setVisibility(View.VISIBLE);
                            } else {
                                host.followButton.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Any other error name shows the server's description as the error, which
                        // may be empty.
                        host.hideLoading();
                        host.hideContent();
                        host.hideLoadingState();
                        host.showError(dataJson.optString("description"));
                    }
                } else {
                    // Without a data object the error is shown with no message.
                    host.hideLoading();
                    host.hideContent();
                    host.hideLoadingState();
                    host.showError("");
                }
            }
        } catch (Exception e) {
            // Parse and UI errors fall back to an error with an empty message.
            e.printStackTrace();
            host.hideLoading();
            host.hideContent();
            host.showError("");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        // On a network failure no error message is set here; the host hides its error state and
        // runs getDefaultPosition.
        host.hideLoading();
        host.hideContent();
        host.hideErrorState();
        host.getDefaultPosition();
    }
}
