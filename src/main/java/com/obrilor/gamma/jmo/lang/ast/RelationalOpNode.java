package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.TypeMismatchException;
import com.obrilor.gamma.jmo.lang.runtime.JmoNumber;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.math.BigDecimal;

/**
 * Base for comparison operators; operands are turned into JmoNumber where possible before
 * comparing.
 */
public abstract class RelationalOpNode extends BinaryOpNode {
    public RelationalOpNode(SourcePosition pos, String op, Node left, Node right) {
        super(pos, op, left, right);
    }

    /**
     * Check types of binary operator expression. Throws if binary expression
     * has operands of different types. Does nothing if binary expression is OK.
     */
    protected void checkTypes(Object obj1, Object obj2) {
        // Requires the exact same runtime class; a subclass does not count as a match.
        if (!obj1.getClass().equals(obj2.getClass()))
            throw new TypeMismatchException(getPosition(), obj1.getClass(),
                    obj2.getClass());
    }

    /**
     * Compare left and right operands of binary operator expression.
     *
     * @throws Exception Thrown if evaluating an operand throws it.
     */
    protected int compare(Interpreter context) throws Exception {
        // Boxed Java numbers become JmoNumber so they compare with script numbers; anything else
        // throws NotNumberExc out of this method.
        Object obj1 = beNum(getLeft().eval(context));
        Object obj2 = beNum(getRight().eval(context));
        checkTypes(obj1, obj2);
        if (!(obj1 instanceof JmoNumber)) {
            throw new RuntimeException("left is not a number:" + obj1);
        }
        if (!(obj2 instanceof JmoNumber)) {
            throw new RuntimeException("right is not a number:" + obj1);
        }
        return ((JmoNumber) obj1).compareTo((JmoNumber) obj2);
    }

    /**
     * Double and Float go through new BigDecimal(double), which keeps the exact binary value. A
     * null input throws NullPointerException at o.getClass().
     */
    private Object beNum(Object o) {
        if (o instanceof JmoNumber) {
            return o;
        }
        if (o instanceof Integer)
            return new JmoNumber((Integer) o);
        else if (o instanceof Long)
            return new JmoNumber(new BigDecimal((Long) o));
        else if (o instanceof Double)
            return new JmoNumber(new BigDecimal((Double) o));
        else if (o instanceof Byte)
            return new JmoNumber((Byte) o);
        else if (o instanceof Short)
            return new JmoNumber((Short) o);
        else if (o instanceof Float)
            return new JmoNumber(new BigDecimal((Float) o));
        else {
            throw new NotNumberExc("not a number " + o + ", " + o.getClass());
        }
    }

    /**
     * Get left and right operands of binary operator expression and compare
     * equality of them.
     */
    protected boolean equals(Interpreter context) throws Exception {
        Object left = getLeft().eval(context);
        Object obj1;
        try {
            obj1 = beNum(left);
        } catch (NotNumberExc e) {
            // A non-numeric left value is compared with the right value by its equals method.
            return left.equals(getRight().eval(context));
        }
        // Once the left side is numeric, a non-numeric right side throws NotNumberExc out of this
        // method.
        Object obj2 = beNum(getRight().eval(context));
        checkTypes(obj1, obj2);
        return (obj1.equals(obj2));
    }

    /**
     * Signals that beNum could not turn a value into a JmoNumber.
     */
    class NotNumberExc extends RuntimeException {
        private static final long serialVersionUID = 1L;

        NotNumberExc(String msg) {
            super(msg);
        }
    }
}
