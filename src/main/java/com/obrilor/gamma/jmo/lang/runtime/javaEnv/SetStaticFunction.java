/*
 * Script function sset writes a static member of a named class: it loads the class from the
 * trimmed first argument, unwraps a script-object value to its raw instance, then tries a static
 * setter before writing a declared field directly. The written value is returned.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObjectType;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * sset(className, fieldName, valueToSet) 给 类className的成员变量fieldName设置值valueToSet，返回设置的值
 * 
*/
public class SetStaticFunction extends Function {

	final private static String[] parasName = {"className", "fieldName", "valueToSet"};
	
	
	public Object getDefaultValue(int i) {
		return null;
	}


	public int getParameterCount() {
		return parasName.length;
	}


	public String getParameterName(int i) {
		if (i >= parasName.length) throw new RuntimeException("too many paras! max para num is "+parasName.length);
		return parasName[i];
	}


	public Object eval(Interpreter interpreter, SourcePosition location) throws Exception {
		
		Object clazzStr = interpreter.getVariable(parasName[0], location);
		Class<?> clazz = Class.forName(clazzStr.toString().trim());
		
		String field = interpreter.getVariable(parasName[1], location).toString().trim();
		// The setter name is built from the first character, so an empty name is refused here.
		if (field.length() == 0) throw new Exception("field must NOT be empty string");
		
		Object value = interpreter.getVariable(parasName[2], location);
		if (value instanceof JmoObjectType) {
			value = ((JmoObjectType)value).rawObjectInstance();
		}
		
		// As in set, the static setter is tried first; if none fits, the field is written.
		try {
			// For field "count" the setter looked up is setCount, matched by getNearlyMethod
			// against the value's runtime class.
			String methodName = "set"+Character.toUpperCase(field.charAt(0))+field.substring(1);
			Method nearlyMethod = getNearlyMethod(clazz, methodName, new Class<?>[]{value.getClass()});
			nearlyMethod.invoke(null, value); //for Static field or method, instance==null
			return value;
		}catch (InvocationTargetException e) {
			// The setter ran and refused the value, so its error stands.
			throw e;
		}catch (Exception e) {
		}
		
		// getDeclaredFields lists only fields declared on this class itself, so an inherited
		// static field is not found by this loop.
		Field[] declaredFields = clazz.getDeclaredFields();
		for (Field declaredField : declaredFields) {
			if (declaredField.getName().equals(field)) {
				// Makes private fields writable; the null instance passed to set targets a static
				// field.
				declaredField.setAccessible(true);
				declaredField.set(null, value);
				return value;
			}
		}
		
		throw new Exception("field NOT found!? can not set field "+field+" to "+value+", for "+clazz);
	}

	
	public String functionName() {
		return "sset";
	}

}
