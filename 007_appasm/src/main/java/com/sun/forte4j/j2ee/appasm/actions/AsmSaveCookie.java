/*
 * Save cookie that forwards save requests to the assembler data object given at construction; the
 * constructor's cast means only an AsmDataObject is accepted.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;

import java.io.IOException;

import org.openide.cookies.SaveCookie;
import org.openide.loaders.DataObject;

/** Cookie for saving data object explicitly
 */
public class AsmSaveCookie implements SaveCookie {
    
    private AsmDataObject asmDataObject;
    
    public AsmSaveCookie (DataObject dob) {
        asmDataObject = (AsmDataObject) dob;
    }
    
    public void save () throws IOException {
        asmDataObject.save ();
    }
}
