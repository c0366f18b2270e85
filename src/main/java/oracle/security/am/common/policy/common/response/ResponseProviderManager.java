package oracle.security.am.common.policy.common.response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the value providers from their classes and finds the provider of a namespace. Each
 * provider class needs a public no-argument constructor and registers its namespaces when it
 * starts.
 */
public class ResponseProviderManager {

    /**
     * Namespace to provider; filled while the constructor starts the providers.
     */
    private final Map<String, ResponseValueProvider> providers =
        new HashMap<String, ResponseValueProvider>();

    public ResponseProviderManager(List<Class> providerClasses)
    throws ResponseProviderException {
        for (Class providerClass : providerClasses) {
            ResponseValueProvider provider;
            try {
                // A class that is not a ResponseValueProvider fails with ClassCastException, which
                // is not wrapped.
                provider = (ResponseValueProvider)providerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new ResponseProviderException(e);
            }
            // Providers start in list order, and each calls back registerProviderInstance while
            // the manager is still being built.
            provider.start(this);
        }
    }

    public void registerProviderInstance(List<String> namespaces, ResponseValueProvider provider) {
        for (String namespace : namespaces) {
            // A namespace registered again is overwritten, so the later provider in the list wins.
            providers.put(namespace, provider);
        }
    }

    /**
     * The provider of the namespace (matched exactly), or null if none registered it.
     */
    public ResponseValueProvider getProvider(String namespace) {
        return providers.get(namespace);
    }
}
