package oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class provides the result of processing a Rule.
 */
public class RuleResult implements Score {

	/**
	 * Shared instance; add, setScore and setFinalAction on it change it for every user.
	 */
	public static final RuleResult NULL_RESULT = new RuleResult();
	
	/**
	 * Never filled here, so toString always shows it empty.
	 */
	private final Map resultMap = new HashMap(); //empty now
	private List<String> actionList = new ArrayList<String>();
	private int score = 0;
	private String finalAction;
	
	public RuleResult() {
		
	}
	
	// Combines several results, skipping null entries
	public RuleResult( RuleResult[] ruleResult) {
		// A null array throws; null elements are skipped.
		this();
		for (int i=0; i< ruleResult.length;i++) {
			if(ruleResult[i] == null) continue;
			add(ruleResult[i]);
		}
	}
	
	// Combines several results
	public RuleResult(List<RuleResult> ruleResult) {
		// A null list throws; null elements are skipped by add.
		this();
	
		for (RuleResult eachRuleResult : ruleResult) {
			add(eachRuleResult);
		}
}

	/**
	 * Adds an action to the list of all RuleResult actions.
	 */
	void addAction(String action) {
		// Null and empty actions are dropped, so the list holds only non-empty strings.
		if (action != null && !action.isEmpty()) {
			actionList.add(action);
		}
	}

	/**
	 * Gets all of the actions collected from the set of all run rules.
	 */
	public List<String> getAllActions() {
		// Returns the live list, so callers' changes affect this result.
		return actionList;
	}
	
	/**
	 * @return Returns the score.
	 */
	public int getScore() {
		return score;
	}

	/**
	 * @param score
	 *            The score to set.
	 */
	public void setScore(int score) {
		this.score = score;
	}
	
	/**
	 * Adds the actions and score of the given result.
	 * Does not add the given result's resultMap to resultMap.
	 * @param result
	 */
	public void add(RuleResult result) {
		// Scores are summed, e.g. 30 plus 45 gives 75; very large totals wrap around as int.
		if ( result == null) return;	
		List<String> actions = result.getAllActions();
		actionList.addAll(actions);
		score += result.getScore();
	}

	public String toString() {
		return new StringBuilder().append("RuleResult. ").append("resultMap=").append(resultMap)
		.append("; alertList=").append(
				"; actionList=").append(actionList).append("; score=")
		.append(score).toString();
	}
	
	/**
	 * Not set by add or the combining constructors, so a combined result starts with null.
	 */
	public void setFinalAction(String action) {
		finalAction = action;
	}
	
	public String getFinalAction() {
		return finalAction;
	}
}
