/*
 * Script function "lset" that replaces the element at an index of a List or Java array in place
 * and returns the same container.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoNumber;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Array;
import java.util.List;

public class LSetFunction extends Function {
    static String[] paras = {"listOrArray", "index", "toSet"};

    @Override
    public String functionName() {
        return "lset";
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
    	Object idxObj = ip.getVariable(paras[1], sp);
    	Object obj = ip.getVariable(paras[2], sp);
    	
    	// Index conversion matches lget: Number and JmoNumber go through intValue, and anything
    	// else through Integer.parseInt of its text.
    	int idx = 0;
    	if (idxObj instanceof Number)
    		idx = ((Number)idxObj).intValue();
    	else if (idxObj instanceof JmoNumber)
    		idx = ((JmoNumber)idxObj).intValue();
    	else
    		idx = Integer.parseInt(idxObj.toString());
    	
        if (list instanceof List) {
        	List l = (List)list;
        	// set never grows a list, so an index equal to the size throws
        	// IndexOutOfBoundsException; a 3-element list accepts only 0 to 2.
        	l.set(idx, obj);
        	return list;
        } else if (list.getClass().isArray()){
        	// Array.set unboxes into primitive arrays and throws IllegalArgumentException when the
        	// value does not fit the component type, such as a String into an int array.
        	Array.set(list, idx, obj);
        	return list;
        }else
        	throw new RuntimeException("can not use #get for class " + list.getClass() + ":" + list);
    }
}
