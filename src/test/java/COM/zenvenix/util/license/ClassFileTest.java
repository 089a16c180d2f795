package COM.zenvenix.util.license;

import static org.junit.jupiter.api.Assertions.*;

import COM.zenvenix.util.NdLicenseKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.tools.JavaCompiler;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassFileTest
{
   static byte[] keyClassBytes() throws Exception
   {
      try (InputStream in = NdLicenseKey.class.getResourceAsStream("NdLicenseKey.class"))
      {
         return in.readAllBytes();
      }
   }

   static ClassFile read(byte[] b) throws Exception
   {
      ClassFile cf = new ClassFile();
      cf.read(new DataInputStream(new ByteArrayInputStream(b)));
      return cf;
   }

   static byte[] write(ClassFile cf) throws Exception
   {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      cf.write(new DataOutputStream(out));
      return out.toByteArray();
   }

   /** Loads the bytes as COM.zenvenix.util.NdLicenseKey in a loader of its own. */
   static Class<?> defineKeyClass(byte[] b)
   {
      return new ClassLoader(null)
      {
         Class<?> define() { return defineClass("COM.zenvenix.util.NdLicenseKey", b, 0, b.length); }
      }.define();
   }

   static String key(Class<?> c, String product) throws Exception
   {
      return (String)c.getMethod("getLicenseKey", String.class).invoke(null, product);
   }

   @Test
   void classReadThenWrittenIsByteIdentical(@TempDir Path dir) throws Exception
   {
      // Int, float, long, double, string, class, field, method, interface-method and
      // name-and-type entries; ConstantValue, Code (with an exception table) and other attributes.
      String src = "public class Tiny implements Runnable {\n"
            + " static final long L = 1234567890123L; static final double D = 2.5;\n"
            + " static final float F = 1.5f; static final int I = 100000; static final String S = \"s\";\n"
            + " long l = L; double d = D; float f = F; int i = I; Runnable r = this;\n"
            + " public void run() { try { if (i < 0) r.run(); } catch (RuntimeException e) { i = 0; } }\n"
            + "}\n";
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      SimpleJavaFileObject file = new SimpleJavaFileObject(URI.create("string:///Tiny.java"),
            SimpleJavaFileObject.Kind.SOURCE)
      {
         public CharSequence getCharContent(boolean ignore) { return src; }
      };
      assertTrue(javac.getTask(null, null, null, List.of("-d", dir.toString()), null,
            List.of(file)).call());
      byte[] tiny = Files.readAllBytes(dir.resolve("Tiny.class"));

      assertArrayEquals(tiny, write(read(tiny)));
      assertArrayEquals(keyClassBytes(), write(read(keyClassBytes())));
   }

   @Test
   void licenseGoesToTheConstantOfTheNamedProduct() throws Exception
   {
      // NdExpert, NdBroker and others share one "uninitialized" entry: the key gets a new entry,
      // and only NdExpert's field and its branch of getLicenseKey are pointed at it.
      ClassFile cf = read(keyClassBytes());
      cf.setLicense("NdExpert", "4-first");
      Class<?> c = defineKeyClass(write(cf));
      assertEquals("4-first", key(c, "NdExpert"));
      assertEquals("4-first", c.getField("NdExpert").get(null));
      assertEquals("uninitialized", key(c, "NdBroker"));
      assertEquals("uninitialized", c.getField("NdBroker").get(null));
      assertEquals("uninitialized", key(c, "NdEnterprise"));

      // A second key for the same product replaces the first in place.
      cf = read(write(cf));
      cf.setLicense("NdExpert", "4-second");
      c = defineKeyClass(write(cf));
      assertEquals("4-second", key(c, "NdExpert"));
      assertEquals("4-second", c.getField("NdExpert").get(null));
      assertEquals("uninitialized", key(c, "NdBroker"));

      // A product the class does not list is an error, not a silent no-op.
      ClassFile other = read(keyClassBytes());
      assertThrows(RuntimeException.class, () -> other.setLicense(null, "99-x"));
   }
}
