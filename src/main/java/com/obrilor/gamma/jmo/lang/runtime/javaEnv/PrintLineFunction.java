/*
 * Script function println reuses print's single "string" parameter and its default from
 * PrintFunction, and differs only in ending the output with a line separator.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * println(string) 打印字符串并换行
*
 */

public class PrintLineFunction extends PrintFunction {

	public Object eval(Interpreter interpreter, SourcePosition location) {
		Object str = interpreter.getVariable("string", location);
		
		String str1 = str.toString() ;
		
		System.out.println(str1);
		return str1;
	}

	public String functionName() {
		return "println";
	}
	
	
	
	
}
