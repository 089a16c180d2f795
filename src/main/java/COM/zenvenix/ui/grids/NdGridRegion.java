package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.util.NdUtil;

import java.awt.Rectangle;
import java.io.Serializable;

/**
An advanced class providing a size and index for a rectangular grid cell region on an NdGrid.
<br>
This class is not intended to be used by typical applications.
*/
public class NdGridRegion implements Serializable {
	/**
	CVS version string.
	*/
	public static final String VERSION_ID = "$Revision: 1.8 $";

	/**
	Upper left x-coordinate of the region.
	*/
	public int x = 0;

	/**
	Upper left y-coordinate of the region.
	*/
	public int y = 0;

	/**
	The width of the region.
	*/
	public int width = 0;

	/**
	The height of the region.
	*/
	public int height = 0;

	/**
	Upper left row index of the region.
	*/
	public int row = 0;

	/**
	Upper left column index of the region.
	*/
	public int col = 0;

	/**
	The number of rows the region encloses.
	*/
	public int nrow = 0;

	/**
	The number of columns the region encloses.
	*/
	public int ncol = 0;

	/**
	For internal use only.
	*/
	protected void clipRect(Rectangle clipRect) {
		// A region with zero width or height counts as not intersecting, so the clip becomes
		// empty. Otherwise rectIntersectType decides: 1 leaves the clip as it is, 0 empties it,
		// and any other result trims it.
		int intersect = 0;
		if (width == 0 || height == 0) {
			intersect = 0;
		} else {
			Rectangle localRect = new Rectangle();
			localRect.x = x;
			localRect.y = y;
			localRect.width = width;
			localRect.height = height;
			intersect = NdUtil.rectIntersectType(clipRect, localRect);
		}
		if (intersect == 1) { 
			// no clipping needed
		} else if (intersect == 0) {
			clipRect.width = 0;
			clipRect.height = 0;
		} else {
			// Each side of the clip that lies outside the region is pulled back to the region's
			// edge.
			if (clipRect.y + clipRect.height - 1 >= y + height) {
				clipRect.height = y + height - clipRect.y;
			}
			// Example: a region at x=10 with width 20 and a clip at x=5 with width 40 give width
			// 25 here, then x=10 and width 20 below.
			if (clipRect.x + clipRect.width - 1 >= x + width) {
				clipRect.width = x + width - clipRect.x;
			}
			if (clipRect.y < y) {
				clipRect.height -= y - clipRect.y;
				clipRect.y = y;
			}
			if (clipRect.x < x) {
				clipRect.width -= x - clipRect.x;
				clipRect.x = x;
			}		
		}
	}
}
