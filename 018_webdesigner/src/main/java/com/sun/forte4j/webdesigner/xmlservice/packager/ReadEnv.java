/*
 * Same editor environment as WriteEnv, adding nothing beyond its constructor.
 */
package com.sun.forte4j.webdesigner.xmlservice.packager;

import org.openide.loaders.DataObject;

public class ReadEnv extends WriteEnv {
  	
	public ReadEnv(DataObject dObj, boolean isEJBDD) {
		super(dObj, isEJBDD);
	}  
}
