package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.application.usermanagement.dialog.table.AbstractColumnValueHandler;
import com.pririto.base.application.usermanagement.dialog.table.AbstractHandlerTableModel;
import com.pririto.base.application.usermanagement.dialog.table.ColumnValueHandler;
import com.pririto.base.application.usermanagement.dialog.table.EntryHolder;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.PriritoUserGroup;
import com.pririto.base.application.usermanagement.model.PriritoUserHandler;
import com.pririto.base.system.Base;
import com.pririto.base.text.buffer.DirectChunkBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * A table model to visualize a PriritoUserHandler. Stores and interacts with
 * the PriritoUserHandler.
 * 
 * @param <U>
 *            The user class.
 */
public class UserTableModel<U extends PriritoUser> extends AbstractHandlerTableModel<U> {

	private static final long serialVersionUID = -2895483619964492044L;

	/**
	 * Handles the users and their values.
	 */
	private final PriritoUserHolder userHolder;

	/**
	 * @param userHandler
	 *            The handler in which the users are held.
	 * @param showInternalUser
	 *            True if internal users should be shown too.
	 */
	public UserTableModel(PriritoUserHandler<U> userHandler, boolean showInternalUser) {
		super();
		this.userHolder = new PriritoUserHolder(userHandler, showInternalUser);
	}

	@Override
	protected Iterable<ColumnValueHandler<U, ?>> columValueHandlers() {
		// A new list with new handler instances on every call, listed as login, name, groups.
		List<ColumnValueHandler<U, ?>> handlerList = new ArrayList<>();
		handlerList.add(new LoginValueHandler());
		handlerList.add(new NameValueHandler());
		handlerList.add(new GroupsValueHandler());
		return handlerList;
	}

	@Override
	protected EntryHolder<U> getEntryHolder() {
		return userHolder;
	}

	/**
	 * @param index
	 *            The index of the user to find.
	 * @return The user at the given index.
	 */
	public U getUserAt(int index) {
		return userHolder.getUserAt(index);
	}

	/**
	 * @return A column identifier for the groups column.
	 */
	public String getGroupColumnIdentifier() {
		// Creates a handler only to read its localized title, so the identifier always equals the
		// header text the groups column reports.
		return new GroupsValueHandler().getColumnName();
	}

	/**
	 * A value handler for a user name.
	 */
	private class NameValueHandler extends AbstractColumnValueHandler<U, String> {

		public NameValueHandler() {
			super();
		}

		@Override
		public String getColumnName() {
			return Base.getTextContent().getText("UserTableModel.colum.user.name.title");
		}

		@Override
		public String getValue(PriritoUser user) {
			return user.getFullName();
		}

	}

	/**
	 * A value handler for a user login column.
	 */
	private class LoginValueHandler extends AbstractColumnValueHandler<U, String> {

		public LoginValueHandler() {
			super();
		}

		@Override
		public String getColumnName() {
			return Base.getTextContent().getText("UserTableModel.colum.user.login.title");
		}

		@Override
		public String getValue(PriritoUser user) {
			return user.getLogIn();
		}

	}

	/**
	 * A value handler for a user groups column.
	 */
	private class GroupsValueHandler extends AbstractColumnValueHandler<U, String> {

		public GroupsValueHandler() {
			super();
		}

		@Override
		public String getColumnName() {
			return Base.getTextContent().getText("UserTableModel.colum.user.groups.title");
		}

		@Override
		public String getValue(U user) {
			// One group name per line, joined by newlines, in the order getUserGroups returns
			// them.
			DirectChunkBuffer content = new DirectChunkBuffer("\n");
			for (PriritoUserGroup userGroup : user.getUserGroups()) {
				content.add(userGroup.getName());
			}
			return content.toString();
		}

	}

	/**
	 * Holds and interacts with the user handler.
	 */
	private class PriritoUserHolder extends EntryHolder<U> {

		/**
		 * Handles the user table model content.
		 */
		private final PriritoUserHandler<U> userHandler;

		/**
		 * If true then internal users will be shown too.
		 */
		private final boolean showInternalUser;

		/**
		 * @param userHandler
		 *            Handles the user table model content.
		 * @param showInternalUser
		 *            If true then internal users will be shown too.
		 */
		public PriritoUserHolder(final PriritoUserHandler<U> userHandler, final boolean showInternalUser) {
			super();
			this.userHandler = userHandler;
			this.showInternalUser = showInternalUser;
		}

		/**
		 * @param index
		 *            The index of the user to get.
		 * @return The user at the given index.
		 */
		public U getUserAt(int index) {
			// The index refers to the entries this holder gives out, which may leave internal
			// users out.
			return getEntryAt(index);
		}

		private PriritoUserHandler<U> getUserHandler() {
			return userHandler;
		}

		private boolean isShowInternalUsers() {
			return showInternalUser;
		}

		@Override
		protected List<U> getAllEntries() {
			// Non-internal users are always kept; internal ones only when showInternalUser is
			// true. Order follows getAll of the handler.
			Iterable<U> priritoUsers = getUserHandler().getAll();
			List<U> userList = new ArrayList<>();
			for (U priritoUser : priritoUsers) {
				if (isShowInternalUsers() || priritoUser.getIsInternal() == false) {
					userList.add(priritoUser);
				}
			}
			return userList;
		}

		@Override
		protected void insertEntry(U user) {
			// Only adds the user to the handler; unlike the group holder, this method fires no
			// table event itself.
			getUserHandler().add(user);
		}

		@Override
		protected void deleteEntries(List<U> entriesToDelete) {
			// Deletes one user after another in list order; an empty list leaves the handler
			// unchanged.
			for (U user : entriesToDelete) {
				getUserHandler().delete(user);
			}
		}

	}

}
