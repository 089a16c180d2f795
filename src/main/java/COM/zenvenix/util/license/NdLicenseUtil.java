/*
 * A command-line tool that writes a license key into product archives. main gathers the key and an
 * optional install directory, then finds archives with known names under that directory or on the
 * classpath. For each one, updateLicense copies the archive to a .bck file, reads that copy entry
 * by entry, rewrites the NdLicenseKey class through ClassFile with the key, and writes every entry
 * back to the original path. A failure on one archive is printed and the remaining archives are
 * still tried.
 */
package COM.zenvenix.util.license;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class NdLicenseUtil 
{
   /**
    * Indexed by the number that begins the license key, so the order matters; index 0 is a
    * placeholder.
    */
   private static final String[] productNames =
   {
      "Blank",
      "NdAdvisor",
      "NdPresenter",
      "NdEnterprise",
      "NdExpert",
      "NdMessenger",
      "NdAccessor",
      "NdVersioner",
      "NdTester",
      "NdBroker",
      "NdConverter",
   };

   private static final String[] archiveNames =
   {
      "NdMisc.zip",
      "PresenterDesign.jar",
      "PresenterRuntime.jar",
      "PresenterSDK.zip",
   };

   private static String
   getProductName(
         int product
         )
   {
      // A number past the end gives null rather than an exception.
      return ((product < productNames.length) ? productNames[product] : null);
   }

   private static boolean
   isArchiveName(
         String  path
         )
   {
      // Only the last path element is compared, ignoring case, so lib/presenterdesign.JAR matches
      // PresenterDesign.jar.
      String name =  new File(path).getName();
      for (int i = 0; i < archiveNames.length; ++i)
      {
         if (name.equalsIgnoreCase(archiveNames[i]))
            return true;
      }
      return false;
   }

   private static void
   backupArchive(
            File  source,
            File  target
            )
         throws FileNotFoundException, IOException
   {
      System.out.println(
            "Backing up archive to " + target.getAbsolutePath());
      FilterInputStream in = new BufferedInputStream(new FileInputStream(source));
      BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(target));
      byte[] buf = new byte[32768];
      int rc;

      // Copies the file unchanged in 32 KB chunks until read returns -1.
      while ((rc = in.read(buf)) != -1)
         out.write(buf, 0, rc);

      in.close();
      out.close();
   }

   private static void
   updateLicense(
            File      source,
            String[]  params
            )
         throws FileNotFoundException, IOException
   {
      System.out.println("Updating license in " + source.getAbsolutePath());

      String fname = source.getName();
      int lastDot = fname.lastIndexOf('.');
      // The backup swaps the extension in the same folder, so PresenterDesign.jar becomes
      // PresenterDesign.bck; every listed archive name has a dot, so lastDot is found.
      File b = new File(source.getParent() + File.separator +
            fname.substring(0, lastDot) + ".bck");
      File t = new File(source.getAbsolutePath());

      // The backup must be complete before the original is opened for output, because that
      // truncates it and all reading is done from the backup.
      backupArchive(source, b);

      ZipInputStream in = new ZipInputStream(
            new BufferedInputStream(new FileInputStream(b)));
      ZipOutputStream out = new ZipOutputStream(
            new BufferedOutputStream(new FileOutputStream(t)));
      CRC32 crc = new CRC32();
      ZipEntry entry;
      byte[] data;
      int rc;
      boolean foundMe = false;

      System.out.println("Writing new archive to " + t.getAbsolutePath());

      // Process each zip entry
      while ((entry = in.getNextEntry()) != null)
      {
         // Read zip entry's data
         data = new byte[32768];
         int offset = 0;
         int remain = data.length;
         // Reads the whole entry, growing the buffer by 32 KB whenever it fills: for a 70,000-byte
         // entry, 32768 grows to 65536, then 98304, and the loop ends at offset 70000.
         while ((rc = in.read(data, offset, remain)) != -1)
         {
            offset += rc;
            remain -= rc;
            if (remain == 0)
            {
               // Allocate larger buffer
               byte[] newBuf = new byte[data.length + 32768];
               System.arraycopy(data, 0, newBuf, 0, data.length);
               remain = 32768;
               data = newBuf;
            }
         }
         // Trims the buffer to the size the zip entry reports, so data holds exactly the entry's
         // bytes.
         byte[] fbytes = new byte[(int) entry.getSize()];
         System.arraycopy(data, 0, fbytes, 0, fbytes.length);
         data = fbytes;

         // Create output zip entry
         ZipEntry outEntry = new ZipEntry(entry.getName());
         // Metadata is copied, but size and CRC are set later because the license class may change
         // length.
         outEntry.setComment(entry.getComment());
         outEntry.setExtra(entry.getExtra());
         outEntry.setMethod(entry.getMethod());
         outEntry.setTime(entry.getTime());

         // Update license if this is the license key class
         if (entry.getName().endsWith("/NdLicenseKey.class"))
         {
            foundMe = true;
            DataInputStream din = new DataInputStream(
                  new ByteArrayInputStream(data));
            ClassFile cf = new ClassFile();
            cf.read(din);
            // The key's text before the first hyphen is parsed as the product number, so a key
            // starting with "2-" gives NdPresenter; a key without a hyphen makes substring throw.
            cf.setLicense(getProductName(
                  Integer.valueOf(params[0].substring(0, params[0].indexOf("-")))),
                  params[0]);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
            cf.write(new DataOutputStream(baos));
            // The rewritten class replaces data, so the CRC and size below describe the new bytes.
            data = baos.toByteArray();
         }

         // Compute checksum
         crc.reset();
         // CRC and size must be set before putNextEntry, because ZipOutputStream requires them up
         // front for STORED entries and checks them for DEFLATED ones.
         crc.update(data, 0, data.length);
         outEntry.setCrc(crc.getValue());
         outEntry.setSize(data.length);

         // Write zip entry to output
         out.putNextEntry(outEntry);
         out.write(data, 0, data.length);
         in.closeEntry();
         out.closeEntry();
      }

      in.close();
      out.close();

      // The check runs after both streams are closed, so an archive without the class is still
      // fully rewritten from the backup before the error is raised.
      if (!foundMe)
      {
         throw new RuntimeException("Unable to locate NdLicenseKey class in " +
               source.getAbsolutePath());
      }
   }

   // Main entry
   public static void
   main(
         String[]  args
         )
   {
      String d = null;
      String p = null;

      if (args != null)
      {
         for (int i = 0; i < args.length; ++i)
         {
            // "-d" takes the following argument as the directory, and any other argument becomes
            // the key, with the last one winning; a trailing "-d" leaves d null.
            if (args[i].equals("-d"))
            {
               ++i;
               if (i < args.length)
               {
                  d = args[i];
               }
            }
            else
            {
               p = args[i];
            }
         }
      }

      if (p == null)
      {
         System.err.println(
               "Usage: java " +
               NdLicenseUtil.class.getName() +
               " [-d <install directory>] <license key>" );
         System.exit(1);
      }

      if (d == null)
      {
         // If no install directory specified, scan the classpath
         String classpath = System.getProperty("java.class.path");

         String sep = System.getProperty("path.separator");
         StringTokenizer st = new StringTokenizer(classpath, sep);

         boolean ok = false;
         while (st.hasMoreTokens())
         {
            String tok = st.nextToken();
            if (isArchiveName(tok))
            {
               File f = new File(tok);
               if (f.exists())
               {
                  ok = true;
                  try
                  {
                     updateLicense(f, new String[] { p });
                  }
                  catch (Exception ex)
                  {
                     System.err.println(
                           "Unable to update " +
                           tok + "\nReason: " + ex.getMessage());
                  }
               }
            }
         }

         // This message is printed only when no matching archive was found; errors on archives
         // that were found are printed inside the loop.
         if (!ok)
         {
            System.out.println(
                  "Unable to find any Zip or Jar archives in the classpath");
         }
      }
      else
      {
         // User specified the installation directory
         String dot = d.replace('/', File.separatorChar);

         char sep = File.separatorChar;
         for (int i = 0; i < archiveNames.length; ++i)
         {
            // Each archive is tried first under classes and then under lib; one that is missing
            // gets a warning but does not stop the others.
            File f = new File(dot + sep + "classes" + sep + archiveNames[i]);
            if (!f.exists())
               f = new File(dot + sep + "lib" + sep + archiveNames[i]);
            if (f.exists())
            {
               try
               {
                  updateLicense(f, new String[] { p });
               }
               catch (Exception ex)
               {
                  ex.printStackTrace();
                  System.err.println(
                     "Unable to update " + f +
                     "\nReason: " + ex.getMessage());
               }
            }
            else
            {
               System.err.println(
                  "Warning: archive \"" + archiveNames[i] +
                  "\" not found under \"" + dot + "\".");
            }
         }
      }
   }
}
