/*
 * Helpers for carrying user-visible EJB JAR metadata (icons, description, display name) from one
 * EjbJar graph to another.
 */
package com.sun.forte4j.j2ee.importear.extract;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;

public class ExtractUtils {
    
     static String urlToReference(String url) {        
        // Null, empty or the literal text "null" give null; otherwise the icon URL becomes an
        // archive entry name.
        if (url == null || url.equals("null") || url.length() == 0)
            return null;
        return J2eeDataObject.urlToArchiveEntry(url).getName();
    }
     
    static void copyUserInfo(EjbJar inEjb, EjbJar outEjb) {
        outEjb.setLargeIcon(urlToReference(inEjb.getLargeIcon()));
        outEjb.setSmallIcon(urlToReference(inEjb.getSmallIcon()));
        outEjb.setDescription(inEjb.getDescription());
        outEjb.setDisplayName(inEjb.getDisplayName());
    }
}
