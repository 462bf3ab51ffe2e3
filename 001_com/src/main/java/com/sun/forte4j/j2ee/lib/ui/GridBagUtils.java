package com.sun.forte4j.j2ee.lib.ui;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Utility class with GridBag layout editing helper functions.
 */
public class GridBagUtils {


    // prevent GridBagUtils instantiation
    private GridBagUtils(){}
    
    
    // move a component to a new location
    // origComp is the original components
    // newComp is the new component and its size
    // gridBagConstraints specifies the location and size to use
    //  for the new component if it is different from the
    //  values used by origComp.  To use the original
    //  component's size and location, pass in a null.
    public static void moveGridBagComponent(JPanel comp, 
    					   Component origComp, 
	                                   Component newComp,
                                   	   GridBagConstraints gridBagConstraints) {
        
        // The panel must use GridBagLayout or this cast throws ClassCastException.
        GridBagLayout gb_layout     = (GridBagLayout)comp.getLayout();
        GridBagConstraints gb_const = null;
	
	// specify the location of the new component
	if(gridBagConstraints != null)
	    gb_const = gridBagConstraints;
	else
	    gb_const =  gb_layout.getConstraints(origComp);
	
	// remove the orignal component and the new component
        comp.remove(origComp);
	// newComp is also removed first so that re-adding it does not leave it in the panel twice;
	// removing a component that is not there does nothing.
	comp.remove(newComp);
	    
        // When constraints are passed in, origComp's own constraints are ignored, so newComp takes
        // the given position and size.
        comp.add(newComp, gb_const);

	if(LogFlags.debug) {
	
	    // check if greater debugging of UI properties selected
	    if(!LogFlags.lgr.test(7, 
		LogFlags.module, 
		7, 100)) 
	        return;
		
	    // Constraints are read back from the layout, which returns a copy, to print what was
	    // actually stored for newComp.
	    gb_const =
			gb_layout.getConstraints(newComp);
			
            System.out.println(
	      gb_const.insets + ", "  +
	      "gridx=" + gb_const.gridx + ", "  +
	      "gridy=" + gb_const.gridy + ", "  +
	      "weightx=" + gb_const.weightx + ", "  +
	      "weighty=" + gb_const.weighty + ", "  +
	      "gridheight=" + gb_const.gridheight + ", "  +
	      "gridwidth=" + gb_const.gridwidth);
	
	}

    }

    
    // replace a component at the same location and
    //  size as the original component
    // if the size or location should be changed from
    //  that of the original component,  pass a
    //  GridBagConstraints parameter specifying the
    //  desired locations
    public static void replaceGridBagComponent(
    					   JPanel comp, 
					   Component origComp,
	                                   Component newComp,
					   GridBagConstraints gridBagConstraints) {
        
        GridBagLayout gb_layout     = (GridBagLayout)comp.getLayout();
	GridBagConstraints gb_const = null;
	
	// specify the location and size of the new component
	if(gridBagConstraints != null)
	    gb_const = gridBagConstraints;
	else
	    gb_const =  gb_layout.getConstraints(origComp);
	
	// remove the orignal component
        comp.remove(origComp);
	    
        // Unlike moveGridBagComponent, newComp is not removed first, so it should not already be
        // in this panel.
        comp.add(newComp, gb_const);

	if(LogFlags.debug) {
	
	    // check if greater debugging of UI properties selected
	    if(!LogFlags.lgr.test(7, 
		LogFlags.module, 
		7, 100)) 
	        return;
		
	    gb_const =
			gb_layout.getConstraints(newComp);
			
            System.out.println(
	      gb_const.insets + ", "  +
	      "gridx=" + gb_const.gridx + ", "  +
	      "gridy=" + gb_const.gridy + ", "  +
	      "weightx=" + gb_const.weightx + ", "  +
	      "weighty=" + gb_const.weighty + ", "  +
	      "gridheight=" + gb_const.gridheight + ", "  +
	      "gridwidth=" + gb_const.gridwidth);
	
	}

    }

    
    // replace a component at the same location and
    //  size as the original component
    // if the size or location should be changed from
    //  that of the original component,  use 
    //  moveGridBagComponent() with the 
    //  GridBagConstraints parameter specifying the
    //  desired locations
    public static void replaceGridBagComponent(
    					   JPanel comp, 
					   Component origComp,
	                                   Component newComp,
					   Insets newInsets) {
        
        // getConstraints returns a copy, so changing insets below does not alter the stored
        // constraints of origComp.
        GridBagLayout gb_layout     = (GridBagLayout)comp.getLayout();
	GridBagConstraints gb_const = null;
	
	// get the constraints for the original component
	gb_const =  gb_layout.getConstraints(origComp);
	    
	// change the insets?
	if(newInsets != null)
	    gb_const.insets = newInsets;
	
	// remove the orignal component
        comp.remove(origComp);
        // newComp keeps origComp's cell, weights and fill and changes only the insets when they
        // are given.
        comp.add(newComp, gb_const);

	if(LogFlags.debug) {
	
	    // check if greater debugging of UI properties selected
	    if(!LogFlags.lgr.test(7,
		LogFlags.module, 
		7, 100)) 
	        return;
		
	    gb_const =
			gb_layout.getConstraints(newComp);
			
            System.out.println(
	      gb_const.insets + ", "  +
	      "gridx=" + gb_const.gridx + ", "  +
	      "gridy=" + gb_const.gridy + ", "  +
	      "weightx=" + gb_const.weightx + ", "  +
	      "weighty=" + gb_const.weighty + ", "  +
	      "gridheight=" + gb_const.gridheight + ", "  +
	      "gridwidth=" + gb_const.gridwidth);
	
	}

    }

}
