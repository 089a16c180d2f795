/*
 * Combines two tab-set listeners into one, so a listener slot can hold a chain of any length built
 * from nested pairs. The static add and remove methods are the entry points: add skips a null
 * side, and remove walks the pairs by identity, rebuilding only the pairs whose contents change.
 * Each event is forwarded to both halves of a pair.
 */
package COM.zenvenix.ui.containers;

class CompositeTabSetListener implements NdTabSetListener
{
	public static final String VERSION_ID = "$Revision: 6.4 $";
	private NdTabSetListener first;
	private NdTabSetListener second;

//----------------------------------------------------------------------------
//								Constructor
//----------------------------------------------------------------------------
	private CompositeTabSetListener(NdTabSetListener first, NdTabSetListener second)
	{
		this.first = first;
		this.second = second;
	}

//----------------------------------------------------------------------------
//								Static Methods
//----------------------------------------------------------------------------
	public static NdTabSetListener add(NdTabSetListener a, NdTabSetListener b)
	{
    		// With one side null, the other is returned as is, so a single listener is never
    		// wrapped.
    		if (a == null)  return b;
    		if (b == null) return a;
    		return new CompositeTabSetListener(a, b);
  	}

	protected static NdTabSetListener removeListener(NdTabSetListener l, NdTabSetListener oldl)
	{
		// Matching uses identity (==), not equals; a plain listener that doesn't match is kept.
		if (l == oldl || l == null)
			return null;
		else if (l instanceof CompositeTabSetListener)
  			return ((CompositeTabSetListener)l).excluding(oldl);
 		else
      		return l;    
	}

	public static NdTabSetListener remove(NdTabSetListener l, NdTabSetListener oldl)
	{
		return removeListener(l, oldl);
    }

//----------------------------------------------------------------------------
//								Private Methods
//----------------------------------------------------------------------------
	private NdTabSetListener excluding(NdTabSetListener oldl)
	{
    		// Only one of first or second is dropped here, so a listener added twice needs two
    		// removals.
    		if (oldl == first) 
			return second;
    		if (oldl == second) 
			return first;
    		// Example: removing B from ((A,B),C) gives a2 = A and b2 = C, so the result is a new
    		// pair (A,C).
    		NdTabSetListener a2 = removeListener(first, oldl);
    		NdTabSetListener b2 = removeListener(second, oldl);
    		// If nothing was removed, the same instance is returned and no new pair is built.
    		if (a2 == first && b2 == second) 
			return this;
    		return add(a2, b2);
  	}

//----------------------------------------------------------------------------
//								Public Methods
//----------------------------------------------------------------------------
	public void onTabSetEvent(NdTabSetEvent e)
	{
    		// Both halves get the same event, first and then second.
    		first.onTabSetEvent(e);
    		second.onTabSetEvent(e);
	}
}
