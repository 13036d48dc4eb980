package com.ss.android.thirdlib.impl;

import com.ss.android.common.host.HostHolder;

/**
 * The host the third-party library code runs in, registered with HostHolder at start.
 */
public class ThirdLibHost extends HostHolder {
}
