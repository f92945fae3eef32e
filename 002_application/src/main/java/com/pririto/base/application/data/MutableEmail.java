/*
 * Extends read access to an email with adding recipients and attachments, singly, from arrays or
 * from iterables, and with replacing the sender, subject and message.
 */
package com.pririto.base.application.data;

import java.io.File;

public interface MutableEmail extends Email {
	void addAttachment(File file);
	void addAttachments(File[] files);
	void addAttachments(Iterable<File> files);
	void addRecipient(String recipient);
	void addRecipients(String[] recipients);
	void addRecipients(Iterable<String> recipients);
	void setMessage(String message);
	void setSubject(String subject);
	void setSender(String sender);
}
