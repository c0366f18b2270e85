/*
 * Answers location rule queries from the client location data that the session keeps in its rule
 * context map. getLocationMap reads the map stored under "OAM_LOCATION_MAP". The IP getters each
 * read one key from that map, and isIPinRange tests the client IP against a start and end address
 * given by the caller. Every path returns a non-null value: an empty map, an empty string, or
 * false.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor.impl;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.IP4Range;
import oracle.security.am.common.policy.runtime.provider.common.rules.common.util.RuleHelper;
import oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor.LocationRules;

public class LocationRulesImpl implements LocationRules
{
  private static Logger logger = Logger.getLogger(LocationRulesImpl.class.getName());

  /**
   * Read again on every call rather than copied, so later changes to its ruleContextDataMap show
   * up in the next lookup; a null session yields the empty results.
   */
  private SessionRulesImpl session;
  
  public LocationRulesImpl(SessionRulesImpl session) {
    this.session  = session;  
  }
    
  public Map<String,String> getLocationMap() {            
    Map<String,String> locationMap=Collections.emptyMap();       
    if(session!=null && session.ruleContextDataMap!=null ){
      // The cast is unchecked, so a value under this key that is not a Map throws
      // ClassCastException here; a missing key falls back to the immutable empty map below.
      locationMap=(Map)session.ruleContextDataMap.get("OAM_LOCATION_MAP");
      if(locationMap==null) {        
        locationMap=Collections.emptyMap();
      }
      if(logger.isLoggable(Level.FINEST)){
        logger.log(Level.FINEST, "getLocationMap :"+locationMap);
      }        
    }  
    return locationMap;              
  }
  
  public String getClientIP(){
    String retVal="";    
    Map<String, String> locationMap = getLocationMap();

    if (locationMap != null && locationMap.get("CLIENT_IP") != null) {
      retVal = locationMap.get("CLIENT_IP");
    }
        
    return retVal;
  }
  
  public String getProxyIP() {
    String retVal = "";
    Map<String, String> locationMap = getLocationMap();

    if (locationMap != null && locationMap.get("PROXY_IP") != null) {
      retVal = locationMap.get("PROXY_IP");
    }

    return retVal;
  }
        
  /**
   * Returns false for a blank bound, for bounds that fail the same-type or range-validity check,
   * or when UnknownHostException is raised; only otherwise does the answer come from testing the
   * client IP.
   */
  public Boolean isIPinRange(String startIP, String endIP) {    
    boolean isIPinRange = false; 
    if(RuleHelper.isEmptyOrNull(startIP) || RuleHelper.isEmptyOrNull(endIP)){                
     if( logger.isLoggable(Level.FINEST)) {
       logger.log(Level.FINEST, "isIPinRange :Invalid Parameters startIp="+startIP+" endIp="+endIP);
     }
      return isIPinRange;
    }
     
    IP4Range range = new IP4Range(startIP,endIP);           
    try {      
      if(!range.isStartAndEndAddressSameType()) {
        if(logger.isLoggable(Level.WARNING)) {
          logger.log(Level.WARNING,"isIPinRange :startIP and endIP is not of the same type startIp="+startIP+" endIp="+endIP);
        }        
        return isIPinRange;      
      } else if (!range.isRangeValid()) {
        if(logger.isLoggable(Level.WARNING)) {
          logger.log(Level.WARNING,"isIPinRange :Invalid range startIp="+startIP+" endIp="+endIP);
        }        
        return isIPinRange;      
      }
      // Only the client IP is tested here, never the proxy IP, and only after both bounds have
      // passed the checks above.
      isIPinRange = range.isInRange(getClientIP());      
    } catch (UnknownHostException ex) {
      if(logger.isLoggable(Level.FINEST)) {
        logger.log(Level.FINEST,"isIPinRange :"+ex);
      }    
    }    
    return isIPinRange;
  }    
}
