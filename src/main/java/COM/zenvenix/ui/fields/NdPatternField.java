package COM.zenvenix.ui.fields;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Field class for processing string representations of
 * a pattern of field part types.
 * <p>
 * The field parts are built from the pattern string and the locale.  The
 * field's value is an array holding one object per pattern element; the
 * object's type depends on the element type.
 */
public class NdPatternField extends NdFieldImpl
{
  public static final String  VERSION_ID =
    "$Revision: 1.6.2.11 $";

  private PatternDefinition pattern;

   /* Indicates that the pattern has changed and field parts need to be rebuilt
   * accordingly.
   */
  private boolean needsRebuild;

  /**
   * The rebuild flag starts true so that the first setPattern or setLocale builds parts even when
   * the values equal the new definition's.
   */
  private void initPattern( )
  {
    needsRebuild = true;

    pattern = new PatternDefinition( );
    setConfirmerControl( new NdStdConfirmerControl( ) );
  }
  
  /**
   * Sets the locale of the field.  If it differs from the pattern's locale,
   * the pattern gets the new locale and the field parts are marked as
   * requiring a rebuild.
   *
   * @param updateLocale the newly specified Locale.
   */
  private void applyLocale
  (
    Locale updateLocale
  )
  {
    // The superclass locale is always set. The pattern changes only when the locale differs, so an
    // equal locale causes no rebuild.
    super.setLocale( updateLocale );

    if ( !pattern.getLocale( ).equals( updateLocale ) ) {
      needsRebuild = true;
      pattern.setLocale( updateLocale );
    }
  }
  
  /**
   * Set the pattern String, marking the field parts as requiring a rebuild
   * if it has changed.
   *
   * @param updateString the new pattern String
   */
  private void applyPattern
  (
    String updateString
  )
  {
    String                 patternString;

    patternString = pattern.getText( );
    // A null current text always counts as a change, even when updateString is null too.
    if ( patternString != null ) {
      if ( !patternString.equals( updateString ) ) {
        pattern.setText( updateString );
        needsRebuild = true;
      }
    }
    else {
      pattern.setText( updateString );
      needsRebuild = true;
    }
  }
  
  /**
   * Rebuild the field parts for the field to reflect a newly loaded or
   * changed pattern.   The pattern is reset and builds new field parts,
   * which are passed to <code>customizeFieldPartAttributes</code>.  The
   * previous field parts are removed, the new ones are added to the field,
   * and the field is validated.
   */
  private void rebuildFieldParts( )
  {
    // Order matters. New parts are built and customized before the old ones are removed, and all
    // are added before validate recomputes the size.
    FieldPartVector   fieldPartsVector;
    int               cPartsSize;
    NdFieldPart       fieldParts[] = null;

    pattern.reset( );
    pattern.buildFieldParts( );
    fieldPartsVector = pattern.getFieldPartsVector( );
    cPartsSize = fieldPartsVector.size( );
    // Create an array for the parts to be added.
    if ( cPartsSize > 0 ) {
      fieldParts = new NdFieldPart[ cPartsSize ];
      // Fill the array.
      fieldPartsVector.copyPartsInto( fieldParts );
      // Do any customizing before copying parts into field.
      customizeFieldPartAttributes( fieldParts );
    }
    // clear out whatever fieldParts already exist.
    removeAllFieldParts( );
    // With no parts built, the field is left with none after the removal.
    if ( cPartsSize > 0 ) {
      for ( int i = 0; i < cPartsSize; i++ ) {
        addFieldPart( fieldParts[i] );
      }
    }
    // Recalculate the preferred size.
    validate( );
    // The flag is cleared only after a complete rebuild. If an exception occurs, the flag stays
    // set, so the next setter tries again.
    needsRebuild = false;
  }

  /**
   * Returns the exception rather than throwing it, so callers write "throw
   * incorrectTypeException(...)" and the branch visibly ends there.
   */
  private RuntimeException incorrectTypeException
  (
    int             id,
    String typeName
  )
  {
    StringBuffer   buffer = new StringBuffer( );
    buffer.append( "Incorrect element value type at element with ID = " );
    buffer.append( id );
    buffer.append( "." );
    buffer.append( "\nRequired type = " );
    buffer.append( typeName );
    return new IllegalArgumentException( buffer.toString( ) );
  }
  
  /**
   * Returns an Object[] with one entry per pattern element, in element order. It returns null and
   * records the exception when the pattern has no elements or any part value fails to convert.
   */
  protected synchronized Object createFieldValue
  (
    NdFieldPartValue partValues[]
  )
  {
    Object rc = null;
    Object elementValues[];
    int    elementsCount;
    int    id;
    
    setLastCreateValueException( null );
    elementsCount = pattern.getElementsCount( );

    if ( elementsCount < 1 ) {
      setLastCreateValueException
      (
        new IllegalArgumentException
        (
          "Attempt to create value for a pattern field which\nhas a pattern with no elements."
        )
      );
      return rc;
    }
    
    // Create array to hold values to return.
    elementValues = new Object[ elementsCount ];

    // Copy field part values into array.
    {
      int           partValuesLength;
      NdFieldPart   fieldParts[];
      int          typeInts[];

      partValuesLength = partValues.length;
      fieldParts = getFieldParts( );
      typeInts = pattern.getFieldPartTypes( );
      // i indexes parts and typeInts, while j indexes element values and advances only for parts
      // that hold an element. For parts [number, ID Integer.MIN_VALUE, number], this fills
      // elementValues[0] and [1].
      for ( int i = 0, j = 0; i < partValuesLength; i++ ) {
        id = fieldParts[i].getID( );
        // Parts with this ID hold no element value.
        if ( id != Integer.MIN_VALUE ) {
          try {
            // Type codes map to value classes: 1 and 3 to String, 2 to NdChoiceFieldPartValue, 4
            // and 6 to Long, 5 to Double, and 7 to the date-time value. createFieldPartValues must
            // use the same mapping.
            switch ( typeInts[i] ) {
              case 1 :
              case 3 :
              {
                NdTextFieldPartValue values;
                values = (NdTextFieldPartValue) partValues[i];
                elementValues[j++] = new String( values.toString( ) );
                break;
              }
              case 2 :
              {
                NdChoiceFieldPartValue values;
                values = (NdChoiceFieldPartValue) partValues[i];
                elementValues[j++] = new NdChoiceFieldPartValue( values );
                break;
              }
              case 4 :
              {
                NdNumberFieldPartValue values;
                values = (NdNumberFieldPartValue) partValues[i];
                elementValues[j++] = new Long( values.getLongValue( ) );
                break;
              }
              case 5 :
              {
                NdDecimalFieldPartValue values;
                values = (NdDecimalFieldPartValue) partValues[i];
                elementValues[j++] = new Double( values.getDoubleValue( ) );
                break;
              }
              case 6 :
              {
                NdIntegerFieldPartValue values;
                values = (NdIntegerFieldPartValue) partValues[i];
                elementValues[j++] = new Long( values.getLongValue( ) );
                break;
              }
              case 7 :
              {
                NdDateTimeFieldPartValue values;
                values = (NdDateTimeFieldPartValue) partValues[i];
                elementValues[j++] = values.getDateTimeValue( );
                break;
              }
              default :
              {
                PatternElement element;
                StringBuffer   buffer = new StringBuffer( );
                String         typeString;
                
                // The element is looked up by j, the element index, not by the part index i.
                element = pattern.getModel( ).partAt( j );
                typeString = element.getTypeString( );
                buffer.append( "Unknown pattern element type " );
                buffer.append( typeString );
                throw new IllegalArgumentException( buffer.toString( ) );
              }
            }
          }
          catch ( Exception e ) {
            // Record the exception for the invalid entry message.
            setLastCreateValueException( e );
            // Abort: don't try to create the value object.
            return null;
          }
        }
      }
    }
    rc = elementValues;
    
    return rc;
  }
  
  /**
   * Inverse of createFieldValue. objectValues needs exactly one entry per element, each of the
   * class its type code requires. A wrong count or class throws IllegalArgumentException.
   */
  protected synchronized NdFieldPartValue[] createFieldPartValues
  (
    Object objectValue
  )
  {
    Object[]             objectValues;
    NdFieldPartValue[]   rc = null;
    int                  elementsCount;
    
    objectValues = (Object[]) objectValue;
    elementsCount = pattern.getElementsCount( );
    if ( objectValues.length != elementsCount ) {
      throw new IllegalArgumentException
      (
        "Incorrect number of element values.\n" +
        "Number of elements in pattern = " + elementsCount
      );
    }
    
    {
      NdFieldPart   fieldParts[];
      int           partsLength;

      fieldParts = getFieldParts( );
      partsLength = fieldParts.length;
      // With no parts, this returns null even though the element count matched.
      if ( partsLength < 1 ) {
        return rc;
      }
      rc = new NdFieldPartValue[ partsLength ];

      {
        int        typeInts[];
       typeInts = pattern.getFieldPartTypes( );
        for ( int i = 0, j = 0; i < partsLength; i++ ) {
          int id;
       id = fieldParts[i].getID( );
          if ( id != Integer.MIN_VALUE ) {
            switch ( typeInts[i] ) {
              case 1 :
              case 3 :
              {
                String value;
                if ( objectValues[j] instanceof java.lang.String ) {
                  value = (String) objectValues[j++];
                }
                else {
                  throw incorrectTypeException( id, "java.lang.String" );
                }
                rc[i] = new NdTextFieldPartValue( value );
                break;
              }
              case 2 :
              {
                NdChoiceFieldPartValue value;
                if ( objectValues[j] instanceof NdChoiceFieldPartValue ) {
                  value = (NdChoiceFieldPartValue) objectValues[j++];
                }
                else {
                  throw incorrectTypeException
                  (
                    id,
                    "COM.zenvenix.ui.fields.NdChoiceFieldPartValue"
                  );
                }
                rc[i] = new NdChoiceFieldPartValue( value );
                break;
              }
              case 4 :
              {
                Long value;
                if ( objectValues[j] instanceof java.lang.Long ) {
                  value = (Long) objectValues[j++];
                }
                else {
                  throw incorrectTypeException( id, "java.lang.Long" );
                }
                rc[i] = new NdNumberFieldPartValue( value.longValue( ) );
                break;
              }
              case 5 :
              {
                Double value;
                if ( objectValues[j] instanceof java.lang.Double ) {
                  value = (Double) objectValues[j++];
                }
                else {
                  throw incorrectTypeException( id, "java.lang.Double" );
                }
                rc[i] = new NdDecimalFieldPartValue( value.doubleValue( ) );
                break;
              }
              case 6 :
              {
                Long value;
                if ( objectValues[j] instanceof java.lang.Long ) {
                  value = (Long) objectValues[j++];
                }
                else {
                  throw incorrectTypeException( id, "java.lang.Long" );
                }
                rc[i] = new NdIntegerFieldPartValue( value.longValue( ) );
                break;
              }
              case 7 :
              {
                Calendar value;
                String   fieldText;
                DateFormat dateFormat;
                if ( objectValues[j] instanceof java.util.Calendar ) {
                  value = (Calendar) objectValues[j++];
                }
                else {
                  throw incorrectTypeException( id, "java.util.Calendar" );
                }
                // The Calendar is rendered with this part's own DateFormat, so a type 7 part must
                // be an NdDateTimeFieldPart.
                dateFormat =
                  ((NdDateTimeFieldPart)fieldParts[i]).getDateFormat( );
                fieldText = dateFormat.format( value.getTime( ) );
                rc[i] = new NdDateTimeFieldPartValue( value, fieldText );
                break;
              }
              default :
              {
                PatternElement element;
                StringBuffer   buffer = new StringBuffer( );
                String         typeString;
                
                element = pattern.getModel( ).partAt( j );
                typeString = element.getTypeString( );
                buffer.append( "Unknown pattern element type " );
                buffer.append( typeString );
                throw new IllegalArgumentException( buffer.toString( ) );
              }

            }
          }
          else { // No element value.  Just copy field part value.
            // Parts with no element keep their current part value unchanged.
            rc[i] = fieldParts[i].getFieldPartValue( );
          }
        }
      }
    }
    return rc;
  }
  
  ///////////////////////////////
  // Customizer API            //
  ///////////////////////////////

  /**
   * Override to perform any changes to field parts after they have been built.
   * Does nothing by default.
   *
   * @param buildComponents  the newly built components
   */
  protected void customizeFieldPartAttributes
  (
    NdFieldPart buildComponents[]
  )
  {
  }

  ///////////////////////////////
  // constructors              //
  ///////////////////////////////
  /**
   * Creates a pattern field with no pattern definition, and defaults the
   * current locale.
   */
  protected NdPatternField( )
  {
    this( Locale.getDefault( ) );
  }

  /**
   * Creates a pattern field with no pattern definition and the indicated
   * locale.
   *
   * @param locale the initial Locale
   */
  protected NdPatternField
  (
    Locale locale
  )
  {
    super( );
    // initPattern must run first, because applyLocale reads pattern, which is null until then.
    initPattern( );
    // Since needsRebuild starts true, this builds parts even with no pattern text.
    setLocale( locale );
  }

  /**
   * Creates a pattern field with the specified pattern, defaulting
   * the current locale.
   *
   * @param pattern  the pattern to be represented by the pattern field
   */
  public NdPatternField
  (
    String pattern
  )
  {
    super( );
    initPattern( );
    setPattern( pattern, Locale.getDefault( ) );
    }
  
  /**
   * Create a pattern field with the specified pattern and Locale.
   *
   * @param  pattern the pattern to be represented by the pattern field.
   * @param locale  the initial Locale
   */
  public NdPatternField
  (
    String pattern,
    Locale locale
  )
  {
    super( );
    initPattern( );
    setPattern( pattern, locale );
  }
  ///////////////////////////////
  // pattern and Locale setters   //
  ///////////////////////////////
  /**
   * Sets both the pattern and the Locale, rebuilding the field parts at most
   * once.
   *
   * @param newPattern  the new pattern
   * @param newLocale   the new Locale
   */
  public synchronized void setPattern
  (
    String newPattern,
    Locale newLocale
  )
  {
    // Both changes are applied before the flag is checked, so a change to either one rebuilds only
    // once.
    applyPattern( newPattern );
    applyLocale( newLocale );
    if ( needsRebuild ) {
      rebuildFieldParts( );
    }
  }

  /**
   * Set the pattern String representing a pattern of field part types.
   *
   * @param newPattern the new pattern String
   */
  public synchronized void setPattern
  (
    String newPattern
  )
  {
    applyPattern( newPattern );
    if ( needsRebuild ) {
      rebuildFieldParts( );
    }
  }

  public String getPattern( )
  {
    return pattern.getText( );
  }

  /**
   * Sets the Locale to be used by the field parts.  Overrides superclass
   * setLocale to rebuild the field parts when the pattern's Locale changes.
   *
   * @param newLocale the new Locale.
   */
  public synchronized void setLocale
  (
    Locale newLocale
  )
  {
    applyLocale( newLocale );
    if ( needsRebuild ) {
      rebuildFieldParts( );
    }
  }

  /**
   * Sets the value of the this pattern field to an array of Objects,
   * whose type depends on the element type.
   *
   * @param values  the new element values for this field
   */
  public void setElementValues
  (
    Object values[]
  )
  {
    setObjectValue( values );
  }
  
  /**
   * Obtains the current element values for this field, if they are confirmed,
   * or throws an `unconfirmed' exception if the field's editing state is
   * unconfirmed.
   *
   * @return  the current value for the field
   *
   * @exception NdUnconfirmedValueException  if the field's editing state is
   *                        unconfirmed
   */
  public Object[] getElementValues( ) throws NdUnconfirmedValueException
  {
    return (Object[]) getObjectValue( );
  }

  /**
   * Returns whether the field's contents produce a value.
   */
  public synchronized boolean checkValidity( )
  {
    boolean rc = true;
    // The contents are valid only when an unconfirmed value can be built, that is, when the
    // element array is non-null.
    if ( getUnconfirmedObjectValue( ) == null ) {
      rc = false;
    }
    return rc;
  }

  /**
   * Tell user that the entry is not valid.
   */
  public synchronized void processInvalidEntry( )
  {
    StringBuffer   buffer = new StringBuffer( );
    String         exMessage;

    buffer.append( "Invalid entry." );
    exMessage = getLastCreateValueExceptionMessage( );
    // The message must not be null here. An empty message shows only "Invalid entry.".
    if ( exMessage.length( ) > 0 ) {
      buffer.append( "\n" ); buffer.append( exMessage );
    }
    InformPopup.showInform( this, buffer.toString( ) );
  }
  
  
}
