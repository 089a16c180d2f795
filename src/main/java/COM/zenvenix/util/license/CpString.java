/*
 * A string constant pointing at a UTF-8 pool entry. Read from a stream it holds only the index
 * until resolve links the entry; the second constructor links both at once for entries added
 * later.
 */
package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class CpString extends CpEntry
{
   private int ut;
   private CpUtf8 u;
      
   CpString(DataInput d) throws IOException
   {
      ut = d.readUnsignedShort();
   }
   
   CpString(CpUtf8 u, int ut)
   {
      this.u = u;
      this.ut = ut;
   }
   
   void resolve(CpEntry [] p)
   {
      u = (CpUtf8)p[ut];
   }
   
   void write(DataOutput d) throws IOException
   {
      d.writeByte(TAG_STRING); d.writeShort(ut);
   }
   
   /**
    * On an entry read from a stream this needs resolve to have run first, since u is null until
    * then.
    */
   String getString()
   {
      return u.getString();
   }
   
   void setString(String s)
   {
      u.setString(s);
   }
}
