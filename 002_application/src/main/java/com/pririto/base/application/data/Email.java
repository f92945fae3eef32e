/*
 * Read access to an email: sender, recipients, subject, message and attachment files.
 */
package com.pririto.base.application.data;

import java.io.File;

public interface Email {
	String getSender();
	String[] getRecipients();
	String getSubject();
	String getMessage();
	File[] getAttachment();
	boolean hasRecipients();
}
