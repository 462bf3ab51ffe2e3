/*
 * Parses an argument array against a table of allowed options, each a String name paired with a
 * Boolean that says whether the option takes an argument. Arguments that begin with the option
 * prefix ("-" by default) are options, and all other arguments are collected in order as
 * positional parameters, read back later through an iterator that can step back once. An option
 * that takes arguments maps to a Hashtable of its values, and a flag maps to its own name. All
 * parsing runs in the constructor, and any error is thrown as CmdLineException.
 */
package com.sun.forte4j.persistence.internal.generator;

import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

public class CmdLine 
{
    private String optionSpec;
    private Hashtable existingOptions;
    private ListIterator parameters;
    private int nrOfParameters;
    
    
    public CmdLine(Object[][] possibleOptions, String[] args) throws CmdLineException
    {
	init(possibleOptions, args);
    }
      
    /**
     * An empty prefix is rejected because every argument would then count as an option.
     */
    public CmdLine(Object[][] possibleOptions, String optSpec, String[] args)
	throws CmdLineException{
	if (optSpec.equals("")) 
	    throw new CmdLineException("empty option specifier");
	optionSpec = optSpec;
	init(possibleOptions, args);
    }
    
    public boolean optionExists(String option) 
    {
	return existingOptions.get(option) != null;
    }
    
    public Hashtable getOptionArguments(String option)
    {
	return (Hashtable) existingOptions.get(option);
    }
    
    /**
     * The option must have been given with an argument. When it was given several values, the one
     * returned is whichever the Hashtable enumerates first, which need not be the first on the
     * command line.
     */
    public String getOptionArgument(String option) 
    {
	return (String)
	    ((Hashtable) existingOptions.get(option)).elements().nextElement();
    }

    public int getNrOfParameters()
    {
	return nrOfParameters;
    }

    public boolean nextParameterExists()
    {
	return parameters.hasNext();
    }

    public String getNextParameter() 
    {
	if (parameters.hasNext())
	    return (String) parameters.next();
	else
	    return null;
    }
	
    /**
     * Steps back so that the parameter last returned by getNextParameter is returned again.
     */
    public void ungetParameter()
    {
	parameters.previous();
    }
    
    private void init(Object[][] possibleOptions, String[] args)
	throws CmdLineException
    {
	// optionSpec is still null here only when the constructor without a prefix was used.
	if (optionSpec == null)
	    optionSpec = "-"; // default value is '-'
	existingOptions = new Hashtable(); 
	nrOfParameters = 0;
	parse(possibleOptions, args);
    }

    private void parse(Object[][] possibleOptions, String[] args)
	throws CmdLineException
    {
	Hashtable allOptions = initAllOptions(possibleOptions);
	Vector param = new Vector();
	
	for (int i = 0; i < args.length; i++) {
	    if (args[i].startsWith(optionSpec)) {
		String option = args[i].substring(optionSpec.length());
		Boolean hasArgument = (Boolean) allOptions.get(option);
		if (hasArgument != null) {
		    if (hasArgument.booleanValue()) {
			if (i == args.length -1) {
			    throw new CmdLineException(
				"option " + optionSpec+option+
				" misses argument at end of command line");
			}
			// An option that takes an argument consumes the next array element. Example: with "o"
			// marked true, "-o out" stores "out", while "-o -v" throws.
			i += 1;
			if (args[i].startsWith(optionSpec)) {
			    throw new CmdLineException(
				"option " + optionSpec + option + 
				" misses argument");
			}
			// A repeated option that takes arguments accumulates its values. Each value is used as
			// both key and value, so "-I a -I b -I a" leaves just {a, b}.
			Hashtable args_i =
			    (Hashtable) existingOptions.get(option);
			// is this option specified twice? 
			if (args_i == null) {
			    args_i = new Hashtable();
			    existingOptions.put(option, args_i);
			}
			args_i.put(args[i],args[i]);
		    } else {
			// A flag may appear only once; a second occurrence throws.
			if (existingOptions.get(option) != null) {
			    throw new CmdLineException(
				"option " + optionSpec + option + 
				" is specified twice or more");
			}
			existingOptions.put(option, option);
		    }
		} else {
		    // Any name missing from the table throws, including the empty name that a bare "-"
		    // produces.
		    throw new CmdLineException(
			"option " + optionSpec+option + 
			" is not provided");
		}
		
	    } else {
		param.addElement(args[i]);
		nrOfParameters++;
	    }
	}
	// The iterator is built only after every argument has been read, so getNrOfParameters and the
	// iterator agree.
	parameters = param.listIterator();
    }
    
    private Hashtable initAllOptions(Object[][] possibleOptions) 
	throws CmdLineException
    {
	Hashtable allOptions = new Hashtable();
	for (int i = 0; i < possibleOptions.length; i++) {
	    // Each row must be {String name, Boolean takesArgument}; only indexes 0 and 1 are read.
	    if (!(possibleOptions[i][0] instanceof String)) {
		throw new CmdLineException(
		    "option "+ String.valueOf(i)+
		    " is not of type String");
	    }
	    if (!(possibleOptions[i][1] instanceof Boolean)) {
		throw new CmdLineException(
		    "option "+ (String) possibleOptions[i][0]+
		    " is not associated with value of type Boolean");
	    }
	    allOptions.put(possibleOptions[i][0],possibleOptions[i][1]);
	}
	return allOptions;
    }
}
