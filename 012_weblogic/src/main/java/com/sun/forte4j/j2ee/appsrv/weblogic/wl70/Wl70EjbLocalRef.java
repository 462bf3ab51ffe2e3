/*
 * Adapts one EJB local reference to its WebLogic 7.0 descriptor entry. The entry bean dd holds the
 * reference name under the EjbRefName property. The parent bean refDescriptor receives that entry
 * through addRefToDD and gives it up through removeRefFromDD, both under the
 * EjbLocalReferenceDescription property. The inherited WeblogicRef logic drives these hooks, and
 * createCopy builds a twin bound to another entry that shares the same parent descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicReferencePanel;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;

public class Wl70EjbLocalRef extends WeblogicRef implements EjbCustomData.EjbLocalRef
{
	/**
	 * Parent bean that owns the list of local reference entries; every copy made by createCopy
	 * points at this same instance.
	 */
	BaseBean refDescriptor;

	public Wl70EjbLocalRef(CustomData container, StandardData ref, BaseBean refDescriptor, BaseBean dd)
	{
		super(container, ref, dd);
		this.refDescriptor = refDescriptor;
	}

	public String typeName()
	{
		return "EJB";
	}

	public String getPropNameForName()
	{
		return "EjbRefName";
	}

	public String getPropNameForDelete()
	{
		return "EjbLocalRef";
	}

	public String getRefName(BaseBean dd)
	{
		return (String)dd.getValue("EjbRefName");
	}

	public void setRefName(BaseBean dd, String refName)
	{
		dd.setValue("EjbRefName", refName);
	}

	public WeblogicRef createCopy(CustomData container, StandardData ref, BaseBean dd)
	{
		return new Wl70EjbLocalRef(container, ref, this.refDescriptor, dd);
	}

	/**
	 * Appends the given entry to the parent's list and passes back the int that addValue reports.
	 */
	public int addRefToDD(BaseBean dd)
	{
		return this.refDescriptor.addValue("EjbLocalReferenceDescription", dd);
	}

	public int removeRefFromDD(BaseBean dd)
	{
		return this.refDescriptor.removeValue("EjbLocalReferenceDescription", dd);
	}

	public CustomDialogPanel getPanel(BaseBean dd)
	{
		return new WeblogicReferencePanel(dd, "weblogic7plgn_ejb_local_reference_add_edit_dialog");
	}
}
