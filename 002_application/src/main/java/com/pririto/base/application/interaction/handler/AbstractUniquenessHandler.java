/*
 * Base for the uniqueness checkers: it collects conflict messages, which subclasses add through
 * putMessage, and hands them out as an array.
 */
package com.pririto.base.application.interaction.handler;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractUniquenessHandler {

	private final List<String> messageList = new ArrayList<String>();

	/**
	 * The copy is made while holding the list lock, so the caller gets a snapshot that later
	 * putMessage calls do not change.
	 */
	public String[] getMessages() {
		String[] messages;
		synchronized (messageList) {
			messages = messageList.toArray(new String[messageList.size()]);
		}
		return messages;
	}

	public boolean hasMessages() {
		return !messageList.isEmpty();
	}

	protected void putMessage(String message) {
		synchronized (messageList) {
			messageList.add(message);
		}
	}
}
