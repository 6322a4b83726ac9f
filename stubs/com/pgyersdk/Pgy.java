/*
 * Stand-in for the Pgyer SDK entry point (com.pgyersdk.Pgy), which no registry serves.
 * There is no Pgyer service to send the debug flag to, so it is dropped.
 */
package com.pgyersdk;

public final class Pgy {

    private Pgy() {
    }

    public static void setDebug(boolean value) {
    }
}
