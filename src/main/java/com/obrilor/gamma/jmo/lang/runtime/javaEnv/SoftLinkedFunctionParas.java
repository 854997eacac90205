/*
 * Holds one configured soft-linked function as a bean with getters and setters, read by
 * SoftLinkedFunction on every call; FuncDefines wraps a list of such entries. Which fields matter
 * depends on the FuncType: className is used by newFunc, methodName by callFunc and scallFunc, and
 * fieldName by the get and set variants.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import java.util.List;

/**
 * 从配置文件中来加载方法
 *
 */
public class SoftLinkedFunctionParas {

	public static class FuncDefines{
		private List<SoftLinkedFunctionParas> functions;

		public List<SoftLinkedFunctionParas> getFunctions() {
			return functions;
		}

		public void setFunctions(List<SoftLinkedFunctionParas> functions) {
			this.functions = functions;
		}
		
		/**
		 * One line per entry, each ending in a newline.
		 */
		public String toString(){
			StringBuilder sb = new StringBuilder();
			for (SoftLinkedFunctionParas function : functions) {
				sb.append(function).append("\n");
			}
			return sb.toString();
		}
	}
	
	private FuncType callFunc;
	private String funcName;
	private String className;
	private String methodName;
	private List<String> paraNames;
	private String fieldName;
	
	public String toString(){
		return "funcName: "+funcName+", paraNames: "+paraNames+", func : "+getCallFunc();
	}
	

	public static enum FuncType{
		newFunc, //enum ,  调用className类的构造方法，所有参数作为构造参数
		callFunc,//enum ,  如果调用对象的方法，则this为第一个参数，输入对象必须是基本数据类型
		scallFunc,//enum ,  若要调用类的静态方法，则输入的第一个参数是类名，必须是基本数据类型
		getFunc, //enum ,  如果调用对象的成员变量，则this为第一个参数，输入对象必须是基本数据类型
		sgetFunc, //enum ,  如果调用对象的静态成员变量，则输入的第一个参数是类名，必须是基本数据类型
		setFunc,//enum ,  如果调用对象的成员变量，则this为第一个参数，输入对象必须是基本数据类型
		ssetFunc, //enum ,  如果调用对象的静态成员变量，则输入的第一个参数是类名，必须是基本数据类型
	}
	
	public String getFuncName() {
		return funcName;
	}
	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}
	public List<String> getParaNames() {
		return paraNames;
	}
	public void setParaNames(List<String> paraNames) {
		this.paraNames = paraNames;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		// Loading the class here makes a configured name that cannot be found fail as soon as the
		// entry is set, wrapped in RuntimeException, with className left unchanged.
		try {
			Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		this.className = className;
	}
	public FuncType getCallFunc() {
		return callFunc;
	}
	public void setCallFunc(String s) {
		if (s == null) throw new RuntimeException("can not create callFunc with '"+s+"'");
		// valueOf needs the exact constant name, such as "getFunc"; any other string throws
		// IllegalArgumentException.
		this.callFunc = FuncType.valueOf(s);
		
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
}
