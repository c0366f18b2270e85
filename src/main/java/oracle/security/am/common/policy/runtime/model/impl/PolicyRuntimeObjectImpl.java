/*
 * Base runtime object holding the name, description and unique id read from an admin-model object.
 * Subclasses pass their admin object to the second constructor, and toString joins the three
 * values into one line.
 */
package oracle.security.am.common.policy.runtime.model.impl;

import oracle.security.am.common.policy.admin.model.PolicyAdminObject;
import oracle.security.am.common.policy.admin.model.impl.PolicyAdminObjectImpl;
import oracle.security.am.common.policy.runtime.model.PolicyRuntimeObject;

public class PolicyRuntimeObjectImpl implements PolicyRuntimeObject
{
  static final long serialVersionUID = 1L;
  private String name;
  private String description;
  private String uniqueId;

  /**
   * The no-argument form leaves name, description and id null.
   */
  public PolicyRuntimeObjectImpl()
  {
  }

  public PolicyRuntimeObjectImpl(PolicyAdminObject adminObject)
  {
    this.name = adminObject.getName();
    this.description = adminObject.getDescription();
    // Because of this cast, a PolicyAdminObject of any other implementation throws
    // ClassCastException here.
    this.uniqueId = ((PolicyAdminObjectImpl)adminObject).getUniqueId();
  }

  public String getName() {
    return this.name;
  }

  public String getDescription() {
    return this.description;
  }

  public String getUniqueId() {
    return this.uniqueId;
  }

  public String toString() {
    StringBuilder buf = new StringBuilder();
    buf.append("name=\"" + getName() + "\", ");
    buf.append("id=" + getUniqueId() + "\", ");
    buf.append("description=" + getDescription() + "\", ");
    return buf.toString();
  }
}
