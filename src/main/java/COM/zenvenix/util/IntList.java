package COM.zenvenix.util;

/**
 * <code>IntList</code> is just like the
 * Java 2 (JDK 1.2) <code>ArrayList</code> with
 * an <code>int</code> value instead of <code>Object</code>.
 */
public class IntList
  implements Cloneable
{
  private static final int DEFAULT_CAPACITY = 16;
  
  private int[] data;
  private int capacity;
  private int size;

  /**
   * Creates a new, empty <code>IntList</code>.
   */
  public IntList() {
    data = new int[DEFAULT_CAPACITY];
    capacity = DEFAULT_CAPACITY;
  }

  /**
   * Gets the <code>int</code> stored at the specified List position.
   * The first element is 0.
   */
  public int get(int pos) {
    return data[pos];
  }

  /**
   * Gets the current number of elements in this <code>IntList</code>.
   * This count <em>will</em> reflect the actual number of elements,
   * <em>not</em> the internal size of the array!
   */
  public int size() {
    return size;
  }

  private void ensureCapacity(int c) {
    if (c <= capacity)
      return;
    do {
      capacity += DEFAULT_CAPACITY;
    } while (c > capacity);
    int[] newData = new int[capacity];
    System.arraycopy(data, 0, newData, 0, size);
    data = newData;
  }

  /**
   * Appends the specified <code>int</code> to this <code>IntList</code>.
   */
  public void append(int x) {
    ensureCapacity(size + 1);
    data[size] = x;
    ++size;
  }

  /**
   * Inserts the specified <code>int</code> at the indicated
   * position in this <code>IntList</code>.
   */
  public void insert(int x, int pos) {
    ensureCapacity(size + 1);
    for (int i=size; i > pos; --i)
      data[i] = data[i-1];
    data[pos] = x;
    ++size;
  }

  /**
   * Stores the specified <code>int</code> at the indicated
   * position in this <code>IntList</code>. If the position
   * is greater than the last element, the <code>IntList</code>
   * is extended to include the new position. Notice that this may not
   * be the same as this <code>IntList</code>'s internal array size.
   */
  public void set(int x, int pos) {
    if (pos >= size) {
      ensureCapacity(pos+1);
      size = pos+1;
    }
    ensureCapacity(pos);
    data[pos] = x;
  }

  /**
   * Gets the index position of the specified <code>int</code> in this
   * <code>IntList</code>.
   */
  public int indexOf(int find) {
    for (int i=0; i < size; ++i)
      if (find == data[i])
        return i;
    return -1;
  }

  /**
   * Removes the <code>int</code> at the specified position from this
   * <code>IntList</code>. Returns the <code>int</code> that was removed.
   */
  public int removeAt(int pos) {
    if (pos >= size)
      throw new ArrayIndexOutOfBoundsException(
        "Index=" + pos + ", size=" + size);
    int retval = data[pos];
    for (int i=pos; i < size-1; ++i)
      data[i] = data[i+1];
    --size;
    return retval;
  }
  
  public Object clone() {
    try {
      IntList c = (IntList) super.clone();
      c.data = new int[capacity];
      System.arraycopy(data, 0, c.data, 0, size);
      return c;
    } catch (CloneNotSupportedException e) {
      // Cannot happen: this class implements Cloneable
      throw new InternalError();
    }
  }
}
