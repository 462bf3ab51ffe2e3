package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;

/** Exception thrown by the Komodo packager classes when a problem with KomodoPackager(...) occurs.
 */
public class KomodoPackagerException extends KomodoException {
    /** Creates new KomodoPackagerException */
    public KomodoPackagerException(String ndname, String msg) {
        // The node name goes on the first line so the message shows which service failed.
        super(ndname + "\nKomodoPackagerException: " + msg);
    }

}
