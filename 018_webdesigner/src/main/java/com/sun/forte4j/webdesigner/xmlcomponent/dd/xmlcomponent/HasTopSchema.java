/*
 * Exposes the topmost schema element a bean builds, for callers needing the root.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.SchemaRep;

public interface HasTopSchema {
    public SchemaRep.ContainsSubElements getTopSchema();
}
