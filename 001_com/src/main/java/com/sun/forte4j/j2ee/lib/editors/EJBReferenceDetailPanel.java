/*
 * Builds a read-only details box that shows a description, home interface, component interface,
 * type and, when enabled, a parent module for one EJB or EJB reference. The constructor flags pick
 * the wording: refType 2 gives remote labels and any other value gives local ones, isReference
 * switches tooltips and the border title between reference and plain EJB text, and isModuleInApp
 * adds the module row. init places labels in grid column 0 and fields in column 1, one row each,
 * and setFields fills the texts afterwards.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

/**
 * Panel for Details section of EJB reference overrides Gui
 *
 */

public class EJBReferenceDetailPanel extends JPanel {

    // Labels
	private JLabel descLabel;
	private JLabel homeLabel;
	private JLabel interfaceLabel;
	private JLabel typeLabel;
        private JLabel moduleLabel;

    // Fields
	private JTextField home;
	private JTextField remote;
	private JTextField type;
        private JTextField module;
	private JTextArea desc;
	private JScrollPane descArea;

	/**
	 * Both flags are fixed at construction and decide what init creates, so module and moduleLabel
	 * stay null when isModuleInApp is false.
	 */
	private boolean isModuleInApp;
	private boolean isReference;
        /*
            1 - local field
            2 -remote field (default)
        */
        private int refType = 2;
	/**
	 *  Constructor
         *  @public
         *
	 */
	public EJBReferenceDetailPanel(boolean isModuleInApp, boolean isReference) {

	    // This form leaves refType at 2, so it builds the remote labels.
	    this.isModuleInApp = isModuleInApp;
	    this.isReference  = isReference;

	    init();
	}

        /**
         *  Constructor
         *  @public
         *
         */
        public EJBReferenceDetailPanel(boolean isModuleInApp, boolean isReference, int refType) {

            this.isModuleInApp = isModuleInApp;
            this.isReference  = isReference;
            // refType has to be stored before init runs, because init reads it to choose labels
            // and tooltips.
            this.refType = refType;
            
            init();
        }
	/**
	 *  Initializes the display
	 *  @private
	 */
	private void init() {

	    descLabel = new JLabel(NbBundle.getMessage(getClass(), "EEO_Label_Description") );

            // Only 2 selects the remote wording; 1 or any other value falls through to the local
            // labels.
            if(refType == 2) {
                homeLabel = new JLabel(NbBundle.getMessage(getClass(),"LBL_Home_Interface"));
                interfaceLabel = new JLabel(NbBundle.getMessage(getClass(), "LBL_Remote_Interface"));
            } else {
                homeLabel = new JLabel(NbBundle.getMessage(getClass(),"LBL_Local_Home_Interface"));
                interfaceLabel = new JLabel(NbBundle.getMessage(getClass(), "LBL_Local_Interface"));
            }
 
	    typeLabel = new JLabel(NbBundle.getMessage(getClass(), "EEO_Label_Type"));


	    // The module label is made only for in-app modules, and each later use of moduleLabel or
	    // module checks the same flag.
	    if (isModuleInApp) {
		moduleLabel = new JLabel(NbBundle.getMessage(getClass(), "ERO_Label_ParentModule"));
	    }

	    // text area for description
	    desc = new JTextArea(3, 30);
	    // The area is three rows by thirty columns, read-only and word-wrapped, and the scroll
	    // pane adds a vertical bar only when the text overflows.
	    desc.setEditable(false);
	    desc.setLineWrap(true);
	    desc.setWrapStyleWord(true);
	    desc.setToolTipText(UtilityMethods.getToolTipWithTag( (isReference ? NbBundle.getMessage(getClass(),"ERO_ToolTip_Description"):NbBundle.getMessage(getClass(), "LBL_Description_Tip")), UtilityMethods.TAG_DESCRIPTION));
	    // The accessible description uses the same text as the tooltip, without the tag wrapper.
	    desc.getAccessibleContext().setAccessibleDescription((isReference ? NbBundle.getMessage(getClass(),"ERO_ToolTip_Description"):NbBundle.getMessage(getClass(), "LBL_Description_Tip")));
	    descArea = new JScrollPane(desc);
	    descArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	    descLabel.setLabelFor(desc);

	    home = new JTextField(30);
	    home.setEditable(false);
	    home.setToolTipText(UtilityMethods.getToolTipWithTag( (isReference ? NbBundle.getMessage(getClass(),"ERO_ToolTip_Home"):NbBundle.getMessage(getClass(), "LBL_Home_Tip")), UtilityMethods.TAG_HOME));

	    homeLabel.setLabelFor(home);
	

	    remote = new JTextField(30);
	    remote.setEditable(false);
	    String toolTip;
	    // A reference with refType 2 gets the remote tip, and a reference with refType 1 gets the
	    // local tip. A non-reference, or a reference with any other refType, gets the plain remote
	    // tip.
	    if (isReference && refType == 2) {
		toolTip = NbBundle.getMessage(getClass(),"ERO_ToolTip_Remote");
	    } else if (isReference && refType == 1) {
		toolTip = NbBundle.getMessage(getClass(),"ERO_ToolTip_Local");
	    } else {
		toolTip = NbBundle.getMessage(getClass(), "LBL_Remote_Tip");
	    }
	    remote.setToolTipText(UtilityMethods.getToolTipWithTag(toolTip , UtilityMethods.TAG_REMOTE));
            interfaceLabel.setLabelFor(remote);
            
	    type = new JTextField(30);
	    type.setEditable(false);
	    // Only reference mode wraps the type tooltip with the ejb-ref-type tag.
	    if (isReference) {
		type.setToolTipText(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "ERO_ToolTip_Type"), UtilityMethods.TAG_EJB_REF_TYPE));
                        }
            else {
		type.setToolTipText(NbBundle.getMessage(getClass(), "LBL_Type_Tip"));
	    }

            typeLabel.setLabelFor(type);
	    
	    // only when the module is part of an application
	    if (isModuleInApp) {
		module = new JTextField(30);
		module.setEditable(false);
		module.setToolTipText(UtilityMethods.getToolTipWithTag( (isReference ? NbBundle.getMessage(getClass(),"ERO_ToolTip_Module"): NbBundle.getMessage(getClass(), "LBL_Module_Tip")) , UtilityMethods.TAG_EJB_JAR));// note ejb jar tag
	}
	    
	// EJB Detail or EJB Reference Detail based on flag

	    setBorder(new TitledBorder((isReference ? NbBundle.getMessage(getClass(),"ERO_Label_RefDetailTitle"): NbBundle.getMessage(getClass(), "LBL_EJB_Detail") )));
	    
		// Labels and fields share row indexes in a two-column grid, so each label lines up with
		// its field.
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gridConst = new GridBagConstraints();
		setLayout(gridBag);

		gridConst.fill = GridBagConstraints.HORIZONTAL;

		Insets noMargin = new Insets(0,0,0,0);
		Insets bRight = new Insets(0,0,6,6);
		Insets all = new Insets(0,6,6,6);
		Insets bLeft = new Insets(6,0,6,6);


		//-----> labels
		gridConst.gridx = 0;
		gridConst.gridy = 0;
		// Label insets leave 6 pixels on the left, bottom and right.
		gridConst.insets = all;
		// The description label anchors north-west so it stays at the top of the taller text-area
		// row; the labels below anchor west.
		gridConst.anchor = GridBagConstraints.NORTHWEST;
		gridBag.setConstraints(descLabel, gridConst);
		add(descLabel);
		
		gridConst.gridy++;
		gridConst.insets = all;
		gridConst.anchor = GridBagConstraints.WEST;
		gridBag.setConstraints(homeLabel, gridConst);
		add(homeLabel);
		
		gridConst.gridy++;
		gridBag.setConstraints(interfaceLabel, gridConst);
		add(interfaceLabel);
		
		gridConst.gridy++;
		gridBag.setConstraints(typeLabel, gridConst);
		add(typeLabel);

		// The module label becomes row 4 only when the module row exists; the matching field is
		// added under the same check.
		if (isModuleInApp) {
		    gridConst.gridy++;
		    gridBag.setConstraints(moduleLabel, gridConst);
		    add(moduleLabel);
		}


		// -----> Fields

		gridConst.gridx = 1;
		gridConst.gridy = 0;
		// weightx 1.0 is set only after all labels are placed, so the fields take any extra width
		// while the labels keep their preferred size.
		gridConst.weightx = 1.0;
		gridConst.weighty = 0;
		gridConst.anchor = GridBagConstraints.NORTHWEST;
		// The fields have no left inset because the label column already supplies 6 pixels on its
		// right.
		gridConst.insets = bRight;
		gridBag.setConstraints(descArea, gridConst);
		add(descArea);

		gridConst.gridy++;
		gridConst.anchor = GridBagConstraints.WEST;
			gridConst.insets = bRight;
			gridBag.setConstraints(home, gridConst);
			add(home);

		gridConst.gridy++;
		gridBag.setConstraints(remote, gridConst);
		add(remote);

		gridConst.gridy++;
		gridBag.setConstraints(type, gridConst);
		add(type);

		if (isModuleInApp) {
		    gridConst.gridy++;
		    gridBag.setConstraints(module, gridConst);
		    add(module);
		}

	}
	
	/**
	 *  Sets the fields
	 *  @public
	 *
	 *  @param aDesc  The ref description
	 *  @param aHome  The home interface name
	 *  @param aRemote  The remote interface name
	 *  @param aType  The EJB type
	 */
	public void setFields(String aDesc, String aHome, 
				  String aRemote, String aType) {
	    // This form leaves the module field unchanged; use the five-argument form to set it.
	    desc.setText(aDesc);
	    home.setText(aHome);
	    remote.setText(aRemote);
	    type.setText(aType);
	}

	/**
	 *  Sets the fields
	 *  @public
	 *
	 *  @param aDesc  The ref description
	 *  @param aHome  The home interface name
	 *  @param aRemote  The remote interface name
	 *  @param aType  The EJB type
	 *  @param aModule The parent name
	 */
	public void setFields(String aDesc, String aHome, 
				  String aRemote, String aType,
				  String aModule) {
	    desc.setText(aDesc);
	    home.setText(aHome);
	    remote.setText(aRemote);
	    type.setText(aType);

	    // This is skipped when the panel was built without the module field, which is null then,
	    // so aModule is ignored.
	    if (isModuleInApp) {
		module.setText(aModule);
	    }
	}
	
}
