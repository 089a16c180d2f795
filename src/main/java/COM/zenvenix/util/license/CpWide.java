package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Long or double constant. Its eight bytes and tag are written back exactly as read. It fills two
 * pool slots; the second stays null.
 */
class CpWide extends CpEntry
{
   private int tag;
   private byte[] h;
      
   CpWide(DataInput d, int tag) throws IOException
   {
      this.tag = tag;
      h = new byte[8];
      d.readFully(h);
   }
   
   void write(DataOutput d) throws IOException
   {
      d.writeByte(tag); d.write(h, 0, 8);
   }
}
