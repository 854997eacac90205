/*
 * Script function "listFile" that lists the entries of a directory, taking either a File or a path
 * string that is trimmed first.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.io.File;

public class ListFileFunction extends Function {
	@Override
	public String functionName() {
		return "listFile";
	}

	@Override
	public JmoObject getDefaultValue(int index) {
		return null;
	}

	String[] paras = { "var" };

	@Override
	public int getParameterCount() {
		return paras.length;
	}

	@Override public String getParameterName(int index) {
		return paras[0];
	}

	@Override public Object eval(Interpreter ip, SourcePosition sp) {
		Object var = ip.getVariable(paras[0], sp);
		File path;
		if (!(var instanceof File))
			path = new File(var.toString().trim());
		else
			path = (File) var;
		// A missing path or a plain file gives an empty array, while listFiles itself returns null
		// if an I/O error occurs during listing.
		if (path.isDirectory()) {
			return path.listFiles();
		} else
			return new File[] {};
	}
}
