package com.pririto.base.application.process.generic;

import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

/**
 * A process with a descriptor, a name and a cleanup step.
 */
public interface Process {

	ProcessDescriptor<? extends PriritoSession<? extends PriritoUser>> getProcessDescriptor();
	
	/**
	 * <p>Cleans up the process, e.g. what would usually best be put
	 * into a <code>finally</code> block.</p>
	 */
	void cleanup();
	
	/**
	 * AbstractProcess answers with the fully qualified class name.
	 */
	String getName();

}
