// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.apps.domain;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.List;

import matrix.db.Context;
import matrix.db.InMemoryDatabase.BusinessObject;
import matrix.util.StringList;

/** A business object of the in-memory database, known by its id. */
public class DomainObject {
    protected String objectId;

    public DomainObject(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }

    /** Fails for an id the database does not hold. */
    public void open(Context context) throws FrameworkException {
        context.getDatabase().byId(objectId);
    }

    /** The objects matching type, name and revision (* a wildcard), one map of the selects asked each; the other patterns are not used here. */
    public static MapList findObjects(Context context, String type, String name, String revision, String owner, String vault, String where,
            boolean expandType, StringList selects) throws FrameworkException {
        return context.getDatabase().select(context.getDatabase().query(type, name, revision), selects);
    }

    /** The objects reached from this one along the relationships (comma-separated) to that level, 0 for every level; only the from side is held. */
    public MapList getRelatedObjects(Context context, String relationships, String type, StringList objectSelects, StringList relationshipSelects,
            boolean getTo, boolean getFrom, short level, String objectWhere, String relationshipWhere, short limit, boolean checkHidden,
            boolean preventDuplicates, short pageSize, Object includeType, Object includeRelationship, Object includeMap, Object filter)
            throws FrameworkException {
        BusinessObject from = context.getDatabase().byId(objectId);
        return context.getDatabase().select(context.getDatabase().related(from, List.of(relationships.split(",")), level), objectSelects);
    }
}
