/*
 * Script function "Long" that converts its one argument to a java.lang.Long.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class LongFunction extends Function {

    @Override
    public String functionName() {
        return "Long";
    }

    @Override
    public JmoObject getDefaultValue(int index) {
        return null;
    }

    String[] para = {"long"};

    @Override
    public int getParameterCount() {
        return para.length;
    }

    @Override
    public String getParameterName(int index) {
        return para[index];
    }

    @Override
    public Object eval(Interpreter ip, SourcePosition sp) {
        Object obj = ip.getVariable(para[0], sp);
        // Integer is widened and Long is returned as is; any other value, Double included, is
        // parsed from its trimmed text, so " 42 " becomes 42 while "1.5" throws
        // NumberFormatException.
        if (obj instanceof Integer){
            return new Long(((Integer)obj).intValue());
        }
        if (obj instanceof Long) return obj;
        return new Long(obj.toString().trim());
    }
}
