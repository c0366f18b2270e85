package oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor;

import java.util.Map;

/**
 * Interface provides names of keys to retrieve values from session request map.
 */
public interface RequestRules {

	/**
	 * Gets the entire set of request header key and value pairs
	 */
	Map<String, String> getRequestMap();

	/**
	 * Gets the entire set of session based token key and value pairs
	 */
	Map<String, Object> getRequestTokenMap();

	/**
	 * Gets the map of request resource information.
	 */
	Map<String, String> getResourceMap();

	/*
	 * Select key names for request header keys
	 */

	static final String KEY_REQ_HEADER_ACCEPT       = "Accept";
	/**
	 * Header key names match the HTTP header names as spelled, including "Referer".
	 */
	static final String KEY_REQ_HEADER_ACCEPTCHARSET     = "Accept-Charset";
	static final String KEY_REQ_HEADER_ACCEPTENCODING   = "Accept-Encoding";
	static final String KEY_REQ_HEADER_ACCEPTLANG   = "Accept-Language";
	static final String KEY_REQ_HEADER_AUTH   		= "Authorization";
	static final String KEY_REQ_HEADER_CONN    		= "Connection";
	static final String KEY_REQ_HEADER_CONLENGTH   	= "Content-Length";
	static final String KEY_REQ_HEADER_COOKIE       = "Cookie";
	static final String KEY_REQ_HEADER_FROM        	= "From";
	static final String KEY_REQ_HEADER_HOST    		= "Host";
	static final String KEY_REQ_HEADER_IFMODIFIED = "If-Modified-Since";
	static final String KEY_REQ_HEADER_PRAGMA       = "Pragma";
	static final String KEY_REQ_HEADER_REFERER     = "Referer";
	static final String KEY_REQ_HEADER_USERAGENT    = "User-Agent";
	
	/**
	 * Resource keys are lookup names for getResourceMap, not HTTP headers.
	 */
	static final String KEY_REQ_RESOURCE_HOST    		= "resourceHost";
	static final String KEY_REQ_RESOURCE_PORT    		= "resourcePort";
	static final String KEY_REQ_RESOURCE_OPERATION   	= "resourceOperation";
	
	static final String KEY_REQ_RESOURCE_QUERYSTR	       = "resourceQueryString";
	static final String KEY_REQ_RESOURCE_NAME	       = "resourceName";
	static final String KEY_REQ_RESOURCE_TYPE	       = "resourceType";
	static final String KEY_REQ_RESOURCE_URL	       = "resourceURL";

	/**
	 * Each getter returns the value for the matching header key constant above.
	 */
	String getAccept();

	String getAcceptCharset();

	String getAcceptEncoding();

	String getAcceptLanguage();

	String getAuthorization();

	String getConnection();

	String getContentLength();

	String getCookie();

	String getHost();

	String getIfModifiedSince();

	String getPragma();

	String getReferer();

	String getUserAgent();

	/*
	 * getter methods for resources
	 */
	
	String getResourceHost();
    
	String getResourcePort();
    
	String getResourceOperation();
    
	String getResourceQueryString();
    
	String getResourceName();
    
	String getResourceType();
    
	String getResourceURL();

}
