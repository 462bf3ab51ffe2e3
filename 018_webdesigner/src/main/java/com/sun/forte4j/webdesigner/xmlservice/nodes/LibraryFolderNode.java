/*
 * Builds the "Libraries" folder node, creating a LibraryNode for each library reference of the
 * WebService whose node Util.getOriginalNode can find. A reference with no extension is looked up
 * as a jar. An unresolved library triggers an error notice when the service is read-only, and
 * otherwise a yes/no prompt whose yes removes the reference and writes the service at once.
 * Resolved children are gathered in a list and handed to the Children in one add call.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.LibraryRef;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class LibraryFolderNode extends AbstractNode {

	private WebService myXmlService;

	private XMLServiceDataNode topNode;

	public LibraryFolderNode(WebService xmlService, Children ch, XMLServiceDataNode topNode) {
		super(ch);

		myXmlService = xmlService;
		this.topNode = topNode;

		setDisplayName(NbBundle.getMessage(LibraryFolderNode.class, "LBL_Libraries"));
															                                  
		setIconBase("/com/sun/forte4j/webdesigner/xmlservice/resources/LibraryFolderIcon");                                          

		// add all jar nodes
		ArrayList children = new ArrayList();

		LibraryRef[] libs = xmlService.getLibraryRef();
		for (int i = 0, size = libs.length; i < size; i++) {
			LibraryRef lib = libs[i];
			String extension = lib.getExtension();
			// Both null and an empty string fall back to "jar", so library "util" in package "lib"
			// with no extension is looked up as util.jar in lib.
			if (extension == null || extension.equals("")) {
				extension = "jar";
			}
			Node original = Util.getOriginalNode(lib.getPackageName(), lib.getSimpleName(), extension);
			if (original != null) {
				children.add(new LibraryNode(original, lib, this.topNode));
			} else {
				// The message names the library as package, simple name and resolved extension
				// joined by dots, for example "lib.util.jar".
				Object[] args = new Object[] { 
					lib.getPackageName() + "." + lib.getSimpleName() + "." + extension,
				};
				String msg = "";
				// A read-only service cannot change its references, so the user is only told; in a
				// writable one the user may drop the reference that could not be opened.
				if (this.topNode.isReadOnly()) {
					msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "MSG_Cannot_open_library"), args);
					NotifyDescriptor d = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
					TopManager.getDefault().notify(d);
				} else {
					msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "MSG_Cannot_open_library_Do_you_want_to_delete"), args);
					NotifyDescriptor d = new NotifyDescriptor.Confirmation(msg, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.ERROR_MESSAGE);
					if (TopManager.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
						myXmlService.removeLibraryRef(lib);
						Util.writeXMLService(this.topNode);
					}
				}

			}
		}
		
		Node[] list = new Node[children.size()];
		children.toArray(list);
		
		ch.add(list);
	}

	public SystemAction[] getActions() {
		return new SystemAction[] {};
	}

	public void updateNode() {
		Node[] oldChildren = getChildren().getNodes();
		for (int i = 0; i < oldChildren.length; i++) {
		}
	}
}
