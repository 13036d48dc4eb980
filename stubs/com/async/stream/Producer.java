/*
 * Replaces com.async.stream.Producer (an Rx-like stream library that no registry serves):
 * the source of an Observable, asked once per subscription for its value.
 */
package com.async.stream;

public interface Producer<T> {
    T produce() throws Exception;
}
