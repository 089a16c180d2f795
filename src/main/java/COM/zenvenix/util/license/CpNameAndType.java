/*
 * Stores a name-and-type entry as its two pool indices, name then descriptor, unresolved, and
 * writes them back in that order after the tag.
 */
package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class CpNameAndType extends CpEntry
{
   private int n;
   private int d;
      
   CpNameAndType(DataInput dinp) throws IOException
   {
      n = dinp.readUnsignedShort();
      d = dinp.readUnsignedShort();
   }
   
   void write(DataOutput dout) throws IOException
   {
      dout.writeByte(TAG_NAME_AND_TYPE);
      dout.writeShort(n);
      dout.writeShort(d);
   }
}
