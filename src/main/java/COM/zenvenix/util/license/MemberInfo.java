/*
 * Reads a field or method record (access flags, name and descriptor indices, then its attributes)
 * and writes it back in the same order. Name and descriptor are looked up in the ClassFile's
 * current pool on each call, and the string behind a ConstantValue attribute can be replaced.
 */
package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class MemberInfo extends CpEntry
{
   private int af;
   private int n;
   private int d;
   private AttributeInfo[] a;
   private ClassFile cf;
   
   MemberInfo(
         DataInput dinp,
         ClassFile cf
         )
      throws IOException
   {
      af = dinp.readUnsignedShort();
      n = dinp.readUnsignedShort();
      d = dinp.readUnsignedShort();
      // The attribute count sizes the array directly; a count of zero gives an empty array, and
      // write then emits just the zero count.
      a = new AttributeInfo[dinp.readUnsignedShort()];
      for (int i = 0; i < a.length; ++i)
         a[i] = AttributeInfo.readAttribute(dinp, cf);
      this.cf = cf;
   }
   
   void write (DataOutput dout) throws IOException
   {
      dout.writeShort(af);
      dout.writeShort(n);
      dout.writeShort(d);
      dout.writeShort(a.length);
      for (int i = 0; i < a.length; ++i)
         a[i].write(dout);
   }
   
   AttributeInfo[] getAttributes()
   {
      return a;
   }
   
   String getName()
   {
      // Looks up the pool at call time, so it sees any pool replaced after this member was read.
      return ((CpUtf8)(cf.getConstantPool()[n])).getString();
   }
   
   String getDescriptor()
   {
      return ((CpUtf8)(cf.getConstantPool()[d])).getString();
   }
   
   /**
    * @return Constant pool index of string if a new constant was added, -1 if
    * an existing constant was modified.
    */
   int setConstantString(String s)
   {
      // Only the first ConstantValue attribute is used; a member without one, such as a method,
      // raises an exception naming the member.
      for (int i = 0; i < a.length; ++i)
      {
         if (a[i] instanceof ConstantValueAttr)
            return ((ConstantValueAttr)a[i]).setStringValue(s);
      }
      throw new RuntimeException("Member " + getName() + " is not a constant value");
   }
}
