package com.sun.forte4j.j2ee.lib.data;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.netbeans.lib.logger.TraceLogger;

/** Implements a generic test driver that is able to read specific commands
 *  from a file and interprets them.
 */

public class GenericTester {

    /**  Supported comment types. */
    static final String[] COMMENT = {"#", "//", "--"}; // NOI18N
    /**
     * The prompt is also written before comment lines that are echoed, so output from a script
     * file looks the same as output from standard input.
     */
    static final String PROMPT = "tstdrv> "; // NOI18N
    static final String INCLUDE_DEFSUF = ".inc"; // NOI18N

    /* The logger used for this package. */
    static TraceLogger logger = TraceLogger.getTraceLogger();

    /** Constants for exception processing. */
    public static int EXCEPTION_DEFAULT = 1;
    public static int EXCEPTION_SHORT = 2;
    public static int EXCEPTION_NONE = 3;

    /** Constants for user commands.
     */
    static final int CMD_UNKNOWN = -1;
    /**
     * Command indexes are chained from CMD_BASE. A subclass that adds its own commands should pick
     * indexes that do not collide with these.
     */
    static final int CMD_BASE = 0;
    static final int CMD_HELP = CMD_BASE + 1;
    static final String CMD_HELP_STR = "help";
    static final int CMD_QUIT = CMD_HELP + 1;
    static final String CMD_QUIT_STR = "quit"; // NOI18N
    /**
     * exit is an alias that shares the index of quit. Aliases are allowed because addCommand only
     * rejects a duplicate name, not a duplicate index.
     */
    static final String CMD_EXIT_STR = "exit"; // NOI18N
    static final int CMD_INCLUDE = CMD_QUIT + 1;
    static final String CMD_INCLUDE_STR = "include"; // NOI18N
    static final int CMD_SETCTX = CMD_INCLUDE + 1;
    static final String CMD_SETCTX_STR = "setContext"; // NOI18N
    static final int CMD_LISTCTX = CMD_SETCTX + 1;
    static final String CMD_LISTCTX_STR = "listContext"; // NOI18N
    static final int CMD_DEFCTX = CMD_LISTCTX + 1;
    static final String CMD_DEFCTX_STR = "useDefaultContext"; // NOI18N
    static final int CMD_NODEFCTX = CMD_DEFCTX + 1;
    static final String CMD_NODEFCTX_STR = "noDefaultContext"; // NOI18N
    static final int CMD_MODLOG = CMD_NODEFCTX + 1;
    static final String CMD_MODLOG_STR = "modLogger"; // NOI18N
    static final int CMD_SHOWEXCEPTION = CMD_MODLOG + 1;
    static final String CMD_SHOWEXCEPTION_STR = "showException"; // NOI18N

    private ArrayList commands; // list of defined commands
    private ArrayList contexts; // list of defined context objects

    /** Defines a command known by the tstdrv.
     */
    public static class DefinedCommand {
        /** This constant defines the max position (column) for the description of
         *  a command when displayed with help.
         */
        final static int RIGHTMOST = 70;
        /** This constant defines the min position (column) for the description of
         *  a command when displayed with help.
         */
        final static int LEFTMOST = 30;
        /** The name of the command. */
        String name;
        /** The name of the command in lower case (it's used for case insensitive
         *  searches.
         */
        String cmdName;
        /** The index of the command, used to identify the command after it
         *  has been read from a file.
         */
        int cmdIndex;
        /** The description of the parameters.
         */
        String paramsDesc;
        /** Description of the command. */
        String desc;
    
        /**
         * The lower-case name is kept so that matching ignores case. The original name is kept for
         * display.
         */
        public DefinedCommand(String name, int cmdIndex, String paramsDesc, String desc) {
            this.name = name;
            this.cmdName = name.toLowerCase();
            this.cmdIndex = cmdIndex;
            this.paramsDesc = paramsDesc;
            this.desc = desc;
        }

        String getParamsDesc() {
            return paramsDesc;
        }

        String getCmdName() {
            return name;
        }

        int getCmdIndex() {
            return cmdIndex;
        }

        public boolean isEqual(String nm) {
            return cmdName.equals(nm.toLowerCase());
        }

	/**
	 * Prefix matching is what lets commands be abbreviated. Because the first match in
	 * registration order wins, an ambiguous prefix picks the earliest command that was registered.
	 */
	public boolean startsWith(String nm) {
	    return cmdName.startsWith(nm.toLowerCase());
	}

        /**
         * Wraps the description at a space no further right than column 70 and no further left
         * than column 30. If there is no space in that range, the line is cut at column 30. For
         * example, a description of 100 characters whose last space before column 70 is at 65
         * gives a first line of 65 characters, and the next line starts at the space.
         */
        private String formatHelp(String desc) {
            String str = ""; // NOI18N
            while (true) {
            	if (desc.length() <= RIGHTMOST) {
                    str += desc.trim();
                    break;
                }
                int iter = RIGHTMOST;
                while ((desc.charAt(iter) != ' ') && (iter > LEFTMOST)) {
                    iter--;
                }
                str += desc.substring(0, iter).trim() + "\n\t"; // NOI18N
                desc = desc.substring(iter);
            }
            return str;
        }

        public String getHelp() {
            return name + " [" + paramsDesc + "]\n\t" + formatHelp(desc); // NOI18N
        }
    }

    /** Implements the definition of a user command; it's built by the test driver
     *  and passed to its subclasses when executing the user commands.
     */
    public static class UserCommand {
        /** Parameters of the user command; these will be variables of Integer
         *  or String types, therefore a command should present symbolic names for them.
         */
        public int cmdIndex;
        public int integer1 = 0;
        public int integer2 = 0;
        public int integer3 = 0;
        public int integer4 = 0;
        public int integer5 = 0;
        public int integer6 = 0;
        public String string1 = null;
        public String string2 = null;
        public String string3 = null;
        public String string4 = null;
        public String string5 = null;
        public String string6 = null;
        public int context; // what context command is issued for
        public Object contextObject; // object corresponding to the context

        /**
         * When cmdPos is 0, the first token is the command name and its arguments start at index
         * 1.
         */
        private int cmdPos = 0; // it is 0 unless there is a command group
        private String[] cmd;
        private GenericTester tester;
        boolean quit; // set if the user wants to quit
    
        /** Build the user command.
         *  @tester the test driver used to process these commands
         *  @param cmd the command
         */
        public UserCommand(GenericTester tester, String cmd) {
            this.tester = tester;
            if (cmd != null) {
                cmd = cmd.trim();
                // The prefix .?. takes the last context that was set. A prefix of the form .N.
                // selects context N. Otherwise the default context is used, if one has been set.
                if (cmd.startsWith(".?.")) { // NOI18N
                    context = tester.getLastContext();
                    contextObject = tester.getContextObject(context);
                    cmd = cmd.substring(3);
                } else if (cmd.startsWith(".")) { // NOI18N
                    int pos = cmd.indexOf(".", 1); // NOI18N
                    if (pos != -1) {
                        // A prefix that is not a number, such as .x., makes parseInt throw
                        // NumberFormatException from the constructor.
                        context = Integer.parseInt(cmd.substring(1, pos));
                        contextObject = tester.getContextObject(context);
                        cmd = cmd.substring(pos + 1);
                    }
                } else {
                    context = tester.getDefaultContext();
                    if (context != -1) {
                        contextObject = tester.getContextObject(context); // might be null
                        // ??? if (contextObject == null) - BAD
                    }
                }
                
                // Tokens are split on single spaces only, so a string argument cannot contain a
                // space. A blank line gives an array with no tokens.
                StringTokenizer st = new StringTokenizer(cmd, " ");
                this.cmd = new String[st.countTokens()];
                int iter = 0;
                while (st.hasMoreTokens()) {
                    this.cmd[iter] = st.nextToken();
                    iter++;
                }
            } else {
                // A null input becomes one empty token, so getCmdName returns an empty string
                // rather than null. An empty string is a prefix of every command.
                this.cmd = new String[1];
                this.cmd[0] = ""; // NOI18N
            }
            cmdPos = 0;
            cmdIndex = -1;
            quit = false;
        }

        /** Sets the int value associated to a index.
         *  @param index the number of the integer
         *  @param val the value to be assigned to that int
         */
        private void setInteger(int index, int val) {
            // Indexes outside 1 to 6 are ignored without any error. This sets the upper limit on
            // the number of parameters.
            switch (index) {
                case 1:
                    integer1 = val;
                    break;
                case 2:
                    integer2 = val;
                    break;
                case 3:
                    integer3 = val;
                    break;
                case 4:
                    integer4 = val;
                    break;
                case 5:
                    integer5 = val;
                    break;
                case 6:
                    integer6 = val;
                    break;
            }
        }

        /** Sets the String value associated to a index.
         *  @param index the number of the String
         *  @param str the String to be assigned to that variable
         */
        private void setString(int index, String str) {
            switch (index) {
                case 1:
                    string1 = str;
                    break;
                case 2:
                    string2 = str;
                    break;
                case 3:
                    string3 = str;
                    break;
                case 4:
                    string4 = str;
                    break;
                case 5:
                    string5 = str;
                    break;
                case 6:
                    string6 = str;
                    break;
            }
        }

        /** Returns the actual command name.
         */ 
        public String getCmdName() {
            // The check on length covers a blank line. A blank line gives null, which the caller
            // treats as "no command" and reports nothing.
            if (cmd != null && cmd.length > 0) {
                return cmd[cmdPos];
            }
            return null;
        }

        /** Matches the parameters of the valid command (cmdDesc) against the
         *  parameters of the command issued; the assignment is performed
         *  accordingly to the definitions.
         *  @param cmdDesc the valid definition of the command
         *  @return true if the association is valid, false otherwise
         */
        public boolean initializeParams(DefinedCommand cmdDesc) {
            // Each character in desc describes one parameter position. A lower-case d or s means
            // the parameter is required, an upper-case letter means it is optional, and the
            // position in desc decides which integerN or stringN field receives it. For example,
            // with "sd", the tokens "a 5" set string1 to "a" and integer2 to 5.
            String desc = cmdDesc.getParamsDesc();
            cmdIndex = cmdDesc.getCmdIndex();
            int indexS = cmdPos + 1;
            int indexD = 0; // starts after the command ...
            // Tokens beyond the length of desc are ignored without any error.
            while ((indexS < cmd.length) && (indexD < desc.length())) {
                char c = desc.charAt(indexD);
                if ((c == 'd') || (c == 'D')) { // NOI18N
                    try {
                        setInteger(indexD + 1, Integer.parseInt(cmd[indexS]));
                    } catch (NumberFormatException nfe) {
                        tester.println("Invalid numeric parameter " + cmd[indexS]); // NOI18N
                        return false; // didn't assigned the parameter correctly 
                        // ??? could differentiate between invalid format and number too large
                    }
                } else if ((c == 's') || (c == 'S')) { // NOI18N
                    setString(indexD + 1, cmd[indexS]);
                }
                indexS++;
                indexD++;
            }
            // Only the first parameter that was not supplied is checked. An optional one (upper
            // case) lets the command run even if a required parameter comes after it.
            if (indexD < desc.length()) {
                char c = desc.charAt(indexD);
                if ((c == 'd') || (c == 's')) { // NOI18N
                    tester.println("Missing " + // NOI18N
                        (c == 'd' ? "integer" : "string") + " parameter"); // NOI18N
                    return false; // not enough parameters supplied
                }
            }
            // succeeded to assign the parameters
            return true;
        }

        /** Returns the string representation of the complete command.
         *  @return the command string
         */
        public String toString() {
            // A blank line makes cmd empty, so this would throw. It is only called after a command
            // has matched, and a command can only match when there is at least one token.
            String str = cmd[cmdPos];
            for (int iter = cmdPos + 1; iter < cmd.length; iter++)
                str += " " + cmd[iter];
            return str;
        }
    }

    /** How a caught exception is displayed.
     */
    private int exceptionFormat = EXCEPTION_DEFAULT;

    static final int NO_CONTEXT = -1;
    int lastContext = NO_CONTEXT; // context for the last command
    int defaultContext = NO_CONTEXT; // context for all commands

    /** The printstream to deliver all the messages from the user commands OR
     *  errors generated at the processing of the user commands are generated using
     *  a println but in a testing scenario should be sent to a file.
     */
    private PrintStream outputStream = System.out;

    /** Used to redirect the processing from the standard input to a file.
     *  If it is set then the commands read will be echoed.
     */
    private boolean echo = false;

    /** Creates the test driver. */
    public GenericTester() {
        commands = new ArrayList();
        contexts = new ArrayList();
        addCommand(CMD_HELP_STR, CMD_HELP, "S", "print the help and known commands");
        addCommand(CMD_QUIT_STR, CMD_QUIT, "", "exit the test driver");
        addCommand(CMD_EXIT_STR, CMD_QUIT, "", "exit the test driver");
        addCommand(CMD_INCLUDE_STR, CMD_INCLUDE, "s", "read and execute specified script file");
        addCommand(CMD_SETCTX_STR, CMD_SETCTX, "d", "set the default context object accessed by .?.");
        addCommand(CMD_DEFCTX_STR, CMD_DEFCTX, "d", "set the usage of a default context object (don't need .?. for the next cmds)");
        addCommand(CMD_NODEFCTX_STR, CMD_NODEFCTX, "", "unset the usage of the default context object (need explicit .?. again)");
        addCommand(CMD_LISTCTX_STR, CMD_LISTCTX, "", "print the registered context objects");
        addCommand(CMD_MODLOG_STR, CMD_MODLOG, "s", "change the logger setting according to the parameter");
        addCommand(CMD_SHOWEXCEPTION_STR, CMD_SHOWEXCEPTION, "d", "set how a caught exception is displayed (1-full, 2-short or 3-none)");
    }

    /** If an exception is generated throughout the processing, this will be the way
     *  it will be displayed.
     *  @param format the exception format
     */
    public void setExceptionFormat(int format) {
        exceptionFormat = format;
    }

    /** Adds a context object. There may be problems to reach this with the default
     *  package access because it is used by test drivers defined in other packages. 
     *  @param obj the object used to indentify a context
     */
    public int addContextObject(Object obj) {
        // Index 0 is reserved as "no context", so context numbers start at 1. A null slot is
        // reused, but add(iter, obj) inserts and shifts the later entries instead of replacing the
        // null slot.
        int size = contexts.size();
        for (int iter = 0; iter < size; iter++)
            if (contexts.get(iter) == null) { // check for removed contexts
                contexts.add(iter, obj);
            	return iter + 1;
            }
        contexts.add(obj);
        return size + 1;
    }

    /** Returns the context.
     *  @param num the index of the context.
     *  @return the actual context
     */
    public Object getContextObject(int num) {
        // Indexes that are out of range, including 0 and -1, give null instead of throwing.
        if (num > 0 && contexts.size() >= num)
            return contexts.get(num - 1); // the index starts at 1
        	return null;
    }

    /** Sets the last context.
     *  @param num the index of the context.
     */
    public void setLastContext(int num) {
        lastContext = num;
    }

    /** Sets the default context; it will be used for all commands.
     *  @param num the index of the context. This has the form .num.
     */
    public void setDefaultContext(int num) {
        defaultContext = num;
    }

    /** Returns the default context, typically used by the commands without
     *  a context indicator.
     *  @return the actual index of the context
     */
    public int getDefaultContext() {
        return defaultContext;
    }
    /**
     * ??? I need to verify if there is no context ...
     */
    public int getLastContext() {
        return lastContext;
    }

    /** Prints an error for a command that has been invoked without the required
     *  context.
     *  @param user the user command
     */
    public void missingContext(UserCommand user) {
        // user.cmdIndex is -1 until parameters have been initialized. In that case the raw token
        // typed by the user is shown instead of the defined name.
        DefinedCommand cmd = getCommandIndex(user.cmdIndex);
        String str = (cmd == null ? user.getCmdName() : cmd.getCmdName());
        println("The command " + str + " should be used within a context (prefix such as .1. or .?.)"); // NOI18N
    }

    /** Prints a message in the output stream.
     *  @param txt the text to be displayed
     */
    public void print(String txt) {
        outputStream.print(txt);
    }

    /** Prints a message in the output stream.
     *  @param txt the text to be displayed followed by the end of line
     */
    public void println(String txt) {
        outputStream.println(txt);
    }

    /** Executes the built-in commands; it can be extended by subclasses
     *  to handle their specific commands.
     *  @param cmd the command with its parameters
     *  @exception Exception if something goes wrong executing the command
     */
    public void execCmd(UserCommand cmd) throws Exception {
    	switch (cmd.cmdIndex) {
            case CMD_HELP: {
		    String name = cmd.string1;
		    // A trailing * is removed, so "help get*" and "help get" both list every command that
		    // starts with "get". With no argument, every command is listed.
		    if ((name != null) && name.endsWith("*")) // NOI18N
			name = name.substring(0, name.length() - 1);
		    int size = commands.size();
		    for (int iter = 0; iter < size; iter++) {
			DefinedCommand dc = (DefinedCommand)commands.get(iter);
			if (name == null)
			    println(dc.getHelp());
			else if (dc.startsWith(name))
			    println(dc.getHelp());
		    }
		}
		break;
            case CMD_QUIT:
                cmd.quit = true;
                println("\nTest driver ending..."); // NOI18N
                break;
            case CMD_INCLUDE: {
		    // Output from the included file is always echoed. The previous echo setting is
		    // restored afterwards, so that nested includes return to the caller's mode.
		    boolean echoSaved = echo;
		    echo = true;
		    try {
			InputStream is = new FileInputStream(cmd.string1);
			// A file that opens but fails while it is being processed goes on to the suffix retry
			// as well. If the first open succeeded, the stream is not closed when process throws
			// an IOException.
			process(is);
			is.close();
		    } catch (IOException ecpt1) {
			// perhaps the following command file was lacking the default suffix
			String str2 = cmd.string1 + INCLUDE_DEFSUF;
			try {
			    InputStream is = new FileInputStream(str2);
			    process(is);
			    is.close();
			} catch (IOException ecpt2) { // the failure is reported based on the first exception
			    println("Failed to open " + cmd.string1); // NOI18N
                            println("Exception: " + ecpt1.getMessage()); // NOI18N
                        }
		    }
		    echo = echoSaved;
		}
                break;
            case CMD_SETCTX:
                // The index is stored without checking that it exists. A context that is not
                // registered makes getContextObject return null later.
                setLastContext(cmd.integer1);
                break;
            case CMD_DEFCTX:
                setDefaultContext(cmd.integer1);
                break;
            case CMD_NODEFCTX:
                setDefaultContext(NO_CONTEXT);
                break;
            case CMD_LISTCTX: {
		    int size = contexts.size();
		    for (int i = 0; i < size; i++) {
			Object obj = contexts.get(i);
			// The numbers are printed in the .N. form that the user types as a command prefix.
			print(".".concat((Integer.toString(i + 1)).concat(". ").concat(String.valueOf(obj)))); // NOI18N
			if (lastContext == (i + 1))
			    print(" <= last context (.?.)"); // NOI18N
			if (defaultContext == (i + 1))
			    print(" <= default context (any cmd)"); // NOI18N
			println(""); // NOI18N
		    }
		}
		break;
            case CMD_MODLOG:
                logger.modifyFlags(cmd.string1);
                break;
            case CMD_SHOWEXCEPTION:
                // Values outside 1 to 3 are rejected here. setExceptionFormat itself accepts any
                // value.
                if ((cmd.integer1 == EXCEPTION_DEFAULT) ||
                (cmd.integer1 == EXCEPTION_SHORT) ||
                (cmd.integer1 == EXCEPTION_NONE)) {
                setExceptionFormat(cmd.integer1);
                } else {
                println("Invalid value"); // NOI18N
                }
                break;
        }
    }

    /** Reads and process commands from a stream. The test driver
     *  will consider two groups of commands: the ones known by the tstdrv
     *  and then execCmd() is invoked in order to allow the extension of
     *  the test driver with specialized commands.
     *  @param stream the stream of commands
     */

    public void process(InputStream stream) {

        // The stream uses the platform's default charset. The caller owns the stream and closes
        // it.
        BufferedReader in = new BufferedReader(new InputStreamReader(stream));
        String cStr = null;
        UserCommand uCmd;

        while (true) {
            // first display the prompt string
            print(PROMPT);
            boolean displayedCR = false;
    	    // read the command
    	    try {
                // Comment lines are skipped until a command line is found. displayedCR makes sure
                // only the first echoed comment is preceded by a blank line.
                while (true) {
                    cStr = in.readLine();
                    // End of input ends processing without a quit command. This is how an included
                    // file returns control to its caller.
                    if (cStr == null)
                        return;
                    else {
                        boolean comment = false;
                        int iter = 0;
                        while (iter < COMMENT.length) {
                            if (cStr.startsWith(COMMENT[iter]))
                                comment = true;
                            iter++;
                        }
                        if (comment && echo) {
                            // display always the prompt before the comment, in order to maintain the same format as that obtained when reading from stdin 
                            if (!displayedCR)
                                println("");
                            println(PROMPT + cStr);
                        }
                        displayedCR = true;
                        if (!comment)
                            break;
                    }
                }
    	    } catch (IOException ioe) {
    	        print("Error reading the standard input stream " + ioe.getMessage());
    	        ioe.printStackTrace();
    	        return;
    	    }
    	    if (echo) // if the user command file is used, echo the commands processed
      	        println(cStr);
            try {
                uCmd = new UserCommand(this, cStr);
            } catch (NumberFormatException nfe) {
                println("Invalid context in " + cStr); // NOI18N
                continue;
            }
            // Commands are matched by prefix, so the first registered command that starts with the
            // typed name is run. getCountNames is not consulted, so ambiguous input is not
            // reported.
            DefinedCommand dCmd = getCommandName(uCmd.getCmdName(), false);

            if (dCmd == null) { // the command is unknown
                // A blank line is not reported as unknown, because its command name is null.
                if (uCmd.getCmdName() != null)
                    println("Unknown command"); // NOI18N
            } else {
                // examine the parameters and execute the command
                if (uCmd.initializeParams(dCmd)) {
                    try {
                        execCmd(uCmd);
                    } catch (Exception ecpt) {
                        // A command that throws does not stop processing. The way the exception is
                        // reported depends on exceptionFormat.
                        if (exceptionFormat != EXCEPTION_NONE)
                            println("The command " + uCmd.toString() + " generated the exception:\n" + ecpt.getMessage());
                        if (exceptionFormat == EXCEPTION_DEFAULT)
                            ecpt.printStackTrace();
                    }
                    // Quitting inside an included file returns only from that nested process call,
                    // and the outer reader then continues.
                    if (uCmd.quit)
                        return;
                } // parameters accepted for the command
            } // a command is known
        } // have more commands to process
    }

    /** Locates a command name in the list of known commands.
     *  @param name the given string, supposed to be a command name that needs to be validated
     * 	@param exactMatch if true, then full name is required in order to return the
     *  command, otherwise the first command that matches the input string will
     *  be returned.
     *  This accomodates only abbreviations at the end of a command string;
     *  that way, if we have two commands with the same prefix, and a user want
     * 	an exact match, then a substring could be first match this command
     * 	and then fail at the exact match.
     *  This can be avoided only by resending a command with a correct name.
     *  @return the generic definition of the command
     *  ??? also to be added in the help a list of command aliases ...
     */
    private DefinedCommand getCommandName(String name, boolean exactMatch) {
        if (name != null) {
            int size = commands.size();
            for (int iter = 0; iter < size; iter++) {
                DefinedCommand dcmd = (DefinedCommand)commands.get(iter);
                if (exactMatch) {
                    if (dcmd.isEqual(name))
                        return dcmd;
                } else if (dcmd.startsWith(name))
                    return dcmd;
            }
        }
        return null;
    }

    /** Locates a command index in the list of known commands.
     *  This method is important in order to obtain the actual command string
     *  from the command number.
     *  @param cmdNum the index of the command
     *  @return the generic definition of the command
     */
    private DefinedCommand getCommandIndex(int cmdNum) {
        int size = commands.size();
        for (int iter = 0; iter < size; iter++) {
            DefinedCommand dcmd = (DefinedCommand)commands.get(iter);
            if (dcmd.getCmdIndex() == cmdNum)
                return dcmd;
        }
        return null;
    }

    /** Locates the number of names that match a command name in the list of known commands.
     *  @param name the given string, supposed to be a command name that needs to be validated
     *  @param exactMatch if true, then full name is required in order to return the
     *  command, otherwise the first command that matches the input string will
     *  be returned.
     *  This accomodates only abbreviations at the end of a command string;
     *  that way, if we have two commands with the same prefix, and a user want
     *  an exact match, then a substring could be first match this command
     *  and then fail at the exact match.
     *  This can be avoided only by resending a command with a correct name.
     */
    private int getCountNames(String name, boolean exactMatch) {
        int count = 0;
        if (name != null) {
            int size = commands.size();
            for (int iter = 0; iter < size; iter++) {
    	        DefinedCommand dcmd = (DefinedCommand)commands.get(iter);
                if (exactMatch) {
                    if (dcmd.isEqual(name))
                        count++;
                } else if (dcmd.startsWith(name)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Adds a command to the internal list of commands.
     *  @param name the name of the command
     *  @param index identification number of the command, typically a unique value
     *  @param paramsDesc description of the parameters required by the command
     *  @param desc description and purpose of the command
     */
    public void addCommand(String name, int index, String paramsDesc, String desc) {
        // Duplicate names are checked with an exact match that ignores case. Names that only share
        // a prefix are allowed, even though that shadows later commands during prefix lookup.
        if (getCommandName(name, true) != null)
            throw new RuntimeException("Command " + name + " is already defined"); 
        	DefinedCommand dCmd = new DefinedCommand(name, index, paramsDesc, desc);
        commands.add(dCmd);
    }

    /** Sets an output stream for the messages.<br>
     *  The sequence is, when the test driver is started, the printstream is
     *  defined with System.out.<br>
     *  The thing is that it required to modify the output stream in order to redirect
     *  it to a file. In the GenericTester we might have proper commands to change
     *  the printstream as needed, but since our test driver would be used by various
     *  more specialized test drivers, there would be a problem to issue a method
     *  in the GenericTester to change it.<br>
     *  Therefore, the solution is to have a specific method that allows a change
     *  of the output stream.<br>
     *  It is recommended that the test driver changes first (based on its command
     *  line arguments) and then the redirection to a file is done if needed.<br>
     *  @param os the stream to receive all the info required to be displayed
     *  by the tstdrv. This replaces the System.out as default.
     */
    public void setOutputStream(OutputStream os) {
        // The previous stream is neither flushed nor closed. The new PrintStream does not flush
        // automatically.
        outputStream = new PrintStream(os);
    }

    /** The main program uses an input stream to read the commands, executes them
     *  and displays the results.
     */
    public static void main(String[] arguments) {

        GenericTester tstdrv = null;
        InputStream is = System.in;
        String classTD = null;
        String inputFile = null;
        String outputFile = null;
        boolean echo = true;
    
        if (arguments.length > 0) {
            // An option at the end of the argument list with no value after it throws
            // ArrayIndexOutOfBoundsException.
            for (int iter = 0; iter < arguments.length; iter++) {
                if (arguments[iter].equals("-d")) { 
                    iter++;
                    classTD = arguments[iter];
                } else if (arguments[iter].equals("-i")) { 
                    iter++;
                    inputFile = arguments[iter];
                } else if (arguments[iter].equals("-o")) {
                    iter++;
                    outputFile = arguments[iter];
                } else if (arguments[iter].equals("-ne")) {
                    echo = false;
                }
            }
    
            // The driver class must have a public no-argument constructor and must extend
            // GenericTester. Without -d, no driver is created and only the usage line is printed.
            if (classTD != null) {
                try {
                    Class theClass = Class.forName(classTD);
                    tstdrv = (GenericTester)theClass.newInstance();
                } catch (Exception exc) {
                    System.out.println("Failed to create the test driver " + classTD + " for the following reason: " + exc.getMessage());
                    exc.printStackTrace();
                    return;
                }
            }
    
            if (inputFile != null) {
                try {
                    is = new FileInputStream(inputFile);
                    // If -i or -o is given without -d, tstdrv is still null at this point and this
                    // line throws NullPointerException. That exception is caught, and the failure
                    // is reported as an I/O problem.
                    tstdrv.echo = echo;
                } catch (Exception exc) {
                    System.out.println("Failed to get the input file " + inputFile + " for the following reason: " + exc.getMessage());
                    exc.printStackTrace();
                    return;
                }
            }

            if (outputFile != null) {
                try {
                    tstdrv.setOutputStream(new FileOutputStream(outputFile));
                    // The echo setting is only applied when an input or output file is given.
                    // Otherwise echo stays off for interactive use, and -ne has no effect.
                    tstdrv.echo = echo;
                } catch (Exception exc) {
                    System.out.println("Failed to create the output file " + outputFile + " for the following reason: " + exc.getMessage());
                    exc.printStackTrace();
                    return;
                }
            }
    
        }

        if (tstdrv != null) {
            tstdrv.println("Test driver " + tstdrv.getClass().getName() + " - [help/quit]"); // NOI18N
            tstdrv.process(is);
        } else {
            System.out.println("java com.sun.forte4j.j2ee.lib.data.GenericTester -d driverClassName [-i inputFile] [-o outputFile]"); // NOI18N
        }
    }
}
