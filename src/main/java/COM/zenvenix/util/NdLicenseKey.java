package COM.zenvenix.util;

/**
 * Class to encapsulate supported software product licensing.
 */
public class NdLicenseKey
{
  public static final String VERSION_ID =
    "$Revision: 1.1.2.3 $";

  /*
   * Registered supported products are listed here.
   */
  public static final String NdAdvisor = "";
  public static final String NdPresenter = "";
  public static final String NdEnterprise = "uninitialized";
  public static final String NdExpert = "uninitialized";
  public static final String NdMessenger = "uninitialized";
  public static final String NdAccessor = "uninitialized";
  public static final String NdVersioner = "uninitialized";
  public static final String NdTester = "uninitialized";
  public static final String NdBroker = "uninitialized";
  public static final String NdConverter = "";


  /**
   * Returns the license key String for the named supported
   * software product. This will either be the key itself or,
   * in the case of an error, a description of the error.
   *
   * @param product   Product name, one of those defined in
   *                  this file; e.g., "NdAdvisor"
   */
  public static final String getLicenseKey(String product) {
    if (product.equals("NdAdvisor"))
      return NdAdvisor;
    else if (product.equals("NdPresenter"))
      return NdPresenter;
    else if (product.equals("NdEnterprise"))
      return NdEnterprise;
    else if (product.equals("NdExpert"))
      return NdExpert;
    else if (product.equals("NdMessenger"))
      return NdMessenger;
    else if (product.equals("NdAccessor"))
      return NdAccessor;
    else if (product.equals("NdVersioner"))
      return NdVersioner;
    else if (product.equals("NdTester"))
      return NdTester;
    else if (product.equals("NdBroker"))
      return NdBroker;
    else if (product.equals("NdConverter"))
      return NdConverter;
    else
      return "No such product";
  }
}
