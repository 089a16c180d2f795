package COM.zenvenix.ui.controls;

import java.awt.Image;

/**
 *
 * Encapsulates an actual value for a column header instance.
 *
 */
public class NdColHeaderValue extends NdControlValue
{

  /**
   * The repository revision number.
   */
  public static final String VERSION_ID =
  "$Revision: 1.11.8.1 $";

    /**
     * The label text
     */
    public String label;

    /**
     * The image to be used.
     */
    public Image image;

    /**
     * 0 means unsorted. A positive value shows the header's up image and a negative value its down
     * image.
     */
    public int sort;

    public NdColHeaderValue()
    {

    }

    public NdColHeaderValue(String label)
    {
      this();
      this.label = label;
    }

   /**
    * Constructs a new value with the given label and sort.
    */
   public NdColHeaderValue(String label,int sort)
   {
     this(label);
     this.sort = sort;
   }


  /**
   * Resets the value to its default: no label, no image and no sort.
   */
  public void setDefault()
  {
    super.setDefault();
    this.label = null;
    this.image = null;
    this.sort = 0;

  }



}
