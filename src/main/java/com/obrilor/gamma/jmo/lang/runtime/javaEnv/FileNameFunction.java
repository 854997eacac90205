/*
 * Script function "fileName" that turns its one argument into a java.io.File and returns only the
 * last path segment. It accepts a File, a URL, a URI or anything whose toString is a path.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.io.File;
import java.net.URI;
import java.net.URL;

public class FileNameFunction extends Function {
	@Override
	public Object getDefaultValue(int index) {
		return null;
	}

	static final String[] parasName = new String[]{"file"};
	@Override public int getParameterCount() { return parasName.length; }
	@Override public String getParameterName(int index) { return parasName[index]; }

	@Override 
	public Object eval(final Interpreter ip, final SourcePosition sp) throws Exception {
		Object o = ip.getVariable(parasName[0], sp);
		// URL and URI go through getFile, which keeps the query and any percent escapes, so
		// file:/tmp/x.txt?v=1 yields x.txt?v=1; a relative URI makes toURL throw
		// IllegalArgumentException.
		File f; 
		if (o instanceof File)
			f = (File) o;
		else if (o instanceof URL)
			f = new File(((URL)o).getFile());
		else if (o instanceof URI)
			f = new File(((URI)o).toURL().getFile());
		else
			f = new File(o.toString());
		return f.getName();
	}

	@Override public String functionName() { return "fileName"; }
}
