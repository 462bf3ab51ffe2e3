/*
 * Drives the DataValue library from typed commands: the constructor registers each command word
 * with GenericTester, and execCmd later gets the parsed UserCommand and dispatches on its integer
 * code. Structural commands build a DataValueDefinition held as a GenericTester context object.
 * Factory commands register and fetch definitions through the DataValueFactory singleton, and data
 * commands act on instances. Instances made by newInstance or clone are kept in a name-keyed map,
 * while curDV and rootDV mark which instance the data commands read and write. Initializers are
 * named queues of strings that InitializerTester replays while the factory builds an instance, so
 * initializerCreate and initializerAddSequence must run before newInstance names them.
 */
package com.sun.forte4j.j2ee.lib.data;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/*
 * A small tester for the DataValue classes
 */
public class DataValueTester extends GenericTester implements Constants {

    /**
     * Each command has an integer code, matched by the switch in execCmd, and a command word; both
     * go together to addCommand in the constructor, so a new command needs a constant pair, an
     * addCommand call and a case.
     */
    static final int CMD_BASE            = 100;
    static final int CMD_CREATEDEF       = 101;
    static final String CMD_CREATEDEF_STR = "createDefinition";
    static final int CMD_CREATESET       = 102;
    static final String CMD_CREATESET_STR = "createSet";
    static final int CMD_CREATELIST      = 103;
    static final String CMD_CREATELIST_STR = "createList";
    static final int CMD_CREATEELT       = 104;
    static final String CMD_CREATEELT_STR = "createElement";
    static final int CMD_ADDTOSET        = 105;
    static final String CMD_ADDTOSET_STR = "addToSet";
    static final int CMD_ADDTOLIST       = 106;
    static final String CMD_ADDTOLIST_STR = "addToList";
    static final int CMD_DUMPDVSTRUCT    = 107;
    static final String CMD_DUMPDVSTRUCT_STR = "dumpStructure";
    static final int CMD_DUMPELEMENTS    = 108;
    static final String CMD_DUMPELEMENTS_STR = "dumpElements";
    static final int CMD_CHECKDEFINITION = 109;
    static final String CMD_CHECKDEFINITION_STR = "checkDefinition";
    static final int CMD_NEWINSTANCE     = 110;
    static final String CMD_NEWINSTANCE_STR = "newInstance";
    static final int CMD_DUMPVALUE       = 111;
    static final String CMD_DUMPVALUE_STR = "dumpValue";
    static final int CMD_GETDV           = 112;
    static final String CMD_GETDV_STR = "getDV";
    static final int CMD_GETDVROOT       = 113;
    static final String CMD_GETDVROOT_STR = "useRootDV";
    static final int CMD_SETSTRING       = 114;
    static final String CMD_SETSTRING_STR = "setString";
    static final int CMD_GETSTRING       = 115;
    static final String CMD_GETSTRING_STR = "getString";
    static final int CMD_SETUISTRING     = 116;
    static final String CMD_SETUISTRING_STR = "setUIString";
    static final int CMD_GETUISTRING     = 117;
    static final String CMD_GETUISTRING_STR = "getUIString";
    static final int CMD_SETINTEGER      = 118;
    static final String CMD_SETINTEGER_STR = "setInteger";
    static final int CMD_GETINTEGER      = 119;
    static final String CMD_GETINTEGER_STR = "getInteger";
    static final int CMD_SETBOOLEAN      = 120;
    static final String CMD_SETBOOLEAN_STR = "setBoolean";
    static final int CMD_GETBOOLEAN      = 121;
    static final String CMD_GETBOOLEAN_STR = "getBoolean";
    static final int CMD_USEDATAVALUE    = 122;
    static final String CMD_USEDATAVALUE_STR = "useDV";
    static final int CMD_SHOWDATAVALUE   = 123;
    static final String CMD_SHOWDATAVALUE_STR = "showDV";
    static final int CMD_LISTADDDV       = 124;
    static final String CMD_LISTADDDV_STR = "listAddDV";
    static final int CMD_REMOVEDV        = 125;
    static final String CMD_REMOVEDV_STR = "listRemoveDV";
    static final int CMD_LISTGETDV       = 126;
    static final String CMD_LISTGETDV_STR = "listGetDV";
    static final int CMD_LISTSIZE        = 127;
    static final String CMD_LISTSIZE_STR = "listSize";
    static final int CMD_REGISTER        = 128;
    static final String CMD_REGISTER_STR = "registerDefinition";
    static final int CMD_REGISTERXML     = 129;
    static final String CMD_REGISTERXML_STR = "registerXMLDefinition";
    static final int CMD_GETDEFINITION   = 130;
    static final String CMD_GETDEFINITION_STR = "getDefinition";
    static final int CMD_DUMPDEFINITION  = 131;
    static final String CMD_DUMPDEFINITION_STR = "dumpDefinition";
    static final int CMD_LISTDEFS        = 132;
    static final String CMD_LISTDEFS_STR = "listDefinitions";
    static final int CMD_INITCREATE      = 133;
    static final String CMD_INITCREATE_STR = "initializerCreate";
    static final int CMD_INITADDSEQ      = 134;
    static final String CMD_INITADDSEQ_STR = "initializerAddSequence";
    static final int CMD_CLONE           = 135;
    static final String CMD_CLONE_STR = "clone";
    static final int CMD_EQUALS           = 136;
    static final String CMD_EQUALS_STR = "equals";
    static final int CMD_COMP           = 137;
    static final String CMD_COMP_STR = "compare";
    static final int CMD_ITERATE           = 138;
    static final String CMD_ITERATE_STR = "listIterate";

    /**
     * Prefix printed before query results, so answers stand apart from the tester's status
     * messages.
     */
    static final String RESULT = "-> ";

    /**
     * Maps lower-cased instance names to DataValue objects; addNewDV fills it and getDV reads it,
     * which makes lookups by name case-insensitive.
     */
    private HashMap dvMap;
    /**
     * Target of every get/set, list and dump command; it moves down into children through getDV
     * and listGetDV, and back to rootDV with useRootDV.
     */
    private DataValue curDV;
    /**
     * Instance that useRootDV returns to; only newInstance and useDV replace it, so moving curDV
     * into children never loses it.
     */
    private DataValue rootDV;
    /**
     * Maps initializer names, exactly as typed, to either an ArrayList of queued strings from
     * initializerCreate or a DataValueInitializer object; newInstance accepts both kinds.
     */
    private HashMap initializers;

    /**
     * Lazy initializer handed to the factory when newInstance gets a third argument; it only
     * prints the xpath it is called for and sets nothing on the data value.
     */
    static class LazyInitializerTester implements DataValueLazyInitializer {

        public void setDataValue(String xpath, DataValue dv) {
            System.out.println("Lazy Called for " + xpath);
        }
    }

    /**
     * Replays a queue of strings while the factory builds an instance. Element values and
     * "list.size=" entries are read from the same queue in the order the factory visits nodes, so
     * the queue must be written in that order.
     */
    static class InitializerTester implements DataValueInitializer {

        /**
         * The queued strings; index walks forward through them and never rewinds.
         */
        ArrayList arr;
        /**
         * Number of list entries still to report through hasMoreDataValue, set from the last
         * "list.size=" entry.
         */
        int size = 0;
        int index = 0;
        GenericTester tester;

        /**
         * The list is held by reference, not copied, so strings added later under the same
         * initializer name are visible to this tester too.
         */
        public InitializerTester(ArrayList arr, GenericTester tester) {
            this.arr = arr;
            index = 0;
            this.tester = tester;
        }

        /**
         * reports each data value as it starts; elements take the next
         * queued value ("-" leaves the element unset)
         */
        public void startDataValue(String xpath, DataValue dv) {
            // Type code 0 is reported as a set start, 1 as a list start and 2 as an element; only
            // elements take a string from the queue, and other codes do nothing.
            switch (dv.getType()) {
                case 0:
                    tester.println("startSet: " + xpath);
                    break;
                case 1:
                    tester.println("startList: " + xpath);
                    break;
                case 2:
                    tester.println("newElement: " + xpath);
                    DataValueElement dve = (DataValueElement) dv;
                    String val = "-";
                    // Once the queue runs out, every later element falls back to "-" and stays
                    // unset, so reading past the end never fails.
                    if (arr.size() > index) {
                        val = (String) arr.get(index);
                        index++;
                    }
                    if (!val.equals("-")) {
                        tester.println("set value: " + val);
                        // The element's data type picks the setter: 0 takes the string as is, 1
                        // parses it as an int and 2 as a boolean; other data types get no value,
                        // although "set value" was already printed.
                        switch (dve.getDataType()) {
                            case 0:
                                dve.setString(val);
                                break;
                            case 1:
                                // A non-numeric entry such as "abc" throws NumberFormatException
                                // here.
                                dve.setInt(Integer.parseInt(val));
                                break;
                            case 2:
                                // Boolean.valueOf gives true only for "true" in any letter case,
                                // so an entry like "yes" sets false.
                                dve.setBoolean(Boolean.valueOf(val));
                                break;
                        }
                    } else {
                        tester.println("no value set");
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Only traces the end of each node; the queue is not touched here.
         */
        public void endDataValue(String xpath) {
            tester.println("endDataValue: " + xpath);
        }

        /**
         * Asked before a list's entries are built. It returns true only when the next queued
         * string is a "list.size=N" entry; any other head string is left in place, unconsumed.
         */
        public boolean hasAnyDataValue(String xpath) {
            if (arr.size() <= index) {
                return false;
            }
            String val = (String) arr.get(index);
            // Trimming and lower-casing let an entry such as " LIST.SIZE=2 " match as well.
            val = val.trim().toLowerCase();
            if (val.startsWith("list.size=")) {
                index++;
                // The count is everything after the first '='; for "list.size=3" size becomes 3,
                // and a non-numeric count throws NumberFormatException.
                size = Integer.parseInt(val.substring(val.indexOf('=') + 1));
                tester.println("list(" + xpath + ").size = " + size);
                // Returning true already announces the first entry, so one is taken off here. For
                // size 3, hasAnyDataValue returns true, the next two hasMoreDataValue calls return
                // true and the third returns false: three entries in all.
                size--;
                return true;
            }
            return false;
        }

        /**
         * Counts down the entries left from the last size entry and returns false once size
         * reaches zero, so each later list needs its own "list.size=" entry.
         */
        public boolean hasMoreDataValue(String xpath) {
            if (size > 0) {
                size--;
                return true;
            }
            return false;
        }
    }

    public DataValueTester() {
        // Each call pairs the command word with its code, a parameter letter string and the help
        // text; the letter strings are read by GenericTester, not here.
        addCommand(CMD_CREATEDEF_STR,          CMD_CREATEDEF,     "s", "create a new DataValueDefinition [structural]");
        addCommand(CMD_CREATESET_STR,          CMD_CREATESET,     "s", "create a new DataValueSet [structural]");
        addCommand(CMD_CREATELIST_STR,         CMD_CREATELIST,    "s", "create a new DataValueList [structural]");
        addCommand(CMD_CREATEELT_STR,          CMD_CREATEELT,     "ss", "create a new DataValueElement [structural]");
        addCommand(CMD_ADDTOSET_STR,           CMD_ADDTOSET,      "ss", "add an element to a DataValueSet [structural]");
        addCommand(CMD_ADDTOLIST_STR,          CMD_ADDTOLIST,     "ss", "add an element to a DataValueList [structural]");
        addCommand(CMD_DUMPDVSTRUCT_STR,       CMD_DUMPDVSTRUCT,  "", "dump the DataValue structure hierarchy [structural]");
        addCommand(CMD_DUMPELEMENTS_STR,       CMD_DUMPELEMENTS,  "", "dump the DataValue structure element list [structural]");
        addCommand(CMD_CHECKDEFINITION_STR,    CMD_CHECKDEFINITION,"",  "check the DataValue structure [structural]");
        addCommand(CMD_NEWINSTANCE_STR,        CMD_NEWINSTANCE,   "SSS", "create a new instance DataValue according to the defined structure using an optional initializer [data]");
        addCommand(CMD_DUMPVALUE_STR,          CMD_DUMPVALUE,     "", "dump the data value content [data]");
        addCommand(CMD_SETSTRING_STR,          CMD_SETSTRING,     "sSS", "set a string value on a DVSet(name s, value S), DVElt(value s) or DVList(index s, name S, value S) [data]");
        addCommand(CMD_GETSTRING_STR,          CMD_GETSTRING,     "SS", "get a string from a DVSet(name S), DVElt() or DVList(index S, name S) [data]");
        addCommand(CMD_SETUISTRING_STR,        CMD_SETUISTRING,   "sSS", "set a UI string value on a DVSet(name s, value S) DVElt(value s) or DVList(index s, name S, value S) [data]");
        addCommand(CMD_GETUISTRING_STR,        CMD_GETUISTRING,   "S", "get a UI string from a DVSet(name S), DVElt() or DVList(index S, name S) [data]");
        addCommand(CMD_SETINTEGER_STR,         CMD_SETINTEGER,    "sSS", "set an int value on a DVSet(name s, int_value S) or DVElt(int_value s) or DVList(index s, name S, int_value S) [data]");
        addCommand(CMD_GETINTEGER_STR,         CMD_GETINTEGER,    "SS", "get an int value from a DVSet(name S), DVElt() or DVList(index S, name S) [data]");
        addCommand(CMD_SETBOOLEAN_STR,         CMD_SETBOOLEAN,    "sSS", "set a boolean value on a DVSet(name s, boolean_value S) or DVElt(boolean_value s) or DVList(index s, name S, boolean_value S) [data]");
        addCommand(CMD_GETBOOLEAN_STR,         CMD_GETBOOLEAN,    "SS", "get a boolean value from a DVSet(name S), DVElt() or DVList(index S, name S) [data]");
        addCommand(CMD_GETDV_STR,              CMD_GETDV,         "s", "get the data value named 's' and set it as default for the next DV operations [data]");
        addCommand(CMD_GETDVROOT_STR,          CMD_GETDVROOT,     "", "set the data value root as default for the next DV operations [data]");
        addCommand(CMD_USEDATAVALUE_STR,       CMD_USEDATAVALUE,  "S", "use the specified named data value as the default DV [data]");
        addCommand(CMD_SHOWDATAVALUE_STR,      CMD_SHOWDATAVALUE, "", "show the list of Data Value instanciated [data]");
        addCommand(CMD_LISTADDDV_STR,          CMD_LISTADDDV,     "", "add a data value element to the array list [data]");
        addCommand(CMD_REMOVEDV_STR,           CMD_REMOVEDV,      "d", "remove a data value element from the array list [data]");
        addCommand(CMD_LISTGETDV_STR,          CMD_LISTGETDV,     "d", "get an element from the array list [data]");
        addCommand(CMD_LISTSIZE_STR,           CMD_LISTSIZE,      "", "print the size of the array list [data]");
        addCommand(CMD_REGISTER_STR,           CMD_REGISTER,      "s ", "register the current definition context into the factory as 's'[factory]");
        addCommand(CMD_REGISTERXML_STR,        CMD_REGISTERXML,   "s", "populate the factory using the XML definition file 's' [factory]");
        addCommand(CMD_GETDEFINITION_STR,      CMD_GETDEFINITION, "s", "get the definition name 's' from the factory [factory]");
        addCommand(CMD_DUMPDEFINITION_STR,     CMD_DUMPDEFINITION,"s", "dump the content of the definition named 's' [factory]");
        addCommand(CMD_LISTDEFS_STR,           CMD_LISTDEFS,      "", "list all the definitions of the factory [factory]");
        addCommand(CMD_INITCREATE_STR,         CMD_INITCREATE,    "s", "create a DataValue initializer. The name 's' is used to add sequences and create the instance [factory]");
        addCommand(CMD_INITADDSEQ_STR,         CMD_INITADDSEQ,    "ss", "add a sequence to the initializer [factory]");
        addCommand(CMD_CLONE_STR,              CMD_CLONE,         "", "clone the current DV object [data]");
        addCommand(CMD_EQUALS_STR,             CMD_EQUALS,        "s", "test for equality the current DV with the specified one [data]");
        addCommand(CMD_COMP_STR,               CMD_COMP,          "s", "compare the current DV with the specified one [data]");
        addCommand(CMD_ITERATE_STR,            CMD_ITERATE,       "", "iterate through the elements of the list [data]");

        // Both maps start empty, so data commands report no current DataValue until newInstance
        // has added an instance.
        dvMap     = new HashMap();
        initializers = new HashMap();
    }

    /*
     * Check that the command has the necessary parameters to the type or
     * current DataValue object (null if none)
     */
    private boolean checkParams(UserCommand cmd, String p1, String p2) {
        // The accepted pattern depends on the kind of curDV: a list needs both p1 and p2, a set
        // needs p1, and an element needs p1 to be null. A mismatch with a selected DV returns
        // false with no message, so the command silently does nothing. execCmd then picks its cast
        // from the same null pattern, so these rules and that dispatch must change together.
        if (curDV != null) {
            if (p1 != null && p2 != null && (curDV instanceof DataValueList)) {
                return true;
            } else if (p1 != null && (curDV instanceof DataValueSet)) {
                return true;
            } else if (p1 == null && (curDV instanceof DataValueElement)) {
                return true;
            }
        } else {
            println("select/create a DataValue object first");
        }
        return false;
    }

    /**
     * Shows where navigation landed, using curDV's name and type string, or "null!" when a list
     * lookup left it null.
     */
    private void promptCurDV() {
        if (curDV != null) {
            println(RESULT + curDV.getName() + " " + curDV.getStringType());
        } else {
            println(RESULT + "null!");
        }
    }

    /**
     * Lower-cases the lookup name to match the keys written by addNewDV, so "Root" and "root" find
     * the same instance; a null name throws NullPointerException.
     */
    protected DataValue getDV(String name) {
        return (DataValue) dvMap.get(name.toLowerCase());
    }

    /**
     * Unlike getDV, this lookup uses the name exactly as given.
     */
    protected DataValueInitializer getInitializer(String name) {
        return (DataValueInitializer) initializers.get(name);
    }

    /**
     * put replaces any entry with the same name, so repeating initializerCreate discards the
     * strings queued so far.
     */
    protected void addInitializer(String name, Object init) {
        initializers.put(name, init);
        println("created a new initializer entry for " + name);
    }

    /*
     * Stores the data value under a unique lower-case key (a numeric suffix
     * is appended on collision) and optionally makes it the root and current DV
     */
    private void addNewDV(DataValue dv, boolean isCurrent) {
        // A null value is only reported; the map, rootDV and curDV stay as they were.
        if (dv != null) {
            String baseName = dv.getName().toLowerCase();
            String key = baseName;
            int index = 0;
            // For a DataValue named "Root" the first key is "root", the next instance with that
            // name is stored as "root1" and the third as "root2"; the suffix counts up from 1
            // until a free key is found.
            while (dvMap.containsKey(key)) {
                key = baseName + (++index);
            }
            dvMap.put(key, dv);
            // Making it current also makes it the root, so useRootDV comes back to this new
            // instance.
            if (isCurrent) {
                rootDV = dv;
                curDV = rootDV;
            }
            println("added " + key + " to the tester DataValue list");
        } else {
            println("data value is null!");
        }
    }

    /**
     * this is where the jobs are done when a command is recognized
     */
    public void execCmd(UserCommand cmd) throws Exception {

        // Several cases reuse locals such as dvdef and objIndex, which are declared in earlier
        // cases and share the switch block's scope.
        switch (cmd.cmdIndex) {

            case CMD_CREATEDEF :
                // The definition is stored with addContextObject and made the last context; the
                // structural cases below read their definition from cmd.contextObject and call
                // missingContext when it is null.
                DataValueDefinition dvdef = DataValueDefinition.createDefinition(cmd.string1);
                int objIndex = addContextObject(dvdef);
                setLastContext(objIndex);
                println("created " + dvdef.getClass().getName() + " as context " + objIndex);
                break;
            case CMD_CREATESET :
                // Each structural case casts cmd.contextObject to DataValueDefinition, so a
                // context object of another type throws ClassCastException.
                if (cmd.contextObject != null) {
                    ((DataValueDefinition)cmd.contextObject).createSet(cmd.string1);
                    println("created set " + cmd.string1);
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_CREATELIST :
                if (cmd.contextObject != null) {
                    ((DataValueDefinition)cmd.contextObject).createList(cmd.string1);
                    println("created list " + cmd.string1);
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_CREATEELT :
                if (cmd.contextObject != null) {
                    DataValueDefinition def = (DataValueDefinition)cmd.contextObject;
                    // Common.stringToDataType returns -1 for a type word it does not know; that is
                    // reported and no element is created.
                    int type = Common.stringToDataType(cmd.string2);
                    if (type != -1) {
                        def.createElement(cmd.string1, type);
                        println("created element " + cmd.string1 + " " + cmd.string2);
                    } else {
                        println("Unknown type: " + cmd.string2);
                    }
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_ADDTOSET :
                if (cmd.contextObject != null) {
                    ((DataValueDefinition)cmd.contextObject).addToSet(cmd.string1, cmd.string2);
                    println("added " + cmd.string2 + " to the set " + cmd.string1);
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_ADDTOLIST :
                if (cmd.contextObject != null) {
                    ((DataValueDefinition)cmd.contextObject).addToList(cmd.string1, cmd.string2);
                    println("added " + cmd.string2 + " to the list " + cmd.string1);
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_DUMPDVSTRUCT :
                if (cmd.contextObject != null) {
                    // dumpStructure returns the whole hierarchy as one string, printed in a single
                    // call.
                    String lines =((DataValueDefinition)cmd.contextObject).dumpStructure();
                    println(lines);
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_DUMPELEMENTS :
                if (cmd.contextObject != null) {
                    String lines =((DataValueDefinition)cmd.contextObject).dumpElements();
                    println(lines);
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_CHECKDEFINITION :
                if (cmd.contextObject != null) {
                    DataValueDefinition dvd = (DataValueDefinition)cmd.contextObject;
                    // checkDefinition appends its messages to this buffer and returns false for an
                    // invalid structure, and only then are the messages printed.
                    StringBuffer errors = new StringBuffer();
                    if (dvd.checkDefinition(errors)) {
                        println("valid definition");
                    } else {
                        println("Invalid definition:\n" +errors.toString());
                    }
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_NEWINSTANCE :
                // A factory name in string1 takes precedence; only without it is the context
                // definition instantiated, and then string2 and string3 are not read.
                if (cmd.contextObject != null || cmd.string1 != null) {
                    DataValue dv = null;
                    if (cmd.string1 != null) {
                        // get definition name from the factory
                        // with a lazy and a initializer if specified
                        if (cmd.string2 != null) {
                            // The initializer name is looked up exactly as typed; an unknown name
                            // aborts the command before any instance is built.
                            Object init = initializers.get(cmd.string2);
                            if (init == null) {
                                println("no initializer named " + cmd.string2);
                                // This break leaves the whole switch, so no instance is created
                                // and curDV is unchanged.
                                break;
                            }
                            DataValueInitializer dvi = null;
                            if (init instanceof DataValueInitializer) {
                                dvi = (DataValueInitializer)init;
                            } else {
                                // Entries from initializerCreate are ArrayLists of queued strings,
                                // wrapped in a fresh InitializerTester on every call, so replay
                                // starts at the head of the queue for each new instance.
                                ArrayList arr = (ArrayList)init;
                                if (arr != null) {
                                    dvi = new InitializerTester(arr, this);
                                }
                            }
                            // Any third argument, whatever its text, adds the printing lazy
                            // initializer.
                            if (cmd.string3 == null) {
                                dv = DataValueFactory.getFactory().newInstance(cmd.string1, dvi);
                            } else {
                                dv = DataValueFactory.getFactory().newInstance(cmd.string1, dvi, new LazyInitializerTester());
                            }
                        } else {
                            // Without an initializer name, the factory builds the instance from
                            // the definition alone.
                            dv = DataValueFactory.getFactory().newInstance(cmd.string1);
                        }
                    } else {
                        dv = ((DataValueDefinition)cmd.contextObject).newInstance();
                    }
                    // The new instance is stored under a unique key and becomes both root and
                    // current DV.
                    addNewDV(dv, true);
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_DUMPVALUE :
                // With no current DV nothing is printed.
                if (curDV != null) {
                    println(curDV.dump());
                }
                break;
            case CMD_GETDV :
                if (curDV != null && cmd.string1 != null) {
                    // Navigation is relative to curDV and leaves rootDV alone; an unknown name
                    // keeps the current DV.
                    DataValue dv = curDV.getDataValue(cmd.string1);
                    if (dv != null) {
                        curDV = dv;
                        promptCurDV();
                    } else {
                        println(RESULT + " " + cmd.string1 + " not found!");
                    }
                }
                break;
            case CMD_GETDVROOT :
                // No prompt is printed, and curDV becomes null if no instance was ever created.
                curDV = rootDV;
                break;
            case CMD_SETSTRING :
                // string1 holds the value for an element, the field name for a set and the index
                // for a list, so string2 and string3 go to checkParams. "setString abc" sets an
                // element, "setString name abc" sets field name of a set, and "setString 2 name
                // abc" sets field name of list entry 2.
                if (checkParams(cmd, cmd.string2, cmd.string3)) {
                    if (cmd.string2 == null) {
                        ((DataValueElement)curDV).setString(cmd.string1);
                    } else if (cmd.string3 == null) {
                        ((DataValueSet)curDV).setString(cmd.string1, cmd.string2);
                    } else {
                        ((DataValueList)curDV).setString(Integer.parseInt(cmd.string1),
                            cmd.string2, cmd.string3);
                    }
                }
                break;
            case CMD_GETSTRING :
                // Getters take one argument fewer, so string1 and string2 go to checkParams: none
                // for an element, a name for a set, an index and a name for a list; "getString 2
                // name" reads field name of list entry 2.
                if (checkParams(cmd, cmd.string1, cmd.string2)) {
                    if (cmd.string1 == null) {
                        DataValueElement dve = (DataValueElement)curDV;
                        println(RESULT + dve.getString());
                    } else if (cmd.string2 == null) {
                        DataValueSet dvs = (DataValueSet)curDV;
                        println(RESULT + dvs.getString(cmd.string1));
                    } else {
                        DataValueList dvl = (DataValueList)curDV;
                        println(RESULT + dvl.getString(Integer.parseInt(cmd.string1), cmd.string2));
                    }
                }
                break;
            case CMD_SETUISTRING :
                // Same argument layout as setString, routed to the UI-string setters.
                if (checkParams(cmd, cmd.string2, cmd.string3)) {
                    if (cmd.string2 == null) {
                        ((DataValueElement)curDV).setUIString(cmd.string1);
                    } else if (cmd.string3 == null) {
                        ((DataValueSet)curDV).setUIString(cmd.string1, cmd.string2);
                    } else {
                        ((DataValueList)curDV).setUIString(Integer.parseInt(cmd.string1),
                            cmd.string2, cmd.string3);
                    }
                }
                break;
            case CMD_GETUISTRING :
                if (checkParams(cmd, cmd.string1, cmd.string2)) {
                    if (cmd.string1 == null) {
                        DataValueElement dve = (DataValueElement)curDV;
                        println(RESULT + dve.getUIString());
                    } else if (cmd.string2 == null) {
                        DataValueSet dvs = (DataValueSet)curDV;
                        println(RESULT + dvs.getUIString(cmd.string1));
                    } else {
                        DataValueList dvl = (DataValueList)curDV;
                        println(RESULT + dvl.getUIString(Integer.parseInt(cmd.string1), cmd.string2));
                    }
                }
                break;
            case CMD_SETINTEGER :
                // The value text goes through Integer.parseInt, and for lists the index in string1
                // does too, so non-numeric text throws NumberFormatException out of execCmd.
                if (checkParams(cmd, cmd.string2, cmd.string3)) {
                    if (cmd.string2 == null) {
                        ((DataValueElement)curDV).setInt(Integer.parseInt(cmd.string1));
                    } else if (cmd.string3 == null) {
                        ((DataValueSet)curDV).setInt(cmd.string1, Integer.parseInt(cmd.string2));
                    } else {
                        ((DataValueList)curDV).setInt(Integer.parseInt(cmd.string1),
                            cmd.string2, Integer.parseInt(cmd.string3));
                    }
                }
                break;
            case CMD_GETINTEGER :
                if (checkParams(cmd, cmd.string1, cmd.string2)) {
                    if (cmd.string1 == null) {
                        DataValueElement dve = (DataValueElement)curDV;
                        println(RESULT + dve.getInt());
                    } else if (cmd.string2 == null) {
                        DataValueSet dvs = (DataValueSet)curDV;
                        println(RESULT + dvs.getInt(cmd.string1));
                    } else {
                        DataValueList dvl = (DataValueList)curDV;
                        println(RESULT + dvl.getInt(Integer.parseInt(cmd.string1), cmd.string2));
                    }
                }
                break;
            case CMD_SETBOOLEAN :
                // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1"
                // stores false.
                if (checkParams(cmd, cmd.string2, cmd.string3)) {
                    if (cmd.string2 == null) {
                        ((DataValueElement)curDV).setBoolean(Boolean.valueOf(cmd.string1));
                    } else if (cmd.string3 == null) {
                        ((DataValueSet)curDV).setBoolean(cmd.string1, Boolean.valueOf(cmd.string2));
                    } else {
                        ((DataValueList)curDV).setBoolean(Integer.parseInt(cmd.string1),
                            cmd.string2, Boolean.valueOf(cmd.string3).booleanValue());
                    }
                }
                break;
            case CMD_GETBOOLEAN :
                if (checkParams(cmd, cmd.string1, cmd.string2)) {
                    if (cmd.string1 == null) {
                        DataValueElement dve = (DataValueElement)curDV;
                        println(RESULT + dve.getBoolean());
                    } else if (cmd.string2 == null) {
                        DataValueSet dvs = (DataValueSet)curDV;
                        println(RESULT + dvs.getBoolean(cmd.string1));
                    } else {
                        DataValueList dvl = (DataValueList)curDV;
                        println(RESULT + dvl.getBoolean(Integer.parseInt(cmd.string1), cmd.string2));
                    }
                }
                break;
            case CMD_USEDATAVALUE :
                // Unlike getDV, this picks a stored instance from the tester's map by
                // case-insensitive name and makes it both root and current.
                if (cmd.string1 != null) {
                    DataValue dv = getDV(cmd.string1);
                    if (dv != null) {
                        rootDV = dv;
                        curDV = rootDV;
                        promptCurDV();
                    } else {
                        println("DataValue object named " + cmd.string1 + " not found");
                    }
                }
                break;
            case CMD_SHOWDATAVALUE :
                // Prints only the keys, such as "root1", which are the names to give to useDV,
                // equals and compare; HashMap iteration order is unspecified.
                for (Iterator iter = dvMap.keySet().iterator(); iter.hasNext();) {
                    println((iter.next()).toString());
                }
                break;
            case CMD_LISTADDDV :
                // The list commands print nothing when no DV is current and refuse any current DV
                // that is not a DataValueList.
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        ((DataValueList) curDV).addDataValue();
                        println(RESULT + "added new data value, new size is " + ((DataValueList) curDV).size());
                    } else {
                        println("current DV is not a list");
                    }
                }
                break;
            case CMD_REMOVEDV :
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        ((DataValueList) curDV).removeDataValue(cmd.integer1);
                        println(RESULT + "removed index " + cmd.integer1 + ", new size is " + ((DataValueList) curDV).size());
                    } else {
                        println("current DV is not a list");
                    }
                }
                break;
            case CMD_LISTGETDV :
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        // curDV moves into the list entry while rootDV stays, so useRootDV returns
                        // to the root afterwards.
                        curDV = ((DataValueList) curDV).getDataValue(cmd.integer1);
                        promptCurDV();
                    } else {
                        println("current DV is not a list");
                    }
                }
                break;
            case CMD_LISTSIZE :
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        println(RESULT + ((DataValueList) curDV).size());
                    } else {
                        println("current DV is not a list");
                    }
                }
                break;
            case CMD_REGISTER :
                if (cmd.contextObject != null) {
                    DataValueDefinition dvdef2 = (DataValueDefinition)cmd.contextObject;
                    // The definition is registered under the name in string1; the message prints
                    // both the definition's own name and that registration name, which can differ.
                    DataValueFactory.getFactory().register(dvdef2, cmd.string1);
                    println("registered " + dvdef2.getName() + " in the factory under the name " + cmd.string1);
                } else {
                    missingContext(cmd);
                }
                break;
            case CMD_REGISTERXML :
                // A missing file makes the FileInputStream constructor throw FileNotFoundException
                // out of execCmd; the stream is closed after register returns.
                FileInputStream fis = new FileInputStream(cmd.string1);
                DataValueFactory.getFactory().register(fis);
                fis.close();
                break;
            case CMD_GETDEFINITION :
                // Reuses dvdef and objIndex declared under CMD_CREATEDEF; the fetched definition
                // becomes the last context, like a freshly created one.
                dvdef = DataValueFactory.getFactory().getDataValueDefinition(cmd.string1);
                objIndex = addContextObject(dvdef);
                setLastContext(objIndex);
                println("added " + dvdef.getName() + " as context " + objIndex);
                break;
            case CMD_DUMPDEFINITION :
                println(DataValueFactory.getFactory().dump(cmd.string1));
                break;
            case CMD_LISTDEFS :
                // Each definition name is printed with its position, counting from 0.
                String[] arr = DataValueFactory.getFactory().listDataValueDefinitions();
                for (int i = 0; i < arr.length; i++) {
                    println(i + ". " + arr[i]);
                }
                break;
            case CMD_INITCREATE :
                // A fresh empty queue is stored, replacing any queue of that name.
                ArrayList l = new ArrayList();
                addInitializer(cmd.string1, l);
                break;
            case CMD_INITADDSEQ :
                // Strings are appended in order; InitializerTester later consumes each one as an
                // element value, a "-" that leaves an element unset, or a "list.size=N" entry.
                ArrayList l2 = (ArrayList)initializers.get(cmd.string1);
                if (l2 != null) {
                    l2.add(cmd.string2);
                } else {
                    println("no initializer named " + cmd.string1);
                }
                break;
            case CMD_CLONE :
                if (curDV != null) {
                    // The copy is stored but curDV and rootDV stay on the original; a copy with
                    // the original's name gets a suffixed key such as "root1", so equals or
                    // compare can then be run against it by that key.
                    DataValue dv = (DataValue)curDV.clone();
                    addNewDV(dv, false);
                }
                break;
            case CMD_EQUALS :
                if (curDV != null) {
                    // The other instance is found by its map key, case-insensitively; an unknown
                    // key prints a message instead of testing.
                    DataValue dve = getDV(cmd.string1);
                    if (dve != null) {
                        println(RESULT + curDV.equals(dve));
                    } else {
                        println("data value is null!");
                    }
                }
                break;
            case CMD_COMP :
                if (curDV != null) {
                    DataValue dve = getDV(cmd.string1);
                    if (dve != null) {
                        // compare returns an object whose dump text is printed after the result
                        // prefix.
                        println(RESULT + curDV.compare(dve).dump());
                    } else {
                        println("data value is null!");
                    }
                }
                break;
            case CMD_ITERATE :
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        // Each list entry is dumped in iteration order; curDV does not move.
                        for (Iterator it = ((DataValueList)curDV).iterator(); it.hasNext();) {
                            DataValue dvl = (DataValue)it.next();
                            println(dvl.dump());
                        }
                    } else {
                        println("current DV is not a list");
                    }
                }
                break;
           // Command codes not handled above, including GenericTester's own, are passed to the
           // superclass.
           default : super.execCmd(cmd);
        }
    }
}
