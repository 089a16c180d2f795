package COM.zenvenix.ui.graphs;

import java.awt.AWTEvent;

/**
 * Holds two listeners; longer chains nest multicasters, and events reach first before second.
 */
public class NdTreeGraphNodeMulticaster implements NdTreeGraphNodeListener
{
   static public final String VERSION_ID = "$Revision: 1.3 $";

   private NdTreeGraphNodeListener first;
   private NdTreeGraphNodeListener second;


   /**
    * Creates an event multicaster instance which chains listener-a
    * with listener-b.
    */
   private NdTreeGraphNodeMulticaster(NdTreeGraphNodeListener a, 
                                      NdTreeGraphNodeListener b)
   {
      first = a;
      second = b;
   }
   
   
   /**
    * Adds event listener-a with listener-b and returns the resulting
    * multicast listener.
    */
   public static NdTreeGraphNodeListener add(NdTreeGraphNodeListener a, 
                                            NdTreeGraphNodeListener b)
   {
      // A null argument yields the other listener unwrapped, so a single listener is never
      // wrapped.
      if (a == null) return b;
      if (b == null) return a;
       
      return new NdTreeGraphNodeMulticaster(a, b);
   }
   
   
   /**
    * Removes the old listener from the precedent and returns the resulting
    * listener.
    */
    protected static NdTreeGraphNodeListener removeInternal(
       NdTreeGraphNodeListener precedent, NdTreeGraphNodeListener old)
   {
      // Removing a listener from itself, or removing from null, leaves no listener.
      if (precedent == old || precedent == null) return null;
      
      if (precedent instanceof NdTreeGraphNodeMulticaster)
      {
         return ((NdTreeGraphNodeMulticaster)precedent).removeFrom(old);
      }
      else
      {
         return precedent;
      }
   }


    /**
    * Passes the event to both chained listeners.
    */
    public void onNodeEvent(Object sender, AWTEvent e)
    {
		// first always receives the event before second.
		first.onNodeEvent(sender, e);
		second.onNodeEvent(sender, e);
	}

 
   /**
    * Removes the old listener in the chain and returns the resulting
    * listener.
    */
   public static NdTreeGraphNodeListener remove(NdTreeGraphNodeListener source, NdTreeGraphNodeListener old)
   {
      return removeInternal(source, old);
   }
   
   
   private NdTreeGraphNodeListener removeFrom(NdTreeGraphNodeListener old)
   {
      // A direct child match drops this node and returns the other child; only this one occurrence
      // is removed.
      if (old == first) return second;
      if (old == second) return first;
   
      NdTreeGraphNodeListener a = removeInternal(first, old);
      NdTreeGraphNodeListener b = removeInternal(second, old);
   
      // When nothing changed, the same instance is returned and no new node is allocated.
      if (a == first && b == second) return this;
   
      // add collapses a side that became null, so no node with a null listener is formed.
      return NdTreeGraphNodeMulticaster.add(a, b);
   }
}
