/*
 * Script function "instanceof" that reports whether the first argument, after rawInstance, is an
 * instance of the given class. The class may be a Class or a name, which is trimmed, resolved with
 * Class.forName and printed to standard output.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class InstanceOfFunction extends Function {
    static String[] paras = {"instance", "className"};

    @Override
    public String functionName() {
        return "instanceof";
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

    @Override public Object eval(Interpreter ip, SourcePosition sp) throws ClassNotFoundException {
    	Object obj = rawInstance(ip.getVariable(paras[0], sp));
    	Object cls = ip.getVariable(paras[1], sp);
    	Class<?> c = null;
    	if (cls instanceof Class) 
    		c = (Class<?>)cls;
    	else {
    		c = Class.forName(cls.toString().trim());
    		System.out.println(c);
    	}
        // isInstance returns false for a null object and counts subclasses and implemented
        // interfaces as matches.
        return c.isInstance(obj);
    }
}
