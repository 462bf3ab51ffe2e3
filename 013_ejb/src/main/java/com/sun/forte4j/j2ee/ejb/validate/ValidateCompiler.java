/*
 * Runs bean validation as a compiler step. Each ValidateCompiler wraps one bean with the newest
 * timestamp of its Java sources and a build flag, and compares an ejbcls marker file against them
 * to decide whether validation can be skipped. Group gathers these compilers, and on start asks
 * each stale bean's ValidateCookie to validate, passing itself as the ValidateError sink so
 * messages become error and progress events on the bean's file. After a bean passes, its edits are
 * saved and its marker is touched or created, which later isUpToDate checks read.
 */
package com.sun.forte4j.j2ee.ejb.validate;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.actions.ValidateCookie;

import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.ErrorManager;
import org.openide.compiler.CompilerGroup;
import org.openide.compiler.ErrorEvent;
import org.openide.compiler.ProgressEvent;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

/**  ValidateCompiler is the primary compiler for the K2 compiler group.  All other compilers are
 * added "under" this compiler so that they are executed first.
  */
  
public class ValidateCompiler extends  org.openide.compiler.Compiler {

	private DataObject theBean;
	private boolean build;
	// latest modification time of the Java files compiled for this validation job.
	private long maxJavaFileDate;
	 
	/**
	 * mjfd is the newest source time from ValidateCompilerType; Long.MAX_VALUE makes the marker
	 * always look older, so validation always reruns.
	 */
	public ValidateCompiler(DataObject bean, long mjfd, boolean b) {
		this.maxJavaFileDate = mjfd;
		this.theBean = bean;
		this.build = b;
		
	}
		
	/**
	 * Equality and hashing use only the bean, so the timestamp and build flag never tell two
	 * compilers for the same bean apart.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ValidateCompiler)) return false;
		ValidateCompiler other = (ValidateCompiler) o;
		return this.theBean.equals(other.theBean);
	}

	public int hashCode() {
		final int NUM = 9876;
		return NUM ^ theBean.hashCode();
	}

	/**
	 * Checks run in order: build, unsaved bean, missing marker, marker older than newest source,
	 * then marker against bean file. Example: marker 100 and sources 120 give false; sources 90
	 * and bean file 95 give true.
	 */
	protected boolean  isUpToDate() {
		if (Logger.debug) {
			Logger.logger.println(7,Logger.id, 1, 200, "EJB:VALIDATE:isUpToDate for "+theBean.getName());
		}
		// always need to validate builds
		if (build) return false;
		if (theBean.isModified()) {
			return false;
		}
		FileObject compiled = FileUtil.findBrother(theBean.getPrimaryFile(), "ejbcls");
		if (compiled == null) {
			return false;
		}
		// Refreshing first makes lastModified read the file on disk rather than a cached time.
		compiled.refresh();
		if (compiled.lastModified().getTime()  < maxJavaFileDate) {
			return false;
		}
		theBean.getPrimaryFile().refresh();
		return compiled.lastModified().getTime() >= theBean.getPrimaryFile().lastModified().getTime();
	} // End: isUpToDate()

	public Class compilerGroupClass() {
		return com.sun.forte4j.j2ee.ejb.validate.ValidateCompiler.Group.class;
	}
	
	DataObject getDataObject(){
		return theBean;
	}
	
	public static class Group extends  CompilerGroup
												implements  ValidateError {
												
		private DataObject currentBean;
		private List beans = 	Collections.synchronizedList(new LinkedList());
		 
		public void add(org.openide.compiler.Compiler c) throws IllegalArgumentException {
			if (! (c instanceof ValidateCompiler)) {
				throw new IllegalArgumentException("com.sun.forte4j.j2ee.ejb.validate.ValidateCompiler:"+
																		"illegal compiler of type "+
																		c.getClass().getName()+
																		" given to add.");
			}
			ValidateCompiler comp = (ValidateCompiler)c;
			if (Logger.debug) {
				Logger.logger.println(7,Logger.id, 1, 200, "EJB:VALIDATE:Group.add for "+comp.getDataObject().getName());
			}
			beans.add(comp);
		}
		
		/**
		 * Saves unsaved edits, then touches the marker by opening and closing an empty output
		 * stream under a lock, or creates it beside the primary file. A failed save returns early,
		 * leaving the marker stale so the bean is validated again.
		 */
		private void saveBeanFiles(DataObject theBean){
			
			SaveCookie sc = (SaveCookie) theBean.getCookie(
													SaveCookie.class);
			if (sc != null) {
				try {
					sc.save();
				} catch (IOException e) {
					return;
				}
			}
			try {
														 
				FileObject ejbCls = FileUtil.findBrother(theBean.getPrimaryFile(), "ejbcls");
				if (ejbCls != null ) {
					// update the underlying file.
					FileLock fl = null;
					try {
						fl = ejbCls.lock();
						OutputStream os = ejbCls.getOutputStream(fl);
						os.close();
					} finally {
						if (fl != null) fl.releaseLock();
					}
				} else {
					FileObject beanDir = theBean.getPrimaryFile().getParent();
					beanDir.createData(theBean.getPrimaryFile().getName(), "ejbcls");
				}
			} catch (IOException e) {
				// Marker errors are only reported, so start goes on with the remaining beans.
				ErrorManager.getDefault().notify(1, e);
			}
		}

		 /**
		  * Validates each stale bean in the order added; beans with no data object or no
		  * ValidateCookie are skipped without counting as failures. A failed bean does not stop
		  * the loop, but makes the result false and leaves its marker untouched.
		  */
		 public boolean start() {
			
			boolean validationSuccess = true;
			if (Logger.debug) {
				Logger.logger.println(7,Logger.id, 1, 200, "EJB:VALIDATE:Group.start for "+
						 (beans != null ? 
 						(beans.size()) : 0)+" items." );
			}
			for (Iterator it = beans.iterator(); it.hasNext(); ) {
				ValidateCompiler compiler = (ValidateCompiler) it.next();
				if (compiler.isUpToDate()) continue;
				DataObject bean = compiler.getDataObject();
				
				if (bean  == null) continue;
				ValidateCookie validation = (ValidateCookie) 
												  bean.getCookie(ValidateCookie.class);
																		  
				if (validation == null) continue;
				if (Logger.debug) {
					Logger.logger.println(7,Logger.id, 1, 200, "EJB:VALIDATE:Group.start validating "+bean.getName());
				}
				// currentBean must be set before status and validate, because error and status
				// build their events from its primary file.
				currentBean  =  bean;
				status(1);
				if (! validation.validate(this)) {
					validationSuccess = false;
					continue;
				}
				saveBeanFiles(currentBean);
			}
			return validationSuccess;
		}
		
		/**
		 * Same fallback as StringErrorHandler.formatErrorString, but newlines in the pattern
		 * become spaces so each message is one line of compiler output.
		 */
		private String getString(ResourceBundle bundle, String msg, Object[] params){
		
			String rval = null;
			try {
				String actMsg = bundle.getString(msg);
				actMsg = actMsg.replace('\n', ' ');
				rval = MessageFormat.format(actMsg,params);
			} catch (Throwable t) {
				StringBuffer buf = new StringBuffer();
				buf.append("EXCEPTION : (");
				buf.append(t);
				buf.append(") while printing error message ");
				buf.append(msg);
				buf.append("with params:");
				for (int i=0;params != null && i<params.length;i++) {
					buf.append("\t"+params[i]);
				}
				rval = buf.toString();
			}
																																													   
			return rval;
			
		}

		/**
		 * Line and column are 0 because each message refers to the bean file as a whole.
		 */
		public void error(ResourceBundle b, String msg, Object[] params) {
			fireErrorEvent(
				new ErrorEvent(
						this,
						currentBean.getPrimaryFile(),
						0,0,
						getString(b, msg, params),
						null));
		}

		public void error(String message){
			fireErrorEvent(
				new ErrorEvent(
							this,
							currentBean.getPrimaryFile(),
							0,0,
							message,
							null));
		}

		public void status(int taskEvent) {
			fireProgressEvent(
					new ProgressEvent(
								this,
								currentBean.getPrimaryFile(),
								taskEvent));
		}
	}
}
