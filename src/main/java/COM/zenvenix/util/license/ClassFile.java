package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A class file held as its parts. Only the constant pool and the ConstantValue and Code attributes
 * are parsed; everything else is kept as read, so a class that is not changed is written back
 * byte for byte.
 */
class ClassFile
{
   private int magic;
   private int minor;
   private int major;
   private CpEntry[] pool;
   private int af;
   private int tc;                     // This class
   private int sc;                     // Super class
   private int[] ifs;                  // Interfaces
   private MemberInfo[] fs;            // Fields
   private MemberInfo[] ms;            // Methods
   private AttributeInfo[] a;          // Attributes

   void read(DataInput dinp) throws IOException
   {
      magic = dinp.readInt();
      minor = dinp.readUnsignedShort();
      major = dinp.readUnsignedShort();
      // The pool is set before any member is read, because attributes look up their names in it.
      pool = new CpEntry[dinp.readUnsignedShort()];
      CpEntry.readPool(dinp, pool);
      af = dinp.readUnsignedShort();
      tc = dinp.readUnsignedShort();
      sc = dinp.readUnsignedShort();
      ifs = new int[dinp.readUnsignedShort()];
      for (int i = 0; i < ifs.length; ++i)
         ifs[i] = dinp.readUnsignedShort();
      fs = new MemberInfo[dinp.readUnsignedShort()];
      for (int i = 0; i < fs.length; ++i)
         fs[i] = new MemberInfo(dinp, this);
      ms = new MemberInfo[dinp.readUnsignedShort()];
      for (int i = 0; i < ms.length; ++i)
         ms[i] = new MemberInfo(dinp, this);
      a = new AttributeInfo[dinp.readUnsignedShort()];
      for (int i = 0; i < a.length; ++i)
         a[i] = AttributeInfo.readAttribute(dinp, this);
   }

   void write(DataOutput dout) throws IOException
   {
      dout.writeInt(magic);
      dout.writeShort(minor);
      dout.writeShort(major);
      // The count includes slot 0 and the empty second slots of long and double entries, which
      // are not written.
      dout.writeShort(pool.length);
      for (int i = 1; i < pool.length; ++i)
      {
         if (pool[i] != null)
            pool[i].write(dout);
      }
      dout.writeShort(af);
      dout.writeShort(tc);
      dout.writeShort(sc);
      dout.writeShort(ifs.length);
      for (int i = 0; i < ifs.length; ++i)
         dout.writeShort(ifs[i]);
      dout.writeShort(fs.length);
      for (int i = 0; i < fs.length; ++i)
         fs[i].write(dout);
      dout.writeShort(ms.length);
      for (int i = 0; i < ms.length; ++i)
         ms[i].write(dout);
      dout.writeShort(a.length);
      for (int i = 0; i < a.length; ++i)
         a[i].write(dout);
   }

   CpEntry[] getConstantPool()
   {
      return pool;
   }

   void setConstantPool(CpEntry[] pool)
   {
      this.pool = pool;
   }

   /**
    * Sets the constant of the field named product to key. getLicenseKey returns that constant
    * through an ldc of the same pool entry, so when the key goes into a new pool entry, the ldc in
    * the branch that tests for product is pointed at the new entry too.
    */
   void setLicense(
            String  product,
            String  key
         )
   {
      MemberInfo field = findMember(fs, product, "Ljava/lang/String;");
      if (field == null)
         throw new RuntimeException("Unable to locate product " + product + " in NdLicenseKey");

      int oldIndex = -1;
      AttributeInfo[] fa = field.getAttributes();
      for (int i = 0; i < fa.length; ++i)
      {
         if (fa[i] instanceof ConstantValueAttr)
            oldIndex = ((ConstantValueAttr)fa[i]).getValueIndex();
      }

      int newIndex = field.setConstantString(key);
      if (newIndex != -1)
         relinkConstant(product, oldIndex, newIndex);
   }

   private MemberInfo
   findMember(
            MemberInfo[]  members,
            String        name,
            String        descriptor
         )
   {
      for (int i = 0; i < members.length; ++i)
      {
         if (members[i].getName().equals(name) &&
               members[i].getDescriptor().equals(descriptor))
            return members[i];
      }
      return null;
   }

   /**
    * Each branch of getLicenseKey is "ldc product; invokevirtual equals; ifeq; ldc constant;
    * areturn". The first ldc of oldIndex after the ldc of the product's name is given newIndex.
    */
   private void
   relinkConstant(
            String  product,
            int     oldIndex,
            int     newIndex
         )
   {
      MemberInfo m = findMember(ms, "getLicenseKey", "(Ljava/lang/String;)Ljava/lang/String;");
      byte[] code = null;
      AttributeInfo[] ma = (m == null) ? new AttributeInfo[0] : m.getAttributes();
      for (int i = 0; i < ma.length; ++i)
      {
         if (ma[i] instanceof CodeAttr)
            code = ((CodeAttr)ma[i]).getCode();
      }

      boolean inBranch = false;
      for (int pc = 0; code != null && pc < code.length; ++pc)
      {
         int idx = ldcIndex(code, pc);
         if (idx <= 0 || idx >= pool.length)
            continue;
         if (!inBranch)
         {
            inBranch = (pool[idx] instanceof CpString) &&
                  ((CpString)pool[idx]).getString().equals(product);
         }
         else if (idx == oldIndex)
         {
            if (code[pc] == LDC)
            {
               // The new entry must fit the one-byte operand; the code keeps its length.
               if (newIndex > 0xff)
                  break;
               code[pc + 1] = (byte)newIndex;
            }
            else
            {
               code[pc + 1] = (byte)(newIndex >> 8);
               code[pc + 2] = (byte)newIndex;
            }
            return;
         }
      }
      throw new RuntimeException("Unable to update getLicenseKey for product " + product);
   }

   private static final int LDC = 0x12;
   private static final int LDC_W = 0x13;

   /**
    * @return The pool index loaded by an ldc or ldc_w at pc, -1 for any other byte.
    */
   private static int ldcIndex(byte[] code, int pc)
   {
      if (code[pc] == LDC && pc + 1 < code.length)
         return code[pc + 1] & 0xff;
      if (code[pc] == LDC_W && pc + 2 < code.length)
         return ((code[pc + 1] & 0xff) << 8) | (code[pc + 2] & 0xff);
      return -1;
   }
}
