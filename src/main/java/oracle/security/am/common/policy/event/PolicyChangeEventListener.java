package oracle.security.am.common.policy.event;

/**
 * Interface which will be implemented by instances which need to be notified of changes
 * made in the policy store.
 */
public interface PolicyChangeEventListener {
	
	/**
	 * Handle the event where there are changes in the policy store.
	 * 
	 * @param e		a PolicyChangeEvent object
	 */
	public void handleEvent(PolicyChangeEvent e);
}
