/*
 * Combines two choice-field listeners into one, so callers can keep a single reference that fans
 * events out to many. add builds a binary tree of chain nodes, remove walks that tree comparing
 * listeners by identity, and withoutListener rebuilds only the branches that change. Because add
 * skips any null argument and is the only way to construct a node, every node holds two non-null
 * listeners, and choiceValueChanged can call both without checks.
 */
package COM.zenvenix.ui.fields;

/**
 * Chains two NdChoiceFieldListeners so that both are called in order.
 */
class ChoiceFieldListenerChain implements NdChoiceFieldListener
{
    public final static String revision = "$Revision: 1.2 $";

    private NdChoiceFieldListener first;
    private NdChoiceFieldListener second;


    private ChoiceFieldListenerChain(final NdChoiceFieldListener first,
        final NdChoiceFieldListener second)
    {
        this.first = first;
        this.second = second;
    }


    /**
     * Null-safe: add(null, L) returns L itself and add(null, null) returns null, so a node is
     * created only when both sides exist.
     */
    public static NdChoiceFieldListener add(final NdChoiceFieldListener first,
        final NdChoiceFieldListener second)
    {
        if( first == null )
        {
            return second;
        }
        else if( second == null )
        {
            return first;
        }
        return new ChoiceFieldListenerChain( first, second );
    }


    protected static NdChoiceFieldListener removeFromChain(
        final NdChoiceFieldListener chain,
        final NdChoiceFieldListener first )
    {
        NdChoiceFieldListener result;
        // Identity, not equals: a chain that is the listener itself disappears entirely, and
        // removing from null stays null.
        if( chain == first || chain == null )
        {
            result = null;
        }
        else if( chain instanceof ChoiceFieldListenerChain )
        {
            result = ((ChoiceFieldListenerChain)chain).withoutListener( first );
        }
        else
        {
            // A plain listener that is not the one being removed is returned unchanged.
            result = chain;
        }
        return result;
    }


    public static NdChoiceFieldListener remove(
        final NdChoiceFieldListener first,
        final NdChoiceFieldListener second )
    {
        return removeFromChain( first, second );
    }


    private NdChoiceFieldListener withoutListener(
        final NdChoiceFieldListener first )
    {
        // A direct child match returns the other child, dropping this node with no recursion.
        if( first == this.first )
        {
            return second;
        }
        else if( first == second )
        {
            return this.first;
        }
        else
        {
            // Otherwise search both subtrees; for ((A,B),C) removing B, newFirst becomes A,
            // newSecond stays C, and add(A,C) yields a new two-node chain.
            final NdChoiceFieldListener newFirst = removeFromChain( this.first, first );
            final NdChoiceFieldListener newSecond = removeFromChain( second, first );
            // If neither side changed, the listener was absent and the same chain object is
            // returned instead of a rebuilt copy.
            if( newFirst == this.first && newSecond == this.second )
            {
                return this;
            }
            else
            {
                return add( newFirst, newSecond );
            }
        }
    }


    public void choiceValueChanged( final NdChoiceFieldEvent evt )
    {
        // The first listener always sees the event before the second; an exception thrown by the
        // first means the second is not called.
        this.first.choiceValueChanged( evt );
        this.second.choiceValueChanged( evt );
    }
}
