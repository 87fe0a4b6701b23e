/*
 * Checks how PreferencesUtil reads and writes a person's UI preference properties on a fresh
 * World. Unset or Default values read as * in the combined string. The solution follows the admin
 * kind before the stored preference. Written values read back, and the context user is restored
 * after each write.
 */
package com.lanvebex.vplmposadministrationui.uiutil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PreferencesUtilTest {
    private final World world = new World();
    private final PreferencesUtil preferences = new PreferencesUtil();

    @Test
    void readPreferencesDefaultOrUnsetAsWildcard() {
        world.db.find("Person", "carol").properties.put("preference_RoleFilter", "Default");
        assertEquals("<PersonFilter>*</PersonFilter><ProjectFilter>Beta*</ProjectFilter><RoleFilter>*</RoleFilter><Solution>TEAM</Solution>",
                preferences.getUserAllUIPreferences(world.designer));
        assertEquals("Beta*", preferences.getUserUIPreference(world.designer, "preference_ProjectFilter"));
        assertEquals("Default", preferences.getUserUIPreference(world.designer, "preference_CompanyFilter"));
        assertEquals("*", preferences.getUserPreferredUIAvailableCtxFilter(world.designer));
    }

    @Test
    void solutionByAdminKindElsePreference() {
        assertEquals("VPLM", preferences.getUserPreferredUISolution(world.localAdmin));
        assertEquals("TEAM", preferences.getUserPreferredUISolution(world.projectAdmin));
        world.db.find("Person", "carol").properties.put("preference_Solution", "VPLM");
        assertEquals("VPLM", preferences.getUserPreferredUISolution(world.designer));
        // A context whose role is no security context gives an empty solution, not an exception.
        assertEquals("", preferences.getUserPreferredUISolution(world.db.open("carol", "ctx::Nobody.Acme.Alpha")));
    }

    @Test
    void writtenPreferencesReadBack() {
        preferences.setUserAllUIPreferences(world.designer, "carol", "c*", "Designer", "Alpha*", "VPLM");
        // Writing needs the user agent that MqlUtil demands for mod person. The next line checks
        // that carol is the context user again.
        preferences.setUserPreferredUICompanyFilter2(world.designer, "carol", "Acme");
        assertEquals("carol", world.designer.getUser());
        assertEquals("<PersonFilter>c*</PersonFilter><ProjectFilter>Alpha*</ProjectFilter><RoleFilter>Designer</RoleFilter><Solution>VPLM</Solution>",
                preferences.getUserAllUIPreferences(world.designer));
        assertEquals("Acme", preferences.getUserPreferredUICompanyFilter2(world.designer));
        // nobody is no person, so the write fails inside the call. It does not throw and still
        // restores carol as the user.
        preferences.setUserPreferredUICompanyFilter(world.designer, "nobody", "Acme");
        assertEquals("carol", world.designer.getUser());
    }
}
