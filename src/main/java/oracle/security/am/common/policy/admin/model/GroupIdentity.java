/*
 * Names a group within an identity domain, with its type fixed to GROUP through idType. Equality
 * covers type, name and domain. The Externalizable form writes name, domain and then type, reads
 * them back in that order, and encodes null strings as the literal "null".
 */
package oracle.security.am.common.policy.admin.model;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/** GroupIdentity identifies a group by name within an identity domain.
 */
public class GroupIdentity implements Identity, Serializable, Externalizable {
    /**
     * The field is protected and non-final, and readExternal overwrites it from the stream.
     * Because equals compares it, a restored object whose type differs is not equal to a freshly
     * built one.
     */
    protected IDENTITY_TYPE idType = IDENTITY_TYPE.GROUP;
    private String name;    
    private String identityDomain;
    
    /**
     * Externalizable needs a public no-argument constructor to create the instance before
     * readExternal fills it; name and domain start as null.
     */
    public GroupIdentity() {
    }
    
    public GroupIdentity(String name, String domain) {
        this.name = name;
        this.identityDomain = domain;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }

    public void setIdentityDomain(String domain) {
        this.identityDomain = domain;
    }

    public String getIdentityDomain() {
        return identityDomain;
    }

    @Override
	public String toString() {
		StringBuilder buf = new StringBuilder(64);
		buf.append("GroupIdentity: idDomain=\"" + this.identityDomain + "\", ")
			.append("identifier=\"" + this.name + "\"");
		return buf.toString();
	}
    
    public IDENTITY_TYPE getType() {
        return idType;
    }    

	@Override
	public boolean equals(Object object)
	{
        if (this == object)
        {
            return true;
        }
        // Because the check uses instanceof, a subclass instance with matching fields counts as
        // equal.
        if (!(object instanceof GroupIdentity))
        {
            return false;
        }

        GroupIdentity other = (GroupIdentity)object;

        if (this.idType == null ? other.idType != null : !this.idType.equals(other.idType))
        {
            return false;
        }
        if (this.name == null ? other.name != null : !this.name.equals(other.name))
        {
            return false;
        }
        if (this.identityDomain == null ? other.identityDomain != null : !this.identityDomain.equals(other.identityDomain))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares.
        return java.util.Objects.hash(idType, name, identityDomain);
    }
	
	/* Implements Externalizable */
	public void writeExternal(ObjectOutput out)	{
		try	{
			// A null string is written as "null", so a name or domain that is literally "null"
			// comes back as null.
			out.writeUTF(this.name == null ? "null" : this.name );
			out.writeUTF(this.identityDomain == null ? "null" : this.identityDomain );
			out.writeObject(this.idType);
		}
		catch(IOException e)	{
			throw new RuntimeException("Unable to serialize object", e);
		}		
	}

	/* Implements Externalizable */
    public void readExternal(ObjectInput in) {
        try	{
            this.name = in.readUTF();
            this.name = ("null".equals(this.name) ? null : name);
            this.identityDomain = in.readUTF();
            this.identityDomain = ("null".equals(this.identityDomain) ? null : identityDomain);
			// The type is read last to mirror the write order; a wrong object type raises an
			// uncaught ClassCastException.
			this.idType = (IDENTITY_TYPE) in.readObject();			
		}
        catch (IOException e) {
            throw new RuntimeException("Unable to serialize object", e);
        }
		catch(ClassNotFoundException e) {
			throw new RuntimeException("Unable to cast member object", e);
    	}		
	}
}
