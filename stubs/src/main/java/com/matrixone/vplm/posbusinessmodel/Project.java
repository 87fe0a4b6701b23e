// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.vplm.posbusinessmodel;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import matrix.db.Context;
import matrix.util.StringList;

/** A project of the in-memory database, with its child projects. */
public class Project extends DomainObject {

    private Project(String objectId) {
        super(objectId);
    }

    public static Project getProject(Context context, String name) throws FrameworkException {
        return new Project(context.getDatabase().get("Project", name).id);
    }

    public String getName(Context context) throws FrameworkException {
        return context.getDatabase().byId(objectId).name;
    }

    /** The descendant projects to that level, 0 for every level, one map of the selects asked each. */
    public MapList getChildProjects(Context context, int level, StringList selects, String where) throws FrameworkException {
        return context.getDatabase().select(context.getDatabase().related(context.getDatabase().byId(objectId), null, level), selects);
    }
}
