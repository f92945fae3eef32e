package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.model.Right;
import com.pririto.base.application.usermanagement.model.RightHandler;
import com.pririto.base.listener.ListenerContainer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree model for Rights.
 * 
 */
public class RightTreeModel implements TreeModel {

	/**
	 * The handler of the rights.
	 */
	private final RightHandler rightHandler;

	/**
	 * Stores the tree model listeners.
	 */
	private final ListenerContainer<TreeModelListener> listenerContainer;

	/**
	 * If true internal rights will be shown too.
	 */
	private final boolean showInternal;

	/**
	 * @param rightHandler
	 *            The handler of the rights.
	 * @param showInternal
	 *            If true internal rights will be shown too.
	 */
	public RightTreeModel(RightHandler rightHandler, boolean showInternal) {
		super();
		this.rightHandler = rightHandler;
		this.listenerContainer = new ListenerContainer<>();
		this.showInternal = showInternal;
	}

	@Override
	public Object getRoot() {
		return rightHandler.getRootRight();
	}

	@Override
	public Object getChild(Object parent, int index) {
		// A parent that is not a Right has no children and yields null.
		if (parent instanceof Right) {
			Right parentRight = (Right) parent;
			// The index counts visible children only, matching getChildCount and getIndexOfChild.
			// An index outside that range throws ArrayIndexOutOfBoundsException.
			return getVisibleChildren(parentRight)[index];
		} else {
			return null;
		}
	}

	/**
	 * @return If true internal rights will be shown too.
	 */
	private boolean showInternal() {
		return showInternal;
	}

	/**
	 * Gives only the visible children of a right.
	 * 
	 * @param parentRight
	 *            The parent where the children should be calculated of.
	 * @return Array of visible children.
	 */
	private Right[] getVisibleChildren(Right parentRight) {
		// Rebuilt on every call, keeping the order of getChildren.
		List<Right> visibleRightList = new ArrayList<>();
		Right[] rights = parentRight.getChildren();
		for (Right right : rights) {
			if (isRightVisible(right)) {
				visibleRightList.add(right);
			}
		}
		return visibleRightList.toArray(new Right[visibleRightList.size()]);
	}

	/**
	 * @param right
	 *            The right to test.
	 * @return True if the given right is visible.
	 */
	private boolean isRightVisible(Right right) {
		// Internal rights are hidden unless showInternal is true; other rights are always visible.
		return showInternal() || !right.getIsInternal();
	}

	@Override
	public int getChildCount(Object parent) {
		if (parent instanceof Right) {
			Right parentRight = (Right) parent;
			return getVisibleChildren(parentRight).length;
		} else {
			// -1 marks a parent that is not a Right; isLeaf treats it as a leaf.
			return -1;
		}
	}

	@Override
	public boolean isLeaf(Object parent) {
		// Less than or equal to zero, so both a non-Right parent and a right whose children are
		// all hidden internal ones show as leaves.
		return getChildCount(parent) <= 0;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if (parent instanceof Right && child instanceof Right) {
			Right parentRight = (Right) parent;
			Right childRight = (Right) child;
			Right[] childrenControls = getVisibleChildren(parentRight);
			for (int i = 0; i < childrenControls.length; i++) {
				if (childRight.equals(childrenControls[i])) {
					return i;
				}
			}
		}
		// -1 when either object is not a Right or the child is not among the visible children.
		return -1;
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		// The new value is not applied; each listener only gets its own event saying the node at
		// this path changed.
		for (TreeModelListener listener : listenerContainer.getListeners()) {
			listener.treeNodesChanged(new TreeModelEvent(this, path));
		}
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		listenerContainer.addListener(l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listenerContainer.removeListener(l);
	}

}
