/*
 * Builds the "Files" folder node under a web service's top node, turning each file reference of
 * the WebService into a FileNode child. Each reference is resolved through Util.getOriginalNode,
 * and a found node is wrapped. An unresolved reference raises a dialog; in a writable service the
 * user may drop that reference, which is then saved through Util.writeXMLService. All children are
 * collected first and added to the passed Children in one call.
 */
package com.sun.forte4j.webdesigner.xmlservice.nodes;

import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRef;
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

public class FileFolderNode extends AbstractNode {

	/**
	 * The service model whose file references are listed and, on confirmation, removed.
	 */
	private WebService myXmlService;
	private XMLServiceDataNode topNode;

	public FileFolderNode(WebService jar, Children ch, XMLServiceDataNode topNode) {
		super(ch);
		myXmlService = jar;
		this.topNode = topNode;
		setDisplayName(NbBundle.getMessage(FileFolderNode.class, "LBL_Files"));
		setIconBase("/com/sun/forte4j/webdesigner/xmlservice/resources/FileFolderIcon");                                          

		// add all file nodes
		ArrayList children = new ArrayList();
		
		FileRef[] files = jar.getFileRef();
		for (int i = 0, size = files.length; i < size; i++) {
			FileRef file = files[i];
			Node original = Util.getOriginalNode(file.getPackageName(), file.getSimpleName(), file.getExtension());
			if (original != null) {
				children.add(new FileNode(original, file, this.topNode));
			} else {
				// The name shown in the dialog joins the parts with dots and skips an absent
				// simple name or extension; package "a.b", name "Foo" and extension "xml" read
				// "a.b.Foo.xml".
				String fileName = file.getPackageName();
				if (file.getSimpleName() != null) {
					fileName += "." + file.getSimpleName();
				}
				if (file.getExtension() != null) {
					fileName += "." + file.getExtension();
				}
				
				String msg = "";
				// A read-only service only gets an error notice. Otherwise the user is asked, and
				// a yes removes the reference from the model and writes the service at once.
				if (this.topNode.isReadOnly()) {
					msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "MSG_Cannot_open_file"), new Object[]{ fileName });
					NotifyDescriptor d = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
					TopManager.getDefault().notify(d);
				} else {
					msg = MessageFormat.format(NbBundle.getMessage(FileFolderNode.class, "MSG_Cannot_open_file_Do_you_want_to_delete"), new Object[]{ fileName });
					NotifyDescriptor d = new NotifyDescriptor.Confirmation(msg, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.ERROR_MESSAGE);
					if (TopManager.getDefault().notify(d) == NotifyDescriptor.YES_OPTION) {
						myXmlService.removeFileRef(file);
						Util.writeXMLService(this.topNode);
					}
				}
			}
		}

		// Only resolved references reach this array; an unresolved reference, whether kept or
		// removed, gets no child.
		Node[] list = new Node[children.size()];
		children.toArray(list);
		
		ch.add(list);
	}

	/**
	 * An empty array gives the folder no actions of its own.
	 */
	public SystemAction[] getActions() {
		return new SystemAction[] {};
	}

	public void updateNode() {
		Node[] oldChildren = getChildren().getNodes();
		for (int i = 0; i < oldChildren.length; i++) {
		}
	}
}
