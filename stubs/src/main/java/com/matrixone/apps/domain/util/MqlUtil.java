// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.apps.domain.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.db.InMemoryDatabase;
import matrix.db.InMemoryDatabase.BusinessObject;

/** Runs the MQL commands that the uiutil classes send on the in-memory database, $1, $2… taken from args. */
public class MqlUtil {
    private static final Pattern ROLE_PROPERTY = Pattern.compile("role\\.property\\[(.+)\\]\\.value");
    private static final Pattern PROPERTY = Pattern.compile("property\\[(.+)\\]");

    public static String mqlCommand(Context context, String command, String[] args) throws FrameworkException {
        String[] words = command.split(" ");
        for (int i = 0; i < words.length; i++)
            if (words[i].matches("\\$\\d+"))
                words[i] = args[Integer.parseInt(words[i].substring(1)) - 1];
        InMemoryDatabase database = context.getDatabase();

        if (is(words, "print role _ select _ dump")) {
            // a role ctx::R.O.P stands for the security context R.O.P; its properties are those of the role R
            String securityContext = words[2].startsWith("ctx::") ? words[2].substring(5) : words[2];
            database.get("Security Context", securityContext);
            Matcher property = ROLE_PROPERTY.matcher(words[4]);
            if (!property.matches())
                throw new FrameworkException("Unknown select " + words[4]);
            BusinessObject role = database.find("Business Role", securityContext.substring(0, securityContext.indexOf('.')));
            return role == null ? "" : role.properties.getOrDefault(property.group(1), "");
        }
        if (is(words, "print person _ select _")) {
            BusinessObject person = database.get("Person", words[2]);
            Matcher property = PROPERTY.matcher(words[4]);
            if (!property.matches())
                throw new FrameworkException("Unknown select " + words[4]);
            String name = property.group(1);
            String value = person.properties.get(name);
            return "person " + person.name + (value == null ? "" : "\n    property[" + name + "] = " + name + " value " + value);
        }
        if (is(words, "mod person _ property _ value _")) {
            if (!InMemoryDatabase.USER_AGENT.equals(context.getUser()))
                throw new FrameworkException("No modify access to person " + words[2] + " for " + context.getUser());
            database.get("Person", words[2]).properties.put(words[4], words[6]);
            return "";
        }
        throw new FrameworkException("Unknown command: " + command);
    }

    /** Whether the words have that shape, _ standing for any one word. */
    private static boolean is(String[] words, String shape) {
        String[] shapeWords = shape.split(" ");
        if (words.length != shapeWords.length)
            return false;
        for (int i = 0; i < words.length; i++)
            if (!shapeWords[i].equals("_") && !shapeWords[i].equals(words[i]))
                return false;
        return true;
    }
}
