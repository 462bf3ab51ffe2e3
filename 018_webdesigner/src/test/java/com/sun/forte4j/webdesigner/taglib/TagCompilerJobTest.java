package com.sun.forte4j.webdesigner.taglib;

import com.sun.forte4j.webdesigner.taglib.common.TagCompilerTools;
import com.sun.forte4j.webdesigner.taglib.common.TagCompilerUtil;
import com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.TagCompiler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The tag compiler's job on a client's tag compiler description (.tcd): it is read into the
 * TagCompiler beans and its collection map is written as the mapping file of the generated tag
 * library; the helpers the generated tag pages call; a missing description is no error.
 */
public class TagCompilerJobTest {

    /**
     * One class map with a single collection field: items of shop.Item held in an arraylist.
     */
    static final String TCD =
        "<?xml version=\"1.0\"?>\n" // NOI18N
        + "<TAG_COMPILER VERSION=\"1.0\">\n" // NOI18N
        + " <COLLECTION_MAP>\n" // NOI18N
        + "  <CLASS_MAP><CLASS_NAME>shop.Order</CLASS_NAME>\n" // NOI18N
        + "   <FIELD_MAP><FIELD_NAME>items</FIELD_NAME><TYPE_IN_COLLECTION>shop.Item</TYPE_IN_COLLECTION>" // NOI18N
        + "<COLLECTION_TYPE>arraylist</COLLECTION_TYPE></FIELD_MAP>\n" // NOI18N
        + "  </CLASS_MAP>\n" // NOI18N
        + " </COLLECTION_MAP>\n" // NOI18N
        + "</TAG_COMPILER>\n"; // NOI18N

    @Test
    public void descriptionIsReadAndMappingWritten() throws Exception {
        // The .tcd suffix matches the description files the loader is given.
        File f = File.createTempFile("Calc", ".tcd"); // NOI18N
        OutputStream out = new FileOutputStream(f);
        out.write(TCD.getBytes("UTF-8")); // NOI18N
        out.close();
        TagCompiler tc = TagCompilerUtil.loadTagCompiler(f.getPath());
        assertEquals("shop.Order", tc.getCollectionMap().getClassMap()[0].getClassName()); // NOI18N

        ByteArrayOutputStream mapping = new ByteArrayOutputStream();
        assertTrue(TagCompilerUtil.writeCastorMappingFile(tc.getCollectionMap(), mapping));
        String m = mapping.toString("UTF-8"); // NOI18N
        assertTrue(m, m.indexOf("<class name=\"shop.Order\" auto-complete=\"true\">") != -1); // NOI18N
        assertTrue(m, m.indexOf("<field name=\"items\" type=\"shop.Item\" collection=\"arraylist\"/>") != -1); // NOI18N
        // A null map writes nothing and returns false.
        assertFalse(TagCompilerUtil.writeCastorMappingFile(null, mapping));
    }

    @Test
    public void helpersOfTheGeneratedPages() throws Exception {
        // Each dotted step becomes a getter call: "bean.addr.city" gives
        // "bean.getAddr().getCity()".
        assertEquals("bean.getAddr().getCity()", TagCompilerUtil.getJavaBeanGetMethod("bean.addr.city")); // NOI18N
        // An attachment type comes back as its own name; any other type comes back as null.
        assertEquals("java.awt.Image", TagCompilerUtil.isAttachment("java.awt.Image")); // NOI18N
        assertNull(TagCompilerUtil.isAttachment("java.lang.String")); // NOI18N
        // The name is cut after the last backslash, so Windows paths work too.
        assertEquals("photo.gif", TagCompilerTools.getFileNameExt("C:\\pics\\photo.gif")); // NOI18N
        assertEquals("txt", TagCompilerTools.getAttachmentFileExt(null, "javax.xml.transform.Source")); // NOI18N
        assertEquals(TagCompilerTools.UNKNOWN_TYPE_FILE_EXT, TagCompilerTools.getAttachmentFileExt(null, "javax.mail.internet.MimeMultipart")); // NOI18N
    }

    @Test
    public void missingDescriptionGivesNoCompiler() throws Exception {
        // A missing file gives null, not an exception.
        assertNull(TagCompilerUtil.loadTagCompiler(new File("no-such-dir", "Calc.tcd").getPath())); // NOI18N
    }

    /** A page's fields for arg1 and arg10 bind each to its own argument, with text beyond ASCII. */
    @Test
    public void autoBoundArgumentTakesOnlyItsOwnFields() throws Exception {
        // "arg1" is also a prefix of "arg10", and the TreeMap puts both keys next to each other,
        // so the binding must match the whole name.
        java.util.Map req = new java.util.TreeMap();
        req.put("arg1", "Zo\u00eb"); // NOI18N
        req.put("arg10", "x"); // NOI18N
        String xml = TagCompilerTools.getAutoBindString(req, "arg1"); // NOI18N
        assertEquals("<arg1>Zo\u00eb</arg1>", xml); // NOI18N
        assertEquals("Zo\u00eb", TagCompilerTools.toObject(String.class, xml, null)); // NOI18N
    }
}
