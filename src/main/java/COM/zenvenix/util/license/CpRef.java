package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Field, method or interface method reference, kept only so it can be written back unchanged.
 * c and nt stay raw pool indexes.
 */
class CpRef extends CpEntry
{
   private int tag;
   private int c;
   private int nt;
      
   CpRef(DataInput d, int tag) throws IOException
   {
      this.tag = tag;
      c = d.readUnsignedShort();
      nt = d.readUnsignedShort();
   }
   
   void write(DataOutput d) throws IOException
   {
      d.writeByte(tag); d.writeShort(c); d.writeShort(nt);
   }
}
