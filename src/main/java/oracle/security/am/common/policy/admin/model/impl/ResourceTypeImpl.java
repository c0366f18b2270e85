/*
 * A resource type holding only id, name and description; two are equal exactly when their names
 * are, two null names counting as equal, whatever their ids or descriptions.
 */
package oracle.security.am.common.policy.admin.model.impl;

import oracle.security.am.common.policy.admin.model.ResourceType;

/**
 * Implementation class for the ResourceType interface.
 */
public class ResourceTypeImpl extends PolicyAdminObjectImpl implements ResourceType {

  private static final long serialVersionUID = 1L;

  public ResourceTypeImpl(String id, String name, String description) {
    super(id, name, description);
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof ResourceTypeImpl && (name == null
      ? ((ResourceTypeImpl) object).name == null : name.equals(((ResourceTypeImpl) object).name));
  }

  public String toString() {
    return "ResourceType " + super.toString();
  }
}
