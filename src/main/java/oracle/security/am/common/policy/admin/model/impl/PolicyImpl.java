/*
 * Holds the state common to a domain's policies and the operations on it. Resources are kept only
 * as ids and turned back into Resource objects by getResources through the PolicyAdmin that handed
 * the policy out, so that method needs setPolicyAdmin to have been called. Responses and redirect
 * URLs are split by event, and any event other than SUCCESS, null included, selects the failure
 * side. Constructors copy incoming lists into new ArrayLists, and a non-null constraint list marks
 * the policy as old-model. equals and checkLocal share one comparison that differs only in whether
 * resource ids count.
 */
package oracle.security.am.common.policy.admin.model.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.impl.PolicyUtil;
import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.Policy;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.Response;
import oracle.security.am.common.policy.admin.model.ResponseConstants;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.SessionElement;

/**
 * The state that the policies of an application domain share: their resources (held as resource
 * ids), responses and redirect URLs per event, the enabled flag, conditions and rules, session
 * elements, and the constraints of the old (11gR1PS1) model.
 */
public abstract class PolicyImpl extends PolicyAdminObjectImpl implements Policy {

  private static final long serialVersionUID = 1L;

  private String appDomainId;
  /**
   * New policies start enabled; the full constructors take the flag from the caller instead.
   */
  private boolean enabled = true;
  private List<String> resIdList = new ArrayList<String>();
  /**
   * Left null unless a constraint list is passed or set; unlike the other lists it has no empty
   * default, so getConstraints can return null.
   */
  private List<AbstractConstraint> constraints;
  private List<Condition> conditions = new ArrayList<Condition>();
  private List<Rule> rules = new ArrayList<Rule>();
  private List<SessionElement> sessionElements = new ArrayList<SessionElement>();
  private List<Response> successResponses = new ArrayList<Response>();
  private List<Response> failureResponses = new ArrayList<Response>();
  private String successRedirectURL;
  private String failureRedirectURL;
  /**
   * True when built with a non-null constraint list or after setOld11gR1PS1Mode; nothing here
   * resets it to false.
   */
  private boolean old11gR1PS1Mode = false;

  /**
   * A new, unsaved policy of the domain.
   */
  protected PolicyImpl(String appDomainId, String name) {
    // The id stays null until the store assigns one through setUniqueId; all lists keep their
    // empty defaults.
    super(null, name, null);
    this.appDomainId = appDomainId;
  }

  /**
   * A policy in the old model, with constraints instead of conditions and rules.
   */
  protected PolicyImpl(String appDomainId, String id, String name, String description,
                       boolean enabled, List<String> resIdList, List<AbstractConstraint> cList,
                       List<Response> sucRespList, List<Response> failRespList,
                       String successRedirectURL, String failureRedirectURL) {
    // Delegates to the constraint-based constructor, which also sets old11gR1PS1Mode when cList is
    // not null, then adds the redirect URLs.
    this(appDomainId, id, name, description, enabled, resIdList, cList, sucRespList,
      failRespList);
    this.successRedirectURL = successRedirectURL;
    this.failureRedirectURL = failureRedirectURL;
  }

  protected PolicyImpl(String appDomainId, String id, String name, String description,
                       boolean enabled, List<String> resIdList, List<Condition> conditionList,
                       List<Rule> ruleList, List<SessionElement> sessionElements,
                       List<Response> sucRespList, List<Response> failRespList,
                       String successRedirectURL, String failureRedirectURL) {
    // Delegates to the condition-based constructor, then copies the session elements, which that
    // constructor leaves at the empty default.
    this(appDomainId, id, name, description, enabled, resIdList, conditionList, ruleList,
      sucRespList, failRespList);
    this.sessionElements = listOf(sessionElements);
    this.successRedirectURL = successRedirectURL;
    this.failureRedirectURL = failureRedirectURL;
  }

  protected PolicyImpl(String appDomainId, String id, String name, String description,
                       boolean enabled, List<String> resIdList, List<AbstractConstraint> cList,
                       List<Response> sucRespList, List<Response> failRespList) {
    super(id, name, description);
    this.appDomainId = appDomainId;
    this.enabled = enabled;
    // listOf copies each list, so later changes to the caller's list do not reach the policy.
    this.resIdList = listOf(resIdList);
    // The constraint list is kept as passed, not copied, and may be null.
    this.constraints = cList;
    this.successResponses = listOf(sucRespList);
    this.failureResponses = listOf(failRespList);
    // A null constraint list keeps the default false; an empty but non-null list still marks old
    // mode.
    this.old11gR1PS1Mode = (cList != null);
  }

  protected PolicyImpl(String appDomainId, String id, String name, String description,
                       boolean enabled, List<String> resIdList, List<Condition> conditions,
                       List<Rule> rules, List<Response> sucRespList, List<Response> failRespList) {
    super(id, name, description);
    this.appDomainId = appDomainId;
    this.enabled = enabled;
    this.resIdList = listOf(resIdList);
    this.conditions = listOf(conditions);
    this.rules = listOf(rules);
    this.successResponses = listOf(sucRespList);
    this.failureResponses = listOf(failRespList);
  }

  private static <T> List<T> listOf(List<T> list) {
    // A null argument becomes a new empty list, and listOf of [a, b] gives a separate [a, b], so
    // the list fields set through it are never null.
    return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
  }

  public String getAppDomainId() {
    return appDomainId;
  }

  /**
   * Marks the policy as one of the old, constraint-based model.
   */
  public void setOld11gR1PS1Mode() {
    this.old11gR1PS1Mode = true;
  }

  public boolean isOld11gR1PS1Mode() {
    return old11gR1PS1Mode;
  }

  @Override
  public List<AbstractConstraint> getConstraints() throws PolicyManagerException {
    // Null for a policy built in the condition-based model unless setConstraints was called.
    return constraints;
  }

  @Override
  public void setConstraints(List<AbstractConstraint> constraints) throws PolicyManagerException {
    this.constraints = constraints;
  }

  @Override
  public void removeConstraints() throws PolicyManagerException {
    this.constraints = null;
  }

  @Override
  public List<String> getResourceIdList() {
    // Returns the live list, so callers that change it change the policy.
    return resIdList;
  }

  /**
   * The policy's resources as the domain's ResourceManager holds them; ids of resources no
   * longer in the store are left out. Needs the PolicyAdmin that handed the policy out.
   */
  @Override
  public List<Resource> getResources() throws PolicyManagerException {
    List<Resource> resources = new ArrayList<Resource>();
    // An empty id list returns before the PolicyAdmin is checked, so a policy without one still
    // answers with no resources.
    if (resIdList.isEmpty()) {
      return resources;
    }
    PolicyAdmin policyAdmin = getPolicyAdmin();
    if (policyAdmin == null) {
      // Thrown when ids exist but no PolicyAdmin was set, which is also the case after
      // deserialization because the field is transient.
      throw new PolicyManagerException("The policy " + name + " was not handed out by a PolicyAdmin");
    }
    ApplicationDomain domain =
      policyAdmin.getApplicationDomainManager().getApplicationDomainById(appDomainId);
    // A missing domain yields an empty list rather than an error.
    if (domain == null) {
      return resources;
    }
    for (String resId : resIdList) {
      Resource resource = domain.getResourceManager().getResourceById(resId);
      // Ids whose lookup returns null are skipped, so the result can be shorter than resIdList;
      // ids [r1, r2] with r2 gone from the store give one resource.
      if (resource != null) {
        resources.add(resource);
      }
    }
    return resources;
  }

  /**
   * Adds the resource's id once; the resource must have been created (have an id).
   */
  @Override
  public void addResource(Resource resource) throws PolicyManagerException {
    if (resource == null || resource.getUniqueId() == null) {
      // Rejects null resources and resources not yet saved, since only the id is stored.
      throw new PolicyManagerException("OAMSSA-06046", new Object[] { "Resource" });
    }
    // The contains check keeps ids unique, so adding the same resource twice stores its id once.
    if (!resIdList.contains(resource.getUniqueId())) {
      resIdList.add(resource.getUniqueId());
    }
  }

  @Override
  public void addResources(List<Resource> resources) throws PolicyManagerException {
    if (resources != null) {
      for (Resource resource : resources) {
        // Each resource goes through addResource; a failure partway leaves the ids added before it
        // in place.
        addResource(resource);
      }
    }
  }

  @Override
  public void addResourceIds(List<String> resourceIds) {
    if (resourceIds != null) {
      for (String resId : resourceIds) {
        // Ids are added as given with only the duplicate check; no store lookup is made.
        if (!resIdList.contains(resId)) {
          resIdList.add(resId);
        }
      }
    }
  }

  @Override
  public void setResources(List<Resource> resources) throws PolicyManagerException {
    // Clearing first means a failing resource leaves the list holding only the ids added before
    // it.
    resIdList.clear();
    addResources(resources);
  }

  @Override
  public void removeResource(Resource resource) {
    if (resource != null) {
      // Removing an id that is not in the list changes nothing.
      resIdList.remove(resource.getUniqueId());
    }
  }

  @Override
  public void removeResources() {
    resIdList.clear();
  }

  @Override
  public void addResponse(Response response, ResponseConstants.ResponseEvent event) {
    // Goes through getResponses, so a null event appends to the failure list.
    getResponses(event).add(response);
  }

  @Override
  public void addResponses(List<Response> responses, ResponseConstants.ResponseEvent event) {
    if (responses != null) {
      getResponses(event).addAll(responses);
    }
  }

  @Override
  public void setResponses(List<Response> responses, ResponseConstants.ResponseEvent event) {
    // Clear then add; a null list leaves the event's responses empty.
    getResponses(event).clear();
    addResponses(responses, event);
  }

  @Override
  public void removeResponses(ResponseConstants.ResponseEvent event) {
    getResponses(event).clear();
  }

  @Override
  public List<Response> getResponses(ResponseConstants.ResponseEvent event) {
    // Returns the live list, which the add, set and remove methods change in place; a null event
    // selects failure.
    return event == ResponseConstants.ResponseEvent.SUCCESS ? successResponses : failureResponses;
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
  public void setRedirectURL(String redirectURL, ResponseConstants.ResponseEvent event) {
    // As in getResponses, anything but SUCCESS, null included, sets the failure URL.
    if (event == ResponseConstants.ResponseEvent.SUCCESS) {
      successRedirectURL = redirectURL;
    }
    else {
      failureRedirectURL = redirectURL;
    }
  }

  @Override
  public String getRedirectURL(ResponseConstants.ResponseEvent event) {
    return event == ResponseConstants.ResponseEvent.SUCCESS ? successRedirectURL : failureRedirectURL;
  }

  @Override
  public List<Condition> getConditions() {
    return conditions;
  }

  @Override
  public void setConditions(List<Condition> conditions) {
    // Copied through listOf, so a null argument leaves an empty list.
    this.conditions = listOf(conditions);
  }

  @Override
  public List<Rule> getRules() {
    return rules;
  }

  @Override
  public void setRules(List<Rule> rules) {
    this.rules = listOf(rules);
  }

  @Override
  public List<SessionElement> getSessionElements() {
    return sessionElements;
  }

  @Override
  public void setSessionElements(List<SessionElement> sessionElements) {
    this.sessionElements = listOf(sessionElements);
  }

  public String toString() {
    // Responses, redirect URLs and session elements are not printed; the text ends with ", " like
    // the parent's.
    return super.toString() + "appDomainId=\"" + appDomainId + "\", enabled=\"" + enabled
      + "\", resources=\"" + resIdList + "\", conditions=\"" + conditions + "\", rules=\""
      + rules + "\", constraints=\"" + constraints + "\", ";
  }

  /**
   * Compares the shared state including the resources; the id is not compared.
   */
  @Override
  public boolean equals(Object object) {
    return sameState(object, true);
  }

  /**
   * Compares the shared state without the resources. Subclasses override this for their own
   * fields; equals does not call it.
   */
  public boolean checkLocal(Object object) {
    return sameState(object, false);
  }

  private boolean sameState(Object object, boolean withResources) {
    if (this == object)
      return true;
    // Requires the exact same runtime class, so policies of two different subclasses are never
    // equal even with equal state.
    if (object == null || object.getClass() != getClass())
      return false;
    PolicyImpl other = (PolicyImpl) object;
    // With withResources false the resource ids are skipped entirely; the inherited name-only
    // hashCode stays consistent because equal policies have equal names.
    return same(name, other.name) && same(description, other.description)
      && same(appDomainId, other.appDomainId) && enabled == other.enabled
      && (!withResources || PolicyUtil.compareList(resIdList, other.resIdList))
      && PolicyUtil.compareList(constraints, other.constraints)
      && PolicyUtil.compareList(conditions, other.conditions)
      && PolicyUtil.compareList(rules, other.rules)
      && PolicyUtil.compareList(sessionElements, other.sessionElements)
      && PolicyUtil.compareList(successResponses, other.successResponses)
      && PolicyUtil.compareList(failureResponses, other.failureResponses)
      && same(successRedirectURL, other.successRedirectURL)
      && same(failureRedirectURL, other.failureRedirectURL);
  }

  private static boolean same(Object a, Object b) {
    // Null-safe: equal when both are null, otherwise the first object's equals decides.
    return a == null ? b == null : a.equals(b);
  }
}
