/*
 * Script function asArray, which turns its single argument into an array: collections give their
 * elements, maps give their entries, arrays pass through, and any other value is wrapped in a
 * one-element array.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class AsArrayFunction extends Function
{
    final static String paras = "listOrArray";

    @Override
    public Object getDefaultValue(int index)
    {
        return null;
    }

    @Override
    public int getParameterCount()
    {
        return 1;
    }

    @Override
    public String getParameterName(int index)
    {
        return paras;
    }

    @Override
    public Object eval(Interpreter context, SourcePosition pos) throws Exception
    {
        Object t = context.getVariable(paras, pos);
        // A List is also a Collection, so both branches yield the same element order.
        if(t instanceof List){
        	return ((List<?>)t).toArray();
        }if(t instanceof Collection){
        	return ((Collection<?>)t).toArray();
        }else if (t instanceof Map){
        	// Each element is a Map.Entry, keeping key and value together.
        	return ((Map<?,?>) t).entrySet().toArray();
        }else if (t.getClass().isArray()){
        	// The same instance is returned, so a primitive array such as int[] stays primitive.
        	return t;
        } else {
        	Object o[] = new Object[1];
        	o[0] = t;
        	return o;
        }
    }

    @Override
    public String functionName()
    {
        return "asArray";
    }

}
