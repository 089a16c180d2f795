package COM.zenvenix.util;

/**
 * Holds the log levels of the library's classes: the global level, and the
 * default level given to the classes that set none of their own.
 */
public class NdLog
{
  private static int globalLevel;
  private static int defaultLevel;

  /**
   * Sets the global log level.
   */
  public static void setGlobalLevel(int level) {
    globalLevel = level;
  }

  /**
   * Sets the default log level.
   */
  public static void setDefaultLevel(int level) {
    defaultLevel = level;
  }
}
