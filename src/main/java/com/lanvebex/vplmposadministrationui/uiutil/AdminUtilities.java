package com.lanvebex.vplmposadministrationui.uiutil;

import com.matrixone.apps.common.Organization;
import com.matrixone.apps.common.Person;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.vplm.posbusinessmodel.BusinessRole;
import com.matrixone.vplm.posbusinessmodel.Project;
import com.matrixone.vplm.posbusinessmodel.SecurityContext;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.StringList;

public class AdminUtilities {

    /**
     * Returns a string containing security contexts families of the context whose role would be role.
     * 
     * @param context
     * @param role
     * @return
     * @throws FrameworkException
     */
    public static String getSecContextFamily(Context context, String role) throws FrameworkException {

        if (!role.startsWith("ctx::")) {
            role = "ctx::" + role;
        }

        String result = MqlUtil.mqlCommand(context, "print role $1 select $2 dump", new String[] { role, "role.property[FAMILY].value" });
        return result;
    }

    /**
     * Check if a context has "Local Administrator " role.
     * 
     * @param context
     * @return
     */
    public static boolean isLocalAdmin(Context context, String role) throws FrameworkException {
        if ((role.contains("Local Administrator.")) || (getSecContextFamily(context, role).equals("LocalAdmin"))) {
            return true;
        }

        return false;
    }

    public static boolean isLocalAdmin(Context context) throws FrameworkException {
        return isLocalAdmin(context, context.getRole());
    }

    /**
     * Check if a context has "VPLM Administrator " role.
     * 
     * @param context
     * @return
     */
    public static boolean isCentralAdmin(Context context) throws FrameworkException {
        String role = context.getRole();
        String roleFamily = getSecContextFamily(context, role);

        if ((role.contains("VPLMAdmin.")) || (roleFamily.equals("Admin"))) {
            return true;
        }

        return false;
    }

    /**
     * Check if a context has "VPLM Project Administrator " role.
     * 
     * @param context
     * @return
     */
    public static boolean isProjectAdmin(Context context) throws FrameworkException {
        String role = context.getRole();
        String roleFamily = getSecContextFamily(context, role);

        if ((role.contains("VPLMProjectAdministrator.")) || (roleFamily.equals("ProjectAdmin"))) {
            return true;
        }

        return false;
    }

    /**
     * Get the StringList of project corresponding at the role of admin of the user
     * 
     * @param context
     * @return
     */
    public static StringList getAnyAdminRoleProjects(Context context) {
        StringList list = new StringList();
        try {
            // if VPLM Project Admin role return only his.project name
            if (isProjectAdmin(context))
                list = getAnyAdminProjects(context);
            // if Local Admin return all project who have his org local admin role.Project child for each special
            // project name
            else if (isLocalAdmin(context))
                list = getAnyAdminProjectsHierarchy(context);
        } catch (FrameworkException e) {
            return list;
        }
        return list;
    }

    /**
     * Get the StringList of organization children corresponding at the role of admin of the user
     * 
     * @param context
     * @return
     */
    public static StringList getAnyAdminRoleOrganizations(Context context) {
        StringList list = new StringList();
        try {
            if (isLocalAdmin(context))
                list = getLocalAdminOrgsHierarchy(context);
        } catch (FrameworkException e) {
            return list;
        }
        return list;
    }

    /**
     * Get a StringList of organizations filter from the activated context(only the one where the user got local
     * administrator role)
     * 
     * @param context
     * @return
     */
    public static StringList getLocalAdminOrganizations(Context context) {
        StringList list = getAnyAdminContexts(context, context.getUser());
        list = getOrganizationsFromContexts(list);
        return list;
    }

    /**
     * Get a StringList of organizations from the submitted security contexts list
     * 
     * @param context
     * @return
     */
    public static StringList getLocalAdminOrganizations(Context context, StringList securityContexts) {
        StringList list = securityContexts;
        list = getOrganizationsFromContexts(list);
        return list;
    }

    /**
     * Get a StringList of projects filter from the activated context(only the one where the user got local
     * administrator role) of a local admin user
     * 
     * @param context
     * @return
     */
    public static StringList getAnyAdminProjects(Context context) {
        StringList list = getAnyAdminContexts(context, context.getUser());
        list = getProjectsFromContexts(list);
        return list;
    }

    /**
     * Get a StringList of projects filter from the activated context(only the one where the user got local
     * administrator role) of a local admin user
     * 
     * @param context
     * @return
     */
    public static StringList getAnyAdminProjectsHierarchy(Context context) {
        StringList list = getAnyAdminContexts(context, context.getUser());
        list = getProjectsFromContexts(list);
        list = getChildProjects(context, list);
        return list;
    }

    /**
     * Get a StringList of projects and their children from a security context
     * 
     * @param context
     * @return
     */
    public static StringList getAnyAdminProjectsHierarchy(Context context, String securityContext) {
        StringList list = new StringList();
        list.addElement(securityContext);
        list = getProjectsFromContexts(list);
        list = getChildProjects(context, list);
        return list;
    }

    /**
     * Get a StringList of organization filter from the activated context(only the one where the user got local
     * administrator role) of a local admin user
     * 
     * @param context
     * @return
     */
    public static StringList getLocalAdminOrgsHierarchy(Context context) {
        StringList list = getLocalAdminOrganizations(context);
        list = getChildOrganizations(context, list);
        return list;
    }

    /**
     * Get a StringList of organizations and their children from a security context
     * 
     * @param context
     * @return
     */
    public static StringList getLocalAdminOrgsHierarchy(Context context, String securityContext) {
        StringList list = new StringList();
        list.addElement(securityContext);
        list = getLocalAdminOrganizations(context, list);
        list = getChildOrganizations(context, list);
        return list;
    }

    /**
     * return the organizations involved in a security context list
     * 
     * @param securityContexts
     * @return
     */
    public static StringList getOrganizationsFromContexts(StringList securityContexts) {
        StringList list = new StringList();
        String org = "";
        for (int i = 0; i < securityContexts.size(); i++) {
            org = (String) securityContexts.get(i);
            org = org.substring(org.indexOf(".") + 1, org.lastIndexOf("."));
            if (!list.contains(org)) {
                list.addElement(org);
            }
        }
        return list;
    }

    /**
     * return the child projects for a list of project
     * 
     * @param context
     * @param projects
     * @return
     */
    public static StringList getChildProjects(Context context, StringList projects) {
        StringList projectChild = new StringList();
        String projectName = "";
        String child = "";

        try {
            for (int i = 0; i < projects.size(); i++) {
                projectName = (String) projects.get(i);
                Project projectObject = Project.getProject(context, projectName);
                projectObject.open(context);
                if (!projectChild.contains(projectName))
                    projectChild.addElement(projectName);

                StringList selPrj = new StringList();
                selPrj.addElement(DomainConstants.SELECT_NAME);

                MapList childList = projectObject.getChildProjects(context, 0, selPrj, "");
                for (int m = 0; m < childList.size(); m++) {
                    child = (String) ((Map) childList.get(m)).get(DomainConstants.SELECT_NAME);
                    if (!projectChild.contains(child)) {
                        projectChild.addElement(child);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return projectChild;
    }

    /**
     * return the child projects for a list of project
     * 
     * @param context
     * @param projects
     * @return
     */
    public static StringList getChildProjectsTitles(Context context, StringList projects) {
        StringList projectChild = new StringList();
        String projectName = "";
        String child = "";

        try {
            for (int i = 0; i < projects.size(); i++) {
                projectName = (String) projects.get(i);
                Project projectObject = Project.getProject(context, projectName);
                projectObject.open(context);
                projectObject.getName(context);
                if (!projectChild.contains(projectName))
                    projectChild.addElement(projectName);

                StringList selPrj = new StringList();
                selPrj.addElement(DomainConstants.SELECT_NAME);

                MapList childList = projectObject.getChildProjects(context, 0, selPrj, "");
                for (int m = 0; m < childList.size(); m++) {
                    child = (String) ((Map) childList.get(m)).get(DomainConstants.SELECT_NAME);
                    if (!projectChild.contains(child)) {
                        projectChild.addElement(child);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return projectChild;
    }

    /**
     * return the corresponding security contexts list to an organization
     * 
     * @param context
     * @param orgName
     * @return
     */
    public static StringList getSecurityContextListForAnOrganization(Context context, String orgName) {
        StringList orgContexts = getAnyAdminContexts(context, context.getUser());
        StringList result = new StringList();
        StringList tempOrgContexts = new StringList();

        for (int cpt = 0; cpt < orgContexts.size(); cpt++) {
            String tempContext = (String) orgContexts.get(cpt);
            if (tempContext.contains("." + orgName + ".")) {
                result.addElement(tempContext);
            } else {
                tempOrgContexts = new StringList();
                tempOrgContexts.addElement(tempContext);
                StringList childOrganizations = getChildOrganizations(context, getOrganizationsFromContexts(tempOrgContexts));
                if (childOrganizations.contains(orgName)) {
                    result.addElement(tempContext);
                }
            }
        }
        return result;
    }

    /**
     * return the corresponding projects list to an organization
     * 
     * @param context
     * @param orgName
     * @return
     */
    public static StringList getProjectsForAnOrganization(Context context, String orgName) {
        StringList result = getProjectsFromContexts(getSecurityContextListForAnOrganization(context, orgName));
        result = getChildProjects(context, result);
        return result;
    }

    /**
     * return the corresponding projects title list to an organization
     * 
     * @param context
     * @param orgName
     * @return
     */
    public static StringList getProjectsTitleForAnOrganization(Context context, String orgName) {
        StringList result = getProjectsFromContexts(getSecurityContextListForAnOrganization(context, orgName));
        result = getChildProjects(context, result);
        return result;
    }

    /**
     * return the organizations children for a list of organization called orgChild
     * 
     * @param context
     * @param orgs
     * @return
     */
    public static StringList getChildOrganizations(Context context, StringList orgs) {
        StringList orgChild = new StringList();
        String orgName = "";
        String dom = "";
        String div = "";
        try {
            StringList typeSelects = new StringList();
            typeSelects.addElement(DomainConstants.SELECT_NAME);
            typeSelects.addElement(DomainConstants.SELECT_ID);
            typeSelects.addElement("from[Division].businessobject.name");
            typeSelects.addElement("from[Company Department].businessobject.name");
            typeSelects.addElement("from[Subsidiary].businessobject.name");

            for (int i = 0; i < orgs.size(); i++) {
                orgName = (String) orgs.get(i);
                MapList organizationList = DomainObject.findObjects(context, "Organization", orgName, "*", "*", "*", null, true, new StringList("id"));
                String orgId = (String) ((Map) organizationList.get(0)).get("id");

                DomainObject vDom = new DomainObject(orgId);

                if (!orgChild.contains(orgName)) {
                    orgChild.addElement(orgName);
                }
                MapList listDom = vDom.getRelatedObjects(context, "Subsidiary,Division,Company Department", "Organization", typeSelects, null, false, true, (short) 0, "", "", (short) 0, false, true, (short) 0, null, null, null, null);
                for (int j = 0; j < listDom.size(); j++) {
                    Map vMapDom = (Map) listDom.get(j);
                    dom = (String) vMapDom.get(DomainConstants.SELECT_NAME);
                    // Get SubOrgs names (It is the Organizations which are connected to this subOrg)
                    if (vMapDom.containsKey("from[Division].businessobject.name")) {
                        Object oDiv = vMapDom.get("from[Division].businessobject.name");
                        if (oDiv != null) {
                            if (oDiv instanceof String) {
                                div = (String) vMapDom.get("from[Division].businessobject.name");
                                if (div != null) {
                                    StringTokenizer tokenizer = new StringTokenizer(div, "\u0007");
                                    while (tokenizer.hasMoreElements()) {
                                        div = tokenizer.nextToken();
                                        if (!orgChild.contains(div) && div != null) {
                                            orgChild.addElement(div);
                                        }
                                    }
                                }
                            } else {
                                StringList temp = (StringList) vMapDom.get("from[Division].businessobject.name");
                                for (int ss = 0; ss < temp.size(); ss++) {
                                    if (!orgChild.contains(temp.get(ss)) && temp.get(ss) != null) {
                                        orgChild.addElement((String) temp.get(ss));
                                    }
                                }
                            }
                        }
                    }
                    if (vMapDom.containsKey("from[Company Department].businessobject.name")) {
                        Object oDiv = vMapDom.get("from[Company Department].businessobject.name");
                        if (oDiv != null) {
                            if (oDiv instanceof String) {
                                div = (String) vMapDom.get("from[Company Department].businessobject.name");
                                if (div != null) {
                                    StringTokenizer tokenizer = new StringTokenizer(div, "\u0007");
                                    while (tokenizer.hasMoreElements()) {
                                        div = tokenizer.nextToken();
                                        if (!orgChild.contains(div) && div != null) {
                                            orgChild.addElement(div);
                                        }
                                    }
                                }
                            } else {
                                StringList temp = (StringList) vMapDom.get("from[Company Department].businessobject.name");
                                for (int ss = 0; ss < temp.size(); ss++) {
                                    if (!orgChild.contains(temp.get(ss)) && temp.get(ss) != null) {
                                        orgChild.addElement((String) temp.get(ss));
                                    }
                                }
                            }
                        }
                    }
                    if (!orgChild.contains(dom) && dom != null) {
                        orgChild.addElement(dom);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return orgChild;
    }

    /**
     * get all contexts available for local admin users
     * 
     * @param context
     * @return
     */
    public static StringList getContextsFilterForLocalAdmin(Context context) {

        StringList organizations = AdminUtilities.getLocalAdminOrgsHierarchy(context);
        StringList filter = new StringList();
        StringList businessSelect = new StringList();
        businessSelect.addElement(DomainConstants.SELECT_NAME);
        businessSelect.addElement(DomainConstants.SELECT_ID);

        String orgId = "";
        String orgName = "";
        String projectName = "";

        for (int i = 0; i < organizations.size(); i++) {
            orgName = (String) organizations.get(i);
            StringList projectList = getProjectsForAnOrganization(context, orgName);
            try {
                MapList organizationList = DomainObject.findObjects(context, "Organization", orgName, "*", "*", "*", "", true, businessSelect);
                if (organizationList.size() > 0) {

                    Organization vOrga = null;
                    orgId = (String) ((Map) organizationList.get(0)).get("id");
                    vOrga = new Organization(orgId);
                    vOrga.open(context);

                    MapList roleList = BusinessRole.getApplicableRoles(context, vOrga, DomainConstants.QUERY_WILDCARD, businessSelect, "");
                    int size = roleList.size();

                    for (int j = 0; j < projectList.size(); j++) {
                        projectName = (String) projectList.get(j);
                        if (size > 0) {
                            for (int k = 0; k < roleList.size(); k++) {
                                String role = (String) ((Map) roleList.get(k)).get("name");
                                String assignment = role + "." + orgName + "." + projectName;
                                filter.addElement(assignment);
                            }
                        }
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return filter;
    }

    /**
     * Get a string list of the security contexts assignable by a local admin that exist in the DB
     * 
     * @param context
     * @return
     */
    public static StringList getLocalAdminAssignableContexts(Context context) {
        StringList filterResult = new StringList();
        StringList filter = getContextsFilterForLocalAdmin(context);

        String secC = "";
        try {
            for (int i = 0; i < filter.size(); i++) {
                secC = (String) filter.get(i);
                // get the one available in the DB
                if (SecurityContext.doesSecurityContextExists(context, secC)) {
                    if (secC.contains("ctx::")) {
                        secC = secC.substring(5, secC.length());
                    }
                    if (!filterResult.contains(secC)) {
                        filterResult.addElement(secC);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filterResult;
    }

    /**
     * return the projects involved in a security context list
     * 
     * @param securityContexts
     * @return
     */
    public static StringList getProjectsFromContexts(StringList securityContexts) {
        StringList list = new StringList();
        String project = "";
        for (int i = 0; i < securityContexts.size(); i++) {
            project = (String) securityContexts.get(i);
            project = project.substring(project.lastIndexOf(".") + 1, project.length());
            if (!list.contains(project)) {
                list.addElement(project);
            }
        }
        return list;
    }

    /**
     * Return the security contexts of a person that have the same role as the current context
     * 
     * @param context
     * @param personName
     * @return
     */
    public static StringList getAnyAdminContexts(Context context, String personName) {

        String contextPattern = "";
        StringList result = new StringList();
        Person personObject = new Person();

        String contextName = "";
        String role = context.getRole();

        if (role.contains("ctx::")) {
            contextName = role.substring(5, role.length());
        }

        String dot = ".";
        String star = "*";
        contextPattern = star + contextName.substring(0, contextName.indexOf(dot) + 1) + star;

        try {
            if ((personName == null) || personName.equals("")) {
                personObject = Person.getPerson(context, context.getUser());
            } else {
                personObject = Person.getPerson(context, personName);
            }
            StringList selects = new StringList();
            selects.addElement("name");
            MapList personSecurityContexts = SecurityContext.getSecurityContexts(context, personObject, contextPattern, selects, "");
            for (int i = 0; i < personSecurityContexts.size(); i++) {
                result.addElement((String) ((Map) personSecurityContexts.get(i)).get("name"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * return the project children for a project from a map
     * 
     * @param map
     * @return
     */
    public static StringList getProjectchildsFromMap(Map map) {
        StringList result = new StringList();
        int cpt = 0;

        for (cpt = 0; cpt < map.size(); cpt++) {
            Map m = (Map) map.get("project" + cpt);
            StringList childs = (StringList) m.get("child");
            for (int j = 0; j < childs.size(); j++) {
                if (!result.contains(childs.get(j))) {
                    result.addElement((String) childs.get(j));
                }
            }
        }
        return result;
    }

    /**
     * Assign all the security context list of the list scl to each user of this list users
     * 
     * @param context
     * @param users
     * @param scl
     * @throws FrameworkException
     */
    public static void assignSecurityContextsToUsers(Context context, StringList users, StringList scl) throws FrameworkException {
        try {
            for (int i = 0; i < users.size(); i++) {
                Person personObject = Person.getPerson(context, (String) users.get(i));
                if (!context.isTransactionActive())
                    context.start(true);
                SecurityContext.addSecurityContexts(context, personObject, scl);
                if (context.isTransactionActive())
                    context.commit();
            }
        } catch (Exception ex) {
            if (context.isTransactionActive())
                context.abort();
            throw ex;
        }
    }

    /**
     * Return the id of the first business object matching type, name and revision, or an empty string
     * 
     * @param context
     * @return
     * @throws FrameworkException
     */
    public static String getId(Context context, String type, String name, String revision) throws FrameworkException {

        StringList businessSelect = new StringList();
        businessSelect.addElement(DomainConstants.SELECT_NAME);
        businessSelect.addElement(DomainConstants.SELECT_ID);
        MapList businessObjects = DomainObject.findObjects(context, type, name, revision, "*", "*", "", true, businessSelect);
        if (businessObjects.isEmpty())
            return "";

        return (String) ((Map) businessObjects.get(0)).get(DomainConstants.SELECT_ID);
    }

    /**
     * Used to build an regex pattern from a wild card pattern
     * 
     * @param pattern
     * @return
     */
    public static Pattern buildSearchPattern(String pattern) {
        String result = Pattern.quote(pattern).replace("*", "\\E.*\\Q");
        Pattern p = Pattern.compile(result);
        return p;
    }
}
