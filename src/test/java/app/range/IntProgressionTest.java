/*
 * Tests that IntProgression stores the last value it actually reaches, iterates in either
 * direction, throws once exhausted and rejects a zero step.
 */
package app.range;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class IntProgressionTest {

    @Test
    public void lastIsTheLastValueReached() {
        // 1, 4, 7, 10 reaches 10; with end 9 it stops at 7; counting down 10, 7, 4, 1 reaches 1.
        assertEquals(10, new IntProgression(1, 10, 3).last);
        assertEquals(7, new IntProgression(1, 9, 3).last);
        assertEquals(1, new IntProgression(10, 1, -3).last);
    }

    @Test
    public void iteratesThenThrows() {
        assertEquals(List.of(1, 4, 7), values(new IntProgression(1, 9, 3)));
        // Counting down from 10 by 3 stops at 4, since the next value 1 is below 2.
        assertEquals(List.of(10, 7, 4), values(new IntProgression(10, 2, -3)));
    }

    private static List<Integer> values(IntProgression p) {
        List<Integer> out = new ArrayList<>();
        Iterator<Integer> it = p.iterator();
        while (it.hasNext()) {
            out.add(it.next());
        }
        // After hasNext is false, next must throw NoSuchElementException rather than return
        // another value.
        assertThrows(NoSuchElementException.class, it::next);
        return out;
    }

    @Test(expected = IllegalArgumentException.class)
    public void zeroStepIsRefused() {
        new IntProgression(1, 10, 0);
    }
}
