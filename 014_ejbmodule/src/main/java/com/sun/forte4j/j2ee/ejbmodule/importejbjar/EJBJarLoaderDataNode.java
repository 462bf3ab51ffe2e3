/*
 * Explorer node for an EJB jar, whose children are one node per bean. The icon, display name and
 * actions are taken from the data object. An error badge is shown while the jar is marked broken.
 * The property sheet re-reads the bean keys before listing the name, the compile flag, the broken
 * state when set, and the bean count.
 */
package com.sun.forte4j.j2ee.ejbmodule.importejbjar;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.lib.dataobject.J2EEJarDataObject;
import com.sun.forte4j.j2ee.lib.ui.BadgedIconCache;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.actions.SystemAction;

public class EJBJarLoaderDataNode extends DataNode {

    public static final String ICON_BASE="com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBeanJar16";

    private EJBJarChildren kids;

    public EJBJarLoaderDataNode (EJBJarLoaderDataObject obj) {
        // The children need the data object to fetch the bean keys.
        this (obj, new EJBJarChildren(obj));
    }
	
    
    public EJBJarLoaderDataNode (EJBJarLoaderDataObject obj, Children ch) {
        super (obj, ch);
	// Any other Children type fails here with a ClassCastException, because createSheet needs
	// refreshChildren.
	kids = (EJBJarChildren)ch;
        setIconBase (ICON_BASE);
	// Double-clicking the node runs ViewDDAction.
	setDefaultAction(SystemAction.get(com.sun.forte4j.j2ee.lib.actions.ViewDDAction.class));
    }

    protected EJBJarLoaderDataObject getEJBJarLoaderDataObject() {
	return (EJBJarLoaderDataObject)getDataObject();
    }
    
     protected SystemAction[] createActions() {
	 return getEJBJarLoaderDataObject().getActions();
    }
    
    protected Sheet createSheet () {
 	EJBJarLoaderDataObject ds;
	
	// The keys are pushed to the children again before the sheet is built, so the bean count and
	// the shown children come from the same set.
	kids.refreshChildren();
	ds = getEJBJarLoaderDataObject();
	Sheet sheet = Sheet.createDefault ();
	Sheet.Set props = sheet.get(Sheet.PROPERTIES);
	try { 
	    Node.Property p =
		new PropertySupport.Reflection(ds,
					       String.class,
					       "getName",
					       null);
	    p.setName(EJBModuleBundle.getString("PROP_EjbJarName"));
	    props.put(p);
	    // This is the only writable property; it calls setUsedForCompilation on the data object.
	    p = new PropertySupport.Reflection(ds, Boolean.TYPE, "isUsedForCompilation", "setUsedForCompilation");
	    p.setName(EJBModuleBundle.getString("PROP_UseForCompile"));
	    props.put(p);
	    
	    // The broken property is listed only while the jar is broken, so a healthy jar shows three
	    // properties.
	    if(((J2EEJarDataObject)getEJBJarLoaderDataObject()).isBroken()) {
		p = new PropertySupport.Reflection(ds,Boolean.TYPE, "isBroken", null);	    
		p.setName(EJBModuleBundle.getString("PROP_isBroken"));
		props.put(p);
	    }
	    p = new PropertySupport.Reflection(ds, Integer.TYPE, "getEjbCount", null);
	    p.setName(EJBModuleBundle.getString("PROP_numberOfEjbs"));
	    props.put(p);
	    
	} catch(NoSuchMethodException e) {
	    // Each reflected method name is expected to exist on the data object, so a missing one is
	    // turned into an InternalError.
	    throw new InternalError(e.getMessage());
	}
 	return sheet;
    }
    
    public java.awt.Image getIcon (int tp) {
	// The badge is added on the same icon base whatever the requested type.
	if(((J2EEJarDataObject)getEJBJarLoaderDataObject()).isBroken())
	    return BadgedIconCache.getBadgedIcon(ICON_BASE, null, null, null, "com/sun/forte4j/j2ee/lib/resources/errorbadge.gif");
	else 
	    return super.getIcon(tp);
    }
    
    public java.awt.Image getOpenedIcon (int tp) {
        // The node looks the same whether it is expanded or collapsed.
        return getIcon(tp);
    }


    public String getDisplayName() {
	// This comes from the data object; once the descriptor is parsed it is the descriptor's
	// display name followed by the jar file name.
	return ((J2EEJarDataObject)getEJBJarLoaderDataObject()).getDisplayName();
    }


}
