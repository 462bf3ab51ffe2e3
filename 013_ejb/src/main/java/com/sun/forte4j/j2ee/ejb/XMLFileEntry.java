package com.sun.forte4j.j2ee.ejb;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;

/**
 * XML-related file entry that lets itself to be templated by its bean.
 *
 */
public abstract class XMLFileEntry extends FileEntry {

  /**
   * Constructor required by superclass.
   * @param dataObj data object that should get the entry
   */
  public XMLFileEntry(MultiDataObject dataObj, FileObject primFile) {
    super(dataObj, primFile);
  }

  public abstract BaseBean getBaseBean();

  /**
   * With a bean, the new file keeps the template's extension but gets the bean's in-memory content
   * rather than a copy of the template. Without a bean, the default FileEntry copy is used.
   */
  public FileObject createFromTemplate(final FileObject folder,String name) throws IOException {
    BaseBean bb = getBaseBean();
    if (bb == null) return super.createFromTemplate(folder,name);
    FileObject fo = folder.createData(name,getFile().getExt());
    FileLock lock = null;
    OutputStream os = null;
    try {
      lock = fo.lock();
      os = new BufferedOutputStream(fo.getOutputStream(lock));
      getBaseBean().write(os);
      os.close();
    } finally {
      // The stream is closed before the lock is released, on both the normal and the failure path.
      if (os != null) os.close();
      if (lock != null) lock.releaseLock();
    }
    return fo;
  }
}
