/*
 * Decides whether a request's identity matches any entry of an identity constraint list, first by
 * user and then, only if no user matched, by group. A user entry matches when its domain and
 * identifier equal the request's canonical user id and id store name. Without a canonical user,
 * the user name comes from the principal set, and the fixed default domain is used for both user
 * and group matching. Group entries match by identifier against the canonical groups, or against
 * the group principals when no canonical groups are present, but only within the same domain.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.Identity;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.common.utilities.principal.OAMUserPrincipal;
import oracle.security.am.engines.common.identity.provider.CanonicalID;
import oracle.security.am.engines.common.identity.util.OAMIdentity;

/**
 * Utility methods for identity evaluation
 */
class IdentityConstraintUtil {
   

  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
  
  /**
   * Returns false for a null or empty identity list. For example, an entry of type USER with
   * domain "D" and identifier "alice" matches a canonical user whose id is "alice" and whose id
   * store name is "D".
   */
  static boolean compareUserIdentity(OAMIdentity reqIdentity, List<Identity> identityList){
    
    /* In those cases where OAMIdentity is not properly initialized 
     * we need a default domain to check with */
    
    final String UNIT_TEST_NO_DOMAIN = "UNIT_TEST_NO_DOMAIN";
    
    boolean constraintResult = false;
    CanonicalID userCanonicalID = reqIdentity.getCanonicalUser();
    
    // Matching user
    if (!(identityList == null || identityList.isEmpty())) {
      if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"Identities: ", identityList});
      }
      
      String runtimeUser;
      // Stays as the default domain unless a canonical user supplies an id store name, so
      // principal-based users only match entries whose domain equals this constant.
      String runtimeUserIdProvider = UNIT_TEST_NO_DOMAIN;
      if (userCanonicalID != null) {
        runtimeUser = userCanonicalID.getId();
        runtimeUserIdProvider = userCanonicalID.getIdStoreName();
      } else { //get user id from the principal set
        runtimeUser = getUserFromPrincipalSet(reqIdentity.getUser());
      }
      if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"runtime user", runtimeUser, "runtimeUserIdProvider", runtimeUserIdProvider});
      }

      // Exact comparison of identity domain and identifier
      for (Identity id: identityList){
        // Entries of any type other than USER are skipped here; group entries are handled in the
        // second pass.
        if(id.getType().equals(Identity.IDENTITY_TYPE.USER)){
       	   if (id.getIdDomain().equals(runtimeUserIdProvider) && 
       		   id.getIdentifier().equals(runtimeUser)) {
       		   constraintResult = true;
       		   break;
       	   }
       	}
      }

      if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"matched?", constraintResult});
      }
    }

    // Matching group
    if(constraintResult == false && identityList != null) {
      // The raw group principal set is read in every case, so it remains the fallback when there
      // are no canonical groups.
      Set runtimeGroupIds = reqIdentity.getGroups();
      String runtimeGroupIdProvider = UNIT_TEST_NO_DOMAIN;
      List<CanonicalID> runtimeGroups = null;
      
      // with a canonical user, match on the canonical groups of its id store;
      // otherwise match on the group principals in the default domain
      if (userCanonicalID != null) {
        runtimeGroups = reqIdentity.getCanonicalGroups();
        // Group entries must carry this id store reference as their domain, which need not equal
        // the user's id store name used above.
        runtimeGroupIdProvider = reqIdentity.getIdStoreReference();
      }

      if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"request groups", (runtimeGroups != null)? runtimeGroups : runtimeGroupIds});
      }

      for (Identity id: identityList) {
      	if (id.getType().equals(Identity.IDENTITY_TYPE.GROUP)) {

          // the group has to come from the same id store
      	  if(id.getIdDomain().equals(runtimeGroupIdProvider)) {
      	    String matchedGroup = null;
      		// Each entry is wrapped in a one-element list so that the shared intersection helpers
      		// can compare it.
      		List<String> list = new ArrayList<String>();
       	    list.add(id.getIdentifier());    
       		// A null or empty canonical group list falls back to matching principal names, still
       		// under the domain chosen above.
       		if (runtimeGroups != null && !runtimeGroups.isEmpty()) {
      		  matchedGroup = findIntersectingIdentity(list, toStringList(runtimeGroups));
      		} else {
      		  matchedGroup = findIntersectingIdentity(list, runtimeGroupIds);
      		}
      		if (matchedGroup != null) {
      		  constraintResult = true;

                if (LOGGER.isLoggable(Level.FINE)) {
      	      LOGGER.log(Level.FINE, "OAMSSA-06013", new Object[]{"matched group", matchedGroup});
                }

      		  break;
      		}
      	  }
        }
      }
    }
    
    return constraintResult;
  }
  
  /**
   * Requires a non-empty set, because next() on an empty iterator throws; only the first principal
   * returned by the iterator is used.
   */
  private static String getUserFromPrincipalSet(
		  final Set<OAMUserPrincipal> singleEntrySet) {
	   Iterator<OAMUserPrincipal> i = singleEntrySet.iterator();
	   return (i.next().getName());
  }
  
  /**
   * Keeps the order of the canonical ids, which sets which group findIntersectingIdentity reports
   * first.
   */
  private static List<String> toStringList(List<CanonicalID> idList) {
    List<String> strList = new ArrayList<String>(idList.size());
    for (CanonicalID id : idList) {
      strList.add(id.getId());
    }
    return strList;
  }
  
  /**
   * Returns the first runtime identity, in runtime iteration order, that appears in the constraint
   * list, or null when none does or either list is null.
   */
  private static String findIntersectingIdentity(List<String> constraintIdentities, List<String> runtimeIdentities) {
	  
	  String identity = null;
	  
	  if(constraintIdentities == null || runtimeIdentities == null){
		  return identity;
	  }
	  
	  for (Iterator j = runtimeIdentities.iterator(); j.hasNext();) {
		  String p1 = (String) j.next();
		  if (constraintIdentities.contains(p1)) {
		      identity = p1;
		      break;
		  }
	  }
	  
	  return identity; 
  
  }
  
  /**
   * Same search as the list overload, but it compares principal names and returns the matching
   * name.
   */
  private static String findIntersectingIdentity(List<String> constraintIdentities, Set<Principal> runtimeIdentities) {
	  
	  String identity = null;
	  
	  if(constraintIdentities == null || runtimeIdentities == null){
		  return identity;
	  }
	  
	  for (Iterator j = runtimeIdentities.iterator(); j.hasNext();) {
		  Principal p1 = (Principal) j.next();
		  if (constraintIdentities.contains(p1.getName())) {
		      identity = p1.getName();
		      break;
		  }
	  }
	  
	  return identity; 
	}
  
}
