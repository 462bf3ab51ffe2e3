/* Stand-in for the host IDE's C/C++ support: utilities. */
package org.netbeans.modules.cpp.utils;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class CppUtils {
    /** The local path of the file; null if it is not a local file. */
    public static String getPath(FileObject fo) {
	File f = FileUtil.toFile(fo);
	return f == null ? null : f.getAbsolutePath();
    }
}
