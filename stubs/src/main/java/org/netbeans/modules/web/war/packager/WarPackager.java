/* Stand-in for the host's web module (WAR) packager: collects files for the web module's places
 * (root, WEB-INF, WEB-INF/classes, WEB-INF/lib, web.xml) and writes the WAR file. */
package org.netbeans.modules.web.war.packager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import org.openide.filesystems.FileObject;

public class WarPackager {

    private WarContent content;
    private File warFile;
    /** entry name -> ArchiveEntry, in the order added; a later entry of the same name wins. */
    private final Map entries = new LinkedHashMap();

    public void setWarContent(WarContent content) throws WarException {
        this.content = content;
    }

    public void setWarFile(File warFile) throws WarException {
        if (warFile == null) {
            throw new WarException("No WAR file given"); // NOI18N
        }
        this.warFile = warFile;
    }

    public File getWarFile() {
        return warFile;
    }

    /** Class files and resources, placed under WEB-INF/classes by their package path. */
    public void addFilesToClassesDir(Collection files) throws WarException {
        add(files, "WEB-INF/classes/", true); // NOI18N
    }

    /** Libraries, placed in WEB-INF/lib. */
    public void addFilesToLibDir(Collection files) throws WarException {
        add(files, "WEB-INF/lib/", false); // NOI18N
    }

    public void addFilesToWebInfDir(Collection files) throws WarException {
        add(files, "WEB-INF/", false); // NOI18N
    }

    public void addFilesToRoot(Collection files) throws WarException {
        add(files, "", false); // NOI18N
    }

    /** Entries that carry their full name in the WAR. */
    public void addWarEntries(Collection warEntries) throws WarException {
        for (Iterator it = warEntries.iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (!(o instanceof ArchiveEntry)) {
                throw new WarException("Not a WAR entry: " + o); // NOI18N
            }
            ArchiveEntry e = (ArchiveEntry) o;
            entries.put(e.getName(), e);
        }
    }

    public void addWebXml(FileObject webXml) throws WarException {
        if (webXml == null) {
            throw new WarException("No web.xml"); // NOI18N
        }
        entries.put("WEB-INF/web.xml", new FOArchiveEntry(webXml, "WEB-INF/web.xml")); // NOI18N
    }

    /** The names of the entries collected so far. */
    public Collection getEntryNames() {
        return entries.keySet();
    }

    private void add(Collection files, String prefix, boolean byPackage) throws WarException {
        for (Iterator it = files.iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (o instanceof FileObject) {
                FileObject fo = (FileObject) o;
                if (fo.isFolder()) {
                    continue;
                }
                String name = prefix + (byPackage ? fo.getPackageNameExt('/', '.') : fo.getNameExt());
                entries.put(name, new FOArchiveEntry(fo, name));
            } else if (o instanceof ArchiveEntry) {
                ArchiveEntry e = (ArchiveEntry) o;
                entries.put(prefix + e.getName(), new Renamed(e, prefix + e.getName()));
            } else if (o != null) {
                throw new WarException("Cannot add to a WAR: " + o); // NOI18N
            }
        }
    }

    /** Writes the WAR file with the manifest and compression of the content. */
    public void generateWarFile() throws WarException {
        if (warFile == null) {
            throw new WarException("No WAR file given"); // NOI18N
        }
        Manifest mf = content != null && content.getManifest() != null ? content.getManifest() : new Manifest();
        if (mf.getMainAttributes().getValue(java.util.jar.Attributes.Name.MANIFEST_VERSION) == null) {
            mf.getMainAttributes().put(java.util.jar.Attributes.Name.MANIFEST_VERSION, "1.0"); // NOI18N
        }
        JarOutputStream jos = null;
        try {
            if (warFile.getParentFile() != null) warFile.getParentFile().mkdirs();
            jos = new JarOutputStream(new FileOutputStream(warFile), mf);
            if (content != null && content.getCompLevel() != null) {
                jos.setLevel(content.getCompLevel().getLevel());
            }
            java.util.Set dirs = new java.util.HashSet();
            for (Iterator it = entries.values().iterator(); it.hasNext(); ) {
                ArchiveEntry e = (ArchiveEntry) it.next();
                String name = e.getName();
                if (name.equalsIgnoreCase("META-INF/MANIFEST.MF")) continue; // NOI18N
                for (int i = name.indexOf('/'); i > 0; i = name.indexOf('/', i + 1)) {
                    String dir = name.substring(0, i + 1);
                    if (dirs.add(dir)) {
                        jos.putNextEntry(new JarEntry(dir));
                        jos.closeEntry();
                    }
                }
                jos.putNextEntry(new JarEntry(name));
                InputStream in = e.createInputStream();
                try {
                    copy(in, jos);
                } finally {
                    in.close();
                }
                jos.closeEntry();
            }
        } catch (IOException ex) {
            throw new WarException(ex.getMessage());
        } finally {
            if (jos != null) {
                try {
                    jos.close();
                } catch (IOException ex) {
                    throw new WarException(ex.getMessage());
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /** An entry given under a new name. */
    private static class Renamed implements ArchiveEntry {
        private final ArchiveEntry e;
        private final String name;

        Renamed(ArchiveEntry e, String name) {
            this.e = e;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public InputStream createInputStream() throws IOException {
            return e.createInputStream();
        }
    }
}
