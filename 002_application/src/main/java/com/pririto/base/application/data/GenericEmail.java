/*
 * Mutable email whose recipients and attachments are kept in internal lists that grow through the
 * add methods and are handed out only as fresh arrays. After construction, the list accesses lock
 * on the list itself, so adds and reads from several threads do not interleave. Sender, subject
 * and message are plain fields without locking.
 */
package com.pririto.base.application.data;

import com.pririto.base.datatypes.collections.CollectionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GenericEmail implements MutableEmail {
	private final List<File> attachmentList = new ArrayList<File>();
	private final List<String> recipientList;
	private String sender;
	private String subject;
	private String message;

	public GenericEmail(String sender) {
		// Creates an email with no recipients, an empty subject and an empty message;
		// hasRecipients is false until a recipient is added.
		this(sender, new String[]{}, "", "");
	}

	public GenericEmail(String sender, String recipient, String subject, String message) {
		this(sender, recipient, subject, message, new File[]{});
	}

	public GenericEmail(String sender, String recipient, String subject, String message, File ... attachments) {
		// A single recipient is wrapped into a one-element array.
		this(sender, new String[]{recipient}, subject, message, attachments);
	}

	public GenericEmail(String sender, String[] recipients, String subject, String message, File ... attachments) {
		// Array contents are copied into the lists, so later changes to the caller's arrays do not
		// affect this email; both arrays must be non-null.
		attachmentList.addAll(Arrays.asList(attachments));
		recipientList = new ArrayList<String>();
		recipientList.addAll(Arrays.asList(recipients));
		this.sender = sender;
		this.subject = subject;
		this.message = message;
	}

	public void addAttachment(File file) {
		addAttachments(new File[] {file});
	}

	public void addAttachments(File[] files) {
		synchronized (attachmentList) {
			attachmentList.addAll(Arrays.asList(files));
		}
	}

	public void addAttachments(Iterable<File> files) {
		synchronized (attachmentList) {
			CollectionUtil.addAll(attachmentList, files);
		}
	}

	public void addRecipient(String recipientAddress) {
		addRecipients(new String[] {recipientAddress});
	}

	public void addRecipients(String[] recipientAddresses) {
		synchronized (recipientList) {
			recipientList.addAll(Arrays.asList(recipientAddresses));
		}
	}

	public void addRecipients(Iterable<String> recipientAddresses) {
		synchronized (recipientList) {
			CollectionUtil.addAll(recipientList, recipientAddresses);
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public File[] getAttachment() {
		synchronized (attachmentList) {
			return attachmentList.toArray(new File[attachmentList.size()]);
		}
	}

	public String getMessage() {
		return message;
	}

	public String[] getRecipients() {
		synchronized (recipientList) {
			return recipientList.toArray(new String[recipientList.size()]);
		}
	}

	public String getSender() {
		return sender;
	}

	public String getSubject() {
		return subject;
	}

	public boolean hasRecipients() {
		// Counts through the snapshot from getRecipients, so it takes the recipient lock.
		return getRecipients().length > 0;
	}

	public void setSender(String senderAddress) {
		this.sender = senderAddress;
	}
}
