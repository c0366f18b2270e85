package oracle.security.am.common.policy.admin.model;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** Response represents a named, typed value that a Policy returns.
 */
public class Response implements Serializable, Externalizable {
    /**
     * This field is neither final nor used by Externalizable's field order.
     */
    private static long serialVersionUID = 1;
    
    private String name;
    
    private ResponseConstants.ResponseType type;
    
    private String value;

    public Response() {
    }

    /**
     * Construct a Response by specifying values for all attributes.
     * @param name - the name of the Response
     * @param type - the ResponseType for the Response
     * @param value - the value of the Response
     * @throws PolicyManagerException 
     */
    public Response(String name, ResponseConstants.ResponseType type, String value) throws PolicyManagerException {
        this.name = name;
        this.type = type;
        this.value = value;
    }


    /**
     * Construct a Response by specifying only the ResponseType.
     * Name and value are left empty.
     * 
     * @param type - type of Response
     * @throws PolicyManagerException
     */
    public Response(ResponseConstants.ResponseType type) throws PolicyManagerException {
        // The name and value are null here, which serializes as the text "null".
        this(null, type, null);
    }
        
    /**
     * Sets the type of the Response.
     * @param type - The Response type to set
     * @throws PolicyManagerException
     */
    public void setResponseType(ResponseConstants.ResponseType type) throws PolicyManagerException {
        this.type = type;
    }

    
    /**
     * Gets the type of the Response.
     * @return type -  returns the Response type for this 
     */
    public ResponseConstants.ResponseType getResponseType() {
        return type;
    }

    
    /**
     * Sets the value for the Response.
     * @param value - The value for the Response
     * @throws PolicyManagerException
     */
    public void setResponseValue(String value) throws PolicyManagerException {
        this.value = value;
    }

    
    /**
     * Gets the value for the Response.
     * @return value - the Response value
     */
    public String getResponseValue() {
        return this.value;
    }

    
    /**
     * Gets the name of the Response.
     * @return name - the Response name
     */
    public String getName() {
        return name;
    }

    
    /** Sets name of the Response. The name is ignored when comparing Identity Assertion Responses.
     * @param name - The name of the Response
     * @throws PolicyManagerException
     */
    public void setName(String name) throws PolicyManagerException {
        this.name = name;
    }

    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("Response name=\"" + this.name + "\", ")
        	.append("type=" + this.type + "\", ")
			.append("value=" + this.value + "\""); 
        return buf.toString();
    }
    
    /**
     * Only the name is hashed, matching equals, which compares name and type. IDENTITY_ASSERTION
     * responses are equal whatever their names, so their name is not hashed.
     */
    public int hashCode() {
		int hashCode = 1;
		if (name != null && type != ResponseConstants.ResponseType.IDENTITY_ASSERTION) {
			hashCode = hashCode * 31 + name.hashCode();
		}
		return hashCode;
    }

	/**
	 * Types must match. IDENTITY_ASSERTION responses are equal whatever their names; others need
	 * equal non-null names. Two distinct responses with null names are never equal, and value is
	 * never compared.
	 */
	@Override
	public boolean equals(Object obj) {
        boolean result = this == obj;
		try {
			if (obj != null && obj instanceof Response) {
				Response that = (Response) obj;
				if (this.type == that.type) {
					if (this.type == ResponseConstants.ResponseType.IDENTITY_ASSERTION) {// name is ignored in identity assertion
						result = true;
					} else if (this.name != null && that.getName() != null && this.name.equals(that.getName())) {
						result = true;
					}
				}
			}
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
		return result;
	}

    /**
     * Order name, value, type must match readExternal. A null string is written as "null", so a
     * literal "null" reads back as null.
     */
    public void writeExternal(ObjectOutput out)
    {
		try {
            out.writeUTF(this.name == null ? "null" : this.name );
            out.writeUTF(this.value == null ? "null" : this.value );
            out.writeObject(this.type);
        }
        catch (IOException e) {
            throw new RuntimeException("Unable to serialize object", e);
        }
    }

    public void readExternal(ObjectInput in)
    {
		try {
            this.name = in.readUTF();
            this.name = ("null".equals(this.name) ? null : name);
            this.value = in.readUTF();
            this.value = ("null".equals(this.value) ? null : value);
            this.type = (ResponseConstants.ResponseType) in.readObject();
        }
        catch (IOException e) {
            throw new RuntimeException("Unable to serialize object", e);
        }
		catch (ClassNotFoundException e) {
			throw new RuntimeException("Unable to cast member object", e);
    	}		
    }
}
