/*
 * Holds the data every access constraint shares: name, description, constraint class and an allow
 * or deny type, all set once in the constructor and read through getters. Subclasses supply their
 * own class value. Identity rests on the name alone, because hashCode and equals ignore
 * description, class and type.
 */
package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

public abstract class AbstractConstraint implements Serializable 
{
	static final long serialVersionUID = 0x01L;

	public static enum ConstraintClass
	{
		TEMPORAL,
		IP4_RANGE,
		IDENTITY,
		TOKEN_REQUESTOR_IDENTITY			
	}

	public static enum ConstraintType
	{
		ALLOW,
		DENY
	}
	
	private String name;
	private String description;
	private ConstraintType type;
	private ConstraintClass constraintClass;

	public AbstractConstraint(String name, String description,
	                          ConstraintClass constraintClass,
	                          ConstraintType type)
	{		
		this.name =  name;
		this.description = description;
		this.type = type;
		this.constraintClass = constraintClass;
	}


	public ConstraintType getType()
	{
		return type;
	}

	public ConstraintClass getConstraintClass()
	{
		return constraintClass;
	}
	
	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder();

		buf.append("Constraint name=\"" + name + "\", ").
		    append("description=\"" + description + "\", ").
		    append("constraintClass=\"" + constraintClass + "\", ").
            append("constraintType=\"" +  type + "\"");
        
		return buf.toString();
	}

	public int hashCode()
	{
		// Starting at 1 and folding in the name once gives 31 + name.hashCode(), or 1 when the
		// name is null, so the hash stays consistent with the name-only equals below.
		int hashCode = 1;
		if (getName() != null)
		{
			hashCode = hashCode * 31 + getName().hashCode();
		}
		return hashCode;
	}

	public boolean equals(Object obj)
	{
		boolean result = false;
		// Any two constraints, even of different subclasses, are equal when their names match. A
		// null name makes the object unequal to everything, itself included.
		if ((obj != null) && (obj instanceof AbstractConstraint))
		{
			AbstractConstraint ac = (AbstractConstraint)obj;
			if ((getName() != null) &&
				getName().equals(ac.getName()))
			{
				result = true;
			}
		}
		return result;
	}
}
