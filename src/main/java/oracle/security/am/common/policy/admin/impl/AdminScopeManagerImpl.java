/*
 * Keeps the admin scopes of the policy store in step with two shared lookup maps (unique id to
 * name, and name to id) and gives each scope its own AdminManagerImpl, held in a per-instance map
 * keyed by scope id. The constructor fills these maps. On the system instance it reads the store,
 * first creating the root scope "/" and its built-in roles when too few scopes exist. On other
 * instances it only builds managers for ids already in the shared map. Lookups turn a name into an
 * id through the map, fetch the scope from the store and attach the policy admin and the manager
 * through setManagers.
 */
package oracle.security.am.common.policy.admin.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.AdminManager;
import oracle.security.am.common.policy.admin.AdminScopeManager;
import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.AdminRole;
import oracle.security.am.common.policy.admin.model.AdminScope;
import oracle.security.am.common.policy.admin.model.GroupIdentity;
import oracle.security.am.common.policy.admin.model.Identity;
import oracle.security.am.common.policy.admin.model.impl.AdminRoleImpl;
import oracle.security.am.common.policy.admin.model.impl.AdminScopeImpl;
import oracle.security.am.common.policy.admin.model.impl.PolicyAdminObjectImpl;
import oracle.security.am.common.policy.admin.store.AdminScopeStore;
import oracle.security.am.common.policy.admin.store.AdminStore;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

public class AdminScopeManagerImpl extends PolicyObjectManager
implements AdminScopeManager
{

	private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

	private final String CLASS = AdminScopeManagerImpl.class.getName();

	/**
	 * Unique id to scope name, from SharedPolicyObjectMaps; create, delete and the system load
	 * update it together with adminScopeNameMap, so each map stays the inverse of the other.
	 */
	private Map<String, String> adminScopeIdMap;

	/**
	 * Scope name to unique id; its values are the ids that getAllAdminScopes asks the store for.
	 */
	private Map<String, String> adminScopeNameMap;
	
	private static final String ADMIN_MANAGER = "admin-manager";

	/**
	 * Per-instance map from scope unique id to its managers; the inner map holds only the
	 * ADMIN_MANAGER entry.
	 */
	private Map<String, Map<String, PolicyObjectManager>> adminScopeMgrs = null;
	
	private Map<String, Map<String, Set<String>>> memberToAdminScopeMap = null;

	public AdminScopeManagerImpl(final PolicyAdmin policyAdmin) throws PolicyManagerException
	{
		super(policyAdmin);

		this.adminScopeIdMap = getSharedPolicyObjectMaps().getAdminMap(SharedPolicyObjectMaps.PolicyObjectMapType.ID_TO_NAME);
		this.adminScopeNameMap = getSharedPolicyObjectMaps().getAdminMap(SharedPolicyObjectMaps.PolicyObjectMapType.NAME_TO_ID);
		this.adminScopeMgrs = new HashMap<String, Map<String, PolicyObjectManager>>();

		this.memberToAdminScopeMap = getSharedPolicyObjectMaps().getMemberToAdminScopeMap();


		// Only the system instance reads the store. Other instances build managers just for ids
		// already in the shared id map, and setManagers fills in any others lazily when a scope is
		// first fetched.
		if(((PolicyAdminImpl)policyAdmin).isSystemInstance())
			loadSharedMaps();
		else
			loadLocalMaps();
	}


	/** Loads all admin scopes from the store into the shared maps,
	 * bootstrapping the root admin scope when roles are missing.
	 *
	 * @throws PolicyManagerException
	 */
	private void loadSharedMaps() throws PolicyManagerException
	{
		final String METHOD = "loadSharedMaps";
		if (LOGGER.isLoggable(Level.FINE))
		{
			LOGGER.entering(CLASS, METHOD);
		}
		
		// With no admin scope store from the provider, the maps stay as they are and no managers
		// are built.
		if(getStore() == null)
			return;
		List<AdminScope> adminScopes = getStore().getAllAdminScopes();
		// If the store returns null or fewer scopes than PolicyAdmin.ALL_ADMIN_ROLES has entries,
		// the root scope is bootstrapped and the list is read again, so a newly created "/" is
		// included.
		if ((adminScopes == null)|| (adminScopes.size() < PolicyAdmin.ALL_ADMIN_ROLES.length))
		{
			bootstrapSystemAdminScope();
			adminScopes = getStore().getAllAdminScopes();
		}

		if((adminScopes== null) || (adminScopes.size() == 0)) {
			LOGGER.info("OAM Admin roles empty.");
		}

		else
		{
			for(AdminScope adminScope : adminScopes)
			{
				// The casts need the store to return AdminScopeImpl objects; each scope enters
				// both maps and gets an AdminManagerImpl.
				this.adminScopeIdMap.put(((PolicyAdminObjectImpl) adminScope).getUniqueId(), adminScope.getName());
				this.adminScopeNameMap.put(adminScope.getName(), ((PolicyAdminObjectImpl) adminScope).getUniqueId());
				createManagers(adminScope.getName(), ((AdminScopeImpl) adminScope).getUniqueId());
			}

			if (LOGGER.isLoggable(Level.FINE))
			{
				LOGGER.exiting(CLASS, METHOD);
			}
		}
	}

	public AdminScope getNewAdminScope(String name) throws PolicyManagerException
	{

		final String METHOD = "getNewAdminScope";
		AdminScope adminScope = null;
		if (LOGGER.isLoggable(Level.FINE))
            LOGGER.entering(CLASS, METHOD, new Object[] {name});
		
		// Builds the object in memory only; it reaches the store through createAdminScope.
		adminScope = new AdminScopeImpl(name);
		if (LOGGER.isLoggable(Level.FINE))
            LOGGER.exiting(CLASS, METHOD, new Object[] {adminScope});

		return adminScope;
	}

	/**
	 * Makes sure the root scope "/" exists and holds five built-in roles. Each role is created
	 * only when getAdminRole returns null, so a second run adds just the ones that are missing.
	 */
	private void bootstrapSystemAdminScope() throws PolicyManagerException
	{
		if(getStore() == null)
			return;

		AdminScope adminScope = null;

		//Retrieves the root scope
		try
		{
              //avoiding creation of root admin
		   boolean isOESStore = getStore().getClass().getName().equals("oracle.security.am.common.policy.admin.provider.oes.OESAdminScopeStore");
			// This check runs inside the try. A failure of the class-name test or of the root
			// lookup is logged and rethrown, so a second "/" is never created.
			if(isOESStore){
				LOGGER.info("Skipping Admin scope boot strap for OES store.");
				return;
			}
			adminScope = getStore().getAdminScope("/");

		}
		catch (Throwable e)
		{
		    LOGGER.logp(Level.WARNING, CLASS, "bootstrapSystemAdminScope",
		                "Unable to get Root Admin scope." + e.getMessage());
		    throw new PolicyManagerException(e);
		}

		// A new root goes through createAdminScope, which stores it, records it in both maps and
		// sets its managers. A root already in the store needs setPolicyAdmin and setManagers so
		// that getAdminManager below returns a manager.
		if(adminScope == null)
		{
			LOGGER.info("Root Admin scope is missing, creating new admin scope");
			adminScope = this.createAdminScope(getNewAdminScope("/"));
		}
		else
		{
			((AdminScopeImpl) adminScope).setPolicyAdmin(getPolicyAdmin());
			setManagers(adminScope);
		}

		AdminManagerImpl adminMgr = (AdminManagerImpl) adminScope.getAdminManager();

		// System Administrator is the only role given a member: the group "Administrators" is
		// granted on the role object, and modifyAdminRole then persists it with that added list
		// and an empty removed list.
		if(adminMgr.getAdminRole("System Administrator") == null)
		{
			AdminRole role = adminMgr.getNewAdminRole("System Administrator");
			role = adminMgr.createAdminRole(role);
			List<Identity> members = new ArrayList<Identity>();
			members.add(new GroupIdentity("Administrators", null));
			((AdminRoleImpl) role).grantMembers(members);
			adminMgr.modifyAdminRole(role, members, new ArrayList<Identity>());
        }

        if(adminMgr.getAdminRole("Application Administrator") == null)
        {
            AdminRole role = adminMgr.getNewAdminRole("Application Administrator");
			role = adminMgr.createAdminRole(role);
        }

        if(adminMgr.getAdminRole("System Viewer") == null)
        {
            AdminRole role = adminMgr.getNewAdminRole("System Viewer");
			role = adminMgr.createAdminRole(role);
        }

       		if(adminMgr.getAdminRole("Help Desk Administrator") == null)
         	{
            	   AdminRole role = adminMgr.getNewAdminRole("Help Desk Administrator");
			role = adminMgr.createAdminRole(role);
         	}
        
        		if(adminMgr.getAdminRole("Agent Administrator") == null)
         	{
            	   AdminRole role = adminMgr.getNewAdminRole("Agent Administrator");
			role = adminMgr.createAdminRole(role);
         	}
        
	}

	/**
	 * Stores a new scope under the given name and gives it one role, "Application Domain
	 * Administrator"; getAdminScope calls it for "/appdomain/" names.
	 */
	private AdminScope createAppDomainScope(String adminScopeName) throws PolicyManagerException
	{
		AdminScope adminScope = this.getNewAdminScope(adminScopeName);
		adminScope = this.createAdminScope(adminScope);
		AdminManagerImpl adminMgr = (AdminManagerImpl) adminScope.getAdminManager();
		AdminRole role = adminMgr.getNewAdminRole("Application Domain Administrator");
		role = adminMgr.createAdminRole(role);
		return adminScope;
	}

	/**
	 * Finds the scope through getAdminScope, so an unknown name returns silently. The store entry
	 * is deleted by id before both map entries go.
	 */
	public void deleteAdminScope(String name)
			throws PolicyManagerException
			{
		if(getStore() == null)
			return;
		AdminScope adminScope = getAdminScope(name);
		if(adminScope == null)
			return;

		String id = adminScope.getUniqueId();
		getStore().deleteAdminScope(id);

		this.adminScopeNameMap.remove(name);
		this.adminScopeIdMap.remove(id);
			}


	/**
	 * Builds a manager for each id already present in the shared id map, using the mapped name so
	 * that "/" gets the system flag.
	 */
	private void loadLocalMaps() throws PolicyManagerException
	{
		if(getStore() == null)
			return;

		Set<String> adminScopes = this.adminScopeIdMap.keySet();
		AdminScope adminScope = null;
		for (String adminScopeId : adminScopes)
		{
			createManagers(this.adminScopeIdMap.get(adminScopeId), adminScopeId);
		}
	}

	@Override
	public List<AdminScope> getAllAdminScopes()
			throws PolicyManagerException
			{
		if(getStore() == null)
			return null;

		if (LOGGER.isLoggable(Level.FINE))
		{
			LOGGER.log(Level.FINE, "OAMSSA-06010", new Object[] {PolicyObjectManager.POLICY_OBJECTS.ADMIN_SCOPE.getName()});
		}

		// Asks the store for the ids held as values in the name map, so only scopes known to the
		// maps are returned; each one then gets the policy admin and its manager.
		List<AdminScope> adminScopeList = getStore().getAdminScopes(Collections.list(Collections.enumeration(this.adminScopeNameMap.values())));
		for(AdminScope adminScope : adminScopeList)
		{
			((AdminScopeImpl) adminScope).setPolicyAdmin(getPolicyAdmin());
			setManagers(adminScope);
		}

		if (LOGGER.isLoggable(Level.FINE))
		{
			LOGGER.log(Level.FINE, "OAMSSA-06011", new Object[] {PolicyObjectManager.POLICY_OBJECTS.ADMIN_SCOPE.getName(), adminScopeList});
		}
		
		return adminScopeList;
			}


	/**
	 * Resolves the id to a name and delegates to getAdminScope, so the result carries its
	 * managers; an unknown id gives null.
	 */
	public AdminScope getAdminScopeById(String adminScopeId)
			throws PolicyManagerException
			{
		AdminScope adminScope = null;
		String adminScopeName = this.adminScopeIdMap.get(adminScopeId);

		if(adminScopeName != null)
		{
			adminScope = getAdminScope(adminScopeName);
		}

		return adminScope;
			}

	@Override
	public AdminScope getAdminScope(String name)
			throws PolicyManagerException
			{

		if(getStore() == null)
			return null;

		if (LOGGER.isLoggable(Level.FINE))
		{
			LOGGER.log(Level.FINE, "OAMSSA-06008", new Object[] {PolicyObjectManager.POLICY_OBJECTS.ADMIN_SCOPE.getName(), name});
		}
		AdminScope adminScope = null;
		// A null name skips both branches and returns null.
		if(name != null)
		{
			String id = this.adminScopeNameMap.get(name);
			if(id != null)
			{
				adminScope = getStore().getAdminScope(id);
				if (adminScope != null)
				{
					((AdminScopeImpl) adminScope).setPolicyAdmin(getPolicyAdmin());
					setManagers(adminScope);
				}
			}
			// Dynamically create App Domain Scope
			else if(name.startsWith("/appdomain/"))
			{
				final String appDomainName = name.substring("/appdomain/".length());
				if(this.getPolicyAdmin().getApplicationDomainManager().getApplicationDomainById(appDomainName) != null)
				{
					adminScope = this.createAppDomainScope(name);
					((AdminScopeImpl) adminScope).setPolicyAdmin(getPolicyAdmin());
					setManagers(adminScope);
				}
			}
		}

		if (LOGGER.isLoggable(Level.FINE))
		{
			LOGGER.log(Level.FINE, "OAMSSA-06009", new Object[] {PolicyObjectManager.POLICY_OBJECTS.ADMIN_SCOPE.getName(), adminScope});
		}

		return adminScope;
			}

	/**
	 * Registers a components map for the id in the shared maps and builds an AdminManagerImpl,
	 * flagged as system only for the name "/". Any entry already in adminScopeMgrs for this id is
	 * replaced.
	 */
	private void createManagers(String adminScopeName, String adminScopeId) throws PolicyManagerException
	{
		final String METHOD = "createManagers";
		if (LOGGER.isLoggable(Level.FINE))
            LOGGER.entering(CLASS, METHOD,new Object[] {adminScopeId});
        getSharedPolicyObjectMaps().createAdminScopeComponentsMap(adminScopeId);

        boolean isSystemAdminScope = false;
        if (adminScopeName.equals("/"))
        {
        	isSystemAdminScope = true;
        }

        AdminManagerImpl adminMgr =  new AdminManagerImpl((PolicyAdminImpl) getPolicyAdmin(), adminScopeId, isSystemAdminScope);

		Map<String, PolicyObjectManager> managers = new HashMap<String, PolicyObjectManager>();
		managers.put(ADMIN_MANAGER, adminMgr);
		adminScopeMgrs.put(adminScopeId, managers);
		if (LOGGER.isLoggable(Level.FINE))
            LOGGER.exiting(CLASS, METHOD,new Object[] {adminScopeId});

	}

    private AdminScopeStore getStore() throws PolicyManagerException
    {
    	return getPolicyAdminProvider().getAdminScopeStore();
    }

    private AdminStore getAdminStore() throws PolicyManagerException
    {
    	return getPolicyAdminProvider().getAdminStore();
    }

    /**
     * Builds managers only on the first call for an id, so later fetches of the same scope are
     * initialised with the same AdminManagerImpl.
     */
    private void setManagers(AdminScope adminScope) throws PolicyManagerException
    {
    	String adminScopeId = ((PolicyAdminObjectImpl) adminScope).getUniqueId();

		if(!this.adminScopeMgrs.containsKey(adminScopeId))
		{
			createManagers(adminScope.getName(), adminScopeId) ;
		}

		((AdminScopeImpl) adminScope).init((AdminManager)
				adminScopeMgrs.get(adminScopeId).get(ADMIN_MANAGER));
    }

	/**
	 * The store returns the created scope with its unique id, and both maps are filled from that
	 * returned object. The argument must be an AdminScopeImpl, such as one from getNewAdminScope.
	 */
	public AdminScope createAdminScope(AdminScope adminScope)
			throws PolicyManagerException
			{
		if(getStore() == null)
			return null;

		String METHOD = "createAdminScope";
		if (LOGGER.isLoggable(Level.FINE))
            LOGGER.entering(CLASS, METHOD,new Object[] {adminScope});
		adminScope = getStore().createAdminScope((AdminScopeImpl) adminScope);
		this.adminScopeNameMap.put(adminScope.getName(), adminScope.getUniqueId());
		this.adminScopeIdMap.put(adminScope.getUniqueId(), adminScope.getName());

		setManagers(adminScope);

		if (LOGGER.isLoggable(Level.FINE))
            LOGGER.exiting(CLASS, METHOD,new Object[] {adminScope});

		return adminScope;
			}
}
