/* Stand-in for the host IDE's C/C++ support: loader of ELF files (executables, shared objects and
   core files), known by their ELF magic number; modules may add actions to their nodes. */
package org.netbeans.modules.cpp.loaders;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.actions.SystemAction;

public class ElfLoader extends UniFileLoader {
    static final long serialVersionUID = 1L;

    private static final Vector extraActions = new Vector();

    public ElfLoader() {
	super(ElfObject.class);
    }

    public static void addAction(SystemAction a) {
	if (!extraActions.contains(a))
	    extraActions.addElement(a);
    }

    public static void removeAction(SystemAction a) {
	extraActions.removeElement(a);
    }

    protected SystemAction[] defaultActions() {
	SystemAction[] r = new SystemAction[extraActions.size()];
	extraActions.copyInto(r);
	return r;
    }

    protected String defaultDisplayName() {
	return "ELF Files"; // NOI18N
    }

    /** ELF type of the file: 2 executable, 3 shared object, 4 core; -1 if not ELF. */
    static int elfType(FileObject fo) {
	if (!fo.isData() || fo.getSize() < 20)
	    return -1;
	try {
	    InputStream in = fo.getInputStream();
	    try {
		byte[] h = new byte[20];
		int n = 0;
		while (n < 20) {
		    int k = in.read(h, n, 20 - n);
		    if (k <= 0)
			return -1;
		    n += k;
		}
		if (h[0] != 0x7f || h[1] != 'E' || h[2] != 'L' || h[3] != 'F')
		    return -1;
		// e_type at offset 16, in the byte order of byte 5 (1 little, 2 big endian)
		return h[5] == 2 ? ((h[16] & 0xff) << 8) | (h[17] & 0xff) : ((h[17] & 0xff) << 8) | (h[16] & 0xff);
	    } finally {
		in.close();
	    }
	} catch (IOException e) {
	    return -1;
	}
    }

    protected FileObject findPrimaryFile(FileObject fo) {
	return elfType(fo) > 0 ? fo : null;
    }

    protected MultiDataObject createMultiObject(FileObject fo) throws DataObjectExistsException, IOException {
	if (elfType(fo) == 4)
	    return new CoreElfObject(fo, this);
	return new ElfObject(fo, this);
    }
}
