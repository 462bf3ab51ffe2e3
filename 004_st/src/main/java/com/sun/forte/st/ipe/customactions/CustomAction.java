/*
 * Wraps one user-defined debugger command, held in a map of wizard data, as a Swing Action shown
 * as a menu item or toolbar button. When triggered, it builds a Command from the map's script and
 * passes the expanded text to IpeDebugger.executeCommand only if every placeholder was filled.
 * Calling getToolbarPresenter marks the instance as a toolbar item, which hides its name and sends
 * icon changes to the button. As an InstanceCookie it hands out itself.
 */
package com.sun.forte.st.ipe.customactions;

import com.sun.forte.st.ipe.debugger.IpeDebugger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.openide.cookies.InstanceCookie;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;

/**
 * Class CustomAction is executed when the item is selected (from either
 * an item in the Menubar or the Toolbar )
 */

public class CustomAction
    implements Action,
    Presenter.Menu,
    Presenter.Toolbar,
    InstanceCookie,
    Serializable {

  private boolean isToolbarItem = false;
  /**
   * Static, so enabling or disabling one custom action changes every instance. Only the listeners
   * of the instance that was called are notified.
   */
  private static boolean enableActions = true;
  private HashMap map = null;
  private JMenuItem menuItem = null;
  private JButton toolbarBtn = null;

  /**
   * Transient, so registered listeners are not written when the action is serialized.
   */
  private transient Set listeners =
      new HashSet(1);

  public CustomAction(HashMap map) {
    this.map = map;
  }

  /**
   * Applies to whichever presenter this instance has built; before any presenter exists the call
   * does nothing.
   */
  public void setComponentIcon(String icon) {
    if (isToolbarItem && toolbarBtn != null) {
      toolbarBtn.setIcon(getImageIcon(icon));
    }
    else if (!isToolbarItem && menuItem != null) {
      menuItem.setIcon(getImageIcon(icon));
    }
  }

  public void setMenuName(String menuName) {
    if (menuItem != null && !isToolbarItem) {
      menuItem.setName(menuName);
    }
  }

  public void setToolbarTooltip(String tooltip) {
    if (toolbarBtn != null && isToolbarItem) {
      toolbarBtn.setToolTipText(tooltip);
    }
  }

  /**
   * Paths that start with ActionInfoPanel's icon path are loaded as resources through
   * Utilities.loadImage. Any other path is read as a file, and null gives no icon.
   */
  private ImageIcon getImageIcon(String icon) {
    if (icon != null) {
      if (icon.startsWith(ActionInfoPanel.getIconPath())) {
        return new ImageIcon(Utilities.loadImage(icon));
      }
      else {
        return new ImageIcon(icon);
      }
    }
    return null;
  }


  public void actionPerformed(ActionEvent e) {
    String cmdStr = (String)map.get("WizardData_script");
    Command command =  new Command(cmdStr);

    // On failure Command has already shown a message, so nothing is sent to the debugger.
    if (command.cmdSuccessfullyParsed()) {
      IpeDebugger.executeCommand(command.getCmd());
    }
  }

  public boolean isEnabled() {
    return enableActions;
  }
  public void setEnabled(boolean b) {
    boolean old = enableActions;
    enableActions = b;
    Object[] ls;
    // The set is copied under its lock and events are fired outside it, so a listener may add or
    // remove listeners during the callback.
    synchronized (listeners) {
      ls = listeners.toArray();
    }
    PropertyChangeEvent ev = new PropertyChangeEvent(this, "enabled",
        Boolean.valueOf(old), Boolean.valueOf(b));
    for (int i = 0; i < ls.length; i++) {
      ((PropertyChangeListener)ls[i]).propertyChange(ev);
    }
  }

  // WE DO NOT USE THIS METHOD BY DEFAULT
  public void putValue(String name, Object val) {}

  public JButton getToolbarBtn(){
    return toolbarBtn;
  }

  public JMenuItem getMenuItem(){
    return menuItem;
  }

  public Object getValue(String name) {
    if (Action.NAME.equals(name)) {
      // Toolbar buttons get no name, so they show only the icon.
      if (isToolbarItem) {
        return null;
      }
      else {
        return (String)map.get("WizardData_name");
      }
    }
    else if (Action.SHORT_DESCRIPTION.equals(name)) {
      return (String)map.get("WizardData_tooltip");
    }
    else if (Action.SMALL_ICON.equals(name)) {
      return getImageIcon((String)map.get("WizardData_iconpath"));
    }
    return null;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    synchronized (listeners) {
        listeners.add (l);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    synchronized (listeners) {
      listeners.remove(l);
    }
  }

  public JMenuItem getMenuPresenter() {
    menuItem = new JMenuItem(this);
    return menuItem;
  }

  public Component getToolbarPresenter() {
    // Set before the button is built, so getValue(NAME) already returns null when JButton
    // configures itself from this action.
    isToolbarItem = true;
    toolbarBtn = new JButton(this);
    return toolbarBtn;
  }

  public Class instanceClass() {
    return CustomAction.class;
  }

  public Object instanceCreate() {
    return this;
  }

  public String instanceName() {
    return instanceClass().getName();
  }


} // class CustomAction
