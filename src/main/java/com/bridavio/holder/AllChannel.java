/*
 * Keeps a shared static Vector of Channel objects for the whole app.
 */
package com.bridavio.holder;

import com.bridavio.model.Channel;

import java.util.Vector;

public class AllChannel {

	public static Vector<Channel> allchannel = new Vector<Channel>();

	public static Vector<Channel> getAllchannel() {
		return allchannel;
	}

	public static void setAllchannel(Vector<Channel> allchannel) {
		AllChannel.allchannel = allchannel;
	}
	
	/**
	 * Clears in place, so earlier getAllchannel callers see the emptying.
	 */
	public static void removeAll() {
		AllChannel.allchannel.removeAllElements();
	}

}
