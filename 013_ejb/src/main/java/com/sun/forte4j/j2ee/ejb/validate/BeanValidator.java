package com.sun.forte4j.j2ee.ejb.validate;

import java.util.Collection;

import org.openide.src.ClassElement;
import org.openide.src.MethodElement;

/** 
* Validate k2 beans.
*/
public interface BeanValidator {

	/** 
	* validate the deployment descriptor.
	* @param error a control for errors
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkDeploymentDescriptor(ValidateError error);

	/** 
	* validate the bean class.
	* @param error a control for errors
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkBeanClass(ValidateError error);

	/** 
	* validate the remote inteface.
	* @param error a control for errors
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkRemote(ValidateError error)
		throws UnsupportedOperationException;

	/** 
	* validate the local inteface.
	* @param error a control for errors
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkLocal(ValidateError error)
		throws UnsupportedOperationException;

	/** 
	* validate the home inteface.
	* @param error a control for errors
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkHome(ValidateError error)
		throws UnsupportedOperationException;

	/** 
	* validate the local home inteface.
	* @param error a control for errors
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkLocalHome(ValidateError error)
		throws UnsupportedOperationException;

	/** 
	* validate the primary key class (throws UnsupportedOperationException for session beans).
	* @param error a control for errors
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkPrimaryKeyClass(ValidateError error)
		throws UnsupportedOperationException;

	/** 
	* validate a create method implementation.
	* @param error a control for errors
	* @param method implementation in bean class
	* @param sources containing the implementation (may be necessary).
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkCreateMethod(
		ValidateError error,
		MethodElement sourceMethod,
		ClassElement sources);

	/** 
	* validate a local create method implementation.
	* @param error a control for errors
	* @param method implementation in bean class
	* @param sources containing the implementation (may be necessary).
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkLocalCreateMethod(
		ValidateError error,
		MethodElement sourceMethod,
		ClassElement sources);

	/** 
	* validate a method declared in the local interface (throws UnsupportedOperationException for session beans).
	* @param error a control for errors
	* @param method implementation in bean class
	* @param sources containing the implementation (may be necessary).
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkLocalHomeMethod(
		ValidateError error,
		MethodElement sourceMethod,
		ClassElement sources)
		throws UnsupportedOperationException;

	/** 
	* validate a method declared in the home interface (throws UnsupportedOperationException for session beans).
	* @param error a control for errors
	* @param method implementation in bean class
	* @param sources containing the implementation (may be necessary).
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkHomeMethod(
		ValidateError error,
		MethodElement sourceMethod,
		ClassElement sources)
		throws UnsupportedOperationException;

	/** 
	* validate an abstract select method (throws UnsupportedOperationException for session and entity beans).
	* @param error a control for errors
	* @param method implementation in bean class
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkSelectMethod(
		ValidateError error,
		MethodElement sourceMethod)
		throws UnsupportedOperationException;

	/** 
	* validate local business method.
	* @param error a control for errors
	* @param method implementation in source
	* @param sources containing the implementation (may be necessary).
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkLocalBusinessMethod(
		ValidateError error,
		MethodElement sourceMethod,
		ClassElement sources)
		throws UnsupportedOperationException;

	/** 
	* validate remote business method.
	* @param error a control for errors
	* @param method implementation in source
	* @param sources containing the implementation (may be necessary).
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkBusinessMethod(
		ValidateError error,
		MethodElement sourceMethod,
		ClassElement sources)
		throws UnsupportedOperationException;

	/** 
	* validate a remote finder method (throws UnsupportedOperationException for session beans).
	* @param error a control for errors
	* @param method implementation in bean class
	* @param sources containing the implementation (may be necessary).
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkFinderMethod(
		ValidateError error,
		MethodElement sourceMethod,
		ClassElement sources)
		throws UnsupportedOperationException;

	/** 
	* validate a local finder method (throws UnsupportedOperationException for session beans).
	* @param error a control for errors
	* @param method implementation in bean class
	* @param sources containing the implementation (may be necessary).
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkLocalFinderMethod(
		ValidateError error,
		MethodElement sourceMethod,
		ClassElement sources)
		throws UnsupportedOperationException;

	/** 
	* validate a persistent field (throws UnsupportedOperationException for session beans).
	* @param error a control for errors
	* @param field name
	* @param primary key class (only used if we are trying the infer the primary key's name)
	* @return a collection of <CODE>ErrorNode</CODE>s
	*/
	public Collection checkPersistentField(
		ValidateError error,
		String fieldName,
		ClassElement sources)
		throws UnsupportedOperationException;

}
