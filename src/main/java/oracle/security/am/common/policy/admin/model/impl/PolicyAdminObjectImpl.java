package oracle.security.am.common.policy.admin.model.impl;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.model.PolicyAdminObject;

/**
 * The name, description and unique id that all admin model objects share. The store gives the
 * unique id; the PolicyAdmin that handed the object out is kept (not serialized) for the lookups
 * some objects make.
 */
public abstract class PolicyAdminObjectImpl implements PolicyAdminObject {

  private static final long serialVersionUID = 1L;

  protected String id;
  protected String name;
  protected String description;
  /**
   * transient, so a deserialized object comes back with a null PolicyAdmin until setPolicyAdmin is
   * called again.
   */
  private transient PolicyAdmin policyAdmin;

  /**
   * Leaves id, name and description null.
   */
  protected PolicyAdminObjectImpl() {
  }

  protected PolicyAdminObjectImpl(String id, String name, String description) {
    this.id = id;
    this.name = name;
    this.description = description;
  }

  @Override
  public String getUniqueId() {
    return id;
  }

  /**
   * Set by the store when it persists a new object.
   */
  public void setUniqueId(String id) {
    this.id = id;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * The PolicyAdmin through which this object was handed out; null for an object that no
   * manager handed out.
   */
  public PolicyAdmin getPolicyAdmin() {
    return policyAdmin;
  }

  public void setPolicyAdmin(PolicyAdmin policyAdmin) {
    this.policyAdmin = policyAdmin;
  }

  @Override
  public int hashCode() {
    // Hashes the name only, so renaming an object changes its hash; rename nothing while it sits
    // in a hash set or map key.
    return name == null ? 0 : name.hashCode();
  }

  public String toString() {
    // Ends with ", " so that subclasses can append their own fields right after.
    return "id=\"" + id + "\", name=\"" + name + "\", description=\"" + description + "\", ";
  }
}
