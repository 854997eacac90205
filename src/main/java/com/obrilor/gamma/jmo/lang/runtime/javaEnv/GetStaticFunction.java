/*
 * Script function "sget" that reads a static property of a class. The class is given either as a
 * Class or as a fully qualified name that Class.forName resolves. Like get, it tries a public
 * static no-argument getter first and falls back to a field declared on that class itself.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class GetStaticFunction extends Function {
	@Override
	public Object getDefaultValue(int index) {
		return null;
	}

	static final String[] parasName = new String[]{"className", "fieldName"};
	@Override public int getParameterCount() { return parasName.length; }
	@Override public String getParameterName(int index) {
		if (index >= parasName.length)
	        throw new RuntimeException("too many paras! max para num is " + parasName.length);
		return parasName[index];
	}

	@Override 
	public Object eval(final Interpreter ip, final SourcePosition sp) throws Exception {
		Object obj = ip.getVariable(parasName[0], sp);
		Class<?> c;
		if (obj instanceof Class)
			c = (Class<?>)obj;
		else
			c = Class.forName(obj.toString());
		String f = ip.getVariable(parasName[1], sp).toString().trim();
		if (f.length() == 0) throw new Exception("field must NOT be empty string");
		// check getter method first, then fall back to the declared field if there is no getter
		try {
			String methodName = "get" + Character.toUpperCase(f.charAt(0)) + f.substring(1);
			// Invoking with a null target works only for a static getter; an instance getter
			// throws NullPointerException here, which is not an InvocationTargetException, so the
			// field scan runs instead.
			return c.getMethod(methodName).invoke(null);
		}catch(InvocationTargetException e){
			// The getter ran and failed, so its error stands.
			throw e;
		}catch(Exception e){
			Field[] fields = c.getDeclaredFields();
			for (Field field : fields){
				if (field.getName().equals(f)){
					field.setAccessible(true);
					// A null target reads static fields only; a matching instance field throws
					// NullPointerException.
					return field.get(null);
				}
			}
			throw new Exception("can not get field " + f + " for " + c);
		}
	}

	@Override public String functionName() { return "sget"; }
}
