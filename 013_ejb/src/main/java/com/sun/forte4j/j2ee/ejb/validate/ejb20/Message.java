/*
 * Validates a message-driven bean's ejb-jar entry, its bean class and its ejbCreate method, and
 * returns findings as a Collection of errors. Static methods take the descriptor or method and do
 * the checks. Instance methods call them with the MessageDriven kept in dd (or the given method),
 * report the results through notifyValidationErrors, and return them. Destination checks are
 * nested under the descriptor check. Every home, interface and other bean-kind check throws
 * UnsupportedOperationException. Private helpers at the end decide each descriptor value test and
 * treat absent optional elements as valid.
 */
package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.ejb.validate.ValidationFailure;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDrivenDestination;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.util.NbBundle;

public class Message extends Generic {

    /**
     * The descriptor given to the constructor, used by the instance wrappers as the argument to
     * the static checks.
     */
    private MessageDriven dd;
    /** Error for <destination-type> element in ejb-jar.xml */
    public static final ValidationFailure INVALID_DEST_TYPE = new ValidationError();

    /** Error for <subscription-durability> used with a queue */
    public static final ValidationFailure QUEUE_DURABILITY = new ValidationError();

    /** Error for <subscription-durability> element in ejb-jar.xml */
    public static final ValidationFailure INVALID_SUB_DURABILITY = new ValidationError();

    /** Error for <acknowledge-mode> element in ejb-jar.xml */
    public static final ValidationFailure INVALID_ACK_MODE = new ValidationError();
    

    
    public Message(MessageDriven m) {
        super(m);
        dd = m;
    }

    
    /**
     * Runs three independent destination checks into a new list, so one destination can produce up
     * to three errors. Each helper returns true for a null destination, so a missing destination
     * yields an empty list.
     */
    public static Collection checkMessageDrivenDestination(MessageDrivenDestination mdd) {
        List errors = new LinkedList();

        if (!checkDestinationType(mdd)) {
            ValidationError ve = cloneError(INVALID_DEST_TYPE);
            ve.setBundleMessage("MSG_BadDestinationType",mdd.getDestinationType());
            errors.add(ve);
        }
        
        // Catches a subscription durability given for a javax.jms.Queue destination. The message
        // has no arguments because the finding is only that the element is present.
        if (!checkSubscriptionDurabilityForQueue(mdd)) {
            ValidationError ve = cloneError(QUEUE_DURABILITY);
            ve.setBundleMessage("MSG_InvalidSubscriptionUsage");
            errors.add(ve);
        }

        // The durability value is validated only for javax.jms.Topic destinations; see
        // checkSubscriptionDurability.
        if (!checkSubscriptionDurability(mdd)) {
            ValidationError ve = cloneError(INVALID_SUB_DURABILITY);
            ve.setBundleMessage("MSG_InvalidSubscriptionType",mdd.getSubscriptionDurability());
            errors.add(ve);
        }
        
        return errors;
    }
        
    /**
     * Order of findings: node errors, transaction type, acknowledge mode, then destination errors.
     * The collection from checkEjbNode is extended in place.
     */
    public static Collection checkMessageDriven(MessageDriven dd) {
        Collection errors = Generic.checkEjbNode(dd);
        if (!checkTransactionType(dd)) {
            ValidationError ve = cloneError(INVALID_TRANS_TYPE);
            ve.setBundleMessage("MSG_BadTransactionType",dd.getTransactionType());
            errors.add(ve);
        }
        
        // Acknowledge mode is optional, so a null value is accepted and only a present, unknown
        // value is reported.
        if (!checkAcknowledgeMode(dd)) {
            ValidationError ve = cloneError(INVALID_ACK_MODE);
            ve.setBundleMessage("MSG_BadAcknowledgeMode",dd.getAcknowledgeMode());
            errors.add(ve);
        }

        // getMessageDrivenDestination may return null. The destination helpers accept null, so
        // this call adds nothing in that case.
        errors.addAll(checkMessageDrivenDestination(dd.getMessageDrivenDestination()));
        return errors;
    }
    
    
    /**
     * Runs the full descriptor check, passes every finding to compError, and returns the same
     * collection.
     */
    public Collection checkDeploymentDescriptor(ValidateError compError) {
        Collection genericErrors = checkMessageDriven(dd);
        notifyValidationErrors(compError,genericErrors);
        return genericErrors;
    }


    /**
     * Checks the bean class named in the descriptor: the generic rules, two required interfaces,
     * and a no-argument ejbCreate.
     */
    public static Collection checkBeanClass(MessageDriven dd) {
        ClassElement beanClass = findClass(dd.getEjbClass());
        Collection errors = Generic.checkBeanClass(beanClass,dd.getEjbClass());
        // Without a ClassElement, none of the interface or method checks below can run, so only
        // the generic findings are returned.
        if (beanClass == null) {
            // not found.
            return errors;
        }
        
        // must implement javax.ejb.MessageDrivenBean
        String messageDrivenBean = "javax.ejb.MessageDrivenBean";
        // The two interface checks are independent, so a class implementing neither interface gets
        // two INVALID_INTERFACES errors, one naming each missing interface.
        if (!ValidateHelper.implementsIface(beanClass, messageDrivenBean)) {
            ValidationError ve = cloneError(INVALID_INTERFACES);
            ve.setBundleMessage("MSG_ClassMissingInterface",
                                beanClass.getName().getFullName(), messageDrivenBean);
            errors.add(ve);
        }
        
        // must implement javax.jms.MessageListener
        String messageListener = "javax.jms.MessageListener";
        if (!ValidateHelper.implementsIface(beanClass, messageListener)) {
            ValidationError ve = cloneError(INVALID_INTERFACES);
            ve.setBundleMessage("MSG_ClassMissingInterface",
                                beanClass.getName().getFullName(), messageListener);
            errors.add(ve);
        }

        // must have a create method
        MethodElement ejbCreate = ValidateHelper.findMethod(beanClass,"ejbCreate",new Type[0]);
        // Only the ejbCreate with no parameters is searched for, using the empty Type array. An
        // ejbCreate(String) alone still counts as missing. The early return gives the same list as
        // the final return.
        if (ejbCreate == null) {
            // no ejbCreate() method
            ValidationError ve = cloneError(NO_BEAN_METHOD);
            ve.setBundleMessage("MSG_MDBMissingCreateMethod",beanClass.getName().getFullName());
            errors.add(ve);
            return errors;
        }
        
        return errors;
    }
    
    public Collection checkBeanClass(ValidateError compError) {
        Collection errors = checkBeanClass(dd);
        notifyValidationErrors(compError,errors);
        return errors;
    }

    /**
     * Applies five independent checks to an ejbCreate method: public, not final, not static, void
     * return, and no checked exceptions. When any check fails, Generic.INVALID_BEAN_METHOD is
     * appended after the specific errors.
     */
    public static Collection checkCreateMethod(MethodElement ejbCreate) {
        List errors = new LinkedList();

        // Modifiers are read once and tested bit by bit, so a method that is both final and static
        // gets one error for each.
        int mods = ejbCreate.getModifiers();
        
        // modifier public
        if (!Modifier.isPublic(mods)) {
            ValidationError ve = cloneError(INVALID_MODIFIERS);
            ve.setBundleMessage("MSG_NonPublicMethod",
                                NbBundle.getMessage(Message.class, "TXT_Create"),
                                ejbCreate.getName().getName(),
                                ejbCreate.getDeclaringClass().getName().getFullName());
            errors.add(ve);
        }

        // modifier !final
        if (Modifier.isFinal(mods)) {
            ValidationError ve = cloneError(INVALID_MODIFIERS);
            // The message arguments are the create-method label, method name, declaring class and
            // the offending modifier label, in that order.
            Object[] params = new Object[] { NbBundle.getMessage(Message.class, "TXT_Create"),
                                             ejbCreate.getName().getName(),
                                             ejbCreate.getDeclaringClass().getName().getFullName(),
                                             NbBundle.getMessage(Message.class, "TXT_Final")
            };
            ve.setBundleMessage("MSG_InvalidMethodModifier", params);
            errors.add(ve);
        }
        
        // modifier !static
        if (Modifier.isStatic(mods)) {
            ValidationError ve = cloneError(INVALID_MODIFIERS);
            Object[] params = new Object[] { NbBundle.getMessage(Message.class, "TXT_Create"),
                                             ejbCreate.getName().getName(),
                                             ejbCreate.getDeclaringClass().getName().getFullName(),
                                             NbBundle.getMessage(Message.class, "TXT_Static")
            };
            ve.setBundleMessage("MSG_InvalidMethodModifier", params);
            errors.add(ve);
        }

        // return void
        if (!ejbCreate.getReturn().equals(Type.VOID)) {
            // The arguments carry both the actual and the expected return type strings, so the
            // message can show, for example, int against void.
            ValidationError ve = cloneError(INVALID_RETURN);
            Object[] mParams = new Object[] { NbBundle.getMessage(Message.class, "TXT_Create"),
                                              ejbCreate.getName().getName(),
                                              ejbCreate.getDeclaringClass().getName().getFullName(),
                                              ejbCreate.getReturn().getFullString(),
                                              Type.VOID.getFullString()
            };
            ve.setBundleMessage("MSG_BadReturn", mParams);
            errors.add(ve);
        }
        
        // throw no checked exceptions

        Identifier[] checkedExceptions =
            ValidateHelper.removeUncheckedExceptions(ejbCreate.getExceptions());
        // A null result from removeUncheckedExceptions is treated like no checked exceptions. The
        // message lists every declared exception, not only the checked ones.
        if (checkedExceptions != null && checkedExceptions.length > 0) {
            ValidationError ve = cloneError(INVALID_EXCEPTION_LIST);
            Object[] mParams = new Object[] { NbBundle.getMessage(Message.class, "TXT_Create"),
                                              ejbCreate.getName().getName(),
                                              ejbCreate.getDeclaringClass().getName().getFullName(),
                                              makeCommaList(ejbCreate.getExceptions())
            };
            ve.setBundleMessage("MSG_EmptyExceptionError", mParams);
            errors.add(ve);
        }
        
        // The shared INVALID_BEAN_METHOD constant is added itself, not a clone. For example, a
        // public static int ejbCreate() yields three entries: the static error, the return error,
        // then this one.
        if (!errors.isEmpty()) {
            errors.add(Generic.INVALID_BEAN_METHOD);
        }
                                              
        return errors;
    }

    
    /**
     * Checks the given method with the static rules and notifies compError. The beanClass argument
     * plays no part in the result.
     */
    public Collection checkCreateMethod(ValidateError compError, MethodElement beanMeth, ClassElement beanClass) {
        Collection errors = checkCreateMethod(beanMeth);
        notifyValidationErrors(compError,errors);
        return errors;
    }

    // ********************   dummy functions **********************************
    
    public Collection checkRemote(ValidateError compError) {
        // not applicable for message-driven beans
        throw new UnsupportedOperationException();   
    }

    /**
     * Interface, home, business, finder, select and persistent-field checks all throw, so callers
     * must not route message-driven beans to them.
     */
    public Collection checkLocal(ValidateError e) {
        // not applicable for message-driven beans
        throw new UnsupportedOperationException();   
    }

    public Collection checkHome(ValidateError e) {
        // not applicable for message-driven beans
        throw new UnsupportedOperationException();
    }

    public Collection checkLocalHome(ValidateError e) {
        // not applicable for message-driven beans
        throw new UnsupportedOperationException();
    }
    
    public Collection checkPrimaryKeyClass(ValidateError e) {
        // not applicable for message-driven beans
        throw new UnsupportedOperationException();
    }

    public Collection checkLocalHomeMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkHomeMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkLocalCreateMethod(ValidateError e, MethodElement me, ClassElement ce) {
        // not applicable for message-driven beans
        throw new UnsupportedOperationException();
    }

    public Collection checkLocalBusinessMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkBusinessMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkSelectMethod(ValidateError e, MethodElement me) {
        throw new UnsupportedOperationException();
    }

    public Collection checkFinderMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkLocalFinderMethod(ValidateError e, MethodElement me, ClassElement ce) {
        throw new UnsupportedOperationException();
    }

    public Collection checkPersistentField(ValidateError e, String s, ClassElement ce) {
        throw new UnsupportedOperationException();
    }
    
    // ******************************* Utility tests ****************************
    
    private static boolean checkTransactionType(MessageDriven m) {
        // True only when the descriptor's transaction type is among its known "TransactionType"
        // values.
        return Arrays.asList(m.knownValues("TransactionType")).contains(m.getTransactionType());
    }

    private static boolean checkAcknowledgeMode(MessageDriven m) {
        // A missing acknowledge mode counts as valid; only a present value is compared against the
        // known "AcknowledgeMode" values.
        if (m.getAcknowledgeMode() == null) {
            return true;
        }
        return Arrays.asList(m.knownValues("AcknowledgeMode")).contains(m.getAcknowledgeMode());
    }

    private static boolean checkDestinationType(MessageDrivenDestination d) {
        // A null destination passes. Otherwise the destination type must be one of the known
        // "DestinationType" values.
        return d == null || Arrays.asList(d.knownValues("DestinationType")).contains(d.getDestinationType());
    }        

    private static boolean checkSubscriptionDurabilityForQueue(MessageDrivenDestination d) {
        // Fails only when a durability is set and the type is exactly "javax.jms.Queue". A Topic
        // with a durability, or a Queue without one, passes.
        return d == null || d.getSubscriptionDurability() == null  
            || ! "javax.jms.Queue".equals(d.getDestinationType());
    }        

    private static boolean checkSubscriptionDurability(MessageDrivenDestination d) {
        // The known-values test is reached only for a Topic with a durability. A Queue with any
        // durability passes here because checkSubscriptionDurabilityForQueue already reports it.
        return d == null || d.getSubscriptionDurability() == null 
            || ! "javax.jms.Topic".equals(d.getDestinationType())
            || Arrays.asList(d.knownValues("SubscriptionDurability")).contains(d.getSubscriptionDurability());
    }        
}
