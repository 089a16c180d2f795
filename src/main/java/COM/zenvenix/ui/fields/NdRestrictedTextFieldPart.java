package COM.zenvenix.ui.fields;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A field part that accepts only characters from a given set of insertable
 * characters.
 */
public class NdRestrictedTextFieldPart extends NdTextFieldPart
{            
  public static final String  VERSION_ID =
    "$Revision: 1.4.2.1 $";

  /**
   * Defaults to false, so rejected characters are dropped silently until this is enabled.
   */
  private boolean            processInvalidEnabled;
  /**
   * Used as a set: each Character maps to itself, so duplicates collapse.
   */
  private Hashtable          insertableCharTable;

  private void initInsertableChars( )
  {
    insertableCharTable = new Hashtable( );
  }
  
  /**
   * A character is acceptable if it is in the set of insertable characters.
   */
  boolean isAcceptableChar( char insertChar )
  {
    // An empty table accepts nothing. Subclasses may widen this, as NdNumberFieldPart does for
    // digits.
    boolean rc = true;

    if ( !insertableCharTable.containsKey( new Character( insertChar ) ) ){
	rc = false;
    }
    
    return rc;
  }
  
  /**
   * Passes an acceptable character to the superclass; an unacceptable one is
   * processed as invalid if processing of invalid characters is enabled.
   *
   * @param insChar the character that is being tested for  validity
   */
  void beepOnInvalidChar( char insChar )
  {
    // Acceptable characters get the superclass check. Rejected ones are processed only while
    // enabled.
    if ( isAcceptableChar( insChar ) ) {
      super.beepOnInvalidChar( insChar );
    }
    else if ( processInvalidEnabled ) {
      processInvalidCharacter( insChar );
    }
  }
  
  /**
   * Inserts the character through the superclass if it is acceptable;
   * otherwise processes it as invalid if that is enabled.
   */
  boolean insertChar( char insChar )
  {
    // Default rc is abort insertion.
    boolean rc = false; 
    
    // Rejected characters never reach the superclass, so the text is unchanged and false is
    // returned.
    if ( isAcceptableChar( insChar ) ) {
      rc = super.insertChar( insChar );
    }
    else if ( processInvalidEnabled ) {
      processInvalidCharacter( insChar );
    }
    return rc;
  }

  protected void processInvalidCharacter( char insChar )
  {
    // Beeps through the component's toolkit. Subclasses override this to report invalid characters
    // differently.
    getToolkit( ).beep( );
  }

  ///////////////////
  // Constructors  //
  ///////////////////
  public NdRestrictedTextFieldPart( )
  {
    initInsertableChars( );
  }
  
  public NdRestrictedTextFieldPart( String initValue )
  {
    super( initValue );
    initInsertableChars( );
  }

  //////////////
  // API      //
  //////////////

  public synchronized char[] getInsertableChars( )
  {
    char                      rc[] = null;
    Character                 currentChar;
    Enumeration               keys;
    int                       size;

    // Returns null, not an empty array, when the set is empty. The order follows the Hashtable's
    // key enumeration, not the order in which characters were added.
    size = insertableCharTable.size( );
    if ( size > 0 ) {
      rc = new char[size];
      keys = insertableCharTable.keys( );
      for ( int i = 0; i < size; i++ ) {
	currentChar = (Character) keys.nextElement( );
	// Will autounbox
	rc[i] = currentChar;
      }
    }
    return rc;
  }

  public synchronized void setInsertableChars
  (
    char newCharArray[]
  )
  {
    Character                 bufferChar;
    
    // Clearing first makes the array replace the set, and duplicates in it collapse. A null array
    // throws NullPointerException after the table has already been cleared.
    insertableCharTable.clear( );
    for ( int i = 0; i < newCharArray.length; i++ ) {
      bufferChar = new Character( newCharArray[i] );
      insertableCharTable.put( bufferChar, (Object) bufferChar );
    }
  }
  
  public synchronized void addInsertableChar
  (
    char insertableChar
  )
  {
    Character char1;
    
    char1 = new Character( insertableChar );

    if ( !insertableCharTable.containsKey( char1 ) ) {
      insertableCharTable.put( char1, (Object) char1 );
    }
  }

  public synchronized void removeInsertableChar
  (
    char insertableChar
  )
  {
    Character char1;
    
    char1 = new Character( insertableChar );

    // Removing a character that is not in the set is a no-op.
    insertableCharTable.remove( char1 );
  }

  public synchronized void enableProcessInvalidCharacter( )
  {
    processInvalidEnabled = true;
  }

  public synchronized void disableProcessInvalidCharacter( )
  {
    processInvalidEnabled = false;
  }

}
