package com.ss.android.common.util;

/**
 * Second name of {@link NetworkUtils2}.
 */
public class NetworkClient extends NetworkUtils2 {
}
