package COM.zenvenix.ui.fields;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

/**
 *
 * A FieldPartProxy implementation containing an NdTextFieldPart.
 *
 *
 */
public class TextFieldPartProxy extends NdFieldPartProxy
{
    /**
     *
     * The CVS Revision Number.
     */
    public final static String revision = "$Revision: 1.2.2.1 $";


    /**
     * Does nothing without a field. Otherwise the field is told of the size change before the text
     * part rebuilds its layout.
     */
    void notifySizeChanged()
    {
        NdField field = getField();
        if( field!= null )
        {
            field.fieldPartSizeChanged( getFieldPart() );
            ( (NdTextFieldPart)getUIImplementation() ).rebuildLayout();
        }
    }


    boolean acceptsChar( char ch )
    {
        boolean result = true;
        NdField field = getField();
        if( field!= null )
        {
            // A character the text part maps to VK_Z is rejected. Without a field, every character
            // is accepted.
            if( ( (NdTextFieldPart)getUIImplementation() ).mapCharToKey( ch ) == KeyEvent.VK_Z )
                result = false;
        }
        return result;
    }


    /**
     * Creates a TextFieldPartProxy which contains the given
     * NdTextFieldPart and stands for the given NdFieldPart.
     *
     * @param textPart the NdTextFieldPart to be contained
     * @param fieldPart the field part this proxy stands for
     */
    public TextFieldPartProxy( NdTextFieldPart textPart, NdFieldPart fieldPart )
    {
        super( textPart, fieldPart );
    }


    public void onTextEvent( NdTextEvent evt )
    {
        NdField field = getField();
        if( field!= null )
        {
            switch( evt.getID() )
            {
                // Only events with this ID reach the field as a value change; all other IDs are
                // ignored.
                case NdTextEvent.TEXT_VALUE_CHANGED:
                    field.fieldPartValueChanged( getFieldPart() );
                    break;
            }
        }
    }


    /**
     * returns the NdTextFieldPart's getPreferredSize() result.
     */
    public Dimension computeMinimumSize()
    {
        // Minimum and maximum both report the preferred size, so the part is held at that size.
        return getUIImplementation().getPreferredSize();
    }


    /**
     * returns the NdTextFieldPart's getPreferredSize() result.
     */
    public Dimension computeMaximumSize()
    {
        return getUIImplementation().getPreferredSize();
    }
}
