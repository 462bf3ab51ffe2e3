/* Stand-in for the registry of JAX-RPC tool versions the IDE can drive: each version has a short description
 * and the wscompile arguments it accepts. All of them are served by the one tool stand-in of
 * com.sun.xml.rpc.tools.wscompile. */
package com.sun.tools.jaxrpc;

import java.util.NoSuchElementException;
import java.util.Vector;

public class JAXRPCRegistry {
    private static final String[][] VERSIONS = {
        // version, short description, accepted arguments
        {"1.0.1", "JAX-RPC 1.0.1", "-gen:client -gen:server"}, // NOI18N
        {"1.1", "JAX-RPC 1.1", "-gen:client -gen:server"}, // NOI18N
        {"1.3", "JAX-RPC 1.3", "-gen:client -gen:server"}, // NOI18N
        {"J2ME Web Service 1.0", "J2ME Web Service 1.0", "-gen:client"} // NOI18N
    };

    /** The version the IDE uses when a service names none. */
    public static final String DEFAULT_VERSION = "1.1"; // NOI18N

    public static String versionToShortDescription(String version) {
        for (int i = 0; i < VERSIONS.length; i++)
            if (VERSIONS[i][0].equals(version))
                return VERSIONS[i][1];
        throw new NoSuchElementException("unknown JAX-RPC version: " + version); // NOI18N
    }

    public static String shortDescriptionToVersion(String description) {
        for (int i = 0; i < VERSIONS.length; i++)
            if (VERSIONS[i][1].equals(description))
                return VERSIONS[i][0];
        throw new NoSuchElementException("unknown JAX-RPC version: " + description); // NOI18N
    }

    /** The descriptions of the versions whose tool accepts the argument (e.g. "-gen:server"). */
    public static String[] getShortDescriptionsWithArgument(String argument) {
        Vector v = new Vector();
        for (int i = 0; i < VERSIONS.length; i++)
            if ((" " + VERSIONS[i][2] + " ").indexOf(" " + argument + " ") >= 0) // NOI18N
                v.addElement(VERSIONS[i][1]);
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }
}
