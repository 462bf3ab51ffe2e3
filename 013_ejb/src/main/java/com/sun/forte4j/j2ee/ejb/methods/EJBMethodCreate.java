/*
 * Models the create methods of an enterprise bean by building template create methods for the home
 * interfaces and a matching ejbCreate template for the bean class, then using them to recognise,
 * paste, add, rename, customise and validate such methods. The inherited interfaceSetting selects
 * the layout: 2 means remote at index 0 and local at index 1, 1 means local only, and any other
 * value means remote only. The interfaceMethod, stdExceps and interfaceClass arrays are all read
 * with the same index. Interface names of the form create<Suffix> map to bean names of the form
 * ejbCreate<Suffix> and back by swapping that prefix.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction;
import com.sun.forte4j.j2ee.ejb.actions.NewCreateMethodAction;
import com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementAction;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.editors.NameEditor;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.util.FixedTextField;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.actions.NodeHelpAction;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.OpenAction;
import org.openide.actions.PasteAction;
import org.openide.actions.PropertiesAction;
import org.openide.actions.ToolsAction;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

/**
 *
 * Basic class for all the create methods.
 */

public class EJBMethodCreate extends EJBMethod {

    /**
     * Declared by every create template; the remote templates list RemoteException before it.
     */
    public static final Identifier CREATE_EXCEP =
                       Identifier.create("javax.ejb.CreateException");

    private static final String nodeLabelKey = "NODE_CreateMethod";
    private static final String menuLabelKey = "MENU_CreateMethod";

    /**
     * Context-menu actions for a single create-method node, with null entries acting as menu
     * separators.
     */
    private static final SystemAction[] DEFAULT_ACTIONS = new SystemAction[] {
        SystemAction.get(OpenAction.class),
        null,
        SystemAction.get(CutAction.class),
        SystemAction.get(CopyAction.class),
        null,
        SystemAction.get(DeleteEJBElementAction.class),
        SystemAction.get(RenameEJBElementAction.class),
        null,
        SystemAction.get(ToolsAction.class),
        SystemAction.get(NodeHelpAction.class),
        SystemAction.get(PropertiesAction.class)
    };

    /**
     * Category-node actions, used only when the bean does not allow parameters on create methods.
     */
    private static final SystemAction[] CATEGORY_ACTIONS = new SystemAction[] {
        SystemAction.get(PasteAction.class),
        null,
        SystemAction.get(NewCreateMethodAction.class),
        null,
        SystemAction.get(NodeHelpAction.class)
    };

    /**
     * Builds the interface templates according to interfaceSetting, then builds the bean-class
     * template; each template keeps its own standard-exception array, which is also stored in
     * stdExceps at the same index.
     */
    public EJBMethodCreate(EJBClass homeInter, EJBClass localHomeInter,
                           EJBClass bClass, EJBClass remoteInter,
                           EJBClass localInter, boolean hasRemote, boolean hasLocal,
			   EntJavaBeanImpl b) {
        super(homeInter, localHomeInter, bClass, hasRemote, hasLocal, b);
        // With both interfaces, index 1 (local) declares only CreateException, while index 0
        // (remote) declares RemoteException and CreateException.
        if (interfaceSetting == 2) {
            interfaceMethod = new EJBMethodElement[2];
            stdExceps = new Identifier[2][];
            stdExceps[1] = new Identifier[] { CREATE_EXCEP };
            MethodElement me = makeInterfaceMethodElement("create", localInter, stdExceps[1]);
            interfaceMethod[1] = new EJBMethodElement(me, stdExceps[1]);

            stdExceps[0] = new Identifier[] { REMOTE_EXCEP, CREATE_EXCEP };
            me = makeInterfaceMethodElement("create", remoteInter, stdExceps[0]);
            interfaceMethod[0] = new EJBMethodElement(me, stdExceps[0]);
        } else {
            interfaceMethod = new EJBMethodElement[1];
            stdExceps = new Identifier[1][];
            MethodElement me;

            // With a value of 1 the single template goes to the local interface; any other value
            // produces a remote template.
            if (interfaceSetting == 1) {
                stdExceps[0] = new Identifier[] { CREATE_EXCEP };
                me = makeInterfaceMethodElement("create", localInter, stdExceps[0]);
            }else {
                stdExceps[0] = new Identifier[] { REMOTE_EXCEP, CREATE_EXCEP };
                me = makeInterfaceMethodElement("create", remoteInter, stdExceps[0]);

            }
            interfaceMethod = new EJBMethodElement[] { 
                new EJBMethodElement(me, stdExceps[0]) };

        }
        // The ejbCreate template declares only CreateException, whatever the interface layout.
        Identifier[] beanExceps = new Identifier[] { CREATE_EXCEP };
        MethodElement me = makeBeanClassMethodElement("ejbCreate", beanExceps);
        beanClassMethod = new EJBMethodElement(me, beanExceps);

   }

    /**
     * Offers the inherited category actions when create methods may take parameters, and the
     * reduced set above otherwise.
     */
    SystemAction[] getCategoryActions(){
	if (theBean.allowParametersForCreate()) {
	    return DEFAULT_CATEGORY_ACTIONS;
	} else {
	    return CATEGORY_ACTIONS;
	}
    }

    protected String getNodeLabelKey() {
        return nodeLabelKey;
    }

    protected String getMenuLabelKey() {
        return menuLabelKey;
    }

    protected SystemAction[] getDefaultActions(){
	return DEFAULT_ACTIONS;
    }

    /**
     * Any create method counts as the same kind, whatever its name or parameters.
     */
    public boolean sameType(EJBMethod meth) {
        if (meth instanceof EJBMethodCreate) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * When create methods of type 2 may be renamed, a prefix match is enough, so a reference named
     * create matches createLarge; otherwise the names must be equal.
     */
    protected boolean methodNameMatches(MethodElement ref, MethodElement newMeth) {
        if (canRenameMethod(getMethodType()))
            return newMeth.getName().getName().startsWith(ref.getName().getName());
        else
            return newMeth.getName().getName().equals(ref.getName().getName());
    }

    /**
     * Returns the index chosen by checkInterfaceMethod only if the candidate's return-type class
     * name equals that template's. Any other case returns -1, including one where reading a class
     * name throws IllegalStateException.
     */
    protected int isInterfaceMethod(MethodElement mElem) {
        int elem = checkInterfaceMethod(mElem);
        if ( elem == -1)
            return -1;

        try {

            // Return type for create methods is always the remote/local
            // component interface.

            if (mElem.getReturn().getClassName().getName().equals
                (interfaceMethod[elem].getMethodElement().getReturn().
                 getClassName().getName())) {

                return elem;
            }
            else {
                return -1;
            }

        } catch (IllegalStateException ise) {
            return -1;
        }
    }

    /**
     * Swaps the six-character "create" prefix for "ejbCreate", so createLarge becomes
     * ejbCreateLarge; the name must be at least six characters long, or substring throws.
     */
    protected Identifier getBeanMethodName(MethodElement iMeth) {
        String n = iMeth.getName().getName();
        return Identifier.create("ejbCreate"+n.substring("create".length()));
    }

    /**
     * The inverse mapping: ejbCreateLarge becomes createLarge, which requires a name of at least
     * nine characters.
     */
    protected Identifier getInterfaceMethodName(String name) {
        return Identifier.create("create"+
            name.substring("ejbCreate".length()));
    }

    /**
     * Pastes a clone, so the source element is never changed, and forces its return type to the
     * template's return type before adding it to the matching interface. A SourceException is
     * reported in an error dialog.
     */
    public void pasteInterfaceMethod(MethodElement elem) {
        int idx = isInterfaceMethod(elem);
        if (idx != -1) {
                MethodElement newElem = (MethodElement)elem.clone();
                try {
                    newElem.setReturn
                        (interfaceMethod[idx].getMethodElement().getReturn());
                    interfaceClass[idx].addMethod(newElem);
                } catch (SourceException se) {
                    NotifyDescriptor d =
                        new NotifyDescriptor.Message(se.getMessage(),
                                                     NotifyDescriptor.ERROR_MESSAGE);
                    DialogDisplayer.getDefault().notify(d);
                }
            }
    }

    /**
     * Copies the name and parameters from iMeth. The exceptions come from the interIdx template's
     * determineExtraExceptions, applied to iMeth's exceptions. That result then goes through the
     * other template's getAllExceptions before being merged into interMeth.
     */
    protected void fillInIntMethod(MethodElement interMeth, MethodElement iMeth,
                                   int interIdx) throws SourceException {
        interMeth.setName(iMeth.getName());
        mergeParameters(iMeth, interMeth);
        Identifier[] eExceps =
            interfaceMethod[interIdx].determineExtraExceptions
                (iMeth.getExceptions());
        // Index 0 pairs with 1, and any other index pairs with 0, matching the two-interface
        // layout.
        int otherIdx = 0;
        if (interIdx == 0)
            otherIdx = 1;
        mergeExceptions(interfaceMethod[otherIdx].getAllExceptions(eExceps),
                        interMeth);
    }

    /**
     * The bean method takes its name from the create-to-ejbCreate mapping and merges iMeth's
     * parameters. Its exceptions are left as they are.
     */
    protected void fillInMethod(MethodElement beanMeth, MethodElement iMeth,
                                int intIdx)
        throws SourceException {
        beanMeth.setName(getBeanMethodName(iMeth));
        mergeParameters(iMeth, beanMeth);
    }

    /**
     * mElem is a bean-side method whose name starts with ejbCreate. If any interface already has
     * the mapped name with the same parameter types, nothing is added and false is returned.
     * Otherwise each interface receives a clone of its template, renamed, given mElem's parameters
     * and given exceptions derived through the bean template.
     */
    protected boolean addInterfaceMethod(MethodElement mElem) {
        for (int i = 0; i < interfaceMethod.length; i++) {
            MethodElement me =
                ValidateHelper.findMethod(interfaceClass[i].getClassElement(),
                                          getInterfaceMethodName
                                              (mElem.getName().getName()),
                                          extractTypes(mElem));
            if (me != null)
                return false;
        }
        // A SourceException in one interface is only printed when debug logging is on. The loop
        // then carries on with the next interface, and true is still returned.
        for (int i = 0; i < interfaceMethod.length; i++) {
            MethodElement iFaceMethod =
                (MethodElement)interfaceMethod[i].clone();
            try {
                iFaceMethod.setName(getInterfaceMethodName
                                        (mElem.getName().getName()));
                iFaceMethod.setParameters(mElem.getParameters());
                // The interface method may have less exceptions
                // than the bean method...

                Identifier[] eExceps =
                    beanClassMethod.determineExtraExceptions
                        (mElem.getExceptions());

                iFaceMethod.setExceptions
                    (interfaceMethod[i].getAllExceptions(eExceps));


                interfaceClass[i].addMethod(iFaceMethod);
            } catch (SourceException se) {
                if (Logger.debugExceptions())
                    se.printStackTrace();
            }
        }
        return true;
    }


    /**
     * On top of the inherited checks, the return type must equal the ejbCreate template's return
     * type.
     */
    protected boolean isBeanClassMethod(MethodElement mElem) {
        if (!super.isBeanClassMethod(mElem))
            return false;

        if (! mElem.getReturn().equals(beanClassMethod.getMethodElement().getReturn()))
            return false;
        else
            return true;
    }

    HelpCtx getCategoryHelpCtx() {
        return theBean.getHelp().getCreateMethodCategoryHelpCtx();
    }

    HelpCtx getElementHelpCtx(EJBMethodElement elem) {
        return theBean.getHelp().getCreateMethodHelpCtx
            (theBean.allowParametersForCreate());
    }

    public void setHelp(Sheet.Set s, EJBMethodElement elem){
	theBean.getHelp().setCreateMethodHelp(s,theBean.allowParametersForCreate());
    }


    /**
     * Shows an input dialog whose plain text field is replaced by a FixedTextField built with the
     * prefix "create". It always returns true, whether the name changed, was rejected or the
     * dialog was cancelled.
     */
    public boolean showRenameDialog(EJBMethodElement elem) {
        NotifyDescriptor.InputLine dlg =
            new NotifyDescriptor.InputLine
                (getResourceString("CTL_RenameLabel"),
                 getResourceString("CTL_RenameTitle")) {
                // Declared without an initializer. If createDesign ran from the superclass
                // constructor, Java would run an initializer afterwards and wipe out the field it
                // had stored.
                private FixedTextField fixedField;

                protected java.awt.Component createDesign(java.lang.String text)
                {
                    java.awt.Component c = super.createDesign(text);
                    if ( c instanceof JPanel ) {
                        JPanel jp = (JPanel) c;
                        // The inherited field is removed and set to null so that only fixedField
                        // supplies the text, through the overridden getInputText and setInputText.
                        jp.remove(textField);
                        textField = null;

                        // Select the whole text and take the focus
                        // whenever the field is shown.
                        fixedField = new FixedTextField("create") {
                            boolean firstTime = true;
                            public void addNotify() {
                                super.addNotify();
                                selectAll();
                                requestFocus();
                            }
                        };

                        fixedField.setColumns(20);
                        jp.add("Center", fixedField);

                        jp.getAccessibleContext().setAccessibleDescription(
                                     NbBundle.getMessage(getClass(),
                			     "ACS_RenameCreateDesc"));
                  }
                  return c;
                }

                /** Get the input text.
                 */
                public String getInputText() {
                    return fixedField.getText();
                }

                /** Set the input text.
                 */
                public void setInputText(String s) {
                    fixedField.setText(s);
                }


            };
            // Pre-fills the field with the method's current name.
            dlg.setInputText(elem.getMethodElement().getName().getName());

            if (DialogDisplayer.getDefault().notify(dlg).equals
                (NotifyDescriptor.OK_OPTION)){

                String newname = dlg.getInputText();
                // A null, empty or non-identifier name shows an error message and renames nothing.
                if ((newname == null) ||
                    (newname.length() <= 0)|| !Utilities.isJavaIdentifier(newname)) {
                    DialogDisplayer.getDefault().notify
                        (new NotifyDescriptor.Message(NbBundle.getMessage(EJBMethodCreate.class,
                                                                          "MSG_NotValidIdentifier",newname),
                                                      NotifyDescriptor.ERROR_MESSAGE));
                }
                else {
                    // Setting the same name again is skipped, so the source is not rewritten
                    // needlessly.
                    if (!newname.equals(elem.getMethodElement().getName().getName())) {
                        try {
                            elem.getMethodElement().setName(Identifier.create(newname));
                        } catch (SourceException se) {
                            ErrorManager.getDefault().notify(se);
                        }
                    }
                }
            }

        return true;
    }

    /**
     * Builds the customizer from the home-side element only. The trailing false and the bean's CMP
     * 1.x flag are passed straight to the panel.
     */
    public Component getCustomizer(EJBMethodElement home, EJBMethodElement bean, int methLoc) {
        JPanel createPanel = new CreateMethodPanel(home.getMethodElement(),
	   theBean.allowParametersForCreate(), methLoc, theBean.isCMP1x(),false);
	createPanel.getAccessibleContext().setAccessibleDescription(bundle.getString(
							"ACS_CreateCustomizer"));
	return createPanel;
    }


    /**
     * Returns silently when the bean refuses another create method. Otherwise it lets the user
     * edit a clone of the index 0 template, so the template itself stays untouched.
     */
    public void create() {
        if (!theBean.canAddCreateMethod())
            return;

        MethodElement iFaceMethod =
            (MethodElement)interfaceMethod[0].clone();

        CreateMethodPanel createMthdPanel =
            new CreateMethodPanel(iFaceMethod, theBean.allowParametersForCreate(),
	        theBean.isCMP1x(), interfaceSetting);

	createMthdPanel.getAccessibleContext().setAccessibleDescription(bundle.getString(
							"ACS_CreateDialog"));

        NotifyDescriptor descriptor =
            new NotifyDescriptor(createMthdPanel, bundle.getString(
                "TTL_CreateMethod"),
			      NotifyDescriptor.OK_CANCEL_OPTION,
			      NotifyDescriptor.PLAIN_MESSAGE,
			      null,
                                 null);
        JButton cancel = new JButton(
				bundle.getString("LBL_Cancel")); 
        // Clicking this Cancel button does not first trigger input verification on the focused
        // field, so an invalid entry cannot block cancelling.
        cancel.setVerifyInputWhenFocusTarget(false); 
        descriptor.setOptions(new Object[] {NotifyDescriptor.OK_OPTION,
						cancel });
        // The dialog reappears until the panel accepts the name or the user chooses anything other
        // than OK; in that second case nothing is added.
        while (true)
            {
                Object ret = DialogDisplayer.getDefault().notify(descriptor);

                if (ret != NotifyDescriptor.OK_OPTION)
                    return;
                if (createMthdPanel.nameOK())
                    break;
            }
        try {

            // If there is just one interface, then, we just add there.
            if (interfaceSetting != 2)
                interfaceClass[0].addMethod(iFaceMethod);
            else {
                // With both interfaces, 0 adds the method to the index 0 interface only, 1 copies
                // it to index 1 only through addOtherInterfaceMethod, and 2 does both. For
                // example, 2 adds it at index 0 and then mirrors it to index 1.
                int createInInt = createMthdPanel.createInInterface();
                if ((createInInt == 0) || (createInInt == 2))
                    interfaceClass[0].addMethod(iFaceMethod);
                if ((createInInt == 1) || (createInInt == 2))
                    addOtherInterfaceMethod(iFaceMethod, 0, 1, true);
            }

        } catch (SourceException se) {
            NotifyDescriptor d =
                new NotifyDescriptor.Message(se.getMessage(),
                                             NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(d);
        }
    }

    public boolean canChangeParameters() {
        return theBean.allowParametersForCreate();
    }

    /**
     * The value 2 identifies create methods; methodNameMatches passes it to canRenameMethod.
     */
    public int getMethodType() {
        return 2;
    }

    /**
     * Name property for a create method. Any checked exception from the property constructor is
     * rethrown unchanged through throwUnchecked.
     */
    public org.openide.nodes.Node.Property createEJBNameProperty(EJBMethodElement elem,
							       EJBMethodElement elem2,
                                                                 boolean canW) {
	try {
	return new EJBMethodElementNode.EJBProp("name", elem, elem2, String.class, canW) {

		public Object getValue() {
                    return element.getMethodElement().getName().getName();
		}
		// Rejects non-String values and stores the value through the superclass first. It returns
		// early when the element's name already equals the value.
		public void setValue(Object val)
		    throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {

		    if (! (val instanceof String))
			throw new IllegalArgumentException();

		    super.setValue(val);

		    if (((String)getValue()).equals((String)val)) {
			return;
		    }
		    try {
                        Identifier nameToSet = Identifier.create((String)val);
                        // When the property edits a different element than the one it shows, val
                        // is taken as an ejbCreate name and converted to the matching create name,
                        // so ejbCreateLarge is written as createLarge.
                        if (element != elementToSet)
                            nameToSet = getInterfaceMethodName((String)val);

			elementToSet.getMethodElement().setName(nameToSet);
		    } catch (SourceException se) {
			throw new InvocationTargetException(se);
		    }
		}

                /** Returns a <code>PropertyEditor</code> for this property,
                 * or <code>null</code> to indicate that the default should
                 * be used.
                 *
                 * @return a <code>PropertyEditor</code>, or <code>null</code>
                 */
                public PropertyEditor getPropertyEditor() {
                    // The editor prefix follows the same rule: ejbCreate when the written element
                    // differs from the shown one, create otherwise.
                    if (element != elementToSet)
                        return new NameEditor("ejbCreate");
                    else
                        return new NameEditor("create");
                }
	    };
	} catch (Exception e) {
	    // The property constructor declares checked exceptions; pass them on unchanged.
	    throw throwUnchecked(e);
	}
    }


    public org.openide.nodes.Node.Property createEJBReturnProperty(EJBMethodElement elem,
							     EJBMethodElement elem2,
                                                             boolean canW,
							     int idx) {
	// The return type is read-only (the false argument), because a create method's return type
	// follows from its interface.
	return new EJBMethodElementNode.EJBProp("return", elem, Type.class, false) {
		public Object getValue() {
		    return element.getMethodElement().getReturn();
		}
	    };
    }

    /**
     * Setting 0 runs the remote check and 1 the local check, each on interface method 0. Any other
     * setting checks remote method 0 and local method 1, adding the local errors to the remote
     * collection and returning that collection.
     */
    Collection validateMethod(EJBMethodElementNode methNode,
			      ValidateError compError, boolean briefCheck) {
	int methLoc = methNode.getMethodSetting();
	if (methLoc == 0) {
	    return
		theBean.getBeanValidator().checkCreateMethod(compError,
							   methNode.getInterfaceMethod(0),
							   getBeanClassElement());
	} else if (methLoc == 1) {
	    return
		theBean.getBeanValidator().checkLocalCreateMethod(compError,
							   methNode.getInterfaceMethod(0),
							   getBeanClassElement());
	} else {
	    Collection remErrs =
		theBean.getBeanValidator().checkCreateMethod(compError,
						       methNode.getInterfaceMethod(0),
						       getBeanClassElement());
	    Collection locErrs =
		theBean.getBeanValidator().checkLocalCreateMethod(compError,
							   methNode.getInterfaceMethod(1),
							   getBeanClassElement());
	    remErrs.addAll(locErrs);
	    return remErrs;
	}
    }

    /**
     * The cast to T is erased, so the original checked exception leaves the method unwrapped. The
     * RuntimeException return type lets callers write throw throwUnchecked(e) so the compiler sees
     * the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
