/*
 * Script function scall, which calls a public static method by reflection; it takes the class as a
 * Class object or a fully qualified name and unwraps up to nine arguments the same way as call.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObjectType;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CallStaticMethodFunction extends Function {
	public static final NULL NullPara = new NULL();
	static final String[] parasName = {"className", "methodName", "#0", "#1", "#2", "#3", "#4", "#5", "#6", "#7","#8" };

	public CallStaticMethodFunction() {}

	@Override
	public String functionName() {
		return "scall";
	}
	
	public Object getDefaultValue(int index) {
		if (index >= 2) {
			return NullPara;
		}
		return null;
	}

	public int getParameterCount() {
		return parasName.length;
	}

	public String getParameterName(int index) {
		if (index >= parasName.length) {
			throw new RuntimeException("too many paras! max para num is " + parasName.length);
		}
		return parasName[index];
	}

	@Override
	public Object eval(Interpreter context, SourcePosition pos) throws Exception {
		Object instance = context.getVariable(parasName[0], pos);
		Class<?> clazz;
		if(instance instanceof Class){
			clazz = (Class<?>)instance;
		}else{
			// Any other value is used through its toString, so the name must be fully qualified
			// and loadable by Class.forName, or ClassNotFoundException is thrown.
			clazz = Class.forName(instance.toString());
		}
		String method = context.getVariable(parasName[1], pos).toString();
		List<Object> args = new ArrayList<Object>();
        List<Class<?>> argTypes = new ArrayList<Class<?>>();
		for (int i = 2; i < parasName.length; i++) {
			Object arg = context.getVariable(parasName[i], pos);
			if (arg == NullPara) {
				break;
			}
	        if(arg instanceof JmoObjectType){
	            // With two JmoNumber arguments 3 and 4, scall on java.lang.Math and max finds
	            // max(int, int) by exact lookup and returns 4.
	            argTypes.add(((JmoObjectType)arg).rawClass());
	            args.add(((JmoObjectType)arg).rawObjectInstance());
	        }else{
	            argTypes.add(arg.getClass());
	            args.add(arg);
	        }
		}
		Method m = getNearlyMethod(clazz, method, argTypes.toArray(new Class[argTypes.size()]));
		// With a null receiver, a matched instance method makes invoke throw NullPointerException.
		return m.invoke(null, args.toArray(new Object[args.size()]));
	}
	
	private static class NULL {
		public String toString() {
			return "@No-Para";
		}
	}
}
