/*
 * Describes one attribute test in a policy rule: a namespace, an attribute name, a match operator
 * and a value to compare against. Namespace lists built-in attribute names for REQUEST and SESSION
 * and none for USER. Namespace, getNamespaces and AttributeOperator.getOperators all build
 * localized labels by composing resource keys and resolving them through getMessage. getMessage
 * falls back to the key itself when the bundle or key cannot be found, so a non-null key always
 * produces a label.
 */
package oracle.security.am.common.policy.runtime.model;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class AttributeCriterion
{
	private Object attributeValue;
	private String attributeName;
	private Namespace namespace;
	private AttributeOperator operator;

	/**
	 * Base name of the bundle that every label lookup in this class uses.
	 */
	private static final String DEFAULT_RB =
			"oracle.security.am.common.policy.resource.label.LabelResourceBundle";

	public enum Namespace
	{
		REQUEST(new String[] {"agent_id", "client_ip", "policy_appdomain",
		            "policy_res", "policy_name", "res_host",
		            "res_port", "res_type", "res_url"}, "REQUEST"),
		SESSION(new String[] {"authn_level", "authn_scheme", "count",
		            "creation", "expiration"}, "SESSION"),
                USER(null, "USER");

		/**
		 * USER is given null names, meaning it has no fixed attribute list. getDisplayNames and
		 * isBuiltinName treat that as empty.
		 */
		Namespace(String[] names, String prefix) {this.names = names; this.prefix = prefix;};
		private String[] names = null;
		private String prefix = null;
		private  Map<String, Map<String, String>> displayNames;
		
		public String[] getNames()
		{
			return names;
		}
		
		public String getPrefix() {
			return this.prefix;
		}
		
		/**
		 * Inner, non-static class that pairs the localized name with the description for one
		 * built-in attribute.
		 */
		public class DisplayData
		{
		  private final String displayName;
		  private final String description;
		  public DisplayData(String name, String desc)
		  {
		    displayName = name;
		    description = desc;
		  }
		  
		  public String getDisplayName() {
		    return this.displayName;
		  }
		  
		  public String getDescription() {
		    return this.description;
		  }
		}
		
		/**
		 * Keys are built from the enum prefix and the upper-cased name. For example, SESSION with
		 * "authn_level" gives SESSION_NAME_AUTHN_LEVEL and SESSION_DESCRIPTION_AUTHN_LEVEL.
		 * Locale.ROOT keeps the keys independent of the default locale. The result map is keyed by
		 * the original lower-case name and is empty for USER.
		 */
		public Map<String, DisplayData> getDisplayNames(Locale locale)
		{
			final String NAME_PREFIX = "_NAME_";
			final String DESCRIPTION_PREFIX = "_DESCRIPTION_";
			Map<String, DisplayData> builtinmap = new HashMap<String, DisplayData>();
			
			if (this.names != null) {
				for (String builtinName : names) {
					String displayNameKey = prefix + NAME_PREFIX + builtinName.toUpperCase(Locale.ROOT);
					String descNameKey = this.getPrefix() + DESCRIPTION_PREFIX + builtinName.toUpperCase(Locale.ROOT);
					String displayName = getMessage(locale, displayNameKey);
					String desc = getMessage(locale, descNameKey);
					DisplayData data = new DisplayData(displayName, desc);
					builtinmap.put(builtinName, data);
				}
			}
			return builtinmap;
		}
		
		/**
		 * Uses an exact, case-sensitive match. It returns false for USER and for a null name.
		 */
		public boolean isBuiltinName(String name) {
			if (this.names != null) {
				for (String builtinName: names) {
					if (builtinName.equals(name)) {
						return true;
					}
				}
				return false;
			}
			else {
				return false;
			}
		}
	}
	
	/**
	 * Returns one label per Namespace in declaration order, each looked up under NAMESPACE_ plus
	 * the constant name, for example NAMESPACE_REQUEST.
	 */
	public static String[] getNamespaces(Locale l)
	{
	  final String NAMESPACE_PREFIX = "NAMESPACE_";
	  String[] namespaces = new String[Namespace.values().length];
	  int i = 0;
	  for (Namespace ns:Namespace.values()) {
	    String displayNameKey = NAMESPACE_PREFIX + ns.name().toUpperCase(l);
	    String displayName = getMessage(l, displayNameKey);
	    namespaces[i++] = displayName;
	  }
	  return namespaces;
	}
	
    /**
     * The bundle is fetched on every call. Any exception, such as a missing bundle, a missing key
     * or a null locale, is swallowed, and the key itself is returned. A null messageID returns
     * null.
     */
    private static String getMessage(Locale l, String messageID) {

        String pattern = null;

        if (messageID != null)
        {
            ResourceBundle bundle = null;
            try
            {
                bundle =
                    ResourceBundle.getBundle(DEFAULT_RB, l);
                pattern =
                    bundle.getString(messageID);
            }
            catch (Exception e)
            {
                pattern = null;
            }
        }

        if (pattern == null)
        {
            pattern = messageID;
        }

        return pattern;
    }
	
	public enum AttributeOperator
	{
		EQUALS,
		STARTS_WITH,
		ENDS_WITH,
		CONTAINS;
		
		/**
		 * Although this is an instance method, the result does not depend on the constant it is
		 * called on. It returns labels for all four operators in declaration order, for example
		 * OPERATOR_STARTS_WITH.
		 */
		public String[] getOperators(Locale l)
		{
			final String OPERATOR_PREFIX = "OPERATOR_";
			String[] operators = new String[this.values().length];
			int i = 0;
			for (AttributeOperator op:this.values()) 
			{
				String displayNameKey = OPERATOR_PREFIX + op.name().toUpperCase(l);
				String displayName = getMessage(l, displayNameKey);
				operators[i++] = displayName;
			}
			return operators;
		}
	}
	
	public AttributeCriterion(Namespace namespace, String name,
	                          AttributeOperator operator, Object value)
	{
		this.attributeName = name;
		this.attributeValue = value;
		this.namespace = namespace;
		this.operator = operator;
	}

	/**
	 * The compiler picks this overload for String arguments, but it stores the value exactly as
	 * the Object constructor does, so getAttributeValue returns an Object either way.
	 */
	public AttributeCriterion(Namespace namespace, String name,
	                          AttributeOperator operator, String value)
	{
		this.attributeName = name;
		this.attributeValue =  value;
		this.namespace = namespace;
		this.operator = operator;
	}

	public Object getAttributeValue()
	{
		return attributeValue;
	}

	public String getAttributeName()
	{
		return attributeName;
	}

	public Namespace getNamespace()
	{
       return namespace;
	}

	public AttributeOperator getOperator()
	{
		return operator;
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder(128);
		buf.append("AttributeCriterion ");
		buf.append("namespace=\"" + namespace + "\", ");
		buf.append("attributeName=\"" + attributeName + "\", ");
		buf.append("operator=\"" + operator + "\", ");
		buf.append("attributeValue=\"" + attributeValue + "\"");

		return buf.toString();
	}
}
