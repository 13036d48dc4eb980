/*
 * Handles touches on the video surface. Every event first hides the clarity menu. A down records
 * the start point, tests the edge and left-half zones and fires the root click. A move in full
 * screen picks once per gesture between brightness, volume and seeking, then passes each step's
 * change to the host. An up resets the gesture state, closes the panels and notifies the callback.
 * All gesture state lives in host fields, so only one gesture can be tracked at a time.
 */
package com.ss.android.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    VideoTouchListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, redirectTarget, false, 22563, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, redirectTarget, false, 22563, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        } else {
            host.hideClarityContainer(true);

            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A true touchConsumed blocks all move handling for this gesture.
                    // fullScreenAnimating later chooses the brightness path over the volume path.
                    host.touchConsumed = MediaViewLayout.checkTouchNearScreenEdge(host, event);
                    host.fullScreenAnimating = MediaViewLayout.checkTouchOnLeftHalf(host, event);
                    host.touchDownX = x;
                    host.touchDownY = y;
                    // touchDownProgress and touchDownVolume keep the down point as ints and are
                    // not moved during the gesture, so the up check measures total travel from the
                    // down point.
                    host.touchDownProgress = (int) x;
                    host.touchDownVolume = (int) y;
                    host.rootClickEnabled = true;
                    host.onRootViewClick(v);
                    // With slide set, the parent is asked not to intercept, so a scrolling parent
                    // cannot take the gesture away.
                    if (host.slide) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: a finger that lands at (100, 100) and lifts at (130, 105) moved 30
                    // > 20 on x, so rootClickEnabled becomes false. Outside full screen the next
                    // check sets it back to true.
                    if (Math.abs(x - host.touchDownProgress) > 20
                            || Math.abs(y - host.touchDownVolume) > 20) {
                        host.rootClickEnabled = false;
                    }
                    if (!host.fullScreenFlag) {
                        host.rootClickEnabled = true;
                    }
                    // panelShown is cleared so that the next gesture chooses its kind again.
                    host.panelShown = false;
                    host.touchDownX = 0;
                    host.touchDownY = 0;
                    host.touchDownProgress = 0;
                    if (host.volumeChanging) {
                        host.dismissVolume();
                    } else if (host.brightnessChanging) {
                        host.dismissBrightness();
                    }
                    host.dismissVolume();
                    if (host.hasCallback()) {
                        host.callback.handleTouchUp();
                    }
                    host.touchConsumed = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    host.touchConsumed = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only full-screen gestures that did not start near the edge are handled; all
                    // other moves fall through to the return below.
                    if (host.fullScreenFlag && !host.touchConsumed) {
                        float deltaX = x - host.touchDownX;
                        float deltaY = y - host.touchDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);

                        // the gesture kind is chosen once the finger has moved past the threshold
                        if (!host.panelShown) {
                            // On the left half, a move past 20 px picks brightness when vertical
                            // travel is at least horizontal and seeking otherwise. On the other
                            // side the same test picks volume or seeking. For example, deltaX 5
                            // and deltaY 25 gives 25 > 20 and 5 <= 25, so it picks brightness.
                            if (host.fullScreenAnimating) {
                                if (absDeltaX > 20 || absDeltaY > 20) {
                                    host.brightnessChanging = absDeltaX <= absDeltaY;
                                    host.panelShown = true;
                                    host.volumeChanging = false;
                                } else {
                                    // Returning before the threshold leaves touchDownX/Y
                                    // unchanged, so small moves add up until the total crosses 20
                                    // px.
                                    return true;
                                }
                            } else if (absDeltaX > 20 || absDeltaY > 20) {
                                host.volumeChanging = absDeltaX <= absDeltaY;
                                host.panelShown = true;
                            } else {
                                return true;
                            }
                        }
                        host.dismissToolBar();
                        host.trySetTitleVisiable(false);
                        if (host.volumeChanging) {
                            // A zero delta does nothing on the volume and brightness paths, and a
                            // zero deltaX does nothing when seeking.
                            if (deltaY > 0) {
                                host.handleVolumeGesture(absDeltaY);
                            } else if (deltaY < 0) {
                                host.handleVolumeGestureEnd(absDeltaY);
                            }
                        } else if (host.brightnessChanging) {
                            if (deltaY > 0 || deltaY < 0) {
                                host.adjustBrightness(deltaY);
                                host.showBrightness();
                            }
                        } else {
                            if (deltaX > 0) {
                                host.handleSeekGestureEnd(absDeltaX);
                            } else if (deltaX < 0) {
                                host.handleSeekGesture(absDeltaX);
                            }
                        }
                        // Once a kind is chosen, the start point follows the finger, so each later
                        // move passes only the change since the previous move.
                        host.touchDownX = x;
                        host.touchDownY = y;
                    }
                    break;
            }
            // True consumes the event in full screen or for a non-cell layout. An inline cell
            // returns false, so the view's own touch handling also runs.
            return host.fullScreenFlag || !host.cellType;
        }
    }
}
