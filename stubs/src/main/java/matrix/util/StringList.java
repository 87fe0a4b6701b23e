// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package matrix.util;

import java.util.ArrayList;

/** A list of strings. */
public class StringList extends ArrayList<String> {

    public StringList() {
    }

    public StringList(String first) {
        add(first);
    }

    public void addElement(String element) {
        add(element);
    }
}
