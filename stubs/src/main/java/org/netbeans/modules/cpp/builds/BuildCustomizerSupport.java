/* Stand-in for the host IDE's C/C++ support: what a module may change in how make runs (its
   environment, options, the output window and the handling of output lines). The defaults change
   nothing. */
package org.netbeans.modules.cpp.builds;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Sheet;
import org.openide.windows.InputOutput;

public abstract class BuildCustomizerSupport {
    /** An output line of the build, changed as the customizer wants. */
    public String filterEvent(String line) {
	return line;
    }

    public void customizeIO(InputOutput io) {
    }

    public boolean suppliesIO() {
	return false;
    }

    public InputOutput getIO() {
	return null;
    }

    public void reset(InputOutput io) throws IOException {
    }

    /** Environment (NAME=value) to run make in for the makefile; null for the IDE's own. */
    public String[] getBuildEnvironment(FileObject makefile) {
	return null;
    }

    /** Options added to the make command for the makefile. */
    public String getCustomBuildOptions(FileObject makefile) {
	return null;
    }

    public boolean isOverrideEnv() {
	return false;
    }

    public BuildListener getBuildListener() {
	return null;
    }

    /** Adds the customizer's properties of a makefile to its property sheet set. */
    public void addBuildProperties(FileObject makefile, Sheet.Set set) {
    }

    public void removeBuildProperties() {
    }
}
