// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

/** A list of maps, one for each object a query returns. */
public class MapList extends ArrayList<Map<String, Object>> {
}
