package com.pririto.base.application.usermanagement.dialog.helper;

import com.pririto.base.input.inputs.CheckboxInput;
import com.pririto.base.input.types.BooleanValue;
import com.pririto.base.input.types.i18n.DefaultI18NValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Ein {@link DefaultCellEditor}, um die Berechtigungen in der Tabelle der
 * Rechte eines Benutzers mit einer Checkbox zu bearbeiten.
 */
public class CheckBoxTableRenderer extends DefaultCellEditor {

	/**
	 * Die generierte UID
	 */
	private static final long serialVersionUID = 8106897051624671518L;

	/**
	 * Erzeugt eine Instanz dieser Klasse, in der die gewünschte Eingabe als
	 * {@link CheckboxInput} erzeugt und angezeigt wird.
	 * 
	 * @param baseKey
	 *        unter dem in der Beschreibungsdatei stehende Begriff
	 */
	public CheckBoxTableRenderer( String baseKey ) {
		super( createCheckBox( baseKey ) );
	}

    /**
     * Erzeugt eine neue Instanz von {@link JCheckBox}, die passend initialisiert
     * ist, um Berechtigungen in der Tabelle zu bearbeiten.
     *
     * @param baseKey unter dem in der Beschreibungsdatei stehende Begriff
     *
     * @return die beschriebene Komponente in initialisierter Form.
     */
	private static JCheckBox createCheckBox( final String baseKey ) {
		// The empty array passes no format arguments for the text found under baseKey.
		ValueInformation info = new DefaultI18NValueInformation( baseKey, new Object[0] );
		BooleanValue value = new BooleanValue( info );
		CheckboxInput result = new CheckboxInput( value );
		// Centres the checkbox in the table cell instead of leaving it at the default leading
		// edge.
		result.setHorizontalAlignment( SwingConstants.CENTER );
		return result;
	}

}
