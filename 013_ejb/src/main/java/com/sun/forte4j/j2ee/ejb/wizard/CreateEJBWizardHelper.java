package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.TableInfo;
import com.sun.forte4j.j2ee.ejb.fileinfo.FjeeEjb;
import com.sun.forte4j.j2ee.ejb.validate.ejb20.CMP;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.netbeans.modules.db.DatabaseException;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Element;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

// Helper class for CreateEJBWizard
public class CreateEJBWizardHelper implements EJBConstants {
    
    /**
     * EJB Type
     */
    public static final int SESSION = 0;
    public static final int ENTITY = 1;
    
    public static final int MESSAGE_DRIVEN = 2;

    /**
     * State Type
     */
    public static final int STATELESS = 0;
    public static final int STATEFUL = 1;
    
    /**
     * Transaction Type
     */
    public static final int CONTAINER_MANAGED = 0;
    public static final int BEAN_MANAGED = 1;
    
    private int beanType;
    private int stateType;
    private int transactionType;


    /** Selected EJB package */
    private DataFolder EJBPackage;
    
    
    
    /** 
     * classInfo fields.
     * The default values are at index 0. They are generated from
     * the selected package and the EJB name.
     */
    private ClassInfo[] homeInfo;
    private ClassInfo[] remoteInfo;
    private ClassInfo[] beanClassInfo;
    private ClassInfo[] primaryKeyInfo;
    private ClassInfo[] localHomeInfo;
    private ClassInfo[] localInfo;
    
    /** true iff remote interfaces are required for generated session bean */
    private boolean remoteInterfaces = false;

    /** true iff local interfaces are required for generated entity bean */
    private boolean localInterfaces = false;
    
    /** User entered EJB name */
    private String EJBName;
    
    /** 
     * Original default EJB name, given to the constructor.
     */
    private String originalDefault;
    
    /**
     * Default EJB name set via setNewDefaultName, or null.
     */
    private String defaultEJBName;
    
    /** 
     * Alternate default EJB name, used when the default name collides
     * with existing files.
     */
    private String alternateDefault;
    
    /**
     * Abstract schema name. If null, the EJB name is used.
     */
    private String abstractSchemaName;
    
    
    /** 
     * True while the default name is in use. 
     */
    private boolean defaultName;

    private boolean supportsInterfaces = true;
    
    private boolean isSessionSynch = false;
    
    private boolean isReentrant = false;
    
    /**
     * True if user specifies that a cmp field should be used to hold the 
     * key for a key class, false otherwise.
     */
    private boolean usePkField = false;
    
    /** 
     * Flags indicating which class options are valid.
     */
    private boolean createBeanClass = true;
    private boolean useExistingBeanClass = true;
    private boolean createPrimaryKey = true;
    private boolean useExistingPrimaryKey = true;
    private boolean selectStdJavaClass = false;
    
    /**
     * Optional list of Members which represent the CMP fields.
     */
    private List members;
    
    /**
     * Set iff setDefaultMembers was called and no members have been set since.
     */
    private boolean defaultMembers = false;

    /* 
     * Set if this is a CMP1.x ejb.
     */
    private boolean cmp1x = false;
    
    /*
     * Set if this is a CMP1.x ejb using a CMP bean class.
     */
    private boolean usingCMPBeanClass = false;
    
    /**
     * Choice indices.
     */
    public static final int NO_DB_CHOICE = 0;
    public static final int DB_TABLE_CHOICE = 1;
    public static final int DB_SCHEMA_CHOICE = 2;

    public static final int CUSTOM_CLASS = 0;
    public static final int EXISTING_CLASS = 1;
    public static final int STD_JAVA_CLASS = 2;
    public static final int NO_PK = 3;

    /**
     * Index of the selected ClassInfo object for each class.
     */
    private int homeChoice = CUSTOM_CLASS;
    private int remoteChoice = CUSTOM_CLASS;
    private int beanClassChoice = CUSTOM_CLASS;
    private int primaryKeyChoice = STD_JAVA_CLASS;
    private int localHomeChoice = CUSTOM_CLASS;
    private int localChoice = CUSTOM_CLASS;
    
    private int dbChoice = NO_DB_CHOICE;
    private Vector dbConnections;
    private Vector dbNodes;


    /** Suffixes and prefixes used for the default class names. */
    private static final String HOME = "Home";
    private static final String BEANCLASS = "Bean";
    private static final String OLDBEANCLASS = "EJB";
    private static final String PRIMARYKEY = "Key";
    private static final String LOCAL_HOME = "LocalHome";
    private static final String LOCAL = "Local";

    public static class ClassInfo {
        private String name;
        private String superName;
        private DataFolder pkg;
        private ClassElement clsElem;
        private EntityMember member;
      
        public ClassInfo() {
        }
        
        public ClassInfo(String nameString, String superNameString, DataFolder packageDF) {
            name = nameString;
            superName = superNameString;
            pkg = packageDF;
        }
        
        public void setClassElement(ClassElement ce) {
            clsElem = ce;

            name = clsElem.getName().getSourceName();

            // The package is the same as the folder this is in.
            DataObject dobj = getObject();
            if (dobj != null)
                pkg = dobj.getFolder();

            // Use the pkg and name instead of Element unless they conflict.
            String fq = CreateEJBWizardHelper.getFullyQualifiedName(pkg, name);
            String srcName = clsElem.getName().getFullName();
            if (fq.equals(srcName))
                // If they don't, quit looking
                return;

            // If there is no package, then the full name must
            // be off the default package, so we can go ahead and just
            // use the class's name
            if ( pkg == null || pkg.getPrimaryFile() == null || 
                pkg.getPrimaryFile().getPackageName('.') == null || 
                pkg.getPrimaryFile().getPackageName('.').length() == 0 ) {
                name = srcName;
                return;
            }
            
            // We have a pkg and name. Get the package name.
            // If we can find it in the source's name, do the following:
            //      Trim to the end of package name.
            //      Trim to the end of the next period.
            //      The new name is what follows the later period.
            String pkgName = pkg.getPrimaryFile().getPackageName('.');
            // The package name is found by plain substring search, so it can match inside another
            // part of the full name.
            int pkgEnd = srcName.indexOf(pkgName);

            // Package name not found in the source name; keep the current name.
            if (pkgEnd == -1)
                return;

            // We can compute the correct source name.
            int subOff = pkgEnd + pkgName.length() + 1;
            name = srcName.substring(subOff);
        }
        public void setEntityMember(EntityMember member) {
            this.member = member;
        }

        public DataObject getObject() {
            if (clsElem == null) return null;
            // The DataObject is looked up through the source of the class element, so it is null
            // only when there is no class element.
            return (DataObject) ((Element) clsElem.getSource()).getCookie(DataObject.class);
        }

        public ClassElement getClassElement() {
            return clsElem;
        }

        /**
         * When an entity member is attached, its type follows the new name and getName then
         * returns the member's class name, not the stored name.
         */
        public void setName(String nameString) {
            name = nameString;
            
            if (member!=null) {
                member.setMemberType(Type.createClass(Identifier.create(name)));
            }
        }

        public String getName() {
            if (member==null) {
                return name;
            } else {
                return member.getMemberClassName();
            }
        }
        
        public void setSuperName(String superNameString) {
            superName = superNameString;
        }

        public String getSuperName() {
            return superName;
        }

        public void setPackage(DataFolder packageDF) {
            pkg = packageDF;
        }

        public DataFolder getPackage() {
            return pkg;
        }
    }

    
    public CreateEJBWizardHelper(int beanType, String defaultName) {
		// Make sure set the default name, so that the rest satisfy the naming convention.
		this.originalDefault = defaultName;
		this.defaultName = true;
		
		setBeanType(beanType);
		setStateType(STATELESS);
		
		// Entity beans start as bean managed with local interfaces; the others start container
		// managed.
		if (beanType == ENTITY) {
			setTransactionType(BEAN_MANAGED);
		    this.localInterfaces = true;
		} else {
			setTransactionType(CONTAINER_MANAGED);
			// Message driven beans have no interfaces; session beans use remote ones.
			if(beanType == MESSAGE_DRIVEN)
				this.supportsInterfaces = false;
			else
				this.remoteInterfaces = true;
		}
		
		beanClassInfo = new ClassInfo[2];
		// The default bean class is the name plus "Bean": for "Account" the classes are
		// AccountBean, AccountHome, Account, LocalAccountHome, LocalAccount, and AccountKey for
		// entities.
		beanClassInfo[0] = new ClassInfo(defaultName + BEANCLASS, "java.lang.Object", null);
		beanClassInfo[1] = new ClassInfo();
		
		// The interface and key arrays stay null for message driven beans, so every use of them is
		// guarded by supportsInterfaces.
		if (supportsInterfaces) {
			homeInfo = new ClassInfo[2];
			homeInfo[0] = new ClassInfo(defaultName + HOME, "javax.ejb.EJBHome", null);
			homeInfo[1] = new ClassInfo();
			
			remoteInfo = new ClassInfo[2];
			remoteInfo[0] = new ClassInfo(defaultName, "javax.ejb.EJBObject", null);
			remoteInfo[1] = new ClassInfo();
				
			localHomeInfo = new ClassInfo[2];
			localHomeInfo[0] = new ClassInfo(LOCAL + defaultName + HOME, "javax.ejb.EJBLocalHome", null);
			localHomeInfo[1] = new ClassInfo();
			
			localInfo = new ClassInfo[2];
			localInfo[0] = new ClassInfo(LOCAL + defaultName, "javax.ejb.EJBLocalObject", null);
			localInfo[1] = new ClassInfo();
            
        	if (getBeanType() == ENTITY) {
          		// The four slots follow CUSTOM_CLASS, EXISTING_CLASS, STD_JAVA_CLASS and NO_PK;
          		// the other class arrays have only CUSTOM_CLASS and EXISTING_CLASS.
          		primaryKeyInfo = new ClassInfo[4];
					
        		primaryKeyInfo[0] = new ClassInfo(defaultName + PRIMARYKEY, "java.lang.Object", null);
	        	primaryKeyInfo[1] = new ClassInfo();  
          		primaryKeyInfo[2] = new ClassInfo();  
         	 	primaryKeyInfo[3] = new ClassInfo();
          		// Slot 3 is NO_PK; it holds a placeholder java.lang.Object member so that
          		// getPrimaryKeyInfo stays non-null when no key is chosen.
          		primaryKeyInfo[3].setEntityMember(EntityMember.create("xxx",Type.parse("java.lang.Object"),false));
         	 	
			}        	
		}
        // These defaults are set even when there are no interfaces.
        defaultRemoteSuperClass = "javax.ejb.EJBObject";
        defaultHomeSuperClass = "javax.ejb.EJBHome";
        defaultLocalSuperClass = "javax.ejb.EJBLocalObject";
        defaultLocalHomeSuperClass = "javax.ejb.EJBLocalHome";

    }
    
	
	public boolean canHaveInterfaces() {
		
		return supportsInterfaces;
	}
    /**
     * A new default name is set only when the existing class name ends in "Bean" or "EJB"; any
     * other name leaves the default unchanged.
     */
    public void setNewDefaultName() {
	// For an existing bean class, derive the new default name from its class name.
	if (this.beanClassChoice == EXISTING_CLASS) {
            String name = getBeanClassName();
            
            // remove bean/ejb suffix from default name if present
            if (name.endsWith(BEANCLASS))
                setNewDefaultName(name.substring(0, name.length() - BEANCLASS.length()));
            else if (name.endsWith(OLDBEANCLASS))
                setNewDefaultName(name.substring(0, name.length() - OLDBEANCLASS.length()));
	}
    }
    
    /**
     * Sets the package-independent default name and checks it for class name collisions.
     * @param defaultName the new default name
     */    
    public void setNewDefaultName(String defaultName) {
	defaultEJBName = defaultName;
	alternateDefault = null;
	
	String newDefaultName;
	DataFolder EJBPackage = getEJBPackage();
	
	newDefaultName = determineEJBName(defaultEJBName, EJBPackage);
	
	// When the name is free it becomes the default and any earlier alternate is cleared; class
	// names change only while the default name is still in use.
	if (newDefaultName.equals(defaultEJBName)) {
	    if (this.defaultName) setClassNames(defaultEJBName); // reset all full names
	    return;
	}
	
	alternateDefault = newDefaultName;
	
	// Still sticking with default class names.
	// Change them to avoid collision.
	if (this.defaultName)
	    setClassNames(alternateDefault);
    }

    /**
     * This returns to the name given to the constructor and drops any default set since,
     * renumbering it if it collides.
     */
    public void setUseOriginalDefaultName() {
	defaultName = true;
	alternateDefault = null;
	defaultEJBName = null;
	
	String newDefaultName;
	DataFolder EJBPackage = getEJBPackage();
	
	newDefaultName = determineEJBName(originalDefault, EJBPackage);
	
	if (newDefaultName.equals(originalDefault)) {
	    setClassNames(originalDefault); // reset all full names
	    return;
	}
	
	alternateDefault	 = newDefaultName;
	setClassNames(alternateDefault);
    }
    
    /**
     * True if user hasn't entered an EJB name
     */
    public boolean isDefaultName() {
	return defaultName;
    }
    
    public void setStateType(int state) {
	stateType = state;
    }


    public void setAbstractSchemaName(String name) {
        abstractSchemaName = name;
    }    
    public String getAbstractSchemaName() {
        return abstractSchemaName == null ? getEJBName() : abstractSchemaName;
    }
    public String getEJBDefaultName() {
        return defaultEJBName;
    }

    public void setCMP1x(boolean flag) {
        cmp1x = flag;
    }

    public boolean isCMP1x() {
        return cmp1x;
    }

    public void setUsingCMPBeanClass(boolean b) {
        usingCMPBeanClass = b;
    }

    public boolean isUsingCMPBeanClass() {
        return usingCMPBeanClass;
    }
    
   
    /**
     * True if a primary key class has to be generated for the primary key members,
     * i.e. there are key members and the key is not a single class typed member.
     * Adjusts primaryKeyChoice accordingly.
     */
    public boolean isKeyGenerationRequired() {
        // Only mapped members that are marked as primary key count.
        List pk = getPrimaryKey();

        // no primary key, no pk generation
        if (pk == null || pk.size() == 0) {
            // primaryKeyChoice needs to be reset
            if (this.primaryKeyChoice == STD_JAVA_CLASS) 
                this.primaryKeyChoice = NO_PK;
	    // An empty key changes only the standard class choice to NO_PK; custom and existing
	    // choices are left as they are.
	    return false;
	}
    
        // A single key member of class type can serve as the key itself, so no key class is
        // generated.
        if (pk != null && pk.size()==1 && ((EntityMember) pk.get(0)).getMemberType().isClass()) {
            return false;
        }
        
        // if  it's disabled & it should be enabled, do it
        if (this.primaryKeyChoice == STD_JAVA_CLASS ||
                this.primaryKeyChoice == NO_PK) 
            this.primaryKeyChoice = CUSTOM_CLASS;
            
        return true;
    }

    /**
     * True iff the user explicitly specifies that the key
     * class field should be used as part of the key generation
     * process. Initially, default is false.
     */
    public boolean usePkField() {
        return usePkField;
    }

    /**
     * Set the usePkField flag.
     */
    public void setUsePkField(boolean val) {
        // When turned on, the choice becomes NO_PK for an empty key, or otherwise the standard
        // class slot, which is then tied to the first key member.
        this.usePkField = val;
        if (val) {
            if (primaryKeyChoice == CUSTOM_CLASS) {
            // XXX this is not right.  If user reverts to initial default
            // set of members, box should be unchecked.
            primaryKeyChoice = STD_JAVA_CLASS;
        }
            if (getPrimaryKey().isEmpty()) {
                primaryKeyChoice = NO_PK;
            } else {
                primaryKeyChoice = STD_JAVA_CLASS;
                // After this, the name of the standard class slot comes from that member's class
                // name.
                primaryKeyInfo[STD_JAVA_CLASS].setEntityMember((EntityMember)getPrimaryKey().get(0));
            }
        } else {
        // Turning the flag off moves only the standard class choice back to the custom class.
        if (primaryKeyChoice == STD_JAVA_CLASS) {
            primaryKeyChoice = CUSTOM_CLASS;
        }
    }

    

    }
    
    
    public void setDefaultMembers() {
        defaultMembers = true;
        // The default member list is one String field named "defaultField", marked true as a
        // primary key member.
        members = new LinkedList(Collections.singleton(EntityMember.create("defaultField",Type.parse("java.lang.String"),true)));
    }
    
    public boolean isDefaultMembers() {
        return defaultMembers;
    }

    public void setTransactionType(int transactionType) {
	this.transactionType = transactionType;
    }

    public int getStateType() {
	return stateType;
    }
    public int getTransactionType() {
	return transactionType;
    }
    
    public void setLocalInterfaces(boolean local) {
	this.localInterfaces  = local;
    }
    public boolean useLocalInterfaces() {
	return localInterfaces;
    }
    
    public void setRemoteInterfaces(boolean remote) {
	this.remoteInterfaces  = remote;
    }
    public boolean useRemoteInterfaces() {
	return remoteInterfaces;
    }
    
    
    
    /**
     * Default super classes of the home and component interfaces.
     */
    private String defaultHomeSuperClass;
    private String defaultRemoteSuperClass;
    private String defaultLocalHomeSuperClass;
    private String defaultLocalSuperClass;
    
    
    private void determineDefaultEJBName(DataFolder EJBPackage) {
	String newDefaultName;
	
	// Once the user has entered a name, the default is never renumbered.
	if (!defaultName) return; // user already took ownership of some element
	

	
	// A default set through setNewDefaultName is used before the one given to the constructor.
	if (defaultEJBName != null) { 
	    // Check the entire set of classes and interfaces associated with this bean
	    // to make sure none of them collide.
	    newDefaultName = determineEJBName(defaultEJBName, EJBPackage); 
	    if (newDefaultName.equals(defaultEJBName)) return; // no collision
	} else { 
	    // Check the entire set of classes and interfaces associated with this bean
	    // to make sure none of them collide.
	    newDefaultName = determineEJBName(originalDefault, EJBPackage);
	    if (newDefaultName.equals(originalDefault)) return; // no collision
	}
	
	// There were collisions
	alternateDefault = newDefaultName;

	setClassNames(alternateDefault);
    }
    
    /**
     * Only the descriptor name is checked, and only when every needed class already exists and
     * none is generated.
     */
    public void checkEJBName() { 
	if (! defaultName) return; // If user has entered a name, don't check it
	
	// Only the deployment descriptor name is checked here, so stop if any class is generated
	if (beanClassChoice == CUSTOM_CLASS) return;
	
	if (remoteInterfaces && 
		(remoteChoice == CUSTOM_CLASS ||
		 homeChoice == CUSTOM_CLASS)) return;
	
	if (localInterfaces && 
		(localChoice == CUSTOM_CLASS ||
		 localHomeChoice == CUSTOM_CLASS)) return;
	
	if (getBeanType() == ENTITY) {
	    if (primaryKeyChoice == CUSTOM_CLASS) return;
	}

	String newDefaultTable;
	String toCheck;
	
	alternateDefault = null;
	DataFolder EJBPackage = getEJBPackage();
	
	int n = 0;
	if (defaultEJBName != null) {
	    toCheck = defaultEJBName;
	    newDefaultTable = defaultEJBName;
	    while (WizardUtils.doesFileExist(EJBPackage, newDefaultTable, "ejbdd")) {
		// Numbering restarts from the base name each time, so Foo, Foo_1, Foo_2 are tried until no
		// ejbdd file exists.
		newDefaultTable = toCheck.concat("_" + ++n);
	    }
	    if (newDefaultTable.equals(defaultEJBName)) return; // no collision
	} else { 
	    toCheck = originalDefault;
	    newDefaultTable = originalDefault;
	    while (WizardUtils.doesFileExist(EJBPackage, newDefaultTable, "ejbdd")) {
		newDefaultTable = toCheck.concat("_" + ++n);
	    }
	    if (newDefaultTable.equals(originalDefault)) return; // no collision
	}
	
	// There were collisions
	alternateDefault = newDefaultTable;
    }

    
    private String determineEJBName(String baseName, DataFolder EJBPackage) {
	String currentName = baseName;
	// Class names are checked against both source and compiled files, while the descriptor name is
	// checked against the ejbdd extension only.
	String extensions[] = {"java", "class"};
	int n = 0;
	// The loop ends only once a name passes every check, so it runs as long as numbered names keep
	// colliding.
	do {
	    if (WizardUtils.doesFileExist(EJBPackage, currentName, "ejbdd")) {
		// Any collision restarts every check with the next numbered name built from baseName, so
		// Foo, Foo_1, Foo_2 are tried in turn until the descriptor and all generated class names
		// are free.
		currentName = baseName.concat("_" + ++n);
		continue;
	    }
	    
	    if (WizardUtils.doesFileExist(EJBPackage, currentName + BEANCLASS, extensions)) { 
		currentName = baseName.concat("_" + ++n);
		continue;
	    }
	    
	    // Message driven beans have no interfaces, so only the descriptor and the bean class can
	    // collide for them.
	    if (supportsInterfaces) {
		if (remoteInterfaces) {
		    if (WizardUtils.doesFileExist(EJBPackage, currentName + HOME, extensions)) {
			currentName = baseName.concat("_" + ++n);
			continue;
		    }
		    
		    if (WizardUtils.doesFileExist(EJBPackage, currentName, extensions)) {
			currentName = baseName.concat("_" + ++n);
			continue;
		    }
		}
		
		if (localInterfaces) {
		    if (WizardUtils.doesFileExist(EJBPackage, LOCAL + currentName + HOME, extensions)) {
			currentName = baseName.concat("_" + ++n);
			continue;
		    }
		    
		    if (WizardUtils.doesFileExist(EJBPackage, LOCAL + currentName, extensions)) {
			currentName = baseName.concat("_" + ++n);
			continue;
		    }
		}
		
		if (getBeanType() == ENTITY) {
		    if (WizardUtils.doesFileExist(EJBPackage, currentName + PRIMARYKEY, extensions)) {
			currentName = baseName.concat("_" + ++n);
			continue;
		    }
		}
	    }
	    
	    break;
	} while (true);
	return currentName;
    }
    
    private void setClassNames(String name) {
	beanClassInfo[0].setName(name + BEANCLASS);
	
	if (supportsInterfaces) {
	    homeInfo[0].setName(name + HOME);
	    remoteInfo[0].setName(name);
	    localHomeInfo[0].setName(LOCAL + name + HOME);
	    localInfo[0].setName(LOCAL + name);
	    
	    if (getBeanType() == ENTITY) {
		primaryKeyInfo[0].setName(name + PRIMARYKEY);
	    }
	}
    }
    
    /* Sets the EJB package only if none has been assigned yet,
     * together with the packages of the default classes, and
     * recalculates the default name.
     */
    public void setDefaultEJBPackage(DataFolder pkg) {
        // The package is set only once; later changes go through setEJBPackage.
        if (EJBPackage != null)
            return;
        
        // The name check runs before EJBPackage is set, so it uses the passed folder.
        determineDefaultEJBName(pkg);
        EJBPackage = pkg;
	beanClassInfo[0].setPackage(pkg);
	
	if (supportsInterfaces) {
	    homeInfo[0].setPackage(pkg);
	    remoteInfo[0].setPackage(pkg);
	    localHomeInfo[0].setPackage(pkg);
	    localInfo[0].setPackage(pkg);
	    
	    if (getBeanType() == ENTITY) {
		primaryKeyInfo[0].setPackage(pkg);
		// Bean managed entities default to a standard Java class key.
		if ( getTransactionType() == BEAN_MANAGED) {
		    primaryKeyChoice = STD_JAVA_CLASS;
    	       }
	    }
    	}
    }
    

    public DataFolder getEJBPackage() {
	return EJBPackage;
    }
    
    public String getEJBPackageString() {
	if (EJBPackage != null && EJBPackage.getPrimaryFile() != null) {
	    if (EJBPackage.getPrimaryFile().isRoot())
		return NbBundle.getMessage(CreateEJBWizardHelper.class, "LBL_RootPackage");
	    else return EJBPackage.getPrimaryFile().getPackageName('.');
	} else return	NbBundle.getMessage(CreateEJBWizardHelper.class, "LBL_NoPackage");
	
    }
    
    
    public DataFolder getLocalHomePackage() {
      return (localHomeInfo[localHomeChoice].getPackage());
    }

    public DataFolder getLocalPackage() {
      return (localInfo[localChoice].getPackage());
    }
    
    public void setLocalHomeChoice(int state) {
	localHomeChoice = state;
    }
    public int getLocalHomeChoice() {
	return localHomeChoice;
    }
    
    public void setLocalChoice(int state) {
	localChoice = state;
    }
    public int getLocalChoice() {
	return localChoice;
    }

    
    /** Returns a ClassInfo object associated with the current choice. */
    public ClassInfo getLocalHomeInfo() {
	return localHomeInfo[localHomeChoice];
    }
    
    public ClassInfo getLocalHomeInfo(int i) {
	return localHomeInfo[i];
    }
    
    /** Returns a ClassInfo object associated with the current choice. */
    public ClassInfo getLocalInfo() {
	return localInfo[localChoice];
    }
    
    public ClassInfo getLocalInfo(int i) {
	return localInfo[i];
    }
    
    /** Sets index as the correct choice and provides the information for it. */
    public void setLocalHomeInfo(ClassInfo info, int choice) {
      localHomeChoice = choice;
      localHomeInfo[choice] = info;
    }

    /** Sets index as the correct choice and provides the information for it. */
    public void setLocalInfo(ClassInfo info, int choice) {
      localChoice = choice;
      localInfo[choice] = info;
    }
    
    public String getLocalHomeSuperName() {
	return localHomeInfo[localHomeChoice].getSuperName();
    }

    public String getLocalHomeName() {
	return localHomeInfo[localHomeChoice].getName();
    }

    public String getFullyQualifiedLocalHomeName() {
      return getFullyQualifiedName(getLocalHomePackage(), getLocalHomeName());
    }

    public String getFullyQualifiedLocalName() {
      return getFullyQualifiedName(getLocalPackage(), getLocalName());
    }


    public String getLocalName() {
	return localInfo[localChoice].getName();
    }
    
    public String getLocalSuperName() {
	return localInfo[localChoice].getSuperName();
    }


    public String getDefaultLocalHomeSuperClass() {
	return defaultLocalHomeSuperClass;
    }

    public String getDefaultLocalSuperClass() {
	return defaultLocalSuperClass;
    }


    
    
    public DataFolder getHomePackage() {
      return (homeInfo[homeChoice].getPackage());
    }

    public DataFolder getRemotePackage() {
      return (remoteInfo[remoteChoice].getPackage());
    }

    public DataFolder getPrimaryKeyPackage() {
      return (primaryKeyInfo[primaryKeyChoice].getPackage());
    }

    public DataFolder getBeanClassPackage() {
      return (beanClassInfo[beanClassChoice].getPackage());
    }
    
    public void setHomeChoice(int state) {
	homeChoice = state;
    }

    public int getHomeChoice() {
	return homeChoice;
    }

    public void setRemoteChoice(int state) {
	remoteChoice = state;
    }

    public int getRemoteChoice() {
	return remoteChoice;
    }

    public void setBeanClassChoice(int state) {
	beanClassChoice = state;
    }

    public int getBeanClassChoice() {
	return beanClassChoice;
    }

   
    public void setPrimaryKeyChoice(int state) {
	primaryKeyChoice = state;
    }

    public int getPrimaryKeyChoice() {
	return primaryKeyChoice;
    }

   
    /** Returns a ClassInfo object associated with the current choice. */
    public ClassInfo getHomeInfo() {
	return homeInfo[homeChoice];
    }

    
    public ClassInfo getHomeInfo(int i) {
	return homeInfo[i];
    }

    /** Returns a ClassInfo object associated with the current choice. */
    public ClassInfo getRemoteInfo() {
	return remoteInfo[remoteChoice];
    }

    public ClassInfo getRemoteInfo(int i) {
	return remoteInfo[i];
    }

    /** Returns a ClassInfo object associated with the current choice. */
    public ClassInfo getBeanClassInfo() {
	return beanClassInfo[beanClassChoice];
    }
    
    public ClassInfo getBeanClassInfo(int i) {
	return beanClassInfo[i];
    }
    
    /** Returns a ClassInfo object associated with the current choice. */
    public ClassInfo getPrimaryKeyInfo() {
	return primaryKeyInfo[primaryKeyChoice];
    }
    
    public ClassInfo getPrimaryKeyInfo(int i) {
	return primaryKeyInfo[i];
    }
    
    /** Sets index as the correct choice and provides the information for it. */
    public void setHomeInfo(ClassInfo info, int choice) {
      homeChoice = choice;
      homeInfo[choice] = info;
    }

    /** Sets index as the correct choice and provides the information for it. */
    public void setRemoteInfo(ClassInfo info, int choice) {
      remoteChoice = choice;
      remoteInfo[choice] = info;
    }

    /** Sets index as the correct choice and provides the information for it. */
    public void setBeanClassInfo(ClassInfo info, int choice) {
      beanClassChoice = choice;
      beanClassInfo[choice] = info;
    }

    /** Sets index as the correct choice and provides the information for it. */
    public void setPrimaryKeyInfo(ClassInfo info, int choice) {
      primaryKeyChoice = choice;
      // NO_PK selects no class, so the placeholder slot is kept.
      if (choice != NO_PK)
	  primaryKeyInfo[choice] = info;
    }
    

    public void setCreateBeanClass(boolean flag) {
        createBeanClass = flag;
    }
    public boolean canCreateBeanClass() {
        return createBeanClass;
    }
    public void setUseExistingBeanClass(boolean flag) {
        useExistingBeanClass = flag;
        
    }
    public boolean canUseExistingBeanClass() {

        return useExistingBeanClass;  
    }
    public void setCreatePrimaryKey(boolean flag) {
        createPrimaryKey = flag;
    }
    public boolean canCreatePrimaryKey() {
        return createPrimaryKey;
    }
    public void setUseExistingPrimaryKey(boolean flag) {
        useExistingPrimaryKey = flag;
    }
    public boolean canUseExistingPrimaryKey() {
        return useExistingPrimaryKey;
    }
    public void setSelectStdJavaClass(boolean flag) {
        selectStdJavaClass = flag;
    }
    public boolean canSelectStdJavaClass() {
        return selectStdJavaClass;
    }
    
    /**
     * Bean managed entities may always go without a key; others only when no key members are
     * mapped.
     */
    public boolean canHaveNoPrimaryKey() {
	
	if (getBeanType() == ENTITY &&
	    transactionType == BEAN_MANAGED)
	    return true;
	
        return getPrimaryKey().isEmpty();
    }
    
    public void setEJBPackage(DataFolder pkg) {
        DataFolder oldPkg = EJBPackage;
        
	// if user hasn't modified it, update to set to same as EJBPackage
	if (beanClassInfo[0].getPackage().equals(oldPkg)) 
            beanClassInfo[0].setPackage(pkg);
        if (supportsInterfaces) {
	    if (homeInfo[0].getPackage().equals(oldPkg)) 
		homeInfo[0].setPackage(pkg);
    
            if (remoteInfo[0].getPackage().equals(oldPkg)) 
                remoteInfo[0].setPackage(pkg);
            
            if (localHomeInfo[0].getPackage().equals(oldPkg)) 
                localHomeInfo[0].setPackage(pkg);
            
            if (localInfo[0].getPackage().equals(oldPkg)) 
                localInfo[0].setPackage(pkg);
            
			if (getBeanType() == ENTITY) {
                if (primaryKeyInfo[0].getPackage().equals(oldPkg)) 
                    primaryKeyInfo[0].setPackage(pkg);
                
			}
		}
                EJBPackage = pkg;
                // The name check runs after the package changes, so collisions are judged in the
                // new package.
                determineDefaultEJBName(EJBPackage);
    }
    
    private static String getFullyQualifiedName(DataFolder pkg, String name) {
        // The root or an unnamed package gives the bare class name; otherwise the name is
        // "pkg.Name".
        if (pkg == null || pkg.getPrimaryFile() == null || pkg.getPrimaryFile().isRoot())
            return (name);
        else {
            String pkgName = pkg.getPrimaryFile().getPackageName('.');
            if (pkgName == null || pkgName.trim().length() == 0)
                return (name);
            return (pkgName + "." + name);
        }
    }

    public String getFullyQualifiedBeanName() {
      return getFullyQualifiedName(getBeanClassPackage(), getBeanClassName());
    }

    public String getBeanClassName() {
	return beanClassInfo[beanClassChoice].getName();
    }
    
    public String getBeanClassSuperName() {
	return beanClassInfo[beanClassChoice].getSuperName();
    }

    public String getHomeSuperName() {
	return homeInfo[homeChoice].getSuperName();
    }


    public String getHomeName() {
	return homeInfo[homeChoice].getName();
    }

    
    public String getFullyQualifiedHomeName() {
      return getFullyQualifiedName(getHomePackage(), getHomeName());
    }

 
    public String getFullyQualifiedRemoteName() {
      return getFullyQualifiedName(getRemotePackage(), getRemoteName());
    }


    public String getRemoteName() {
	return remoteInfo[remoteChoice].getName();
    }
    
    public String getRemoteSuperName() {
	return remoteInfo[remoteChoice].getSuperName();
    }


    public String getDefaultHomeSuperClass() {
	return defaultHomeSuperClass;
    }

    public String getDefaultRemoteSuperClass() {
	return defaultRemoteSuperClass;
    }





    /**
     * EJB Name: the user entered name, or the current default name.
     */

    public String getEJBName() {
	// While the default name is in use, a collision alternate wins over the set default, which
	// wins over the original.
	if (defaultName) 
	    if (alternateDefault != null)
		return alternateDefault;
	    else if (defaultEJBName != null)
		return defaultEJBName;
	    else 
	      return originalDefault;
	else return EJBName;
    }
    
    public void makeEntityMembers2() {
        List members = new ArrayList();
        if (beanClassChoice == EXISTING_CLASS) {
            ClassElement bc = beanClassInfo[beanClassChoice].getClassElement();
            // Abstract public getters without parameters become CMP fields

            Map uniqueMethodClosure = ValidateHelper.getUniqueMethodClosure(bc);
            Iterator it = uniqueMethodClosure.values().iterator();
            
            while (it.hasNext()) {
                MethodElement me = (MethodElement) it.next();
                if (!java.lang.reflect.Modifier.isAbstract(((MemberElement) me).getModifiers())) continue;
                if (!java.lang.reflect.Modifier.isPublic(((MemberElement) me).getModifiers())) continue;
                // The element is cast to ConstructorElement only to reach getParameters; the
                // filters before and after keep only public abstract no-argument methods named
                // "get" plus at least one more character.
                if (  ((ConstructorElement) me).getParameters().length != 0) continue;
                if (!((MemberElement) me).getName().getName().startsWith("get")) continue;
                if (((MemberElement) me).getName().getName().length() <= "get".length()) continue;
                
                // The field name is the getter name without "get", with its first letter lowered,
                // so getCustomerId gives customerId.
                String methodName = ((MemberElement) me).getName().getName().substring("get".length());
                StringBuffer sb = new StringBuffer(methodName);
                sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
                String fieldName = sb.toString();
                
                // A getter is skipped when CMP.checkPersistentField reports any problem for the
                // derived field name.
                if (!CMP.checkPersistentField(fieldName, bc).isEmpty()) continue;
                
                // Fields found this way are not primary key members.
                members.add(new UnbackedEntityMember(fieldName, me.getReturn(), false, true, true));
            }
        }
        this.members = members;
    }
    
    public void makeEntityMembers() {
        
       List memberList = new ArrayList();
        
        // Public fields of an existing key class come first, followed by the
        // public fields of an existing bean class that are not already
        // present in the key class with the same type.
        
        Map nameSet = null;
        // Public fields of an existing key class come first and are all marked as key members.
        if (primaryKeyChoice == EXISTING_CLASS) {
            nameSet = getClassPublicFields(primaryKeyInfo[EXISTING_CLASS].getClassElement());
            
            Iterator it = nameSet.values().iterator();
            while (it.hasNext()) {
                MemberElement field = (MemberElement) it.next();
                EntityMember member = new UnbackedEntityMember(field.getName().getName(), ((FieldElement)field).getType(),true,true,false);
                memberList.add(member);
            }
        }
   
        
        if (beanClassChoice == EXISTING_CLASS) {
            Map fields = getClassPublicFields(beanClassInfo[EXISTING_CLASS].getClassElement());
            
            if (!fields.isEmpty()) {
                Iterator it = fields.values().iterator();
                
                while (it.hasNext()) {
                    MemberElement field = (MemberElement) it.next();
                    
                    if (nameSet == null || nameSet.isEmpty()) {
                        // No candidates in primaryKeyInfo[EXISTING_CLASS], no test needed
                        EntityMember member = new UnbackedEntityMember(field.getName().getName(), ((FieldElement)field).getType(),false,true,true);
                        memberList.add(member);
                        continue;
                    } else {
                        FieldElement f = (FieldElement) nameSet.get(field.getName().getName());
                        // A bean field is skipped only when the key class has a field of the same
                        // name and type.
                        if (f==null || !(((FieldElement)field).getType().equals(f.getType()))) {
                            EntityMember member = new UnbackedEntityMember(field.getName().getName(), ((FieldElement)field).getType(),false,true,true);
                            memberList.add(member);
                        }
                    }
                }
            }
        }
        
        
        members = memberList;
    }
     
  
    private Map getClassPublicFields(ClassElement ce) {
        // A null class gives an empty map, so callers need no null check.
        if (ce == null) return new HashMap();
        
        // Get transitive closure of fields
        Map fieldMap = ValidateHelper.getFieldClosure(ce);
        
        // Select only publics and return.
        
        HashMap hm = new HashMap();
        
        if (fieldMap == null || fieldMap.isEmpty()) return hm;
        
        for (Iterator it = fieldMap.values().iterator(); it.hasNext();) {
            FieldElement fe = (FieldElement) it.next();
            if (fe == null) continue; // Shouldn't happen
            // Fields are keyed by simple name, so fields of the same name in the closure keep only
            // one entry.
            if ( (((MemberElement)fe).getModifiers() & java.lang.reflect.Modifier.PUBLIC) == java.lang.reflect.Modifier.PUBLIC) 
                hm.put(((MemberElement)fe).getName().getName(),fe);
        }
        return hm;
    }
    
    public void setEJBName(String name) {
	// Calling this with the current name leaves the default name flag untouched.
	if (name.equals(EJBName)) return;
		
	// Class names follow the entered name only when it is a valid Java identifier; any other name
	// is used only as the EJB name.
	if (Utilities.isJavaIdentifier(name)) setClassNames(name);
	EJBName = name;
	defaultName = false;
    }

    public boolean localHomeOK() {
	// Only the generated default in slot 0 is checked, because existing classes are allowed to
	// exist.
	if (localHomeChoice == CUSTOM_CLASS) 
            return (!WizardUtils.doesFileExist(localHomeInfo[0].getPackage(), localHomeInfo[0].getName()));
        else
            return (true);
    }
    
    public boolean localOK() {
	if (localChoice == CUSTOM_CLASS) 
            return (!WizardUtils.doesFileExist(localInfo[0].getPackage(), localInfo[0].getName()));
        else
            return (true);
    }
    
    
    public boolean homeOK() {
	if (homeChoice == CUSTOM_CLASS) 
            return (!WizardUtils.doesFileExist(homeInfo[0].getPackage(), homeInfo[0].getName()));
        else
            return (true);
    }
    
    public boolean remoteOK() {
	if (remoteChoice == CUSTOM_CLASS) 
	    return (!WizardUtils.doesFileExist(remoteInfo[0].getPackage(), remoteInfo[0].getName()));
	else
	    return (true);
    }
    
    public boolean beanClassOK() {
	if (beanClassChoice == CUSTOM_CLASS) 
            return (!WizardUtils.doesFileExist(beanClassInfo[0].getPackage(), beanClassInfo[0].getName()));
        else
            return (true);
    }
    
    public boolean primaryKeyOK() {
	if (primaryKeyChoice == CUSTOM_CLASS) 
            return (!WizardUtils.doesFileExist(primaryKeyInfo[0].getPackage(), primaryKeyInfo[0].getName()));
        else
            return (true);
    }
    
    public boolean fieldsOk() {
	return true;
    }
    public int getBeanType() {
	return beanType;
    }

    public void setBeanType(int beanType) {
	this.beanType = beanType;
    }
    
    public String getFullyQualifiedPrimaryKeyName() {
      return getFullyQualifiedName(getPrimaryKeyPackage(), getPrimaryKeyName());
    }

    public String getPrimaryKeyName() {
	return primaryKeyInfo[primaryKeyChoice].getName();
    }

    public String getPrimaryKeySuperName() {
	return primaryKeyInfo[primaryKeyChoice].getSuperName();
    }
    
    public void checkPrimKeyClass() {
	if (getBeanType() == ENTITY &&
	    transactionType == BEAN_MANAGED) {
            
	    // A standard Java key becomes an existing class named by its fully qualified name.
	    if (primaryKeyChoice == STD_JAVA_CLASS) {
		primaryKeyInfo[EXISTING_CLASS].setName(getFullyQualifiedPrimaryKeyName());
		primaryKeyChoice = EXISTING_CLASS;
	    } 
            // For bean managed entities the member list is dropped, so getMembers then returns an
            // empty list.
            members = null;
            return;
	}
    }
    
    public EjbTableInformation createTableInfo() {
    	// No table information is made without a database choice or without mapped members.
    	if (dbChoice == NO_DB_CHOICE || getMappedMembers().size() == 0)
    	    return null;
    	else return (new TableInfo(this));	
    }
    
    
   
    /**
     * Returns the mapped members that are primary key members.
     */
    public List getPrimaryKey() { 
	List /*EntityMember*/ mappedMembers = getMappedMembers();
	Iterator it = mappedMembers.iterator();
	// Removal works on the copy from getMappedMembers, so the stored list is unchanged.
	while (it.hasNext()) { // Get rid of non pk members
	    EntityMember member = (EntityMember) it.next();
	    if (!member.isPrimaryKey()) it.remove();
	}
	return mappedMembers;
    }
    
    public boolean getBeanSynchronization(){
        return this.isSessionSynch;
    }
    
    public void setBeanSynchronization(boolean isSess){
        this.isSessionSynch = isSess;
    }
    
    public boolean getReentrant(){
        return this.isReentrant;
    }
    
    public void setReentrant(boolean isReent){
        this.isReentrant = isReent;
    }
    
    /**
     * A copy is returned so callers cannot change the stored list; null gives an empty list.
     */
    public List /*EntityMember*/ getMembers() {
        // Must return copy
        if (members == null) return new ArrayList();
        return new ArrayList(members);
    }
    
    public void makeMembersUnique() {
        List /*EntityMember*/ members = getMembers();
	Iterator it = members.iterator();
        boolean dirty = false;
	Set s = new TreeSet();
	while (it.hasNext()) {
	    EntityMember member = (EntityMember) it.next();
	    String name = member.getMemberName();
	    int i = 1;
	    // Duplicates get numbered suffixes, so a second "id" becomes "id_1" and a third "id_2";
	    // this renames the member objects themselves.
	    while (s.contains(member.getMemberName())) {
                dirty = true;
		member.setMemberName(name + "_" + String.valueOf(i++));
	    }
	    s.add(member.getMemberName());
        }
	// The list is reset only when a name changed, which also clears defaultMembers.
	if (dirty) setMembers(members);
    }
    
    public void setMembers(List /*EntityMember*/ members) {
        if (members == null)
            throw new IllegalArgumentException("members == null");
        defaultMembers = false;
        // Fails if an element is not an EntityMember
        members.toArray(new EntityMember[0]);
        
        if (members.contains(null))
            throw new IllegalArgumentException("members.contains(null)");
        // The list is copied, so later changes to the caller's list do not reach this helper.
        this.members = new ArrayList(members);
    }
    
    
    
    
    public List/*<EntityMember>*/ getMappedMembers(){
        List members = getMembers();
        Iterator it = members.iterator();
        
        while (it.hasNext()){
            EntityMember member = (EntityMember) it.next();
            if (!member.isMapped())
                it.remove();
        }
        return members;
    }
    

    
    public void addDbConnection(ConnectionNodeInfo cni) {
	if (dbConnections == null) 
	    dbConnections = new Vector();
	dbConnections.add(cni);
    }
    
    public void addDbNode(Node node) {
	if (dbNodes == null) 
	    dbNodes = new Vector();
	dbNodes.add(node);
    }
    
    /* Disconnects connections and destroys nodes
     */
    public void closeDbConnections() {
	ConnectionNodeInfo cni;
	Node node;
	if (dbConnections == null) return;
	
	// Disconnect errors are only logged, so every connection is tried and the list is always
	// cleared.
	for (int i = 0; i < dbConnections.size(); i++) {
	    cni = (ConnectionNodeInfo)dbConnections.elementAt(i);
	    try {
		cni.disconnect();
	    } catch (DatabaseException dbe) {
		if (Logger.debugExceptions()) dbe.printStackTrace();
	    }
	}
	dbConnections = null;

	
	// Nodes are destroyed only after the connections, and IO errors are only logged.
	if (dbNodes == null) return;
	
	for (int i = 0; i < dbNodes.size(); i++) {
	    node = (Node)dbNodes.elementAt(i);
	    try {
		node.destroy();
	    } catch (IOException ioe) {
		if (Logger.debugExceptions()) ioe.printStackTrace();
	    }
	}
	dbNodes = null;
	
    }
    
    /* 
     * Set logical state indicating whether or not db generation is enabled.  
     */ 
    public void setDbChoice(int dbc) {
	dbChoice = dbc;
    }
    public int getDbChoice() {
	return dbChoice;
    }
    
    public BaseBean getDDBaseBean(){
        EjbJar ejbJar = new EjbJar();
        ejbJar.setEnterpriseBeans(new EnterpriseBeans());
        
        if (getBeanType() == SESSION){
            populateSession(ejbJar.getEnterpriseBeans());
    	}
        else if (getBeanType() == MESSAGE_DRIVEN) {
            populateMessage(ejbJar.getEnterpriseBeans());
        }else if (getBeanType() == ENTITY) {
    	    populateEntity(ejbJar.getEnterpriseBeans());
        }  else {
            // Bean types other than SESSION, ENTITY and MESSAGE_DRIVEN are rejected.
            throw new IllegalArgumentException();
        } 

        return ejbJar;
    }

    
    private void populateEntity(EnterpriseBeans ebs){
        Entity entity = new Entity();

        entity.setDisplayName(getEJBName());
        // The EJB name in the descriptor is always the same as the display name.
        entity.setEjbName(entity.getDisplayName());
        if (useRemoteInterfaces()) {
            entity.setRemote(getFullyQualifiedRemoteName());
            entity.setHome(getFullyQualifiedHomeName());
        }
        if (useLocalInterfaces()) {
            entity.setLocal(getFullyQualifiedLocalName());
            entity.setLocalHome(getFullyQualifiedLocalHomeName());
        }
        
        entity.setEjbClass(getFullyQualifiedBeanName());

        // Only container managed entities get an abstract schema name and CMP fields.
        if (getTransactionType() == CONTAINER_MANAGED) { 
           entity.setPersistenceType("Container");
           entity.setAbstractSchemaName(getAbstractSchemaName());
        } else {
           entity.setPersistenceType("Bean");
        } 
        entity.setPrimKeyClass(getFullyQualifiedPrimaryKeyName());
        entity.setReentrant("False");
        
        if (isCMP1x())
            entity.setCmpVersion("1.x");

        if (getTransactionType() == CONTAINER_MANAGED) {
            List members = getMappedMembers();
            Iterator it  = members.iterator();
            while (it.hasNext()) {
                EntityMember member = (EntityMember) it.next();
                CmpField cmpField = new CmpField();
                cmpField.setFieldName(member.getMemberName());
                entity.addCmpField(cmpField);
            }
            // A key field is written only for a standard class key chosen through the key field
            // option.
            if (usePkField && primaryKeyChoice == STD_JAVA_CLASS)
                entity.setPrimkeyField(((EntityMember) getPrimaryKey().get(0)).getMemberName());    
    }

        
        ebs.addEntity(entity);

    }
    
    private void populateSession(EnterpriseBeans ebs){
        Session session = new Session();

        session.setDisplayName(getEJBName());
        session.setEjbName(session.getDisplayName());
        if (useLocalInterfaces()) {
            session.setLocal(getFullyQualifiedLocalName());
            session.setLocalHome(getFullyQualifiedLocalHomeName());
        }
        if (useRemoteInterfaces()) {
            session.setRemote(getFullyQualifiedRemoteName());
            session.setHome(getFullyQualifiedHomeName());
        }
        
        session.setEjbClass(getFullyQualifiedBeanName());

        if (getStateType() == STATELESS) { 
            session.setSessionType("Stateless");
        } else {
            session.setSessionType("Stateful");
        } 

        if (getTransactionType() == CONTAINER_MANAGED) { 
            session.setTransactionType("Container");
        } else {
            session.setTransactionType("Bean");
        } 
        
        ebs.addSession(session);        
    }
    
    private void populateMessage(EnterpriseBeans ebs) {
        MessageDriven message = new MessageDriven();
        message.setDisplayName(getEJBName());
        message.setEjbName(message.getDisplayName());
        message.setEjbClass(getFullyQualifiedBeanName());
        if (getTransactionType() == CONTAINER_MANAGED)
            message.setTransactionType("Container");
        else
            message.setTransactionType("Bean");
        ebs.addMessageDriven(message);
    }
    
    public BaseBean getFi(){
        FjeeEjb fi = new FjeeEjb();
        fi.setEjbVersion("2.0");
        return fi;
    }
    
}
