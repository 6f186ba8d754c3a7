/*
 * Integer progression whose constructor rejects unusable steps and snaps the end onto a value the
 * step reaches from start. The iterator hands first, last and step to IntProgressionIterator,
 * which stops only when it lands exactly on last.
 */
package app.range;

import app.util.PermissionUtils;

import java.util.Iterator;

public class IntProgression implements Iterable<Integer> {

    public final int first;

    public final int last;

    public final int step;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Rejected because the negative branch negates step, and negating Integer.MIN_VALUE
        // overflows back to itself.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // move the end onto the last value the step actually reaches
        if (step > 0) {
            if (start < end) {
                // Only adjusted when start < end. Taking floorMod as a floor remainder, start 1,
                // end 10, step 4 gives ((10 mod 4) - (1 mod 4)) mod 4 = 1, so last becomes 9, the
                // final value of 1, 5, 9. An empty range such as start 5, end 2 keeps its end.
                end -= PermissionUtils.floorMod(PermissionUtils.floorMod(end, step) - PermissionUtils.floorMod(start, step), step);
            }
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (start > end) {
            int negatedStep = -step;
            end += PermissionUtils.floorMod(PermissionUtils.floorMod(start, negatedStep) - PermissionUtils.floorMod(end, negatedStep), negatedStep);
        }
        this.last = end;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
