/*
 * Models an authorization policy (type AUTHZ) on top of PolicyImpl, adding a useImpliedConstraints
 * flag. setUseImpliedConstraints rebuilds the inherited conditions and rules through PolicyUtil
 * and stores the flag only when that succeeds. isUsingImpliedConstraints does not read the field;
 * it scans the rules instead. equals pairs the local flag check in checkLocal with super.equals,
 * and equalsIgnoreResources pairs it with super.checkLocal.
 */
package oracle.security.am.common.policy.admin.model.impl;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.impl.PolicyUtil;
import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.AuthorizationPolicy;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.ConditionCombiner;
import oracle.security.am.common.policy.admin.model.Policy;
import oracle.security.am.common.policy.admin.model.Response;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.SessionElement;
import oracle.security.am.common.policy.admin.model.SimpleCombiner;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * Implementation class for the AuthorizationPolicy interface.
 *
 */
public class AuthorizationPolicyImpl extends PolicyImpl implements AuthorizationPolicy {

  /**
   * Set by the first constructor and by setUseImpliedConstraints; used in equals and toString.
   */
  private boolean  useImpliedConstraints;
  /**
   * Records the failure when setUseImpliedConstraints cannot rebuild the conditions and rules.
   */
  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
  private final String CLASS = AuthorizationPolicyImpl.class.getName();

  /**
   * Stores the flag as given without rebuilding the constraint list into conditions and rules.
   */
  public AuthorizationPolicyImpl(String appDomainId, String id,
                                 String name, String description,
                                 boolean enabled, List<String> resIdList,
                                 List<AbstractConstraint> cList,
                                 List<Response> sucRespList,
                                 List<Response> failRespList,
                                 String successRedirectURL,
                                 String failureRedirectURL,
                                 boolean useImpliedConstraints) {
    super(appDomainId, id, name, description, enabled, resIdList, cList,
      sucRespList, failRespList,
      successRedirectURL, failureRedirectURL);
    this.useImpliedConstraints = useImpliedConstraints;
  }

  /**
   * Takes conditions, rules and session elements directly, so useImpliedConstraints keeps its
   * default of false.
   */
  public AuthorizationPolicyImpl(String appDomainId, String id,
                                 String name, String description,
                                 boolean enabled, List<String> resIdList,
                                 List<Condition> conditionList,
                                 List<Rule> ruleList,
                                 List<SessionElement> sessionElements,
                                 List<Response> sucRespList,
                                 List<Response> failRespList,
                                 String successRedirectURL,
                                 String failureRedirectURL) {
    super(appDomainId, id, name, description, enabled, resIdList,
      conditionList, ruleList, sessionElements, sucRespList,
      failRespList, successRedirectURL, failureRedirectURL);
  }

  /**
   * Leaves useImpliedConstraints at false.
   */
  public AuthorizationPolicyImpl(String appDomainId, String name) {
    super(appDomainId, name);
  }

  @Override
  public Policy.Type getType() {
    return Policy.Type.AUTHZ;
  }

  /**
   * Sets this property to use Implied constraints.
   *
   * @param useImpliedConstraints true if the implied constraint is used ;
   * false otherwise.
   */
  @Override
  public void setUseImpliedConstraints(boolean useImpliedConstraints) 
  {
      try
      {
        // Both current lists are turned back into one constraint list before either is replaced,
        // so the new conditions and rules come from the same source.
        List<AbstractConstraint> constraints=PolicyUtil.getConditionsAsConstraints(this.getConditions(),this.getRules());
        List<Condition> conditions=PolicyUtil.getConstraintsAsConditions(constraints,useImpliedConstraints);
        this.setConditions(conditions);
        List<Rule> rules=PolicyUtil.getRules(constraints,useImpliedConstraints);
        this.setRules(rules);
        // Assigned last, so the flag changes only when every earlier step has succeeded.
        this.useImpliedConstraints = useImpliedConstraints;
      }
      catch (Exception e) 
      {
        // Any exception is logged at INFO and swallowed, so the caller gets no error and the flag
        // keeps its old value.
        LOGGER.log(Level.INFO, "Unable to set useImpliedConstraints flag!", e);
      }
    // Runs whether or not the rebuild succeeded.
    setOld11gR1PS1Mode();
  }

  /**
   * Returns true if the implied constraint is used ; returns false otherwise.
   *
   * @return true false
   */
  @Override
  public boolean isUsingImpliedConstraints() 
  {
    boolean value = false;
    // The answer comes from the rules, not from the stored field. For rules [DENY simple {TRUE},
    // ALLOW simple {c1, TRUE}], the first is skipped for its effect and the second matches, giving
    // true.
    List<Rule> rules = this.getRules();
    
	if (rules != null)	
    {
      for (Rule rule : rules)
      {
        if (rule.getEffect().equals(Rule.Effect.ALLOW) && rule.getConditionCombiner().getType().equals(
            ConditionCombiner.Type.SIMPLE))
        {
          // This cast relies on the SIMPLE type check just above.
          List<String> conditionNames = ((SimpleCombiner) rule.getConditionCombiner()).getConditions();
          if (conditionNames != null && conditionNames.contains("TRUE"))
          {
            value = true;
            // Called only when a match is found, so this read can change state.
            setOld11gR1PS1Mode();
            break;
          }
        }
      }
    } 
    // Null rules, an empty list or no matching rule all give false.
    return value;
  }

  public String toString() {
    String data = super.toString();
    StringBuilder buf = new StringBuilder(data);
    // The flag is appended straight after the superclass text, with no separator.
    buf.append("useImpliedConstraints=\"" + this.useImpliedConstraints + "\"");
    
    return buf.toString();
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
    // The flag is checked first; super.equals still runs afterwards, even for the same instance.
    if(!checkLocal(object)) {
      return false;
    }

    return super.equals(object);
  }

  @Override
  public boolean checkLocal(Object object) {
    if(this == object)
      return true;
    if(!(object instanceof AuthorizationPolicyImpl))
      return false;

    AuthorizationPolicyImpl other = (AuthorizationPolicyImpl) object;

    // Compares the stored field, not the value isUsingImpliedConstraints derives from the rules.
    if (this.useImpliedConstraints != other.useImpliedConstraints)
      return false;

    return true;
  }

  /**
   * Differs from equals only in passing to super.checkLocal rather than super.equals after the
   * local flag check.
   */
  public boolean equalsIgnoreResources(Object object) {
    if(!checkLocal(object)) {
      return false;
    }

    return super.checkLocal(object);
  }

}
