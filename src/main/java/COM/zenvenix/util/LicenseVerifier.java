package COM.zenvenix.util;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * Class to verify that a supported product has
 * been properly licensed. This class makes a call to
 * <code>NdLicenseKey</code>.
 *
 * <p>If the verification fails, an <code>InternalError</code>
 * is thrown. Possible reasons are syntax, product mismatch,
 * date expiration, and key value.</p>
 *
 */
public class LicenseVerifier
{
  private static int productCount = 11;
  private static boolean[] validated = {
    false, false, false, false, false, false, false, false, false, false,
    false
  };

  private static char[] CODE_CHARS = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
    'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U',
    'X', 'Z'
  };
  
  private static char[] DIGITS_A = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A'
  };
  
  private static char[][] productNames = {};

  private static char[] DIGITS_1_TO_3 = {
    '1', '2', '3'
  };

  private static char[] DIGITS_1_TO_6 = {
    '1', '2', '3', '4', '5', '6'
  };

  private static char[] DIGITS_0_TO_E = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E'
  };
         
  private static char[] msgBadFormat = {};
  
  private static char[] msgBadFormatSuffix = {};

  private static char[] msgBadDate = {};

  private static char[] msgBadKey = {};

  private static char[] msgBadKeySuffix = {};

  private static char[] msgExpired = {};

  private static char[] msgPrefix = {};

  private static char[] msgWrongProduct = {};

  private static char[] perpetualMarker = {};

  /**
   * Throw a <code>InternalError</code> exception if the given product
   * hasn't been properly validated.
   *
   * @param product   Product identification number
   */
  public static void requireValidated(int product) {
    if (!validated[product])
      throw new InternalError(unscramble(msgPrefix) +
                             productName(product));
  }

  /**
   * Marks product number 2 as validated.
   */
  public static void markSecondValid() {
    validated[2] = true;
  }

  /**
   * Gets the name (as it would appear in a message) of the given
   * product ID. Returns <tt>null</tt> if the ID number was invalid.
   *
   * @param product   Numeric product ID
   */
  private static String productName(int product) {
    if (product < productCount)
      return unscramble(productNames[product]);
    else
      return null;
  }

  /**
   * Parse a date string in the form MMddyyyy.
   */
  private static java.util.Date parseDate(String dateString) {
    String mmString = dateString.substring(0, 2);
    String ddString = dateString.substring(2, 4);
    String yyyyString = dateString.substring(4, 8);
    return new java.util.Date(
      Integer.valueOf(yyyyString).intValue() - 1900,
      Integer.valueOf(mmString).intValue() - 1,
      Integer.valueOf(ddString).intValue());
  }

  /**
   * Wraps a general purpose failure. Print informative message
   * text to standard out and throw <code>InternalError</code>.
   *
   * @param msg   Message text
   */
  private static void fail(String msg) {
    System.out.println(msg);
    throw new InternalError(msg);
  }

  /**
   * Validate a product by retrieving the registered key and
   * validating it.
   *
   * @param product  Numeric code for product to be validated
   */
  public static void validate(int product) {
    java.util.Date endDate = null;
    if (validated[product])
      return;
    String productName = productName(product);
    String licenseKey = NdLicenseKey.getLicenseKey(productName);
    StringTokenizer st = new StringTokenizer(licenseKey, "-");
    if (st.countTokens() != 7)
      fail(unscramble(msgBadFormat) + "\n" +
           unscramble(msgBadFormatSuffix) + licenseKey);
    String productString = (String) st.nextElement();
    String c2 = (String) st.nextElement();
    String c3 = (String) st.nextElement();
    String c4 = (String) st.nextElement();
    String codeAString = (String) st.nextElement();
    String c6 = (String) st.nextElement();
    String dateString = (String) st.nextElement();
    if (!dateString.equalsIgnoreCase(unscramble(perpetualMarker)))
      if (dateString.length() != 8)
        fail(unscramble(msgBadDate) + licenseKey);
      else
        endDate = parseDate(dateString);

    /*
     * Validate
     */

    // Do the product IDs match?
    if (product != Integer.valueOf(productString).intValue())
      fail(unscramble(msgWrongProduct) + licenseKey);

    // OK, now recompute the check code to make sure it matches
    int code = Integer.valueOf(productString).intValue() * 100000001 +
      Integer.valueOf(c2).intValue() * 864201 +
      Integer.valueOf(c3).intValue() * 111 +
      Integer.valueOf(c4).intValue() * 1973631 +
      Integer.valueOf(c6).intValue() * 13579;
    if (!dateString.equalsIgnoreCase(unscramble(perpetualMarker)))
      code = code + Integer.valueOf(dateString).intValue() * 479;
    code = ((code & 0xF0000000) >>> 28) | ((code & 0x0000000F) << 28) |
             (code & 0x0F000000) |         (code & 0x000000F0) |
           ((code & 0x00F00000) >>> 12) | ((code & 0x00000F00) << 12) |
             (code & 0x000F0000) |         (code & 0x0000F000);
    long longCode = (((long) (code ^ 0x13572468)) << 32) |
      ((code ^ 0xABADCAFE) & 0x00000000FFFFFFFFL);
    StringBuffer checkKey = new StringBuffer();
    for (int i=0; i < 13; ++i) {
      int digit = (int) (longCode & 31);
      checkKey.append(CODE_CHARS[digit]);
      longCode = longCode >>> 5;
    }
    String keyString = checkKey.toString();
    if (!keyString.equals(codeAString)) {
      fail(unscramble(msgBadKey) + licenseKey +
           unscramble(msgBadKeySuffix));
    }
    else
      validated[Integer.valueOf(productString).intValue()] = true;

    // Check for date expiration
    if (!dateString.equalsIgnoreCase(unscramble(perpetualMarker)) &&
        new java.util.Date().after(endDate)) {
      // Set this so that the first (informative message) gets
      // issued every time an attempt is made to use the product
      validated[Integer.valueOf(productString).intValue()] = false;
      fail(unscramble(msgExpired) + dateString);
    }
  }

  /**
   * Unscramble encrypted byte data.
   *
   * @param encrypted   Encrypted byte data
   */
  private static String unscramble(char[] encrypted) {
    char[] plain = new char[encrypted.length];
    for (int i=0; i < encrypted.length; ++i) {
      if (i % 2 != 0)
        plain[i] = (char) (encrypted[i] ^ 0xBE);
      else
        plain[i] = (char) (encrypted[i] ^ 0xEF);
    }
    return new String(plain);
  }
}
