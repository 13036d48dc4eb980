package com.bytedance.polaris.util;

/**
 * Server endpoints of the rewards module (placeholder host; a setting points a run elsewhere).
 */
public class CommonConstants {
    public static final String HOST = "https://i.tasks.example";
    public static final String TASK_URL = HOST + "/score_task/v1/user/info/";
    public static final String RED_PACKET_URL = HOST + "/score_task/v1/task/new_user_red_packet/";
    public static final String OPEN_RED_PACKET_URL = HOST + "/score_task/v1/task/open_red_packet/";
    public static final String READ_AWARD_URL = HOST + "/score_task/v1/task/get_read_bonus/";
    public static final String SHARE_AWARD_URL = HOST + "/score_task/v1/task/get_share_bonus/";
    public static final String INVITE_URL = HOST + "/score_task/v1/task/flow_entrance/";
}
