/*
 * Drives the license command-line tool against a temporary install directory. The first test zips
 * a text entry and the key class into lib/NdMisc.zip, runs main with -d and a key, then unzips the
 * archive and loads the rewritten class to read its keys. The second test checks what the tool
 * prints to standard error when archives or the key class are missing, and its usage text and exit
 * status when no key is given. stderrOf captures that output, and zip and unzip keep the entries
 * in insertion order.
 */
package COM.zenvenix.util.license;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NdLicenseUtilTest
{
   /**
    * The entry name follows the package path of the key class.
    */
   static final String KEY_ENTRY = "COM/zenvenix/util/NdLicenseKey.class";

   /**
    * Parent directories are created first, because the archive sits in a lib or classes folder
    * that the temporary directory does not yet have.
    */
   static void zip(File f, Map<String, byte[]> entries) throws Exception
   {
      f.getParentFile().mkdirs();
      try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f)))
      {
         for (Map.Entry<String, byte[]> e : entries.entrySet())
         {
            out.putNextEntry(new ZipEntry(e.getKey()));
            out.write(e.getValue());
            out.closeEntry();
         }
      }
   }

   /**
    * A LinkedHashMap keeps archive order; if two entries share a name, the later one wins.
    */
   static Map<String, byte[]> unzip(File f) throws Exception
   {
      Map<String, byte[]> m = new LinkedHashMap<>();
      try (ZipInputStream in = new ZipInputStream(new FileInputStream(f)))
      {
         for (ZipEntry e; (e = in.getNextEntry()) != null; )
            m.put(e.getName(), in.readAllBytes());
      }
      return m;
   }

   /**
    * System.err is restored in finally even when r throws, so later tests still print to the real
    * stream.
    */
   static String stderrOf(Runnable r)
   {
      // The buffer is decoded with the platform's default charset.
      PrintStream old = System.err;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      System.setErr(new PrintStream(buf, true));
      try
      {
         r.run();
      }
      finally
      {
         System.setErr(old);
      }
      return buf.toString();
   }

   @Test
   void installsTheGivenKeyInTheArchiveUnderTheInstallDirectory(@TempDir Path dir) throws Exception
   {
      // An unrelated entry, used to check that the tool copies other entries byte for byte.
      byte[] readme = "unchanged".getBytes(StandardCharsets.US_ASCII);
      Map<String, byte[]> entries = new LinkedHashMap<>();
      entries.put("readme.txt", readme);
      entries.put(KEY_ENTRY, ClassFileTest.keyClassBytes());
      // This is the tool's -d directory followed by lib, which is where it looks for NdMisc.zip.
      File archive = dir.resolve("lib").resolve("NdMisc.zip").toFile();
      zip(archive, entries);

      // The number before '-' picks the product: 3 is NdEnterprise.
      stderrOf(() -> NdLicenseUtil.main(new String[] { "-d", dir.toString(), "3-test" }));

      Map<String, byte[]> after = unzip(archive);
      assertEquals(entries.keySet(), after.keySet());
      assertArrayEquals(readme, after.get("readme.txt"));
      // A loader of its own makes the test read the rewritten class, not the copy on the test
      // class path.
      Class<?> c = ClassFileTest.defineKeyClass(after.get(KEY_ENTRY));
      assertEquals("3-test", ClassFileTest.key(c, "NdEnterprise"));
      assertEquals("uninitialized", ClassFileTest.key(c, "NdExpert"));
      // The tool leaves a backup of the original archive beside it.
      assertTrue(dir.resolve("lib").resolve("NdMisc.bck").toFile().exists());
   }

   @Test
   void reportsMissingKeyArchiveAndClass(@TempDir Path dir) throws Exception
   {
      // In an empty directory both archive names are reported.
      String err = stderrOf(() -> NdLicenseUtil.main(new String[] { "-d", dir.toString(), "3-test" }));
      assertTrue(err.contains("archive \"NdMisc.zip\" not found"), err);
      assertTrue(err.contains("archive \"PresenterSDK.zip\" not found"), err);

      // The archive is present this time but holds no key class.
      File archive = dir.resolve("classes").resolve("PresenterSDK.zip").toFile();
      zip(archive, Map.of("readme.txt", new byte[] { 1 }));
      err = stderrOf(() -> NdLicenseUtil.main(new String[] { "-d", dir.toString(), "3-test" }));
      assertTrue(err.contains("Unable to locate NdLicenseKey class"), err);

      // Without a key the tool prints its usage and exits with 1.
      Process p = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"),
            NdLicenseUtil.class.getName(), "-d", dir.toString())
            .redirectErrorStream(true).start();
      // The output is read to its end before waitFor, so the child cannot block on a full pipe;
      // stderr is merged into it.
      String out = new String(p.getInputStream().readAllBytes());
      assertEquals(1, p.waitFor());
      assertTrue(out.startsWith("Usage: java " + NdLicenseUtil.class.getName()), out);
   }
}
