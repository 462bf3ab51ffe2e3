/* Stand-in for the host's jar packager: what goes into a jar: the chosen data objects, a filter
 * on their files, the manifest, the compression level and extended properties. It is saved as
 * the file systems and paths of its members. */
package org.netbeans.modules.jarpackager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.jar.Manifest;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

public class JarContent {

    private ContentMemberList contentList = new ContentMemberList();
    private FileObjectFilter filter;
    private Manifest manifest;
    private CompressionLevel compLevel = new CompressionLevel(6);
    private HashMap extendedProperties = new HashMap();

    public JarContent() {
        this(null);
    }

    /** @param filter chooses the files to write; null writes all */
    public JarContent(FileObjectFilter filter) {
        this.filter = filter;
    }

    public ContentMemberList getContentList() {
        return contentList;
    }

    public FileObjectFilter getFilter() {
        return filter;
    }

    public void setFilter(FileObjectFilter filter) {
        this.filter = filter;
    }

    /** Adds a data object unless it is there already. */
    public void addDataObject(DataObject dobj) {
        ContentMember m = new ContentMember(dobj);
        if (!contentList.contains(m))
            contentList.add(m);
    }

    public void removeDataObject(DataObject dobj) {
        contentList.remove(new ContentMember(dobj));
    }

    /** Adds the data object of a file. */
    public void putFile(FileObject fo) {
        try {
            addDataObject(DataObject.find(fo));
        } catch (DataObjectNotFoundException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** Adds the data objects of the files in <code>files</code> (FileObjects). */
    public void putFiles(Collection files) {
        for (Iterator it = files.iterator(); it.hasNext();)
            putFile((FileObject) it.next());
    }

    public Manifest getManifest() {
        return manifest;
    }

    public void setManifest(Manifest manifest) {
        this.manifest = manifest;
    }

    public CompressionLevel getCompLevel() {
        return compLevel;
    }

    public void setCompLevel(CompressionLevel compLevel) {
        this.compLevel = compLevel;
    }

    public Object getExtendedProperty(String name) {
        return extendedProperties.get(name);
    }

    public void setExtendedProperty(String name, Object value) {
        extendedProperties.put(name, value);
    }

    // ------------------------------------------------------------ storing

    /** Writes the members (file system name, path, place in the jar), the manifest and the level. */
    public void writeContent(ObjectOutput out) throws IOException {
        out.writeInt(contentList.size());
        for (int i = 0; i < contentList.size(); i++) {
            ContentMember m = (ContentMember) contentList.get(i);
            FileObject fo = m.getDataObject().getPrimaryFile();
            out.writeUTF(fo.getFileSystem().getSystemName());
            out.writeUTF(fo.getPackageNameExt('/', '.'));
            out.writeUTF(m.getTargetFolder() == null ? "\0" : m.getTargetFolder()); // NOI18N
            out.writeUTF(m.getTargetName() == null ? "\0" : m.getTargetName()); // NOI18N
        }
        out.writeInt(compLevel.getLevel());
        if (manifest == null) {
            out.writeInt(-1);
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            manifest.write(bos);
            byte[] b = bos.toByteArray();
            out.writeInt(b.length);
            out.write(b);
        }
        out.flush();
    }

    public void readContent(ObjectInput in) throws IOException {
        readContent(in, null);
    }

    /**
     * Reads what {@link #writeContent} wrote. A member whose file system is not mounted is
     * looked up in the file system of <code>origin</code>, then in every mounted one.
     * @throws IOException when a member cannot be found any more
     */
    public void readContent(ObjectInput in, FileObject origin) throws IOException {
        contentList.clear();
        int n = in.readInt();
        StringBuffer missing = null;
        for (int i = 0; i < n; i++) {
            String fsName = in.readUTF();
            String path = in.readUTF();
            String folder = in.readUTF();
            String name = in.readUTF();
            FileObject fo = findFile(fsName, path, origin);
            if (fo == null) {
                if (missing == null)
                    missing = new StringBuffer();
                else
                    missing.append(", "); // NOI18N
                missing.append(path);
                continue;
            }
            if (folder.equals("\0")) // NOI18N
                addDataObject(DataObject.find(fo));
            else
                contentList.addMember(DataObject.find(fo), folder, name.equals("\0") ? null : name); // NOI18N
        }
        compLevel = new CompressionLevel(in.readInt());
        int len = in.readInt();
        if (len >= 0) {
            byte[] b = new byte[len];
            in.readFully(b);
            manifest = new Manifest(new ByteArrayInputStream(b));
        }
        if (missing != null)
            throw new IOException("Files not found: " + missing); // NOI18N
    }

    private static FileObject findFile(String fsName, String path, FileObject origin) {
        Repository rep = Repository.getDefault();
        FileSystem fs = rep.findFileSystem(fsName);
        if (fs != null) {
            FileObject fo = fs.findResource(path);
            if (fo != null)
                return fo;
        }
        if (origin != null) {
            try {
                FileObject fo = origin.getFileSystem().findResource(path);
                if (fo != null)
                    return fo;
            } catch (IOException e) {
                // look further
            }
        }
        return rep.findResource(path);
    }

    /** @return the names of the members. */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = contentList.enumerateDataObjects(); e.hasMoreElements();) {
            if (sb.length() > 0)
                sb.append(", "); // NOI18N
            sb.append(((DataObject) e.nextElement()).getPrimaryFile().getPackageNameExt('/', '.'));
        }
        return sb.toString();
    }
}
