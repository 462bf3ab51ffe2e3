/*
 * Validates the home and local home interfaces of an ejb-jar 2.0 stateful session bean. Each check
 * method starts from the error collection produced by the matching static GenericSession check. It
 * then adds an error when the resolved interface has no method whose name begins with create,
 * reports the collection to the supplied ValidateError and returns it. An interface that cannot be
 * resolved by name gets no create-method check here.
 */
package com.sun.forte4j.j2ee.ejb.validate.ejb20;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.util.Collection;
import java.util.Iterator;

import org.openide.src.ClassElement;
import org.openide.src.MethodElement;
import org.openide.util.NbBundle;

/**
* Validates ejb-jar 2.0 ejb element for stateful session beans
*/
public class Stateful extends GenericSession {

    /** generic constructor */
    public Stateful(Session m) {
        super(m);
    }

    /** checks home (removing GenericSession and Stateless restraints) */
    public Collection checkHome(ValidateError compError) {

        Collection errors = GenericSession.checkHome(dd);
        ClassElement home = ClassElement.forName(dd.getHome());

        // The create check needs a resolved class, so it is skipped when forName finds none.
        if (home != null) {
            checkForCreateMethod(
                home, errors, 
                NbBundle.getMessage(Stateless.class, "TXT_Home"));
        }
        notifyValidationErrors(compError, errors);

        return errors;
    }

    /** checks local home (removing GenericSession and Stateless restraints) */
    public Collection checkLocalHome(ValidateError compError) {

        Collection errors = GenericSession.checkLocalHome(dd);
        ClassElement home = ClassElement.forName(dd.getLocalHome());

        if (home != null) {
            checkForCreateMethod(
                home, errors, 
                NbBundle.getMessage(Stateless.class, "TXT_LocalHome"));
        }
        notifyValidationErrors(compError, errors);

        return errors;
    }

    //Checks a stateful home or local home for one or more create methods
    public static Collection checkForCreateMethod(ClassElement
        homeInterface, Collection errors, String interfaceType) {
        // Scans every method in the interface's unique method closure. Any name that begins with
        // create passes, so createAccount(String) satisfies the rule, while an interface holding
        // only findByPrimaryKey gets the error; the stateless check instead requires a no-argument
        // create.
        Collection methods = ValidateHelper.getUniqueMethodClosure(homeInterface).values();
        for (Iterator it = methods.iterator(); it.hasNext();) {
            MethodElement me = (MethodElement) it.next();
            if (me.getName().getName().startsWith("create")) {
                return errors;
            }
        }

        // Reached only when no method matched; the collection passed in is modified and also
        // returned.
        ValidationError ve = cloneError(MISSING_REQ_METHOD);
        ve.setBundleMessage("MSG_MissingCreateMethod", interfaceType, homeInterface.getName().getFullName());
        errors.add(ve);

        return errors;
    }

}
