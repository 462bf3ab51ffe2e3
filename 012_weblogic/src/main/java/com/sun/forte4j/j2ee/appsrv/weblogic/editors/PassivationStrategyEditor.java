/*
 * Shows and sets the passivation strategy of a Lifecycle bean as one of three localized labels,
 * None, Transaction or Default, stored as null, "Transaction" or "Default". Choosing None also
 * clears the "Lifecycle" value of dd, while choosing another label stores lc there if that value
 * is empty.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Lifecycle;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/** Property editor for the passivation strategy of a lifecycle
 */
public class PassivationStrategyEditor extends WeblogicPropertyEditor {
    private static final ResourceBundle bundle = NbBundle.getBundle(PassivationStrategyEditor.class);

    private Lifecycle lc;

    public PassivationStrategyEditor(BaseBean dd, Lifecycle lc) {
        super(dd);
        this.lc = lc;

    }
    
    /**
     * A null stored value and any unrecognised one both display as None.
     */
    protected String getPaintableString() {
        String passivationStrategy = lc.getPassivationStrategy();
        if( passivationStrategy==null ) 
            return bundle.getString("LBL_None");
        else if( passivationStrategy.equals("Transaction") ) 
            return bundle.getString("LBL_Transaction");
        else if( passivationStrategy.equals("Default") ) 
            return bundle.getString("LBL_Default");
        else return bundle.getString("LBL_None");
    }

    /**
     * Text matching none of the three labels leaves the strategy unchanged but still stores lc in
     * dd when dd has no lifecycle.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        // We set the context here - since we could have been null originaly
        if( text.equals(bundle.getString("LBL_None")) ) {
            lc.setPassivationStrategy(null);
            setLifecycle(null);
        } else {
            if( text.equals(bundle.getString("LBL_Transaction")) )
                lc.setPassivationStrategy("Transaction");
            else if( text.equals(bundle.getString("LBL_Default")) ) 
                lc.setPassivationStrategy("Default");
            // if the descriptor has no lifecycle yet, attach lc
            if (getLifecycle()==null) setLifecycle(lc);
        }
    }
    
    private void setLifecycle(Lifecycle lc) {
        dd.setValue("Lifecycle", lc);
    }
    
    private Lifecycle getLifecycle() {
        return (Lifecycle)dd.getValue("Lifecycle");
    }
    
    /**
     * Moves the current choice to the front: null keeps None, Transaction, Default; "Transaction"
     * swaps the first two, giving Transaction, None, Default; any other value swaps first and
     * third, giving Default, Transaction, None.
     */
    public String[] getTags() {
        String[] passivationStrategySet;
        
        passivationStrategySet = new String[] { bundle.getString("LBL_None"), bundle.getString("LBL_Transaction"), bundle.getString("LBL_Default") };
                       
        // Handle the NULL case. Never, never return NULL!!

        String passivationStrategy = lc.getPassivationStrategy();
        if( passivationStrategy==null ) {
            return passivationStrategySet;
        } 
        // Now there should be no NULLs, now lets swap the appropriate stuff
        String oldValue = passivationStrategySet[0];
        if( passivationStrategy.equals("Transaction") )  {
            passivationStrategySet[0] = passivationStrategySet[1];
            passivationStrategySet[1] = oldValue;
        } else {
            passivationStrategySet[0] = passivationStrategySet[2];
            passivationStrategySet[2] = oldValue;
        }
        return passivationStrategySet;
    }
    
    /**
     * Editing is limited to picking one of the tags.
     */
    public boolean supportsCustomEditor() {
        return false;
    }


}
