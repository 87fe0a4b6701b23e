// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;

/** An organization of the in-memory database. */
public class Organization extends DomainObject {

    public Organization(String objectId) {
        super(objectId);
    }
}
