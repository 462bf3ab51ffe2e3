/*
 * Abstract schema2beans bean for an XML operation that walks its tree of methods and folder
 * children to fill in, clear, rewrite and deduplicate binding types, collect binding files, and
 * emit XML Schema elements into a SchemaRep. Subclasses supply the accessors for name, package,
 * tag, binding type, methods and folder children. The methods here cast each Method to
 * EnhancedMethod and each FolderChild to EnhancedFolderChild, recurse into them, and OR a changed
 * flag back up. When a tag is included, the operation itself contributes an element named by its
 * tag; otherwise the first method reporting a tag or type speaks for it. buildOutputSchema records
 * the top element in topSchema, which getTopSchema builds lazily.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.SchemaRep;
import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Map;

import org.netbeans.modules.schema2beans.Common;
import org.openide.filesystems.FileObject;

public abstract class EnhancedXmlOperation extends org.netbeans.modules.schema2beans.BaseBean 
	implements Cloneable, HasTopSchema {
	
    public EnhancedXmlOperation() {
	super();
    }

    public EnhancedXmlOperation(java.util.Vector comps, 
                 org.netbeans.modules.schema2beans.GenBeans.Version ver) {
        super(comps,ver);
    }

    abstract public String getName();
    abstract public String getPackage();
    abstract public boolean isTagIncluded();
    abstract public java.lang.String getTagName();
    abstract public String getBindingType();
    abstract public void setBindingType(String value);
	
    abstract public Method getMethod(int index);
    abstract public Method[] getMethod();

    abstract public FolderChild[] getFolderChild();

    abstract public FolderChild getFolderChild(int index);

    /**
     * Keeps only the text after the last '$', so "Outer$Inner" yields "Inner"; a name without '$'
     * is returned unchanged. getName() must not be null.
     */
    public String getSimpleName() {
	String name = getName();
	int idx = name.lastIndexOf("$");
	if (idx>=0) {
	    return name.substring(idx+1);
	}
	return name;
    }

    /**
     * Looks only at the first method; returns null when getMethod(0) yields null.
     */
    public String getFirstMethodName() {
	Method meth = getMethod(0);
	if (meth == null) {
	    return null;
	}
	return meth.getName();
    }

    public String getFirstReturnType() {
	Method meth = getMethod(0);
	if (meth == null) {
	    return null;
	}

	// Assumes the first method carries a return value.
	ReturnValue rtnVal = meth.getReturnValue();

	// an array return value carries its type in the array element
	if (rtnVal.getArray() != null) {
	    return rtnVal.getArray().getArrayType();
	}
	return rtnVal.getDatatype();
    }

	
    /**
     * An included tag always wins; otherwise methods are searched in order and the first non-null
     * highest tag is returned, or null if none has one.
     */
    public String getHighestTagName() {
	if (isTagIncluded()) {
	    return getTagName();
	}

	Method[] methList = getMethod();
	for (int i = 0; i < methList.length; i++) {
	    EnhancedMethod meth = (EnhancedMethod) methList[i];
	    String tagName = meth.getHighestTagName();
	    if (tagName != null) return tagName;
	}

	return null;
    }

    /**
     * Same search order as getHighestTagName. An included tag with no binding type is an error
     * here; computeMissingBindingTypes is what fills that value in.
     */
    public String getHighestBindingType() {
	if (isTagIncluded()) {
	    if (getBindingType() == null) {
		throw new IllegalStateException("getHighestBindingType: getBindingType is null for XmlOperation");
	    }
	    return getBindingType();
	}

	Method[] methList = getMethod();
	for (int i = 0; i < methList.length; i++) {
	    EnhancedMethod meth = (EnhancedMethod) methList[i];
	    String type = meth.getHighestBindingType();
	    if (type != null) return type;
	}

	return null;
    }

    // Return true if changed.
    public boolean computeMissingBindingTypes() {
	// For package "a.b" the prefix becomes "a.b.binding.".
	String prefix = getPackage()+".binding.";
	return computeMissingBindingTypes(prefix);
    }

    // return true if any is changed
    public boolean computeMissingBindingTypes(final String prefix) {
	boolean changed = false;

	String bindingType = getBindingType();
	
	// First process myself
	if (isTagIncluded() && bindingType == null) {
	    // With prefix "a.b.binding." and tag T, the type is "a.b.binding." + Common.convertName(T)
	    // + "Bean".
	    bindingType = prefix +Common.convertName(getTagName())+"Bean";
	    changed = true;
	}
	
	// Loop on my Methods
	Method[] methList = getMethod();
	boolean nonVoidMeth = false;
	for (int i = 0; i < methList.length; i++) {
	    Method meth = methList[i];
	    EnhancedMethod emeth = (EnhancedMethod) meth;
	    // Each method is completed before its highest binding type is read below, so types
	    // computed in this same pass count toward nonVoidMeth.
	    changed |= emeth.computeMissingBindingTypes(prefix);

	    if (nonVoidMeth == false){
		// remember whether any method has a non-void binding type
		String type = emeth.getHighestBindingType();
		if (type != null && !"void".equals(type)) {
		    nonVoidMeth = true;
		}
	    }

	    // Only when still unset, which means no tag-derived type: the first method whose return
	    // value has a non-void binding type supplies it, and later methods are ignored.
	    if (bindingType == null) {
		String type = meth.getReturnValue().getBindingType();
		if (type != null && !"void".equals(type)) {
		    bindingType = meth.getReturnValue().getBindingType();
		    changed = true;
		}
	    }
	}
	if (nonVoidMeth==false) {
	    // no non-void method was found,
	    // so the binding type must be void
	    if (!"void".equals(bindingType)) {
		bindingType = "void";
		changed = true;
	    }
	} else if ("void".equals(bindingType)) {
	    // Some method is non-void, but the binding-type is void: clear it and recompute
	    setBindingType(null);
	    // The retry starts from null, so the tag-derived name or a method's return type replaces
	    // "void". The retry also visits the folder children, which is why this early return skips
	    // the loop below.
	    return computeMissingBindingTypes(prefix) || changed;
	}

	// Written back only when something changed; a change in a method alone rewrites the same
	// value.
	if (changed) {
	    setBindingType(bindingType);
	}

	// Loop on my FolderChildren
	FolderChild[] fcList = getFolderChild();
	for (int i = 0; i < fcList.length; i++) {
	    FolderChild fc = fcList[i];
	    EnhancedFolderChild efc = (EnhancedFolderChild) fc;
	    changed |= efc.computeMissingBindingTypes(prefix);
	}

	return changed;
    }

    /**
     * Clears this operation's type if Util classes it as non-user, then recurses into methods;
     * folder children are not visited here.
     */
    public boolean clearNonUserBindingTypes() {
	boolean changed = false;
	if (Util.isNonUserBindingType(getBindingType())) {
	    setBindingType(null);
	    changed = true;
	}
        Method[] methList = getMethod();
        for (int i = 0; i < methList.length; i++) {
            Method meth = methList[i];
            EnhancedMethod emeth = (EnhancedMethod) meth;

	    changed |= emeth.clearNonUserBindingTypes();
	}
	return changed;
    }

    // Change the binding-type.
    public boolean mutateBindingTypes(final BindingTypeVisitor visitor) {
	boolean changed = false;

	String bindingType = getBindingType();
	
	// First process myself
	String newType = visitor.mutate(bindingType);
	// Reference comparison: the visitor must return the same String instance to signal
	// "unchanged"; an equal but distinct string still counts as a change and is written. Folder
	// children are not visited by this method.
	if (bindingType != newType) {
	    setBindingType(newType);
	    changed = true;
	}
	
	// Loop on my Methods
	Method[] methList = getMethod();
	for (int i = 0; i < methList.length; i++) {
	    Method meth = methList[i];
	    EnhancedMethod emeth = (EnhancedMethod) meth;
	    changed |= emeth.mutateBindingTypes(visitor);
	}
	return changed;
    }

    /**
     * binding2Obj is shared across the whole tree, and a non-null result from
     * Util.uniqueBindingType replaces the current type. The order (self, then methods, then folder
     * children) decides which node reaches the map first.
     */
    public boolean uniqueBindingType(Map binding2Obj) {
	boolean changed = false;
	String uniqueType;
	EnhancedXmlOperation cur = null;

	// First process myself
	if (isTagIncluded()) {
	    uniqueType = Util.uniqueBindingType(binding2Obj, getBindingType(), this);
	    if (uniqueType != null) {
		setBindingType(uniqueType);
		changed = true;
	    }
	}

	Method[] methList = getMethod();
        for (int i = 0; i < methList.length; i++) {
            Method method = methList[i];
	    EnhancedMethod emeth = (EnhancedMethod) method;
            changed |= emeth.uniqueBindingType(binding2Obj);
        }

	// Loop on my FolderChildren
	FolderChild[] fcList = getFolderChild();
	for (int i = 0; i < fcList.length; i++) {
	    FolderChild fc = fcList[i];
	    EnhancedFolderChild efc = (EnhancedFolderChild) fc;
	    changed |= efc.uniqueBindingType(binding2Obj);
	}

	return changed;
    }


    /**
     * Adds to the caller's collection one FileObject for each binding type that Util can resolve;
     * unresolved types are skipped, and whether duplicates survive depends on the collection
     * passed in.
     */
    public void getBindingFiles(Collection bindingFiles) {
	if (isTagIncluded()) {
	    FileObject xxxBean = Util.type2FileObject(getBindingType());
	    if (xxxBean != null) {
		bindingFiles.add(xxxBean);
	    }
	}

	Method[] methList = getMethod();
        for (int i = 0; i < methList.length; i++) {
            Method method = methList[i];
	    EnhancedMethod emeth = (EnhancedMethod) method;
            emeth.getBindingFiles(bindingFiles);
        }

	// Loop on my FolderChildren
	FolderChild[] fcList = getFolderChild();
	for (int i = 0; i < fcList.length; i++) {
	    FolderChild fc = fcList[i];
	    EnhancedFolderChild efc = (EnhancedFolderChild) fc;
	    efc.getBindingFiles(bindingFiles);
	}
    }


    ///////// methods to generate schema

    public String getActionName() {
        // The first method with a non-null action name decides.
        Method[] methList = getMethod();
        for (int i = 0; i < methList.length; i++) {
            Method meth = methList[i];
            EnhancedMethod emeth = (EnhancedMethod) meth;
            String name = emeth.getActionName();
	    if (name != null) {
		return name;
	    }
	}
	return null;
    }

    /**
     * With skip set, folder children whose simple type is already defined in schemaRep are not
     * rebuilt.
     */
    public void buildInputSchema(SchemaRep schemaRep, boolean skip) {
	FolderChild[] fcList = getFolderChild();
        for (int i = 0; i < fcList.length; i++) {
	    if (skip && schemaRep.isDefinedType(((EnhancedFolderChild) fcList[i]).getSimpleType())) {
		continue;
	    }
            ((EnhancedFolderChild) fcList[i]).buildInputSchema(schemaRep);
	}
    }

    /**
     * The element pushed for an included tag, captured by buildOutputSchema; it stays null when no
     * tag is included.
     */
    protected SchemaRep.ContainsSubElements topSchema = null;
    /**
     * try to build all the schema if not yet built, return the top most schema
     */
    public SchemaRep.ContainsSubElements getTopSchema() {
	// Builds into a throwaway SchemaRep only for the side effect on topSchema; if no tag is
	// included, topSchema stays null and every call rebuilds.
	if (topSchema == null) {
	    // build everything from all methods
	    SchemaRep schemaRep = new SchemaRep();
	    buildOutputSchema(schemaRep, false);
	}
	return topSchema;
    }

    /**
     * Pushes and pops must balance. With an included tag and a complex type, three levels are
     * pushed (element, complex type, sequence) so the methods build inside them, and three pops
     * close them at the end. Without a complex type, the element is popped at once, so the
     * methods' elements land beside it.
     */
    public void buildOutputSchema(SchemaRep schemaRep, boolean skip) {
	boolean hasComplexType = false;

        Method[] methList = getMethod();
	// Any method that reports a highest tag gives a complex
	// type.
	for (int i = 0; i < methList.length; i++) {
	    if (((EnhancedMethod) methList[i]).getHighestTagName() != null) {
		hasComplexType = true;
		break;
	    }
	}

	if (isTagIncluded()) {
	    // when we skip, we need to skip to the inner element, not inside  myself
	    if (skip && schemaRep.isDefinedType(getBindingType())) return;

	    schemaRep.pushElement(getTagName(), getBindingType());
	    // Captured before any pop so it refers to this operation's element.
	    topSchema = schemaRep.peekCurrent();

	    if (!hasComplexType) {
		schemaRep.popCurrent();
	    } else {
	        schemaRep.pushComplexType();
	        schemaRep.addAppInfo("BINDING_TYPE", getBindingType());
	        schemaRep.pushSequence();
	    }
	} else if (skip && schemaRep.isDefinedType(getFirstReturnType())){
	    // when we skip, we need to skip to the inner element, not myself
	    return;
	}


        for (int i = 0; i < methList.length; i++) {
            Method meth = methList[i];
            EnhancedMethod emeth = (EnhancedMethod) meth;
            emeth.buildOutputSchema(schemaRep);
	}
	if (isTagIncluded() && hasComplexType) {
	    schemaRep.popCurrent();
	    schemaRep.popCurrent();
	    schemaRep.popCurrent();
	}
    }
	
    /**
     * Only the first method's parameters are used; void parameters and already-defined types are
     * skipped, and each remaining parameter becomes an element named after it.
     */
    public void buildInputSchemaMethodType(SchemaRep schemaRep) {

	Method method = getMethod(0);
	if (method == null) return;

        MethodParameter[] miList = method.getMethodParameter();
        for (int i = 0; i < miList.length; i++) {
	    MethodParameter mi = miList[i];
	    String type = mi.getDatatype();

            // start from the real simple type
            if ("void".equals(type) || schemaRep.isDefinedType(type)) {
		continue;
	    }

	    buildSchemaMethodType(schemaRep, mi.getName(), type);
	}
    }

    public void buildOutputSchemaMethodType(SchemaRep schemaRep) {

        // Requires at least one method, since the array is indexed directly.
        Method method = getMethod()[0];
	String type = getFirstReturnType();

        // start from the real simple type
        if ("void".equals(type) || schemaRep.isDefinedType(type)) {
	    return;
	}

	buildSchemaMethodType(schemaRep, method.getName(), type);
    }

    /**
     * Recursive. A defined type becomes a plain leaf element. Otherwise an element is pushed: an
     * array is marked SOAP-ENC:Array and gets an "item" child of its base type, occurring 0 to
     * unbounded; a collection gets no children; any other bean gets one child per introspected
     * property. For example, int[] with int undefined yields an array element with an item child
     * built for int.
     */
    protected void buildSchemaMethodType(SchemaRep schemaRep, String name, String returnType) {

	if (schemaRep.isDefinedType(returnType)) {
	    schemaRep.addElement(name, returnType);
	    return;
	}

        boolean isArray = Util.isClassArray(returnType);

	schemaRep.pushElement(name, returnType);
	if (isArray) {
	    schemaRep.setXMLSchemaType("SOAP-ENC:Array");
	}

        // A void type leaves a bare element with no complex type.
        if (!"void".equals(returnType)) {
	    schemaRep.pushComplexType();

	    schemaRep.addAppInfo("BEAN_TYPE", returnType);

            if (isArray) {
		String subType = Util.baseClassOfArray(returnType);
                // Build child element for Xxx[]
		schemaRep.pushSequence();
                
                // Let's add a min and max
                schemaRep.setMinOccurs("0");
		schemaRep.setMaxOccurs("unbounded");

		if (schemaRep.isDefinedType(subType)) {
		    schemaRep.addElement("item", subType);
		} else{
		    buildSchemaMethodType(schemaRep, "item", subType);
		}
		// Closes the sequence pushed for the array items.
		schemaRep.popCurrent();
	    } else if (Util.isCollection(returnType)) {

		// collections get no child elements

	    } else {
		// one child element for each JavaBean property

		String propType = null;
		try {
		PropertyDescriptor[] pdList = Introspector.getBeanInfo(Util.getClass(returnType)).
                                              getPropertyDescriptors();
		for (int i=0; i < pdList.length; i++) {
		    PropertyDescriptor pd = pdList[i];

		    // Don't use the Java reflection "class" property.
		    if (pd.getName().equals("class")) {
			continue;
		    }

		    // populate the element attributes
		    Class propClazz = pd.getPropertyType();
		    // java.beans reports a null type for indexed-only properties, and these are skipped.
		    if (propClazz == null) {
			continue;
		    }

		    propType =  Util.getCanonicalClassName(propClazz);

		    buildSchemaMethodType(schemaRep, pd.getName(), propType);
		}

		} catch (IntrospectionException ex) {
		    ex.printStackTrace();
		    // Introspection failure aborts the whole schema build, unchecked, keeping only the
		    // message.
		    throw new RuntimeException(ex.getMessage());
		}
		
	    } // else


	    schemaRep.popCurrent(); // complex_type
	}

	schemaRep.popCurrent();  // element
    
    }

    /** 
     @return list of OptionalParameter collected from the folder children
    */
    public java.util.List getOptionalParameters() {
        // A new list on each call; each folder child appends its optional parameters in turn.
        java.util.List resultList = new java.util.LinkedList();
        FolderChild[] fcList = getFolderChild();
        for (int i = 0; i < fcList.length; i++) {
            ((EnhancedFolderChild) fcList[i]).getOptionalParameters(resultList);
        }
        return resultList;
    }


}
