/**
 *	The SortArray will perform several functions upon an array. Order by ascending, descending, number, alpha, or IP
 */
public class SortArray
{	
	/**
	 * Values for compareType. Any other value compares like ALPHA.
	 */
	static final int ALPHA = 0, NUMBER = 1, IP = 2;
	/**
	 * Each public sort sets this before it starts, so comparisons use the type given to the latest
	 * call.
	 */
	private int compareType;
	
	/**
	 * Quicksort around the key of the middle row. Whole rows are swapped, so the other columns
	 * stay with their key.
	 */
	private void fwdSort(String[][] array, int left, int right, int sortBy) {
		int a = left, b = right;
		
		if (right > left) {
			String v = array[(left + right) / 2][sortBy];
			// The bounds a < right and b > left keep both scans inside the range.
			while (a <= b) {
				while (a < right && compareTo(array[a][sortBy], v) < 0) a++;
				while (b > left && compareTo(array[b][sortBy], v) > 0) b--;

				if (a <= b) {
					swap(array, a, b);
					a++;
					b--;
				}
			}
			if (left < b) fwdSort(array, left, b, sortBy);
			if (a < right) fwdSort(array, a, right, sortBy);
		}
	}

	/**
	 * Same partitioning as fwdSort with the comparisons reversed, which gives descending order.
	 */
	private void revSort(String[][] array, int left, int right, int sortBy) {

		int a = left, b = right;

		if (right > left) {
			String v = array[(left + right) / 2][sortBy];
			while (a <= b) {
				while (a < right && compareTo(array[a][sortBy], v) > 0) a++;
				while (b > left && compareTo(array[b][sortBy], v) < 0) b--;

				if (a <= b) {
					swap(array, a, b);
					a++;
					b--;
				}
			}
			if (left < b) revSort(array, left, b, sortBy);
			if (a < right) revSort(array, a, right, sortBy);
		}

	}
	
	private int compareTo(String s1, String s2) {

		int n1, n2;

		// ALPHA and unknown types compare case-insensitively.
		switch (compareType) {
			default:
				s1 = s1.toLowerCase();
				s2 = s2.toLowerCase();
				break;
			case IP:
				return compareIP(s1, s2);
			case NUMBER:
				n1 = MITools.getIntValue(s1);
				n2 = MITools.getIntValue(s2);
				
				if (n1 < n2) return -1;
				else if (n1 == n2) return 0;
				else return 1;
		}
		
		return s1.compareTo(s2);
	}
	
	private int compareIP(String ip1, String ip2) {
		int quad1[] = new int[4], quad2[] = new int[4];
		boolean  ip1OK = MITools.checkIP(ip1, quad1);
		boolean  ip2OK = MITools.checkIP(ip2, quad2);
		
		// A valid address sorts before an invalid one. Two invalid strings compare
		// case-insensitively.
		if (ip1OK || ip2OK) {
			if (!ip1OK)
				return 1;
			else if (!ip2OK)
				return -1;
			else {
				int x = 0;
				
				while (quad1[x] == quad2[x] && x < 3)
					x++;
				
				if (quad1[x] > quad2[x])
					return 1;
				else if (quad1[x] == quad2[x])
					return 0;
				else
					return -1;
			}
		} else
			return ip1.toLowerCase().compareTo(ip2.toLowerCase());
	}

	/**
	 *	Performs a <b>ascending</b> sort on a range of a string array
	 *	@param array
	 *					     string array
	 *	@param left
	 *						  first index of the range
	 *	@param right
	 *						  last index of the range
	 */
	void FwdSort(String[] array, int left, int right) {
		// Uses String.compareTo directly, so the order is case-sensitive whatever compareType
		// holds.
		int a = left, b = right;
		
		if (right > left) {
			String v = array[(left + right) / 2];
			while (a <= b) {
				while (a < right && array[a].compareTo(v) < 0) a++;
				while (b > left && array[b].compareTo(v) > 0) b--;

				if (a <= b) {
					swap(array, a, b);
					a++;
					b--;
				}
			}
			if (left < b) FwdSort(array, left, b);
			if (a < right) FwdSort(array, a, right);
		}
	}
	
	private void swap(String[][] array, int i, int j) {
		String[] strTemp;
		strTemp = array[i];
		array[i] = array[j];
		array[j] = strTemp;
	}

	private void swap(String[] array, int i, int j) {
		String strTemp;
		strTemp = array[i];
		array[i] = array[j];
		array[j] = strTemp;
	}

	/**
	 *	Performs a <b>ascending</b> sort on an unsorted array
	 *	@param array
	 *							2D string array
	 *	@param sortBy
	 *						  index of the column to sort
	 *	@param compare
	 *							compare by number, Ip or alpha string (see above declaration)
	 */
	public void fwdSort(String[][] array, int sortBy, int compare) {

		// A null array returns without sorting or changing compareType.
		if (array == null || array.length == 0 || array[0].length <= sortBy)
			return;
		compareType = compare;
		fwdSort(array, 0, array.length - 1, sortBy);
	}
	
	/**
	 *	Performs a <b>descending</b> sort on an array
	 *	@param array
	 *							2D string array
	 *	@param sortBy
	 *						index of the column to sort
	 *	@param compare
	 *							compare by number, Ip or alpha string (see above declaration)
	 */
	public void revSort(String[][] array, int sortBy, int compare) {
		
		if (array == null || array.length == 0 || array[0].length <= sortBy) return;
		compareType = compare;
		revSort(array, 0, array.length - 1, sortBy);
		
	}
	
	/**
	 *	Performs a <b>ascending</b> sort on a string array, using plain string order
	 *	@param array
	 *							String[]
	 *	@param compare
	 *							compare type to record (see above declaration);
	 */
	public void fwdSort(String[] array, int compare) {

		// Fewer than two elements need no sort, and compareType is then left unchanged. Otherwise
		// compareType is only recorded; FwdSort does not use it.
		if (array == null || array.length < 2) return;
		compareType = compare;
		FwdSort(array, 0, array.length - 1);

	}
	
	/**
	 *	Retrieves the type of compare that was last set.
	 *	@return int
	 *							compare type
	 */
	public int getCompareType() {
		return compareType;
	}
	
}
