/*
 * Builds nested filter maps for project lookups. Each public method starts from the map
 * FilterMethod returns, picks a sub-filter by destination and solution, and merges that sub-filter
 * in under the key iProjectInfo. The sub-filter holds entries keyed project0, project1 and so on.
 * Each entry is a map of criteria: the id methods match on PLM_ExternalID and the title methods
 * match on V_Name. The destination, solution and method flags come from the PnOUIRules
 * constructor, and setRightSolution(context) runs before any solution test. For admins, the
 * entries come from AdminUtilities.getAnyAdminRoleProjects, one per project.
 */
package com.lanvebex.vplmposadministrationui.uiutil;

import com.matrixone.apps.domain.util.FrameworkException;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class ProjectUIRules extends PnOUIRules {
	
	// Constructor 
	public ProjectUIRules (String solution,String destination,String method)
	{
		super(solution,destination,method);
	}
	
	
	/**
	 * Merges with putAll, so if the FilterMethod map already has an iProjectInfo key, the
	 * sub-filter's value replaces it.
	 */
	public Map getFilterForProject (Context context,String filterValue){
		Map filterListForProject = FilterMethod();
		Map subFilter = new HashMap();
		setRightSolution(context);
		// Profile is tested first. Team and VPM are tested separately, so if both match, the VPM
		// result overwrites the Team one. If neither matches, subFilter stays empty and the
		// FilterMethod map is returned unchanged.
		if (isDestination("Profile")) {
			subFilter = getFilterForProject(filterValue);
		}
		else {
			if (isSolution("Team")) {
				subFilter = getFilterForProjectTEAM(context, filterValue);
			}
			if ( isSolution("VPM") ) {
				subFilter = getFilterForProjectVPLM(context, filterValue);
			}
		}
		// merge the two filters 
		filterListForProject.putAll(subFilter);
		return filterListForProject;
	}
	
	
/**
 * This does the same as the two-argument version, except that mapIn is forwarded only on the VPM
 * path. The Profile and Team paths ignore it.
 */
public Map getFilterForProject (Context context,String filterValue,Map mapIn){
		
		Map filterListForProject = FilterMethod();
		Map subFilter = new HashMap();
		
		setRightSolution(context);
		
		
		if (isDestination("Profile")) {
			subFilter = getFilterForProject(filterValue);
		}
		else {
			if (isSolution("Team")) {
				subFilter = getFilterForProjectTEAM(context, filterValue);
			}
			if ( isSolution("VPM") ) {
				// mapIn must not be null, because Map.putAll on a null argument throws
				// NullPointerException.
				subFilter = getFilterForProjectVPLM(context, filterValue, mapIn);
			}
		}
		// merge the two filters 
		filterListForProject.putAll(subFilter);
		return filterListForProject;
		
	}
	
	/**
	 * For filterValue "P1" this returns {iProjectInfo: {project0: {PLM_ExternalID: "P1", V_Name:
	 * "*"}}}.
	 */
	private Map getFilterForProject (String filterValue)
	{
		Map formFilter = new HashMap();
		Map listFilter = new HashMap();
		Map filterListForProject = new HashMap();
		
		formFilter.put("PLM_ExternalID", filterValue);
		formFilter.put("V_Name", "*");
		listFilter.put("project0", formFilter);
		filterListForProject.put("iProjectInfo", listFilter);
		
		return filterListForProject;
	}
	
	private Map getFilterForProjectTEAM (Context context, String filter)
	{
		Map listFilter = new HashMap();
		Map filterListForProject = new HashMap();
		
		// The entry starts from the FilterSolution map. In the admin branch this map is replaced
		// for each project, so admin entries carry only PLM_ExternalID and none of the solution
		// criteria.
		Map formFilter = FilterSolution();
		PreferencesUtil util = new PreferencesUtil();
		
		try
		{
			if(AdminUtilities.isProjectAdmin(context))
			{
		       StringList projectIdList = AdminUtilities.getAnyAdminRoleProjects(context);
		       
		       for(int i=0;i<projectIdList.size();i++)
		       {
		    	   	formFilter = new HashMap();
		    	   	formFilter.put("PLM_ExternalID", projectIdList.get(i));
					
					// Keys run from project0 to project(n-1). If the list is empty, iProjectInfo
					// maps to an empty map.
					listFilter.put("project"+i, formFilter);		    	  
		       }
			}
			else 
			{
				
				// For Create and Update, the caller's filter is discarded and the user's preferred
				// project filter is used instead.
				if (isMethod("Create") || isMethod("Update")) {
					filter = util.getUserPreferredUIProjectFilter(context);
				}
				
			formFilter.put("PLM_ExternalID", filter);
			listFilter.put("project0", formFilter);
			}
		}
		catch(FrameworkException fe)
		{
		} 
		// A FrameworkException is swallowed and the list stays as far as it was built. For
		// example, if isProjectAdmin throws, iProjectInfo maps to an empty map.
		filterListForProject.put("iProjectInfo", listFilter);
		
		return filterListForProject;
	}
	
	private Map getFilterForProjectVPLM (Context context, String filter)
	{
		Map listFilter = new HashMap();
		Map filterListForProject = new HashMap();
		PreferencesUtil util = new PreferencesUtil();
		Map formFilter = FilterSolution();
		
		// The preferred filter replaces the caller's value only when the destination is XP and the
		// method is Create or Update.
		if (isDestination("XP") && (isMethod("Create") || isMethod("Update"))) {
			filter = util.getUserPreferredUIProjectFilter(context);
		}
		formFilter.put("PLM_ExternalID", filter);
		listFilter.put("project0", formFilter);
		
		// AND manage the administrator case 
		try
		{
			// For admins, the loop reuses key project0 and overwrites the filtered entry. With
			// projects [A, B] the result is project0={PLM_ExternalID: A} and
			// project1={PLM_ExternalID: B}. With an empty list, the project0 entry built above is
			// kept.
			if (AdminUtilities.isLocalAdmin(context) || AdminUtilities.isProjectAdmin(context)) {
				
                StringList projectIdList = AdminUtilities.getAnyAdminRoleProjects(context);
                for (int i = 0; i < projectIdList.size(); i++) {
                		formFilter = new HashMap();
                        formFilter.put("PLM_ExternalID", projectIdList.get(i));
                        listFilter.put("project" + i, formFilter);
                }
			}
		}
		catch (FrameworkException fe)
		{}
		// end manage the administrator case 
		
		filterListForProject.put("iProjectInfo", listFilter);
		return filterListForProject;
	}
	
private Map getFilterForProjectVPLM (Context context, String filter, Map mapIn)
	{
		Map listFilter = new HashMap();
		Map filterListForProject = new HashMap();
		PreferencesUtil util = new PreferencesUtil();
		Map formFilter = FilterSolution();
		
		if (isDestination("XP") && (isMethod("Create") || isMethod("Update"))) {
			filter = util.getUserPreferredUIProjectFilter(context);
		}
		
		// mapIn is copied in before PLM_ExternalID is set, so a PLM_ExternalID key in mapIn is
		// overridden by filter.
		formFilter.putAll(mapIn);
		
		formFilter.put("PLM_ExternalID", filter);
		listFilter.put("project0", formFilter);
		
		// AND manage the local administrator case 
		try
		{
			// Only local admins get the per-project entries here. The two-argument version also
			// accepts project admins.
			if (AdminUtilities.isLocalAdmin(context)) {
				
                StringList projectIdList = AdminUtilities.getAnyAdminRoleProjects(context);
                for (int i = 0; i < projectIdList.size(); i++) {
                		formFilter = new HashMap();
                        formFilter.put("PLM_ExternalID", projectIdList.get(i));
                        listFilter.put("project" + i, formFilter);
                }
			}
		}
		catch (FrameworkException fe)
		{}
		// end manage the local administrator case 
		
		filterListForProject.put("iProjectInfo", listFilter);
		return filterListForProject;
	}




public Map getTitleFilterForProject (Context context,String filterValue){
    Map filterListForProject = FilterMethod();
    Map subFilter = new HashMap();
    setRightSolution(context);
    if (isDestination("Profile")) {
           subFilter = getTitleFilterForProject(filterValue);
    }
    else {
           if (isSolution("Team")) {
                  subFilter = getTitleFilterForProjectTEAM(context, filterValue);
           }
           if ( isSolution("VPM") ) {
                 subFilter = getTitleFilterForProjectVPLM(context, filterValue);
           }
    }
    // merge the two filters
    filterListForProject.putAll(subFilter);
    return filterListForProject;
}

public Map getTitleFilterForProject (Context context,String filterValue,Map mapIn){
    
    Map filterListForProject = FilterMethod();
    Map subFilter = new HashMap();
   
    setRightSolution(context);
   
   
    if (isDestination("Profile")) {
           subFilter = getTitleFilterForProject(filterValue);
    }
    else {
           if (isSolution("Team")) {
                  subFilter = getTitleFilterForProjectTEAM(context, filterValue);
           }
           if ( isSolution("VPM") ) {
                  subFilter = getTitleFilterForProjectVPLM(context, filterValue, mapIn);
           }
    }
    // merge the two filters
    filterListForProject.putAll(subFilter);
    return filterListForProject;
    
}

private Map getTitleFilterForProject (String filterValue)
{
    Map formFilter = new HashMap();
    Map listFilter = new HashMap();
    Map filterListForProject = new HashMap();
   
    // This is the title counterpart of the id filter: the id is the wildcard and V_Name carries
    // the typed value.
    formFilter.put("PLM_ExternalID", "*");
    formFilter.put("V_Name", filterValue);
    listFilter.put("project0", formFilter);
    filterListForProject.put("iProjectInfo", listFilter);
   
    return filterListForProject;
}

private Map getTitleFilterForProjectTEAM (Context context, String filter)
{
    Map listFilter = new HashMap();
    Map filterListForProject = new HashMap();
   
    Map formFilter = FilterSolution();
    PreferencesUtil util = new PreferencesUtil();
   
    try
    {
           // Project admins get id-only entries, one per project, exactly as in
           // getFilterForProjectTEAM.
           if(AdminUtilities.isProjectAdmin(context))
           {
              StringList projectIdList = AdminUtilities.getAnyAdminRoleProjects(context);
             
              for(int i=0;i<projectIdList.size();i++)
              {
                     formFilter = new HashMap();
                     formFilter.put("PLM_ExternalID", projectIdList.get(i));
                   
                     listFilter.put("project"+i, formFilter);              
              }
           }
           else 
           {
                  
                  if (isMethod("Create") || isMethod("Update")) {
                        // The preferred project filter is matched against V_Name here, not
                        // PLM_ExternalID. On this non-admin path, PLM_ExternalID is present only
                        // if the FilterSolution map already contains it.
                        formFilter.put("V_Name", util.getUserPreferredUIProjectFilter(context));
                        listFilter.put("project0", formFilter);
                  }else
                  {
                         formFilter.put("V_Name", filter);
                         listFilter.put("project0", formFilter);
                  }
            }
     }
    catch(FrameworkException fe)
    {
    }
    filterListForProject.put("iProjectInfo", listFilter);
   
    return filterListForProject;
}

private Map getTitleFilterForProjectVPLM (Context context, String filter)
{
    Map listFilter = new HashMap();
    Map filterListForProject = new HashMap();
    PreferencesUtil util = new PreferencesUtil();
    Map formFilter = FilterSolution();
   
    // Outside XP, and for XP methods other than Create and Update, V_Name takes the caller's
    // filter.
    if (isDestination("XP")) {
           if (isMethod("Create") || isMethod("Update") ) {
                  formFilter.put("V_Name", util.getUserPreferredUIProjectFilter(context));
                  listFilter.put("project0", formFilter);
           }
           else
           {
                  formFilter.put("V_Name", filter);
                  listFilter.put("project0", formFilter);
           }  
    }
    else {
           formFilter.put("V_Name", filter);
           listFilter.put("project0", formFilter);
    }

    // AND manage the administrator case
    try
    {
           // If the admin project list is non-empty, the V_Name entry at project0 is overwritten
           // by an id-only entry, as in getFilterForProjectVPLM.
           if (AdminUtilities.isLocalAdmin(context) || AdminUtilities.isProjectAdmin(context)) {
              
                StringList projectIdList = AdminUtilities.getAnyAdminRoleProjects(context);
                for (int i = 0; i < projectIdList.size(); i++) {
                              formFilter = new HashMap();
                        formFilter.put("PLM_ExternalID", projectIdList.get(i));
                        listFilter.put("project" + i, formFilter);
                }
           }
    }
    catch (FrameworkException fe)
    {}
    // end manage the administrator case
   
    filterListForProject.put("iProjectInfo", listFilter);
    return filterListForProject;
}



private Map getTitleFilterForProjectVPLM (Context context, String filter, Map mapIn)
{
    Map listFilter = new HashMap();
    Map filterListForProject = new HashMap();
    PreferencesUtil util = new PreferencesUtil();
    Map formFilter = FilterSolution();
   
    if (isDestination("XP")) {
           if (isMethod("Create") || isMethod("Update") ) {
                  formFilter.put("V_Name", util.getUserPreferredUIProjectFilter(context));
                  listFilter.put("project0", formFilter);
           }
           else
           {
                  formFilter.put("V_Name", filter);
                  listFilter.put("project0", formFilter);
           }  
    }
    else {
           formFilter.put("V_Name", filter);
           listFilter.put("project0", formFilter);
    }
   
    // formFilter is the same object already stored under project0, so these entries land there.
    // They are copied after V_Name is set, so a V_Name key in mapIn wins over filter. This is the
    // opposite order from getFilterForProjectVPLM(context, filter, mapIn).
    formFilter.putAll(mapIn);

    // AND manage the administrator case
    try
    {
           // Unlike the id version with mapIn, both local and project admins replace project0
           // here. This also discards the mapIn criteria when their project list is non-empty.
           if (AdminUtilities.isLocalAdmin(context) || AdminUtilities.isProjectAdmin(context)) {
              
                StringList projectIdList = AdminUtilities.getAnyAdminRoleProjects(context);
                for (int i = 0; i < projectIdList.size(); i++) {
                              formFilter = new HashMap();
                             formFilter.put("PLM_ExternalID", projectIdList.get(i));
                              listFilter.put("project" + i, formFilter);
                }
           }
    }
    catch (FrameworkException fe)
    {}
    // end manage the administrator case
   
    filterListForProject.put("iProjectInfo", listFilter);
    return filterListForProject;
}

}
