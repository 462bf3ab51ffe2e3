/* Stand-in for the host IDE's module installer: told when its module is installed, restored at start and closed at exit. */
package org.openide.modules;

import org.openide.util.SharedClassObject;

public class ModuleInstall extends SharedClassObject {

    static final long serialVersionUID = -5615399519545301432L;

    public ModuleInstall() {
    }

    public void validate() throws IllegalStateException {
    }

    public void installed() {
        restored();
    }

    public void restored() {
    }

    public void updated(int release, String specVersion) {
    }

    public void uninstalled() {
    }

    public boolean closing() {
        return true;
    }

    public void close() {
    }
}
