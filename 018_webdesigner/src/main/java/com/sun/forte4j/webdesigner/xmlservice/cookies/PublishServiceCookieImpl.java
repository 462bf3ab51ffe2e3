/*
 * Publish cookie for an XML service node. publishService() only prints a line to standard output.
 * Private helpers sort a PublishPanel's registration details into registered and unregistered
 * vectors, and turn an operation's folder children into parameter names. An inner modal dialog
 * shows a one-line progress message in the middle of the screen.
 */
package com.sun.forte4j.webdesigner.xmlservice.cookies;

import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;
import com.sun.forte4j.webdesigner.xmlservice.editors.PublishPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class PublishServiceCookieImpl implements PublishServiceCookie {
	private XMLServiceDataNode node;
	private WebService xmlService;

	/**
	 * Filled by classifyOperations together with notRegistered; both are replaced on each call.
	 */
	private Vector registered;
	private Vector notRegistered;
        private boolean validURL = true;
	
	public PublishServiceCookieImpl(XMLServiceDataNode node) {
		this.node = node;
		xmlService = node.getXmlService();
	}
	
	public void publishService() {
          System.out.println ("PublishServiceCookieImpl.publishService: DELETE ME");
	}

	/**
	 * Makes fresh vectors first, so results from an earlier call are dropped. Each RegDetails goes
	 * into exactly one vector, keeping the panel's order.
	 */
	private void classifyOperations(PublishPanel pp) {
		registered = new Vector();
		notRegistered = new Vector();

		Vector regDetails = pp.getRegDetails();
		for (int i = 0; i < regDetails.size(); i++) {
			PublishPanel.RegDetails rd = (PublishPanel.RegDetails)regDetails.elementAt(i);
			if (rd.registered == false)
				notRegistered.addElement(rd);
			else
				registered.addElement(rd);
		}
	}
	/**
	 * Returns one name per folder child, in the same order, and an empty array for an operation
	 * with no children. A child without an XmlParameter aborts the call with a RuntimeException.
	 */
	private String[] getXMLOperationParms(XmlOperation xmlOper) {
		FolderChild[] fc = xmlOper.getFolderChild();
		String[] val = new String[fc.length];
		for (int i =0; i < fc.length; i++) {
			XmlParameter xp = fc[i].getXmlParameter();
			if (xp == null) //folder child must be an INPUT_FOLDER
				throw new RuntimeException("FOUND an INPUT_FOLDER (not implemented yet)!!!");
			val[i] = new String(xp.getName());
		}
		return val;
	}


        /**
         * Modal dialog, because the owner frame is passed with modal set to true. It shows a
         * centered label and cannot be closed from the window frame.
         */
        class ProgressDialog extends JDialog {        
          JLabel text;
          JPanel panel;

          public ProgressDialog (JFrame f, String msg){
              super(f, true);
              text = new JLabel();
              panel = new JPanel();
              text.setHorizontalAlignment(JLabel.CENTER);
              text.setVerticalAlignment(JLabel.CENTER);
              text.setText(msg);
              panel.setLayout(new GridBagLayout());
              GridBagConstraints c = new GridBagConstraints();
              c.anchor = GridBagConstraints.NORTH;
              c.fill = GridBagConstraints.BOTH;
              c.weightx = 1.0;
              c.weighty = 1.0;
              c.insets = new Insets (0, 5, 0, 5);
              c.gridx = 0;
              c.gridy = 0;
              panel.add(text, c);
              getContentPane().add(panel);
              // The size must be set before showCentered, which reads getSize to place the dialog.
              setSize (250, 70);
              setResizable(false);
              // Closing from the window decorations is ignored, so the code that opened the dialog
              // has to dispose of it.
              setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
              showCentered(f);
          }

          /**
           * Centers on the screen, not on f. For a 1280x1024 screen and the 250x70 dialog, the
           * halves are 640x512 and 125x35, so the location is (515, 477).
           */
          void showCentered(JFrame f){
             Dimension scrDm = this.getToolkit().getScreenSize();
             Dimension dInit = this.getSize();
             scrDm.height /= 2;
             scrDm.width /= 2;
              dInit.height /= 2;
              dInit.width /=2;
              int initTop = scrDm.height - dInit.height;
              this.setLocation(scrDm.width - dInit.width, initTop);
          }

      
        }



}
