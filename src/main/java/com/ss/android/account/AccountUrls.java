/*
 * Constants that each pass a fixed path through one of the two builders inherited from UrlConfig.
 * They are computed once when the class initializes, so they do not change for the life of the
 * class.
 */
package com.ss.android.account;

import com.ss.android.common.util.UrlConfig;

public class AccountUrls extends UrlConfig {
    /**
     * The contact and name-check paths from here to checkNameUrl go through buildUrl.
     */
    public static final String contactsCollectUrl = buildUrl("/user/contacts/collect/");
    public static final String contactsCollectV2Url = buildUrl("/user/contacts/collect/v2/");
    public static final String gatewayAuthUrl = buildUrl("/user/contacts/gateway_auth/");
    public static final String contactsMobileUrl = buildUrl("/user/contacts/get_mobile/");
    public static final String gatewayConfigUrl = buildUrl("/user/contacts/gateway_config/");
    public static final String checkNameUrl = buildUrl("/2/user/check_name/");
    /**
     * From here on every path goes through buildAccountUrl instead.
     */
    public static final String refreshCaptchaUrl = buildAccountUrl("/user/refresh_captcha/");
    public static final String sendCodeUrl = buildAccountUrl("/user/mobile/send_code/v2/");
    public static final String registerUrl = buildAccountUrl("/user/mobile/register/v2/");
    public static final String loginUrl = buildAccountUrl("/user/mobile/login/v2/");
    public static final String quickLoginUrl = buildAccountUrl("/user/mobile/quick_login/");
    public static final String resetPasswordUrl = buildAccountUrl("/user/mobile/reset_password/");
    public static final String changePasswordUrl = buildAccountUrl("/user/mobile/change_password/");
    public static final String bindMobileUrl = buildAccountUrl("/user/mobile/bind_mobile/v2/");
    public static final String unbindMobileUrl = buildAccountUrl("/user/mobile/unbind_mobile/");
    public static final String changeMobileUrl = buildAccountUrl("/user/mobile/change_mobile/");
}
