/*
 * Stand-in for the host's identity (oracle.security.am.engines.common.identity.util), which no
 * registry serves: the user behind a request, built from a JAAS Subject.
 */
package oracle.security.am.engines.common.identity.util;

import javax.security.auth.Subject;

public class OAMIdentity {

  private final Subject subject;
  private boolean groupsLoaded;

  public OAMIdentity(Subject subject) {
    this.subject = subject;
  }

  public Subject getJaasSubject() {
    return subject;
  }

  public void setGroupsLoaded(boolean groupsLoaded) {
    this.groupsLoaded = groupsLoaded;
  }

  public String toString() {
    return "OAMIdentity" + (subject == null ? "[]" : subject.getPrincipals().toString());
  }
}
