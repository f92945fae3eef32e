/*
 * Groups the shortcut checks: one accelerator checker shared by all menus, and one mnemonic
 * checker per context, created on first request. Both kinds are made through protected factory
 * methods that subclasses can replace. Messages can be read for a single context, or for all
 * checkers together.
 */
package com.pririto.base.application.interaction.handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class KeyboardShortcutUniquenessHandler {

	public KeyboardShortcutUniquenessHandler() {
		super();
	}

	private final AcceleratorUniquenessHandler acceleratorHandler;

	private final Map<String, MnemonicUniquenessHandler> mnemonicHandlerMap;

	{
		acceleratorHandler = createAcceleratorUniquenessHandlerFor();
		mnemonicHandlerMap = new HashMap<String, MnemonicUniquenessHandler>();
	}

	/**
	 * Every call with the same context returns the same handler, so mnemonics are compared only
	 * inside that context.
	 */
	public MnemonicUniquenessHandler getMnemonicUniquenessHandlerFor(
			String context) {
		if (!mnemonicHandlerMap.containsKey(context)) {
			mnemonicHandlerMap.put(context,
					createMnemonicUniquenessHandlerFor(context));
		}
		return mnemonicHandlerMap.get(context);
	}

	protected AcceleratorUniquenessHandler createAcceleratorUniquenessHandlerFor() {
		return new AcceleratorUniquenessHandler();
	}

	protected MnemonicUniquenessHandler createMnemonicUniquenessHandlerFor(
			String context) {
		return new MnemonicUniquenessHandler(context);
	}

	public AcceleratorUniquenessHandler getAcceleratorUniquenessHandler() {
		return acceleratorHandler;
	}

	/**
	 * Throws for a context that was never requested, because, unlike the getter above, this method
	 * does not create a handler.
	 */
	public String[] getMessagesFor(String context) throws NoSuchElementException {
		if (mnemonicHandlerMap.containsKey(context)) {
			return getMnemonicUniquenessHandlerFor(context).getMessages();
		} else {
			throw new NoSuchElementException("Das Element '" + context
					+ " wurde nicht gefunden.");
		}
	}

	/**
	 * Accelerator messages come first; the mnemonic messages follow in HashMap order, which is not
	 * specified.
	 */
	public String[] getMessages() {
		List<String> messageList = new ArrayList<String>();
		messageList.addAll(Arrays.asList(acceleratorHandler.getMessages()));
		for (MnemonicUniquenessHandler element : mnemonicHandlerMap.values()) {
			messageList.addAll(Arrays.asList(element.getMessages()));
		}
		return messageList.toArray(new String[messageList.size()]);
	}
}
