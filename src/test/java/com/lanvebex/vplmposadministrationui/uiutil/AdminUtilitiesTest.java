/*
 * Checks AdminUtilities against the World data: admin kinds by role name or family, administered
 * projects and organizations, one organization's contexts and projects, assignable contexts, a
 * person's admin contexts, assignment within a transaction, id lookup and the name helpers. JUnit
 * creates a new instance for each test method, so each test gets a fresh World and assignments in
 * one test do not carry into another.
 */
package com.lanvebex.vplmposadministrationui.uiutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.matrixone.apps.domain.util.FrameworkException;

import java.util.List;
import java.util.Map;

import matrix.util.StringList;

import org.junit.jupiter.api.Test;

class AdminUtilitiesTest {
    private final World world = new World();

    /**
     * The results are StringLists, so expectations are built as StringLists for assertEquals.
     */
    private static StringList list(String... names) {
        StringList list = new StringList();
        list.addAll(List.of(names));
        return list;
    }

    @Test
    void adminKindByRoleNameOrFamily() throws FrameworkException {
        assertTrue(AdminUtilities.isLocalAdmin(world.localAdmin));
        assertTrue(AdminUtilities.isLocalAdmin(world.designer, "Org Admin.Acme.Beta"));
        assertFalse(AdminUtilities.isLocalAdmin(world.designer));
        assertTrue(AdminUtilities.isProjectAdmin(world.projectAdmin));
        // User x is no person in World. Only the role in the context name decides, here by the
        // name VPLMProjectAdministrator.
        assertTrue(AdminUtilities.isProjectAdmin(world.db.open("x", "ctx::VPLMProjectAdministrator.Acme.Alpha")));
        assertFalse(AdminUtilities.isProjectAdmin(world.localAdmin));
        assertTrue(AdminUtilities.isCentralAdmin(world.db.open("x", "ctx::VPLMAdmin.Acme.Alpha")));
        assertTrue(AdminUtilities.isCentralAdmin(world.db.open("x", "ctx::Central.Acme.Alpha")));
        assertFalse(AdminUtilities.isCentralAdmin(world.projectAdmin));
        // A name with no such security context throws. The next line shows that
        // getAnyAdminRoleProjects answers an unknown context with an empty list instead.
        assertThrows(FrameworkException.class, () -> AdminUtilities.isLocalAdmin(world.designer, "Nobody.Acme.Alpha"));
        assertEquals(list(), AdminUtilities.getAnyAdminRoleProjects(world.db.open("alice", "ctx::Nobody.Acme.Alpha")));
    }

    @Test
    void adminProjectsOwnForProjectAdminWithChildrenForLocalAdmin() {
        // alice's admin context on Alpha reaches down to Alpha-1a. bob's project-admin context
        // gives Beta but not Beta-1, and carol, who is no admin, gets nothing.
        assertEquals(list("Alpha", "Alpha-1", "Alpha-1a"), AdminUtilities.getAnyAdminRoleProjects(world.localAdmin));
        assertEquals(list("Beta"), AdminUtilities.getAnyAdminRoleProjects(world.projectAdmin));
        assertEquals(list(), AdminUtilities.getAnyAdminRoleProjects(world.designer));
        assertEquals(list("Beta", "Beta-1"), AdminUtilities.getAnyAdminProjectsHierarchy(world.designer, "Project Lead.Aero.Beta"));
        assertEquals(list("Alpha-1", "Alpha-1a"), AdminUtilities.getChildProjectsTitles(world.designer, list("Alpha-1")));
    }

    @Test
    void organizationsEveryLevelThroughEachRelationship() {
        assertEquals(list("Acme"), AdminUtilities.getLocalAdminOrganizations(world.localAdmin));
        // Acme comes first, then Aero with Engines below it, then Space and Design. Other is not
        // under Acme and is left out.
        assertEquals(list("Acme", "Aero", "Engines", "Space", "Design"), AdminUtilities.getAnyAdminRoleOrganizations(world.localAdmin));
        assertEquals(list(), AdminUtilities.getAnyAdminRoleOrganizations(world.projectAdmin));
        // Designer.Aero.Alpha-1 is no security context in World; only its middle part is used.
        assertEquals(list("Aero", "Engines"), AdminUtilities.getLocalAdminOrgsHierarchy(world.localAdmin, "Designer.Aero.Alpha-1"));
    }

    @Test
    void contextsAndProjectsOfAnOrganization() {
        // Engines lies under Acme, so alice's admin context on Acme is listed, not
        // Designer.Engines.Alpha-1a. Other lies outside Acme and gives nothing.
        assertEquals(list("Local Administrator.Acme.Alpha"), AdminUtilities.getSecurityContextListForAnOrganization(world.localAdmin, "Engines"));
        assertEquals(list(), AdminUtilities.getSecurityContextListForAnOrganization(world.localAdmin, "Other"));
        assertEquals(list("Alpha", "Alpha-1", "Alpha-1a"), AdminUtilities.getProjectsForAnOrganization(world.localAdmin, "Design"));
        assertEquals(list("Alpha", "Alpha-1", "Alpha-1a"), AdminUtilities.getProjectsTitleForAnOrganization(world.localAdmin, "Aero"));
    }

    @Test
    void contextsALocalAdminMayAssign() {
        StringList filter = AdminUtilities.getContextsFilterForLocalAdmin(world.localAdmin);
        // The 12 fits four role-organization pairs inside Acme (Local Administrator on Acme,
        // Project Lead on Aero, Designer on Aero and Engines) times alice's three projects: 4 × 3
        // = 12.
        assertEquals(12, filter.size());
        assertTrue(filter.containsAll(list("Local Administrator.Acme.Alpha-1a", "Project Lead.Aero.Alpha", "Designer.Engines.Alpha-1")));
        // Of the 12, only these two exist as security contexts in World. Designer.Acme.Alpha
        // exists but is not among the 12, because Designer is not given Acme.
        assertEquals(list("Local Administrator.Acme.Alpha", "Designer.Engines.Alpha-1a"), AdminUtilities.getLocalAdminAssignableContexts(world.localAdmin));
    }

    @Test
    void adminContextsOfAPerson() {
        // An empty name stands for the context's own user, and only contexts with the calling role
        // count.
        assertEquals(list("Local Administrator.Acme.Alpha"), AdminUtilities.getAnyAdminContexts(world.localAdmin, ""));
        assertEquals(list("Designer.Acme.Alpha"), AdminUtilities.getAnyAdminContexts(world.designer, "alice"));
        assertEquals(list(), AdminUtilities.getAnyAdminContexts(world.localAdmin, "carol"));
    }

    @Test
    void assignContextsInATransaction() throws FrameworkException {
        AdminUtilities.assignSecurityContextsToUsers(world.localAdmin, list("carol", "dave"), list("Designer.Engines.Alpha-1a"));
        assertFalse(world.localAdmin.isTransactionActive());
        assertThrows(FrameworkException.class,
                () -> AdminUtilities.assignSecurityContextsToUsers(world.localAdmin, list("dave"), list("Designer.Other.Beta", "Designer.Aero.Beta")));
        assertFalse(world.localAdmin.isTransactionActive());
        assertEquals(list("Designer.Acme.Alpha", "Designer.Engines.Alpha-1a"), AdminUtilities.getAnyAdminContexts(world.designer, ""));
        assertEquals(list("Designer.Engines.Alpha-1a"), AdminUtilities.getAnyAdminContexts(world.designer, "dave"));
    }

    @Test
    void idOfTheFirstMatchOrEmpty() throws FrameworkException {
        assertEquals(world.db.find("Project", "Alpha-1").id, AdminUtilities.getId(world.designer, "Project", "Alpha-1", "*"));
        // Alpha* matches all three Alpha projects, and the first one, Alpha, is returned. Revision
        // - matches, while revision A matches nothing.
        assertEquals(world.db.find("Project", "Alpha").id, AdminUtilities.getId(world.designer, "Project", "Alpha*", "-"));
        assertEquals("", AdminUtilities.getId(world.designer, "Project", "Alpha-1", "A"));
        assertEquals("", AdminUtilities.getId(world.designer, "Project", "Gamma", "*"));
        // A name that exists under another type does not count.
        assertEquals("", AdminUtilities.getId(world.designer, "Organization", "Alpha", "*"));
    }

    @Test
    void nameHelpers() {
        StringList contexts = list("Designer.Acme.Alpha", "Central.Acme.Beta", "Designer.Aero.Alpha");
        // The organization and project are the second and third dot-separated parts of each name,
        // and each is kept once.
        assertEquals(list("Acme", "Aero"), AdminUtilities.getOrganizationsFromContexts(contexts));
        assertEquals(list("Alpha", "Beta"), AdminUtilities.getProjectsFromContexts(contexts));
        // Beta-1 is in both child lists but appears once in the result.
        assertEquals(list("Alpha-1", "Beta-1"), AdminUtilities.getProjectchildsFromMap(Map.of("project0", Map.of("child", list("Alpha-1", "Beta-1")),
                "project1", Map.of("child", list("Beta-1")))));
        assertTrue(AdminUtilities.buildSearchPattern("Al*a").matcher("Alpha").matches());
        assertFalse(AdminUtilities.buildSearchPattern("Al*a").matcher("Beta").matches());
    }
}
