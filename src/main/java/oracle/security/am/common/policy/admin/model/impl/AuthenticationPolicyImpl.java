package oracle.security.am.common.policy.admin.model.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.AuthenticationSchemeManager;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.impl.AuthenticationSchemeManagerImpl;
import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.AuthenticationPolicy;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.Checkpoint;
import oracle.security.am.common.policy.admin.model.Policy;
import oracle.security.am.common.policy.admin.model.Response;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * Implementation class for the AuthenticationPolicy interface.
 *
 */
public class AuthenticationPolicyImpl extends PolicyImpl implements AuthenticationPolicy {

  private String authnSchemeId;
  private boolean useDefaultAuthnScheme;
  private List<Checkpoint> checkpoints;
  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
  /**
   * Passed to LOGGER.throwing as the source class name.
   */
  private final String CLASS = AuthenticationPolicyImpl.class.getName();

  /**
   * A new policy starts on the default scheme with no scheme id and an empty checkpoint list.
   */
  public AuthenticationPolicyImpl(String appDomainId, String name) {
    super(appDomainId, name);
    this.useDefaultAuthnScheme = true;
    this.checkpoints = new ArrayList<Checkpoint>();
  }

  /**
   * Checkpoints start empty here; this constructor has no parameter for them.
   */
  public AuthenticationPolicyImpl(String appDomainId, String id, String name,
                                  String description, boolean enabled,
                                  List<String> resIdList,
                                  List<AbstractConstraint> cList,
                                  List<Response> sucRespList,
                                  List<Response> failRespList,
                                  String successRedirectURL,
                                  String failureRedirectURL,
                                  String authnSchemeId,
                                  boolean useDefaultAuthnScheme) {
    super(appDomainId, id, name, description, enabled, resIdList, cList,
      sucRespList, failRespList,
      successRedirectURL, failureRedirectURL);
    this.authnSchemeId = authnSchemeId;
    this.useDefaultAuthnScheme = useDefaultAuthnScheme;
    this.checkpoints = new ArrayList<Checkpoint>();
  }

  public AuthenticationPolicyImpl(String appDomainId, String id, String name,
                                  String description, boolean enabled,
                                  List<String> resIdList,
                                  List<AbstractConstraint> cList,
                                  List<Response> sucRespList,
                                  List<Response> failRespList,
                                  String successRedirectURL,
                                  String failureRedirectURL,
                                  String authnSchemeId,
                                  boolean useDefaultAuthnScheme,
                                  List<Checkpoint> checkpoints) {
    super(appDomainId, id, name, description, enabled, resIdList, cList,
      sucRespList, failRespList, successRedirectURL, failureRedirectURL);
    this.authnSchemeId = authnSchemeId;
    this.useDefaultAuthnScheme = useDefaultAuthnScheme;
    this.checkpoints = checkpoints;
    // A null checkpoint list is replaced by an empty one so getCheckpoints does not return null
    // after construction.
    if (this.checkpoints == null) {
      this.checkpoints = new ArrayList<Checkpoint>();
    }
  }

  /**
   * Gets the authentication scheme associated with this authentication policy.
   * @return AuthenticationScheme associated with this authentication policy
   * @throws PolicyManagerException
   */
  @Override
  public AuthenticationScheme getAuthnScheme()
    throws PolicyManagerException {
    // A null scheme id means the default scheme is returned. The result is null only when no
    // scheme manager is available.
    AuthenticationSchemeManager asm =
      this.getPolicyAdmin().getAuthenticationSchemeManager();
    AuthenticationScheme authnScheme = null;
    if (asm != null) {
      // The cast assumes the manager is an AuthenticationSchemeManagerImpl, which has the by-id
      // and default lookups.
      if (authnSchemeId != null) {
        authnScheme = ((AuthenticationSchemeManagerImpl)
          asm).getAuthnSchemeById(authnSchemeId);
      }
      else {
        authnScheme = ((AuthenticationSchemeManagerImpl)
          asm).getDefaultAuthnScheme();
      }
    }
    return authnScheme;
  }

  @Override
  public Policy.Type getType() {
    return Policy.Type.AUTHN;
  }

  /**
   * Sets the authentication scheme for this authentication policy
   * @param authnScheme the authentication scheme
   * @throws PolicyManagerException
   */
  @Override
  public void setAuthnScheme(AuthenticationScheme authnScheme)
    throws PolicyManagerException {
    // Only the scheme's unique id is stored, not the scheme object. Setting a scheme also turns
    // off default-scheme use.
    if (authnScheme == null) {
      throw new PolicyManagerException("OAMSSA-06046",
        new Object[] { "AuthenticationScheme" });
    }
    this.authnSchemeId = ((AuthenticationSchemeImpl)authnScheme).
      getUniqueId();
    this.useDefaultAuthnScheme = false;
  }

  /**
   * Sets the usage of default authentication scheme.
   * Setting it to true clears the particular authentication scheme set.
   * @param flag   sets the state of usage of default authentication scheme
   * @throws PolicyManagerException
   */
  @Override
  public void setUsingDefaultAuthnScheme(boolean flag)
    throws PolicyManagerException {
    // true drops any stored scheme id. false is accepted only when a specific scheme id is already
    // set, otherwise it throws.
    if (flag) {
      useDefaultAuthnScheme = true;
      authnSchemeId = null;
    }
    else if (authnSchemeId != null) {
      useDefaultAuthnScheme = false;
    }
    else {
      throw new PolicyManagerException("OAMSSA-06046",
        new Object[] { "AuthenticationScheme" });
    }
  }

  /**
   * Gets the usage of default authentication scheme.
   * @return state of usage of default authentication scheme
   * @throws PolicyManagerException
   */
  @Override
  public boolean isUsingDefaultAuthnScheme()
    throws PolicyManagerException {
    return useDefaultAuthnScheme;
  }

  /**
   * Gets the authentication policy level.
   * @return authentication policy level of this authentication policy.
   * @throws PolicyManagerException
   */
  @Override
  public int getAuthnLevel()
    throws PolicyManagerException {
    AuthenticationScheme authnScheme = getAuthnScheme();
    // -1 means no scheme could be resolved, for example when no scheme manager is available.
    int authPolicyLevel = -1;
    if (authnScheme != null) {
      authPolicyLevel = authnScheme.getAuthnSchemeLevel();
    }
    return authPolicyLevel;
  }

  public String toString() {
    String data = super.toString();
    StringBuilder buf = new StringBuilder();

    buf.append(data);
    buf.append("schemeId=\""+authnSchemeId+"\",");
    buf.append("useDefaultAuthnScheme=\""+useDefaultAuthnScheme+"\"");

    return buf.toString();
  }

  /**
   * Gets the authentication scheme id.
   * @return the authentication scheme id
   * @throws PolicyManagerException if an error occurs while getting
   */
  public String getAuthnSchemeId()
    throws PolicyManagerException {
    return this.authnSchemeId;
  }

  /**
   * Sets the authentication scheme id.
   * @param authnSchemeId the authnSchemeId to set
   * @throws PolicyManagerException if an error occurs while setting
   */
  public void setAuthnSchemeId(String authnSchemeId)
    throws PolicyManagerException {
    // Sets the id only; unlike setAuthnScheme it leaves the default-scheme flag unchanged.
    this.authnSchemeId = authnSchemeId;
  }

  /**
   * Constraints are not supported on authentication policies.
   * @return
   * @throws PolicyManagerException always
   */
  @Override
  public List<AbstractConstraint> getConstraints()
    throws PolicyManagerException {
    // Both constraint accessors always throw and log the exception before throwing it.
    PolicyManagerException pme = new PolicyManagerException("OAMSSA-06114");
    LOGGER.throwing(CLASS, "getConstraints", pme);
    throw pme;
  }

  /**
   * Constraints are not supported on authentication policies.
   * @param constraintList
   * @throws PolicyManagerException always
   */
  @Override
  public void setConstraints(List<AbstractConstraint> constraintList)
    throws PolicyManagerException {
    PolicyManagerException pme = new PolicyManagerException("OAMSSA-06114");
    LOGGER.throwing(CLASS, "setConstraints", pme);
    throw pme;
  }

  /**
   * @return checkpoints
   */
  @Override
  public List<Checkpoint> getCheckpoints() {
    // This can be null if setCheckpoints was given null, even though the constructors never leave
    // it null.
    return this.checkpoints;
  }

  /**
   * @param checkpoints
   */
  @Override
  public void setCheckpoints(List<Checkpoint> checkpoints) {
    this.checkpoints = checkpoints;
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
    // The subclass fields are checked first, then PolicyImpl compares the inherited state.
    if(!checkLocal(object)) {
      return false;
    }

    return super.equals(object);
  }

  @Override
  public boolean checkLocal(Object object) {
    if(this == object)
      return true;
    if(!(object instanceof AuthenticationPolicyImpl))
      return false;

    AuthenticationPolicyImpl other = (AuthenticationPolicyImpl) object;

    AuthenticationScheme authScheme = null;
    AuthenticationScheme otherAuthScheme = null;

    // Resolving schemes needs the policy admin. A lookup failure is logged, and the comparison
    // then falls back to the stored scheme ids.
    try {
      authScheme = this.getPolicyAdmin() == null ? null : this.getAuthnScheme();
      otherAuthScheme = other.getPolicyAdmin() == null ? null : other.getAuthnScheme();
    } catch (PolicyManagerException e) {
      LOGGER.throwing(CLASS, "equals", e);
    }

    // Policies are compared by the name of the scheme they resolve to; unresolved ones by the
    // stored scheme id.
    if (authScheme == null || otherAuthScheme == null) {
      if (authnSchemeId == null ? other.authnSchemeId != null : !authnSchemeId.equals(other.authnSchemeId))
        return false;
    }
    else if (authScheme.getName() == null ? otherAuthScheme.getName() != null :
      !authScheme.getName().equals(otherAuthScheme.getName()))
      return false;

    if (useDefaultAuthnScheme != other.useDefaultAuthnScheme)
      return false;

    return true;
  }

  /**
   * Like equals, but the inherited part uses PolicyImpl.checkLocal, which leaves out the resource
   * comparison that PolicyImpl.equals does.
   */
  public boolean equalsIgnoreResources(Object object) {
    if(!checkLocal(object)) {
      return false;
    }

    return super.checkLocal(object);
  }
}
