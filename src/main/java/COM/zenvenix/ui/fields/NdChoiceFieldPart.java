package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.grids.NdGrid;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.ChoiceFormat;

/**
 * Text component that shows one choice from parallel limits, strings and images arrays. A choice
 * is picked by value, by typed prefix letter or by arrow keys, and each change is reported as an
 * NdChoiceFieldEvent.
 */
public class  NdChoiceFieldPart
    extends  NdTextComponent
    implements  NdFieldPart
{
    
   /**
   *  Version and date string in the form of:  
   *    $Revision: 1.12.2.2 $
   */
   public final static String VERSION_ID = "$Revision: 1.12.2.2 $";
   
    /**
     * initChoiceState starts choiceIndex here, so the first updateChoice sees a changed index and
     * paints.
     */
    private final static int  NO_INDEX  =  -1;  // used to represent a null index.
    
    private  double[] limits; // array containing the limit value list
    private  String[] strings; // array containing the string list
    private  Image[] images; // array containing the image lists
    private int choiceIndex; // the index of the current choice
    
    private boolean  invalidKeyEventsEnabled;
       // set to true by whomever wants KeyEvents on invalid keys
    private boolean  choiceEventsEnabled;
    private NdChoiceFieldListener  choiceListener;
    private boolean  updatingChoice;
       // set to true while updateChoice() changes the displayed choice.
    private NdFieldPartProxy fieldPartProxy;
    
    private ChoiceFieldEditor fieldEditorControl;
       // non-null if there is an associated field editor control.
    private boolean hasFieldEditorControl;
       // if true then always create or use editor control.
    
    //********************************************************************
    //
    //                      Internal Methods
    //
    //********************************************************************
    
    private void initChoiceState()
    {   choiceIndex = NO_INDEX;
        setInputEnabled( true );
        fieldPartProxy = new NdFieldPartProxy( this, this );
        hasFieldEditorControl = true;
    } 
    
    /**
     * Limits must strictly ascend, so equal neighbours such as {0, 1, 1} fail. A single limit
     * always passes.
     */
    private boolean isAscendingLimits( double[] aLimits )
    {   int i;
        int  numLimits;
        boolean isAscending;
        
        isAscending = true;
        numLimits = aLimits.length;
        for( i=0; i < numLimits-1; i++ )
        {   if(  aLimits[i+1] <= aLimits[i]  )
            {   // a list of half open intervals means that the array
                // should be a strictly ascending list.
                isAscending = false;
                break;    
            }
        }
        return( isAscending );
    } 
    
    /**
     * Requires at least one limit. Values below limits[0] give 0, and values at or above the last
     * limit give the last index; otherwise the first limit not below the value wins. With limits
     * {0, 10, 20}: -3 gives 0, both 5 and 10 give 1, and 15 and 25 give 2.
     */
    private int indexForValue( double value )
    {   int limitIndex;
        int numLimits;
        
        limitIndex = -1;
        numLimits = limits.length;
        if(  value < limits[0]  )
        {   // the choice is less than limits[0]
            limitIndex = 0;
        }
        else if(  value >= limits[numLimits-1]  )
        {   // the choice is greater than or equal to
            //limits[numLimits-1], so choose rightmost choice.
            limitIndex = numLimits-1;
        }
        else
        {   // find limit boundry containing value
            limitIndex = 0;
            // This stops before the last index, because in this branch the value is below the last
            // limit.
            while(  value > limits[ limitIndex ]  )
            {   limitIndex++;
            }
        }
        return( limitIndex );
    } 
    
    // Returns true if the given text matches the start of the choice string
    // at the given index, ignoring case.
    private boolean matchesAt( String str, int i )
    {   int len;
        boolean caseInsensitive;
        boolean matches;
        
        matches = false;
        caseInsensitive = true;
        // A null string never matches, and the choice string must be at least as long as the typed
        // text.
        if(  strings[i] != null  &&  ( strings[i].length() >= str.length() )  )
        {   len = str.length();
            if(  strings[i].regionMatches(  caseInsensitive,
                                            0,
                                            str,
                                            0,
                                            len  )  )
            {   matches = true;
            }
        }
        return( matches );
    }
    
    // Performs a linear search looking for a match in the specified
    // range, the range my be either ascending or descending.
    // Returns the index of the matching item or -1 if no match found.
    private int findMatch( String str, int rangeStart, int rangeEnd )
    {   int index;
        int i; 
        int step; // controls search direction.
        int end; // set to one after rangeEnd according to search direction.
        
        // Both ends are inclusive, so (3, 0) checks 3, 2, 1, 0.
        index = -1;
        // determine the search direction
        if( rangeStart <= rangeEnd )
        {   step = 1; 
        }
        else
        {   step = -1;
        }
        // determine the end value
        end = rangeEnd + step;
        // perform the search
        for( i=rangeStart; i != end; i += step )
        {   if(  matchesAt ( str, i )  )
            {   index = i;
                break;
            }
        }
        return( index );
    
    } 
    
    private int findNextMatch( String str )
    {   int numChoices;
        int index;
        
        index = -1;
        numChoices = limits.length;
        // The current choice is never tested, so a key that matches only the current choice
        // returns -1. With four choices and choice 2 current, the order is 3, 0, 1.
        if(  choiceIndex < numChoices-1  )
        {   // search above current choice
            index = findMatch(  str,choiceIndex+1,numChoices-1  );
        }
        if(   index == -1  &&  choiceIndex > 0  )
        {   // wrap around and search from the first choice up to the current one
            index = findMatch(  str,0,choiceIndex-1  );
        }
        return( index );
    } 
    
    private int findPreviousMatch( String str )
    {   int numChoices;
        int index;
        
        index = -1;
        numChoices = limits.length;
        // With four choices and choice 2 current, the order is 1, 0, 3; the current choice is
        // never tested.
        if(  choiceIndex > 0  )
        {   // search below current choice
            index = findMatch(  str,choiceIndex-1,0  );
        }
        if( index == -1  &&  choiceIndex < numChoices-1  )
        {   // search above current choice
            index = findMatch(  str,numChoices-1,choiceIndex+1  );
        }
        return( index );
    }
    
    // Display the next choice, returns true if a new choice has been set.
    private synchronized boolean updateChoice( double newChoice )
    {   int index;
        boolean haveSelection; // select all after choice string update if true.
        boolean choiceSet; // set to true if we decide to update the choice
        
        choiceSet = false;
        index = indexForValue( newChoice );
        // When the value maps to the current index, nothing is repainted or changed and false is
        // returned.
        if( choiceIndex != index )
        {   choiceIndex = index;
            // Suppresses redraw(Rectangle) while the text and image change, so only the single
            // redraw at the end paints.
            updatingChoice = true;
            
            // Detect if the current string has a selection, if so
            // we will make sure new strings are selected.
            haveSelection = false;
            // The selection must be read before applyText replaces the text.
            if(  getSelectionStartImpl() != getSelectionEndImpl()  )
            {   haveSelection = true;
            }
            
            // Display new string and image
            if(  strings[choiceIndex] != null  )
            {   applyText( strings[choiceIndex] );
            }
            else
            {   applyText( "" );
            }
            // Reselecting after applyText lets a selection survive the text swap.
            if(  haveSelection  )
            {   selectAllImpl();
            }
            if(  images[choiceIndex] != null  )
            {   setDisplayImage( images[choiceIndex] );
            }
            else
            {   setDisplayImage( null );
            }
            updatingChoice = false;
            redraw();
            choiceSet = true;
        }
        return( choiceSet );
    } 
    
    private synchronized int selectIndexForKey( KeyEvent e )
    {   char keyChar;
        int keyCode;
        String matchStr;
        int selectIndex;
        
        selectIndex = -1;
        
        // -1 means the key leaves the choice unchanged.
        if(  e.isConsumed()  )
        {   // if the key event has already been consumed
            // then do not process it.
            return( selectIndex );
        }
        if(  isEnabled() == false  )
        {   // the text component is disabled, do nothing.
            return( selectIndex );
        }
        switch(  e.getID()  )
        {   case KeyEvent.KEY_TYPED:
                keyChar = e.getKeyChar();
                // first test for control characters ( Ctrl + X )
                switch(  mapCharToKey( keyChar )  )
                {   case KeyEvent.VK_BACK_SPACE:
                    case KeyEvent.VK_TAB:
                    case KeyEvent.VK_ENTER:
                    case KeyEvent.VK_ESCAPE:
                        // allow the above command keys to pass unprocessed;
                        // all other control characters will be filtered out next.
                        return( selectIndex );
                }
                // now screen out all other control keycodes
                if(  (e.getModifiers() &  e.CTRL_MASK) != 0  )
                {   // control character is not allowed.
                    beepOnInvalidChar( keyChar );
                    return( selectIndex );
                }
                // we know that we have a regular or restricted character
                // now determine if it matches a choice, if not fire invalid key event
                matchStr = new Character(  keyChar  ).toString();
                // Shift reverses the search direction.
                if(  (e.getModifiers() &  e.SHIFT_MASK) != 0  )
                {   selectIndex = findPreviousMatch(  matchStr  );
                }
                else
                {   selectIndex = findNextMatch(  matchStr  );
                }
                
                // consume the key event so parent component does not process it.
                e.consume();
                
                // The key is consumed even when nothing matches. The invalid-key path runs only if
                // no other choice matches and the current one does not either, so retyping the
                // current choice's letter is not an error.
                if(  invalidKeyEventsEnabled  &&
                    selectIndex == -1  &&
                    !matchesAt(  matchStr,choiceIndex  )
                )
                {   processInvalidKeyEvent( e );
                }
                break;
                
            case KeyEvent.KEY_PRESSED:
                // Browse choices by user pressing arrow keys.
                // (Ctrl+arrowKey) combinations are passed through without browsing.
                if(  ( e.getModifiers() & e.CTRL_MASK ) == 0  &&  limits.length > 1  )
                {   // control key is up so navigate through choices.
                    keyCode = e.getKeyCode();
                    switch(  keyCode  )
                    {   case KeyEvent.VK_DOWN:
                        case KeyEvent.VK_RIGHT:
                            // Down and right wrap from the last choice to the first; up and left
                            // wrap the other way. With a single choice no navigation happens.
                            selectIndex = choiceIndex + 1;
                            if(  selectIndex >= limits.length  )
                            {   // wrap around to first choice.
                                selectIndex = 0;
                            }
                            e.consume();   // remove the event from the queue.
                            break;
                        
                        case KeyEvent.VK_UP:
                        case KeyEvent.VK_LEFT:
                            selectIndex = choiceIndex - 1;
                            if(  selectIndex < 0  )
                            {   selectIndex = limits.length - 1;
                            }
                            e.consume();   // remove the event from the queue.
                            break;
                        
                        case KeyEvent.VK_HOME:
                            selectIndex = 0;
                            e.consume();   // remove the event from the queue.
                            break;
                        
                        case KeyEvent.VK_END:
                            selectIndex = limits.length - 1;
                            e.consume();   // remove the event from the queue.
                            break;
                    }
                }   
                break;
        }
        return( selectIndex );
    } 
    
    /**
     * dispatchEvent goes through processEvent, which drops the event unless choice events are
     * enabled or a listener is registered.
     */
    private void notifyChoiceChanged()
    {   dispatchEvent( new NdChoiceFieldEvent(  this, NdChoiceFieldEvent.CHOICE_VALUE_CHANGED  ) );
    } 
    
    // override NdTextComponent/Component so that we can handle
    // PackagePrivate stuff in NdField.
    void relayoutParent()
    {   NdField field;
        
        field = getField();
        // Inside a field, the field is told the part changed size and the layout is rebuilt,
        // instead of relaying out the parent.
        if( getField() != null )
        {   field.fieldPartSizeChanged( this );
            rebuildLayout();
        }
        else
        {   super.relayoutParent();
        } 
    } 
    
    // override NdTextComponent/Component so that we can handle
    // PackagePrivate stuff in NdField.
    void beepOnInvalidChar( char invalidChar )
    {   
        // inside a field this key is passed on without a beep.
        if(  getField() != null  &&
            mapCharToKey( invalidChar ) == KeyEvent.VK_Z
        )
        {   return;
        }
        super.beepOnInvalidChar( invalidChar );
    } 
    
    //********************************************************************
    //
    //                      Package Private Members
    //
    //********************************************************************
    
    /**
	*	 Defines the list of choices and their mapping to values.
	*	 @param aLimits array of choice limit values
	*	 @param aStrings array of choice strings or null
	*	 @param imageRefs array of choice images or null
	*/

    synchronized void setChoiceData( double[] aLimits, String[] aStrings, Image[] imageRefs )
    {   int numChoices;
               
        // perform integrity/valid argument checks
        numChoices = aLimits.length;
        // All checks run before any state changes, so a rejected call leaves the previous choices
        // intact.
        if(  aLimits.length < 1  )
        {   throw new IllegalArgumentException( "limits array must have at least 1 entry." );
        }
        if(  aStrings != null  &&
            aLimits.length != aStrings.length
        )
        {   throw new IllegalArgumentException( "limits and strings arrays must be the same size." );
        }
        if(  imageRefs != null  &&
            aLimits.length != imageRefs.length
        )
        {   throw new IllegalArgumentException( "limits and imageRefs arrays must be the same size." );
        }
        if(  isAscendingLimits( aLimits ) == false  )
        {   throw new IllegalArgumentException( "limits array is not an ascending list of half open intervals." );
        }
        
        // allocate new lists and copy values.
        limits = new double[ numChoices ];
        // Copies are kept, so later edits to the caller's arrays do not change the choices; the
        // getters copy again on the way out.
        System.arraycopy(  aLimits, 0, limits, 0, numChoices  );
        // The strings and images arrays always exist at full size and hold nulls when none were
        // given, so per-index lookups return null rather than failing.
        strings = new String[ numChoices ];
        if(  aStrings != null  )
        {   System.arraycopy(  aStrings, 0, strings, 0, numChoices  );
        }
        images = new Image[ numChoices ];
        if(  imageRefs != null  )
        {   System.arraycopy( imageRefs, 0, images, 0, numChoices  );
        }
        
        // If fieldEditor is non-null, then we should configure it.
        if(  fieldEditorControl != null  )
        {   // bind the control to the new list of elements.
            ( (NdGrid) fieldEditorControl.getUIImplementation() ).bind();
        }
        // Tell the Choice portion to use the first choice
        choiceIndex = -1;
        // Because choiceIndex was just reset to -1, updateChoice always repaints, even when the
        // first index is unchanged. No CHOICE_VALUE_CHANGED is fired here; setChoices adds that.
        updateChoice( aLimits[0] );
    }   
    
    /**
     * Leaves the choice arrays unset; setChoiceData must run before anything reads them.
     */
    protected NdChoiceFieldPart()
    {   super( false );
        initChoiceState();
    }

    
    /**
     * Choice events are dropped unless choice events are enabled or a listener is registered.
     */
    protected void processEvent( AWTEvent e )
    {   if( e instanceof NdChoiceFieldEvent )
        {   if(  choiceEventsEnabled || choiceListener != null  )
            {   processNdChoiceFieldEvent( (NdChoiceFieldEvent)e );
            }
        }
        else
        {   super.processEvent( e );
        }
    } 
    
    
    protected void processKeyEvent( KeyEvent e )
    {   int selectIndex;
        
        // The index is computed before processKeyEventBase, because selectIndexForKey skips events
        // that are already consumed and itself consumes the keys it handles.
        selectIndex = selectIndexForKey( e );
        processKeyEventBase( e );
        if(  selectIndex != -1  )
        {   // update the choice to the matching one.
            // setChoice fires CHOICE_VALUE_CHANGED only if the index actually changes.
            setChoice( limits[selectIndex] );
        }
    }
    
    protected void processNdChoiceFieldEvent( NdChoiceFieldEvent e )
    {   NdField field;
        
        // Note: the event is sent to the field first, before
        // the listeners.
        field = getField();
        if(  field != null  )
        {   switch( e.getID() )
            {   case NdChoiceFieldEvent.CHOICE_VALUE_CHANGED:
                    field.fieldPartValueChanged( this );
                    break;
            }
        }
        if(  choiceListener != null  )
        {   switch( e.getID() )
            {   case NdChoiceFieldEvent.CHOICE_VALUE_CHANGED:
                    choiceListener.choiceValueChanged( e );
                    break;
            }
        }
    } 
    
    protected synchronized void enableNdChoiceFieldEvents()
    {   choiceEventsEnabled = true;
    } 
    
    protected synchronized void disableNdChoiceFieldEvents()
    {   choiceEventsEnabled = false;
    }
    
    protected void processInvalidKeyEvent( KeyEvent e )
    {   getToolkit().beep();   
    }
    
    //********************************************************************
    //
    //                      Public API
    //
    //********************************************************************
    
    
    /**
	*	 Constructs a choice field with a specified limits, string and image lists.
	*	 @param aLimits array of choice limit values
	*	 @param aStrings array of choice strings or null
	*	 @param imageRefs array of choice images or null
	*/
    public NdChoiceFieldPart( double[] aLimits, String[] aStrings, Image[] imageRefs )
    {   super( false );
        initChoiceState();
        setChoices( aLimits, aStrings, imageRefs );
    }
    
    /**
	*	 Constructs a choice field with a specified limits and string lists.
	*	 @param aLimits array of choice limit values
	*	 @param aStrings array of choice strings or null
	*/
    public NdChoiceFieldPart( double[] aLimits, String[] aStrings )
    {   this( aLimits, aStrings, null  );
    }
    
    /**
	*	 Constructs a choice field with specified limits and image lists.
	*	 @param aLimits array of choice limit values
	*	 @param imageRefs array of choice images or null
	*/
    public NdChoiceFieldPart( double[] aLimits, Image[] imageRefs )
    {   this( aLimits, null, imageRefs  );
    }
    
    /**
	*	 Constructs a choice field with a specified string list.
	*	 The values in the limit array are set to be the index
	*	 of that choice's mapped string in the strings array.
	*	 The first choice is set.
	*	 @param aStrings array of choice strings
	*/
    public NdChoiceFieldPart( String[] aStrings )
    {   super( false );
        initChoiceState();
        setChoices( aStrings );
    }
    /**
	*	 Constructs a choice field with a specified image list.
	*	 The values in the limit array will be set to be the index
	*	 of that choice's mapped image in the images array.
	*	 The first choice will be set.
	*	 @param imageRefs array of choice images
	*/
    public NdChoiceFieldPart( Image[] imageRefs )
    {   super( false );
        initChoiceState();
        setChoices( imageRefs );
    }
    /**
	*	 Constructs a choice field with a specified string and image list.
	*	 The values in the limit array will be set to be the index
	*	 of that choice's mapped string and image in the strings and images arrays.
	*	 The first choice will be set.
	*	 @param aStrings array of choice strings
	*/
    public NdChoiceFieldPart( String[] aStrings, Image[] imageRefs )
    {   super( false );
        initChoiceState();
        setChoices( aStrings, imageRefs );
    }
    
    /**
	*    Constructs a ChoiceField from a ChoiceFormat argument.
	*    Sets the choice to the first choice in the list.
	*    @param choiceFormat is the ChoiceFormat which the arrays are
    *       derived from when the choice field is bound.
	*/

    public NdChoiceFieldPart( ChoiceFormat choiceFormat)
    {   super( false );
        initChoiceState();
        setChoices( choiceFormat );
    }
    
    public synchronized NdTextStyle getTextStyle()
    {   return buildCurrentStyle();
    } 
    
    public synchronized void setTextStyle( NdTextStyle style )
    {   applyStyle( style );
    } 
    
    /**
	*	 Returns the number of choices.
	*	 @return the number of choices.
	*    @see #setChoiceData
	*/
    public int getNumChoices()
    {   return( limits.length );
    }
    
    /**
	*	 Returns a copy of the limit array.
	*	 @return the limit array.
	*/
    public synchronized double[] getLimits()
    {   double[] result;
        int numChoices;
       
        numChoices = limits.length;
        result = new double[ numChoices ];
        System.arraycopy( limits, 0, result, 0, numChoices );
        return( result );
    }
    /**
	*	 Returns a copy of the string list.
	*	 @return the string list.
	*/
    public synchronized String[] getStrings()
    {   String[] result;
        int numChoices;
       
        numChoices = limits.length;
        result = new String[ numChoices ];
        System.arraycopy( strings, 0, result, 0, numChoices );
        return( result );
    }
    
    /**
	*	 Returns a string at the specified index.
	*	 @param index -- the index of the string to get.
	*	 @return the identified string
	*/
    public synchronized String getStringAt( int index )
    {   String result;
       
        // Returns null when the choice has no string. The index must lie between 0 and
        // getNumChoices()-1.
        result = strings[index];
        return( result );
    }
    
    /**
	*	 Returns a copy of the image list.
	*	 @return the image list.
	*/
    public synchronized Image[] getImages()
    {   Image[] result;
        int numChoices;
       
        numChoices = limits.length;
        result = new Image[ numChoices ];
        System.arraycopy( images, 0, result, 0, numChoices );
        return( result );
    }
    
    /**
	*	 Returns an image at the specified index.
	*	 @param index -- the index of the image to get.
	*	 @return the identified image
	*/
    public synchronized Image getImageAt( int index )
    {   Image result;
       
        result = images[index];
        return( result );
    }
    
    
    /**
	*	 Defines the list of choices and their mapping to values.
	*	 Causes a NdChoiceFieldEvent.CHOICE_VALUE_CHANGED event
	*    to be fired.
	*	 @param aLimits array of choice limit values
	*	 @param aStrings array of choice strings or null
	*	 @param imageRefs array of choice images or null
	*/

    public void setChoices( double[] aLimits, String[] aStrings, Image[] imageRefs )
    {   setChoiceData(aLimits, aStrings, imageRefs);
        // Fires CHOICE_VALUE_CHANGED every time, even when the first choice was already shown.
        notifyChoiceChanged();
    }   
    
    /**
	*	 Defines the list of choices and their mapping to values.
	*	 Causes a NdChoiceFieldEvent.CHOICE_VALUE_CHANGED event
	*    to be fired.
	*	 @param aLimits array of choice limit values
	*	 @param aStrings array of choice strings
	*/
    public void setChoices( double[] aLimits, String[] aStrings )
    {   setChoices( aLimits, aStrings, null );
    }
    
    /**
	*	 Defines the list of choices and their mapping to values.
	*	 The values in the limit array will be set to be the index
	*	 of that choice's mapped string in the strings array.
	*	 The first choice will be set.
	*	 Causes a NdChoiceFieldEvent.CHOICE_VALUE_CHANGED event
	*    to be fired.
	*	 @param aStrings array of choice strings
	*/
    public void setChoices( String[] aStrings )
    {   double[] aLimits; 
        int i;
        int numChoices;
       
        // An empty array yields no limits, so setChoiceData throws IllegalArgumentException.
        numChoices = aStrings.length;
        aLimits = new double[numChoices];
        for(  i = 0; i < numChoices; i++  )
        {   aLimits[i] = (double) i; 
        }
        setChoices( aLimits, aStrings, null );
    }  
    
    /**
	*	 Defines the list of choices and their mapping to values.
	*	 Causes a NdChoiceFieldEvent.CHOICE_VALUE_CHANGED event
	*    to be fired.
	*	 @param aLimits array of choice limit values
	*	 @param imageRefs array of choice images or null
	*/

    
    public void setChoices( double[] aLimits, Image[] imageRefs )
    {   setChoices( aLimits, null, imageRefs );
    }   
    
    /**
	*	 Defines the list of choices and their mapping to values.
	*	 The values in the limit array will be set to be the index
	*	 of that choice's mapped image in the imageRefs array.
	*	 The first choice will be set.
	*	 Causes a NdChoiceFieldEvent.CHOICE_VALUE_CHANGED event
	*    to be fired.
	*	 @param imageRefs array of choice images
	*/
    public void setChoices( Image[] imageRefs )
    {   double[] aLimits; 
        int i;
        int numChoices;
       
        numChoices = imageRefs.length;
        aLimits = new double[numChoices];
        for(  i = 0; i < numChoices; i++  )
        {   aLimits[i] = (double) i; 
        }
        setChoices( aLimits, null, imageRefs );
    }  
    
    /**
	*	 Defines the list of choices and their mapping to values.
	*	 The values in the limit array will be set to be the index
	*	 of that choice's mapped string and image in the strings and images arrays.
	*	 The first choice will be set.
	*	 Causes a NdChoiceFieldEvent.CHOICE_VALUE_CHANGED event
	*    to be fired.
	*	 @param aStrings array of choice strings
	*/
    public void setChoices( String[] aStrings, Image[] imageRefs )
    {   double[] aLimits; 
        int i;
        int numChoices;
       
        numChoices = aStrings.length;
        aLimits = new double[numChoices];
        for(  i = 0; i < numChoices; i++  )
        {   aLimits[i] = (double) i; 
        }
        setChoices( aLimits, aStrings, imageRefs );
    }  
    
    /**
    *    Sets the choice list in the ChoiceField from a ChoiceFormat argument.
    *    Sets the choice to the first choice in the list.
    *    @param choiceFormat is the ChoiceFormat which the arrays are
    *       derived from when the choice field is bound.
    */
    public void setChoices( ChoiceFormat choiceFormat)
    {   String[] choiceStrings;
        double[] choiceLimits;
        
        // ChoiceFormat limits must still be strictly ascending, or setChoiceData throws.
        choiceStrings = (String[])choiceFormat.getFormats();
        choiceLimits = choiceFormat.getLimits();
        setChoices( choiceLimits, choiceStrings, null );
    } 
    
    
    /**
    *   Used to set the choice by a double such as returned from getChoice.
    *   NOTE: THIS METHOD FIRES A CHOICE_VALUE_CHANGED EVENT.
	*	 @param choice the numeric value of the choice; uses half
	*    open interval semanticks -- if it is between two limits
	*    (>=) the second limit will be chosen for strictly less than semantics.
    */
    public void setChoice( double  choice )
    {   if( updateChoice( choice ) )
        {   notifyChoiceChanged();
        }
    }
    /**
    *   Used to set the choice by a double such as returned from getChoice.
    *   NOTE: THIS METHOD DOES NOT FIRE A CHOICE_VALUE_CHANGED EVENT.
	*	 @param choice the numeric value of the choice; uses half
	*    open interval semanticks -- if it is between two limits
	*    (>=) the second limit will be chosen for strictly less than semantics.
    */
    public void setChoiceNoNotify( double choice )
    {  updateChoice( choice );
    }
    
    /**
	*	 Returns the limit value of the current choice.
	*	 @return the limit value of the current choice.
	*/
    public synchronized double getChoice()
    {   return limits[choiceIndex];
    }
    
    /**
	*	 Returns the index of the current choice.
	*	 @return the index of the current choice.
	*/
    public synchronized int getChoiceIndex()
    {   return choiceIndex;
    }
    
    /**
	*	 Finds the index of the specified numeric choice.
	*	 @return the index.
	*/
    public synchronized int findChoiceIndex( double choice )
    {   return( indexForValue( choice )  );
    } 
    
    /**
	*	 Returns a reference to the string of the current choice.
	*	 @return a reference to the string of the current choice.
	*/
    public synchronized String getChoiceString()
    {   return strings[choiceIndex];
    }
    
    /**
	*	 Returns a reference to the image of the current choice.
	*	 @return a reference to the image of the current choice.
	*/
    public synchronized Image getChoiceImage()
    {   return images[choiceIndex];
    }
    
    /**
    *   Registers a NdChoiceFieldListener to be notified of changes
    *   to the numeric value of the field.
    */
    public synchronized void addNdChoiceFieldListener( NdChoiceFieldListener listener )
    {   choiceListener = ChoiceFieldListenerChain.add(  choiceListener, listener  );
    }
    
    /**
    *   Removes a NdChoiceFieldListener from the field.
    */
    
    public synchronized void removeNdChoiceFieldListener( NdChoiceFieldListener listener )
    {   choiceListener = ChoiceFieldListenerChain.remove(  choiceListener, listener  );
    }
    
    /**
    *   Tells the field to call processInvalidKeyEvent( evet )
    *   after a keyTyped event on an invalid choice.
    *   To receive a KeyEvent client code must override processInvalidKeyEvent( KeyEvent e )
    */
    public synchronized void enableInvalidKeyEvents()
    {   invalidKeyEventsEnabled = true;
    } 
    
    /**
    *   Tells the field not to call processInvalidKeyEvent( evet )
    *   after a keyTyped event on an invalid choice.
    */
    public synchronized void disableInvalidKeyEvents()
    {   invalidKeyEventsEnabled = false;
    } 

    /**
    *   Inhibits redraw while the displayed choice
    *   is being updated.
    */
    public void redraw( Rectangle r )
    {   if(  updatingChoice == false  )
        {   super.redraw( r );
        }
    }
    
    
    /**
     * Inside a field the part is held at its preferred size; standalone it uses the inherited
     * minimum.
     */
    public synchronized Dimension getMinimumSize()
    {   Dimension minSize;
        
        if(  getField() == null  )
        {   minSize = super.getMinimumSize();
        }
        else
        {   minSize = getPreferredSize();
        } 
        return( minSize );
    } 
    
    /**
     * Inside a field the maximum also equals the preferred size.
     */
    public synchronized Dimension getMaximumSize()
    {   Dimension maxSize;
        
        if(  getField() == null  )
        {   maxSize = super.getMaximumSize();
        }
        else
        {   maxSize = getPreferredSize();
        } 
        return( maxSize );
    } 
        
    public synchronized NdField getField()
    {   NdField field;
        
        field = null;
        // fieldPartProxy is null during superclass construction, before initChoiceState runs.
        if(  fieldPartProxy != null  )
        {   field = fieldPartProxy.getField();
        }
        return( field );
    } 
    
    /**
     * Attaching to a field enables choice events, so the field is notified even with no listener.
     * Passing null leaves them enabled.
     */
    public synchronized void  setField( NdField field )
    {   // we have more work to do that the NdFieldPartProxy cannot
        // handle, so do some work here before.
        if(  field != null  )
        {   enableNdChoiceFieldEvents();
        }
        
        fieldPartProxy.setField( field );
    } 
    
    
    public synchronized Component getUIImplementation()
    {   return( fieldPartProxy.getUIImplementation()  );
    } 
    
    public boolean getHasFieldEditorControl()
    {   return( hasFieldEditorControl );
    } 
    
    public synchronized void setHasFieldEditorControl( boolean value )
    {   hasFieldEditorControl = value;
    } 
    
    /**
     * Creates the editor on first use and reuses it afterwards. Returns null whenever
     * hasFieldEditorControl is false, even if an editor was already created.
     */
    public synchronized NdFieldEditorControl getFieldEditorControl()
    {   ChoiceFieldEditor fieldEditor;
        
        fieldEditor = null;
        if( hasFieldEditorControl )
        {   if( fieldEditorControl == null )
            {   fieldEditorControl = new ChoiceFieldEditor( this );
            } 
            fieldEditor = fieldEditorControl;
        } 
        return( (NdFieldEditorControl) fieldEditor );
    }
    
    /**
     * Pairs the current limit with its string, which may be null.
     */
    public synchronized NdFieldPartValue getFieldPartValue()
    {   return( new NdChoiceFieldPartValue( getChoice(), getChoiceString() ) );
    }
    
    public synchronized void setFieldPartValue( NdFieldPartValue newValue )
    {  // do not allow event notification via NdFieldPart interface.
       setChoiceNoNotify( ( (NdChoiceFieldPartValue)newValue  ).getChoice()  );
    }
    
    public synchronized int getID()
    {   return( fieldPartProxy.getID() );
    }
    
    public synchronized void setID( int ID )
    {   fieldPartProxy.setID( ID );
    } 
    
    public synchronized NdTextStyle getStyle()
    {   return( getTextStyle() );
    }
    
    public synchronized void setStyle( NdTextStyle style )
    {   setTextStyle( style );
    }    
    
}
