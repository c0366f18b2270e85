/*
 * Runtime, read-only view of an authentication scheme. The constructor takes an admin-model scheme
 * and lets the superclass copy its name, description and unique id. It then reads the level,
 * redirect URL, challenge mechanism, module name, version, enabled flag and challenge parameters
 * into fields, and the getters return those fields unchanged.
 */
package oracle.security.am.common.policy.runtime.model.impl;

import java.util.Map;

import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.runtime.model.AuthenticationScheme;

public class AuthenticationSchemeImpl extends PolicyRuntimeObjectImpl implements AuthenticationScheme {
  static final long serialVersionUID = 1L;
  private int level;
  private String challengeRedirectURL;
  private ChallengeMechanism challengeMechanism;
  private String moduleName;
  private String version;
  private boolean enabled;
  private Map<String, String> challengeParameters;

  public AuthenticationSchemeImpl(oracle.security.am.common.policy.admin.model.AuthenticationScheme adminScheme)
    throws PolicyManagerException
  {
    // The superclass casts the admin object to PolicyAdminObjectImpl to read its unique id, so the
    // argument must be of that implementation.
    super(adminScheme);
    this.level = adminScheme.getAuthnSchemeLevel();
    this.challengeRedirectURL = adminScheme.getChallengeRedirectURL();
    // The admin-side mechanism value is converted to the runtime ChallengeMechanism type through
    // PolicyUtil.
    this.challengeMechanism = PolicyUtil.getChallengeMechanism(adminScheme.getChallengeMechanism());
    this.moduleName = adminScheme.getAuthnModuleName();
    this.version = adminScheme.getVersion();
    this.enabled = adminScheme.isEnabled();
    this.challengeParameters = adminScheme.getChallengeParameters();
  }

  public int getAuthnSchemeLevel() {
    return this.level;
  }

  public String getChallengeRedirectURL() {
    return this.challengeRedirectURL;
  }

  public ChallengeMechanism getChallengeMechanism() {
    return this.challengeMechanism;
  }

  public String getAuthnModuleName() {
    return this.moduleName;
  }

  public String getVersion() {
    return this.version;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public Map<String, String> getChallengeParameters() {
    return this.challengeParameters;
  }
}
