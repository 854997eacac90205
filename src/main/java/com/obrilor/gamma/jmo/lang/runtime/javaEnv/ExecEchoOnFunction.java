package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.io.InputStreamReader;
import java.util.ArrayList;

public class ExecEchoOnFunction extends Function {
    private static class NULL {
        @Override
        public String toString() {
            return "@No-Para";
        }
    }


	/**
	 * Marks an optional parameter that was not given. It is compared by identity, so only this one
	 * instance counts as absent.
	 */
	public static final NULL NullPara = new NULL();

	@Override
	public Object getDefaultValue(int index) {
		// every parameter after the command is optional
		if (index > 0)
			return NullPara;
		return null;
	}

	static final String[] parasName = new String[]{"cmd", "#", "#0", "#1", "#2", "#3", "#4", "#5", "#6", "#7", "#8"};
	@Override public int getParameterCount() { return parasName.length; }
	@Override public String getParameterName(int index) {
		if (index >= parasName.length)
	        throw new RuntimeException("too many paras! max para num is " + parasName.length);
		return parasName[index];
	}

	@Override 
	public Object eval(final Interpreter ip, final SourcePosition sp) throws Exception {
		ArrayList<String> paras = new ArrayList<String>();
		for (int i=0; i < parasName.length; i++){
			Object o = ip.getVariable(parasName[i], sp);
			// The first absent parameter ends collection, so any values given after a gap are
			// ignored.
			if (o == NullPara) break;
			paras.add(o.toString());
		}
		String[] cmds = paras.toArray(new String[paras.size()]);
		
		// A single string is split into a command line; separate arguments go to the process as given.
		Process proc = cmds.length == 1 ? Runtime.getRuntime().exec(cmds[0]) : Runtime.getRuntime().exec(cmds);
		final InputStreamReader ips = new InputStreamReader(proc.getInputStream());
		// Appended to by both reader threads.
		final StringBuffer sb = new StringBuffer();
		
		// Output and error each get their own reader thread, so neither pipe can fill up and stall
		// the process while waitFor blocks. Each reader ends at the end of its stream.
		Thread outReader = new Thread() {
			@Override
			public void run() {
				try {
					char[] buff = new char[1024];
					int size; 
					
					while (-1 != (size = ips.read(buff))) {
						String data = new String(buff, 0, size);
						sb.append(data);
						if (echo()) System.out.print(data);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		};
		outReader.start();
		
		final InputStreamReader ipsError = new InputStreamReader(proc.getErrorStream());
		Thread errReader = new Thread() {
			@Override
			public void run() {
				try {
					char[] buff = new char[1024];
					int size;
					
					while (-1 != (size = ipsError.read(buff))){
						String data = new String(buff, 0, size);
						// Both readers append to the same builder, so stdout and stderr text are
						// mixed in the order they arrive.
						sb.append(data);
						if (echo()) System.out.print(data);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		};
		errReader.start();
		
		proc.waitFor();
		// All output is read once both readers have met the end of their streams.
		outReader.join();
		errReader.join();
		
		ips.close();
		ipsError.close();
		return sb.toString();
	}

	/**
	 * Whether the command's output is also printed as it arrives.
	 */
	protected boolean echo() { return true; }

	@Override public String functionName() { return "exec"; }
}
