/*
 * Script function cast, which checks its first argument against a class given as a Class object or
 * a trimmed class name, then returns that argument unchanged.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class CastFunction extends Function
{
    String[] para = { "obj", "castTo"};

    public CastFunction()
    {
        super();
    }

    @Override
	public String functionName() {
		return "cast";
	}

	@Override
    public JmoObject getDefaultValue(int index)
    {
        return null;
    }

    @Override
    public int getParameterCount()
    {
        return para.length;
    }

    @Override
    public String getParameterName(int index)
    {
        return para[index];
    }

    @Override
    public Object eval(Interpreter context, SourcePosition pos) throws Exception
    {
    	Object obj = context.getVariable(para[0], pos);
    	Object castTo = context.getVariable(para[1], pos);
    	Class<?> clazz;
    	if(castTo instanceof Class){
    		clazz = (Class<?>) castTo;
    	}else{
    		clazz = Class.forName(castTo.toString().trim());
    	}
    	// Class.cast converts nothing: it returns the same object or throws ClassCastException,
    	// and it lets null through, so a JmoNumber cast to Integer fails.
    	return clazz.cast(obj);
    }
}
