/*
 * Models an EJB home method that can sit in up to two home interfaces and is paired with an
 * ejbHome-prefixed method in the bean class. The constructor builds template method elements for
 * each interface and for the bean class, and later operations clone or merge these templates when
 * methods are added, pasted, created through a dialog, renamed or validated. Interface names map
 * to bean names by capitalizing the first letter and prefixing "ejbHome", and map back by
 * stripping that prefix and lowercasing the next letter. The inherited interfaceSetting decides
 * how many interface templates exist and which standard exceptions each declares.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.editors.NameEditor;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.ejb.util.HomeMethodNameVerifier;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Component;
import java.beans.PropertyEditor;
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
* This is the class to represent home methods and local home methods.
*
*
* @see EJBMethod and EJBMethodElement
*/
public class EJBMethodHome extends EJBMethod {

    /**
     * Bundle keys handed to the base class through getNodeLabelKey and getMenuLabelKey.
     */
    private static final String nodeLabelKey = "NODE_HomeMethod";
    private static final String menuLabelKey = "MENU_HomeMethod";
    /**
     * Built once and shared by every instance, so the popup menu is the same for all home method
     * nodes.
     */
    private static final SystemAction[] DEFAULT_ACTIONS; 
    static {
        // The null entries are separators in the node's popup menu.
        DEFAULT_ACTIONS = new SystemAction[] { 
            SystemAction.get( org.openide.actions.OpenAction.class ),
            null,
            SystemAction.get( org.openide.actions.CutAction.class ),
            SystemAction.get( org.openide.actions.CopyAction.class ),
            null,
            SystemAction.get( com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction.class ),
            SystemAction.get( com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementAction.class ),
            null,
            SystemAction.get( org.openide.actions.ToolsAction.class ),
            SystemAction.get( com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class ),
            SystemAction.get( org.openide.actions.PropertiesAction.class ),  
        };
    }
    /**
     * Builds one interface template per supported interface plus one bean-class template;
     * stdExceps is indexed in step with interfaceMethod.
     */
    public EJBMethodHome( EJBClass remoteInt, EJBClass localInt,
                            EJBClass bClass,
                            boolean hasRemote, boolean hasLocal,
                            EntJavaBeanImpl entBean ) {
        super( remoteInt, localInt, bClass,
               hasRemote, hasLocal, entBean );

        // With both interfaces, index 0 declares REMOTE_EXCEP and index 1 declares none; later
        // code that picks an index relies on this layout.
        if( interfaceSetting == 2 ) {
            interfaceMethod = new EJBMethodElement[2];
            stdExceps = new Identifier[ 2 ][];
            stdExceps[1] = new Identifier[0];
            MethodElement me = makeInterfaceMethodElement("homeMethod", stdExceps[1]);
            interfaceMethod[1] = new EJBMethodElement( me, stdExceps[1] );

            stdExceps[0] = new Identifier[] { REMOTE_EXCEP };
            me = makeInterfaceMethodElement("homeMethod", stdExceps[0]);
            interfaceMethod[0] = new EJBMethodElement( me, stdExceps[0] );
        }
        else {
            stdExceps = new Identifier[1][];
            // For a single interface, setting 1 gets an empty standard exception list and every
            // other setting gets REMOTE_EXCEP.
            if (interfaceSetting == 1)
                stdExceps[0] = new Identifier[0];
            else
                stdExceps[0] = new Identifier[] { REMOTE_EXCEP };
            MethodElement me = makeInterfaceMethodElement("homeMethod", stdExceps[0]);
            interfaceMethod = new EJBMethodElement[] { new EJBMethodElement( me, stdExceps[0] ) };
        }
        // The bean-class template declares no standard exceptions, so any exception on a bean
        // method counts as extra when determineExtraExceptions compares against it.
        Identifier[] beanExceps = new Identifier[0];
        MethodElement me = makeBeanClassMethodElement("ejbHome", beanExceps);
        beanClassMethod = new EJBMethodElement( me, beanExceps );
    }

    protected String getNodeLabelKey() { return nodeLabelKey; }
    protected String getMenuLabelKey() { return menuLabelKey; }
    protected SystemAction[] getDefaultActions() { return DEFAULT_ACTIONS; }

    /**
     * Any home method counts as the same type, whatever its interface setting.
     */
    public boolean sameType( EJBMethod meth ) {
        if( meth instanceof EJBMethodHome ) return true;
        return false;
    }

    /**
     * Builds a public, void, no-argument template with the given exceptions; if a setter throws
     * SourceException the result is null, so callers receive null rather than a partial element.
     */
    private MethodElement makeInterfaceMethodElement(String methName, Identifier[] exceps) {
        try {
            MethodElement m = new MethodElement();
            m.setName( Identifier.create( methName ) );
            m.setModifiers( Modifier.PUBLIC );
            m.setParameters( new MethodParameter[0] );
            m.setExceptions( exceps );
            m.setReturn( Type.VOID );
            m.setBody( null );
            return m;
        }
        catch( SourceException se ) {
            if( Logger.debugExceptions() )
                se.printStackTrace();
        }
        return null;
    }        

    /**
     * Drops the seven-character "ejbHome" prefix and lowercases the following character, e.g.
     * "ejbHomeCountAll" gives "countAll". The name must be longer than the prefix, otherwise
     * substring throws; the prefix itself is not checked.
     */
    final Identifier getInterfaceMethodName( String name ) {
        String firstChar = name.substring( "ejbHome".length(),
                                           "ejbHome".length() + 1 );
        firstChar = firstChar.toLowerCase();
        String remainder = name.substring( "ejbHome".length()  + 1 );
        return Identifier.create( firstChar + remainder );
    }

    /**
     * Keeps the case of the remainder, e.g. "ejbHomeCountAll" gives "CountAll", so
     * addInterfaceMethod can spot a clash under either spelling.
     */
    private Identifier getOtherInterfaceMethodName( String name ) {
        String methName = name.substring( "ejbHome".length() );
        return Identifier.create( methName );
    }

    /**
     * Rejects a null name or a name that is exactly as long as "ejbHome", which protects the
     * substring calls in getInterfaceMethodName.
     */
    protected boolean addInterfaceMethod( MethodElement mElem ) {
        String fullMethodName = mElem.getName().getName();
        if( fullMethodName == null ||
            fullMethodName.length() == "ejbHome".length() )
            return false;
        // Returns false if any interface already holds a method with the same parameter types
        // under either the lowercased or the case-kept name, before anything is added.
        for( int i = 0; i < interfaceMethod.length; i++ )
            if( ValidateHelper.findMethod(interfaceClass[i].getClassElement(), getInterfaceMethodName( mElem.getName().getName()), extractTypes( mElem )) != null )
                return false;
            else if( ValidateHelper.findMethod(interfaceClass[i].getClassElement(), getOtherInterfaceMethodName(mElem.getName().getName()), extractTypes( mElem )) != null )
                return false;
        for(int i = 0; i < interfaceMethod.length; i++ ) {
            // Cloning the per-interface template carries its public modifier and standard
            // exceptions into the new method.
            MethodElement iFaceMethod = (MethodElement) interfaceMethod[i].clone();
            try {
                iFaceMethod.setName( getInterfaceMethodName( mElem.getName().getName() ) );
                iFaceMethod.setReturn( mElem.getReturn() );
                iFaceMethod.setParameters( mElem.getParameters() );
                // Exceptions on the bean method beyond the bean template's set are combined with
                // the interface's own standard exceptions through getAllExceptions.
                Identifier[] exceps = beanClassMethod.determineExtraExceptions( mElem.getExceptions() );
                iFaceMethod.setExceptions( interfaceMethod[i].getAllExceptions( exceps ) );
            }
            catch( SourceException se ) {
                if( Logger.debugExceptions() ) 
                    se.printStackTrace();
                // A failure stops the loop; methods already added to lower-indexed interfaces stay
                // where they are.
                return false;
            }
            try {
                interfaceClass[i].addMethod( iFaceMethod );
            }
            catch( SourceException se ) {
                if( Logger.debugExceptions() )
                    se.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public void pasteInterfaceMethod( MethodElement elem ) {
        // An index of -1 means the element matches none of the interfaces, so nothing is pasted.
        int idx = isInterfaceMethod( elem );
        if( idx == -1 )
            return;
        // Passing true shows the error dialog when the name is rejected.
        if( !validateHomeMethodName( elem.getName().getName(), true ))
            return;
        // A clone is added so the pasted element itself is left unchanged.
        MethodElement newElem = (MethodElement) elem.clone();
        try {
            interfaceClass[idx].addMethod(newElem);
        }
        catch( SourceException se ) {
            NotifyDescriptor d =
                new NotifyDescriptor.Message( se.getMessage(),
                                          NotifyDescriptor.ERROR_MESSAGE );
            DialogDisplayer.getDefault().notify( d );
        }
    }


    public boolean methodNameMatches( MethodElement  ref, MethodElement  mElem ) {
        // The generic "homeMethod" template accepts any name not reserved by methodNameError; any
        // other reference name matches by prefix, e.g. "ejbHome" matches "ejbHomeCount".
        if( ref.getName().getName().equals( "homeMethod" ))
            return ! methodNameError( mElem.getName().getName() );
        return mElem.getName().getName().startsWith( ref.getName().getName() );
    }

    /**
     * Names beginning with create, find or remove are refused as home method names. The check is
     * case-sensitive, so "Create" passes.
     */
    static boolean methodNameError( String name ) {
        return name.startsWith("create") || name.startsWith("find") || name.startsWith("remove");
    }


    /**
     * Inverse of getInterfaceMethodName, e.g. "countAll" gives "ejbHomeCountAll"; an empty name
     * makes substring throw.
     */
    protected Identifier getBeanMethodName( MethodElement  iMeth ) {
        String n = iMeth.getName().getName();
        String firstChar = n.substring( 0, 1 );
        firstChar = firstChar.toUpperCase();
        String remainder = n.substring( 1 );
        return Identifier.create( "ejbHome" + firstChar + remainder );
    }

    protected int isInterfaceMethod( MethodElement mElem ) {
        return checkInterfaceMethod(mElem );
    }

    /**
     * Copies name, return type and parameters from iMeth, then rebuilds the exceptions for the
     * counterpart interface.
     */
    protected void fillInIntMethod( MethodElement  interMeth,  MethodElement  iMeth, int interIdx ) throws SourceException {
        interMeth.setName( iMeth.getName() );
        mergeReturn( iMeth, interMeth );
        mergeParameters( iMeth, interMeth );
        Identifier[] eExceps = interfaceMethod[interIdx].determineExtraExceptions(iMeth.getExceptions());
        // Maps index 0 to 1 and any other index to 0. Exceptions beyond the standard set of
        // interIdx are handed to the other template's getAllExceptions, so each interface keeps
        // its own standard exceptions.
        int otherIdx = 0;
        if( interIdx == 0 )
            otherIdx = 1;
        mergeExceptions( interfaceMethod[otherIdx].getAllExceptions( eExceps ), interMeth );
    }

    /**
     * Only name, return type and parameters are carried to the bean method; its exceptions are
     * left as they are.
     */
    protected void fillInMethod( MethodElement  beanMeth,  MethodElement  iMeth, int interIdx ) throws SourceException {
        beanMeth.setName( getBeanMethodName( iMeth ) );
        mergeReturn( iMeth, beanMeth );
        mergeParameters( iMeth, beanMeth );
    }

    

    HelpCtx getCategoryHelpCtx() {
        return theBean.getHelp().getHomeMethodCategoryHelpCtx();
    }

    HelpCtx getElementHelpCtx( EJBMethodElement elem ) {
        return theBean.getHelp().getHomeMethodHelpCtx();
    }

    public void setHelp( Sheet.Set s, EJBMethodElement elem ) {
        theBean.getHelp().setHomeMethodHelp( s );
    }


    /**
     * Shows a rename dialog whose text field uses the home method name verifier; returns true on
     * every path, including cancel and a failed rename.
     */
    public boolean showRenameDialog( EJBMethodElement elem ){
        EJBMethod.MethodRenameNotifier dlg = new  EJBMethod.MethodRenameNotifier( getResourceString("CTL_RenameLabel"),
                                                                 getResourceString("CTL_RenameTitle"))
        {
            protected Component createDesign( String text )
            {
                Component c = super.createDesign( text );
                // The verifier is attached once the base class has created textField inside
                // createDesign.
                textField.setInputVerifier( HomeMethodNameVerifier.getInstance() );
                if( c instanceof Accessible )
                    c.getAccessibleContext().setAccessibleDescription( NbBundle.getMessage( getClass(), "ACS_RenameHomeDesc") );
                return c;
            }
        };
        dlg.setInputText( elem.getMethodElement().getName().getName() );
        if( DialogDisplayer.getDefault().notify(dlg).equals( NotifyDescriptor.OK_OPTION )
            && dlg.valueIsValid() ) {
            String newname = dlg.getInputText();
            // An unchanged name needs no setName call.
            if( newname.equals( elem.getMethodElement().getName().getName() ) )
                return true;
            try{
                elem.getMethodElement().setName( Identifier.create( newname ) );
            }
            catch( SourceException se ) {
                // A rejected name is reported through ErrorManager instead of being rethrown.
                ErrorManager.getDefault().notify( se );
            }
            return true;
        }
        return true;
    }


    public Component getCustomizer( EJBMethodElement remote, EJBMethodElement bean, int methLoc ) {
        // The panel is built from the remote element only, with false and the given location.
        HomeMethodPanel p = new HomeMethodPanel( remote.getMethodElement(), false, methLoc );
        p.getAccessibleContext().setAccessibleDescription( bundle.getString("ACS_HomeCustomizer") );
        return p;
    }

    public void create() {
        // The bean may refuse another home method, in which case no dialog appears.
        if( !theBean.canAddHomeMethod() )
            return;
        MethodElement newHomeMethod =
                makeInterfaceMethodElement( bundle.getString("TXT_HomeMethod"), stdExceps[0] );
        HomeMethodPanel homeMthdPanel =
                new HomeMethodPanel( newHomeMethod, interfaceSetting );
        homeMthdPanel.getAccessibleContext().setAccessibleDescription( bundle.getString("ACS_HomeDialog") );                
        NotifyDescriptor dd =
            new NotifyDescriptor(
                homeMthdPanel,
                bundle.getString("TTL_HomeMethod"),
                NotifyDescriptor.OK_CANCEL_OPTION,
                NotifyDescriptor.PLAIN_MESSAGE,
                null,
                null );

        JButton cancel = new JButton( bundle.getString("LBL_Cancel") );
        // Without this, pressing Cancel would first run the text field's input verifier and could
        // be blocked by an invalid name.
        cancel.setVerifyInputWhenFocusTarget( false );
        dd.setOptions( new Object[] { NotifyDescriptor.OK_OPTION, cancel } );

        // The dialog reappears until the panel accepts the name; any result other than OK, such as
        // Cancel or closing the window, leaves without adding anything.
        do {
            Object ret = DialogDisplayer.getDefault().notify(dd);
            if( ret != NotifyDescriptor.OK_OPTION )
                return;
        }
        while( !homeMthdPanel.nameOK() );
        try {
            // With one interface the method always goes into index 0.
            if( interfaceSetting != 2 )
                interfaceClass[0].addMethod( newHomeMethod );
            else {
                // The panel's choice selects the target: 0 adds to index 0, 1 adds to the other
                // interface only, 2 adds to both.
                int createInInt = homeMthdPanel.createInInterface();
                if(( createInInt == 0 ) ||
                   ( createInInt == 2 ))
                    interfaceClass[0].addMethod( newHomeMethod );
                if(( createInInt == 1 ) ||
                   ( createInInt == 2 ))
                    addOtherInterfaceMethod( newHomeMethod, 0, 1, false );
            }
        }
        catch( SourceException se ) {
            // Any SourceException from adding is shown to the user as an error message.
            NotifyDescriptor d =
                new NotifyDescriptor.Message( se.getMessage(),
                                              NotifyDescriptor.ERROR_MESSAGE );
            DialogDisplayer.getDefault().notify( d );
        }
    }


    public int getMethodType() {
        return 4;
    }

    /**
     * The property reads from element but writes to elementToSet. When these differ, the entered
     * text is treated as an ejbHome-prefixed name and converted with getInterfaceMethodName.
     */
    public Node.Property createEJBNameProperty( EJBMethodElement elem, EJBMethodElement elem2, boolean canW ) {
        try {
            return new EJBMethodElementNode.EJBProp( "name", elem, elem2, String.class, canW) {
                public Object getValue() {
                    return element.getMethodElement().getName().getName();
                }

                public void setValue(Object val)
                        throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
                    // A non-String value is rejected before the base class sees it.
                    if (!(val instanceof String)) {
                        throw new IllegalArgumentException();
                    }
                    // The base class runs first; the following equality check then skips writing
                    // an unchanged name.
                    super.setValue(val);
                    if (((String) getValue()).equals((String) val)) {
                        return;
                    }
                    try {
                        Identifier nameToSet = Identifier.create((String) val);
                        if (element != elementToSet) {
                            nameToSet = getInterfaceMethodName((String) val);
                        }
                        elementToSet.getMethodElement().setName(nameToSet);
                    } catch (SourceException se) {
                        throw new java.lang.reflect.InvocationTargetException(se);
                    }
                }

                public PropertyEditor getPropertyEditor() {
                    // When writing through to a different element, the editor is built with the
                    // "ejbHome" prefix to match the conversion in setValue.
                    if (element != elementToSet) {
                        return new NameEditor("ejbHome");
                    }
                    return super.getPropertyEditor();
                }
            };
        } catch (Throwable t) {
            // Any throwable from constructing the property leaves unwrapped, checked ones
            // included.
            throw rethrowUnchecked(t);
        }
    }

    public Node.Property createEJBReturnProperty( EJBMethodElement elem, EJBMethodElement elem2, boolean canW, int idx ) {
        try {
            return new EJBMethodElementNode.EJBProp( "return", elem, elem2, Type.class, canW, idx) {
                public Object getValue() {
                    return element.getMethodElement().getReturn();
                }

                public void setValue(Object val)
                        throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
                    // Here the base class runs before the type check, unlike the name property.
                    super.setValue(val);
                    if (!(val instanceof Type)) {
                        throw new IllegalArgumentException();
                    }
                    try {
                        elementToSet.getMethodElement().setReturn((Type) val);
                    } catch (SourceException se) {
                        throw new java.lang.reflect.InvocationTargetException(se);
                    }
                }

                public PropertyEditor getPropertyEditor() {
                    // The editor's tag list offers only the types in EJBConstants.RMI_RETURN.
                    return new TypeEditor() {
                        public String[] getTags() {
                            return EJBConstants.RMI_RETURN;
                        }
                    };
                }
            };
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Location 0 checks interface method 0 as a remote home method, 1 checks it as a local home
     * method, and any other value checks method 0 as remote and method 1 as local and merges both
     * result collections.
     */
    Collection validateMethod( EJBMethodElementNode methNode, ValidateError compError, boolean briefCheck ) {
        int methLoc = methNode.getMethodSetting();
        if( methLoc == 0 ) {
            return theBean.getBeanValidator().checkHomeMethod( compError, methNode.getInterfaceMethod(0), getBeanClassElement());
        }
        if( methLoc == 1 ) {
            return theBean.getBeanValidator().checkLocalHomeMethod( compError, methNode.getInterfaceMethod(0), getBeanClassElement());
        }
        Collection remErrs = theBean.getBeanValidator().checkHomeMethod( compError, methNode.getInterfaceMethod(0), getBeanClassElement());
        Collection locErrs = theBean.getBeanValidator().checkLocalHomeMethod( compError, methNode.getInterfaceMethod(1), getBeanClassElement());
        // The remote result collection is extended in place, so checkHomeMethod must return a
        // collection that accepts addAll.
        remErrs.addAll( locErrs );
        return remErrs;
    }


    /**
     * Returns true only for a legal Java identifier that is not reserved; e.g. "findAll" gets
     * MSG_NotValidHomeMeth and "1count" gets MSG_NotValidIdentifier. The message is shown only
     * when showError is true.
     */
    public static boolean validateHomeMethodName( String newName, boolean showError ) {
        String errMsg;
        if( Utilities.isJavaIdentifier( newName ) ) {
            if( !methodNameError( newName ) )
                return true;
            errMsg = bundle.getString("MSG_NotValidHomeMeth");            
        }
        else {
            errMsg = bundle.getString("MSG_NotValidIdentifier");        
        }
        if( showError ) {
            NotifyDescriptor d =
                new NotifyDescriptor.Message( errMsg,
                                              NotifyDescriptor.ERROR_MESSAGE );
            DialogDisplayer.getDefault().notify( d );            
        }
        return false;
    }

    // Passes checked exceptions from the property constructors through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrowUnchecked(t).
        throw (T) thrown;
    }
}
