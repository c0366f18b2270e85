/*
 * Stand-in for the host's identity (oracle.security.am.engines.common.identity.util), which no
 * registry serves: the user behind a request, built from a JAAS Subject. The Subject's
 * OAMUserPrincipals are the user, its OAMGroupPrincipals the user's groups. Given the id store
 * the user comes from, the user and groups also have canonical ids in that store. Attributes come
 * from the user store (UserAttributeStore).
 */
package oracle.security.am.engines.common.identity.util;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.am.common.utilities.principal.OAMGroupPrincipal;
import oracle.security.am.common.utilities.principal.OAMUserPrincipal;
import oracle.security.am.engines.common.identity.provider.CanonicalID;

public class OAMIdentity {

  private final Subject subject;
  private final String idStoreReference;
  private boolean groupsLoaded;

  /**
   * An identity with no id store: it has no canonical ids.
   */
  public OAMIdentity(Subject subject) {
    this(subject, null);
  }

  /**
   * An identity whose user and groups live in the named id store (the identity domain of the
   * policies' user and group identities).
   */
  public OAMIdentity(Subject subject, String idStoreReference) {
    this.subject = subject;
    this.idStoreReference = idStoreReference;
  }

  public Subject getJaasSubject() {
    return subject;
  }

  public void setGroupsLoaded(boolean groupsLoaded) {
    this.groupsLoaded = groupsLoaded;
  }

  public Set<OAMUserPrincipal> getUser() {
    return principals(OAMUserPrincipal.class);
  }

  public Set<OAMGroupPrincipal> getGroups() {
    return principals(OAMGroupPrincipal.class);
  }

  /**
   * This stand-in's id stores keep no global unique ids: always empty.
   */
  public Set<? extends Principal> getGUID() {
    return Collections.emptySet();
  }

  /**
   * Anonymous: the Subject holds no user principal.
   */
  public boolean isAnonymous() {
    return getUser().isEmpty();
  }

  public String getIdStoreReference() {
    return idStoreReference;
  }

  /**
   * The user's id in its id store, or null without an id store or a user.
   */
  public CanonicalID getCanonicalUser() {
    Set<OAMUserPrincipal> users = getUser();
    if (idStoreReference == null || users.isEmpty()) {
      return null;
    }
    return new CanonicalID(users.iterator().next().getName(), idStoreReference);
  }

  /**
   * The groups' ids in the user's id store; empty without an id store.
   */
  public List<CanonicalID> getCanonicalGroups() {
    List<CanonicalID> groups = new ArrayList<CanonicalID>();
    if (idStoreReference != null) {
      for (OAMGroupPrincipal group : getGroups()) {
        groups.add(new CanonicalID(group.getName(), idStoreReference));
      }
    }
    return groups;
  }

  /**
   * The user's attribute from the user store, or null if the user has none by that name.
   */
  public OAMUserAttribute getAttribute(String name) {
    Set<OAMUserPrincipal> users = getUser();
    if (users.isEmpty()) {
      return null;
    }
    List<String> values = UserAttributeStore.getValues(users.iterator().next().getName(), name);
    return values == null ? null : new OAMUserAttribute(name, values);
  }

  private <T extends Principal> Set<T> principals(Class<T> type) {
    return subject == null ? Collections.<T>emptySet() : subject.getPrincipals(type);
  }

  public String toString() {
    return "OAMIdentity" + (subject == null ? "[]" : subject.getPrincipals().toString())
      + (idStoreReference == null ? "" : "@" + idStoreReference);
  }
}
