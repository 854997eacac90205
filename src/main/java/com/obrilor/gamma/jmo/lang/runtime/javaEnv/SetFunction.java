package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObjectType;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <pre>
 *  set(objectInstance, fieldName, valueToSet) 给对象objectInstance的成员变量fieldName设置值valueToSet，返回设置的值
 *  会优先调用setXxxx方法进行尝试，如果找不到setXxxx方法，会直接进行成员变量的设置
 *  用法参见get
 *  注意，遇到基本数据类型，需要使用new(int,4)这样的方式来传入数据，比如下面可以设置学生的性别,other=false是学生类里面的
   		set(stu, gender, 1)
	   	set(stu, other, #+(new(int,4),4))
	   	println(get(stu, gender))
	   	println(get(stu, other) == #+(new(int,4),4))
	   	println(get(stu, age))
 * </pre>
*/
public class SetFunction extends Function {

	final static String[] parasName = {"objectInstance", "fieldName", "valueToSet"};
	
	@Override
	public Object getDefaultValue(int i) {
		return null;
	}
	@Override
	public int getParameterCount() {
		return parasName.length;
	}
	@Override
	public String getParameterName(int i) {
		if (i >= parasName.length) throw new RuntimeException("too many paras! max para num is "+parasName.length);
		return parasName[i];
	}

	@Override
	public Object eval(Interpreter interpreter, SourcePosition location) throws Exception {
		Object target = interpreter.getVariable(parasName[0], location);
		Object obj = null;
		if (target instanceof JmoObjectType) {
			obj = ((JmoObjectType)target).rawObjectInstance();
		}else {
			obj = target;
		}
		
		// Must be non-empty, because the setter name is built from charAt(0).
		String field = interpreter.getVariable(parasName[1], location).toString().trim();
		if (field.length() == 0) throw new Exception("field must NOT be empty string");
		
		Object value = interpreter.getVariable(parasName[2], location);
		// Unwraps script objects so the raw Java value is stored.
		if (value instanceof JmoObjectType) {
			value = ((JmoObjectType)value).rawObjectInstance();
		}
		
		// The setter is tried first. If none fits, direct field access follows; an exception thrown
		// by the setter itself is passed on.
		try {
			// "gender" becomes "setGender".
			String methodName = "set"+Character.toUpperCase(field.charAt(0))+field.substring(1);
			// Lookup uses the runtime class of the value, so a primitive parameter is matched
			// against its boxed type.
			Method nearlyMethod = getNearlyMethod(obj.getClass(), methodName, new Class<?>[]{value.getClass()});
			nearlyMethod.invoke(obj, value);
			return value;
		}catch (InvocationTargetException e) {
			// The setter ran and refused the value, so its error stands.
			throw e;
		}catch (Exception e) {
		}
		
		// Only fields declared on the object's own class are searched, not inherited ones.
		// setAccessible allows private fields to be written.
		Field[] declaredFields = obj.getClass().getDeclaredFields();
		for (Field declaredField : declaredFields) {
			if (declaredField.getName().equals(field)) {
				declaredField.setAccessible(true);
				declaredField.set(obj, value);
				return value;
			}
		}
		
		throw new Exception("field NOT found!? can not set field "+field+" to "+value+", for "+obj);
	}
	@Override
	public String functionName() {
		return "set";
	}

}
