// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.lanvebex.vplmsecurity;

import java.util.ArrayDeque;
import java.util.Deque;

import matrix.db.Context;
import matrix.db.InMemoryDatabase;

/** Switches a context to the privileged user agent and back. */
public class PLMSecurityManager {
    private final Context context;
    private final Deque<String> users = new ArrayDeque<>();

    public PLMSecurityManager(Context context) {
        this.context = context;
    }

    public void pushUserAgentContext() {
        users.push(context.getUser());
        context.setUser(InMemoryDatabase.USER_AGENT);
    }

    public void popUserAgentContext() {
        context.setUser(users.pop());
    }
}
