package com.lanvebex.vplmposadministrationui.uiutil;

import com.lanvebex.vplmsecurity.PLMSecurityManager;
import com.matrixone.apps.domain.util.MqlUtil;

import matrix.db.Context;

public class PreferencesUtil {
  /**
   * return the All UI Preferences
   * 
   * @param context
   * @return
   */
  public String getUserAllUIPreferences(Context context) {
    String res = "";
    res += "<PersonFilter>" + getUserPreferredUIPersonFilter(context) + "</PersonFilter>";
    res += "<ProjectFilter>" + getUserPreferredUIProjectFilter(context) + "</ProjectFilter>";
    res += "<RoleFilter>" + getUserPreferredUIRoleFilter(context) + "</RoleFilter>";
    res += "<Solution>" + getUserPreferredUISolution(context) + "</Solution>";
    return res;
  }

  /**
   * return the Person Filter preference
   * 
   * @param context
   * @return
   */
  public String getUserPreferredUIPersonFilter(Context context) {
    String res = getUserUIPreference(context, "preference_PersonFilter");
    if ((res.equals("Default")) || (res.equals("")))
      res = "*";
    return res;
  }

  /**
   * return the Company Filter preference
   * 
   * @param context
   * @return
   */
  public String getUserPreferredUICompanyFilter(Context context) {
    String res = getUserUIPreference(context, "preference_CompanyFilter");
    if ((res.equals("Default")) || (res.equals("")))
      res = "*";
    return res;
  }

  /**
   * return the Company Filter 2 preference
   * 
   * @param context
   * @return
   */
  public String getUserPreferredUICompanyFilter2(Context context) {
    String res = getUserUIPreference(context, "preference_CompanyFilter2");
    if ((res.equals("Default")) || (res.equals("")))
      res = "*";
    return res;
  }

  /**
   * return the AssignedCtx Filter preference
   * 
   * @param context
   * @return
   */
  public String getUserPreferredUIAssignedCtxFilter(Context context) {
    String res = getUserUIPreference(context, "preference_AssignedCtxFilter");
    if ((res.equals("Default")) || (res.equals("")))
      res = "*";
    return res;
  }

  /**
   * return the Available Ctx Filter preference
   * 
   * @param context
   * @return
   */
  public String getUserPreferredUIAvailableCtxFilter(Context context) {
    String res = getUserUIPreference(context, "preference_AvailableCtxFilter");
    if ((res.equals("Default")) || (res.equals("")))
      res = "*";
    return res;
  }

  /**
   * return the Role Filter preference
   * 
   * @param context
   * @return
   */
  public String getUserPreferredUIRoleFilter(Context context) {
    String res = getUserUIPreference(context, "preference_RoleFilter");
    if ((res.equals("Default")) || (res.equals("")))
      res = "*";
    return res;
  }

  /**
   * return the Project Filter preference
   * 
   * @param context
   * @return
   */
  public String getUserPreferredUIProjectFilter(Context context) {
    String res = getUserUIPreference(context, "preference_ProjectFilter");
    if ((res.equals("Default")) || (res.equals("")))
      res = "*";
    return res;
  }

  /**
   * return the Solution preference
   * 
   * @param context
   * @return
   */
  public String getUserPreferredUISolution(Context context) {
    try {
      if (AdminUtilities.isLocalAdmin(context))
        return "VPLM";
      else if (AdminUtilities.isProjectAdmin(context)) {
        return "TEAM";
      }
    } catch (Exception e) {
      return "";
    }
    String res = getUserUIPreference(context, "preference_Solution");
    if ((res.equals("Default")) || (res.equals("")))
      res = "TEAM";
    return res;
  }

  /**
   * return the preferences value
   * 
   * @param context
   * @param preferenceName
   * @return
   */
  public String getUserUIPreference(Context context, String preferenceName) {
    String user = context.getUser();
    String res = "";
    try {
      String output = MqlUtil.mqlCommand(context, "print person $1 select $2", new String[] { user, "property[" + preferenceName + "]" });
      if (output.indexOf("value") != -1)
        res = output.split(preferenceName + " value ")[1];
      else
        res = "Default";
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return res;
  }

  /**
   * Set all user preference
   * 
   * @param context
   * @param user
   * @param personFilter
   * @param roleFilter
   * @param projectFilter
   * @param solution
   * @return
   */
  public String setUserAllUIPreferences(Context context, String user, String personFilter, String roleFilter, String projectFilter, String solution) {
    String res = setUserPreferredUIPersonFilter(context, user, personFilter) + " " + setUserPreferredUIRoleFilter(context, user, roleFilter) + " "
        + setUserPreferredUIProjectFilter(context, user, projectFilter) + " " + setUserPreferredUISolution(context, user, solution);
    return res;
  }

  /**
   * set person Filter preference
   * 
   * @param context
   * @param user
   * @param value
   * @return
   */
  public String setUserPreferredUIPersonFilter(Context context, String user, String value) {
    return setUserUIPreference(context, user, "preference_PersonFilter", value);
  }

  /**
   * set Role Filter preference
   * 
   * @param context
   * @param user
   * @param value
   * @return
   */
  public String setUserPreferredUIRoleFilter(Context context, String user, String value) {
    return setUserUIPreference(context, user, "preference_RoleFilter", value);
  }

  /**
   * set project Filter preference
   * 
   * @param context
   * @param user
   * @param value
   * @return
   */
  public String setUserPreferredUIProjectFilter(Context context, String user, String value) {
    return setUserUIPreference(context, user, "preference_ProjectFilter", value);
  }

  /**
   * set solution preference
   * 
   * @param context
   * @param user
   * @param value
   * @return
   */
  public String setUserPreferredUISolution(Context context, String user, String value) {
    return setUserUIPreference(context, user, "preference_Solution", value);
  }

  /**
   * set the company filter preference
   * 
   * @param context
   * @param user
   * @param value
   * @return
   */
  public String setUserPreferredUICompanyFilter(Context context, String user, String value) {
    return setUserUIPreference(context, user, "preference_CompanyFilter", value);
  }

  /**
   * set the company filter2 preference
   * 
   * @param context
   * @param user
   * @param value
   * @return
   */
  public String setUserPreferredUICompanyFilter2(Context context, String user, String value) {
    return setUserUIPreference(context, user, "preference_CompanyFilter2", value);
  }

  /**
   * set the assigned ctx filter preference
   * 
   * @param context
   * @param user
   * @param value
   * @return
   */
  public String setUserPreferredUIAssignedCtxFilter(Context context, String user, String value) {
    return setUserUIPreference(context, user, "preference_AssignedCtxFilter", value);
  }

  /**
   * set the available ctx filter preference
   * 
   * @param context
   * @param user
   * @param value
   * @return
   */
  public String setUserPreferredUIAvailableCtxFilter(Context context, String user, String value) {
    return setUserUIPreference(context, user, "preference_AvailableCtxFilter", value);
  }

  /**
   * set a preferences
   * 
   * @param context
   * @param user
   * @param preferenceName
   * @param value
   * @return
   */
  public String setUserUIPreference(Context context, String user, String preferenceName, String value) {
    String res = "";

    try {

      PLMSecurityManager manager = new PLMSecurityManager(context);
      manager.pushUserAgentContext();

      try {
        res = MqlUtil.mqlCommand(context, "mod person $1 property $2 value $3", new String[] { user, preferenceName, value });
      } finally {
        manager.popUserAgentContext();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return res;
  }

}
