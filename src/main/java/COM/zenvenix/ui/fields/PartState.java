package COM.zenvenix.ui.fields;

/**
 * Holds a field part value together with its changed flag and whether its field editor control
 * is available.
 */
class PartState {
	public static final String REVISION = "$Revision: 1.3 $";
	/**
	 * No defaults are set here: value starts null and both flags false.
	 */
	public NdFieldPartValue value;
	public boolean changed;
	public boolean fieldEditorControlAvailable;
}
