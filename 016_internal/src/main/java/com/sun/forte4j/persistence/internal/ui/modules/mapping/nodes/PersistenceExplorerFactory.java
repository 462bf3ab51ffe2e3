/*
 * Supplies the explorer nodes for source classes and fields, and wraps the standard node from
 * FilterFactory in ClassFilterNode or FieldFilterNode when the source's DataObject cookie is a
 * MappingDataObject and the class is persistent in Model.DEVELOPMENT. Class nodes can get an extra
 * category node whose children are filtered to concurrency groups. That node's New menu offers a
 * NewType whose create() calls createElement, which adds a group to the PersistenceClassElement.
 * The static arrays are parallel: each is indexed by the category type, and so far holds only
 * index 0.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.ConcurrencyGroupElement;
import com.sun.forte4j.persistence.internal.model.jdo.FieldGroupElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.impl.ConcurrencyGroupElementImpl;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;

import java.awt.Component;

import java.io.IOException;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.FieldElement;
import org.openide.src.MemberElement;
import org.openide.src.nodes.FilterFactory;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.NewType;

/**
 * FilterFactory extension for persistence
 */
public class PersistenceExplorerFactory extends FilterFactory
    implements IconBases {

    /**
     * Category index into NAMES, SHORTDESCRS, CATEGORY_ICONS, MENU_NAMES and FILTERS. It differs
     * from PersistenceFilter.CONCURRENCY_GROUP, which is the filter's element-type bit 0x800.
     */
    static final int CONCURRENCY_GROUP = 0;

    /**
     * Row i is the element-type order handed to the PersistenceFilter of category i.
     */
    static final int[][] FILTERS = {
        {PersistenceFilter.CONCURRENCY_GROUP}
    }; 

    static final String[] NAMES = { 
        Util.getString("ConcurrencyGroups"), 
    };
    static final String[] SHORTDESCRS = {
        Util.getString("ConcurrencyGroups_HINT"), 
    };

    static final String[] CATEGORY_ICONS = {
	"/com/sun/forte4j/persistence/internal/ui/modules/mapping/resources/groups"
    };

    static final String[] MENU_NAMES = {
	Util.getString("MENU_CREATE_CONCURRENCY_GROUP")
    };

    /**
     * Passed through isWriteable() into each category's PersistenceChildren.
     */
    private boolean        _writeable;

    public PersistenceExplorerFactory(boolean writeable) {
	super();
	_writeable = writeable;
    }

    public boolean isWriteable() {
	return _writeable;
    }

    /** Creates node for class element.
     */
    public Node createClassNode (ClassElement el) {
        Node node = super.createClassNode(el);
        MemberElement member = (MemberElement)el;
	// When el is null the cookie is null.
	Node.Cookie mappingDataObject = el != null ?
	    ((Element)el.getSource()).getCookie(org.openide.loaders.DataObject.class) : 
	    null;
        // isInstance is false for a null cookie, so a null element or a non-mapping source falls
        // through to the plain node.
        if (com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject.class.isInstance(mappingDataObject)) {
	    String fullName = member.getName().getFullName();
	    Model model = Model.DEVELOPMENT;
	    // A null result means the class has no persistence description, so the unwrapped node is
	    // kept.
	    PersistenceClassElement pce = model.getPersistenceClass(fullName);
	    if (pce != null) { // class is persistent
		return new ClassFilterNode(node);
	    }
	}
        return node;
    }


    public Node createFieldNode (FieldElement el) {
        Node node = super.createFieldNode(el);
	// The check uses the declaring class's source and persistence, so every field of a persistent
	// class is wrapped, whether or not the field itself is persistent.
	ClassElement declaringClass = ((MemberElement)el).getDeclaringClass();
	Node.Cookie mappingDataObject =
	    ((Element)declaringClass.getSource()).getCookie(org.openide.loaders.DataObject.class);
        if (com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject.class.isInstance(mappingDataObject)) {
	    String fullName = ((MemberElement)declaringClass).getName().getFullName();
	    Model model = Model.DEVELOPMENT;
	    boolean isPersistent = model.isPersistent(fullName);
	    if (isPersistent == true) { // class is persistent
		return new FieldFilterNode(node);
	    }
	}
	return node;
    }

    /** Creates array of additional child nodes that will be appended to
    * node for class element. 
    * @param el class element
    */
    public Node[] createAdditionalClassChildren(ClassElement el, PersistenceClassElement pc) {
        // Only the concurrency-group category exists, so the array always holds exactly one node.
        Node category =
            new PersistenceCategoryNode(CONCURRENCY_GROUP, el, pc, isWriteable());

        return new Node[] { category };
    }

    /**
     *  Creates a new persistence-aware element and adds it
     */
    static void createElement(int type, PersistenceClassElement pc) 
	throws ModelException {
	PersistenceElement pe;
	// A type with no case creates and adds nothing.
	switch(type) {
	case CONCURRENCY_GROUP:
	    // Each call builds a group named "newGroup".
	    pe = new ConcurrencyGroupElement(
		new ConcurrencyGroupElementImpl("newGroup"), pc);

	    ConcurrencyGroupElement groups[] = pc.getConcurrencyGroups();
	    // Only the class's first group gets all of its fields; later groups start empty. For
	    // example, a class with fields a and b and no groups gets a group holding a and b, and a
	    // second call adds an empty group.
	    if (groups == null || groups.length == 0) {
		// the first group gets all fields of the class
		PersistenceFieldElement pfe[] = pc.getFields();
		if (pfe != null && pfe.length > 0) {
		    ((FieldGroupElement)pe).addFields(pfe);
		}
	    }
	    if (pe != null)
		pc.addConcurrencyGroup((ConcurrencyGroupElement)pe);
	}
    }

    
    /** 
     * The node for persistence category element
     */
    static class PersistenceCategoryNode extends AbstractNode {

	/**
	 * Creates a category node for persistence elements
	 * @param classElement A class element
	 * @param type type of elements to put into the node
	 */
	PersistenceCategoryNode(int type, ClassElement classElement, 
			PersistenceElement element, boolean writeable) {
	    // The children are built from both elements, and the private constructor then attaches
	    // their filter.
	    this(type, new PersistenceChildren(classElement, element, writeable), element);
	}

	private PersistenceCategoryNode(int type, 
				 PersistenceChildren children, 
				 PersistenceElement el) {
	    super(children);
	    this._type = type;
	    this._element = el;
	    // type must be a valid index into the parallel arrays, and only 0 is in range.
	    setDisplayName(NAMES[type]);
	    setShortDescription(SHORTDESCRS[type]);

	    // The children show only the element types listed in FILTERS[type], in that order.
	    children.setFilter(new PersistenceFilter(FILTERS[type]));
	    setIconBase(CATEGORY_ICONS[type]);
	}
	
	/**
	 * @return index of category in self
	 */
	public int getType() {
	    return _type;
	}

	public PersistenceElement getElement() {
	    return _element;
	}

    /**
     * Several system actions are require explicitly
     */ 
    protected SystemAction[] createActions () {
	// The null entries become menu separators.
	SystemAction myActions[] = new SystemAction[] {
	    SystemAction.get( org.openide.actions.NewAction.class),
	    null,
	    SystemAction.get( org.openide.actions.ToolsAction.class),
	    null,
	    SystemAction.get( org.openide.actions.PropertiesAction.class),
	};
	return myActions;
    }

	/**
	 * @return possible new types to create;
	 */
	public NewType[] getNewTypes() {

	    NewType[] ret;
	    int type = getType();

	    // getElement() must be a PersistenceClassElement here because of the cast. Any other type
	    // falls back to AbstractNode's default new types.
	    switch (type) {
	    case CONCURRENCY_GROUP:
		ret = new NewType[] { 
		    createNewType(type, (PersistenceClassElement)getElement()) 
		};
		break;
	    default:
		ret = super.getNewTypes();
	    }
	    return ret;
	}

	public HelpCtx getHelpCtx() {
	    return HelpUtils.getHelpCtx(this);
	}

	private int      _type;
 	private PersistenceElement _element;
    }

	/**
	 *  Creates NewType for menu item
	 */
	static NewType createNewType(final int type, final PersistenceClassElement pc) {
	    // The anonymous class captures type and pc, so each menu item always acts on the class its
	    // category node was built for.
	    return new NewType() {
		public String getName() {
		    return MENU_NAMES[type];
		}

		public void create() throws IOException {
		    try {
			createElement(type, pc);
		    }
		    catch (ModelException me) {
			me.printStackTrace();
			// NewType.create declares only IOException, so the ModelException is logged and
			// rewrapped with its message.
			throw new IOException(me.getMessage());
		    }
		}
	    };
	}

    /**
     * opens Customizer dialog
     * @param comp Component for the customizer
     * @param compName dialog title
     */
    static boolean openCustomizer(Component comp, String compName) {
	// Shows comp as a plain dialog with standard OK and Cancel buttons and no custom options.
	NotifyDescriptor nd = new NotifyDescriptor(
							  comp, // instance of your panel
							  compName, // title of the dialog
							  NotifyDescriptor.OK_CANCEL_OPTION,
							  NotifyDescriptor.PLAIN_MESSAGE,
							  null,
							  null
							  );
        
	// Returns true only for OK. Cancel or closing the dialog gives false.
	return TopManager.getDefault().notify(nd) == NotifyDescriptor.OK_OPTION;
    }
}
