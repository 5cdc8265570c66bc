/*
 * Shares one process-wide int, starting at 0, that any caller reads or overwrites through
 * INSTANCE.
 */
package com.jalvovik.binauralbeatsmachine.billing;

public final class IntHolder {
	public static final IntHolder INSTANCE = new IntHolder();

	private static int value;
	
	private IntHolder() {
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		IntHolder.value = value;
	}
}
