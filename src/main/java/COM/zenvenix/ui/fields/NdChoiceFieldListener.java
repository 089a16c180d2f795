/*
 * Listener interface whose one method, choiceValueChanged, receives the CHOICE_VALUE_CHANGED
 * events that NdChoiceFieldPart dispatches.
 */
package COM.zenvenix.ui.fields;

import java.util.EventListener;

public interface  NdChoiceFieldListener
    extends  EventListener
{
   
    //********************************************************************
    //
    //                      Public API
    //
    //********************************************************************
    
    public void choiceValueChanged( NdChoiceFieldEvent e );
        
}
