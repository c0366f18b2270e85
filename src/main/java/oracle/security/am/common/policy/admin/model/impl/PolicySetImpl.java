/*
 * Models a policy set as a PolicyImpl that also carries a policy combiner and a response combiner;
 * both are kept as passed and only read back, and the set reports its type as POLICYSET.
 */
package oracle.security.am.common.policy.admin.model.impl;

import java.util.List;

import oracle.security.am.common.policy.admin.model.Policy;
import oracle.security.am.common.policy.admin.model.PolicyCombiner;
import oracle.security.am.common.policy.admin.model.PolicySet;
import oracle.security.am.common.policy.admin.model.Response;
import oracle.security.am.common.policy.admin.model.ResponseCombiner;

/**
 * Implementation class for the PolicySet interface.
 */
public class PolicySetImpl extends PolicyImpl implements PolicySet {

  private static final long serialVersionUID = 1L;

  private PolicyCombiner policyCombiner;
  private ResponseCombiner responseCombiner;

  public PolicySetImpl(String appDomainId, String id, String name, String description,
                       boolean enabled, List<String> resIdList, PolicyCombiner policyCombiner,
                       List<Response> sucRespList, List<Response> failRespList,
                       ResponseCombiner responseCombiner) {
    // Passes null for the two superclass arguments that sit between the resource id list and the
    // success responses.
    super(appDomainId, id, name, description, enabled, resIdList, null, null, sucRespList,
      failRespList);
    this.policyCombiner = policyCombiner;
    this.responseCombiner = responseCombiner;
  }

  @Override
  public Policy.Type getType() {
    // Fixed whatever the superclass would report, so callers can tell a set from a plain policy by
    // its type.
    return Policy.Type.POLICYSET;
  }

  public PolicyCombiner getPolicyCombiner() {
    return policyCombiner;
  }

  public ResponseCombiner getResponseCombiner() {
    return responseCombiner;
  }
}
