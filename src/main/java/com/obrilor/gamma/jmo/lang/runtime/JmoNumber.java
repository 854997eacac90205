/*
 * Wraps a BigDecimal as a runtime number: each arithmetic method returns a new instance and leaves
 * the receiver unchanged, equality and hashing follow numeric value regardless of scale, and
 * reflective Java calls see the number as an int.
 */
package com.obrilor.gamma.jmo.lang.runtime;

import java.math.BigDecimal;
import java.math.MathContext;

public final class JmoNumber extends JmoObject implements JmoObjectType
{
    private BigDecimal value;
    
    JmoNumber(String val)
    {
        // Text that BigDecimal cannot parse, such as "1,5", throws NumberFormatException.
        value = new BigDecimal(val);
    }

    public JmoNumber(BigDecimal val)
    {
        value = val;
    }
    
    public JmoNumber(int val)
    {
        value = new BigDecimal(val);
    }

    public JmoNumber add(JmoNumber op)
    {
        return new JmoNumber(value.add(op.value));
    }

    public JmoNumber subtract(JmoNumber op)
    {
        return new JmoNumber(value.subtract(op.value));
    }

    public JmoNumber multiply(JmoNumber op)
    {
        return new JmoNumber(value.multiply(op.value));
    }

    public JmoNumber divide(JmoNumber op)
    {
        // An exact quotient stays exact; one with no exact form, such as 1/3, is rounded to 34 digits.
        return new JmoNumber(value.divide(op.value, MathContext.DECIMAL128));
    }

    public JmoNumber remainder(JmoNumber op)
    {
        // The result takes the dividend's sign, so -7 remainder 3 gives -1.
        return new JmoNumber(value.remainder(op.value));
    }
    
    public JmoNumber power(JmoNumber op)
    {
        // The exponent must be a whole number that fits an int, else intValueExact throws; pow
        // then rejects negative exponents, so 2 power -1 throws rather than giving 0.5.
        return new JmoNumber(value.pow(op.value.intValueExact()));
    }

    public JmoNumber negate()
    {
        return new JmoNumber(value.negate());
    }
    
    public int intValue()
    {
        // Drops any fraction, so 2.7 gives 2.
        return value.intValue();
    }
    
    public int compareTo(JmoObject obj)
    {
        // Any argument that is not a JmoNumber fails here with ClassCastException.
        JmoNumber op = (JmoNumber)obj;
        return value.compareTo(op.value);
    }
    
    /**
     * Ignores scale like compareTo, so 2.0 and 2.00 hash alike.
     */
    @Override
    public int hashCode()
    {
        return value.stripTrailingZeros().hashCode();
    }
    
    @Override
    public String toString()
    {
        return value.toString();
    }
    
    @Override
    public boolean equals(Object v)
    {
        return v instanceof JmoNumber && compareTo((JmoObject)v)==0;
    }

	/**
	 * Reflective lookups therefore match int parameters, and through boxing Integer, Number or
	 * Object ones.
	 */
	@Override
	public Class<?> rawClass() {
		return int.class;
	}

	@Override
	public Object rawObjectInstance() {
		// Truncates like intValue, so 2.7 reaches a Java method as 2.
		return value.intValue();
	}
}
