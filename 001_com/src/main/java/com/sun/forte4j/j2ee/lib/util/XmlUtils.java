package com.sun.forte4j.j2ee.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.ErrorManager;
import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.openide.xml.EntityCatalog;
import org.w3c.dom.Document;

/**
  Utility methods to read/write XML.
*/
public class XmlUtils {


    private static final int DEFAULT_LOG_GROUP = 1;
    static final ResourceBundle bundle =
        NbBundle.getBundle(XmlUtils.class);
    private static final TraceLogger logger = TraceLogger.getTraceLogger();

    /**
      Return a DOM Document for the input stream.
      @param is an InputStream
      @return a DOM Document
    */
    public static Document getXmlFromStream(InputStream is) {
        Document doc = null;
        // A null stream gives a null document, not an exception.
        if (is != null) {
            try {
                doc = GraphManager.createXmlDocument(is, false,
                                                 EntityCatalog.getDefault());
            } catch (org.netbeans.modules.schema2beans.Schema2BeansException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        return doc;
    }


    /**
      Return a DOM Document for the file.
      @param file a FileObject
      @return a DOM Document
    */
    public static Document getXmlFromFile(FileObject file) 
                                    throws Exception{
        Document doc = null;
        InputStream is = null;
        
        try {
            is = file.getInputStream();
            // The stream is closed in the finally block even when parsing throws.
            doc = getXmlFromStream(is);
        } finally {
            if (is != null){
                is.close();
            }
        }
        
        return doc;
    }


    /**
      Convenience method to write a graph bean to a file.

      @param fo a file object
      @param bean root bean for XML writing
    */
    public static void writeXml(FileObject fo, BaseBean bean) {

        OutputStream os   = null;
        FileLock   lock = null;

        try {
            // Get the output stream for the file
            lock = fo.lock();
            os = fo.getOutputStream(lock);

            // Write the XML Document
            bean.write(os);

        } catch(java.io.IOException ex) {
            ErrorManager em = TopManager.getDefault().getErrorManager();
            // The message gets the file's slash-separated path and the original message, and is
            // annotated with the cause before it is reported.
            IOException ee = new IOException(
                                MessageFormat.format(
                                    bundle.getString("MSG_FileWriteError"),
                                    new Object[]
                                    {
                                    fo.getPackageNameExt('/','.'),
                                    ex.getMessage()
                                    }));
            ee = (IOException) em.annotate(ee, ex);
            em.notify(ErrorManager.EXCEPTION, ee);
        } finally {
            // Clean up
            if (lock != null) {
                // The lock is released before the stream is closed.
                lock.releaseLock();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException ee) {
                    TopManager.getDefault().notifyException(ee);
                }
            }
        }
    }


    /**
      Convert the XML stored in this graph into a String.

      @param bean XML graph root
      @return String representation of the XML
    */
    public static String getXmlAsString(BaseBean bean) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String text = null;
        try {
            bean.write(baos);
            // The bytes are decoded as UTF-8, on the assumption that this is the encoding the bean
            // writes.
            text = baos.toString("UTF8");
        } catch (IOException ex) {
            ErrorManager em = TopManager.getDefault().getErrorManager();
            // The failure is reported as an error and then thrown on as an unchecked exception.
            RuntimeException ee = new RuntimeException(
                                      MessageFormat.format(
                                          bundle.getString("MSG_CantWriteDDString"),
                                          new Object[] { ex.getMessage() }));
            em.annotate(ee, ex);
            em.notify(ErrorManager.ERROR, ee);
            throw ee;
        }
        return text;
    }

    /**
      Convert the XML contents of graph to a String and write it to the logger.

      @param bean XML graph to dump
      @param title String label to decorate the dump
      @param base logger base passed to each logged line
      @param specialization logger specialization passed to each logged line
    */
    public static void logXml(BaseBean bean, String title, int base,
                              int specialization) {
        logXml(bean, title, false, base, specialization);
    }


    /**
      Convert the XML contents of graph to a String and write it to the logger.

      @param bean XML graph to dump
      @param title String label to decorate the dump
      @param doDetail also log a bean oriented dump of the graph
      @param base logger base passed to each logged line
      @param specialization logger specialization passed to each logged line
    */
    public static void logXml(BaseBean bean, String title, boolean doDetail,
                              int base, int specialization) {
        StringBuffer buf = new StringBuffer();
        String xmlString = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bean.write(baos);
            xmlString = baos.toString("UTF8");
        } catch (IOException ex) {
            throw new RuntimeException("J2eeDataObject.logXML: Can't write to output stream");
        }

        // The numbers 100, 200 and 20 are passed as each line's logging level; the detailed bean
        // dump is logged only when doDetail is set.
        logger.putLine(7, base, specialization,
                       100,
                       title + ": " +"XML oriented dump of XML:\n" + xmlString);

        if (doDetail) {
            bean.dump(buf, "");
            logger.putLine(7, base, specialization,
                           200,
                           title + ": " +"Bean oriented dump of XML:\n" + buf);
        }

        logger.putLine(7, base, specialization,
                       20,
                       "verify returns " + bean.verify());
    }

    
    /**
      Takes a string value from a BeanProperty and turns any internal
      ';' separators into newlines, in preparation for editing.
      
      @param initialStr string to manipulate
      @return converted string
    */
    public static String convertSeparatorsToNewlines(String initialStr) {
        // Surrounding whitespace is trimmed before separators are swapped, so "a;b;" becomes
        // "a\nb\n" while " a;b " becomes "a\nb". A null argument throws NullPointerException.
        String finalStr = initialStr.trim();
        finalStr = finalStr.replace(';','\n');
        return finalStr;            
    }


    /**
      Takes a string value from a text editing panel and turns any internal
      newlines into ';' separators, in preparation for updating a BeanProperty.
      
      @param initialStr string to manipulate
      @return converted string
    */
    public static String convertSeparatorsToSemicolons(String initialStr) {
        // Newlines, colons, spaces and tabs all count as separators, so "a: b\n\tc" ends up as
        // "a;b;c".
        String finalStr = initialStr.trim();
        int i;
        
        // translate newlines, colons, spaces and tabs to semicolons
        finalStr = finalStr.replace('\n',';');
        finalStr = finalStr.replace(':',';');
        finalStr = finalStr.replace(' ',';');
        finalStr = finalStr.replace('\t',';');

        // clear any empty lines
        i = finalStr.indexOf(";;");
        // Each pass deletes one semicolon from the first ";;", so a run of n semicolons shrinks to
        // one. A leading or trailing semicolon stays, e.g. ";a" when the trimmed input starts with
        // a colon.
        while (i != -1) {
            StringBuffer newFinal = new StringBuffer(finalStr);
            newFinal = newFinal.deleteCharAt(i);
            finalStr = newFinal.toString();
            i = finalStr.indexOf(";;");
        }
        return finalStr;            
    }
}
