package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.controls.NdButton;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Holds a FieldPanel (check mark) above a CrossPatternField (cross), which share the space equally.
 */
public class ButtonPanel extends Container {
	private NdFieldControlParent parent;
	public static final String REVISION = "$Revision: 1.7 $";

/**
 * Stacks the two buttons vertically.
 */
	public ButtonPanel() {
		super();
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		add(new FieldPanel(), constraints);
		constraints.gridy = 1;
		add(new CrossPatternField(), constraints);
	}

	public synchronized void setParent(NdFieldControlParent parent) {
		this.parent = parent;
	}

/**
 * Returns a size as high as the parent's preferred control height and half
 * as wide, or the layout's preferred size when no parent is set.
 */
	public synchronized Dimension getPreferredSize() {
		Dimension size = null;
		if(parent != null) {
			int h = parent.getPreferredControlHeight();
			// Width is half the control height, rounded to nearest with ties to even: h 21 gives
			// 10, h 23 gives 12.
			size = new Dimension((int)Math.rint(h / 2.), h);
		} else size = super.getPreferredSize();
		return size;
	}
	/**
	 * Minimum and maximum equal the preferred size, so layouts keep the panel at that size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
	public NdButton getFirstButton() {
		// The casts rely on the constructor's add order: index 0 is the upper button and 1 the
		// lower.
		return (NdButton)getComponent(0);
	}
	public NdButton getSecondButton() {
		return (NdButton)getComponent(1);
	}
}
