/*
 * Event for a change of choice in a choice field part. It defines a single id,
 * CHOICE_VALUE_CHANGED, with CHOICE_FIRST and CHOICE_LAST equal to it, so the id range holds one
 * value. paramString reports only the type name, with no source or other state.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.base.NdAWTEvent;

public class  NdChoiceFieldEvent
    extends  NdAWTEvent
{
   /**
   *  Version and date string in the form of:  
   *    $Revision: 1.2.6.1 $
   */
   public final static String VERSION_ID = "$Revision: 1.2.6.1 $";

   
    //********************************************************************
    //
    //                      Event Constants
    //
    //********************************************************************
    
    public final static int CHOICE_FIRST = 2004;
    public final static int CHOICE_VALUE_CHANGED = 2004;
    public final static int CHOICE_LAST = 2004;
    
    //********************************************************************
    //
    //                      Public API
    //
    //********************************************************************
    
    public  NdChoiceFieldEvent( Object source, int id )
    {   super( source, id );
    } 
    
    //********************************************************************
    //
    //                      Internal Methods
    //
    //********************************************************************
    
    public String paramString()
    {   String typeName;
        
        // Reads the inherited id field directly. The constructor passes any id through unchecked,
        // so other values fall to the default branch and report unknown type.
        switch( id )
        {   case CHOICE_VALUE_CHANGED:
                typeName = "CHOICE_VALUE_CHANGED";
                break;
                
            default:
                typeName = "unknown type";
                break;
        }
        return( typeName );
    } 
}
