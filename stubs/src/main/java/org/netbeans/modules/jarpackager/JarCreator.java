/* Stand-in for the host's jar packager: writes a jar content into a jar file with
 * java.util.jar. The files of the members (folders recursively, passing the content's filter)
 * become entries named by their path in their file system; the archive controllers given by the
 * registered builders see the members first, add entries of their own and may rewrite the
 * content of entries. */
package org.netbeans.modules.jarpackager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.netbeans.modules.jarpackager.api.ArchiveBuilder;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.ArchiveMember;
import org.netbeans.modules.jarpackager.api.ArchiveMemberSet;
import org.netbeans.modules.jarpackager.api.ExtendedPropertyFactory;
import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

public class JarCreator {

    /** builders asked for every jar */
    private static Vector builders = new Vector();
    /** name -> ExtendedPropertyFactory */
    private static HashMap extendedProperties = new HashMap();

    private JarContent content;
    private Vector specificBuilders = new Vector();

    public JarCreator(JarContent content) {
        this.content = content;
    }

    public static void addBuilder(ArchiveBuilder builder) {
        if (!builders.contains(builder))
            builders.addElement(builder);
    }

    /** Removes a builder, whether added for all jars or for one creator. */
    public static void removeBuilder(ArchiveBuilder builder) {
        builders.removeElement(builder);
    }

    public static void addExtendedProperty(ExtendedPropertyFactory factory) {
        extendedProperties.put(factory.getName(), factory);
    }

    public static void removeExtendedProperty(String name) {
        extendedProperties.remove(name);
    }

    /** @return the registered property factories. */
    public static ExtendedPropertyFactory[] getExtendedProperties() {
        return (ExtendedPropertyFactory[]) extendedProperties.values().toArray(
            new ExtendedPropertyFactory[extendedProperties.size()]);
    }

    /** Adds a builder used by this creator only. */
    public void addSpecificBuilder(ArchiveBuilder builder) {
        if (!specificBuilders.contains(builder))
            specificBuilders.addElement(builder);
    }

    /** Writes the jar into <code>target</code>. */
    public void createJar(FileObject target) throws IOException {
        File file = FileUtil.toFile(target);
        FileLock lock = target.lock();
        try {
            OutputStream os = target.getOutputStream(lock);
            try {
                createJar(os, file);
            } finally {
                os.close();
            }
        } finally {
            lock.releaseLock();
        }
    }

    /** Writes the jar into <code>target</code>. */
    public void createJar(File target) throws IOException {
        OutputStream os = new java.io.FileOutputStream(target);
        try {
            createJar(os, target);
        } finally {
            os.close();
        }
    }

    /** Writes the jar to <code>out</code>; <code>target</code> (may be null) is told to the builders. */
    public void createJar(OutputStream out, File target) throws IOException {
        // controllers of this jar
        Vector controllers = new Vector();
        Vector all = new Vector(builders);
        all.addAll(specificBuilders);
        HashMap env = new HashMap();
        env.put("content", content); // NOI18N
        for (int i = 0; i < all.size(); i++) {
            ArchiveController c = ((ArchiveBuilder) all.elementAt(i)).initController(target, env);
            if (c != null && !controllers.contains(c))
                controllers.addElement(c);
        }

        ArchiveMemberSet set = new ArchiveMemberSet();
        for (Enumeration e = content.getContentList().enumerateDataObjects(); e.hasMoreElements();)
            set.addMember((DataObject) e.nextElement());
        for (int i = 0; i < controllers.size(); i++)
            ((ArchiveController) controllers.elementAt(i)).processMemberSet(set);

        // entries: the files of the remaining members, then those of the controllers
        Vector entries = new Vector();
        ArchiveMember[] members = set.allMembers();
        for (int i = 0; i < members.length; i++)
            addFiles(entries, members[i].getDataObject());
        for (int i = 0; i < controllers.size(); i++) {
            ArchiveEntry[] added = ((ArchiveController) controllers.elementAt(i)).addEntry();
            if (added != null)
                for (int j = 0; j < added.length; j++)
                    entries.addElement(added[j]);
        }

        Manifest manifest = content.getManifest();
        if (manifest == null)
            manifest = new Manifest();
        if (manifest.getMainAttributes().getValue(Attributes.Name.MANIFEST_VERSION) == null)
            manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0"); // NOI18N
        JarOutputStream jos = new JarOutputStream(out, manifest);
        jos.setLevel(content.getCompLevel() == null ? 6 : content.getCompLevel().getLevel());
        HashSet written = new HashSet();
        written.add(JarFile.MANIFEST_NAME);
        written.add("META-INF/"); // NOI18N
        for (int i = 0; i < entries.size(); i++) {
            ArchiveEntry entry = (ArchiveEntry) entries.elementAt(i);
            String name = entry.getName();
            while (name.startsWith("/")) // NOI18N
                name = name.substring(1);
            if (name.length() == 0 || !written.add(name))
                continue;
            InputStream is = entry.createInputStream();
            try {
                for (int j = 0; j < controllers.size(); j++) {
                    ArchiveController c = (ArchiveController) controllers.elementAt(j);
                    if (c.willPostprocess(entry) != 0)
                        is = c.postProcess(entry, is);
                }
                jos.putNextEntry(new JarEntry(name));
                copy(is, jos);
                jos.closeEntry();
            } finally {
                is.close();
            }
        }
        jos.finish();
        jos.flush();
    }

    /** Adds the files of <code>dobj</code> (all files below a folder) that pass the filter. */
    private void addFiles(Vector entries, DataObject dobj) {
        ContentMember member = content.getContentList().findMember(dobj);
        for (Iterator it = dobj.files().iterator(); it.hasNext();) {
            FileObject fo = (FileObject) it.next();
            addFile(entries, fo, member);
        }
    }

    private void addFile(Vector entries, FileObject fo, ContentMember member) {
        if (fo.isFolder()) {
            FileObject[] ch = fo.getChildren();
            for (int i = 0; i < ch.length; i++)
                addFile(entries, ch[i], member);
            return;
        }
        FileObjectFilter filter = content.getFilter();
        if (filter == null || filter.accept(fo)) {
            if (member != null && member.getTargetFolder() != null)
                entries.addElement(new FOArchiveEntry(fo, member.getEntryName(fo)));
            else
                entries.addElement(new FOArchiveEntry(fo));
        }
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) > 0)
            os.write(buf, 0, n);
    }
}
