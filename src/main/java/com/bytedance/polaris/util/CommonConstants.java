package com.bytedance.polaris.util;

import com.bytedance.polaris.depend.PolarisEnv;

/**
 * Server endpoints of the rewards module, on the host PolarisEnv.API_HOST holds when this class is
 * first loaded (a placeholder host; setting that field points a run elsewhere).
 */
public class CommonConstants {
    public static final String HOST = PolarisEnv.API_HOST;
    public static final String TASK_URL = HOST + "/score_task/v1/user/info/";
    public static final String RED_PACKET_URL = HOST + "/score_task/v1/task/new_user_red_packet/";
    public static final String OPEN_RED_PACKET_URL = HOST + "/score_task/v1/task/open_red_packet/";
    public static final String READ_AWARD_URL = HOST + "/score_task/v1/task/get_read_bonus/";
    public static final String SHARE_AWARD_URL = HOST + "/score_task/v1/task/get_share_bonus/";
    public static final String INVITE_URL = HOST + "/score_task/v1/task/flow_entrance/";
}
