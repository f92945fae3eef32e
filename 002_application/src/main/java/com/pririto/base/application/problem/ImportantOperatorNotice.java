/*
 * News that carries a message for the operator; asString resolves the message text anew on each
 * call.
 */
package com.pririto.base.application.problem;

import com.pririto.base.eventbus.News;
import com.pririto.base.i18n.model.I18Nable;

public class ImportantOperatorNotice implements News {

	private final I18Nable message;

	public ImportantOperatorNotice(I18Nable message) {
		this.message = message;
	}

	public String asString() {
		return message.resolvedText();
	}
}
