package com.sun.forte4j.j2ee.lib.appasm;

/**
 * The assembler side: told when an assemblee reference changes
 * (0x1000 descriptor updated, 0x2000/0x4000 status changed, 0x8000 renamed, 0x10000 removed).
 */
public interface AssemblerNotifier {

    /**
     * eventType holds one or more of the flag bits listed above.
     */
    public void notifyEvent(AssembleeReference ref, int eventType);
}
