/*
 * Builds the data every test starts from: organizations under Acme on two levels plus an unrelated
 * Other, two project trees, roles told apart by name or by family, nine security contexts and four
 * persons. It ends by opening contexts as alice, bob and carol. Each test class holds its own
 * World instance, so changes stay within one test.
 */
package com.lanvebex.vplmposadministrationui.uiutil;

import matrix.db.Context;
import matrix.db.InMemoryDatabase;

/** The tests' data: Acme with a Division, a Company Department and a Subsidiary below, projects, roles and persons. */
class World {
    /**
     * The three contexts all share this database, so a write through one is seen through the
     * others.
     */
    final InMemoryDatabase db = new InMemoryDatabase();
    final Context localAdmin;
    final Context projectAdmin;
    final Context designer;

    World() {
        db.addOrganization("Acme", null, null);
        db.addOrganization("Aero", "Acme", "Division");
        db.addOrganization("Space", "Acme", "Division");
        db.addOrganization("Design", "Acme", "Company Department");
        db.addOrganization("Engines", "Aero", "Subsidiary");
        db.addOrganization("Other", null, null);
        db.addProject("Alpha", null);
        db.addProject("Alpha-1", "Alpha");
        db.addProject("Alpha-1a", "Alpha-1");
        db.addProject("Beta", null);
        db.addProject("Beta-1", "Beta");
        // Local Administrator has no family and counts as a local admin by name. Org Admin does so
        // through its LocalAdmin family.
        db.addRole("Local Administrator", null, "Acme");
        db.addRole("Org Admin", "LocalAdmin");
        db.addRole("Project Lead", "ProjectAdmin", "Aero");
        // VPLMProjectAdministrator and VPLMAdmin have no family and are admin roles by name alone.
        // Central is a central admin only through its Admin family.
        db.addRole("VPLMProjectAdministrator", null);
        db.addRole("VPLMAdmin", null);
        db.addRole("Central", "Admin");
        // Designer is not given Acme, which keeps Designer.Acme.Alpha out of a local admin's
        // assignable contexts.
        db.addRole("Designer", null, "Aero", "Engines", "Other");
        for (String context : new String[] { "Local Administrator.Acme.Alpha", "Org Admin.Acme.Beta", "Project Lead.Aero.Beta",
                "VPLMProjectAdministrator.Acme.Alpha", "VPLMAdmin.Acme.Alpha", "Central.Acme.Alpha", "Designer.Acme.Alpha",
                "Designer.Engines.Alpha-1a", "Designer.Other.Beta" }) {
            // split takes a regular expression, so the dot is escaped. Every name here has exactly
            // three parts.
            String[] names = context.split("\\.");
            db.addSecurityContext(names[0], names[1], names[2]);
        }
        // alice's RoleFilter and carol's ProjectFilter are the preferences the rule tests read
        // back.
        db.addPerson("alice", "Local Administrator.Acme.Alpha", "Designer.Acme.Alpha").properties.put("preference_RoleFilter", "Designer");
        db.addPerson("bob", "Project Lead.Aero.Beta");
        db.addPerson("carol", "Designer.Acme.Alpha").properties.put("preference_ProjectFilter", "Beta*");
        // dave has no security context, so the assignment test gives him his first.
        db.addPerson("dave");
        localAdmin = db.open("alice", "ctx::Local Administrator.Acme.Alpha");
        projectAdmin = db.open("bob", "ctx::Project Lead.Aero.Beta");
        designer = db.open("carol", "ctx::Designer.Acme.Alpha");
    }
}
