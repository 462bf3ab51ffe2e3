/*
 * Static helpers for a WebLogic integration. They cover copying and extending JAR archives,
 * writing a default application.xml, quoting path strings, and running XSLT transforms whose
 * output streams back through a pipe fed by a background thread. They also check schema2beans
 * beans for emptiness, search directory trees, and rewrite an EAR so each module's alternate
 * descriptor replaces the module's own descriptor. In absorbAltDD, an EarHelper processor builds a
 * module map and a skip set in init, which process then relies on for every entry; cleanup
 * rethrows any errors that the background copy threads collected.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen.Application;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen.Module;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanProp;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/**
 * Class that provides util functions to weblogic-specific classes.
 *
 */
public class WeblogicUtil {

    /**
     * Shared XSLT factory, created on the first getTemplatesRoot call and reused afterwards; only
     * the factory is cached, and templates are compiled again on each call.
     */
    private static TransformerFactory xslFactory = null;
    
    /**
     * Writes a new JAR file containing the entries of an existing JAR file (if any)
     * followed by the files in an array of ArchiveEntries.
     *
     */
    public static void addFilesToJar(File jarFile, File newFile, ArchiveEntry[] fs) throws java.io.IOException
    {
        JarOutputStream out = null;
        InputStream archiveIn = null;
        JarFile zFile = null;
        
        try {
            // newFile is created and written even when jarFile is null, in which case the result
            // holds only the entries from fs.
            out = new JarOutputStream(new FileOutputStream(newFile));
            
            if (jarFile != null) {
                zFile = new JarFile(jarFile);
                
                // Source entries are copied in their archive order before the fs entries, so an fs
                // name equal to an existing entry name makes putNextEntry throw a ZipException for
                // a duplicate entry.
                Enumeration enumeration = zFile.entries();
                while(enumeration.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)enumeration.nextElement();
                    // The source ZipEntry is reused for its name, time and method; its compressed
                    // size is cleared so that it is computed again in the new archive.
                    entry.setCompressedSize(-1);
                    out.putNextEntry(entry);
                    archiveIn = zFile.getInputStream(entry);
                    FileUtil.copy(archiveIn,out);
                }
            }
            
            for (int i = 0; i < fs.length; i++) {
                ZipEntry entry = new ZipEntry(fs[i].getName());
                out.putNextEntry(entry);
                archiveIn = fs[i].createInputStream();
                FileUtil.copy(archiveIn,out);
                archiveIn.close();
                // Clearing the reference keeps the finally block from closing an already closed
                // stream.
                archiveIn = null;
            }
        }
        catch (java.io.IOException ioe) {
            // The error is annotated for the IDE's error manager and then rethrown, so the caller
            // still sees the failure.
            TopManager.getDefault().getErrorManager().annotate(ioe, (Throwable) null);
            throw ioe;
        }
        finally {
            // Failures while closing are ignored so they cannot replace an exception already
            // thrown from the try block.
            try
            {
                if (archiveIn != null)
                    archiveIn.close();
                
                if (out != null)
                    out.close();
                
                if (zFile != null)
                    zFile.close();
            }
            catch (java.io.IOException ioe) {
                // do nothing
            }
        }
    }
    
    /**
     * The file is not opened until createInputStream is called, and each call opens a new buffered
     * stream. A missing file therefore shows up only at that call, as a FileNotFoundException.
     */
    public static ArchiveEntry newArchiveEntry(final String name,final File entryFile) {
        return new ArchiveEntry() {
            public String getName() { return name; }
            public InputStream createInputStream() throws java.io.IOException {
                return new BufferedInputStream(new FileInputStream(entryFile));
            }
        };
    }
    
    /**
     * Creates a standard application.xml file with the given display name and a single java module.
     *
     * @param appXmlFile the file to create at the metadata dir
     * @param appName the application name
     * @param moduleJar the java module to reference in the application.xml
     */
    public static void createAppXmlFile(File appXmlFile,String appName,String moduleJar) {
        // Only a J2EE 1.3 DOCTYPE and a single java module entry are written; appName and
        // moduleJar are inserted as given.
        PrintWriter pw = null;
        
        try {
            pw = new PrintWriter(new FileWriter(appXmlFile));
            
            //Use J2EE 1.3 as the default
            pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); // NOI18N
            pw.println("<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" \"http://java.sun.com/dtd/application_1_3.dtd\">"); // NOI18N
            pw.println("<application>"); // NOI18N
            pw.println("  <display-name>"+appName+"</display-name>"); // NOI18N
            pw.println("  <module>"); // NOI18N
            pw.println("    <java>"+moduleJar+"</java>"); // NOI18N
            pw.println("  </module>"); // NOI18N
            pw.println("</application>"); // NOI18N
        }
        catch (Throwable t) {
            // Every failure, including failure to open the file, is only annotated and never
            // thrown, so callers cannot tell from this method whether the file was written.
            TopManager.getDefault().getErrorManager().annotate(t, t);
        }
        finally {
            if (pw != null) pw.close();
        }
    }
    
    
    /**
     * dest is created or overwritten; both streams are buffered and closed after the copy
     * completes.
     */
    public static void copyFile(File source, File dest) throws java.io.IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(source));
        OutputStream out = new BufferedOutputStream(new FileOutputStream(dest));
        FileUtil.copy(in,out);
        in.close();
        out.close();
    }
    
    /**
     * The bean is serialized into memory, and the bytes are decoded using the "UTF8" charset
     * alias, which is UTF-8.
     */
    public static String getXmlAsString(BaseBean bean) throws IOException{
    ByteArrayOutputStream ostr = new ByteArrayOutputStream();
    OutputStreamWriter writer = null;
    bean.write(ostr);
    return ostr.toString("UTF8");
    }
    
    /**
     * Returns true only for a name that is non-empty after trimming and that exists on disk,
     * whether as a file or a directory. Null or blank input returns false without a message; a
     * missing path shows a notification. Example: " /tmp " is trimmed to "/tmp" and returns true
     * if it exists.
     */
    public static boolean checkAndWarnOnDir(String dirname){
        
        //Trim input
        if (dirname != null)
            dirname = dirname.trim();
        
        String errorMessage = null;
        
        if (dirname == null || dirname.length() == 0)
            return false;
        
        if (!new File(dirname).exists()){
            // The message comes from the Installer bundle, with the trimmed name as its argument.
            errorMessage = NbBundle.getMessage(Installer.class , "MSG_InvalidDirectory",dirname);
        } else {
            return true;
        }
        
        reportError(errorMessage);
        
        return false;
    }
    
    /**
     * Wraps msg in a NotifyDescriptor.Message and hands it to the IDE's notify call.
     */
    public static void reportError(String msg){
        TopManager.getDefault().notify(new NotifyDescriptor.Message(msg));
    }
    
    /**
     * Strips at most one leading and one trailing quote, e.g. "\"C:\\bea\"" becomes C:\bea. A lone
     * quote character becomes the empty string, because the first check removes it and the second
     * then finds nothing to strip.
     */
    public static String trimDoubleQuotes(String pathName){
        
        if (pathName == null)
            return null;
        
        if (pathName.startsWith("\""))
            pathName = pathName.substring(1);
        
        if (pathName.endsWith("\""))
            pathName = pathName.substring(0,pathName.length() - 1);
        
        return pathName;
    }
    
    /**
     * On Unix the string is returned unchanged. Elsewhere it is always wrapped in quotes, even if
     * it is already quoted, and a null input becomes the six characters "null" including the
     * quotes.
     */
    public static String doubleQuotePathNames(String in){
        if (Utilities.isUnix())
            return in;
        
        return "\"" + in + "\"";
    }
    
    /**
     * path is looked up as a class loader resource, so it is relative to the classpath root with
     * no leading slash. Setting the system id to path lets relative includes and imports inside
     * the stylesheet be resolved.
     */
    public static Templates getTemplatesRoot(String path) throws TransformerException {
        if (xslFactory == null) {
            xslFactory = TransformerFactory.newInstance();
        }
            InputStream is = WeblogicUtil.class.getClassLoader().getResourceAsStream(path);
            StreamSource xsltSource = new StreamSource(is);
            xsltSource.setSystemId(path);
            Templates templates = xslFactory.newTemplates(xsltSource);
            return templates;
    }
    
    /**
     * TransformerException becomes an unchecked IllegalArgumentException carrying the cause's
     * text. The streams are not closed here; the caller keeps ownership of both.
     */
    public static void generateFromXSLT(String xsltName,InputStream sourceIs, OutputStream outputOs) {
        try {
            Templates templates = getTemplatesRoot(xsltName);
            Transformer t = templates.newTransformer();
            t.transform(new StreamSource(sourceIs),new StreamResult(outputOs));
        } catch (TransformerException ex) {
            throw new java.lang.IllegalArgumentException("Unable to do xslt transform on given input stream: "+ex);
        }
    }
    
    /**
     * Null maps to "", a String is returned as it is, and any other object maps to its toString
     * result.
     */
    public static String nullAsEmptyString(Object obj){
        if (obj == null)
            return "";
        if (obj instanceof String)
            return (String) obj;
        
        return obj.toString();
    }
    
    /**
     * Only an exact empty string becomes null; a string such as " " is returned unchanged, as is
     * any non-string object.
     */
    public static Object emptyStringAsNull(Object obj){
        if ("".equals(obj))
            return null;
        return obj;
    }
    
    /**
     * The input is decoded as text with the platform default charset and re-encoded line by line,
     * with the platform line separator after every line. The bytes can therefore differ from the
     * input: "a\r\nb" becomes "a", separator, "b", separator on any platform. The input stream is
     * not closed.
     */
    public static byte[] bytesFromInputStream(InputStream is) throws IOException {
        
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
        String line = null;
        
        while ((line = br.readLine()) != null){
            bw.write(line,0,line.length());
            bw.newLine();
        }
        
        bw.flush();
        
        return fos.toByteArray();
    }
    
    /**
     * Thread to do the xsl transform.
     */
    public static InputStream xslTransform(final String xslScript, final InputStream input) throws IOException {
        
        // The caller reads the transform result from the returned end of a pipe while a new thread
        // writes to the other end. The writer blocks whenever the pipe buffer is full, so the
        // caller must keep reading until end of stream. Closing out in finally gives the reader
        // end of stream. A failed transform is only printed, so the reader sees truncated output
        // rather than an exception.
        final PipedInputStream in = new PipedInputStream();
        final PipedOutputStream out = new PipedOutputStream(in);
        
    Runnable r = new Runnable() {
                public void run() {
            try {
                generateFromXSLT(xslScript,input,out);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ioe) {
                    // do nothing
                }
            }
        }
    };
    
    Thread t = new Thread(r, "XSL Transform"); // NOI18N
                t.start();
                
                    return in;
    }
    
    /**
     * Returns a true if all properties and children of bean are empty, unset or contain null strings.
     *
     */
    public static boolean isEmptyBean(BaseBean bean){
        // Returns true when the bean has no properties, or when every property is unset, holds
        // null at index 0, or holds a child bean that is empty and has no attribute values. Only
        // the value at index 0 of each property is examined. Any non-null value that is not a
        // bean, including an empty string, makes the bean non-empty. Attributes of the top-level
        // bean itself are not checked here.
        BeanProp[] props = bean.beanProps();
        if (props == null || props.length == 0)
            return true;
        
        for (int i = 0; i < props.length; i++){
            if (props[i].size() == 0)
                continue;
            Object obj = props[i].getValue(0);
            if (obj != null){
                if (obj instanceof BaseBean){
                   BaseBean b = (BaseBean) obj;
                   if (!isEmptyBean(b) || hasAttributeValues(b)){
                       return false;
                   } 
                } else {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Returns true as soon as one attribute has a non-null value; an empty-string value counts as
     * set.
     */
    public static boolean hasAttributeValues(BaseBean bean){
        String[] attributeNames = bean.getAttributeNames();
        if (attributeNames == null || attributeNames.length == 0)
            return false;
        
        for (int i = 0; i < attributeNames.length; i++){
            if (bean.getAttributeValue(attributeNames[i]) != null)
                return true;
        }
        
        return false;
    }
    
    /**
     * Removes all underscores from the given string.
     *
     */
    public static String trimUnderScore(String s){
        
        // A null s throws a NullPointerException. Example: "ejb_jar_xml" yields "ejbjarxml".
        int len = s.length();
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < len; i++){
            char c = s.charAt(i);
            if (c != '_'){
                buf.append(c);
            } 
            
        }
        
        return buf.toString();
    }
    
    /**
     * Describes one module listed in application.xml: type holds one of the constants below, url
     * is the module's entry path inside the EAR and serves as the lookup key in absorbAltDD, and
     * altDdUrl is the alternate descriptor path, or null.
     */
    public static class ChildModule{
        static final int EJB = 0;
        static final int WEB = 1;
        static final int APPCLIENT = 3;
        static  final int CONNECTOR = 4;
        public int type;
        public String url, altDdUrl;

        public ChildModule(int type, String url, String altDdUrl){
            this.type = type;
            this.url = url;
            this.altDdUrl = altDdUrl;
        }        
    }
    
    /**
     * The four factories differ only in the type code they pass to ChildModule.
     */
    public static ChildModule createEjbModule(String url, String altDdUrl){
        return new ChildModule(ChildModule.EJB, url, altDdUrl);
    }
    
    public static ChildModule createWebModule(String url, String altDdUrl){
        return new ChildModule(ChildModule.WEB, url, altDdUrl);
    }
    
    public static ChildModule createClientModule(String url, String altDdUrl){
        return new ChildModule(ChildModule.APPCLIENT, url, altDdUrl);
    }

    public static ChildModule createConnectorModule(String url, String altDdUrl){
        return new ChildModule(ChildModule.CONNECTOR, url, altDdUrl);
    }
    
    /**
     * Gets a input stream for the specific JarEntry of a given JarFile.
     *
     */
    public static InputStream getEntryStream(JarFile jar, String entryPath) throws IOException {
        // Returns null when the archive has no entry with that path; otherwise the caller owns the
        // returned stream and must close it.
        JarEntry je = jar.getJarEntry(entryPath);
        if (je == null)
            return null;
        
        return jar.getInputStream(je);
    }
    /**
     * Creates a temp jar file for the given input stream.
     *
     * @param filename  used as the suffix of the temp file name.
     *
     */
    static JarFile createTempJarFile(String filename, InputStream is) throws IOException{
        File newTemp = null;
        OutputStream fos = null;
        
        try {
            // The user name is the temp file prefix and the filename argument the suffix.
            // File.createTempFile throws IllegalArgumentException when the prefix is shorter than
            // three characters.
            newTemp = File.createTempFile(System.getProperty("user.name"),filename);
            newTemp.createNewFile();
            fos = new FileOutputStream(newTemp);
            FileUtil.copy(is,fos);
            fos.close();            
            return new JarFile(newTemp);
        } finally  {
            // is is always closed, even when copying or opening the JAR fails, so this method
            // takes ownership of the stream.
            is.close();
            
            if (fos != null)
                fos.close();
        }
    }
    /**
     * Absorb any alternate DDs back into the deployment descriptors.
     *
     * @return the name of the application from application.xml.
     *
     */
    public static String absorbAltDD(String earPath) throws IOException {
        
        File earFile = new File(earPath);
        // The processor below is handed to helper.run, which calls its init, process and cleanup
        // methods; process depends on the state that init builds.
        EarHelper helper = new EarHelper(earFile);
        
        EarHelper.Processor p = new EarHelper.Processor() {
            Application application;
            // moduleMap maps each module's entry path to its ChildModule; toSkip holds alternate
            // descriptor paths to leave out of the output; errors collects failures from
            // updateModule threads for cleanup to report.
            Map<String, ChildModule> moduleMap = new HashMap<String, ChildModule>();
            Set<String> toSkip = new TreeSet<String>();
            final Vector<Throwable> errors = new Vector<Throwable>();
            
            public void init(File earJar) throws IOException {
                super.init(earJar);
                // Parses the EAR's application.xml into a bean graph that is edited below and
                // later written back in place of the original entry.
                application = Application.createGraph(getEntryStream(earJarFile,"META-INF/application.xml"));
                
                Module[] modules = application.getModule();
                ChildModule child;
                // Each module's kind is taken from the first non-null element among ejb, web, java
                // and connector; web modules use their web-uri. Modules sharing a url overwrite
                // each other in the map. For a recognized module, the alt-dd path is queued to be
                // skipped and is cleared from the graph, so the rewritten application.xml no
                // longer references it.
                for (int i = 0; i < modules.length; i++){
                    child  = null;
                    if (modules[i].getEjb() != null){
                        child = createEjbModule(modules[i].getEjb(),modules[i].getAltDd());
                    } else if (modules[i].getWeb() != null){
                        child = createWebModule(modules[i].getWeb().getWebUri(),modules[i].getAltDd());
                    } else if (modules[i].getJava() != null){
                        child = createClientModule(modules[i].getJava(),modules[i].getAltDd());
                    } else if (modules[i].getConnector() != null){
                        child = createConnectorModule(modules[i].getConnector(), modules[i].getAltDd());
                    }
                    
                    if (child != null){
                        moduleMap.put(child.url,child);
                        
                        if (modules[i].getAltDd() != null)
                            toSkip.add(modules[i].getAltDd());
                        
                        modules[i].setAltDd(null);
                    }
                }
                
                application.setModule(modules);
            }
            
            public void process(JarEntry je, JarOutputStream jos) throws IOException {
                
                // Alternate descriptor entries are dropped because their content is merged into
                // the module archive.
                if (toSkip.contains(je.getName()))
                    return;
                
                // A fresh entry that carries only the name makes the sizes and CRC be recomputed
                // for the new content.
                jos.putNextEntry(new JarEntry(je.getName()));
                
                // application.xml is replaced by the edited graph, which lacks the alt-dd
                // elements.
                if (je.getName().equals("META-INF/application.xml")){
                    ((BaseBean) application).write(jos);
                    return;
                }
                
                ChildModule child = moduleMap.get(je.getName());
                
                if (child == null){
                    FileUtil.copy(earJarFile.getInputStream(je),jos);
                    return;
                }
                
                InputStream altDD = null;
                
                // If altDdUrl names an entry that does not exist in the EAR, the module is copied
                // unchanged.
                if (child.altDdUrl != null){
                    altDD = getEntryStream(earJarFile,child.altDdUrl);
                }
                
                if (altDD == null){
                    FileUtil.copy(earJarFile.getInputStream(je),jos);
                    return;
                }
                
                // The module is copied to a temp JAR so that its entries can be enumerated and
                // read through JarFile.
                JarFile jar = createTempJarFile(je.getName(),earJarFile.getInputStream(je));
                JarInputStream originalModule = new JarInputStream(earJarFile.getInputStream(je));
                
                String updateEntryName = null;
                
                // Selects the standard descriptor entry that the alternate descriptor replaces. If
                // the module has no such entry, the background copy fails, and the error is
                // reported only when cleanup runs.
                switch (child.type){
                    case ChildModule.EJB:
                        updateEntryName = "META-INF/ejb-jar.xml";
                        break;
                    case ChildModule.WEB:
                        updateEntryName = "WEB-INF/web.xml";
                        break;
                    case ChildModule.APPCLIENT:
                        updateEntryName = "META-INF/application-client.xml";
                        break;
                    case ChildModule.CONNECTOR:
                        updateEntryName = "META-INF/ra.xml";
                        break;                        
                }
                
                JarEntry updateEntry = jar.getJarEntry(updateEntryName);
                InputStream output = updateModule(jar, updateEntry, altDD);
                
                // Blocks until the updateModule thread closes its end of the pipe, so the whole
                // rebuilt module is written as this entry.
                FileUtil.copy(output,jos);
                
            }
            
            // Rebuilds inJar on a new thread into a pipe, writing updateStream in place of
            // updateEntry and copying every other entry with its compressed size cleared so it is
            // recomputed. Failures go into the shared, synchronized errors vector rather than
            // being thrown. The thread closes inJar, the JAR stream and the pipe in that order,
            // and the closed pipe ends the reader's copy.
            InputStream updateModule(final JarFile inJar, final JarEntry updateEntry, final InputStream updateStream) throws IOException {
                final PipedInputStream in = new PipedInputStream();
                final PipedOutputStream out = new PipedOutputStream(in);
                final JarOutputStream outJar = new JarOutputStream(out);
                Runnable r = new Runnable() {
                    public void run() {
                        try {
                            Enumeration entries = inJar.entries();
                            
                            JarEntry inEntry;
                            
                            while (entries.hasMoreElements()) {
                                inEntry = (JarEntry) entries.nextElement();
                                if (inEntry.getName().equals(updateEntry.getName())){
                                    outJar.putNextEntry(new JarEntry(inEntry.getName()));
                                    FileUtil.copy(updateStream,outJar);
                                } else {
                                    inEntry.setCompressedSize(-1);
                                    outJar.putNextEntry(inEntry);
                                    FileUtil.copy(inJar.getInputStream(inEntry),outJar);
                                }
                            }
                            
                            // finish writes the archive's central directory before the streams are
                            // closed in finally.
                            outJar.finish();
                        } catch (Throwable t){
                            errors.add(t);
                        } finally {
                           try {
                            
                            if (outJar != null){
                                outJar.flush();
                                outJar.close();
                            }

                            if (out != null){
                                out.flush();                                
                                out.close();
                            }
                            
                            if (inJar != null){
                                inJar.close();
                            }
                    
                           } catch (IOException ioe){
                               //can't do much here
                           }
                        }
                    }
                };
                
                Thread t = new Thread(r, "EarHelper.Processor"); // NOI18N
                t.start();
                
                return in;
                
            }
            
            // After the base cleanup, if any background copy failed, a single IOException is
            // thrown, annotated with each collected cause in the order they were added.
            public void cleanup() throws IOException{
                super.cleanup();
                if (errors.size() != 0){
                    IOException ioe = new IOException("EarHelper.Processor.cleanup() failed");
                    for (int i = 0; i < errors.size(); i++){
                        TopManager.getDefault().getErrorManager().annotate(ioe, errors.get(i));
                    }
                    
                    throw ioe;
                }
            }
            
            // Returns the display-name from the parsed application.xml; it depends on init having
            // run.
            public String getApplicationName(){
                return application.getDisplayName();
            }
            
        };
        
        helper.run(p);
        
        // Because run has finished, the application graph is populated when the name is read.
        return p.getApplicationName();
        
    }
    
    /**
     * Returns the files in dir that the filter accepts, followed by matches from each
     * subdirectory, recursing to any depth. Accepted directories are included as well as searched.
     * A null dir or a non-directory yields an empty list.
     */
    public static List searchDir(File dir, FileFilter filter){
        if (dir == null || !dir.isDirectory())
            return new ArrayList(0);
        List allFiles = new ArrayList(Arrays.asList(dir.listFiles(filter)));
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++){
            if (files[i].isDirectory())
                allFiles.addAll(searchDir(files[i],filter));
        }
        
        return allFiles;
    }
    
    public static File getLatestJar(File domainDir, final String jarName){
        
        if (!domainDir.exists() || !domainDir.isDirectory())
            return null;
        
        List files = WeblogicUtil.searchDir(domainDir, new FileFilter(){
            public boolean accept(File file){
                // File names are lowercased but jarName is not, so jarName must be lower case for
                // a file to match.
                String filename = file.getName().toLowerCase();
                if (filename.indexOf(jarName)>-1 && filename.endsWith(".jar"))
                    return true;
                else
                    return false;
            }
        });
        
        File returnFile = null;
        String name = "";
        
        File[] fileArr = (File[]) files.toArray(new File[0]);
        
        // Keeps the lexicographically greatest lowercased name. Example: "weblogic9.jar" beats
        // "weblogic81.jar" because '9' > '8'. Because the comparison is strict, the first file
        // found wins a tie, and null is returned when nothing matched.
        for (int i = 0; i < fileArr.length; i++){
            String filename = fileArr[i].getName().toLowerCase();
            if (filename.compareTo(name) > 0){
                name = filename;
                returnFile = fileArr[i];
            }
        }
        
        return returnFile;
    }
    
    public static void main(String[] args){
       
    }
    
}
