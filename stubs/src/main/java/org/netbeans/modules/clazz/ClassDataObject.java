/* Stand-in for the host's class file module: the data object of a .class file; its source
 * element is that of the .java file it was compiled from (beside it or in the repository). */
package org.netbeans.modules.clazz;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.src.SourceElement;

public class ClassDataObject extends MultiDataObject {

    public ClassDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }

    /** @return the source element of the class's source, or an empty one when there is none. */
    public SourceElement getSource() {
        FileObject pf = getPrimaryFile();
        String name = pf.getName();
        int i = name.indexOf('$');
        if (i != -1)
            name = name.substring(0, i);
        FileObject src = pf.getParent() == null ? null : pf.getParent().getFileObject(name, "java"); // NOI18N
        if (src == null) {
            String pkg = pf.getPackageName('/');
            int s = pkg.lastIndexOf('/');
            String path = (s == -1 ? "" : pkg.substring(0, s + 1)) + name + ".java"; // NOI18N
            src = Repository.getDefault().findResource(path);
        }
        if (src != null)
            return SourceElement.forFileObject(src);
        return new SourceElement();
    }

    /** @return the factory of the (read-only) nodes of the class's elements in the explorer. */
    public static org.openide.src.nodes.ElementNodeFactory getExplorerFactory() {
        return org.openide.src.nodes.DefaultFactory.READ_ONLY;
    }
}
