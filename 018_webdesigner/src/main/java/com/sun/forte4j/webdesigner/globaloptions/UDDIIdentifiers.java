package com.sun.forte4j.webdesigner.globaloptions;

/**
 * Holds a list of UDDI identifiers.
 */
public class UDDIIdentifiers extends UDDICategories implements java.io.Serializable, Cloneable
  {

  /**
   * Final, so subclasses of this class cannot add their own setup through init().
   */
  protected final void init()
    {
    // do nothing here; it's a template method
    }
  }
