/* Stand-in for the host IDE's C/C++ support: an ELF executable; it can be debugged with the
   debugger type of the C/C++ settings. */
package org.netbeans.modules.cpp.loaders;

import org.netbeans.modules.cpp.settings.CppSettings;
import org.openide.cookies.DebuggerCookie;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerType;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public class ElfObject extends MultiDataObject implements DebuggerCookie {
    public ElfObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
	super(fo, loader);
	getCookieSet().add(this);
    }

    public void debug(boolean stopOnMain) throws DebuggerException {
	DebuggerType t = CppSettings.getDefault().getDebugger();
	if (t == null)
	    throw new DebuggerException("No debugger type for C/C++"); // NOI18N
	t.startDebugger(this, stopOnMain);
    }
}
