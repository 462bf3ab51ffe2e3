/*
 * Static helpers for the assembler. They cover string scope ids and their tests, bit-flag events
 * with name lookup and group matching, and reading or writing the server/instance pair through a
 * DataValueSet built from the assembler registry's mappings. They also map component types to
 * archive extensions, print console traces and timings, and show NetBeans dialogs. Only the timing
 * helpers share state: one static map, so printTime needs an earlier resetTime for the same key.
 */
package com.sun.forte4j.j2ee.appasm.util;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmComponent;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.datamap.MappingResolver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.netbeans.modules.j2ee.impl.ServerInstanceData;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class AsmUtil {
    /**
     * The is* tests and getNodeUIContext compare scope ids with equals, so a caller's string must
     * match exactly, including case.
     */
    public static String APPLICATION_SCOPEID = "application";
    public static String EJBMODULE_SCOPEID = "ejbmodule";
    public static String EJB_SCOPEID = "ejb";
    public static String WEBAPP_SCOPEID = "webapp";
    public static String CLIENTAPP_SCOPEID = "clientapp";
    public static String CONNECTOR_SCOPEID = "connector";
    
    /**
     * Flags sit in 4-bit groups: bits 0–1 hold save state, then one group each for module, EJB,
     * web app, client app and connector. Within a group, NO is the low bit and HAS the next, and
     * isRelatedEvent depends on this layout.
     */
    public static final int ASMEVENT_SAVED = 1;
    public static final int ASMEVENT_NEED_SAVE = 2;
    public static final int ASMEVENT_NO_MODULE = 16;
    public static final int ASMEVENT_HAS_MODULE = 32;
    public static final int ASMEVENT_NO_EJB = 256;
    public static final int ASMEVENT_HAS_EJB = 512;
    public static final int ASMEVENT_NO_WEBAPP = 4096;
    public static final int ASMEVENT_HAS_WEBAPP = 8192;
    public static final int ASMEVENT_NO_CLIENTAPP = 0x10000;
    public static final int ASMEVENT_HAS_CLIENTAPP = 0x20000;
    public static final int ASMEVENT_NO_CONNECTOR = 0x100000;
    public static final int ASMEVENT_HAS_CONNECTOR = 0x200000;

    /**
     * Parallel to eventValues: index i names eventValues[i], so a new event must go at the same
     * position in both arrays.
     */
    public static String[] eventNames =  {
        "saved",
        "need-save",
        "no-module",
        "has-module",
        "no-ejb",
        "has-ejb",
        "no-webapp",
        "has-webapp",
        "no-clientapp",
        "has-clientapp",
        "no-connector",
        "has-connector",
    };
    
    public static int[] eventValues =  {
        ASMEVENT_SAVED,
        ASMEVENT_NEED_SAVE,
        ASMEVENT_NO_MODULE,
        ASMEVENT_HAS_MODULE,
        ASMEVENT_NO_EJB,
        ASMEVENT_HAS_EJB,
        ASMEVENT_NO_WEBAPP,
        ASMEVENT_HAS_WEBAPP,
        ASMEVENT_NO_CLIENTAPP,
        ASMEVENT_HAS_CLIENTAPP,
        ASMEVENT_NO_CONNECTOR,
        ASMEVENT_HAS_CONNECTOR,
    };

    /**
     * True only when every bit of testForEvent is set. For example, event 513 (SAVED|HAS_EJB)
     * tested with 512 gives 513 & 512 == 512, true; tested with 768 (NO_EJB|HAS_EJB) it gives 512,
     * false.
     */
    public static boolean isEvent(int event, int testForEvent) {
        return ((event & testForEvent) == testForEvent);
    }

    /**
     * Linear search of eventNames; an unknown or null name returns -1.
     */
    public static int stringToEvent(String eventName){
     for (int i = 0; i < eventNames.length; i ++) {
         if(eventNames[i].equals(eventName)) {
             return eventValues[i];
         }
     }
     return -1;
    }

    // Events are grouped in 4-bit nibbles; checks whether any event of the same group is set
    public static boolean isRelatedEvent(int event, int testForEvent) {
        int i = 0;
        int j;
        // Divides by 16 until the value is 2 or less, adding 4 per step to find the group's bit
        // offset. For example, HAS_EJB 512 → 32 → 2 gives i = 8 and mask 0xF00, which covers
        // NO_EJB and HAS_EJB; 0, 1 or 2 give mask 0xF.
        for(j = testForEvent; j > ASMEVENT_NEED_SAVE; j /= 16){
            i += 4;
        }
        j = 15 << i;
        return (event & j) != 0;
    }
    
    /**
     * Maps a scope id to a fixed context number; an unknown id gives -1 and a null id throws
     * NullPointerException.
     */
    public static int getNodeUIContext(String nodeId) {
        if (nodeId.equals(APPLICATION_SCOPEID)) {
            return 7;
        }
        else if (nodeId.equals(EJBMODULE_SCOPEID)) {
            return 5;
        }
        else if (nodeId.equals(EJB_SCOPEID)) {
            return 6;
        }
        else if (nodeId.equals(WEBAPP_SCOPEID)) {
            return 4;
        }
        else if (nodeId.equals(CLIENTAPP_SCOPEID)) {
            return 10;
        }
        else if (nodeId.equals(CONNECTOR_SCOPEID)) {
            return 8;
        } 
        return -1;
    }
    
    public static boolean isApplication(String scopeId) {
        return scopeId.equals(APPLICATION_SCOPEID);
    }
    
    /**
     * Connector ids are not counted as modules here.
     */
    public static boolean isModule(String scopeId) {
        return isEJBModule(scopeId) || isWebApp(scopeId) || isClientApp(scopeId);
    }    

    public static boolean isEJBModule(String scopeId) {
        return scopeId.equals(EJBMODULE_SCOPEID);
    }
    

    public static boolean isWebApp(String scopeId) {
        return scopeId.equals(WEBAPP_SCOPEID);
    }

    public static boolean isClientApp(String scopeId) {
        return scopeId.equals(CLIENTAPP_SCOPEID);
    }
    
    public static boolean isConnector(String scopeId) {
        return scopeId.equals(CONNECTOR_SCOPEID);
    }
    
    /**
     * Loads through the class loader of sourceObject's class, so callers find resources visible to
     * their own loader; returns null when the resource is absent.
     */
    public static InputStream getResourceInputStream(Object sourceObject, 
                                                     String resourcePath) {
        Class cls;
        // With no source object, resolve against AsmUtil's own loader.
        if (sourceObject == null) {
            cls = AsmUtil.class;
        } else {
            cls = sourceObject.getClass();
        }
        InputStream in = cls.getClassLoader().getResourceAsStream(resourcePath);
        return in;
    }

    static String SERVER_ID = "ServerId";
    static String INSTANCE_ID = "InstanceId";
    /**
     * The same name serves as both the mapping name and the data value definition name.
     */
    static String SRVINSTANCE_MAP = "ServerInstance";
    static String SRVINSTANCE_DEF = "ServerInstance";

    /**
     * The value must be a DataValueSet, otherwise the cast throws ClassCastException.
     */
    public static ServerInstanceData getServerInstanceDataFromDV(DataValue dv) {
	DataValueSet dvs = (DataValueSet) dv;
	return new ServerInstanceData(dvs.getUIString(SERVER_ID),
                                      dvs.getUIString(INSTANCE_ID));
    }

    public static void updateDVFromServerInstanceData(DataValue dv,
                                                      ServerInstanceData si) { 
        DataValueSet dvs = (DataValueSet) dv;
        // A null server instance clears both fields to null rather than keeping the old values.
        if(si != null){
            dvs.setString(SERVER_ID, si.getServerID());
            dvs.setString(INSTANCE_ID, si.getInstanceID());
        } else {
            dvs.setString(SERVER_ID, null);
            dvs.setString(INSTANCE_ID, null);
        }
    }

    /**
     * Builds a fresh resolver and data value on each call, so the result reflects the descriptor
     * registry's current contents.
     */
    public static ServerInstanceData getServerInstanceData(AssemblerRegistry asmReg){
	MappingResolver mr = asmReg.getMappingRegistry().
            newResolver(SRVINSTANCE_MAP, asmReg.getDDRegistry());
	DataValue dv = asmReg.getDataValueFactory().newInstance(SRVINSTANCE_DEF, mr);
	ServerInstanceData si = AsmUtil.getServerInstanceDataFromDV(dv);
	return si;
    }

    public static void setServerInstanceData(AssemblerRegistry asmReg,
                                         ServerInstanceData id){
	MappingResolver mr = asmReg.getMappingRegistry().
            newResolver(SRVINSTANCE_MAP, asmReg.getDDRegistry());
	DataValue dv = asmReg.getDataValueFactory().newInstance(SRVINSTANCE_DEF, mr);
	AsmUtil.updateDVFromServerInstanceData(dv, id);
	// The registry is marked changed only when the resolver reports that the update altered
	// something.
	if (mr.update(dv))
	    asmReg.setChangedFlag(true);
    }

    /**
     * Types 1 and 3 both map to .jar, 2 to .war and 4 to .rar; any other type throws
     * RuntimeException with a localized message.
     */
    public static String getExtension(int componentType) {
        String extension = "";
        
        switch(componentType) {
        case 1:
            extension = ".jar";
            break;
        case 2:
            extension = ".war";
            break;
        case 3:
            extension = ".jar";
            break;
        case 4:
            extension = ".rar";
            break;
        default:
        throw new RuntimeException(AsmBundle.getString("UnknownComponentType_msg"));
        }
        
        return extension;
    }
    
    public static void trace(Object source, String message) {
        // The source's hex hash code tags each line so output from different objects can be told
        // apart; a null source throws NullPointerException.
        System.out.println("[" + Integer.toHexString(source.hashCode()) + "] " + message);
    }
    
    public static void out(String message) {
        Exception e = new Exception();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(buffer));
        String stack = buffer.toString();
        // The printed stack trace of a new Exception reveals the caller. Its first "at " frame is
        // this method and the second is the caller, and start then moves 3 characters past that
        // "at ".
        int start = stack.indexOf("at ");
        start = stack.indexOf("at ", start + 1);
        start += 3;
        stack = stack.substring(start);
        
        String lineNumber = "?";
        int paran1 = stack.indexOf(':');
        int paran2 = stack.indexOf(')');
        if ((paran1 != -1) && (paran2 != -1)) {
            lineNumber = stack.substring(paran1 + 1, paran2);
        }
        
        String variable = "???";
        String clazz = "???";
        
        // Splits the caller frame before '(' at its last two dots. For example,
        // "com.x.Foo.bar(Foo.java:42)" yields method "bar" and class "Foo"; "???" stays for any
        // part not found.
        int pos = stack.indexOf('(');
        
        if (pos != -1) {
            stack = stack.substring(0, pos);
            
            pos = stack.lastIndexOf('.');
            
            if (pos != -1) {
                variable = stack.substring(pos + 1);
                
                stack = stack.substring(0, pos);
                pos = stack.lastIndexOf('.');
                
                if (pos != -1) {
                    clazz = stack.substring(pos + 1);
                }
            }
        }
        
        GregorianCalendar cal = new GregorianCalendar();
        System.out.println("[" + clazz + "." + variable + "]" + message);
    }

    /**
     * Start times keyed by caller-chosen objects, created lazily by resetTime and shared by all
     * callers.
     */
    static HashMap traceTime = null;
    
    public static void resetTime(Object key) {
        if (traceTime == null) {
            traceTime = new HashMap();
        }
        // Recording again under the same key replaces the earlier start time.
        Long time = new Long(System.currentTimeMillis());
        traceTime.put(key, time);
    }

    public static void printTime(Object key) {
        printTime(key, null);
    }
    /**
     * The start time is read back and unboxed, so resetTime must run first for this key. The entry
     * is then removed, so each reset serves one print. A String source is appended as is, and any
     * other object as its hex hash code.
     */
    public static void printTime(Object key, Object sourceString) {
        Long now = new Long(System.currentTimeMillis());
        Long start = (Long) traceTime.get(key);
        long duration = now - start;
        traceTime.remove(key);
        
        String out = "Time " + key + ": " + duration + "ms ";
        if (sourceString != null) {
            if (sourceString instanceof String) {
                out = out + "- " + sourceString;
            } else {
                out = out + "- " + Integer.toHexString(sourceString.hashCode());
            }
        }
        System.out.println(out);
    }
    
    public static boolean warningConfirmation(String title, String message) {
        NotifyDescriptor.Confirmation confirmation = new NotifyDescriptor.Confirmation(message, title, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.WARNING_MESSAGE);
        DialogDisplayer.getDefault().notify(confirmation);
        // Only No or Cancel give false; any other value of the descriptor counts as Yes.
        if (confirmation.getValue() == NotifyDescriptor.CANCEL_OPTION
                || confirmation.getValue() == NotifyDescriptor.NO_OPTION) 
            return false;
        return true;
    }
    
    /**
     * Shows one dialog. A broken link is checked first and reported with the repair menu label,
     * then an invalid reference with its status reason, otherwise an information message that the
     * module is valid; a null component shows nothing.
     */
    public static void reportBrokenModuleInfo(AsmComponent component) {
        if (component == null) {
            return;
        }
        
        if (component.isBrokenLink()) {
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(
                    MessageFormat.format(                        
                        AsmBundle.getString("AsmDO_ModuleLinkIsBroken"),
                          component.getName(),
                          AsmBundle.getString("RepairModule_Menu")),
            NotifyDescriptor.ERROR_MESSAGE));
        } else if (!component.isReferenceValid()) {
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(
                    MessageFormat.format(                        
                        AsmBundle.getString("AsmDO_ModuleIsBroken"),
                          component.getName(),
                          component.getStatusReason()                          ),
            NotifyDescriptor.ERROR_MESSAGE));
        } else {
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(
                    MessageFormat.format(                        
                        AsmBundle.getString("AsmDO_ModuleIsValid"),
                          component.getName()),
            NotifyDescriptor.INFORMATION_MESSAGE));
        }
    }
    
}
