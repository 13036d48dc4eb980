/*
 * Replaces pl.droidsonroids.gif.h (AnimationListener), the animation listener of the modified gif-drawable library
 * that the app was built with (the served android-gif-drawable has another API).
 * onLoopCompleted() follows each completed loop of the animation, onAnimationEnd() its end once
 * the loop count is reached.
 */
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onLoopCompleted();

    void onAnimationEnd();
}
