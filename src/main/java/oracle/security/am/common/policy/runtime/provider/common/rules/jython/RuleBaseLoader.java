/*
 * Turns an XML rule set into a RuleBase of compiled Jython scripts. The document is parsed
 * namespace-aware with external entities and external DTD loading switched off, and a parse
 * failure is logged and yields an empty RuleBase. Each Java import element becomes a Jython
 * from-import line placed before every rule. Each rule's conditions and first consequence are
 * joined into one if statement and compiled by the shared SCRIPT_ENGINE. A compile failure is
 * logged and rethrown, so no RuleBase is returned in that case.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.jython;

import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.python.core.PyCode;
import org.python.util.PythonInterpreter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/*
 * A loader for a RuleBase represented as XML.
 *
 * Note that this does not implement java.io.Serializable.
 *
 */
public class RuleBaseLoader {

  private static Logger logger = Logger.getLogger(RuleBaseLoader.class.getName());
  /**
   * A single interpreter shared by every load and by WorkingMemory, which synchronizes on it while
   * it binds facts and runs rules.
   */
  public static final PythonInterpreter SCRIPT_ENGINE = new PythonInterpreter();
  private static final String JAVA_NS_URI = "http://drools.org/semantics/java";
  private static final String RULE_NS_URI = "http://drools.org/rules";

  /**
   * Load the XML representation of rules from given reader
   */
  public static RuleBase loadFromReader(Reader reader) throws Throwable {
    boolean debug = logger.isLoggable(Level.FINEST);
    // Stores the rules loaded
    RuleBase ruleBase = new RuleBase();
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    dbFactory.setNamespaceAware(true);

    Document ruleset = null;
    try {
      // do not resolve external entities or DTDs
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
      ruleset = dBuilder.parse(new InputSource(reader));
    } catch (Throwable e) {
      logger.log(Level.SEVERE, "Error parsing the rule XML : " + reader, e);
      // A parse failure yields the empty RuleBase rather than an exception, and the error shows
      // only in the log.
      return ruleBase;
    }
    StringBuilder imports = new StringBuilder();
    NodeList importList = ruleset.getElementsByTagNameNS(JAVA_NS_URI, "import");
    for (int i = 0; i < importList.getLength(); i++) {
      // Uses only the first child text node of each import, e.g. java.util.Map becomes "from
      // java.util import Map".
      String javaImport = importList.item(i).getFirstChild().getNodeValue();
      imports.append(convertToJythonImport(javaImport));
      imports.append("\n");
    }
    if (debug)
      logger.log(Level.FINEST, "imports = " + imports);

    NodeList ruleList = ruleset.getElementsByTagNameNS(RULE_NS_URI, "rule");
    for (int i = 0; i < ruleList.getLength(); i++) {

      Element ruleElem = (Element) ruleList.item(i);
      String ruleName = ruleElem.getAttribute("name");

      NodeList condElems = ruleElem.getElementsByTagNameNS(JAVA_NS_URI, "condition");
      String conditionStr = null;
      // Exactly one condition is used as written. Zero conditions fall to the else branch and
      // produce "(True)", so the consequence always runs.
      if (condElems.getLength() == 1) {
        if (debug)
          logger.log(Level.FINEST, "Rule " + ruleName + " is single condition");
        Node condNode = condElems.item(0);
        conditionStr = condNode.getFirstChild().getNodeValue();
      } else {
        // multiple condition elements are present.
        // AND all of them
        if (debug)
          logger.log(Level.FINEST, "Rule " + ruleName + " is multi-condition");
        StringBuilder tmpStr = new StringBuilder("(");

        for (int j = 0; j < condElems.getLength(); j++) {
          Node condNode = condElems.item(j);
          if (j != 0)
            tmpStr.append(") and (");
          // E.g. the conditions "a > 1" and "b" build "(a > 1) and (b)"; the parentheses keep each
          // condition's own operators grouped before the and.
          tmpStr.append(condNode.getFirstChild().getNodeValue());

        }
        if (condElems.getLength() == 0)
          tmpStr.append("True");
        tmpStr.append(")");
        conditionStr = tmpStr.toString();
      }

      NodeList conseqElems = ruleElem.getElementsByTagNameNS(JAVA_NS_URI, "consequence");

      // Only the first consequence element is used; a rule without one fails here with a
      // NullPointerException.
      String conseq = conseqElems.item(0).getFirstChild().getNodeValue();

      // The imports come first so the names they bring in exist before the condition runs. E.g.
      // condition x and consequence y() give the import lines followed by "if x:", a newline, a
      // tab and "y()".
      StringBuffer jythonScript = new StringBuffer(imports);

      jythonScript.append("if ");
      jythonScript.append(conditionStr);
      jythonScript.append(":");
      jythonScript.append("\n\t");
      jythonScript.append(conseq);
      jythonScript.append("\n");
      if (debug)
        logger.log(Level.FINEST, "Rule " + ruleName + " script = " + jythonScript);

      String script = jythonScript.toString();
      PyCode compiledScript = null;
      try {
        compiledScript = SCRIPT_ENGINE.compile(script);
      } catch (Throwable e) {
        logger.log(Level.SEVERE, "Could not compile script for rule " + ruleName + ", script = "
            + script);
        // Rethrown after logging, which stops the whole load at the first rule that does not
        // compile.
        throw e;
      }

      XmlRule xmlRule = new XmlRule(ruleName, script, compiledScript);

      // Parameters are looked up without a namespace and stored keyed by class name with the
      // identifier as value, so two parameters of the same class keep only the last identifier.
      NodeList paramsElems = ruleElem.getElementsByTagName("parameter");
      for (int j = 0; j < paramsElems.getLength(); j++) {
        Element paramNode = (Element) paramsElems.item(j);
        NamedNodeMap attr = paramNode.getAttributes();
        String identifier = attr.getNamedItem("identifier").getNodeValue();
        String className = paramNode.getElementsByTagName("class").item(0).getFirstChild().getNodeValue();
        if (debug)
          logger.log(Level.FINEST, "Rule " + ruleName + " added parameter: " + identifier + ", value:"
              + className);
        xmlRule.getParameters().put(className, identifier);
      }
      ruleBase.addRule(xmlRule);
    }
    return ruleBase;
  }

  /**
   * Splits at the last dot: the package goes before import and the simple name after it. A name
   * with no dot gives an index of -1, and substring(0, -1) then throws
   * StringIndexOutOfBoundsException.
   */
  private static String convertToJythonImport(String javaImport) {
    String retVal = "from ";
    int lastPackageIndex = javaImport.lastIndexOf('.');
    retVal += javaImport.substring(0, lastPackageIndex);
    retVal += " import ";
    retVal += javaImport.substring(lastPackageIndex + 1);
    return retVal;
  }
}
