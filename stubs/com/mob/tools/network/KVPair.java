/*
 * Stand-in for the com.mob SDK's name/value pair (com.mob.tools.network.KVPair), which no registry serves:
 * a request parameter, header or file part.
 */
package com.mob.tools.network;

public class KVPair<T> {

    public final String name;
    public final T value;

    public KVPair(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
