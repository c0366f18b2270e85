/*
 * An exception whose text comes from a message ID looked up in a resource bundle and formatted
 * with MessageFormat using its params. When built from a cause without an ID, it inherits the ID
 * and params of a PolicyException cause and remembers that it did. toString prints the class name,
 * ID and formatted message only when the ID resolves in the bundle; otherwise it uses the standard
 * form.
 */
package oracle.security.am.common.policy.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PolicyException extends Exception
{

  private static final long serialVersionUID = 1L;
  protected static final String COMPONENT_ROOT_PKG = "oracle.security.am.common.policy";
  protected static final String COMPONENT_BUNDLE_CLASS = "resource.LoggingResourceBundle";
  private static final String BUNDLE_NAME = "oracle.security.am.common.policy.resource.LoggingResourceBundle";
  private String messageID;
  private Object[] params;
  private boolean messageFromCause;

  public PolicyException()
  {
  }

  public PolicyException(String messageID)
  {
    this.messageID = messageID;
  }

  public PolicyException(String messageID, Object[] params)
  {
    this.messageID = messageID;
    this.params = params;
  }

  /**
   * An explicit ID wins; the cause's ID and params are copied only when messageID is null.
   */
  public PolicyException(String messageID, Throwable cause)
  {
    super(cause);
    if (messageID != null)
      this.messageID = messageID;
    else if (cause != null) {
      copyFromCause(cause);
    }
  }

  public PolicyException(String messageID, Throwable cause, Object[] params)
  {
    super(cause);
    if (messageID != null) {
      this.messageID = messageID;
      this.params = params;
    }
    else if (cause != null) {
      copyFromCause(cause);
    }
  }

  public PolicyException(Throwable cause)
  {
    super(cause);
    if (cause != null)
      copyFromCause(cause);
  }

  /**
   * A cause that is not a PolicyException leaves messageID null, so getMessage falls back to the
   * superclass message, which for a cause-only exception is the cause's toString.
   */
  private void copyFromCause(Throwable cause)
  {
    if ((cause instanceof PolicyException)) {
      PolicyException pe = (PolicyException)cause;

      this.messageID = pe.getMessageID();
      this.params = pe.getMessageParams();
      this.messageFromCause = true;
    }
  }

  public String getMessageID()
  {
    return this.messageID;
  }

  private Object[] getMessageParams() {
    return this.params;
  }

  public String getMessage()
  {
    return getMessage(Locale.getDefault());
  }

  /**
   * Resolution order is bundle pattern, then the raw ID used as a pattern, then the superclass
   * message. With null params, placeholders stay literal: pattern "Bad {0}" formats as "Bad {0}".
   */
  public String getMessage(Locale locale)
  {
    String pattern = searchBundle(locale);
    if (pattern == null) {
      pattern = this.messageID;
    }
    if (pattern == null) {
      return super.getMessage();
    }
    MessageFormat mf = new MessageFormat(pattern, locale);
    return mf.format(this.params, new StringBuffer(128), null).toString();
  }

  public String getLocalizedMessage()
  {
    return getMessage(Locale.getDefault());
  }

  private String searchBundle(Locale locale)
  {
    String pattern = null;
    if (this.messageID != null) {
      // getBundle sits outside the try, so a missing bundle throws MissingResourceException, while
      // a missing key only yields null.
      ResourceBundle bundle = ResourceBundle.getBundle(getBundleName(), locale);
      try
      {
        pattern = bundle.getString(this.messageID);
      }
      catch (MissingResourceException mre)
      {
      }
    }
    return pattern;
  }

  /**
   * Public and non-final, so a subclass can point lookups at its own bundle.
   */
  public String getBundleName()
  {
    return BUNDLE_NAME;
  }

  public String toString()
  {
    boolean isBundleKey = false;
    String pattern = searchBundle(Locale.getDefault());
    if (pattern != null) {
      isBundleKey = true;
    }

    getMessage();

    if (isBundleKey) {
      StringBuilder sb = new StringBuilder(128);

      sb.append(getClass().getName());
      sb.append(": ");

      // For an exception whose ID came from its cause, the cause's own description is printed
      // instead of repeating the ID and message.
      if (this.messageFromCause) {
        sb.append(getCause().toString());
      }
      else {
        sb.append(getMessageID());
        sb.append(": ");
        sb.append(getMessage());
      }
      return sb.toString();
    }
    return super.toString();
  }
}
