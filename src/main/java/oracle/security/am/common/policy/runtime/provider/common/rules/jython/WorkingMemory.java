package oracle.security.am.common.policy.runtime.provider.common.rules.jython;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.python.core.PyCode;

/**
 * Holds facts and application data for one run and executes the compiled rules in list order on
 * the shared interpreter.
 */
public class WorkingMemory {

  private static Logger logger = Logger.getLogger(WorkingMemory.class.getName());

  private Map<String, Object> appData = new HashMap<String, Object>(11);
  private Map<String, String> factTypes = new HashMap<String, String>(11);
  private Map<String, Object> facts = new HashMap<String, Object>(11);
  private List<XmlRule> rules = new ArrayList<XmlRule>();
  private boolean keepRunning = true;

  public WorkingMemory(List<XmlRule> rules, Map<String, String> factTypes) {
    this.rules = rules;
    this.factTypes = factTypes;
  }

  private static boolean isDebug() {
    return logger.isLoggable(Level.FINEST);
  }

  public void assertObject(Object obj) throws FactException {
    boolean debug = isDebug();
    if (debug) {
      logger.log(Level.FINEST, "assertObject " + obj + ")");
    }
    // Facts are keyed by type name, so asserting a second object of the same type replaces the
    // first.
    String key = getFactTypeForClass(obj.getClass());
    if (key == null) {
      // no registered fact type: fall back to the simple class name
      key = obj.getClass().getSimpleName();
    }
    facts.put(key, obj);
    if (debug) {
      logger.log(Level.FINEST, obj + " bound to " + key);
    }
  }

  @SuppressWarnings("unchecked")
  String getFactTypeForClass(Class aClass) {
    if (aClass == null)
      return null;

    // search direct class match by name
    String key = factTypes.get(aClass.getName());
    if (key != null)
      return key;
      
    // then search by simple class name
    key = factTypes.get(aClass.getSimpleName());
    if (key != null)
      return key;

    // then search the immediate interfaces
    for (Class each : aClass.getInterfaces()) {
      key = getFactTypeForClass(each);
      if (key != null)
        return key;
    }
    // then search super class
    return getFactTypeForClass(aClass.getSuperclass());
  }

  /**
   * Set an application data, these can be metadata or any other objects that could be used.
   */
  public void setApplicationData(String name, Object value) {
    if (isDebug()) {
      logger.log(Level.FINEST, "setApplicationData(" + name + ", " + value + ")");
    }
    appData.put(name, value);
  }

  /**
   * Bind the facts and any application data into the script engine instance,
   * then execute each rule's compiled script until clearAgenda() is called.
   */
  public void fireAllRules() throws Exception {
    // reset the agenda as some rule might have called clearAgenda()
    keepRunning = true;

    // The shared interpreter is held from binding to the end of execution, so concurrent runs
    // cannot overwrite each other's bindings.
    synchronized (RuleBaseLoader.SCRIPT_ENGINE) {
      // give all the facts to the interpreter bound as per xml
      Set<String> factKeys = facts.keySet();
      try {
        for (String factKey : factKeys) {
          RuleBaseLoader.SCRIPT_ENGINE.set(factKey, facts.get(factKey));
        }
        // give access to application data.
        Set<String> appDataKeys = appData.keySet();
        for (String appDataKey : appDataKeys) {
          RuleBaseLoader.SCRIPT_ENGINE.set(appDataKey, appData.get(appDataKey));
        }
        // Rules reach this object as "drools", for example to call clearAgenda.
        RuleBaseLoader.SCRIPT_ENGINE.set("drools", this);
        for (XmlRule rule : rules) {
          // Checked before each rule, so clearAgenda stops the rules that follow, not the one
          // running.
          if (!keepRunning)
            break;
          PyCode script = rule.getScript();
          try {
            RuleBaseLoader.SCRIPT_ENGINE.exec(script);
          } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception thrown while executing rule, factTypes= " + factTypes
                + " , binding= " + appData + ", rule= " + rule, ex);
            // Rethrown after logging, so the remaining rules are skipped.
            throw ex;
          }
        }
      } finally {
        // Facts are bound to null after the run, so a later run that omits a fact type does not
        // see this run's fact.
        for (String factKey : factKeys) {
          RuleBaseLoader.SCRIPT_ENGINE.set(factKey, null);
        }
      }
    }
  }

  /**
   * Stops the rules execution, replicating the Drools API.
   * This is typically called from the rules themselves.
   */
  public void clearAgenda() {
    keepRunning = false;
  }

  /**
   * Get the facts asserted into this working memory. Typically called by the rules.
   */
  public Collection getObjects() {
    return facts.values();
  }

  /**
   * Get the value of an application data by name
   */
  public Object getApplicationData(String name) {
    return appData.get(name);
  }

  @Override 
  public String toString() {
    return "WorkingMemory[" + getObjects() + "]";
  }  
}
