/*
 * Script function close, which closes its argument through Closeable when the argument implements
 * it, and otherwise through a public no-argument close method found by reflection, then returns
 * the argument.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;

public class CloseFunction extends Function
{
    String[] para = { "objectToClose"};

    public CloseFunction()
    {
        super();
    }

    @Override
	public String functionName() {
		return "close";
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
    	if(obj instanceof Closeable){
    		try {
				((Closeable)obj).close();
			} catch (IOException e) {
				// An IOException is printed and swallowed, so the script still receives the
				// object.
				e.printStackTrace();
			}
    	}else{
	    	// A class with no public close() throws NoSuchMethodException, and failures inside
	    	// close arrive wrapped in InvocationTargetException.
	    	Method closeM = obj.getClass().getMethod("close");
	    	closeM.invoke(obj);
    	}
    	return obj;
    }
}
