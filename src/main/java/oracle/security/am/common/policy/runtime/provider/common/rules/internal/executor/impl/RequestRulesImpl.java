/*
 * Gives policy rules access to request details by reading maps from the session's rule context
 * data. Three map getters each fetch one entry: "OAM_REQUEST_MAP", "OAM_REQUEST_TOKEN" or
 * "OAM_REQUEST_RESOURCE". Each returns an immutable empty map when the session, its context map or
 * the entry is missing. The header getters read a fixed header name from the request map, and the
 * resource getters read a fixed key from the resource map. Each returns an empty string when its
 * key is absent or mapped to null. Nothing is cached, so every call repeats the map lookups.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor.impl;

import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor.RequestRules;

public class RequestRulesImpl implements RequestRules
{
  private static Logger logger = Logger.getLogger(RequestRulesImpl.class.getName());
  /**
   * May be null; all getters then return empty maps and empty strings instead of failing.
   */
  private SessionRulesImpl session;
  
  public RequestRulesImpl(SessionRulesImpl session) {
    this.session  = session;  
  }
  
  @Override
  public Map<String,String> getRequestMap() {        
    Map<String,String> requestMap = Collections.emptyMap();
    if (session != null && session.ruleContextDataMap != null) {
      // The cast is unchecked, so a non-Map value under this key throws ClassCastException here,
      // while a Map holding non-String values only fails later, when a getter assigns one to a
      // String.
      requestMap = (Map<String, String>)session.ruleContextDataMap.get("OAM_REQUEST_MAP");
      if (requestMap == null) {
        requestMap = Collections.emptyMap();
      }
      if (logger.isLoggable(Level.FINEST)) {
        logger.log(Level.FINEST, "getRequestMap :" + requestMap);
      }
    }   
    return requestMap;
  }
  
  @Override
  public Map<String, Object> getRequestTokenMap()
  {
    Map<String, Object> requestTokenMap = Collections.emptyMap();
    if ((this.session != null) && (this.session.ruleContextDataMap != null))
    {
      requestTokenMap = (Map)this.session.ruleContextDataMap.get("OAM_REQUEST_TOKEN");
      if (requestTokenMap == null) {
        requestTokenMap = Collections.emptyMap();
      }
      if (logger.isLoggable(Level.FINEST)) {
        logger.log(Level.FINEST, "getRequestToken :" + requestTokenMap);
      }
    }
    return requestTokenMap;
  }
  
  @Override
  public Map<String,String> getResourceMap() {        
    Map<String,String> resourceMap = Collections.emptyMap();
    if (session != null && session.ruleContextDataMap != null) {
      // Resource data sits in its own map, apart from the headers, so the resource getters below
      // never see header keys, and the header getters never see resource keys.
      resourceMap = (Map<String, String>)session.ruleContextDataMap.get("OAM_REQUEST_RESOURCE");
      if (resourceMap == null) {
        resourceMap = Collections.emptyMap();
      }
      if(logger.isLoggable(Level.FINEST)){
        logger.log(Level.FINEST, "getRequestMap :" + resourceMap);
      }
    }
    return resourceMap;
  }
  
  @Override
  public String getAccept(){
    String retVal = "";
    // Each getter fetches the map again and logs it at FINEST, so reading several headers repeats
    // the lookup once per header; code that needs many values can call getRequestMap once instead.
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Accept") != null) {
      retVal = requestMap.get("Accept");
    }
    return retVal;
  }
  @Override
  public String getAcceptCharset(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Accept-Charset") != null) {
      retVal = requestMap.get("Accept-Charset");
    }
    return retVal;
  }
  @Override
  public String getAcceptEncoding(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Accept-Encoding") != null) {
      retVal = requestMap.get("Accept-Encoding");
    }
    return retVal;
  }
  
  @Override
  public String getAcceptLanguage(){    
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Accept-Language") != null) {
      retVal = requestMap.get("Accept-Language");
    }
    return retVal;
  }
  @Override
  public String getAuthorization(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Authorization") != null) {
      retVal = requestMap.get("Authorization");
    }
    return retVal;
  }
  
  public String getConnection(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Connection") != null) {
      retVal = requestMap.get("Connection");
    }
    return retVal;
  }
  
  /**
   * Returned as the raw header text, not parsed; a missing header gives "" rather than "0".
   */
  public String getContentLength(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Content-Length") != null) {
      retVal = requestMap.get("Content-Length");
    }
    return retVal;
  }
  
  public String getCookie(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Cookie") != null) {
      retVal = requestMap.get("Cookie");
    }
    return retVal;
  }
  
  /**
   * This is the request's Host header; getResourceHost reads the separate "resourceHost" key of
   * the resource map, so the two values can differ.
   */
  public String getHost(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Host") != null) {
      retVal = requestMap.get("Host");
    }
    return retVal;
  }
      
  public String getIfModifiedSince(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("If-Modified-Since") != null) {
      retVal = requestMap.get("If-Modified-Since");
    }
    return retVal;
  }
  
  public String getPragma(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Pragma") != null) {
      retVal = requestMap.get("Pragma");
    }
    return retVal;
  }
  
  public String getReferer(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("Referer") != null) {
      retVal = requestMap.get("Referer");
    }
    return retVal;
  }
  
  public String getUserAgent(){
    String retVal = "";
    Map<String, String> requestMap = getRequestMap();
    if (requestMap != null && requestMap.get("User-Agent") != null) {
      retVal = requestMap.get("User-Agent");
    }
    return retVal;
  }
  
  public String getResourceHost(){
    String retVal = "";
    Map<String, String> resourceMap = getResourceMap();
    if (resourceMap != null && resourceMap.get("resourceHost") != null) {
      retVal = resourceMap.get("resourceHost");
    }
    return retVal;
  }
  
  /**
   * The port comes back as text, for example "443", so callers must parse it themselves and also
   * handle "".
   */
  public String getResourcePort(){
    String retVal = "";
    Map<String, String> resourceMap = getResourceMap();
    if (resourceMap != null && resourceMap.get("resourcePort") != null) {
      retVal = resourceMap.get("resourcePort");
    }
    return retVal;
  }
  
  public String getResourceOperation(){
    String retVal = "";
    Map<String, String> resourceMap = getResourceMap();
    if (resourceMap != null && resourceMap.get("resourceOperation") != null) {
      retVal = resourceMap.get("resourceOperation");
    }
    return retVal;
  }
      
  /**
   * Returned exactly as stored; nothing here decodes it or splits it into parameters.
   */
  public String getResourceQueryString(){
    String retVal = "";
    Map<String, String> resourceMap = getResourceMap();
    if (resourceMap != null && resourceMap.get("resourceQueryString") != null) {
      retVal = resourceMap.get("resourceQueryString");
    }
    return retVal;
  }
  
  
  public String getResourceName(){
    String retVal = "";
    Map<String, String> resourceMap = getResourceMap();
    if (resourceMap != null && resourceMap.get("resourceName") != null) {
      retVal = resourceMap.get("resourceName");
    }
    return retVal;
  }  
  
  public String getResourceType() {
    String retVal = ""; 
    Map<String, String> resourceMap = getResourceMap();    
    if (resourceMap != null && resourceMap.get("resourceType") != null) {
      retVal = resourceMap.get("resourceType");
    }
    return retVal;
  }
  
  
  /**
   * Read from its own "resourceURL" key, not built from the host, port and name, so it need not
   * agree with those getters.
   */
  public String getResourceURL(){
    String retVal = "";
    Map<String, String> resourceMap = getResourceMap();
    if (resourceMap != null && resourceMap.get("resourceURL") != null) {
      retVal = resourceMap.get("resourceURL");
    }
    return retVal;
  }
}
