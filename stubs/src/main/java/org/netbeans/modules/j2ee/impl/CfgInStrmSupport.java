/* Stand-in for the host's J2EE server integration: a plug-in configuration file beside a module,
 * opened for reading. */
package org.netbeans.modules.j2ee.impl;

import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.openide.filesystems.FileObject;

public class CfgInStrmSupport implements ConfigInputStream {

    private FileObject fo;
    private String ext;
    private InputStream in;

    /** @param fo the file, may be null when it does not exist */
    public CfgInStrmSupport(FileObject fo, String ext) {
        this.fo = fo;
        this.ext = ext;
    }

    /** A file that cannot be read counts as missing: null. */
    public InputStream getInputStream() {
        if (fo == null || !fo.isValid())
            return null;
        if (in == null) {
            try {
                in = fo.getInputStream();
            } catch (IOException e) {
                return null;
            }
        }
        return in;
    }

    public String getFileExtension() {
        return ext;
    }

    public FileObject getFileObject() {
        return fo;
    }

    public void close() throws IOException {
        if (in != null) {
            InputStream i = in;
            in = null;
            i.close();
        }
    }
}
