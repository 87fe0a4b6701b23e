// Stand-in for the PLM platform's Java API, written from what the uiutil classes call; the platform's own jars replace it.
package com.matrixone.apps.domain.util;

/** Thrown for an unknown name and for a command the stand-in does not know. */
public class FrameworkException extends Exception {

    public FrameworkException(String message) {
        super(message);
    }
}
