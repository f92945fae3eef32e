package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.dialog.table.AbstractColumnValueHandler;
import com.pririto.base.application.usermanagement.dialog.table.AbstractHandlerTableModel;
import com.pririto.base.application.usermanagement.dialog.table.ColumnValueHandler;
import com.pririto.base.application.usermanagement.dialog.table.EntryHolder;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.system.Base;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines a AbstractHandlerTableModel and a GroupHandler. Uses values and
 * content of the GroupHandler. That´s a table model for user groups.
 * 
 */
public class GroupTableModel extends AbstractHandlerTableModel<PriritoUserGroup> {

	private static final long serialVersionUID = 7135202223784870040L;

	/**
	 * Transient, so the holder and the group handler it wraps are left out when the model is
	 * serialized.
	 */
	private final transient PriritoUserGroupHolder groupHolder;

	public GroupTableModel(UserGroupHandler groupHandler, boolean showInternalGroups) {
		super();
		groupHolder = new PriritoUserGroupHolder(groupHandler, showInternalGroups);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Iterable<ColumnValueHandler<PriritoUserGroup, ?>> columValueHandlers() {
		// Builds a new list with new handler instances on every call.
		return createColumnValueHandlers();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected EntryHolder<PriritoUserGroup> getEntryHolder() {
		return groupHolder;
	}

	/**
	 * @return list containing column value handlers
	 */
	private static Iterable<ColumnValueHandler<PriritoUserGroup, ?>> createColumnValueHandlers() {
		List<ColumnValueHandler<PriritoUserGroup, ?>> handlerList = new ArrayList<>();
		handlerList.add(new NameValueHandler());
		handlerList.add(new ParentValueHandler());
		return handlerList;
	}

	/**
	 * @param index
	 *            representing the user group to get
	 * @return PriritoUserGroup which is visualized through this entry.
	 */
	public PriritoUserGroup getUserGroupAt(int index) {
		return groupHolder.getUserGroupAt(index);
	}

	/**
	 * An entry holder for PriritoUserGroups.
	 */
	private class PriritoUserGroupHolder extends EntryHolder<PriritoUserGroup> {

		/**
		 * The group handler to store the groups in.
		 */
		private final UserGroupHandler groupHandler;

		/**
		 * True if internal groups will be shown.
		 */
		private final boolean showInternalGroups;

		/**
		 * @param groupHandler
		 *            The group handler to store the groups in.
		 * @param showInternalGroups
		 *            True if internal groups will be shown.
		 */
		public PriritoUserGroupHolder(final UserGroupHandler groupHandler, final boolean showInternalGroups) {
			super();
			this.groupHandler = groupHandler;
			this.showInternalGroups = showInternalGroups;
		}

		public PriritoUserGroup getUserGroupAt(int index) {
			return getEntryAt(index);
		}

		/**
		 * @return True if internal groups will be shown.
		 */
		private boolean showInternalGroups() {
			return showInternalGroups;
		}

		@Override
		protected List<PriritoUserGroup> getAllEntries() {
			// Non-internal groups are always kept; internal ones only when showInternalGroups is
			// true. Order follows getUserGroups of the handler.
			List<PriritoUserGroup> groupList = new ArrayList<>();
			for (PriritoUserGroup group : getGroupHandler().getUserGroups()) {
				if (showInternalGroups() || group.getIsInternal() == false) {
					groupList.add(group);
				}
			}
			return groupList;
		}

		/**
		 * @return The group handler to store the groups in.
		 */
		private UserGroupHandler getGroupHandler() {
			return groupHandler;
		}

		@Override
		protected void insertEntry(PriritoUserGroup userGroup) {
			getGroupHandler().addUserGroup(userGroup);
			// Reports only the row of the added group as inserted; a hidden group adds no row.
			int row = getAllEntries().indexOf(userGroup);
			if (row >= 0) {
				fireTableRowsInserted(row, row);
			}
		}

		@Override
		protected void deleteEntries(List<PriritoUserGroup> entriesToDelete) {
			// Deletes one group after another in list order; an empty list leaves the handler
			// unchanged. This method fires no table event itself.
			for (PriritoUserGroup groupToDelete : entriesToDelete) {
				getGroupHandler().deleteUserGroup(groupToDelete);
			}
		}

	}

	/**
	 * Handles values for a name column.
	 */
	private static class NameValueHandler extends AbstractColumnValueHandler<PriritoUserGroup, String> {

		public NameValueHandler() {
			super();
		}

		@Override
		public String getColumnName() {
			return Base.getTextContent().getText("GroupTableModel.colum.group.name.title");
		}

		@Override
		public String getValue(PriritoUserGroup userGroup) {
			return userGroup.getName();
		}

	}

	/**
	 * Handles values for a parent column.
	 */
	private static class ParentValueHandler extends AbstractColumnValueHandler<PriritoUserGroup, String> {

		public ParentValueHandler() {
			super();
		}

		@Override
		public String getColumnName() {
			return Base.getTextContent().getText("GroupTableModel.colum.group.parent.title");
		}

		@Override
		public String getValue(PriritoUserGroup userGroup) {
			// Groups without a parent get an empty string, so this cell never holds null.
			if (userGroup.hasParentGroup()) {
				return userGroup.getParentGroup().getName();
			} else {
				return "";
			}
		}

	}

}
