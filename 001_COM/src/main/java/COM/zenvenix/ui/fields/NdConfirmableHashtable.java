package COM.zenvenix.ui.fields;

import java.util.Hashtable;

/**
 * A Hashtable specialized to contain NdConfirmables. This class makes it 
 * slightly easier to implement the behavior required of confirmers. Maintaining
 * a list confirmables that need to be notified as appropriate.
 */

 public class NdConfirmableHashtable extends Hashtable
{
	static public final String VERSION_ID = "$Revision: 1.5 $";

  /**
   * Hashtable.contains matches values, not keys. Confirmers store each confirmable as its own key
   * and value, so this works as a membership test. A null argument throws NullPointerException.
   */
  synchronized public boolean containsConfirmable(NdConfirmable value)
  {
    return this.contains(value);
  }

  /**
   * Enumerates the stored values. Iterate while holding this table's lock so that concurrent puts
   * or removes do not interleave.
   */
  synchronized public NdConfirmableEnumeration confirmableElements()
  {
    return new NdConfirmableEnumeration(this.elements());
  }

  synchronized public NdConfirmable getConfirmable(NdConfirmable key)
  {
    return (NdConfirmable) this.get(key);
  }

  /**
   * Hashtable rejects a null key or value with NullPointerException. Returns the value previously
   * stored under the key, or null if there was none.
   */
  synchronized public NdConfirmable putConfirmable(
    NdConfirmable key, NdConfirmable value)
  {
    return (NdConfirmable) this.put(key,value);
  }

  synchronized public NdConfirmableEnumeration confirmableKeys()
  {
    return new NdConfirmableEnumeration(this.keys());
  }

  synchronized public NdConfirmable removeConfirmable(NdConfirmable key)
  {
    return (NdConfirmable) this.remove(key);
  }


  /**
   * Constructs a new, empty hashtable with the specified initial capacity.
   *
   * @param initialCapacity - the initial number of buckets.
   * @exception IllegalArgumentException If the initial capacity is less than 
   *   zero.
   */
  public NdConfirmableHashtable(int initialCapacity)
	{
		super(initialCapacity);
  }

  /**
   * Constructs a new, empty hashtable with a default capacity and load factor.
   */
  public NdConfirmableHashtable()
	{
		super();
  }

  /**
   * Constructs a new, empty hashtable with the specified initial capacity and 
   * the specified load factor.
   *
   * @param initialCapacity - the initial capacity of the hashtable.
   * @param loadFactor - the load factor of the hashtable.
   * @exception IllegalArgumentException If the initial capacity is less than
   *   zero, or if the load factor is not positive.
   */
  public NdConfirmableHashtable(int initialCapacity, float loadFactor)
		throws IllegalArgumentException
	{
		super(initialCapacity,loadFactor);
  }
}
