/*
 * Script function zip builds an archive: it normalises the first argument into a File array, turns
 * the second into the target File, prints each input path, and hands both to ZipUnzip.zipFiles,
 * returning its result.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;
import com.obrilor.search.utils.ZipUnzip;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * zip(filesToZip, FileZipTo)
 * 第一个参数是要压缩的文件（单个文件、数组或集合），第二个参数是要生成的zip包
 *
 */
public class ZipFileFunction extends Function {

	String[] para = {"filesToZip", "FileZipTo"};
	@Override
	public String functionName() {
		return "zip";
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
		
		Object filesToZipO = interpreter.getVariable(para[0], location);
		Object filesZipToO = interpreter.getVariable(para[1], location);
		
		File[] filesToZip;
		// Arrays are checked first and read through java.lang.reflect.Array, so primitive arrays
		// also work, each element boxed and used as a path through toString.
		if (filesToZipO.getClass().isArray()) {
			filesToZip = new File[Array.getLength(filesToZipO)];
			for (int i = 0; i < filesToZip.length; i++){
				Object obj = Array.get(filesToZipO, i);
				if (obj instanceof File) {
					filesToZip[i] = (File)obj;
				}else {
					 filesToZip[i] = new File(obj.toString());
				}
			}
		}else if (filesToZipO instanceof List) {
			// A List is read by index, keeping its order; an empty list yields an empty array.
			List<?> list = (List<?>) filesToZipO;
			filesToZip = new File[list.size()];
			for (int i = 0; i < filesToZip.length; i++){
				Object obj = list.get(i);
				if (obj instanceof File) {
					filesToZip[i] = (File)obj;
				}else {
					 filesToZip[i] = new File(obj.toString());
				}
			}
		}else if (filesToZipO instanceof Collection) {
			@SuppressWarnings("rawtypes")
			Collection coll = (Collection) filesToZipO;
			// Other collections are copied into a list first so they can be read by index, in the
			// collection's iteration order.
			List<Object> list = new ArrayList<Object>();
			list.addAll(coll);
			filesToZip = new File[list.size()];
			for (int i = 0; i < filesToZip.length; i++){
				Object obj = list.get(i);
				if (obj instanceof File) {
					filesToZip[i] = (File)obj;
				}else {
					 filesToZip[i] = new File(obj.toString());
				}
			}
		}else if (filesToZipO instanceof File) {
			// A single File, or any other value taken as a path, becomes a one-element array, so
			// zip("a.txt", out) zips just a.txt.
			filesToZip = new File[]{(File)filesToZipO};
		}else {
			filesToZip = new File[]{new File(filesToZipO.toString())};
		}
		
		File fileZipTo;
		if (filesZipToO instanceof File) {
			fileZipTo = (File)filesZipToO;
		}else {
			fileZipTo = new File(filesZipToO.toString());
		}
		
		// Logs each input to standard output before zipping.
		for (File f : filesToZip) {
			System.out.println("ziping "+ f);
		}
		return ZipUnzip.zipFiles(filesToZip, fileZipTo);
	}

}
