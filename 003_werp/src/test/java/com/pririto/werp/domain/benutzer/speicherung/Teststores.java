package com.pririto.werp.domain.benutzer.speicherung;

import com.pririto.base.application.usermanagement.model.UserGroupHandler;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.werp.domain.benutzer.plain.PlainWerpUserPersister;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

/**
 * Die Persister des Programms, aber mit ihren Verzeichnissen unter einem Test-Verzeichnis statt
 * unter den festen Stores des Arbeitsverzeichnisses.
 */
public final class Teststores {

    /*
     * Beim Laden der Persister-Klassen legt ConfigurationLocationOf.stores() das Verzeichnis
     * "stores" im Arbeitsverzeichnis an; es wird nur entfernt, wenn es vorher fehlte und leer blieb.
     */
    private static final File arbeitsverzeichnisStores = new File("stores");
    private static final boolean storesGabEsSchon = arbeitsverzeichnisStores.exists();

    private Teststores() {
    }

    public static EncryptedUserGroupPersister gruppen(Path stores, EventBus bus) {
        return new EncryptedUserGroupPersister(UserDataEncryption.create(), bus) {
            @Override
            protected VirtualFile groupsDirectory() throws IOException {
                return LocalVirtualFile.directoryAt(stores.resolve("authentication/groups").toString());
            }
        };
    }

    public static PlainWerpUserPersister benutzer(Path stores, UserGroupHandler gruppen, EventBus bus) {
        return new PlainWerpUserPersister(gruppen, UserDataEncryption.create(), bus) {
            @Override
            protected VirtualFile usersDirectory() throws IOException {
                return LocalVirtualFile.directoryAt(stores.resolve("authentication/users").toString());
            }
        };
    }

    public static void räumeArbeitsverzeichnisAuf() {
        final String[] inhalt = arbeitsverzeichnisStores.list();
        if (!storesGabEsSchon && inhalt != null && inhalt.length == 0) {
            arbeitsverzeichnisStores.delete();
        }
    }
}
