/*
 * Script function "lget" that returns the element at an index of a List or of a Java array of any
 * component type, and throws for any other container.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoNumber;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Array;
import java.util.List;

public class LGetFunction extends Function {
    static String[] paras = {"listOrArray", "index"};

    @Override
    public String functionName() {
        return "lget";
    }

    @Override
    public JmoObject getDefaultValue(int index) {
        return null;
    }

    @Override
    public int getParameterCount() {
        return paras.length;
    }

    @Override
    public String getParameterName(int index) {
        return paras[index];
    }

    @Override public Object eval(Interpreter ip, SourcePosition sp) {
    	Object list = ip.getVariable(paras[0], sp);
    	Object obj = ip.getVariable(paras[1], sp);
    	int idx = 0;
    	// The index may be a Java Number, a JmoNumber or text; intValue truncates, so 2.9 selects
    	// 2, while text goes through Integer.parseInt, which accepts "2" but throws
    	// NumberFormatException for "2.0".
    	if (obj instanceof Number)
    		idx = ((Number)obj).intValue();
    	else if (obj instanceof JmoNumber)
    		idx = ((JmoNumber)obj).intValue();
    	else
    		idx = Integer.parseInt(obj.toString());
    	
        // Out-of-range indices throw from List.get or Array.get; elements of primitive arrays come
        // back boxed.
        if (list instanceof List) {
        	List l = (List)list;
        	return l.get(idx);
        } else if (list.getClass().isArray()){
        	return Array.get(list, idx);
        }else
        	throw new RuntimeException("can not use #get for class " + list.getClass() + ":" + list);
    }
}
