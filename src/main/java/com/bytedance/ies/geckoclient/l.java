package com.bytedance.ies.geckoclient;

import java.util.List;

/** Listener of the gecko client: local packages, server check, package download and activation. */
public interface l {
    /** The packages present locally. */
    void a(List<j> packages);

    /** The server check succeeded. */
    void a();

    /** The server check failed. */
    void a(Exception e);

    void a(int id, j deploy);

    void a(int id, j deploy, Exception e);

    void b(int id, j deploy);

    void b(int id, j deploy, Exception e);
}
