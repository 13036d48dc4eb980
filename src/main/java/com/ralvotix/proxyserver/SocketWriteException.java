package com.ralvotix.proxyserver;

/** Writing to the player's socket failed: the player went away, so the request ends. */
public class SocketWriteException extends Exception {
}
