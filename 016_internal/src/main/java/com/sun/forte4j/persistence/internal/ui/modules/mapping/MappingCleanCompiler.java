/*
 * Clears the mapping validation state of one MappingDataObject when a clean is run. The framework
 * asks isUpToDate first, and the work is skipped when the last-validated date is already null.
 * Compilers for the same data object are equal, so they fall into one Group keyed by that object.
 * The Group's start resets the date, which makes the next MappingCompiler run see the object as
 * not validated.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.openide.compiler.CompilerGroup;
import org.openide.compiler.ErrorEvent;
import org.openide.loaders.DataObject;

/**
 * One instance per data object; equality and the group key both rest on the identity of that
 * object.
 */
public class MappingCleanCompiler extends org.openide.compiler.Compiler {

  private final MappingDataObject _dataObject;

  public MappingCleanCompiler(MappingDataObject dataObject) {
    _dataObject = dataObject;
  }

  public MappingDataObject getDataObject() {
    return _dataObject;
  }

  // Compiler implementation
  public Class compilerGroupClass() {
    return com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingCleanCompiler.Group.class;
  }
    
  /**
   * A null last-validated date is what start sets, so a cleaned object reports up to date and is
   * not cleaned again.
   */
  public boolean isUpToDate() {
    return getDataObject().getLastValidated() == null;
  }


  public boolean equals(Object obj) {
    if(obj instanceof MappingCleanCompiler) {
      MappingCleanCompiler compiler = (MappingCleanCompiler) obj;
      return compiler.getDataObject() == getDataObject();
    } else return false;
  }

  public int hashCode() {
    MappingDataObject dataObj = getDataObject();
    return (dataObj != null) ? dataObj.hashCode() : 0;
  }


  // compiler group key implementation
  public Object compilerGroupKey() {
    return getDataObject();
  }

  // compiler group implementation
  public static class Group extends CompilerGroup {

    private MappingCleanCompiler _compiler;
    protected MappingCleanCompiler getCompiler() {
      return _compiler;
    }

    /**
     * Only a MappingCleanCompiler for the same data object as the one already held is accepted. A
     * later one of that kind replaces the held one, and any other kind throws.
     */
    public void add(org.openide.compiler.Compiler compiler) throws IllegalArgumentException {
      if(compiler instanceof MappingCleanCompiler) {
        MappingCleanCompiler cc = (MappingCleanCompiler) compiler;
        if(_compiler == null || _compiler.getDataObject() == cc.getDataObject()) {
          _compiler = cc;
        } else throw new IllegalArgumentException();
      } else throw new IllegalArgumentException();
    }

    /**
     * Any failure other than ThreadDeath is reported as an error event on the primary file. The
     * event has no line or column and holds the stack trace, and start then returns false.
     */
    public boolean start() {
      MappingDataObject dataObject = getCompiler().getDataObject();
      try {
        dataObject.setLastValidated(null);
        return true;
      }
      catch (ThreadDeath death) {
        throw death;
      }
      catch (Throwable e) {
        StringWriter str = new StringWriter();
        PrintWriter pw = new PrintWriter(str);
        e.printStackTrace(pw);
        pw.close();
        fireErrorEvent(new ErrorEvent(this, ((DataObject)dataObject).getPrimaryFile(), -1, -1, str.toString(), null));
        return false;
      }
    }      
  }

}
