// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.apps.domain;

/** The selects and the wildcard that the uiutil classes use. */
public interface DomainConstants {
    String SELECT_NAME = "name";
    String SELECT_ID = "id";
    String SELECT_TYPE = "type";
    String QUERY_WILDCARD = "*";
}
