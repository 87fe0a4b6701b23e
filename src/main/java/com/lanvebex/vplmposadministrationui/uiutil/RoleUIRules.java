/*
 * Builds the filter map for role lookups. It starts from the FilterMethod map and merges in an
 * iRoleInfo sub-filter, which is chosen by destination (Profile) or solution (Team, VPM). Each
 * sub-filter lists entries keyed role0 and, for VPM outside the XP destination, role1. Every entry
 * matches on PLM_ExternalID.
 */
package com.lanvebex.vplmposadministrationui.uiutil;

import com.matrixone.apps.domain.util.FrameworkException;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public class RoleUIRules extends PnOUIRules {

	public RoleUIRules(String solution,String destination,String method)
	{
		super(solution,destination,method);
	}
	
	/**
	 * Unlike ProjectUIRules, setRightSolution runs here before FilterMethod is called. Dispatch
	 * then follows the same order: Profile first, then Team and VPM tested separately, with VPM
	 * overwriting Team if both match.
	 */
	public Map getFilterForRole (Context context, String filterValue){
       Map subFilter = new HashMap();     
       setRightSolution(context);
       Map filterListForRole = FilterMethod();
       
		if (isDestination("Profile")) {
			subFilter = getFilterForRole(filterValue);
		}
		else {
			if (isSolution("Team")) {
				subFilter = getFilterForRoleTEAM(filterValue);
			}
			if ( isSolution("VPM") ) {
				subFilter = getFilterForRoleVPLM(context, filterValue);
			}
		}
		
	    filterListForRole.putAll(subFilter);
		return filterListForRole;
		
	}
	   
	private Map getFilterForRole(String filterValue)
	   {
	       Map formFilter = new HashMap();
	       Map listFilter = new HashMap();
	       Map filterListForRole = new HashMap();
	       
	       formFilter.put("PLM_ExternalID", filterValue);
	       listFilter.put("role0", formFilter);
	       filterListForRole.put("iRoleInfo", listFilter);
	       return filterListForRole;
	   }
	
	
	/**
	 * The Team entry is the FilterSolution map with PLM_ExternalID set to the caller's value; no
	 * user preference is applied.
	 */
	private Map getFilterForRoleTEAM(String filterValue)
	   {
	       Map formFilter = FilterSolution();
	       Map listFilter = new HashMap();
	       Map filterListForRole = new HashMap();
	       
	       formFilter.put("PLM_ExternalID", filterValue);
	       listFilter.put("role0", formFilter);
	       filterListForRole.put("iRoleInfo", listFilter);
	       return filterListForRole;
	   }
	
	private Map getFilterForRoleVPLM(Context context, String filter)
	   {
	       Map formFilter1 = new HashMap();
	       Map listFilter = new HashMap();
	       Map filterListForRole = new HashMap();
	       PreferencesUtil util = new PreferencesUtil();
	       Map formFilter = FilterSolution();
	       
	       
	       // For XP with Create or Update, the user's preferred role filter replaces the caller's
	       // value.
	       if (isDestination("XP") && ( (isMethod("Create")) || (isMethod("Update")))) {
	       		filter = util.getUserPreferredUIRoleFilter(context);       		
	       }
	       
	       formFilter.put("PLM_ExternalID", filter);
	       listFilter.put("role0", formFilter);
	       
	       // Outside XP a second entry is added with the same id and Solution set to "". For
	       // filter "R" this gives role0 = FilterSolution criteria plus PLM_ExternalID "R", and
	       // role1 = {Solution: "", PLM_ExternalID: "R"}.
	       if (!(isDestination("XP"))) {
		       formFilter1.put("Solution","");
		       formFilter1.put("PLM_ExternalID",filter);
		       listFilter.put("role1",formFilter1);
			   }
	       
	       // Manage the local administration case 
	       try
	       {
	           if (AdminUtilities.isLocalAdmin(context))
	           {
	           }
	       }
	       catch (FrameworkException fe)
	       {}
	       
	       filterListForRole.put("iRoleInfo", listFilter);
	       return filterListForRole;
	   }


}
