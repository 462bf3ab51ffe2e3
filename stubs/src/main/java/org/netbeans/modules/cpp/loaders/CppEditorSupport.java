/* Stand-in for the host IDE's C/C++ support: the editor of C/C++/Fortran sources; modules may add
   performers run when one of its editors is activated. */
package org.netbeans.modules.cpp.loaders;

import java.util.Vector;

import org.openide.loaders.MultiDataObject;
import org.openide.text.EditorSupport;

public class CppEditorSupport extends EditorSupport {
    private static final Vector performers = new Vector();

    /** An editor window of the support: tells which line the caret is on. */
    public static class CppEditorComponent extends EditorSupport.Editor {
	private CppEditorSupport support;

	public CppEditorComponent(CppEditorSupport support) {
	    super(support);
	    this.support = support;
	}

	public CppEditorSupport getSupport() {
	    return support;
	}

	/** Line (from 0) of the caret. */
	public int getLineNumber() {
	    javax.swing.text.JTextComponent p = getEditorPane();
	    if (p == null)
		return 0;
	    javax.swing.text.Element root = p.getDocument().getDefaultRootElement();
	    return root.getElementIndex(p.getCaretPosition());
	}

	protected void componentActivated() {
	    super.componentActivated();
	    for (int i = 0; i < performers.size(); i++)
		((CppEditorActivationPerformer) performers.elementAt(i)).performActivation(this);
	}
    }

    public CppEditorSupport(MultiDataObject.Entry entry) {
	super(entry);
    }

    /** Its editor windows are C/C++ editors, which tell the activation performers. */
    protected org.openide.text.CloneableEditor createCloneableEditor() {
	return new CppEditorComponent(this);
    }

    public static void addActivationPerformer(CppEditorActivationPerformer p) {
	performers.addElement(p);
    }

    public static void removeActivationPerformer(CppEditorActivationPerformer p) {
	performers.removeElement(p);
    }
}
