package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ValidationFailure;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.openide.ErrorManager;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/**
 * Validation helper class for verifying Entity-descendant EJBs.
 */
public abstract class GenericEntity extends Generic {

    /**
     * Must conform to entity deployment descriptor definition rules.
     */
    Entity dd;
    
    // instances of ValidationErrors for unique situations.
    // these are used as the template for the cloneError() method
    // which allows the creation of a new error.
    public static final ValidationFailure INVALID_PERSISTENCE_TYPE; 
    static {
        // Created once per class; errors are produced with cloneError so the template itself is
        // never changed.
        INVALID_PERSISTENCE_TYPE = new ValidationError ();
    }

    // instances of ValidationErrors for unique situations.
    // these are used as the template for the cloneError() method
    // which allows the creation of a new error.
    public static final ValidationFailure INVALID_REENTRANT; 
    static {
        INVALID_REENTRANT = new ValidationError ();
    }

    /**
     * The deployment descriptor has a field which can be used to lookup
     * the type of the field in the implementation bean, but this field
     * (PrimKeyField) is optional.
     */
    public static final ValidationFailure MISMATCHED_TYPE;
    static {
        MISMATCHED_TYPE = new ValidationError();
    }

    /**
     * This interface moves the deployment descriptor dependency
     * to the caller/owner of the GenericEntity.  In this way,
     * this class can be used by old and new versions of the
     * deployment descriptor.
     */
    public interface FieldTypeLookup {
        /**
         * @param bc The entity ejb's implementation bean class.
         * @param cmpFieldName The name of the field to lookup
         * @return The declared field type in the entity bean class.  This does
         * not have to be a simple variable declaration, it could also be
         * the return type from a get-<code>cmpFieldName</code> method.
         */
        String getCMPFieldType (ClassElement bc, String cmpFieldName);
    }

    /**
     * Keeps the Entity-typed descriptor for the entity-specific checks in addition to what the
     * superclass holds.
     */
    GenericEntity (Entity entity) {
        super (entity);
        this.dd = entity;
    }
    
    /**
     * Called by checkDeploymentDescriptor and other places where the
     * Entity-descendant deployment descriptor needs to be directly validated.
     */
    public static Collection checkEntity (Entity dd) {
        // Starts from the checks common to all EJB nodes, then adds the entity-specific rules; all
        // problems are collected rather than stopping at the first.
        Collection errors = Generic.checkEjbNode (dd);
	errors.addAll (checkInterfaces (dd));
        if (dd.getPrimKeyClass () == null) {
            ValidationError ve =
                cloneError (GenericEntity.MISSING_REQ_CLASS);
            ve.setBundleMessage ("MSG_MissingDDClass",
                NbBundle.getMessage (GenericEntity.class, "TXT_PrimaryKeyClass"));
	    errors.add (ve);
        }
        // persistence-type must be one of the values the Entity DD lists as known for
        // "PersistenceType".
        if (!checkPersistenceType (dd)) {
            ValidationError ve =
                cloneError (GenericEntity.INVALID_PERSISTENCE_TYPE);
            ve.setBundleMessage ("MSG_BadPersistenceType",
                dd.getPersistenceType ());
	    errors.add (ve);
        }
        // reentrant must likewise be one of the known "Reentrant" values.
        if (!checkReentrant (dd)) {
            ValidationError ve =
                cloneError (GenericEntity.INVALID_REENTRANT);
            ve.setBundleMessage ("MSG_BadReentrant", dd.getReentrant ());
	    errors.add (ve);
        }
        // validate security-role-ref nodes
        errors.addAll (Generic.checkRefs (dd.getSecurityRoleRef ()));
        return errors;
    }

    /**
     * Validates the deployment descriptor and reports the errors to the component.
     */
    public Collection checkDeploymentDescriptor (ValidateError compError) {
        // The entity-level DD checks; the errors are also handed to the component so its view can
        // use them without validating again.
        Collection /* <ValidationError> */ genericErrors = checkEntity (dd);
        
        // notify the component of the validation error state so that
        // the view can be created without rechecking the future.
        notifyValidationErrors (compError, genericErrors);
        return genericErrors;
    }
    
    /**
     * Called by checkBeanClass and other places where an entity bean class
     * needs to be validated independently.
     */
    public static Collection checkBeanClass (Entity dd) {
        // Generic's checks run even for a null class so that they can report it; the EntityBean
        // interface test needs the class and is skipped without it.
        ClassElement beanClass = findClass (dd.getEjbClass ());
        Collection errors =
	    Generic.checkBeanClass (beanClass, dd.getEjbClass ());
        if (beanClass == null)
            return errors;
        errors.addAll (checkBeanClassImplementsEntity (beanClass));
        return errors;
    }

    /**
     * Validates the bean class and reports the errors to the component.
     */
    public Collection checkBeanClass (ValidateError compError) {
        Collection errors = checkBeanClass (dd);
	
	// notify the component of the validation error state so that
	// the view can be created without rechecking the future.
	notifyValidationErrors (compError, errors);
	return errors;
    }

    /**
     * @param isLocal == true means the errors are for a localHome.  Otherwise,
     *                   errors are for a remoteHome.
     */
    private static Collection checkFindByPrimaryKey (Entity dd,
				ClassElement home, boolean isLocal) {
	MethodElement findByPrimaryKey = null;
	try {
	    // Type.parse throws IllegalArgumentException for a key class string it cannot parse; that
	    // is swallowed, and the null method below then reports findByPrimaryKey as missing.
	    Type primaryKeyCls = Type.parse (dd.getPrimKeyClass ());
	    findByPrimaryKey = ValidateHelper.findMethod (home,
		"findByPrimaryKey", new Type[] {primaryKeyCls}); //NOI18N
	}
        catch (IllegalArgumentException e) {}
	if (findByPrimaryKey == null) {
	    ValidationError ve =
		cloneError (Generic.MISSING_REQ_METHOD);
            ve.setBundleMessage ("MSG_MissingFindByPK",
		isLocal ? NbBundle.getMessage (GenericEntity.class, "TXT_LocalHome")
			: NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
		home.getName ().getFullName (), dd.getPrimKeyClass ());
	    // isLocal only selects which home the message names; the search itself is the same for
	    // both homes.
	    return Collections.singletonList (ve);
	} 
	else
	    return Collections.EMPTY_SET;
    }    
    
    /**
     * Validates the home interface of the given entity.
     */
    public static Collection checkHome (Entity dd) {
	ClassElement home = findClass (dd.getHome ());
	Collection errors = Generic.checkHome (home, dd);
	// findByPrimaryKey is only looked for when the home class was found and a prim-key-class is
	// declared; a missing key class is reported by checkEntity instead.
	if (home != null && dd.getPrimKeyClass () != null) {
	    errors.addAll (checkFindByPrimaryKey(dd, home, false));
	    return errors;
	} 
	else
	    return errors;
    }
    
    /**
     * Validates the home interface and reports the errors to the component.
     */
    public Collection checkHome (ValidateError compError) {
	Collection errors = checkHome (dd);
	notifyValidationErrors (compError, errors);
	return errors;
    }
    
    /**
     * Validates the local home interface of the given entity.
     */
    public static Collection checkLocalHome (Entity dd) {
        ClassElement home = findClass (dd.getLocalHome ());
	Collection errors = Generic.checkLocalHome (home, dd);
	// Same guard as checkHome, so a missing local home or key class adds nothing beyond Generic's
	// own checks.
	if (home != null && dd.getPrimKeyClass () != null) {
	    errors.addAll (checkFindByPrimaryKey(dd, home, true));
	    return errors;
	}
	else
	    return errors;
    }

    /**
     * Validates the remote interface and reports the errors to the component.
     */        
    public Collection checkRemote (ValidateError compError) {
	Collection errors = Generic.checkRemote (dd);
        notifyValidationErrors (compError, errors);
        return errors;
    }
    
    /**
     * @return true if the primKeyClass is not known, therefore should not
     * be validated.
     */
    private static boolean isUnknownPrimaryKey (Entity dd) {
        // A key class of java.lang.Object with no primkey-field means the key is left unknown
        // until deployment, so the callers skip all key validation.
        return (Object.class.getName ().equals (dd.getPrimKeyClass ()) &&
                dd.getPrimkeyField () == null);
    }
    
    /**
     * Validates the primary key class of the given entity.
     */
    public static Collection checkPrimaryKey (Entity dd) {
        // Unknown keys produce no errors at all, not even a class-not-found.
        if (isUnknownPrimaryKey (dd))
            return Collections.EMPTY_LIST;
	
        ClassElement key =
            findClass (dd.getPrimKeyClass ());
        
        // check if the class can be found in the classpath
        if (key == null) {
            ValidationError ve =
                cloneError (Generic.CLS_NOT_FOUND);
            ve.setBundleMessage ("MSG_ClassNotInClasspath",
                NbBundle.getMessage (GenericEntity.class, "TXT_PrimaryKeyClass"),
                dd.getPrimKeyClass ());
            // None of the further class checks are possible without the class, so this is the only
            // error returned.
            return Collections.singleton (ve);
        }
        
        LinkedList errors = new LinkedList ();
        // check that the type is not an interface.
        if (!key.isClass ()) {
            ValidationError ve =
                cloneError (Generic.INVALID_JAVA_TYPE);
	    ve.setBundleMessage ("MSG_InvalidTypeDefinition",
                NbBundle.getMessage (GenericEntity.class, "TXT_PrimaryKey"),
                key.getName ().getFullName (),
		NbBundle.getMessage (GenericEntity.class, "TXT_Class"));
	    errors.add (ve);
        }
        // check that it implements the java.io.Serializable interface
        if (!ValidateHelper.implementsIface(key, "java.io.Serializable")) {
            ValidationError ve =
                cloneError (Generic.INVALID_INTERFACES);
            ve.setBundleMessage ("MSG_PkNotSerializable",
                key.getName ().getFullName ());
            errors.add (ve);
        }

        // may not implement java.rmi.Remote ...
        if (ValidateHelper.implementsIface(key, "java.rmi.Remote")) {
            ValidationError ve =
                cloneError (Generic.INVALID_INTERFACES);
            ve.setBundleMessage ("MSG_PkImplementsRemote",
                key.getName ().getFullName ());
            errors.add (ve);
        }
        return errors;
    }
    
    /**
     * Validates the primary key class and reports the errors to the component.
     */
    public Collection checkPrimaryKeyClass (ValidateError compError) {
        Collection errors = checkPrimaryKey (dd);
        notifyValidationErrors (compError, errors);
        return errors;
    }    
    
    public Collection checkBusinessMethod(
	    ValidateError compError, MethodElement interMethod, ClassElement beanClass) {
	Collection errors =
	    Generic.checkRemoteBusinessMethod (interMethod, beanClass);
	notifyValidationErrors (compError, errors);
	return errors;
    }

    public static Collection checkRemoteCreateMethod(MethodElement interMeth,
    		ClassElement beanClass, Type remoteIntf, Type keyClass) {
	Collection errors =
	    Generic.checkRemoteCreateMethod(interMeth, beanClass, remoteIntf, keyClass);
	// After Generic's create checks, the matching ejbPostCreate method in the bean class is
	// checked as well; false selects the remote home for the messages.
	errors.addAll (checkPostCreateMethod(interMeth, beanClass, false));
	return errors;
    }

    public Collection checkCreateMethod( ValidateError compError, 
            MethodElement interMethod, ClassElement beanClass) {
        try {
            // If the remote or key class string cannot be parsed, no create-method check runs, an
            // empty list is returned and the component is not notified.
            Type remote = Type.parse(dd.getRemote());
            Type keyClass = Type.parse(dd.getPrimKeyClass());
	    Collection errors = 
                checkRemoteCreateMethod(interMethod, beanClass, remote, keyClass );
            notifyValidationErrors (compError, errors);
            return errors;
        } catch (IllegalArgumentException e) {
            return Collections.EMPTY_LIST;
        }
    }

    public static Collection checkLocalCreateMethod(MethodElement interMeth, 
            ClassElement beanClass, Type local, Type keyCls) {
	Collection errors = 
            Generic.checkLocalCreateMethod(interMeth, beanClass, local, keyCls);
	// Same as the remote variant, but messages name the local home.
	errors.addAll (checkPostCreateMethod(interMeth, beanClass, true));
	return errors;
    }
    
    public static Collection checkLocalFinderMethod( MethodElement interMeth,
            String componentInt, String keyCls ) {
        Collection errors = checkFinderMethod(interMeth, componentInt, keyCls);
	ValidationFailure f = localMethodThrowsRemote(interMeth, false);
        if (f != null) {
	    // The marker is added only if checkFinderMethod did not add it, so it appears at most
	    // once.
	    if (!errors.contains(INVALID_INTF_METHOD))
                errors.add(Generic.INVALID_INTF_METHOD);
	    errors.add(f);
        }
        return errors;
    }

    public static Collection checkRemoteFinderMethod( MethodElement interMeth,
            String componentIntf, String keyCls ) {
	Collection errors = checkFinderMethod(interMeth, componentIntf, keyCls);
	ValidationFailure f = remoteMissingRemoteEx(interMeth, false);
        if (f != null) {
	    if (!errors.contains(INVALID_INTF_METHOD))
		errors.add(INVALID_INTF_METHOD);
	    errors.add(f);
        }
        return errors;
    }

    /**
     * A finder method is specially reserved for finding by primary key if
     * the name is "findByPrimaryKey", it takes a single parameter, and that
     * parameter is of the primary-key-class type.
     */
    static boolean isFindByPK(MethodElement method, String pkCls) {
	// Parameter type and pkCls are compared as text with getFullString(), so the DD value must use
	// the same fully-qualified spelling for the method to count as the primary-key finder.
	return (method.getName ().getName ().equals ("findByPrimaryKey") && //NOI18N
            method.getParameters ().length == 1 &&
	    method.getParameters ()[0].getType ().getFullString ().equals(pkCls));
    }
    
    private static Collection checkFinderMethod(MethodElement interMeth,
           String componentIntf, String pkCls) {
	Collection errors = new LinkedList();
	// The primary-key finder must return exactly the component interface; every other finder may
	// also return java.util.Collection or java.util.Enumeration.
	boolean findPk = isFindByPK(interMeth, pkCls);
	if (findPk && 
            !interMeth.getReturn ().getFullString ().equals (componentIntf)) {
    	    ValidationError ve = cloneError(INVALID_RETURN);
	    Object[] mParams = new Object[4];
	    mParams[0] = ValidateHelper.methodString(interMeth);
	    mParams[1] = interMeth.getDeclaringClass ().getName ().getFullName ();
	    mParams[2] = interMeth.getReturn ().getFullString ();
            mParams[3] = componentIntf;
	    ve.setBundleMessage ("MSG_BadPkFinderReturn", mParams); //NOI18N
	    errors.add(ve);
            // The two return checks are mutually exclusive on findPk, so INVALID_INTF_METHOD is
            // added at most once by them and the contains test below keeps it single.
            errors.add(INVALID_INTF_METHOD);
	}

        String enumeration = java.util.Enumeration.class.getName();
        String collection = java.util.Collection.class.getName();
        
	if (!findPk && 
            !interMeth.getReturn ().getFullString ().equals (componentIntf) &&
	    !interMeth.getReturn ().getFullString ().equals (collection) &&
	    !interMeth.getReturn ().getFullString ().equals (enumeration)) {
    	    ValidationError ve =	    
		cloneError (Generic.INVALID_RETURN);
	    Object[] mParams = new Object[4];
	    mParams[0] = ValidateHelper.methodString (interMeth);
	    mParams[1] = interMeth.getDeclaringClass ().getName ().getFullName ();
	    mParams[2] = interMeth.getReturn ().getFullString ();
            mParams[3] = componentIntf;
	    ve.setBundleMessage ("MSG_BadFinderReturn", mParams);//NOI18N
	    errors.add(ve);
            errors.add(INVALID_INTF_METHOD);
	}
        Identifier create =
            Identifier.create ("javax.ejb.FinderException"); //NOI18N
        // A null exception list is treated like one that does not contain
        // javax.ejb.FinderException.
        if (interMeth.getExceptions () == null || 
            !Arrays.asList (interMeth.getExceptions ()).contains (create)) {
	    ValidationError ve = 
		cloneError (Generic.INVALID_EXCEPTION_LIST);
	    ve.setBundleMessage ("MSG_MissingFinderException", //NOI18N
                    ValidateHelper.methodString (interMeth), 
                    interMeth.getDeclaringClass ().getName ().getFullName ());
	    errors.add (ve);
            if (!errors.contains(INVALID_INTF_METHOD))
                errors.add(INVALID_INTF_METHOD);
	}
        return errors;
    }

    public Collection checkFinderMethod( ValidateError error, 
            MethodElement interMethod, ClassElement beanClass ) {
        Collection errors = 
            checkRemoteFinderMethod( interMethod, dd.getRemote(), 
            dd.getPrimKeyClass() );
        notifyValidationErrors (error, errors);
        return errors;
    }

    public static Collection checkLocalHomeMethod (
            MethodElement interMethod, ClassElement beanClass) {
	Collection errors = checkHomeMethod (interMethod, beanClass, true);
        // check for methods which throw RemoteExceptions
	ValidationFailure f = localMethodThrowsRemote (interMethod, true);
	if (f != null) {
            // checkHomeMethod adds only INVALID_BEAN_METHOD, never INVALID_INTF_METHOD, so adding
            // it here without a contains test cannot duplicate it.
            errors.add(Generic.INVALID_INTF_METHOD);
	    errors.add(f);
	}
        return errors;
    }
    
    public static Collection checkRemoteHomeMethod(MethodElement interMeth,
	    ClassElement beanCls) {
	Collection errors = checkHomeMethod(interMeth, beanCls, false);

        // Collects whether any interface-side rule failed so that INVALID_INTF_METHOD is appended
        // once at the end, however many rules failed.
        boolean invalidInterface = false;
	ValidationFailure f = remoteMissingRemoteEx(interMeth, true);
	if (f != null) {
            invalidInterface = true;
	    errors.add(f);
	}
	
	MethodParameter[] params = interMeth.getParameters ();
	// Each parameter is checked both for being an RMI type and for not being a local interface;
	// one parameter can produce two errors.
	for (int i = 0; i < params.length; i++) {
            // parameter must be an RMI type
	    if (!ValidateHelper.checkRMI (params[i].getType ())) {
		ValidationError ve =
                    cloneError(INVALID_TYPE); 
		ve.setBundleMessage ("MSG_BadRmiParameter", //NOI18N
                    new Object[] {
                       NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
                       ValidateHelper.methodString(interMeth),
                       params[i].getName(),
		       interMeth.getDeclaringClass ().getName ().getFullName (),
                       params[i].getType ().getFullString ()});
		errors.add(ve);
                invalidInterface = true;
            }
            // parameters must not be from a local interface
	    if (isLocal (params[i].getType ())) {
		ValidationError ve =
                    cloneError(INVALID_TYPE);
 		ve.setBundleMessage ("MSG_BadLocalParameter", //NOI18N
                    new Object[] {
                        NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
			ValidateHelper.methodString(interMeth),
			interMeth.getDeclaringClass ().getName ().getFullName (),
			params[i].getType ().getFullString (),
                        NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
                        params[i].getName()} );
		errors.add(ve);
                invalidInterface = true;
            }
	}
	// return must be an rmi type
	if (!ValidateHelper.checkRMI(interMeth.getReturn ())) {
	    ValidationError ve = cloneError(INVALID_TYPE);
	    ve.setBundleMessage ("MSG_BadRmiReturn", //NOI18N
                new Object[] {
                   NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
                   ValidateHelper.methodString(interMeth),
		   interMeth.getReturn ().getFullString (),
		   interMeth.getDeclaringClass ().getName ().getFullName ()} );
	    errors.add(ve);
            invalidInterface = true;
	}
	// return must not be a local interface
	if (isLocal (interMeth.getReturn ())) {
	    ValidationError ve = cloneError(INVALID_TYPE);
	    ve.setBundleMessage ("MSG_BadLocalReturn", //NOI18N
                new Object[] {
                   NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
                   ValidateHelper.methodString(interMeth),
		   interMeth.getDeclaringClass ().getName ().getFullName (),
		   interMeth.getReturn ().getFullString (),
                   NbBundle.getMessage (GenericEntity.class, "TXT_Home")});
	    errors.add(ve);
            invalidInterface = true;
	}
        // The contains test keeps the marker single even though checkHomeMethod's errors are
        // already in the list.
        if (invalidInterface && !errors.contains(INVALID_INTF_METHOD))
            errors.add(Generic.INVALID_INTF_METHOD);
	return errors;
    }

    /**
     * Called as part of the checkBeanClass checks.
     */
    static Collection checkBeanClassImplementsEntity (ClassElement beanClass) {
        final String entityBean = "javax.ejb.EntityBean"; //NOI18N
	// The bean class must implement javax.ejb.EntityBean, directly or through its hierarchy as
	// determined by implementsIface.
	if (!ValidateHelper.implementsIface(beanClass, entityBean)) {
	    ValidationError ve =
		cloneError (Generic.INVALID_INTERFACES);
	    ve.setBundleMessage ("MSG_ClassMissingInterface", //NOI18N
		beanClass.getName ().getFullName (), entityBean);
	    return Collections.singletonList (ve);
	} 
	return Collections.EMPTY_LIST;
    }
    
    private static Collection checkHomeMethod (MethodElement interMeth, 
            ClassElement beanClass, boolean local) {
	boolean invalidBean = false;
	List errors = new LinkedList();
        
        // The interface method is cloned so that renaming it to the bean-side name leaves the
        // caller's element untouched; only the copy is used to search the bean class.
        MethodElement beanMethod = (MethodElement) interMeth.clone();
        String beanPrefix = "ejbHome"; //NOI18N
        // create the prefixed name for the correct bean method
        String interMethodName = interMeth.getName ().getName ();
        // Bean home methods carry the "ejbHome" prefix plus the interface name with its first
        // letter upper-cased, e.g. "countAll" becomes "ejbHomeCountAll".
        String beanName = beanPrefix +
            Character.toUpperCase (interMethodName.charAt (0)) +
                interMethodName.substring (1);
        // A rename failure is only logged; the lookup still runs with whatever name the clone then
        // has, and a miss is reported as a missing bean method.
        try {
            beanMethod.setName (Identifier.create (beanName));
        } catch (SourceException se) {
            ErrorManager.getDefault ().notify (ErrorManager.INFORMATIONAL, se);
        }
        MethodElement beanHome =
            ValidateHelper.findMethod (beanClass, beanMethod);
        
        // notify user when no matching method could be found
	if (beanHome == null) {
	    ValidationError ve =
		cloneError (Generic.NO_BEAN_METHOD);
            ve.setBundleMessage ("MSG_NoBeanClassMethod", //NOI18N
                new Object[] {
                    NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
                    local ? NbBundle.getMessage (GenericEntity.class,
                                "TXT_LocalHome")
	                  : NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
                    ValidateHelper.methodString (beanMethod),
                    beanClass.getName ().getFullName (),
                    ValidateHelper.methodString (interMeth)});
	    errors.add(ve);
	    // nothing more to validate.
	    return errors;
	}
	
	// next test if the method return types match
	if (!beanHome.getReturn ().equals (interMeth.getReturn ())) {
	    ValidationError ve =
		cloneError (Generic.INVALID_RETURN);
	    Object[] mParams = new Object[5];
            mParams[0] = 
                NbBundle.getMessage (GenericEntity.class, "TXT_Home");
	    mParams[1] = ValidateHelper.methodString (beanHome);
	    mParams[2] = beanClass.getName ().getFullName ();
	    mParams[3] = beanHome.getReturn ().getFullString ();
	    mParams[4] = interMeth.getReturn ().getFullString ();
	    ve.setBundleMessage ("MSG_BadReturn", mParams); //NOI18N
	    errors.add(ve);
	    invalidBean = true;
	}
	
	// the method needs to be public
        int mods = beanHome.getModifiers();
        if ((!Modifier.isPublic(mods))) {
	    ValidationError ve =
		cloneError (Generic.INVALID_MODIFIERS);
	    ve.setBundleMessage ("MSG_NonPublicMethod", //NOI18N
                NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
		ValidateHelper.methodString (beanHome), 
		beanClass.getName ().getFullName ());
	    errors.add(ve);
	    invalidBean = true;
	}
	// the method may not be static
	if (Modifier.isStatic (mods)) {
	    ValidationError ve =
		cloneError (Generic.INVALID_MODIFIERS);
	    Object[] mparams = new Object[4];
	    mparams[0] = NbBundle.getMessage (GenericEntity.class, "TXT_Home");
	    mparams[1] = ValidateHelper.methodString(beanHome);
	    mparams[2] = beanClass.getName ().getFullName ();
	    mparams[3] = NbBundle.getMessage (GenericEntity.class, "TXT_Static");
	    ve.setBundleMessage ("MSG_InvalidMethodModifier", mparams); //NOI18N
	    errors.add(ve);
	    invalidBean = true;
	}
	// report the exceptions valid for the bean class method which the
	// interface method does not declare.
        Identifier[] missing = ValidateHelper.throwsAll(interMeth, 
            getValidBeanClassExceptions(beanHome));
	if (missing != null) {
	    ValidationError ve =
		cloneError (Generic.INVALID_EXCEPTION_LIST);
	    ve.setBundleMessage ("MSG_InvalidExceptionList", new Object[] { //NOI18N
                NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
                ValidateHelper.methodString(interMeth),
                interMeth.getDeclaringClass ().getName ().getFullName (),
                makeCommaList (missing),
                ValidateHelper.methodString (beanHome)} );
	    errors.add (ve);
	    invalidBean = true;
	}
	
        // INVALID_BEAN_METHOD is added once, however many bean-side problems were found, and only
        // when at least one was found.
        if (invalidBean)
	    errors.add(INVALID_BEAN_METHOD);
	return errors;
    }

    /**
     * Tests wither the value of the persistence-type is valid for this DD.
     * @return true if the getPersistenceType() value is valid.
     */
    private static boolean checkPersistenceType (Entity entity) {
        // Valid means the value appears among the DD's known values for this property.
        return Arrays.asList (
            entity.knownValues ("PersistenceType")) //NOI18N
            .contains (entity.getPersistenceType ());
    }

    /**
     * Tests wither the value of the reentrant is valid for this DD.
     * @return true if the getReentrant() value is valid.
     */
    private static boolean checkReentrant (Entity entity) {
        return Arrays.asList (
            entity.knownValues ("Reentrant")) //NOI18N
            .contains (entity.getReentrant ());
    }

    private static Collection checkPostCreateMethod (
            MethodElement interMeth, ClassElement beanClass, boolean local) {
        // Cloned so that renaming does not change the interface method passed in.
        MethodElement beanMethod = (MethodElement) interMeth.clone();
        String cPrefix = "ejbPostCreate"; //NOI18N
        String iPrefix = "create"; //NOI18N
        // create the prefixed name for the correct bean method
        String stringName = cPrefix +
            beanMethod.getName ().getName ().substring (iPrefix.length ());
        try {
            beanMethod.setName (Identifier.create(stringName));
        } catch (SourceException se) {
            ErrorManager.getDefault ().notify (ErrorManager.INFORMATIONAL, se);
        }
        MethodElement beanPostCreate =
            ValidateHelper.findMethod (beanClass, beanMethod);

        // notify user when no matching method could be found
	if (beanPostCreate == null) {
            ValidationError ve =
                cloneError (Generic.NO_BEAN_METHOD);
            ve.setBundleMessage ("MSG_NoBeanClassMethod", //NOI18N
                new Object[] {
                    NbBundle.getMessage (GenericEntity.class, "TXT_Create"), 
                    local ? NbBundle.getMessage (GenericEntity.class,
                                "TXT_LocalHome")
                          : NbBundle.getMessage (GenericEntity.class, "TXT_Home"),
                    ValidateHelper.methodString (beanMethod),
                    beanClass.getName ().getFullName (),
                    ValidateHelper.methodString (interMeth)});
            return Collections.singletonList(ve);
        }

        Collection errors = new LinkedList();
        boolean invalidBean = false;
        
        // return value must always be void
        if (!beanPostCreate.getReturn ().equals (Type.VOID)) {
            ValidationError ve =
                cloneError (Generic.INVALID_RETURN);
            Object[] mParams = new Object[5];
            mParams[0] = 
                NbBundle.getMessage (GenericEntity.class, "TXT_Create");
            mParams[1] = ValidateHelper.methodString (beanPostCreate);
            mParams[2] = beanClass.getName ().getFullName ();
            mParams[3] = beanPostCreate.getReturn ().getFullString ();
            mParams[4] = Type.VOID.getFullString();
            ve.setBundleMessage ("MSG_BadReturn", mParams); //NOI18N
            errors.add(ve);
            invalidBean = true;
        }
	
	// the method needs to be public
        int mods = beanPostCreate.getModifiers();
        if ((!Modifier.isPublic(mods))) {
	    ValidationError ve =
                cloneError (Generic.INVALID_MODIFIERS);
	    ve.setBundleMessage ("MSG_NonPublicMethod", //NOI18N
                NbBundle.getMessage (GenericEntity.class, "TXT_Create"),
		ValidateHelper.methodString (beanPostCreate), 
		beanClass.getName ().getFullName ());
	    errors.add(ve);
	    invalidBean = true;
	}
	
	// may not be final.
        if (Modifier.isFinal(mods)) {
	    ValidationError ve =
		cloneError (Generic.INVALID_MODIFIERS);
	    Object[] mparams = new Object[4];
	    mparams[0] = NbBundle.getMessage (GenericEntity.class, "TXT_Create");
	    mparams[1] = ValidateHelper.methodString(beanPostCreate);
	    mparams[2] = beanClass.getName ().getFullName ();
	    mparams[3] = NbBundle.getMessage (GenericEntity.class, "TXT_Final");
	    ve.setBundleMessage ("MSG_InvalidMethodModifier", mparams); //NOI18N
	    errors.add(ve);
	    invalidBean = true;
	}
	
	// may not be static
	if (Modifier.isStatic (mods)) {
	    ValidationError ve =
		cloneError (Generic.INVALID_MODIFIERS);
	    Object[] mparams = new Object[4];
	    mparams[0] = NbBundle.getMessage (GenericEntity.class, "TXT_Create");
	    mparams[1] = ValidateHelper.methodString(beanPostCreate);
	    mparams[2] = beanClass.getName ().getFullName ();
	    mparams[3] = NbBundle.getMessage (GenericEntity.class, "TXT_Static");
	    ve.setBundleMessage ("MSG_InvalidMethodModifier", mparams); //NOI18N
	    errors.add(ve);
	    invalidBean = true;
	}
	
	// report the exceptions valid for the bean class method which the
	// interface method does not declare.
        Identifier[] missing = ValidateHelper.throwsAll(interMeth, 
            getValidBeanClassExceptions(beanPostCreate));
        if (missing != null) {
	    ValidationError ve = 
                cloneError (Generic.INVALID_EXCEPTION_LIST);
            ve.setBundleMessage ("MSG_InvalidExceptionList", new Object[] { //NOI18N
                 NbBundle.getMessage (GenericEntity.class, "TXT_Create"),
                 ValidateHelper.methodString(interMeth),
                 interMeth.getDeclaringClass ().getName ().getFullName (),
                 makeCommaList(missing),
                 ValidateHelper.methodString (beanPostCreate)} );
	    errors.add(ve);
	    invalidBean = true;
        }
	
	// The bean-method marker is appended once after all individual errors, and only if one of them
	// fired.
	if (invalidBean)
	    errors.add(INVALID_BEAN_METHOD);
	return errors;
    }

    /**
     * @return true if the getCmpVersion() value is absent or valid for the
     * given entity.
     */
    static boolean checkCMPVersion (Entity entity) {
        String cmpVersion = entity.getCmpVersion ();
        // An absent cmp-version is accepted; a present one must be one of the known "CmpVersion"
        // values.
        return cmpVersion == null || Arrays.asList (
            entity.knownValues ("CmpVersion")) //NOI18N
            .contains (cmpVersion);
    }


    /**
     * @param fieldTypeLookup How to look up the type of the field which is
     * used as the primary key field.
     */
    static Collection checkPrimaryKey (Entity dd, FieldTypeLookup fieldTypeLookup) {
        if (isUnknownPrimaryKey (dd))
            return Collections.EMPTY_LIST;
        
        // The single-argument check handles the unknown-key case, class lookup, interface,
        // Serializable and Remote rules first. When the class is found it returns a mutable
        // LinkedList, which the adds below rely on.
        Collection /* ValidateFailure */ errors = checkPrimaryKey (dd);
        
        ClassElement pkClass =
            findClass (dd.getPrimKeyClass ());

        // Stopping when the class is not found also avoids adding to the immutable singleton the
        // single-argument check returns in that case.
        if (errors.contains (CLS_NOT_FOUND) || pkClass == null)
            return errors; // no more checks can be made;
        final ClassElement bc = findClass (dd.getEjbClass ());
        
        // With a primkey-field the key is a single CMP field: only its declared type is compared
        // with prim-key-class, and the public, no-arg constructor and per-field rules below apply
        // only to compound keys. A null lookup result counts as a mismatch and is passed as the
        // message argument.
        if (dd.getPrimkeyField () != null) {
            String primKeyFieldType = fieldTypeLookup.getCMPFieldType (
                    bc, dd.getPrimkeyField ());
            if (primKeyFieldType == null ||
		!primKeyFieldType.equals(dd.getPrimKeyClass())) {
                ValidationError ve =
                    cloneError(MISMATCHED_TYPE);
                ve.setBundleMessage("MSG_MismatchedPrimKeyField",//NOI18N
                    dd.getPrimkeyField (), primKeyFieldType,
		    dd.getPrimKeyClass() );
                errors.add(ve);
            }
            return errors;
        }
        // the primary key class must be public
        if (!Modifier.isPublic(pkClass.getModifiers()) ) {
            ValidationError ve =
                cloneError(INVALID_MODIFIERS);
            ve.setBundleMessage("MSG_ClassNotPublic",//NOI18N
                NbBundle.getMessage (GenericEntity.class, "TXT_PrimaryKey"),
	          pkClass.getName ().getFullName ());
            errors.add(ve);
        }
        if (!ValidateHelper.hasNoArgConstructor(pkClass)) {
            ValidationError ve =
                cloneError (MISSING_NO_ARG_CONS);
            ve.setBundleMessage ("MSG_NoArgConstructorMissing",//NOI18N
                NbBundle.getMessage (GenericEntity.class, "TXT_PrimaryKey"),
		    pkClass.getName ().getFullName ());
            errors.add (ve);
        }
        // Names of all cmp-field entries from the DD; every field of the key class must appear
        // here.
        List /* <String> */ cmpFields =
               getReferenceNames (dd.getCmpField (), "FieldName"); //NOI18N
        
        // find all fields in the primary key class and make sure they
        // are public and have the same name and type as shown in the DD.
        Map fields = ValidateHelper.getFieldClosure(pkClass);
        // getFieldClosure includes fields from the key class's hierarchy, so inherited fields must
        // meet the same rules.
        for (Iterator it = fields.values ().iterator (); it.hasNext (); ) {
            FieldElement fe = (FieldElement) it.next();

            // public access
            if (fe.getModifiers() != Modifier.PUBLIC) {
                ValidationError ve =
                    cloneError (INVALID_MODIFIERS);
                ve.setBundleMessage ("MSG_PkFieldNotPublic", //NOI18N
                    fe.getName ().getName (), pkClass.getName ().getFullName ());
                errors.add (ve);
            }
            
            // matching name: needs to be a cmp-field
            if (!cmpFields.contains (fe.getName ().getName ())) {
                ValidationError ve =
                    cloneError (MISSING_REQ_FIELD);
                ve.setBundleMessage ("MSG_PkClsFieldMissing",//NOI18N
                    fe.getName ().getName (), pkClass.getName ().getFullName ());
                errors.add (ve);
            }
            else {
                // matching type - look up type in cmp-field declared type and
                // compare with this primary key class field found.
                String beanClsType =
                    fieldTypeLookup.getCMPFieldType(
                        bc, fe.getName ().getName ());
                // When the bean-side type cannot be determined the type comparison is skipped and
                // no error is raised for this field.
                if (beanClsType != null) {
                    // if the type doesn't match, it's an error
                    if (!beanClsType.equals (fe.getType ().getFullString ())) {
                        ValidationError ve =
                            cloneError (MISMATCHED_TYPE);
                        Object[] params = {
                            fe.getName ().getName (), dd.getPrimKeyClass(),
                            fe.getType ().getFullString (), beanClsType };
                        ve.setBundleMessage ("MSG_MismatchedPrimKeyField",//NOI18N
                            params);
                        errors.add (ve);
                    }
                }
            }
            
        }
        return errors;
    }
}
