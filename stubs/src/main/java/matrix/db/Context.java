// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package matrix.db;

/** A session on the in-memory database: a user, a security context role (ctx::Role.Organization.Project) and a transaction flag. */
public class Context {
    private final InMemoryDatabase database;
    private String user;
    private final String role;
    private boolean transactionActive;

    Context(InMemoryDatabase database, String user, String role) {
        this.database = database;
        this.user = user;
        this.role = role;
    }

    public InMemoryDatabase getDatabase() {
        return database;
    }

    public String getUser() {
        return user;
    }

    /** Switches the session to another user, as PLMSecurityManager does for the user agent. */
    public void setUser(String user) {
        this.user = user;
    }

    public String getRole() {
        return role;
    }

    public boolean isTransactionActive() {
        return transactionActive;
    }

    public void start(boolean update) {
        transactionActive = true;
    }

    public void commit() {
        transactionActive = false;
    }

    public void abort() {
        transactionActive = false;
    }
}
