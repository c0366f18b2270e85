/*
 * Holds one loaded rule: its name, the generated script source kept for toString, the compiled
 * Jython code that WorkingMemory executes, and a mutable parameter map keyed by class name that
 * RuleBaseLoader fills after construction.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.jython;

import java.util.HashMap;
import java.util.Map;

import org.python.core.PyCode;

/**
 * A POJO holding details of one rule
 */
public class XmlRule {
  private String name;
  private String source;
  private PyCode script;
  private Map<String, String> parameters;

  public XmlRule(String name, String source, PyCode script) {
    this.name = name;
    this.source = source;
    this.script = script;
    parameters = new HashMap<String, String>();
  }

  public String toString() {
    return "rule " + name + ", source :" + source;
  }

  public PyCode getScript() {
    return script;
  }
  
  public Map<String, String> getParameters() {
    return parameters;
  }

  public String getSource() {
    return source;
  }
}
