/*
 * Pastes a method taken from an EJB method element node into an EJBMethod: if the target needs an
 * interface method, the first interface element holding a method element is pasted; otherwise, if
 * it needs a bean method, the node's bean element is. When deleteMethElems is set and something
 * was pasted, the node's methods are deleted and ExTransferable.EMPTY is returned; otherwise null.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.awt.datatransfer.Transferable;
import java.io.IOException;

import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.PasteType;

public class PasteEJBMethod extends PasteType {
    private boolean deleteMethElems;
    private EJBMethod methToAddTo;
    private EJBMethodElementNode mElemNode;

    public PasteEJBMethod(EJBMethodElementNode n, EJBMethod m, boolean d) {
	mElemNode= n;
	methToAddTo= m;
	deleteMethElems= d;
    }

    public Transferable paste() throws IOException {
	boolean didPaste= false;
	if (methToAddTo.needsInterfaceMethod()) {
	    EJBMethodElement[] elems= mElemNode.getInterfaceEJBMethods();
	    for (int i= 0; i < elems.length; i++) {
		if (elems[i] != null && elems[i].getMethodElement() != null) {
		    methToAddTo.pasteInterfaceMethod(elems[i]);
		    didPaste= true;
		    break;
		}
	    }
	}
	else if (methToAddTo.needsBeanMethod()) {
	    EJBMethodElement elem= mElemNode.getBeanEJBMethod();
	    if (elem != null && elem.getMethodElement() != null) {
		methToAddTo.pasteBeanMethod(elem);
		didPaste= true;
	    }
	}
	if(deleteMethElems && didPaste) {
	    mElemNode.deleteMethods();
	    return ExTransferable.EMPTY;
	}
	return null;
    }
}
