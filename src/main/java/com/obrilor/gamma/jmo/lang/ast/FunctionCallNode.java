/*
 * Evaluates a call: checks that the name is a known function, evaluates the arguments, then hands
 * both to the interpreter.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * call of a built-in or script function.
 * expression.  'println("hi")'
 * </pre>
 */
public class FunctionCallNode extends Node {
    private String name;
    private List<Node> arguments;

    public FunctionCallNode(SourcePosition pos, String name, List<Node> arguments) {
        super(pos);
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // The check comes first, so an unknown name fails before any argument is evaluated and
        // none of their effects happen.
        context.checkFunctionExists(name, getPosition());
        // Arguments are evaluated left to right before the call.
        List<Object> args = new ArrayList<Object>();
        for (Node argument : arguments) {
            args.add(argument.eval(context));
        }
        // The call's position goes with it for errors raised by the interpreter.
        return context.callFunction(name, args, getPosition());
    }

    @Override
    public String toString() {
        // Prefix form like BinaryOpNode: (name arg1 arg2).
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        sb.append(name);
        for (Node argument : arguments) {
            sb.append(' ');
            sb.append(argument);
        }
        sb.append(')');
        return sb.toString();
    }
}
