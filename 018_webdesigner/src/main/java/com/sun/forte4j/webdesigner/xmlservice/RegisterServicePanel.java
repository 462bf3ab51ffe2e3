/*
 * Builds an AWT panel holding two labelled text fields, one for the Waimea servlet URL and one for
 * the XMS servlet URL, each prefilled with a value passed to the constructor. The getters read
 * whatever text the fields hold at call time, and main shows the panel in a frame with sample
 * values.
 */
package com.sun.forte4j.webdesigner.xmlservice;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

public class RegisterServicePanel extends Panel {

    private JPanel jPanel;
    private JLabel urlWaimeaLabel;
    private JLabel urlXMSLabel;
    private JTextField urlWaimeaText;
    private JTextField urlXMSText;
    private String defaultWaimeaURL;
    private String defaultXMSURL;

    /**
     * The defaults must be stored before initComponents runs, because the text fields are created
     * from them.
     */
    public RegisterServicePanel(String waimeaURL,String XMSURL) {
        super();
        defaultWaimeaURL = waimeaURL;
        defaultXMSURL = XMSURL;
        initComponents();
    }

    private void initComponents() {
        jPanel = new JPanel();
        urlWaimeaLabel = new JLabel(NbBundle.getMessage(RegisterServicePanel.class, "LBL_Waimea_servlet_URL")); //NOI18N
        urlWaimeaText = new JTextField(defaultWaimeaURL);
        urlXMSLabel = new JLabel(NbBundle.getMessage(RegisterServicePanel.class, "LBL_XMS_servlet_URL")); //NOI18N
        urlXMSText = new JTextField(defaultXMSURL);

        setLayout(new BorderLayout());
        jPanel.setLayout(new GridBagLayout());

        // One constraints object is reused for all four cells, so each later cell has to reset any
        // setting an earlier cell changed.
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(6,6,6,6);
        gbc.anchor = GridBagConstraints.WEST;
        jPanel.add(urlWaimeaLabel,gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        // REMAINDER makes the field the last cell of its row, and weightx 2 against the labels' 0
        // gives all extra width to the field.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 2;
        jPanel.add(urlWaimeaText,gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        // Without resetting gridwidth, fill and weightx here, the second label would inherit the
        // first field's REMAINDER, HORIZONTAL and weight settings.
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        jPanel.add(urlXMSLabel,gbc);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 2;
        jPanel.add(urlXMSText,gbc);

        add(jPanel,BorderLayout.CENTER);
    }

    /**
     * Return the URL of the Waimea servlet
     */
    public String getWaimeaURL() {
        // This returns the field's current text, which may differ from the constructor default
        // once the user has edited it.
        return (urlWaimeaText.getText());
    }

    /**
     * Return the URL of the XMS servlet
     */
    public String getXMSServletURL() {
        return (urlXMSText.getText());
    }

    public static void main(String args[]) {
        JFrame f = new JFrame();
        RegisterServicePanel p = new RegisterServicePanel("foo","goo");
        f.getContentPane().add(p);
        f.setSize(400,200);
        f.show();
    }
}
