/*
 * Script function "lsize" that returns the element count of a List, Collection, Map or Java array
 * as a boxed int, and throws for anything else.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class LSizeFunction extends Function {
    static String[] paras = {"listOrArray"};

    @Override
    public String functionName() {
        return "lsize";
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
        // Returns the only parameter name whatever index is asked for.
        return paras[0];
    }

    @Override public Object eval(Interpreter ip, SourcePosition sp) {
    	Object list = ip.getVariable(paras[0], sp);
        if (list instanceof List) {
        	List l = (List)list;
        	return l.size();
        } else if (list instanceof Collection){
        	Collection c = (Collection)list;
        	return c.size();
        }  else if (list instanceof Map){
        	Map m = (Map)list;
        	return m.size();
        } else if (list.getClass().isArray()){
        	return Array.getLength(list);
        }else
        	throw new RuntimeException("not support size for " + list + "(" + list.getClass() + ")");
    }
}
