/*
 * Compiler cookies for mapping data objects. Each one adds its own mapping compiler to a compile
 * job after the Java compilers. The Compile, Build and Clean subclasses differ only in which
 * compiler getCompiler makes: a checking validator, a forced validator, or the cleaner that clears
 * the validation date.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import org.netbeans.modules.java.JCompilerSupport;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.loaders.MultiDataObject;

public abstract class MappingCompilerSupport extends JCompilerSupport {
  
  private MultiDataObject.Entry _entry;

  MappingCompilerSupport(MultiDataObject.Entry entry, Class cookieClass) {
    super(entry, cookieClass);
    _entry = entry;
  }

  protected MultiDataObject.Entry getEntry() {
    return _entry;
  }

  /**
   * The superclass's compilers go into a separate job with the same depth. The real job gets the
   * mapping compiler and is made dependent on that separate job, so mapping work is ordered after
   * the Java compilation it needs.
   */
  public void addToJob(CompilerJob job, org.openide.compiler.Compiler.Depth depth) {
    CompilerJob tmp = new CompilerJob(job.getInitialDepth());
    super.addToJob(tmp, depth);
    job.add(getCompiler((MappingDataObject) getEntry().getDataObject()));
    job.dependsOn(tmp);
  }

  protected abstract org.openide.compiler.Compiler getCompiler(MappingDataObject dataObject);

  public static class Compile extends MappingCompilerSupport implements CompilerCookie.Compile  {
    public Compile(MultiDataObject.Entry entry) {
      super(entry, org.openide.cookies.CompilerCookie.Compile.class);
    }

    /**
     * False as the build flag lets isUpToDate skip validation when the dates are still current.
     */
    protected org.openide.compiler.Compiler getCompiler(MappingDataObject dataObject) {
      return new MappingCompiler(dataObject, false);
    }
  }

  public static class Build extends MappingCompilerSupport implements CompilerCookie.Build  {
    public Build(MultiDataObject.Entry entry) {

      super(entry, org.openide.cookies.CompilerCookie.Build.class);
    }

    protected org.openide.compiler.Compiler getCompiler(MappingDataObject dataObject) {
      // The build flag makes isUpToDate always false, so validation always runs.
      return new MappingCompiler(dataObject, true);
    }
  }
  
  public static class Clean extends MappingCompilerSupport implements CompilerCookie.Clean {
    public Clean(MultiDataObject.Entry entry) {
      super(entry, org.openide.cookies.CompilerCookie.Clean.class);
    }

    protected org.openide.compiler.Compiler getCompiler(MappingDataObject dataObject) {
      return new MappingCleanCompiler(dataObject);
    }
  }
}
