package oracle.security.am.common.policy.admin.model;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * A user identity.
 *
 */
public class UserIdentity implements Identity, Serializable, Externalizable {

  /**
   * Defaults to USER; readExternal overwrites it with whatever type was written, so a deserialized
   * object keeps its stored type.
   */
  protected IDENTITY_TYPE idType = IDENTITY_TYPE.USER;

  private String name;
  private String identityDomain;

  /**
   * No-argument constructor that Externalizable needs to create an instance before readExternal
   * fills it in.
   */
  public UserIdentity() {
  }

  public UserIdentity(String name, String domain) {
    this.name = name;
    this.identityDomain = domain;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Get the name of the Principal associated with the user.
   *
   * @return The name for the user.
   */
  public String getName() {
    return name;
  }

  /**
   * Set the Identity Domain for which this Identity is relevant for.
   *
   * @param domain
   */
  @Override
  public void setIdentityDomain(String domain) {
    this.identityDomain = domain;
  }

  /**
   * Get the Identity Domain for which this Identity is relevant for.
   *
   * @return The Identity Domain.
   */
  @Override
  public String getIdentityDomain() {
    return identityDomain;
  }

  /**
   * Example output for name "jdoe" in domain "D1": UserIdentity: idDomain="D1", identifier="jdoe".
   */
  public String toString() {
    final StringBuilder buf = new StringBuilder(64);

    buf.append("UserIdentity: idDomain=\"" + identityDomain + "\", ")
      .append("identifier=\"" + name + "\"");

    return buf.toString();
  }

  /**
   * Returns the Identity type to which this class belong.
   * 
   * @return
   */
  @Override
  public IDENTITY_TYPE getType() {
    return idType;
  }
  
  /**
   * Compare this object against the specified object. The result is true if the
   * argument contains the same values as this object.
   *
   * @param object the object to compare with this object.
   * @return true if the objects are the same; false otherwise.
   */
  @Override
  public boolean equals(Object object) {
    // Two identities are equal when type, name and domain all match, with null equal only to null.
    if (this == object)
      return true;
    if (!(object instanceof UserIdentity))
      return false;

    UserIdentity other = (UserIdentity)object;

    if (idType == null ? other.idType != null : !idType.equals(other.idType))
      return false;

    if (name == null ? other.name != null : !name.equals(other.name))
      return false;

    if (identityDomain == null ? other.identityDomain != null :
      !identityDomain.equals(other.identityDomain))
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(idType, name, identityDomain);
  }

  /**
   * Serialize the class data.
   *
   * @param out
   */
  @Override
  public void writeExternal(ObjectOutput out) {
    // The field order here (name, domain, type) must match the order in readExternal exactly.
    try {
      // writeUTF cannot take null, so a null name is written as the text "null".
      out.writeUTF(
        (name == null) ? "null" : name
      );

      out.writeUTF(
        (identityDomain == null) ? "null" : identityDomain
      );

      // The type is written as an object because it is an enum, not a string.
      out.writeObject(idType);
    }
    catch(IOException e) {
      // IOException is wrapped unchecked because this method declares no checked exception.
      throw new RuntimeException("Unable to serialize object", e);
    }
  }

  /**
   * Deserialize the class data.
   *
   * @param in
   */
  @Override
  public void readExternal(ObjectInput in) {
    try {
      // Reads in the same order writeExternal wrote; the text "null" is mapped back to a null
      // field.
      name = in.readUTF();
      name = "null".equals(name) ? null : name;

      identityDomain = in.readUTF();
      identityDomain = "null".equals(identityDomain) ? null : identityDomain;

      // The cast assumes the stream holds an IDENTITY_TYPE at this position, as written by
      // writeExternal.
      idType = (IDENTITY_TYPE) in.readObject();
    }
    catch(IOException e) {
      throw new RuntimeException("Unable to serialize object", e);
    }
    catch(ClassNotFoundException e) {
      throw new RuntimeException("Unable to cast member object", e);
    }
  }
}
