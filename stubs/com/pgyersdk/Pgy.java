/*
 * Stand-in for the Pgyer SDK entry point (com.pgyersdk.Pgy), which no registry serves.
 * Keeps the debug flag; there is no Pgyer service to send it to.
 */
package com.pgyersdk;

public final class Pgy {

    private static boolean debug;

    private Pgy() {
    }

    public static void setDebug(boolean value) {
        debug = value;
    }
}
