/*
 * Runs a checkpoint's authentication rules against a context map and wraps the outcome in a
 * RulesResultImpl. The input is validated first; then a SessionRulesImpl built from the map
 * supplies the user, request and location objects, which RuleProcessor.process uses together with
 * the checkpoint. Each path shown returns a non-null result, and problems are reported as a
 * Response with code "10" rather than thrown.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.model.Checkpoint;
import oracle.security.am.common.policy.runtime.provider.common.rules.api.executor.RulesExecutor;
import oracle.security.am.common.policy.runtime.provider.common.rules.api.executor.RulesResult;
import oracle.security.am.common.policy.runtime.provider.common.rules.common.Response;
import oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor.impl.SessionRulesImpl;

public class RulesExecutorImpl implements RulesExecutor {

	public RulesExecutorImpl() {
	}

	@Override
	public RulesResult processRules(Checkpoint checkpoint,
			Map<String, Object> contextMap) {
		RulesResultImpl processResult = null;
		
		// Checked before the context map, so a missing checkpoint is reported even when the map is
		// also empty; a null checkpoint appears as "null" in the message.
		if (checkpoint == null || checkpoint.getAuthnRules() == null
				|| checkpoint.getAuthnRules().isEmpty()) {
			processResult = new RulesResultImpl();
			processResult.setResponse(new Response("10",
					"No checkpoints to process=" + checkpoint));
			return processResult;
		}

		if (contextMap == null || contextMap.isEmpty()) {
			processResult = new RulesResultImpl();
			processResult.setResponse(new Response("10",
					"ContextMap is empty or null"));
			return processResult;
		}

		SessionRulesImpl session = new SessionRulesImpl(contextMap);
		// The session itself goes to the RuleProcessor constructor, while this list passes user,
		// request and location in that order.
		List<Object> contextObjectList = new ArrayList<Object>();
		contextObjectList.add(session.getUser());
		contextObjectList.add(session.getRequest());
		contextObjectList.add(session.getLocation());
		// Keyed by checkpoint name, it holds at most this single result.
		Map<String, RulesResult> response = new HashMap<String, RulesResult>();

		RuleProcessor rp = new RuleProcessor(session);
		processResult = rp.process(checkpoint, contextObjectList);
		if (processResult != null) {
			response.put(checkpoint.getName(), processResult);
		}

		if (processResult != null) {
			// The result ends up holding a map that contains itself under the checkpoint name.
			processResult.setResponseMap(response);
		} else {
			processResult = new RulesResultImpl();
			processResult.setResponse(new Response(
					"10", "No rules were run"));
		}

		return processResult;
	}

}
