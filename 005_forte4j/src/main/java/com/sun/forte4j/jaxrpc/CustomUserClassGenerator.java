/*
 * Writes a Java source file for each ordered SOAP structure type in a JAX-RPC model whose Java
 * type is not already present. The public no-argument instance works as a factory: getGenerator
 * builds a configured instance from the model, the configuration's environment and the directory
 * properties, and preVisitSOAPStructureType is then called for each structure type visited. Each
 * generated class gets, in this order, its fields, a no-argument constructor, a constructor taking
 * all members, and a getter and setter for each member, all written through one IndentingWriter.
 */
package com.sun.forte4j.jaxrpc;

import com.sun.xml.rpc.processor.config.Configuration;
import com.sun.xml.rpc.processor.generator.CustomClassGenerator;
import com.sun.xml.rpc.processor.generator.GeneratorBase;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.model.java.JavaException;
import com.sun.xml.rpc.processor.model.java.JavaStructureMember;
import com.sun.xml.rpc.processor.model.java.JavaStructureType;
import com.sun.xml.rpc.processor.model.java.JavaType;
import com.sun.xml.rpc.processor.model.soap.SOAPOrderedStructureType;
import com.sun.xml.rpc.processor.model.soap.SOAPStructureType;
import com.sun.xml.rpc.processor.util.IndentingWriter;
import com.sun.xml.rpc.processor.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Properties;

/**
 * An extension of <code>CustomClassGenerator</code> that generates Java
 * source files for the user's custom classes of ordered SOAP structure types.
 */


public class CustomUserClassGenerator extends CustomClassGenerator {
    
    /**
     * This leaves the model, environment and directories unset, so getGenerator is needed to get a
     * usable instance.
     */
    public CustomUserClassGenerator() {
    }
    
    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
	return new CustomUserClassGenerator(model, config, properties);
    }
    
    private CustomUserClassGenerator(Model model, Configuration config, Properties properties) {
	this.model = model;
	this.env = config.getEnvironment();
	// Every directory property must be set, because new File throws NullPointerException on a null
	// path; the boolean flags are false when a property is absent or not "true".
	String destinationDirectory = properties.getProperty("destinationDirectory");
	this.destDir = new File(destinationDirectory);
	String sourceDirectory = properties.getProperty("sourceDirectory");
	this.sourceDir = new File(sourceDirectory);
	String nonclassDestinationDirectory = properties.getProperty("nonclassDestinationDirectory");
	this.nonclassDestDir = new File(nonclassDestinationDirectory);
	this.encodeTypes = Boolean.valueOf(properties.getProperty("encodeTypes"));
	this.multiRefEncoding = Boolean.valueOf(properties.getProperty("multiRefEncoding"));
	this.serializeInterfaces = Boolean.valueOf(properties.getProperty("serializerInterfaces"));
    }
    
    /**
     * Visit a SOAPStructureType prior to visiting i's children.
     * If i is a SOAPOrderedStructureType without a present Java type,
     * generate a Java source file for it.
     */
    public void preVisitSOAPStructureType (SOAPStructureType i)	throws Exception {
	// Unordered structure types, and types whose Java class already exists, are skipped.
	if (i instanceof SOAPOrderedStructureType) {
	    if (!i.getJavaType().isPresent()) {
		generateJavaClass(i);
	    }
	}
    }
    
    /**
     * Generate a simple Java type class.
     */
    private void generateJavaClass(SOAPStructureType i) {
 	// Exception types are not generated here.
 	if (i.getJavaType() instanceof JavaException) return;
	
	log("generating JavaClass for: " + i.getName().getLocalPart());
	IndentingWriter out = null;
	try {
	    String className = env.getNames().customJavaTypeClassName(i);
	    File sourceFile = env.getNames().sourceFileForClass(className, className, sourceDir, env);
	    // The file is registered with the environment before anything is written to it.
	    env.addGeneratedFile(sourceFile);
	    out = new IndentingWriter(new OutputStreamWriter(new FileOutputStream(sourceFile)));
	    writePackage(out, className);
	    out.pln();
	    JavaStructureType cJavaType = (JavaStructureType) i.getJavaType();
	    writeClassDecl(out, className, cJavaType);
	    // The first pass writes the field declarations, keeping each member's public or private
	    // visibility.
	    for (Iterator iter = cJavaType.getMembers(); iter.hasNext();) {
		JavaStructureMember member = (JavaStructureMember) iter.next();
		// When a superclass exists, inherited members are not declared again as fields, although
		// the constructor and accessors below still include them.
		if (member.isInherited() && cJavaType.getSuperclass() != null)
		    continue;
		JavaType memType = member.getType();
		String memTypeName = member.getType().getRealName();
		if (member.isPublic()) {
		    out.pln("public " + memTypeName + " " + member.getName() + ";");
		} else {
		    out.pln("private " + memTypeName + " " + member.getName() + ";");
		}
	    }
	    out.pln();
	    //write constructor
	    writeClassConstructor(out, className, cJavaType);
	    // write member functions
	    for (Iterator iter = cJavaType.getMembers(); iter.hasNext();) {
		out.pln();
		JavaStructureMember member = (JavaStructureMember) iter.next();
		JavaType memType = member.getType();
		out.plnI("public " + member.getType().getRealName() + " get" + StringUtils.capitalize(member.getName()) + "() {");
		out.pln("return " + member.getName() + ";");
		out.pOln("}");
		out.pln();
		out.plnI("public void set" + StringUtils.capitalize(member.getName()) + "("
		+ member.getType().getRealName() + " " + member.getName() + ") {");
		out.pln("this." + member.getName() + " = " + member.getName() + ";");
		out.pOln("}");
	    }
	    // This closes the class body that writeClassDecl opened with plnI.
	    out.pOln("}");
	    out.close();
	    log("wrote file: " + sourceFile.getPath());
	} catch (Exception e) {
	    fail(e);
	}
    }
    
    /**
     * Write the class declaration and extend the super-class if
     * there is one.
     */
    private void writeClassDecl(IndentingWriter out, String className,
			JavaStructureType cJavaType) throws IOException {
	JavaType superClass = cJavaType.getSuperclass();
	if (superClass != null) {
	    // The class name is written without its package qualifier, while the superclass keeps its
	    // full real name.
	    out.plnI("public class " + env.getNames().stripQualifier(className) + " extends " + superClass.getRealName() + " {");
	}
	else {
	    out.plnI("public class " + env.getNames().stripQualifier(className) + " {");
	}
    }
    
    /**
     * Writes an empty no-argument constructor and, if the type has members, a second one that
     * takes every member in iteration order and assigns each to its field; a type with no members
     * gets only the first constructor.
     */
    private void writeClassConstructor(IndentingWriter out, String className, JavaStructureType cJavaType) throws IOException {
	out.pln("public " + env.getNames().stripQualifier(className) + "() {");
	out.pln("}");
	// if there are members, create a constructor to initialize them
	Iterator iter = cJavaType.getMembers();
	if (iter.hasNext()) {
	    out.pln();
	    out.p("public " + env.getNames().stripQualifier(className) + "(");
	    // The first flag puts a comma before every parameter except the first; for example, int
	    // members a and b give (int a, int b).
	    for (boolean first = true; iter.hasNext(); first = false) {
		if (!first)
		    out.p(", ");
		JavaStructureMember member = (JavaStructureMember)iter.next();
		JavaType memType = member.getType();
		out.p(member.getType().getRealName() + " " + member.getName());
	    }
	    out.plnI(") {");
	    // A fresh iterator is needed because the one above is already exhausted.
	    for (Iterator iterator1 = cJavaType.getMembers(); iterator1.hasNext();) {
		JavaStructureMember member = (JavaStructureMember) iterator1.next();
		JavaType memType = member.getType();
		out.pln("this." + member.getName() + " = " + member.getName() + ";");
	    }
	    out.pOln("}");
	}
    }
    
}
