/*
 * Script function asList, which turns its one argument into a List: lists pass through, while
 * other collections, map entry sets and arrays are copied into a new ArrayList, and any other
 * value becomes a one-element list.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AsListFunction extends Function
{
    final static String parasName = "listOrArray";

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
        return parasName;
    }

    @Override
    public Object eval(Interpreter context, SourcePosition pos) throws Exception
    {
        Object t = context.getVariable(parasName, pos);
        if(t instanceof List){
        	// The caller's own list comes back, not a copy, so changes made through the result
        	// reach the original.
        	return  t;
        } else if(t instanceof Collection){
        	List l = new ArrayList();
        	l.addAll((Collection)t);
        	return l;
        } else if (t instanceof Map){
        	// Entries are copied in the map's iteration order.
        	Set s = ((Map<?,?>) t).entrySet();
        	List l = new ArrayList();
        	l.addAll(s);
        	return l;
        } else if (t.getClass().isArray()){
        	List l = new ArrayList();
        	int len = Array.getLength(t);
        	for(int i=0;i<len;i++){
        		// Array.get boxes primitive elements, so int[]{1, 2} becomes a list of two
        		// Integers.
        		l.add(Array.get(t, i));
        	}
        	return l;
        } else {
        	List l = new ArrayList();
        	l.add(t);
        	return l;
        }
    }

    @Override
    public String functionName()
    {
        return "asList";
    }
}
