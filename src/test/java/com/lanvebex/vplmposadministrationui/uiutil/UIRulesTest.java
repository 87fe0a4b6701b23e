/*
 * Checks the filter maps that RoleUIRules and ProjectUIRules build across their three constructor
 * arguments: a solution such as VPM or Team, a destination such as Profile, XP or VPLMAdmin, and a
 * mode such as Create, Update or QueryLight. Each result is read under iSelectList, iRoleInfo or
 * iProjectInfo, with one inner map per entry keyed role0, project0 and so on. The constructor
 * gives carol a stored solution so the designer context has one.
 */
package com.lanvebex.vplmposadministrationui.uiutil;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class UIRulesTest {
    private final World world = new World();
    /**
     * MAP_IN holds both keys, so each case shows which keys survive from it and which are
     * replaced.
     */
    private static final Map<String, String> MAP_IN = Map.of("PLM_ExternalID", "ignored", "V_Name", "x");

    UIRulesTest() {
        // In the expectations, the Team or VPM passed to the constructor still decides carol's
        // Solution value despite this VPLM preference.
        world.db.find("Person", "carol").properties.put("preference_Solution", "VPLM");
    }

    private static Map<String, String> id(String externalId) {
        return Map.of("PLM_ExternalID", externalId);
    }

    @Test
    void roleFilterProfileTeamAndVPM() {
        Map xpCreate = new RoleUIRules("Team", "XP", "Create").getFilterForRole(world.localAdmin, "D*");
        // For a local admin, XP Create uses alice's RoleFilter Designer and the VPM solution
        // instead of the Team and D* passed in.
        assertArrayEquals(new String[] { "BASICS" }, (String[]) xpCreate.get("iSelectList"));
        assertEquals(Map.of("role0", Map.of("PLM_ExternalID", "Designer", "Solution", "VPM")), xpCreate.get("iRoleInfo"));
        assertEquals(Map.of("role0", Map.of("PLM_ExternalID", "Designer", "Solution", "VPM")),
                new RoleUIRules(null, "XP", "Update").getFilterForRole(world.localAdmin, "D*").get("iRoleInfo"));
        // QueryLight keeps the typed D* but still uses the VPM solution.
        assertEquals(Map.of("role0", Map.of("PLM_ExternalID", "D*", "Solution", "VPM")),
                new RoleUIRules(null, "XP", "QueryLight").getFilterForRole(world.localAdmin, "D*").get("iRoleInfo"));
        // bob, a project admin, gets the Team solution with the typed text, although VPM was
        // passed.
        assertEquals(Map.of("role0", Map.of("PLM_ExternalID", "D*", "Solution", "Team")),
                new RoleUIRules("VPM", "XP", "Create").getFilterForRole(world.projectAdmin, "D*").get("iRoleInfo"));
        RoleUIRules rules = new RoleUIRules("VPLM", "VPLMAdmin", "Create");
        // VPLMAdmin Create gives two entries: one with VPM and one with an empty solution.
        assertEquals(Map.of("role0", Map.of("PLM_ExternalID", "D*", "Solution", "VPM"), "role1", Map.of("PLM_ExternalID", "D*", "Solution", "")),
                rules.getFilterForRole(world.localAdmin, "D*").get("iRoleInfo"));
        rules.setDestination("Profile");
        // After setDestination("Profile"), the same object yields a single entry with only an
        // external id.
        assertEquals(Map.of("role0", id("D*")), rules.getFilterForRole(world.localAdmin, "D*").get("iRoleInfo"));
    }

    @Test
    void projectFilterProfileTeamAndVPM() {
        Map profile = new ProjectUIRules("VPM", "Profile", "QueryLight").getFilterForProject(world.designer, "A*", MAP_IN);
        assertArrayEquals(new String[] { "OTHERS" }, (String[]) profile.get("iSelectList"));
        // Profile ignores mapIn and puts * in V_Name.
        assertEquals(Map.of("project0", Map.of("PLM_ExternalID", "A*", "V_Name", "*")), profile.get("iProjectInfo"));
        // Create takes carol's ProjectFilter Beta* instead of A*, and mapIn is dropped.
        assertEquals(Map.of("project0", Map.of("PLM_ExternalID", "Beta*", "Solution", "Team")),
                new ProjectUIRules("Team", "VPLMAdmin", "Create").getFilterForProject(world.designer, "A*", MAP_IN).get("iProjectInfo"));
        assertEquals(Map.of("project0", Map.of("PLM_ExternalID", "A*", "Solution", "Team")),
                new ProjectUIRules("Team", "VPLMAdmin", "QueryLight").getFilterForProject(world.designer, "A*").get("iProjectInfo"));
        // In XP QueryLight, a project admin gets his own project Beta as an exact external id.
        assertEquals(Map.of("project0", id("Beta")),
                new ProjectUIRules(null, "XP", "QueryLight").getFilterForProject(world.projectAdmin, "A*").get("iProjectInfo"));
        assertEquals(Map.of("project0", Map.of("PLM_ExternalID", "Beta*", "Solution", "VPM")),
                new ProjectUIRules("VPM", "XP", "Update").getFilterForProject(world.designer, "A*").get("iProjectInfo"));
        // mapIn's V_Name is kept, while its PLM_ExternalID is overridden with A*.
        assertEquals(Map.of("project0", Map.of("PLM_ExternalID", "A*", "Solution", "VPM", "V_Name", "x")),
                new ProjectUIRules("VPM", "VPLMAdmin", "QueryLight").getFilterForProject(world.designer, "A*", MAP_IN).get("iProjectInfo"));
        assertEquals(Map.of("project0", id("Alpha"), "project1", id("Alpha-1"), "project2", id("Alpha-1a")),
                new ProjectUIRules("VPM", "VPLMAdmin", "Create").getFilterForProject(world.localAdmin, "A*").get("iProjectInfo"));
    }

    @Test
    void titleFilterProfileTeamAndVPM() {
        // For titles, the typed text goes into V_Name, and Profile puts * in the external id.
        assertEquals(Map.of("project0", Map.of("PLM_ExternalID", "*", "V_Name", "A*")),
                new ProjectUIRules("VPM", "Profile", null).getTitleFilterForProject(world.designer, "A*", MAP_IN).get("iProjectInfo"));
        assertEquals(Map.of("project0", Map.of("V_Name", "Beta*", "Solution", "Team")),
                new ProjectUIRules("Team", "VPLMAdmin", "Update").getTitleFilterForProject(world.designer, "A*").get("iProjectInfo"));
        assertEquals(Map.of("project0", Map.of("V_Name", "A*", "Solution", "Team")),
                new ProjectUIRules("Team", "VPLMAdmin", "QueryLight").getTitleFilterForProject(world.designer, "A*", MAP_IN).get("iProjectInfo"));
        assertEquals(Map.of("project0", Map.of("V_Name", "Beta*", "Solution", "VPM")),
                new ProjectUIRules("VPM", "XP", "Create").getTitleFilterForProject(world.designer, "A*").get("iProjectInfo"));
        assertEquals(Map.of("project0", Map.of("PLM_ExternalID", "ignored", "V_Name", "x", "Solution", "VPM")),
                new ProjectUIRules("VPM", "VPLMAdmin", "QueryLight").getTitleFilterForProject(world.designer, "A*", MAP_IN).get("iProjectInfo"));
        // A project admin gets Beta by external id, not a title pattern.
        assertEquals(Map.of("project0", id("Beta")),
                new ProjectUIRules(null, "XP", "QueryLight").getTitleFilterForProject(world.projectAdmin, "B*").get("iProjectInfo"));
    }
}
