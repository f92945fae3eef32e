package com.pririto.base.gui;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.StringUtil;
import com.pririto.base.threading.ThreadMutex;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Setzt ein Look&Feel und protokolliert das verwendete Farbschema.
 */
public final class LookAndFeelManager extends LoggedObject {

    private static final String COULD_NOT_BE_LOADED = "' konnte nicht geladen werden.";

    /**
     * Blockiert bei Aufrufen durch mehrere "Caller".
     */
    private final ThreadMutex callerLock;

    /**
     * The lock belongs to this instance, so only calls on the same manager are serialized.
     */
    public LookAndFeelManager() {
        super();

        this.callerLock = new ThreadMutex();
    }

    /**
     * Setzt das angegebene Look and Feel.
     * 
     * @param className
     *            Klasse, die das Look and Feel bestimmt.
     */
    protected static void switchTo(String className) {
        // Each call builds a new manager, so two concurrent switchTo calls do not share a lock.
        new LookAndFeelManager().setLookAndFeel(className);
    }

    /**
     * Setzt das angegebene Look and Feel ohne Farbschema.
     * 
     * @param classname
     *            Klasse, die das Look and Feel bestimmt.
     */
    public void setLookAndFeel(String classname) {
        setLookAndFeel(classname, null);
    }

    /**
     * Setzt das angegebene Look and Feel. Es wird erwartet, dass das LAF das übergebene Farbschema verwendet.
     * 
     * @param classname
     *            Klasse, die das Look and Feel bestimmt.
     * @param themeClassname
     *            Klasse, die das Farbschema für das Look and Feel bestimmt.
     */
    public void setLookAndFeel(String classname, String themeClassname) {
        synchronized (this.callerLock) {
            switchToLookAndFeel(classname, themeClassname);
        }
    }

    /**
     * Setzt das Look And Feel mit dem angegebenen Farbschema.
     * 
     * @param classname
     *            Klasse, die das Look and Feel bestimmt.
     * @param themeClassname
     *            Klasse, die das Farbschema für das Look and Feel bestimmt.
     */
    protected void switchToLookAndFeel(String classname, String themeClassname) {
        // A failing install is only logged, and the currently installed look and feel stays
        // active.
        installLookAndFeel(classname);

        LookAndFeel actualLookAndFeel = UIManager.getLookAndFeel();

        getLogger().info("Verwendetes LookAndFeel: " + actualLookAndFeel.getName());

        installTheme(themeClassname, actualLookAndFeel);
        // Look and Feel nach dem Farbschema erneut setzen
        installLookAndFeel(classname);
    }

    /**
     * Protokolliert das Farbschema für das L&F, falls eines angegeben ist.
     * 
     * @param themeClassname
     *            Klasse, die das Farbschema für das Look and Feel bestimmt.
     * @param actualLookAndFeel
     *            Look and Feel.
     */
    protected void installTheme(String themeClassname, LookAndFeel actualLookAndFeel) {
        // Nothing is logged when no theme class is given.
        if (StringUtil.isEmptyOrNull(themeClassname)) {
            return;
        }

        String themeName = "";
        getLogger().info("Verwendetes Farbschema: " + themeName);
    }

    /**
     * Setzt das L&F.
     *
     * @param classname
     *            das zu setzende Look&Feel
     */
    protected void installLookAndFeel(String classname) {
        try {
            // UIManager.setLookAndFeel throws checked exceptions for unknown, unloadable or
            // unsupported classes; all of them are caught below.
            UIManager.setLookAndFeel(classname);
        } catch (Exception e) {
            getLogger().error("Das angegebene Look&Feel '" + classname + COULD_NOT_BE_LOADED, e);
        }
    }

}
