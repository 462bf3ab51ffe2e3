/* Stand-in for the host IDE's Setup Wizard (Tools menu): a wizard over the panels the modules put
   in their layers' SetupWizard folder; each panel stores its choice when the wizard is finished. */
package org.netbeans.core.actions;

import java.util.Vector;

import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class SetupWizardAction extends CallableSystemAction {

    public static final String FOLDER = "SetupWizard"; // NOI18N

    public String getName() {
        return "Setup Wizard..."; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /** @return the panels of the SetupWizard folder, in folder order */
    public static WizardDescriptor.Panel[] panels() {
        Vector v = new Vector();
        FileObject f = Repository.getDefault().getDefaultFileSystem().findResource(FOLDER);
        FileObject[] c = (f == null) ? new FileObject[0] : f.getChildren();
        for (int i = 0; i < c.length; i++) {
            if (!"instance".equals(c[i].getExt())) // NOI18N
                continue;
            Object o = org.netbeans.core.Services.instanceOf(c[i]);
            if (o instanceof WizardDescriptor.Panel)
                v.add(o);
        }
        return (WizardDescriptor.Panel[]) v.toArray(new WizardDescriptor.Panel[v.size()]);
    }

    public void performAction() {
        WizardDescriptor wd = new WizardDescriptor(panels());
        wd.setTitle("Setup Wizard"); // NOI18N
        TopManager.getDefault().createDialog(wd).show();
    }
}
