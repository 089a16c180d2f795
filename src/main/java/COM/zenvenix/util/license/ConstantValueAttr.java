package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class ConstantValueAttr extends AttributeInfo
{
   private int n;
   private int l;
   private int v;
   private ClassFile cf;
   
   ConstantValueAttr(
            DataInput  d,
            int        nt,
            ClassFile  cf
            )
         throws IOException
   {
      this.n = nt;
      l = d.readInt();
      v = d.readUnsignedShort();
      this.cf = cf;
   }
   
   void write(DataOutput d) throws IOException
   {
      d.writeShort(n); d.writeInt(l); d.writeShort(v);
   }

   int getValueIndex()
   {
      return v;
   }
   
   /**
    * Set the string value.
    *
    * @return The constant pool index if a new constant was added, -1 if
    * an existing constant was modifed.
    */
   int setStringValue(String s)
   {
      int ret = -1;
      
      // Modify the constant pool
      CpEntry [] pool = cf.getConstantPool();
      // pool[v] must be a CpString, or this cast throws.
      CpString cps = (CpString)pool[v];
      // The placeholder "uninitialized" is not edited in place. A new CpUtf8 and CpString pair is
      // appended, so other users of the old text keep it.
      if (cps.getString().equals("uninitialized"))
      {
         // This is an uninitialized value--a bit of an oxymoron
         CpEntry [] newPool = new CpEntry[pool.length + 2];
         System.arraycopy(pool, 0, newPool, 0, pool.length);
         // Add both the string and string table entry
         CpUtf8 cpu = new CpUtf8(s);
         newPool[pool.length] = cpu;
         cps = new CpString(cpu, pool.length);
         newPool[pool.length + 1] = cps;
         // For example, with a pool of length 40 the text goes to slot 40 and the string to slot
         // 41, and 41 is returned.
         v = pool.length + 1;
         cf.setConstantPool(newPool);
         ret = 1;
      }
      else
      {
         // Modify existing string entry
         cps.setString(s);
      }

      return ((ret == -1) ? ret : v);
   }
}
