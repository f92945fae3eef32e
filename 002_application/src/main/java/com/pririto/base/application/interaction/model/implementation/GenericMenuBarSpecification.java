package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.application.interaction.model.MenuBarSpecification;
import com.pririto.base.application.interaction.model.Specification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * GenericMenuBarSpecification - Enthält eine Liste von Menu-Spezifikationen und
 * bildet damit eine Menüleiste ab
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public class GenericMenuBarSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> extends LoggedObject implements
        MenuBarSpecification<S, U> {
    /**
     * Enthält alle Menüs
     */
    private final List<SwingMenuSpecification<S, U>> menuList =
            new ArrayList<SwingMenuSpecification<S, U>>();
    /**
     * Map, welche die referenzen enthält.
     */
    private final Map<String, AbstractSpecification> referencesMap =
            new HashMap<String, AbstractSpecification>();

    /**
     * Generiert einen Hashcode für das Objekt auf Basis der relevanten Elemente
     * dieses Objektes.
     * 
     * @return Hashcode
     */
    @Override
    public int hashCode() {
        // Based on menuList only, matching equals; referencesMap is ignored. For an empty list: 31
        // * 1 + 1 = 32, since an empty ArrayList hashes to 1.
        final int prime = 31;
        int result = 1;
        result = prime * result;
        if (menuList != null) {
            result += menuList.hashCode();
        }
        return result;
    }

    /**
     * Vergleicht dieses Objekt mit dem übergebenen Objekt
     * 
     * @return Gleichheit des übergebenen Objektes
     *         <ul>
     *         <li>true = Objekte sind formal gleich
     *         <li>false = Objekte sind nicht formal gleich
     *         </ul>
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GenericMenuBarSpecification<S, U> other =
                (GenericMenuBarSpecification<S, U>) obj;
        // Only menuList is compared, and List.equals makes order matter: the same menus in another
        // order are not equal.
        if (menuList == null) {
            if (other.menuList != null) {
                return false;
            }
        } else if (!menuList.equals(other.menuList)) {
            return false;
        }
        return true;
    }

    /**
     * Fügt ein Menü der Menüliste hinzu
     * 
     * @param spec
     *            Menuspezifikation
     */
    public void addMenu(SwingMenuSpecification<S, U> spec) {
        if (spec != null) {
            // The menu is appended even if an equal one is already in the list. A second menu with
            // the same reference name replaces the map entry, while getMenu still returns the
            // first one in list order.
            menuList.add(spec);
            saveReference(spec);
        }
    }

    /**
     * Speichert eine Referenz ab
     * 
     * @param spec
     *            Referenz
     */
    protected void saveReference(AbstractSpecification spec) {
        // Keyed by reference name; a later spec with the same name overwrites the earlier entry.
        referencesMap.put(spec.getReferenceName(), spec);
    }

    /**
     * Löscht eine Referenz
     * 
     * @param spec
     *            Referenz
     */
    protected void deleteReference(AbstractSpecification spec) {
        // Removes by name, so an entry that only shares this name with spec goes too.
        referencesMap.remove(spec.getReferenceName());
    }

    /**
     * Fügt einem Menü ein MenuItem hinzu
     * 
     * @param menuReference
     *            Der Bezeichner des Menüs, dem das Element hinzugefügt werden
     *            soll.
     * @param spec
     *            MenuItemSpecification
     */
    public void addMenuItem(String menuReference,
            SwingMenuItemSpecification<S, U> spec) {
        // Null arguments are ignored silently. An unknown menu is only logged as a warning, and
        // the item is neither added nor registered.
        if (spec != null && menuReference != null) {
            try {
                SwingMenuSpecification<S, U> specification =
                        getMenu(menuReference);
                specification.addMenuItem(spec);
                // Registered only after the menu accepted the item; if getMenu throws, nothing is
                // stored.
                saveReference(spec);
            } catch (NoSuchElementException ex) {
                getLogger().warn("Vergeblicher Zugriff", ex);
            }
        }
    }

    /**
     * Löscht ein Menü
     * 
     * @param spec
     *            MenuSpecification
     */
    public void removeMenu(SwingMenuSpecification<S, U> spec) {
        if (spec != null) {
            // List.remove uses equals, so the first equal menu is removed, which need not be this
            // instance. The reference is deleted even if no menu was in the list.
            menuList.remove(spec);
            deleteReference(spec);
        }
    }

    /**
     * Entfernt ein Element aus einem Menu
     * 
     * @param menuReference
     *            Referenz des Menü, in welchem sich das zu entfernende Element
     *            befindet
     * @param spec
     *            MenuItemSpecification
     */
    public void removeMenuItem(String menuReference,
            SwingMenuItemSpecification<S, U> spec) {
        if (spec != null && menuReference != null) {
            try {
                SwingMenuSpecification<S, U> specification =
                        getMenu(menuReference);
                specification.removeMenuItem(spec);
                // Runs whenever the menu is found, whether or not it held the item.
                deleteReference(spec);
            } catch (NoSuchElementException ex) {
                getLogger().warn("Das Element wurde nicht gefunden.", ex);
            }
        }
    }

    /**
     * Gibt das {@link Specification}-Objekt, bezeichnet durch
     * <code>referenceName</code>, zurück, wenn dieses vorhanden ist.
     * 
     * @param referenceName
     *            Name, welcher das gesuchte Objekt identifiziert
     * 
     * @return Die Specification, welche dieses Objekt repräsentiert
     * 
     * @throws NoSuchElementException
     *             Wird geworfen, wenn das in <code>referenceName</code>
     *             angegebene Element nicht bekannt ist. Kann auch auf das
     *             Fehlen anderer Elemente hinweisen.
     */
    public Specification getSpecification(String referenceName)
            throws NoSuchElementException {
        // A null name or one not registered through addMenu or addMenuItem throws rather than
        // returning null.
        if (referenceName != null
                && referencesMap.containsKey(referenceName)) {
            return referencesMap.get(referenceName);
        } else {
            throw new NoSuchElementException("Die Spezifikation '"
                    + referenceName
                    + "' wurde in der gespeicherten Tabelle nicht gefunden.");
        }
    }

    /**
     * Gibt die {@link SwingMenuSpecification} zurück, welche mittels
     * <code>reference</code> bezeichnet wurde.
     * 
     * @param reference
     *            Name, welcher die gesuchte Specification identifiziert
     * 
     * @return Die Specification, welche dieses Objekt repräsentiert
     * 
     * @throws NoSuchElementException
     *             Wird geworfen, wenn die in <code>reference</code>
     *             angegebene {@link SwingMenuSpecification} nicht bekannt ist.
     */
    public SwingMenuSpecification<S, U> getMenu(String reference)
            throws NoSuchElementException {
        // Linear search in insertion order; the first menu with a matching name wins. A null
        // reference always throws.
        if (reference != null) {
            for (SwingMenuSpecification<S, U> element : menuList) {
                if (reference.equals(element.getReferenceName())) {
                    return element;
                }
            }
        }
        throw new NoSuchElementException("Die Spezifikation des Menus '"
                + reference + "' wurde nicht gefunden.");
    }

    /**
     * Enthält alle {@link SwingMenuSpecification}, welche sich im Container befinden
     */
    @Override
    public Iterable<SwingMenuSpecification<S, U>> getMenus() {
        // A copy, so callers cannot change menuList; the menu objects themselves are shared.
        return new ArrayList<SwingMenuSpecification<S, U>>(
                menuList);
    }
}
