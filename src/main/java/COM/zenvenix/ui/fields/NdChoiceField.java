/*
 * Numeric choice field whose value is a Double. An NdChoiceFieldPart, supplied by createFieldPart,
 * shows the matching string or image from a list of ascending limits. Each constructor binds the
 * part's editor control first, then installs a choice list through setChoices. setChoices hands
 * the arrays to the part's setChoiceData and sets the field value to the first limit.
 * createFieldValue and createFieldPartValues convert between that Double and the part's single
 * NdChoiceFieldPartValue, and most getters forward to the part.
 */
package COM.zenvenix.ui.fields;

import java.awt.Image;
import java.text.ChoiceFormat;

public class  NdChoiceField
    extends  NdTextComponentFieldImpl
{
    
    /**
    *  Version OD date string in the form of:  
    *    $Revision: 1.12.2.7 $
    */
    public final static String VERSION_ID = "$Revision: 1.12.2.7 $";
    
    //********************************************************************
    //
    //                  Internal Methods
    //
    //********************************************************************
    
    private void bindEditorControl()
    {   setDefaultFieldEditorControl( getChoicePart().getFieldEditorControl() );
    } 
       
    /**
     * Casts the text component to NdChoiceFieldPart, which is what createFieldPart supplies, and
     * yields null when there is none. The methods below call through the result unchecked, so they
     * need the component present.
     */
    private NdChoiceFieldPart getChoicePart()
    {   NdChoiceFieldPart choicePart;
        NdTextComponent textComponent;
                
        choicePart = null;
        textComponent = getTextComponent();
        if (  textComponent != null  )
        {   choicePart= (NdChoiceFieldPart) textComponent;
        } 
        return( choicePart );
        
    }
    
    protected NdFieldPart createFieldPart()
    {   String[] str;
        // Placeholder list of one empty string, which the part maps to the single limit 0.0.
        str = new String[] { new String("")  };
        return( (NdFieldPart) new NdChoiceFieldPart( str ) );
    } 
    
    protected synchronized Object createFieldValue( NdFieldPartValue[] partValues )
    {   NdChoiceFieldPartValue textCompPartValue;
        double val;
        
        // convert from a NdFieldPartValue to an Double
        
        textCompPartValue = (NdChoiceFieldPartValue) partValues[0];
        // Reads only the first entry, since createFieldPartValues builds a one-element array for
        // this single-part field.
        val = textCompPartValue.getChoice();
        return( (Object) new Double( val ) );
        
    } 
    
    protected synchronized NdFieldPartValue[] createFieldPartValues( Object fieldValue )
    {   NdFieldPartValue[] partArray;
        NdChoiceFieldPartValue textCompPartValue;
        double val;
        int index;
        String valString;
            
        partArray = new NdFieldPartValue[1];
        
        // convert from a Double to an NdFieldPartValue
        
        val = ( (Double) fieldValue ).doubleValue();
        
        // determine the value string for the val
        index = getChoicePart().findChoiceIndex( val );
        // A value between two limits maps to the upper one: with limits {0,1,2}, 1.5 passes 0 and
        // 1 in the part's search and stops at index 2. A value below limits[0] gives index 0, and
        // one at or above the last limit gives the last index. The string is null when the choices
        // have no strings.
        valString = getChoicePart().getStringAt( index );
        
        // create a NdChoiceFieldPartValue and return as an array
        textCompPartValue = new NdChoiceFieldPartValue( val, valString );
        partArray[0] = textCompPartValue;
        
        return( partArray );
    } 
    
    
    //********************************************************************
    //
    //                      Public API
    //
    //********************************************************************
    
    public NdChoiceField( double[] limits, String[] strings, Image[] images )
    {   bindEditorControl();
        // bindEditorControl runs first so the part's editor control already exists when
        // setChoiceData runs, and setChoiceData then rebinds that editor's grid to the new list.
        setChoices( limits, strings, images );
    }

    public NdChoiceField( double[] limits, String[] strings )
    {   this( limits, strings, null  );
    }
    
    public NdChoiceField( double[] limits, Image[] images )
    {   this( limits, null, images  );
    }
    
    public NdChoiceField()
    {   this( new String[] { "Default" } );
    }

    public NdChoiceField( String[] strings )
    {   bindEditorControl();
        setChoices( strings );
    }

    
    public NdChoiceField( Image[] images )
    {   bindEditorControl();
        setChoices( images );
    }
    public NdChoiceField( String[] strings, Image[] images )
    {   bindEditorControl();
        setChoices( strings, images );
    }
    public NdChoiceField( ChoiceFormat choiceFormat )
    {   bindEditorControl();
        setChoices( choiceFormat );
    }
    
    public synchronized NdTextStyle getTextStyle()
    {   return getChoicePart().getTextStyle();  
    } 
    
    public synchronized void setTextStyle( NdTextStyle style )
    {   getChoicePart().setTextStyle( style );
        validate();
        redraw();
    } 
    
    public synchronized int getNumChoices()
    {   return getChoicePart().getNumChoices();
    } 

    public synchronized double[] getLimits()
    {   return getChoicePart().getLimits();
    } 
    
    public synchronized String[] getStrings()
    {   return getChoicePart().getStrings();
    }
    
    public synchronized String getStringAt( int index )
    {   return getChoicePart().getStringAt( index );
    }
    
    public synchronized Image[] getImages()
    {   return getChoicePart().getImages();
    }
    
    public synchronized Image getImageAt( int index )
    {   return getChoicePart().getImageAt( index );
    }
        
    /**
     * setChoiceData throws IllegalArgumentException for an empty limits array, for strings or
     * images of a different length, and for limits that are not strictly ascending. It resets the
     * part to the first choice without dispatching CHOICE_VALUE_CHANGED; setChoiceValue then sets
     * the field value to that limit.
     */
    public void setChoices( double[] limits, String[] strings, Image[] images )
    {   getChoicePart().setChoiceData( limits, strings, images );
        setChoiceValue( limits[0] );
    } 

    public void setChoices( double[] limits, String[] strings )
    {   getChoicePart().setChoiceData( limits, strings, null );
        setChoiceValue( limits[0] );
    } 
    
    public void setChoices( String[] strings )
    {   int i;
        int numChoices;
        double[] limits;
        
        // Limits are the indexes, so {"Lo","Hi"} gives {0.0, 1.0}. An empty array leaves limits
        // empty, and setChoiceData throws before limits[0] is read.
        numChoices = strings.length;
        limits = new double[ numChoices ];
        for( i=0; i < numChoices; i++ )
        {   limits[i] = i;
        }
        getChoicePart().setChoiceData( limits, strings, null );
        setChoiceValue( limits[0] );
    } 
    
    public void setChoices( double[] limits, Image[] images )
    {   getChoicePart().setChoiceData( limits, null, images );
        setChoiceValue( limits[0] );
    } 
    
    public void setChoices( Image[] images )
    {   int i;
        int numChoices;
        double[] limits;
        
        numChoices = images.length;
        limits = new double[ numChoices ];
        for( i=0; i < numChoices; i++ )
        {   limits[i] = i;
        }
        getChoicePart().setChoiceData( limits, null, images );
        setChoiceValue( limits[0] );
        
    } 
    
    public void setChoices( String[] strings, Image[] images )
    {   int i;
        int numChoices;
        double[] limits;
        
        numChoices = strings.length;
        limits = new double[ numChoices ];
        for( i=0; i < numChoices; i++ )
        {   limits[i] = i;
        }
        getChoicePart().setChoiceData( limits, strings, images );
        setChoiceValue( limits[0] );
    } 
    
    public void setChoices( ChoiceFormat choiceFormat )
    {   double[] limits;
        String[] strings;
        
        // Strings and limits come from the ChoiceFormat's formats and limits arrays.
        strings = (String[])choiceFormat.getFormats();
        limits = choiceFormat.getLimits();
        getChoicePart().setChoiceData( limits, strings, null );
        setChoiceValue( limits[0] );
    }
    
    
    /**
     * Maps the current value, which need not equal a limit, to its index through the part's
     * search. Throws when the field value is unconfirmed.
     */
    public synchronized int getChoiceIndex()
        throws NdUnconfirmedValueException
    {   return( findChoiceIndex( getChoiceValue() ) );
    } 
        
    public synchronized int findChoiceIndex( double choice )
    {   return getChoicePart().findChoiceIndex( choice );
    } 
    
    /**
     * Null when the list was built without strings; getChoiceImage likewise gives null without
     * images.
     */
    public synchronized String getChoiceString()
        throws NdUnconfirmedValueException
    {   return getChoicePart().getStringAt( getChoiceIndex() );
    } 
    
    public synchronized Image getChoiceImage()
        throws NdUnconfirmedValueException
    {   return getChoicePart().getImageAt( getChoiceIndex() );
    } 
    
    /**
     * Once enabled, the part calls processInvalidKeyEvent, which beeps by default, when a typed
     * character matches no choice, including the current one.
     */
    public synchronized void enableInvalidKeyEvents()
    {   getChoicePart().enableInvalidKeyEvents();
    } 
    
    public synchronized void disableInvalidKeyEvents()
    {   getChoicePart().disableInvalidKeyEvents();
    } 

    /**
     * The object value is the Double made by createFieldValue or setChoiceValue.
     */
    public double getChoiceValue()
        throws NdUnconfirmedValueException
    {   return (  ( (Double) getObjectValue() ).doubleValue()  );
    }
    
    public void setChoiceValue( double value )
    {   setObjectValue( (Object) new Double( value ) );
    }
    
}
