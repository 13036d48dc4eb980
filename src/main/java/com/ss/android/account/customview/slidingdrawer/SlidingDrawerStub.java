package com.ss.android.account.customview.slidingdrawer;

/**
 * 空的类
 */
public class SlidingDrawerStub {
}
