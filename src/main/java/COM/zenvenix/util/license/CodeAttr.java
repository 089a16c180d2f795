/*
 * Holds a method's Code attribute, read field by field in class-file order. The bytecode and
 * exception table are kept raw, and nested attributes are parsed through readAttribute, so write
 * emits the same layout back.
 */
package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class CodeAttr extends AttributeInfo
{
   private int     n;
   private int     l;                  // Length
   private int     ms;             // Max stack
   private int     ml;             // Max local variables
   private int     c;          // Length of byte code
   private byte[]  b;              // Code
   private int     et;             // Exception table length
   private int[]   e;                 // Exception table
   private int     ac;                 // Attribute count
   private AttributeInfo[] a; // Attributes
   private ClassFile cf;

   CodeAttr(
            DataInput  dinp,
            int        nt,
            ClassFile  cf
            )
         throws IOException
   {
      this.n = nt;
      // The stored length is written back as read and is never recomputed from the parts.
      l = dinp.readInt();
      ms = dinp.readUnsignedShort();
      ml = dinp.readUnsignedShort();
      c = dinp.readInt();
      b = new byte[c];
      dinp.readFully(b);
      et = dinp.readUnsignedShort();
      // Each exception table entry is four unsigned shorts (start, end, handler, catch type), so
      // two entries fill eight ints.
      e = new int[4 * et];
      int cnt = 4 * et;
      for (int i = 0; i < cnt; ++i)
         e[i] = dinp.readUnsignedShort();
      ac = dinp.readUnsignedShort();
      a = new AttributeInfo[ac];
      for (int i = 0; i < ac; ++i)
         a[i] = readAttribute(dinp, cf);
      this.cf = cf;
   }

   void write (DataOutput dout) throws IOException
   {
      dout.writeShort(n);
      dout.writeInt(l);
      dout.writeShort(ms);
      dout.writeShort(ml);
      dout.writeInt(c);
      dout.write(b, 0, c);
      dout.writeShort(et);
      int cnt = 4 * et;
      for (int i = 0; i < cnt; ++i)
         dout.writeShort(e[i]);
      dout.writeShort(ac);
      for (int i = 0; i < ac; ++i)
         a[i].write(dout);
   }

   /**
    * Returns the array itself, so changes made to it show up in the next write.
    */
   byte[] getCode()
   {
      return b;
   }
}
