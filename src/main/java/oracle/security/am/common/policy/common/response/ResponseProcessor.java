/*
 * Fills in the values of runtime responses after authentication or authorization, storing the
 * filled list under "responses" in the result context. processAuthn reads pending responses from
 * the request's access context and processAuthz takes them out of the result context; both hand
 * them to process. Process sends identity assertions to processIdentityAssertion, drops lone
 * attribute assertions, and passes the rest to processOne, which first goes through
 * getPreProcessedResponse when conditional responses are on. ProcessOne tokenizes each value
 * expression and replaces variable and function tokens with values from providers found through
 * the manager. Conditional selection evaluates a boolean expression against condition outcomes
 * kept in the result context.
 */
package oracle.security.am.common.policy.common.response;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.common.condition.BooleanExpressionException;
import oracle.security.am.common.policy.common.condition.BooleanExpressionTree;
import oracle.security.am.common.policy.common.condition.TreeNode;
import oracle.security.am.common.policy.common.response.parser.JavaCharStream;
import oracle.security.am.common.policy.common.response.parser.ResponseTokenizerTokenManager;
import oracle.security.am.common.policy.common.response.parser.Token;
import oracle.security.am.common.policy.common.response.parser.TokenMgrError;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.AccessResult;
import oracle.security.am.common.policy.runtime.ConditionalReponse;
import oracle.security.am.common.policy.runtime.RuntimeResponse;
import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.policy.util.PolicyConfigurationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

public class ResponseProcessor {

	private static final Logger LOGGER = OAMLogger.getLogger(Component.AUTHZE);
	private static final String CLASS = ResponseProcessor.class.getName();
	/**
	 * Markers that processOne writes in place of a provider value that is null or empty.
	 * updateEmptyResponse and processIdentityAssertion turn them into "" only when they make up
	 * the whole value.
	 */
	private static final String VALUE_NOT_FOUND = "NOT_FOUND";
	private static final String VALUE_UNSET = "NULL";
	
	private ResponseProviderManager manager;
	
	/**
	 * The four provider classes are handed to the manager, which processOne later asks for a
	 * provider by the namespace of each variable or function token.
	 */
	public ResponseProcessor() throws ResponseProviderException {
		List<Class> providers = new ArrayList<Class>();
		providers.add(IdentityValueProvider.class);
		providers.add(RequestValueProvider.class);
		providers.add(SessionValueProvider.class);
		providers.add(FunctionValueProvider.class);
		manager = new ResponseProviderManager(providers);
	}

	/**
	 * Pending responses are read from the request's access context without being removed. The
	 * result context is written to but not checked for null here, unlike in processAuthz.
	 */
	@SuppressWarnings("unchecked")
	public AccessResult processAuthn(AccessRequest request, AccessResult result)
			throws ResponseException {
		final String METHOD = "processAuthn";

		LOGGER.entering(CLASS, "processAuthn");
		Map<String,Object> accessContext = request.getAccessContext();
		Map<String,Object> resultContext = result.getResultContext();
		
		if (accessContext != null) {
			List<RuntimeResponse> unprocessed = (List<RuntimeResponse>)accessContext.get("unfilled_responses");

			if (unprocessed != null)
				resultContext.put("responses",
						process(unprocessed, request, result));
		}

		LOGGER.exiting(CLASS, "processAuthn");
		return result;
	}
	
	/**
	 * Removing "unfilled_responses" from the result context means a second call on the same result
	 * finds nothing left to process.
	 */
	@SuppressWarnings("unchecked")
	public AccessResult processAuthz(AccessRequest request, AccessResult result) throws ResponseException {
		final String METHOD = "processAuthz";

		LOGGER.entering(CLASS, "processAuthz");
		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.log(Level.FINE, "OAMSSA-06001",
					new Object[] { "AccessResult (pre)", result });

		Map<String,Object> resultContext = result.getResultContext();
		
		if (resultContext!=null) {			
			// Process any responses needing processing...
			List<RuntimeResponse> unprocessed = 
				(List<RuntimeResponse>)resultContext.remove("unfilled_responses");
			
			if (unprocessed != null)
				resultContext.put("responses", 
								  process(unprocessed, request, result));


			if (LOGGER.isLoggable(Level.FINE)) 
				LOGGER.log(Level.FINE, "OAMSSA-06001",
						new Object[] { "AccessResult (post)", result });
		}
		
		LOGGER.exiting(CLASS, "processAuthz");
		return result;
	}
		

	/**
	 * Returns null when the input is null or when no response survives, so "responses" is then
	 * stored as null rather than as an empty list.
	 */
	List<RuntimeResponse> process(List<RuntimeResponse> unprocessed, AccessRequest request, AccessResult result) throws ResponseException {
		final String METHOD = "process";

		LOGGER.entering(CLASS, "process");

		if (LOGGER.isLoggable(Level.FINE)) 
			LOGGER.log(Level.FINE, "OAMSSA-06001",
					new Object[] { "Unprocessed responses", unprocessed });

		List<RuntimeResponse> processed = null;

		if (unprocessed != null) {
			ResponseContext context = new ResponseContext(request, result);
			processed = new ArrayList<RuntimeResponse>();
			RuntimeResponse resp = null;
			// The setting is read once for the whole list, not once per response.
			boolean isConditionalResponseEnabled = isConditionalResponseEnabled();
			for (RuntimeResponse response : unprocessed) {
				resp = null;
				if (response == null) {
					continue;
				}
				
				RuntimeResponse.ResponseType type = response.getResponseType();
				
				// The whole unprocessed list is passed along so the identity assertion can gather
				// the attribute-assertion responses it carries. Attribute assertions left alone
				// get no branch and are never added to the result.
				if (type == RuntimeResponse.ResponseType.IDENTITY_ASSERTION)
					resp = processIdentityAssertion(response, context, unprocessed);
				else if (type != RuntimeResponse.ResponseType.ATTRIBUTE_ASSERTION) {
					// On this path a response whose value is still null after processing is
					// dropped. The plain path keeps it, because processOne returns a null-valued
					// response unchanged.
					if (isConditionalResponseEnabled) {
						resp = processOne(getPreProcessedResponse(response, context), context);
                                                //Include the response only if it has a value...
                                                resp = ((resp != null && resp.getValue() != null)) ? resp : null;
					} else {
						resp = processOne(response, context);
					}
				}
				
				if (resp != null) {
					// The setting is read again for each kept response. A value that is exactly
					// "NULL" or "NOT_FOUND" becomes "", but a value like "uid=NOT_FOUND" is left
					// as it is.
					if (isIgnoreResponseEnabled())
						updateEmptyResponse(resp);
					
					processed.add(resp);
				}
			}
		}

		if (processed != null && processed.size() == 0) processed = null;
		
		if (LOGGER.isLoggable(Level.FINE)) 
			LOGGER.log(Level.FINE, "OAMSSA-06001",
					new Object[] { "Processed responses", processed });
		
		LOGGER.exiting(CLASS, "process");
		return processed;
	}	
	

	private void updateEmptyResponse(RuntimeResponse resp) throws ResponseException {
		final String METHOD = "updateEmptyResponse";
		
		if (LOGGER.isLoggable(Level.FINER))
			LOGGER.entering(CLASS, METHOD, resp);
		
		if (resp.getValue() != null) {
			if ((resp.getValue().equals(VALUE_NOT_FOUND)) ||
					(resp.getValue().equals(VALUE_UNSET)))
				resp.setValue("");
		}
		
		if (LOGGER.isLoggable(Level.FINER))
			LOGGER.exiting(CLASS, METHOD, resp);
	}
	
	private boolean isIgnoreResponseEnabled()
	throws ResponseException {
		try {
			return PolicyConfiguration.getConfig().getIgnoreEmptyResponseEnabled();
		} catch (PolicyConfigurationException pce) {
			throw new ResponseException(pce);
		}
	}
	
	private ResponseTokenizerTokenManager getTokenizer(String input) {
		JavaCharStream scs = new JavaCharStream(new StringReader(input));
		return new ResponseTokenizerTokenManager(scs);
	}

	@SuppressWarnings("unchecked")
	private String getIdentityAssertion(String sessionId, Integer authLevel, List<RuntimeResponse> processed, ResponseContext context) {		
		IdentityAssertionHelper idAssertionHelper = IdentityAssertionHelper.getInstance(context);
		return idAssertionHelper.getAssertion(sessionId, authLevel, processed, context);
	}

	/**
	 * When the ID context service is on, each attribute assertion in the full list is run through
	 * processOne. That call sets the value on the same object, so the caller's list is updated
	 * too. The identity response itself never goes through processOne, so the authentication-level
	 * check there does not apply to it. Its value becomes the assertion built from the session id,
	 * the level and the filled attributes, which is an empty list when the service is off.
	 */
	@SuppressWarnings("unchecked")
	private RuntimeResponse processIdentityAssertion(RuntimeResponse response, ResponseContext context, List<RuntimeResponse> responses) throws ResponseException  {	
		List<RuntimeResponse> processed = new ArrayList<RuntimeResponse>();

		if (isEnabledIDContextService()) {
			for (RuntimeResponse rresp : responses) {
				if (rresp.getResponseType() == RuntimeResponse.ResponseType.ATTRIBUTE_ASSERTION) {
					RuntimeResponse presp = processOne(rresp, context);
					// A null from processOne, as on a tokenizer failure, is skipped like a failed
					// response in process. Only the not-found marker is cleared here; "NULL" is kept.
					if (presp == null)
						continue;
					if (VALUE_NOT_FOUND.equals(presp.getValue()))
						presp.setValue("");
					processed.add(presp);
				}
			}
		}

		Integer level = (Integer)context.getRequestContextEntry("authentication_level");
		String sessionId = (String)context.getRequestContextEntry("session_id");
		response.setValue(getIdentityAssertion(sessionId, level, processed, context));
		return response;
	}

	/**
	 * Sets the response's value to its expression with every variable and function token resolved,
	 * and returns the same object. It returns null, with a warning logged, when the session check
	 * fails or the expression cannot be tokenized or translated.
	 */
	public RuntimeResponse processOne(RuntimeResponse response, ResponseContext context) throws ResponseException {

		final String METHOD = "processOne";

		if (response == null) {
			if (LOGGER.isLoggable(Level.FINER))
				LOGGER.finer("response is null ");
			
			return null;
		}

		// Ignore session based responses if session doesn't exist...
		//
		if ((response.getResponseType() == RuntimeResponse.ResponseType.SESSION) ||
				(response.getResponseType() == RuntimeResponse.ResponseType.IDENTITY_ASSERTION)) {

			// Authentication level 0 is taken to mean there is no session, so session-based and
			// identity-assertion responses are skipped.
			Integer level = (Integer)context
					.getRequestContextEntry("authentication_level");
			if (level.intValue() == 0) {
				logFailure("OAMSSA-06322", response, context, null);
				return null;
			}
		}
		String expr = response.getValue();
		
		// A response with no expression has nothing to resolve and is returned as it is.
		if (expr==null) 
			return response;
		
		if(LOGGER.isLoggable(Level.FINER))
			LOGGER.finer("tokenizing: " + expr);

		ResponseTokenizerTokenManager tokenizer = getTokenizer(expr);

		List<Token> jccList = new ArrayList<Token>();
		try {
			boolean done = false;
			// Tokens are read until one of kind 0, the end-of-input kind in this token manager.
			// That token is not added to the list.
			while (!done) {
				Token t = tokenizer.getNextToken();
				if (t.kind == 0)
					done = true;
				else
					jccList.add(t);
			}
		} catch (TokenMgrError tme) {
			logFailure(null, response, context, tme);
			return null;
		}
		
		if (LOGGER.isLoggable(Level.FINER))
			LOGGER.finer("result: " + jccList);

		List<ResponseToken> tokenList = null;
		try {
			tokenList = TokenTranslator.translate(jccList);
		} catch (ResponseException re) {
			logFailure(null, response, context, re);
			return null;
		}
		
		if(LOGGER.isLoggable(Level.FINER))
			LOGGER.finer("translated: " + tokenList);

		// The value is rebuilt from scratch, token by token, in the order the tokens were
		// translated.
		StringBuilder sb = new StringBuilder(expr.length());
		String value = null;
		
		// Process each token...
		for (ResponseToken t : tokenList) {
			value = null;
			if ((t.getType() == ResponseToken.ResponseTokenType.VARIABLE) || 
					(t.getType() == ResponseToken.ResponseTokenType.FUNCTION)) {
				// For these token types the token's value is its namespace, which selects the
				// provider.
				String namespace = t.getValue();
				
				// Get provider
				ResponseValueProvider provider = manager.getProvider(namespace);
				// A missing provider and a provider error are handled the same way: a warning is
				// logged and the value is set to "", which the check below turns into "NULL".
				// Processing goes on with the next token.
				try {
					if (provider == null)
						throw new ResponseException("OAMSSA-06303", new Object[]{namespace});
					value = provider.getValue(t, context);
				} catch (ResponseException re) {
					logFailure("OAMSSA-06304", response, context, re);
				    value = "";
				}
				// A null value becomes "NOT_FOUND" and an empty one becomes "NULL". For example, a
				// literal "uid=" followed by a variable whose provider returns null gives
				// "uid=NOT_FOUND".
				if (value == null)
                                      value = VALUE_NOT_FOUND;  //Some not found indicator...
                                else if (value.equals(""))
                                      value = VALUE_UNSET;
			} else {
				// Literal tokens are copied unchanged.
				value = t.getValue();
			}

			sb.append(value);		
		}
		
		response.setValue(sb.toString());
		if(LOGGER.isLoggable(Level.FINER))
		LOGGER.finer("processed: " + response.getValue() + "\n");
		return response;		
	}
	
	
	/**
	 * The warning names the policy and application domain taken from the request context.
	 * "OAMSSA-06301" is used when no message id is given. Any throwable is logged as a second,
	 * separate warning.
	 */
	private void logFailure(String message, RuntimeResponse response, ResponseContext context, Throwable t) {
		String domainName = (String)context.getRequestContextEntry("application_domain");
		String policyName = (String)context.getRequestContextEntry("authentication_policy_name");
		
		// Log a warning.
		if (message == null) message = "OAMSSA-06301";
		
		LOGGER.log(Level.WARNING, message, new Object[] { policyName, domainName, response } );

		if (t != null)
			LOGGER.log(Level.WARNING, "OAMSSA-06302", t);
	}
	
	public ResponseProviderManager getManager() {
		return manager;
	}
	
	/**
	 * A configuration failure is rethrown as a ResponseException, which stops process for the
	 * whole list.
	 */
	private boolean isEnabledIDContextService() throws ResponseException {
		try {
			return PolicyConfiguration.getConfig().getIdContextEnabled();
		} catch (PolicyConfigurationException pce) {
			throw new ResponseException(pce);
		}
	}
	
    /**
     * Returns the response as it is when it has no condition. Otherwise it returns the variant
     * that ConditionalReponse selects for the outcome of the condition. Any exception is logged
     * and yields null, which processOne then turns into a dropped response.
     */
    @SuppressWarnings("unchecked")
    private RuntimeResponse getPreProcessedResponse(RuntimeResponse resp,
            ResponseContext context) {
        final String METHOD = "getPreProcessedResponse";
        if (LOGGER.isLoggable(Level.FINER))
            LOGGER.entering(CLASS, METHOD);
        
        RuntimeResponse response = null;
        try {
            // Check for condition based response
            ConditionalReponse conditionalResp = new ConditionalReponse(resp);
            String condExpression = conditionalResp.getConditionalExpression();
            if (condExpression != null) {
                boolean status = evaluateConditionExpression(condExpression,
                        context);
                response = conditionalResp.getConditonalResponse(status);
            } else {
                response = resp;
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, METHOD, e.getMessage());
            if (LOGGER.isLoggable(Level.FINER))
                LOGGER.log(Level.FINER, METHOD, e);
        }
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "OAMSSA-06001", new Object[] {
                    "RuntimeReponse", response });
            LOGGER.exiting(CLASS, METHOD);
        }
        return response;
    }

    /**
     * The outcome map comes from the result context under "condtionOutcomeForResponse". Its keys
     * are given to the parser as the valid condition names, and its Boolean values are what the
     * names evaluate to.
     */
    @SuppressWarnings("unchecked")
    private boolean evaluateConditionExpression(String expression, ResponseContext context)
            throws ResponseException {
        final String METHOD = "evaluateConditionExpression";
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.entering(CLASS, METHOD);
            LOGGER.log(Level.FINER, "OAMSSA-06001", new Object[] {"Condition Expression ", expression});         
        }

        boolean evalResult = false;
        List<String> validConditions = new ArrayList<String>();
        Map<String, Boolean> conditions = (Map<String, Boolean>) context.getResultContextEntry("condtionOutcomeForResponse");
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "OAMSSA-06001", new Object[] {
                    "Condition Result map ", conditions });
        }
        for (String conditionName : conditions.keySet()) {
            validConditions.add(conditionName);
        }

        try {
            BooleanExpressionTree expressionTree = new BooleanExpressionTree(
                    expression.trim(), validConditions);
            evalResult = evaluateTreeNode(expressionTree.getRootNode(), conditions);
        } catch (BooleanExpressionException e) {
            throw new ResponseException (e);
        }
       
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "OAMSSA-06001", new Object[] {
                    "Conditional Reponse Result", evalResult });
            LOGGER.exiting(CLASS, METHOD);
        }

        return evalResult;
    }

    /**
     * Evaluates the parsed tree recursively. AND and OR short-circuit: with "A AND B" and A false,
     * B is never evaluated, and with "A OR B" and A true, B is skipped. Any other binary operator
     * type keeps the left result.
     */
    private boolean evaluateTreeNode(TreeNode node,
            Map<String, Boolean> conditionResult) throws ResponseException {
        final String METHOD = "evaluateTreeNode";
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.entering(CLASS, METHOD);
            LOGGER.log(Level.FINER, "OAMSSA-06001", new Object[] {
                    "tree node", node});
        }
        
        boolean result = false;
        switch (node.getType()){
        case BINARY_OPERATOR:          
            result = evaluateTreeNode(node.getLeft(), conditionResult);
            switch (node.getData().getType()) {
            case AND:
                result = (!result) ? false : evaluateTreeNode(node.getRight(), conditionResult);
                break;
            case OR:            
                 result = (result) ? true : evaluateTreeNode(node.getRight(), conditionResult);
                 break;
            }
            break;
        case PREFIX_UNARY_OPERATOR:                   
            // A prefix unary operator keeps its operand in the right child, and the result is its
            // negation.
            result = !evaluateTreeNode(node.getRight(), conditionResult);
            break;
        case VARIABLE:
            // A variable node evaluates to the outcome stored for its name. The Boolean is unboxed
            // here.
            result = conditionResult.get(node.getData().getValue());        
        } 
         
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "OAMSSA-06001", new Object[] {
                    "result", result });
            LOGGER.exiting(CLASS, METHOD);
        }
       
        return result;
    }

    /**
     * A configuration failure is rethrown as a ResponseException.
     */
    private Boolean isConditionalResponseEnabled() throws ResponseException {
        final String METHOD = "isConditionalResponseEnabled";
        Boolean isConditionalResponseEnabled = false;
        if (LOGGER.isLoggable(Level.FINER))
            LOGGER.entering(CLASS, METHOD);
       
        try {
            isConditionalResponseEnabled = PolicyConfiguration.getConfig().isCondtionalResponseEnabled();
        } catch (PolicyConfigurationException pce) {
            throw new ResponseException(pce);
        }
       
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "OAMSSA-06001", new Object[] {
                    "isonditionalResponseEnabled ", isConditionalResponseEnabled});
            LOGGER.exiting(CLASS, METHOD);
        }
       
        return isConditionalResponseEnabled;
    }
}
