/*
 * Runs policy rule expressions through a script interpreter. The static getShell factories build a
 * concrete shell and bind the session's request, location and user objects as script variables,
 * and the evaluate helpers convert the raw script result to a boolean or a string. Subclasses
 * supply evaluate, setBinding and validate. The constructor stages the shell itself and the logger
 * in initBindings so that a subclass can copy them into its interpreter once that interpreter
 * exists. Each static evaluate call builds a fresh shell, so no bindings carry over between calls.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor.SessionRules;
import oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor.impl.SessionRulesImpl;
import oracle.security.am.common.policy.runtime.provider.common.rules.jython.FactException;

public abstract class ELShell {
  public static final String SHELL_TYPE_PYTHON = "python";
  public static final String SHELL_TYPE_GROOVY = "groovy";  
  
  protected static Logger logger = Logger.getLogger(ELShell.class.getName());
  /**
   * Staged in a map rather than passed to setBinding because the subclass interpreter is not yet
   * constructed while this constructor runs.
   */
  private HashMap<String, Object> initBindings = new HashMap<String, Object>();
  
  protected ELShell() {
    initBindings.put("shell", this);
    initBindings.put("logger", logger);
  }
  
  
  protected HashMap<String, Object> getInitBindings() 
  {
    return initBindings;
  }
  
  public void setSession(Map<String,Object> request)
  {
    SessionRules session = new SessionRulesImpl(request);
    setSession(session);  
  }

  /**
   * A null session still rebinds session, request, location and user, each to null, so the names
   * stay defined for scripts.
   */
  public void setSession(SessionRules session)
  {
    setBinding("session", session);
    setBinding("request" , session==null? null : session.getRequest());
    setBinding("location", session==null? null : session.getLocation());
    setBinding("request", session==null? null : session.getRequest());
    setBinding("user", session==null? null : session.getUser());
  }

  /**
   * Defaults to the python type with no session, so all the session bindings are null.
   */
  public static ELShell getShell() 
  {
    return getShell(ELShell.SHELL_TYPE_PYTHON);
  }  
  
  public static ELShell getShell(String scriptType) 
  {
    return getShell(scriptType, null);
  }

  public static ELShell getShell(SessionRules session) 
  {
    return getShell(ELShell.SHELL_TYPE_PYTHON, session);  
  }
  
  /**
   * Python, groovy (case ignored) and any unrecognized or null type all get a PythonShell; only
   * the unrecognized case logs at SEVERE. The session is bound before the shell is returned.
   */
  public static ELShell getShell(String scriptType, SessionRules session) 
  {
    ELShell ret = null;
    if (SHELL_TYPE_GROOVY.equalsIgnoreCase(scriptType)) 
    {
      ret = new PythonShell();
    } 
    else if (SHELL_TYPE_PYTHON.equalsIgnoreCase(scriptType)) 
    {
      ret = new PythonShell();
    } 
    else 
    {
      logger.log(Level.SEVERE, new StringBuilder()
                                   .append("unknown script type '")
                                   .append(scriptType)
                                   .append("'. Using ")
                                   .append(SHELL_TYPE_PYTHON)
                                   .toString());
      ret = new PythonShell();
    }
    ret.setSession(session);
    return ret;
  }
  
  
  public static boolean evaluateBool(String script, SessionRules session) 
  {
    ELShell shell = getShell(session);
    return shell.evaluateBool(script);
  }

  public static String evaluateString(String script, SessionRules session) 
  {
    ELShell shell = getShell(session);
    return shell.evaluateString(script);
  }    

  public static Object evaluate(String script, SessionRules session) 
  {
    ELShell shell = getShell(session);
    return shell.evaluate(script);
  }
  
  
  public static boolean evaluateBool(String scriptType, String script, SessionRules session) 
  {
    ELShell shell = getShell(scriptType, session);
    return shell.evaluateBool(script);
  }

  public static String evaluateString(String scriptType, String script, SessionRules session) 
  {
    ELShell shell = getShell(scriptType, session);
    return shell.evaluateString(script);
  }    

  public static Object evaluate(String scriptType, String script, SessionRules session) 
  {
    ELShell shell = getShell(scriptType, session);
    return shell.evaluate(script);
  }
  
  public static boolean validate(String scriptType, String script

      , SessionRules session) throws FactException
  {
    ELShell shell = getShell(scriptType, session);

    return shell.validate(script);
  } 

  /**
   * Maps the script result to a boolean: null gives false, a Boolean is used as is, and a Number
   * is truncated by intValue, so 0.9 gives false and 2 gives true. Anything else is true only when
   * its toString equals "true", ignoring case.
   */
  public boolean evaluateBool(String str) 
  {
    boolean ret = false;
    Object val = evaluate(str);
    if (val != null) 
    {
      if (val instanceof Boolean) 
      {
        ret = (Boolean) val;
      } 
      else if (val instanceof Number) 
      {
        ret = (((Number) val).intValue()) != 0;
      } 
      else 
      {
        String strVal = val.toString();
        ret = "true".equalsIgnoreCase(strVal);
      }
    }
    if (logger.isLoggable(Level.FINEST))
    {
      logger.log(Level.FINEST, "ExpLangShell.evaluateBool(" + str + ") ==> " + ret);    
    }
    return ret;
  }

  /**
   * A null result stays null; any result that is not a String is converted with toString.
   */
  public String evaluateString(String str) 
  {
    String ret = null;
    Object val = evaluate(str);
    if (val != null) 
    {
      if (val instanceof String) 
      {
        ret = (String) val;
      } 
      else 
      {
        ret = val.toString();
      }
    }

    if (logger.isLoggable(Level.FINEST))
    {
      logger.log(Level.FINEST, "ExpLangShell.evaluateString(" + str + ") ==> " + ret);    
    }
    return ret;
  }

  public abstract Object evaluate(String str);
  protected abstract void setBinding(String name, Object val);
  public abstract boolean validate(String script) throws FactException;

}
