/*
 * Pastes a clone of a method element into an EJBMethod, so the target never shares the source
 * element. When deleteMethElems is set, the original is removed from its declaring class. A
 * SourceException is printed only when exception debugging is on. ExTransferable.EMPTY is returned
 * even if removal failed; otherwise the result is null.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.Logger;

import java.awt.datatransfer.Transferable;
import java.io.IOException;

import org.openide.src.ClassElement;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.PasteType;

public class PasteMethod extends PasteType {
    private boolean deleteMethElems;
    private EJBMethod methToAddTo;
    private MethodElement methElem;

    public PasteMethod(EJBMethod m, org.openide.src.MethodElement me, 
		       boolean d) {
	methToAddTo= m;
	methElem= me;
	deleteMethElems= d;
    }

    public Transferable paste() throws IOException {
	methToAddTo.pasteMethod((MethodElement)methElem.clone());
	if(deleteMethElems) {
	    ClassElement clsElem=methElem.getDeclaringClass();
	    if(clsElem != null)
		try {
		    clsElem.removeMethod(methElem);
		} catch (SourceException se) {
		    if (Logger.debugExceptions())
			se.printStackTrace();
		}
	    return ExTransferable.EMPTY;
	}
	return null;
    }
}
