/*
 * Shows a Swing panel for choosing a web service's application type with two mutually exclusive
 * radio buttons, and turns the choice back into a bean. The constructor reads the ApplicationType
 * once from the WebService, builds the buttons, then copies the bean's ESP and SOAP flags onto
 * them. getPropertyValue later returns a clone of that bean carrying the buttons' current states,
 * so edits stay in the panel until the caller applies the returned value.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

public class ApplicationTypeCustomEditor extends JPanel
	implements EnhancedCustomPropertyEditor, ActionListener
{
	private JPanel jPanel;
	private JRadioButton espCB;
	private JRadioButton soapCB;
	private WebService xmls;
	private ApplicationType appType;
	private TitledBorder titledBorder;

	public ApplicationTypeCustomEditor(WebService xmls) {
		this.xmls = xmls;
		// The application type must be non-null here, since setButtons calls its flag getters;
		// initComponents has to run before setButtons because the buttons are created there.
		appType = xmls.getApplicationType();
		initComponents();
		setButtons();
	}

	private void initComponents(){
		jPanel = new JPanel();
		titledBorder = new TitledBorder(
				NbBundle.getMessage(ApplicationTypeCustomEditor.class, "LBL_Select_Application_Type"));
		jPanel.setBorder(titledBorder);
		espCB = new JRadioButton(
				NbBundle.getMessage(ApplicationTypeCustomEditor.class, "LBL_ESP"));
		soapCB = new JRadioButton(
				NbBundle.getMessage(ApplicationTypeCustomEditor.class, "LBL_SOAP"));

		// Grouping the buttons makes selecting one deselect the other.
		ButtonGroup bg = new ButtonGroup();
		bg.add(espCB);
		bg.add(soapCB);

		espCB.addActionListener(this);
		soapCB.addActionListener(this);

		setLayout(new BorderLayout());
		jPanel.setLayout(new GridBagLayout());

		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.insets = new Insets(3,3,3,3);
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1.0;
		jPanel.add(espCB, g);
		g.gridx = 0;
		g.gridy = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1.0;
		jPanel.add(soapCB, g);

		add(jPanel, BorderLayout.CENTER);
	}

	private void setButtons(){
		espCB.setSelected(appType.isEsp());
		soapCB.setSelected(appType.isSoap());
	}

	public Object getPropertyValue() throws IllegalStateException {
		ApplicationType newType = (ApplicationType)((BaseBean)appType).clone();
		newType.setEsp(espCB.isSelected());
		newType.setSoap(soapCB.isSelected());

		return newType;
	}

	public void actionPerformed(ActionEvent e){
		if (e.getSource() == espCB || e.getSource() == soapCB)
			if (!espCB.isSelected() && !soapCB.isSelected())
				((JCheckBox)e.getSource()).setSelected(true);
	}

	public Dimension getPreferredSize(){
		Dimension gb = titledBorder.getMinimumSize(jPanel);
		Dimension cb = espCB.getPreferredSize();
		// Width is the border's minimum width plus 10, and height is five button heights; for
		// example, a 120-pixel border and 23-pixel buttons give 130 by 115.
		return new Dimension(gb.width + 10, cb.height * 5 );
	}

	public Dimension getMinimumSize(){
		return getPreferredSize();
	}
}
