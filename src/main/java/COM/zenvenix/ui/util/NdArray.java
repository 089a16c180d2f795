/*
 * Keeps an ordered list of objects in a plain array that grows on demand, and reports bad indexes
 * by returning null or false rather than by throwing. Each insertion goes through insertAt, which
 * calls makeRoom to grow the array and open a gap, and then calls setAt to store the item.
 * Deletions shift later items down and release the array once the list is empty. The public
 * compare method orders items for both the binary-search insertion behind addSorted and the
 * recursive quick sort, so a subclass that overrides it changes both.
 */
package COM.zenvenix.ui.util;

import java.io.Serializable;

public class NdArray implements Serializable
{
    public static final String VERSION_ID = "$Revision: 1.9 $";

    /**
     * size counts live entries in items, and capacity is the length of items, or 0 while items is
     * null.
     */
    private int size;
    private int capacity;
    /**
     * Only ever set to true here; when false, makeRoom would grow the array to exactly the needed
     * length.
     */
    private boolean growable;
    private Object [] items;

    public NdArray()
    {
	size = 0;
	capacity = 0;
        growable = true;
    }

    public int count()
    {
        return size;
    }

    public boolean set(int indx, Object item)
    {
	return setAt(indx, item);
    }

    public Object get(int indx)
    {
	if (indx < 0 || indx >= size) return null;

	return items[indx];
    }

    public boolean del(int indx)
    {
	return del(indx, 1);
    }

    public boolean del(int indx, int howMany)
    {
	if (indx < 0 || indx+howMany > size) return false;

	// Rejects ranges that run past the end. With size 5, del(1, 2) copies items 3 and 4 down to
	// slots 1 and 2, sets size to 3, and nulls slots 3 and 4 so no stale references stay behind.
	for (int i = indx; i < size-howMany; i++) {
	    items[i] = items[i + howMany];
        }

        size -= howMany;
	for (int i = size; i < size+howMany; i++) {
	    items[i] = null;
        }

	// An emptied list drops its array, so the next insertion allocates a new one in makeRoom.
	if (size == 0) {
	    capacity = 0;
	    size = 0;
	    items = null;
        }

	return true;
    }

    public boolean delAll()
    {
	return del(0, size);
    }

    public boolean sortQuick()
    {
        return sortQuick(0, size);
    }

    public boolean sortQuick(int start, int count)
    {
	if (start < 0 || start+count > size) return false;

	if (count < 2) return true;

	quickSort(start, start+count-1);
        return true;
    }

    public String toString()
    {
        String s = getClass().getName() + "[count=" + size + ",items=";

        for (int i = 0; i < size; i++) {
            if (i != 0) s = s + ",";

            s += items[i];
        }

        s += "]";

        return s;
    }

    /**
     * Nulls sort before everything else. Two NdComparable, String or Integer values use that
     * type's own ordering, and any other pair, including mixed types, falls back to hash codes,
     * which can tie for distinct objects.
     */
    public int compare(Object o1, Object o2)
    {
        if (o1 == null) {
            if (o2 == null) return 0;
            return -1;
	}
        if (o2 == null) {
            return 1;
	}
        if (o1 == o2) return 0;

        if ((o1 instanceof NdComparable) && (o2 instanceof NdComparable))
            return ((NdComparable) o1).compareTo((NdComparable) o2);

        if ((o1 instanceof String) && (o2 instanceof String))
            return ((String) o1).compareTo((String) o2);

        if ((o1 instanceof Integer) && (o2 instanceof Integer))
            return ((Integer) o1).compareTo((Integer) o2);

        return Integer.compare(o1.hashCode(), o2.hashCode());
    }

    public void add(Object item)
    {
	insertAt(size, item);
    }

    public void addSorted(Object item)
    {
	insertSorted(item);
    }

    public boolean insert(int indx, Object item)
    {
	// Only positions of existing items are accepted, so appending must go through add.
	if (indx < 0 || indx >= size) return false;

	insertAt(indx, item);

        return true;
    }

/**
 * Move an item from 'from' to 'to'
 *
 * @param from The offset of the item
 * @param to The offset where the item will be moved to
 *
 * @return Returns true for success, false for failure
 */
    public boolean move(final int from, final int to)
    {
	final int itemCount = 1;

	if (to < 0 || to+itemCount > size) return false;

	if (from < 0 || from+itemCount > size) return false;

	if (from == to) return true;

        Object [] ostack = new Object[itemCount];

	for (int i = 0; i < itemCount; i++) {
	    ostack[i] = items[from+i];
        }

	// With from 1 and to 3, the items at 2 and 3 shift down to 1 and 2, and the saved item lands
	// at 3; moving the other way shifts the items in between up one slot.
	if (to < from) {
            for (int i = from+itemCount-1; i >= to+itemCount; i--) {
                items[i] = items[i-itemCount];
            }
	} else {
            for (int i = from; i < to; i++) {
                items[i] = items[i+itemCount];
            }
        }

	for (int i = 0; i < itemCount; i++) {
	    items[to+i] = ostack[i];
        }

	return true;
    }

    public boolean reorder(int startAt, int [] indx)
    {
	// Each indx entry is an absolute position inside the window startAt to startAt+count-1, and
	// entry i names the item that ends up at startAt+i. With startAt 2 and indx {3, 2}, the items
	// at 2 and 3 swap; tmp keeps the reads from seeing slots that were already written.
	int count = indx.length;
	if (count == 0) return true;

	if (startAt < 0 || startAt+count > size) return false;

	for (int i = 0; i < count; i++) {
		if (indx[i] < startAt || indx[i] >= startAt+count) {
			return false;
		}
	}

        Object [] tmp = new Object[count];

	for (int i = 0; i < count; i++) {
	    tmp[i] = items[indx[i]];
        }

	for (int i = 0; i < count; i++) {
	    items[startAt+i] = tmp[i];
        }

	return true;
    }

    public synchronized void copyInto(Object [] os)
    {
	 if (items == null) return;
	 // The target array must hold at least size slots; an empty list copies nothing.
	 System.arraycopy(items, 0, os, 0, size);
    }

    private boolean setAt(int indx, Object item)
    {
	if (indx < 0 || indx >= size) return false;

	items[indx] = item;

	return true;
    }

    private void insertAt(int indx, Object item)
    {
	makeRoom(indx, 1);

	// setAt succeeds here because makeRoom has already raised size past indx.
	setAt(indx, item);
    }

    private void insertSorted(Object item)
    {
	if (size == 0) {
	    insertAt(0, item);
	    return;
	}

	// binary search
        int lo = 0;
        int hi = size-1;
        int mid;
        int c;
        while(true) {
	    // Inserting 25 into [10, 20, 30]: mid 1 gives c > 0, so lo becomes 1 and then 2, mid 2
	    // gives c < 0 with mid == lo, and the item is inserted at 2. An equal match inserts the
	    // new item before the equal one it found.
	    mid = (lo+hi)/2;
	    c = compare(item, items[mid]);
	    if (c == 0) break;					// found
	    if (mid == lo && c < 0) break; // not found, but before

	    if (mid == hi && c > 0) {	 // not found, but after
	    	mid++;
            	break;
	    }

	    // not found
	    if (lo == mid) {
		lo++;
	    } else if (mid == hi) {
		hi--;
	    } else {
	    	if (c > 0) {
		    lo = mid;
	    	} else {
		    hi = mid;
	    	}
	    }
	}

	insertAt(mid, item);
    }

/**
 * Makes room for a batch of items at a set location
 *
 * @param location The location of the first item
 * @param count The number of items
 */
private void makeRoom(int location, int count)
{
    if (count < 1) return;

    // Out-of-range locations are treated as appends at the end.
    if (location < 0 || location > size) {
        location = size;
    }

    // The first allocation holds count+256 slots, and later growth doubles size+count. For
    // example, adding to 256 items with capacity 257 grows the array to 514.
    if ((size+count) >= capacity) {
        Object [] os;

        if (growable) {
            if (capacity == 0) {
                capacity = count + 256;
            } else {
                capacity = (size+count)*2;
            }
        } else {
            capacity = size + count;
        }

        os = new Object[capacity];
        for (int i = 0; i < size; i++) {
            os[i] = items[i];
        }

        items = os;
    }

    // shift the items after the location up to open the gap
    for (int i = (size+count)-1; i >= location+count; i--) {
        items[i] = items[i-count];
    }

    size += count;
}

    private void quickSort(int p, int r) 
    {
        // Sorts the inclusive range p to r; a range of two items is just swapped into order.
        int x = compare(items[p], items[r]);

	if (r == p+1) {
            if (x > 0) {
                Object tmp = items[r];
                items[r] = items[p];
                items[p] = tmp;
            }
            return;
	}

	int cp = p + (r-p) / 2;
	int pivotIndex;	// pivot index

	// The pivot is chosen among the first, middle and last items. When the ends are equal, the
	// scan takes the first item that differs from items[p] if it is larger, or items[p] if it is
	// smaller, and a range of all-equal items returns unsorted because it is already in order.
	if (x < 0) {
	    x = compare(items[p], items[cp]);
	    if (x > 0) {
	    	pivotIndex = p;		// start
	    } else if (x == 0) {
	    	pivotIndex = r;		// end
	    } else {
	    	pivotIndex = cp;	// already got it
	    }
	} else if (x > 0) {
	    x = compare(items[r], items[cp]);
	    if (x > 0) {
	    	pivotIndex = r;		// end
	    } else if (x == 0) {
	    	pivotIndex = p;		// start
	    } else {
	    	pivotIndex = cp;	// already got it
	    }
        } else { // x == 0
	    for (pivotIndex = p+1; pivotIndex <= r; pivotIndex++) {
		x = compare(items[p], items[pivotIndex]);
		if (x < 0) {
	    	    break;
		}
		if (x > 0) {
	    	    pivotIndex = p;
	    	    break;
		}
	    }
            // all items in the range are equal
            if (pivotIndex > r) return;
        }

        int i = p;
        int j = r;
        while (i <= j) {
	    // pivotIndex follows the pivot item when the swap below moves it, because both scans
	    // compare against items[pivotIndex].
	    if (pivotIndex == j) {
	        pivotIndex = i;
	    } else if (pivotIndex == i) {
		pivotIndex = j;
            }

            Object tmp = items[j];
            items[j] = items[i];
            items[i] = tmp;

            while ((i<=r) && (i!=pivotIndex && compare(items[i], items[pivotIndex]) < 0)) i++;
            while ((j>=p) && (j==pivotIndex || compare(items[j], items[pivotIndex]) >= 0)) j--;
        }

        if (p < i-1) quickSort(p,i-1);
        if (i < r) quickSort(i,r);
    }
}
