/*
 * Holds one tab together with its optional component, the component's size and four edge
 * coordinates, as a serializable record.
 */
package COM.zenvenix.ui.containers;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;

class TabEntry implements Serializable
{
	public  NdTab        tab;
	public  Component    component;
	/**
	 * Only the two-argument constructor sets this to true, even when the component passed to it is
	 * null.
	 */
	public  boolean      hasComponent;
	public  Dimension    size;
	public  int          left;
	public  int          top;
	public  int          right;
	public  int          bottom;
	
//---------------------------------------------------------------------------------
//                                 Constructors
//---------------------------------------------------------------------------------
	public TabEntry(NdTab tab)
	{
		this.tab = tab;
		component = null;
	}
	
	public TabEntry(NdTab tab, Component component)
	{
		this.tab = tab;
		this.component = component;
		hasComponent = true;
	}
}
