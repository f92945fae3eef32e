/*
 * Walks a Swing container tree depth-first and gathers each component implementing HelpIDProvider,
 * in the containers' component order. A matching component stops the descent, so providers nested
 * inside another provider are not collected.
 */
package com.pririto.base.gui.help;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

public final class HelpIDProviderCollector {
	
	private HelpIDProviderCollector() {
		// statics only
	}

	
	public static HelpIDProvider[] getHelpIDProviderFor(Container root) {
		// collect recursively through the component tree
		List<HelpIDProvider> inputsList = new ArrayList<HelpIDProvider>();
		collectInputs(root, inputsList);
		return inputsList.toArray(new HelpIDProvider[ inputsList.size() ]);
	}


	private static void collectInputs(Container root, List<HelpIDProvider> findingList) {
		// A null root adds nothing, so the result is an empty array.
		if(root == null) return;
		
		for (Component element : root.getComponents()) {
			examineElement(findingList, element);
		}
	}
	
	private static void examineElement(List<HelpIDProvider> findingList, Component element) {
		
		// The root itself is never tested; only its children are.
		if(element instanceof HelpIDProvider) {
			// feed the finding
			findingList.add((HelpIDProvider) element);
		}
		else {
			// otherwise: recurse
			if(element instanceof Container) {
				// Only containers that are not providers themselves are descended into.
				collectInputs((Container) element, findingList);
			}
		}
		
	}


}
