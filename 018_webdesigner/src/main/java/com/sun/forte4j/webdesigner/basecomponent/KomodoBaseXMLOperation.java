package com.sun.forte4j.webdesigner.basecomponent;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 *  All XMLOperations are subclassed from KomodoBaseXMLOperation.
 *
 */
public abstract class KomodoBaseXMLOperation extends KomodoBaseRT implements Serializable {  
    

    /**
     * Service that owns this operation; null until set, and cleared while the operation is
     * serialized by its owning service.
     */
    protected KomodoBaseXMLService    komodoService = null;

    /**
     * Shared counter handing out operation ids; not synchronized, so concurrent construction can
     * repeat an id.
     */
    public static int          nextOperationId = 0;
    /**
     * Stays -1 only if a subclass never reaches a constructor here; both constructors take the
     * next id.
     */
    public        int          operationId     = -1;

    /**
     *
     * A KomodoResults is a way for an XMLOperation to hold onto cached
     * results across multiple requests.
     */
    public abstract class KomodoResults implements Serializable {  

        /**
         * Collections are numbered from 1, as isCaching and hasMoreChunks on the service loop from
         * 1 to getCollectionCount.
         */
        public abstract Object getParameter(String name) throws KomodoException;
        public abstract int getChunkSize(int collection) throws KomodoException;
        public abstract void setChunkSize(int collection, int chunksize) throws KomodoException;
        public abstract void setPosition(int collection, int position) throws KomodoException;
        public abstract int getPosition(int collection) throws KomodoException;
        public abstract int getLength(int collection) throws KomodoException;
        public abstract int getCollectionCount();

        // Go forward one chunk
        public void setPositionNextChunk(int collection) throws KomodoException { 
            // A chunk size of 0 means the whole collection is one page, so paging has no meaning.
            if (getChunkSize(collection) == 0)
                throw new KomodoException(MessageFormat.format(KResources.getString("InvalidActionOnePage"), "next"));
            int newPosition = getPosition(collection) + getChunkSize(collection);
            // A step landing past the end snaps to the start of the last chunk instead of leaving
            // an empty page.
            if (newPosition <= getLength(collection))
                setPosition(collection, newPosition);
            else
                setPositionLastChunk(collection);
        }
        

        // Go back one chunk
        public void setPositionPreviousChunk(int collection) throws KomodoException { 
            // Same one-page rule as for the next chunk.
            if (getChunkSize(collection) == 0)
                throw new KomodoException(MessageFormat.format(KResources.getString("InvalidActionOnePage"), "previous"));
            int newPosition = getPosition(collection) - getChunkSize(collection);
            // Positions are 1-based; stepping below 1 snaps to the first chunk.
            if (newPosition >= 1)
                setPosition(collection, newPosition);
            else
                setPositionFirstChunk(collection);
        }

        
        // Go to the first chunk
        public void setPositionFirstChunk(int collection) throws KomodoException {
            setPosition(collection, 1);
        }
        
        // Go to the last chunk
        public void setPositionLastChunk(int collection) throws KomodoException {
            setPosition(collection, getLastPosition(collection));
        }

        // Position of beginning of last chunk
        public int getLastPosition(int collection) throws KomodoException {
            // With chunk size 10 and length 25 there are 3 chunks, so the last starts at 10*2+1 =
            // 21. An empty collection is treated as one chunk, giving a result of 1.
            int last = getChunkSize(collection) * (Math.max(chunkCount(collection), 1) - 1) + 1;
            return last;
        }

        // Page number
        public int getPageNumber(int collection) throws KomodoException {
            int pageSize = getChunkSize(collection);
            if (pageSize == 0) {
                throw new KomodoException
                    (MessageFormat.format(KResources.getString("InvalidChunkSize"), "0"));
            }
            // With chunk size 10, positions 1 to 10 are page 1 and position 21 is page 3.
            return  (getPosition(collection) - 1) / pageSize + 1;
        }
        
        // Set page number (pages and positions are 1-based)
        public void setPositionPage(int collection, int page) throws KomodoException {
            // Page 3 with chunk size 10 gives position 21; page is not range checked.
            setPosition(collection, getChunkSize(collection) * (page - 1) + 1);
        }
        
        
        // Set next, previous, first, etc.
        public void setPositionAction(int collection, String action) throws KomodoException {
            // Action names are matched ignoring case; a null action throws NullPointerException
            // here.
            debugPrintln("action='" + action + "'", 200);
            if (action.equalsIgnoreCase("next"))
                setPositionNextChunk(collection);
            else
                if (action.equalsIgnoreCase("previous") )
                    setPositionPreviousChunk(collection);
                else
                    if (action.equalsIgnoreCase("last"))
                        setPositionLastChunk(collection);
                    else
                        if (action.equalsIgnoreCase("first"))
                            setPositionFirstChunk(collection);
						else {
							// Any other action must be a number; Integer.decode also takes hex
							// such as "0x10" and a leading sign.
							Integer newPos = null;
							try {
								newPos = Integer.decode(action);
							}
							catch (NumberFormatException e) {
								throw new KomodoException(MessageFormat.format(KResources.getString("InvalidAction"), action));
							}
							// The numeric position is passed on without any range check.
							setPosition(collection, newPos.intValue());
						}
        }

        // Set next, previous, first, etc. with an embedded chunkSize
        // Default chunkSize can be specified as last argument
        public void setPositionText(int collection, String action, String defaultChunkSize) throws KomodoException {
			// A null action leaves chunk size and position unchanged, even when a default chunk
			// size is given.
			if (action != null) {
				// Form "action:size", e.g. "next:20" sets chunk size 20 before moving; an explicit
				// size wins over the default.
				int colon = action.indexOf(':');
				if (colon >= 0) {
					// A non-numeric size throws NumberFormatException, not KomodoException.
					int newChunkSize = Integer.parseInt(action.substring(colon+1, action.length()));
					// The chunk size is changed before the move, so the move steps by the new
					// size.
					setChunkSize(collection, newChunkSize);
					action = action.substring(0, colon);
				} else if (defaultChunkSize != null) {
					setChunkSize(collection, Integer.parseInt(defaultChunkSize));
				}
				setPositionAction(collection, action);
			}
        }
        
        // How many pages?
        public int chunkCount(int collection) throws KomodoException {
            int pageSize = getChunkSize(collection);
			int length   = getLength(collection);
            if (pageSize == 0) {
                throw new KomodoException
                    (MessageFormat.format(KResources.getString("InvalidChunkSize"), "0"));
            }
			// Rounds up: length 25 with chunk size 10 gives 3; length 0 gives 0.
			return length/pageSize + (length%pageSize > 0 ? 1 : 0);
		}

        // Are there more pages after the current page?
        public boolean hasMoreChunks(int collection) throws KomodoException {
            int pageSize = getChunkSize(collection);
            // A chunk size of 0 or less means no paging, so there is never a further chunk.
            if (pageSize <= 0 || (getPosition(collection) + pageSize) > getLength(collection))
                return  false;
            else
                return  true;
        }
		

        // Are we doing any caching of information?
        public boolean isCaching() throws KomodoException {
            int collectionCount = getCollectionCount();
            // True as soon as any collection has a positive chunk size.
            for (int i = 1; i <= collectionCount; i++)
				if (getChunkSize(i) > 0)
					return true;
            return false;
        }
        

    }
    
        
    public KomodoBaseXMLOperation(KomodoBaseXMLService komodoService) {
        // Every new operation takes the next id from the shared counter.
        operationId = nextOperationId++;
        this.komodoService = komodoService;
    }

    public KomodoBaseXMLOperation() {
        operationId = nextOperationId++;
    }
    
    public String toString() {
        // getName is abstract, so calling toString before a subclass is ready can show an unset
        // name.
        return "XML Operation " + getName() + " id " + operationId;
    }
        

    /**
     * @return name used to call this XMLOperation
     */ 
    public abstract String getName();

    public abstract String getSecurityRole(); 

    /**
     * @param komodoService needs to point to the main KomodoService
     *
     */
    public void setKomodoService(KomodoBaseXMLService komodoService) {
        this.komodoService = komodoService; 
    }
    
    KomodoBaseXMLService getKomodoService() {
        return this.komodoService; 
    }
    

    /**
     * A KomodoXMLOperation should only modify objects in the session that have the
     * same name as the XMLOperation.  Do access (getObjectId) and store external
     * names of objects (storeExternalName). <BR/>
     * This way, the XMLOperation always knows the name that the object will be 
     * stored in the session by, unless the stored object is a shared object in 
     * which case the name is not retrievable outside the application.
     * @param name the name you gave the External Name via storeExternalName
     * @return object that the name identifies
     *
     */
    public Object getObjectId(String name) throws KomodoException {
        // Without a service there is no session to look the object up in.
        if (komodoService == null) 
            throw new KomodoException
                (MessageFormat.format(KResources.getString("NullKomodoSession"), name, getName()) );
        // get the object from UserObjects stored with name in the KomodoBaseXMLService
        return komodoService.getObjectId(getName(), name);
    } 

    /**  
     *
     * @param objectId the objectId generated from storeExternalName
     * @return the name you gave the object in storeExternalName 
     * @exception KomodoException generated when the service is not set or the object name cannot be resolved
     */
    public String getObjectName(String objectId) throws KomodoException {
        if (komodoService == null)
            throw new KomodoException
                (MessageFormat.format(KResources.getString("NullKomodoSession"), objectId, getName()) );
        return komodoService.getObjectName(getName(), objectId);
    }

    /**  
     * Save an object in the KomodoBaseXMLService under the given name.
     * @param objName name to give the object in the session
     * @param userObject the object to be saved
     */
    protected void storeExternalName (String objName, Object userObject) {
        // A missing service only logs; the object is not stored and the caller is not told.
        if (komodoService == null) 
            debugPrintln("komodoService is null for storeExternalName", 100);
        else {
            // userObject.toString() is called, so a null userObject throws here.
            debugPrintln("Storing " + objName + " <= " + userObject.toString(), 200);
            komodoService.setUserObject(objName, userObject);
        }
    }

    /**  
     * Retrieve an object from the KomodoBaseXMLService 
     * @param name external name of an object in the session
     * @return the object retrieved from the session
     */
    protected Object getExternalName (String name) throws KomodoException {
        // Unlike getObjectId, a missing service gives null rather than an exception.
        if (komodoService == null) {
            debugPrintln("komodoService is null for getExternalName", 100);
			return null;
        } else {
            return komodoService.getUserObject(name, getName());
        }
    }


    /**
     * @return a KomodoResults object holding the state of the current operation, as
     * cached in the KomodoService for this Operation.
     */
    public KomodoResults getResultsFromSession () {
        if (komodoService == null) {
            debugPrintln("komodoService is null for getResultsFromSession", 100);
			return null;
        } else {
			// Results are keyed by the operation name, so operations sharing a name share results.
			return komodoService.getResults(getName());
		} 
    }

    /**
     * @param results object to be the current KomodoResults for this Operation
     */
    public void setResultsInSession (KomodoResults results) {
		if (komodoService == null) {
            debugPrintln("komodoService is null for setResultsInSession", 100);
			return;
        } else {
			komodoService.setResults(getName(), results);
		} 
    }


	/**
	 * Initialize a KomodoResults object
	 */
    public KomodoResults newResults() {
		// Default has no results; subclasses that cache return their own KomodoResults.
		return null;
    }


    
}
