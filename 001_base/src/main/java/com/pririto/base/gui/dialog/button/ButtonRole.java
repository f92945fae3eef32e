package com.pririto.base.gui.dialog.button;

/**
 * Mögliche Rollen, die ein Button bzw. die dadurch angestoßenen Aktionen haben
 * können. Dies ist vor allem bezogen auf mögliche Abbruchoperationen gemeint, die
 * unter Umständen weniger Einschränkungen unterworfen werden müssen.
 */
public enum ButtonRole {
	/**
	 * Der Button führt Aktionen aus, die eine Eingabe übernehmen bzw. bestätigen.
	 */
	commit,

	/**
	 * Die Ausführung einer mit einem solchen Button verbundenen Operation führt, wie
	 * der Name schon sagt, zum Abbrechen von Vorgängen.
	 */
	cancel,

	/**
	 * Solche Buttons sind für beliebige zusätzliche Aktionen gedacht.
	 */
	optional
}
