/*
 * Manages the WebLogic 7.0 local EJB reference entries for one enterprise bean. addChild makes
 * sure the bean descriptor has a ReferenceDescriptor. It then reuses the entry whose EjbRefName
 * matches the standard reference, or else creates a detached one, and wraps the result in a
 * Wl70EjbLocalRef. A newly created entry is not inserted into the descriptor here; attaching it is
 * left to the returned object's addRefToDD. removeChild deletes the entry held by the wrapper, and
 * server queries go to the parent item.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class Wl70EjbLocalRefCategory implements EjbCustomData.EjbLocalRefCategory
{
	Wl70EjbItem parent;
	WeblogicEnterpriseBean ejbDD;
	EjbStandardData.EjbLocalRefCategory ejbRef;

	public Wl70EjbLocalRefCategory(Wl70EjbItem parent, EjbStandardData.EjbLocalRefCategory ejbRef, WeblogicEnterpriseBean ejbDD)
	{
		this.parent = parent;
		this.ejbDD = ejbDD;
		this.ejbRef = ejbRef;
	}

	public EjbCustomData.EjbLocalRef addChild(EjbStandardData.EjbLocalRefCategory container, EjbStandardData.EjbLocalRef ref)
	{
		ReferenceDescriptor referenceDescriptor = ejbDD.getReferenceDescriptor();
		// Created lazily so that the returned reference always has a parent descriptor to add its
		// entry into.
		if(referenceDescriptor == null)
		{
			referenceDescriptor = new ReferenceDescriptor();
			ejbDD.setReferenceDescriptor(referenceDescriptor);
		}
		String ejbRefName = ((StandardData.EjbLocalRef)ref).getEjbRefName();
		EjbLocalReferenceDescription ejbLocalReferenceDescription = null;
		// With a null name no lookup happens and a fresh entry is made. For example, a name
		// matching the second of three entries returns that existing entry, and no match yields a
		// new one.
		if(ejbRefName != null)
		{
			EjbLocalReferenceDescription[] refs = referenceDescriptor.getEjbLocalReferenceDescription();
			if(refs != null)
			{
				for (int i = 0; i < refs.length; i++)
				{
					// The first match wins, so any later entry with the same name is never picked.
					if(ejbRefName.equals(refs[i].getEjbRefName()))
					{
						ejbLocalReferenceDescription = refs[i];
						break;
					}
				}
			}
		}
		if(ejbLocalReferenceDescription == null)
		{
			ejbLocalReferenceDescription = new EjbLocalReferenceDescription();
			ejbLocalReferenceDescription.setEjbRefName(((StandardData.EjbLocalRef)ref).getEjbRefName());
		}
		return new Wl70EjbLocalRef(this, ref, referenceDescriptor, ejbLocalReferenceDescription);
	}

	public void removeChild(EjbStandardData.EjbLocalRefCategory container, EjbStandardData.EjbLocalRef ref, EjbCustomData.EjbLocalRef customRef)
	{
		ejbDD.getReferenceDescriptor().removeEjbLocalReferenceDescription((EjbLocalReferenceDescription)((Wl70EjbLocalRef)customRef).getDDRef());
	}

	public boolean forServer(Server server)
	{
		return parent.forServer(server);
	}

	public Server getServer()
	{
		return parent.getServer();
	}

	public Node[] getChildren(StandardData ref)
	{
		// These three return null, so this category adds no child nodes, property sheet sets or
		// customizer of its own.
		return null;
	}

	public Sheet.Set[] createSheetSets(StandardData ref)
	{
		return null;
	}

	public Component createCustomizer(StandardData ref)
	{
		return null;
	}
}
