/*
 * Replaces tv.danmaku.ijk.media.player.misc.ITrackInfo of the modified ijkplayer that the app was
 * built with (no registry serves it): one audio, video or text track of the media. The app only
 * passes it on, so it has no members here.
 */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}
