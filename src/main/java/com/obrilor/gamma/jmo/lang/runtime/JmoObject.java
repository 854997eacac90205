/*
 * Static helpers that coerce interpreter values into a JmoNumber or a boolean, throwing
 * InvalidTypeException tagged with the source position when the value has no matching type.
 */
package com.obrilor.gamma.jmo.lang.runtime;

import com.obrilor.gamma.jmo.lang.InvalidTypeException;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class JmoObject
{
    public static JmoNumber toNumber(Object obj, SourcePosition pos)
    {
        if (obj instanceof JmoNumber)
        {
            return (JmoNumber)obj;
        }

        if (obj instanceof Integer)
        {
            return new JmoNumber((Integer)obj);
        }
        
        if (obj instanceof Long)
        {
            return new JmoNumber(new BigDecimal((Long)obj));
        }
        
        if (obj instanceof BigDecimal)
        {
            return new JmoNumber((BigDecimal)obj);
        }
        
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long expansion
        // rather than 0.1; NaN and infinities throw NumberFormatException.
        if (obj instanceof Double)
        {
            return new JmoNumber(new BigDecimal((Double)obj));
        }
        
        if (obj instanceof Float)
        {
            return new JmoNumber(new BigDecimal((Float)obj));
        }

        if (obj instanceof BigInteger)
        {
            return new JmoNumber(new BigDecimal((BigInteger)obj));
        }

        // Null matches no branch and lands here, as do Short and Byte.
        throw new InvalidTypeException("Expecting number:" + obj, pos);
    }

    public static boolean booleanValue(Object obj, SourcePosition pos)
    {
        if (obj instanceof Boolean)
        {
            return (Boolean)obj;
        }
        
        // There is no truthiness: numbers, strings and null all fail.
        throw new InvalidTypeException("Expecting boolean", pos);
    }
}
