/*
 * Implements the script function new: it resolves a class from a Class value or a trimmed class
 * name, gathers up to nine constructor arguments in slot order, and builds an instance through the
 * constructor returned by getNearlyConstruct in Function. Unfilled slots default to the NullPara
 * sentinel, which eval treats as the end of the argument list.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObjectType;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 参数数量：类名之外最多9个<p>
 * new (className, [para1], [para2], ...)<p>
 * 比如new(TestPlus,a,b),返回TestPlus的对象
*/
public class NewObjectFunction extends Function {

	/**
	 * Sentinel for an argument that was not passed. A null argument never gets here, as the
	 * interpreter counts it as missing.
	 */
	final public static NULL NullPara = new NULL();
	/**
	 * Slot 0 holds the class; the nine "#n" slots hold constructor arguments, so getParameterCount
	 * reports 10.
	 */
	final static String[] parasName = {"className", "#0", "#1", "#2", "#3", "#4", "#5", "#6", "#7", "#8"};
	@Override
	public Object getDefaultValue(int i) {
		// Only the class slot defaults to null; every argument slot defaults to NullPara so eval
		// can tell where the passed arguments end.
		if (i < 1) return null;
		return NullPara;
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
		Object classOrName = interpreter.getVariable(parasName[0], location);
		Class<?> classToNew = null;
		
		if (classOrName instanceof Class) classToNew = (Class<?>) classOrName;
		else classToNew = Class.forName(classOrName.toString().trim());
	
		List<Object> objectsToNew = new ArrayList<Object>();
		List<Class<?>> paraTypes = new ArrayList<Class<?>>();
		for (int i = 1; i  < parasName.length ; i++) {
			Object para = interpreter.getVariable(parasName[i], location);
			// Stops at the first unfilled slot: new(TestPlus, a, b) fills #0 and #1, #2 holds
			// NullPara, so two types and two values are collected and later slots are not read.
			if (para == NullPara) break;
			// A wrapped script object contributes its raw class as the type, not the wrapper's
			// class, so constructor matching sees the underlying Java type.
			if (para instanceof JmoObjectType) {
				paraTypes.add(((JmoObjectType)para).rawClass());
				objectsToNew.add(((JmoObjectType)para).rawObjectInstance());
			}else {
				paraTypes.add(para.getClass());
				objectsToNew.add(para);
			}
		}
		Constructor<?> nearlyConstruct = getNearlyConstruct(classToNew, paraTypes.toArray(new Class<?>[paraTypes.size()]));
		return nearlyConstruct.newInstance(objectsToNew.toArray(new Object[objectsToNew.size()]));
		
	}

	
	private static class NULL {
		public String toString(){
			return "@No-Para";
		}
	}

	@Override
	public String functionName() {
		return "new";
	}
	
}
