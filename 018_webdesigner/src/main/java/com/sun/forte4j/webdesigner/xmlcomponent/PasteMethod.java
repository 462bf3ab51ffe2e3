package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.MethodNode;

import java.awt.datatransfer.Transferable;
import java.io.IOException;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.src.ConstructorElement;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.PasteType;

/** 
 * Pastes a method into the xml component; the actual pasting takes place
 * in the paste() call to PasteMethod.
 */
public class PasteMethod extends PasteType {

    private Object methObj;
    private Object container;
    private AbstractNode targetNode;
    private Node sourceNode;
    private int mask;
    private EjbRefCookie ejbRefCookie;
    private Method topPastedMethod;

    /**
     * Constructor.
     * @param methObj is either a ConstructorElement or a Method (from xmlcomponent.dd) to be pasted.
     * @param container to which methObj is added (a ReturnValue or XmlOperation).
     * @param targetNode is the node that gets the paste
     * @param mask 6 if this is a move instead of a copy.
     */
    public PasteMethod(Object methObj, Object container, AbstractNode targetNode, 
                    Node sourceNode, int mask, EjbRefCookie ejbRefCookie) {
        this.methObj = methObj;
        this.container = container;
        this.targetNode = targetNode;
        this.sourceNode = sourceNode;
        this.mask = mask;
        this.ejbRefCookie = ejbRefCookie;
    }

    /**
     * A ConstructorElement is turned into a new Method; a Method is cloned and its IDs renumbered
     * so the copy does not clash with ones already in the component.
     */
    public Transferable paste() throws IOException {
        Method pastedMethod = null;
        if (methObj instanceof ConstructorElement) {
            pastedMethod = Util.addMethod((ConstructorElement)methObj,
                             container, true, null, ejbRefCookie, null);
        } else if (methObj instanceof Method) {
            pastedMethod = (Method)((Method)methObj).clone();
            // A mask of 6 means move: the source node is deleted and its own component written
            // before the copy is added to the target.
            if (mask == 6) {
                Node parentNode = sourceNode.getParentNode();
                ((MethodNode)sourceNode).delete();
                Util.writeXMLComponent(parentNode);
            }
            if (container instanceof XmlOperation) {
                ((XmlOperation)container).addMethod(pastedMethod);
            } else if (container instanceof ReturnValue) {
                ((ReturnValue)container).addMethod(pastedMethod);
            }
            // topPastedMethod must be set before makeReturnIDsUnique, which searches the whole
            // pasted tree for SOURCE_IDREF references.
            this.topPastedMethod = pastedMethod;
            // Return IDs are replaced first, and parameters pointing at an old return ID are
            // pointed at the new one.
            makeReturnIDsUnique(pastedMethod);   // fixup references
            makeObjectIDsUnique(pastedMethod);   // objIDs too

        }
        // A null pastedMethod, such as an unmatched methObj type, skips all updates and the write.
        if (pastedMethod != null) {
            Util.updateAfterAddMethod(targetNode, pastedMethod);
            Util.updateXMLParametersFolder(targetNode);
            Util.updateXMLInput(targetNode);
            Util.updateXMLOutput(targetNode);
            Util.writeXMLComponent(targetNode); 
        }
        if (mask == 6) {
            // Returning EMPTY for a move clears the cut clipboard so the same node cannot be
            // pasted twice; a copy returns null and the clipboard stays as it is.
            return ExTransferable.EMPTY; // cause CUT clipboard to be emptied
        }
        return null; // do nothing for COPY
    }

    /**
     * Clone the ReturnID we find in the pastedMethod's ReturnValue and replace
     * it with a string that is unique to the xmlComponent.
     * @param pastedMethod is the Method to look in for ReturnIDs
     */
     private void makeReturnIDsUnique(Method pastedMethod) {

        // New IDs are made unique across the whole operation tree, taken from the container's root
        // bean.
        XmlOperation xmlOperation = (XmlOperation)
                   ((BaseBean)container).graphManager().getBeanRoot();
        ReturnValue returnValue = pastedMethod.getReturnValue();

        // perform the replacement for RETURN_ID, SOURCE_IDREF
        String oldReturnID = ((BaseBean)returnValue).getAttributeValue("RETURN_ID");
        String newReturnID = Util.getNewReturnID(xmlOperation);
        ((BaseBean)returnValue).setAttributeValue("RETURN_ID", newReturnID);

        GraphManager gm = ((BaseBean)pastedMethod).graphManager();
        // The search runs over the whole pasted subtree, so nested references to a replaced ID are
        // updated too.
        String [] sourceIDreferences = ((BaseBean)topPastedMethod).
                                     findAttributeValue("SOURCE_IDREF", oldReturnID);
        for (int ix=0; ix<sourceIDreferences.length; ix++) {
            String oneSourceIDRef = sourceIDreferences[ix];
            Method method = (Method)gm.getPropertyParent(oneSourceIDRef);
            ((BaseBean)method.getMethodParameter(gm.getPropertyIndex(oneSourceIDRef))).
                                setAttributeValue("SOURCE_IDREF", newReturnID);
        }

        // make sure child methods return values are unique as well
        for (int i=0; i < returnValue.sizeMethod(); i++) {
            // Recursion covers methods nested under return values; each level gets its own new ID.
            makeReturnIDsUnique(returnValue.getMethod(i));
        }
    }

    /**
     * Clone the OBJECT_ID we find in the pastedMethod and replace
     * it with a string that is unique to the xmlComponent.
     * @param pastedMethod is the Method to look in for OBJECT_IDs
     */
    private void makeObjectIDsUnique(Method pastedMethod) {

        XmlOperation xmlOperation = (XmlOperation)
                   ((BaseBean)container).graphManager().getBeanRoot();
        // Only IDs that already exist are replaced; methods or parameters without an OBJECT_ID get
        // none.
        if (((BaseBean)pastedMethod).getAttributeValue("ClassName", "OBJECT_ID") != null) {
            ((BaseBean)pastedMethod).setAttributeValue("ClassName", "OBJECT_ID",
                                   Util.getNewObjectID(xmlOperation));
        }
        MethodParameter[] mps = pastedMethod.getMethodParameter();
        for (int i=0; i< mps.length; i++) {
            BaseBean mp = (BaseBean)mps[i];
            if (mp.getAttributeValue("OBJECT_ID") != null) {
                mp.setAttributeValue("OBJECT_ID", Util.getNewObjectID(xmlOperation));
            }
        }

        ReturnValue returnValue = pastedMethod.getReturnValue();
        for (int i=0; i < returnValue.sizeMethod(); i++) {
            makeObjectIDsUnique(returnValue.getMethod(i));
        }
    }
}
