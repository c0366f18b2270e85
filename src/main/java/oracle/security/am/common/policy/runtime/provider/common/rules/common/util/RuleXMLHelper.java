/*
 * Builds the XML text of one rule from an AuthnRule and its conditions by assembling a DOM
 * document and serializing it to a string. The rule element gets the rule name, fixed no-loop and
 * salience attributes, one parameter element per entry of the fixed parameter list, one java
 * condition per ELCondition, and a single consequence that calls RuleProcessor.processRule. After
 * serialization the underscore element names are rewritten in the text to their prefixed forms. A
 * null rule, or any exception while building, yields null.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.common.util;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.security.am.common.policy.admin.model.AuthnRule;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.ELCondition;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RuleXMLHelper {

	private static final Logger logger = Logger.getLogger(RuleXMLHelper.class
			.getName());

	private static final String JAVA_CONSEQUENCE = "java_consequence";
	private static final String JAVA_CONDITION = "java_condition";
	public static final String PARAMETER_TAG = "Parameter";
	public static final String PARAMETERS_TAG = "Parameters";
	public static final String IDENTIFIER_ATTRIBUTE = "identifier";
	public static final String CLASS_TAG = "class";
	public static final String CONDITION_TAG = "Condition";
	public static final String CONDITIONS_TAG = "Conditions";
	public static final String GLOBAL_ID_ATTRIBUTE = "global_id";
	public static final String NAME_TAG = "Name";
	public static final String LABEL_TAG = "Label";
	public static final String DESCRIPTION_TAG = "Description";
	public static final String JAVA_CONDITION_TAG = "java:condition";
	public static final String JAVA_CONSEQUENCE_TAG = "java:consequence";

	public static final String RULE_NAME_TAG = "name";
	public static final String RULE_RULE_TAG = "rule";
	public static final String RULE_NAME_ATTRIBUTE = "name";
	public static final String RULE_NO_LOOP_ATTRIBUTE = "no-loop";
	public static final String RULE_SALIENCE_ATTRIBUTE = "salience";
	public static final String RULE_PARAMETER_TAG = "parameter";

	/**
	 * conditions is iterated without a null check, so a null list throws inside the try, is
	 * logged, and the method returns null.
	 */
	public static String getRuleXMLData(AuthnRule rule,
			List<Condition> conditions) {

		String returnXML = null;
		try {
			
			if (rule == null) {
				return returnXML;
			}
			
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			Document doc = docBuilder.newDocument();
			Element ruleElement = doc.createElement(RULE_RULE_TAG);

			addAttribute(doc, ruleElement, RULE_NAME_ATTRIBUTE, rule.getName());
			addAttribute(doc, ruleElement, RULE_NO_LOOP_ATTRIBUTE, "true");
			// no-loop and salience are constants, so every generated rule carries the same values
			// whatever the AuthnRule holds.
			addAttribute(doc, ruleElement, RULE_SALIENCE_ATTRIBUTE, "100");
			List<String> parameterList = getAllParametersAsList();

			for (String param : parameterList) {
				String[] keyvalue = param.split(":");
				Element parameterElement = doc
						.createElement(RULE_PARAMETER_TAG);
				addAttribute(doc, parameterElement, IDENTIFIER_ATTRIBUTE,
						keyvalue[1]);
				ruleElement.appendChild(parameterElement);
				Element classElement = doc.createElement(CLASS_TAG);
				classElement.appendChild(doc.createTextNode(keyvalue[0]));
				parameterElement.appendChild(classElement);
			}
			// Each EL condition becomes a java_condition evaluated through ELShell
			for (Condition cond : conditions) {
				// Conditions of any other type add nothing to the rule.
				if (!(cond instanceof ELCondition)) {
					continue;
				}
				ELCondition el = ((ELCondition) cond);
				String javaCondition = el.getScript().getScript();
				// The script text is placed inside a double-quoted literal, so backslashes, double
				// quotes and line breaks are escaped first.
				javaCondition = String.valueOf(javaCondition).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
				// For a script of type T with text a"b, this yields ELShell.evaluateBool("T",
				// "a\"b", session), which becomes the text of the condition element.
				javaCondition = "ELShell.evaluateBool(\""+el.getScript().getType().toString() +"\", \"" +javaCondition + "\", session)";
				Element javaCondElement = doc.createElement(JAVA_CONDITION);
				javaCondElement.appendChild(doc.createTextNode(javaCondition));
				ruleElement.appendChild(javaCondElement);

			}

			// The consequence is the same fixed call for every rule and is added after all
			// conditions, so it is the last child of the rule element.
			Element javaConsElem = doc.createElement(JAVA_CONSEQUENCE);
			javaConsElem
					.appendChild(doc
							.createTextNode("RuleProcessor.processRule(ruleInstance, result, session);"));
			ruleElement.appendChild(javaConsElem);

			doc.appendChild(ruleElement);
			// serialize the document into a string
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StringWriter sw = new StringWriter();
			StreamResult sresult = new StreamResult(sw);
			// Without the declaration the string starts directly with the rule element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(source, sresult);
			String result = sw.getBuffer().toString();
			// element names cannot be created with a prefix here, so they are renamed in the text
			result = result.replaceAll(JAVA_CONDITION, JAVA_CONDITION_TAG);
			returnXML = result.replaceAll(JAVA_CONSEQUENCE, JAVA_CONSEQUENCE_TAG);
			
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Rule XML Data: " + returnXML);
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "getRuleFileData threw Exception : ", e);
		}

		return returnXML;
	}

	/**
	 * The list holds four fixed entries, and their order sets the order of the parameter elements
	 * in the rule.
	 */
	private static List<String> getAllParametersAsList() {
		List<String> returnList = new ArrayList<String>(4);
		returnList.add("SessionRules:session");
		returnList.add("UserRules:user");
		returnList.add("RequestRules:request");
		returnList.add("LocationRules:location");
		return returnList;
	}

	/**
	 * setAttributeNode replaces any existing attribute of the same name on the element.
	 */
	private static void addAttribute(Document doc, Element element,
			String name, String value) {
		Attr attr = doc.createAttribute(name);
		attr.setValue(value);
		element.setAttributeNode(attr);
	}

}
