/*
 * Keeps the settings of an authentication scheme: level, challenge mechanism and parameters,
 * challenge and redirect URLs, the module's name, version and enabled flag. The authentication
 * module is held only as a name, so setAuthnModule stores the name and getAuthnModule returns
 * null. equals compares every setting plus name and description but not the id, using a null-safe
 * helper.
 */
package oracle.security.am.common.policy.admin.model.impl;

import java.util.Map;

import oracle.security.am.common.policy.admin.model.AuthenticationModule;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;

/**
 * Implementation class for the AuthenticationScheme interface.
 */
public class AuthenticationSchemeImpl extends PolicyAdminObjectImpl implements AuthenticationScheme {

  private static final long serialVersionUID = 1L;

  private int authnSchemeLevel;
  private ChallengeMechanism challengeMechanism;
  private String challengeRedirectURL;
  private String challengeURL;
  private String authnModuleName;
  private String version;
  private boolean enabled;
  private Map<String, String> challengeParameters;

  /**
   * version and authnModuleName are not constructor parameters and stay null until their setters
   * run.
   */
  public AuthenticationSchemeImpl(String id, String name, String description,
                                  int authnSchemeLevel,
                                  ChallengeMechanism challengeMechanism,
                                  Map<String, String> challengeParameters,
                                  boolean enabled, String challengeRedirectURL,
                                  String challengeURL) {
    super(id, name, description);
    this.authnSchemeLevel = authnSchemeLevel;
    this.challengeMechanism = challengeMechanism;
    // The parameter map is stored by reference, not copied.
    this.challengeParameters = challengeParameters;
    this.enabled = enabled;
    this.challengeRedirectURL = challengeRedirectURL;
    this.challengeURL = challengeURL;
  }

  @Override
  public void setAuthnSchemeLevel(int authnSchemeLevel) {
    this.authnSchemeLevel = authnSchemeLevel;
  }

  @Override
  public int getAuthnSchemeLevel() {
    return authnSchemeLevel;
  }

  @Override
  public void setChallengeRedirectURL(String challengeRedirectURL) {
    this.challengeRedirectURL = challengeRedirectURL;
  }

  @Override
  public String getChallengeRedirectURL() {
    return challengeRedirectURL;
  }

  /**
   * The URL at which the challenge is made (for example the login page of a FORM scheme).
   */
  public String getChallengeURL() {
    return challengeURL;
  }

  @Override
  public void setChallengeMechanism(ChallengeMechanism challengeMechanism) {
    this.challengeMechanism = challengeMechanism;
  }

  @Override
  public ChallengeMechanism getChallengeMechanism() {
    return challengeMechanism;
  }

  /**
   * Only the module's name is kept.
   */
  @Override
  public void setAuthnModule(AuthenticationModule authnModule) {
    // A null module clears the stored name rather than throwing.
    this.authnModuleName = authnModule == null ? null : authnModule.getName();
  }

  /**
   * Authentication modules are no longer kept in the store, so there is no module object.
   */
  @Override
  public AuthenticationModule getAuthnModule() {
    // Null even after setAuthnModule; the module can be read back only as a name through
    // getAuthnModuleName.
    return null;
  }

  @Override
  public void setAuthnModuleName(String authnModuleName) {
    this.authnModuleName = authnModuleName;
  }

  @Override
  public String getAuthnModuleName() {
    return authnModuleName;
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public void setVersion(String version) {
    this.version = version;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void setChallengeParameters(Map<String, String> parameters) {
    this.challengeParameters = parameters;
  }

  @Override
  public Map<String, String> getChallengeParameters() {
    return challengeParameters;
  }

  @Override
  public void removeChallengeParameters() {
    // Sets the map to null rather than emptying it, so getChallengeParameters then returns null,
    // not an empty map.
    this.challengeParameters = null;
  }

  /**
   * Equal when name, description, level, mechanism, URLs, module, version, enabled flag and
   * parameters are; the id is not compared.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object)
      return true;
    if (!(object instanceof AuthenticationSchemeImpl))
      return false;
    AuthenticationSchemeImpl other = (AuthenticationSchemeImpl) object;
    // Two schemes with different ids but the same settings are equal; the name-only hashCode
    // inherited from PolicyAdminObjectImpl stays consistent because equal schemes have equal
    // names.
    return same(name, other.name) && same(description, other.description)
      && authnSchemeLevel == other.authnSchemeLevel
      && challengeMechanism == other.challengeMechanism
      && same(challengeRedirectURL, other.challengeRedirectURL)
      && same(challengeURL, other.challengeURL)
      && same(authnModuleName, other.authnModuleName) && same(version, other.version)
      && enabled == other.enabled
      && same(challengeParameters, other.challengeParameters);
  }

  private static boolean same(Object a, Object b) {
    // Null-safe: two nulls are equal, a null and a non-null are not, otherwise the first object's
    // equals decides.
    return a == null ? b == null : a.equals(b);
  }

  public String toString() {
    // The parent's text ends with ", " so the level follows directly; module name, version and
    // parameters are not printed.
    return "AuthenticationScheme " + super.toString() + "level=\"" + authnSchemeLevel
      + "\", challengeMechanism=\"" + challengeMechanism + "\", challengeURL=\"" + challengeURL
      + "\", challengeRedirectURL=\"" + challengeRedirectURL + "\", enabled=\"" + enabled + "\"";
  }
}
