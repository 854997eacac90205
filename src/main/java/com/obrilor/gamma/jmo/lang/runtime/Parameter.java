/*
 * Holds a parameter name and its default text, parsed from one "name = default" line.
 */
package com.obrilor.gamma.jmo.lang.runtime;

public class Parameter
{
    private String name;
    private Object value;

    public Parameter(String name, Object value)
    {
        super();
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public Object getDefaultValue()
    {
        return value;
    }

    public static Parameter parseLine(String parameterLine)
    {
        // Only the first '=' splits, so "x = a=b" gives name x and default "a=b".
        int eqIdx = parameterLine.indexOf('=');

        String key;
        // A line without '=' gets an empty default, not null.
        String value="";
        if (eqIdx == -1){
        	key = parameterLine.trim(); 
        }else{
        	key = parameterLine.substring(0, eqIdx).trim();
        	value = parameterLine.substring(eqIdx + 1).trim();
        }
        
        // A blank key, as in "=5" or an empty line, throws.
        if (key.length() != 0){
        	return new Parameter(key, value);
        }else{
        	throw new RuntimeException("Error! no key para line '" + parameterLine + "'");
        }
    }
}
