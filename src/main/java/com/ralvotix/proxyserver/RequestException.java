package com.ralvotix.proxyserver;

import java.io.IOException;

/** The player's request could not be read as a proxy request; the message holds its header lines. */
public class RequestException extends IOException {
    public RequestException(String message) {
        super(message);
    }
}
