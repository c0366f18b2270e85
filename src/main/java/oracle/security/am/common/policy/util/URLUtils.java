/*
 * Static helpers that URL-encode and decode strings as UTF-8 form data, logging the input and
 * output at FINEST. The map variants apply the same conversion to every key and value and return a
 * new HashMap, leaving the input map untouched.
 */
package oracle.security.am.common.policy.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.exception.AmRuntimeException;
import oracle.security.am.common.utilities.log.OAMLogger;

public class URLUtils
{
  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

  /**
   * A null input is returned unchanged. Form encoding turns a space into "+" and a slash into
   * "%2F", so "a b/c" becomes "a+b%2Fc".
   */
  public static String encodeURL(String url) {
    if (LOGGER.isLoggable(Level.FINEST))
      LOGGER.log(Level.FINEST, "Original url: " + url);
    try {
      // Every Java platform must support UTF-8, so the checked exception is not expected here. If
      // it happens, it is rethrown unchecked as AmRuntimeException.
      if (url != null)
        url = URLEncoder.encode(url, "UTF-8");
    } catch (UnsupportedEncodingException ex) {
      LOGGER.log(Level.FINE, "encodeURL: Invalid URL: " + url);
      throw new AmRuntimeException(ex);
    }
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST, "Encoded url: " + url);
    }
    return url;
  }

  public static String decodeURL(String url)
  {
    if (LOGGER.isLoggable(Level.FINEST))
      LOGGER.log(Level.FINEST, "Original url: " + url);
    try {
      // URLDecoder turns "+" into a space and throws IllegalArgumentException on a malformed
      // escape such as "%zz", which this method does not catch.
      if (url != null)
        url = URLDecoder.decode(url, "UTF-8");
    } catch (UnsupportedEncodingException ex) {
      LOGGER.log(Level.FINE, "decodeURL: Invalid URL: " + url);
      throw new AmRuntimeException(ex);
    }
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST, "Decoded url: " + url);
    }
    return url;
  }

  /**
   * A null map returns null. Null values stay null because decodeURL passes null through.
   */
  public static Map<String,String> decodeQueryParameters(Map<String,String> queryParameters)
  {
    if (queryParameters == null) {
      return null;
    }
    Map resultMap = new HashMap();

    for (String key : queryParameters.keySet()) {
      String value = queryParameters.get(key);
      // If two keys decode to the same string, such as "a+b" and "a%20b", only one entry survives.
      // Which one depends on the HashMap iteration order.
      resultMap.put(decodeURL(key), decodeURL(value));
    }
    return resultMap;
  }

  public static Map<String,String> encodeQueryParameters(Map<String,String> queryParameters) {
    if (queryParameters == null) {
      return null;
    }
    Map resultMap = new HashMap();

    for (String key : queryParameters.keySet()) {
      String value = queryParameters.get(key);
      resultMap.put(encodeURL(key), encodeURL(value));
    }
    return resultMap;
  }
}
