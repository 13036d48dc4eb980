package com.ss.android.topic.base;

import com.ss.android.newmedia.activity.BaseActivity;

/**
 * Base of the topic and Q&A pages (answer lists, question search).
 */
public class TopicBaseActivity extends BaseActivity {
}
