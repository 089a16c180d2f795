package COM.zenvenix.ui.fields;

/**
 * Special case of a text field in which only certain characters entered
 * are accepted.  The checks are done by the field part.
 */
public class NdRestrictedTextField extends NdTextField
{
  public static final String  VERSION_ID =
    "$Revision: 1.4.2.3 $";
  
  /**
   * Returns the text component cast to a restricted part, or null when there is none yet. The API
   * methods below require a non-null part.
   */
  private NdRestrictedTextFieldPart getRestrictedPart( )
  {
    NdRestrictedTextFieldPart partComponent = null;
    NdTextComponent        textComponent;

    textComponent = getTextComponent( );
    if ( textComponent != null ) {
      partComponent = (NdRestrictedTextFieldPart) textComponent;
    }
    return partComponent;
  }

  protected NdFieldPart createFieldPart( )
  {
    return (NdFieldPart) new NdRestrictedTextFieldPart( );
    }
  
  /**
   * Default constructor.
   */
  public NdRestrictedTextField( )
  {
    super( );
  }

  /**
   * Creates a field, passing the given string to the superclass constructor.
   *
   * @param insertableCharString  the string passed to the superclass
   */
  public NdRestrictedTextField
  (
    String insertableCharString
  )
  {
    super( insertableCharString );
  }

  //////////////
  // API      //
  //////////////

  /**
   * Returns an array of characters that are currently insertable into
   * this field.
   *
   * @return  an array of characters that are currently insertable into
   *          this field, or null if there are none.
   */
  public synchronized char[] getInsertableChars( )
  {
    // Returns null rather than an empty array when no characters are set. The order is not the
    // order in which characters were added.
    return getRestrictedPart( ).getInsertableChars( );
  }

  /**
   * Sets the characters that can be entered into this field.
   *
   * @param newCharArray  the characters that can be inserted
   */
  public synchronized void setInsertableChars
  (
    char newCharArray[]
  )
  {
    // Replaces the whole set; characters not in newCharArray are no longer insertable.
    getRestrictedPart( ).setInsertableChars( newCharArray );
  }

  /**
   * Adds a character to the array of insertable characters.
   * @param insertableChar  the character to add to the insertable char array.
   */
  public synchronized void addInsertableChar
  (
    char insertableChar
  )
  {
    // Adding a character that is already present changes nothing.
    getRestrictedPart( ).addInsertableChar( insertableChar );
  }

  /**
   * Removes a character from the array of insertable characters.
   * @param insertableChar  the character to remove from the insertable char
   *                        array.
   */
  public synchronized void removeInsertableChar
  (
    char insertableChar
  )
  {
    // Removing a character that is not present changes nothing.
    getRestrictedPart( ).removeInsertableChar( insertableChar );
  }
  
  /**
   * Tell the field part to process invalid characters.
   */
  public synchronized void enableProcessInvalidCharacter( )
  {
    // While enabled, rejected characters go to the part's invalid-character processing, which
    // beeps by default.
    getRestrictedPart( ).enableProcessInvalidCharacter( );
  }
  
  /**
   * Tell the field part not to process invalid characters.
   */
  public synchronized void disableProcessInvalidCharacter( )
  {
    getRestrictedPart( ).disableProcessInvalidCharacter( );
  }
}
