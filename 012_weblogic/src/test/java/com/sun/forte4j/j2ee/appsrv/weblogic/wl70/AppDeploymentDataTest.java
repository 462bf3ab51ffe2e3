/*
 * Checks the WebLogic 7.0 application item end to end: it reads and sets the realm through the
 * item's first sheet set, then asks the item's packaging data for the final jar input. Finally it
 * reads the single entry's bytes as UTF-8 text and searches that text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.junit.Test;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.openide.nodes.Node;

import static org.junit.Assert.*;

/**
 * The WebLogic 7.0 data of an application: the security realm set in its sheet goes into the
 * weblogic-application.xml that packaging puts into the EAR, with the 7.0 DOCTYPE.
 */
public class AppDeploymentDataTest {

    @Test
    public void securityRealmIsPackagedIntoTheApplicationDescriptor() throws Exception {
        // An empty answer map makes every app method return null, false or an empty array.
        J2eeAppStandardData app = (J2eeAppStandardData) WebSecurityRoleTest.fake(J2eeAppStandardData.class, new HashMap());
        Wl70AppAsmItem item = new Wl70AppAsmItem(new Wl70Server(), app, null);

        Node.Property realm = item.createSheetSets(app)[0].get("SecurityRealm");
        // A fresh item shows an empty realm rather than null.
        assertEquals("", realm.getValue());
        realm.setValue("shopRealm");
        assertEquals("shopRealm", realm.getValue());

        // Packaging must yield exactly one entry, the application descriptor, and nothing else.
        ArchiveEntry[] entries = item.getPackagingData(app).getFinalJarInput(app, null);
        assertEquals(1, entries.length);
        assertEquals("META-INF/weblogic-application.xml", entries[0].getName());
        InputStream in = entries[0].createInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0)
            out.write(b, 0, n);
        String xml = out.toString("UTF-8");
        // A result greater than zero means the text must occur after the first character, so text
        // found at position 0 would fail the check.
        assertTrue(xml, xml.indexOf("-//BEA Systems, Inc.//DTD WebLogic Application 7.0.0//EN") > 0);
        assertTrue(xml, xml.indexOf("<realm-name>shopRealm</realm-name>") > 0);
    }
}
