/*
 * Replaces tv.danmaku.ijk.media.player.misc.IMediaDataSource of the modified ijkplayer that the
 * app was built with (no registry serves it): media bytes supplied by the app instead of a URI.
 */
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
