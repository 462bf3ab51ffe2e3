package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementAction;
import com.sun.forte4j.j2ee.ejb.actions.DeleteEJBElementCookie;
import com.sun.forte4j.j2ee.ejb.actions.RenameEJBElementCookie;
import com.sun.forte4j.j2ee.ejb.actions.ReportErrorAction;
import com.sun.forte4j.j2ee.ejb.actions.ReportErrorCookie;
import com.sun.forte4j.j2ee.ejb.util.DeleteEJBElementPanel;
import com.sun.forte4j.j2ee.ejb.validate.StringListErrorHandler;
import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.Generic;
import com.sun.forte4j.j2ee.lib.actions.NodeHelpAction;
import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;
import com.sun.forte4j.j2ee.lib.ui.MessageArea;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Component;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.actions.OpenAction;
import org.openide.actions.PropertiesAction;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.SaveCookie;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.WeakListener;
import org.openide.util.actions.SystemAction;

/** An EJBMethodElement node for an EJB method or method set. A method has the potential to belong
 * to either the remote or local interface, if it belongs to both, a different EJBMethodElement object
 * is kept for each as well as a third "bean class" version, for a total of 3 EJBMethodElements.
 * If a method only belongs to the local interface, only 2 EJBMethodElements are used.
 * In any case, only 1 EJBMethodElementNode is required to represent the methods. In addition
 * to being responsible for representing and validating the 2 or 3 related methods, this
 * node is also responsible for keeping track of listeners and responding to the events.
 * It must maintain the necessary validation with the parent and sibling nodes so changes
 * that affect the group of methods are noted. Finally, this method is responsible for
 * interacting with the parent EJBMethod object on behalf of the associated EJBMethodElements.
 */
public class EJBMethodElementNode extends AbstractNode
                                   implements ReportErrorCookie, DeleteEJBElementCookie, RenameEJBElementCookie {
    
    private static String LOCAL_INT_PROP_NAME = "local-int-properties";
    private static String BEAN_PROP_NAME = "bean-class-properties";
    
    /** a list of actions common to all errors.
     */
    protected static final SystemAction[] ERROR_ACTIONS = new SystemAction[] {
                         SystemAction.get(ReportErrorAction.class),
                         null,
                         SystemAction.get(DeleteEJBElementAction.class),
                         null,
                         SystemAction.get(NodeHelpAction.class),
                         null,
                         SystemAction.get(PropertiesAction.class)
    };
        
    private static final String ERROR_BADGE = "com/sun/forte4j/j2ee/lib/resources/errorbadge";        
    private static final String LOCAL_BADGE="com/sun/forte4j/j2ee/ejb/resources/localbadge";
    private static final String REMOTE_BADGE="com/sun/forte4j/j2ee/ejb/resources/remotebadge";        
    private static final String LOCAL_REMOTE_BADGE="com/sun/forte4j/j2ee/ejb/resources/localremotebadge";

    /** a constant used to identify the delete property. This allows the code to know which
     * property is being deleted and as a result, it knows when it needs to create a dialog.
     */
    protected static final String DELETE_CLIENT_PROP = "deleteMethods";
    
    /** the interface methods being represented. Contains a null entry if the method resides in the bean class only.
     */
    protected EJBMethodElement[] interMethElem;
    
    /** the bean class method being represented. Its method element is null if the bean class method does not exist.
     */
    protected EJBMethodElement beanMethElem;

    /** a boolean denoting whether this method needs to be revalidated before being reported.
     */
    protected boolean needsChecking;
    
    /** the parent EJBMethod.
     */
    protected EJBMethod eMeth;
    
    /** stores a Collection of all the most current errors. If there are no errors, this is an
     * empty List.
     */
    protected Collection currentErrors;

    /** listener on the methods from the bean class. Used to track what exists and what doesn't.
     */
    protected MethodListener beanMethListener;
    
    /** a listener on the interface methods. Can be null if the method is a bean method only.
     */
    protected MethodListener intMethListener;
    
    /** a listener on the method that currently exists in the bean class. Can be null.
     */
    protected PropertyChangeListener beanListener;
    
    /** a listener on the bean class methods. This is necessary to identify when either the method being
     * represented or the method's dependency is deleted or changed.
     */
    protected PropertyChangeListener beanClassMethListener;
    
    /** a listener on the interface methods. Can be null if the method is a bean method only.
     */
    protected PropertyChangeListener[] interfaceListener;
    
    /** a listener on the bean class. This is used to identify when methods of the bean class change.
     */
    protected PropertyChangeListener classListener;
    
    /** Object used to block actions from the various listeners. If some of the methods are being
     * modified drastically, the lockObject is locked to prevent 'unexpected' modifications from
     * taking place.
     */
    protected Object lockObject;

    private String neBadge;
    
    /** a setting that stores whether the node is for the remote interface, local interface, or
     * both.
     */
    private int setting;

    /** a boolean storing whether the node has created a sheet. If it has and the user deleted
     * either the interface method(s) and/or the bean method, the set needs to be re-created for a
     * remove/bluehat.
     */
    private boolean sheetsCreated;

    /** a boolean storing whether the node is deleting from its related method.
     */
    protected boolean deleting;

    /** a boolean used to store whether this node has been deleted from the original method. It is set to true
     * only when the method given to this node has been permenantly removed from the original source.
     */
    private boolean deleted;

    static ResourceBundle bundle = NbBundle.getBundle(EJBMethodElementNode.class);
    
    /** constructor which accepts only the bean class method.
     * @param me the bean class method being represented.
     * @param m the parent EJBMethod.
     */
    protected EJBMethodElementNode(EJBMethodElement me, EJBMethod m) {
        super(Children.LEAF);

        init(null, null, me, m, true, 3);
    }

    /** constructor which accepts both the interface method and bean class method.
     * @param me the interface method being represented, or null.
     * @param me2 the bean class method being represented.
     * @param m the parent EJBMethod.
     * @param setting the method setting.
     */
    protected EJBMethodElementNode(EJBMethodElement me, EJBMethodElement me2, EJBMethod m, int setting) {
        super(Children.LEAF);

        init(me, null, me2, m, true, setting);
    }

    /** constructor which accepts both the interface method and bean class method.
     * @param me the interface method being represented, or null.
     * @param me2 the bean class method being represented.
     * @param m the parent EJBMethod.
     * @param doErrorCheck whether the node should perform an error validation check.
     * @param setting the method setting.
     */
    protected EJBMethodElementNode(EJBMethodElement me, EJBMethodElement me2, EJBMethod m, boolean doErrorCheck, int setting) {
        super(Children.LEAF);

        init(me, null, me2, m, doErrorCheck, setting);
    }

    /** constructor which accepts both a local and a remote interface method and a bean class method.
     * @param ime the remote interface method being represented.
     * @param ime2 the local interface method being represented.
     * @param bme the bean class method being represented.
     * @param m the parent EJBMethod.
     */
    protected EJBMethodElementNode(EJBMethodElement ime, EJBMethodElement ime2, EJBMethodElement bme, EJBMethod m) {
        super(Children.LEAF);

        init(ime, ime2, bme, m, true, 2);
    }

    /** a method used to initialize the node. It should only be called when the node is new and being constructed.
     * @param ime the interface remote method being represented.
     * @param ime2 the interface local method being represented.
     * @param bme the bean class method being represented.
     * @param m the parent EJBMethod associated with the node.
     * @param doErrorCheck whether the node should perform an error validation check.
     * @param setting the method setting denoting whether the method is a remote, local, or remote/local method.
     */
    private void init(EJBMethodElement ime, EJBMethodElement ime2, EJBMethodElement bme, EJBMethod m, boolean doErrorCheck, int setting) {
        lockObject = new Object();
        deleting = false;
        needsChecking = true;
        beanMethElem = bme;
        eMeth = m;

        this.setting = setting;
        sheetsCreated = false;
        deleted = false;
        
        neBadge= determineBadge(setting, ime, ime2);
        
        // interMethElem is filled by determineBadge, so determineBadge must run before this line;
        // if it ran later, interMethElem[0] would be read from a null array.
        if(eMeth.needsInterfaceMethod())
            setNodeDisplayName(interMethElem[0]);
        else
            setNodeDisplayName(beanMethElem);

        if(doErrorCheck) initialErrorCheck();

        /* add all the appropriate listeners, based on what was passed in.
        */
        if(eMeth.needsInterfaceMethod()) {
            intMethListener = new MethodListener(true);
            interfaceListener=new PropertyChangeListener[interMethElem.length];
            for(int i=0;i<interMethElem.length;i++) {
                interfaceListener[i]=WeakListener.propertyChange(intMethListener, interMethElem[i]);
                interMethElem[i].addPropertyChangeListener(interfaceListener[i]);
            }            

            interMethElem[0].addAdditionalPropertyChangeListeners(this);
        }
        
        boolean nameChange = false;
        if(!eMeth.needsInterfaceMethod()) 
             nameChange = true;
        beanMethListener = new MethodListener(nameChange);

        if(beanMethElem.getMethodElement() != null) {
            beanListener = WeakListener.propertyChange(beanMethListener, beanMethElem); 
            beanMethElem.addPropertyChangeListener(beanListener);
        } else if(eMeth.needsBeanMethod()) {
            // the bean method is missing, so watch the bean class for it to appear
            beanClassMethListener = WeakListener.propertyChange(beanMethListener, eMeth.getBeanClass());
            eMeth.getBeanClass().addMethodPropertyChangeListener(beanClassMethListener);

            classListener = new ClassListener();
            eMeth.getBeanClass().addClassPropertyChangeListener(classListener);
        }

        beanMethElem.addAdditionalPropertyChangeListeners(this);
    }
    
    /** called at startup for the node to test for an error and either assign the default actions
     * or the error actions.
     */
    protected void initialErrorCheck() {
        if(errorExists()) {
            // Nodes with errors get the error action set, and report-error becomes their default
            // action; all other nodes open the method.
            systemActions = ERROR_ACTIONS;
            setDefaultAction(SystemAction.get(ReportErrorAction.class));
        } else {
            systemActions = eMeth.getDefaultActions();
            setDefaultAction(SystemAction.get(OpenAction.class));
        }
    }

    /** whether the node has a customizer.
     * @return true if it has a customizer.
     */    
    public boolean hasCustomizer() {
        if(errorExists()) return false;
        return eMeth.hasCustomizer();
    }

    /** whether the node can be copied.
     * @return true if the node can be copied, false otherwise.
     */
    public boolean canCopy() {
        return eMeth.canCopy();
    }

    /** whether the node can be cut.
     * @return true if the node can be cut, false otherwise.
     */
    public boolean canCut() {
        return !eMeth.isReadOnly();
    }

    /** whether the node can be destroyed.
     * @return false.
     */
    public boolean canDestroy() {
        return false;
    }
    
    /** the help context associated with the node.
     * @return the HelpCtx for the node.
     */
    public HelpCtx getHelpCtx() {
        return eMeth.getElementHelpCtx(interMethElem[0]);
    }

    /** fills the given property sheet set with interface method elements.
     * @param ps the property sheet set to be filled in.
     * @param elem the interface method element to use.
     * @param canW whether the node can be modified or not.
     * @param idx the index of the interface.
     */    
    protected void fillInterfacePropSheet(Sheet.Set ps, EJBMethodElement elem, boolean canW, int idx) {
        ps.put(createEJBModifiersProperty(elem, false));
        ps.put(eMeth.createEJBNameProperty(elem, null, eMeth.canRenameMethod(eMeth.getMethodType())));
        ps.put(createEJBParametersProperty(elem, null, eMeth.canChangeParameters() && canW));
        ps.put(eMeth.createEJBReturnProperty(elem, null, canW, idx));
        ps.put(createStdExceptionsProperty(elem, false));
        ps.put(createExtraExceptionsProperty(elem, null, canW));

        eMeth.addInterfaceProps(ps, elem, canW, this);
        eMeth.setHelp(ps, elem);
    }

    /** fills the given property sheet set with bean class method elements.
     * @param ps the property sheet set to be filled in.
     * @param canW whether the node can be modified or not.
     */
    protected void fillBeanClassPropSheet(Sheet.Set ps, boolean canW) {
        ps.put(createStdExceptionsProperty(beanMethElem, false));
        ps.put(createExtraExceptionsProperty(beanMethElem, interMethElem[0], eMeth.canAddExceptions() && canW));            
        ps.put(createEJBParametersProperty(beanMethElem, interMethElem[0], eMeth.canChangeParameters() && canW));
        ps.put(eMeth.createEJBReturnProperty(beanMethElem, interMethElem[0], canW, 0));
        ps.put(createEJBModifiersProperty(beanMethElem, false));
        ps.put(eMeth.createEJBNameProperty(beanMethElem, interMethElem[0], eMeth.canRenameMethod(eMeth.getMethodType())));

        eMeth.addBeanClassProps(ps, beanMethElem, canW, this);
        eMeth.setHelp(ps, beanMethElem);
    }
    
    /** creates the property sheet for the method.
     * @return a property sheet for methods.
     */
    protected Sheet createSheet() {
        sheetsCreated = true;
        
        Sheet sheet=Sheet.createDefault();
        Sheet.Set ps=sheet.get(Sheet.PROPERTIES);
        boolean canW = true;

        /* the interface methods are shown first: a single interface uses the default set,
         * a remote and a local interface each get their own set.
         */
        if(eMeth.needsInterfaceMethod()) {
            // A single interface uses the default property set. With two interfaces, the remote
            // one takes the default set and the local one gets its own set; if the remote is
            // missing, the local one takes the default set.
            if(interMethElem.length==1 && interMethElem[0]!=null && interMethElem[0].getMethodElement()!=null) {
                ps.setDisplayName(bundle.getString("LBL_InterfaceProps"));
                fillInterfacePropSheet(ps,interMethElem[0], canW, 0);
            } else {
                Sheet.Set iSet;
                
                // handle the remote interface
                if(interMethElem[0]!=null && interMethElem[0].getMethodElement()!=null) {
                    ps.setDisplayName(bundle.getString("LBL_RemoteInterfaceProps"));
                    fillInterfacePropSheet(ps,interMethElem[0], canW, 0);

                    iSet = new Sheet.Set();
                    iSet.setName(LOCAL_INT_PROP_NAME);
                } else {
                    iSet = ps;
                }

                // handle the local interface (if it exists).
                if(interMethElem[1]!=null && interMethElem[1].getMethodElement()!=null) {
                    iSet.setDisplayName(bundle.getString("LBL_LocalInterfaceProps"));
                    fillInterfacePropSheet(iSet, interMethElem[1], canW, 1);
                    
                    if(iSet!=ps) sheet.put(iSet);
                } 
            }
        }

        


        // fill in the bean properties. If there is an interface, the bean class gets its own set,
        // otherwise it uses the default set.
        if(eMeth.needsBeanMethod() && beanMethElem!=null && beanMethElem.getMethodElement()!=null) {
            Sheet.Set set2;

            if(eMeth.needsInterfaceMethod()) {
                set2=new Sheet.Set();
            } else {
                set2=ps;
            }

            set2.setName(BEAN_PROP_NAME);
            set2.setDisplayName(bundle.getString("LBL_BeanProps"));
            
            fillBeanClassPropSheet(set2, canW);

            if(eMeth.needsInterfaceMethod()) {
                sheet.put(set2);
            }
        }

        if(eMeth.needsInterfaceMethod()) {
            for(int i=0;i<interMethElem.length;i++) {
                // Only the first interface element that fills in extra sheet content is used; the
                // loop stops there.
                if(interMethElem[i].fillInSheet(sheet)) break;
            }
        } else {
            beanMethElem.fillInSheet(sheet);
        }
        
        return sheet;
    }
    
    public boolean canRename() {
        return false;
    }

    /** set the display name for the node to be either the remote or local interface method.
     * @param elem the interface method we are to displayed.
     */
    protected void setNodeDisplayName(EJBMethodElement elem) {
        setDisplayName(makeDisplayName(elem));
        setName(getDisplayName());
    }

    /** returns the string that should be used to make the node's display name. This allows the
     * subclasses to return the appropriate name given the method.
     * @param elem the method we are displaying.
     */
    protected String makeDisplayName(EJBMethodElement elem) {
        return elem.makeDisplayName();
    }
    
    /** called after we have determined that an error exists and ensures that the actions
     * are reset accordingly.
     */
    protected void setErrorState() {
        resetIcon();

        systemActions = ERROR_ACTIONS;
        setDefaultAction(SystemAction.get(ReportErrorAction.class));
    }
    
    /** sets the icon and opened icon for the node. This is just a convienance method to call the
     * fireIconChange methods. It is called after the method's access level has changed or the
     * error state has altered.
     */    
    private void resetIcon() {
        fireIconChange();
        fireOpenedIconChange();
    }
    
    /** reset the properties and bluehats.
     */    
    private void sheetsChanged() {
        if(sheetsCreated) {
            setSheet(createSheet());
        }
    }

    /** determines which badge should be set given the settings and interface methods. interMethElem is
     * filled in based on the settings.
     * @param setting what the method setting is (remote, local, both).
     * @param ime the remote interface method.
     * @param ime2 the local interface method.
     * @return the badge to use.
     */
    private String determineBadge(int setting, EJBMethodElement ime, EJBMethodElement ime2) {
        // Setting 0 is the remote interface, 1 the local interface and 2 both; with 2 the array
        // holds the remote method at index 0 and the local method at index 1.
        if(setting==0) {
            interMethElem = new EJBMethodElement [] {ime};
            return REMOTE_BADGE;
        } if(setting==1) {
            interMethElem = new EJBMethodElement [] {ime};
            return LOCAL_BADGE;
        } if(setting==2) {
            interMethElem = new EJBMethodElement [] {ime, ime2};
            return LOCAL_REMOTE_BADGE;
        } 
            
        // For any setting other than 0, 1 or 2, the array still has one slot, but it holds null,
        // so callers that index [0] get a null element rather than an out-of-bounds error.
        interMethElem = new EJBMethodElement [1];
        return null;
    }
    
    /** updates the badge of the node based on the new setting. This is called when the method
     * setting of the parent EJBMethod changes.
     * @param newSetting the new setting.
     * @param rem the method description from the remote interface.
     * @param loc the method description from the local interface.
     * @param exceps the exceptions for the remote and the local method.
     */ 
    void checkBadge(int newSetting, MethodElement rem, MethodElement loc, Identifier [][] exceps) {
        // An unchanged setting needs no work. While the node is deleting its own methods, setting
        // changes are ignored, so the listeners it is removing are not rebuilt.
        if(newSetting==setting) return;
        if(deleting) return;

        EJBMethodElement rme = null, lme = null;

        if(newSetting==2) {
            // it was one or the other before.
            if(setting==0) {
                if(interMethElem[0].getMethodElement().equals(rem)) {
                    rme = interMethElem[0];
                } else {
                    interMethElem[0].removePropertyChangeListener(interfaceListener[0]);
                    rme = new EJBMethodElement(eMeth, rem, exceps[0]);
                    interfaceListener[0] = WeakListener.propertyChange(intMethListener, rme);
                    rme.addPropertyChangeListener(interfaceListener[0]);
                }

                // The listener array only grows from one slot to two here; the remote listener
                // stays at index 0, matching the remote method at interMethElem[0].
                if(interfaceListener.length<2) {
                    PropertyChangeListener newListeners[] = new PropertyChangeListener[2];
                    newListeners[0] = interfaceListener[0];
                    interfaceListener = newListeners;
                }
                    
                lme = new EJBMethodElement(loc, exceps[1]);
                interfaceListener[1] = WeakListener.propertyChange(intMethListener, lme);
                lme.addPropertyChangeListener(interfaceListener[1]);
            } else if(setting==1) {
                if(interMethElem[0].getMethodElement().equals(loc)) {
                    lme = interMethElem[0];
                } else {
                    interMethElem[0].removePropertyChangeListener(interfaceListener[0]);
                    lme = new EJBMethodElement(eMeth, loc, exceps[1]);
                    interfaceListener[0] = WeakListener.propertyChange(intMethListener, lme);
                    lme.addPropertyChangeListener(interfaceListener[0]);
                }

                // When the method was local only, its listener sat at index 0. Here it moves to
                // index 1, so that index 0 can take the new remote method's listener, keeping
                // listeners aligned with interMethElem.
                if(interfaceListener.length<2) {
                    PropertyChangeListener newListeners[] = new PropertyChangeListener[2];
                    newListeners[1] = interfaceListener[0];
                    interfaceListener = newListeners;
                }
                    
                rme = new EJBMethodElement(rem, exceps[0]);
                interfaceListener[0] = WeakListener.propertyChange(intMethListener, rme);
                rme.addPropertyChangeListener(interfaceListener[0]);
            }
        } else if(newSetting==0) {
            // Before the second interface method is dropped, its app-server items are copied to
            // the one that stays, so that they are kept.
            if(interMethElem.length>1) {
                interMethElem[1].removePropertyChangeListener(interfaceListener[1]);
                interfaceListener[1] = null;

                // app-server items
                    EJBAppSrvItems appSrvItems = interMethElem[1].getAppSrvItems();
                    if(appSrvItems!=null)
                        interMethElem[0].setAppSrvItems(appSrvItems);
            }
            rme = interMethElem[0];
        } else if(newSetting==1) {
            if(interMethElem.length>1) {
                interMethElem[0].removePropertyChangeListener(interfaceListener[0]);

                // app-server items
                    EJBAppSrvItems newAppSrvItems = interMethElem[0].getAppSrvItems();
                    if(newAppSrvItems!=null)
                        interMethElem[1].setAppSrvItems(newAppSrvItems);
            // When going from both interfaces to local only, the local listener moves to index 0,
            // because determineBadge rebuilds interMethElem with the local method as its only
            // entry.
            interfaceListener[0] = interfaceListener[1];
            interfaceListener[1] = null;
            rme = interMethElem[1];
            } else {
                rme = interMethElem[0];
            }
        }
        
        // determineBadge replaces interMethElem, so rme and lme must already hold the elements to
        // keep; an element left null here becomes a null entry in the array.
        neBadge = determineBadge(newSetting, rme, lme);
        setting = newSetting;
        resetIcon();
        // The sheet is rebuilt only if one was shown before; this makes the property sets follow
        // the new interface layout.
        sheetsChanged();
    }
    
    /** the icon of the node.
     * @param type the type requested.
     * @return the icon used by the node.
     */
    public Image getIcon(int type) {
        String swBadge = null;
        if(errorExists()) swBadge = ERROR_BADGE;
        return BadgedIconCache.getBadgedIcon("org/openide/src/resources/methodPublic", null, neBadge, null, swBadge);
    }
    
    /** the opened icon for the node.
     * @param type the type requested.
     * @return the opened icon used by the node.
     */
    public Image getOpenedIcon(int type) {
        return getIcon(type);
    }

    /** reset the actions on the node.
     */
    protected void clearErrorState() {
        resetIcon();

        systemActions = eMeth.getDefaultActions();
        setDefaultAction(SystemAction.get(OpenAction.class));

        sheetsChanged();
    }
    
    /** refresh the status of any errors associated with the node. "errors" can include warnings
     * about code that is legal based on the EJB spec, but not suggested. For example,
     * a method without a corresponding bean-class or interface method is considered an error.
     * That is, until the other method is added.
     */
    public void checkForError() {
        synchronized(lockObject) {
            // The previous error collection is kept for comparison, so the actions and icon are
            // switched only when the node passes between having errors and having none.
            // needsChecking forces errorExists to validate again.
            Collection oldErrors = currentErrors;
            needsChecking = true;
            
            if(errorExists()) {
                if(oldErrors.isEmpty()) {
                    setErrorState();
                }
            } else {
                if(!oldErrors.isEmpty()) clearErrorState();
            }
        }
    }
    
    /** force a check on the node and its method, focusing on the bean class method. The bean class
     * method element is re-created and the listeners and error state are updated accordingly.
     */
    public void checkBeanMethod() {
        if(!eMeth.needsBeanMethod()) {
            // only care if it has errors.
            if(errorExists()) checkForError();
            return;
        }

        synchronized(lockObject) {
            Collection oldErrors = currentErrors;
            MethodElement oldElem = beanMethElem.getMethodElement();
            // The bean element is always created again from the first interface method, so a bean
            // method that was added or removed in the bean class is picked up.
            beanMethElem = eMeth.createBeanEJBMethodElement(interMethElem[0]);

            needsChecking = true;

            boolean newError = errorExists();
            
            // While the bean method was missing, the node listened on the bean class so it would
            // notice when the method appeared. Those class listeners are removed first, and then
            // added again below only if the method is still missing.
            if(oldErrors.contains(Generic.NO_BEAN_METHOD)) {
                // the bean method was missing before, drop the bean class listeners
                eMeth.getBeanClass().removeMethodPropertyChangeListener(beanClassMethListener);
                beanClassMethListener = null;
                if(classListener!=null) {
                    eMeth.getBeanClass().removeClassPropertyChangeListener(classListener);
                    classListener = null;
                }
            }

            if(newError) {
                if(currentErrors.contains(Generic.NO_BEAN_METHOD)) {
                    // still missing: listen on the bean class again.
                    if(beanClassMethListener==null) {
                        beanClassMethListener = WeakListener.propertyChange(beanMethListener, eMeth.getBeanClass());
                        eMeth.getBeanClass().addMethodPropertyChangeListener(beanClassMethListener);
                    }
                    
                    if(classListener==null) {
                        classListener = new ClassListener();
                    }

                    // The class listener is added every time this branch runs, even when it
                    // already exists.
                    eMeth.getBeanClass().addClassPropertyChangeListener(classListener);
                } else {
                    // method error. listener?
                    if(oldElem==null) {
                        if(beanListener==null)
                            beanListener = WeakListener.propertyChange(beanMethListener, beanMethElem);
                        beanMethElem.addPropertyChangeListener(beanListener);
                    }
                }

                if(oldErrors.isEmpty()) setErrorState();
            } else {
                if(oldElem==null) {
                    if(beanListener==null)
                        beanListener = WeakListener.propertyChange(beanMethListener, beanMethElem);
                    beanMethElem.addPropertyChangeListener(beanListener);
                }
                if(!oldErrors.isEmpty()) clearErrorState();
            }
        }
    }

    /** reports the error on the method. This contains the StringListErrorHandler
     * from the validation errors.
     * @return the StringListErrorHandler containing the list, or a String if no error happened on validation.
     */
    public Object reportError() {
        synchronized(lockObject) {
            StringListErrorHandler errObj = new StringListErrorHandler();

            // If validate returns true, errors exist and the error list component is returned.
            // Otherwise the cached errors are cleared and a cleared message is returned.
            boolean b = validate(true, errObj, true);
            if(b)
                return errObj.getComponent(bundle.getString("MSG_MethodValidateErrors"));
            else
                currentErrors = Collections.EMPTY_LIST;
                clearErrorState();
                return bundle.getString("MSG_ErrorCleared");
        }
    }

    /** the action performed when renaming is requested. If we have an interface method, we
     * will rename it. Otherwise, we have a bean-only method and we will rename it.
     * @return true if the method was renamed, false otherwise.
     */
    public boolean renameEJBElement() {
        if(eMeth.needsInterfaceMethod()) {
            if(!EJBMethod.makeWriteable(interMethElem[0].getMethodElement()))
                return false;

            return eMeth.showRenameDialog(interMethElem[0]);
        } else {
            if(!EJBMethod.makeWriteable(beanMethElem.getMethodElement()))
                return false;
                
            return eMeth.showRenameDialog(beanMethElem);
        }
    }

    /** determine whether we need to put up a delete dialog or not. If the source we are dealing with
     * includes the given method declaration and it is implemented by another source, then we need a dialog
     * (so we don't delete somebody else's implementation by accident).
     * @param specifiedDD the Class container that the given MethodElement is part of.
     * @param me the MethodElement being tested.
     * @return true if a dialog is required, false otherwise.
     */
    protected boolean requiresDialog(ClassElement specifiedDD, MethodElement me) {
        // Classes are compared by short name only. For example, two classes called Foo in
        // different packages count as the same declaring class here.
        if(specifiedDD.getName().getName().equals(me.getDeclaringClass().getName().getName())) {
            /* the method is declared locally, but if it is also found in the superclasses or
             * superinterfaces of our specified class, then it needs a dialog as well.
             */
            int numberOfItems = getMethods(me, specifiedDD).size();
            
            // More than one hit means the method is also declared in a superclass or
            // superinterface. Deleting it directly could then remove code that something else
            // relies on, so the user is asked first.
            if(numberOfItems>1) {
                /* the method was found more than once, we need a dialog.
                */
                return true;
            } else {
                /* the method was found only once, we don't need a dialog.
                */
                return false;
            }
        } else {
            /* the method is not declared where we are, so we need a dialog.
             */
            return true;
        }
    }
    
    /** determine whether we need to put up a delete dialog or not. If the source we are dealing with
     * includes the given method declaration and it is implemented by another source, then we need a dialog
     * (so we don't delete somebody else's implementation by accident).
     * @return true if a dialog is required, false otherwise.
     */
    protected boolean needsDialog() {
        boolean b = false;
        if(eMeth.needsInterfaceMethod()) {
            for(int i=0;i<interMethElem.length;i++) {
                b = requiresDialog(eMeth.getInterfaceClass(i).getClassElement(), getInterfaceMethod(i));
                if(b) return b;
            }
        }
        
        if(eMeth.needsBeanMethod() && getBeanMethod()!=null) {
            b = requiresDialog(eMeth.getBeanClass().getClassElement(), getBeanMethod());
        }
        
        return b;
    }
    
    /** deletes the interface and/or bean methods directly, or invokes the delete action if a dialog
     * is required.
     */
    void deleteMethods() {
        // The deleting flag stays set for the whole delete, so checkBadge ignores any setting
        // change fired by the removals.
        deleting = true;
        if(needsDialog()) {
            invokeEJBDeleteAction();
        } else {
            // Listeners are detached before each method is removed from the source, so the removal
            // events do not reach this node.
            if(eMeth.needsInterfaceMethod()) {
                for(int i=0;i<interMethElem.length;i++) {
                    if(interMethElem[i]!=null) {
                        interMethElem[i].removePropertyChangeListener(interfaceListener[i]);
                        interMethElem[i].removeAdditionalPropertyChangeListeners();
                        eMeth.removeInterfaceMethod(interMethElem[i], i);
                    }
                }
            }
            if(eMeth.needsBeanMethod() && beanMethElem!=null) {
                eMeth.getBeanClass().removeMethodPropertyChangeListener(beanClassMethListener);
                beanMethElem.removePropertyChangeListener(beanListener);
                beanMethElem.removeAdditionalPropertyChangeListeners();
                eMeth.removeBeanClassMethod(beanMethElem);
            }

            if(classListener!=null)
                eMeth.getBeanClass().removeClassPropertyChangeListener(classListener);
        }
        deleting = false;
    }

    /** initiates the delete element action for this node.
     */
    void invokeEJBDeleteAction() {
        new EJBMethodDeleteAction(this).invokeAction(this);
    }

    /** utility routine used to identify the setting of the method.
     */
    int getMethodSetting(){
        return setting;
    }

    /** utility routine used to identify the length of the interface array.
     */
    int getInterfaceMethodLength(){
        return interMethElem.length;
    }
    /** utility routine used to identify the interface method for the node.
     */
    MethodElement getInterfaceMethod(int i) {
        return interMethElem[i]!=null ? interMethElem[i].getMethodElement() : null;
    }

    /** utility routine used to identify the interface method for the node as EJBMethodElement.
     */
    EJBMethodElement getInterfaceEJBMethod() {
        return interMethElem[0];
    }

    /** utility routine used to identify the interface methods for the node as EJBMethodElements.
     */
    EJBMethodElement [] getInterfaceEJBMethods() {
        return interMethElem;
    }

    /** utility routine used to identify the bean method for the node.
     */
    MethodElement getBeanMethod(){
        return beanMethElem!=null ? beanMethElem.getMethodElement() : null;
    }

    /** utility routine used to identify the bean method for the node as EJBMethodElement.
     */
    EJBMethodElement getBeanEJBMethod(){
        return beanMethElem;
    }

    /** returns the methods associated with the given method.
     * @param me the method
     * @return list of methods
     */
    protected List getMethods(MethodElement me) {
        if(me==null)
            return Collections.EMPTY_LIST;
        else
            return getMethods(me, me.getDeclaringClass());
    }
    
    /** returns the methods associated with the given method.
     * @param me the method
     * @param baseCls the class or interface we are looking for the method in.
     * @return list of methods
     */    
    protected List getMethods(MethodElement me, ClassElement baseCls) {
        if(baseCls.isClass())
            return getClsMethods(me, baseCls);
        else
            return getIntMethods(me, baseCls);
    }

    /**
     * Every superinterface is added once, by full name, in breadth-first order. Only the names
     * added at this level are recursed into, and the contains check stops repeats and cycles.
     */
    private void getAllInterfaces(ClassElement cls, List iList) {
        if(cls==null) return;
        
        int before = iList.size();
        
        Identifier ifs[] = cls.getInterfaces();
        
        for(int i=0;i<ifs.length;i++) {
            if(!iList.contains(ifs[i].getFullName()))
                iList.add(ifs[i].getFullName());
        }
        
        int after = iList.size();
        
        for(int i=before;i<after;i++) {
            getAllInterfaces(ClassElement.forName(iList.get(i).toString()), iList);
        }
    }
    
    private List getIntMethods(MethodElement me, ClassElement baseCls) {
        List l = new LinkedList();
        
        List interfaces = new LinkedList();
        interfaces.add(baseCls.getName().getFullName());
        getAllInterfaces(baseCls, interfaces);
        
        MethodElement meth;
        ClassElement iClass;
        
        for (Iterator it = interfaces.iterator(); it.hasNext();) {
            iClass = ClassElement.forName(it.next().toString());

            if(iClass==null) continue;
            
            meth = ValidateHelper.findMethod(iClass, me.getName(), eMeth.extractTypes(me));
            if(meth!=null) {
                l.add(meth);
            }
        }
        
        return l;
    }
    
    private List getClsMethods(MethodElement me, ClassElement baseCls) {
        List l = new LinkedList();
        MethodElement fme;
        Identifier scName;
        
        // The walk goes up the superclass chain and stops at the first class that lacks the
        // method. So the list holds a contiguous run that starts at baseCls; for example, if the
        // method is in A and its parent B but not in C, the list is [A, B].
        while(baseCls!=null) {
            fme = ValidateHelper.findMethod(baseCls, me.getName(), eMeth.extractTypes(me));

            if(fme==null) break;

            l.add(fme);
            scName = baseCls.getSuperclass();
            if(scName==null) break;
            baseCls = ClassElement.forName(scName.getFullName());
        }

        return l;
    }
    
    /** returns a delete component that shows all the elements that will be deleted, and allows you to
     * determine which ones are deleted.
     * @return a Component that should be used in the delete dialog.
     */
    public Component getDeleteComponent() {
        // The same two-slot array is reused for each MessageFormat call. Slot 0 is the display
        // name and slot 1 is the full name of the declaring class.
        Object o[] = new Object[2];
        List cbStrings = new LinkedList();
        List intfList = new LinkedList();
        
        if(eMeth.needsInterfaceMethod()) {
            String [] deleteStrings;
            if(interMethElem.length==1)
                deleteStrings = new String [] {bundle.getString("TXT_DeleteInterface")};
            else
                deleteStrings = new String [] {bundle.getString("TXT_DeleteRemoteInterface"), bundle.getString("TXT_DeleteLocalInterface")};
                
            for(int i=0; i<interMethElem.length;i++) {
                List intList = getMethods(getInterfaceMethod(i));
                for(Iterator intfIt = intList.iterator();intfIt.hasNext();) {
                    o[0] = makeDisplayName(interMethElem[i]);
                    o[1] = ((MethodElement) intfIt.next()).getDeclaringClass().getName().getFullName();
                    cbStrings.add(MessageFormat.format(deleteStrings[i], o));
                }
                
                intfList.addAll(intList);
            }
        }
        
        if(beanMethElem.getMethodElement()!=null) {
            List beanList = getMethods(getBeanMethod());
            for(Iterator beanIt = beanList.iterator();beanIt.hasNext();) {
                o[0] = makeDisplayName(beanMethElem);
                o[1] = ((MethodElement) beanIt.next()).getDeclaringClass().getName().getFullName();
                cbStrings.add(MessageFormat.format(bundle.getString("TXT_DeleteBeanClass"), o));
            }

            // intfList gets the matching MethodElements in the same order as the checkbox strings
            // are built. That is why deleteEJBElement can use checkbox index i to find list entry
            // i.
            intfList.addAll(beanList);
        }
        
        String label = eMeth.getAdditionalDeleteStrings(cbStrings, intfList, interMethElem[0], beanMethElem);
        
        Component component;
        // With just one candidate, a plain message is shown instead of checkboxes.
        // deleteEJBElement then treats a null panel as "delete everything".
        if(cbStrings.size()==1) {
            MessageArea msg = new MessageArea(cbStrings.get(0).toString());
            msg.setWidth(400);
            component = msg;
        } else {
            if(label!=null) {
                JLabel l = new JLabel(label);
                component = new DeleteEJBElementPanel(
                        l, (String[]) cbStrings.toArray(new String[0]));
            } else {
                component = new DeleteEJBElementPanel(
                        (String[]) cbStrings.toArray(new String[0]));
            }
        }
        
        ((JComponent) component).putClientProperty(DELETE_CLIENT_PROP, intfList);
        
        return component;
    }
    
    /** returns the string to use for the title of the delete dialog.
     * @return a String denoting the name of the element actually being deleted.
     */
    public String getDeleteTitle() {
        return bundle.getString("TTL_DeleteDialog");
    }
        
    /** deletes the method from the given component.
     * @param c the Component used to denote what elements should be deleted.
     */
    public void deleteEJBElement(Component c) {
        List errorList = null;
        synchronized(lockObject) {
            JComponent jcomp = (JComponent) c;
            DeleteEJBElementPanel dmp = null;

                if(jcomp instanceof DeleteEJBElementPanel)
                    dmp = (DeleteEJBElementPanel) jcomp;

                List deleteObjects = (List) jcomp.getClientProperty(DELETE_CLIENT_PROP);
                
                int deleted = 0;
                
                for(int i=0;i<deleteObjects.size();i++) {
                    // With no panel, every item is deleted. With a panel, only the items whose
                    // checkbox is selected are deleted.
                    if(dmp==null || (dmp!=null && dmp.deleteEJBElement(i))) {
                        Object o = deleteObjects.get(i);
                        if(o instanceof MethodElement) {
                            MethodElement me = (MethodElement) o;
                            EJBMethod.makeWriteable(me);
                            try {
                                me.getDeclaringClass().removeMethod(me);
                                deleted++;
                            } catch(SourceException se) {
                                // remember the failure and report it after the loop.
                                if(errorList==null) errorList = new LinkedList();
                                errorList.add(me);
                            }
                        }
                        else
                            eMeth.deleteAdditionalItem(o);
                    }
                }

                // Extra items past the checkbox range are deleted only when every checkbox item
                // was deleted. For example, with 3 checkboxes, 5 items and all 3 methods deleted,
                // items 3 and 4 are removed too.
                if(dmp!=null && dmp.getEJBElementCount()!=deleteObjects.size() && dmp.getEJBElementCount()==deleted) {
                    for(int i=dmp.getEJBElementCount();i<deleteObjects.size();i++) {
                        Object o = deleteObjects.get(i);
                        eMeth.deleteAdditionalItem(o);
                    }
                }
        }
        
        if(errorList!=null) {
            MessageArea ma = new MessageArea(bundle.getString("MSG_DeleteMethodError"));
            for(Iterator it = errorList.iterator(); it.hasNext();) {
                MethodElement me = (MethodElement) it.next();
                
                ma.appendBulletItem(MessageFormat.format(bundle.getString("MSG_DeleteMethodErrorItem"),
                                    me.getName().getName(),
                                    me.getDeclaringClass().getName().getFullName()));
            }
            
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ma, NotifyDescriptor.ERROR_MESSAGE));
        } else {
            // The node is marked deleted only after every selected removal succeeded. After that,
            // its listeners ignore further events.
            eMeth.setWarning(this, true);
            deleted();
        }
    }
    
    /** tells whether an error exists for this node, revalidating the method if needed.
     * @return true if an error exists, false otherwise.
     */    
    protected boolean errorExists() {
        // Validation runs lazily. It happens once per needsChecking flag, and the result is cached
        // in currentErrors. That means currentErrors is null until the first call.
        if(needsChecking) {
            needsChecking = false;
            currentErrors = validateMethod(true, null, true);
        }
 
        return !currentErrors.isEmpty();
    }

    /** allows the method to create a customizer.
     * @return the customizer component this should use for editing.
     */
    public Component getCustomizer() {
        return eMeth.getCustomizer(interMethElem[0], beanMethElem, setting);
    }
    
    /** returns the cookies node.
     * @param type the cookie class to query the node for.
     * @return a Cookie of the specified type, or null if one is not supported.
     */
    public Node.Cookie getCookie(Class type) {
        
        // A save cookie is never offered by the node itself, whatever the underlying methods
        // provide.
        if(type == SaveCookie.class) {
            // the node never provides a save cookie.
            return null;
        }
        
        if(type == OpenCookie.class) {
            /* we give the open cookie. It prefers the bean class method, but if necessary, it will open
             * an interface method.
             */
            if(eMeth.needsBeanMethod() && beanMethElem!=null) {
                MethodElement meth=beanMethElem.getMethodElement();
                if(meth!=null) {
                    return (Node.Cookie) meth.getCookie(OpenCookie.class);
                }
            }

            if(eMeth.needsInterfaceMethod()) {
                for(int i=0;i<interMethElem.length;i++) {
                    if(interMethElem[i]!=null) {
                        MethodElement meth=interMethElem[i].getMethodElement();
                        if(meth!=null) return (Node.Cookie) meth.getCookie(OpenCookie.class);
                    }
                }
            }
        } else if(type == ReportErrorCookie.class) {
            return (Node.Cookie) this;
        } else if(type == DeleteEJBElementCookie.class) {
            return (Node.Cookie) this;
        } else if(type == RenameEJBElementCookie.class) {
            // only return it if it can be renamed
            if(eMeth.canRenameMethod(eMeth.getMethodType()))
                return (Node.Cookie) this;
            else
                return null;
        } else if(type == EJBMethod.class) {
            return (Node.Cookie) eMeth;
        } else if(type == EjbRefCookie.class) {
            return (Node.Cookie) eMeth.getEjbRef();
        }
        
        Node.Cookie c = super.getCookie(type);
        
        // otherwise query the underlying MethodElement for the cookie.
        if(c==null) {
            // For any other cookie, the first interface method that exists answers. The bean
            // method answers only for bean-only methods.
            if(eMeth.needsInterfaceMethod()) {
                for(int i=0;i<interMethElem.length;i++) {
                    if(interMethElem[i]!=null && interMethElem[i].getMethodElement()!=null) {
                        return (Node.Cookie) interMethElem[i].getMethodElement().getCookie(type);
                    }
                }
            }
            else if(eMeth.needsBeanMethod() && beanMethElem!=null && beanMethElem.getMethodElement()!=null)
                return (Node.Cookie) beanMethElem.getMethodElement().getCookie(type);
        } 

        return c;
    }

    /** creates the StdExceptions property used in the Property sheet.
     * @param me the given EJBMethodElement to use.
     * @param canW whether the property can be modified.
     * @return the newly created property.
     */
    protected Node.Property createStdExceptionsProperty(EJBMethodElement me, boolean canW) {
        return new EJBMethodStdExceptionsProperty(this, "stdExceptions", me, Identifier[].class, canW);
    }
    
    /** creates the ExtraExceptions property used in the Property sheet.
     * @param me the given EJBMethodElement to use.
     * @param me2 the secondary (other unvisible) EJBMethodElement to use.
     * @param canW whether the property can be modified.
     * @return the newly created property.
     */
    protected Node.Property createExtraExceptionsProperty(EJBMethodElement me, EJBMethodElement me2, boolean canW) {
        return new EJBMethodExtraExceptionsProperty(this, "extraExceptions", me, me2, Identifier[].class, canW);
    }

    /** creates the Parameters property used in the Property sheet.
     * @param me the given EJBMethodElement to use.
     * @param me2 the secondary (other invisible) EJBMethodElement to use.
     * @param canW whether the property can be modified.
     * @return the newly created property.
     */
    protected Node.Property createEJBParametersProperty(EJBMethodElement me, EJBMethodElement me2, boolean canW) {
        final Node.Property p = new EJBMethodParametersProperty(this, "parameters", me, me2, MethodParameter[].class, canW);
        
        // The parameters editor does not write each change at once; the value is applied only when
        // editing is committed.
        p.setValue("changeImmediate", Boolean.FALSE);
        
        return p;
    }

    /** creates the Modifiers property used in the Property sheet.
     * @param elem the given EJBMethodElement to use.
     * @param canW whether the property can be modified.
     * @return the newly created property.
     */
    protected Node.Property createEJBModifiersProperty(EJBMethodElement elem, boolean canW) {
        return new EJBMethodModifiersProperty(this, "modifiers", elem, Integer.class, canW);
    }
    
    /** removes all listeners specific to this object. This is called when an EJBMethodElementNode is going
     * to be forgotten about.
     */
    void removeListeners() {
        // Listeners are removed the same way deleteMethods removes them. The class listener is
        // removed even for nodes whose bean method exists, because it may have been added by
        // checkBeanMethod.
        if(eMeth.needsInterfaceMethod()) {
            for(int i=0;i<interMethElem.length;i++) {
                if(interMethElem[i]!=null) {
                    interMethElem[i].removePropertyChangeListener(interfaceListener[i]);
                    interMethElem[i].removeAdditionalPropertyChangeListeners();
                }
            }
        }
        
        if(eMeth.needsBeanMethod() && beanMethElem!=null) {
            eMeth.getBeanClass().removeMethodPropertyChangeListener(beanClassMethListener);
            beanMethElem.removePropertyChangeListener(beanListener);
            beanMethElem.removeAdditionalPropertyChangeListeners();
        }
        
        if(classListener!=null)
            eMeth.getBeanClass().removeClassPropertyChangeListener(classListener);
    }

    /** marks the node as deleted, so its listeners ignore further events.
     */
    void deleted() {
        deleted = true;
    }
    
    /** test to see if this node's method is correct or not.
     * @param compError the report we should use for storing the errors that occured.
     * @param briefCheck whether only a brief check is done.
     * @return false if no errors occured.
     */
    public boolean validate(ValidateError compError, boolean briefCheck) {
        return !validateMethod(false, compError, briefCheck).isEmpty();
    }    

    /** test to see if this node's method is correct or not.
     * @param checkQuery whether the method should be checked to see if it is a finder or selector method.
     * @param compError the report we should use for storing the errors that occured.
     * @param briefCheck whether only a brief check is done.
     * @return false if no errors occured.
     */
    public boolean validate(boolean checkQuery, ValidateError compError, boolean briefCheck) {
        return !validateMethod(checkQuery, compError, briefCheck).isEmpty();
    }

    /** used internally to quickly process validation.
     */
    private Collection validateMethod(boolean checkQuery, ValidateError compError, boolean briefCheck) {
        return validateMethod(compError, briefCheck, true, checkQuery);
    }

    /** validates the node's parent method, adding a warning if there is something wrong.
     * @param compError the report we should use for storing the errors that occured.
     */    
    public Collection validateMethod(ValidateError compError, boolean briefCheck) {
        return validateMethod(compError, briefCheck, true, false);
    }
    
    /** allows the caller to decide whether a warning should be set in the interface.
     * @param compError the report we should use for storing the errors that occured.
     * @param setBeanWarning if true, we should set any warnings based on this validation.
     */
    public Collection validateMethod(ValidateError compError, boolean briefCheck, boolean setBeanWarning) {
        return validateMethod(compError, briefCheck, setBeanWarning, false);
    }    
    
    /** do the actual work on the validation.
     */
    private Collection validateMethod(ValidateError compError, boolean briefCheck, boolean setBeanWarning, boolean checkQuery) {
        Collection rval = eMeth.validateMethod(this, compError, briefCheck, checkQuery);

        if(setBeanWarning) eMeth.setWarning(this, rval.isEmpty());

        return rval;
    }

    class MethodListener implements PropertyChangeListener {

        /** true if we should check for name changes as well as errors.
         */
        private boolean makeName;
        
        public MethodListener(boolean checkForNameChanges) {
            makeName = checkForNameChanges;
        }
        
        public void propertyChange(PropertyChangeEvent evt) {
            // Once deleted, the node ignores events from elements it may still be attached to
            // through weak listeners.
            if(deleted) return;

            String propName = evt.getPropertyName();
            // Cookie and body changes are ignored on purpose. They do not affect the method
            // signature or its validation.
            if(propName.equals("cookie")) {
            } else if(propName.equals("body")) {
            } else if(propName.equals("name") || propName.equals("parameters")) {
                // If a rename leaves the interface without a method of the new name, the parent
                // EJBMethod is told to handle it, and the usual refresh is skipped.
                if(eMeth.needsInterfaceMethod()) {
                    if(propName.equals("name")) {
                        if(!eMeth.hasInterfaceMethodName((Identifier) evt.getNewValue())) {
                            eMeth.methodNameChanged(EJBMethodElementNode.this);
                            return;
                        }
                    } 

                    if(makeName) setNodeDisplayName(interMethElem[0]);
                    
                    checkBeanMethod();
                } else {
                    if(makeName) {
                        if(propName.equals("name")) {
                            if(!eMeth.hasBeanMethodName((Identifier) evt.getNewValue())) {
                                eMeth.methodNameChanged(EJBMethodElementNode.this);
                                if(errorExists()) checkForError();
                                return;
                            }
                        }

                        setNodeDisplayName(beanMethElem);
                    } else {
                        checkBeanMethod();
                    }
                }

                firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
            } else {
                /* any other change is passed on and the method is checked for errors again.
                 */
                firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
                checkForError();
            }
        }
    }
    
    class ClassListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            if(deleted) return;

            String propName = evt.getPropertyName();
                    
            // Only changes to the class's method list matter: a bean method may have appeared or
            // disappeared, so the element and the sheet are refreshed.
            if(propName.equals("methods")) {
                checkBeanMethod();
                sheetsChanged();
            }
       }
    }

    abstract static class EJBProp extends PropertySupport {
        /** the element that hosts the method we are looking at.
         */
        protected EJBMethodElement element;
        protected EJBMethodElement elementToSet;
        
        protected int iFace;

	public EJBProp(String name, Class type, boolean canW) {
            super(name, type, 
                  bundle.getString("PROP_"+name), 
                  bundle.getString("HINT_"+name), 
                  true, canW);
	}

        public EJBProp(String name, EJBMethodElement me, Class type, boolean canW) {
            super(name, type, 
                  bundle.getString("PROP_"+name), 
                  bundle.getString("HINT_"+name), 
                  true, canW);
            element = me;
        }

        public EJBProp(String name, EJBMethodElement me, EJBMethodElement me2, Class type, boolean canW, int idx) {
	    this(name, me, me2, type, canW);
	    iFace = idx;
	}
	    
        public EJBProp(String name, EJBMethodElement me, EJBMethodElement me2, Class type, boolean canW) {
            super(name, type, 
                  bundle.getString("PROP_"+name), 
                  bundle.getString("HINT_"+name), 
                  true, canW);
            // When no second element is given, setValue writes to the displayed element; otherwise
            // it writes to the second one.
            element = me;
            if(me2!=null) 
                elementToSet = me2;
            else
                elementToSet = me;
        }

        public void setValue(Object val) throws 
            IllegalArgumentException, IllegalAccessException, 
            InvocationTargetException {
            EJBMethodElement theElement;

            if (elementToSet != null)
                theElement = elementToSet; 
            else
                theElement = element;
            
            // The target source must be made writable first. If that fails, the edit is rejected
            // with IllegalAccessException, which subclasses build on before they write.
            if(!EJBMethod.makeWriteable(theElement.getMethodElement()))
                throw new IllegalAccessException(bundle.getString("MSG_Cannot_Write"));
        }
    }


}
