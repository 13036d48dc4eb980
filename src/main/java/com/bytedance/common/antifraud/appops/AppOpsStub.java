/*
 * Empty public class with no members, fields or behaviour.
 */
package com.bytedance.common.antifraud.appops;

public class AppOpsStub {
}
