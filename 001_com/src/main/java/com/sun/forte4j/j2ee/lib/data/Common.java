package com.sun.forte4j.j2ee.lib.data;

/** 
 * Conversions between the type codes of the Constants interface and their names.
 */
public class Common implements Constants{

    /**
     *
     * @param structType one of structural datatype from Constants
     */
    public static String structTypeToString(int structType){
	// Codes outside the table fall through; -1 is the code stringToStructType returns for no
	// match.
	if (structType >=0 && structType < structTypes.length){
	    return structTypes[structType];
	}else if (structType == -1)
	    return "unknown";
	else{
	    return ("unknown structural type:" + structType);
	}
    }
	
    public static int stringToStructType(String s){
	if (s!=null){
	    // Lowercases only the input, so a structTypes entry with capitals can never match.
	    s=s.toLowerCase();	    
	    for(int i=0; i<structTypes.length; i++){
		if (structTypes[i].equals(s))
		    return i;
	    }
	}
	// Null or unmatched names give -1, which structTypeToString prints as "unknown".
	return -1;
    }
	

    /**
     * Convert string represent data type to int.
     * @param dt string name of data type
     * @return integer data type or -1 if dt is not known datatype.
     */
    public static int stringToDataType(String dt){
	if (dt != null){
	    String type = dt.toLowerCase();
	    for (int i=0; i < types.length; i++){
		// Both sides are lowercased here, so data type lookup ignores case in the table and the
		// input.
		if (types[i].toLowerCase().equals(type)){
		    return i;
		}
	    }
	}
	return -1;
    }

    
    /**
     * Get string representation of data type
     * @param type data type (integer) from Constants interface 
     * @return string representation if type is known type or 
     * "unknown data type: " + type otherwise.
     */
    public static String dataTypeToString(int type){
	// Same bounds as isValidDataType; a type passing that check always has a name here.
	if (type >= 0 && type < types.length){
	    return types[type];
	}else{
	    return ("unknown data type: " + type);
	}	
    }
    /**
     * Check if parameter is known data type.
     * @return true is dt is integer representing known data type
     * false otherwise 
     */
    public static boolean isValidDataType(int dt){
	if (dt>=0 && dt < types.length){
	    return true;
	}
	else{
	    return false;
	}
    }


}
