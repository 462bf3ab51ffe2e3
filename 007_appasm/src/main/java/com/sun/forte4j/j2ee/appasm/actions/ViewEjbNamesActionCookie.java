/*
 * Marker cookie that makes ViewEjbNamesAction apply to an assembler data object; it stores that
 * object but has no methods.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;

import org.openide.loaders.DataObject;

public class ViewEjbNamesActionCookie implements ViewEjbNamesAction.ViewEjbNamesCookie {

    private AsmDataObject asmDataObject;

    public ViewEjbNamesActionCookie(DataObject dob) {
        // Throws ClassCastException for any DataObject that is not an AsmDataObject.
        this.asmDataObject = (AsmDataObject) dob;
    }

}
