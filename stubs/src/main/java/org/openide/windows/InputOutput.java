/* Stand-in for the host IDE's output tab: a named pair of output and error writers (and an input reader). */
package org.openide.windows;

import java.io.Reader;

public interface InputOutput {

    public static final InputOutput NULL = new org.netbeans.core.NbIO(null);

    public OutputWriter getOut();

    public Reader getIn();

    public OutputWriter getErr();

    public void closeInputOutput();

    public boolean isClosed();

    public void setOutputVisible(boolean value);

    public void setErrVisible(boolean value);

    public void setInputVisible(boolean value);

    public void select();

    public boolean isErrSeparated();

    public void setErrSeparated(boolean value);

    public boolean isFocusTaken();

    public void setFocusTaken(boolean value);
}
