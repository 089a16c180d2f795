/*
 * Keeps any attribute other than ConstantValue and Code as its name index, length and
 * uninterpreted bytes, and writes them back exactly as read.
 */
package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class RawAttribute extends AttributeInfo
{
   private int n;
   private int length;
   private byte[] info;
   
   RawAttribute(
            DataInput  dinp,
            int        n
         )
      throws IOException
   {
      this.n = n;
      length = dinp.readInt();
      // The buffer is sized from the stored length, and readFully fails if the stream ends before
      // that many bytes arrive.
      info = new byte[length];
      dinp.readFully(info);
   }
   
   void write(DataOutput dout) throws IOException
   {
      dout.writeShort(n);
      dout.writeInt(length);
      dout.write(info, 0, length);
   }
}
