/*
 * Defines the constant pool tags and reads a whole pool in two passes. The first pass builds each
 * entry from its tag byte. The second lets every entry resolve its indices into links to other
 * entries, because an entry may point forward. Subclasses override resolve only when they need
 * such links.
 */
package COM.zenvenix.util.license;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

abstract class CpEntry
{
   static final int TAG_CLASS                 = 7;
   static final int TAG_FIELDREF              = 9;
   static final int TAG_METHODREF             = 10;
   static final int TAG_INTERFACE_METHODREF   = 11;
   static final int TAG_STRING                = 8;
   static final int TAG_INTEGER               = 3;
   static final int TAG_FLOAT                 = 4;
   static final int TAG_LONG                  = 5;
   static final int TAG_DOUBLE                = 6;
   static final int TAG_NAME_AND_TYPE         = 12;
   static final int TAG_UTF8                  = 1;

   static void
   readPool(
            DataInput dinp,
            CpEntry[] pool
         )
      throws IOException
   {
      // Slot 0 is never filled because pool indices start at 1, and pool.length is the pool count
      // from the class file.
      for (int i = 1; i < pool.length; i++)
      {
         int tag = dinp.readUnsignedByte();

         switch (tag)
         {
            case TAG_INTEGER:
            case TAG_FLOAT:
               pool[i] = new CpIntFloat(dinp, tag);
               break;
            case TAG_DOUBLE:
            case TAG_LONG:
               // Long and double take two slots, so i skips the second slot, which stays null; a
               // long at index 5 leaves 6 empty and the next entry lands at 7.
               pool[i++] = new CpWide(dinp, tag);
               break;
            case TAG_CLASS:
               pool[i] = new CpClass(dinp);
               break;
            case TAG_STRING:
               pool[i] = new CpString(dinp);
               break;
            case TAG_FIELDREF:
            case TAG_METHODREF:
            case TAG_INTERFACE_METHODREF:
               pool[i] = new CpRef(dinp, tag);
               break;
            case TAG_NAME_AND_TYPE:
               pool[i] = new CpNameAndType(dinp);
               break;
            case TAG_UTF8:
               pool[i] = new CpUtf8(dinp);
               break;
            default:
               // Any tag not listed, including the method handle and dynamic constant tags, aborts
               // the whole read with an unchecked exception.
               throw new RuntimeException("Illegal constant pool tag");
         }
      }
      
      // Resolve references to other pool entries
      for (int i = 1; i < pool.length; ++i)
      {
         CpEntry entry = pool[i];
         // Null here means slot 0 or the unused second slot of a wide entry.
         if (entry != null)
            entry.resolve(pool);
      }
   }
   
   /**
    * By default there is nothing to link; entries that refer to other entries override this.
    */
   void resolve(CpEntry[] pool) {}

   abstract void write(DataOutput dout) throws IOException;
}
