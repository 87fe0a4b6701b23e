/*
 * Builds a small world of organizations, projects, roles, security contexts and persons in an
 * InMemoryDatabase, opens contexts for alice, bob and carol, and then runs fourteen numbered jobs
 * against AdminUtilities, PreferencesUtil, RoleUIRules and ProjectUIRules, printing each result.
 * All jobs share one database and run in order, so later jobs read what earlier ones write. Job 7
 * adds security contexts to carol and dave. Job 11 sets carol's project filter to Alpha*, which
 * job 14 then reads. Every result passes through show, so maps print with sorted keys and arrays
 * print their elements.
 */
import com.lanvebex.vplmposadministrationui.uiutil.AdminUtilities;
import com.lanvebex.vplmposadministrationui.uiutil.PreferencesUtil;
import com.lanvebex.vplmposadministrationui.uiutil.ProjectUIRules;
import com.lanvebex.vplmposadministrationui.uiutil.RoleUIRules;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import matrix.db.Context;
import matrix.db.InMemoryDatabase;
import matrix.util.StringList;

/**
 * Does the administration console's part: fills the stand-in's data with a small world, opens a context as a local
 * admin and one as a project admin, and calls each job of the utility layer in turn, printing what it returns.
 */
public class AdminExample {

    public static void main(String[] args) throws Exception {
        InMemoryDatabase db = new InMemoryDatabase();
        // Acme and Other Corp have no parent. Aero, Design and Engines sit below Acme through
        // Division, Company Department and Subsidiary links, and Engines is two levels down under
        // Aero, so the organization jobs have more than one level to walk.
        db.addOrganization("Acme", null, null);
        db.addOrganization("Aero", "Acme", "Division");
        db.addOrganization("Design", "Acme", "Company Department");
        db.addOrganization("Engines", "Aero", "Subsidiary");
        db.addOrganization("Other Corp", null, null);
        // The projects form two trees, Alpha > Alpha-1 > Alpha-1a and Beta > Beta-1, so the
        // child-project lookups have a grandchild to reach.
        db.addProject("Alpha", null);
        db.addProject("Alpha-1", "Alpha");
        db.addProject("Alpha-1a", "Alpha-1");
        db.addProject("Beta", null);
        db.addProject("Beta-1", "Beta");
        // The second argument is the role's family, which job 1's label shows the admin checks can
        // go by. Designer is given all five organizations, including Other Corp, which is outside
        // Acme.
        db.addRole("Local Administrator", "LocalAdmin", "Acme");
        db.addRole("Project Lead", "ProjectAdmin", "Acme", "Aero");
        db.addRole("VPLMAdmin", "Admin", "Acme");
        db.addRole("Designer", null, "Acme", "Aero", "Design", "Engines", "Other Corp");
        // Persons and contexts refer to a security context as Role.Organization.Project. Designer
        // has one context on each level of the Alpha tree and one in Other Corp.
        db.addSecurityContext("Local Administrator", "Acme", "Alpha");
        db.addSecurityContext("Project Lead", "Aero", "Beta");
        db.addSecurityContext("VPLMAdmin", "Acme", "Alpha");
        db.addSecurityContext("Designer", "Acme", "Alpha");
        db.addSecurityContext("Designer", "Aero", "Alpha-1");
        db.addSecurityContext("Designer", "Engines", "Alpha-1a");
        db.addSecurityContext("Designer", "Other Corp", "Beta");
        // alice holds both an admin context and a Designer context. Her RoleFilter Designer is
        // what job 12's XP Create filter uses in place of the typed D*.
        db.addPerson("alice", "Local Administrator.Acme.Alpha", "Designer.Acme.Alpha").properties.put("preference_RoleFilter", "Designer");
        db.addPerson("bob", "Project Lead.Aero.Beta").properties.put("preference_ProjectFilter", "Beta*");
        db.addPerson("carol", "Designer.Acme.Alpha");
        // dave starts with no security context, so job 7 gives him his first.
        db.addPerson("dave");

        // The name after ctx:: is Role.Organization.Project. MqlUtil strips the prefix and reads
        // role properties from the part before the first dot.
        Context localAdmin = db.open("alice", "ctx::Local Administrator.Acme.Alpha");
        Context projectAdmin = db.open("bob", "ctx::Project Lead.Aero.Beta");
        Context designer = db.open("carol", "ctx::Designer.Acme.Alpha");
        PreferencesUtil prefs = new PreferencesUtil();

        job(1, "Tell an admin's kind");
        print("alice isLocalAdmin", AdminUtilities.isLocalAdmin(localAdmin));
        print("bob isProjectAdmin (by FAMILY)", AdminUtilities.isProjectAdmin(projectAdmin));
        print("bob isLocalAdmin", AdminUtilities.isLocalAdmin(projectAdmin));
        // The two-argument form judges the named security context instead of the context's own
        // role. A name that is no security context throws FrameworkException.
        print("isLocalAdmin of role Designer.Acme.Alpha", AdminUtilities.isLocalAdmin(localAdmin, "Designer.Acme.Alpha"));
        print("alice isCentralAdmin", AdminUtilities.isCentralAdmin(localAdmin));

        job(2, "Projects an admin administers");
        // A local admin's projects reach down from the admin context's project through its
        // children, while a project admin's stop at the project itself. The hierarchy call below
        // does reach Beta-1.
        print("alice (local admin)", AdminUtilities.getAnyAdminRoleProjects(localAdmin));
        print("bob (project admin)", AdminUtilities.getAnyAdminRoleProjects(projectAdmin));
        print("hierarchy of Project Lead.Aero.Beta", AdminUtilities.getAnyAdminProjectsHierarchy(localAdmin, "Project Lead.Aero.Beta"));
        print("child projects of Alpha-1", AdminUtilities.getChildProjects(localAdmin, new StringList("Alpha-1")));
        // Both child lookups take a StringList, so several subtrees can be asked for at once. The
        // titles form also returns the start project.
        print("child project titles of Beta", AdminUtilities.getChildProjectsTitles(localAdmin, new StringList("Beta")));

        job(3, "Organizations a local admin administers");
        print("alice", AdminUtilities.getAnyAdminRoleOrganizations(localAdmin));
        // getLocalAdminOrganizations stops at the organizations named in alice's admin contexts,
        // while the call above also walks every level below them.
        print("organizations of alice's admin contexts", AdminUtilities.getLocalAdminOrganizations(localAdmin));
        // The organization comes from the middle part of the name, so Designer.Aero.Alpha-1 needs
        // no matching security context.
        print("hierarchy of Designer.Aero.Alpha-1", AdminUtilities.getLocalAdminOrgsHierarchy(localAdmin, "Designer.Aero.Alpha-1"));
        print("children of Aero", AdminUtilities.getChildOrganizations(localAdmin, new StringList("Aero")));

        job(4, "One organization's contexts and projects");
        print("contexts for Engines", AdminUtilities.getSecurityContextListForAnOrganization(localAdmin, "Engines"));
        print("projects for Engines", AdminUtilities.getProjectsForAnOrganization(localAdmin, "Engines"));
        print("project titles for Design", AdminUtilities.getProjectsTitleForAnOrganization(localAdmin, "Design"));
        // Other Corp lies outside Acme, the organization of alice's admin context.
        print("contexts for Other Corp", AdminUtilities.getSecurityContextListForAnOrganization(localAdmin, "Other Corp"));

        job(5, "Security contexts a local admin may assign");
        // The filter lists each Role.Organization.Project combination within alice's reach,
        // whether or not it exists. The next line keeps only those that exist as security
        // contexts.
        print("filter", AdminUtilities.getContextsFilterForLocalAdmin(localAdmin));
        print("assignable", AdminUtilities.getLocalAdminAssignableContexts(localAdmin));

        job(6, "A person's admin security contexts");
        // An empty name means the context's own user. Only contexts with the calling context's
        // role count, which is why alice's Designer context is left out.
        print("alice's Local Administrator contexts", AdminUtilities.getAnyAdminContexts(localAdmin, ""));
        print("carol's Local Administrator contexts", AdminUtilities.getAnyAdminContexts(localAdmin, "carol"));

        job(7, "Assign security contexts to users");
        StringList users = new StringList("carol");
        users.addElement("dave");
        // Every listed context goes to every listed user. The tests expect a failing context to
        // undo the whole call.
        AdminUtilities.assignSecurityContextsToUsers(localAdmin, users, new StringList("Designer.Engines.Alpha-1a"));
        // This goes through carol's Designer context because the lookup keeps only contexts of the
        // calling role.
        print("dave's Designer contexts", AdminUtilities.getAnyAdminContexts(designer, "dave"));
        print("carol's Designer contexts", AdminUtilities.getAnyAdminContexts(designer, ""));

        job(8, "Look up an object's id");
        print("id of Project Alpha-1", AdminUtilities.getId(localAdmin, "Project", "Alpha-1", "*"));
        // No match gives an empty string, and the quotes make it visible in the output.
        print("id of Project Gamma", "'" + AdminUtilities.getId(localAdmin, "Project", "Gamma", "*") + "'");

        job(9, "Name helpers");
        StringList contexts = AdminUtilities.getAnyAdminContexts(designer, "alice");
        print("organizations of " + contexts, AdminUtilities.getOrganizationsFromContexts(contexts));
        print("projects of " + contexts, AdminUtilities.getProjectsFromContexts(contexts));
        // Each outer entry holds a child list, and the helper merges these lists into one.
        print("children from map", AdminUtilities.getProjectchildsFromMap(Map.of("project0", Map.of("child", new StringList("Alpha-1")),
                "project1", Map.of("child", new StringList("Beta-1")))));
        // In the pattern, * stands for any run of characters, so Alpha* matches all of Alpha-1a.
        print("Alpha* matches Alpha-1a", AdminUtilities.buildSearchPattern("Alpha*").matcher("Alpha-1a").matches());

        job(10, "Read a user's UI preferences");
        // The result is one string of PersonFilter, ProjectFilter, RoleFilter and Solution
        // elements, in which unset and Default values read as *.
        print("alice", prefs.getUserAllUIPreferences(localAdmin));
        print("bob", prefs.getUserAllUIPreferences(projectAdmin));
        print("bob's company filter, never set", prefs.getUserPreferredUICompanyFilter(projectAdmin));
        print("alice's preference_RoleFilter", prefs.getUserUIPreference(localAdmin, "preference_RoleFilter"));

        job(11, "Write a user's UI preferences");
        // After the person name come PersonFilter, RoleFilter, ProjectFilter and Solution, in that
        // order.
        prefs.setUserAllUIPreferences(designer, "carol", "c*", "Designer", "Alpha*", "VPLM");
        prefs.setUserPreferredUICompanyFilter(designer, "carol", "Acme");
        print("carol after writing", prefs.getUserAllUIPreferences(designer) + " company " + prefs.getUserPreferredUICompanyFilter(designer));
        print("carol's context user afterwards", designer.getUser());

        job(12, "Role search filter");
        // For XP Create, alice's own solution and RoleFilter preference replace the Team and D*
        // passed in.
        print("alice, XP Create (solution and filter from preferences)", new RoleUIRules("Team", "XP", "Create").getFilterForRole(localAdmin, "D*"));
        print("bob, XP QueryLight (Team)", new RoleUIRules("VPM", "XP", "QueryLight").getFilterForRole(projectAdmin, "D*"));
        RoleUIRules roleRules = new RoleUIRules("VPM", "VPLMAdmin", "QueryLight");
        print("carol, VPM outside XP", roleRules.getFilterForRole(designer, "D*"));
        // setDestination changes the object in place, so the next call builds a Profile filter
        // with only an external id.
        roleRules.setDestination("Profile");
        print("carol, Profile", roleRules.getFilterForRole(designer, "D*"));

        job(13, "Project search filter by external id");
        // A local admin gets one entry per administered project instead of the typed A*.
        print("alice, VPM (admin projects)", new ProjectUIRules("VPM", "VPLMAdmin", "Create").getFilterForProject(localAdmin, "A*"));
        print("bob, XP Team (admin projects)", new ProjectUIRules("VPM", "XP", "QueryLight").getFilterForProject(projectAdmin, "A*"));
        print("carol, VPM with mapIn", new ProjectUIRules("VPM", "VPLMAdmin", "QueryLight").getFilterForProject(designer, "A*", Map.of("V_Name", "Al*")));

        job(14, "Project search filter by title");
        // Create mode takes the title from carol's ProjectFilter, which job 11 set to Alpha*.
        print("carol, XP Create (title from preference)", new ProjectUIRules(null, "XP", "Create").getTitleFilterForProject(designer, "A*"));
        // Under Profile, the typed text goes to V_Name and the external id becomes *, whatever
        // mapIn holds.
        print("carol, Profile with mapIn", new ProjectUIRules("VPM", "Profile", null).getTitleFilterForProject(designer, "A*", Map.of("V_Name", "x")));
    }

    private static void job(int number, String name) {
        System.out.println();
        System.out.println("== Job " + number + ": " + name);
    }

    private static void print(String label, Object value) {
        System.out.println("  " + label + ": " + show(value));
    }

    /** Maps with sorted keys and arrays with their elements. */
    private static Object show(Object value) {
        // The rule filters return String[] under iSelectList. println alone would show only the
        // array's identity.
        if (value instanceof String[] array)
            return Arrays.toString(array);
        // A TreeMap prints role0, role1 and project0 in a fixed order whatever the source map's
        // order. Values pass through show again, so nested maps and arrays print the same way.
        if (value instanceof Map<?, ?> map) {
            Map<Object, Object> shown = new TreeMap<>();
            map.forEach((key, element) -> shown.put(key, show(element)));
            return shown;
        }
        return value;
    }
}
