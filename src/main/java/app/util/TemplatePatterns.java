/*
 * Holds a zero flags constant and, at class load, compiles a regex that matches ${...}
 * placeholders with a lazy inner group.
 */
package app.util;

import java.util.regex.Pattern;

public abstract class TemplatePatterns {
  public static final int defaultFlags = 0;

  static {
    Pattern.compile("\\$\\{(.*?)\\}");
  }

}
