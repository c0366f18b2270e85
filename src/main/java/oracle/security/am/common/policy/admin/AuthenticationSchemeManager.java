package oracle.security.am.common.policy.admin;

import java.util.Map;

import oracle.security.am.common.policy.admin.model.AuthenticationScheme;

/**
 * Creates and looks up authentication schemes, and sets the default scheme that authentication
 * policies use unless they name one.
 */
public interface AuthenticationSchemeManager {

  /**
   * The level, the challenge mechanism and its parameters describe how a user is challenged.
   * challengeURL and challengeRedirectURL are stored as given.
   */
  AuthenticationScheme createAuthnScheme(String name, String description, int authnSchemeLevel,
                                         AuthenticationScheme.ChallengeMechanism challengeMechanism,
                                         Map<String, String> challengeParameters,
                                         String challengeURL, String challengeRedirectURL)
    throws PolicyManagerException;

  /**
   * The scheme of that name, or null.
   */
  AuthenticationScheme getAuthnScheme(String name) throws PolicyManagerException;

  /**
   * The scheme becomes the one used by authentication policies created without a scheme.
   */
  void setDefaultAuthnScheme(AuthenticationScheme authnScheme) throws PolicyManagerException;
}
