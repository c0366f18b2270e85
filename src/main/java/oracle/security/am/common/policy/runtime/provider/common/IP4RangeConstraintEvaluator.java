package oracle.security.am.common.policy.runtime.provider.common;

import java.net.InetAddress;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.IP4RangeConstraint;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * <code>IP4RangeConstraintEvaluator</code> is for evaluating if an access request is satisfying the IP address
 * constraint. The following shows how IP address comparison is performed
 * <p>
 *
 *  The access request provides the IP address through its access context, under the key
 *  "client_ip_address".
 * <p>
 *
 * <p>
 * Comparing ip address in string does not give a correct result. The IP address will be translated
 * into four octets. Each octet will take 8 bits avoiding any overflow. And then use shift operation 
 * to calculate the value.
 * <p>
 * For example an IP address 10.64.10.254 will be translated into 10 x 256^3 + 64 x 256^2 + 10x 256^1 +
 * 254x 256^0 = 171969278. This gives a unique representation of the IP address. Then it will be subject to
 * comparison to the start and end of the range.
 * <p>
 *
 * This class and the related classes for constraint evaluation are designed to be stateless and thread safe.
 * <p>
 *
 */
public class IP4RangeConstraintEvaluator extends AbstractConstraintEvaluator {
   

  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

  /**
   * Evaluate IP address of the access request against the range defined in the constraint object.
   *
   * @param request The access request.
   * @param constraint Represents the IP4RANGE constraint.
   * @return boolean constraint is satisfied if true.
   * @exception <code>PolicyEvaluationException</code> Throws this exception when unexpected condition occurs.
   */
  public static boolean evaluate(AccessRequest request, AbstractConstraint constraint)
			throws PolicyEvaluationException
  {
      
     if (LOGGER.isLoggable(Level.FINER))   {
        LOGGER.entering(IP4RangeConstraintEvaluator.class.getName(), "evaluate");
        LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"AccessRequest", request});
        LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"Constraint", constraint});
     }
    
     IP4RangeConstraint ip4RangeConstraint = (IP4RangeConstraint) constraint;
     String startRange = ip4RangeConstraint.getRangeStart();
     String endRange = ip4RangeConstraint.getRangeEnd();
     boolean constraintResult = false;
     Map<String, Object> context = request.getAccessContext();
     Object clientIpAddressObj = null;
     // A missing context or client address is an error, not a non-match.
     if(context == null || 
    	(clientIpAddressObj = context.get("client_ip_address"))  == null ){
         PolicyEvaluationException pe = new PolicyEvaluationException("OAMSSA-06083");
         LOGGER.throwing("IP4RangeConstraintEvaluator", "evaluate", pe);
         throw pe;
      }
     try    
     {
    	 // Range ends are inclusive; unparsable or unresolvable addresses, including the range
    	 // ends, are rethrown as an evaluation error.
    	 long ipStart = getIpAsInteger(startRange);
         long ipEnd = getIpAsInteger(endRange);
         long clientIp = getIpAsInteger(clientIpAddressObj.toString());

         if((clientIp >= ipStart) && (clientIp <= ipEnd)){
    	    constraintResult = true;
         }
    
     } catch (Exception e) {
         LOGGER.log(Level.SEVERE, "OAMSSA-06022", e);
         throw new PolicyEvaluationException("OAMSSA-06022");
    }

     if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.exiting(IP4RangeConstraintEvaluator.class.getName(), "evaluate");
     }

     return constraintResult;
  }  
  
  
  /**
   * Given an IP address in string, convert it to absolute value of long to represent the address
   * @param ipString
   * @return
   * @throws Exception
   */
  static private long getIpAsInteger(String ipString) throws Exception {

    long value = 0;
    // getByName may perform a DNS lookup when given a host name rather than a literal address.
    InetAddress inetAddress = InetAddress.getByName(ipString);
    String hostAddress = inetAddress.getHostAddress();
    String[] octets = getOctets(hostAddress);
    if(octets != null) {
      int n = 3;
      for(String o: octets) {
        long l = Long.parseLong(o);
        for(int i = 0; i < n; i++) {
          l <<= 8;
        }
        value += l;
        n -= 1;
        // Only the first four tokens are used, so an address with more dot-separated parts is
        // truncated.
        if (n < 0) break;
      }
    } else {
      PolicyEvaluationException pe = new PolicyEvaluationException("OAMSSA-06022");
      throw pe;
    }
    return (value);
  }
  
  /*
   * Method splits the ip address octets and stores it in an array of strings
   */
  static private String[] getOctets(String ipAddress) {
    
    String[] octetArray = null;
    
    if(ipAddress != null) {
      StringTokenizer st = new StringTokenizer(ipAddress,".");
      octetArray = new String[st.countTokens()];
      int i = 0;
      while(st.hasMoreTokens())
      {
        String str = st.nextToken();
        octetArray[i++] = str;
      }
    }
    
    return octetArray;
  }

}
