/*
 * A modal Swing frame that asks for a user name and password and offers Login, Cancel and Shutdown
 * buttons above a red message line. The constructor builds the content through initComponents and
 * layoutContent, sizes the three buttons alike, then packs and centres the frame. Every button
 * press and the window's close box end in dialogDone, which records the choice in the isCancelled
 * and isShutdown flags and disposes the frame. Callers read those flags and the entered
 * credentials afterwards. While the password field has focus, the Login button is the root pane's
 * default button, so Enter triggers login.
 */
package com.pririto.base.application.dialog;

import com.pririto.base.application.PriritoApplication;
import com.pririto.base.application.crypt.EncryptionException;
import com.pririto.base.application.usermanagement.crypto.Password;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.layout.StringGridBagLayout;
import com.pririto.base.system.Base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import net.java.dev.designgridlayout.DesignGridLayout;

import nl.jj.swingx.gui.modal.JModalFrame;

/**
 * <p>
 * Frame for login of a user.
 * </p>
 * 
 */
public class LoginFrame extends JModalFrame implements FocusListener, LoginCredentialProvider
{
	private static final long serialVersionUID = 6313342311684236706L;
	
	/**
	 * Name of the frame.
	 */
	public static final String FRAME_NAME = "LoginFrame";

	/**
	 * Component name of the user name text field.
	 */
	public static final String FIELD_USERNAME = "textfield.username";

	/**
	 * Component name of the password text field.
	 */
	public static final String FIELD_PASSWORD = "textfield.password";

	/**
	 * Component name of the "Login" button.
	 */
	public static final String BUTTON_LOGIN = "button.login";

	/**
	 * Action command of the "Cancel" button.
	 */
	private static final String CMD_CANCEL = "cmd.cancel";

	/**
	 * Action command of the "Shutdown" button.
	 */
	private static final String CMD_SHUTDOWN = "cmd.shutdown";

	/**
	 * Action command of the "Login" button.
	 */
	private static final String CMD_LOGIN = "cmd.login";

	/**
	 * Button for confirming the login.
	 */
	private JButton loginButton;

	/**
	 * Button for canceling the dialog.
	 */
	private JButton cancelButton;

	/**
	 * Button for cancelling and shutting down the application at once.
	 */
	private JButton shutdownButton;

	/**
	 * Field to enter the user name in.
	 */
	private final JTextField userNameTextField = new JTextField();

	/**
	 * Field to enter the password in.
	 */
	private final JPasswordField passwordTextField = new JPasswordField();

	/**
	 * Flag indicating that the authentication was cancelled.
	 */
	private boolean isCancelled;

	/**
	 * Flag indicating that the application should be
	 * shut down instead of starting up
	 */
	private boolean isShutdown;

	/**
	 * Delegates with an empty message, so the red message row shows no text.
	 */
	public LoginFrame(final PriritoApplication application)
	{
		this(application, "");
	}

	public LoginFrame(final PriritoApplication application, final String message)
	{
		super(true);
		setIconImage(application.getIcon().getImage());

		setName(FRAME_NAME);

		// initComponents must run before pack, because pack sizes the frame from the components
		// that layoutContent adds.
		initComponents(application, message);

		pack();
		// Centring comes after pack because centerWindow reads getWidth and getHeight, which are
		// zero before the frame is packed.
		centerWindow();
	}

	private void centerWindow()
	{
		final Rectangle screen = new Rectangle(
				Toolkit.getDefaultToolkit().getScreenSize());
		final Point center = new Point((int) screen.getCenterX(),
				(int) screen.getCenterY());
		final Point newLocation = new Point(center.x - (getWidth() / 2),
				center.y - (getHeight() / 2));
		// The frame is moved only if it fits entirely on the screen; otherwise it keeps its
		// default location. Example: a 1920x1080 screen and a 400x300 frame give centre (960,540)
		// and location (760,390).
		if (screen.contains(newLocation.x, newLocation.y, getWidth(),
				getHeight()))
		{
			setLocation(newLocation);
		}
	}

	protected JLabel createUserNameLabel()
	{
		final JLabel userNameLabel = new JLabel();
		// The mnemonic is fixed and does not follow the translated label text; setLabelFor makes
		// the mnemonic move focus to the user name field.
		userNameLabel.setDisplayedMnemonic('B');
		userNameLabel.setLabelFor(userNameTextField);
		userNameLabel.setText(new I18NKey("LoginFrame.username.title")
				.resolvedText() + ":"); //$NON-NLS-1$
		return userNameLabel;
	}

	protected JLabel createPasswordLabel()
	{
		final JLabel passwordLabel = new JLabel();
		passwordLabel.setDisplayedMnemonic('P');
		passwordLabel.setLabelFor(passwordTextField);
		passwordLabel.setText(new I18NKey("LoginFrame.password.title")
				.resolvedText() + ":"); //$NON-NLS-1$
		return passwordLabel;
	}

	private void initComponents(final PriritoApplication application, final String message)
	{
		// The title key is filled with the application name as its single parameter.
		setTitle(Base.getTextContent().getParametrizedText(
				"LoginFrame.title", new Object[] { application.getName() })); //$NON-NLS-1$
		setResizable(false);
		// This adapter, together with DO_NOTHING_ON_CLOSE below, makes the close box act like
		// Cancel instead of silently disposing the frame.
		addWindowListener(new CancelOnCloseWindowAdapter());
		getAccessibleContext().setAccessibleDescription("Login Dialog"); //$NON-NLS-1$
		layoutContent(getContentPane(), application, message);
		// This must follow layoutContent, because the three button fields are assigned there and
		// would still be null before it.
		equalizeButtonSizes();
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	protected void layoutContent(final Container content, PriritoApplication application, final String message)
	{
		content.setLayout(new BorderLayout());
		content.add(createSplashLabel(application), BorderLayout.NORTH);

		final JPanel widgetPanel = new JPanel();
		widgetPanel.setLayout(new StringGridBagLayout());

		// Message label
		final JLabel messageLabel = new JLabel(message);
		// A red message is shown above the fields in row 0, spanning both columns.
		messageLabel.setForeground(Color.RED);

		widgetPanel
				.add("gridx=0,gridy=0,anchor=CENTER,gridwidth=2,insets=[12,12,0,0]", messageLabel); //$NON-NLS-1$

		widgetPanel.add(
				"gridx=0,gridy=1,anchor=WEST,insets=[12,12,0,0]", createUserNameLabel()); //$NON-NLS-1$
		userNameTextField.setName(FIELD_USERNAME);
		// Pressing Enter in the user name field moves focus to the password field instead of
		// submitting.
		userNameTextField.addActionListener(new PasswordTextFieldRequestFocusActionListener());
		widgetPanel
				.add("gridx=1,gridy=1,fill=HORIZONTAL,weightx=1.0,insets=[12,7,0,11]", userNameTextField); //$NON-NLS-1$
		widgetPanel.add(
				"gridx=0,gridy=2,anchor=WEST,insets=[12,12,0,0]", createPasswordLabel()); //$NON-NLS-1$
		passwordTextField.setName(FIELD_PASSWORD);
		passwordTextField.setEchoChar('\u2022');
		// The frame itself listens to the password field's focus; see focusGained and focusLost
		// for how the default button changes.
		passwordTextField.addFocusListener(this);

		widgetPanel
				.add("gridx=1,gridy=2,fill=HORIZONTAL,weightx=1.0,insets=[11,7,0,11]", passwordTextField); //$NON-NLS-1$

		loginButton = createLoginButton();
		cancelButton = createCancelButton();
		shutdownButton = createShutdownButton();

		final JPanel buttonPanel = new JPanel();
		final DesignGridLayout layout = new DesignGridLayout(buttonPanel);
		layout.row().grid().add(loginButton).add(cancelButton)
				.add(shutdownButton);

		// The button row sits in grid row 3 below both field rows, spanning the full width.
		widgetPanel
				.add("gridx=0,gridy=3,gridwidth=4,fill=HORIZONTAL,insets=[17,11,11,11]", buttonPanel); //$NON-NLS-1$

		content.add(widgetPanel, BorderLayout.CENTER);
	}

	protected JButton createLoginButton()
	{
		final JButton result = new JButton();
		result.setName(BUTTON_LOGIN);
		result.setText(new I18NKey("LoginFrame.button.login.title")
				.resolvedText());
		result.setActionCommand(CMD_LOGIN);
		result.addActionListener(new DialogDoneActionListener());
		return result;
	}

	protected JButton createCancelButton()
	{
		final JButton result = new JButton();
		final String key = "LoginFrame.button.cancel.title"; //$NON-NLS-1$
		result.setText(new I18NKey(key).resolvedText());
		result.setActionCommand(CMD_CANCEL);
		result.addActionListener(new DialogDoneActionListener());
		return result;
	}

	protected JButton createShutdownButton()
	{
		final JButton result = new JButton();
		final String key = "LoginFrame.button.shutdown.title";
		result.setText(new I18NKey(key).resolvedText());
		result.setActionCommand(CMD_SHUTDOWN);
		result.addActionListener(new DialogDoneActionListener());
		return result;
	}

	protected JPanel createSplashLabel(PriritoApplication application)
	{
		JPanel result = new JPanel(new BorderLayout());

		final JLabel splashLabel = new JLabel();
		splashLabel.setBorder(BorderFactory.createEmptyBorder(12, 0, 0, 0));
		splashLabel.setIcon(application.getAboutInformation().getApplicationLogo());
		splashLabel.setHorizontalAlignment(SwingConstants.CENTER);
		splashLabel.setHorizontalTextPosition(SwingConstants.CENTER);

		JLabel anwendungstitel = new JLabel(application.getName());
		anwendungstitel.setBorder(BorderFactory.createEmptyBorder(12, 0, 0, 0));
		anwendungstitel.setFont(anwendungstitel.getFont().deriveFont(24.0f));
		anwendungstitel.setHorizontalAlignment(SwingConstants.CENTER);
		anwendungstitel.setHorizontalTextPosition(SwingConstants.CENTER);

		result.add(splashLabel, BorderLayout.NORTH);
		result.add(Box.createVerticalStrut(20), BorderLayout.CENTER);

		result.add(anwendungstitel, BorderLayout.SOUTH);

		return result;
	}

	/**
	 * Equalize the sizes of the buttons.
	 */
	private void equalizeButtonSizes()
	{
		// Uses the first button's font metrics to measure every label and keeps the largest width
		// and height. It then adds the first button's border insets to both and applies that size
		// to all three buttons. Example: label widths 40, 52 and 70 with left and right insets of
		// 8 and 8 give every button a width of 86.
		final JButton[] buttons = new JButton[] { loginButton, cancelButton, shutdownButton };
		final String[] labels = new String[buttons.length];
		for (int i = 0; i < labels.length; i++)
		{
			labels[i] = buttons[i].getText();
		}

		int i = 0;
		final Dimension maxSize = new Dimension(0, 0);
		Rectangle2D textBounds = null;

		final FontMetrics metrics = buttons[0].getFontMetrics(buttons[0]
				.getFont());
		final Graphics g = getGraphics();
		for (i = 0; i < labels.length; i++)
		{
			textBounds = metrics.getStringBounds(labels[i], g);
			maxSize.width = Math.max(maxSize.width, (int) textBounds.getWidth());
			maxSize.height = Math.max(maxSize.height,
					(int) textBounds.getHeight());
		}

		final Insets insets = buttons[0].getBorder().getBorderInsets(
				buttons[0]);
		maxSize.width += insets.left + insets.right;
		maxSize.height += insets.top + insets.bottom;

		for (i = 0; i < buttons.length; i++)
		{
			// Each button gets its own clone, because Dimension is mutable and must not be shared
			// between the buttons.
			buttons[i].setPreferredSize((Dimension) maxSize.clone());
			buttons[i].setMaximumSize((Dimension) maxSize.clone());
		}
	}

	/**
	 * Accepts either the ActionEvent from a button or a plain command string from the window
	 * adapter. A null argument, or a null command, returns without closing the frame. CMD_LOGIN
	 * and any other command close the frame without setting a flag, so a login shows up as
	 * isCancelled being false.
	 */
	protected void dialogDone(final Object actionCommand)
	{
		String cmd = null;
		if (actionCommand != null)
		{
			if (actionCommand instanceof ActionEvent)
			{
				cmd = ((ActionEvent) actionCommand).getActionCommand();
			}
			else
			{
				cmd = actionCommand.toString();
			}
		}

		if (null == cmd)
		{
			return;
		}

		if (cmd.equals(CMD_CANCEL))
		{
			isCancelled = true;
		}
		else if (cmd.equals(CMD_SHUTDOWN))
		{
			// Shutdown also counts as cancelled, so callers that only check isCancelled still skip
			// the login.
			isCancelled = true;
			isShutdown = true;
		}

		setVisible(false);

		dispose();
	}

	/**
	 * Get the user name as entered in the UI.
	 */
	@Override
	public String getUserName()
	{
		// The field is read inside EDT.query rather than directly.
		return EDT.query(() -> userNameTextField.getText());
	}

	/**
	 * Get the password as entered in the UI.
	 */
	@Override
	public Password getPassword()
	{
		// The char array from the field is turned into a String before it is handed to
		// Password.fromPlaintext.
		String clearText = EDT.query(() -> new String(passwordTextField.getPassword()));

		try
		{
			return Password.fromPlaintext(clearText);
		}
		catch (EncryptionException e)
		{
			// If encryption fails, the error is logged as fatal and the method falls through to
			// return null, so callers must handle a null password.
			Base.getLogger(this).fatal("Cannot encrypt user-provided password. Aborting.", e);
		}

		return null;
	}

	/**
	 * @return True if the user hit cancel or shutdown.
	 */
	public boolean isCancelled()
	{
		return isCancelled;
	}

	/**
	 * @return True if the user hit shutdown.
	 */
	public boolean isShutdown()
	{
		return isShutdown;
	}

	/**
	 * Makes the login button the default button while the password field has the focus.
	 */
	@Override
	public void focusGained(final FocusEvent event)
	{
		// While the password field has focus, Enter presses the Login button.
		getRootPane().setDefaultButton(loginButton);
	}


	@Override
	public void focusLost(final FocusEvent event)
	{
		// Change the default button only if no password has been entered yet.
		if (new String(passwordTextField.getPassword()).length() < 1)
		{
			// The default button is cleared only when the password is empty. Once a password has
			// been typed, Enter still triggers login after focus leaves the field.
			getRootPane().setDefaultButton(null);
		}
	}

	/**
	 * Place the cursor in the password text field.
	 */
	protected void focusOnPasswordField()
	{
		passwordTextField.requestFocus();
	}

	private class CancelOnCloseWindowAdapter extends WindowAdapter
	{
		public CancelOnCloseWindowAdapter()
		{
		}

		@Override
		public void windowClosing(final WindowEvent event)
		{
			// Routes the close box through the same path as the Cancel button, setting isCancelled
			// and disposing the frame.
			dialogDone(CMD_CANCEL);
		}
	}

	private class PasswordTextFieldRequestFocusActionListener implements ActionListener
	{
		public PasswordTextFieldRequestFocusActionListener()
		{
		}

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			focusOnPasswordField();
		}
	}

	/**
	 * All three buttons share this listener; dialogDone tells them apart by the action command set
	 * on each button.
	 */
	private class DialogDoneActionListener implements ActionListener
	{
		public DialogDoneActionListener()
		{
		}

		@Override
		public void actionPerformed(final ActionEvent event)
		{
			dialogDone(event);
		}
	}
}
