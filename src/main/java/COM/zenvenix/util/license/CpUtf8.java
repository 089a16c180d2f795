package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * UTF-8 text entry. The text is held decoded; readUTF and writeUTF use the class file's own
 * length-prefixed modified UTF-8, so unchanged text is written back byte for byte.
 */
class CpUtf8 extends CpEntry
{
   private String s;
      
   CpUtf8(DataInput d) throws IOException
   {
      s = d.readUTF();
   }
   
   CpUtf8(String s)
   {
      this.s = s;
   }
   
   void write(DataOutput d) throws IOException
   {
      d.writeByte(TAG_UTF8); d.writeUTF(s);
   }
   
   String getString()
   {
      return s;
   }
   
   void setString(String s)
   {
      this.s = s;
   }
}
