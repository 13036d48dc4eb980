// Replaces com.bytedance.retrofit2.PriorityLevel of the maker's retrofit fork (not served by any
// registry): the priority of an enqueued call.
package com.bytedance.retrofit2;

public enum PriorityLevel {
    LOW, NORMAL, HIGH, IMMEDIATE
}
