/*
 * Cookie that adds a connector factory to the component described by a DescriptionAccessor.
 * addConnectorFactory takes the accessor's node ID and casts its assembler registry to
 * AsmDataObject. It looks up the AsmComponent for the accessor's context and passes the component
 * and ID to addCF.
 */
package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmComponent;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.actions.AddConnectorFactoryCookie;

/** Cookie for adding a connector factory to a component
 */
public class AsmAddCFCookie implements AddConnectorFactoryCookie {

    private DescriptionAccessor da;

    public AsmAddCFCookie (DescriptionAccessor da) {
        this.da = da;
    }

    public void addConnectorFactory () {
        String id = da.getNodeId ();
        AsmDataObject asmDO = (AsmDataObject) da.getAssemblerRegistry ();
        AsmComponent ac = AsmComponent.getAsmComponent (asmDO, da.getContext ());

        asmDO.addCF (ac, id);
    }
}
