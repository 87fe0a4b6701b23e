// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.vplm.posbusinessmodel;

import com.matrixone.apps.common.Person;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;


import matrix.db.Context;
import matrix.db.InMemoryDatabase;
import matrix.db.InMemoryDatabase.BusinessObject;
import matrix.util.StringList;

/** The security contexts Role.Organization.Project of the in-memory database and their assignment to persons. */
public class SecurityContext {

    public static boolean doesSecurityContextExists(Context context, String name) throws FrameworkException {
        return context.getDatabase().find("Security Context", name.startsWith("ctx::") ? name.substring(5) : name) != null;
    }

    /** The person's assigned security contexts whose name matches the pattern, * a wildcard. */
    public static MapList getSecurityContexts(Context context, Person person, String pattern, StringList selects, String where)
            throws FrameworkException {
        MapList result = new MapList();
        for (String name : context.getDatabase().byId(person.getObjectId()).links)
            if (InMemoryDatabase.matches(pattern, name))
                result.add(context.getDatabase().select(context.getDatabase().get("Security Context", name), selects));
        return result;
    }

    /** Assigns each security context once; fails, assigning none, where one does not exist. */
    public static void addSecurityContexts(Context context, Person person, StringList names) throws FrameworkException {
        for (String name : names)
            context.getDatabase().get("Security Context", name);
        context.getDatabase().byId(person.getObjectId()).links.addAll(names);
    }
}
