/*
 * Script function print writes its one argument's string form to standard output with no newline
 * and returns that string.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * print(string) 打印字符串，不换行  
 *
 */
public class PrintFunction extends Function {

	/**
	 * Defaulting to the empty string lets print() with no argument print nothing rather than call
	 * toString on null.
	 */
	public Object getDefaultValue(int i) {
		return "";
	}

	public int getParameterCount() {
		
		return 1;
	}

	public String getParameterName(int i) {
		return "string";
	}

	public Object eval(Interpreter interpreter, SourcePosition location) {
		Object str = interpreter.getVariable("string", location);
		
		String str1 = str.toString() ;
		
		System.out.print(str1);
		return str1;
	}

	public String functionName() {
		return "print";
	}
	
	
	
	
}
