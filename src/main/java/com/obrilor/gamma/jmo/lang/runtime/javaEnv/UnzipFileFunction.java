/*
 * Script function unzip extracts an archive: each of its two arguments may be a File or anything
 * whose string form is a path, and both are turned into File objects before ZipUnzip.unzipFiles
 * does the work and its result is returned.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;
import com.obrilor.search.utils.ZipUnzip;

import java.io.File;
import java.io.IOException;

/**
 * unzip(filesToUnZip, FileUnZipTo)
 *
 */
public class UnzipFileFunction extends Function {

	String[] para = {"filesToUnZip", "FileUnZipTo"};
	@Override
	public String functionName() {
		return "unzip";
	}

	@Override
	public JmoObject getDefaultValue(int i) {
		return null;
	}

	@Override
	public int getParameterCount() {
		return para.length;
	}

	@Override
	public String getParameterName(int i) {
		return para[i];
	}

	@Override
	public Object eval(Interpreter interpreter, SourcePosition location) throws IOException {
		
		Object obj0 = interpreter.getVariable(para[0], location);
		Object obj1 = interpreter.getVariable(para[1], location);
		File zip;
		File unzipTo;
		// A File is used as is; any other value, such as a String, is treated as a path through
		// toString.
		if (obj0 instanceof File) {
			zip = (File)obj0;
		}else {
			zip = new File(obj0.toString());
		}
		
		if (obj1 instanceof File) {
			unzipTo = (File)obj1;
		}else {
			 unzipTo = new File(obj1.toString());
		}
			
		return ZipUnzip.unzipFiles(zip, unzipTo);
	}

}
