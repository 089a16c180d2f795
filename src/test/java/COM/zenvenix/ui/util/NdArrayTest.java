/*
 * Checks NdArray, an indexed object list with quicksort, sorted insertion and positional edits.
 * Results are read back through count and get. The sorts are compared with hand-written orders
 * and, for random Integer runs, with Arrays.sort. The edit methods are checked for their true or
 * false result on valid and out-of-range positions. Pos supplies an NdComparable ordered only by
 * begin.
 */
package COM.zenvenix.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class NdArrayTest {

    /** Orders by its begin value through NdComparable, the way OrderedFieldPosition does. */
    static class Pos implements NdComparable {
        final int begin;
        Pos(int begin) { this.begin = begin; }
        public int compareTo(NdComparable o) { return Integer.compare(begin, ((Pos) o).begin); }
    }

    /**
     * Reads every slot back through count and get, so assertions see exactly what NdArray holds.
     */
    private static Object[] contents(NdArray a) {
        Object[] os = new Object[a.count()];
        for (int i = 0; i < os.length; i++)
            os[i] = a.get(i);
        return os;
    }

    @Test
    void sortQuickOrdersStringsIntegersComparablesAndNullsFirst() {
        NdArray a = new NdArray();
        for (String s : new String[] {"pear", null, "apple", "fig", "apple"})
            a.add(s);
        // Strings sort with null before every string and equal values kept side by side.
        assertTrue(a.sortQuick());
        assertArrayEquals(new Object[] {null, "apple", "apple", "fig", "pear"}, contents(a));

        NdArray c = new NdArray();
        Pos p5 = new Pos(5), p1 = new Pos(1), p3 = new Pos(3);
        c.add(p5); c.add(p1); c.add(p3);
        c.sortQuick();
        assertArrayEquals(new Object[] {p1, p3, p5}, contents(c));

        // random Integer runs with many duplicates, against Arrays.sort; a sub-range leaves the rest alone
        Random r = new Random(7);
        for (int t = 0; t < 300; t++) {
            int n = r.nextInt(40);
            Integer[] ref = new Integer[n];
            NdArray b = new NdArray();
            for (int i = 0; i < n; i++) { ref[i] = r.nextInt(1 + t % 12); b.add(ref[i]); }
            Arrays.sort(ref);
            assertTrue(b.sortQuick());
            assertArrayEquals(ref, contents(b));
        }
        NdArray d = new NdArray();
        for (int v : new int[] {9, 4, 3, 2, 0}) d.add(v);
        // Only indices 1 to 3 are ordered: 4, 3, 2 become 2, 3, 4, while 9 and 0 stay put.
        assertTrue(d.sortQuick(1, 3));
        assertArrayEquals(new Object[] {9, 2, 3, 4, 0}, contents(d));
        // A range of a single index reports false.
        assertFalse(d.sortQuick(3, 3));
    }

    @Test
    void integersFarApartSortInOrder() {
        NdArray a = new NdArray(), b = new NdArray();
        // MAX_VALUE minus MIN_VALUE overflows an int, so this order holds only if comparison does
        // not rely on subtraction; both sortQuick and addSorted are checked.
        for (int v : new int[] {Integer.MAX_VALUE, 0, Integer.MIN_VALUE, -5}) {
            a.add(v);
            b.addSorted(v);
        }
        assertTrue(a.sortQuick());
        Object[] ordered = {Integer.MIN_VALUE, -5, 0, Integer.MAX_VALUE};
        assertArrayEquals(ordered, contents(a));
        assertArrayEquals(ordered, contents(b));
    }

    @Test
    void addSortedInsertMoveDelAndReorderKeepPositions() {
        NdArray a = new NdArray();
        for (int v : new int[] {5, 1, 4, 1, 9, 0})
            a.addSorted(v);
        assertArrayEquals(new Object[] {0, 1, 1, 4, 5, 9}, contents(a));

        assertTrue(a.insert(0, -1));
        assertFalse(a.insert(a.count(), 99));          // the end position is add()'s job
        // After the insert there are seven items, so moving index 0 to index 6 takes -1 from the
        // front to the last slot.
        assertTrue(a.move(0, 6));                       // -1 to the end
        assertArrayEquals(new Object[] {0, 1, 1, 4, 5, 9, -1}, contents(a));
        // The 9 at index 5 moves to index 1, and the items in between shift right by one.
        assertTrue(a.move(5, 1));
        assertArrayEquals(new Object[] {0, 9, 1, 1, 4, 5, -1}, contents(a));
        // Positions 2 to 5 receive the items that were at indices 5, 4, 3 and 2, giving 5, 4, 1,
        // 1.
        assertTrue(a.reorder(2, new int[] {5, 4, 3, 2}));
        assertArrayEquals(new Object[] {0, 9, 5, 4, 1, 1, -1}, contents(a));
        assertFalse(a.reorder(2, new int[] {1, 2}));   // index outside the range

        // Three items starting at index 1 (9, 5 and 4) are removed.
        assertTrue(a.del(1, 3));
        assertArrayEquals(new Object[] {0, 1, 1, -1}, contents(a));
        // Three items from index 2 would run past the four that remain, so nothing is deleted.
        assertFalse(a.del(2, 3));
        // A get past the end gives null, and a set there reports false.
        assertNull(a.get(4));
        assertFalse(a.set(4, 7));
        assertTrue(a.delAll());
        assertEquals(0, a.count());
        a.add("again");                                 // storage dropped by delAll is rebuilt
        assertEquals("again", a.get(0));
    }
}
