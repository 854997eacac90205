/*
 * Script function copy, which copies files and directory trees on disk: sources and destination
 * may be File objects or path strings, a list, collection or array copies several sources into one
 * directory, and the result is true on success or false after printing the reason it refused.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;

public class CopyFunction extends Function
{
    String[] para = { "src", "dst"};

    public CopyFunction()
    {
        super();
    }

    @Override
	public String functionName() {
		return "copy";
	}

	@Override
    public JmoObject getDefaultValue(int index)
    {
        return null;
    }

    @Override
    public int getParameterCount()
    {
        return para.length;
    }

    @Override
    public String getParameterName(int index)
    {
        return para[index];
    }

    @Override
    public Object eval(Interpreter context, SourcePosition pos) throws IOException{
    	Object srcO = context.getVariable(para[0], pos);
    	Object dstO = context.getVariable(para[1], pos);
    	File dst = besureFile(dstO);
    	if(srcO instanceof List){
    		// Lists and collections become arrays so that the loop below handles every
    		// multi-source case.
    		srcO = ((List<?>)srcO).toArray();
    	}else if(srcO instanceof Collection){
    		srcO = ((Collection<?>)srcO).toArray();
    	}
    	if(srcO.getClass().isArray()){
			// An existing plain file cannot receive several sources, and an absent directory is
			// created together with its parents.
			if(dst.exists() && !dst.isDirectory()){
				System.out.println("can not copy files! Not directory:" + dstO);
				return false;
			}else{
				dst.mkdirs();
			}
    		int len = Array.getLength(srcO);
    		for(int i=0;i<len;i++){
    			Object o = Array.get(srcO, i);
    			File src = besureFile(o);
    			// Each source keeps its own name inside dst, so a later file with the same name
    			// overwrites an earlier one.
    			copy(src, new File(dst, src.getName()));
    		}
    		return true;
    	}else{
    		File src = besureFile(srcO);
    		if(!src.exists()){
    			System.out.println("srcFile is not exists");
    			return false;
    		}
    		// For one source, a directory has its contents copied straight into the existing dst
    		// rather than into a subfolder; a file goes inside an existing directory, so a.txt
    		// into out gives out/a.txt; a file onto an existing file is refused; and a missing dst
    		// becomes the exact target path.
    		if(dst.exists()){
    			if(src.isDirectory()){
        			copy(src, dst);
        		}else if(dst.isDirectory()){
        			copy(src, new File(dst, src.getName()));
    			}else{
    				System.out.println("can not copy files! dst Not directory:" + dstO);
    				return false;
    			}
    		}else{
    			copy(src, dst);
    		}
    		return true;
    	}
    }

	private void copy(File src, File dst) throws IOException {
		if(src.isDirectory()){
			File[] subs = src.listFiles();
			if(!dst.exists()){
				dst.mkdirs();
			}
			for(File sub : subs){
				copy(sub, new File(dst, sub.getName()));
			}
		}else{
			try(FileInputStream fin = new FileInputStream(src);
				FileOutputStream fout = new FileOutputStream(dst)){
				int len;
				byte[] buffer = new byte[8192];
				
				while(true){
					len = fin.read(buffer);
					// read returns -1 at end of file.
					if(len<0) break;
					fout.write(buffer, 0, len);
				}
				fout.flush();
			}
		}
	}

	File besureFile(Object file){
		File f = null;
		if(file instanceof File){
			f = (File)file;
		}else{
			// Relative paths resolve against the process working directory.
			f = new File(file.toString());
		}
		return f;
	}
}
