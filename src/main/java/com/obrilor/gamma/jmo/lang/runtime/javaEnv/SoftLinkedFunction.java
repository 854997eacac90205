/*
 * Script function whose name, parameter names and behaviour come from a SoftLinkedFunctionParas
 * entry, so Java constructors, methods and fields can be exposed to scripts without a dedicated
 * class. eval reads every configured argument by name, unwraps script objects into their raw class
 * and instance, then dispatches on the configured FuncType. Instance variants take the target
 * object as the first argument; static variants take a class name as the first argument's string
 * form.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObjectType;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class SoftLinkedFunction extends Function {

	/**
	 * Configuration read on every call; funcName is copied from it once in the constructor.
	 */
	final SoftLinkedFunctionParas paras;
	final public String funcName;
	
	public SoftLinkedFunction(SoftLinkedFunctionParas paras) {
		this.paras = paras;
		this.funcName = paras.getFuncName();
	}
	
	
	public Object getDefaultValue(int paraPos) {
		return null;
	}


	public int getParameterCount() {
		return paras.getParaNames().size();
	}


	public String getParameterName(int i) {
		return paras.getParaNames().get(i);
	}


	public Object eval(Interpreter interpreter, SourcePosition location) throws Exception {
		
		Object[] objects = new Object[getParameterCount()];
		Class<?>[] paraClasses = new Class<?>[objects.length];
		// Builds parallel arrays: paraClasses[i] is the type used for lookup and objects[i] the
		// value passed, so a wrapped argument is looked up by its raw class.
		for (int i = 0; i < objects.length; i++) {
			objects[i] = interpreter.getVariable(getParameterName(i), location);
			if (objects[i] instanceof JmoObjectType) {
				paraClasses[i] = ((JmoObjectType)objects[i]).rawClass();
				objects[i] = ((JmoObjectType)objects[i]).rawObjectInstance();
			}else {
				paraClasses[i] = objects[i].getClass();
			}
		}
		
		SoftLinkedFunctionParas.FuncType callFunc = paras.getCallFunc();
		String className = paras.getClassName();
		String methodName = paras.getMethodName();
		Class<?> clazz;
		String field = null;
		
		switch (callFunc) {
		case newFunc:
			// getConstructor needs a public constructor whose parameter types equal the argument
			// classes exactly, so an Integer argument does not match an int parameter.
			return Class.forName(className).getConstructor(paraClasses).newInstance(objects);
		case callFunc:
			// The first argument is the receiver: with methodName "add" and arguments (list, x),
			// add is looked up on list's class with x's class and invoked on list with x.
			return paraClasses[0].getMethod(methodName, Arrays.copyOfRange(paraClasses, 1, paraClasses.length))
					.invoke(objects[0], Arrays.copyOfRange(objects, 1, objects.length));
		case scallFunc:
			// The first argument's string form names the class; the remaining arguments go to the
			// static method, invoked with a null receiver.
			return Class.forName(objects[0].toString()).getMethod(methodName, Arrays.copyOfRange(paraClasses, 1, paraClasses.length))
					.invoke(null, Arrays.copyOfRange(objects, 1, objects.length));
		case getFunc:
			field = paras.getFieldName();
			clazz = paraClasses[0];
			// Tries public getter getXxx() first. If there is none, a field declared on the
			// target's own class is read.
			try {
				// For field "name" this calls the public no-argument getName on the target.
				String getterName = "get"+Character.toUpperCase(field.charAt(0))+field.substring(1);
				return clazz.getMethod(getterName).invoke(objects[0]);
			}catch (InvocationTargetException e) {
				// The getter ran and failed, so its error stands.
				throw e;
			}catch (Exception e) {
			}
			// Only fields declared on the target's own runtime class are searched; setAccessible
			// lets private ones be read.
			for (Field declaredField : clazz.getDeclaredFields()) {
				if (declaredField.getName().equals(field)) {
					declaredField.setAccessible(true);
					return declaredField.get(objects[0]);
				}
			}
			throw new Exception("can not get field "+field+" for "+clazz);
		case sgetFunc:
			field = paras.getFieldName();
			clazz = Class.forName(objects[0].toString());
			try {
				String getterName = "get"+Character.toUpperCase(field.charAt(0))+field.substring(1);
				return clazz.getMethod(getterName).invoke(null);
			}catch (InvocationTargetException e) {
				// The getter ran and failed, so its error stands.
				throw e;
			}catch (Exception e) {
			}
			for (Field declaredField : clazz.getDeclaredFields()) {
				if (declaredField.getName().equals(field)) {
					declaredField.setAccessible(true);
					return declaredField.get(null);
				}
			}
			throw new Exception("can not get field "+field+" for "+clazz);
		case setFunc:
			field = paras.getFieldName();
			clazz = paraClasses[0];
			try {
				String setterName = "set"+Character.toUpperCase(field.charAt(0))+field.substring(1);
				// The setter is matched by the second argument's exact class, and the second
				// argument is also the return value.
				clazz.getMethod(setterName, paraClasses[1]).invoke(objects[0], objects[1]);
				return objects[1];
			}catch (InvocationTargetException e) {
				// The setter ran and failed, so its error stands.
				throw e;
			}catch (Exception e) {
			}
			for (Field declaredField : clazz.getDeclaredFields()) {
				if (declaredField.getName().equals(field)) {
					declaredField.setAccessible(true);
					declaredField.set(objects[0], objects[1]);
					return objects[1];
				}
			}
			throw new Exception("field NOT found!? can not set field "+field+" to "+objects[1]+", for "+objects[0]);
		case ssetFunc:
			field = paras.getFieldName();
			clazz = Class.forName(objects[0].toString());
			try {
				String setterName = "set"+Character.toUpperCase(field.charAt(0))+field.substring(1);
				clazz.getMethod(setterName, paraClasses[1]).invoke(null, objects[1]);
				return objects[1];
			}catch (InvocationTargetException e) {
				// The setter ran and failed, so its error stands.
				throw e;
			}catch (Exception e) {
			}
			for (Field declaredField : clazz.getDeclaredFields()) {
				if (declaredField.getName().equals(field)) {
					declaredField.setAccessible(true);
					declaredField.set(null, objects[1]);
					return objects[1];
				}
			}
			throw new Exception("field NOT found!? can not set field "+field+" to "+objects[1]+", for "+clazz);
		default:
			throw new RuntimeException("error funcType "+callFunc);
		}
	
	}


	public String functionName() {
		return funcName;
	}

}
