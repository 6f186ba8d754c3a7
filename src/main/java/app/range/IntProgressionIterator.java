/*
 * Walks a progression by adding step until the current value equals last, so last must be
 * reachable from first in whole steps; hasMore and next form the mutable cursor.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {

    public final int step;

    public final int last;

    public boolean hasMore;

    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // Empty when first lies past last in the step's direction; next is then parked on last so
        // the first nextInt throws.
        this.hasMore = step > 0 ? first <= last : first >= last;
        if (!this.hasMore) {
            first = last;
        }
        this.next = first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // For first 1, last 9, step 4 this returns 1, 5 and 9, clears hasMore when it returns 9,
        // and throws on the following call.
        if (value != this.last) {
            this.next = this.step + value;
        } else if (this.hasMore) {
            this.hasMore = false;
        } else {
            throw new NoSuchElementException();
        }
        return value;
    }
}
