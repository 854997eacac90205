/*
 * Script function "load" that returns a Class by name. Without a url it uses Class.forName. With
 * one it builds a new URLClassLoader over that single location, whose parent is this class's
 * loader.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

public class LoadClassFunction extends Function {
    @Override public String functionName() { return "load"; }

    /**
     * Default for the url parameter; eval detects it by reference comparison, so an omitted url
     * selects Class.forName.
     */
    String NULL = "";
    String[] para = new String[]{"class", "url"};

    @Override public Object getDefaultValue(int index) {
        switch (index){
            case 1: return NULL;
            default:
                return null;
        }
    }

    @Override public int getParameterCount() { return para.length; }
    @Override public String getParameterName(int index) { return para[index]; }

    @Override 
    public Object eval(Interpreter ip, SourcePosition sp) throws IOException, Exception {
    	Object objClass = ip.getVariable(para[0], sp);
    	Object objUrl = ip.getVariable(para[1], sp);
    	String allClassName = (objClass instanceof Class) ? ((Class<?>)objClass).getName() : objClass.toString();
    	if (objUrl == NULL)
    		return Class.forName(allClassName);
    	
    	// The url may be a URL, a File or text; text that the URL constructor rejects, such as a
    	// plain path, is treated as a file path.
    	URL url;
    	if (objUrl instanceof URL)
    		url = (URL)objUrl;
    	else if (objUrl instanceof File)
    		url = ((File)objUrl).toURI().toURL();
    	else
    		try {
    			url = new URL(objUrl.toString());
    		}catch(Exception e){
    			url = new File(objUrl.toString()).toURI().toURL();
    		}
        // Each call makes a fresh loader, and by parent delegation a class the parent loader can
        // already see is returned from there rather than from url.
        return URLClassLoader.newInstance(new URL[]{url}, getClass().getClassLoader()).loadClass(allClassName);
    }


}
