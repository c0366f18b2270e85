/*
 * Holds one attribute test made of a namespace, an attribute name, an operator and a value, with
 * value-based equals and hashCode and a hand-written Externalizable form. The nested Namespace and
 * AttributeOperator enums and the static getNamespaces build locale-specific label maps. They
 * compose resource-bundle keys and resolve them through the private getMessage, which falls back
 * to the key text when the bundle or entry is missing. writeExternal and readExternal must agree
 * on field order: name, value, namespace, operator.
 */
package oracle.security.am.common.policy.admin.model;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/** AttributeCriterion represents an attribute based Criterion: a namespace, an attribute name,
 *  an operator and a value.
 */
public class AttributeCriterion implements Externalizable {
	/**
	 * Stored as an arbitrary Object and written with writeObject, so a value that is not
	 * Serializable makes writeExternal fail with a wrapped NotSerializableException.
	 */
	private Object attributeValue;

	private String attributeName;

	private Namespace namespace;

	private AttributeOperator operator;
      
    /**
     * Bundle base name that getMessage loads for every namespace, operator and built-in label.
     */
    private static final String DEFAULT_RB = "oracle.security.am.common.policy.resource.label.LabelResourceBundle";
      
	public enum Namespace
	{
		/**
		 * Built-in names are kept in lower case; getDisplayNames upper-cases them only to build
		 * bundle keys, while isBuiltinName compares them case-sensitively.
		 */
		REQUEST(new String[]{"agent_id","client_ip","policy_appdomain","policy_name","policy_res","res_host","res_port","res_type","res_url" }, "REQUEST"),
		SESSION(new String[]{"authn_level","authn_scheme","count","creation","expiration" }, "SESSION"), 
		/**
		 * USER has no built-in names, so getDisplayNames returns an empty map and isBuiltinName
		 * returns false for it.
		 */
		USER(null, "USER");
		
		Namespace(String[] names, String prefix)
		{
			this.names = names;
			this.prefix = prefix;
		}
		private String[] names = null;
		private String prefix = null;
		private Map<String, Map<String, String>>  displayNames;
		
		public String[] getNames()
		{
			return this.names;
		}
		public String getPrefix()
		{
			return this.prefix;
		}
		
                /**
                 * This is an inner, non-static class of the enum, so each instance belongs to the
                 * Namespace constant whose getDisplayNames created it.
                 */
                public class DisplayData
                {
                    private final String displayName;
                    private final String description;
                    
                    public DisplayData(String name, String desc)
                    {
                        this.displayName = name;
                        this.description = desc;
                    }
                    public String getDisplayName()
                    {
                        return this.displayName;
                    }
                    public String getDescription()
                    {
                        return this.description;
                    }
                }
                
                /**
                 * Builds a new map on each call, keyed by the original built-in name. For SESSION
                 * and "authn_level", it looks up "SESSION_NAME_AUTHN_LEVEL" and
                 * "SESSION_DESCRIPTION_AUTHN_LEVEL", and any missing entry yields the key text
                 * itself.
                 */
                public Map<String, DisplayData> getDisplayNames(Locale locale)
                {
                    final String NAME_PREFIX = "_NAME_";
                    final String DESCRIPTION_PREFIX = "_DESCRIPTION_";
                    
                    Map<String, DisplayData> builtinmap = new HashMap<String, DisplayData>();
                    
                    if(this.names != null)
                    {
                        for(String builtinName: this.names )
                        {
                            // Upper-casing with Locale.ROOT keeps the keys the same whatever the
                            // caller's locale, so a locale with special casing rules cannot change
                            // the key letters.
                            String displayNameKey = prefix+NAME_PREFIX+builtinName.toUpperCase(Locale.ROOT);
                            String descNameKey = getPrefix()+DESCRIPTION_PREFIX+builtinName.toUpperCase(Locale.ROOT);

                            String displayName = AttributeCriterion.getMessage(locale,displayNameKey);
                            String desc = AttributeCriterion.getMessage(locale,descNameKey);
                            DisplayData data = new DisplayData(displayName, desc);
                            builtinmap.put(builtinName, data);
                        }
                    }
                    return builtinmap;
                }

		
		/**
		 * Matches are exact and case-sensitive, and a null name returns false because equals(null)
		 * is false.
		 */
		public boolean isBuiltinName(String name)
		{
			if(this.names != null)
			{
				for(String builtinName: this.names )
				{
					if(builtinName.equals(name))
					{
						return true;
					}
				}
			}
			return false;
		}
                
		
	};
 	/**
 	 * Yields one entry per constant, mapping the enum name to its label. For example, REQUEST is
 	 * looked up under "NAMESPACE_REQUEST".
 	 */
 	public static Map<String, String> getNamespaces(Locale locale)
        {
            final String NAMESPACE_PREFIX = "NAMESPACE_";
            Map<String,String> namespaces = new HashMap<String,String>();
            for(Namespace namespace: Namespace.values())
            {
               String displayNameKey = NAMESPACE_PREFIX+namespace.name().toUpperCase(locale);
               String displayName = AttributeCriterion.getMessage(locale,displayNameKey);
               namespaces.put(namespace.name(),displayName);
            }
            return namespaces;
        }

 	/**
 	 * A null messageID returns null. Any exception from loading the bundle or reading the key,
 	 * such as a missing resource, is swallowed, and the key itself is returned as the label.
 	 */
 	private static String getMessage(Locale locale, String messageID)
        {
            String pattern = null;
            if(messageID != null)
            {
                ResourceBundle bundle = null;
                try {
                    bundle = ResourceBundle.getBundle(DEFAULT_RB, locale);
                    pattern = bundle.getString(messageID);
                } catch( Exception e) {}
            }
            if(pattern == null)
            {
                pattern = messageID;
            }
            return pattern;
                
        }

    public enum AttributeOperator {
        EQUALS, STARTS_WITH,ENDS_WITH,CONTAINS;
        
        /**
         * The receiver constant is not used: calling this on any operator returns labels for all
         * four, looked up under keys such as "OPERATOR_STARTS_WITH".
         */
        public Map<String, String> getOperators(Locale locale)
        {
            final String OPERATOR_PREFIX = "OPERATOR_";
            Map<String,String> operators = new HashMap<String,String>();
            for(AttributeOperator operator: AttributeOperator.values())
            {
               String displayNameKey = OPERATOR_PREFIX+operator.name().toUpperCase(locale);
               String displayName = AttributeCriterion.getMessage(locale,displayNameKey);
               operators.put(operator.name(),displayName);
            }
            return operators;
        }

    };
    
    /** Creates a new instance of AttributeCriterion */
    public AttributeCriterion() {
    }

    /** Instantiate AttributeCriterion with all attributes
     *  @param namespace namespace value of the attribute
     *  @param name name of the attribute
     *  @param operator AttributeOperator used for this Criterion
     *  @param value value of the attribute
     */
    public AttributeCriterion(Namespace namespace, String name, AttributeOperator operator, Object value) {
        // A String argument selects the String overload at compile time; both constructors store
        // the fields the same way.
        attributeName = name;
        attributeValue = value;
        this.namespace = namespace;
        this.operator = operator;
    }
    
    /** Instantiate AttributeCriterion with String attribute value
     *  @param namespace namespace value of the attribute
     *  @param name name of the attribute
     *  @param operator AttributeOperator used for this Criterion
     *  @param value value of the attribute
     */
    public AttributeCriterion(Namespace namespace, String name, AttributeOperator operator, String value) {
        attributeName = name;
        attributeValue = value;
        this.namespace = namespace;
        this.operator = operator;
    }

	/**
    * Sets the value for the attribute
    * @param attributeValue The value for the attribute
    */
    public void setAttributeValue(Object attributeValue) {
        this.attributeValue = attributeValue;
    }

    /**
     * Gets the attribute value
     * @return attributeValue
     */
    public Object getAttributeValue() {
        return attributeValue;
    }

    /**
     * Sets the name for the attribute
     * @param attributeName The name for the attribute
     */
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    /**
     * Gets the name for the attribute
     * @return name
     */
    public String getAttributeName() {
        return attributeName;
    }
    
    /**
     * Sets the namespace  of the attribute
     * @param namepsace the namespace  of the attribute
     */
    public void setNamespace(Namespace namepsace) {
        this.namespace = namepsace;
    }

    /** Returns the Namespace of the attribute
     * @return namespace  of the attribute
     */
    public Namespace getNamespace() {
        return namespace;
    }

    /** Sets the operator of this AttributeCriterion 
     * @param operator AttributeOperator
     */
    public void setOperator(AttributeOperator operator) {
        this.operator = operator;
    }

    /** Returns the operator of the AttributeCriterion
     * @return AttributeOperator of the criterion
     */
    public AttributeOperator getOperator() {
        return this.operator;
    }

    /** Returns the String representation of the Criterion
     * @return String representation of the AttributeCriterion 
     */   
    public String toString() {
        // Null fields are printed as the text null.
        StringBuilder buf = new StringBuilder(128);

        buf.append("AttributeCriterion ");
        buf.append("namespace=\"" + this.namespace + "\", ");
        buf.append("attributeName=\"" + this.attributeName + "\", ");
        buf.append("operator=\"" + this.operator + "\", ");
        buf.append("attributeValue=\"" + this.attributeValue + "\"");
        return buf.toString();
    }

	/**
	 * All four fields, compared with null-safe equality.
	 */
	@Override
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		if (!(object instanceof AttributeCriterion))
		{
			return false;
		}

		AttributeCriterion other = (AttributeCriterion)object;

		// All four fields take part, each compared with null-safe equality; the value uses its own
		// equals method.
		if (this.attributeValue == null ? other.attributeValue != null : !this.attributeValue.equals(other.attributeValue))
		{
			return false;
		}
		if (this.attributeName == null ? other.attributeName != null : !this.attributeName.equals(other.attributeName))
		{
			return false;
		}
        if (this.namespace == null ? other.namespace != null : !this.namespace.equals(other.namespace))
        {
            return false;
        }
        if (this.operator == null ? other.operator != null : !this.operator.equals(other.operator))
        {
            return false;
        }

		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same four fields that equals compares, so equal criteria hash alike, as long
		// as the value's hashCode agrees with its equals.
		return java.util.Objects.hash(attributeValue, attributeName, namespace, operator);
	}

	public void writeExternal(ObjectOutput out)
	{
		try
		{
			// writeUTF cannot take null, so a null name is written as the literal "null". As a
			// result, a real name of "null" reads back as null.
			out.writeUTF(this.attributeName == null ? "null" : this.attributeName );
			// writeObject accepts null, so the value, namespace and operator need no placeholder;
			// enum constants are serialized by name.
			out.writeObject(this.attributeValue);
            out.writeObject(this.namespace);
            out.writeObject(this.operator);
		}
		catch (IOException e)	{
				// The IOException is wrapped in an unchecked exception because this signature
				// declares no checked exceptions.
				throw new RuntimeException("Unable to serialize object", e);
		}
	}

	public void readExternal(ObjectInput in)
	{
		try
		{
			// Must read in the exact order that writeExternal wrote: name, value, namespace,
			// operator.
			this.attributeName = in.readUTF();
			this.attributeName = ("null".equals(this.attributeName) ? null : attributeName);
			this.attributeValue = in.readObject();
			// A stream holding an object of another type fails here with a ClassCastException,
			// which is not caught or wrapped.
			this.namespace = (Namespace) in.readObject();
			this.operator = (AttributeOperator) in.readObject();

		}
		catch (IOException e) {
			throw new RuntimeException("Unable to deserialize object", e);
		}
		catch (ClassNotFoundException e) {
		    throw new RuntimeException("Unable to cast member object", e);
		}		
	}

}
