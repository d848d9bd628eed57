/*
 * A callback that receives one result of type Param through process.
 */
package com.fenlevex.ecloud.network;

public interface Processable<Param> {
	public void process(final Param result);
}
