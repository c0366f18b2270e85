/*
 * Declares the contract for a top-level policy grouping. It hands out its policy and resource
 * managers, carries a policy-ordering flag and a resource prefix list, and exposes a
 * string-to-string attribute map, with three key names defined as constants.
 */
package oracle.security.am.common.policy.admin.model;

import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.PolicyManager;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.ResourceManager;

/** An ApplicationDomain is the top level grouping for the AccessManager policy objects.
 *  policyOrdering indicates whether policy ordering is enabled for the ApplicationDomain.
 */
public interface ApplicationDomain extends PolicyAdminObject {
    /**
     * Key names defined alongside the string map read and written by getAttributes and
     * setAttributes.
     */
    public static final String ATTRIBUTE_SESSION_IDLE_TIMEOUT = "SESSION_IDLE_TIMEOUT";
    public static final String ATTRIBUTE_SESSION_CREDENTIAL_EXPIRY = "SESSION_CREDENTIAL_EXPIRY";
    public static final String ATTRIBUTE_DOMAIN_GROUP = "DOMAIN_GROUP";
    
	public PolicyManager getPolicyManager() throws PolicyManagerException;
	
	public ResourceManager getResourceManager() throws PolicyManagerException;
	
    public void setPolicyOrdering (boolean policyOrdering);

    /**
     * Reader for the flag set by setPolicyOrdering.
     */
    public boolean policyOrdering ();

    public void setResourcePrefixList (List<ResourcePrefix> resourcePrefixList);
    
    public List<ResourcePrefix> getResourcePrefixList ();
    
    public Map<String, String> getAttributes() throws PolicyManagerException;

    public void setAttributes(Map<String, String> attributes) throws PolicyManagerException;

}
