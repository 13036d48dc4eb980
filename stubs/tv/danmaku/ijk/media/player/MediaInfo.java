/*
 * Replaces tv.danmaku.ijk.media.player.MediaInfo of the modified ijkplayer that the app was built
 * with (no registry serves it): the names of the decoders a player uses.
 */
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoder;
    public String mAudioDecoderImpl;
}
