/*
 * Presents an EJBeanDataObject in the explorer and hands icons, actions, help, customizer and
 * property content to its EntJavaBean. The sheet is built lazily, and once built, propSetChange
 * replaces it when the data object reports property-set changes. Renaming checks the name before
 * renaming the bean, and paste types accept EJB method nodes or source method elements.
 */
package com.sun.forte4j.j2ee.ejb;

import com.sun.forte4j.j2ee.ejb.methods.EJBMethod;
import com.sun.forte4j.j2ee.ejb.methods.EJBMethodElementNode;
import com.sun.forte4j.j2ee.ejb.methods.PasteEJBMethod;
import com.sun.forte4j.j2ee.ejb.methods.PasteMethod;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Component;
import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.Sheet;
import org.openide.src.MethodElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** Simple node, it's implementation provides it's customizer.
 * It's main goal is to get customized icons and provide
 * a PropertySheet.
 */
public class EJBeanNode extends DataNode {
    static final ResourceBundle bundle = NbBundle.getBundle(EJBeanNode.class);

    private EntJavaBean theBean;
    /**
     * Becomes true once createSheet has built a bean sheet. propSetChange uses it so that no sheet
     * is built before one was requested.
     */
    private boolean sheetCreated;

    public EJBeanNode(EJBeanDataObject obj, EntJavaBean bean, Children children) {
        super(obj, children);
        theBean = bean;
        sheetCreated = false;
        // The icon base comes from the bean. getIcon and getOpenedIcon also pass the default image
        // to the bean, which returns the image actually shown.
        super.setIconBase(theBean.getIconBase());
        setShortDescription(theBean.getShortDescription());
    }

    public EJBeanNode(EJBeanDataObject obj, EntJavaBean bean) {
        this(obj, bean, Children.LEAF);
    }

    public Image getIcon(int type) {
        return theBean.getIcon(super.getIcon(type));
    }

    public Image getOpenedIcon(int type)
    {
        return theBean.getIcon(super.getOpenedIcon(type));
    }

    static String getResourceString(String key) {
        return bundle.getString(key);
    }
    
    public SystemAction[] getActions() {
        return theBean.getActions();
    }
    
    /**
     * A null default action means the node has none.
     */
    public SystemAction getDefaultAction() {
        return null;
    }

    public EJBeanDataObject getEJBeanDO() {
        return (EJBeanDataObject) getDataObject();
    }
    /**
     * A null name or one that is not an NMTOKEN shows an error dialog and leaves everything
     * unchanged. Otherwise the bean is renamed first, then the node and its data object.
     */
    public void setName(String s) {
        if ((s == null) || !UtilityMethods.isNmtoken(s)) {
            Object[] o = {s};
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(
                    java.text.MessageFormat.format(
                        getResourceString("MSG_NotValidEJBName"),
                        o
                    ),
                    NotifyDescriptor.ERROR_MESSAGE
                )
            );
            return;
        } else {
            theBean.changeName(s);
            super.setName(s,true);
        }
    }

    void propSetChange() {
        if (sheetCreated)
            this.setSheet(createSheet());
    }

    /**
     * Invalid data objects get the inherited default sheet, and sheetCreated stays false.
     */
    protected Sheet createSheet() {
        if (!this.getDataObject().isValid()) {
            return super.createSheet();
        }
            
        Sheet sheet = Sheet.createDefault();
        sheetCreated = true;

        Sheet.Set ps = sheet.get(Sheet.PROPERTIES);

        theBean.fillInSheet(sheet,ps);
        return sheet;
    }

    /**
     * Pass 0 handles a copy and pass 1 a move, so at most two paste types are added. A transferred
     * EJB method node pastes through the bean's matching EJB method. Any other node pastes a
     * source MethodElement through the bean's paste method. Without a match, nothing is added for
     * that pass.
     */
    protected void createPasteTypes(Transferable t, List s) {
        for (int i = 0 ; i <= 1; i++) {
            boolean delete = (i == 1);
            Node n = null;
            if (delete)
                n = NodeTransfer.node(t,NodeTransfer.MOVE);
            else 
                n = NodeTransfer.node(t, NodeTransfer.COPY);

            if (n != null && n instanceof EJBMethodElementNode) {
                EJBMethod m = null;
                if (delete) {
                    m = (EJBMethod) NodeTransfer.cookie(t, NodeTransfer.MOVE, EJBMethod.class);
                } else {
                    m = (EJBMethod) NodeTransfer.cookie(t, NodeTransfer.COPY, EJBMethod.class);
                }

                if (m != null) {
                    EJBMethod eMeth = theBean.findEJBMethod(m);
                    if (eMeth != null) {
                        s.add(new PasteEJBMethod((EJBMethodElementNode) n, eMeth, delete));
                    }
                }
            } else {
                MethodElement mElem = null;

                if (delete) {
                    mElem = (MethodElement) NodeTransfer.cookie(t, NodeTransfer.MOVE, MethodElement.class);
                } else {
                    mElem = (MethodElement) NodeTransfer.cookie(t, NodeTransfer.COPY, MethodElement.class);
                }

                if (mElem != null) {
                    EJBMethod eMeth = theBean.findPasteMethod(mElem);
                    if (eMeth != null) {
                        s.add(new PasteMethod(eMeth, mElem, delete));
                    }
                }
            }
        }
    }

    public boolean hasCustomizer() {
        return true;
    }
    
    public HelpCtx getHelpCtx () {
        return theBean.getHelp().getNodeHelpCtx ();
    }
    
    public java.awt.Component getCustomizer() {
        return theBean.getCustomizer();
    }
    
    /** Overriden to allow us to change the display name */
    public String getDisplayName () {
        // Templates keep the plain name; every other bean gets " (EJB)" appended.
        String rval = super.getDisplayName();
        
        if (getDataObject().isTemplate()) {
            return rval;
        }
        
        return rval + " (EJB)";
    }
    

}
