package oracle.security.am.common.policy.runtime.provider.common;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.runtime.RuntimeResource;
import oracle.security.am.common.policy.util.URLUtils;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * Groups stored resources by everything before the last encoded path separator. For example,
 * "host%2Fa%2Fb*.html" goes into the bucket "host%2Fa" with the leaf "b*.html", and the bucket's
 * LeafMap decides matches within it.
 */
public class WildcardPolicyMap extends AbstractPolicyMap {

  private final String CLASS = WildcardPolicyMap.class.getName();
  private final Logger LOGGER =
    OAMLogger.getLogger(Component.POLE);

  // One LeafMap for each path section (everything before the last path separator) of the stored resources
  private Map<String, LeafMap> wildcardResBucket;

  private final String WILDCARD_PATTERN = "*";
  private final int WILDCARD_PATTERN_LEN = 1;

  /**
   * URL-encoded "/"; PATH_SEP_LEN must stay equal to this string's length, 3.
   */
  private final String PATH_SEP = "%2F";
  private final int PATH_SEP_LEN = 3;

  /**
   * The config argument is not used.
   */
  public WildcardPolicyMap(Map config) {
    wildcardResBucket = new HashMap<String, LeafMap>();
  }

  /*
   * Takes the path portion of the resourceURL (up to the last path separator), gets the
   * corresponding LeafMap object from wildcardResBucket's <resPath:LeafMap> and does a get on it with
   * the RuntimeResource.
   */
  @Override
  public Object get(Object key) {
    final String METHOD = "key";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.logp(Level.FINER, CLASS, METHOD, "key = " + key);
    }

    RuntimeResource runtimeResource = (RuntimeResource)key;
    String resourceURL = runtimeResource.getResourceURL();
    Object applicablePolicies = null;

    // Get the substring of resourceURL that has the resPath value
    int pathEndIndex = resourceURL.lastIndexOf(PATH_SEP);
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.logp(Level.FINEST, CLASS, METHOD, "pathEndIndex (last occurance of /) = " +
        pathEndIndex + " (in resourceURL )");
    }

    String resPath = null;
    // The URL must contain "%2F"; otherwise lastIndexOf returns -1 and substring throws
    // StringIndexOutOfBoundsException. "host%2Fa%2Fb.html" gives "host%2Fa".
    resPath = resourceURL.substring(0, pathEndIndex);
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.logp(Level.FINER, CLASS, METHOD, "resPath = " + resPath);
    }
    
    // A runtime URL is only looked up in its own directory bucket; a missing bucket gives null.
    LeafMap leafMap = wildcardResBucket.get(resPath);
    if (leafMap != null) {
      applicablePolicies = leafMap.get(runtimeResource);
    }
    
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.logp(Level.FINER, CLASS, METHOD,
                  "applicablePolicies = " + applicablePolicies);
      LOGGER.exiting(CLASS, METHOD);
    }
    return applicablePolicies;
  }
  

  @Override
  public Object put(Object key, Object value) {
    final String METHOD = "put";

    ResourceKey resourceKey = (ResourceKey)key;
    // The key's URL is decoded; encoding it gives the "%2F" separators the runtime URL has.
    String resourcePattern = URLUtils.encodeURL(resourceKey.getResourceURL());

    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.logp(Level.FINER, CLASS, METHOD,
                  "Inputs key/resourcePattern = [" + key + "], value/applicablePolicy = [" + value +
                  "]");
    }

    /*
     * Get the stuff before the leaf portion of resourcePattern
     *
     * First lastIndexOf the resourcePattern with path-sep
     * to find the deepest path level
     * After that get the resPath portion and store the value
     * in the LeafMap of this resPath
     */
    int pathEndIndex = resourcePattern.lastIndexOf(PATH_SEP);
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.logp(Level.FINER, CLASS, METHOD,
                  "pathEndIndex (last occurance of /) = " + pathEndIndex);
    }

    String resPath = null;
    // As in get, a pattern without "%2F" makes substring throw.
    resPath = resourcePattern.substring(0, pathEndIndex);
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.logp(Level.FINER, CLASS, METHOD, "resPath = " + resPath);
    }

    // The leaf substring after the last path separator
    String resLeafPattern = null;
    // Skips the 3 separator characters: "host%2Fa%2Fb*.html" gives "b*.html".
    resLeafPattern = resourcePattern.substring(pathEndIndex + PATH_SEP_LEN);
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.logp(Level.FINER, CLASS, METHOD, "resLeafPattern = " + resLeafPattern);
    }
    
    // Buckets are created lazily on the first pattern stored under a path.
    LeafMap leafMap = wildcardResBucket.get(resPath);
    if (leafMap == null) {
      leafMap = new LeafMap(null);
      wildcardResBucket.put(resPath, leafMap);
    }
    
    leafMap.put(resourceKey, value);
    
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.logp(Level.FINER, CLASS, METHOD,
                  "wildcardResBucket : " + wildcardResBucket);
      LOGGER.exiting(CLASS, METHOD);
    }
    
    // Always returns null, never the previous value for the key.
    return null;
  }


}
