package COM.zenvenix.ui.grids;

import java.io.Serializable;

/**
 * One axis (rows or columns) of one grid area: the item sizes of a row or column type, where the
 * area starts in the grid's contents, and which items are to be painted. Positions are relative
 * to gridPos. Items touch: there is no gap between them.
 */
class GridAxis implements Serializable
{
    int type;
    int count;
    int gridPos;
    int extent;
    int usedExtent;
    int firstVisIndex;
    int firstVisPos;
    int visCount;

    private int[] positions = new int[1];

    GridAxis(int type)
    {
        this.type = type;
    }

    /**
     * Takes the item sizes; negative sizes count as zero. Every item is visible afterwards.
     */
    void setSizes(int[] sizes)
    {
        count = sizes.length;
        positions = new int[count + 1];
        for (int i = 0; i < count; ++i)
            positions[i + 1] = positions[i] + Math.max(0, sizes[i]);
        usedExtent = positions[count];
        extent = usedExtent;
        showAll();
    }

    int getItemSize(int n)
    {
        if (n < 0 || n >= count)
            return 0;
        return positions[n + 1] - positions[n];
    }

    int getGapSize(int n)
    {
        return 0;
    }

    int getPosition(int n)
    {
        if (n <= 0)
            return 0;
        if (n >= count)
            return usedExtent;
        return positions[n];
    }

    /**
     * The item covering pos (relative to gridPos), or -1 when pos lies outside the axis.
     */
    int indexAt(int pos)
    {
        if (pos < 0 || pos >= usedExtent)
            return -1;
        int lo = 0, hi = count - 1;
        while (lo < hi)
        {
            int mid = (lo + hi + 1) / 2;
            if (positions[mid] <= pos)
                lo = mid;
            else
                hi = mid - 1;
        }
        return lo;
    }

    void showAll()
    {
        firstVisIndex = 0;
        firstVisPos = 0;
        visCount = count;
    }

    /**
     * Limits the painted items to those meeting [from, from + length), given in the same
     * coordinates as gridPos.
     */
    void showRange(int from, int length)
    {
        int first = indexAt(Math.max(from - gridPos, 0));
        int last = indexAt(Math.min(from + length - gridPos, usedExtent) - 1);
        if (first < 0 || last < 0 || from + length <= gridPos)
        {
            firstVisIndex = 0;
            firstVisPos = 0;
            visCount = 0;
            return;
        }
        firstVisIndex = first;
        firstVisPos = positions[first];
        visCount = last - first + 1;
    }
}
