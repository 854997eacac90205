/*
 * Script function "equals" that reads its two arguments, obj1 and obj2, from the interpreter and
 * compares them with Java equals after passing each through rawInstance.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class EqualsFunction extends Function {
    String[] para = {"obj1", "obj2"};

    @Override
    public String functionName() {
        return "equals";
    }

    @Override
    public JmoObject getDefaultValue(int index) {
        return null;
    }

    @Override
    public int getParameterCount() {
        return para.length;
    }

    @Override
    public String getParameterName(int index) {
        return para[index];
    }

    @Override
    public Object eval(Interpreter ip, SourcePosition sp) throws Exception {
        Object obj1 = ip.getVariable(para[0], sp);
        Object obj2 = ip.getVariable(para[1], sp);
        // The first argument's equals method decides the result, so swapping the arguments can
        // change it where that class's equals is not symmetric; the result comes back as a boxed
        // Boolean.
        return rawInstance(obj1).equals(rawInstance(obj2));
    }
}
