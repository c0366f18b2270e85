package oracle.security.am.common.policy.common.response;

import java.util.Map;

import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.AccessResult;

/**
 * The request and the result whose values the providers read. An entry that is absent, or whose
 * context is missing, reads as null.
 */
public class ResponseContext {

    private final AccessRequest request;
    private final AccessResult result;

    public ResponseContext(AccessRequest request, AccessResult result) {
        this.request = request;
        this.result = result;
    }

    public AccessRequest getRequest() {
        return request;
    }

    public Object getRequestContextEntry(String key) {
        // The request must not be null; only the result may be.
        Map<String, Object> context = request.getAccessContext();
        return context == null ? null : context.get(key);
    }

    public Object getResultContextEntry(String key) {
        // A missing result reads like a missing context: null for every key.
        Map<String, Object> context = result == null ? null : result.getResultContext();
        return context == null ? null : context.get(key);
    }
}
