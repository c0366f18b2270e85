package oracle.security.am.common.policy.runtime;

import java.util.List;

import oracle.security.am.common.policy.event.PolicyChangeEvent;
import oracle.security.am.common.policy.event.PolicyChangeEventListener;

/**
 * The <code>PolicyRuntime</code> interface defines the access control
 * services of the Runtime Policy Evaluation Engine. The shared
 * service consumers such as OAM Agents submit policy evaluation
 * requests, and the Engine responds back with an access control
 * decision.
 */
public interface PolicyRuntime
{
	   /**
	    * Evaluates if a given resource is protected by OAM Access
	    * <p>
	    * Input :
	    * 1. resource : The resource for which protection result is required.
	    * 2. context : IP of the client and the client's token.
	    *
	    * Recommended Inputs for context 
	    *  (CLIENT_IP_ADDRESS, CLIENT_TOKEN,AGENT_COOKIE,SESSION_VALIDATION_NEEDED)
	    *
	    * Output :
	    *  1. AccessResult with protection result and a context or null
	    * @param req the access request
	    * @return <code>AccessResult</code> containing the result and
	    * several status code.
	    * @exception PolicyEvaluationException if an error occurs during
	    * evaluation.
	    */
	    public AccessResult isResourceProtected(AccessRequest req)
	      throws PolicyEvaluationException;

	    /**
	     * Evaluates if the request's subject is authorized to access
	     * a given resource. <p>
	     * Input :
	     * 1. resource : The resource for which access result is required.
	     * 2. subject : The User trying to access the resource.
	     * (SESSION_VALIDATION_NEEDED,SESSION_VALIDATION_SUCCESSFUL,AGENT_COOKIE,CLIENT_TOKEN)
	     * 
	     *
	     * @param req the access request
	     * @return <code>AccessResult</code> containing the result and
	     * several status code. <b>NOTE</b> The status codes are stored
	     * as Map <Key, Value> pairs in the context associated with the
	     * result. If a returned result is TRUE, there are no
	     * restrictions on Subject having the access.
	     * @exception PolicyEvaluationException if an error occurs during
	     * evaluation.
	     */
	    public AccessResult isAuthorized(AccessRequest req)
	      throws PolicyEvaluationException;

	    /**
	     * Evaluates if a given subject's session is valid based on its
	     * identity token. The request context must contain the
	     *  CLIENT_TOKEN to be able to validate the token.
	     * @param req the access request
	     * @return <code>AccessResult</code> containing the result and
	     * several status code. <b>NOTE</b> The status codes are stored
	     * as Map <Key, Value> pairs in the context associated with the
	     * result. If a returned result is TRUE, there are no
	     * restrictions on the Subject's session being valid
	     * @exception PolicyEvaluationException if an error occurs during
	     * evaluation. The Subject might not have a session at al,
	     * or may have an invalid session or the session information
	     * is malformed or has been tampered with such.
	     */
	    public AccessResult isSessionValid(AccessRequest req)
	      throws PolicyEvaluationException;

		/**
		 * Evaluates if the request's subject is authorized to access a
		 * given resource via the token issued as part of the response
		 * to this request. The context should contain IP of the client
		 * and the client's token
		 * Input:
		 * 1. resource (pattern, appdomain): For which access is required.
		 * 2. subject (username,domain): For which access result is required.
		 * 3. Context:CLIENT_IP_ADDRESS,CLIENT_TOKEN,AGENT_COOKIE,SESSION_VALIDATION_NEEDED
		 * Output:
		 * 1. Access result, possibly a failure with details and a context or null
		 * @param req the access request
		 * @return <code>AccessResult</code> containing the result and
		 * several status code. <b>NOTE</b> The status codes are stored
		 * as Map <Key, Value> pairs in the context associated with the
		 * result. If a returned result is TRUE, there are no
		 * restrictions on Subject having the access.
		 * @exception PolicyEvaluationException if an error occurs during
		 * evaluation.
		 */
	    public AccessResult isTokenRequestAuthorized(AccessRequest req)
	      throws PolicyEvaluationException;

	   /**
	    * Finds Authentication scheme information from a given URL.
	    * @param mappingKey the mapping key
	    * @return The scheme information.
	    * @exception PolicyEvaluationException if an error occurs during
	    * evaluation.
	    */
	    public RuntimeAuthnScheme getAuthnScheme(String mappingKey)
	      throws PolicyEvaluationException;
	    
	    /**
	     * Get host identifier for the specified agent.
		 * @param agentName is the name of the agent to lookup
		 * @param agentType the type of the agent.
	     * @return The host identifier for the specified agent - null when no host is found related to that agent. 
	     */
	    public String getHostIdentifier(String agentName, int agentType)
	    throws PolicyEvaluationException;
	    
	   
	    /**
	     * Get a single Policy Change Event Record from the cache. When 
	     * the specified lastChangeNumber is greater than the current 
	     * policy change event record number in the cache return null
	     * @return The single PolicyChangeEvent. 
	     * @exception PolicyEvaluationException if an error occurs during
	     * evaluation.
	     * @param lastChangeNumber Change Nmber to start retrieval. 
	     */
	    public PolicyChangeEvent getPolicyChangeEvent(long lastChangeNumber)
	    throws PolicyEvaluationException;
	    
	    /**
	     * Get all policy change event records available in the cache.
	     * 
	     * @return List<PolicyChangeEvent> . 
	     * @throws PolicyEvaluationException if an error occurs during
	     * evaluation.
	     */
	    public List<PolicyChangeEvent> getAllPolicyChangeEvents()
	    throws PolicyEvaluationException;
	    
	    /**
	     * Get policy change event records 
         * Returns the List of PolicyChangeEvent objects that are available in the cache
	     * @param lastChangeNumber Change Nmber to start retrieval. 
	     * @return List<PolicyChangeEvent> . 
	     * @exception PolicyEvaluationException if an error occurs during
	     * evaluation.
	     */

	    public List<PolicyChangeEvent> getAllPolicyChangeEvents(long lastChangeNumber)
	    throws PolicyEvaluationException;
	    
	    /**
	     * Return latest Policy Change Event record from the cache.
	     * 
	     * 
	     * @return The latest PolicyChangeEvent. 
	     * 
	     * @exception PolicyEvaluationException if an error occurs during
	     * evaluation.
		 */
	    public PolicyChangeEvent getLatestPolicyChangeEvent()
	    throws PolicyEvaluationException;
	    
	    /**
	     * Add Policy Change Event Listener
	     * @param listener 
	     * @exception PolicyEvaluationException if an error occurs
	     */
	    public void addPolicyChangeEventListener(PolicyChangeEventListener listener)
	    throws PolicyEvaluationException;
	   
	    /**
	     * Remove Policy Change Event Listener
	     * @param listener 
	     * @exception PolicyEvaluationException if an error occurs
	     */
	    public void removePolicyChangeEventListener(PolicyChangeEventListener listener)
	    throws PolicyEvaluationException;
	    
	    /**
	     * Return StoreVersion thats being shadowed ( cached ) from PolicyStore
	     * 
	     * @return The lastChangeNumber in use for Execution Code. 
	     * 
	     * @exception PolicyEvaluationException if an error occurs during
	     * evaluation.
		 */
	    public long getStoreVersionInUse()
	    throws PolicyEvaluationException;
	    
	}
