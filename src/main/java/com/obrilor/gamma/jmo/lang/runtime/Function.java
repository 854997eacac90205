package com.obrilor.gamma.jmo.lang.runtime;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for built-in functions. The interpreter reads each parameter by name, then eval fetches the
 * bound values from the context.
 */
public abstract class Function extends JmoObject
{
    /**
     * Maps primitives to their boxes so that a declared int parameter can accept an Integer
     * argument during method lookup, and an Integer or Object parameter an int argument.
     */
    private static Map<Class<?>, Class<?>> WRAPPER_TYPES = new HashMap<Class<?>, Class<?>>();
    
    static
    {
        WRAPPER_TYPES.put(boolean.class, Boolean.class);
        WRAPPER_TYPES.put(char.class, Character.class);
        WRAPPER_TYPES.put(byte.class, Byte.class);
        WRAPPER_TYPES.put(short.class, Short.class);
        WRAPPER_TYPES.put(int.class, Integer.class);
        WRAPPER_TYPES.put(long.class, Long.class);
        WRAPPER_TYPES.put(float.class, Float.class);
        WRAPPER_TYPES.put(double.class, Double.class);
    }
    
    public abstract int getParameterCount();
    public abstract String getParameterName(int index);
    public abstract Object getDefaultValue(int index);
    public abstract Object eval(Interpreter context, SourcePosition pos) throws Exception;
    public abstract String functionName();

    @Override
    public String toString(){
        return functionName();
    }
    
    /**
     * Unwraps interpreter values into the Java object passed to reflective calls. Anything else
     * passes through as is.
     */
    public static Object rawInstance(Object instance){
    	if(instance instanceof JmoObjectType){
    		return ((JmoObjectType)instance).rawObjectInstance();
    	}
    	return instance;
    }
    public static Class<?> rawClass(Object instance){
    	if(instance instanceof JmoObjectType){
    		return ((JmoObjectType)instance).rawClass();
    	}
    	return instance.getClass();
    }
    
    /**
     * Tries an exact public-method match first. If that fails, it takes the first public method
     * with the same name and arity whose parameter types, boxed, accept each argument class, boxed. The
     * order of getMethods is unspecified, so when several overloads fit, any of them may be
     * picked. If none fits, the exception from the exact lookup is rethrown.
     */
    public static Method getNearlyMethod(Class<?> clazz, String methodName, Class<?>[] paraTypes) throws Exception {
    	Exception err = null;
    	try {
			return clazz.getMethod(methodName, paraTypes);
		} catch (Exception e) {err =e;}
		
		Method[] methods = clazz.getMethods();
		for (Method method : methods) {
			if(!method.getName().equals(methodName)){
				continue;
			}
			Class<?>[] mptypes = method.getParameterTypes();
			if (mptypes.length == paraTypes.length) {
				boolean match = true;
				for (int i = 0; i < mptypes.length; i++) {
					if(mptypes[i].isPrimitive()){
						mptypes[i] = wrapperType(mptypes[i]);
					}
					if(!mptypes[i].isAssignableFrom(wrapperType(paraTypes[i]))){
						match = false;
						break;
					}
				}
				if (match){
					return method;
				}
			}
		}
		
		throw err;
	}
	
    /**
     * Same matching rules as getNearlyMethod, applied to public constructors.
     */
    public static Constructor<?> getNearlyConstruct(Class<?> clazz, Class<?>[] paraTypes) throws Exception {
    	Exception err = null;
    	try {
			return clazz.getConstructor(paraTypes);
		} catch (Exception e) {err =e;}

        Constructor<?>[] constructors = clazz.getConstructors();
        for (Constructor<?> constructor : constructors) {
            Class<?>[] mptypes = constructor.getParameterTypes();
            if (mptypes.length == paraTypes.length) {
            	boolean match = true;
            	for (int i = 0; i < mptypes.length; i++) {
    					if(mptypes[i].isPrimitive()){
    						mptypes[i] = wrapperType(mptypes[i]);
    					}
    					if(!mptypes[i].isAssignableFrom(wrapperType(paraTypes[i]))){
    						match = false;
    						break;
    					}
    				}
    				if (match){
    					return constructor;
                    }
            	}
            }
            throw err;
        }
    
    /**
     * Returns non-primitive classes unchanged, e.g. String.class gives String.class.
     */
    public static Class<?> wrapperType(Class<?> clazz){
		Class<?> wclazz = WRAPPER_TYPES.get(clazz);
		if(wclazz == null){
			return clazz;
		}
		return wclazz;
    }
}
