// Stand-in for the PLM platform's database, written from what the uiutil classes call; on the platform its own jars and server replace it.
package matrix.db;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.util.StringList;

/**
 * The data of the stand-in, in memory: persons with their assigned security contexts and properties, organizations
 * and projects hanging from their parent, roles with their FAMILY and the organizations they apply to, and security
 * contexts Role.Organization.Project. Filled by the add calls; {@link #open} gives a Context on it.
 */
public class InMemoryDatabase {
    /** The privileged user that PLMSecurityManager switches a context to. */
    public static final String USER_AGENT = "User Agent";

    private static final Pattern FROM_SELECT = Pattern.compile("from\\[(.+)\\]\\.businessobject\\.name");

    /** A business object: id, type, name, revision, the parent it hangs from by a relationship, and its own data. */
    public static final class BusinessObject {
        public final String id;
        public final String type;
        public final String name;
        public final String revision = "-";
        final String parent;
        final String relationship;
        /** A person's preferences, a role's FAMILY. */
        public final Map<String, String> properties = new HashMap<>();
        /** A person's security contexts, a role's organizations. */
        public final Set<String> links = new LinkedHashSet<>();

        BusinessObject(String id, String type, String name, String parent, String relationship) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.parent = parent;
            this.relationship = relationship;
        }
    }

    private final List<BusinessObject> objects = new ArrayList<>();

    private BusinessObject add(String type, String name, String parent, String relationship) {
        BusinessObject object = new BusinessObject(String.valueOf(objects.size() + 1), type, name, parent, relationship);
        objects.add(object);
        return object;
    }

    /** An organization; a company has no parent, the others hang from theirs by Subsidiary, Division or Company Department. */
    public void addOrganization(String name, String parent, String relationship) {
        add("Organization", name, parent, relationship);
    }

    public void addProject(String name, String parent) {
        add("Project", name, parent, null);
    }

    public void addRole(String name, String family, String... organizations) {
        BusinessObject role = add("Business Role", name, null, null);
        if (family != null)
            role.properties.put("FAMILY", family);
        role.links.addAll(List.of(organizations));
    }

    public void addSecurityContext(String role, String organization, String project) {
        add("Security Context", role + "." + organization + "." + project, null, null);
    }

    /** A person with the security contexts assigned; its properties (preferences) can be set on what it returns. */
    public BusinessObject addPerson(String name, String... securityContexts) {
        BusinessObject person = add("Person", name, null, null);
        person.links.addAll(List.of(securityContexts));
        return person;
    }

    /** A session of that user with that role, ctx::Role.Organization.Project. */
    public Context open(String user, String role) {
        return new Context(this, user, role);
    }

    public BusinessObject byId(String id) throws FrameworkException {
        for (BusinessObject object : objects)
            if (object.id.equals(id))
                return object;
        throw new FrameworkException("No business object with id " + id);
    }

    public BusinessObject find(String type, String name) {
        for (BusinessObject object : objects)
            if (object.type.equals(type) && object.name.equals(name))
                return object;
        return null;
    }

    public BusinessObject get(String type, String name) throws FrameworkException {
        BusinessObject object = find(type, name);
        if (object == null)
            throw new FrameworkException(type + " '" + name + "' not found");
        return object;
    }

    /** The objects matching the type, name and revision patterns, * a wildcard. */
    public List<BusinessObject> query(String type, String name, String revision) {
        List<BusinessObject> result = new ArrayList<>();
        for (BusinessObject object : objects)
            if (matches(type, object.type) && matches(name, object.name) && matches(revision, object.revision))
                result.add(object);
        return result;
    }

    /** The objects of the same type hanging from this one by one of the relationships (any where null), to that level (0: all). */
    public List<BusinessObject> related(BusinessObject from, Collection<String> relationships, int level) {
        List<BusinessObject> result = new ArrayList<>();
        for (BusinessObject object : objects)
            if (object.type.equals(from.type) && from.name.equals(object.parent)
                    && (relationships == null || relationships.contains(object.relationship))) {
                result.add(object);
                if (level != 1)
                    result.addAll(related(object, relationships, level - 1));
            }
        return result;
    }

    /** The selects asked of an object: name, id, type, and from[REL].businessobject.name (a String for one, a StringList for several). */
    public Map<String, Object> select(BusinessObject object, List<String> selects) throws FrameworkException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String select : selects) {
            Matcher from = FROM_SELECT.matcher(select);
            if (select.equals("name"))
                map.put(select, object.name);
            else if (select.equals("id"))
                map.put(select, object.id);
            else if (select.equals("type"))
                map.put(select, object.type);
            else if (from.matches()) {
                StringList names = new StringList();
                for (BusinessObject child : related(object, List.of(from.group(1)), 1))
                    names.addElement(child.name);
                if (names.size() == 1)
                    map.put(select, names.get(0));
                else if (names.size() > 1)
                    map.put(select, names);
            } else
                throw new FrameworkException("Unknown select " + select);
        }
        return map;
    }

    /** One map of the selects asked for each object. */
    public MapList select(List<BusinessObject> objects, List<String> selects) throws FrameworkException {
        MapList result = new MapList();
        for (BusinessObject object : objects)
            result.add(select(object, selects));
        return result;
    }

    /** Whether the value matches the pattern, * standing for any characters. */
    public static boolean matches(String pattern, String value) {
        return value.matches(Pattern.quote(pattern).replace("*", "\\E.*\\Q"));
    }
}
