/*
 * Tracks the device's physical orientation through an OrientationEventListener. Raw sensor angles
 * are snapped to one of four ActivityInfo screen orientations, and registered listeners are
 * notified only when that snapped value changes to a known one. The manager owns a single
 * detector: enable and disable start and stop its callbacks, and reset clears the remembered value
 * so the next valid reading is reported again. isAutoRotateOn reads the system auto-rotate setting
 * independently of the detector.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArraySet;

public class OrientationManager {
    public static ChangeQuickRedirect patchRedirect;
    private final Context context;
    private final OrientationDetector detector;
    /**
     * A copy-on-write set lets listeners be added or removed while a detector callback is
     * iterating, without disturbing that pass. Adding the same listener twice has no effect.
     */
    final CopyOnWriteArraySet<OrientationListener> listeners = new CopyOnWriteArraySet<OrientationListener>();

    public OrientationManager(Context context) {
        // Keeps the application context rather than the caller's, so the manager does not hold an
        // activity alive.
        this.context = context.getApplicationContext();
        detector = new OrientationDetector(this.context);
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13122, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13122, new Class[0], Void.TYPE);
        } else {
            // After this, the next reading that snaps to a known orientation is reported to
            // listeners, even if it equals the one seen before the reset.
            detector.lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
        }
    }

    public void addListener(OrientationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 13126, new Class[]{OrientationListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 13126, new Class[]{OrientationListener.class}, Void.TYPE);
        } else if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Returns ORIENTATION_UNKNOWN before any reading and after reset. It can also be
     * SCREEN_ORIENTATION_UNSPECIFIED when the last angle fell between the snap bands.
     */
    public int getLastOrientation() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13123, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13123, new Class[0], Integer.TYPE)).intValue() : detector.lastOrientation;
    }

    public void removeListener(OrientationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 13127, new Class[]{OrientationListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 13127, new Class[]{OrientationListener.class}, Void.TYPE);
        } else if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void enable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13124, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13124, new Class[0], Void.TYPE);
        } else {
            detector.enable();
        }
    }

    public void disable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13125, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13125, new Class[0], Void.TYPE);
        } else {
            detector.disable();
        }
    }

    public boolean isAutoRotateOn() {
        // Reads Settings.System.ACCELEROMETER_ROTATION and treats a missing value as 0, so only a
        // stored 1 counts as on.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13128, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13128, new Class[0], Boolean.TYPE)).booleanValue() : android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public interface OrientationListener {
        void onOrientationChange(int orientation);
    }

    private class OrientationDetector extends OrientationEventListener {
        public static ChangeQuickRedirect patchRedirect;
        private int lastOrientation = ORIENTATION_UNKNOWN;

        public OrientationDetector(Context context) {
            super(context);
        }

        /**
         * Maps an angle in degrees to an orientation using bands about 45 degrees wide around 0,
         * 90, 180 and 270, with gaps between them. For example, 30 falls in no band and yields
         * UNSPECIFIED, while 340 wraps to portrait. Near 90 gives reverse landscape and near 270
         * gives landscape.
         */
        private int quantizeAngle(int orientation) {
            if ((orientation >= 0 && orientation < 23) || orientation >= 338) {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

            if (orientation >= 68 && orientation < 112) {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }

            if (orientation >= 158 && orientation < 202) {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }

            if (orientation >= 248 && orientation < 292) {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, patchRedirect, false, 13129, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, patchRedirect, false, 13129, new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (orientation == ORIENTATION_UNKNOWN) {
                return;
            } else {
                int actualOrientation = quantizeAngle(orientation);
                // An UNSPECIFIED reading is still stored. So moving from portrait into a gap and
                // back to portrait reports portrait a second time.
                if (lastOrientation != actualOrientation) {
                    lastOrientation = actualOrientation;
                    if (actualOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        for (OrientationListener listener : OrientationManager.this.listeners) {
                            listener.onOrientationChange(actualOrientation);
                        }
                    }
                }
            }
        }
    }
}
