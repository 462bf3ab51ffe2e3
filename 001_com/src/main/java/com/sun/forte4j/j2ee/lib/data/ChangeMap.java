/*
 * Collects differences in insertion order, each pairing a parent DataValue with its current and
 * changed values, and lets callers count, iterate or print them. The iterator walks an array copy
 * of the list, so entries added after iterator() is called are not seen by it, and it rejects
 * remove().
 */
package com.sun.forte4j.j2ee.lib.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ChangeMap{

    static class DiffImpl implements Diff{
	DataValue dv;
	Object curValue;
	Object newValue;
	
	DiffImpl(DataValue dv, Object cur, Object changed){
	    this.dv = dv;
	    this.curValue = cur;
	    this.newValue = changed;
	}

	public DataValue getCurrentParent(){
	    return dv;
	}
	
	public DataValue getCurrent(){
	    // The stored value is cast when read, so a value given to add() that is not a DataValue
	    // throws ClassCastException here; toString accepts any object.
	    return (DataValue) curValue;
	}

	public DataValue getChanged(){
	    return (DataValue) newValue;
	}

	public String toString(){
	    return dv.getName() + " " + curValue + " -> " + newValue;
	}
    }

    static class GenericIterator implements Iterator {
	private Object[] array = null;
	private int indx = 0;
	
	public GenericIterator(Object[] a) {
	    array = a; 
	}
	
	public boolean hasNext() { 
	    // A null array acts as an empty sequence.
	    return (array == null) ? false : (indx < array.length);
	}   
	
	public Object next(){ 
	    // indx advances only after a successful read.
	    if (hasNext()) 
		return array[indx++];
	    throw new NoSuchElementException();
	}
	
	public void remove(){
	    throw new UnsupportedOperationException();
	}
    }
	

    
    private ArrayList diffs = new ArrayList();
    
    public ChangeMap(){
	
    }

    public void add(DataValue cp, Object cur, Object changed){
	diffs.add(new DiffImpl(cp,cur,changed));
    }

    public boolean hasDifference(){
	return diffs.size() > 0;
    }

    public int countDifference(){
	return diffs.size();
    }

    public Iterator iterator(){
	return new GenericIterator(diffs.toArray());
    }
    
    public String dump(){
	StringBuffer sb = new StringBuffer("DataValue - ChangeMap:\n");
	for (int i=0; i < diffs.size(); i++){
	    sb.append(diffs.get(i).toString() + "\n");
	}
	return sb.toString();
    }
    
    public interface Diff{
	public DataValue getCurrentParent();
	public DataValue getCurrent();
	public DataValue getChanged();

    }
}
