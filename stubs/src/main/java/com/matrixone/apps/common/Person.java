// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.apps.common;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;

/** A person of the in-memory database. */
public class Person extends DomainObject {

    public Person() {
        super(null);
    }

    public static Person getPerson(Context context, String name) throws FrameworkException {
        Person person = new Person();
        person.objectId = context.getDatabase().get("Person", name).id;
        return person;
    }
}
