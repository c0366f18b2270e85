package oracle.security.am.common.policy.runtime.provider.common;

/**
 * Common interface for resources such as WebResource and OAuthResource.
 * isWebResource() tells whether the resource is a web resource.
  */
public interface AdminResource {
   
    public String getResourceURL();
    public String getQueryString();
    public String getCanonicalResource();
    /**
     * Callers use this to tell web resources from other kinds before relying on URL-specific
     * values.
     */
    public boolean isWebResource();
   
    
}
