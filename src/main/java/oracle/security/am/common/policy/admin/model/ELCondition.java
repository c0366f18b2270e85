package oracle.security.am.common.policy.admin.model;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** ELCondition is a Condition whose logic is given by an Expression Language (EL) script.
 */
public class ELCondition implements Condition, Serializable, Externalizable {
   /** The version of the implementation */
	private static final long serialVersionUID = 1L;

	/**
	 * Null name and description are written as "null" and read back as null, so a literal "null"
	 * does not survive a round trip.
	 */
	private String name;

	private String description;
	
	private ELScript script;
	
	public ELCondition() {	}
	
	/**
	 * Constructor
	 * @param name Name of the expression condition
	 * @param description Description of the expression condition
	 * @param type Script type for the expression script
	 * @param script Expression script body
	 */
	public ELCondition(String name, String description, ELScript.Type type, String script) {
		this.name = name;
		this.description = description;
		// The ELScript is built from the given body and type, in that argument order.
		this.script = new ELScript(script, type);
	}
	
	/* (non-Javadoc)
	 * @see oracle.security.am.common.policy.admin.model.Condition#getType()
	 */
	public Condition.Type getType() {
		return Condition.Type.EL;
	}

	/* (non-Javadoc)
	 * @see oracle.security.am.common.policy.admin.model.PolicyAdminObject#getName()
	 */
	public String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see oracle.security.am.common.policy.admin.model.PolicyAdminObject#setName(java.lang.String)
	 */
	public void setName(String name) throws PolicyManagerException {
		this.name = name;	
	}

	/* (non-Javadoc)
	 * @see oracle.security.am.common.policy.admin.model.PolicyAdminObject#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	/* (non-Javadoc)
	 * @see oracle.security.am.common.policy.admin.model.PolicyAdminObject#setDescription(java.lang.String)
	 */
	public void setDescription(String description) throws PolicyManagerException {
		this.description = description;
	}
	
	/** Sets the expression condition script.
	 * @param script ELScript of the expression condition
	 */
	public void setScript(ELScript script) {
		this.script = script;
	}
	
	/** Gets the expression condition script.
	 * @return ELScript of the expression condition
	 */
	public ELScript getScript() {
		return this.script;
	}

	/**
	 * Null-safe comparison of name, description and script. The script must define its own equals
	 * for scripts to match by content. hashCode is not overridden.
	 */
	@Override
	public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if (!(object instanceof ELCondition))
        {
            return false;
        }

        ELCondition other = (ELCondition)object;

        if (this.name == null ? other.name != null : !this.name.equals(other.name))
        {
            return false;
        }
        if (this.description == null ? other.description != null : !this.description.equals(other.description))
        {
            return false;
        }
        if (this.script == null ? other.script != null : !this.script.equals(other.script))
        {
            return false;
        }

        return true;
    }

    /**
     * Field order here (name, description, script) must match readExternal.
     */
    public void writeExternal(ObjectOutput out)
    {
		try {
            out.writeUTF(this.name == null ? "null" : this.name );
            out.writeUTF(this.description == null ? "null" : this.description );
            out.writeObject(this.script);
        }
        catch (IOException e) {
            throw new RuntimeException("Unable to serialize object", e);
        }
    }

    /**
     * Reads back in write order. A UTF value of "null" becomes null.
     */
    public void readExternal(ObjectInput in)
    {
		try {
            this.name = in.readUTF();
            this.name = ("null".equals(this.name) ? null : name);
            this.description = in.readUTF();
            this.description = ("null".equals(this.description) ? null : description);
            this.script = (ELScript) in.readObject();
        }
        catch (IOException e) {
            throw new RuntimeException("Unable to deserialize object", e);
        }
		catch (ClassNotFoundException e) {
			throw new RuntimeException("Unable to cast member object", e);
    	}    
    }

}
