/*
 * Supplies a fixed key-to-text table for the LabelResourceBundle family, plus static helpers that
 * look labels up. The contents table reaches the bundle machinery through getContents, which is
 * how keys resolve when this locale variant is chosen. The static helpers do not use this
 * instance: getBundle loads and caches the family for the JVM default locale, and get and res read
 * strings from that cached bundle. So the helpers may return text from a different locale variant
 * than the one held here.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Russian labels for session and request attributes, namespaces, operators, policy types and resource types.
 */
public class LabelResourceBundle_ru extends ListResourceBundle implements MessageIdKeyResourceBundle
{
  /**
   * Holds the bundle resolved on the first successful getBundle call and keeps it for the life of
   * the class, so a later change of the default locale does not change what get returns.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    // Only a call that finds instance unset performs the lookup; once it is set, callers get the
    // same cached bundle.
    if (instance == null)
    {
      // The one-argument form picks the variant from Locale.getDefault(): a Russian default
      // resolves this class, and an unmatched locale falls back toward the base bundle. If nothing
      // is found, MissingResourceException propagates and instance stays null.
      instance = ResourceBundle.getBundle("oracle.security.am.common.policy.resource.label.LabelResourceBundle");
    }
    return instance;
  }

  public static String get(String key)
  {
    // getString searches the resolved bundle and then its parents, and throws
    // MissingResourceException for an unknown key; for example, "OPERATOR_EQUALS" yields "Равно"
    // when the Russian variant was resolved.
    return getBundle().getString(key);
  }

  public static String res(String key)
  {
    // Performs the same lookup as get and throws the same exceptions.
    return get(key);
  }

  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy; ListResourceBundle reads it to
    // build its lookup map.
    return contents;
  }

  /**
   * Each row pairs a key with its display text. Session and request attributes have NAME and
   * DESCRIPTION pairs, while namespaces, operators, policy types and resource types have one key
   * each.
   */
  final static Object[][] contents = new Object[][]
    {
      { "SESSION_NAME_AUTHN_LEVEL", "Уровень аутентификации" },
      { "SESSION_DESCRIPTION_AUTHN_LEVEL", "Текущий уровень аутентификации для сеанса." },
      { "SESSION_NAME_AUTHN_SCHEME", "Схема аутентификации" },
      { "SESSION_DESCRIPTION_AUTHN_SCHEME", "Имя схемы аутентификации, выполненной для достижения текущего уровня аутентификации." },
      { "SESSION_NAME_COUNT", "\u041fo\u0434c\u0447e\u0442 cea\u043dco\u0432" },
      { "SESSION_DESCRIPTION_COUNT", "Счетчик сеансов для пользователя, привязанного к этому сеансу." },
      { "SESSION_NAME_CREATION", "Время создания сеанса" },
      { "SESSION_DESCRIPTION_CREATION", "Время создания сеанса." },
      { "SESSION_NAME_EXPIRATION", "Срок действия сеанса" },
      { "SESSION_DESCRIPTION_EXPIRATION", "Время истечения срока действия сеанса." },
      { "REQUEST_NAME_AGENT_ID", "Имя агента" },
      { "REQUEST_DESCRIPTION_AGENT_ID", "Имя агента, выполняющего запрос" },
      { "REQUEST_NAME_CLIENT_IP", "Адрес IP клиента" },
      { "REQUEST_DESCRIPTION_CLIENT_IP", "Интернет-протокол клиента, выполняющего запрос" },
      { "REQUEST_NAME_POLICY_APPDOMAIN", "Соответствующий домен" },
      { "REQUEST_DESCRIPTION_POLICY_APPDOMAIN", "Имя домена приложения, содержащего ассоциированную с запросом политику" },
      { "REQUEST_NAME_POLICY_RES", "Соответствующий ресурс" },
      { "REQUEST_DESCRIPTION_POLICY_RES", "Соответствующий запросу шаблон ресурса" },
      { "REQUEST_NAME_RES_HOST", "Хост ресурса" },
      { "REQUEST_DESCRIPTION_RES_HOST", "Хост ресурса, к которому осуществляется обращение" },
      { "REQUEST_NAME_RES_PORT", "Порт ресурса" },
      { "REQUEST_DESCRIPTION_RES_PORT", "Порт ресурса, к которому осуществляется обращение" },
      { "REQUEST_NAME_POLICY_NAME", "Соответствующая политика" },
      { "REQUEST_DESCRIPTION_POLICY_NAME", "Имя политики, ассоциированной с запросом" },
      { "REQUEST_NAME_RES_TYPE", "Тип ресурса" },
      { "REQUEST_DESCRIPTION_RES_TYPE", "Тип ресурса, к которому осуществляется обращение" },
      { "REQUEST_NAME_RES_URL", "Адрес URL ресурса" },
      { "REQUEST_DESCRIPTION_RES_URL", "Адрес URL ресурса, к которому осуществляется обращение" },
      { "NAMESPACE_REQUEST", "Запрос" },
      { "NAMESPACE_SESSION", "Сеанс" },
      { "NAMESPACE_USER", "Пользователь" },
      { "OPERATOR_EQUALS","Равно" },
      { "OPERATOR_STARTS_WITH","Начинается с" },
      { "OPERATOR_ENDS_WITH","Оканчивается на" },
      { "OPERATOR_CONTAINS","Содержит" },
      { "POLICY_TYPE_AUTHN","Аутентификация" },
      { "POLICY_TYPE_AUTHZ","Авторизация" },
      { "POLICY_TYPE_TOKEN_ISSUANCE","Выпуск маркера" },
      { "RESTYPE_HTTP_DESCRIPTION","Ресурсы для представления веб-ресурсов, используемые с протоколами HTTP и HTTPS." },
      { "RESTYPE_WL_AUTHEN_DESCRIPTION","Ресурсы для представления схем аутентификации WebLogic." },
      { "RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION","Ресурсы для представления используемой стороны службы маркера." }
    };
}
