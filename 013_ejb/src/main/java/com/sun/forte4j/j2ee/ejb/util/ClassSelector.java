/*
 * Lets the user pick Java classes, interfaces or both from an explorer tree, and returns the picks
 * as dotted class names or class elements. The constructor picks one of three static filters from
 * its two flags and installs it on the base explorer. It also installs a node acceptor that checks
 * each selected node against the active filter and, when a PropertyChangeSupport was supplied,
 * reports the result as "propertyValueValid". Callers may narrow the filter with setDataFilter,
 * preselect with the setJavaClass methods, then read the selection either directly or through
 * getPropertyValue or showDialog.
 */
package com.sun.forte4j.j2ee.ejb.util;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import org.netbeans.api.java.classpath.ClassPath;
import org.netbeans.modules.clazz.ClassDataObject;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataShadow;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.src.ClassElement;
import org.openide.src.SourceElement;
import org.openide.util.NbBundle;

/**
 * ClassSelector
 *
 */

public class ClassSelector 
    extends FilteredExplorer
    implements EnhancedCustomPropertyEditor {
        
    /**
     * Accepts a data object only if at least one of its class elements is a class rather than an
     * interface; objects with no source, or with no classes, are rejected.
     */
    private static final DataFilter CLASS_FILTER = new DataFilter () {
        public boolean acceptDataObject(DataObject obj) {
            // use org.openide.src.ClassElement to determine if this is
            // a class
            ClassElement[] clss = getClassElements(obj);
            if (clss == null || clss.length == 0) {
                return false;
            }
            for (int i = 0; i < clss.length; i++) {
                if (clss[i].isClass()) {
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Accepts any Java source or class file that yields at least one class element, whether class
     * or interface.
     */
    private static final DataFilter ALL_FILTER = new DataFilter () {
        public boolean acceptDataObject(DataObject obj) {
            // use org.openide.src.ClassElement to determine if this is
            // a class or interface
            ClassElement[] clss = getClassElements(obj);
            if (clss == null || clss.length == 0) {
                return false;
            }
            return true;
        }
    };
    /**
     * Accepts when any class element is an interface, so a file declaring both a class and an
     * interface passes this filter and CLASS_FILTER alike.
     */
    private static final DataFilter INTERFACE_FILTER = new DataFilter () {
        public boolean acceptDataObject(DataObject obj) {
            // use org.openide.src.ClassElement to determine if this is
            // an interface
            ClassElement[] clss = getClassElements(obj);
            if (clss == null || clss.length == 0) {
                return false;
            }
            for (int i = 0; i < clss.length; i++) {
                if (clss[i].isInterface()) {
                    return true;
                }
            }
            return false;
        }
    };
    
    /**
     * Chosen once by the constructor flags and never replaced; every later filter is combined with
     * it.
     */
    private DataFilter defaultFilter;
    private DataFilter extraFilter;
    /**
     * The filter the node acceptor checks against: the default filter until setDataFilter wraps it
     * together with extraFilter.
     */
    private DataFilter theFilter;
    /**
     * Non-null only while a dialog opened by showDialog is open; closeDialog clears it.
     */
    private Dialog dialog;
    /**
     * Null unless setPropertyChangeSupport was called; while null the acceptor accepts any
     * selection and getPropertyValue never throws.
     */
    private PropertyChangeSupport propSupp;

    public ClassSelector() {
        this(true, true);
    }
    
    public ClassSelector(boolean acceptClasses, boolean acceptInterfaces) {
        super();
        setAcceptAllFolders();
        setExpandTree(true);
        setTreeAccessibleName(NbBundle.getMessage(
            ClassSelector.class,
            "LBL_Class_Selection_Tree"));		// NOI18N
        setTreeAccessibleDescription(NbBundle.getMessage(
            ClassSelector.class,
            "LBL_Class_Selection_TreeDesc"));		// NOI18N
        // Flag pairs map as (true, true) to ALL_FILTER, (true, false) to CLASS_FILTER and (false,
        // true) to INTERFACE_FILTER; (false, false) throws because nothing could be selected.
        if (acceptClasses) {
            if (acceptInterfaces) {
                defaultFilter = ALL_FILTER;
            } else {
                defaultFilter = CLASS_FILTER;
            }
        } else {
            if (acceptInterfaces) {
                defaultFilter = INTERFACE_FILTER;
            } else {
                // must select one or the other or both
                throw new RuntimeException(
                    NbBundle.getMessage(
						ClassSelector.class,
						"MSG_NoClsToSelect"));		// NOI18N
            }
        }
        // Calls the superclass directly so the default filter is installed as is, not wrapped by
        // this class's setDataFilter.
        super.setDataFilter(defaultFilter);
        setDisplayLinks(true);
        theFilter = defaultFilter;
        // With property support set, an empty selection is invalid, and each node must pass
        // theFilter through its DataObject or carry a ClassElement cookie. The first node failing
        // both checks stops the loop and makes the result false.
        NodeAcceptor accep = new NodeAcceptor() {
            public boolean acceptNodes(Node[] nodes) {
                Boolean b = Boolean.TRUE;
                if (propSupp != null) {
                    if (nodes == null || nodes.length == 0) {
                        b = Boolean.FALSE;
                    } else {
                        // is the selection a java class?
                        for (int i = 0; i < nodes.length; i++) {
                            DataObject dObj = (DataObject)
                                nodes[i].getCookie(
                                    DataObject.class
                                );
							if (dObj != null) {
								if (theFilter.acceptDataObject(dObj)) {
									continue;
								}
							}
							// A node whose data object fails the filter, or that has no data
							// object, still passes if it offers a class element.
							ClassElement cElem = (ClassElement)
								nodes[i].getCookie(
									org.openide.src.ClassElement.class);
							 if (cElem != null) {
								  continue;
							 }
                            b = Boolean.FALSE;
                            break;
                        }
                    }
                    propSupp.firePropertyChange("propertyValueValid", null, b); // NOI18N
                }
                return b.booleanValue();
            }
        };
        setNodeAcceptor(accep);
    }
     
    /**
     * Shadows (links) are first replaced by their original, so links shown through setDisplayLinks
     * resolve to real files. Only Java source and class data objects yield a source; anything
     * else, including null, returns null.
     */
    private static final ClassElement[] getClassElements(DataObject dObj) {
        SourceElement sElem = null;
        if (dObj instanceof DataShadow) {
            dObj = ((DataShadow)dObj).getOriginal();
        }
        if (dObj instanceof JavaDataObject) {
            JavaDataObject jdo = (JavaDataObject) dObj;
            sElem = jdo.getSource();
        } else if (dObj instanceof ClassDataObject) { 
            ClassDataObject cdo = (ClassDataObject)dObj;
            sElem = cdo.getSource();
        }
        if (sElem == null) {
            return null;
        }
        ClassElement[] clss = sElem.getClasses();
        return clss;
    }
    


    /**
     * A null filter is ignored. A new filter replaces any earlier extra filter rather than
     * stacking with it, and the combined filter needs both the default and the extra filter to
     * accept, so it can only narrow the selection.
     */
    public void setDataFilter(DataFilter filter) {
        if (filter == null) {
            return;
        }
        this.extraFilter = filter;
        theFilter = new DataFilter() {
            public boolean acceptDataObject(DataObject obj) {
                if (!defaultFilter.acceptDataObject(obj)) {
                    return false;
                }
                return extraFilter.acceptDataObject(obj);
            }
        };
        super.setDataFilter(theFilter);
    }
    
    /**
     * Empty or null names give null; otherwise the name is looked up as a class element and mapped
     * to the data object of its source.
     */
    private DataObject findDataObject(String cls) {
        if (cls == null || cls.length() == 0) {
            return null;
        }
        ClassElement cElem = ClassElement.forName(cls);
        if (cElem == null) {
            return null;
        }
        return findDataObjectFromClassElement(cElem);
    }
    
    private DataObject findDataObjectFromClassElement(ClassElement cElem) {
        SourceElement srcElem = cElem.getSource();
        if (srcElem == null) {
            return null;
        }
        DataObject dObj = (DataObject) srcElem.getCookie(
            DataObject.class);
        return dObj;
    }
    
	/**
	 * setJavaClassElement: Set the primary class
	 *
	 */
    public void setJavaClassElement(ClassElement elem) {
        if (elem == null) {
            return;
        }
        DataObject dObj = findDataObjectFromClassElement(elem);
        // If no data object is found, the current selection is left unchanged.
        if (dObj != null) {
            setDataObject(dObj);
            // For an inner class the file node is selected first, then the sub-node matching the
            // element's source name.
            if (elem.isInner()) {
                setSubNodeObject(elem.getName().getSourceName(), elem, 
				    org.openide.src.ClassElement.class);
            }
        }
    }

	/**
	 * setJavaClass: Set the primary class
	 *
	 */
    public void setJavaClass(String cls) {
        // Blank or whitespace-only names are ignored, and names that do not resolve leave the
        // selection unchanged.
        if (cls == null || cls.trim().length() == 0) {
            return;
        }
        DataObject dObj = findDataObject(cls);
        if (dObj != null) {
            setDataObject(dObj);
        }
    }

	/**
	 * setJavaClasses
	 *
	 */
    public void setJavaClasses(String[] cls) {
        // Blank entries and unresolved names are skipped; if none resolve, the existing selection
        // is kept rather than cleared.
        Vector items = new Vector();
        for (int i = 0; i < cls.length; i++) {
            if (cls[i] == null || cls[i].trim().length() == 0) {
                continue;
            }
            DataObject dObj = findDataObject(cls[i]);
            if (dObj != null) {
                items.addElement(dObj);
            }
        }
        if (items.size() > 0) {
            setDataObjects(items);
        }
    }

 	/**
	 * getJavaClassName: Get the primary class name
	 *
	 */

    private String getJavaClassName(Node n) {
        if (n == null) {
            return null;
        }
        // Folders give null. Other data objects are named from their primary file as a
        // dot-separated class path resource name without extension, for example com/acme/Foo.java
        // becomes com.acme.Foo.
        DataObject curObj = (DataObject)
            n.getCookie(DataObject.class); 
        if (curObj != null) {
            if (curObj instanceof DataShadow) {
                curObj = ((DataShadow)curObj).getOriginal();
            }
            if (curObj instanceof DataFolder) {
                return null;
            }
            FileObject fObj = curObj.getPrimaryFile();
            ClassPath cp = ClassPath.getClassPath(null,
                ClassPath.COMPILE);
            return cp.getResourceName(fObj, '.', false);
        }
        // Nodes with no data object but with a class element, such as inner class sub-nodes, use
        // the element's full name.
        ClassElement cElem = (ClassElement)
			n.getCookie(org.openide.src.ClassElement.class); 
        if (cElem == null) {
            return null;
        }
        return cElem.getName().getFullName();
    }
    
  	/**
	 *  getJavaClassElement: Get the selected primary class element
	 *
	 */
    public ClassElement getJavaClassElement() {
        // Only the first selected node is used; its class element cookie wins, and otherwise the
        // first class element declared in its file is returned.
        Node[] n = getNodes();
        if (n == null || n.length == 0) {
           return null;
		}
        
        // try ClassElement cookie
        ClassElement elem = (ClassElement)
            n[0].getCookie(org.openide.src.ClassElement.class); 
		if (elem != null) {
			return elem;
		}
        
		  // now try data object
        DataObject dObj = (DataObject) 
			n[0].getCookie(DataObject.class); 
        ClassElement[] clss = getClassElements(dObj);
        if (clss == null || clss.length == 0) {
            return null;
        }
        return clss[0];
    }
    
  	/**
	 * getJavaClass: Get the selected class name
	 *
	 */
    public String getJavaClass() {
        Node n = getNode();
        return getJavaClassName(n);
    }

  	/**
	 * getJavaClasses Get the selected class names
	 *
	 */
    public String[] getJavaClasses() {
        // Nodes that do not resolve to a name are dropped, so the result may be shorter than the
        // selection, and is empty when nothing resolves.
        Node[] n = getNodes();
        Vector items = new Vector();
        for (int i = 0; i < n.length; i++) {
            String name = getJavaClassName(n[i]);
            if (name != null) {
                items.addElement(name);
            }
        }
        String[] retStrings = new String[items.size()];
        items.copyInto(retStrings);
        return retStrings;
    }

    /**
     * Gets the selected value as an object.  If no values are
     * currently selected, an <code>IllegalStateException</code>
     * should be thrown.
     */
    public Object getPropertyValue() throws IllegalStateException {
        // Throws only when property support is set; without it a null name is returned as the
        // value. The error message travels as the old value of the invalid-value event.
        String s = getJavaClass();
        if (s == null) {
            if (propSupp != null) {
                NotifyDescriptor.Message msg = new NotifyDescriptor.Message(
                    NbBundle.getMessage(ClassSelector.class, "MSG_NoClsNodeSelected"),
                    NotifyDescriptor.ERROR_MESSAGE);
                propSupp.firePropertyChange(
                    "propertyValueValid", msg, Boolean.FALSE); // NOI18N
                throw new IllegalStateException();
            }
        }
        return s;
    }

    /**
     * Set a reference to the property change support.
     * @param supp the PropertyChangeSupport object.
     */
    public void setPropertyChangeSupport(PropertyChangeSupport supp) {
        this.propSupp = supp;
    }

    /**
     * Must be called only while a dialog is open, which the listener in showDialog ensures.
     */
    private void closeDialog() {
        dialog.setVisible(false);
        dialog.dispose();
        dialog = null;
    }
    
    public boolean showDialog(String title) {
        this.setInsetValue(12);
         // OK closes the dialog only if at least one selected node resolves to a class name;
         // otherwise an error is shown and the dialog stays open. Any other option closes it.
         ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Object o = evt.getSource();
                if (o == NotifyDescriptor.OK_OPTION) {
                    Node[] n = getNodes();
                    if (n != null && n.length != 0) {
                        String[] clss = getJavaClasses();
                        if ((clss != null) && (clss.length != 0)) {
                            closeDialog();
                        } else {
                            String msg;
                            if (n.length > 1) {
                                msg = NbBundle.getMessage(
									ClassSelector.class,
								"MSG_NotClasses"); // NOI18N
                            } else {
                                msg = NbBundle.getMessage(
									ClassSelector.class,
								"MSG_NotClass"); // NOI18N
                            }
                            DialogDisplayer.getDefault().notify(
                                new NotifyDescriptor.Message(msg,
                                NotifyDescriptor.ERROR_MESSAGE));
                        }
                    } else {
                        DialogDisplayer.getDefault().notify(
						new NotifyDescriptor.Message(
								NbBundle.getMessage(
									ClassSelector.class, 
									"MSG_NoClsNodeSelected"), // NOI18N
								NotifyDescriptor.ERROR_MESSAGE));
                    }
                }
                else {
                    closeDialog();
                }
            }
        };
        DialogDescriptor dd = new DialogDescriptor(this, title, true,
            listener);
        // Only Cancel closes automatically; OK is left to the listener so that an invalid
        // selection can keep the dialog open.
        dd.setClosingOptions(new Object[] {
               NotifyDescriptor.CANCEL_OPTION});
        dialog = DialogDisplayer.getDefault().createDialog(dd);
        // The dialog is modal, so this call blocks until it is closed; the return value then
        // reports whether OK was the chosen option.
        dialog.setVisible(true);
        if (dd.getValue() == NotifyDescriptor.OK_OPTION) {
            return true;
        } else {
            return false;
        }
    }
    
}
