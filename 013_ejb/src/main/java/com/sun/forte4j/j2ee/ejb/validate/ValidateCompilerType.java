/*
 * Assembles compile, build and clean jobs for EJB validation. prepareJob adds a
 * ValidateCleanCompiler for build and clean, and for build and compile puts the bean's compilable
 * Java classes into a nested job plus a ValidateCompiler that can depend on those compilers and on
 * the cleaner. addClassesToJob returns the newest source time that the validator compares with its
 * marker file. The requireCompilation and requireEjbQL properties fire change events when set.
 */
package com.sun.forte4j.j2ee.ejb.validate;

import com.sun.forte4j.j2ee.ejb.actions.ValidateCookie;

import java.util.Collection;
import java.util.Iterator;

import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerType;
import org.openide.cookies.CompilerCookie;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.util.HelpCtx;

public class ValidateCompilerType extends CompilerType {

    static final long serialVersionUID =-938746882759524595L;
    static final String REQUIRE_COMP_PROP = "requireCompilation";
    static final String REQUIRE_EJBQL_PROP = "requireEjbQL";
    private Boolean requireCompilation = Boolean.TRUE;
    private Boolean requireEjbQL = Boolean.TRUE;

    public ValidateCompilerType() {
    }

    
    public HelpCtx getHelpCtx() {
	return new HelpCtx("propertysheets_ejb_20_compiler_options_html");
    }

    /**
     * Skips null and java./javax. classes and those lacking a data object or the requested
     * compiler cookie. Returns Long.MIN_VALUE if none qualify, else the newest saved file time; an
     * unsaved file pins it to Long.MAX_VALUE and the guard stops further updates. Example: times
     * 50 then 80 give 80; if the second is unsaved, MAX_VALUE.
     */
    private long addClassesToJob(Collection javaClasses, Class compileType, CompilerJob job) {
	long lastModifiedDate = Long.MIN_VALUE;
	for (Iterator it = javaClasses.iterator(); it.hasNext(); ) {
	    ClassElement ce = (ClassElement) it.next();

	    if (ce == null ||
		ce.getName().getFullName().startsWith("java.") ||
		ce.getName().getFullName().startsWith("javax.")) continue;
	    DataObject dObj = (DataObject) ce.getCookie(
							DataObject.class);
	    if (dObj == null) continue;
	    CompilerCookie cc = (CompilerCookie) dObj.getCookie(compileType);
	    if (cc == null) continue;
	    if (lastModifiedDate < Long.MAX_VALUE) {
		// check to make sure that we are not double counting any unsaved changes.
		if (dObj.getCookie(
				   org.openide.cookies.SaveCookie.class) == null) {
		    dObj.getPrimaryFile().refresh();
		    long dObjTime = dObj.getPrimaryFile().lastModified().getTime();
		    if (lastModifiedDate < dObjTime) {
			lastModifiedDate = dObjTime;
		    }
		} else {
		    // we cannot guarantee that everything is up to date, so ensure we remove the job later on
		    lastModifiedDate  = Long.MAX_VALUE;
		}
	    }
						  
	    cc.addToJob(job, job.getInitialDepth());
	}
	return lastModifiedDate;
    }
	
    public void prepareJob(CompilerJob job, Class type, DataObject obj) {
	org.openide.compiler.Compiler cleaner = null;

	ValidateCookie vc = (ValidateCookie) obj.getCookie(
							   ValidateCookie.class);
	boolean build = type.equals(
				    org.openide.cookies.CompilerCookie.Build.class);
							    
	boolean clean = type.equals(
				    org.openide.cookies.CompilerCookie.Clean.class);

	if (build || clean) {
	    cleaner = new ValidateCleanCompiler(obj);
	    job.add(cleaner);
	    if (type.equals( 
			    org.openide.cookies.CompilerCookie.Clean.class) && vc != null) {
		// For clean, Java classes go straight into the main job beside the cleaner, and no
		// validator is created.
		addClassesToJob(vc.getCompilableClasses(), type, job);
	    }
	}
	if (
	    (build ||
	     type.equals(
			 org.openide.cookies.CompilerCookie.Compile.class))
	    && vc != null) {
	    // Java compilers are gathered in a separate job so their newest time can be computed and
	    // they can be named as the validator's dependencies.
	    CompilerJob javaJobs = new CompilerJob(org.openide.compiler.Compiler.DEPTH_INFINITE);
	    long modifiedDate = addClassesToJob(vc.getCompilableClasses(), type, javaJobs);
	    ValidateCompiler validator = new ValidateCompiler(obj, modifiedDate, build);

	    if ((!build) && modifiedDate < Long.MAX_VALUE && !javaJobs.isUpToDate()) {
		modifiedDate = Long.MAX_VALUE;
	    }
						  
			
	    job.add(javaJobs.compilers());
	    job.add(validator);

	    // Only with requireCompilation must the validator wait for the Java compilers; the cleaner
	    // dependency applies either way for build.
	    if (requireCompilation) {
		validator.dependsOn(javaJobs.compilers());
	    }
	    if (cleaner != null) {
		validator.dependsOn(cleaner);
	    }
	}
    }

    public void setRequireCompilation(Boolean compilation) {
	Boolean oldValue = this.requireCompilation;
	this.requireCompilation = compilation;
	firePropertyChange(REQUIRE_COMP_PROP, oldValue, compilation);
    }
    
    public Boolean getRequireCompilation() {
	return this.requireCompilation;
    }

	public Boolean getRequireEjbQL() {
		return requireEjbQL;
	}

	public void setRequireEjbQL(Boolean requireQL) {
		Boolean oldValue = getRequireEjbQL();
		requireEjbQL = requireQL;
		firePropertyChange(REQUIRE_EJBQL_PROP, oldValue, requireQL);
	}
}
