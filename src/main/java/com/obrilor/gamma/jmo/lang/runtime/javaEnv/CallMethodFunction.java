/*
 * Script function call, which invokes a public method on an object by reflection: it collects up
 * to nine positional arguments, turns each JmoObjectType into its raw Java class and value, finds
 * the method with getNearlyMethod and returns whatever invoke returns.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObjectType;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CallMethodFunction extends Function {
	/**
	 * Sentinel default that marks an argument slot the script left empty.
	 */
	public static final NULL NullPara = new NULL();
	static final String[] parasName = { "objectInstance", "methodName", "#0", "#1", "#2", "#3", "#4", "#5", "#6", "#7","#8" };

	public CallMethodFunction() {
	}

	public Object getDefaultValue(int index) {
		// Slots from #0 onward default to the sentinel, while the receiver and method name default
		// to null.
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
		if(instance instanceof JmoObjectType){
			instance = ((JmoObjectType)instance).rawObjectInstance();
		}
		String method = context.getVariable(parasName[1], pos).toString();
		List<Object> args = new ArrayList<Object>();
		List<Class<?>> argTypes = new ArrayList<Class<?>>();
		for (int i = 2; i < parasName.length; i++) {
			Object arg = context.getVariable(parasName[i], pos);
			if (arg == NullPara) {
				// Collection stops at the first empty slot, so a value given after a gap is never
				// passed.
				break;
			}
			if(arg instanceof JmoObjectType){
				// A JmoNumber arrives as int.class with its truncated int value, so 3.7 is passed
				// as 3.
				argTypes.add(((JmoObjectType)arg).rawClass());
				args.add(((JmoObjectType)arg).rawObjectInstance());
			}else{
				argTypes.add(arg.getClass());
				args.add(arg);
			}
		}
		Method m = getNearlyMethod(instance.getClass(), method, argTypes.toArray(new Class[argTypes.size()]));
		return m.invoke(instance, args.toArray(new Object[args.size()]));
	}

	@Override
	public String functionName() {
		return "call";
	}

	private static class NULL {
		public String toString() {
			return "@No-Para";
		}
	}

}
