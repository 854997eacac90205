/*
 * Reports a value whose runtime type differs from the expected one, naming both types in the
 * message through a private helper.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.runtime.JmoNumber;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.util.List;

public class TypeMismatchException extends JmoException {

    private static final long serialVersionUID = 9115378805326306069L;

    /**
     * Any List implementation prints as "array", JmoNumber as "number", and every other class by
     * its fully qualified Java name.
     */
    private static String toString(Class<?> cls) {
        if (List.class.isAssignableFrom(cls)) {
            return "array";
        } else if (cls == JmoNumber.class) {
            return "number";
        } else {
            return cls.getName();
        }
    }

    public TypeMismatchException(SourcePosition srcPosition, Class<?> expectedType, Class<?> actualType) {
        super("Type mismatch - Excepted type '" + toString(expectedType) + "' but got type '" + toString(actualType) + "'", srcPosition);
    }

}
