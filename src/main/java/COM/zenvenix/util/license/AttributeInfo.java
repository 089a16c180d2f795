/*
 * Reads one class-file attribute from a stream and picks its subclass by looking up the
 * attribute's name in the ClassFile's constant pool, so the pool must be loaded before any
 * attribute is read.
 */
package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

abstract class AttributeInfo
{
   static AttributeInfo
   readAttribute (
            DataInput  dinp,
            ClassFile  cf
         )
      throws IOException
   {
      int n = dinp.readUnsignedShort();
      String attrName = ((CpUtf8)(cf.getConstantPool()[n])).getString();
      if (attrName.equals("ConstantValue"))
      {
         // The name index has already been consumed, so it is passed on for the subclass to write
         // back first.
         return new ConstantValueAttr(dinp, n, cf);
      }
      else if (attrName.equals("Code"))
      {
         return new CodeAttr(dinp, n, cf);
      }
      else
      {
         // Any attribute not handled above is kept as uninterpreted bytes.
         return new RawAttribute(dinp, n);
      }
   }

   abstract void write (DataOutput dout) throws IOException;
}
