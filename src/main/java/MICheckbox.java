import java.awt.Checkbox;
import java.awt.CheckboxGroup;

/**
 *	Makes it easy to create MI checkboxes
 */
public class MICheckbox extends Checkbox {

	/**
	 *	Default constructor, creates an empty MI checkbox
	 */
	public MICheckbox() {
		super();
		// Every constructor applies dfInfo.DEF_FONT so checkboxes match the other MI controls.
		super.setFont( dfInfo.DEF_FONT );
	}

	/**
	 *	Creates an MI checkbox with the given label
	 */
	public MICheckbox( String label ) {
		super( label );
		super.setFont( dfInfo.DEF_FONT );
	}

	/**
	 *	Creates an MI checkbox with the given label and initial state
	 */
	public MICheckbox( String label, boolean init ) {
		super( label, init );
		super.setFont( dfInfo.DEF_FONT );
	}

	/**
	 * 	Creates an MI checkbox with the given label and initial state
	 * 	and checkbox group
	 */
	public MICheckbox( String label, boolean init, CheckboxGroup cg ) {
		super( label, init, cg );
		super.setFont( dfInfo.DEF_FONT );
	}

	/**
	 *	Creates an MI checkbox with the given label, checkbox group
	 *	and initial state.  Note : If more than 1 checkbox in the checkbox
	 *	group is set to true, that last checkbox in the group is set to
	 *	true everytime
	 */	
	public MICheckbox( String label, CheckboxGroup cg, boolean init ) {
		// Both group constructors call the matching AWT constructors; only the argument order
		// differs.
		super( label, cg, init );
		super.setFont( dfInfo.DEF_FONT );
	}

}
