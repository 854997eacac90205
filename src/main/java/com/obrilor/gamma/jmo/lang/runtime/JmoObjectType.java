/*
 * Lets a runtime value stand in as a plain Java class and instance during reflective calls.
 */
package com.obrilor.gamma.jmo.lang.runtime;

public interface JmoObjectType {
	public Class<?> rawClass();
	public Object rawObjectInstance();
}
