/* Stand-in for the host's trace logger: a module's trace service, told when its flags change;
 * it keeps the static boolean field "debug" of its class in step with the flags. */
package org.netbeans.lib.logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class TraceService {

    /** id of the module this service was set up for */
    protected int moduleId = -1;
    /** number of debug groups of the module */
    protected int maxGroup;

    public TraceService() {
    }

    /**
     * Registers <code>service</code> for flag changes of module <code>moduleId</code>
     * and updates its fields once.
     */
    public static void setupDebugNotification(TraceService service, int moduleId, int maxGroup) {
        service.moduleId = moduleId;
        service.maxGroup = maxGroup;
        TraceLogger.getTraceLogger().addService(service);
        service.updateField();
    }

    /** Called by the logger when flags change. */
    public void loggerChanged(LoggerChangedEvent ev) {
        if (ev.getModule() == -1 || ev.getModule() == moduleId)
            updateField();
    }

    /** Sets the static boolean field "debug" of this class when any debug group is on. */
    protected void updateField() {
        boolean on = TraceLogger.getTraceLogger().isDebugOn(moduleId, maxGroup);
        Class c = getClass();
        while (c != null && c != TraceService.class) {
            try {
                Field f = c.getDeclaredField("debug"); // NOI18N
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == Boolean.TYPE
                        && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.setBoolean(null, on);
                    return;
                }
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (IllegalAccessException e) {
                return;
            }
            c = c.getSuperclass();
        }
    }
}
