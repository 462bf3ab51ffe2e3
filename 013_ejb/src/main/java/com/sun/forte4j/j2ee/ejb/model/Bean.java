package com.sun.forte4j.j2ee.ejb.model;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef;

import org.openide.src.FieldElement;
import org.openide.src.MethodElement;

/**
 * The Bean Interface.  All the services required on a bean are
 * defined here.  This allows easy transition to different bean
 * implementations.
 */
public interface Bean {

    /**
     * External application interface for adding create methods to existing
     * bean when an existing method is dragged from tree and dropped.
     *
     */
    public void addCreate(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Adds a create method to the local home view; the fireEvent flag decides whether listeners
     * are notified, as for addCreate.
     */
    public void addLocalCreate(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Removes a create method from the remote home view; implementations may throw
     * UnsupportedOperationException when the bean kind has no such methods.
     */
    public void removeCreate(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Removes a create method from the local home view, the counterpart of addLocalCreate.
     */
    public void removeLocalCreate(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * External application interface for adding remote method to existing
     * bean when an existing method is dragged from tree and dropped.
     * @param fireEvent true indicates to send an event false indicates don't
     */
    public void addRemote(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * External application interface for adding local method to existing
     * bean when an existing method is dragged from tree and dropped.
     * @param fireEvent true indicates to send an event false indicates don't
     */
    public void addLocal(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Removes a business method from the remote interface, the counterpart of addRemote.
     */
    public void removeRemote(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Removes a business method from the local interface, the counterpart of addLocal.
     */
    public void removeLocal(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Adds a finder method to the remote home view; bean kinds without finders may throw
     * UnsupportedOperationException.
     */
    public void addFinder(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Adds a finder method to the local home view.
     */
    public void addLocalFinder(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Removes a finder method from the remote home view.
     */
    public void removeFinder(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Removes a finder method from the local home view.
     */
    public void removeLocalFinder(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Adds a home method to the remote home interface.
     */
    public void addHome(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Adds a home method to the local home interface.
     */
    public void addLocalHome(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Removes a home method from the remote home interface.
     */
    public void removeHome(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Removes a home method from the local home interface.
     */
    public void removeLocalHome(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Adds a select method; unlike the other adders it takes no fireEvent flag.
     */
    public void addSelect(MethodElement me)
        throws UnsupportedOperationException;

    /**
     * Removes a select method, notifying listeners only when fireEvent is true.
     */
    public void removeSelect(MethodElement me, boolean fireEvent)
        throws UnsupportedOperationException;

    /**
     * Registers an environment entry under the given lookup name; each overload handles one kind
     * of deployment descriptor reference.
     */
    public void addLookup(String lookup, EnvEntry ref)
        throws UnsupportedOperationException;

    public void addLookup(String lookup, EjbRef ref)
        throws UnsupportedOperationException;

    public void addLookup(String lookup, EjbLocalRef ref)
        throws UnsupportedOperationException;

    public void addLookup(String lookup, ResourceRef ref)
        throws UnsupportedOperationException;

    public void addLookup(String lookup, ResourceEnvRef ref)
        throws UnsupportedOperationException;

    /**
     * Adds a container-managed field; the meaning of the boolean is left to implementations.
     */
    public void addCmpField(FieldElement field, boolean b)
        throws UnsupportedOperationException;

    public void removeCmpField(FieldElement field)
        throws UnsupportedOperationException;

    public void addCmrField(FieldElement field)
        throws UnsupportedOperationException;

    /**
     * Removes a relationship field; deleteFromSrc decides whether the field is also removed from
     * the source.
     */
    public void removeCmrField(FieldElement field, boolean deleteFromSrc)
        throws UnsupportedOperationException;


    /**
     * Return an array of all the local create methods contained in the bean.
     * @return the local create methods for the bean.
     */
     public MethodElement [] getLocalCreate();

    /**
     * Return an array of all the create methods contained in the bean.
     * @return the create methods for the bean.
     */
    public MethodElement [] getCreate();

    /**
     * Return an array of all the local methods for the bean.
     * @return all the local business methods for the bean.
     */
    public MethodElement [] getLocal();

    /**
     * Return an array of all the remote methods for the bean.
     * @return all the remote business methods for the bean.
     */
    public MethodElement [] getRemote();

    /**
     * Return an array of all the remote create methods for the bean.
     * @return the remote create methods for the bean.
     */
    public MethodElement [] getRemoteCreate();

    /**
     * Return an array of all the home methods contained in the bean.
     * @return the home methods for the bean.
     */
    public MethodElement [] getHome();

    /**
     * Return an array of all the select methods contained in the bean.
     * @return the select methods for the bean.
     */
    public MethodElement [] getSelect();

    /**
     * Looks up a container-managed field by name.
     */
    public FieldElement getCmpField(String fieldName);
}
