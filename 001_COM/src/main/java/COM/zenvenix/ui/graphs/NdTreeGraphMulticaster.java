/*
 * Chains tree graph listeners into a binary tree in which each node passes an event to first and
 * then to second. add never wraps a lone listener: a null side just returns the other side. remove
 * matches by identity and swaps a node for its remaining branch. Unchanged branches are returned
 * as they are.
 */
package COM.zenvenix.ui.graphs;

public class NdTreeGraphMulticaster implements NdTreeGraphListener
{
   static public final String VERSION_ID = "$Revision: 1.3 $";

   private NdTreeGraphListener first;
   private NdTreeGraphListener second;


    public static NdTreeGraphListener add(NdTreeGraphListener a, NdTreeGraphListener b)
    {
       if (a == null) return b;
       if (b == null) return a;

       return new NdTreeGraphMulticaster(a, b);
    }


    protected static NdTreeGraphListener removeInternal(NdTreeGraphListener precedent, NdTreeGraphListener oldL)
    {
       // A match at this level or an empty chain leaves nothing, so null is returned.
       if (precedent == oldL || precedent == null) return null;

       if (precedent instanceof NdTreeGraphMulticaster)
       {
          return ((NdTreeGraphMulticaster)precedent).removeFrom(oldL);
       }
       else
       {
          return precedent;
       }
    }


    private NdTreeGraphMulticaster(NdTreeGraphListener a, NdTreeGraphListener b)
    {
       first = a;
       second = b;
    }


    public void onTreeGraphEvent(NdTreeGraphEvent e)
    {
		first.onTreeGraphEvent(e);
		second.onTreeGraphEvent(e);
    }


    public static NdTreeGraphListener remove(NdTreeGraphListener source, NdTreeGraphListener oldL)
    {
       return removeInternal(source, oldL);
    }


    private NdTreeGraphListener removeFrom(NdTreeGraphListener oldL)
    {
       // Only one match is removed per level: for M(M(A,B),B), removing B returns M(A,B), so one B
       // stays.
       if (oldL == first) return second;
       if (oldL == second) return first;

       NdTreeGraphListener a = removeInternal(first, oldL);
       NdTreeGraphListener b = removeInternal(second, oldL);

       // Nothing matched below, so the same node is kept.
       if (a == first && b == second) return this;

       return NdTreeGraphMulticaster.add(a, b);
    }
}
