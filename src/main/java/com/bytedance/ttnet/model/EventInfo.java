package com.bytedance.ttnet.model;

/**
 * Details of a failed network event handed to EventReportUtils' listener (the app reads none).
 */
public class EventInfo {
}
