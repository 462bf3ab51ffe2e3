package com.sun.forte4j.webdesigner.basecomponent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.security.Principal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.naming.Context;

/**
 * All Services must be subclassed from KomodoBaseXMLService.<BR/>
 * This class keeps state across a session: the registered XMLOperations,
 * their cached KomodoResults and the user objects stored for them.
 */
public abstract class KomodoBaseXMLService extends KomodoBaseRT implements Serializable, KomodoService {

    /**
     * Taken from the shared counter in komodoBaseXMLServiceInit; -1 until then.
     */
    public int serviceid = -1; // helps us track services when debugging sessions
    public static int nextServiceid = 0;
    
    public KomodoBaseXMLService() {
        komodoBaseXMLServiceInit();
    }
    
	/**
	 * The transient maps are not written by default serialization; mywriteObject and myreadObject
	 * carry their contents.
	 */
	protected transient Context  jndiInitialContext;
    protected transient Map      operationMap; // maps name to XML RPC Operations
    protected transient Map      resultMap; // maps name to KomodoResults for state info
    protected transient Map      userObjectMap;  
    protected boolean            callWithXMLThrowsExceptions;

    /**
     * Need to call this routine in the constructors for the
     * KomodoBaseXMLService.
     */
    protected void komodoBaseXMLServiceInit() {
       	// Subclass constructors must reach this, directly or through the default constructor, or
       	// the maps stay null.
       	serviceid = nextServiceid++;
	    debugPrintln ("KomodoBaseXMLService.init serviceid=" + serviceid + " this=" + this, 250);
        operationMap = new HashMap();
        userObjectMap = new HashMap();
        resultMap = new HashMap();
        callWithXMLThrowsExceptions = false;
    }

    /**
     * Initialize transients that are still missing.
     */
	protected void initTransients () {
        // Only fills maps that are still null, so maps already read back are kept.
        if( operationMap==null ) {
			operationMap = new HashMap();
		}
		if( userObjectMap==null ) {
			userObjectMap = new HashMap();
		}
		if( resultMap==null ) {
			resultMap = new HashMap();
		}
	}

    /**
     * Store the current principal and its name as shared user objects.
     */
    public void storeServiceSharedObjects() {
        Principal principal = getPrincipal();
        // The name entry is null when there is no principal.
        setUserObject("UserPrincipal", principal);
        setUserObject("UserName", principal == null ? null : principal.getName());
    }
    

    /**
     * Filled by mywriteObject and emptied by myreadObject; EJB references are kept here, not in
     * the stream, so they survive only while this object itself is kept.
     */
    protected EJBStore operationStore = null; // used only for serializing
    protected EJBStore userObjectStore = null; // used only for serializing

    // Holds EJB objects and homes that are kept out of the serialized stream
    class EJBStore implements Serializable {
        protected int objectIndex = 0;
        protected String[]       ejbObjectNames = null;
        protected EJBObject[]    ejbObjectStore = null;
        protected int homeIndex = 0;
        protected String[]       ejbHomeNames = null;
        protected EJBHome[]      ejbHomeStore = null;
        
        /**
         * Sized to the whole map, so adding every entry of one kind cannot overrun the arrays.
         */
        public EJBStore(int initialSize) {
            ejbObjectNames = new String[initialSize];
            ejbObjectStore = new EJBObject[initialSize];
            ejbHomeNames   = new String[initialSize];
            ejbHomeStore   = new EJBHome[initialSize];
        }
        
        public void add(String name, EJBObject ejbObject){ 
            ejbObjectNames[objectIndex] = name;
            ejbObjectStore[objectIndex] = ejbObject;
            objectIndex++;
        }
        
        public void add(String name, EJBHome ejbHome){ 
            ejbHomeNames[homeIndex] = name;
            ejbHomeStore[homeIndex] = ejbHome;
            homeIndex++;
        }
        
        public String toString() {
            String ret = "";
            for (int i = 0; i < objectIndex; i++)
                ret +=  ejbObjectNames[i]  + " = " + ejbObjectStore[i] + ", ";
            for (int i = 0; i < homeIndex; i++)
                ret +=  ejbHomeNames[i]  + " = " + ejbHomeStore[i] + ", ";
            return ret;
        }

        public void addToMap(Map map) {
            for (int i = 0; i < objectIndex; i++)
                map.put(ejbObjectNames[i], ejbObjectStore[i]);
            for (int i = 0; i < homeIndex; i++)
                map.put(ejbHomeNames[i], ejbHomeStore[i]);
        }
        
    }
    
    protected final int TYPE_SERIALIZABLE       = 0;
    protected final int TYPE_NOT_SERIALIZABLE   = 1;
    protected final int TYPE_NULL               = 2;
    protected final int TYPE_MY_XML_OPERATION = 3;
    protected final int TYPE_EJBOBJECT          = 10;
    protected final int TYPE_EJBHOME            = 11;

    /** Custom serialization of the KomodoService Object, holding on to the following:
     * operationMap   Maps names of XMLOperations to XMLOperation objects 
     * the userObjectMap   Maps names of objects to Objects stored in the session
     * @serialData This object writes out 1 integer then
     * 1 map of XMLOperations for rpc calls
     * 1 map of UserObjects
     */
    public void mywriteObject(ObjectOutputStream out) throws IOException {
        debugPrintln("Hit mywriteObject for " +  getName() + " id " + serviceid, 100);
        // Version marker; myreadObject reads it but does not check it.
        out.writeInt(1);  // version number

        debugPrintln("Writing operationMap", 200);
        // A fresh store each write replaces any EJB references kept by an earlier write.
        operationStore = new EJBStore(operationMap.keySet().size());
        writeMap(out, operationMap, operationStore);
        debugPrintln("Writing userObjectMap", 200);
        userObjectStore = new EJBStore(userObjectMap.keySet().size());
        writeMap(out, userObjectMap, userObjectStore);
        debugPrintln("operationStore=(" + operationStore + ") userObjectStore=(" + userObjectStore + ")", 200);
    }
	
    public void myreadObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        debugPrintln("Hit myreadObject for " +  getName() + " id " + serviceid, 100);
        debugPrintln("operationStore=(" + operationStore + ") userObjectStore=(" + userObjectStore + ")", 200);
        
        // The maps must be read in the same order they were written: operations, then user
        // objects.
        in.readInt(); // version number

        operationMap = null;
        userObjectMap = null;
        try {
            debugPrintln("Reading operationMap", 200);
            operationMap  = readMap(in);
            debugPrintln("Reading userObjectMap", 200);
            userObjectMap = readMap(in);
        }
        finally {
            // Runs even when reading fails, so both maps are always non-null afterwards and the
            // kept EJB references are put back.
            initTransients();
            if (operationStore != null) {
                operationStore.addToMap(operationMap);
                operationStore = null;
            }
            if (userObjectStore != null) {
                userObjectStore.addToMap(userObjectMap);
                userObjectStore = null;
            }
        }
        debugPrintln("Done with KomodoBaseXMLService.readObject", 200);
    }

    /**
     * Name used internally.  CANNOT BE CHANGED!
     */
    public abstract String getName(); 

    protected void writeMap(ObjectOutputStream out, Map map, EJBStore store) throws IOException {
        Set keys = map.keySet();
        // The count comes first so readMap knows how many entries follow.
        out.writeInt(keys.size());
        for (Iterator it = keys.iterator() ; it.hasNext() ;) {
            String theKey = (String) it.next();
            Object theDatum = map.get(theKey);
            debugPrintln("  " + theKey + " = " + theDatum, 200);
            out.writeUTF(theKey);
            // Each entry is its key, a type tag, then the object only for the serializable and
            // own-operation tags.
            if (theDatum == null) 
                out.writeInt(TYPE_NULL);
            else if (theDatum instanceof EJBObject) {
                debugPrintln("  " + theKey + " is an EJBObject", 200);
                EJBObject ejbObject = (EJBObject)theDatum;
                out.writeInt(TYPE_EJBOBJECT);
                // The EJB reference goes to the side store, not the stream.
                store.add(theKey, ejbObject);
            }
            else if (theDatum instanceof EJBHome) {
                debugPrintln("  " + theKey + " is an EJBHome", 200);
                EJBHome ejbHome = (EJBHome)theDatum;
                out.writeInt(TYPE_EJBHOME);
                store.add(theKey, ejbHome);
            }
			else if (theDatum instanceof KomodoBaseXMLOperation && 
					 // don't serialize Operation if it is owned by another service
					 ((KomodoBaseXMLOperation) theDatum).getKomodoService() == this ) {
				KomodoBaseXMLOperation theOp = (KomodoBaseXMLOperation) theDatum;
				// The service link is cut before writing so the operation does not drag this
				// service into the stream; readMap sets it again. It is set back to this service
				// once written.
				theOp.setKomodoService(null);
				try {
					out.writeInt(TYPE_MY_XML_OPERATION);
					out.writeObject(theDatum);
				} finally {
					theOp.setKomodoService(this);
				}
			}
            else if (theDatum instanceof Serializable) {
                out.writeInt(TYPE_SERIALIZABLE);
                out.writeObject(theDatum);
            } else {
                // The key and tag are still written so the reader stays in step, but the value is
                // lost.
                out.writeInt(TYPE_NOT_SERIALIZABLE);
                debugPrintln("  " + theKey + " is NOT Serializable", 100);
            }
                
        }
    }

    protected Map readMap(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int mapSize = in.readInt();
		// Sized at twice the entry count to leave room before the map grows.
		Map ret = new HashMap(mapSize * 2);
        
        while (mapSize-- > 0) {
            Object theDatum = null;
            String theKey = in.readUTF();
            int datumType = in.readInt();
            debugPrintln("  " + theKey + " has datumType " + datumType, 200);
            try {

                switch (datumType) {
                    case TYPE_SERIALIZABLE :
                        theDatum = in.readObject();
                        break;
                    case TYPE_MY_XML_OPERATION :
                        theDatum = in.readObject();
			        	// Reconnects the operation to this service and copies the debug settings.
			        	setXMLOperationData((KomodoBaseXMLOperation) theDatum);
                        break;
                    // these entries were not written to the stream; skip them
                    case TYPE_EJBOBJECT :
                    case TYPE_EJBHOME :
                    case TYPE_NOT_SERIALIZABLE :
                        // Skips the put, so these keys are missing from the map until the EJB
                        // store adds them back.
                        continue;
                    default :
                        // An unknown tag stores the key with a null value.
                        break;
                }
            }
            catch (ClassNotFoundException e) {
                // A class that cannot be loaded leaves that key with a null value, and reading
                // continues.
                debugOut.println("Hit ClassNotFoundException for " + theKey + ", trying to go on without it.");
                e.printStackTrace(debugOut);
            }
		    debugPrintln("  " + theKey + " = " + theDatum, 200);
            ret.put(theKey, theDatum);
        }
        return ret;
    }

    /**
	 * Set komodoService and debugLevel for kobs. Pass debugOut to kobs so that debug
	 * messages can be printed to the caller's output file.
	 */
	public void setXMLOperationData(KomodoBaseXMLOperation kob) {
        // Debug output, level and stack trace setting follow this service's values.
        kob.setKomodoService(this);
        kob.debugOut = debugOut;
        kob.setDebugLevel(debugLevel);
        kob.outputXMLExceptionStackTrace = outputXMLExceptionStackTrace;
	}

    // API to access cached KomodoResults

    /**
     * @return true if result has more Chunks
     */
    public boolean hasMoreChunks (String name) throws KomodoException {
        KomodoBaseXMLOperation.KomodoResults results = getResults(name);
        if (results == null)
            return false;
        else {
            int collectionCount = results.getCollectionCount();
            // True if any collection in the cached results has a further chunk.
            for (int i = 1; i <= collectionCount; i++) {
                if (results.hasMoreChunks(i))
                    return true;
            }
            return false;
        }
    }

    /** 
     * KomodoObjects are retrieved using object names resolved by getObjectName.
     * @return the actual object that is needed for the next request
     * @param theKobsName string name of the operation 
     * @param name  name of the object
     * @see KomodoBaseXMLOperation#getObjectId(String) 
     */
    public Object getObjectId(String theKobsName, String name) throws KomodoException {
        debugPrintln ("getObjectId: Looking for XML Op '" + theKobsName + "' objId '" + name +"'", 200);
		// The id is first resolved to a stored name, then the object is looked up or created under
		// that name.
		String objectName = getObjectName(theKobsName, name);
        return getUserObject(objectName, theKobsName);
    }
    
    /**  
     * @param objectName_or_objectId the objectId generated from storeExternalName
     * @return the name you gave the object in storeExternalName 
     * @exception KomodoException generated when operation is not found
     */
    public abstract String getObjectName(String theKobsName, String objectName_or_objectId) throws KomodoException;


    /**  
     * Save an object in the user object map
     * @param objectName objectName to give the object in the session
     * @param theDatum the object to be saved
     */
    public void setUserObject (String objectName, Object theDatum) {
        userObjectMap.put(objectName, theDatum);
    }

    /**
	 * Always store objects using this routine so we know they are serializable.
	 */
    public void setUserObjectSerializable (String objectName, Serializable theDatum) {
        userObjectMap.put(objectName, theDatum);
    }

    /**
     * @return UserObject needed by this XMLOperation.
     * If the UserObject is not found, create it using the given theKobsName.
     */
    public Object getUserObject(String objectName, String theKobsName) throws KomodoException {
        debugPrintln ("getUserObject: looking up name=" + objectName + " (serviceid=" + serviceid + ")", 100);
        Object theUserObject = userObjectMap.get(objectName);
        // A stored null counts as missing, so a new object is made.
        if (theUserObject != null)
            return theUserObject;
        else
            return getNewUserObject(objectName, theKobsName);
    }
    
    /**
     * @return UserObject needed by this XMLOperation.
     * If the UserObject is not found, create it using the given theKobsName.
     */
    public Serializable getUserObjectSerializable(String objectName, String theKobsName) throws KomodoException {
        // The cast throws ClassCastException when the stored object is not Serializable.
        return (Serializable) getUserObject(objectName, theKobsName);
    }
    
    /**
     * @return UserObject needed by this XMLOperation, or null if it is not found
     */
    protected Object getUserObjectNoNew (String objectName) throws KomodoException {
        Object theUserObject = userObjectMap.get(objectName);
        if (theUserObject != null)
            return theUserObject;
        else {
            return theUserObject;
        }
    }
    
    /**
     * @return KomodoBaseXMLOperation that core apps can call, bypassing the XMLRPC interface. The XMLOperation 
     * comes preregistered with this Komodo Service.
     */
    public KomodoBaseXMLOperation getXMLOperation(String theKobsName) throws KomodoException {
        KomodoBaseXMLOperation ret = (KomodoBaseXMLOperation) operationMap.get(theKobsName);
        if (ret == null) {
            // Returns null for "dumpSharedObjects", and that null is not registered as an
            // operation.
            ret = getNewXMLOperation (theKobsName); // throws if the operation is not found
            if (ret != null)
                addXMLOperation(theKobsName, ret);
        }
        return ret;
    }

	protected KomodoBaseXMLOperation getNewXMLOperation(String theKobsName) throws KomodoException {
        if ("KomodoCommand".equals(theKobsName)) {
        }
        if( "dumpSharedObjects".equals(theKobsName) ) {
			dumpSharedObjects(debugOut);
            return null;
        }
        throw new KomodoNotFoundException(MessageFormat.format(KResources.getString("CouldNotFindXMLOperation"), theKobsName, getName()));
	}

	/**
	 * Dump userObjectMap. For debugging.
	 */
	public void dumpSharedObjects(PrintStream out) {
		out.println("dumpSharedObjects:");
		for (Iterator it = userObjectMap.keySet().iterator() ; it.hasNext() ;) {
			String theKey = (String) it.next();
			Object theDatum = userObjectMap.get(theKey);
			out.println("  " + theKey + " = " + theDatum);
		}
	}

    /**
	 * Create a user object that is not yet stored in the user object map.
	 */
    protected abstract Object getNewUserObject(String objectName, String theKobsName) throws KomodoException;


    /**
     * Add a KomodoBaseXMLOperation that has been registered with the KomodoService
     */
	protected void addXMLOperation( String kobsName, KomodoBaseXMLOperation op ) {
        operationMap.put(kobsName, op);
        // Registering an operation resets its cached results to none.
        resultMap.put(kobsName, null);
	}

    /**
     * @return Results that have been cached for the current user
     */ 
    protected  KomodoBaseXMLOperation.KomodoResults getResults(String opName) {
        return (KomodoBaseXMLOperation.KomodoResults) resultMap.get(opName);
    }
    

    /**
     * Set the KomodoResults for Operation named name
     */
    void setResults(String name, KomodoBaseXMLOperation.KomodoResults theResults) {
            resultMap.put(name, theResults);
    }

    public abstract Principal getPrincipal();

    public abstract boolean isInRole(String securityRole);

    /**
     * When this is set to true, exceptions are rethrown as XMLExceptions.
     * @param doit true if XMLExceptions should be generated. Default is false
     */
    public void setCallWithXMLThrowsExceptions(boolean doit) { 
        callWithXMLThrowsExceptions = doit;
    }

    /**
     * @return true if XMLExceptions should be generated. Default is false.
     */
    public boolean getCallWithXMLThrowsExceptions() {
        return callWithXMLThrowsExceptions; 
    }

    /**
     * Releases what the service holds: its operations lose their link to it and the maps are emptied.
     */
    public void deallocate() {
        if (operationMap != null) {
            for (Iterator it = operationMap.values().iterator() ; it.hasNext() ;) {
                Object op = it.next();
                if (op instanceof KomodoBaseXMLOperation && ((KomodoBaseXMLOperation) op).getKomodoService() == this) {
                    ((KomodoBaseXMLOperation) op).setKomodoService(null);
                }
            }
            operationMap.clear();
        }
        if (resultMap != null) resultMap.clear();
        if (userObjectMap != null) userObjectMap.clear();
    }

	public void setDebugLevel(int newLevel) {
		super.setDebugLevel(newLevel);
		// Operations must all be non-null here; a null entry throws NullPointerException.
		for (Iterator it = operationMap.keySet().iterator() ; it.hasNext() ;) {
			KomodoBaseXMLOperation op = (KomodoBaseXMLOperation) operationMap.get(it.next());
			debugPrintln("Changing debug level for XML Operation " + op.getName(),
						 200);
			op.setDebugLevel(newLevel);
		}
	}

}
