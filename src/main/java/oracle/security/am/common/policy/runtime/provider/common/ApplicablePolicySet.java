/*
 * Pairs a matched policy list with a compiled form, which is kept in an AtomicReference that
 * starts empty.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public  class ApplicablePolicySet { 
	List policyList =  null;
	AtomicReference compiledPolicyReference = null;

	
	public ApplicablePolicySet () {

		compiledPolicyReference = new AtomicReference(null);

	}
	
	public ApplicablePolicySet (List policListObject) {

		this ();
		this.policyList = policListObject;
	}
	
	public List getPolicyList () {
		return  policyList;
	}

	public void setPolicyList (List policyList){
		this.policyList = policyList;
	}
	
	/**
	 * The first call that finds the slot null stores its object and returns true; later calls
	 * return false and leave the stored object in place.
	 */
	public boolean setCompiledPolicy (Object compiledPolicy) {

		return   compiledPolicyReference.compareAndSet(null, compiledPolicy);
	}

	public Object getCompiledPolicy () {

		return   compiledPolicyReference.get () ;
	}
	}
