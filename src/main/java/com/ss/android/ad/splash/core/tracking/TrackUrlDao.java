/*
 * Storage operations for TrackUrl rows, where update and delete find the row by id.
 */
package com.ss.android.ad.splash.core.tracking;

import java.util.List;

/**
 * The data access protocol
 */
public interface TrackUrlDao {

    List<TrackUrl> queryAll();

    void insert(TrackUrl url);

    void update(TrackUrl url);

    void delete(TrackUrl url);

}
