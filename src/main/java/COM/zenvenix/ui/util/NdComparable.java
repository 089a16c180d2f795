package COM.zenvenix.ui.util;

/**
 * Implemented by objects that NdArray can sort by their own ordering.
 *
 */

public interface NdComparable
{
  /**
   * Compares this object with another one.
   *
   * @param object the object to compare with
   * @return int, negative, zero or positive if this object is less than, equal to
   * or greater than the other
   */
  public int compareTo( NdComparable object );
}
