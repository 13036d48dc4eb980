/*
 * Replaces im.quar.autolayout.ScaleAdapter (autolayout, which no registry serves): the hook that
 * lets the app adjust the design-to-screen scale, given the screen's width and height in pixels.
 */
package im.quar.autolayout;

public interface ScaleAdapter {
    float adapt(float scale, int designScreenWidth, int designScreenHeight);
}
