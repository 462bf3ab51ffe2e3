/*
 * Builds a map from parameter name to ParamValueDescriptor out of a properties resource found
 * through this class's class loader. Each property value is parsed from six colon-separated fields
 * into a descriptor's type, editability, default, bounds and list of choices. Load and parse
 * failures are printed and do not propagate: a missing resource gives an empty map, and a
 * malformed entry maps its name to null.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.io.BufferedInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

public class ParamValueHelper implements WeblogicConstants {
      
    private static Properties loadProperties(String dfPropertyFileName) {
        Properties loaded = new Properties();
        BufferedInputStream bis = null;
        
        try {
            ClassLoader loader = ParamValueHelper.class.getClassLoader();

            bis = new BufferedInputStream(loader.getResourceAsStream(dfPropertyFileName));
            loaded.load(bis);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return loaded;
    }
    
    public static HashMap getParamValueMap(String dfPropertyFileName) {
        HashMap paramValueMap = new HashMap();
        
        Properties p = loadProperties(dfPropertyFileName);
        Enumeration names = p.propertyNames();
        
        while (names.hasMoreElements()) {
            String key = (String) names.nextElement();
            // The property key becomes both the map key and the descriptor's name.
            paramValueMap.put(key, parseProperty(key, p.getProperty(key)));
        }
        
        return paramValueMap;
    }
    
    // format: "type: editable: default: min: max: value1|value2|..."
    private static ParamValueDescriptor parseProperty(String name, String excerpt) {
        
        try {
            ParamValueDescriptor pvd = new ParamValueDescriptor(name);
            
            // StringTokenizer drops empty tokens, so a blank field must hold at least a space, as
            // in 'int: False: 5: : : 1|5'. Written as '::', the later fields shift; with fewer
            // than six tokens the method throws and returns null.
            StringTokenizer st = new StringTokenizer(excerpt, ":");
            
            String s = st.nextToken().trim();
            
            // Any type word other than 'text' is treated as an integer type.
            if (s.equals("text")) {
                pvd.setType(ParamValueDescriptor.TYPE_TEXT);
            } else {
                pvd.setType(ParamValueDescriptor.TYPE_INT);
            }
            
            s = st.nextToken().trim();
            
            // Only the exact word 'True' makes the value box editable.
            if (s.equals("True")) {
                pvd.setEditable(true);
            } else {
                pvd.setEditable(false);
            }
            
            s = st.nextToken().trim();
            pvd.setDefaultValue(s);
            
            s = st.nextToken().trim();
            // The minimum is read only for integer types, but the maximum below is read for both
            // types.
            if (pvd.getType() == ParamValueDescriptor.TYPE_INT && !s.equals("")) {
                pvd.setMinValue(Integer.parseInt(s));
            }
            
            s = st.nextToken().trim();
            if (!s.equals("")) {
                if (s.equals("max_int")) {
                    pvd.setMaxValue(Integer.MAX_VALUE);
                } else {
                    pvd.setMaxValue(Integer.parseInt(s));
                }
            }
            
            s = st.nextToken().trim();
            // Choices are split on '|' without trimming. For example, 'int: False: 5: 1: max_int:
            // 1|5|max_int' gives default 5, min 1, max Integer.MAX_VALUE, and the choices 1, 5 and
            // 2147483647.
            StringTokenizer stt = new StringTokenizer(s, "|");
            String[] paramValues = new String[stt.countTokens()];
            
            int index = 0;
            while (stt.hasMoreTokens()) {
                s = stt.nextToken();
                if (s.equals("max_int")) {
                    s = Integer.toString(Integer.MAX_VALUE);
                }
                paramValues[index++] = s;
            }
            pvd.setParamValues(paramValues);
            
            return pvd;
        }catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
