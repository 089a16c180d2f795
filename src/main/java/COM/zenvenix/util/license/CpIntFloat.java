/*
 * Keeps a four-byte integer or float constant as raw bytes with its tag, so it is written back bit
 * for bit without being decoded.
 */
package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class CpIntFloat extends CpEntry
{
   private int tag;
   private byte[] h;
      
   CpIntFloat(DataInput d, int tag) throws IOException
   {
      this.tag = tag;
      h = new byte[4];
      d.readFully(h);
   }
   
   void write(DataOutput d) throws IOException
   {
      d.writeByte(tag); d.write(h, 0, 4);
   }
}
