/*
 * Defines a script function. Evaluating the definition wraps the parameter names and the body in
 * an inner Function subclass, hands it to the interpreter through putFunction, and yields it as
 * the statement's value. The inner class reads the node's fields directly, so every call runs this
 * same body tree. A 'return' anywhere in that tree arrives as ReturnException.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.ReturnException;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.util.List;

/**
 * <pre>
 * function definition statement.
 * statement.  'function twice(x) { return x * 2 }'
 * </pre>
 */
public class FunctionNode extends Node {
    private String name;
    private List<String> parameters;
    private Node body;

    public FunctionNode(SourcePosition pos, String name, List<String> parameters, Node body) {
        super(pos);
        this.name = name;
        this.parameters = parameters;
        this.body = body;
    }

    @Override
    public Object eval(Interpreter context) {
        // Registered like a built-in, so the name must not be taken yet.
        ScriptFunction function = new ScriptFunction();
        context.putFunction(function);
        return function;
    }

    @Override
    public String toString() {
        // Prints, for example, '(function twice [x] ...)', where the list's toString supplies the
        // bracketed parameter names.
        return "(function " + name + " " + parameters + " " + body + ")";
    }

    /**
     * The function a definition registers. Every parameter is required; callFunction binds them
     * as variables before eval runs the body.
     */
    private class ScriptFunction extends Function {
        @Override
        public int getParameterCount() {
            // The size is the exact arity because there are no defaults: calling f(1) against (a,
            // b) is refused with 'expects at least 2 arguments'.
            return parameters.size();
        }

        @Override
        public String getParameterName(int index) {
            return parameters.get(index);
        }

        @Override
        public Object getDefaultValue(int index) {
            return null;
        }

        @Override
        public Object eval(Interpreter context, SourcePosition pos) throws Exception {
            // The value of a 'return', or else of the body's last statement.
            try {
                // Catching at this boundary stops a return nested in if or else-if blocks from
                // unwinding into the caller.
                return body.eval(context);
            } catch (ReturnException e) {
                return e.getReturn();
            }
        }

        @Override
        public String functionName() {
            return name;
        }
    }
}
