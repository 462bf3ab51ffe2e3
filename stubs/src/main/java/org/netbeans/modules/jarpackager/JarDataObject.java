/* Stand-in for the host's jar packager: the data object of a jar recipe (a .jarContent file
 * holding a JarContent); the jar it makes lies beside it under the same name. */
package org.netbeans.modules.jarpackager;

import java.io.File;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public class JarDataObject extends MultiDataObject {

    static final long serialVersionUID = 1L;

    public JarDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    /** @return the jar this recipe makes (it need not exist yet): <code>name.jar</code> beside
     *  the recipe. */
    public File findArchiveJarFile() {
        FileObject pf = getPrimaryFile();
        File recipe = FileUtil.toFile(pf);
        File dir = recipe != null ? recipe.getParentFile() : new File(System.getProperty("user.dir")); // NOI18N
        return new File(dir, pf.getName() + ".jar"); // NOI18N
    }
}
