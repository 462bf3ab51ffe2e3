package com.sun.forte4j.persistence.internal.generator;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.text.Collator;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.openide.TopManager;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.cookies.SaveCookie;
import org.openide.cookies.SourceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.Import;
import org.openide.src.MemberElement;
import org.openide.src.SourceElement;
import org.openide.src.SourceException;

/**
 * Holds the state for one generation run: configuration read from the properties, the tables to
 * map, and the generated java, JDO and mapping classes keyed by fully qualified name. Not safe for
 * concurrent runs, since counters, writer and maps are instance fields reset per call.
 */
public class MappingSpace {

  // properties
  public static final String storePropertiesProperty = "generator.properties.store";

  public static final String compileProperty = "generator.compile";

  public static final String validateProperty = "generator.validate";

  public static final String verboseProperty = "generator.verbose";

  public static final String timerProperty = "generator.timer";

  public static final String tableStrategyProperty = "generator.dbstrategy.table";

  public static final String columnStrategyProperty = "generator.dbstrategy.column";

  public static final String fkStrategyProperty = "generator.dbstrategy.fk";

  public static final String nameStrategyProperty = "generator.namestrategy.relationship";

  public static final String persistenceCapableProperty = "generator.persistence.capable";

  public static final String serializableProperty = "generator.serializable";

  public static final String transientForCollectionFieldsProperty =
  "generator.transient.relationship.many";

  public static final String transientForPCFieldsProperty =
  "generator.transient.relationship.one";

  // if set, the column strategy property is replaced by the
  // strategy which generates fields for all columns
  public static final String primitiveFieldsForRelationshipProperty =
  "generator.primitive.fields.for.relationships";

  public static final String smartDecimalMappingProperty = "generator.smart.decimal.mapping";

  // common DBStrategy values
  public static final String allColumns;
  static {
    allColumns = AllPrimitiveColumnsStrategy.class.getName();
  }
  public static final String primitiveColumnsOnly;
  static {
    primitiveColumnsOnly =  ColumnStrategy.class.getName();
  }
  public static final String twoManagedRelationship;
  static {
    twoManagedRelationship = FKStrategy.class.getName();
  }
  public static final String singleRelationship;
  static {
    singleRelationship = SingleFKStrategy.class.getName();
  }
  /**
   * An empty class name makes no strategy load, which getObjectForProperty reports as
   * ClassNotFoundException and replaces with the default class; for the FK property the default is
   * null, so no relationships are generated.
   */
  public static final String noRelationship = "";

  // common NameStrategy values
  public static final String complexCardinality;
  static {
    complexCardinality = ComplexCardinalityStrategy.class.getName();
  }
  public static final String simpleCardinality;
  static {
    simpleCardinality = SimpleCardinalityStrategy.class.getName();
  }

  // the file extension for java source files
  protected static final String javaFileExtension = "java";

  // resource bundle keys for messages
  protected static final String saveMessage0 = "generator.mappingspace.save.message.0";
  protected static final String saveMessage1 = "generator.mappingspace.save.message.1";
  protected static final String saveMessage2 = "generator.mappingspace.save.message.2";
  protected static final String saveMessage3 = "generator.mappingspace.save.message.3";
  protected static final String saveMessage4 = "generator.mappingspace.save.message.4";
  protected static final String saveError0   = "generator.mappingspace.save.error.0";
  protected static final String saveError1   = "generator.mappingspace.save.error.1";
  protected static final String getWarningMessage0 =
  "generator.mappingspace.getWarningMessage.message.0";
  protected static final String getWarningMessage1 =
  "generator.mappingspace.getWarningMessage.message.1";
  protected static final String getErrorMessage0 =
  "generator.mappingspace.getErrorMessage.message.0";
  protected static final String getErrorMessage1 =
  "generator.mappingspace.getErrorMessage.message.1";
  protected static final String writeClassesMessage0   =
  "generator.mappingspace.writeClasses.message.0";
  protected static final String writeClassesMessage1   =
  "generator.mappingspace.writeClasses.message.1";
  protected static final String compileClassesMessage0 =
  "generator.mappingspace.compileClasses.message.0";
  protected static final String compileClassesMessage1 =
  "generator.mappingspace.compileClasses.message.1";
  protected static final String compileClassesError1 = "generator.mappingspace.compileClasses.error.1";
  protected static final String writeMappingClassError =
  "generator.mappingspace.writeMappingClass.error";
  protected static final String writeClassError     = "generator.mappingspace.writeClass.error";
  protected static final String getObjectForPropertyMessage =
    "generator.mappingspace.getObjectForProperty.message";

  // the "global" environment
  protected TopManager topManager = TopManager.getDefault();

  // the property set
  protected Properties properties = null;

  // all tables in the storage
  protected TableElement allTables[] = null;

  // the target folder and package for generated classes
  protected FileObject folder = null;
  protected String packageName = null;

  // the writer for error outputs
  protected Writer writer = null;

  // generated classes must store their properties
  protected boolean storeProperties = false;

  // generated classes must be compiled
  protected boolean compile = false;

  // classes are already compiled and must be validated
  protected boolean validate = false;

  // generate in verbose mode
  protected boolean verbose = false;

  // time mapping and storing
  protected boolean printTime = false;

  // persistence capable flag
  protected boolean persistenceCapable = true;

  // serializable flag
  protected boolean serializable = false;

  // transient for many-to-many relationships
  protected boolean transientForCollectionFields = true;

  // transient for one-to-one relationships
  protected boolean transientForPCFields = false;

  // does a one-to-many relationship between tables have a
  // single FK field, or should all the columns be represented
  protected boolean primitiveFieldsForRelationship = false;

  // does decimal(x,y) map to big decimal or number(x,y) ?
  protected boolean smartDecimalMapping = false;

  // plugable dictionaries
  protected TableStrategy tableStrategy;
  protected ColumnStrategy columnStrategy;
  protected FKStrategy fkStrategy;
  protected NameStrategy nameStrategy;

  // the timer
  protected Timer timer = null;

  // total time spent creating mapping classes
  protected long mappingTime = 0;

  // total time spent running javac
  protected long javaTime = 0;

  // keys are TableElement objects
  // values are String objects which represent the
  // non-package-qualified class name which will be
  // generated for each table
  protected Map tablesToGenerateFor = new HashMap();

  // keys are fully qualified names
  // values are ClassElement objects
  // which represent the java classes
  // generated for the tables
  protected Map classes = new HashMap();

  // keys are fully qualified names
  // values are PersistenceClassElement objects
  // generated for the tables
  protected Map jdoClasses = new HashMap();

  // the mapping class
  protected Map mappingClasses = new HashMap(); // elements are MappingClassEntry objects

  // the warnings count
  protected int warnings = 0;

  // the errors count
  protected int errors = 0;

  // constructor
  // takes a (non-null) properties object,
  // and the entire array of tables from the storage
  public MappingSpace(Properties properties, TableElement[] allTables) {

    // set table
    this.allTables = allTables;

    // set the properties
    setProperties(properties);
  }

  // return the properties
  public Properties getProperties() {
    return properties;
  }

  // set the properties
  public void setProperties(Properties properties) {

    // set the properties and the configuration
    this.properties = properties;
    setConfiguration();
  }

  // check the given tables for missing primary keys or foreign keys
  public void check(TableElement[] tables, String[] names, Writer writer)
    throws GeneratorException {

    // set writer
    this.writer = writer;

    // reset warnings and errors
    warnings = 0;
    errors = 0;

    // set configuration parameters
    setConfiguration();

    // tables to-be-mapped for comparison with allTables
    setTablesToGenerateFor(tables,names);

    // save in try block
    try {

      // check tables
      checkTables(tables);

      // if there were errors
      if (getErrors() > 0)
        throw new GeneratorException();

    } finally {

      // close the writer
      try {
        writer.close();
      } catch (Throwable e) {
        e.printStackTrace();
        throw new GeneratorException(null, e);
      } finally {
        // Clears the local parameter only; the field this.writer still refers to the closed writer
        // after check() returns.
        writer = null;
      }
    }
  }

  // save
  public void save(Writer writer) {

    // set writer
    this.writer = writer;

    // reset warnings and errors
    warnings = 0;
    errors = 0;

    // set configuration parameters
    setConfiguration();

    // print configuration parameters
    printConfiguration();

    // An empty map means no check() call picked tables, so every table in the storage is mapped
    // with default class names. A map left from an earlier check() is reused as is.
    if (tablesToGenerateFor.size() == 0) {
      setTablesToGenerateFor(allTables, null);
    }

    // save in try block
    try {

      // make a new timer
      if (printTime)
        timer = new Timer();

      // generate classes
      generate();

      if (printTime) {
        write(Controler.getBundleMessage(saveMessage0,
                                         new Object[]{Timer.format(timer.getElapsedTime())}));
      }

      // Validation mode only checks classes that already exist; nothing is written, compiled or
      // stored in that branch.
      if (!validate) {

        // write classes
        writeClasses();

        // compile classes
        compileClasses();

	// store properties for debug purposes
	storeProperties();

        // tell user how many classes were generated
        String message = Controler.getBundleMessage(saveMessage1,
                                         new Object[]{String.valueOf(classes.size())});
        // Underline as long as the summary message, e.g. a 20 character message gets 20 dashes.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < message.length(); i++)
          buffer.append('-');
        write(buffer.toString());
        write(message);

        // print warnings and errors
        write(getWarningMessage());
        write(getErrorMessage());

        if (printTime) {
          write(Controler.getBundleMessage(saveMessage2,
                                           new Object[]{Timer.format(mappingTime)}));
          write(Controler.getBundleMessage(saveMessage3,
                                           new Object[]{Timer.format(javaTime)}));
        }

      } else {

        // make a new timer
        Timer timer = ((printTime) ? new Timer() : null);

        // validate classes
        validate();

        if (printTime) {
          write(Controler.getBundleMessage(saveMessage4,
                              new Object[]{Timer.format(this.timer.getElapsedTime())}));
        }

      }
    } catch (Throwable e) {
      e.printStackTrace();
      try {

        // print the error
        if (e instanceof GeneratorException)
          error(Controler.getBundleMessage(saveError0, new Object[]{e.toString()}));
        else
          error(Controler.getBundleMessage(saveError1, new Object[]{e.toString()}));
      } catch (IOException ioe) {
        // ignore
      }

    } finally {

      // reset the writer
      this.writer = null;

    }
  }

  // return the names of the classes that may be replaced if a save were
  // performed
  public Vector getNamesOfExistingClasses() {

    Vector names = new Vector();
    if (tablesToGenerateFor.size() == 0) {
      setTablesToGenerateFor(allTables, null);
    }
    for (Iterator i = tablesToGenerateFor.values().iterator(); i.hasNext(); ) {
      String name = (String)i.next();
      FileObject file = getFileForClassName(name);
      if (file != null)
        names.add(name);
    }

    // Names are sorted by the default locale's collation; null, not an empty vector, means no
    // existing file would be replaced.
    if (names.size() > 0)
      Collections.sort(names, Collator.getInstance());
    else
      names = null;
    return names;
  }

  // return the warnings count
  public int getWarnings() {
    return warnings;
  }

  // return the errors count
  public int getErrors() {
    return errors;
  }

  // increment the warnings count
  public void incrWarnings() {
    warnings += 1;
  }

  // increment the errors count
  public void incrErrors() {
    errors += 1;
  }

  // print a correct warnings summary message
  public String getWarningMessage() {
    StringBuffer buffer = new StringBuffer();
    // Zero gives an empty string; one and more pick the singular and plural bundle messages.
    if (warnings > 0) {
      if (warnings == 1)
        buffer.append(Controler.getBundleMessage(getWarningMessage0,
                                                 new Object[]{Integer.toString(warnings)}));
      else
        buffer.append(Controler.getBundleMessage(getWarningMessage1,
                                                 new Object[]{Integer.toString(warnings)}));
    }
    return buffer.toString();
  }

  // print a correct errors summary message
  public String getErrorMessage() {
    StringBuffer buffer = new StringBuffer();
    // Same rule as for warnings: empty for zero, singular for one, plural otherwise.
    if (errors > 0) {
      if (errors == 1)
        buffer.append(Controler.getBundleMessage(getErrorMessage0,
                                                 new Object[]{Integer.toString(errors)}));
      else
        buffer.append(Controler.getBundleMessage(getErrorMessage1,
                                                 new Object[]{Integer.toString(errors)}));
    }
    return buffer.toString();
  }

  // return the (non-package-qualified) class-name
  // for the given table
  public String getClassName(TableElement tableElement) {
    return (String)tablesToGenerateFor.get(tableElement);
  }

  // return the ClassElement for the given fully qualified java class name
  public ClassElement getClass(String javaClassFullName) {
    return (ClassElement)classes.get(javaClassFullName);
  }

  // save a ClassElement
  public void putClass(ClassElement javaClassElement) {
    classes.put(((MemberElement)javaClassElement).getName().getFullName(), javaClassElement);
  }

  // return the PersistenceClassElement for the given fully qualified java class name
  public PersistenceClassElement getJdoClass(String javaClassFullName) {
    return (PersistenceClassElement)jdoClasses.get(javaClassFullName);
  }

  // save a PersistenceClassElement
  public void putJdoClass(PersistenceClassElement jdoClassElement) {
    jdoClasses.put(((PersistenceElement)jdoClassElement).getName(), jdoClassElement);
  }

  // return the mapping class
  public Map getMappingClasses() {
    return mappingClasses;
  }

  // return the mapping class which corresponds to a fully qualified name
  public MappingClassElement getMappingClass(String mappingClassFullName) {
    MappingClassElement retValue = null;
    // Classes not generated in this run are looked up in the development model; lookup failures
    // are printed and return null.
    MappingClassEntry entry = (MappingClassEntry)mappingClasses.get(mappingClassFullName);
    try {
      if (entry == null)
        retValue = Model.DEVELOPMENT.getMappingClass(mappingClassFullName);
      else
        retValue = entry.mappingClassElement;
    } catch (Exception e) {
      e.printStackTrace();
      retValue = null;
    }
    return retValue;
  }

  // save the mapping class
  public void putMappingClass(MappingClassElement mappingClassElement) {
    mappingClasses.put(((MappingElement)mappingClassElement).getName(),
                       new MappingClassEntry(mappingClassElement));
  }

  // memeber class for associating fully qualified names with mapping class
  public static class MappingClassEntry {
    public MappingClassElement mappingClassElement;

    // the mapping class fetch group number
    public int currentFetchGroup;

    public MappingClassEntry(MappingClassElement mappingClassElement) {
      this.mappingClassElement = mappingClassElement;
      this.currentFetchGroup = -1;
    }
  }

  // create a new fetch group number for the fully qualified name of the mapping class
  public int newFetchGroup(MappingClassElement mappingClassElement) {
    MappingClassEntry entry = (MappingClassEntry)mappingClasses.get(
      ((MappingElement)mappingClassElement).getName());
    // Only classes registered through putMappingClass have an entry; asking for any other class is
    // a caller error and is not silently given a number.
    if (entry == null)
      throw new GeneratorException();
    // Post-decrement: the first call for an entry returns -1, the next -2, and so on, because the
    // entry starts at -1. The numbers stay unique per mapping class for as long as its entry lives
    // in mappingClasses.
    return entry.currentFetchGroup--;
  }

  // store properties
  private void storeProperties() throws FileNotFoundException, IOException {

    // if properties should be stored
    if (storeProperties) {

      // get fully qualified file path name for properties file
      String filePathName = folder.getFileSystem().getDisplayName() +
        File.separatorChar + folder.getPackageName(File.separatorChar) +
        File.separatorChar + "generator.properties";
      File file = new File(filePathName);
      FileOutputStream out = new FileOutputStream(file);
      write("writing generator properties for test purposes to " + file.getAbsolutePath());
      properties.store(out, "Generator Properties for testing purposes only");
    }
  }

  // write classes
  private void writeClasses() throws IOException {

    // the target folder must exist
    if (folder == null) {
      throw new GeneratorException(DBStrategy.exceptionsStrings[DBStrategy.invalidPackageName]);
    }

    // make new timer
    Timer timer = (printTime ? new Timer() : null);
    // Timing totals are reset per write, yet nothing in this class adds to them, so they stay zero
    // unless strategies update them.
    mappingTime = 0;
    javaTime = 0;

    // write data objects
    try {

      // run the create data objects in an atomic action
      CreateDataObject createDataObject = new CreateDataObject(this);
      // Running inside an atomic action groups all deletions and creations into one file system
      // change.
      folder.getFileSystem().runAtomicAction(createDataObject);
    } catch (Throwable e) {
      e.printStackTrace();
      error(Controler.getBundleMessage(writeClassError, new Object[]{e.toString()}));
    }
  }

  // compile classes
  private void compileClasses() throws IOException {
    if (compile) {
      // Every generated class is added to one job and compiled together, so a single failing class
      // makes the whole job unsuccessful.
      CompilerJob compileJob = new CompilerJob(Compiler.DEPTH_ONE);
      for (Iterator i = classes.values().iterator(); i.hasNext(); ) {
        ClassElement classElement = (ClassElement)i.next();
        String fileName =  ((MemberElement)classElement).getName().getName();
        FileObject fileObject = folder.getFileObject(fileName, javaFileExtension);
        DataObject dataObject = DataObject.find(fileObject);
        CompilerCookie compilerCookie = (CompilerCookie)dataObject.getCookie(
          CompilerCookie.class);
        compilerCookie.addToJob(compileJob, Compiler.DEPTH_ONE);
      }
      // Writes straight to the writer without a newline or flush, so the following success message
      // continues the same line.
      writer.write(Controler.getBundleMessage(compileClassesMessage0, null));
      if (!compileJob.start().isSuccessful()) {
        throw new GeneratorException(Controler.getBundleMessage(
                                                                compileClassesError1, null));
      } else {
        write(Controler.getBundleMessage(compileClassesMessage1, null));
      }
    }
  }

  // write a mapping class
  private void writeMappingClass(MappingClassElement mappingClassElement)
    throws IOException {
    try {
      Model.DEVELOPMENT.storeMappingClass(mappingClassElement);
    } catch (Throwable e) {
      e.printStackTrace();
      error(Controler.getBundleMessage(writeMappingClassError,
                                       new Object[]{e.toString()}));
    }
  }

  // return the file object for the given class name
  // or null if no file with the given name exists in
  // the target folder
  private FileObject getFileForClassName(String dataObjectName) {

    // Only the part after the last dot names the file, e.g. "com.acme.Order" looks up Order.java;
    // a name without a dot is used whole.
    int index = dataObjectName.lastIndexOf('.');
    FileObject fileObject = null;
    if (folder != null) {
      String fileName =
        (index == -1) ?
        dataObjectName :
        dataObjectName.substring(index + 1);
      fileObject = folder.getFileObject(fileName, javaFileExtension);
    }
    return fileObject;
  }

  // set configuration parameters
  protected void setConfiguration() {

    // set global parameters
    storeProperties = Boolean.valueOf(properties.getProperty(storePropertiesProperty,
                                                          String.valueOf(storeProperties)));
    compile = Boolean.valueOf(properties.getProperty(compileProperty, String.valueOf(compile)));
    validate = Boolean.valueOf(properties.getProperty(validateProperty, String.valueOf(validate)));
    printTime = Boolean.valueOf(properties.getProperty(timerProperty, String.valueOf(printTime)));
    verbose = Boolean.valueOf(properties.getProperty(verboseProperty, String.valueOf(verbose)));
    persistenceCapable = Boolean.valueOf(properties.getProperty(persistenceCapableProperty,
                                                            String.valueOf(persistenceCapable)));
    serializable = Boolean.valueOf(properties.getProperty(serializableProperty,
                                                            String.valueOf(serializable)));
    transientForCollectionFields =
      Boolean.valueOf(properties.getProperty(transientForCollectionFieldsProperty,
                                             String.valueOf(transientForCollectionFields)));
    transientForPCFields =
      Boolean.valueOf(properties.getProperty(transientForPCFieldsProperty,
                                             String.valueOf(transientForPCFields)));
    primitiveFieldsForRelationship = Boolean.valueOf(properties.getProperty(
              primitiveFieldsForRelationshipProperty, String.valueOf(primitiveFieldsForRelationship)));
    smartDecimalMapping = Boolean.valueOf(properties.getProperty(smartDecimalMappingProperty,
                                                            String.valueOf(smartDecimalMapping)));

    // This overrides any explicit column strategy in the properties object itself, so the change
    // persists in the caller's Properties and in the stored properties file.
    if (primitiveFieldsForRelationship) {
      properties.setProperty(columnStrategyProperty, allColumns);
    }

    // set database strategies
    tableStrategy = (TableStrategy)getDBStrategy(tableStrategyProperty,
                                                 TableStrategy.class);
    columnStrategy = (ColumnStrategy)getDBStrategy(columnStrategyProperty,
                                                   ColumnStrategy.class);
    // No default class is given, so an absent or unloadable FK strategy property yields null;
    // generate() and generateAndAttach(ForeignKeyElement) then skip relationships rather than
    // fail.
    fkStrategy = (FKStrategy)getDBStrategy(fkStrategyProperty, null);

    // set the name strategy
    nameStrategy = getNameStrategy(ComplexCardinalityStrategy.class);
  }

  // print the configuration
  protected void printConfiguration() {

    // print configuration parameters
    println(compileProperty + " = " + compile);
    println(validateProperty + " = " + validate);
    println(persistenceCapableProperty + " = " + persistenceCapable);
    println(serializableProperty + " = " + serializable);
    println(transientForCollectionFieldsProperty + " = " + transientForCollectionFields);
    println(transientForPCFieldsProperty + " = " + transientForPCFields);
    println(primitiveFieldsForRelationshipProperty + " = " + primitiveFieldsForRelationship);
    println(smartDecimalMappingProperty + " = " + smartDecimalMapping);
    println(tableStrategyProperty + " = " + tableStrategy.getClass().getName());
    println(columnStrategyProperty + " = " + columnStrategy.getClass().getName());
    println(fkStrategyProperty + " = " +
            ((fkStrategy == null) ? "null" : fkStrategy.getClass().getName()));
    println(nameStrategyProperty + " = " + nameStrategy.getClass().getName());
  }

  // set tables to generate for
  protected void setTablesToGenerateFor(TableElement tables[], String[] names) {

    // Previous selections are dropped, so each call fully replaces the set of tables to map.
    tablesToGenerateFor.clear();

    // for each table
    for (int i = 0; i < tables.length; i++) {
      TableElement table = tables[i];
      String className;

      // A names array shorter than tables gives explicit names only to the first tables; the rest
      // get the strategy's default class name, reduced to its unqualified form.
      if (names != null && i < names.length) {

        className = names[i];

      } else {
        className =
          // common case: there exists ONE persistence-capable class for the table
          // it must be non-package qualified
          NameStrategy.getNonQualifiedName(getTableStrategy(table).
                                           getDefaultClassName(table));
      }

      // persist the table and the corresponding class name
      tablesToGenerateFor.put(table, className);
    }
  }

  // return the package name of the target folder
  public String getPackageName() {
    return packageName;
  }

  // set the current data folder
  public void setFolder(FileObject fileObject) {
    this.folder = fileObject;
    this.packageName = this.folder.getPackageName('.');
  }

  // returns the plug-in TableStrategy
  public TableStrategy getTableStrategy(TableElement table) {
    return tableStrategy;
  }

  // returns the plug-in ColumnStrategy
  public ColumnStrategy getColumnStrategy(ColumnElement column) {
    return columnStrategy;
  }

  // returns the plug-in FKStrategy
  public FKStrategy getFKStrategy(ForeignKeyElement fk) {
    return fkStrategy;
  }
  public FKStrategy getFKStrategy(TableElement table) {
    return fkStrategy;
  }

  // returns the plug-in NameStrategy
  public NameStrategy getNameStrategy(TableElement table) {
    return nameStrategy;
  }
  public NameStrategy getNameStrategy(ColumnElement column) {
    return nameStrategy;
  }
  public NameStrategy getNameStrategy(ForeignKeyElement fk) {
    return nameStrategy;
  }

  // check tables for missing primary keys and foreign keys
  protected void checkTables(TableElement tables[])
    throws GeneratorException {
    try {
      // Null tables means nothing to check; any non generator failure is wrapped so callers see
      // only GeneratorException.
      if (tables != null) {
        TableElement table;
        for (int i = 0; i < tables.length; i++) {
          table = tables[i];
          getTableStrategy(table).checkTable(table);
        }
      }
    } catch (Throwable e) {
      if (e instanceof GeneratorException)
        throw (GeneratorException)e;
      else
        throw new GeneratorException(null, e);
    }
  }

  // return join tables which have a FK that refer to this table PK
  // return null if none found
  public TableElement[] getJoinTablesForTable(TableElement table) {
    Vector retVector = new Vector();
    ForeignKeyElement fks[];
    TableElement table0, table1;
    TableElement tables[] = null;
    for (int i = 0; i < allTables.length; i++) { // for each table
      TableElement allTable = allTables[i];
      if (getTableStrategy(allTable).isJoinTable(allTable)) { // if a join table
        // Assumes the table strategy only reports tables with at least two foreign keys as join
        // tables; only the first two are compared.
        fks = allTable.getForeignKeys(); // for each Join table 2 fks
        table0 = fks[0].getReferencedTable();
        table1 = fks[1].getReferencedTable();
        if (table0.equals(table) || table1.equals(table))
          retVector.addElement(allTable);
      }
    }
    // Null rather than an empty array when no join table refers to the table.
    if (retVector.size() > 0)
      tables = (TableElement[])retVector.toArray(new TableElement[0]);
    return tables;
  }

  // return true if any foreign key of allTables refers to table
  public boolean isReferencedByTable(TableElement table) {
    ForeignKeyElement fks[];
    for (int i = 0; i < allTables.length; i++) { // for each table
      fks = allTables[i].getForeignKeys();
      for (int j = 0; j < fks.length; j++) { // for each fk
        ColumnElement columns[] = fks[j].getReferencedColumns();
        // Only the first referenced column decides the referenced table, since all columns of one
        // foreign key belong to the same table.
        if (columns != null && columns.length > 0 &&
            ((DBElement)((DBMemberElement)columns[0]).getDeclaringTable()).
             equals(table))
          return true;
      }
    }
    return false;
  }

  // write a warning message to the writer and increment the number of warnings
  public void warning(String message) throws IOException {
    write(message);
    incrWarnings();
  }

  // write an error message to the writer and increment the number of errors
  public void error(String message) throws IOException {
    write(message);
    incrErrors();
  }

  // write message to the writer
  public void write(String message) throws IOException {
    // Without a writer, messages are dropped silently, yet warning() and error() still count them.
    if (writer != null) {
      writer.write(message);
      writer.write("\n");
      writer.flush();
    }
  }

  // print a line representation of the given object to the writer
  public void println(String message) {
    // Output appears only in verbose mode; an IOException becomes an unchecked GeneratorException.
    if (verbose) {
      try {
        write(message);
      } catch (IOException e) {
        throw new GeneratorException("", e);
      }
    }
  }

  // do the actual generation generate
  protected void generate() throws IOException {

    // Classes must exist before relationships are added, so all tables are processed before any
    // foreign key; a failure on one table is logged as an error and the loop goes on.
    Collection tableElements = tablesToGenerateFor.keySet();

    // for each table element create a java class element
    TableElement table;
    for (Iterator i = tableElements.iterator(); i.hasNext(); ) {
      table = (TableElement)i.next();

      try {

        // if a primary key exists
        if (table.getPrimaryKey() != null) {
          if (persistenceCapable) {
            generateAndAttach(table);
          } else {
            generateFrom(table);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        error(Controler.getBundleMessage("generator.controler.general.error",
                                         new Object[]{((DBElement)table).getName().getName(),
                                         e.toString()
        }));
      }
    }

     // create relationships
     // for each table from the array
     for (Iterator i = tableElements.iterator(); i.hasNext(); ) {
      table = (TableElement)i.next();

      // get the table strategy for this table
      boolean isJoinTable = getTableStrategy(table).isJoinTable(table);

      // if not a join table, and no primary key
      // then objects of this type cannot be
      // correctly mapped
      if ((!isJoinTable) &&
          (table.getPrimaryKey() == null))
        continue;

      // handle join tables
      if (isJoinTable) {
        // Join tables become relationships between the two referenced classes rather than classes
        // of their own.
        FKStrategy fkStrategy = getFKStrategy(table);
        if (fkStrategy != null) {
          if (persistenceCapable) {
            fkStrategy.generateAndAttach(table);
          } else {
            fkStrategy.generate(table);
          }
        }

      } else {
        // for each foreign key
        ForeignKeyElement fks[] = table.getForeignKeys();
        for (int j = 0; j < fks.length; j++) {
          try {
            if (persistenceCapable) {
              generateAndAttach(fks[j]);
            } else {
              generateFrom(fks[j]);
            }
          } catch (Exception e) {
            e.printStackTrace();
            error(Controler.getBundleMessage("generator.controler.general.error",
                                             new Object[]{((DBElement)table).getName().getName(),
                                             e.toString()}));
          }
        }
      }
    }

    // for each generated class
    for (Iterator i = classes.values().iterator(); i.hasNext(); ) {
      ClassElement classElement = (ClassElement)i.next();
      // Serialization methods are added only after all fields and relationships exist, so they see
      // the final class contents.
      if (serializable) {
        tableStrategy.createWriteObjectMethod(
            classElement);
        tableStrategy.createReadObjectMethod(
            classElement);
      }
    }
  }

  // return a TableStrategy for the class name given by the
  // given property name
  protected TableStrategy getTableStrategy() {
    TableStrategy tableStrategy =
      (TableStrategy)getObjectForProperty(
          tableStrategyProperty,
          TableStrategy.class);
    tableStrategy.setMappingSpace(this);
    return tableStrategy;
  }
  // return a plug-in DBStrategy for the class name given by the
  // given property name
  protected DBStrategy getDBStrategy(String propertyName,
                                     Class defaultStrategyClass) {
    DBStrategy dbStrategy = (DBStrategy)getObjectForProperty(propertyName,
      defaultStrategyClass);
    if (dbStrategy != null)
      dbStrategy.setMappingSpace(this);
    return dbStrategy;
  }

  // return a NameStrategy for the class name given by the
  // given property name
  protected NameStrategy getNameStrategy(Class defaultStrategyClass) {
    NameStrategy nameStrategy =
      (NameStrategy)getObjectForProperty(
          nameStrategyProperty,
          defaultStrategyClass);
    if (nameStrategy == null)
      nameStrategy = new ComplexCardinalityStrategy();
    nameStrategy.setMappingSpace(this);
    return nameStrategy;
  }

  // return object for the given property name
  protected Object getObjectForProperty(String propertyName, Class defaultClass) {
    Object instance = null;
    Class propertyClass;
    try {
      // An unset property falls back to the default class; an unknown class name is logged in
      // verbose mode and also falls back. Instantiation failures yield null.
      String className = properties.getProperty(propertyName);
      if (className == null) {
        println(Controler.getBundleMessage(getObjectForPropertyMessage,
          new String[] {propertyName}));
        propertyClass = defaultClass;
      } else {
        // The class needs a public no-argument constructor for newInstance to succeed.
        propertyClass = Class.forName(className);
      }
    } catch (ClassNotFoundException e) {
      println(e.toString());
      propertyClass = defaultClass;
    }
    try {
      if (propertyClass != null) {
        instance = propertyClass.newInstance();
      }
    } catch (InstantiationException e) {
      println(e.toString());
    } catch (IllegalAccessException e) {
      println(e.toString());
    }
    return instance;
  }

  // validate the generated classes
  protected void validate()
    throws IOException {
    if (validate) {
      // The Validation constructor does the work; the instance itself is not kept.
      new Validation(this);
    }
  }

  // divert calls to corresponding Strategy methods
  public PersistenceClassElement[] generateAndAttach(TableElement tableElement)
    throws IOException {
    return getTableStrategy(tableElement).generateAndAttach(tableElement);
  }

  public PersistenceFieldElement[] generateAndAttach(ColumnElement columnElement)
    throws IOException {
    return getColumnStrategy(columnElement).generateAndAttach(columnElement);
  }

  public PersistenceFieldElement[] generateAndAttach(
    ForeignKeyElement foreignKeyElement) throws IOException {
      PersistenceFieldElement[] retValue = null;
      FKStrategy foreignKeyStrategy = getFKStrategy(foreignKeyElement);
      if (foreignKeyStrategy != null) {
        retValue = foreignKeyStrategy.generateAndAttach(foreignKeyElement);
      }
    return retValue;
  }

  public PersistenceClassElement[] generateFrom(TableElement tableElement)
    throws IOException {
    return getTableStrategy(tableElement).generate(tableElement);
  }

  public PersistenceFieldElement[] generateFrom(ColumnElement columnElement)
    throws IOException {
    return getColumnStrategy(columnElement).generate(columnElement);
  }

  public PersistenceFieldElement[] generateFrom(
    ForeignKeyElement foreignKeyElement) throws IOException {
      PersistenceFieldElement[] retValue = null;
      FKStrategy foreignKeyStrategy = getFKStrategy(foreignKeyElement);
      if (foreignKeyStrategy != null) {
        retValue = foreignKeyStrategy.generate(foreignKeyElement);
      }
    return retValue;
  }

  // simple elapsed time measurement
  protected static class Timer {
    public long start = System.currentTimeMillis();
    public long end;

    public long getElapsedTime() {
      end = System.currentTimeMillis();
      return end - start;
    }
    /**
     * Formats as hours:minutes:seconds,millis without padding, e.g. 3723004 ms gives "1:2:3,4".
     */
    public static String format(long time) {
      StringBuffer buffer = new StringBuffer();
      long millis = time % 1000;
      long sec = ( time / 1000 ) % 60;
      long min = ( ( time / 1000 ) / 60 ) % 60;
      long hour = ( ( ( time / 1000 ) / 60 ) / 60 );
      buffer.append(Long.toString(hour));
      buffer.append(":");
      buffer.append(Long.toString(min));
      buffer.append(":");
      buffer.append(Long.toString(sec));
      buffer.append(",");
      buffer.append(Long.toString(millis));
      return buffer.toString();
    }
  }

  // helper class to create sources with a forte specific API
  private static class CreateDataObject implements FileSystem.AtomicAction {
    public MappingSpace mappingSpace;
    public CreateDataObject(MappingSpace mappingSpace) {
      this.mappingSpace = mappingSpace;
    }
    public void storeClassMapping(ClassElement classElement)
      throws IOException {

      // set up
      Identifier name = ((MemberElement)classElement).getName();
      String dataObjectName = name.getName();
      String namePackage = null;
      if (name.isQualified()) {
        namePackage = name.getQualifier();
      }
      // Imported into every generated source; if the property is unset, Identifier.create receives
      // null.
      String collectionClass = mappingSpace.getProperties().getProperty(
        "generator.db2java.relationshipContainerType");
      FileObject fileObject = null;
      DataObject dataObject = null;

      // make a new data object
      fileObject = mappingSpace.folder.getFileObject(dataObjectName, javaFileExtension);
      // Any existing source with the same name is deleted first, so createData does not fail on an
      // existing file and old content is replaced.
      if (fileObject != null) {
        dataObject = DataObject.find(fileObject);
        if (dataObject != null) {
          dataObject.delete();
        }
      }
      dataObject = DataObject.find(mappingSpace.folder.createData(dataObjectName, javaFileExtension));
      try {

        // write the java data object
        SourceCookie sc = (SourceCookie)dataObject.getCookie(SourceCookie.class);
        SourceElement se = sc.getSource();
        if (namePackage != null) {
          se.setPackage(Identifier.create(namePackage));
        }
        Import importClassElement = new Import(Identifier.create("java.io.Serializable"),
                                               false);
        se.addImport(importClassElement);
        importClassElement = new Import(Identifier.create(collectionClass),
                                        false);
        se.addImport(importClassElement);
        se.addClass(classElement);

        // flush the data object
        SaveCookie saveCookie =
          (SaveCookie)dataObject.getCookie(SaveCookie.class);
        // Source must be saved before the mapping class is stored, so that the mapping file goes
        // with an existing source file.
        saveCookie.save();

        // write the mapping class
        mappingSpace.writeMappingClass(mappingSpace.getMappingClass(name.getFullName()));

      } catch (SourceException e) {
        e.printStackTrace();
        // Source errors are recorded per class; I/O errors propagate and end the atomic action for
        // the remaining classes.
        mappingSpace.error(Controler.getBundleMessage(writeClassError, new Object[]{e.toString()}));
      }
    }
    public void run() throws IOException {

      // for each generated class
      for (Iterator i = mappingSpace.classes.values().iterator(); i.hasNext(); ) {

        ClassElement classElement = (ClassElement)i.next();

        String name =  ((MemberElement)classElement).getName().getName();

        // Writes the progress text without a newline so the completion message from write()
        // finishes the same line.
        mappingSpace.writer.write(Controler.getBundleMessage(writeClassesMessage0, new Object[]{name}));

        // create and store the data object for the java class element
          storeClassMapping(classElement);

        mappingSpace.write(Controler.getBundleMessage(writeClassesMessage1, null));
      } // for
    }
  } // end CreateDataObject

}
