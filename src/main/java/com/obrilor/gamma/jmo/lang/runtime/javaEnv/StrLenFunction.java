/*
 * Script function strLen returns the length of its single argument's string form, so strLen(12345)
 * yields 5.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * strLen(string) 返回参数转换为字符串后的长度
 *
 */
public class StrLenFunction extends Function {

	static String[] paras = {"string"};
	@Override
	public String functionName() {
		return "strLen";
	}

	@Override
	public JmoObject getDefaultValue(int i) {
		return null;
	}

	@Override
	public int getParameterCount() {
		return paras.length;
	}

	@Override
	public String getParameterName(int i) {
		// Every index maps to the one parameter name "string".
		return paras[0];
	}

	@Override
	public Object eval(Interpreter interpreter, SourcePosition location) {
		Object string = interpreter.getVariable(paras[0], location);
		// Length is counted in UTF-16 char units of toString, boxed as an Integer.
		return string.toString().length();
	}

}
