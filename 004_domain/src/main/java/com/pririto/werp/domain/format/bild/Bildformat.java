package com.pririto.werp.domain.format.bild;

/**
 * Formate von Bild-Dateien
 */
public enum Bildformat
{
	/**
	 * JPG and JPEG share the format name "jpeg" but give different file extensions, "jpg" and
	 * "jpeg".
	 */
	PNG("png"),
	JPEG("jpeg"),
	JPG("jpeg"),
	GIF("gif");

	private final String formatName;

	private Bildformat(final String formatName)
	{
		this.formatName = formatName;
	}

	public String formatName()
	{
		return this.formatName;
	}

	/**
	 * Gibt die Dateiendung für dieses Bildformat zurück.
	 */
	public String dateiendung()
	{
		return name().toLowerCase();
	}

	/**
	 * Das Standard-Bildformat
	 */
	public static Bildformat standard()
	{
		return PNG;
	}
}
