/*
 * Script function "get" that reads a property of an object by name through reflection. It first
 * calls a public no-argument getter built from the name. A field declared on the object's own
 * class is read only when finding or calling the getter fails before the getter body runs. A
 * JmoObjectType argument is first replaced by its rawObjectInstance.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObjectType;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class GetFunction extends Function {
	@Override
	public Object getDefaultValue(int index) {
		return null;
	}

	static final String[] parasName = new String[]{"objectInstance", "fieldName"};
	@Override public int getParameterCount() { return parasName.length; }
	@Override public String getParameterName(int index) {
		if (index >= parasName.length)
	        throw new RuntimeException("too many paras! max para num is " + parasName.length);
		return parasName[index];
	}

	@Override 
	public Object eval(final Interpreter ip, final SourcePosition sp) throws Exception {
		Object obj = ip.getVariable(parasName[0], sp);
		if (obj instanceof JmoObjectType) obj = ((JmoObjectType) obj).rawObjectInstance();
		String f = ip.getVariable(parasName[1], sp).toString().trim();
		if (f.length() == 0) throw new Exception("field must NOT be empty string");
		// check getter method first, then fall back to the declared field if there is no getter
		try {
			// Only the first letter is capitalized, so fieldName becomes getFieldName; no
			// is-prefixed getter is tried.
			String methodName = "get" + Character.toUpperCase(f.charAt(0)) + f.substring(1);
			return obj.getClass().getMethod(methodName).invoke(obj);
		}catch(InvocationTargetException e){
			// The getter ran and failed, so its error stands.
			throw e;
		}catch(Exception e){
			// Any other failure, such as a missing getter, lands here; getDeclaredFields lists
			// only the class's own fields, so inherited fields are not found.
			Field[] fields = obj.getClass().getDeclaredFields();
			for (Field field : fields){
				if (field.getName().equals(f)){
					// setAccessible lets private fields be read as well.
					field.setAccessible(true);
					return field.get(obj);
				}
			}
			throw new Exception("can not get field " + f + " for " + obj);
		}
	}

	@Override public String functionName() { return "get"; }
}
