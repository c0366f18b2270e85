package oracle.security.am.common.policy.event;

import java.util.List;
import java.util.Map;

public interface PolicyChangeEvent {

	/**
	 * RUNTIME and ADMIN distinguish the two kinds of origin a policy change event can carry.
	 */
	public enum PolicyChangeEventType {
		RUNTIME,
	    ADMIN
	}
	
	/**
	 * Returns the type of this event.
	 * 
	 * @return	the type of this event
	 */
	public PolicyChangeEventType getType();
	
	/**
	 * Returns the policy change records of this event. It may include the details of
	 * multiple policy changes.
	 * 
	 * @return	the policy change record
	 */
	public List<PolicyChangeRecord> getChangeRecords();
	
	/**
	 * Version of the change.
	 * 
	 * @return	the version of the change
	 */
	public long getChangeVersion();
	
	/**
	 * Get the context of the change which may include some additional information.
	 *  
	 * @return	the context of the change
	 */
	public Map<String, Object> getChangeContext();
	
}
