/* Stand-in for the host's jar packager: chooses the files of a jar content to write. */
package org.netbeans.modules.jarpackager;

import java.io.Serializable;

import org.openide.filesystems.FileObject;

public interface FileObjectFilter extends Serializable {

    public boolean accept(FileObject fo);
}
