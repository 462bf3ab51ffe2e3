package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;

import java.awt.datatransfer.Transferable;
import java.io.IOException;

import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.PasteType;

/**
 * Paste action that adds one copied or cut bean to an EJB module data object.
 */
public class PasteEJBNode extends PasteType{

    /** EJB beans to paste */
    private EntJavaBean[] bean;
    private boolean delete;
    private EJBModuleDataObject ejbModuleDataObject;

  /**
    * @param bean bean to paste
    * @param ejbModuleDataObject data object the bean is pasted into
    * @param delete whether the clipboard is emptied after pasting
    */
  public PasteEJBNode (EntJavaBean bean,
                       EJBModuleDataObject ejbModuleDataObject,
                       boolean delete)
  {
    super();
    // Wrapped in a one-element array because addEJB takes an array of beans.
    this.bean = new EntJavaBean[1];
    this.bean[0] = bean;
    this.ejbModuleDataObject = ejbModuleDataObject;
    this.delete = delete;
  }

  public Transferable paste() throws IOException{
    ejbModuleDataObject.addEJB(bean);
    // After a cut, an empty transferable clears the clipboard; after a copy, null leaves it
    // unchanged.
    return (delete) ? ExTransferable.EMPTY : null;
  }
}
