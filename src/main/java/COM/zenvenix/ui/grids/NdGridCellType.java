/*
 * Defines the section codes HEADER 0, BODY 1 and FOOTER 2. typeToString names them and returns
 * INVALID for any other code.
 */
package COM.zenvenix.ui.grids;

import java.io.Serializable;

public class NdGridCellType implements Serializable
{
  public static final int HEADER = 0, BODY = 1, FOOTER = 2;
  
  public NdGridCellType()
  {
  }
  
  public static String typeToString(int type)
  {
    switch (type)
    {
      case HEADER: return "HEADER";
      case BODY: return "BODY";
      case FOOTER: return "FOOTER";
    }
    return "INVALID";
  }
}
