/*
 * A Vector of Nodes whose wrapper methods cast elements to Node and delegate to the matching
 * Vector calls under the list's own monitor. copyNodesInto lets a caller snapshot the list into an
 * array and then iterate without holding any lock.
 */
package COM.zenvenix.commands;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * An internal list that packs for thread safety and easier adaptation - it basically wraps Vector.
 * 
 */
class NodeList extends Vector {
	
	public final static String VERSION_ID = "$Revision: 1.7 $";

	private NodeList( Vector largerList ){
	}
	public NodeList(){
		super();		
	}
	public NodeList(int size){
		super(size);		
	}
	public NodeList(int size, int inc){
		super(size, inc);		
	}
	/**
	 * The array must hold at least size() elements; AbstractNodeContainer.setEnabled sizes it from
	 * size() inside the same lock, so the count cannot change in between.
	 */
	public synchronized void copyNodesInto( Node[] array ){
		copyInto( array );
	}
	/**
	 * The enumeration walks the live list rather than a copy, so nodes added or removed later show
	 * through.
	 */
	public synchronized NodeEnumeration enumerateNodes(){
		return new NodeEnumeration( elements() );
	}
	public synchronized boolean containsNode( Node n ){
		return contains(n);
	}
	public synchronized int indexOfNode( Node n ){
		return indexOf(n);
	}
	public synchronized int indexOfNodeFrom( Node n, int index){
		return indexOf(n, index);
	}
	public synchronized int lastIndexOfNode( Node n ){
		return lastIndexOf(n);
	}
	public synchronized int lastIndexOfNodeFrom( Node n, int index){
		return lastIndexOf(n, index);
	}
	public synchronized Node nodeAt( int index ) throws ArrayIndexOutOfBoundsException {
		return (Node)elementAt( index );
	}
	public synchronized Node firstNode() throws NoSuchElementException {
		return (Node)firstElement();
	}
	public synchronized Node lastNode() throws NoSuchElementException {
		return (Node)lastElement();
	}
	public  synchronized void setNodeAt(Node n, int index) throws ArrayIndexOutOfBoundsException {
		setElementAt(n, index);
	}
	public synchronized void removeNodeAt( int index ) throws ArrayIndexOutOfBoundsException {
		removeElementAt( index );
	}
	public synchronized void insertNodeAt(Node n, int index ) throws ArrayIndexOutOfBoundsException {
		insertElementAt(n, index);
	}
	/**
	 * Duplicates are not checked; the same node may be added twice.
	 */
	public synchronized void addNode( Node n ){
		addElement( n );
	}
	/**
	 * Removes only the first occurrence and returns false when the node is absent.
	 */
	public synchronized boolean removeNode( Node n ){
		return removeElement( n );
	}
	
}
