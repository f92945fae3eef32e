/*
 * Describes a process instance together with its session context and type, with shortcut checks
 * for boot and session-dependent processes.
 */
package com.pririto.base.application.process.generic;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

public interface ProcessDescriptor<S extends PriritoSession<? extends PriritoUser>> {

	Process getProcessInstance();
	S getSessionContext();
	boolean hasSessionContext();
	ProcessType getType();
	boolean isSessionDependendProcess();
	boolean isBootProcess();

}
