package oracle.security.am.common.policy.runtime;

import java.util.Map;

import javax.security.auth.Subject;

import oracle.security.am.engines.common.identity.util.OAMIdentity;
import oracle.security.am.engines.pat.runtime.PartnerIdentity;

/**
 * The <code>AccessRequest</code> is a container of all the inputs
 * needed by the runtime policy evaluation engine to determine if a
 * given <code>Subject</code> is authorized to access a given
 * <code>Resource</code>. <br>
 * <p>
 * An <code>AccessRequest</code> consists of the following components
 * <ul>
 *  <li>An OAMIdentity <i>S</i> whose access rights is to determined </li>
 *  <li>A Runtime Resource <i>R</i> to which <i>S</i> is requesting access</li>
 *  <li>An Access Context that holds arbitrary set of <Name, Value> pairs.
 *  These pairs are used to hold request-specific attributes (such as browser
 *  which sent in the request) that are used in Scheme evaluation, condition
 *  evaluation, storing metadata of AAA processing and so forth.</li>
 * </ul>
 * </p>
 */
public class AccessRequest
{
	/**
	 * The resource and context may be null; each constructor fills only some of these fields.
	 */
	private RuntimeResource resource;
	private OAMIdentity oamIdentity;
	private Map<String, Object> accessContext;
	/**
	 * Set only by the partner constructor, where oamIdentity stays null.
	 */
	private PartnerIdentity partnerIdentity;

	/**
	 * Marks groups as loaded so that a Subject-based identity is taken with the groups it already
	 * carries.
	 */
	private static OAMIdentity toOAMIdentity( Subject subject )
	{
		OAMIdentity oamSubject = new OAMIdentity(subject);
		oamSubject.setGroupsLoaded(true);
		return oamSubject;
	}

	/**
	 * Construct an AccessRequest for a given resource and subject
	 * pair. The subject may be an authenticated subject but not
	 * not necessarily verified.
	 * @param res the resource to which the subject requested access
	 * @param subject the authenticated subject. It may not have been verified (crypto verification)
	 * @param reqCtx the request context that may contain some service state or properties of
	 * the request.
	 * @deprecated use the other constructor with the same arguments
	 * except for <code>OAMIdentity</code>.
	 */
	@Deprecated
	public AccessRequest(RuntimeResource res, Subject subject,
			Map<String, Object> reqCtx)
	{
		// Converts through toOAMIdentity, which also flags groups as loaded, unlike setSubject.
		this(res, toOAMIdentity(subject), reqCtx);
	}

	/**
	 * Construct an AccessRequest for a given resource and identity
	 * pair. The identity may be an authenticated identity but not
	 * not necessarily verified.
	 * @param res the resource to which the subject requested access
	 * @param oamIdentity the authenticated identity.
	 * @param reqCtx the request context that may contain some service state or properties of
	 * the request.
	 */
	public AccessRequest(RuntimeResource res, OAMIdentity oamIdentity,
			Map<String, Object> reqCtx)
	{
		// The context map is stored by reference, so evaluation phases writing to it change the
		// caller's map.
		this.resource = res;
		this.oamIdentity = oamIdentity;
		this.accessContext = reqCtx;
	}
	
	/**
	 * Construct an <code>AccessRequest</code> for a given resource and partner identity.
	 * 
	 * @param res the resource to which the subject requested access.
	 * @param partnerIdentity the partner identity for this access request.
	 * @param reqCtx the request context that may contain some service state or properties of
	 * the request.
	 */
	public AccessRequest(RuntimeResource res, PartnerIdentity partnerIdentity, Map<String, Object> reqCtx)
	{
		// Leaves oamIdentity null, so getSubject on such a request throws NullPointerException.
		this.resource = res;
		this.partnerIdentity = partnerIdentity;
		this.accessContext = reqCtx;
	}

	/**
	 * Get the resource  to which the subject requested access
	 * @return the resource. The resource may not have an 'owner'
	 * that is a domain or a realm that confounds access decision
	 * determination. Default (such as global resources) are represented
	 * null domains.
	 */
	public RuntimeResource getRuntimeResource()
	{
		return resource;
	}

	/**
	 * Get the subject whose access rights has to be evaluated
	 * @return the subject. The subject may not have an 'owner'
	 * that is a domain or a realm that confounds access decision
	 * determination. Default (such as global user) are represented
	 * via null domains.
	 * @deprecated use {@link #getOAMIdentity() }
	 */
	@Deprecated
	public Subject getSubject()
	{
		// Throws NullPointerException when the request was built with a partner identity or a null
		// identity.
		return oamIdentity.getJaasSubject();
	}

	/**
	 * Get the subject whose access rights has to be evaluated
	 * @return the subject. The subject may not have an 'owner'
	 * that is a domain or a realm that confounds access decision
	 * determination. Default (such as global user) are represented
	 * via null domains.
	 */
	public OAMIdentity getOAMIdentity()
	{
		return oamIdentity;
	}
	
	/**
	 * Get the access request associated partner identity information.
	 * 
	 * @return the access request partner identity.
	 */
	public PartnerIdentity getPartnerIdentity()
	{
		// Null unless the partner constructor was used.
		return partnerIdentity;
	}

	/**
	 * Get the dynamic access context used to pass all the request specific information and
	 * also to get outcome/status of phases.
	 * @return the context. The context is a Map of <Key,Value> pairs
	 */
	public Map<String, Object> getAccessContext() {
		// Returns the live map, not a copy; callers share its state.
		return accessContext;
	}

	/**
	 * Set the resource to which the subject requested access
	 * @param res the resource requested for access
	 */
	public void setRuntimeResource(RuntimeResource res)
	{
		resource = res;
	}

	/**
	 * Set the subject  whose access rights has to be evaluated.
	 * @param subject a JAAS subject.
	 * @deprecated use {@link #setOAMIdentity(OAMIdentity oamIdentity) } instead.
	 */
	@Deprecated
	public void setSubject(Subject subject)
	{
		// Does not mark groups as loaded, unlike the deprecated constructor.
		this.oamIdentity = new OAMIdentity(subject);
	}

	/**
	 * Set the OAMIdentity whose access rights has to be evaluated.
	 * @param oamIdentity an OAM identity to use.
	 */
	public void setOAMIdentity(OAMIdentity oamIdentity)
	{
		this.oamIdentity = oamIdentity;
	}

	/**
	 * Set the dynmic context of the access request. The context is used to
	 * hold the request state along with outcome/status of the access processing
	 * @param reqCtx
	 */
	public void setAccessContext(Map<String, Object> reqCtx) {
		this.accessContext = reqCtx;
	}

	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		buf.append("{ ");
		// Only the identity, resource and context are printed; partnerIdentity never appears in
		// this output.
		buf.append("OAMIdentity: " + oamIdentity + ", ");
		buf.append("Resource: " + resource + ", ");
		buf.append("Context: " + accessContext + " }");
		return buf.toString();
	}

}
