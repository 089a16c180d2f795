package COM.zenvenix.ui.fields;

import java.util.Hashtable;

/**
 * Class NdConfirmableHashtable extends the base java.util.Hashtable class so that NdConfirmable
 * objects can be pulled from a Hashtable container with a declared return value of
 * NdConfirmable.
 *
 */
public class NdConfirmableHashtable extends Hashtable
{
  public static final String VERSION_ID = "$Revision: 1.5 $";

	/**
	 * Constructs a new, empty NdConfirmableHashtable with the specified initial capacity and the specified load
	 * factor.
	 *
	 * @param initialCapacity The initial capacity of the Hashtable.
	 * @param loadFactor The load factor of the Hashtable.
	 * @exception IllegalArgumentException  If the parameters have illegal values.
	 */
	public NdConfirmableHashtable(int initialCapacity, float loadFactor) throws IllegalArgumentException
	{
		// Hashtable rejects a negative capacity or a non-positive load factor with
		// IllegalArgumentException.
		super(initialCapacity, loadFactor);
	}
	/**
	 * Constructs a new, empty NdConfirmableHashtable with the specified initial capacity and default load factor.
	 *
	 * @param initialCapacity The initial capacity of the Hashtable.
	 */
	public NdConfirmableHashtable(int initialCapacity)
	{
		super(initialCapacity);
	}
	/**
	 * Constructs a new, empty NdConfirmableHashtable with a default load factor and a default capacity.
	 */
	public NdConfirmableHashtable()
	{
		super();
	}
	/**
	 * Returns an Enumeration of the keys of the Hashtable.  The elements of the
	 * Enumeration are NdConfirmable objects.
	 *
	 * @return an Enumeration of the keys of this Hashtable.
	 * @see NdConfirmableEnumeration
	 * @see #confirmableElements
	 */
	public synchronized NdConfirmableEnumeration confirmableKeys()
	{
		// The lock is held only while the enumeration is created. The caller walks it afterwards
		// without holding this table's lock.
		return new NdConfirmableEnumeration(keys());
	}

	/**
	 * Returns an Enumeration of the values of the Hashtable.  The elements of the
	 * Enumeration are NdConfirmable objects.
	 *
	 * @return an Enumeration of the values of this Hashtable.
	 * @see #confirmableKeys
	 */
	public synchronized NdConfirmableEnumeration confirmableElements()
	{
		return new NdConfirmableEnumeration(elements());
	}
	/**
	 * Returns true if some key of this Hashtable maps to the NdConfirmable argument.
	 *
	 * @param key A possible value.
	 * @return True if the value is contained in the hashtable, and false otherwise.
	 * @exception NullPointerException When the value is null.
	 * @see #contains
	 */
	public synchronized boolean containsConfirmable(NdConfirmable key)
	{
		// Hashtable.contains() searches the mapped values, not the keys, despite the parameter
		// name. A null argument throws NullPointerException.
		return contains(key);
	}
	/**
	 * Returns the value to which the key is mapped in this hashtable.
	 *
	 * @param key A key in the hashtable.
	 * @return  The NdConfirmable value to which the key is mapped in this hashtable.
	 * <code>null</code> if the key is not mapped to any value in
	 * this hashtable.
	 * @see #put
	 */
	public synchronized NdConfirmable getConfirmable(NdConfirmable key)
	{
		// Entries added through the inherited put() can hold any type. Such a value makes this
		// cast throw ClassCastException. A missing key returns null, which casts without error.
		return (NdConfirmable) get(key);
	}
	/**
	 * Maps the specified key to the specified value in this hashtable.
	 * Neither the key nor the value can be <code>null</code>.
	 *
	 * @param key 	The hashtable key.
	 * @param value The value.
	 * @return the previous value of the specified key in this hashtable,
	 * or <code>null</code> if it did not have one.
	 * @exception NullPointerException If the key or value is null.
	 * @see #get
	 */
	public synchronized NdConfirmable putConfirmable(NdConfirmable key, NdConfirmable value)
	{
		// Hashtable throws NullPointerException for a null key or value. The previous value, if
		// any, must also be an NdConfirmable for the cast to succeed.
		return (NdConfirmable) put(key, value);
	}

	/**
	 * Removes the key and its corresponding value from this
	 * hashtable.
	 *
	 * @param key The key that needs to be removed.
	 * @return The value to which the key had been mapped in this hashtable,
	 * or <code>null</code> if the key did not have a mapping.
	 */
	public synchronized NdConfirmable removeConfirmable(NdConfirmable key)
	{
		// Removing a key that is not present returns null and leaves the table unchanged.
		return (NdConfirmable) remove(key);
	}


}
