/*
 * Validates a session bean's ejb-jar entry and the classes it names, and returns each finding as
 * an error in a Collection. Static methods take a Session and do the work. Instance methods call
 * them with the Session kept in dd, report the result through notifyValidationErrors with the
 * caller's ValidateError, and return the same collection. Descriptor values, the bean class, and
 * the home and local home interfaces are each checked separately. Checks that apply only to other
 * bean kinds throw UnsupportedOperationException.
 */
package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ValidationFailure;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.util.NbBundle;

public class GenericSession extends Generic {

    /** Error for <session-type> element in ejb-jar.xml */
    public static final ValidationFailure INVALID_SESSION_TYPE = new ValidationError();

    /**
     * The descriptor given to the constructor, kept typed as Session so the instance wrappers can
     * pass it to the static Session-based checks.
     */
    Session dd;
    
    public GenericSession(Session m) {
        super(m);
        dd = m;
    }
    
    /**
     * Findings are appended in a fixed order: node errors, interface errors, transaction type,
     * session type, then the security role refs.
     */
    public static Collection checkSession (Session dd) {
        // The collection returned by checkEjbNode is reused and extended in place, so the later
        // checks add to it rather than to a new list.
        Collection errors = Generic.checkEjbNode(dd);
        errors.addAll(Generic.checkInterfaces(dd));

        // The transaction type is accepted only when it appears among the descriptor's known
        // values for "TransactionType". The error message carries the rejected value.
        if (!checkTransactionType(dd)) {
            ValidationError ve = cloneError(INVALID_TRANS_TYPE);
            ve.setBundleMessage("MSG_BadTransactionType",dd.getTransactionType());
            errors.add(ve);
        }

        if (!checkSessionType(dd)) {
            ValidationError ve = cloneError(INVALID_SESSION_TYPE);
            ve.setBundleMessage("MSG_BadSessionType",dd.getSessionType());
            errors.add(ve);
        }
        
        errors.addAll(Generic.checkRefs(dd.getSecurityRoleRef()));
        
        return errors;
    }
    
    /**
     * Runs the whole descriptor check, passes every finding to compError, and returns the same
     * collection so the caller can also inspect it.
     */
    public Collection checkDeploymentDescriptor(ValidateError compError) {
        Collection genericErrors = checkSession(dd);
        notifyValidationErrors(compError,genericErrors);

        return genericErrors;
    }

    /**
     * Checks the ejb-class named in the descriptor: the generic bean-class rules, the SessionBean
     * interface, and transient fields whose type is not allowed.
     */
    public static Collection checkBeanClass(Session dd) {
        ClassElement beanClass = findClass(dd.getEjbClass());
        Collection errors = Generic.checkBeanClass(beanClass,dd.getEjbClass());
        // Without a ClassElement, the interface and field checks below have nothing to inspect, so
        // only the generic findings are returned.
        if (beanClass == null) {
            // not found.
            return errors;
        }
        
        // must implement javax.ejb.SessionBean
        String sessionBean = "javax.ejb.SessionBean";
        if (!ValidateHelper.implementsIface(beanClass, sessionBean)) {
            ValidationError ve = cloneError(INVALID_INTERFACES);
            ve.setBundleMessage("MSG_ClassMissingInterface",
                                beanClass.getName().getFullName(), sessionBean);
            errors.add(ve);
        }

        // find the transient fields that should not be there
        Collection fields = ValidateHelper.getFieldClosure(beanClass).values();
        // Each field in the closure map from ValidateHelper is visited. The error message names
        // the field and its declaring class.
        Iterator it = fields.iterator();
        FieldElement fe;
        while (it.hasNext()) {
            fe = (FieldElement)it.next();
            // Only fields marked transient are examined; all other fields are skipped.
            if (!Modifier.isTransient(fe.getModifiers())) {
                continue;
            }
            // Transient field: see if its element type may not be transient
            Type t = fe.getType();
            // Array dimensions are stripped before the type test, so a transient field of type
            // javax.ejb.EJBHome[][] is tested as javax.ejb.EJBHome.
            while (t.isArray()) {
                t = t.getElementType();
            }
            // These are the types a transient field may not hold. The list is rebuilt for each
            // transient field.
            List invalidTransient = Arrays.asList(
                new String[] { "javax.naming.Context",
                               "javax.transaction.UserTransaction",
                               "javax.ejb.SessionContext",
                               "javax.ejb.EJBLocalHome",
                               "javax.ejb.EJBHome",
                               "javax.ejb.EJBObject",
                               "javax.ejb.EJBLocalObject"
                });
            Iterator invTranIt = invalidTransient.iterator();
            while (invTranIt.hasNext()) {
                // Each listed name is tested on its own and adds its own error, so one field whose
                // type matches two of the names gets two errors.
                if (ValidateHelper.implementsIface(t,
                                                   Type.parse(invTranIt.next().toString()))) {
                    // transient field of an invalid type
                    ValidationError ve = cloneError(INVALID_MODIFIERS);
                    ve.setBundleMessage("MSG_InvalidTransientField",
                                        fe.getName().getFullName(),
                                        fe.getDeclaringClass().getName().getFullName());
                    errors.add(ve);
                }
            }
        }
        return errors;
    }
    
    public Collection checkBeanClass(ValidateError compError) {
        Collection errors = checkBeanClass(dd);
        notifyValidationErrors(compError,errors);
        return errors;
    }
    
    /**
     * Checks the remote home interface: first the generic rules, then that every method seen
     * through the unique method closure is a create method.
     */
    public static Collection checkHome(Session dd) {
        ClassElement home = findClass(dd.getHome());
        Collection errors = Generic.checkHome(home,dd);
        // With no home ClassElement, the method scan is impossible, so only the generic findings
        // are returned.
        if (home == null) {
            // can't find the home interface
            return errors;
        }


        // check all methods of the interface and its extended interfaces; overloading may
        // hide some interface methods
        String homeInt = "javax.ejb.EJBHome";

        Collection methods = ValidateHelper.getUniqueMethodClosure(home,"javax.ejb.EJBHome").values();
        Iterator it = methods.iterator();
        MethodElement me;
        while (it.hasNext()) {
            me = (MethodElement)it.next();
            // The prefix test is case-sensitive. "createAccount" passes, while "findAll" and
            // "CreateAccount" are each reported as non-create methods in the home.
            if (!me.getName().getName().startsWith("create")) {
                // only create methods are allowed in a session home
                ValidationError ve = cloneError(Generic.BAD_METHOD);
                ve.setBundleMessage("MSG_NonCreateInHome",
                                    NbBundle.getMessage(GenericSession.class, "TXT_Home"),
                                    
                                    me.getDeclaringClass().getName().getFullName(),
                                    me.getName().getName());
                errors.add(ve);
            }                               
        }
        return errors;
    }

    public Collection checkHome(ValidateError compError) {
        Collection errors = checkHome(dd);
        notifyValidationErrors(compError,errors);
        return errors;
    }

    /**
     * Same rule as checkHome, applied to the local home: the closure is taken against
     * javax.ejb.EJBLocalHome, and the message uses the local-home label.
     */
    public static Collection checkLocalHome(Session dd) {
        ClassElement home = findClass(dd.getLocalHome());
        Collection errors = Generic.checkLocalHome(home,dd);
        if (home == null) {
            // can't find the local home interface
            return errors;
        }


        // check all methods of the interface and its extended interfaces; overloading may
        // hide some interface methods
        String homeInt = "javax.ejb.EJBLocalHome";

        Collection methods = ValidateHelper.getUniqueMethodClosure(home,"javax.ejb.EJBLocalHome").values();
        Iterator it = methods.iterator();
        MethodElement me;
        while (it.hasNext()) {
            me = (MethodElement)it.next();
            // Only the method name is tested here; the signature is not, so any method whose name
            // starts with "create" is accepted by this loop.
            if (!me.getName().getName().startsWith("create")) {
                // only create methods are allowed in a session home
                ValidationError ve = cloneError(Generic.BAD_METHOD);
                ve.setBundleMessage("MSG_NonCreateInHome",
                                    NbBundle.getMessage(GenericSession.class, "TXT_LocalHome"),
                                    me.getDeclaringClass().getName().getFullName(),
                                    me.getName().getName());
                errors.add(ve);
            }                               
        }
        return errors;
    }

    public Collection checkLocalHome(ValidateError compError) {
        Collection errors = checkLocalHome(dd);
        notifyValidationErrors(compError,errors);
        return errors;
    }
    
    /**
     * Remote and local interface checks need nothing session-specific, so they are delegated
     * entirely to Generic.
     */
    public Collection checkRemote(ValidateError compError) {
        Collection errors = Generic.checkRemote(dd);
        notifyValidationErrors(compError,errors);
        return errors;
    }

    public Collection checkLocal(ValidateError compError){
        Collection errors = Generic.checkLocal(dd);
        notifyValidationErrors(compError,errors);
        return errors;
    }

    //************************* Bean-Home methods ***********************
    
    public Collection checkBusinessMethod(ValidateError compError, MethodElement interMethod, ClassElement beanClass) {
        Collection errors = Generic.checkRemoteBusinessMethod(interMethod,beanClass);
        notifyValidationErrors(compError,errors);
        return errors;
    }

    public Collection checkLocalBusinessMethod(ValidateError compError, MethodElement interMethod, ClassElement beanClass) {
        Collection errors = Generic.checkLocalBusinessMethod(interMethod,beanClass);
        notifyValidationErrors(compError,errors);
        return errors;
    }
    
    /**
     * The bean's create method is checked against the remote interface type parsed from the
     * descriptor, with Type.VOID passed as the final argument.
     */
    public Collection checkCreateMethod(ValidateError compError, MethodElement interMethod, ClassElement beanClass) {
        // When the remote name cannot be parsed, Type.parse throws IllegalArgumentException. An
        // empty list is then returned without notifying compError.
        try {
            Type remote = Type.parse(dd.getRemote());
            Collection errors = Generic.checkRemoteCreateMethod(interMethod,beanClass, remote,Type.VOID);
            notifyValidationErrors(compError,errors);
            return errors;
        } catch (IllegalArgumentException iae) {
            // missing remote
            return Collections.EMPTY_LIST;
        }

    }

    public Collection checkLocalCreateMethod(ValidateError compError,
                                             MethodElement interMethod,
                                             ClassElement beanClass) {
        // Local counterpart of checkCreateMethod. An unparseable local interface name likewise
        // gives an empty list and no notification.
        try {
            Type local = Type.parse(dd.getLocal());
            Collection errors = Generic.checkLocalCreateMethod(interMethod,beanClass, local,Type.VOID);
            notifyValidationErrors(compError,errors);
            return errors;
        } catch (IllegalArgumentException iae) {
            // missing local
            return Collections.EMPTY_LIST;
        }
    }
    
    public Collection checkPrimaryKeyClass(ValidateError e) {
        // not applicable for session
        throw new UnsupportedOperationException();
    }

    /**
     * Home, finder, select and persistent-field checks throw, so callers must not route session
     * beans to them.
     */
    public Collection checkLocalHomeMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkHomeMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkFinderMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkLocalFinderMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkSelectMethod(ValidateError e, MethodElement me) {
        throw new UnsupportedOperationException();
    }
    
    public Collection checkPersistentField(ValidateError e, String s, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    /**
     * True only when the Session's known values for "TransactionType" include the descriptor's
     * current value.
     */
    private static boolean checkTransactionType(Session s) {
        return Arrays.asList(s.knownValues("TransactionType")).contains(s.getTransactionType());
    }

    /**
     * Same membership test as checkTransactionType, using the "SessionType" known values and the
     * session-type value.
     */
    private static boolean checkSessionType(Session s) {
        return Arrays.asList(s.knownValues("SessionType")).contains(s.getSessionType());
    }        

}
