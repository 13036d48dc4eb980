/*
 * Keeps a movable position inside a fixed range of indices and checks every move against both
 * ends. The constructor enforces 0 <= lowerBound <= upperBound and starts the position at the
 * lower bound. setPos keeps the position within [lowerBound, upperBound], and isAtEnd reports when
 * it has reached the upper bound. toString prints all three values for debugging.
 */
package com.ss.android.http.legacy.cursor;

import com.bytedance.frameworks.baselib.network.http.util.CharArrayBuffer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BoundedCursor {
    /**
     * Hot-patch hook: when a patch is loaded for a method, PatchProxy.isSupport returns true and
     * accessDispatch runs the patch instead of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int lowerBound;
    private final int        upperBound;
    private       int        pos;

    public BoundedCursor(int lowerBound, int upperBound) {
        if (lowerBound < 0) {
            throw new IndexOutOfBoundsException("Lower bound cannot be negative");
        }
        if (lowerBound > upperBound) {
            throw new IndexOutOfBoundsException(
                    "Lower bound cannot be greater then upper bound");
        }
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        // Starting at the lower bound keeps the invariant even for an empty range: bounds (5, 5)
        // give pos 5, and isAtEnd is already true.
        this.pos = lowerBound;
    }

    public int getUpperBound() {
        return this.upperBound;
    }

    public void setPos(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this,
                BoundedCursor.changeQuickRedirect, false, 16678,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this,
                    BoundedCursor.changeQuickRedirect, false, 16678,
                    new Class[]{int.class}, void.class);
            return;
        }
        if (pos < this.lowerBound) {
            throw new IndexOutOfBoundsException();
        }
        // The upper bound itself is a valid position that marks the end. With bounds (0, 10),
        // setPos(10) is accepted and setPos(11) throws.
        if (pos > this.upperBound) {
            throw new IndexOutOfBoundsException();
        }
        this.pos = pos;
    }

    public int getPos() {
        return this.pos;
    }

    public boolean isAtEnd() {
        return this.pos >= this.upperBound;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this,
                BoundedCursor.changeQuickRedirect, false, 16679, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    BoundedCursor.changeQuickRedirect, false, 16679, new Class[0], String.class);
        }
        // For bounds (0, 10) at position 4, this produces "[0>4>10]".
        CharArrayBuffer buffer = new CharArrayBuffer(16);
        buffer.append('[');
        buffer.append(Integer.toString(this.lowerBound));
        buffer.append('>');
        buffer.append(Integer.toString(this.pos));
        buffer.append('>');
        buffer.append(Integer.toString(this.upperBound));
        buffer.append(']');
        return buffer.toString();
    }

}
