package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Class entry, kept only so it can be written back unchanged. n stays a raw pool index.
 */
class CpClass extends CpEntry
{
   private int n;
      
   CpClass(DataInput d) throws IOException
   {
      n = d.readUnsignedShort();
   }
   
   void write(DataOutput d) throws IOException
   {
      d.writeByte(TAG_CLASS); d.writeShort(n);
   }
}
