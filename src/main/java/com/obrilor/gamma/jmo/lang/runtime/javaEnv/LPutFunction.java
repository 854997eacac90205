/*
 * Script function "lput" that appends a value to a List or an array and returns the resulting
 * list.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class LPutFunction extends Function {
    static String[] paras = {"listOrArray", "toSet"};

    @Override
    public String functionName() {
        return "lput";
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
    	// Arrays cannot grow, so their elements are copied into a new ArrayList; the caller's
    	// array stays unchanged and the return value is a different object, e.g. [1, 2] with 3
    	// gives a new list [1, 2, 3].
    	if (list.getClass().isArray()) {
    		// copy the array elements into a growable list
    		List<Object> copy = new ArrayList<Object>();
    		for (int i = 0; i < Array.getLength(list); i++)
    			copy.add(Array.get(list, i));
    		list = copy;
    	}
        // A List is appended in place and returned as the same object; a List that rejects add
        // throws from add.
        if (list instanceof List) {
        	List l = (List)list;
        	l.add(obj);
        	return list;
        }else
        	throw new RuntimeException("can not use #put for class " + list.getClass() + ":" + list);
    }
}
