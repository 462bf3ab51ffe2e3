/*
 * Models an EJB business method as a node-backed element that keeps matching method declarations
 * in the remote and/or local interface and the bean class. The constructor builds template
 * elements from interfaceSetting: 2 means both interfaces, with index 0 remote and index 1 local,
 * 1 means local only, and other values mean remote only. The arrays interfaceMethod and stdExceps
 * share this index pairing, which fillInIntMethod, create and validateMethod rely on. Creation,
 * paste, rename and the name and return properties all go through the same name rules. Those rules
 * reject non-identifiers and names beginning with "ejb".
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.util.BusMethodNameVerifier;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;

import java.awt.Component;
import java.awt.Dialog;
import java.lang.reflect.Modifier;
import java.util.Collection;

import javax.accessibility.Accessible;
import javax.swing.JButton;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.TypeEditor;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

/**
* Business method nodes for the EJB module.
*
*/

public class EJBMethodBusiness extends EJBMethod {
    
    /**
     * Resource keys handed to the base class through getNodeLabelKey and getMenuLabelKey.
     */
    private static final String nodeLabelKey = "NODE_BusinessMethod";
    private static final String menuLabelKey = "MENU_BusinessMethod";  
    
     /**
      * A missing class fails class initialisation. The null entries are menu separators.
      */
     private static final SystemAction[] DEFAULT_ACTIONS = 
     {
          SystemAction.get(org.openide.actions.OpenAction.class),
          null /* -- */,
          SystemAction.get(org.openide.actions.CutAction.class),
          SystemAction.get(org.openide.actions.CopyAction.class),
          null /* -- */,
          SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction.class),
          SystemAction.get(com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementAction.class),
          null /* -- */,
          SystemAction.get(org.openide.actions.ToolsAction.class),
          SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class),
          SystemAction.get(org.openide.actions.PropertiesAction.class),
     };
     
    private Dialog newDialog;

    /** Constructor.*/
    public EJBMethodBusiness(EJBClass remoteIntf, EJBClass localIntf, EJBClass beanClass, boolean includeRemote, boolean includeLocal, EntJavaBeanImpl bean) {
        super(remoteIntf, localIntf, beanClass, includeRemote, includeLocal, bean);
        // fill in interfaceMethod and beanClassMethod
        if (interfaceSetting == 2 /* need two busMethods */) {
            interfaceMethod = new EJBMethodElement[2];
            stdExceps = new Identifier[2][];
            // first, make the local one, since this is the one that does not throw exceptions 
            stdExceps[1] = new Identifier[0];
            MethodElement me = makeInterfaceMethodElement("businessMethod", stdExceps[1]);
            interfaceMethod[1] = new EJBMethodElement(me, stdExceps[1]);
            stdExceps[0] = new Identifier[] {REMOTE_EXCEP};
            me = makeInterfaceMethodElement("businessMethod", stdExceps[0]);
            interfaceMethod[0] = new EJBMethodElement(me, stdExceps[0]);
        } else {
            // Single interface: setting 1 gets an empty exception list, any other setting gets
            // REMOTE_EXCEP, always stored at index 0.
            stdExceps = new Identifier[1][];
            if (interfaceSetting == 1 /* local only */) { 
                stdExceps[0] = new Identifier[0];
            } else {
                stdExceps[0] = new Identifier[] {REMOTE_EXCEP};
            }
            MethodElement me = makeInterfaceMethodElement("businessMethod", stdExceps[0]);
            interfaceMethod  = new EJBMethodElement[] {new EJBMethodElement(me, stdExceps[0])};
        }
        // The bean-class template declares no standard exceptions, whatever the interface setting.
        Identifier[] beanExceps = new Identifier[0];
        MethodElement me = makeBeanClassMethodElement("businessMethod", beanExceps);
        beanClassMethod = new EJBMethodElement(me, beanExceps);
    }

    protected String getNodeLabelKey() {
        return nodeLabelKey;
    }
    
    protected String getMenuLabelKey() {
        return menuLabelKey;
    }
    
    protected SystemAction[] getDefaultActions() {
        return DEFAULT_ACTIONS;
    }
    
    /**
     * Lets the category node's paste logic accept only business-method nodes into a
     * business-method category.
     */
    public boolean sameType(EJBMethod meth) {
        if (meth instanceof EJBMethodBusiness) {
            return true;
        } else {
            return false;
        }
    }
    
    // expected type of method element to pass to the constructor of EJBMethodElement
    private MethodElement makeInterfaceMethodElement(String methName, Identifier[] exceps) {
        // Produces a public void method with no parameters and no body that declares exceps; a
        // SourceException yields null rather than propagating, so callers receive null in that
        // case.
        try {
            MethodElement m = new MethodElement();
            m.setName(Identifier.create(methName));
            m.setModifiers(Modifier.PUBLIC); 
            m.setParameters(new MethodParameter[0]);
            m.setExceptions(exceps);
            m.setReturn(Type.VOID);
            m.setBody(null);
            return m;
        } catch (org.openide.src.SourceException se) {
            if (Logger.debugExceptions()) {
                se.printStackTrace();
            }
            return null;
        }
    }
    
    // we can never add a method to a business method interface
    protected boolean addInterfaceMethod(MethodElement mElem) {
        return false;
    }
    
    public void pasteInterfaceMethod(MethodElement elem) {
        // isInterfaceMethod yields an index into interfaceClass, or -1 when elem is not accepted;
        // a name failing validateBusMethodName shows its error dialog and the paste is dropped.
        int idx = isInterfaceMethod(elem);
        if ((idx == -1) || !validateBusMethodName(elem.getName().getName(), true)) {
            return;
        }
        // The clone, not elem itself, is what gets added to the interface class.
        MethodElement newElem = (MethodElement) elem.clone();
        try {
            interfaceClass[idx].addMethod(newElem);
        } catch (SourceException se) {
            NotifyDescriptor d = new NotifyDescriptor.Message (se.getMessage(),
                NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify (d);
        }
    }
    
    // overwrite this--business methods not required to have descriptor 
    public boolean methodNameMatches(MethodElement ref, MethodElement mElem) {
        return true;
    }
    
    // bean methods can't begin with "ejb"
    static boolean methodNameError(String name) {
        // Case-sensitive prefix test: "ejbLoad" and "ejb" are flagged, while "getEjb" and
        // "EjbTotal" pass.
        return (name.startsWith("ejb"));
    }
    
    protected boolean methodNameError(MethodElement ref, MethodElement newMeth) {
        // Overload used by the base class; only the new method's name is checked and ref is
        // ignored.
        return methodNameError(newMeth.getName().getName()); 
    }
    
    // for converting an interface method name to a bean method name
    protected Identifier getBeanMethodName(MethodElement iMeth) {
        // The bean method keeps exactly the interface method's name.
        return iMeth.getName();
    }
    
    public boolean canPaste(MethodElement elem) {
        // Plain MethodElement pastes are therefore never offered by the category node for business
        // methods.
        return false;
    }
    
    protected int isInterfaceMethod(MethodElement mElem) {
        return checkInterfaceMethod(mElem);
    }
    
    protected void fillInIntMethod(MethodElement interMeth, MethodElement iMeth, int interIdx) throws SourceException {
        // Name, return type and parameters are copied from iMeth; exceptions take a separate
        // two-step route below.
        interMeth.setName(iMeth.getName());
        mergeReturn(iMeth, interMeth);
        mergeParameters(iMeth, interMeth);
        // iMeth's exceptions are first passed through the template at interIdx, and that result
        // goes to the template at the other index, which builds the final list. For example,
        // interIdx 0 uses index 1 and interIdx 1 uses index 0; reading index 1 needs the
        // two-interface setting.
        Identifier[] eExceps = interfaceMethod[interIdx].determineExtraExceptions(iMeth.getExceptions());
        
        int otherIdx = 0;
        if (interIdx == 0) {
            otherIdx = 1;
        }
        mergeExceptions(interfaceMethod[otherIdx].getAllExceptions(eExceps), interMeth);
    }
    
    // simplified method -- return type and parameters are identical to interface method
    protected void fillInMethod(MethodElement beanMeth, MethodElement iMeth, int interIdx) throws SourceException {
        // Only name, return type and parameters are merged; the bean method's exceptions are left
        // untouched.
        beanMeth.setName(iMeth.getName());
        mergeReturn(iMeth, beanMeth);
        mergeParameters(iMeth, beanMeth);
    }
    
    /**
     * All help lookups delegate to the bean's help object.
     */
    HelpCtx getCategoryHelpCtx() {
        return theBean.getHelp().getBusinessMethodCategoryHelpCtx();
    }
    
    HelpCtx getElementHelpCtx(EJBMethodElement elem) {
        return theBean.getHelp().getBusinessMethodHelpCtx();
    }
    
    public void setHelp(Sheet.Set s, EJBMethodElement elem) {
        theBean.getHelp().setBusinessMethodHelp(s);
    }
    
    /** This method will bring up the rename dialog, validate the new imput and perform the rename action. */    
    public boolean showRenameDialog(EJBMethodElement elem) {
        // The anonymous subclass installs the business-name verifier on the text field, so invalid
        // input is checked while typing, and adds an accessible description.
        MethodRenameNotifier dlg = new MethodRenameNotifier(
             getResourceString("CTL_RenameLabel"), getResourceString("CTL_RenameTitle")) {        
             protected Component createDesign (String name) {
                Component c = super.createDesign (name);
                textField.setInputVerifier(BusMethodNameVerifier.getInstance());
                if (c instanceof Accessible) {
                    Accessible access = (Accessible)c;
                    access.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(this.getClass(), "ACS_RenameBusDesc"));
                }
                return c;
            }
        };
                
        dlg.setInputText(elem.getMethodElement().getName().getName()); 
        // The rename happens only on OK with a valid value that differs from the current name; the
        // method returns true whatever the outcome.
        if (DialogDisplayer.getDefault().notify(dlg).equals(NotifyDescriptor.OK_OPTION) && dlg.valueIsValid()) {     
            String newname = dlg.getInputText();
            if (!newname.equals(elem.getMethodElement().getName().getName())) {
               try {
                    elem.getMethodElement().setName(Identifier.create(newname));                   
               } catch (SourceException se) {                
                    // A failed rename is reported through ErrorManager rather than a message
                    // dialog.
                    org.openide.ErrorManager.getDefault().notify(se);
               }
            } 
        }
        return true;        
     }         
    
    public Component getCustomizer(EJBMethodElement remote, EJBMethodElement bean, int methLoc) {
        // The panel is built from the remote element only, with the flag false and the given
        // methLoc.
        BusinessMethodPanel p = new BusinessMethodPanel(remote.getMethodElement(), false, methLoc);
        p.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BusinessCustomizer"));
        return p;
    } 
   
    // special version for Business Methods--take interface into account
    public void create() {
        // Nothing happens when the bean refuses another business method.
        if (!theBean.canAddBusinessMethod()) {
            return;
        }
        // The new method gets a default name from the bundle and the index-0 standard exceptions:
        // none for the local-only setting, REMOTE_EXCEP otherwise.
        MethodElement newBusMethod = makeInterfaceMethodElement(bundle.getString("TXT_BusinessMethod"), stdExceps[0]);
        
        // create customized dialog and run it in a loop until the name is valid
        final BusinessMethodPanel businessMthdPanel = new BusinessMethodPanel(newBusMethod, interfaceSetting);
        businessMthdPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BusinessDialog"));
        final NotifyDescriptor dd = new NotifyDescriptor(
            businessMthdPanel, // instance of your panel
            bundle.getString("TTL_BusinessMethod"), // title of the dialog
            NotifyDescriptor.OK_CANCEL_OPTION,
            NotifyDescriptor.PLAIN_MESSAGE,
            null, // we don't want to specify the buttons here so make this null
            null // no HelpCtx
        );
        // The custom Cancel button skips input verification, so it can be pressed even while the
        // name field holds a value its verifier rejects.
        final JButton cancel = new JButton(bundle.getString("LBL_Cancel"));
        cancel.setVerifyInputWhenFocusTarget(false);
        dd.setOptions(new Object[] { NotifyDescriptor.OK_OPTION, cancel });

        // The dialog is shown again while the panel reports a bad name; any choice other than OK,
        // including closing, returns without adding anything.
        do {
            final Object ret = DialogDisplayer.getDefault().notify(dd);
            if (ret != NotifyDescriptor.OK_OPTION) {
                return; // whatever the user chose, we don't want to do anything here
            }
        } while (!businessMthdPanel.nameOK());
        try {
            // With one interface the method goes to interfaceClass[0]. With two, createInInterface
            // picks: 0 adds to index 0 only, 1 to the other interface only through
            // addOtherInterfaceMethod, 2 to both, and any other value adds nothing.
            if (interfaceSetting != 2) {
                interfaceClass[0].addMethod(newBusMethod);
            } else {
                int createInInt = businessMthdPanel.createInInterface();
                if ((createInInt == 0) || (createInInt == 2)) {
                    interfaceClass[0].addMethod(newBusMethod);
                }
                if ((createInInt == 1) || (createInInt == 2)) {
                    addOtherInterfaceMethod(newBusMethod, 0, 1, false);
                }
            }
        } catch (SourceException se) {
            // An add failure is shown as an error message, and a method already added to the first
            // interface stays there.
            NotifyDescriptor d = new NotifyDescriptor.Message (se.getMessage(),
                NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify (d);
        }
    }
    
    public int getMethodType() {
        return 1;
    }
    
    public Node.Property createEJBNameProperty(EJBMethodElement remoteMeth, EJBMethodElement localMeth, boolean canW) {
        // getValue reads from element while the write goes to elementToSet; setting the current
        // name, for example "total" over "total", returns before touching the source.
        return new EJBMethodElementNode.EJBProp("name", remoteMeth, localMeth, String.class, canW) {
            public Object getValue() { return element.getMethodElement().getName().getName(); }
            public void setValue(Object val)
            throws IllegalArgumentException, IllegalAccessException,  java.lang.reflect.InvocationTargetException {
                super.setValue(val);
                if (!(val instanceof String)) {
                    throw new IllegalArgumentException();
                }
                if (((String) getValue()).equals ((String)val)) return;
                try {
                    elementToSet.getMethodElement().setName(Identifier.create((String) val));
                } catch (SourceException se) {
                    // Source errors are wrapped in InvocationTargetException, which
                    // Node.Property.setValue declares.
                    throw new java.lang.reflect.InvocationTargetException(se);
                }
            }
        };
    }
    
    public Node.Property createEJBReturnProperty(EJBMethodElement remoteMeth, EJBMethodElement localMeth, boolean canW, int idx) {
        return new EJBMethodElementNode.EJBProp("return", remoteMeth, localMeth, Type.class, canW, idx) {
            public Object getValue() { return element.getMethodElement().getReturn(); }
            public void setValue(Object val)
            throws IllegalArgumentException, IllegalAccessException,  java.lang.reflect.InvocationTargetException {
                super.setValue(val);
                if (!(val instanceof Type)) {
                    throw new IllegalArgumentException();
                }
                try {
                    // Unlike the name property, the return type is written even when it equals the
                    // current one.
                    elementToSet.getMethodElement().setReturn((Type) val);
                } catch (SourceException se) {
                    throw new java.lang.reflect.InvocationTargetException(se);
                }
            }
            // return method, not property--return only
            public java.beans.PropertyEditor getPropertyEditor() {
                // The editor offers only the RMI_RETURN type tags.
                TypeEditor edit = new TypeEditor() {
                    // always use _RETURN_ types here
                    public String [] getTags() {
                        return EJBConstants.RMI_RETURN;
                    }
                };
                return edit;
            }
        };
    }
    
    Collection validateMethod(EJBMethodElementNode methNode, ValidateError compError, boolean briefCheck) {
        // Setting 0 runs the remote checks and setting 1 the local checks, both on interface
        // element 0. Any other setting checks element 0 as remote and element 1 as local, and adds
        // the local results into the remote collection before returning it.
        int methLoc = methNode.getMethodSetting();
        if (methLoc == 0 /* remote */) {
            Collection rem =  theBean.getBeanValidator().checkBusinessMethod(compError, methNode.getInterfaceMethod(0), getBeanClassElement());  
            return rem;
        } else if (methLoc == 1 /* local */) {
            Collection loc = theBean.getBeanValidator().checkLocalBusinessMethod(compError, methNode.getInterfaceMethod(0), getBeanClassElement()); 
            return loc;
        } else { // both remote and local
            Collection rem =  theBean.getBeanValidator().checkBusinessMethod(compError, methNode.getInterfaceMethod(0), getBeanClassElement());
            Collection loc = theBean.getBeanValidator().checkLocalBusinessMethod(compError, methNode.getInterfaceMethod(1), getBeanClassElement());
            rem.addAll(loc);
            return rem;
        }
    }
    
    public static boolean validateBusMethodName(String newName, boolean showError) {
        String errMsg;
        // The identifier check comes first: "2go" gives MSG_NotValidIdentifier, "ejbLoad" gives
        // MSG_NotValidBusMeth, and "total" returns true with no dialog.
        if (Utilities.isJavaIdentifier(newName)) {
            if (!methodNameError(newName)) {
                return true;
            }
            errMsg = bundle.getString("MSG_NotValidBusMeth");
        } else {
            errMsg = bundle.getString("MSG_NotValidIdentifier");
        }
        if (showError) {
            NotifyDescriptor d = new NotifyDescriptor.Message (errMsg,
            NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify (d);
        } 
        return false; 
    } 
}
