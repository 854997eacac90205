/*
 * Script function className, which returns the binary name of its argument's runtime class.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class ClassNameFunction extends Function
{
    String[] para = { "obj"};

    public ClassNameFunction()
    {
        super();
    }

    @Override
	public String functionName() {
		return "className";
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
    public Object eval(Interpreter context, SourcePosition pos)
    {
    	Object obj = context.getVariable(para[0], pos);
    	// No raw unwrapping happens here, so a JmoNumber reports its own class rather than int,
    	// and arrays give names like "[Ljava.lang.Object;".
    	return obj.getClass().getName();
    }
}
