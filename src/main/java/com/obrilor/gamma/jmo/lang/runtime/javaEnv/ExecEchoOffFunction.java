/*
 * Inherits all of ExecEchoOnFunction's command running and changes only the echo switch and the
 * name scripts call it by.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

/**
 * execEchoOff(cmd, ...): runs a command like exec and gives its collected output, printing
 * nothing.
 */
public class ExecEchoOffFunction extends ExecEchoOnFunction {
	@Override
	protected boolean echo() { return false; }

	@Override public String functionName() { return "execEchoOff"; }
}
