// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.vplm.posbusinessmodel;

import com.matrixone.apps.common.Organization;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.List;

import matrix.db.Context;
import matrix.db.InMemoryDatabase.BusinessObject;
import matrix.util.StringList;

/** The business roles of the in-memory database. */
public class BusinessRole {

    /** The roles that apply to the organization and whose name matches the pattern, * a wildcard. */
    public static MapList getApplicableRoles(Context context, Organization organization, String pattern, StringList selects, String where)
            throws FrameworkException {
        String organizationName = context.getDatabase().byId(organization.getObjectId()).name;
        List<BusinessObject> roles = context.getDatabase().query("Business Role", pattern, "*");
        roles.removeIf(role -> !role.links.contains(organizationName));
        return context.getDatabase().select(roles, selects);
    }
}
