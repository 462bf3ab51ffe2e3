package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.classes.EJBClass;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanImpl;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;
import org.openide.src.Type;

/**
* EJBMethodEntityCreate represents one logical method, and in particular
*   abstracts the details of ejbCreate and ejbPostCreate methods appropriately.
*
* For Entity beans only.
*/
public class EJBMethodEntityCreate extends EJBMethodCreate {

  private EJBMethodElement postCreateMethod;
  
  /**
  * Used to create a method from information already existing in the
  *   files, or created by the parsing operation.
  */
  public EJBMethodEntityCreate(EJBClass homeInter, EJBClass localHomeInter, EJBClass bClass, 
	EJBClass remoteInter, EJBClass localInter, EJBClass primKey, boolean hasRemote, boolean hasLocal, EntJavaBeanImpl b) {
  
      super(homeInter, localHomeInter, bClass, remoteInter, localInter, hasRemote,
	    hasLocal, b);
	    
      // The ejbPostCreate template declares only the create exception; later post-create elements
      // copy its standard list.
      Identifier[] beanExceps = new Identifier[] { CREATE_EXCEP };
      MethodElement me = makeBeanClassMethodElement("ejbPostCreate", beanExceps);
      postCreateMethod = new EJBMethodElement(me, beanExceps);

    if (primKey != null) {
      try {
        Identifier retType = 
          Identifier.create(primKey.getFullJavaClassName());
        // When a primary key class is given, the bean's ejbCreate return type is set to it; a
        // failure only leaves the type unchanged.
        me = beanClassMethod.getMethodElement();
        me.setReturn(Type.createClass(retType));
      } catch (SourceException se) {
        if (Logger.debugExceptions()) se.printStackTrace();
        // ? notify user
      }
    }

  }
  
  
  // Sets the return type of every ejbCreate method of the bean class to the given key
  public void modifyCreateReturn(Identifier newKey){
    MethodElement[] allElems = beanClass.getClassElement().getMethods(); 
    for (int i = 0; i < allElems.length; i++) {
      // Matches by prefix, so every ejbCreate overload is retyped.
      if (allElems[i].getName().getName().startsWith("ejbCreate")) {
        try{
          allElems[i].setReturn(Type.createClass(newKey));
        } catch (SourceException se) {
          if (Logger.debugExceptions()) se.printStackTrace();
        }
      }
    }
  }
  
  
  // XXX but we should probably look at passed-in object type too
  public boolean sameType(EJBMethod meth) {
    if (meth instanceof EJBMethodEntityCreate)
      return true;
    
    return false;
  }

  //-------------------------------------------------------------------

  //XXX - use MethodElementsBundle for names
  private Identifier getPostCreateMethodName(MethodElement bMeth) {
      String n = bMeth.getName().getName();
      // Maps createX to ejbPostCreateX; the name is assumed to start with "create", e.g.
      // createLarge gives ejbPostCreateLarge.
      return Identifier.create(
	"ejbPostCreate" + n.substring("create".length()));
  }

  //XXX - use MethodElementsBundle for names
  EJBMethodElement createPostCreateMethodElement(EJBMethodElement interMeth) {
    MethodElement beanMethod = findPostCreateMethodElement(interMeth.getMethodElement());
    return new EJBMethodElement(beanMethod, postCreateMethod.getStdExceptions());
  }


  // ISSUE : refactor w/EJBMethod ? or into EJBMethodElement...
  //XXX - use MethodElementsBundle for names
  protected Identifier getInterfaceMethodName(String name) {
    if (name.startsWith("ejbCreate")) {
      return super.getInterfaceMethodName(name);
    } else {
      // Reverse mapping: ejbPostCreateX becomes createX.
      return Identifier.create(
	"create" + name.substring("ejbPostCreate".length()));
    }
  }

  protected boolean isBeanClassMethod(MethodElement mElem) {
    if (super.isBeanClassMethod(mElem))
      return true;

    // A method not claimed by the parent must match the post-create template in name, modifiers
    // and return type.
    if (! methodNameMatches(postCreateMethod.getMethodElement(), mElem))
        return false;

    if (postCreateMethod.getMethodElement().getModifiers() != mElem.getModifiers())
        return false;

    if (! mElem.getReturn().equals(postCreateMethod.getMethodElement().getReturn()))
        return false;

    return true;
  }

  private void fillInPostCreateMethod(MethodElement beanMeth, MethodElement mElem, 
	int interIdx)
         throws SourceException {
    // Renaming happens before parameters are merged; an exception part-way through can leave the
    // clone renamed but not merged.
    beanMeth.setName(getPostCreateMethodName(mElem));

    mergeParameters(mElem, beanMeth);
  }

  // ISSUE : split into several pieces
  // ISSUE : handle remote exceptions?
  public synchronized boolean addBeanClassMethod(MethodElement mElem, int interIdx) {
    // add the normal ejbCreate method
    super.addBeanClassMethod(mElem, interIdx);

    // add the postCreate
    MethodElement beanMethod = (MethodElement) postCreateMethod.clone();

    try{
      fillInPostCreateMethod(beanMethod, qualifyMethod(mElem), interIdx);
    } catch (SourceException se) {
      if (Logger.debugExceptions()) se.printStackTrace();
      // XXX - display error to user
      return false;
    }

    try {
      beanClass.addMethod(beanMethod);
      return true;
    } catch (SourceException se) {
      if (Logger.debugExceptions()) se.printStackTrace();
      // XXX display error
      return false;
    }
  }

  // Looks up the bean class ejbPostCreate method matching the given interface method
  private MethodElement findPostCreateMethodElement(MethodElement interMeth) {
    MethodElement beanMethod = null;
    Identifier beanClassName = getPostCreateMethodName(interMeth);
    final MethodParameter[] params = interMeth.getParameters();
    // The lookup uses the interface parameter types, so the bean's ejbPostCreate must take exactly
    // these types.
    Type[] argsTypes = new Type[params.length];
    for (int i = 0; i < params.length; i++) {
      argsTypes[i] = params[i].getType();
    }
    
    // Returns null when the bean class has no class element or no matching method.
    if (beanClass.getClassElement() != null)
    beanMethod =
        ValidateHelper.findMethod(beanClass.getClassElement(), beanClassName, argsTypes);
    return beanMethod;  
  }

  public boolean changeBeanClassMethod(MethodElement oElem, MethodElement nElem, 
	int i) {

    if (super.changeBeanClassMethod(oElem, nElem, i)) {
      // Searched with the old signature, because the bean method still has it until it is filled
      // in again.
      MethodElement beanMethod = findPostCreateMethodElement(oElem);
      if (beanMethod == null)
        return false;
      
      try{
        fillInPostCreateMethod(beanMethod, nElem, i);
        return true;
      } catch (SourceException se) {
        if (Logger.debugExceptions()) se.printStackTrace();
        // XXX - display error to user
        return false;
      }
    }
    return false;
  }


  //============================================================
  // non-interface methods
  //============================================================

  protected EJBMethodElementNode createEJBMethodElementNode(EJBMethodElement ime, EJBMethodElement bme) {
    // Every node gets a post-create element; its method element may be null when none is found in
    // the bean class.
    EJBMethodElement pcme = createPostCreateMethodElement(ime);
    return new EJBEntityCreateNode(ime, bme, pcme, this, interfaceSetting);
  }

  protected EJBMethodElementNode createEJBMethodElementNode(EJBMethodElement ime, 
	EJBMethodElement bme, int setting) {
    EJBMethodElement pcme = createPostCreateMethodElement(ime);
    return new EJBEntityCreateNode(ime, bme, pcme, this, setting);
  }
  
  protected EJBMethodElementNode createEJBMethodElementNode(EJBMethodElement ime, 
	EJBMethodElement ime2, EJBMethodElement bme) {
    EJBMethodElement pcme = createPostCreateMethodElement(ime);
    return new EJBEntityCreateNode(ime, ime2, bme, pcme, this);
  }
  protected String getBeanMethodName(MethodElement iMeth, EJBMethodElement tMeth) {
    return getPostCreateMethodName(iMeth).getName();
  }
}
