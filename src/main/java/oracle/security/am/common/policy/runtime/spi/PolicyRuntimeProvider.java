/*
 * Declares the contract that a policy runtime implementation fulfils. Four access checks each take
 * an AccessRequest and return an AccessResult. Around them sit lifecycle hooks (init, shutdown),
 * lookups for authentication schemes, host identifiers and the store version, and hooks for
 * receiving policy-change events and a callback handler. Every method except getProviderName may
 * throw PolicyEvaluationException, so callers must handle a checked failure from almost any call.
 */
package oracle.security.am.common.policy.runtime.spi;

import java.util.Map;

import oracle.security.am.common.policy.event.PolicyChangeEvent;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.AccessResult;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;
import oracle.security.am.common.policy.runtime.RuntimeAuthnScheme;

public abstract interface PolicyRuntimeProvider
{
  public abstract AccessResult isResourceProtected(AccessRequest accessRequest)
    throws PolicyEvaluationException;

  public abstract AccessResult isAuthorized(AccessRequest accessRequest)
    throws PolicyEvaluationException;

  public abstract AccessResult isSessionValid(AccessRequest accessRequest)
    throws PolicyEvaluationException;

  public abstract AccessResult isTokenRequestAuthorized(AccessRequest accessRequest)
    throws PolicyEvaluationException;

  /**
   * The config is a raw Map, so its keys and value types are defined by each implementation rather
   * than checked here.
   */
  public abstract void init(Map config)
    throws PolicyEvaluationException;

  public abstract String getProviderName();

  public abstract RuntimeAuthnScheme getAuthnScheme(String schemeName)
    throws PolicyEvaluationException;

  public abstract String getHostIdentifier(String host, int port)
    throws PolicyEvaluationException;

  public abstract void handlePolicyChangeEvent(PolicyChangeEvent event)
    throws PolicyEvaluationException;

  public abstract boolean acceptsPolicyChangeEvents()
    throws PolicyEvaluationException;

  public abstract void setCallbackHandler(CallbackHandler callbackHandler)
    throws PolicyEvaluationException;

  public abstract void shutdown()
    throws PolicyEvaluationException;

  public abstract long getStoreVersionInUse()
    throws PolicyEvaluationException;
}
